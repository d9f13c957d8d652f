/** Plain stand-in for Google Play services' bm (not available here); only the members this project calls. */
package com.google.android.gms.internal;

public abstract class bm {
    final Object li = new Object();
    int nt;
    Object ns;

    abstract Object aJ();

    abstract void f(int code);

    abstract void a(bl listener);
}
