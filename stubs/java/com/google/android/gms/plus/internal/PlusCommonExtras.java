/** Plain stand-in for Google Play services' PlusCommonExtras (not available here); only the members this project calls. */
package com.google.android.gms.plus.internal;

public final class PlusCommonExtras {
    public PlusCommonExtras() {
    }
}
