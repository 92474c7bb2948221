// Compile-only stand-in for Material Components' ShapePath, named by library fragments; nothing in the app runs it.
package shape;

public class ShapePath {
    /**
     * This throws here, while Material's ShapePath records the path operation.
     */
    public void reset(float startX, float startY, float startAngle, float sweepAngle) {
        throw new UnsupportedOperationException();
    }

    public void lineTo(float x, float y) {
        throw new UnsupportedOperationException();
    }
}
