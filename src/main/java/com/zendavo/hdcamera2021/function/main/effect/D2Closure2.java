/*
 * Handles the outcome of one effect archive download for a row of EffectAdapter2, with one
 * callback per outcome. When response.c() holds, the first callback unpacks the archive, marks the
 * slot "downloaded" in default SharedPreferences and selects the effect. The second clears that
 * key, restores the download icon and swaps the adapter's URL list. The progress callback fills
 * the bar and times the finished download. The second callback and a slow finish both write
 * ResourceSyncHelper.enabled and adapter.activeUrls, so later downloads read whichever list was
 * set last.
 */
package com.zendavo.hdcamera2021.function.main.effect;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.b.c;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.a;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.download.EffectCatalog;
import com.zendavo.hdcamera2021.function.main.download.EffectUnpacker;
import com.zendavo.hdcamera2021.function.main.ui.seekbar.NumberProgressBar;
import com.zendavo.hdcamera2021.function.main.util.ResourceSyncHelper;
import com.base.common.toast.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

final class D2Closure2 extends c {
	final EffectAdapter2 adapter;
	final EffectAdapter2.EffectViewHolder holder;
	final int position;
	final int index;
	final NumberProgressBar progressBar;
	final TextView statusView;
	/**
	 * Wall-clock milliseconds at download start; the progress callback subtracts it to get whole
	 * seconds.
	 */
	final long startTime;

	D2Closure2(EffectAdapter2 adapter, String tag, String url, EffectAdapter2.EffectViewHolder holder, int position, int index, NumberProgressBar progressBar, TextView statusView, long startTime) {
		super(tag, url);
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
		this.index = index;
		this.progressBar = progressBar;
		this.statusView = statusView;
		this.startTime = startTime;
	}

	@Override
	public final void a(a<File> response) {
		// Returns early, leaving spinner and dialog untouched, when response.c() is false.
		if (!response.c()) {
			return;
		}
		holder.progressBar.setVisibility(View.GONE);
		holder.progressBar.stop();
		File file = response.a;

		// Must run before the delete below, which removes the archive at this path.
		EffectUnpacker.installZip(file.getAbsolutePath());
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(adapter.context);
		// Marks this slot as downloaded; the other callback and D2Closure3 reset the same key
		// pattern to null.
		sp.edit().putString("50109_" + position, "downloaded").apply();

		if (file != null) {
			if (file.exists()) {
				file.delete();
			}
		}

		ResourceSyncHelper.enabled = false;

		// selectedPosition takes index while the path and item id use position.
		File resourceFile = new File(adapter.effectDir + File.separator + "50109_" + position);
		adapter.selectedPosition = index;
		EffectCatalog.ResourceItem resourceItem = new EffectCatalog.ResourceItem("50109_" + position, resourceFile.getPath(), "50109_" + position, "effect");
		if (adapter.effectChangeListener != null) {
			adapter.effectChangeListener.onEffectSelected(resourceItem);
		}

		adapter.notifyDataSetChanged();

		adapter.downloadDialog.dismiss();
	}

	@Override
	public final void b(a<File> response) {
		super.b(response);
		adapter.downloadDialog.dismiss();

		com.lzy.okgo.a_2.a().a(Integer.valueOf(index));
		holder.progressBar.setVisibility(View.GONE);
		holder.progressBar.stop();
		holder.downloadIcon.setVisibility(View.VISIBLE);

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(adapter.context);
		sp.edit().putString("50109_" + position, null).apply();

		File file = response.a;
		if (file != null) {
			if (file.exists()) {
				file.delete();
			}
		}

		// Picks the analytics event by source: the cn event only when the alternate source is on
		// and the URL holds the marker substring.
		String url = adapter.activeUrls[index];
		if (ResourceSyncHelper.useAltSource && url.contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
			MobclickAgent.onEvent(adapter.context, "download_from_cn_server_timeout_para", ResourceSyncHelper.updateMessage);
		} else {
			MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceSyncHelper.updateMessage);
		}

		// Switch to the other server list for the next attempt
		if (ResourceSyncHelper.useAltSource) {
			adapter.activeUrls = adapter.fallbackUrls;
		} else {
			adapter.activeUrls = adapter.primaryUrls;
		}
		// Set back to true so the busy-server toast in the progress callback can show again.
		ResourceSyncHelper.enabled = true;
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void b(Progress progress) {
		super.b(progress);

		// Fraction done as a whole percent: 512 of 2048 bytes gives 0.25, rounded to 25.
		float rawP = progress.currentSize * 1.0f / progress.totalSize * 1.0f;
		long p = Math.round(rawP * 100);
		progressBar.setProgress((int) p);
		// Only the update where current equals total reaches the timing branch.
		if (progress.currentSize == progress.totalSize) {
			statusView.setText(adapter.context.getResources().getString(R.string.downloaded));

			long downloadTime = (System.currentTimeMillis() - startTime) / 1000;
			// Times up to 30 s are reported as they are; anything longer is sent as "31", so 45 s
			// reports "31".
			if (downloadTime <= 30) {
				MobclickAgent.onEvent(adapter.context, "download_time_live_sticker_para", String.valueOf(downloadTime));
			} else {
				MobclickAgent.onEvent(adapter.context, "download_time_live_sticker_para", "31");
				if (ResourceSyncHelper.enabled) {
					// Toast errors are swallowed so the server switch below still runs.
					try {
						ToastUtil.makeText(adapter.context, "The server is busy, please try later").show();
					} catch (Exception e) {
					}
				}

				String url = adapter.activeUrls[index];
				if (ResourceSyncHelper.useAltSource && url.contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
					MobclickAgent.onEvent(adapter.context, "download_from_cn_server_timeout_para", ResourceSyncHelper.updateMessage);
				} else {
					MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceSyncHelper.updateMessage);
				}

				// Slow download: switch to the other server list
				if (ResourceSyncHelper.useAltSource) {
					adapter.activeUrls = adapter.fallbackUrls;
				} else {
					adapter.activeUrls = adapter.primaryUrls;
				}
				ResourceSyncHelper.enabled = true;
			}
		}
	}
}
