/*
 * Shows the sticker packs in the store as a grid of cards, each either offering a free download or
 * an apply button depending on whether the pack's folder exists in app storage. Tapping a download
 * badge opens a dialog, shows an ad unless the "is_prime_month" preference is set, and starts an
 * OkGo download tagged with the pack number. Closing or dismissing the dialog cancels that tagged
 * request. Both a finished download and an apply tap broadcast "stickerDownloadComplete" locally
 * with the same 1-based pack number, so one receiver handles both.
 */
package com.brinelin.imageeditlibrary.editimage.sticker.store;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.net.NetworkUtil;
import com.base.common.toast.ToastUtil;
import com.brinelin.editlibrary.DownloadConfig;
import com.zendavo.hdcamera2021.function.main.ui.seekbar.NumberProgressBar;
import com.brinelin.editlibrary.RecyclingTransitionView;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.util.DensityUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.calrito.ad.NoOpAdListener;
import com.calrito.ad.AdManager;
import com.calrito.ad.BaseAd;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public final class StickerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  /**
   * Loaded once from the assets in the constructor and applied to every card's name in the view
   * holder.
   */
  Typeface typeface;
  Context context;
  BaseAd  stickerAd;
  SharedPreferences prefs;
  SharedPreferences.Editor prefsEditor;
  /**
   * Each pack counts as installed only when its folder under the app's files directory exists;
   * onBindViewHolder checks this on every bind.
   */
  private File      emojisDir;
  private File      faceDir;
  private File      glassDir;
  private File      heartDir;
  private File      shinesDir;
  private File      starsDir;
  private String fontPath = "fonts/ColorTube-2.otf";
  /**
   * One icon per card; its length of six sets getItemCount, so adapter positions run from 0 to 5.
   */
  private int[]     stickerIcons = {
      R.drawable.ic_store_emoji,
      R.drawable.ic_store_face,
      R.drawable.ic_store_glass,
      R.drawable.ic_store_love,
      R.drawable.ic_store_flicker,
      R.drawable.ic_store_star
  };
  /**
   * Holds the dialog most recently opened by a badge tap; the download callback and the close
   * listeners dismiss whatever this field holds when they run.
   */
  Dialog  dialog;
  boolean hasAd      = false;
  /**
   * Seven entries with "stamp" first, so a store position p maps to index p + 1 here, in
   * logoIcons, and in DownloadConfig.fileNames.
   */
  String[] stickerKeys=new String[]{
      "stamp",
      "emojis",
      "face",
      "glass",
      "heart",
      "shines",
      "stars"
  };

  int[] logoIcons       = {
      R.drawable.ic_store_emoji,
      R.drawable.ic_store_emoji,
      R.drawable.ic_store_face,
      R.drawable.ic_store_glass,
      R.drawable.ic_store_love,
      R.drawable.ic_store_flicker,
      R.drawable.ic_store_star
  };


  /**
   * Resolves all six pack folders up front so that binding only has to call exists() on them.
   */
  public StickerListAdapter(Context ctx)
  {
    this.context = ctx;
    prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    prefsEditor = prefs.edit();
    typeface = Typeface.createFromAsset(ctx.getAssets(), fontPath);
    emojisDir = new File(ctx.getFilesDir() + File.separator + "Scamera/Sticker/emojis");
    faceDir = new File(ctx.getFilesDir() + File.separator + "Scamera/Sticker/face");
    glassDir = new File(ctx.getFilesDir() + File.separator + "Scamera/Sticker/glass");
    heartDir = new File(ctx.getFilesDir() + File.separator + "Scamera/Sticker/heart");
    shinesDir = new File(ctx.getFilesDir() + File.separator + "Scamera/Sticker/shines");
    starsDir = new File(ctx.getFilesDir() + File.separator + "Scamera/Sticker/stars");
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_effect_shop, parent, false);
    return new StickerViewHolder(view);
  }


  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    final StickerViewHolder viewHolder = (StickerViewHolder) holder;
    // The position is also stored as a tag on the download view.
    viewHolder.downloadView.setTag(position);
    viewHolder.background.setImageResource(stickerIcons[position]);

    // Each case sets the label and picks a state from one folder check, so a pack whose folder was
    // created since the last bind shows the apply button once the card is bound again.
    switch (position) {
    case 0:
      viewHolder.nameText.setText("EMOJI");
      if (emojisDir != null && emojisDir.exists()) {
        showApplyState(viewHolder);
      } else {
        showDownloadState(viewHolder);
      }
      break;
    case 1:
      viewHolder.nameText.setText("FACE");
      if (faceDir != null && faceDir.exists()) {
        showApplyState(viewHolder);
      } else {
        showDownloadState(viewHolder);
      }
      break;
    case 2:
      viewHolder.nameText.setText("GLASS");
      if (glassDir != null && glassDir.exists()) {
        showApplyState(viewHolder);
      } else {
        showDownloadState(viewHolder);
      }
      break;
    case 3:
      viewHolder.nameText.setText("LOVE");
      if (heartDir != null && heartDir.exists()) {
        showApplyState(viewHolder);
      } else {
        showDownloadState(viewHolder);
      }
      break;
    case 4:
      viewHolder.nameText.setText("FLICKER");
      if (shinesDir != null && shinesDir.exists()) {
        showApplyState(viewHolder);
      } else {
        showDownloadState(viewHolder);
      }
      break;
    case 5:
      viewHolder.nameText.setText("STAR");
      if (starsDir != null && starsDir.exists()) {
        showApplyState(viewHolder);
      } else {
        showDownloadState(viewHolder);
      }
      break;
    }
    // Sends position + 1, the same 1-based number the download path broadcasts, so for FACE at
    // position 1 both paths send 2.
    viewHolder.applyButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Intent intent = new Intent("stickerDownloadComplete");
        intent.putExtra("stickerPosition", position + 1);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
      }
    });
    viewHolder.freeBadge.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Without a network only a toast appears and no dialog or request is made, but the click
        // analytics below still run.
        if (NetworkUtil.isNetworkAvailable(context)) {
          dialog = new Dialog(context);
          dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
          // Looks up the platform title divider by name; on systems without it getIdentifier
          // returns 0, findViewById returns null, and the recolouring is skipped.
          int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
          View divider = dialog.findViewById(dividerId);
          if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
          }
          View custom = View.inflate(context, R.layout.dialog_download_store, null);
          final ImageView closeAdView = custom.findViewById(R.id.close_ad);
          ImageView logo = custom.findViewById(R.id.logo);
          final FrameLayout closeLayout = custom.findViewById(R.id.close);
          TextView content = custom.findViewById(R.id.content);
          NumberProgressBar progress = custom.findViewById(R.id.number_bar);
          LinearLayout adLayout = custom.findViewById(R.id.ad_layout);
          FrameLayout frameAdLayout = custom.findViewById(R.id.frame_ad_layout);
          View divider1 = custom.findViewById(R.id.divider);
          dialog.setContentView(custom);
          dialog.setCancelable(true);
          // With cancelable true but outside touches ignored, only the back key or the close
          // controls end the dialog, and each of these ends in the dismiss listener.
          dialog.setCanceledOnTouchOutside(false);
          // the key and logo tables start with the "stamp" entry, so store items are shifted by one
          logo.setImageResource(logoIcons[position + 1]);
          // Prime users skip the ad request entirely and always get the plain close layout.
          if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
            stickerAd = AdManager.getInstance(context.getApplicationContext()).showAd(context, "download_sticker", adLayout, new NoOpAdListener()
            {
              @Override
              public void onAdLoaded()
              {
                MobclickAgent.onEvent(context, "ad_loaded_para", stickerKeys[position + 1]);
              }

              @Override
              public void onAdFailToLoad(BaseAd adView, final String error)
              {
                MobclickAgent.onEvent(context, "ad_fail_to_load_para", error);
              }
            });
            // A non-null ad switches to the ad layout with its own close icon and hides the plain
            // close layout; a null ad gives the reverse, so exactly one close control is visible.
            if (stickerAd != null) {
              hasAd = true;
              closeAdView.setVisibility(View.VISIBLE);
              frameAdLayout.setVisibility(View.VISIBLE);
              divider1.setVisibility(View.VISIBLE);
              closeLayout.setVisibility(View.GONE);
              MobclickAgent.onEvent(context, "ad_store_show_para", "sticker");
            } else {
              hasAd = false;
              closeAdView.setVisibility(View.GONE);
              frameAdLayout.setVisibility(View.GONE);
              divider1.setVisibility(View.GONE);
              closeLayout.setVisibility(View.VISIBLE);
            }
          } else {
            hasAd = false;
            closeAdView.setVisibility(View.GONE);
            frameAdLayout.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
            closeLayout.setVisibility(View.VISIBLE);
          }

          // For FACE at position 1 the URL, key "face" and file name all come from index 2.
          String url = DownloadConfig.getDownloadUrl(position + 1);
          String stickerKey = stickerKeys[position + 1];
          String sign = DownloadConfig.fileNames[position + 1];
          final String path = DownloadConfig.getSavePath(context);
          // The archive folder lives in the public Downloads directory and is created if missing
          // before the request starts.
          final String zipPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/PhotoEditor";
          File zipFile = new File(zipPath);
          if (!zipFile.exists()) {
            zipFile.mkdirs();
          }
          // The pack number doubles as the OkGo request tag, which lets every close path cancel
          // this download with cancelTag(count).
          final int count = position + 1;
          final GetRequest request = OkGo.get(url);
          final Context finalContext1 = context;
          request.tag(count)
                  .execute(new FileDownloadCallback(zipPath, sign, path, stickerKey, count, content, progress)
                  {
                    @Override
                    public void onSuccess(String s, Call call, Response response)
                    {
                      // Waits 700 ms before dismissing so the finished progress stays on screen
                      // briefly; dismissing then runs the dismiss listener, which calls cancelTag
                      // on the already finished request.
                      long waitTime = 700;
                      Handler handler = new Handler();
                      handler.postDelayed(new Runnable()
                      {
                        @Override
                        public void run()
                        {
                          dialog.dismiss();
                          Intent intent = new Intent("stickerDownloadComplete");
                          intent.putExtra("stickerPosition", count);
                          LocalBroadcastManager.getInstance(finalContext1).sendBroadcast(intent);
                        }
                      }, waitTime);
                    }
                  });

          // Both close controls cancel the request and dismiss, and the dismiss listener cancels
          // again, so cancelling by tag must tolerate a tag with no live request.
          closeAdView.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View v)
            {
              OkGo.getInstance().cancelTag(count);
              dialog.dismiss();
            }
          });

          closeLayout.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View v)
            {
              OkGo.getInstance().cancelTag(count);
              dialog.dismiss();
            }
          });

          // Runs on every way the dialog ends, so the download is stopped even after a back press,
          // and any shown ad is destroyed and a new one cached for "download_sticker".
          dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
          {
            @Override
            public void onDismiss(DialogInterface d)
            {
              OkGo.getInstance().cancelTag(count);
              if (stickerAd != null) {
                stickerAd.destroy();
                AdManager.getInstance(context.getApplicationContext()).cacheAds(context, "download_sticker");
              }
            }
          });

          // Window attributes are set after show(): 326 dp wide, height fitting the content,
          // centred. Any exception from showing or sizing is swallowed, leaving the request
          // running with no visible dialog.
          try {
            dialog.show();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = Math.round(DensityUtil.dpToPx(context, 326f));
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
          } catch (Exception e) {
          }
        } else {
          try {
            ToastUtil.makeText(context, "No network").show();
          } catch (Exception e) {
          }
        }

        // Records which pack card was tapped, whether or not a dialog opened.
        switch (position) {
        case 0:
          MobclickAgent.onEvent(context, "store_click_sticker_para", "emoji");
          break;
        case 1:
          MobclickAgent.onEvent(context, "store_click_sticker_para", "face");
          break;
        case 2:
          MobclickAgent.onEvent(context, "store_click_sticker_para", "glass");
          break;
        case 3:
          MobclickAgent.onEvent(context, "store_click_sticker_para", "love");
          break;
        case 4:
          MobclickAgent.onEvent(context, "store_click_sticker_para", "flicker");
          break;
        case 5:
          MobclickAgent.onEvent(context, "store_click_sticker_para", "star");
          break;
        }
      }
    });
  }

  @Override
  public final void onViewRecycled(RecyclerView.ViewHolder holder)
  {
    super.onViewRecycled(holder);
  }

  @Override
  public final int getItemCount()
  {
    return this.stickerIcons.length;
  }


  /**
   * Not installed: only the free badge is visible, and the download view is reset so a recycled
   * card shows no leftover progress.
   */
  private static void showDownloadState(StickerViewHolder viewHolder)
  {
    viewHolder.freeBadge.setVisibility(View.VISIBLE);
    viewHolder.downloadView.reset();
    viewHolder.applyButton.setVisibility(View.GONE);
    viewHolder.downloadView.setVisibility(View.GONE);
  }

  /**
   * Installed: only the apply button is visible; the badge is hidden, so no second download can be
   * started from this card.
   */
  private static void showApplyState(StickerViewHolder viewHolder)
  {
    viewHolder.freeBadge.setVisibility(View.GONE);
    viewHolder.downloadView.reset();
    viewHolder.downloadView.setVisibility(View.GONE);
    viewHolder.applyButton.setVisibility(View.VISIBLE);
  }

  /**
   * Inner rather than static so the constructor can apply the adapter's typeface to the name text.
   */
  final class StickerViewHolder extends RecyclerView.ViewHolder
  {
    public ImageView           background;
    public TextView            nameText;
    public ImageView           freeBadge;
    public ImageView           applyButton;
    public RecyclingTransitionView downloadView;

    public StickerViewHolder(View v)
    {
      super(v);
      background = v.findViewById(R.id.background);
      nameText = v.findViewById(R.id.text_name);
      downloadView = v.findViewById(R.id.download);
      freeBadge = v.findViewById(R.id.free);
      applyButton = v.findViewById(R.id.apply);
      nameText.setTypeface(typeface);
    }
  }
}
