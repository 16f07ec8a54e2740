package com.zenromex.camerablock;

import android.view.View;
import android.widget.AdapterView;

/**
 * Second slot's picker in WidgetConfigure. The callback for the initial selection only arms
 * spinner2Ready; later picks with a non-null id are saved and the previews refreshed.
 */
class SecondSpinnerSelectListener implements AdapterView.OnItemSelectedListener {

    private final WidgetConfigure activity;

    SecondSpinnerSelectListener(WidgetConfigure activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        WidgetConfigure a = activity;
        if (a.spinner2Ready && a.descriptions.get(position) != null) {
            // descriptions and appNames are parallel, so one position gives an app's id and name.
            a.prefs.edit()
                    .putString("widgetSecondAppId", a.descriptions.get(position))
                    .putString("widgetSecondAppName", a.appNames.get(position))
                    .commit();
            a.refreshWidgetPreviews();
        }
        a.spinner2Ready = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
