/*
 * Holds the overlay screen's views as final fields set once in the constructor, so callers reach
 * each view without a lookup.
 */
package databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of R.layout.activity_overlay; the unblock button is the one OverlayActivity gives
 * action 2.
 */
public final class ActivityOverlayBinding {
    public final ConstraintLayout root;
    public final LinearLayout bottomContainer;
    public final Button homeButton;
    public final Button minutesButton;
    public final ProgressBar progressBar;
    public final Button unblockButton;
    public final TextView textView2;

    /**
     * Parameter order differs from field order: textView2 comes before unblockButton, and since a
     * Button is also a TextView, passing them swapped still compiles and binds the wrong views.
     */
    public ActivityOverlayBinding(ConstraintLayout root, LinearLayout bottomContainer, Button homeButton, Button minutesButton,
                ProgressBar progressBar, TextView textView2, Button unblockButton) {
        this.root = root;
        this.bottomContainer = bottomContainer;
        this.homeButton = homeButton;
        this.minutesButton = minutesButton;
        this.progressBar = progressBar;
        this.unblockButton = unblockButton;
        this.textView2 = textView2;
    }
}
