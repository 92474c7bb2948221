// Compile-only stand-in for protobuf-lite's MessageLiteOrBuilder, named by library fragments; nothing in the app runs it.
package auth.rpc;

public interface ProtoMessage {
}
