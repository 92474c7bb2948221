// Compile-only stand-in for Play services' TaskExecutors, named by library fragments; nothing in the app runs it.
package tasks;

public class TaskRunners {
    public static final java.util.concurrent.Executor DIRECT_EXECUTOR = Runnable::run;
    /**
     * This stays null here, while Play services supplies a main-thread executor.
     */
    public static java.util.concurrent.Executor MAIN_EXECUTOR;
}
