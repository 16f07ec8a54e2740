/*
 * Shows apps in a ListView under a header, loading rows off the main thread each time the activity
 * starts. onCreate reads the "blockCamera" preferences, clears the stored set of new apps, wires
 * the toolbar and header, and binds a SimpleAdapter to apps. onStart may schedule a rating dialog
 * for the last unblocked app, then launches loadApps, which runs a loading step on IO followed by
 * a progress-hiding step on Main.
 */
package com.zenromex.camerablock

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.ui.AppListItemClickListener
import app.ui.AppListViewBinder
import app.ui.HideListOfAppsProgressTask
import app.ui.ListOfAppsToggleListener
import app.ui.LoadAppsCoroutine
import app.ui.PermissionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ListOfAppsActivity : AppCompatActivity() {
    /**
     * Keeps the set read in onCreate, which is this instance's only copy once the preference keys
     * are removed.
     */
    var appsWithPermission: Set<String>? = HashSet()
    private lateinit var sharedPref: SharedPreferences
    private lateinit var listView: ListView
    @JvmField var headerView: View? = null
    private var adapter: SimpleAdapter? = null
    /**
     * The adapter keeps this exact list instance, so assigning a new list to the field would not
     * reach the adapter.
     */
    @JvmField var apps: MutableList<Map<String, Any>> = ArrayList()

	companion object {
        	const val ZERO_VALUE: Int = 0
    	}
	/**
	 * The context is wrapped before the activity attaches to it, so resources and services come
	 * through the wrapper.
	 */
	override fun attachBaseContext(context: Context) {
        	super.attachBaseContext(PermissionHelper.wrapContext(context))
    	}

    	fun getSharedPref(): SharedPreferences {
        	return sharedPref
    	}

    	override fun onCreate(savedInstanceState: Bundle?) {
        	super.onCreate(savedInstanceState)
        	sharedPref = getSharedPreferences("blockCamera", Context.MODE_PRIVATE)

        	// Tablets follow the sensor; other devices keep the orientation declared elsewhere.
        	if (resources.getBoolean(R.bool.isTablet)) {
            		requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        	}

        	appsWithPermission = getSharedPref().getStringSet("appsWithPermissionListNewOne", HashSet())
        	// The keys are cleared and the count reset only when the set was non-empty; commit
        	// writes synchronously.
        	if (appsWithPermission!!.isNotEmpty()) {
            		getSharedPref().edit().remove("appsWithPermissionListNewOne").commit()
            		getSharedPref().edit().putInt("appsWithPermissionNumberNewOne", ZERO_VALUE).commit()
        	}

        	setContentView(R.layout.activity_list_of_apps)

        	val toolbar: View = this.findViewById(R.id.toolbar_activity)
		val title: TextView = toolbar.findViewById(R.id.toolbarText)
		title.text = getString(R.string.appsWithPermissionTitle)
        	val backButton: ImageView = toolbar.findViewById(R.id.toolbarBackIcon)
        	// One listener class serves the back button, the how-to-block container and the info
        	// container, told apart by 0, 1 and 2.
        	backButton.setOnClickListener(ListOfAppsToggleListener(this, 0))
        	// In right-to-left layouts the back icon is turned 180 degrees so it points the other
        	// way.
        	if (PermissionHelper.isRtl()) {
			backButton.rotation = 180f
		}

        	listView = this.findViewById(R.id.setListView)
        	// setupAdapter uses listView, so listView must be assigned first.
        	setupAdapter()

        	headerView = layoutInflater.inflate(R.layout.activity_list_of_apps_header, null)
		val howToBlock: ConstraintLayout = headerView!!.findViewById(R.id.listOfAppsHowBlockContainer)
		howToBlock.setOnClickListener(ListOfAppsToggleListener(this, 1))
		val info: ConstraintLayout = headerView!!.findViewById(R.id.listOfAppsInfoContainer)
        	info.setOnClickListener(ListOfAppsToggleListener(this, 2))
        	// The header is not selectable, and it shifts item positions by one for the click
        	// listener.
        	listView.addHeaderView(headerView, null, false)
    	}

    	override fun onResume() {
        	super.onResume()
        	// Redraws rows from the current contents of apps.
        	adapter?.notifyDataSetChanged()
    	}

    	override fun onStart() {
        	super.onStart()
        	if (getSharedPref().getString("lastOpenedUnblockedApp", null) != null) {
            		// The key is known to exist here, so the "" default is not used.
            		val lastApp = getSharedPref().getString("lastOpenedUnblockedApp", "")!!
            		val hasPermission = App.instance.packageManager.checkPermission(Manifest.permission.CAMERA, lastApp)
            		if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                	// The last opened app still holds the camera permission - do nothing
            		} else {
                		// A rating dialog is considered only when the last app no longer holds the
                		// camera permission.
                		val shouldShowRatingDialog = PermissionHelper.shouldShowReview(getSharedPref())
                		if (shouldShowRatingDialog) {
                    			val delayMillisForRatingDialog = 1500L
                    			// Handler posts to this thread's looper, showing the dialog about
                    			// 1.5 seconds later.
                    			Handler().postDelayed({
                        			PermissionHelper.showRatingDialog(
                            			this@ListOfAppsActivity,
                            			getSharedPref(), BuildConfig.APPLICATION_ID
                        			)
                    			}, delayMillisForRatingDialog)
                		}
            		}
            		// The key is removed in both branches, so each stored app is checked once.
            		getSharedPref().edit().remove("lastOpenedUnblockedApp").apply()
        	}
        	// Runs on every start; lifecycleScope cancels it when the activity is destroyed.
        	lifecycleScope.launch {
			loadApps()
		}
    	}

    	suspend fun loadApps() {
        	withContext(Dispatchers.IO){
			LoadAppsCoroutine(this@ListOfAppsActivity, null).invokeSuspend(Unit)
		}
        	// Hiding the progress runs only after the IO load has returned.
        	withContext(Dispatchers.Main) {
			HideListOfAppsProgressTask(this@ListOfAppsActivity, null).invokeSuspend(Unit)
		}
    	}
    
    	fun setupAdapter() {
        	// Keys match view ids by position; "description" feeds both the icon and the new-card
        	// view, which AppListViewBinder sets.
        	val from = arrayOf("nameOfApp", "isInternet", "description", "enabled", "description")
        	val to = intArrayOf(
            		R.id.list_row_title,
            		R.id.list_row_text,
            		R.id.list_row_icon,
            		R.id.list_row_switch,
            		R.id.list_row_new_card
        	)
        	adapter = SimpleAdapter(this, apps, R.layout.list_row, from, to)
        	adapter?.viewBinder = AppListViewBinder(this)

        	listView.onItemClickListener = AppListItemClickListener(this)
        	listView.adapter = adapter
    	}
}
