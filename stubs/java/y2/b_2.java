// Stands in for com.google.android.material.dialog.MaterialAlertDialogBuilder (package renamed to y2).
package y2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.d_2;

/** An android.app.AlertDialog.Builder; what the code writes into b is applied by a(). */
public class b_2 extends AlertDialog.Builder {

    /** The builder's AlertParams, filled directly by the callers. */
    public final d_2 b = new d_2();

    /** themeResId 0 means the default alert dialog theme. */
    public b_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** create. */
    public AlertDialog a() {
        if (b.l != null) {
            setNeutralButton(b.l, b.m);
        }
        if (b.o != null) {
            setOnCancelListener(b.o);
        }
        if (b.p != null) {
            setOnDismissListener(b.p);
        }
        if (b.r != null) {
            if (b.w) {
                setSingleChoiceItems(b.r, b.x, b.t);
            } else {
                setItems(b.r, b.t);
            }
        }
        if (b.v != null) {
            setView(b.v);
        } else if (b.u != 0) {
            setView(b.u);
        }
        return create();
    }

    /** setCancelable(true). */
    public b_2 e() {
        setCancelable(true);
        return this;
    }

    /** setIcon. */
    public b_2 f(int iconId) {
        setIcon(iconId);
        return this;
    }

    /** setMessage. */
    public b_2 g(CharSequence message) {
        setMessage(message);
        return this;
    }

    /** setNegativeButton. */
    public b_2 h(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    /** setPositiveButton. */
    public b_2 i(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    /** setTitle. */
    public b_2 j(CharSequence title) {
        setTitle(title);
        return this;
    }

    /** setView(layoutResId). */
    public b_2 k(int layoutResId) {
        b.v = null;
        b.u = layoutResId;
        return this;
    }
}
