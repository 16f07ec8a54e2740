// Stands in for com.google.android.material.bottomsheet.BottomSheetBehavior.
package com.google.android.material.bottomsheet;

/** Keeps the sheet state (4 collapsed, 3 expanded); the stand-in sheet always shows all its content. */
public class BottomSheetBehavior {

    private int state = 4;

    /** setState. */
    public void B(int state) {
        this.state = state;
    }
}
