/*
 * When the dialog this listener is attached to is dismissed, sends a "start_sleep_timer" Intent
 * through LocalBroadcastManager, which delivers it only to receivers in this app.
 */
package com.zendavo.hdcamera2021.function.main.effect;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

final class D2Closure4 implements DialogInterface.OnDismissListener {
	final EffectAdapter2 adapter;

	D2Closure4(EffectAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(new Intent("start_sleep_timer"));
	}
}
