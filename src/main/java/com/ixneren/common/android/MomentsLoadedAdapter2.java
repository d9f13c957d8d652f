/*
 * Bridges a result callback to PlusClient's moments listener: b casts the incoming result to
 * LoadMomentsResult and hands the listener the value of eq() on its status, the moment buffer, the
 * next page token and the updated value.
 */
package com.ixneren.common.android;

import com.google.android.gms.common.api.a;
import com.google.android.gms.plus.Moments;
import com.google.android.gms.plus.PlusClient;

/**
 * Same moments adapter as MomentsLoadedAdapter, kept as a separate callback class.
 */
final class MomentsLoadedAdapter2 implements a.d {
    final PlusClient client;
    final PlusClient.OnMomentsLoadedListener listener;

    MomentsLoadedAdapter2(PlusClient client, PlusClient.OnMomentsLoadedListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void b(Object result) {
        // A result of any other type throws ClassCastException before the listener is called.
        Moments.LoadMomentsResult momentsResult = (Moments.LoadMomentsResult)result;
        this.listener.onMomentsLoaded(momentsResult.getStatus().eq(), momentsResult.getMomentBuffer(), momentsResult.getNextPageToken(), momentsResult.getUpdated());
    }
}
