// Stands in for androidx.appcompat.app.AlertController.AlertParams (the P of y2.b_2, written directly).
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.view.View;

public class d_2 {

    /** Neutral button text and listener. */
    public CharSequence l;
    public DialogInterface.OnClickListener m;
    public DialogInterface.OnCancelListener o;
    public DialogInterface.OnDismissListener p;
    /** List items and their click listener; single-choice when w is set, with x checked. */
    public CharSequence[] r;
    public DialogInterface.OnClickListener t;
    /** Content layout id, used when v (the content view) is null. */
    public int u;
    public View v;
    public boolean w;
    public int x = -1;
}
