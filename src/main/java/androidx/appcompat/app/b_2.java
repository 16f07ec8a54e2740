package androidx.appcompat.app;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.zenromex.camerablock.LanguageActivity;

import app.ui.WelcomeFragment;

/**
 * Click listener whose code b says what c is: 3 the LanguageActivity (toolbar back closes it),
 * 4 a WelcomeFragment (the start button asks for the notification permission).
 */
public final class b_2 implements View.OnClickListener {
    public final int b;
    public final Object c;

    public b_2(int b, Object c) {
        this.b = b;
        this.c = c;
    }

    @Override
    public final void onClick(View view) {
        switch (b) {
            case 3:
                ((LanguageActivity) c).finish();
                break;
            case 4:
                // Asked through the host activity, whose onRequestPermissionsResult (code 73)
                // finishes onboarding whether the permission is granted or not.
                WelcomeFragment fragment = (WelcomeFragment) c;
                ActivityCompat.requestPermissions(fragment.h(),
                        new String[]{"android.permission.POST_NOTIFICATIONS"}, 73);
                break;
            default:
                break;
        }
    }
}
