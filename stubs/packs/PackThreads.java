// Compile-only stand-in for Play Core's asset-pack thread factory holder, named by library fragments; nothing in the app runs it.
package packs;

public class PackThreads {
    public static java.util.concurrent.ThreadFactory THREAD_FACTORY;
}
