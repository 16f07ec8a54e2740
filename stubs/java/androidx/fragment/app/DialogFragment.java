// Stands in for androidx.fragment.app.DialogFragment: the fragment's view shown in a Dialog.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The dialog (e0) is made before the view, which is inflated in its context and set as its
 * content; it shows while the fragment is started. Closing the dialog removes the fragment.
 */
public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {

    /** mDialog. */
    public Dialog e0;
    private boolean cancelable = true;
    private boolean viewDestroyed;
    private boolean dismissed;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (e0 != null) {
            e0.setCancelable(cancelable);
        }
    }

    /** setCancelable. */
    public void T(boolean cancelable) {
        setCancelable(cancelable);
    }

    /** setStyle(STYLE_NORMAL, 0): the normal style and default theme, which a new one has already. */
    public void U() {
    }

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        manager.add(this, 0, tag);
    }

    /** show. */
    public void W(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        viewDestroyed = true;
        if (e0 != null) {
            e0.dismiss();
        }
        if (isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** dismiss. */
    public void X() {
        dismiss();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        e0 = onCreateDialog(savedInstanceState);
        e0.setCancelable(cancelable);
        e0.setOnDismissListener(this);
        viewDestroyed = false;
        return e0.getLayoutInflater();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            e0.setContentView(view);
        }
        e0.setOwnerActivity(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (e0 != null) {
            e0.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (e0 != null) {
            e0.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (e0 != null) {
            viewDestroyed = true;
            e0.dismiss();
            e0 = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!viewDestroyed) {
            dismiss();
        }
    }
}
