/*
 * Cancel listener that does nothing, for dialogs whose cancellation needs no follow-up.
 */
package permissions;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // no callback needed
    }
}
