package com.zenromex.camerablock;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Second quick-launch spinner of NotificationConfig. The callback Android makes for the initial
 * selection only arms initialFlagTwo; later picks with a non-null id are saved and the
 * notification is rebuilt.
 */
class SecondAppSelectListener implements AdapterView.OnItemSelectedListener {

    private final NotificationConfig activity;

    SecondAppSelectListener(NotificationConfig activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        NotificationConfig a = activity;
        if (a.initialFlagTwo && a.secondAppIds.get(position) != null) {
            Toast.makeText(a.getApplicationContext(), a.getString(R.string.application) + " '" + a.secondAppNames.get(position) + "' " + a.getString(R.string.notificationReadyForLaunch), Toast.LENGTH_LONG).show();
            a.prefs.edit()
                    .putString("notificationSecondAppOpenId", a.secondAppIds.get(position))
                    .putString("notificationSecondAppOpenName", a.secondAppNames.get(position))
                    .commit();
            a.refreshNotification();
        }
        a.initialFlagTwo = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
