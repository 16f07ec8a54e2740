/*
 * Sets up home-screen shortcuts: one for the stored default camera app and two for apps picked
 * from dropdowns. Each shortcut opens WidgetLaunchShortcutApp with the chosen package as its
 * "appId" extra. onCreate reads the "blockCamera" preferences, stores a default app id on first
 * run, picks the white or black layout and toolbar, fills three preview tiles and binds both
 * spinners to one app-list adapter. refreshWidgetPreviews redraws the two custom tiles from stored
 * ids and names. The placeWidget handlers pass a fixed slot id, package and title to
 * createPinnedShortcut, which picks the platform or AndroidX shortcut path by API level.
 */
package com.zenromex.camerablock;

import android.annotation.TargetApi;
import android.app.Activity;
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
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.ui.PermissionHelper;

public class WidgetConfigure extends Activity {

    /**
     * Preview containers for the two user-chosen slots; they are assigned in onCreate, so
     * refreshWidgetPreviews must not run before that.
     */
    private View firstWidgetView;
    private View secondWidgetView;
    SharedPreferences prefs;
    /**
     * Boxed flags stay null until onCreate sets both to false, so reading them earlier would fail
     * on unboxing.
     */
    Boolean spinner1Ready;
    Boolean spinner2Ready;
    /**
     * appNames and descriptions hold one entry per row of the spinner adapter, in the same order.
     */
    List<String> appNames;
    List<String> descriptions;
    private View defaultWidgetView;
    private View toolbarView;

    /*Util method to convert drawable to Bitmap*/
    private static Bitmap drawableToBitmap (Drawable drawable) {

        // The bitmap takes the drawable's intrinsic size, so the drawable must report a positive
        // width and height, because Bitmap.createBitmap rejects sizes of zero or less.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without bounds the drawable would draw into an empty rectangle and the bitmap would stay
        // transparent.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    final void refreshWidgetPreviews(){
        // Hides the whole preview area when the default camera app id is absent or blank.
        if(prefs.getString("defaultCameraAppId", "")==null || prefs.getString("defaultCameraAppId","").equals("")){
            ((LinearLayout)findViewById(R.id.widLayout)).setVisibility(View.GONE);
        }
        // A null default marks the slot as never chosen. A chosen slot shows its button at full
        // opacity; an unchosen one stays dimmed at 0.6.
        if(prefs.getString("widgetFirstAppId",null)!=null){
            try {
                ((ImageView) firstWidgetView.findViewById(R.id.widgetAppImage)).setImageDrawable(getPackageManager().getApplicationIcon(prefs.getString("widgetFirstAppId", "")));
                // From API 25 the tile shows its separate widgetIcon view. On older versions a
                // fixed marker character is appended to the title instead.
                if (Build.VERSION.SDK_INT >= 25) {
                    ((TextView) firstWidgetView.findViewById(R.id.widgetAppTitle)).setText(prefs.getString("widgetFirstAppName", ""));
                    ((ImageView) firstWidgetView.findViewById(R.id.widgetIcon)).setVisibility(View.VISIBLE);
                }else {
                    ((TextView) firstWidgetView.findViewById(R.id.widgetAppTitle)).setText(prefs.getString("widgetFirstAppName", "") + "\uD83D\uDEE1" );
                }
            } catch (PackageManager.NameNotFoundException e) {
                // If the stored package is no longer installed, the old icon and title stay, but
                // the button and image are still set to full opacity.
                e.printStackTrace();
            }
            ((TextView)findViewById(R.id.widPlaceWidgetButton1)).setAlpha(1f);
            ((ImageView) firstWidgetView.findViewById(R.id.widgetAppImage)).setAlpha(1f);
        }else{
            ((TextView)findViewById(R.id.widPlaceWidgetButton1)).setAlpha(0.6f);
        }

        // Same logic as the first slot, driven by the "widgetSecond" keys and secondWidgetView.
        if(prefs.getString("widgetSecondAppId",null)!=null){
            try {
                ((ImageView) secondWidgetView.findViewById(R.id.widgetAppImage)).setImageDrawable(getPackageManager().getApplicationIcon(prefs.getString("widgetSecondAppId", "")));
                if (Build.VERSION.SDK_INT >= 25) {
                    ((TextView) secondWidgetView.findViewById(R.id.widgetAppTitle)).setText(prefs.getString("widgetSecondAppName", ""));
                    ((ImageView) secondWidgetView.findViewById(R.id.widgetIcon)).setVisibility(View.VISIBLE);
                }else {
                    ((TextView) secondWidgetView.findViewById(R.id.widgetAppTitle)).setText(prefs.getString("widgetSecondAppName", "") + "\uD83D\uDEE1");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            ((TextView)findViewById(R.id.widPlaceWidgetButton2)).setAlpha(1f);
            ((ImageView) secondWidgetView.findViewById(R.id.widgetAppImage)).setAlpha(1f);
        }else{
            ((TextView)findViewById(R.id.widPlaceWidgetButton2)).setAlpha(0.6f);
        }
        // The default tile gets the same API 25 icon treatment as the two custom tiles.
        if (Build.VERSION.SDK_INT >= 25) {
            ((ImageView) defaultWidgetView.findViewById(R.id.widgetIcon)).setVisibility(View.VISIBLE);
        }

    }



    /**
     * The annotation only silences lint; the SDK_INT checks below do the real gating, and below
     * API 23 the method does nothing, with no toast.
     */
    @TargetApi(26)
    private void createPinnedShortcut(String pinnedWidgetId, String appId, String title){
        Intent shortcutIntent ;
        if(Build.VERSION.SDK_INT>=26){
            ShortcutManager sm = getSystemService(ShortcutManager.class);
            // Launchers that cannot pin get only a short toast, and no shortcut is created.
            if (sm.isRequestPinShortcutSupported()) {

                shortcutIntent = new Intent(this, WidgetLaunchShortcutApp.class);
                shortcutIntent.putExtra("appId", appId);
                shortcutIntent.setAction(Intent.ACTION_VIEW);
                // Any dynamic shortcut already under this slot id is removed before the new one is
                // added under that id.
                sm.removeDynamicShortcuts(Arrays.asList(pinnedWidgetId));

                // The bundled app icon is the fallback. It is replaced by the target app's icon
                // only when the package is found, so a missing app still gets a shortcut.
                Icon icon = Icon.createWithResource(this, R.drawable.app_icon);
                try{
                    icon = Icon.createWithBitmap(drawableToBitmap(getPackageManager().getApplicationIcon(appId)));
                }catch (PackageManager.NameNotFoundException e){

                }

                // Construct information about the pinned shortcut.
                ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(this, pinnedWidgetId)
                        .setShortLabel(title)
                        .setLongLabel("Unlock camera and start: "+title)
                        .setIcon(icon)
                        .setIntent(shortcutIntent)
                        .build();
                List<ShortcutInfo> infoList = new ArrayList<>();
                infoList.add(pinShortcutInfo);
                // The shortcut is registered as dynamic and also offered for pinning. The null
                // callback means no result reaches this activity.
                sm.addDynamicShortcuts(infoList);
                sm.requestPinShortcut(pinShortcutInfo, null);
            }else{

                Toast.makeText(this, getString(R.string.launcherNotSupported), Toast.LENGTH_SHORT).show();
            }
        }else if(Build.VERSION.SDK_INT>=23){
            // API 23 to 25 use the AndroidX compatibility manager, which needs launcher support
            // for pinning on these versions.
            if(ShortcutManagerCompat.isRequestPinShortcutSupported(this)){
                shortcutIntent = new Intent(this, WidgetLaunchShortcutApp.class);
                shortcutIntent.putExtra("appId", appId);
                shortcutIntent.setAction(Intent.ACTION_VIEW);
                IconCompat icon = IconCompat.createWithResource(this, R.drawable.app_icon);
                try{
                    icon = IconCompat.createWithBitmap(drawableToBitmap(getPackageManager().getApplicationIcon(appId)));
                }catch (PackageManager.NameNotFoundException e){

                }
                getSystemService(ShortcutManagerCompat.class);
                // Construct information about the pinned shortcut.
                ShortcutManagerCompat.requestPinShortcut(this,
                        new ShortcutInfoCompat.Builder(this, pinnedWidgetId)
                                .a(title+"\uD83D\uDEE1")
                                .b("Unlock camera and start: "+title)
                                .a(shortcutIntent)
                                .a(icon)
                                .a());

                // This branch only runs from API 23, so the confirmation toast appears on API 23
                // only, not on 24 or 25.
                if(Build.VERSION.SDK_INT<=23) {
                    Toast.makeText(this, getString(R.string.widgetAddedToHomescreen), Toast.LENGTH_LONG).show();
                }
            }else{
                Toast.makeText(this, getString(R.string.launcherNotSupported), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by PermissionHelper's wrapper before any resources are read.
        super.attachBaseContext(PermissionHelper.wrapContext(newBase));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preferences and view setup below rely on the wrapped base context set in
        // attachBaseContext.
        super.onCreate(savedInstanceState);
        //previous config
        prefs = getSharedPreferences("blockCamera", Context.MODE_PRIVATE);
        // tablets follow the sensor orientation
        if(getResources().getBoolean(R.bool.isTablet)==true) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        //if no default app by first access show current chosen default app as default
        if(prefs.getString("defaultCameraAppId", null)==null){
            // Runs only when the key was never written. commit writes synchronously, so the value
            // is stored before the previews read it.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("defaultCameraAppId", PermissionHelper.defaultAppId(WidgetConfigure.this));
            editor.commit();
        }

        // Any colorTemplate other than "white", including unknown values, selects the black
        // layout.
        if(prefs.getString("colorTemplate","white").equals("white")){
            setContentView(R.layout.widget_config_white);
            // Status bar colouring needs API 21, so older devices keep the theme colour.
            if(Build.VERSION.SDK_INT>=21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.blueMyDarker));
            }
        }else{
            setContentView(R.layout.widget_config_black);
            if(Build.VERSION.SDK_INT>=21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.black));
            }

        }


        // Both toolbar includes exist in the layout; one is shown, and toolbarView must point at
        // it before the title and icons below are set.
        if(prefs.getString("colorTemplate","white").equals("white")){
                    findViewById(R.id.toolbarWhiteInclude).setVisibility(View.VISIBLE);
                    findViewById(R.id.toolbarBlackInclude).setVisibility(View.GONE);
                    toolbarView = findViewById(R.id.toolbarWhiteInclude);
                    ((ImageView)toolbarView.findViewById(R.id.toolbarMainLeftIcon)).setImageResource(R.drawable.ic_back_black);


        }else{
            findViewById(R.id.toolbarWhiteInclude).setVisibility(View.GONE);
            findViewById(R.id.toolbarBlackInclude).setVisibility(View.VISIBLE);
            toolbarView = findViewById(R.id.toolbarBlackInclude);
            ((ImageView)toolbarView.findViewById(R.id.toolbarMainLeftIcon)).setImageResource(R.drawable.ic_back_white);



        }
        ((TextView)toolbarView.findViewById(R.id.toolbarText)).setText(getString(R.string.widgetTitle));
        ((ImageView)toolbarView.findViewById(R.id.toolbarShopIcon)).setVisibility(View.GONE);
        ((ImageView)toolbarView.findViewById(R.id.toolbarSettingsIcon)).setVisibility(View.GONE);
        ((ImageView)toolbarView.findViewById(R.id.toolbarMainLeftIcon)).setOnClickListener(new ToolbarBackListener(this)
        );




        // The three tiles reuse the same inner ids, such as widgetAppTitle, so each lookup is
        // scoped to its own container.
        defaultWidgetView = findViewById(R.id.wid);
        firstWidgetView = findViewById(R.id.wid1);
        secondWidgetView = findViewById(R.id.wid2);
        // An uninstalled or blank default app makes getApplicationInfo throw, which hides the
        // default tile instead of showing an empty one.
        try {
            if (Build.VERSION.SDK_INT >= 25) {
                ((TextView)defaultWidgetView.findViewById(R.id.widgetAppTitle)).setText(getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(prefs.getString("defaultCameraAppId", ""), 0)).toString());
                
            }else {
                ((TextView)defaultWidgetView.findViewById(R.id.widgetAppTitle)).setText(getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(prefs.getString("defaultCameraAppId", ""), 0)) + "\uD83D\uDEE1");
            }
            ((ImageView)defaultWidgetView.findViewById(R.id.widgetAppImage)).setImageDrawable(getPackageManager().getApplicationIcon(prefs.getString("defaultCameraAppId","")));
            ((ImageView) defaultWidgetView.findViewById(R.id.widgetAppImage)).setAlpha(1f);

        } catch (PackageManager.NameNotFoundException e) {
            defaultWidgetView.setVisibility(View.GONE);
        }
        // Only the icon image of each custom tile takes clicks; each listener gets this activity.
        firstWidgetView.findViewById(R.id.widgetAppImage).setOnClickListener(new FirstWidgetClickListener(this));
        secondWidgetView.findViewById(R.id.widgetAppImage).setOnClickListener(new SecondWidgetClickListener(this));

        Spinner spinner = findViewById(R.id.widSpinner1);
        Spinner spinner2 = findViewById(R.id.widSpinner2);

        // Both flags start false each time the activity is created.
        spinner1Ready=false;
        spinner2Ready=false;

        appNames = new ArrayList<>();
        descriptions = new ArrayList<>();
        // appNames and descriptions follow the order of this getAppList call. The adapter below
        // makes its own call, so positions line up only while both calls return the same order.
        for(HashMap appInfoMap : (ArrayList<HashMap>) PermissionHelper.getAppList(WidgetConfigure.this, true, false, null)){
            ((List) appNames).add(appInfoMap.get("nameOfApp"));
            ((List) descriptions).add(appInfoMap.get("description"));
        }

        // SimpleAdapter pairs from[i] with to[i], so "description" goes to the image view, and
        // AppIconViewBinder is asked first how to bind each pair.
        String[] from = {"nameOfApp", "description"}; //one text view and one image view
        int[] to = {R.id.dropdown_title, R.id.dropdown_image}; //ids of resource files

        SimpleAdapter adapterApps;
        if(prefs.getString("colorTemplate","white").equals("white")) {
             // Only the row layout changes with the colour template; the app list query is the
             // same in both branches.
             adapterApps = new SimpleAdapter(this, PermissionHelper.getAppList(WidgetConfigure.this, true, false, null), R.layout.dropdown_white, from, to);
        }else{
             adapterApps = new SimpleAdapter(this, PermissionHelper.getAppList(WidgetConfigure.this, true, false, null), R.layout.dropdown_black, from, to);
        }

        adapterApps.setViewBinder(new AppIconViewBinder(this));

        // One adapter serves both spinners, so both list the same apps in the same order.
        spinner.setAdapter(adapterApps);
        spinner2.setAdapter(adapterApps);

        spinner.setOnItemSelectedListener(new FirstSpinnerSelectListener(this));
        spinner2.setOnItemSelectedListener(new SecondSpinnerSelectListener(this));

        // Runs after all views and spinners are set up, because it reads the tile views assigned
        // above.
        refreshWidgetPreviews();
    }


    /**
     * Slot "id0" always uses the default camera app, titled by its installed label. If that
     * package is missing, nothing happens and nothing is shown.
     */
    public void placeWidget0(View view){
        try {
            createPinnedShortcut("id0",prefs.getString("defaultCameraAppId",""),getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(prefs.getString("defaultCameraAppId", ""), 0)).toString());
        } catch (PackageManager.NameNotFoundException e) {
        }

    }

    public void placeWidget1(View view){
        // With no app chosen, the toast is followed by opening the first dropdown so the user can
        // pick one right away.
        if(prefs.getString("widgetFirstAppId",null)==null){
            Toast.makeText(this, getString(R.string.widgetAppNotChosen), Toast.LENGTH_SHORT).show();
            Spinner spinner1 = (Spinner)findViewById(R.id.widSpinner1);
            spinner1.performClick();
        }else {
            // The title comes from the stored name, not from PackageManager, so it shows whatever
            // name was saved for this slot.
            createPinnedShortcut("id1",prefs.getString("widgetFirstAppId",""),prefs.getString("widgetFirstAppName",""));
        }
    }

    public void placeWidget2(View view){
        // Mirrors placeWidget1 for slot "id2" and the second spinner.
        if(prefs.getString("widgetSecondAppId",null)==null){
            Toast.makeText(this, getString(R.string.widgetAppNotChosen), Toast.LENGTH_SHORT).show();
            Spinner spinner2 = (Spinner)findViewById(R.id.widSpinner2);
            spinner2.performClick();
        }else {
            createPinnedShortcut("id2",prefs.getString("widgetSecondAppId",""),prefs.getString("widgetSecondAppName",""));
        }
    }


    /**
     * performClick opens the spinner's dropdown as if the spinner itself had been tapped; the View
     * argument is unused.
     */
    public void spinner1Show(View view){
        Spinner spinner1 = (Spinner)findViewById(R.id.widSpinner1);
        spinner1.performClick();
    }
    /**
     * Same as spinner1Show, for the second slot's dropdown.
     */
    public void spinner2Show(View view){
        Spinner spinner2 = (Spinner)findViewById(R.id.widSpinner2);
        spinner2.performClick();
    }
}
