// Compile-only stand-in for Play services measurement's init config, named by library fragments; nothing in the app runs it.
package measurement;

public class MeasurementConfig {
    public long initParam;
    public config.ConsentPayload initArgs;
}
