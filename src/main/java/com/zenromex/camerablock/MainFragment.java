/*
 * Shows the camera-blocking status screen and keeps it in step with stored preferences and system
 * permissions. onCreateView inflates the layout, reads its flags from the "blockCamera"
 * preferences and wires the unlock controls, then calls updateBlockingUi. That method picks the
 * locked or unlocked look from a different source for each blockingMode. In mode 1 the screen
 * instead shows the per-app permission view: an app list, a detection switch and a Lottie
 * animation, and onResume reloads the list on a worker thread and hands it back on the main
 * thread. onResume and onStart also recheck permissions each time the screen returns, because the
 * view can go stale while the app is in the background.
 */
package com.zenromex.camerablock;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.ui.MainListItemClickListener;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieAnimationView.UserActionTaken;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import app.ui.AppListConsumer;
import app.ui.AppListSupplier;
import app.ui.AppRowViewBinder;
import app.ui.CameraPermissionScanner;
import app.ui.DetectionSwitchListener;
import app.ui.MainFragmentClickListener;
import app.ui.MainFragmentHolder;
import app.ui.PermissionHelper;
import app.ui.ReviewUsFragment;

import androidx.core.content.ContextCompat;

/**
 * Fields are public, and helper objects such as the click listeners, the row binder and the list
 * supplier and consumer are built with a reference to this fragment.
 */
public class MainFragment extends Fragment {
    public SharedPreferences prefs;
    public View rootView;
    /**
     * Selects the branch in updateBlockingUi: 0 uses device-admin state plus a stored flag, 1
     * shows the per-app permission view, 2 uses isCameraLocked, and 3 uses overlay permission plus
     * the isOverlayBlocked flag.
     */
    public int blockingMode = 3;

    public ListView listView;
    public SimpleAdapter adapter;
    /**
     * When appList is null, setupListView loads the rows itself. Otherwise it builds a fresh list
     * from appList followed by systemAppList.
     */
    public List appList;
    public ArrayList systemAppList;
    public static final int DEFAULT_COUNT = 0;
    /**
     * Refreshed on every onResume and read only by the mode-2 branch of updateBlockingUi.
     */
    public Boolean isCameraLocked = false;
    /**
     * Loaded from "isBackgroundDetectionActive" in onCreateView. It controls the switch text, the
     * status line and the gray or colored animation.
     */
    public Boolean isDetectionActive = false;
    public View toolbar;
    public LottieAnimationView lottieAnimationView;
    /**
     * Snapshot of isDetectionActive taken in onStart, in mode 1 only.
     */
    public Boolean previousDetectionActive = false;
    /**
     * Read from "appsWithPermissionNumber" when the view is created. It drives the number, the
     * wording and the colors of the count card.
     */
    public int appsWithPermissionCount = 0;
    public ArrayList pendingApps = new ArrayList();
    /**
     * Dismissed in onDestroy if it was ever set, so it does not outlive the fragment.
     */
    public Dialog dialog;
    /** True from the end of onCreateView until onDestroy(); AppListConsumer drops results outside it. */
    public boolean isViewReady = false;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This fragment-local store is separate from App.prefs, which holds isOverlayBlocked. The
        // code reads both, so neither should be assumed to be the same file.
        prefs = requireActivity().getSharedPreferences("blockCamera",
                Context.MODE_PRIVATE);

        rootView = inflater.inflate(R.layout.activity_main_fragment, container,
                false);

        // The toolbar belongs to the host activity rather than this layout, so it is looked up
        // there and later changed in setUserVisibleHint.
        toolbar = requireActivity().findViewById(R.id.toolbar);
   

        // The mode is set to 3 and written to "blockingMode" on every view creation before
        // anything reads it. Every later mode test in this class therefore sees 3.
        blockingMode = 3;
        prefs.edit().putInt("blockingMode", blockingMode).apply();
        isDetectionActive = prefs.getBoolean("isBackgroundDetectionActive",
                false);
        appsWithPermissionCount = prefs.getInt("appsWithPermissionNumber", 0);

        // listeners
        MainFragmentClickListener clickListener = new MainFragmentClickListener(
                this, 0);

        listView = rootView.findViewById(R.id.mainListView);

        // Permission mode
        if (blockingMode == 1) {
            rootView.findViewById(R.id.permissionLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.systemAndLegacyLayout).setVisibility(View.GONE);
            lottieAnimationView = rootView.findViewById(R.id.lottieAnimation);
            lottieAnimationView.setAnimation(R.raw.lottie_animation);
            // Start playing the animation
            lottieAnimationView.userActionsTaken.add(UserActionTaken.PLAY_OPTION);
            lottieAnimationView.h.k();

            rootView.findViewById(R.id.howToBlockButton).setOnClickListener(
                    new MainFragmentClickListener(this, 1));

            rootView.findViewById(R.id.howToRemovePermissionButton).setOnClickListener(
                    new MainFragmentClickListener(this, 2));

            MaterialSwitch detectionSwitch = rootView.findViewById(R.id.detectionSwitch);
            detectionSwitch.setOnCheckedChangeListener(new DetectionSwitchListener(this));

            // Taps on the container around the switch are handled as well
            rootView.findViewById(R.id.detectionContainer).setOnClickListener(new MainFragmentClickListener(this, 3));

            // For right-to-left layouts, the count title is right-aligned and the switch is
            // stretched to the full row width.
            if(PermissionHelper.isRtl()){
                ((TextView) rootView.findViewById(R.id.numberOfAppsTitle)).setGravity(Gravity.RIGHT);

                // Stretch detectionSwitch to the full width, wrap_content in height
                MaterialSwitch switchView = (MaterialSwitch) rootView.findViewById(R.id.detectionSwitch);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                switchView.setLayoutParams(params);
            }

            // listView must already be assigned above, since setupListView installs the adapter
            // and the item listener on it.
            setupListView();

            // DetectionSwitchListener is already attached at this point, so setChecked notifies it
            // whenever the call actually changes the checked state.
            if (isDetectionActive) {
                ((MaterialSwitch) rootView.findViewById(R.id.detectionSwitch)).setChecked(true);
                (rootView.findViewById(R.id.detectionStatusText)).setVisibility(View.VISIBLE);
            } else {
                ((MaterialSwitch) rootView.findViewById(R.id.detectionSwitch)).setChecked(false);
                (rootView.findViewById(R.id.detectionSwitch)).setVisibility(View.VISIBLE);
                (rootView.findViewById(R.id.detectionStatusText)).setVisibility(View.GONE);
                
                // This object is created only when detection is off. It is added to the animation
                // view below, so a composition that finishes loading later is handled as well as
                // one that is already present.
                MainFragmentHolder compositionListener = new MainFragmentHolder(this);
                // Apply right away if the composition is already loaded
                if (lottieAnimationView.getComposition() != null) {
                    updateLottieAnimation();
                }
                lottieAnimationView.o.add(compositionListener);
            }
            // Sets the switch label to match the isDetectionActive flag loaded above.
            updateDetectionSwitch();
        }

        // Runs for every mode. It depends on rootView, so it must follow the inflate call.
        updateBlockingUi();

        rootView.findViewById(R.id.unlockImageButton).setOnClickListener(clickListener);
        rootView.findViewById(R.id.unlockTextButton).setOnClickListener(clickListener);
        rootView.findViewById(R.id.unlockTextButton2).setOnClickListener(clickListener);

        // Set only after every view lookup above has succeeded, so asynchronous list results never
        // reach a half-built view.
        isViewReady = true;
        return rootView;
    }

    @Override
    public final void onDestroy() {
        // Cleared before super.onDestroy, so list results that arrive during or after teardown are
        // ignored.
        isViewReady = false;
        if (dialog != null) {
                    dialog.dismiss();
                }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // In case a required permission was taken away without the app noticing...
        if(blockingMode == 3 && App.prefs.getBoolean("isOverlayBlocked", false)){
            if(!PermissionHelper.hasPermission(h(), android.Manifest.permission.CAMERA)
                || !Settings.canDrawOverlays(K()) || !PermissionHelper.hasPermission(h(), android.Manifest.permission.POST_NOTIFICATIONS))
       { App.prefs.edit().putBoolean("isOverlayBlocked", false).commit(); }}
        // Recomputed on each resume because the lock state can change while the screen is not
        // visible.
        isCameraLocked = PermissionHelper.isCameraLocked(K());
        updateBlockingUi();
        if (blockingMode == 1) {
            // supplyAsync builds the list on the common pool. The main-thread executor is needed
            // because the consumer touches the adapter and views.
            CompletableFuture.supplyAsync(new AppListSupplier(this))
            .thenAcceptAsync(
                    new AppListConsumer(this),
                    ContextCompat.getMainExecutor(K())  // Runs the consumer on the main thread
            );
        }


        // Runs on every resume, whatever the mode.
        PermissionHelper.runBackgroundTask(K(), "updateSystemBlockingIfChanged");
    }

    @Override
    public final void onStart() {
        super.onStart();

        // AsyncTask.execute(Runnable) queues the scan on AsyncTask's default serial executor, off
        // the main thread.
        AsyncTask.execute(new CameraPermissionScanner(K(), false));

        if (blockingMode == 1) {
            // Remembers the detection state at start and drops the stored lastOpenedApp entry.
            previousDetectionActive = isDetectionActive;
            
            prefs.edit().remove("lastOpenedApp").apply();
        }
        // If the check fails, the service is switched off so its setting cannot claim to be on
        // without the grant.
        if (!PermissionHelper.isGranted(K())) { PermissionHelper.setServiceEnabled(h(), false); }
    }

    @Override
    public final void onStop() {
        if (blockingMode == 1) {
            // A non-empty "new apps" set is discarded when the screen stops, and the adapter is
            // told to redraw its rows. An empty or absent set skips both steps.
            if (prefs.getStringSet("appsWithPermissionListNewOne",
                    new HashSet<>()).size() > 0) {
                prefs.edit().remove("appsWithPermissionListNewOne").apply();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }
        super.onStop();
    }

     @Override
    public final void setUserVisibleHint(boolean visible) {
        // The framework can call this before onCreateView. The rootView null check skips the UI
        // work until the views exist.
        super.setUserVisibleHint(visible);

        // Refresh the toolbar and the UI once the fragment becomes visible
        if (visible && rootView != null) {
            // The toolbar is shared with the activity, so it is reset to this screen's title and
            // icons every time the fragment becomes visible.
            if (toolbar != null) {
                ((View)toolbar.findViewById(R.id.toolbarSettingsIcon)).setVisibility(View.VISIBLE);
                ((View)toolbar.findViewById(R.id.toolbarBackIcon)).setVisibility(View.GONE);
                toolbar.findViewById(R.id.toolbarSecondAppButton).setVisibility(View.GONE);
                ((TextView) toolbar.findViewById(R.id.toolbarText))
                    .setText(getString(R.string.app_name_action_bar));
            }

            updateBlockingUi();
        }
    }

    /**
     * Chooses the lock display for the current mode, then refreshes the counters in all modes. For
     * example, a stored appsWithPermissionNumberNewOne of 2 shows "2" in a visible container, and
     * 0 hides the container.
     */
    public final void updateBlockingUi() {
        if (blockingMode == 3) {
            // Locked only when both conditions hold. Overlay permission with the flag false, or
            // the flag true without the permission, both show unlocked.
            if (!Settings.canDrawOverlays(K()) || !App.prefs.getBoolean("isOverlayBlocked", false)) {
                showUnlockedState();
            } else {
                showLockedState();
            }
        } else if(blockingMode == 2){
            if (isCameraLocked) {
                showLockedState();
            } else {
                showUnlockedState();
            }
        } else if (blockingMode == 1) {
            updateAppCountCard();
        } else if (blockingMode == 0) {
            // Locked only when the stored isCameraLocked flag is true and the admin receiver is
            // still active. A revoked admin shows unlocked even though the flag is still set.
            DevicePolicyManager mDPM = (DevicePolicyManager) h().getSystemService(Context.DEVICE_POLICY_SERVICE); 
            ComponentName mDeviceAdmin = new ComponentName(h(), DeviceAdmininistratorReceiver.class);
            if (prefs.getBoolean("isCameraLocked", false) && mDPM.isAdminActive(mDeviceAdmin)) {
                showLockedState();
            } else {
                showUnlockedState();
            }
        }
        ((TextView) rootView
            .findViewById(R.id.infoNumberOfAppsText))
            .setText(String.valueOf(prefs.getInt("appsWithPermissionNumber", 0)));
        
        if (prefs.getInt("appsWithPermissionNumberNewOne", 0) > 0) {
            ((TextView) rootView
                .findViewById(R.id.infoNumberOfAppsNewOne))
                .setText(String.valueOf(prefs.getInt("appsWithPermissionNumberNewOne", 0)));
            rootView
                .findViewById(R.id.infoNumberOfAppsNewOneContainer)
                .setVisibility(View.VISIBLE);
        } else {
            rootView
                .findViewById(R.id.infoNumberOfAppsNewOneContainer)
                .setVisibility(View.GONE);
        }
    }

    /**
     * When detection is on, clears the color filter on every layer and resumes playback. When
     * detection is off, every layer is tinted gray and autoPlay is turned off. Each branch is
     * guarded by a check on the animation view, and a null view is skipped.
     */
    public final void updateLottieAnimation() {
        if (isDetectionActive) {
            if (lottieAnimationView != null &&!lottieAnimationView.h.i()) {
                lottieAnimationView.h.a(
                    new KeyPath("**"), // Target all layers
                    LottieProperty.COLOR_FILTER,
                    new LottieValueCallback((PorterDuffColorFilter) null) // Remove the color filter
                );
                // Resume the animation
                lottieAnimationView.userActionsTaken.add(UserActionTaken.PLAY_OPTION);
                lottieAnimationView.h.m();
            }
        } else {
            if (lottieAnimationView != null && lottieAnimationView.h.i()) {
                // With SRC_IN, each layer keeps its own shape and transparency but its color is
                // replaced with solid gray.
                ColorFilter grayFilter = new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                lottieAnimationView.h.a(
                    new KeyPath("**"), // Target all layers
                    LottieProperty.COLOR_FILTER,
                    new LottieValueCallback(grayFilter)
                );
                // Pause the animation
                lottieAnimationView.autoPlay = false;
                lottieAnimationView.h.j();
            }
        }
    }

    /**
     * Writes the same views that showLockedState writes, so the last call decides what is shown.
     */
    public final void showUnlockedState() {
        ((ImageView) rootView.findViewById(R.id.unlockImageButton))
                .setImageResource(R.drawable.unlocked_main);
        ((TextView) rootView.findViewById(R.id.unlockTextButton2))
                .setText(R.string.unlocked);

        ((TextView) rootView.findViewById(R.id.unlockTextButton2)).setTextColor(
                getResources().getColor(R.color.yellowUnblockText));
        ((TextView) rootView.findViewById(R.id.unlockClickToTextButton)).setText(
                R.string.clickToBlockCamera);
    }

    /**
     * Sets the locked image, the blue text color and the "click to unblock" hint.
     */
    public final void showLockedState() {
        ((ImageView) rootView.findViewById(R.id.unlockImageButton))
                .setImageResource(R.drawable.locked_main);
        ((TextView) rootView.findViewById(R.id.unlockTextButton2))
                .setTextColor(
                        getResources().getColor(R.color.blueBlockText));
        ((TextView) rootView.findViewById(R.id.unlockTextButton2))
                .setText(R.string.locked);

        ((TextView) rootView.findViewById(R.id.unlockClickToTextButton)).setText(
                R.string.clickToUnblockCamera);
    }

    /** Offers the review sheet once (tag lookup), after blocking was switched on. */
    public final void showReviewDialog() {
        // The tag lookup keeps the sheet from stacking on repeated calls. The "after_blocked"
        // source is passed as an argument, and setCancelable(false) stops back presses and outside
        // taps from dismissing it.
        if (h() != null && h().getSupportFragmentManager().findFragmentByTag("ReviewusFragment") == null) {
            ReviewUsFragment reviewFragment = new ReviewUsFragment();
            Bundle args = new Bundle();
            args.putString("source", "after_blocked");
            reviewFragment.setArguments(args);
            reviewFragment.setCancelable(false);
            reviewFragment.show(h().getSupportFragmentManager(), "ReviewusFragment");
        }
    }

    /** The application context, for loads that outlive this fragment's views. */
    public final Context getAppContext() {
        return K().getApplicationContext();
    }

    public final void updateDetectionSwitch() {
        if (isDetectionActive) {
            ((MaterialSwitch) rootView.findViewById(R.id.detectionSwitch))
                    .setText(getString(R.string.detectionActive));
        } else {
            ((MaterialSwitch) rootView.findViewById(R.id.detectionSwitch))
                    .setText(getString(R.string.detectionClickToActivate));
        }
    }

    /**
     * Example: a count of 5 shows "5" with the appsWithCameraAccess5 wording on a yellow card. The
     * wording uses one string for 0, one for 1, one for 2 to 4, and appsWithCameraAccess5 for
     * every other value.
     */
    public final void updateAppCountCard() {
        ((TextView) rootView.findViewById(R.id.numberOfAppsTitle)).setText(
                String.valueOf(appsWithPermissionCount));

        int appCount = appsWithPermissionCount;
        // appsWithCameraAccess5 is the default wording, so values of 5 or more, and any negative
        // count, keep it.
        String appsWithCameraAccessText = getString(
                R.string.appsWithCameraAccess5);
        if (appCount == 0) {
            appsWithCameraAccessText = getString(
                    R.string.appsWithCameraAccess0);
        } else if (appCount == 1) {
            appsWithCameraAccessText = getString(
                    R.string.appsWithCameraAccess1);
        } else if (appCount == 2 || appCount == 3 || appCount == 4) {
            appsWithCameraAccessText = getString(
                    R.string.appsWithCameraAccess2to4);
        }

        ((TextView) rootView.findViewById(R.id.numberOfAppsSubtitle)).setText(
                appsWithCameraAccessText);

        // Card colors depend on how many apps have camera access
        if (appCount > 7) {
            ((CardView) rootView.findViewById(R.id.numberOfAppsContainer)).setCardBackgroundColor(
                    PermissionHelper.getThemeColor(K(),
                            R.attr.colorErrorContainer));
            ((TextView) rootView.findViewById(R.id.numberOfAppsTitle)).setTextColor(
                    PermissionHelper.getThemeColor(K(),
                            R.attr.colorOnErrorContainer));
            ((TextView) rootView.findViewById(R.id.numberOfAppsSubtitle)).setTextColor(
                    PermissionHelper.getThemeColor(K(),
                            R.attr.colorOnErrorContainer));
        } else if (appCount >= 4) {
            ((CardView) rootView.findViewById(R.id.numberOfAppsContainer)).setCardBackgroundColor(
                    ContextCompat.getColor(K(),
                            R.color.md_theme_yellow_container));
            ((TextView) rootView.findViewById(R.id.numberOfAppsTitle)).setTextColor(
                    ContextCompat.getColor(K(),
                            R.color.md_theme_yellow_onContainer));
            ((TextView) rootView.findViewById(R.id.numberOfAppsSubtitle)).setTextColor(
                    ContextCompat.getColor(K(),
                            R.color.md_theme_yellow_onContainer));
        } else if (appCount >= 1) {
            ((CardView) rootView.findViewById(R.id.numberOfAppsContainer)).setCardBackgroundColor(
                    PermissionHelper.getThemeColor(K(),
                            R.attr.colorSecondaryContainer));
            ((TextView) rootView.findViewById(R.id.numberOfAppsTitle)).setTextColor(
                    PermissionHelper.getThemeColor(K(),
                            R.attr.colorOnSecondaryContainer));
            ((TextView) rootView.findViewById(R.id.numberOfAppsSubtitle)).setTextColor(
                    PermissionHelper.getThemeColor(K(),
                            R.attr.colorOnSecondaryContainer));
        } else if (appCount == 0) {
            ((CardView) rootView.findViewById(R.id.numberOfAppsContainer)).setCardBackgroundColor(
                    PermissionHelper.getThemeColor(K(),
                            R.attr.colorTertiaryContainer));
            ((TextView) rootView.findViewById(R.id.numberOfAppsTitle)).setTextColor(
                    PermissionHelper.getThemeColor(K(),
                            R.attr.colorOnTertiaryContainer));
            ((TextView) rootView.findViewById(R.id.numberOfAppsSubtitle)).setTextColor(
                    PermissionHelper.getThemeColor(K(),
                            R.attr.colorOnTertiaryContainer));
        }
    }

    /**
     * Builds a new SimpleAdapter on each call and installs it along with the row binder and the
     * item click listener.
     */
    public final void setupListView() {

        // Keys are paired with views by position. "description" feeds both the icon and the "new"
        // card, and AppRowViewBinder is given the chance to bind each row view.
        String[] from = new String[] { "nameOfApp", "description", "enabled",
                "description" };
        final int[] to = new int[] { R.id.list_row_title, R.id.list_row_icon,
                R.id.list_row_switch, R.id.list_row_new_card };
        ArrayList appsWithPermission = new ArrayList<>();
        if (appList == null) {
            if (appsWithPermission.size() == 0) {
                // When no list was supplied, the rows come straight from
                // PermissionHelper.getAppList.
                appsWithPermission = PermissionHelper.getAppList(K(), false, false, null);
            }
            adapter = new SimpleAdapter(K(),
                    appsWithPermission, R.layout.list_row_names, from, to);

        } else {
            // Copies user apps and then system apps into a new list, so the adapter's data is not
            // the appList field itself.
            appsWithPermission.addAll(appList);

            if (systemAppList != null && systemAppList.size() > 0) {
                appsWithPermission.addAll(systemAppList);
            }

            adapter = new SimpleAdapter(K(),
                    appsWithPermission, R.layout.list_row_names, from, to);
        }
        adapter.setViewBinder(new AppRowViewBinder(0, this));
        // Code 1 is passed to the item listener, and this fragment is its context.
        listView.setOnItemClickListener(new MainListItemClickListener(1, this));
        listView.setAdapter(adapter);
    }

}
