package com.zenromex.camerablock;

import android.view.View;
import android.widget.AdapterView;

/**
 * First slot's picker in WidgetConfigure. The callback for the initial selection only arms
 * spinner1Ready; later picks with a non-null id are saved and the previews refreshed.
 */
class FirstSpinnerSelectListener implements AdapterView.OnItemSelectedListener {

    private final WidgetConfigure activity;

    FirstSpinnerSelectListener(WidgetConfigure activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        WidgetConfigure a = activity;
        if (a.spinner1Ready && a.descriptions.get(position) != null) {
            // descriptions and appNames are parallel, so one position gives an app's id and name.
            a.prefs.edit()
                    .putString("widgetFirstAppId", a.descriptions.get(position))
                    .putString("widgetFirstAppName", a.appNames.get(position))
                    .commit();
            a.refreshWidgetPreviews();
        }
        a.spinner1Ready = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
