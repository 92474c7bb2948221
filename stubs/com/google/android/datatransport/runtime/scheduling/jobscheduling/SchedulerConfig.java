// Compile-only stand-in for datatransport's SchedulerConfig, named by library fragments; nothing in the app runs it.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public abstract class SchedulerConfig {
    public enum Flag {
        NETWORK_UNMETERED, DEVICE_IDLE
    }

    public abstract static class ConfigValue {
        public static Builder builder() {
            return new AutoValue_SchedulerConfig_ConfigValue.Builder();
        }

        public abstract static class Builder {
            public abstract Builder b(long delta);

            public abstract Builder c(long maxAllowedDelay);

            public abstract ConfigValue build();
        }
    }
}
