/*
 * Forwards the click, with the tapped view, to WidgetConfigure.spinner1Show; the listener keeps no
 * state beyond the activity reference.
 */
package com.zenromex.camerablock;

import android.view.View;

/**
 * Tapping the first slot's preview in WidgetConfigure opens its app picker.
 */
class FirstWidgetClickListener implements View.OnClickListener {

    private final WidgetConfigure activity;

    FirstWidgetClickListener(WidgetConfigure activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.spinner1Show(v);
    }
}
