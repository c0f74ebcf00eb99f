// Stand-in for androidx.appcompat.app.AppCompatActivity (AndroidX is not served here): a platform Activity whose support fragment manager wraps the platform one.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {
    private FragmentManager supportFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) supportFragmentManager = new FragmentManager(getFragmentManager());
        return supportFragmentManager;
    }
}
