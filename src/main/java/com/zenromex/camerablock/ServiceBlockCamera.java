/*
 * Applies the camera lock state and mirrors it in the notification and the home-screen widget. All
 * the work happens in onCreate. A widget click first moves the state along in the blockCamera
 * preferences. The shared CameraAppHelper.notificationBuilder is then set up once and its icon and
 * texts updated. Device admin enables or disables the camera, a timed relock may be scheduled
 * through WorkManager, and a widget update is broadcast. Callers start it through
 * startBlockService after writing the preferences it reads.
 */
package com.zenromex.camerablock;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.concurrent.TimeUnit;

public class ServiceBlockCamera extends JobIntentService {

	private SharedPreferences prefs;
	/**
	 * Set only when the run was triggered by a widget click. It limits toasts and timed-relock
	 * scheduling to those clicks.
	 */
	private Boolean fromWidget = false;
	private Boolean blockCompleted = false;

	/*
	 * Posts the notification
	 */
	private void postNotification() {	
		NotificationManager mNotificationManager =
			    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Uses id 0 every time, so each post replaces the previous notification. cancel(0) at the
		// end of onCreate removes it.
		mNotificationManager.notify(0, CameraAppHelper.notificationBuilder.build());
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(app.ui.PermissionHelper.wrapContext(base));
	}

	/*
	 * Shows the unlocked notification with correctly chosen icon
	 */
    private void showUnlockedNotification(){
    	Bitmap icon;
    	// Same icon choice as the locked branch in onCreate, but using the unlocked images. The
    	// text that follows depends on whether a timed period is active.
    	if(prefs.getInt("notificationStyle",1) == 0) {
			CameraAppHelper.notificationBuilder.a(R.drawable.ic_unlocked_mini_white);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				icon = BitmapFactory.decodeResource(getResources(), R.drawable.unlocked_main_max);
				CameraAppHelper.notificationBuilder.setLargeIcon(icon);
			}
		}
		else{
			CameraAppHelper.notificationBuilder.a(R.drawable.unlocked_main_mini);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				CameraAppHelper.notificationBuilder.a(R.drawable.ic_unlocked_mini_white2);
				icon = BitmapFactory.decodeResource(getResources(), R.drawable.unlocked_main_max);
				CameraAppHelper.notificationBuilder.setLargeIcon(icon);
			}
		}
		
		if(prefs.getBoolean("5minuteUnblockPeriod", false) || blockCompleted)
		{
			if(fromWidget)
			//Inform users only on widget clicks
			Toast.makeText(getApplicationContext(), getString(R.string.cameraIsUnblockedFor5Minutes, prefs.getInt("autoblockPeriod",5)), Toast.LENGTH_LONG).show();
			// The autoblockPeriod minutes, default 5, are filled into the texts. With the default,
			// the user is told the camera is unblocked for 5 minutes.
			CameraAppHelper.notificationBuilder.a(getString(R.string.cameraIsUnblockedFor5MinutesNotification, prefs.getInt("autoblockPeriod",5)));
			CameraAppHelper.notificationBuilder.b(getString(R.string.cameraWillBeBlockedIn5Min, prefs.getInt("autoblockPeriod",5)));
		}
		else{
			if(fromWidget)
			//Inform users only on widget clicks
			Toast.makeText(getApplicationContext(), getString(R.string.cameraIsUnblocked),Toast.LENGTH_LONG).show();
			CameraAppHelper.notificationBuilder.a(getString(R.string.cameraIsUnblocked));
			// Shows the stored count of camera apps followed by a warning string. The count
			// defaults to 0 if it was never saved.
			CameraAppHelper.notificationBuilder.b(prefs.getInt("numberOfCameraApps",0) + " " + getString(R.string.appsMayBeSpyingYou));
		}
		postNotification();
    }

	/**
	 * Hands the intent to JobIntentService for queued processing. Callers write the preferences
	 * first, because onCreate reads them.
	 */
	public static void startBlockService(Context context, Intent intent) {
		enqueueWork(context, ServiceBlockCamera.class, intent);
	}

	@Override
    public void onCreate() {

		prefs = getSharedPreferences("blockCamera", Context.MODE_PRIVATE);


		// A widget click cycles the state. Locked with a nonzero autoblockPeriod becomes unlocked
		// with a timed period. Locked with period 0 becomes plainly unlocked. Unlocked with a
		// timed period becomes plainly unlocked. Unlocked with no period becomes locked.
		if(prefs.getBoolean("widgetClick", false))
		{
			fromWidget=true;
			SharedPreferences.Editor editor = prefs.edit();
			if(prefs.getBoolean("isCameraLocked", false)){
				if(prefs.getInt("autoblockPeriod",5) != 0)
				{
					//Settings: if user sets 0 auto-block ... everything else is auto-block
					editor.putBoolean("5minuteUnblockPeriod", true);
					editor.putBoolean("isCameraLocked", false);
				}
				else
				{
					editor.putBoolean("isCameraLocked", false);
				}
			}
			else {
				// The default is true, so a missing period key takes the branch that keeps the
				// camera unlocked.
				if(!prefs.getBoolean("5minuteUnblockPeriod", true))
				{
					//block
					editor.putBoolean("5minuteUnblockPeriod", false);
					editor.putBoolean("isCameraLocked", true);
				}
				else
				{
					editor.putBoolean("5minuteUnblockPeriod", false);
					editor.putBoolean("isCameraLocked", false);
				}
			}
			// The click flag is removed in the same commit, so a later run that is not from the
			// widget does not toggle again.
			editor.remove("widgetClick");
			editor.commit();
		}

		// The content intent and actions are built only when the builder is null. Changing the
		// action toggles or names needs the builder cleared first, as
		// NotificationConfig.refreshNotification does.
		if(CameraAppHelper.notificationBuilder == null) {
			CameraAppHelper.notificationBuilder = new NotificationCompat.Builder(this,"cameraBlock");

			//Preapre intent which is triggered if the
			//notification is selected

			Intent intent = new Intent(this, ServiceWidget.class);
			intent.putExtra("isNotificationClick", true);

			// Request codes 0, 1 and 2 keep the three PendingIntents to ServiceWidget apart.
			// Intents that differ only in extras would otherwise match, and FLAG_CANCEL_CURRENT
			// would replace one with another.
			PendingIntent pIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			CameraAppHelper.notificationBuilder.a(pIntent);

			/*
			Initial settings goes here (so that it doesn't change every time)
			*/
			CameraAppHelper.notificationBuilder.b();
			CameraAppHelper.notificationBuilder.c();
			CameraAppHelper.notificationBuilder.a();

			if(prefs.getBoolean("notificationFirstAppEnabled", true)) {
				//adding action

				Intent intent1 = new Intent(this, ServiceWidget.class);
				intent1.putExtra("actionClickedFirst", true);

				PendingIntent pIntent1 = PendingIntent.getService(this, 1, intent1, PendingIntent.FLAG_CANCEL_CURRENT);

				CameraAppHelper.notificationBuilder.a(prefs.getString("notificationFirstAppOpenName",getString(R.string.takePicture)),pIntent1);
			}

			if(prefs.getBoolean("notificationSecondAppEnabled", true)) {
				//adding action

				Intent intent2 = new Intent(this, ServiceWidget.class);
				intent2.putExtra("actionClickedSecond", true);

				PendingIntent pIntent2 = PendingIntent.getService(this, 2, intent2, PendingIntent.FLAG_CANCEL_CURRENT);

				CameraAppHelper.notificationBuilder.a(prefs.getString("notificationSecondAppOpenName",getString(R.string.addApplication)),pIntent2);
			}
		}

		// The builder is ready at this point, so the notification branch below can always use it.
		super.onCreate();

		Bitmap icon;

		// Updates and posts the notification only when notifications are allowed. The lock itself
		// is still applied below either way.
		if(prefs.getBoolean("isNotificationAllowed",true)) {
			if (prefs.getBoolean("isCameraLocked", false)) {


				if(prefs.getInt("notificationStyle",1) == 0) {
					CameraAppHelper.notificationBuilder.a(R.drawable.ic_locked_mini_white);
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
						icon = BitmapFactory.decodeResource(getResources(), R.drawable.locked_main_max);
						CameraAppHelper.notificationBuilder.setLargeIcon(icon);
					}
				}
				else{
					CameraAppHelper.notificationBuilder.a(R.drawable.locked_main_mini);
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
						CameraAppHelper.notificationBuilder.a(R.drawable.ic_locked_mini_white2);
						icon = BitmapFactory.decodeResource(getResources(), R.drawable.locked_main_max);
						CameraAppHelper.notificationBuilder.setLargeIcon(icon);
					}
				}

				// The texts are set after the icons so the locked notification posted here is
				// complete.
				CameraAppHelper.notificationBuilder.a(getString(R.string.cameraIsBlocked));
				CameraAppHelper.notificationBuilder.b(getString(R.string.clickToUnlockCameraRow));
				postNotification();

			}
			else {
				showUnlockedNotification();
			}
		}

		if(prefs.getBoolean("isCameraLocked", false)){
			DevicePolicyManager mDPM = (DevicePolicyManager) getApplicationContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
			ComponentName deviceAdmin = new ComponentName(getApplicationContext(), DeviceAdmininistratorReceiver.class);
			// Without an active admin the camera cannot be disabled. The locked notification just
			// posted is then replaced with the unlocked one, even if notifications are turned off;
			// the cancel below removes it in that case.
			if(mDPM.isAdminActive(deviceAdmin))
			{
				mDPM.setCameraDisabled(deviceAdmin, true);
			}
			else
			{
				//Inform user about missing admin
				showUnlockedNotification();
			}

			if(fromWidget)
				Toast.makeText(getApplicationContext(), getString(R.string.cameraIsBlocked),Toast.LENGTH_LONG).show();
		}
		else{
			DevicePolicyManager mDPM = (DevicePolicyManager) getApplicationContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
			ComponentName deviceAdmin = new ComponentName(getApplicationContext(), DeviceAdmininistratorReceiver.class);
			if(mDPM.isAdminActive(deviceAdmin))
			{
				try {
					// Exceptions from enabling the camera are swallowed, so the widget update
					// below still runs.
					mDPM.setCameraDisabled(deviceAdmin, false);
				}
				catch(Exception e)
				{
					//ignored
				}
			}

			// Schedules the relock only for a widget click that started a timed period. Cancelling
			// the autoblock tag first leaves at most one pending request. With autoblockPeriod 5,
			// BlockAgainAfter5MinWorker runs about 5 minutes later.
			if(fromWidget && prefs.getBoolean("5minuteUnblockPeriod", false))
			{

				new StringBuilder("Block again after ").append(prefs.getInt("autoblockPeriod",5)).append(" minutes set");

				WorkManager workManager = WorkManager.getInstance();
				//cancel old job
				workManager.cancelAllWorkByTag("autoblock");
				//create and schedule a new one
				WorkRequest request =
						new OneTimeWorkRequest.Builder(BlockAgainAfter5MinWorker.class)
								.setInitialDelay(prefs.getInt("autoblockPeriod",5), TimeUnit.MINUTES)
								.addTag("autoblock")
								.build();

				workManager.enqueue(request);
			}
		}

    	// Runs after every post above, so with notifications off no notification stays up,
    	// including one posted on the missing-admin path.
    	if(!prefs.getBoolean("isNotificationAllowed",true)) {
		    NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		    mNotificationManager.cancel(0);
    	}
    	
    	//Update widget
    	Intent intent = new Intent(ServiceBlockCamera.this, WidgetCameraLock.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Collects every placed WidgetCameraLock instance and sends them an explicit update
        // broadcast, so each one redraws from the new state.
        int ids[] = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), WidgetCameraLock.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        //Broadcast to widget
        sendBroadcast(intent);    	
    	
    }

}
