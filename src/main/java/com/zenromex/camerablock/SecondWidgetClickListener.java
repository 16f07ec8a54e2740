/*
 * Forwards the click, with the tapped view, to WidgetConfigure.spinner2Show; the listener keeps no
 * state beyond the activity reference.
 */
package com.zenromex.camerablock;

import android.view.View;

/**
 * Tapping the second slot's preview in WidgetConfigure opens its app picker.
 */
class SecondWidgetClickListener implements View.OnClickListener {

    private final WidgetConfigure activity;

    SecondWidgetClickListener(WidgetConfigure activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.spinner2Show(v);
    }
}
