// Compile-only stand-in for Play Core's asset-pack service, named by library fragments; nothing in the app runs it.
package packs;

public class AssetPackDispatcher {
    public SessionStore sessionStore;
    public ExtractionLoop loop;

    public AssetPackDispatcher(android.content.Context context, SessionStore sessionStore, ExtractionLoop loop, inject.Lazy lazy, PackStateNotifier notifier, PackController controller, inject.Lazy lazy2, inject.Lazy lazy3, OverlayTopicHandler topicHandler) {
    }

    public void onPackState(com.google.android.play.core.assetpacks.AssetPackState state) {
        throw new UnsupportedOperationException();
    }
}
