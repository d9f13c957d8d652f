/** Plain stand-in for Google Play services' bl (not available here); only the members this project calls. */
package com.google.android.gms.internal;

public interface bl {
    void a(bm owner);
}
