/*
 * Corner size equal to another corner size plus a fixed adjustment, clamped so it is never
 * negative. Nested offsets are collapsed when the object is built, so the wrapped size is never
 * itself an OffsetCornerSize. As a result, equals and hashCode compare one base size and one total
 * adjustment.
 */
package shape;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetCornerSize implements CornerSize {

    public final CornerSize other;
    public final float adjustment;

    public OffsetCornerSize(float f, CornerSize cornerSize) {
        // Flatten nested offsets into a single adjustment.
        while (cornerSize instanceof OffsetCornerSize) {
            // Example: new OffsetCornerSize(2, new OffsetCornerSize(3, base)) ends with other =
            // base and adjustment = 5.
            f += ((OffsetCornerSize) cornerSize).adjustment;
            cornerSize = ((OffsetCornerSize) cornerSize).other;
        }
        this.other = cornerSize;
        this.adjustment = f;
    }

    @Override // shape.CornerSize
    public float getCornerSize(RectF rectF) {
        // Clamped at zero. A base of 4 with adjustment −6 gives 0, not −2.
        return Math.max(0.0f, this.other.getCornerSize(rectF) + this.adjustment);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OffsetCornerSize)) {
            return false;
        }
        OffsetCornerSize offsetCornerSize = (OffsetCornerSize) obj;
        // Because of flattening, a nested chain and a single offset with the same total compare
        // equal.
        return this.other.equals(offsetCornerSize.other) && this.adjustment == offsetCornerSize.adjustment;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.other, Float.valueOf(this.adjustment)});
    }
}
