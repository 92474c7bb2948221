// Compile-only stand-in for Play services' Task, named by library fragments; nothing in the app runs it.
package y7;

public abstract class i_2 {
    public abstract Object o();

    public abstract void v(Object result);
}
