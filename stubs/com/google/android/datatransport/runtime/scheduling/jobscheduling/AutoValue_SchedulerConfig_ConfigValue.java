// Compile-only stand-in for datatransport's generated ConfigValue, named by library fragments; nothing in the app runs it.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class AutoValue_SchedulerConfig_ConfigValue {
    public static class Builder extends SchedulerConfig.ConfigValue.Builder {
        public java.util.Set<SchedulerConfig.Flag> c;

        public SchedulerConfig.ConfigValue.Builder b(long delta) {
            throw new UnsupportedOperationException();
        }

        public SchedulerConfig.ConfigValue.Builder c(long maxAllowedDelay) {
            throw new UnsupportedOperationException();
        }

        public SchedulerConfig.ConfigValue build() {
            throw new UnsupportedOperationException();
        }
    }
}
