/** Plain stand-in for Google Play services' a (not available here); only the members this project calls. */
package com.google.android.gms.common.api;

public final class a {
    /** Receives a result. */
    public interface d {
        void b(Object result);
    }
}
