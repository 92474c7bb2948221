// Compile-only stand-in for Material Components' CornerSize, named by library fragments; nothing in the app runs it.
package shape;

public interface CornerSize {
    float getCornerSize(android.graphics.RectF bounds);
}
