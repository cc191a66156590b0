/*
 * Click handler that cancels one row's effect download: it dismisses the adapter's dialog, hides
 * the spinner, shows the download icon again, clears the row's "50109_" preference key and redraws
 * every row.
 */
package com.zendavo.hdcamera2021.function.main.effect;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

final class D2Closure3 implements View.OnClickListener {
	final EffectAdapter2 adapter;
	final int position;
	final EffectAdapter2.EffectViewHolder holder;
	final int index;

	D2Closure3(EffectAdapter2 adapter, int position, EffectAdapter2.EffectViewHolder holder, int index) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		adapter.downloadDialog.dismiss();
		com.lzy.okgo.a_2.a().a(Integer.valueOf(position));
		holder.progressBar.setVisibility(View.GONE);
		holder.progressBar.stop();
		holder.downloadIcon.setVisibility(View.VISIBLE);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(adapter.context);
		// The key is built from index, while position is the value passed to a_2 above.
		sp.edit().putString("50109_" + index, null).apply();
		adapter.notifyDataSetChanged();
	}
}
