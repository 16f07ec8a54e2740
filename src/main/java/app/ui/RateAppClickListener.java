/*
 * Handles the buttons of the rating dialog, chosen by action: 0 and 1 dismiss it, and any other
 * value drives a stage flow kept in the fragment's state. From stage 1 it opens the app's store
 * page, records that the app was rated and updates the stage UI. In stage 2 or 4 it dismisses the
 * dialog.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import app.runtime.RuntimeChecks;

public final class RateAppClickListener implements View.OnClickListener {

    public final int action;
    public final ReviewUsFragment fragment;

    public RateAppClickListener(ReviewUsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ReviewUsFragment fragment = this.fragment;
        int action = this.action;
        int version = ReviewUsFragment.VERSION;
        switch (action) {
            case 0:
                RuntimeChecks.checkNotNullParameter(fragment, "this$0");
                fragment.dismiss();
                return;
            case 1:
                RuntimeChecks.checkNotNullParameter(fragment, "this$0");
                fragment.dismiss();
                return;
            default:
                RuntimeChecks.checkNotNullParameter(fragment, "this$0");
                int stage = fragment.state;
                // Example: state 1 moves to 2 and opens the store; a later click with state 2
                // dismisses; states such as 0 or 3 do nothing.
                if (stage != 1) {
                    if (stage == 2 || stage == 4) {
                        fragment.dismiss();
                        return;
                    }
                    return;
                }
                // The state advances before the context check, so with no context the click is
                // used up without opening anything.
                fragment.state = 2;
                Context context = fragment.getContext();
                if (context != null) {
                    // Open the store app; fall back to the web page if no store app can handle it
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("market://details?id=com.zenromex.camerablock"));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Intent intent2 = new Intent("android.intent.action.VIEW");
                        intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.zenromex.camerablock"));
                        context.startActivity(intent2);
                    }
                    SharedPreferences.Editor editor = fragment.preferences.edit();
                    RuntimeChecks.checkNotNullExpressionValue(editor, "sharedPref.edit()");
                    // rated is saved with apply, which writes in the background.
                    editor.putBoolean("rated", true);
                    editor.apply();
                    fragment.thanksShown = true;
                    fragment.updateStageUi(true);
                    return;
                }
                return;
        }
    }
}
