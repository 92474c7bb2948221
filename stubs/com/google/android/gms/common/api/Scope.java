// Compile-only stand-in for Play services' Scope, named by library fragments; nothing in the app runs it.
package com.google.android.gms.common.api;

public class Scope {
    public Scope(String scopeUri) {
    }
}
