// Compile-only stand-in for protobuf's ByteString (obfuscated name), named by library fragments; nothing in the app runs it.
package com.google.protobuf;

public class g_2 {
}
