/*
 * Settings page: onCreateView loads the "blockCamera" preferences, inflates the layout and gives
 * each row and link a SettingsClickListener told apart by a small integer code. Whenever the page
 * becomes visible, setUserVisibleHint rewrites the saved toolbar and refreshes the autoblock and
 * rate rows. That refresh needs rootView and preferences, so it runs only after onCreateView has
 * set them. onActivityResult opens MainActivity when request 599 reports a save, and onDestroy
 * dismisses any dialog left in the dialog field.
 */
package com.zenromex.camerablock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.Constants;
import app.ui.SettingsClickListener;
import app.ui.PermissionHelper;

public class SettingsFragment extends Fragment {
    public View rootView;
    /**
     * Set to 3 in onCreateView; only the value 3 wires the autoblock row, and any other value
     * hides it.
     */
    public int layoutMode = 3;
    /**
     * Dismissed in onDestroy when non-null, so a dialog stored here does not outlive the fragment.
     */
    public Dialog dialog;
    public SharedPreferences preferences;
    public View toolbar;

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, and the rootView check skips the refresh until
        // the view and preferences exist.
        if (isVisibleToUser && rootView != null) {
            if (toolbar != null) {
                ((TextView) toolbar.findViewById(R.id.toolbarText)).setText(q(R.string.settings));
                toolbar.findViewById(R.id.toolbarSettingsIcon).setVisibility(View.GONE);
                toolbar.findViewById(R.id.toolbarBackIcon).setVisibility(View.VISIBLE);
                toolbar.findViewById(R.id.toolbarSecondAppButton).setVisibility(View.VISIBLE);
            }
            // Re-reads the stored values each time the page becomes visible, so values changed
            // elsewhere appear without recreating the view.
            updateAutoblockDisplay();
        }
    }

    /**
     * Shows the autoblock period as minutes on two lines at 14sp, so 5 becomes "5\nmin"; a period
     * of 0 replaces it with the disabled string at 22sp.
     */
    public final void updateAutoblockDisplay() {
        ((TextView) rootView.findViewById(R.id.setAutoblockPeriodNumber)).setText(preferences.getInt("autoblockPeriod", 5) + "\nmin");
        ((TextView) rootView.findViewById(R.id.setAutoblockPeriodNumber)).setTextSize(14.0f);
        if (preferences.getInt("autoblockPeriod", 5) == 0) {
            ((TextView) rootView.findViewById(R.id.setAutoblockPeriodNumber)).setText(q(R.string.disabled));
            ((TextView) rootView.findViewById(R.id.setAutoblockPeriodNumber)).setTextSize(22.0f);
        }
        boolean isLastId = preferences.getBoolean("isLastId", false);
        long lastFailedCount = preferences.getLong("lastFailedCount", 0);
        // The rate row is hidden only when "isLastId" is false and "lastFailedCount" is at least
        // 3; (false, 2) and (true, 5) both keep it visible.
        if (!isLastId && lastFailedCount >= 3) {
            rootView.findViewById(R.id.setButtonRate).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.setButtonRate).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 599 with a non-null result whose "saved" extra is true starts MainActivity
        // anew; any other request code or a null result is ignored.
        if (requestCode == 599) {
            if (data != null && data.getExtras().getBoolean("saved")) {
                Intent intent = new Intent(h(), MainActivity.class);
                startActivity(intent);
                h().finish();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Preferences have to be loaded before the updateAutoblockDisplay call below, which reads
        // them.
        preferences = K().getSharedPreferences("blockCamera", Context.MODE_PRIVATE);
        rootView = inflater.inflate(R.layout.activity_settings_fragment, container, false);
        toolbar = h().findViewById(R.id.toolbar);
        Long lastCheck = PermissionHelper.lastCheck;
        // Reset to 3 on every view creation, so the check below wires the autoblock row's click.
        layoutMode = 3;
        updateAutoblockDisplay();
        // The toolbar may be absent; without it the back icon gets neither a listener nor the
        // right-to-left rotation.
        if (toolbar != null) {
            ((ImageView) toolbar.findViewById(R.id.toolbarBackIcon)).setOnClickListener(new SettingsClickListener(this, 7));

            // In right-to-left layouts, the back arrow is turned 180 degrees so it points the
            // other way.
            if (PermissionHelper.isRtl()) {
                ((ImageView) toolbar.findViewById(R.id.toolbarBackIcon)).setRotation(180);
            }
        }
        ((LinearLayout) rootView.findViewById(R.id.setTempalateSwichButton)).setOnClickListener(new SettingsClickListener(this, 8));
        ((LinearLayout) rootView.findViewById(R.id.setConfigureWidget)).setOnClickListener(new SettingsClickListener(this, 9));
        // Listeners are told apart only by the integer code passed with this fragment: codes 0, 2
        // to 5 and 7 to 15 are used here, while the uninstall row is hidden and gets none.
        if (layoutMode == 3) {
            ((LinearLayout) rootView.findViewById(R.id.setAutoblockPeriodButton)).setOnClickListener(new SettingsClickListener(this, 10));
        } else {
            ((LinearLayout) rootView.findViewById(R.id.setAutoblockPeriodButton)).setVisibility(View.GONE);
        }
        ((LinearLayout) rootView.findViewById(R.id.setNotificationIconButton)).setOnClickListener(new SettingsClickListener(this, 11));
        ((LinearLayout) rootView.findViewById(R.id.setShowLanguagesViewButton)).setOnClickListener(new SettingsClickListener(this, 12));
        ((LinearLayout) rootView.findViewById(R.id.setHelpCenterButton)).setOnClickListener(new SettingsClickListener(this, 13));
        ((LinearLayout) rootView.findViewById(R.id.setButtonContact)).setOnClickListener(new SettingsClickListener(this, 14));
        ((LinearLayout) rootView.findViewById(R.id.setButtonRate)).setOnClickListener(new SettingsClickListener(this, 15));
        ((LinearLayout) rootView.findViewById(R.id.setShowListViewButton)).setOnClickListener(new SettingsClickListener(this,  0));
        ((LinearLayout) rootView.findViewById(R.id.setUninstallButton)).setVisibility(View.GONE);
        ((LinearLayout) rootView.findViewById(R.id.setTrySecondApp)).setOnClickListener(new SettingsClickListener(this, 2));
        ((TextView) rootView.findViewById(R.id.setBytePioneers)).setOnClickListener(new SettingsClickListener(this, 3));
        ((TextView) rootView.findViewById(R.id.setTermsOfService)).setOnClickListener(new SettingsClickListener(this, 4));
        ((TextView) rootView.findViewById(R.id.setPrivacyPolicy)).setOnClickListener(new SettingsClickListener(this, 5));
        ((TextView) rootView.findViewById(R.id.setShowLanguageDescription)).setText(getResources().getString(R.string.changeLanguageAbout, Constants.DEFAULT_NOTIFICATION_ID));
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from leaking its window after the
        // fragment is destroyed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
