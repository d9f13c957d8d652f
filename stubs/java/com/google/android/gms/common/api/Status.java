/** Plain stand-in for Google Play services' Status (not available here); only the members this project calls. */
package com.google.android.gms.common.api;

public final class Status {
    private final int code;

    public Status(int code) {
        this.code = code;
    }

    public Status getStatus() {
        return this;
    }

    /** The status code. */
    public int eq() {
        return code;
    }
}
