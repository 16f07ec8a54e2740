/*
 * Checks that choosing a language in LanguageActivity stores its code in App.prefs, finishes the
 * app and restarts MainActivity in that locale, and that picking the stored or default language
 * again does not restart. Applying a new language ends the process, so apply() installs a
 * SecurityManager that refuses the exit and reports whether one was attempted. The shared
 * App.prefs carry the chosen code from one activity build to the next within a test.
 */
package com.zenromex.camerablock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import java.security.Permission;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    /**
     * Marker thrown from checkExit so a refused exit can be told apart from any other runtime
     * failure.
     */
    static class ExitRefused extends SecurityException {
    }

    /** Taps "apply" with the process exit refused; true when the activity tried to exit. */
    static boolean apply(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        // Finds the button by its visible text; if nothing matches, get(0) throws, and that
        // exception has no ExitRefused in its chain, so it is rethrown as a real failure.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.apply), View.FIND_VIEWS_WITH_TEXT);
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Both permission checks allow everything, so only process exit is refused while this
            // manager is installed.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitRefused();
            }
        });
        try {
            found.get(0).performClick();
            // The click returned normally, so no exit was attempted.
            return false;
        } catch (RuntimeException e) {
            // The refusal can arrive wrapped by the click handling, so the whole cause chain is
            // walked rather than only the top exception.
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof ExitRefused) return true;
            }
            throw e;
        } finally {
            // Restored even when the click fails, so later tests run under the earlier manager.
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void storesTheLanguageAndRestartsInIt() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.languageRadio)).check(R.id.german);
        assertTrue(apply(activity));
        assertEquals("de", App.prefs.getString("appLanguageCode", null));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());

        // A stale or zero lastTime makes MainActivity's start count a licence check (see
        // LicenceTest), so both stamps are set to now before the restart intent is used.
        App.prefs.edit().putLong("installedDate", System.currentTimeMillis()).putLong("lastTime", System.currentTimeMillis()).commit();
        Activity next = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // The relaunched MainActivity's resources already use German, so the stored code is
        // applied at startup.
        assertEquals("de", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
        LanguageActivity again = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals(R.id.german, ((RadioGroup) again.findViewById(R.id.languageRadio)).getCheckedRadioButtonId());
    }

    @Test
    public void sameOrDefaultLanguageWithoutStoredCodeDoesNotRestart() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.languageRadio)).check(R.id.defaultLanguage);
        if (apply(activity)) fail("restarted without a change");
        // With "fr" stored, the reopened screen preselects it, so applying without touching the
        // radio group is "no change".
        App.prefs.edit().putString("appLanguageCode", "fr").commit();
        activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        if (apply(activity)) fail("restarted for the stored language");
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((RadioGroup) activity.findViewById(R.id.languageRadio)).check(R.id.defaultLanguage);
        // Going back to the default language counts as a change: it restarts and removes the
        // stored code instead of writing one.
        assertTrue(apply(activity));
        assertNull(App.prefs.getString("appLanguageCode", null));
    }
}
