// Compile-only stand-in for gRPC's MethodDescriptor, named by library fragments; nothing in the app runs it.
package oe;

public class p0_2 {
}
