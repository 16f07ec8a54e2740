/*
 * Builds the notification settings screen: two spinners pick the apps offered as notification
 * quick actions, and three rows plus the back icon get NotificationConfigClickListener instances
 * told apart by an index. Each spinner list starts with the saved choice, or a "select
 * application" placeholder, followed by every app from PermissionHelper.getAppList. Name and id
 * lists are filled in parallel, so a spinner position maps to an id. updateNotificationViews
 * paints icons and texts from the "blockCamera" preferences. refreshNotification repeats that,
 * turns the service off when the permission check fails, and queues an "updateNotification"
 * background task.
 */
package com.zenromex.camerablock;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.PermissionHelper;
import app.ui.NotificationAppSelectedListener;
import app.ui.NotificationConfigClickListener;

public class NotificationConfigActivity extends AppCompatActivity {
    /**
     * Opened in onCreate and read by updateNotificationViews, so that method cannot run before
     * onCreate.
     */
    public SharedPreferences prefs;

    /**
     * Raw lists that hold Strings. Index 0 is the saved or placeholder entry, and index i+1 is the
     * i-th app from getAppList. Each name and its id are added together, so position k in a names
     * list pairs with position k in the matching ids list.
     */
    public ArrayList firstAppNames, secondAppNames;
    public ArrayList firstAppIds, secondAppIds;
    public Boolean isFirstSpinnerReady = false, isSecondSpinnerReady = false;


    @Override
    public final void attachBaseContext(Context newBase) {
        // Every resource and string lookup in this activity goes through the context returned by
        // PermissionHelper.wrapContext.
        super.attachBaseContext(PermissionHelper.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same store name as the service and the overlay, so choices shown here are the ones
        // ServiceLockCamera reads when it builds the notification.
        prefs = getSharedPreferences("blockCamera", MODE_PRIVATE);

        // Let tablets follow the sensor orientation
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        // Inflate my fragment / layout
        setContentView(R.layout.notification_config);

        // Set toolbar
        View view = this.findViewById(R.id.toolbar_activity);
        TextView toolbarText = view.findViewById(R.id.toolbarText);
        toolbarText.setText(getString(R.string.notificationSetting));

        // Set back button listener
        final ImageView toolbarBackButtonIcon = view.findViewById(R.id.toolbarBackIcon);
        // Index 0 marks the back icon; the three toggle rows below use 1, 2 and 3 with the same
        // listener class.
        toolbarBackButtonIcon.setOnClickListener(new NotificationConfigClickListener(this, 0));
        if (PermissionHelper.isRtl()) {
            // Turns the back arrow around so it points the right way in right-to-left layouts.
            toolbarBackButtonIcon.setRotation(180);
        }

        // Spinners in the notification box
        Spinner notiSpinnerFirst = findViewById(R.id.notiSpinnerFirst);
        Spinner notiSpinnerSecond = findViewById(R.id.notiSpinnerSecond);
        
        // The lists are recreated on every onCreate, so a recreated activity starts from an empty
        // list rather than adding a second copy of every app.
        firstAppNames = new ArrayList<String>();
        secondAppNames = new ArrayList<String>();
        firstAppIds = new ArrayList<String>();
        secondAppIds = new ArrayList<String>();

        // Although these are drawables, they are passed to ArrayAdapter as layout resources:
        // spinnerLayout for the closed spinner and spinnerDrop for dropdown rows.
        int spinnerDrop = R.drawable.spinner;
        int spinnerLayout = R.drawable.spinner_bold;

        // Values for RTL layout
        if (PermissionHelper.isRtl()) {
            spinnerDrop = R.drawable.spinner_rtl;
            spinnerLayout = R.drawable.spinner_bold_rtl;
        }

        // Add array names taken from the values in sharedPreferences
        // First spinner
        if (prefs.getString("notificationFirstAppOpenId", null) != null) {
            // With a saved id, the saved name is shown. If only the name is missing, the first
            // spinner falls back to the placeholder text while the second falls back to an empty
            // string.
            firstAppIds.add(prefs.getString("notificationFirstAppOpenId", ""));
            firstAppNames.add(prefs.getString("notificationFirstAppOpenName", getString(R.string.notificationSelectApplication)));
        } else {
            // Must be something ('notificationSelectApplication')
            firstAppIds.add(prefs.getString("notificationFirstAppOpenId", null));
            firstAppNames.add(getString(R.string.notificationSelectApplication));
        }
        // Second spinner
        if (prefs.getString("notificationSecondAppOpenId", null) != null) {
            secondAppIds.add(prefs.getString("notificationSecondAppOpenId", ""));
            secondAppNames.add(prefs.getString("notificationSecondAppOpenName", ""));
        } else { // Must be something (application)
            secondAppIds.add(prefs.getString("notificationSecondAppOpenId", null));
            secondAppNames.add(getString(R.string.notificationSelectApplication));
        }

        // Each map supplies "nameOfApp" as the label and "description" as the id stored for the
        // spinners.
        ArrayList<HashMap> apps = (ArrayList<HashMap>) PermissionHelper.getAppList(this, true, false, null);

        // Build lists with names and id's
        for (HashMap app : apps) {
            // Both spinners get the same app entries after their own index 0. For example, a saved
            // choice plus 40 apps gives 41 entries, and the saved app may appear again further
            // down.
            firstAppNames.add((String) app.get("nameOfApp"));
            firstAppIds.add((String) app.get("description"));
            secondAppNames.add((String) app.get("nameOfApp"));
            secondAppIds.add((String) app.get("description"));
        }
        
        // Adapter for first click
        ArrayAdapter<ArrayList> adapter = new ArrayAdapter(this, spinnerLayout, firstAppNames);
        adapter.setDropDownViewResource(spinnerDrop);
        notiSpinnerFirst.setAdapter(adapter);
        // Index 0 marks the first spinner to the shared selection listener; the second spinner
        // uses 1.
        notiSpinnerFirst.setOnItemSelectedListener(new NotificationAppSelectedListener(this, 0));

        // Adapter for second click
        ArrayAdapter<ArrayList> adapter2 = new ArrayAdapter(this, spinnerLayout, secondAppNames);
        adapter2.setDropDownViewResource(spinnerDrop);
        notiSpinnerSecond.setAdapter(adapter2);
        notiSpinnerSecond.setPrompt("Pick one");
        notiSpinnerSecond.setOnItemSelectedListener(new NotificationAppSelectedListener(this, 1));

        // Active / Inactive first app
        final LinearLayout notiCheckFirstButton = findViewById(R.id.notiCheckFirstButton);
        notiCheckFirstButton.setOnClickListener(new NotificationConfigClickListener(this, 1));

        // Active / Inactive second app
        final LinearLayout notiCheckSecondButton = findViewById(R.id.notiCheckSecondButton);
        notiCheckSecondButton.setOnClickListener(new NotificationConfigClickListener(this, 2));

        // Active / Inactive Notification Icon
        final LinearLayout notiNottificationIcon = findViewById(R.id.notiNotificationIconButton);
        notiNottificationIcon.setOnClickListener(new NotificationConfigClickListener(this, 3));

        // Switch the service off when the permission is missing
        if(!PermissionHelper.isGranted(this)) {
            // The same check runs in refreshNotification, so a missing permission turns the
            // service off both when the screen opens and on each refresh.
            PermissionHelper.setServiceEnabled(this, false);
        }

        // Set texts correct and icons
        updateNotificationViews();
}


    /**
     * Click handler for the back button
     */
    public void closeActivity(View v) {
        finish();
    }

    /**
     * Only reads preferences and sets views. Style 0 picks the plain icon set and any other value
     * the "2" set, matching the icon ServiceLockCamera puts in the notification. For example,
     * style 1 with the camera locked shows ic_locked_mini_white2. Both quick-action rows count as
     * enabled when their flag is unset.
     */
    public final void updateNotificationViews() {
        // Notification Icon
        if (prefs.getInt("notificationStyle", 1) == 0) {
            if (prefs.getBoolean("isCameraLocked", false)) {
                ((ImageView) findViewById(R.id.notiNottificationIcon)).setImageResource(R.drawable.ic_locked_mini_white);
            } else {
                ((ImageView) findViewById(R.id.notiNottificationIcon)).setImageResource(R.drawable.ic_unlocked_mini_white);
            }
        } else {
            if (prefs.getBoolean("isCameraLocked", false)) {
                ((ImageView) findViewById(R.id.notiNottificationIcon)).setImageResource(R.drawable.ic_locked_mini_white2);
            } else {
                ((ImageView) findViewById(R.id.notiNottificationIcon)).setImageResource(R.drawable.ic_unlocked_mini_white2);
            }
        }

        // First Checkbox
        if (prefs.getBoolean("notificationFirstAppEnabled", true)) {
            ((ImageView) findViewById(R.id.notiCheckFirstImage)).setImageResource(R.drawable.ic_checked_white);
            ((TextView) findViewById(R.id.notiCheckFirstTitle)).setText(getString(R.string.notificationFirstQuickEnabledTitle));
            ((TextView) findViewById(R.id.notiCheckFirstText)).setText(getString(R.string.notificationQuickEnabledDescribtion));
        } else {
            ((ImageView) findViewById(R.id.notiCheckFirstImage)).setImageResource(R.drawable.ic_unchecked_white);
            ((TextView) findViewById(R.id.notiCheckFirstTitle)).setText(getString(R.string.notificationFirstQuickDisabledTitle));
            ((TextView) findViewById(R.id.notiCheckFirstText)).setText(getString(R.string.notificationQuickDisabledDescribtion));
        }

        // Second Checkbox
        if (prefs.getBoolean("notificationSecondAppEnabled", true)) {
            ((ImageView) findViewById(R.id.notiCheckSecondImage)).setImageResource(R.drawable.ic_checked_white);
            ((TextView) findViewById(R.id.notiCheckSecondTitle)).setText(getString(R.string.notificationSecondQuickEnabledTitle));
            ((TextView) findViewById(R.id.notiCheckSecondText)).setText(getString(R.string.notificationQuickEnabledDescribtion));
        } else {
            ((ImageView) findViewById(R.id.notiCheckSecondImage)).setImageResource(R.drawable.ic_unchecked_white);
            ((TextView) findViewById(R.id.notiCheckSecondTitle)).setText(getString(R.string.notificationSecondQuickDisabledTitle));
            ((TextView) findViewById(R.id.notiCheckSecondText)).setText(getString(R.string.notificationQuickDisabledDescribtion));
        }
    }

    // Refreshes the views and asks for a notification update
    public static void refreshNotification(NotificationConfigActivity notificationConfigActivity) {

        // Views are refreshed first, then the permission check runs, then the background task is
        // queued, so the notification is rebuilt from preferences as they stand at that point.
        notificationConfigActivity.updateNotificationViews();

        // Switch the service off when the permission is missing
        if(!PermissionHelper.isGranted(notificationConfigActivity)) {
            PermissionHelper.setServiceEnabled(notificationConfigActivity, false);
        }
        PermissionHelper.runBackgroundTask(notificationConfigActivity, "updateNotification");
    }

}
