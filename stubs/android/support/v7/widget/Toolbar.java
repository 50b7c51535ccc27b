// Stand-in for the support library's toolbar; only its menu item click listener is used here.
package android.support.v7.widget;

import android.view.MenuItem;

/**
 * A plain class, unlike the library's View-based Toolbar.
 */
public class Toolbar {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }
}
