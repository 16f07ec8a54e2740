/*
 * Trampoline started by a pinned shortcut: with no "appId" extra it opens the configuration
 * screen, otherwise it starts ServiceWidget with that id, and in both cases it finishes at once
 * without showing any UI.
 */
package com.zenromex.camerablock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class WidgetLaunchShortcutApp extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSharedPreferences("blockCamera", Context.MODE_PRIVATE);
        // Set by createPinnedShortcut; absent when launched another way.
        String appId = getIntent().getStringExtra("appId");
        if (appId == null) {
            Intent intentConfig = new Intent(this, WidgetConfigureActivity.class);
            startActivity(intentConfig);
        }
        else {
            Intent intent = new Intent(this, ServiceWidget.class);
            // The id is passed on under a different extra key, "quickLaunchId".
            intent.putExtra("quickLaunchId", appId);
            startService(intent);
        }
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
