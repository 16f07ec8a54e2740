/*
 * Full-screen activity that sits over other apps while overlay blocking is on. It inflates its
 * layout, binds six child views by hand into ActivityOverlayBinding, and sets
 * "isOverlayBlockingActiveAndRunning" in the shared "blockCamera" preferences; onDestroy removes
 * that flag again. Its three buttons get OverlayClickListener with indices 0 to 2, and an
 * ActivityActionRunnable with code 11 is posted to the root view. onDestroy also closes any stored
 * cameraDevice. clearOverlayActiveFlag removes a separate camera-running key, which
 * ServiceLockCamera also clears when it starts.
 */
package com.zenromex.camerablock;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.ActivityActionRunnable;
import androidx.appcompat.app.AppCompatActivity;
import databinding.ActivityOverlayBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.ui.OverlayClickListener;

public final class OverlayActivity extends AppCompatActivity {
    /**
     * Null until onCreate has found every required view; the click listeners reach the buttons
     * through it.
     */
    public ActivityOverlayBinding binding;
    public CameraManager cameraManager;
    public SharedPreferences prefs;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Not assigned in this class; onDestroy closes whatever device has been stored here and resets
     * the field to null.
     */
    public CameraDevice cameraDevice;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This content is replaced below by the separately inflated root that the binding refers
        // to, so listeners and the posted action work on that second copy.
        setContentView(R.layout.activity_overlay);

        // Inflate the layout and bind its views, failing on the first missing one
        View view = getLayoutInflater().inflate(R.layout.activity_overlay, null, false);
        // missingId is set to the view about to be looked up, before each lookup. When a lookup
        // returns null it names that view: if homeButton is absent, it stays R.id.homeButton and
        // the exception message carries that resource name.
        int missingId = R.id.bottomContainer;
        LinearLayout bottomContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.bottomContainer);
        if (bottomContainer != null) {
            missingId = R.id.homeButton;
            Button homeButton = (Button) ViewBindings.findChildViewById(view, R.id.homeButton);
            if (homeButton != null) {
                missingId = R.id.minutesButton;
                Button minutesShortcutButton = (Button) ViewBindings.findChildViewById(view, R.id.minutesButton);
                if (minutesShortcutButton != null) {
                    missingId = R.id.progressBar;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                    if (progressBar != null) {
                        missingId = R.id.textView2;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView2);
                        if (textView != null) {
                            missingId = R.id.unblockButton;
                            Button unblockButton = (Button) ViewBindings.findChildViewById(view, R.id.unblockButton);
                            if (unblockButton != null) {
                                // Casts the layout root to ConstraintLayout; a different root type
                                // would throw ClassCastException here.
                                binding = new ActivityOverlayBinding((ConstraintLayout) view, bottomContainer, homeButton,
                                        minutesShortcutButton, progressBar, textView, unblockButton);
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup above skips the constructor and leaves binding null.
        if (binding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ConstraintLayout root = (ConstraintLayout) view;
        setContentView(root);

        prefs = getSharedPreferences("blockCamera", Context.MODE_PRIVATE);
        if (prefs != null) {
            // Written with apply, so it is saved asynchronously; the service removes this key with
            // commit when it starts in overlay mode.
            prefs.edit().putBoolean("isOverlayBlockingActiveAndRunning", true).apply();
        }

        WindowManager.LayoutParams windowManagerParams = getWindow().getAttributes();
        windowManagerParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowManagerParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowManagerParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(windowManagerParams);

        // Puts the window in the overlay layer so it can cover other apps, which on Android needs
        // the draw-over-other-apps permission.
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);

        // Button click listeners
        binding.homeButton.setOnClickListener(new OverlayClickListener(this, 0));

        binding.minutesButton.setOnClickListener(new OverlayClickListener(this, 1));

        binding.unblockButton.setOnClickListener(new OverlayClickListener(this, 2));

        Button minutesButton = binding.minutesButton;

        // SharedPreferences retrieve
        String minutesButtonText = getString(R.string.minutesShortcutNumber, prefs != null ? Integer.valueOf(prefs.getInt("autoblockPeriod", 5)) : null);
        // The label is formatted with autoblockPeriod, which defaults to 5 when unset; a stored 10
        // fills the string's placeholder with 10.
        minutesButton.setText(minutesButtonText);

        // post delays the action until the root is attached and the UI thread reaches it.
        root.post(new ActivityActionRunnable(11, this));
    }

    // Back is ignored while the overlay is shown
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onDestroy() {
        // Removing the flag before teardown means later readers no longer see the overlay as
        // running once the activity is gone.
        SharedPreferences mainPrefs = prefs;
        SharedPreferences.Editor remove = mainPrefs != null ? mainPrefs.edit() : null;
        if (remove != null) {
            remove.remove("isOverlayBlockingActiveAndRunning").apply();
        }
        if (cameraDevice != null) {
            cameraDevice.close();
        }
        cameraDevice = null;
        super.onDestroy();
    }

    /**
     * Removes a different key from the one onDestroy removes, so the overlay's running flag stays
     * set.
     */
    public final void clearOverlayActiveFlag() {
        SharedPreferences mainPrefs = prefs;
        SharedPreferences.Editor remove = mainPrefs != null ? mainPrefs.edit() : null;
        if (remove != null) {
            remove.remove("isOverlayBlockingActiveAndCameraIsRunning").apply();
        }
    }
}
