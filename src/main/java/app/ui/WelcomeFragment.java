/*
 * Builds one page of the welcome flow, chosen by the fragmentNumber argument. Page 1 shows an
 * intro text filled from two counts in the blockCamera preferences, and starts a Timer whose
 * UiTickTask runs uiUpdater on the UI thread; onDestroy stops that timer. Page 2 shows the app
 * title and description, a start button wired to ViewClickListener with code 4, and a consent line
 * made of four pieces, two of them LegalLinkSpan links. Any other page number returns the inflated
 * layout unchanged.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenromex.camerablock.R;

import java.util.Timer;

import app.tasks.WelcomeUiUpdater;

public class WelcomeFragment extends Fragment {
    public Timer timer;
    public View rootView;
    public SharedPreferences prefs;
    /**
     * The page index from the arguments; only 1 and 2 change the layout.
     */
    public int fragmentNumber;
    public Boolean initialized = Boolean.FALSE;

    /**
     * The same instance is posted by UiTickTask on every tick.
     */
    public final WelcomeUiUpdater uiUpdater = new WelcomeUiUpdater(this);
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        prefs = K().getSharedPreferences("blockCamera", Context.MODE_PRIVATE);

        PermissionHelper.getAppList(K(), false, false, null);

        // getArguments() must not be null; a missing fragmentNumber key yields 0, which matches
        // neither page.
        fragmentNumber = getArguments().getInt("fragmentNumber");
        rootView = layoutInflater.inflate(R.layout.activity_welcome_fragment, viewGroup, false);

        if (fragmentNumber == 1) {
            ((TextView) rootView.findViewById(R.id.introText)).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.welcomeTitle)).setVisibility(View.GONE);
            ((TextView) rootView.findViewById(R.id.welcomeText)).setVisibility(View.GONE);

            // Defaults of 10 and 5 apply when the counts are not yet stored, and they fill the two
            // placeholders of welcomeIntro.
            Object[] formatArgs = {prefs.getInt("appsWithPermissionNumber", 10), prefs.getInt("appsWithPermissionNumberCameraAndInternet", 5)};
            String introText = getResources().getString(R.string.welcomeIntro, formatArgs);

            ((TextView) rootView.findViewById(R.id.introText)).setAlpha(0F);
            ((TextView) rootView.findViewById(R.id.introText)).setText(introText);

            // Runs the UI updater on the UI thread every 30 ms
            timer = new Timer();
            // A 30 ms period gives about 33 ticks per second. onDestroy() cancels the timer; without that,
            // the timer thread keeps posting updates after the view is gone.
            timer.schedule(new UiTickTask(this), 0L, 30L);

            // Displays shorter than 500 pixels drop the intro padding to fit the text.
            if (h().getWindowManager().getDefaultDisplay().getHeight() < 500)
                ((TextView) rootView.findViewById(R.id.introText)).setPadding(0, 0, 0, 0);
        } else if (fragmentNumber == 2) {
            // Uses the same 500-pixel check; on this page the title gets 60 px of bottom padding
            // instead.
            if (h().getWindowManager().getDefaultDisplay().getHeight() < 500)
                ((TextView) rootView.findViewById(R.id.welcomeTitle)).setPadding(0, 0, 0, 60);

            ((TextView) rootView.findViewById(R.id.welcomeStartUse)).setVisibility(View.VISIBLE);
            ((LinearLayout) rootView.findViewById(R.id.welcomeAgreeTosLayout)).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.welcomeTitle)).setText(getString(R.string.welcomeAppTitle));
            ((TextView) rootView.findViewById(R.id.welcomeText)).setText(getString(R.string.welcomeAppDescription));

            // Right-to-left layouts align the title to the end edge.
            if (PermissionHelper.isRtl())
                ((TextView) rootView.findViewById(R.id.welcomeTitle)).setGravity(Gravity.END);

            ((TextView) rootView.findViewById(R.id.welcomeStartUse)).setOnClickListener(new ViewClickListener(4, this));

            // The consent line is built in order: plain text, terms link, plain text, privacy
            // link. The added spaces keep the words apart.
            TextView agreeTos = ((TextView) rootView.findViewById(R.id.welcomeAgreeTos));

            SpannableString tos1 = new SpannableString(getString(R.string.agreeTos1) + " ");
            agreeTos.setText(tos1);

            SpannableString tos2 = new SpannableString(getString(R.string.agreeTos2));
            // Span code 1 opens the terms of service, and both links get the same tint.
            tos2.setSpan(new LegalLinkSpan(this, 1), 0, tos2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tos2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(h(), R.color.md_theme_dark_surfaceTint)), 0, tos2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreeTos.append(tos2);

            SpannableString tos3 = new SpannableString(" " + getString(R.string.agreeTos3) + " ");
            agreeTos.append(tos3);

            SpannableString tos4 = new SpannableString(getString(R.string.agreeTosPrivacyPolicy));
            tos4.setSpan(new LegalLinkSpan(this, 2), 0, tos4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tos4.setSpan(new ForegroundColorSpan(ContextCompat.getColor(h(), R.color.md_theme_dark_surfaceTint)), 0, tos4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreeTos.append(tos4);

            // Without LinkMovementMethod, the TextView would not send taps to the ClickableSpans.
            agreeTos.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return rootView;
    }

    @Override
    public final void onDestroy() {
        // The timer exists only on page 1, hence the null check. Cancel stops further ticks, so
        // updates are no longer posted.
        if (timer != null) {
            timer.purge();
            timer.cancel();
        }
        super.onDestroy();
    }
}
