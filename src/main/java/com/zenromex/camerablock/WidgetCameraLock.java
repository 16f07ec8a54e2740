/*
 * Home-screen widget provider that shows the camera lock state and sends taps out as a broadcast.
 * onUpdate builds fresh RemoteViews for each widget id, points three views at one PendingIntent,
 * and picks the icon and text from the "blockingMode" preference. The showBlocked and
 * showUnblocked helpers write into the remoteViews and context fields, which onUpdate assigns
 * first, so the helpers work only after onUpdate has set them.
 */
package com.zenromex.camerablock;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import app.ui.PermissionHelper;

public class WidgetCameraLock extends AppWidgetProvider {
    public RemoteViews remoteViews;
    public Context context;

    @Override
    public final void onUpdate(Context uContext, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        context = uContext;
        SharedPreferences preferences = context.getSharedPreferences("blockCamera", Context.MODE_PRIVATE);

        for (int i = 0; i < appWidgetIds.length; i++) {
            int widgetId = appWidgetIds[i];

            // Every widget gets the same broadcast action with "clickEvent" set to
            // "isNotificationClick", handled by whichever receiver listens for that action.
            Intent intent = new Intent("camera.notification.clicked");
            intent.putExtra("clickEvent", "isNotificationClick");
            // Every widget uses request code 175; FLAG_CANCEL_CURRENT cancels a matching existing
            // PendingIntent before a new one is made, and FLAG_IMMUTABLE keeps the sender from
            // filling in the intent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 175, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // A new RemoteViews per widget, kept in the field so the two helpers edit this
            // widget's views.
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

            remoteViews.setOnClickPendingIntent(R.id.widgetId, pendingIntent);
            remoteViews.setOnClickPendingIntent(R.id.widgetImage, pendingIntent);
            remoteViews.setOnClickPendingIntent(R.id.widgetText, pendingIntent);

            Long lastCheck = PermissionHelper.lastCheck;
            // Defaults to mode 3 when unset; a value outside 0 to 3 sets neither icon nor text, so
            // the layout's own content stays.
            int blockingMode = preferences.getInt("blockingMode", 3);

            if (blockingMode == 2) {
                // Mode 2 mirrors the "isSystemBlockedCamera" flag.
                if (Boolean.valueOf(preferences.getBoolean("isSystemBlockedCamera", false))) {
                    showBlocked();
                } else {
                    showUnblocked();
                }
            } else if (blockingMode == 1) {
                // Mode 1 counts apps with the permission: a count of 0 shows as blocked, and an
                // unset count reads as 10.
                if (preferences.getInt("appsWithPermissionNumber", 10) == 0) {
                    showBlocked();
                } else {
                    Integer appsCount = preferences.getInt("appsWithPermissionNumber", 10);
                    remoteViews.setImageViewResource(R.id.widgetImage, R.drawable.unlocked_main_mini);
                    // Picks among three strings: 1 uses appsWidget1, 2 to 4 use appsWidget2to4
                    // with the number, and anything else, such as 5, 21 or a negative count, uses
                    // appsWidget5 with the number.
                    if (appsCount.intValue() == 1) {
                        remoteViews.setTextViewText(R.id.widgetText, context.getString(R.string.appsWidget1));
                    } else if (appsCount.intValue() < 2 || appsCount.intValue() > 4) {
                        remoteViews.setTextViewText(R.id.widgetText, context.getString(R.string.appsWidget5, new Object[]{appsCount}));
                    } else {
                        remoteViews.setTextViewText(R.id.widgetText, context.getString(R.string.appsWidget2to4, new Object[]{appsCount}));
                    }
                }
            } else if (blockingMode == 0) {
                // Mode 0 mirrors "isCameraLocked" from the preferences opened above.
                if (!preferences.getBoolean("isCameraLocked", false)) {
                    showUnblocked();
                } else {
                    showBlocked();
                }
            } else if (blockingMode == 3) {
                // Mode 3 reads "isOverlayBlocked" from App.prefs rather than from the preferences
                // opened above.
                if (!App.prefs.getBoolean("isOverlayBlocked", false)) {
                    showUnblocked();
                } else {
                    showBlocked();
                }
            }

            // Each widget id is pushed with its own views inside the loop, right after they are
            // filled in.
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }

    public final void showBlocked() {
        remoteViews.setImageViewResource(R.id.widgetImage, R.drawable.locked_main_mini);
        remoteViews.setTextViewText(R.id.widgetText, context.getString(R.string.blockedUp));
    }

    public final void showUnblocked() {
        remoteViews.setImageViewResource(R.id.widgetImage, R.drawable.unlocked_main_mini);
        remoteViews.setTextViewText(R.id.widgetText, context.getString(R.string.unblockedUp));
    }
}
