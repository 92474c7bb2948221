// Compile-only stand-in for Tink's RegistryEciesAeadHkdfDemHelper, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class DemHelper {
    public DemHelper(Object demKeyTemplate) {
    }
}
