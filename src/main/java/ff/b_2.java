/*
 * Event receiver that passes each event to one of four callbacks and keeps the upstream handle in
 * its own AtomicReference. f reports whether that reference holds df.a_2.DISPOSED. b stores the
 * handle through df.a_2.l and then calls the onSubscribe callback. e forwards values only while
 * not disposed. c and a set DISPOSED before calling onError or onComplete, so after either one has
 * run, later values are dropped and later errors go straight to kf.a_2.a.
 */
package ff;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public final class b_2<T> extends AtomicReference<af.b_2> implements ze.d_2<T>, af.b_2 {
    public final cf.a_2 t;
    public final cf.b_2<? super Throwable> s;
    public final cf.b_2<? super T> r;
    public final cf.b_2<? super af.b_2> u;

    public b_2(cf.b_2<? super T> onNext, cf.b_2<? super Throwable> onError, cf.a_2 onComplete, cf.b_2<? super af.b_2> onSubscribe) {
        this.r = onNext;
        this.s = onError;
        this.t = onComplete;
        this.u = onSubscribe;
    }

    @Override
    public boolean f() {
        return get() == df.a_2.DISPOSED;
    }

    @Override
    public void d() {
        df.a_2.k(this);
    }

    @Override
    public void b(af.b_2 d) {
        if (df.a_2.l(this, d)) {
            try {
                this.u.b(this);
            } catch (Throwable ex) {
                cb.d_2.v(ex);
                // If onSubscribe throws, the new handle is told d() and the error goes through c
                // like any other failure.
                d.d();
                c(ex);
            }
        }
    }

    @Override
    public void e(T value) {
        if (!f()) {
            try {
                this.r.b(value);
            } catch (Throwable e) {
                cb.d_2.v(e);
                get().d();
                c(e);
            }
        }
    }

    @Override
    public void c(Throwable e) {
        if (!f()) {
            // Marked DISPOSED before onError runs, so an event arriving from inside the callback
            // is ignored. If onError throws, both errors are passed on together.
            lazySet(df.a_2.DISPOSED);
            try {
                this.s.b(e);
            } catch (Throwable ex) {
                cb.d_2.v(ex);
                kf.a_2.a(new bf.a_2(Arrays.asList(new Throwable[]{e, ex})));
            }
        } else {
            kf.a_2.a(e);
        }
    }

    @Override
    public void a() {
        if (!f()) {
            lazySet(df.a_2.DISPOSED);
            try {
                this.t.run();
            } catch (Throwable e) {
                cb.d_2.v(e);
                kf.a_2.a(e);
            }
        }
    }
}
