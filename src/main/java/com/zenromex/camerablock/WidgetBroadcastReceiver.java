/*
 * Handles a widget tap by committing the widgetClick flag before starting ServiceBlockCamera. The
 * service reads the flag in onCreate, advances the lock state and then removes it.
 */
package com.zenromex.camerablock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class WidgetBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
    	SharedPreferences prefs = context.getSharedPreferences("blockCamera", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean("widgetClick", true);
		editor.commit();
		ServiceBlockCamera.startBlockService(context, new Intent());
	}
}
