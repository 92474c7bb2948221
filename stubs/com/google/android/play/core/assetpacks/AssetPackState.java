// Compile-only stand-in for Play Core's AssetPackState, named by library fragments; nothing in the app runs it.
package com.google.android.play.core.assetpacks;

public abstract class AssetPackState {
}
