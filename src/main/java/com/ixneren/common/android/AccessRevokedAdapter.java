/*
 * Passes a result delivered to b on to a PlusClient access-revoked listener. The result is cast to
 * Status and getStatus().eq() is handed to onAccessRevoked; a result of any other type throws
 * ClassCastException.
 */
package com.ixneren.common.android;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.a;
import com.google.android.gms.plus.PlusClient;

final class AccessRevokedAdapter implements a.d {
    final PlusClient client;
    final PlusClient.OnAccessRevokedListener listener;

    AccessRevokedAdapter(PlusClient client, PlusClient.OnAccessRevokedListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void b(Object result) {
        this.listener.onAccessRevoked(((Status)result).getStatus().eq());
    }
}
