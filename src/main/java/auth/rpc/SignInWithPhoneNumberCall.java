/*
 * Remote call for "signInWithPhoneNumber". buildRequest hands this object to a
 * PhoneSignInRemoteCall, and after the reply, execute builds the signed-in user, reports it with
 * the token response to the callback and delivers an AuthResult. The phone credential and extra
 * string are kept in a PhoneSignInRequest.
 */
package auth.rpc;

import java.util.Objects;

import credentials.PhoneCredential;
import remote.PhoneSignInRemoteCall;
import session.AuthCallback;
import session.AuthResult;
import session.AuthUser;
import tasks.RemoteTask;

public final class SignInWithPhoneNumberCall extends RpcCall<Object, AuthCallback> {
    public final PhoneSignInRequest phoneHelper;

    public SignInWithPhoneNumberCall(PhoneCredential credential, String str) {
        super(2);
        // A null credential throws NullPointerException with "null reference" before any request
        // object is created.
        Objects.requireNonNull(credential, "null reference");
        this.phoneHelper = new PhoneSignInRequest(credential, str);
    }

    @Override
    public final RemoteTask<ClientHandle, Object> buildRequest() {
        RemoteTask.Builder builder = new RemoteTask.Builder<>();
        builder.remoteCall = new PhoneSignInRemoteCall(this);
        return builder.build();
    }

    @Override
    public final void execute() {
        // Depends on the inherited app and userProfile fields having been populated from the
        // response before this point.
        AuthUser payload = UserFactory.createUser(app, userProfile);
        callback.onResult(tokenResponse, payload);
        AuthResult response = new AuthResult(payload);
        // The call is marked completed before delivery, so listeners see a finished call; the
        // result is passed with a null error.
        this.completed = true;
        this.resultListener.deliver(response, null);
    }

    @Override
    public final String getMethodName() {
        return "signInWithPhoneNumber";
    }
}
