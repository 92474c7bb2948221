// Compile-only stand-in for a Dagger module, named by library fragments; nothing in the app runs it.
package di;

public class AppModule {
}
