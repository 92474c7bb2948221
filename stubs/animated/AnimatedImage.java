// Compile-only stand-in for Glide's GifDrawable, named by library fragments; nothing in the app runs it.
package animated;

public class AnimatedImage {
    public State state;

    public static class State {
        public FrameLoader frameLoader;
    }

    public static class FrameLoader {
        public com.bumptech.glide.gifdecoder.GifDecoder decoder;
    }
}
