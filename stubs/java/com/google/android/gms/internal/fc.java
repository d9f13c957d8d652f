/** Plain stand-in for Google Play services' fc (not available here); only the members this project calls. */
package com.google.android.gms.internal;

public interface fc {
    /** The account name. */
    String eC();

    /** The requested scopes. */
    String[] eF();
}
