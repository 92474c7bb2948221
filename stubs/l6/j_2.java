// Compile-only stand-in for ExoPlayer's TrackSelectionArray, named by library fragments; nothing in the app runs it.
package l6;

public class j_2 {
}
