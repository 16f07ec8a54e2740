// Stands in for com.google.android.material.bottomsheet.BottomSheetDialog (package renamed to u2).
package u2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** A Dialog docked to the bottom edge at full width. */
public class g_2 extends Dialog {

    /** behavior, made by j(). */
    public BottomSheetBehavior e;

    public g_2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** ensureContainerAndBehavior. */
    public void j() {
        if (e == null) {
            e = new BottomSheetBehavior();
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
