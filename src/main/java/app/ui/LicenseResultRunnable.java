/*
 * Applies a licence check result to LicenseDialogFragment. When showError is true, it dismisses
 * the dialog. Otherwise it hides the progress indicator and relabels the try-again button.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.zenromex.camerablock.R;

import databinding.LicenseDialogBinding;

import kotlin.jvm.internal.Intrinsics;

public final class LicenseResultRunnable implements Runnable {
    public final boolean showError;
    public final LicenseDialogFragment dialog;

    public LicenseResultRunnable(boolean showError, LicenseDialogFragment dialog) {
        this.showError = showError;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        LicenseDialogFragment dialog = this.dialog;

        Intrinsics.checkNotNullParameter(dialog, "this$0");

        if (showError) {
            dialog.dismiss();
        }
        else {
            // binding must be non-null here, or checkNotNull throws; onLicenseChecked only runs
            // this once it has checked binding.
            LicenseDialogBinding binding = dialog.binding; Intrinsics.checkNotNull(binding);
            ProgressBar checkingActivityIndicator = (ProgressBar) binding.checkingActivityIndicator; Intrinsics.checkNotNullExpressionValue(checkingActivityIndicator, "bind.checkingActivityIndicator");
            checkingActivityIndicator.setVisibility(View.GONE);
            // binding is read again from the fragment rather than reusing the local copy.
            binding = dialog.binding; Intrinsics.checkNotNull(binding);
            ((Button) binding.tryAgain).setText(dialog.q(R.string.licenseFailedTryAgain));
        }
    }
}
