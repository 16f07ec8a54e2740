package com.zenromex.camerablock;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * First quick-launch spinner of NotificationConfig. The callback Android makes for the initial
 * selection only arms initialFlagOne; later picks with a non-null id are saved and the
 * notification is rebuilt.
 */
class FirstAppSelectListener implements AdapterView.OnItemSelectedListener {

    private final NotificationConfig activity;

    FirstAppSelectListener(NotificationConfig activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        NotificationConfig a = activity;
        if (a.initialFlagOne && a.firstAppIds.get(position) != null) {
            Toast.makeText(a.getApplicationContext(), a.getString(R.string.application) + " '" + a.firstAppNames.get(position) + "' " + a.getString(R.string.notificationReadyForLaunch), Toast.LENGTH_LONG).show();
            a.prefs.edit()
                    .putString("notificationFirstAppOpenId", a.firstAppIds.get(position))
                    .putString("notificationFirstAppOpenName", a.firstAppNames.get(position))
                    .commit();
            a.refreshNotification();
        }
        a.initialFlagOne = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
