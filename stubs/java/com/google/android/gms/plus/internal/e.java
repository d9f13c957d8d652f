/** Plain stand-in for Google Play services' e (not available here); only the members this project calls. */
package com.google.android.gms.plus.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class e implements Api.a {
    /** The arguments are accepted and not kept. */
    public e(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener listener, h settings) {
    }
}
