// Compile-only stand-in for an unidentified library registration, named by library fragments; nothing in the app runs it.
package dispatch;

public class Registration {
}
