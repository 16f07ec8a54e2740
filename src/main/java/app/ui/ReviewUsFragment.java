/*
 * Shows a bottom-sheet dialog asking the user to rate the app. onCreateView inflates the layout,
 * looks up every required child view, builds the binding and throws if any view is missing. It
 * then expands the sheet, wires three click listeners, increments a persisted show counter and
 * picks an illustration from that counter. updateStageUi switches the sheet to a thank-you state
 * when thanksShown is set, and onResume reapplies that state.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.TypedValue;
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

import databinding.ModalReviewusBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewUsFragment extends BottomSheetDialogFragment {
    public static final int VERSION = 0;
    /**
     * Number of times the dialog has been created. onCreateView reads it from preferences, adds
     * one and writes it back, and the value also selects the illustration.
     */
    public int reviewDialogsShown;
    /**
     * When true, each onResume puts the sheet into its thank-you layout.
     */
    public boolean thanksShown;
    public ModalReviewusBinding binding;
    public int state = 1;
    /**
     * Application-wide preferences captured at construction; the show counter, the timestamp and
     * the cleared rating keys all live here.
     */
    public final SharedPreferences preferences;

    public ReviewUsFragment() {
        // App.prefs must already be set when the fragment is constructed, because a null value
        // fails the check below and construction throws.
        SharedPreferences sharedPref = App.prefs;
        Intrinsics.checkNotNullExpressionValue(sharedPref, "sharedPref");
        this.preferences = sharedPref;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onCreateView always builds the rating layout afresh, so reapplying the stage here
        // restores the thank-you state after the view is recreated.
        updateStageUi(this.thanksShown);
    }

    /**
     * Does nothing when thanks is false, so it never switches the sheet back from the thank-you
     * layout to the rating layout.
     */
    public final void updateStageUi(boolean thanks) {
        // After thanks, the rating controls are hidden and the title and main button show
        // thank-you and continue text instead. GONE views take no space.
        if (thanks) {
            ModalReviewusBinding bind = this.binding;
            // Throws if called while no view exists, for example after onDestroyView has cleared
            // the binding.
            Intrinsics.checkNotNull(bind);
            View target = bind.subtitle;
            Intrinsics.checkNotNullExpressionValue(target, "bind.subtitle");
            target.setVisibility(View.GONE);
            target = bind.starsContainer;
            Intrinsics.checkNotNullExpressionValue(target, "bind.starsContainer");
            target.setVisibility(View.GONE);
            target = bind.noThanksButton;
            Intrinsics.checkNotNullExpressionValue(target, "bind.noThanksButton");
            target.setVisibility(View.GONE);
            target = bind.author;
            Intrinsics.checkNotNullExpressionValue(target, "bind.author");
            target.setVisibility(View.GONE);
            String localized = this.q(R.string.ratingThankYouForSupport);
            bind.title.setText(localized);
            localized = this.q(R.string.welcomeContinue);
            bind.rateButton.setText(localized);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // getDialog can return null, so the call is guarded. When a dialog exists, touches outside
        // the sheet no longer dismiss it.
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme, and STYLE_NORMAL keeps the standard frame.
        this.setStyle(STYLE_NORMAL, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Inflates without attaching to container; the root is returned at the end and attached by
        // the fragment.
        View view = inflater.inflate(R.layout.modal_reviewus, container, false);
        // missingId always holds the ID currently being looked up, so when a lookup fails, the
        // exception at the end names exactly that view.
        int missingId = R.id.author;
        TextView author = (TextView) ViewBindings.findChildViewById(view, R.id.author);
        // Each lookup runs only if every earlier one succeeded, and the first null falls through
        // to the exception with missingId still set.
        if (author != null) {
            missingId = R.id.buttonsContainer;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.buttonsContainer);
            if (constraintLayout != null) {
                missingId = R.id.closeImage;
                ImageView closeImage = (ImageView) ViewBindings.findChildViewById(view, R.id.closeImage);
                if (closeImage != null) {
                    missingId = R.id.image;
                    ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.image);
                    if (image != null) {
                        missingId = R.id.mainLayout;
                        // Reuses constraintLayout, so mainLayout and buttonsContainer only have to
                        // exist and neither is passed to the binding.
                        constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.mainLayout);
                        if (constraintLayout != null) {
                            missingId = R.id.noThanksButton;
                            Button noThanksButton = (Button) ViewBindings.findChildViewById(view, R.id.noThanksButton);
                            if (noThanksButton != null) {
                                missingId = R.id.rateButton;
                                Button rateButton = (Button) ViewBindings.findChildViewById(view, R.id.rateButton);
                                if (rateButton != null) {
                                    missingId = R.id.rateUsContainer;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.rateUsContainer);
                                    if (linearLayout != null) {
                                        missingId = R.id.sendingActivityIndicator;
                                        // The progress bar only has to be present; it is not
                                        // passed to the binding.
                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.sendingActivityIndicator);
                                        if (progressBar != null) {
                                            missingId = R.id.starsContainer;
                                            // Reassigns linearLayout, so the binding receives
                                            // starsContainer; rateUsContainer is only checked for
                                            // presence.
                                            linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.starsContainer);
                                            if (linearLayout != null) {
                                                missingId = R.id.subtitle;
                                                TextView subtitle = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle);
                                                if (subtitle != null) {
                                                    missingId = R.id.title;
                                                    TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                                                    if (title != null) {
                                                        // The binding lives only until onDestroyView() clears it. Code
                                                        // reaching it after the view is destroyed meets
                                                        // null.
                                                        this.binding = new ModalReviewusBinding((ConstraintLayout) view, author, closeImage, image, noThanksButton, rateButton, linearLayout, subtitle, title);
                                                        BaseBundle arguments = this.getArguments();
                                                        if (arguments != null) {
                                                            String source = arguments.getString("source", "");
                                                            Intrinsics.checkNotNullExpressionValue(source, "it.getString(\"source\", \"\")");
                                                        }

                                                        // Only a BottomSheetDialog exposes a sheet behavior.
                                                        // Any other dialog, or no dialog at all, skips the
                                                        // expansion step.
                                                        Dialog stateObserver = this.getDialog();
                                                        BottomSheetDialog sheetDialog;
                                                        if (stateObserver instanceof BottomSheetDialog) {
                                                            sheetDialog = (BottomSheetDialog) stateObserver;
                                                        } else {
                                                            sheetDialog = null;
                                                        }

                                                        if (sheetDialog != null) {
                                                            // The behavior is checked again after
                                                            // ensureContainerAndBehavior(), since it may still
                                                            // be null.
                                                            if (sheetDialog.behavior == null) {
                                                                sheetDialog.ensureContainerAndBehavior();
                                                            }

                                                            BottomSheetBehavior sheetBehavior = sheetDialog.getBehavior();
                                                            if (sheetBehavior != null) {
                                                                // Expanded, so
                                                                // the sheet opens fully.
                                                                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                                            }
                                                        }

                                                        ModalReviewusBinding bind = this.binding;
                                                        Intrinsics.checkNotNull(bind);
                                                        // Each control gets the same listener class with its
                                                        // own int: 0 for the close icon, 1 for no thanks and
                                                        // 2 for rate.
                                                        bind.closeImage.setOnClickListener(new RateAppClickListener(this, 0));
                                                        bind.noThanksButton.setOnClickListener(new RateAppClickListener(this, 1));
                                                        bind.rateButton.setOnClickListener(new RateAppClickListener(this, 2));
                                                        // On the very first show, the read returns the
                                                        // default 0, so 1 is stored and used.
                                                        this.reviewDialogsShown = this.preferences.getInt("numberOfReviewDialogsShown", 0) + 1;
                                                        SharedPreferences.Editor edit = this.preferences.edit();
                                                        edit.putInt("numberOfReviewDialogsShown", this.reviewDialogsShown);
                                                        edit.putLong("ratingDialogLastTimeShown", System.currentTimeMillis());
                                                        // Removing these keys means each showing starts
                                                        // without a stored never-show choice or an earlier
                                                        // rating.
                                                        edit.remove("ratingDialogNeverShow");
                                                        edit.remove("ratingValue");
                                                        // apply() writes in the background, so view creation
                                                        // does not wait on storage.
                                                        edit.apply();
                                                        // The illustration rotates with each time the dialog is shown
                                                        switch (this.reviewDialogsShown % 3) {
                                                            // Counts 1, 4, 7 and so on land here. A count of 2
                                                            // goes to case 2, and 3 goes to the default branch
                                                            // because 3 % 3 is 0.
                                                            case 1:
                                                                bind.image.setImageResource(R.drawable.ic_review1);
                                                                bind.author.setText(this.q(R.string.ratingOneAuthor));
                                                                break;
                                                            case 2: {
                                                                bind.image.setImageResource(R.drawable.ic_review5);
                                                                bind.author.setText(this.q(R.string.ratingOneAuthor));
                                                                Context context = this.getContext();
                                                                // For example, 20 dp at
                                                                // density 2.0 gives 40 px, and the cast truncates
                                                                // any fraction.
                                                                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F, context.getResources().getDisplayMetrics());
                                                                bind.image.setPadding(padding, padding, padding, padding);
                                                                break;
                                                            }
                                                            default: {
                                                                // Counts that are multiples of 3 land here, and the
                                                                // author text is left as inflated.
                                                                bind.image.setImageResource(R.drawable.ic_review6);
                                                                Context context = this.getContext();
                                                                // Uses 12 dp instead of case 2's 20 dp, so at
                                                                // density 3.0 this gives 36 px.
                                                                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, context.getResources().getDisplayMetrics());
                                                                bind.image.setPadding(padding, padding, padding, padding);
                                                            }
                                                        }

                                                        ConstraintLayout root = bind.root;
                                                        Intrinsics.checkNotNullExpressionValue(root, "bind.root");
                                                        return root;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. The message carries the full resource name of
        // missingId in package:type/entry form.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the views once they are destroyed. onResume() and the click setup expect a non-null
        // binding while the view exists.
        this.binding = null;
    }

}
