/** Plain stand-in for Google Play services' Moments (not available here); only the members this project calls. */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Status;

public interface Moments {
    interface LoadMomentsResult {
        Status getStatus();

        Object getMomentBuffer();

        String getNextPageToken();

        String getUpdated();
    }
}
