/*
 * Exercises the rating bottom sheet of the main screen. Setup backdates the install time by four
 * days, builds the main activity and clears the activities it started. Tests open the sheet from
 * the settings page or by turning blocking on. sheet() idles the main looper before looking the
 * fragment up by tag, so pending fragment transactions are applied and null means the sheet was
 * dismissed. Outcomes are read from the dialog's views, the stored show count and the started
 * intents.
 */
package com.zenromex.camerablock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class ReviewSheetTest {

    private App app;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        // Backdated by four days so that, in the last test, the sheet counts as due after
        // blocking.
        App.prefs.edit().putLong("installedDate", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4)).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops activities started during setup so later getNextStartedActivity calls see only
        // what each test triggers.
        shadowOf(app).clearNextStartedActivities();
    }

    private Fragment sheet() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("ReviewusFragment");
    }

    private Dialog openFromSettings() {
        activity.findViewById(R.id.toolbarSettingsIcon).performClick();
        activity.findViewById(R.id.setButtonRate).performClick();
        // The source argument records where the sheet was opened from.
        assertEquals("settings_rate_us", sheet().getArguments().getString("source"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private int picture(Dialog dialog) {
        // Reads which drawable resource the image was created from, so the shown picture can be
        // compared by resource id.
        return shadowOf(((ImageView) dialog.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rateOpensStoreListingThenThanks() {
        Dialog dialog = openFromSettings();
        assertEquals(1, App.prefs.getInt("numberOfReviewDialogsShown", 0));
        dialog.findViewById(R.id.rateButton).performClick();
        // Rating starts the store-listing intent and sets rated; the same button then reads as
        // continue, the stars are hidden, and a second click closes the sheet.
        assertEquals("market://details?id=com.zenromex.camerablock", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(App.prefs.getBoolean("rated", false));
        assertEquals(app.getString(R.string.ratingThankYouForSupport),
                ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals(app.getString(R.string.welcomeContinue),
                ((TextView) dialog.findViewById(R.id.rateButton)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.starsContainer).getVisibility());

        dialog.findViewById(R.id.rateButton).performClick();
        assertNull(sheet());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closeAndNoThanksDismissAndShowingsAreCounted() {
        Dialog first = openFromSettings();
        assertEquals(R.drawable.ic_review1, picture(first));
        first.findViewById(R.id.closeImage).performClick();
        assertNull(sheet());

        Dialog second = openFromSettings();
        assertEquals(2, App.prefs.getInt("numberOfReviewDialogsShown", 0));
        // The picture differs between showings: the first showing gets ic_review1, the second,
        // with a stored count of 2, ic_review5.
        assertEquals(R.drawable.ic_review5, picture(second));
        second.findViewById(R.id.noThanksButton).performClick();
        assertNull(sheet());
        assertFalse(second.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(App.prefs.getBoolean("rated", false));
    }

    @Test
    public void offeredAfterBlockingOnceDue() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
        // With camera and notification permission and overlay drawing allowed, this button turns
        // blocking on; the sheet is not there at once and appears only after 500 ms of virtual
        // time.
        activity.findViewById(R.id.unlockImageButton).performClick();
        assertNull(sheet());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(sheet());
        assertEquals("after_blocked", sheet().getArguments().getString("source"));
    }
}
