package app.tasks2;

/**
 * Written under a lock on this class. The field is volatile so a read without that lock sees the
 * latest write.
 */
public class AppUpdateState {

	// Set once an immediate in-app update flow has been started.
	public static volatile boolean updateInProgress;
}
