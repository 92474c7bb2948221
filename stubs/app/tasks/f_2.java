// Compile-only stand-in for datatransport's Uploader, named by library fragments; nothing in the app runs it.
package app.tasks;

public class f_2 {
    public store.DataStore c;
}
