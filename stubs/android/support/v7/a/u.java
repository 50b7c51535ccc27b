// Stand-in for the support library's activity base class, under the name this code calls it by
// (the support library can't be had here). f() gives the action bar and b() hides it.
package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;

public class u extends Activity {

    public Bar f() {
        return new Bar(getActionBar());
    }

    public static class Bar {
        private final ActionBar actionBar;

        Bar(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        public void b() {
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }
}
