/*
 * Routes clicks from two different screens through one listener type: the int fixed at
 * construction picks the branch, and the branch decides how the stored object is cast.
 */
package app.ui;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.zenromex.camerablock.LanguageActivity;

/**
 * Click listener whose action says what target is: 3 the LanguageActivity (toolbar back closes it),
 * 4 a WelcomeFragment (the start button asks for the notification permission).
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Held as Object and cast only when a click arrives, so a target of the wrong type for its
     * action fails with ClassCastException at click time, not at construction.
     */
    public final Object target;

    public ViewClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 3:
                ((LanguageActivity) target).finish();
                break;
            case 4:
                // Asked through the host activity, whose onRequestPermissionsResult (code 73)
                // finishes onboarding whether the permission is granted or not.
                WelcomeFragment fragment = (WelcomeFragment) target;
                ActivityCompat.requestPermissions(fragment.h(),
                        new String[]{"android.permission.POST_NOTIFICATIONS"}, 73);
                break;
            default:
                break;
        }
    }
}
