/*
 * Bottom-sheet licence dialog. onCreateView inflates modal_dialog and gathers its views into a
 * LicenseDialogBinding. It then expands the sheet, attaches a LicenseDialogClickListener with a
 * distinct code to each of four views, and takes the shared DeviceIdentityClient. When a check
 * finishes, onLicenseChecked hands the stored "isLastId" flag to LicenseResultRunnable on the main
 * thread. onDestroyView releases the client and clears binding, and the posted work checks binding
 * so that it skips a destroyed view.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenromex.camerablock.App;
import com.zenromex.camerablock.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import databinding.LicenseDialogBinding;
import kotlin.jvm.internal.Intrinsics;
import permissions.DeviceIdentityClient;

/**
 * License dialog. binding holds every view of modal_dialog from onCreateView until onDestroyView
 * sets it back to null; code touching the views must run inside that window.
 */
public final class LicenseDialogFragment extends BottomSheetDialogFragment {
    public LicenseDialogBinding binding;
    /**
     * Holds the process-wide DeviceIdentityClient.instance rather than a client of its own;
     * onDestroyView calls release on that shared object.
     */
    public DeviceIdentityClient licenseManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme id of 0 keeps the default theme for the style.
        setStyle(STYLE_NORMAL, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.modal_dialog, container, false);

        // look up every view of the layout, failing on the first one that is missing
        ConstraintLayout buttonsContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.buttonsContainer);
        if (buttonsContainer == null) throw missingView(view, R.id.buttonsContainer);
        ProgressBar indicator = (ProgressBar) ViewBindings.findChildViewById(view, R.id.checkingActivityIndicator);
        if (indicator == null) throw missingView(view, R.id.checkingActivityIndicator);
        ImageView closeView = (ImageView) ViewBindings.findChildViewById(view, R.id.closeImage);
        if (closeView == null) throw missingView(view, R.id.closeImage);
        Button downloadView = (Button) ViewBindings.findChildViewById(view, R.id.downloadButton);
        if (downloadView == null) throw missingView(view, R.id.downloadButton);
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.image);
        if (imageView == null) throw missingView(view, R.id.image);
        ConstraintLayout mainLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.mainLayout);
        if (mainLayout == null) throw missingView(view, R.id.mainLayout);
        LinearLayout rateUsContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.rateUsContainer);
        if (rateUsContainer == null) throw missingView(view, R.id.rateUsContainer);
        TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle);
        if (subtitleView == null) throw missingView(view, R.id.subtitle);
        TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.title);
        if (titleView == null) throw missingView(view, R.id.title);
        Button tryAgainView = (Button) ViewBindings.findChildViewById(view, R.id.tryAgain);
        if (tryAgainView == null) throw missingView(view, R.id.tryAgain);
        TextView tutorialView = (TextView) ViewBindings.findChildViewById(view, R.id.tutorial);
        if (tutorialView == null) throw missingView(view, R.id.tutorial);

        LicenseDialogBinding bind = new LicenseDialogBinding(0);
        // The layout's root must be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        bind.root = (ConstraintLayout) view;
        bind.buttonsContainer = buttonsContainer;
        bind.checkingActivityIndicator = indicator;
        bind.closeImage = closeView;
        bind.downloadButton = downloadView;
        bind.image = imageView;
        bind.mainLayout = mainLayout;
        bind.rateUsContainer = rateUsContainer;
        bind.subtitle = subtitleView;
        bind.title = titleView;
        bind.tryAgain = tryAgainView;
        bind.tutorial = tutorialView;
        // Assigned before any listener is attached, because each access below runs checkNotNull on
        // binding and would throw while it is still null.
        binding = bind;
        Dialog dialog = getDialog();
        // getDialog may return null or a plain Dialog, and in either case expanding is skipped.
        BottomSheetDialog bottomSheet = dialog instanceof BottomSheetDialog ? (BottomSheetDialog)dialog : null;
        if (bottomSheet != null) {
            // The behavior is built on demand if the sheet has not made it yet; STATE_EXPANDED
            // then opens the sheet at full height instead of its collapsed peek height.
            if (bottomSheet.behavior == null) bottomSheet.ensureContainerAndBehavior();
            BottomSheetBehavior behavior = bottomSheet.getBehavior();
            if (behavior != null) behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        Intrinsics.checkNotNull(binding); ImageView closeImage = (ImageView) binding.closeImage;
        // Codes 0 to 3 let the single LicenseDialogClickListener class tell the close image,
        // download, try-again and tutorial views apart.
        closeImage.setOnClickListener(new LicenseDialogClickListener(this, 0));

        Intrinsics.checkNotNull(binding); Button downloadButton = (Button) binding.downloadButton;
        downloadButton.setOnClickListener(new LicenseDialogClickListener(this, 1));

        Intrinsics.checkNotNull(binding); Button tryAgain = (Button) binding.tryAgain;
        tryAgain.setOnClickListener(new LicenseDialogClickListener(this, 2));

        Intrinsics.checkNotNull(binding); TextView tutorialTextView = (TextView) binding.tutorial;
        tutorialTextView.setOnClickListener(new LicenseDialogClickListener(this, 3));

        String lt = q(R.string.licenseHowToResolve);
        SpannableString content = new SpannableString(lt);
        // The span covers the whole string, from 0 to its length, so all of the tutorial text is
        // underlined.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        Intrinsics.checkNotNull(binding); TextView tutorial = (TextView) binding.tutorial;
        tutorial.setText(content);

        Context context = K();
        DeviceIdentityClient client;
        // The client is created on first use from the context returned by K() and reused
        // afterwards by every later dialog.
        if (DeviceIdentityClient.instance == null) DeviceIdentityClient.instance = new DeviceIdentityClient(context);
        client = DeviceIdentityClient.instance; Intrinsics.checkNotNull(client);
        licenseManager = client;

        Intrinsics.checkNotNull(binding); ConstraintLayout root = (ConstraintLayout) binding.root; Intrinsics.checkNotNullExpressionValue(root, "bind.root");
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        DeviceIdentityClient manager = licenseManager;
        // licenseManager is still null if onCreateView threw before reaching the client, so the
        // check avoids calling release on null.
        if (manager != null) manager.release();
        // Cleared last, so listeners and posted runnables that test binding stop touching views
        // once they are gone.
        binding = null;
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(v, "view");
        Dialog dialog = getDialog();
        // Only taps outside the sheet are ignored; the back button can still cancel the dialog.
        if (dialog != null) dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Called with the answer of a check started by "try again", possibly off the main thread. On
     * the main thread, and only while the view exists, a valid licence ("isLastId") closes the
     * sheet; otherwise "try again" comes back.
     */
    public final void onLicenseChecked() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // binding is tested when the posted work runs, not when it is posted, so a view
            // destroyed in between is skipped.
            if (binding != null) {
                new LicenseResultRunnable(App.prefs.getBoolean("isLastId", false), this).run();
            }
        });
    }

    public static String buildReferrerQuery(LicenseDialogFragment dialog) {
        String utm = "utm_source=license";
        // Uri.encode escapes '=', so this returns "&referrer=utm_source%3Dlicense"; the leading
        // '&' is there so it can be appended to an existing query string.
        return "&referrer=" + Uri.encode(utm);
    }

    public static final int DEFAULT_STATE = 0;

    private static NullPointerException missingView(View view, int id) {
        // Returned rather than thrown so that the callers can write "throw missingView(...)";
        // getResourceName puts the full "package:id/name" of the missing view in the message.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
