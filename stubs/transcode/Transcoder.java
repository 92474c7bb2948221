// Compile-only stand-in for Glide's ResourceTranscoder, named by library fragments; nothing in the app runs it.
package transcode;

public interface Transcoder {
    holder.ResourceHolder<byte[]> transcode(holder.ResourceHolder<animated.AnimatedImage> resource, load.LoadOptions options);
}
