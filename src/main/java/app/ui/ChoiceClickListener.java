/*
 * Handles a tap on an item of one of two settings choosers, picked by list. List 0 stores and
 * applies the colour template; any other list sends an e-mail about a chosen topic. The
 * SettingsFragment comes from the wrapped SettingsClickListener and supplies the strings, the open
 * dialog and the activity launch.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.zenromex.camerablock.App;
import com.zenromex.camerablock.R;
import com.zenromex.camerablock.SettingsFragment;

/**
 * Item clicks of the settings choosers: list 0 is the colour template (automatic, light, dark),
 * list 1 the contact topics, each opening an e-mail with the topic as subject.
 */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final SettingsClickListener listener;
    public final int list;

    public ChoiceClickListener(SettingsClickListener listener, int list) {
        this.listener = listener;
        this.list = list;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SettingsFragment fragment = listener.fragment;
        switch (list) {
            case 0:
                // The choice applies at once: the OK and Cancel buttons carry no listener.
                if (which == 1) {
                    // commit writes synchronously, so the stored choice is on disk before
                    // setDefaultNightMode recreates the running activities.
                    App.prefs.edit().putString("colorTemplate", "white").commit();
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                } else if (which == 2) {
                    App.prefs.edit().putString("colorTemplate", "dark").commit();
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    App.prefs.edit().remove("colorTemplate").commit();
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                }
                if (fragment.dialog != null) {
                    fragment.dialog.dismiss();
                }
                return;
            default:
                // which indexes this array, so the chooser must list exactly these four topics in
                // this order; an index of 4 or more throws.
                int[] topics = {R.string.tellWhatYouLove, R.string.tellWhatYouNotLove, R.string.reportBug, R.string.requestHelp};
                // ACTION_SENDTO with a mailto URI reaches only apps that handle e-mail. With none
                // installed, startActivity throws and the toast is shown.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + fragment.q(R.string.contactAddress)));
                intent.putExtra(Intent.EXTRA_SUBJECT, fragment.q(topics[which]));
                try {
                    fragment.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(fragment.K(), fragment.q(R.string.errorLaunching), Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }
}
