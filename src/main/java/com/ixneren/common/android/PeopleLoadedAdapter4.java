/*
 * Bridges a result callback to PlusClient's people listener: b casts the incoming result to
 * LoadPeopleResult and passes the listener the value of eq() on its status, the person buffer and
 * the next page token.
 */
package com.ixneren.common.android;

import com.google.android.gms.common.api.a;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.PlusClient;

/**
 * People load adapter identical in behavior to PeopleLoadedAdapter.
 */
final class PeopleLoadedAdapter4 implements a.d {
    final PlusClient client;
    final PlusClient.OnPeopleLoadedListener listener;

    PeopleLoadedAdapter4(PlusClient client, PlusClient.OnPeopleLoadedListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void b(Object result) {
        // A result of any other type throws ClassCastException before the listener is called.
        People.LoadPeopleResult peopleResult = (People.LoadPeopleResult)result;
        this.listener.onPeopleLoaded(peopleResult.getStatus().eq(), peopleResult.getPersonBuffer(), peopleResult.getNextPageToken());
    }
}
