package com.ixneren.common.android;

import com.google.android.gms.common.api.a;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.PlusClient;

/**
 * Adapts a people load result to the OnPeopleLoadedListener callback.
 */
final class e implements a.d {
    final PlusClient b;
    final PlusClient.OnPeopleLoadedListener a;

    e(PlusClient client, PlusClient.OnPeopleLoadedListener listener) {
        this.b = client;
        this.a = listener;
    }

    @Override
    public final void b(Object result) {
        People.LoadPeopleResult peopleResult = (People.LoadPeopleResult)result;
        // The cast assumes a LoadPeopleResult; the next page token is passed through as returned.
        this.a.onPeopleLoaded(peopleResult.getStatus().eq(), peopleResult.getPersonBuffer(), peopleResult.getNextPageToken());
    }
}
