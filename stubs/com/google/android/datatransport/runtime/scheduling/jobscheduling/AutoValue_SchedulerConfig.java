// Compile-only stand-in for datatransport's generated SchedulerConfig, named by library fragments; nothing in the app runs it.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class AutoValue_SchedulerConfig extends SchedulerConfig {
    public AutoValue_SchedulerConfig(time.Clock clock, java.util.Map<transport.Priority, SchedulerConfig.ConfigValue> values) {
        throw new UnsupportedOperationException();
    }
}
