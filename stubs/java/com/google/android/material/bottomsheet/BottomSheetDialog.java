// Stands in for com.google.android.material.bottomsheet.BottomSheetDialog.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/** A Dialog docked to the bottom edge at full width. */
public class BottomSheetDialog extends Dialog {

    /** Made by ensureContainerAndBehavior(). */
    public BottomSheetBehavior behavior;

    public BottomSheetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BottomSheetBehavior getBehavior() {
        ensureContainerAndBehavior();
        return behavior;
    }

    public void ensureContainerAndBehavior() {
        if (behavior == null) {
            behavior = new BottomSheetBehavior();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After the decor is made, which resets a floating window to wrap_content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
