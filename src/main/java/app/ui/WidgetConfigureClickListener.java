/*
 * One click listener for the widget configuration screen, which acts on the action code set at
 * construction. Code 0 closes the screen. Codes 1 and 2 open the first and second spinners through
 * the activity, and any other code opens the third.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.zenromex.camerablock.MainActivity;
import com.zenromex.camerablock.WidgetConfigureActivity;

public final class WidgetConfigureClickListener implements View.OnClickListener {
    public final int action;
    public final WidgetConfigureActivity activity;

    public WidgetConfigureClickListener(WidgetConfigureActivity widgetConfigureActivity, int i) {
        this.action = i;
        this.activity = widgetConfigureActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        WidgetConfigureActivity activity = this.activity;
        switch (i) {
            case 0:
                // When the screen was opened after a notification click, it starts MainActivity
                // and then finishes; opened any other way, it only finishes.
                if (activity.getIntent().getBooleanExtra("openedAfterNotificationClick", false)) {
                    activity.startActivity(new Intent(activity.getApplicationContext(), (Class<?>) MainActivity.class));
                    activity.finish();
                    break;
                } else {
                    activity.finish();
                    break;
                }
            case 1:
                activity.spinner1Show(view);
                break;
            case 2:
                activity.spinner2Show(view);
                break;
            default:
                activity.spinner3Show(view);
                break;
        }
    }
}
