// Compile-only stand-in for an unidentified library event bus, named by library fragments; nothing in the app runs it.
package events;

public class EventBus {
    public java.util.Collection<Subscription> subscriptions;

    public static class Subscription {
        public boolean delivered;
        public SubscriptionCallback callback;
        public Object payload;
        public EventBus owner;
    }
}
