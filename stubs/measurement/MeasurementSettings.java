// Compile-only stand-in for Play services measurement's settings, named by library fragments; nothing in the app runs it.
package measurement;

public class MeasurementSettings {
    public com.google.android.gms.measurement.internal.d_2 owner;
    public ConfigStore2 configHost;

    public Boolean getBooleanSetting(String key) {
        throw new UnsupportedOperationException();
    }

    public boolean isEnabled(String appId, Object flag) {
        throw new UnsupportedOperationException();
    }

    public long getVersionCode() {
        throw new UnsupportedOperationException();
    }

    public boolean isPackageSide() {
        throw new UnsupportedOperationException();
    }

    public boolean defersCollection() {
        throw new UnsupportedOperationException();
    }
}
