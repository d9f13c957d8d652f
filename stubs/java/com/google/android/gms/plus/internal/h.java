/** Plain stand-in for Google Play services' h (not available here); only the members this project calls. */
package com.google.android.gms.plus.internal;

public final class h {
    /** The arguments are accepted and not kept. */
    public h(String accountName, String[] requestedScopes, String[] scopes, String[] otherScopes,
            String packageName, String callingPackageName, String extra, PlusCommonExtras extras) {
    }
}
