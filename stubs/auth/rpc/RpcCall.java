// Compile-only stand-in for firebase-auth's API-call base, named by library fragments; nothing in the app runs it.
package auth.rpc;

public abstract class RpcCall<R, C> {
    public Object app;
    public Object userProfile;
    public Object tokenResponse;
    public C callback;
    public boolean completed;
    public ResultListener resultListener;

    public RpcCall(int kind) {
    }

    public abstract tasks.RemoteTask<ClientHandle, Object> buildRequest();

    public abstract void execute();

    public abstract String getMethodName();

    public interface ResultListener {
        void deliver(Object result, Object error);
    }
}
