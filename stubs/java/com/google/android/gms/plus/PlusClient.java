/** Plain stand-in for Google Play services' PlusClient (not available here); only the members this project calls. */
package com.google.android.gms.plus;

public final class PlusClient {
    public interface OnMomentsLoadedListener {
        void onMomentsLoaded(int status, Object momentBuffer, String nextPageToken, String updated);
    }

    public interface OnPeopleLoadedListener {
        void onPeopleLoaded(int status, Object personBuffer, String nextPageToken);
    }

    public interface OnAccessRevokedListener {
        void onAccessRevoked(int status);
    }
}
