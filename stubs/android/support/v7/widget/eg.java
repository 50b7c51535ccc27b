// Stand-in for the support library's menu item click listener, under the name this code calls it by.
package android.support.v7.widget;

import android.view.MenuItem;

public interface eg {
    boolean a(MenuItem menuItem);
}
