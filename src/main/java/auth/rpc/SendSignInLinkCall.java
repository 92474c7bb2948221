/*
 * Remote call for "sendSignInLinkToEmail". buildRequest wraps this object in an
 * EmailLinkRemoteCall, and after the response, execute turns the returned profile into a user,
 * notifies the callback and delivers the result. The credential must be non-null at construction
 * and is kept inside a ListenerWrapper.
 */
package auth.rpc;

import credentials.LinkCredential;
import dispatch.EmailLinkRemoteCall;
import session.AuthCallback;
import session.AuthResult;
import session.AuthUser;
import tasks.RemoteTask;

public final class SendSignInLinkCall extends RpcCall<Object, AuthCallback> {
    public final ListenerWrapper credentialHelper;

    public SendSignInLinkCall(LinkCredential credential) {
        super(2);
        com.google.android.gms.common.internal.a_2.i(credential, "credential cannot be null");
        credentialHelper = new ListenerWrapper(credential);
    }

    @Override
    public final RemoteTask<ClientHandle, Object> buildRequest() {
        RemoteTask.Builder builder = new RemoteTask.Builder<>();
        builder.remoteCall = new EmailLinkRemoteCall(this);
        return builder.build();
    }

    @Override
    public final void execute() {
        // The user is built from the inherited app and userProfile fields, so both must be filled
        // in before execute runs.
        AuthUser payload = UserFactory.createUser(app, userProfile);
        callback.onResult(tokenResponse, payload);
        AuthResult response = new AuthResult(payload);
        // The completed flag is set before deliver, so the call already reads as finished when the
        // listener receives the result; the null second argument passes no error.
        completed = true;
        resultListener.deliver(response, null);
    }

    @Override
    public final String getMethodName() {
        return "sendSignInLinkToEmail";
    }
}
