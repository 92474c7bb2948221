// Compile-only stand-in for OkHttp's Request, named by library fragments; nothing in the app runs it.
package lg;

public class d0_2 {
}
