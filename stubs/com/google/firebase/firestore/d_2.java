// Compile-only stand-in for Firestore's FirebaseFirestoreSettings (obfuscated name), named by library fragments; nothing in the app runs it.
package com.google.firebase.firestore;

public class d_2 {
}
