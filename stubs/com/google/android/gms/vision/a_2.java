// Stand-in for the vision service's detector base type, under the name this code calls it by.
package com.google.android.gms.vision;

public abstract class a_2 {
}
