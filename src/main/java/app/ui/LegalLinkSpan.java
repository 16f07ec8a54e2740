/*
 * A clickable text span for the welcome screen's consent line. When tapped, it opens one of two
 * URLs from string resources with an ACTION_VIEW intent, so the system chooses the handler.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zenromex.camerablock.R;

public final class LegalLinkSpan extends ClickableSpan {
    public final int action;
    public final WelcomeFragment fragment;

    public LegalLinkSpan(WelcomeFragment welcomeFragment, int i) {
        this.fragment = welcomeFragment;
        this.action = i;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        int i = this.action;
        Fragment fragment = this.fragment;
        // Action 1 opens the terms-of-service URL through the host activity. Any other value, such
        // as the 2 that WelcomeFragment passes, opens the privacy policy through the fragment
        // itself.
        if (i == 1) {
            Context context = fragment.requireActivity();
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(context.getString(R.string.termsOfServiceUrl))));
        } else {
            fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.getString(R.string.privacyPolicyUrl))));
        }
    }
}
