/*
 * Saves the app picked in one of two notification spinners, chosen by slot: 0 is the first app and
 * any other value is the second. The selected position indexes parallel id and name lists on
 * NotificationConfigActivity. The id and name are committed to preferences, a toast names the app,
 * and the notification is refreshed.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenromex.camerablock.NotificationConfigActivity;
import com.zenromex.camerablock.R;

public final class NotificationAppSelectedListener implements AdapterView.OnItemSelectedListener {

    public final int slot;
    public final NotificationConfigActivity activity;

    public NotificationAppSelectedListener(NotificationConfigActivity owner, int slot) {
        this.slot = slot;
        this.activity = owner;
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // Intentionally empty; selection changes are handled in onItemSelected
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        NotificationConfigActivity activity = this.activity;
        int slot = this.slot;
        switch (slot) {
            case 0:
                // The first callback for each spinner only arms its ready flag, so an initial
                // selection the spinner reports is neither saved nor announced; positions whose id
                // is null are skipped as well.
                if (activity.isFirstSpinnerReady && activity.firstAppIds.get(position) != null) {
                    parent.getItemAtPosition(position).toString();
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.application) + " '" + ((String) activity.firstAppNames.get(position)) + "' " + activity.getString(R.string.notificationReadyForLaunch), Toast.LENGTH_LONG).show();
                    SharedPreferences.Editor editor = activity.prefs.edit();
                    editor.putString("notificationFirstAppOpenId", (String) activity.firstAppIds.get(position));
                    editor.putString("notificationFirstAppOpenName", (String) activity.firstAppNames.get(position));
                    // commit writes synchronously, so the new values are stored before the refresh
                    // call runs.
                    editor.commit();
                    NotificationConfigActivity.refreshNotification(activity);
                }
                activity.isFirstSpinnerReady = true;
                return;
            default:
                if (activity.isSecondSpinnerReady && activity.secondAppIds.get(position) != null) {
                    parent.getItemAtPosition(position).toString();
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.application) + " '" + ((String) activity.secondAppNames.get(position)) + "' " + activity.getString(R.string.notificationReadyForLaunch), Toast.LENGTH_LONG).show();
                    SharedPreferences.Editor editor2 = activity.prefs.edit();
                    editor2.putString("notificationSecondAppOpenId", (String) activity.secondAppIds.get(position));
                    editor2.putString("notificationSecondAppOpenName", (String) activity.secondAppNames.get(position));
                    editor2.commit();
                }
                activity.isSecondSpinnerReady = true;
                // For the second spinner the refresh runs on every selection, including the first
                // one and those with a null id.
                NotificationConfigActivity.refreshNotification(activity);
                return;
        }
    }
}
