/*
 * Groups the licence sheet's views as public, non-final fields; the constructor sets none of them,
 * so each is null until assigned.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of R.layout.modal_dialog. LicenseDialogFragment fills the fields after construction.
 */
public final class LicenseDialogBinding {
    /**
     * Code that reads any field must run after that field has been assigned, or it gets null.
     */
    public ConstraintLayout root;
    public ConstraintLayout buttonsContainer;
    public ProgressBar checkingActivityIndicator;
    public ImageView closeImage;
    public Button downloadButton;
    public ImageView image;
    public ConstraintLayout mainLayout;
    public LinearLayout rateUsContainer;
    public TextView subtitle;
    public TextView title;
    public Button tryAgain;
    public TextView tutorial;

    /** The argument is not used; 0 is passed. */
    public LicenseDialogBinding(int unused) {
    }
}
