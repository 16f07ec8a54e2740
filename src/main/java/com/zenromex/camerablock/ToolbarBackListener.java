/*
 * Calls finish on the activity given at construction and keeps no other state, so each screen
 * needs its own instance.
 */
package com.zenromex.camerablock;

import android.view.View;

/**
 * Back arrow of WidgetConfigure's toolbar: closes the screen.
 */
class ToolbarBackListener implements View.OnClickListener {

    private final WidgetConfigure activity;

    ToolbarBackListener(WidgetConfigure activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
