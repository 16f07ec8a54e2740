/*
 * Saves the app chosen in a NotificationConfig spinner and rebuilds the notification; one class
 * serves both spinners, with a boolean picking which lists, flag and preference keys it touches.
 */
package com.zenromex.camerablock;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.List;

/**
 * Quick-launch spinner of NotificationConfig (the first one; SecondAppSelectListener is the
 * second). The callback Android makes for the initial selection only arms the spinner's flag;
 * later picks with a non-null id are saved and the notification is rebuilt.
 */
class FirstAppSelectListener implements AdapterView.OnItemSelectedListener {

    private final NotificationConfig activity;
    private final boolean second;

    FirstAppSelectListener(NotificationConfig activity) {
        this(activity, false);
    }

    FirstAppSelectListener(NotificationConfig activity, boolean second) {
        this.activity = activity;
        this.second = second;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        NotificationConfig a = activity;
        List<String> ids = second ? a.secondAppIds : a.firstAppIds;
        List<String> names = second ? a.secondAppNames : a.firstAppNames;
        // A prefix: Id and Name are appended, e.g. notificationFirstAppOpenId and
        // notificationFirstAppOpenName.
        String key = second ? "notificationSecondAppOpen" : "notificationFirstAppOpen";
        // Rows whose id is null are never saved, even once the flag is armed.
        if ((second ? a.initialFlagTwo : a.initialFlagOne) && ids.get(position) != null) {
            Toast.makeText(a.getApplicationContext(), a.getString(R.string.application) + " '" + names.get(position) + "' " + a.getString(R.string.notificationReadyForLaunch), Toast.LENGTH_LONG).show();
            a.prefs.edit().putString(key + "Id", ids.get(position)).putString(key + "Name", names.get(position)).commit();
            a.refreshNotification();
        }
        // Arming after the check is what turns the first call into a no-op; arming first would
        // save the default row each time the screen opens.
        if (second) {
            a.initialFlagTwo = true;
        } else {
            a.initialFlagOne = true;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
