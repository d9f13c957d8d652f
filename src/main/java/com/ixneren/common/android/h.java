package com.ixneren.common.android;

import com.google.android.gms.common.api.a;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.PlusClient;

/**
 * People load adapter identical in behavior to e.
 */
final class h implements a.d {
    final PlusClient b;
    final PlusClient.OnPeopleLoadedListener a;

    h(PlusClient client, PlusClient.OnPeopleLoadedListener listener) {
        this.b = client;
        this.a = listener;
    }

    @Override
    public final void b(Object result) {
        People.LoadPeopleResult peopleResult = (People.LoadPeopleResult)result;
        // The cast assumes a LoadPeopleResult; any other type throws ClassCastException.
        this.a.onPeopleLoaded(peopleResult.getStatus().eq(), peopleResult.getPersonBuffer(), peopleResult.getNextPageToken());
    }
}
