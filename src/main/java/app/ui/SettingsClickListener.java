/*
 * Click handler for the settings screen, where action picks what a click does. Most actions start
 * an activity or open a web or store page. Others change saved preferences, or build choice
 * dialogs whose picks go to ChoiceClickListener along with this listener. Any action without its
 * own case, 1 among them, shows ReviewUsFragment.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertController;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zenromex.camerablock.App;
import com.zenromex.camerablock.LanguageActivity;
import com.zenromex.camerablock.ListOfAppsActivity;
import com.zenromex.camerablock.MainActivity;
import com.zenromex.camerablock.NotificationConfigActivity;
import com.zenromex.camerablock.R;
import com.zenromex.camerablock.SettingsFragment;
import com.zenromex.camerablock.WidgetConfigureActivity;

import store.StoreHelper;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> {
                Intent intent = new Intent(fragment.h(), ListOfAppsActivity.class);
                fragment.startActivity(intent);
            }

            case 2 -> StoreHelper.openSecondAppStore(fragment.K());

            case 3 -> {
                String language = fragment.q(R.string.lang);
                String baseUrl;
                if (language.length() > 1 && !language.equals("en")) {
                    baseUrl = "https://app-site.example/" + language + "/";
                } else {
                    baseUrl = "https://app-site.example";
                }
                String utm = "utm_source=camerablockpro";
                // Uri.encode escapes '=', giving "?referrer=utm_source%3Dcamerablockpro".
                String referrer = "?referrer=" + Uri.encode(utm);
                Uri webpage = Uri.parse(baseUrl + referrer);
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, webpage));
            }

            case 4 -> {
                Context ctx = fragment.requireActivity();
                // reading the static field initialises PermissionHelper
                Long timestamp = PermissionHelper.lastCheck;
                Uri terms = Uri.parse(ctx.getString(R.string.termsOfServiceUrl));
                // Started from the hosting activity's context rather than through the fragment.
                ctx.startActivity(new Intent(Intent.ACTION_VIEW, terms));
            }

            case 5 -> {
                Uri webpage = Uri.parse(fragment.q(R.string.privacyPolicyUrl));
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, webpage));
            }

            case 6 -> {
                SharedPreferences.Editor editor = fragment.preferences.edit();
                editor.putBoolean("rated", true);
                // commit writes synchronously, so "rated" is stored before the app leaves for the
                // store.
                editor.commit();

                Context context = fragment.K();
                // If no app can handle a market: URI, startActivity throws and the catch opens the
                // same listing in a browser instead.
                try {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                    goToMarket.setData(Uri.parse("market://details?id=com.zenromex.camerablock"));
                    context.startActivity(goToMarket);
                }
                catch (Exception e) {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                    goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.zenromex.camerablock"));
                    context.startActivity(goToMarket);
                }
                // Closes whichever dialog was last stored in fragment.dialog, which is the field
                // that case 8 also assigns.
                fragment.dialog.dismiss();
            }

            case 7 -> {
                MainActivity activity = (MainActivity)fragment.h();
                // The pager is switched to page 0 only when neither fragment container is in the
                // activity's layout.
                if (activity.findViewById(R.id.mainFragment) == null &&
                        activity.findViewById(R.id.settingsFragment) == null) {
                    activity.pager.setCurrentItem(0);
                }
            }

            case 8 -> {
                final CharSequence[] items = { fragment.q(R.string.automatic), fragment.q(R.string.light), fragment.q(R.string.dark) };
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireActivity(), 0);
                builder.j(fragment.q(R.string.selectTemplateColor));
                builder.i(fragment.q(R.string.ok), null);
                builder.h(fragment.q(R.string.cancel), null);

                // reading the static field initialises PermissionHelper
                Long timestamp = PermissionHelper.lastCheck;
                String colorTemplate = "undefined";
                // Example: a stored "dark" selects index 2. Any other value, or no value at all,
                // falls back to 0, "automatic". The indices follow the order of items.
                if (App.prefs.getString("colorTemplate", "undefined").equals("white")) colorTemplate = "white";
                else if (App.prefs.getString("colorTemplate", "undefined").equals("dark")) colorTemplate = "dark";

                int checkedItem = 0;
                if (colorTemplate.equals("white")) checkedItem = 1;
                else if (colorTemplate.equals("dark")) checkedItem = 2;

                builder.setCancelable(true);
                ChoiceClickListener listener = new ChoiceClickListener(this, 0);
                AlertController.AlertParams params = builder.P;
                // Filling AlertParams directly makes this a single-choice list. The listener
                // receives the index that was picked, and mCheckedItem marks the current theme.
                params.mItems = items;
                params.mOnClickListener = listener;
                params.mCheckedItem = checkedItem;
                params.mIsSingleChoice = true;
                // Kept in fragment.dialog so other code can reach the open dialog later.
                fragment.dialog = builder.create();
                fragment.dialog.show();
            }

            case 9 -> {
                Intent intent = new Intent();
                intent.setClass(fragment.h(), WidgetConfigureActivity.class);
                fragment.startActivity(intent);
            }

            case 10 -> {
                // Cycles 5, 10, 15, 20 and then 0, starting from 5 when nothing is stored. A
                // stored 17 becomes 22, which wraps to 0.
                int autoblockPeriod = fragment.preferences.getInt("autoblockPeriod", 5);
                autoblockPeriod += 5;
                if (autoblockPeriod > 20) autoblockPeriod = 0;

                SharedPreferences.Editor editor = fragment.preferences.edit();
                editor.putInt("autoblockPeriod", autoblockPeriod);
                editor.commit();
                // Called after commit, so the display reads the new period.
                fragment.updateAutoblockDisplay();
            }

            case 11 -> {
                Intent intent = new Intent(fragment.h(), NotificationConfigActivity.class);
                fragment.startActivity(intent);
            }

            case 12 -> {
                Intent intent = new Intent();
                intent.setClass(fragment.h(), LanguageActivity.class);
                // The result comes back to the fragment's onActivityResult with request code 599.
                fragment.startActivityForResult(intent, 599);
            }

            case 13 -> {
                Uri webpage = Uri.parse("https://app-site.example/help-center/?lang=" + fragment.q(R.string.lang));
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, webpage));
            }

            case 14 -> {
                final CharSequence[] items = { fragment.q(R.string.tellWhatYouLove), fragment.q(R.string.tellWhatYouNotLove), fragment.q(R.string.reportBug), fragment.q(R.string.requestHelp) };
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireActivity(), 0);
                builder.j(fragment.q(R.string.contactUs));
                // Code 1 tells ChoiceClickListener that this is the contact list and not the theme
                // list, which uses code 0.
                ChoiceClickListener listener = new ChoiceClickListener(this, 1);
                AlertController.AlertParams params = builder.P;
                params.mItems = items;
                params.mOnClickListener = listener;
                // Unlike the theme dialog, this one is not stored in fragment.dialog.
                builder.create().show();
            }

            default -> {
                androidx.fragment.app.FragmentController fm = ((MainActivity)fragment.requireActivity()).mFragments;
                // The tag lookup stops repeated clicks from stacking a second review sheet on top
                // of the first.
                if (fm.getSupportFragmentManager().findFragmentByTag("ReviewusFragment") == null) {
                    ReviewUsFragment reviewFragment = new ReviewUsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("source", "settings_rate_us");
                    reviewFragment.setArguments(bundle);
                    // With cancelable set to false, neither the back button nor an outside tap
                    // dismisses the review sheet.
                    reviewFragment.setCancelable(false);
                    reviewFragment.show(fm.getSupportFragmentManager(), "ReviewusFragment");
                }
            }
        }
    }
}
