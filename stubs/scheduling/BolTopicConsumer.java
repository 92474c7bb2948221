// Compile-only stand-in for datatransport's WorkInitializer critical section, named by library fragments; nothing in the app runs it.
package scheduling;

public class BolTopicConsumer implements t4.b_2.a_2 {
    public BolTopicConsumer(app.tasks.TaskDependencies dependencies) {
    }

    public Object g() {
        throw new UnsupportedOperationException();
    }
}
