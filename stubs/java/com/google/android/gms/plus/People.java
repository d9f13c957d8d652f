/** Plain stand-in for Google Play services' People (not available here); only the members this project calls. */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Status;

public interface People {
    interface LoadPeopleResult {
        Status getStatus();

        Object getPersonBuffer();

        String getNextPageToken();
    }
}
