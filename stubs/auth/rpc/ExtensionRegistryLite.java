// Compile-only stand-in for protobuf-lite's ExtensionRegistryLite, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class ExtensionRegistryLite {
}
