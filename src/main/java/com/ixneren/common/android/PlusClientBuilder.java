/*
 * Returns, from a, an e built from the context, looper and callbacks. That e also wraps an h
 * holding the client settings' eC() and eF() values, the Plus options' TK scopes, an empty array,
 * the app's package name twice, null and a new PlusCommonExtras.
 */
package com.ixneren.common.android;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.fc;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.internal.PlusCommonExtras;

final class PlusClientBuilder implements Api.b {
    @Override
    public final Api.a a(Context context, Looper looper, fc clientSettings, Object options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
        // Null options fall back to a new PlusOptions, so TK can be read below; options of another
        // type throw ClassCastException.
        Plus.PlusOptions plusOptions = options == null ? new Plus.PlusOptions() : (Plus.PlusOptions) options;
        // toArray(new String[0]) returns an array sized to TK's contents.
        return new com.google.android.gms.plus.internal.e(context, looper, callbacks, listener, new com.google.android.gms.plus.internal.h(clientSettings.eC(), clientSettings.eF(), plusOptions.TK.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()));
    }

    @Override
    public final int getPriority() {
        return 2;
    }
}
