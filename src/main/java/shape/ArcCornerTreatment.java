/*
 * Draws a rounded corner: the path is reset with an arc, then a line runs to a point on a circle
 * of radius radius × interpolation at the given angle.
 */
package shape;

import app.permission.PermissionDialog;

public class ArcCornerTreatment extends PermissionDialog {
    public ArcCornerTreatment() {
        super(6);
    }

    @Override // app.permission.PermissionDialog
    public void getCornerPath(ShapePath shapePath, float angle, float interpolation, float radius) {
        shapePath.reset(0.0f, radius * interpolation, 180.0f, 180.0f - angle);
        double sin = Math.sin(Math.toRadians(angle));
        double d = radius;
        double d2 = interpolation;
        // With angle 90, radius 10 and interpolation 1, sin(90°)=1 and sin(0°)=0, so the line ends
        // at (10, 0).
        shapePath.lineTo((float) (sin * d * d2), (float) (Math.sin(Math.toRadians(90.0f - angle)) * d * d2));
    }
}
