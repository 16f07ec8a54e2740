// Stands in for com.google.android.material.bottomsheet.BottomSheetBehavior.
package com.google.android.material.bottomsheet;

/** Keeps the sheet state; the stand-in sheet always shows all its content. */
public class BottomSheetBehavior {

    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;

    private int state = STATE_COLLAPSED;

    public void setState(int state) {
        // Stored only; no sheet moves.
        this.state = state;
    }
}
