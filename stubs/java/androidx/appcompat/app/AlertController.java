// Stands in for androidx.appcompat.app.AlertController.AlertParams (the P of MaterialAlertDialogBuilder, written directly).
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.view.View;

public class AlertController {

    /**
     * Public fields only and no constructor, unlike the real AlertParams, which takes a Context.
     */
    public static class AlertParams {

        /** Neutral button text and listener. */
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
        /** List items and their click listener; single-choice when mIsSingleChoice is set, with mCheckedItem checked. */
        public CharSequence[] mItems;
        public DialogInterface.OnClickListener mOnClickListener;
        /** Content layout id, used when mView (the content view) is null. */
        public int mViewLayoutResId;
        public View mView;
        public boolean mIsSingleChoice;
        public int mCheckedItem = -1;
    }
}
