/*
 * Passes a result delivered to b on to a PlusClient people listener.
 */
package com.ixneren.common.android;

import com.google.android.gms.common.api.a;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.PlusClient;

final class PeopleLoadedAdapter implements a.d {
    final PlusClient client;
    final PlusClient.OnPeopleLoadedListener listener;

    PeopleLoadedAdapter(PlusClient client, PlusClient.OnPeopleLoadedListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void b(Object result) {
        // Casts to LoadPeopleResult, throwing ClassCastException for other types, then forwards
        // getStatus().eq(), the person buffer and the next page token.
        People.LoadPeopleResult peopleResult = (People.LoadPeopleResult)result;
        this.listener.onPeopleLoaded(peopleResult.getStatus().eq(), peopleResult.getPersonBuffer(), peopleResult.getNextPageToken());
    }
}
