// Stand-in for the support library's activity base class: the library's archive needs its own
// resources and themes built in, which this build doesn't do. getSupportActionBar() gives the
// window's action bar, or null when the theme has none.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    /**
     * Returns the platform ActionBar; the library returns its own type.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
