/*
 * Walks a first run from end to end. With no install date stored, the main activity finishes and
 * starts the welcome screen. Its intro counts camera apps, its second page links the terms and
 * privacy pages, and its start button asks for notification permission. Only a non-empty
 * permission result, granted or denied, stores the install date and restarts the main activity in
 * a cleared task. One extra package holding CAMERA and INTERNET is installed to feed the intro's
 * counts.
 */
package com.zenromex.camerablock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class WelcomeFlowTest {

    @Test
    public void firstRunWelcomesThenStartsMain() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.cam";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        // Both permissions are marked granted, so this package counts toward both numbers in the
        // intro.
        other.requestedPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.INTERNET};
        other.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED,
                PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app.getPackageManager()).installPackage(other);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Intent welcomeIntent = shadowApp.getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());

        ActivityController<WelcomeActivity> controller =
                Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup();
        WelcomeActivity welcome = controller.get();
        TextView intro = welcome.findViewById(R.id.introText);
        assertEquals(View.VISIBLE, intro.getVisibility());
        // the app itself holds CAMERA too, without INTERNET
        assertEquals(app.getString(R.string.welcomeIntro, 2, 1), intro.getText().toString());
        // The intro fades in: after a short real-time wait and an idle, its alpha must be above
        // zero.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(intro.getAlpha() > 0f);

        intro.performClick();
        assertEquals(1, welcome.pager.getCurrentItem());
        View page2 = welcome.secondFragment.getView();
        assertEquals(View.VISIBLE, page2.getVisibility());
        assertEquals(app.getString(R.string.welcomeAppTitle),
                ((TextView) page2.findViewById(R.id.welcomeTitle)).getText().toString());
        Spanned tos = (Spanned) ((TextView) page2.findViewById(R.id.welcomeAgreeTos)).getText();
        // Clicks every link span; each starts a browser intent, and the two are compared as a set
        // because their order is not fixed.
        for (ClickableSpan span : tos.getSpans(0, tos.length(), ClickableSpan.class)) {
            span.onClick(page2);
        }
        assertEquals(new HashSet<>(Arrays.asList(app.getString(R.string.termsOfServiceUrl),
                        app.getString(R.string.privacyPolicyUrl))),
                new HashSet<>(Arrays.asList(shadowApp.getNextStartedActivity().getDataString(),
                        shadowApp.getNextStartedActivity().getDataString())));

        page2.findViewById(R.id.welcomeStartUse).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(73, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
        // Drained so later queue checks see only activities the app starts.
        shadowApp.getNextStartedActivity(); // the system's permission prompt

        // An empty result array, as when the request is interrupted, must change nothing: no
        // install date and no new activity.
        welcome.onRequestPermissionsResult(73, request.requestedPermissions, new int[0]);
        assertFalse(App.prefs.contains("installedDate"));
        assertNull(shadowApp.getNextStartedActivity());

        // A denied result still completes setup; notification permission is not required to
        // continue.
        welcome.onRequestPermissionsResult(73, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(App.prefs.getLong("installedDate", 0) > 0);
        Intent next = shadowApp.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(welcome.isFinishing());
        // Runs the rest of the lifecycle so the activity's teardown code also executes.
        controller.pause().stop().destroy();
    }
}
