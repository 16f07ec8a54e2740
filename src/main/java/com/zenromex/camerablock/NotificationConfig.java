/*
 * Screen for configuring the lock notification, built from the shared blockCamera preferences.
 * onCreate picks the white or black layout and toolbar from colorTemplate. It fills two spinners
 * with parallel name and id lists and attaches the click and selection listeners.
 * refreshNotificationViews then draws the icons and texts from the saved flags.
 * refreshNotification redraws those views, clears the shared CameraAppHelper.notificationBuilder
 * and restarts ServiceLockCamera. The notification is then rebuilt from the changed preferences.
 */
package com.zenromex.camerablock;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.PermissionHelper;

/**
 * Each listener is created with this activity, so a handler can reach its lists and prefs and call
 * refreshNotification.
 */
public class NotificationConfig extends Activity {

	private View toolbarView;

	/**
	 * Opened in onCreate on the blockCamera file. The block services and the worker use the same
	 * file, so choices made here reach them.
	 */
	SharedPreferences prefs;
	Boolean initialFlagOne;
	/**
	 * Each name list and its id list hold the same entry at the same index, so a spinner position
	 * looks up the matching id.
	 */
	List<String> firstAppNames;
	List<String> secondAppNames;
	List<String> firstAppIds;
	List<String> secondAppIds;
	Boolean initialFlagTwo;
	private LinearLayout firstToggleButton;
	private LinearLayout secondToggleButton;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(PermissionHelper.wrapContext(base));
	}

	/**
	 * Takes a View so a layout can bind it as a click handler; it only finishes the activity.
	 */
	public void closeActivity(View v)
	{
		finish();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	
	}
	
	@Override
	public void onStop() {
		super.onStop();
	
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initialFlagOne = false;
		initialFlagTwo = false;

		prefs = getSharedPreferences("blockCamera", Context.MODE_PRIVATE);

		if(getResources().getBoolean(R.bool.isTablet)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}

		// Any value other than "white", including a missing key (which defaults to white), is
		// handled as the black template here.
		if(prefs.getString("colorTemplate","white").equals("white"))
		{
			setContentView(R.layout.notification_config_white);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = this.getWindow();
				window.setStatusBarColor(this.getResources().getColor(R.color.blueMyDarker));
			}
		}
		else
		{
			setContentView(R.layout.notification_config_black);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = this.getWindow();
				window.setStatusBarColor(this.getResources().getColor(R.color.black));
			}
		}

		// Repeats the template test so the visible toolbar include matches the layout just set.
		// toolbarView must point at that include, because the title, icons and back handler below
		// are all looked up inside it.
		if(prefs.getString("colorTemplate","white").equals("white"))
		{
			findViewById(R.id.toolbarWhiteInclude).setVisibility(View.VISIBLE);
			findViewById(R.id.toolbarBlackInclude).setVisibility(View.GONE);
			toolbarView = findViewById(R.id.toolbarWhiteInclude);
			((ImageView) toolbarView.findViewById(R.id.toolbarMainLeftIcon)).setImageResource(R.drawable.ic_back_black);
		}
		else
		{
			findViewById(R.id.toolbarWhiteInclude).setVisibility(View.GONE);
			findViewById(R.id.toolbarBlackInclude).setVisibility(View.VISIBLE);
			toolbarView = findViewById(R.id.toolbarBlackInclude);
			((ImageView) toolbarView.findViewById(R.id.toolbarMainLeftIcon)).setImageResource(R.drawable.ic_back_white);
		}

		((TextView)toolbarView.findViewById(R.id.toolbarText)).setText(getString(R.string.notificationSetting));
		((ImageView)toolbarView.findViewById(R.id.toolbarShopIcon)).setVisibility(View.GONE);
		((ImageView)toolbarView.findViewById(R.id.toolbarSettingsIcon)).setVisibility(View.GONE);

		((ImageView)toolbarView.findViewById(R.id.toolbarMainLeftIcon)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
				
		final Spinner firstSpinner = (Spinner) findViewById(R.id.notiSpinnerFirst);
		final Spinner secondSpinner = (Spinner) findViewById(R.id.notiSpinnerSecond);
		firstAppNames = new ArrayList<String>();
		secondAppNames = new ArrayList<String>();
		firstAppIds = new ArrayList<String>();
		secondAppIds = new ArrayList<String>();
		// Position 0 of each spinner holds the currently saved choice, so the spinner opens
		// showing it. With nothing saved, the id at 0 is null and the name is the
		// select-an-application prompt.
		if(prefs.getString("notificationFirstAppOpenId",null) != null)
		{
			firstAppIds.add(prefs.getString("notificationFirstAppOpenId",""));
			firstAppNames.add(prefs.getString("notificationFirstAppOpenName",getString(R.string.notificationSelectApplication)));
		}
		else
		{
			firstAppIds.add(prefs.getString("notificationFirstAppOpenId",null));
			firstAppNames.add(getString(R.string.notificationSelectApplication));
		}
		if(prefs.getString("notificationSecondAppOpenId",null) != null)
		{
			secondAppIds.add(prefs.getString("notificationSecondAppOpenId",""));
			secondAppNames.add(prefs.getString("notificationSecondAppOpenName",""));
		}
		else
		{
			secondAppIds.add(prefs.getString("notificationSecondAppOpenId",null));
			secondAppNames.add(getString(R.string.notificationSelectApplication));
		}
		// Installed apps follow from position 1. The entry under "description" is what goes into
		// the id lists. A saved app can therefore appear both at 0 and again further down.
		List<HashMap<String,Object>> data = PermissionHelper.getAppList(this, true, false, null);
		for(int i = 0 ; i < data.size() ; i++) {
			firstAppNames.add((String)data.get(i).get("nameOfApp"));
			firstAppIds.add((String)data.get(i).get("description"));
			secondAppNames.add((String)data.get(i).get("nameOfApp"));
			secondAppIds.add((String)data.get(i).get("description"));
		}
		int spinnerTemplateBold = R.drawable.spinner_white_bold;
		int spinnerTemplate = R.drawable.spinner_white;
		// Only the exact value "black" switches the spinner drawables. Every other value keeps the
		// white ones.
		if(prefs.getString("colorTemplate","white").equals("black"))
		{
			spinnerTemplateBold = R.drawable.spinner_black_bold;
			spinnerTemplate = R.drawable.spinner_black;
		}

		// The bold drawable styles the closed spinner and the plain one styles the drop-down rows.
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, spinnerTemplateBold, firstAppNames);
		spinnerArrayAdapter.setDropDownViewResource(spinnerTemplate);
    	firstSpinner.setAdapter(spinnerArrayAdapter);
		firstSpinner.setOnItemSelectedListener(new FirstAppSelectListener(this));

		ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(this, spinnerTemplateBold, secondAppNames);
		spinnerArrayAdapter2.setDropDownViewResource(spinnerTemplate);
		secondSpinner.setAdapter(spinnerArrayAdapter2);
		secondSpinner.setPrompt("Pick one");
		secondSpinner.setOnItemSelectedListener(new SecondAppSelectListener(this));

		firstToggleButton = (LinearLayout) findViewById(R.id.notiCheckFirstButton);
		// Defining click event listener for the toggle button
		firstToggleButton.setOnClickListener(new FirstAppToggleListener(this));

		secondToggleButton = (LinearLayout) findViewById(R.id.notiCheckSecondButton);
		// Defining click event listener for the toggle button
		secondToggleButton.setOnClickListener(new SecondAppToggleListener(this));

		LinearLayout notificationIconButton = (LinearLayout) findViewById(R.id.notiNotificationIconButton);
		notificationIconButton.setOnClickListener(new NotificationIconClickListener(this));

		LinearLayout notificationAllowedButton = (LinearLayout) findViewById(R.id.notiNotificationAllowedButton);
		notificationAllowedButton.setOnClickListener(new NotificationAllowedClickListener(this));

		// Below API 16 the bottom sections are hidden entirely rather than shown.
		if (Build.VERSION.SDK_INT < 16) //Jelly Bean
		{
			((LinearLayout)findViewById(R.id.notiBottomLayout)).setVisibility(View.GONE);
			((LinearLayout)findViewById(R.id.notiBottomImageLayout)).setVisibility(View.GONE);
		}

		// Draws the initial state only after every view and listener is in place.
		refreshNotificationViews();
		
	}
	
	final void refreshNotificationViews()
	{
		// Picks the same icon family the services use. Style 0 uses the mini white set. Any other
		// style uses the white2 set on Lollipop and later, and the main mini set before that. In
		// each family, isCameraLocked chooses the locked or unlocked image.
		if(prefs.getInt("notificationStyle",1) == 0)
		{
			if(prefs.getBoolean("isCameraLocked",false)){
				((ImageView)findViewById(R.id.notiNottificationIcon)).setImageResource(R.drawable.ic_locked_mini_white);
			}
			else
			{
				((ImageView)findViewById(R.id.notiNottificationIcon)).setImageResource(R.drawable.ic_unlocked_mini_white);
			}
		}
		else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			if(prefs.getBoolean("isCameraLocked",false)){
				((ImageView)findViewById(R.id.notiNottificationIcon)).setImageResource(R.drawable.ic_locked_mini_white2);
			}
			else
			{
				((ImageView)findViewById(R.id.notiNottificationIcon)).setImageResource(R.drawable.ic_unlocked_mini_white2);
			}
		}
		else
		{
			if(prefs.getBoolean("isCameraLocked",false)){
				((ImageView)findViewById(R.id.notiNottificationIcon)).setImageResource(R.drawable.locked_main_mini);
			}
			else
			{
				((ImageView)findViewById(R.id.notiNottificationIcon)).setImageResource(R.drawable.unlocked_main_mini);
			}
		}

		// Both quick-action flags default to true, so an app that never saved them shows both
		// actions as enabled. This matches the defaults ServiceBlockCamera uses when it adds the
		// actions.
		if(prefs.getBoolean("notificationFirstAppEnabled",true))
		{
			((ImageView)findViewById(R.id.notiCheckFirstImage)).setImageResource(R.drawable.ic_checked_white);
			((TextView)findViewById(R.id.notiCheckFirstTitle)).setText(getString(R.string.notificationFirstQuickEnabledTitle));
			((TextView)findViewById(R.id.notiCheckFirstText)).setText(getString(R.string.notificationFirstQuickEnabledDescribtion));
		}
		else
		{
			((ImageView)findViewById(R.id.notiCheckFirstImage)).setImageResource(R.drawable.ic_unchecked_white);
			((TextView)findViewById(R.id.notiCheckFirstTitle)).setText(getString(R.string.notificationFirstQuickDisabledTitle));
			((TextView)findViewById(R.id.notiCheckFirstText)).setText(getString(R.string.notificationFirstQuickDisabledDescribtion));
		}
		if(prefs.getBoolean("notificationSecondAppEnabled",true))
		{
			((ImageView)findViewById(R.id.notiCheckSecondImage)).setImageResource(R.drawable.ic_checked_white);
			((TextView)findViewById(R.id.notiCheckSecondTitle)).setText(getString(R.string.notificationSecondQuickEnabledTitle));
			((TextView)findViewById(R.id.notiCheckSecondText)).setText(getString(R.string.notificationSecondQuickEnabledDescribtion));
		}
		else
		{
			((ImageView)findViewById(R.id.notiCheckSecondImage)).setImageResource(R.drawable.ic_unchecked_white);
			((TextView)findViewById(R.id.notiCheckSecondTitle)).setText(getString(R.string.notificationSecondQuickDisabledTitle));
			((TextView)findViewById(R.id.notiCheckSecondText)).setText(getString(R.string.notificationSecondQuickDisabledDescribtion));
		}

		// Defaults to true, the same default the block service uses when deciding whether to post
		// or cancel the notification.
		if(prefs.getBoolean("isNotificationAllowed",true))
		{
			((ImageView)findViewById(R.id.notiNottificationAllowedIcon)).setImageResource(R.drawable.ic_checked_white);
		}
		else
		{
			((ImageView)findViewById(R.id.notiNottificationAllowedIcon)).setImageResource(R.drawable.ic_unchecked_white);
		}
	}

	/*
	 * Refreshes the views and rebuilds the notification by restarting the lock service
	 */
	void refreshNotification()
	{
		refreshNotificationViews();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
		// Clearing the shared builder forces the next creator to build a new one.
		// ServiceBlockCamera.onCreate, for example, only adds the actions and their labels when
		// the builder is null, so changed toggles and names take effect.
		CameraAppHelper.notificationBuilder = null;
		Intent intent = new Intent(getApplicationContext(), ServiceLockCamera.class);
		// Stopping before starting makes the service go through creation again rather than just
		// receiving another start.
		getApplicationContext().stopService(intent);
		getApplicationContext().startService(intent);
	}
}
