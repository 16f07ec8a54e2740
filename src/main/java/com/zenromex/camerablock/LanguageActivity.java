/*
 * Shows a radio list of languages and checks the one that matches the stored appLanguageCode
 * preference. On confirmation it writes the chosen code, or removes it for the default entry, then
 * relaunches MainActivity in a cleared task and ends the process. The context is wrapped through
 * PermissionHelper.wrapContext before it is attached. The toolbar gets a title and a back icon
 * that is mirrored in right-to-left layouts. Two further handlers open translation pages whose
 * addresses come from string resources.
 */
package com.zenromex.camerablock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import app.ui.ViewClickListener;

import app.ui.PermissionHelper;

/**
 * LanguageActivity displays a list of languages and lets the user change the app language.
 */
public class LanguageActivity extends AppCompatActivity {

    /**
     * Bound in onCreate after setContentView; changeLanguage reads its checked id, so
     * changeLanguage must not run before onCreate.
     */
    public RadioGroup languageRadio;
    /**
     * The same blockCamera preferences file the rest of the app uses; appLanguageCode in it is
     * absent when the device default language applies.
     */
    public SharedPreferences prefs;

    @Override
    public final void attachBaseContext(Context base) {
        // The wrapping must happen here rather than in onCreate, because the base context is fixed
        // once attached and the layout and strings are loaded through it.
        super.attachBaseContext(PermissionHelper.wrapContext(base));
    }

    /**
     * Saves the checked language code (or removes it for the default language) and restarts the app.
     */
    public void changeLanguage(View view) {
        // Each branch below maps a radio button id to a language code; an id that no branch lists
        // falls through and does nothing.
        final int radioVal = languageRadio.getCheckedRadioButtonId();
        // RadioGroup reports -1 when no button is checked, which can happen when onCreate found no
        // matching stored code and the user picked nothing.
        if (radioVal == -1) {
            Toast.makeText(getApplicationContext(), "Nothing checked", Toast.LENGTH_LONG).show();
        } else {
            if (radioVal == R.id.defaultLanguage) {
                // The default entry acts only when a code is stored; with none stored, read as
                // "none", it skips the restart entirely.
                if (!prefs.getString("appLanguageCode", "none").equals("none")) {
                    // commit writes synchronously, so the removal reaches storage before the
                    // process is ended a few lines later; an asynchronous apply could be lost.
                    prefs.edit().remove("appLanguageCode").commit();
                    final Intent intentLang = new Intent(getApplicationContext(), MainActivity.class);
                    // NEW_TASK with CLEAR_TASK discards the existing task, so no activity created
                    // under the old language remains on the back stack.
                    intentLang.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intentLang);
                    finish();
                    // Ending the process right after queueing the relaunch means the new
                    // MainActivity starts without any in-memory state from the old language.
                    Runtime.getRuntime().exit(0);
                }

            } else if (radioVal == R.id.czech) {
                setLanguage("cs");

            } else if (radioVal == R.id.danish) {
                setLanguage("da");

            } else if (radioVal == R.id.german) {
                setLanguage("de");

            } else if (radioVal == R.id.english) {
                setLanguage("en");

            } else if (radioVal == R.id.spanish) {
                setLanguage("es");

            } else if (radioVal == R.id.french) {
                setLanguage("fr");

            } else if (radioVal == R.id.indonesian) {
                // Indonesian is written as "in", not "id"; onCreate checks for the same code.
                setLanguage("in");

            } else if (radioVal == R.id.italian) {
                setLanguage("it");

            } else if (radioVal == R.id.hungarian) {
                setLanguage("hu");

            } else if (radioVal == R.id.dutch) {
                setLanguage("nl");

            } else if (radioVal == R.id.norwegian) {
                // Norwegian is written as "nb", while onCreate also accepts a stored "no" for this
                // button.
                setLanguage("nb");

            } else if (radioVal == R.id.polish) {
                setLanguage("pl");

            } else if (radioVal == R.id.portug) {
                setLanguage("pt");

            } else if (radioVal == R.id.romanian) {
                setLanguage("ro");

            } else if (radioVal == R.id.slovak) {
                setLanguage("sk");

            } else if (radioVal == R.id.finnish) {
                setLanguage("fi");

            } else if (radioVal == R.id.swedish) {
                setLanguage("sv");

            } else if (radioVal == R.id.vietnamese) {
                setLanguage("vi");

            } else if (radioVal == R.id.turkish) {
                setLanguage("tr");

            } else if (radioVal == R.id.russian) {
                setLanguage("ru");

            } else if (radioVal == R.id.arabic) {
                setLanguage("ar");

            } else if (radioVal == R.id.hebrew) {
                // Hebrew is written as "he"; onCreate also recognises "iw", so either stored form
                // checks this button.
                setLanguage("he");

            } else if (radioVal == R.id.hindu) {
                setLanguage("hi");

            } else if (radioVal == R.id.thai) {
                setLanguage("th");

            } else if (radioVal == R.id.korean) {
                setLanguage("ko");

            } else if (radioVal == R.id.japanese) {
                setLanguage("ja");

            } else if (radioVal == R.id.chinese) {
                // A single "zh" code is used with no region, so every Chinese choice is stored the
                // same way.
                setLanguage("zh");

            }
        }
    }

    /**
     * Opens the address from R.string.app_translate_correct_url with ACTION_VIEW; if no app on the
     * device handles the link, startActivity throws ActivityNotFoundException.
     */
    public void correctTranslation(View view) {
        Intent correctTrIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_translate_correct_url)));
        startActivity(correctTrIntent);
    }

    /**
     * Same as correctTranslation, but it opens the R.string.app_translate_url address.
     */
    public void helpTranslate(View view) {
        Intent translationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_translate_url)));
        startActivity(translationIntent);
    }

    /**
     * Picking the code already stored returns at once: for example, choosing Czech while "cs" is
     * stored neither writes nor restarts. Otherwise the code is committed synchronously and the
     * same relaunch-and-exit sequence as the default branch runs.
     */
    public final void setLanguage(String language) {
        if (prefs.getString("appLanguageCode", "none").equals(language)) {
            return;
        }
        prefs.edit().putString("appLanguageCode", language).commit();
        final Intent intentLang = new Intent(getApplicationContext(), MainActivity.class);
        intentLang.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentLang);
        finish();
        Runtime.getRuntime().exit(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded first in onCreate because changeLanguage and setLanguage use prefs without a null
        // check.
        prefs = getSharedPreferences("blockCamera", MODE_PRIVATE);

        // R.bool.isTablet is a resource value chosen by the device configuration; on other devices
        // the requested orientation is left unchanged.
        if (getResources().getBoolean(R.bool.isTablet)) {
            // Sensor-based orientation on tablets
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        setContentView(R.layout.activity_language);

        //  Setting toolbar
        View toolbarLayout = findViewById(R.id.toolbar_activity);
        TextView toolbarTitle = (TextView) toolbarLayout.findViewById(R.id.toolbarText);
        toolbarTitle.setText(getString(R.string.changeLanguage));
        ImageView backToolbar = ((ImageView) toolbarLayout.findViewById(R.id.toolbarBackIcon));
        backToolbar.setOnClickListener(new ViewClickListener(3, this));
        // Mirroring the back arrow makes it point toward the start edge in right-to-left
        // languages.
        if (PermissionHelper.isRtl()) {
            backToolbar.setRotation(180);
        }

        // Inserting activity radio buttons state by previously saved setting
        languageRadio = (RadioGroup) findViewById(R.id.languageRadio);
        // Every branch rereads appLanguageCode. When the code is "none" or not listed, this code
        // checks no button, and the layout's own checked state remains.
        if (prefs.getString("appLanguageCode", "none").equals("cs")) {
            languageRadio.check(R.id.czech);

        } else if (prefs.getString("appLanguageCode", "none").equals("da")) {
            languageRadio.check(R.id.danish);

        } else if (prefs.getString("appLanguageCode", "none").equals("de")) {
            languageRadio.check(R.id.german);

        } else if (prefs.getString("appLanguageCode", "none").equals("en")) {
            languageRadio.check(R.id.english);

        } else if (prefs.getString("appLanguageCode", "none").equals("es")) {
            languageRadio.check(R.id.spanish);

        } else if (prefs.getString("appLanguageCode", "none").equals("fr")) {
            languageRadio.check(R.id.french);

        } else if (prefs.getString("appLanguageCode", "none").equals("in")) {
            languageRadio.check(R.id.indonesian);

        } else if (prefs.getString("appLanguageCode", "none").equals("it")) {
            languageRadio.check(R.id.italian);

        } else if (prefs.getString("appLanguageCode", "none").equals("hu")) {
            languageRadio.check(R.id.hungarian);

        } else if (prefs.getString("appLanguageCode", "none").equals("nl")) {
            languageRadio.check(R.id.dutch);

        } else if (prefs.getString("appLanguageCode", "none").equals("no")
                || prefs.getString("appLanguageCode", "none").equals("nb")) {
            languageRadio.check(R.id.norwegian);

        } else if (prefs.getString("appLanguageCode", "none").equals("pl")) {
            languageRadio.check(R.id.polish);

        } else if (prefs.getString("appLanguageCode", "none").equals("pt")) {
            languageRadio.check(R.id.portug);

        } else if (prefs.getString("appLanguageCode", "none").equals("ro")) {
            languageRadio.check(R.id.romanian);

        } else if (prefs.getString("appLanguageCode", "none").equals("sk")) {
            languageRadio.check(R.id.slovak);

        } else if (prefs.getString("appLanguageCode", "none").equals("fi")) {
            languageRadio.check(R.id.finnish);

        } else if (prefs.getString("appLanguageCode", "none").equals("sv")) {
            languageRadio.check(R.id.swedish);

        } else if (prefs.getString("appLanguageCode", "none").equals("vi")) {
            languageRadio.check(R.id.vietnamese);

        } else if (prefs.getString("appLanguageCode", "none").equals("tr")) {
            languageRadio.check(R.id.turkish);

        } else if (prefs.getString("appLanguageCode", "none").equals("ru")) {
            languageRadio.check(R.id.russian);

        } else if (prefs.getString("appLanguageCode", "none").equals("ar")) {
            languageRadio.check(R.id.arabic);

        } else if (prefs.getString("appLanguageCode", "none").equals("he")
                || prefs.getString("appLanguageCode", "none").equals("iw")) {
            languageRadio.check(R.id.hebrew);

        } else if (prefs.getString("appLanguageCode", "none").equals("hi")) {
            languageRadio.check(R.id.hindu);

        } else if (prefs.getString("appLanguageCode", "none").equals("th")) {
            languageRadio.check(R.id.thai);

        } else if (prefs.getString("appLanguageCode", "none").equals("ko")) {
            languageRadio.check(R.id.korean);

        } else if (prefs.getString("appLanguageCode", "none").equals("ja")) {
            languageRadio.check(R.id.japanese);

        } else if (prefs.getString("appLanguageCode", "none").equals("zh")) {
            languageRadio.check(R.id.chinese);

        }
        // In right-to-left layouts the default-language label is aligned to the end edge and
        // centred vertically.
        if (PermissionHelper.isRtl()) {
            ((TextView) findViewById(R.id.defaultLanguage)).setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
    }
}
