// Compile-only stand-in for a firebase-auth client handle, named by library fragments; nothing in the app runs it.
package authapi;

public class ClientHandle {
    public Service service() {
        throw new UnsupportedOperationException();
    }

    public interface Service {
        void sendOperation(Object payload, Object callbacks);

        void sendStatusRequest(StatusRequest request, Object callbacks);

        void sendRequest(Object payload, Object callbacks);

        void sendListRequest(Object payload, Object callbacks);

        void sendUpdateRequest(Object payload, Object callbacks);
    }
}
