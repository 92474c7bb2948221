// Compile-only stand-in for gRPC's Channel, named by library fragments; nothing in the app runs it.
package oe;

public interface l0_2 {
    Object h(p0_2 method, Object callOptions);
}
