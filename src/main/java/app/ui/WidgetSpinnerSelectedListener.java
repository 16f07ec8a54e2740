/*
 * Saves the app chosen in one of three widget spinners, picked by spinnerIndex: 0, 1, or any other
 * value for the third. A choice is written as an id and a name from appDescriptions and appNames
 * at the same position, under that slot's preference keys. The write is then committed and
 * followed by refreshWidgetViews on the activity.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.zenromex.camerablock.WidgetConfigureActivity;

public final class WidgetSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int spinnerIndex;
    public final WidgetConfigureActivity activity;

    public WidgetSpinnerSelectedListener(WidgetConfigureActivity widgetConfigureActivity, int i) {
        this.spinnerIndex = i;
        this.activity = widgetConfigureActivity;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        int i2 = this.spinnerIndex;
        SharedPreferences.Editor editor;
        WidgetConfigureActivity activity = this.activity;
        switch (i2) {
            case 0:
                // Android calls onItemSelected once when a spinner is first filled. Because the
                // flag is set true only after each call, that first call saves nothing and the
                // stored choice stays. A null entry in appDescriptions is skipped the same way,
                // keeping the previous setting.
                if (activity.spinner1Selected && activity.appDescriptions.get(i) != null) {
                    editor = activity.prefs.edit();
                    editor.putString("widgetFirstAppId", (String) activity.appDescriptions.get(i));
                    editor.putString("widgetFirstAppName", (String) activity.appNames.get(i));
                    // commit writes synchronously, so the new values are saved before
                    // refreshWidgetViews runs.
                    editor.commit();
                    activity.refreshWidgetViews();
                }
                activity.spinner1Selected = Boolean.TRUE;
                break;
            case 1:
                if (activity.spinner2Selected && activity.appDescriptions.get(i) != null) {
                    editor = activity.prefs.edit();
                    editor.putString("widgetSecondAppId", (String) activity.appDescriptions.get(i));
                    editor.putString("widgetSecondAppName", (String) activity.appNames.get(i));
                    editor.commit();
                    activity.refreshWidgetViews();
                }
                activity.spinner2Selected = Boolean.TRUE;
                break;
            default:
                // The default branch serves any spinnerIndex other than 0 and 1.
                if (activity.spinner3Selected && activity.appDescriptions.get(i) != null) {
                    editor = activity.prefs.edit();
                    editor.putString("widgetThirdAppId", (String) activity.appDescriptions.get(i));
                    editor.putString("widgetThirdAppName", (String) activity.appNames.get(i));
                    editor.commit();
                    activity.refreshWidgetViews();
                }
                activity.spinner3Selected = Boolean.TRUE;
                break;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
