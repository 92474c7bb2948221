// Compile-only stand-in for Tink's EciesAeadHkdfParams proto, named by library fragments; nothing in the app runs it.
package auth.rpc;

public interface EciesParams {
    KemParams getKemParams();

    DemParams getDemParams();

    Object getPointFormat();

    interface DemParams {
        Object getAeadDem();
    }
}
