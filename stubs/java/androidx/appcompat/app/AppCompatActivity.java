// Stands in for androidx.appcompat.app.AppCompatActivity.
package androidx.appcompat.app;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public AppCompatActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate.apply(this);
        super.onCreate(savedInstanceState);
    }

    /** Unannotated, so Kotlin callers get a platform type, as with the real class. */
    @Override
    public <T extends View> T findViewById(int id) {
        // Skips the AppCompat delegate, which the real class consults here.
        return super.findViewById(id);
    }
}
