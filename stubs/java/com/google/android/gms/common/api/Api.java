/** Plain stand-in for Google Play services' Api (not available here); only the members this project calls. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.fc;

public final class Api {
    /** A connected API client. */
    public interface a {
    }

    /** Builds an API client and reports its priority. */
    public interface b {
        Api.a a(Context context, Looper looper, fc clientSettings, Object options,
                GoogleApiClient.ConnectionCallbacks callbacks,
                GoogleApiClient.OnConnectionFailedListener listener);

        int getPriority();
    }
}
