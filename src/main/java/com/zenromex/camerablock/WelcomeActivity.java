/*
 * Onboarding screen: onCreate builds a two-page pager of WelcomeFragment instances that share one
 * random layout value, and nextSlide moves the pager one page forward. Page changes are reported
 * to WelcomeActivityCallback. When request 73 returns a non-empty result,
 * onRequestPermissionsResult stamps "installedDate" in App.prefs and replaces the whole task with
 * MainActivity.
 */
package com.zenromex.camerablock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.Random;
import java.util.Vector;

import app.ui.WelcomeActivityCallback;
import app.ui.WelcomeFragment;
import ui.WelcomePagerAdapter;

public class WelcomeActivity extends AppCompatActivity {
    public ViewPager pager;
    /**
     * Read from a boolean resource, so the value follows the resource qualifiers matching the
     * device configuration.
     */
    public boolean isTablet;
    /**
     * Holds the second page's fragment, the same instance that is handed to the adapter.
     */
    public Fragment secondFragment;

    public void nextSlide(View view) {
        // ViewPager clamps an index past the last page, so calling this on the second page leaves
        // the pager there.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        setContentView(R.layout.activity_welcome);
        isTablet = getResources().getBoolean(R.bool.isTablet);

        // On tablets, both backgrounds are made fully opaque, but only the first is visible.
        if (isTablet) {
            ((ImageView) findViewById(R.id.backgroundImage1)).setAlpha(1.0f);
            ((ImageView) findViewById(R.id.backgroundImage2)).setAlpha(1.0f);
            ((ImageView) findViewById(R.id.backgroundImage1)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.backgroundImage2)).setVisibility(View.GONE);
        }

        if (findViewById(R.id.viewPagerWelcome) != null) {
            Vector fragments = new Vector<>();
            // nextInt(40) yields 0 to 39, and both pages receive the same value, so one launch
            // uses a single variant for both.
            int layoutType = new Random().nextInt(40);
            Bundle b1 = new Bundle();
            b1.putInt("fragmentNumber", 1);
            b1.putInt("layoutType", layoutType);
            Fragment fragment_hello = Fragment.instantiate(this, WelcomeFragment.class.getName());
            fragment_hello.setArguments(b1);
            fragments.add(fragment_hello);


            Bundle b2 = new Bundle();
            b2.putInt("fragmentNumber", 2);
            b2.putInt("layoutType", layoutType);
            secondFragment = Fragment.instantiate(this, WelcomeFragment.class.getName());
            secondFragment.setArguments(b2);
            fragments.add(secondFragment);

            WelcomePagerAdapter mPagerAdapter = new WelcomePagerAdapter(getSupportFragmentManager(), fragments);
            pager = (ViewPager) super.findViewById(R.id.viewPagerWelcome);
            pager.setAdapter(mPagerAdapter);
            // With two pages, a limit of 1 keeps both fragments alive, so moving between them
            // recreates neither.
            pager.setOffscreenPageLimit(1);
        }

        pager.setOnPageChangeListener(new WelcomeActivityCallback(this));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any non-empty result proceeds, since the grant values are not inspected; an empty array,
        // which the platform delivers when the request is interrupted, does nothing.
        if (requestCode == 73 && grantResults.length > 0) {
            SharedPreferences.Editor editor = App.prefs.edit();
            editor.putLong("installedDate", System.currentTimeMillis());
            editor.commit();

            Intent mainIntent = new Intent(WelcomeActivity.this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK discards the current task, so pressing back from
            // MainActivity does not return to onboarding.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            finish();
        }
    }
}
