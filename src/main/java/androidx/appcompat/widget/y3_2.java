package androidx.appcompat.widget;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of R.layout.activity_overlay. a root, b bottom container, c home button, d minutes
 * button, e progress bar, f unblock button (the one OverlayActivity gives action 2), g the text.
 */
public final class y3_2 {
    public final ConstraintLayout a;
    public final LinearLayout b;
    public final Button c;
    public final Button d;
    public final ProgressBar e;
    public final Button f;
    public final TextView g;

    public y3_2(ConstraintLayout root, LinearLayout bottomContainer, Button homeButton, Button minutesButton,
                ProgressBar progressBar, TextView textView2, Button unblockButton) {
        this.a = root;
        this.b = bottomContainer;
        this.c = homeButton;
        this.d = minutesButton;
        this.e = progressBar;
        this.f = unblockButton;
        this.g = textView2;
    }
}
