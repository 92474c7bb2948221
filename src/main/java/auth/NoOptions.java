/*
 * Options value that carries no state of its own. Every instance, including the shared DEFAULT,
 * behaves the same under equals and hashCode.
 */
package auth;

import common.Equality;

import androidx.annotation.RecentlyNonNull;

import java.util.Arrays;
import java.util.Objects;

public final class NoOptions implements com.google.android.gms.common.api.a_2.d_2 {

    @RecentlyNonNull
    public static final NoOptions DEFAULT = new NoOptions();

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NoOptions)) {
            return false;
        }
        // The instanceof check above already rules out null, so this cast and check never throw.
        Objects.requireNonNull((NoOptions) obj);
        // Only fixed null arguments are compared, so the result never depends on the state of
        // either object.
        return Equality.equal(null, null) && Equality.equal(null, null) && Equality.equal(null, null) && Equality.equal(null, null) && Equality.equal(null, null);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Boolean b = Boolean.FALSE;
        // The array contents are fixed, so every instance returns the same hash code.
        return Arrays.hashCode(new Object[]{b, b, null, b, b, null, null, null, null});
    }
}
