/*
 * Abstract cloneable base for API option objects that carry a single enabled flag.
 */
package auth.rpc;

/**
 * @see com.google.android.gms.common.api.a_2.d_2
 */
public abstract class ApiOptionsBase
        implements com.google.android.gms.common.api.a_2.d_2, Cloneable {
    public boolean enabled;
}
