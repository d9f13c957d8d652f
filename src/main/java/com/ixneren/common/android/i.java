package com.ixneren.common.android;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.a;
import com.google.android.gms.plus.PlusClient;

/**
 * Forwards the revoke status code to OnAccessRevokedListener.
 */
final class i implements a.d {
    final PlusClient b;
    final PlusClient.OnAccessRevokedListener a;

    i(PlusClient client, PlusClient.OnAccessRevokedListener listener) {
        this.b = client;
        this.a = listener;
    }

    @Override
    public final void b(Object result) {
        // The result must be a Status, or the cast throws.
        this.a.onAccessRevoked(((Status)result).getStatus().eq());
    }
}
