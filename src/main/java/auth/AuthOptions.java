/*
 * Marker interface that adds no members to the external options type it extends.
 */
package auth;

public interface AuthOptions extends com.google.android.gms.common.api.a_2.f_2 {
}
