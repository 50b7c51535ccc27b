// Stand-in for the vision service's face detector builder, under the name this code calls it by:
// a(boolean) tracking, a(int) landmark mode, a() builds the detector.
package com.google.android.gms.vision.face;

import android.content.Context;

public class d {

    public d(Context context) {
    }

    public d a(boolean tracking) {
        return this;
    }

    public d a(int landmarkMode) {
        return this;
    }

    public b a() {
        return new b();
    }
}
