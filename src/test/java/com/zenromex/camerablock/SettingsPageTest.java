/*
 * Covers the settings page of the main activity's pager. Setup stores a current install time,
 * builds the activity, moves to the settings page with the toolbar icon and clears started
 * activities. Tests then check paging by icon, menu key, toolbar back and system back, the intent
 * each settings row starts, the two choice dialogs and how the autoblock period cycles.
 * clickAndGetStarted returns the class name for explicit intents and the data string for link and
 * store intents, so one helper serves both kinds of row.
 */
package com.zenromex.camerablock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {

    private App app;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        // A stored install date marks setup as done, so the main activity opens normally instead
        // of handing off to the welcome screen.
        App.prefs.edit().putLong("installedDate", System.currentTimeMillis()).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.toolbarSettingsIcon).performClick();
        shadowOf(app).clearNextStartedActivities();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String clickAndGetStarted(int id) {
        activity.findViewById(id).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Every clicked row must start an activity; a null intent would throw here.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void settingsIconMenuKeyAndBackMoveBetweenPages() {
        // Page 1 is settings and page 0 the main page; the toolbar title and icons follow the
        // page.
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals(app.getString(R.string.settings), text(R.id.toolbarText));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbarBackIcon).getVisibility());
        activity.onBackPressed();
        assertEquals(0, activity.pager.getCurrentItem());
        assertEquals(app.getString(R.string.app_name_action_bar), text(R.id.toolbarText));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbarSettingsIcon).getVisibility());
        // The menu key moves to settings and reports the key as handled.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertEquals(1, activity.pager.getCurrentItem());
        activity.findViewById(R.id.toolbarBackIcon).performClick();
        assertEquals(0, activity.pager.getCurrentItem());
        // Back from settings only changes the page; only back on page 0 finishes the activity.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowsOpenTheirScreensAndPages() {
        assertEquals(ListOfAppsActivity.class.getName(), clickAndGetStarted(R.id.setShowListViewButton));
        assertEquals("market://details?id=" + app.getString(R.string.secondAppPackage),
                clickAndGetStarted(R.id.setTrySecondApp));
        assertEquals("https://app-site.example?referrer=utm_source%3Dcamerablockpro",
                clickAndGetStarted(R.id.setBytePioneers));
        assertEquals(app.getString(R.string.termsOfServiceUrl), clickAndGetStarted(R.id.setTermsOfService));
        assertEquals(app.getString(R.string.privacyPolicyUrl), clickAndGetStarted(R.id.setPrivacyPolicy));
        assertEquals(WidgetConfigureActivity.class.getName(), clickAndGetStarted(R.id.setConfigureWidget));
        assertEquals(NotificationConfigActivity.class.getName(), clickAndGetStarted(R.id.setNotificationIconButton));
        assertEquals("https://app-site.example/help-center/?lang=en", clickAndGetStarted(R.id.setHelpCenterButton));

        activity.findViewById(R.id.setShowLanguagesViewButton).performClick();
        ShadowActivity.IntentForResult language = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LanguageActivity.class.getName(), language.intent.getComponent().getClassName());
        // The language screen is started for a result; a RESULT_OK carrying saved=true makes the
        // main activity start itself again and finish.
        assertEquals(599, language.requestCode);
        shadowOf(activity).receiveResult(language.intent, Activity.RESULT_OK, new Intent().putExtra("saved", true));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void colourTemplateAndContactChoosers() {
        activity.findViewById(R.id.setTempalateSwichButton).performClick();
        AlertDialog template = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.selectTemplateColor), shadowOf(template).getTitle().toString());
        assertArrayEquals(new CharSequence[]{app.getString(R.string.automatic), app.getString(R.string.light),
                app.getString(R.string.dark)}, shadowOf(template).getItems());
        // Index 2 is the third item, dark, stored as the string "dark", and choosing it closes the
        // dialog.
        shadowOf(template).clickOnItem(2);
        assertEquals("dark", App.prefs.getString("colorTemplate", null));
        assertFalse(template.isShowing());

        activity.findViewById(R.id.setButtonContact).performClick();
        AlertDialog contact = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.contactUs), shadowOf(contact).getTitle().toString());
        // Item 2 of the contact chooser is the bug report, sent as a SENDTO mailto intent with
        // that subject.
        shadowOf(contact).clickOnItem(2);
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + app.getString(R.string.contactAddress), mail.getDataString());
        assertEquals(app.getString(R.string.reportBug), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void autoblockPeriodCycles() {
        // Starts at 5; each tap moves on through 10, 15, 20 and 0, where 0 shows as disabled, and
        // then wraps back to 5.
        assertEquals("5\nmin", text(R.id.setAutoblockPeriodNumber));
        View row = activity.findViewById(R.id.setAutoblockPeriodButton);
        for (int expected : new int[]{10, 15, 20, 0, 5}) {
            row.performClick();
            assertEquals(expected, App.prefs.getInt("autoblockPeriod", -1));
            assertEquals(expected == 0 ? app.getString(R.string.disabled) : expected + "\nmin",
                    text(R.id.setAutoblockPeriodNumber));
        }
    }
}
