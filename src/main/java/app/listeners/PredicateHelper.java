/*
 * Checks that the call and response are non-null, using the given names in any failure, then
 * reports whether the response succeeded.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

public final class PredicateHelper {
    public static boolean evaluate(final retrofit2.Call<?> call, final String callName, final retrofit2.Response<?> response, final String responseName) {
        Intrinsics.checkNotNullParameter(call, callName);
        Intrinsics.checkNotNullParameter(response, responseName);
        return response.isSuccessful();
    }
}
