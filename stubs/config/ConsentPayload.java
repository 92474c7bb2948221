// Compile-only stand-in for Play services measurement's init parameters, named by library fragments; nothing in the app runs it.
package config;

public class ConsentPayload {
    public Object consentData;
}
