package com.ixneren.common.android;

import com.google.android.gms.common.api.a;
import com.google.android.gms.plus.Moments;
import com.google.android.gms.plus.PlusClient;

/**
 * Same moments adapter as c, kept as a separate callback class.
 */
final class d implements a.d {
    final PlusClient b;
    final PlusClient.OnMomentsLoadedListener a;

    d(PlusClient client, PlusClient.OnMomentsLoadedListener listener) {
        this.b = client;
        this.a = listener;
    }

    @Override
    public final void b(Object result) {
        Moments.LoadMomentsResult momentsResult = (Moments.LoadMomentsResult)result;
        // The cast assumes a LoadMomentsResult; the status is reduced to its eq() value.
        this.a.onMomentsLoaded(momentsResult.getStatus().eq(), momentsResult.getMomentBuffer(), momentsResult.getNextPageToken(), momentsResult.getUpdated());
    }
}
