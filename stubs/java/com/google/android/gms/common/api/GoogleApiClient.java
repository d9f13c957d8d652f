/** Plain stand-in for Google Play services' GoogleApiClient (not available here); only the members this project calls. */
package com.google.android.gms.common.api;

public interface GoogleApiClient {
    interface ConnectionCallbacks {
    }

    interface OnConnectionFailedListener {
    }
}
