// Stand-in for the vision service's detector base type.
package com.google.android.gms.vision;

/**
 * Empty here; the real base declares detect and release.
 */
public abstract class Detector<T> {
}
