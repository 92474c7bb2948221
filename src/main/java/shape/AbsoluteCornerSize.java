/*
 * Corner size that stays fixed whatever the shape's bounds are, compared and hashed by that one
 * float.
 */
package shape;

import android.graphics.RectF;

import java.util.Arrays;

public final class AbsoluteCornerSize implements CornerSize {

    public final float size;

    public AbsoluteCornerSize(float f) {
        this.size = f;
    }

    @Override // shape.CornerSize
    public float getCornerSize(RectF rectF) {
        return this.size;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AbsoluteCornerSize)) {
            return false;
        }
        // Plain float equality is used, so two instances match only when their stored sizes
        // compare equal with ==.
        return this.size == ((AbsoluteCornerSize) obj).size;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }
}
