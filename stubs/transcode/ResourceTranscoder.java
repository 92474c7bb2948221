// Compile-only stand-in for Glide's ResourceTranscoder, named by library fragments; nothing in the app runs it.
package transcode;

public interface ResourceTranscoder<Z, R> {
    engine.Resource<R> transcode(engine.Resource<Z> resource, load.Options options);
}
