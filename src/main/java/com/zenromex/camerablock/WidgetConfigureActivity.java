/*
 * Lets the user bind an installed app to each of three widget slots and pin a launcher shortcut
 * for a slot. Slot choices live in the "blockCamera" shared preferences under the
 * widgetFirst/Second/Third AppId and AppName keys; onCreate binds the views, seeds slot one and
 * fills the three spinners, and refreshWidgetViews repaints every slot from those keys. The
 * placeWidget methods read a slot's keys and either open its spinner or hand the stored id and
 * name to createPinnedShortcut, which builds a shortcut that opens WidgetLaunchShortcutApp with
 * the app id as an extra.
 */
package com.zenromex.camerablock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.ui.AppRowViewBinder;
import app.ui.PermissionHelper;
import app.ui.WidgetConfigureClickListener;
import app.ui.WidgetSpinnerSelectedListener;

public class WidgetConfigureActivity extends AppCompatActivity {

    /**
     * Opened in onCreate before any other member uses it; every slot's state is read from and
     * written to this store.
     */
    public SharedPreferences prefs;
    public View widget1View;
    public View widget2View;
    public View widget3View;

    /**
     * Filled in onCreate with one name and one description per entry of getAppList, in the order
     * that list returns them.
     */
    public ArrayList appNames;
    public ArrayList appDescriptions;
    /**
     * Each flag is set to false in onCreate and is not read anywhere in this class.
     */
    public Boolean spinner1Selected;
    public Boolean spinner2Selected;
    public Boolean spinner3Selected;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(PermissionHelper.wrapContext(base));
    }

    /**
     * The id names the shortcut for one slot ("id1" to "id3"), so pinning a slot again reuses the
     * same shortcut id.
     */
    public final void createPinnedShortcut(String id, String appId, String nameOfTheApp) {
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        if (shortcutManager.isRequestPinShortcutSupported()) {
            Intent intent = new Intent(this, WidgetLaunchShortcutApp.class);
            intent.putExtra("appId", appId);
            // The shortcut builder rejects an intent that has no action, so one is set even though
            // the target activity only reads the extra.
            intent.setAction(Intent.ACTION_VIEW);

            // Drops any earlier dynamic shortcut with this id so the one rebuilt below, with its
            // current app, label and icon, takes its place.
            shortcutManager.removeDynamicShortcuts(Arrays.asList(id));

            // Falls back to this app's icon when the target app's icon can't be loaded
            Icon icon = Icon.createWithResource(WidgetConfigureActivity.this, R.drawable.app_icon);
            try {
                Drawable drawable = getPackageManager().getApplicationIcon(appId);
                // The target's icon is drawn into a bitmap at its intrinsic size, since Icon can
                // be built from a bitmap but not from an arbitrary Drawable.
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                icon = Icon.createWithBitmap(bitmap);
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(WidgetConfigureActivity.this, id)
                    .setShortLabel(nameOfTheApp)
                    .setLongLabel("Unlock camera and start: " + nameOfTheApp)
                    .setIcon(icon)
                    .setIntent(intent)
                    .build();

            // The shortcut is registered as dynamic and then the launcher is asked to pin it; with
            // a null callback the activity gets no notice of whether the user accepted.
            shortcutManager.addDynamicShortcuts(Arrays.asList(pinShortcutInfo));
            shortcutManager.requestPinShortcut(pinShortcutInfo, null);
        } else
            Toast.makeText(WidgetConfigureActivity.this, getString(R.string.launcherNotSupported), Toast.LENGTH_SHORT).show();
    }

    /**
     * Repaints each slot the same way: a slot with a stored app id shows that app's icon and title
     * at full opacity, and a slot without one has its place button dimmed to 0.6.
     */
    public final void refreshWidgetViews() {
        if (prefs.getString("widgetFirstAppId", null) != null) {
            try {
                ((ImageView) widget1View.findViewById(R.id.widgetAppImage)).setImageDrawable(getPackageManager().getApplicationIcon(prefs.getString("widgetFirstAppId", "")));
                ((ImageView) widget1View.findViewById(R.id.widgetIcon)).setVisibility(View.VISIBLE);
                ((TextView) widget1View.findViewById(R.id.widgetAppTitle)).setText(prefs.getString("widgetFirstAppName", ""));
            } catch (PackageManager.NameNotFoundException e) {
                // An uninstalled app leaves the slot's old icon and title in place, yet the slot
                // is still drawn at full opacity below.
                e.printStackTrace();
            }
            ((TextView) findViewById(R.id.widPlaceWidgetButton1)).setAlpha(1.0f);
            ((ImageView) widget1View.findViewById(R.id.widgetAppImage)).setAlpha(1.0f);
        } else
            ((TextView) findViewById(R.id.widPlaceWidgetButton1)).setAlpha(0.6f);

        if (prefs.getString("widgetSecondAppId", null) != null) {
            try {
                ((ImageView) widget2View.findViewById(R.id.widgetAppImage)).setImageDrawable(getPackageManager().getApplicationIcon(prefs.getString("widgetSecondAppId", "")));
                ((TextView) widget2View.findViewById(R.id.widgetAppTitle)).setText(prefs.getString("widgetSecondAppName", ""));
                ((ImageView) widget2View.findViewById(R.id.widgetIcon)).setVisibility(View.VISIBLE);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            ((TextView) findViewById(R.id.widPlaceWidgetButton2)).setAlpha(1.0f);
            ((ImageView) widget2View.findViewById(R.id.widgetAppImage)).setAlpha(1.0f);
        } else
            ((TextView) findViewById(R.id.widPlaceWidgetButton2)).setAlpha(0.6f);

        if (prefs.getString("widgetThirdAppId", null) != null) {
            try {
                ((ImageView) widget3View.findViewById(R.id.widgetAppImage)).setImageDrawable(getPackageManager().getApplicationIcon(prefs.getString("widgetThirdAppId", "")));
                ((TextView) widget3View.findViewById(R.id.widgetAppTitle)).setText(prefs.getString("widgetThirdAppName", ""));
                ((ImageView) widget3View.findViewById(R.id.widgetIcon)).setVisibility(View.VISIBLE);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            ((TextView) findViewById(R.id.widPlaceWidgetButton3)).setAlpha(1.0f);
            ((ImageView) widget3View.findViewById(R.id.widgetAppImage)).setAlpha(1.0f);
        } else
            ((TextView) findViewById(R.id.widPlaceWidgetButton3)).setAlpha(0.6f);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first, because every later step, including the seeding and refreshWidgetViews,
        // reads this store.
        prefs = this.getSharedPreferences("blockCamera", Context.MODE_PRIVATE);
        if (getResources().getBoolean(R.bool.isTablet))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        setContentView(R.layout.widget_config);
        View toolbar = findViewById(R.id.toolbar_activity);
        ((TextView) toolbar.findViewById(R.id.toolbarText)).setText(getString(R.string.widgetTitle));
        ((ImageView) toolbar.findViewById(R.id.toolbarBackIcon)).setOnClickListener(new WidgetConfigureClickListener(this, 0));
        // The back arrow is turned 180 degrees so it points the other way in right-to-left
        // layouts.
        if (PermissionHelper.isRtl()) {
            ((ImageView) toolbar.findViewById(R.id.toolbarBackIcon)).setRotation(180f);
        }

        widget1View = findViewById(R.id.wid1);
        widget2View = findViewById(R.id.wid2);
        widget3View = findViewById(R.id.wid3);

        // Seeds slot one with a default app id on first run so it never starts empty; only the id
        // is written, so widgetFirstAppName stays unset here.
        if (prefs.getString("widgetFirstAppId", null) == null) {
            prefs.edit().putString("widgetFirstAppId", PermissionHelper.defaultAppId(this)).commit();
        }

        widget1View.findViewById(R.id.widgetAppImage).setOnClickListener(new WidgetConfigureClickListener(this, 1));
        widget2View.findViewById(R.id.widgetAppImage).setOnClickListener(new WidgetConfigureClickListener(this, 2));
        widget3View.findViewById(R.id.widgetAppImage).setOnClickListener(new WidgetConfigureClickListener(this, 3));

        Spinner spinner1 = findViewById(R.id.widSpinner1);
        Spinner spinner2 = findViewById(R.id.widSpinner2);
        Spinner spinner3 = findViewById(R.id.widSpinner3);

        spinner1Selected = false;
        spinner2Selected = false;
        spinner3Selected = false;
        appNames = new ArrayList<>();
        appDescriptions = new ArrayList<>();
        // The raw list is cast to HashMap rows, each expected to hold "nameOfApp" and
        // "description" keys.
        ArrayList<HashMap> dropdownList = (ArrayList<HashMap>) PermissionHelper.getAppList(WidgetConfigureActivity.this, true, false, null);

        for (HashMap hashMap : dropdownList) {
            appNames.add((String) hashMap.get("nameOfApp"));
            appDescriptions.add((String) hashMap.get("description"));
        }

        String[] from_1 = {"nameOfApp", "description"};
        // The description column is bound to an image view; AppRowViewBinder decides how each
        // value is shown.
        int[] to = {R.id.dropdown_title, R.id.dropdown_image};
        SimpleAdapter mAdapter = new SimpleAdapter(this, PermissionHelper.getAppList(WidgetConfigureActivity.this, true, false, null), R.layout.dropdown, from_1, to);
        mAdapter.setViewBinder(new AppRowViewBinder(1, this));
        // All three spinners share one adapter, so they offer the same list of apps.
        spinner1.setAdapter(mAdapter);
        spinner2.setAdapter(mAdapter);
        spinner3.setAdapter(mAdapter);

        // Spinner listeners count slots from 0 to 2, while the click listeners above count them
        // from 1 to 3.
        spinner1.setOnItemSelectedListener(new WidgetSpinnerSelectedListener(this, 0));
        spinner2.setOnItemSelectedListener(new WidgetSpinnerSelectedListener(this, 1));
        spinner3.setOnItemSelectedListener(new WidgetSpinnerSelectedListener(this, 2));

        // Runs last, after the slot views are found and slot one is seeded, so the first paint
        // shows the stored choices.
        refreshWidgetViews();
    }

    /**
     * With no app stored for slot one the spinner opens so the user can pick one; otherwise that
     * slot's shortcut is pinned, with " " used for a missing name.
     */
    public void placeWidget1(View v)
    {
        if (prefs.getString("widgetFirstAppId", null) == null)
            findViewById(R.id.widSpinner1).performClick();
        else
            createPinnedShortcut("id1", prefs.getString("widgetFirstAppId", " "), prefs.getString("widgetFirstAppName", " "));
    }

    /**
     * Same as slot one but for the second slot's keys and shortcut id "id2".
     */
    public void placeWidget2(View v)
    {
        if (prefs.getString("widgetSecondAppId", null) == null)
            findViewById(R.id.widSpinner2).performClick();
        else
            createPinnedShortcut("id2", prefs.getString("widgetSecondAppId", " "), prefs.getString("widgetSecondAppName", " "));
    }

    /**
     * Same as slot one but for the third slot's keys and shortcut id "id3".
     */
    public void placeWidget3(View v)
    {
        if (prefs.getString("widgetThirdAppId", null) == null)
            findViewById(R.id.widSpinner3).performClick();
        else
            createPinnedShortcut("id3", prefs.getString("widgetThirdAppId", " "), prefs.getString("widgetThirdAppName", " "));
    }

    /**
     * Opens the slot's spinner dropdown as if it had been tapped.
     */
    public void spinner1Show(View v)
    {
        findViewById(R.id.widSpinner1).performClick();
    }

    public void spinner2Show(View v)
    {
        findViewById(R.id.widSpinner2).performClick();
    }

    public void spinner3Show(View v)
    {
        findViewById(R.id.widSpinner3).performClick();
    }
}
