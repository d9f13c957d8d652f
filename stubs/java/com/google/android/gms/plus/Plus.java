/** Plain stand-in for Google Play services' Plus (not available here); only the members this project calls. */
package com.google.android.gms.plus;

import java.util.HashSet;
import java.util.Set;

public final class Plus {
    public static final class PlusOptions {
        /** The requested scopes. */
        public final Set<String> TK = new HashSet<>();

        public PlusOptions() {
        }
    }
}
