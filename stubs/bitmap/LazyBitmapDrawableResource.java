// Compile-only stand-in for Glide's LazyBitmapDrawableResource, named by library fragments; nothing in the app runs it.
package bitmap;

public class LazyBitmapDrawableResource {
    public static engine.Resource<android.graphics.drawable.BitmapDrawable> obtain(android.content.res.Resources resources, engine.Resource<android.graphics.Bitmap> bitmap) {
        throw new UnsupportedOperationException();
    }
}
