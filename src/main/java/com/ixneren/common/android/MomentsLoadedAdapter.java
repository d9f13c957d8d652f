/*
 * Passes a result delivered to b on to a PlusClient moments listener.
 */
package com.ixneren.common.android;

import com.google.android.gms.common.api.a;
import com.google.android.gms.plus.Moments;
import com.google.android.gms.plus.PlusClient;

final class MomentsLoadedAdapter implements a.d {
    final PlusClient client;
    final PlusClient.OnMomentsLoadedListener listener;

    MomentsLoadedAdapter(PlusClient client, PlusClient.OnMomentsLoadedListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void b(Object result) {
        // Casts to LoadMomentsResult, throwing ClassCastException for other types. It then
        // forwards getStatus().eq(), the moment buffer, the next page token and getUpdated() in
        // the listener's order.
        Moments.LoadMomentsResult momentsResult = (Moments.LoadMomentsResult)result;
        this.listener.onMomentsLoaded(momentsResult.getStatus().eq(), momentsResult.getMomentBuffer(), momentsResult.getNextPageToken(), momentsResult.getUpdated());
    }
}
