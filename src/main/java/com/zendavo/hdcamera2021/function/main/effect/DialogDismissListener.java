/*
 * Broadcasts "start_sleep_timer" locally whenever the download dialog closes, by any path. This
 * pairs with the "stop_sleep_timer" broadcast the click listeners send when they show that dialog.
 */
package com.zendavo.hdcamera2021.function.main.effect;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

final class DialogDismissListener
  implements DialogInterface.OnDismissListener
{
  final EffectAdapter3 adapter;

  DialogDismissListener(EffectAdapter3 paramEffectAdapter)
  {
    this.adapter = paramEffectAdapter;
  }

  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(new Intent("start_sleep_timer"));
  }
}
