package com.google.android.gms.internal;

final class ll implements Runnable {
    final bm b;
    final bl a;

    ll(bm owner, bl listener) {
        this.b = owner;
        this.a = listener;
    }

    @Override
    public final void run() {
        // Runs under the owner's li lock, so the state check and the assignment of ns cannot
        // interleave with other holders of that lock.
        synchronized (this.b.li) {
            // Only acts while nt is -2; any other value makes this a no-op.
            if (this.b.nt == -2) {
                this.b.ns = this.b.aJ();
                // A null from aJ() is reported through f(4) and the listener is never called.
                if (this.b.ns == null) {
                    this.b.f(4);
                } else {
                    this.a.a(this.b);
                    this.b.a(this.a);
                }
            }
        }
    }
}
