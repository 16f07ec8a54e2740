// Stands in for com.google.android.material.dialog.MaterialAlertDialogBuilder.
package com.google.android.material.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

/** An android.app.AlertDialog.Builder; what the code writes into P is applied by create(). */
public class MaterialAlertDialogBuilder extends AlertDialog.Builder {

    /** The builder's AlertParams, filled directly by the callers. */
    public final AlertController.AlertParams P = new AlertController.AlertParams();

    /** themeResId 0 means the default alert dialog theme. */
    public MaterialAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Applies what the callers wrote into P, then builds the dialog. */
    @Override
    public AlertDialog create() {
        // Only these P fields are read here; other AlertParams fields a caller sets have no effect
        // on the dialog.
        if (P.mNeutralButtonText != null) {
            setNeutralButton(P.mNeutralButtonText, P.mNeutralButtonListener);
        }
        if (P.mOnCancelListener != null) {
            setOnCancelListener(P.mOnCancelListener);
        }
        if (P.mOnDismissListener != null) {
            setOnDismissListener(P.mOnDismissListener);
        }
        if (P.mItems != null) {
            if (P.mIsSingleChoice) {
                setSingleChoiceItems(P.mItems, P.mCheckedItem, P.mOnClickListener);
            } else {
                setItems(P.mItems, P.mOnClickListener);
            }
        }
        if (P.mView != null) {
            setView(P.mView);
        } else if (P.mViewLayoutResId != 0) {
            super.setView(P.mViewLayoutResId);
        }
        // Returns a framework android.app.AlertDialog, unlike Material's builder, which returns an
        // AppCompat AlertDialog.
        return super.create();
    }

    @Override
    public MaterialAlertDialogBuilder setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    /** setIcon. */
    public MaterialAlertDialogBuilder f(int iconId) {
        setIcon(iconId);
        return this;
    }

    /** setMessage. */
    public MaterialAlertDialogBuilder g(CharSequence message) {
        setMessage(message);
        return this;
    }

    /** setNegativeButton. */
    public MaterialAlertDialogBuilder h(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    /** setPositiveButton. */
    public MaterialAlertDialogBuilder i(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    /** setTitle. */
    public MaterialAlertDialogBuilder j(CharSequence title) {
        setTitle(title);
        return this;
    }

    /** Kept in P until create(). */
    @Override
    public MaterialAlertDialogBuilder setView(int layoutResId) {
        P.mView = null;
        P.mViewLayoutResId = layoutResId;
        return this;
    }
}
