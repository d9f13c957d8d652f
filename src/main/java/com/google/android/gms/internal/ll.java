/*
 * Under the lock of the owner's li object, acts only when owner.nt equals -2: it stores aJ() in
 * ns, then calls f(4) if that is null, else listener.a(owner) followed by owner.a(listener).
 */
package com.google.android.gms.internal;

final class ll implements Runnable {
    final bm owner;
    final bl listener;

    ll(bm owner, bl listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Holding li's monitor keeps the nt check and the ns write together with respect to any
        // other code synchronized on the same object.
        synchronized (this.owner.li) {
            if (this.owner.nt == -2) {
                this.owner.ns = this.owner.aJ();
                if (this.owner.ns == null) {
                    this.owner.f(4);
                } else {
                    this.listener.a(this.owner);
                    this.owner.a(this.listener);
                }
            }
        }
    }
}
