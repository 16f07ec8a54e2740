/*
 * Saves the app chosen in one of WidgetConfigure's spinners under that slot's preference keys and
 * refreshes the previews; a boolean given at construction picks the first or second slot.
 */
package com.zenromex.camerablock;

import android.view.View;
import android.widget.AdapterView;

/**
 * First slot's picker in WidgetConfigure (SecondSpinnerSelectListener is the second slot's). The
 * callback for the initial selection only arms the slot's ready flag; later picks with a non-null
 * id are saved and the previews refreshed.
 */
class FirstSpinnerSelectListener implements AdapterView.OnItemSelectedListener {

    private final WidgetConfigure activity;
    private final boolean second;

    FirstSpinnerSelectListener(WidgetConfigure activity) {
        this(activity, false);
    }

    FirstSpinnerSelectListener(WidgetConfigure activity, boolean second) {
        this.activity = activity;
        this.second = second;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        WidgetConfigure a = activity;
        // A prefix completed with Id and Name, e.g. widgetFirstAppId and widgetFirstAppName.
        String key = second ? "widgetSecondApp" : "widgetFirstApp";
        // Rows whose description is null are never stored, even after the flag is armed.
        if ((second ? a.spinner2Ready : a.spinner1Ready) && a.descriptions.get(position) != null) {
            // descriptions and appNames are parallel, so one position gives an app's id and name.
            a.prefs.edit()
                    .putString(key + "Id", a.descriptions.get(position))
                    .putString(key + "Name", a.appNames.get(position))
                    .commit();
            a.refreshWidgetPreviews();
        }
        // Set only after the check; moving it above would save the default row every time the
        // spinner is first filled.
        if (second) {
            a.spinner2Ready = true;
        } else {
            a.spinner1Ready = true;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
