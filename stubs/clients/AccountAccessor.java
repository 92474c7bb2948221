// Compile-only stand-in for Play services' IAccountAccessor, named by library fragments; nothing in the app runs it.
package clients;

public interface AccountAccessor {
}
