// Stand-in for the Android support library's AppCompatActivity, which no reachable registry serves:
// a framework Activity whose support action bar is the framework's own (the theme gives it one).
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
