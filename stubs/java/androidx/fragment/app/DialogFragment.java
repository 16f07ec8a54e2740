// Stands in for androidx.fragment.app.DialogFragment: the fragment's view shown in a Dialog.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The dialog (mDialog) is made before the view, which is inflated in its context and set as its
 * content; it shows while the fragment is started. Closing the dialog removes the fragment.
 */
public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {

    public static final int STYLE_NORMAL = 0;

    private Dialog mDialog;
    private boolean cancelable = true;
    private boolean viewDestroyed;
    private boolean dismissed;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
    }

    /** Only STYLE_NORMAL with the default theme (0) is used, which a new fragment has already. */
    public void setStyle(int style, int theme) {
    }

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        // Adds the fragment at once, unlike DialogFragment.show, which commits a transaction that
        // runs later.
        manager.add(this, 0, tag);
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        viewDestroyed = true;
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (isAdded()) {
            // Allows state loss, so a dismiss after the state is saved never throws, as
            // DialogFragment.dismiss does.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        mDialog = onCreateDialog(savedInstanceState);
        mDialog.setCancelable(cancelable);
        mDialog.setOnDismissListener(this);
        viewDestroyed = false;
        return mDialog.getLayoutInflater();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            mDialog.setContentView(view);
        }
        mDialog.setOwnerActivity(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDialog != null) {
            mDialog.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null) {
            viewDestroyed = true;
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!viewDestroyed) {
            dismiss();
        }
    }
}
