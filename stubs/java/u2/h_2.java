// Stands in for com.google.android.material.bottomsheet.BottomSheetDialogFragment (package renamed to u2).
package u2;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class h_2 extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new g_2(requireContext());
    }
}
