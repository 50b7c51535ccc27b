/*
 * One-method callback the star screen gets so it can refresh its stars.
 */
package com.ralviria.beautyplus.widget;

/**
 * Called when the star screen should refresh its stars.
 */
public interface StarActionCallback {
    void onAction();
}
