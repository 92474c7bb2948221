/*
 * A single Runnable carries one of four jobs, chosen by the constructor that built it, and run
 * casts its four untyped operands back to the types that job needs. Kind 0 initializes an
 * analytics client once. It picks a call factory, reads the user id and opt-out flag from the
 * instance's store, loads saved counters and then marks the instance initialized. Kind 1 resolves
 * a transport backend, decorates an event and schedules it, then reports the outcome to a
 * callback. Kind 2 waits for a task result and hands it to a loader. Kind 3 decodes a document
 * and, if a filter accepts it, adds it to a shared result holder.
 */
package analytics;

import android.content.Context;
import android.util.Log;

import bb.x_2;

import cb.h0_2;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.logging.Logger;

public final class DispatchTask implements Runnable {

    /**
     * Set only by the constructors, as 0, 1, 2 or 3; run's default branch handles 3.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                g_2 instance = (g_2) this.first;
                lg.f_2.a_2 callFactory = (lg.f_2.a_2) this.third;
                String userId = (String) this.fourth;
                g_2 client = (g_2) this.second;
                // instance.h becomes true only as the last step of a successful setup, so later
                // runs do nothing; after a caught n_2 it stays false and a later run tries again.
                if (!instance.h) {
                    try {
                        // With no factory given, the shared KIND_0 selector is the provider; it is
                        // wrapped in u1.a_2 unless it already is one, then adapted by
                        // ProviderWrapper.
                        if (callFactory == null) {
                            u1.b_2 provider = Selector.KIND_0;
                            Object uninitialized = u1.a_2.t;
                            if (!(provider instanceof u1.a_2)) {
                                provider = new u1.a_2<>(provider);
                            }
                            instance.b = new ProviderWrapper(provider);
                        } else {
                            instance.b = callFactory;
                        }
                        instance.t = new q_2(instance.a, instance.l);
                        instance.g = instance.d();
                        instance.t.c();
                        // A supplied id takes priority and is also saved under "user_id";
                        // otherwise the value saved earlier is read back, and it may be null.
                        if (userId != null) {
                            client.f = userId;
                            instance.c.h0("user_id", userId);
                        } else {
                            o_2 store = instance.c;
                            String storedUserId;
                            // Each read from the store holds the store's lock, here and for the
                            // opt-out read below.
                            synchronized (store) {
                                storedUserId = (String) store.R("store", "user_id");
                            }
                            client.f = storedUserId;
                        }
                        o_2 store = instance.c;
                        Long optOut;
                        synchronized (store) {
                            optOut = (Long) store.R("long_store", "opt_out");
                        }
                        // Opted out only when the stored long is exactly 1; a missing entry (null)
                        // or any other value means not opted out.
                        instance.i = optOut != null && optOut == 1;

                        // Saved counters are read through instance.b with defaults; -1 marks
                        // "none", so the session id is copied to n only when it is 0 or more.
                        instance.s = instance.b("previous_session_id", -1L);
                        if (instance.s >= 0) {
                            instance.n = instance.s;
                        }
                        instance.o = instance.b("sequence_number", 0L);
                        instance.p = instance.b("last_event_id", -1L);
                        instance.q = instance.b("last_identify_id", -1L);
                        instance.r = instance.b("last_event_time", -1L);

                        // h is set last, so a throw from any earlier step leaves the instance
                        // uninitialized.
                        instance.c.t = new j_2(instance, client);
                        instance.h = true;
                    } catch (n_2 exception) {
                        Log.e("s1.g", String.format("Failed to initialize Amplitude SDK due to: %s", exception.getMessage()));
                        // On failure the error is logged and client.d is cleared, and h stays
                        // false.
                        client.d = null;
                    }
                    return;
                }
                return;
            }
            case 1: {
                q4.b_2 scheduler = (q4.b_2) this.first;
                n4.h_2 transportContext = (n4.h_2) this.second;
                x1.a_2 callback = (x1.a_2) this.third;
                n4.e_2 event = (n4.e_2) this.fourth;
                Logger logger = q4.b_2.f;
                // A null scheduler throws here, before the try, so the callback is not told.
                Objects.requireNonNull(scheduler);
                try {
                    // The backend is looked up by the context's name; when none is registered, a
                    // warning is logged and the callback gets an IllegalArgumentException, and
                    // nothing is scheduled.
                    o4.h_2 backend = scheduler.c.a(transportContext.b());
                    if (backend == null) {
                        String message = String.format("Transport backend '%s' is not registered", transportContext.b());
                        q4.b_2.f.warning(message);
                        callback.b(new IllegalArgumentException(message));
                        return;
                    } else {
                        n4.e_2 decoratedEvent = backend.a(event);
                        // The callback's null means the job was handed to scheduler.e, not that
                        // the event was sent.
                        scheduler.e.a(new q4.a_2(scheduler, transportContext, decoratedEvent));
                        callback.b(null);
                    }
                } catch (Exception exception) {
                    q4.b_2.f.warning("Error scheduling event " + exception.getMessage());
                    callback.b(exception);
                }
                return;
            }
            case 2: {
                bb.n_2 loader = (bb.n_2) this.first;
                y7.j_2 taskSource = (y7.j_2) this.second;
                Context context = (Context) this.third;
                com.google.firebase.firestore.d_2 settings = (com.google.firebase.firestore.d_2) this.fourth;
                Objects.requireNonNull(loader);
                try {
                    // y7.l_2.a can throw InterruptedException or ExecutionException while getting
                    // taskSource.a's result; both are rethrown unchecked, so loader.a runs only
                    // with a result.
                    loader.a(context, (ab.d_2) y7.l_2.a(taskSource.a), settings);
                    return;
                } catch (InterruptedException | ExecutionException exception) {
                    throw new RuntimeException(exception);
                }
            }
            // Kind 3.
            default: {
                h0_2 cache = (h0_2) this.first;
                byte[] bytes = (byte[]) this.second;
                x_2 filter = (x_2) this.third;
                com.google.firebase.database.collection.c_2[] results = (com.google.firebase.database.collection.c_2[]) this.fourth;
                db.i_2 document = cache.f(bytes);
                // A document is kept only when b() is true and the filter accepts it.
                if (document.b() && filter.h(document)) {
                    // results is a one-element holder that several tasks may replace; locking on
                    // cache makes each read-and-replace of results[0] whole, so no insert is lost.
                    synchronized (cache) {
                        results[0] = results[0].l(document.r, document);
                    }
                }
            }
        }
    }

    public DispatchTask(bb.n_2 first, y7.j_2 second, Context third, com.google.firebase.firestore.d_2 fourth) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public DispatchTask(h0_2 first, byte[] second, x_2 third, com.google.firebase.database.collection.c_2[] fourth) {
        this.kind = 3;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public DispatchTask(q4.b_2 first, n4.h_2 second, x1.a_2 third, n4.e_2 fourth) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Parameters come in the order first, third, fourth, second, which is unlike the field order.
     */
    public DispatchTask(g_2 first, lg.f_2.a_2 third, String fourth, g_2 second) {
        this.kind = 0;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
    }

}
