/*
 * Holds seven untyped fields whose meaning depends on the constructor used, and each interface
 * method reads them under one of those meanings. Built from tokens and a phone number, it renders
 * a phone enrollment request as JSON. Built from a callback, provider id, value, flag, extras,
 * repository and session token, it patches the first returned user's enrollment and stores that
 * user, or forwards failures to the callback. Built from seven suppliers, get() assembles a
 * TransferWorker. The AppModule constructor chains providers into the fields, and the view
 * constructor keeps seven layout views.
 */
package app.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.BackendLookup;

import clock.TimeSource;

import auth.rpc.AuthRepository;
import auth.rpc.AutoRetrievalInfo;
import auth.rpc.FailureCallback;
import auth.rpc.JsonSerializable;
import auth.rpc.MfaEnrollment;
import auth.rpc.MfaEnrollmentList;
import auth.rpc.MfaResponse;
import common.SessionToken;
import auth.rpc.UserRecord;

import di.AppModule;
import di.ContextProvider;
import di.IndexedProvider;
import di.PairedProvider;
import di.TripleProvider;
import di.WrappedProvider;

import extras.UserExtras;

import providers.CachingProvider;
import providers.ValueProvider;

import store.DataStore;

import supply.Supplier;

import sync.Dispatcher;

import databinding.CommentReplyHeaderBinding;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

// One class serving several roles; each constructor fills the fields for one of them.
public final class PhoneEnrollmentRequest implements Supplier, FailureCallback, JsonSerializable
{

    /**
     * Every field is typed Object because each constructor stores a different kind of value in it;
     * callers must only use the methods that match the constructor they chose, or the casts inside
     * those methods fail with ClassCastException.
     */
    public final Object idToken;
    public final Object mfaProvider;
    public final Object phoneNumber;
    public final Object sessionInfo;
    public final Object recaptchaToken;
    public final Object safetyNetToken;
    /**
     * The only non-final field: the request constructor leaves it null so it can be set after
     * construction, and toJson writes it only once it is set.
     */
    public Object autoRetrievalInfo;

    /**
     * Request role: mfaProvider is fixed to "phone", while sessionInfo and both tokens may be null
     * or empty.
     */
    public PhoneEnrollmentRequest(
            String idToken,
            String phoneNumber,
            String sessionInfo,
            String recaptchaToken,
            String safetyNetToken
    )
    {
        com.google.android.gms.common.internal.a_2.e(idToken);
        this.idToken = idToken;
        com.google.android.gms.common.internal.a_2.e("phone");
        this.mfaProvider = "phone";
        this.phoneNumber = phoneNumber;
        this.sessionInfo = sessionInfo;
        this.recaptchaToken = recaptchaToken;
        this.safetyNetToken = safetyNetToken;
    }

    // Builds the JSON body of the phone enrollment request.
    @Override
    public String toJson() throws JSONException
    {
        // mfaProvider must be non-null, as it is after the request constructor, and the value
        // written under mfaProvider is the constant 1.
        JSONObject object = new JSONObject();
        object.put("idToken", (String) idToken);
        Objects.requireNonNull((String) mfaProvider);
        object.put("mfaProvider", 1);
        // phoneEnrollmentInfo is emitted only when a phone number is present; without one the body
        // carries just idToken and mfaProvider.
        if ((String) phoneNumber != null) {
            JSONObject enrollmentInfo = new JSONObject();
            enrollmentInfo.put("phoneNumber", (String) phoneNumber);
            // Null and empty tokens are both left out, so with recaptchaToken "" and
            // safetyNetToken "abc" only safetyNetToken appears in phoneEnrollmentInfo.
            if (!TextUtils.isEmpty((String) recaptchaToken)) {
                enrollmentInfo.put("recaptchaToken", (String) recaptchaToken);
            }
            if (!TextUtils.isEmpty((String) safetyNetToken)) {
                enrollmentInfo.put("safetyNetToken", (String) safetyNetToken);
            }
            // The cast means autoRetrievalInfo must hold an AutoRetrievalInfo or null by the time
            // the body is serialized.
            AutoRetrievalInfo retrievalInfo = (AutoRetrievalInfo) this.autoRetrievalInfo;
            if (retrievalInfo != null) {
                enrollmentInfo.put("autoRetrievalInfo", retrievalInfo.asJson());
            }
            object.put("phoneEnrollmentInfo", enrollmentInfo);
        }
        return object.toString();
    }

    /**
     * Response role: expects an MfaResponse and only updates and stores the first user of its
     * result list.
     */
    @Override
    public void onSuccess(Object o)
    {
        // A null or empty user list skips every update and reports "No users." to the callback
        // instead of storing anything.
        List<UserRecord> users = ((MfaResponse) o).result.users;
        if (users != null && !users.isEmpty()) {
            int i = 0;
            UserRecord user = users.get(0);
            MfaEnrollmentList mfaInfo = user.mfaInfo;
            List<MfaEnrollment> enrollments;
            // A user without mfaInfo, or with an empty enrollment list, is still stored; only the
            // phone value update is skipped.
            if (mfaInfo != null) {
                enrollments = mfaInfo.enrollments;
            } else {
                enrollments = null;
            }
            if (enrollments != null && !enrollments.isEmpty()) {
                // Update the matching provider entry, or the first one when no provider is given.
                if (!TextUtils.isEmpty((String) mfaProvider)) {
                    // Only the first entry whose providerId matches is changed, and if none
                    // matches no entry changes. Example: entries [totp, phone] with provider
                    // "phone" set the value on index 1.
                    for (; i < enrollments.size(); i++) {
                        if (enrollments.get(i).providerId.equals((String) mfaProvider)) {
                            enrollments.get(i).value = (String) phoneNumber;
                            break;
                        }
                    }
                } else {
                    enrollments.get(0).value = (String) phoneNumber;
                }
            }
            // The flag and extras are copied onto the user before it goes to the repository with
            // the session token, so the stored record carries them.
            user.newUser = (Boolean) sessionInfo;
            user.extras = (UserExtras) recaptchaToken;
            ((AuthRepository) this.safetyNetToken).storeUser((SessionToken) autoRetrievalInfo, user);
            return;
        }
        ((FailureCallback) this.idToken).onFailure("No users.");
    }

    /**
     * Passes the message unchanged to the callback given to the response constructor.
     */
    @Override
    public void onFailure(String message)
    {
        ((FailureCallback) idToken).onFailure(message);
    }

    /**
     * Supplier role: each call asks all seven suppliers again and builds a new TransferWorker,
     * with arguments in the order context, backend lookup, data store, status listener, executor,
     * dispatcher, time source.
     */
    @Override
    public Object get()
    {
        return new TransferWorker(
                (Context) ((Supplier) idToken).get(),
                (BackendLookup) ((Supplier) mfaProvider).get(),
                (DataStore) ((Supplier) phoneNumber).get(),
                (StatusListener) ((Supplier) sessionInfo).get(),
                (Executor) ((Supplier) recaptchaToken).get(),
                (Dispatcher) ((Supplier) safetyNetToken).get(),
                (TimeSource) ((Supplier) autoRetrievalInfo).get()
        );
    }

    /**
     * Response role: the arguments land in the fields by position and are read back by onSuccess
     * and onFailure.
     */
    public PhoneEnrollmentRequest(
            FailureCallback callback,
            String providerId,
            String value,
            Boolean newUser,
            UserExtras extras,
            AuthRepository repository,
            SessionToken token
    )
    {
        idToken = callback;
        mfaProvider = providerId;
        phoneNumber = value;
        sessionInfo = newUser;
        recaptchaToken = extras;
        safetyNetToken = repository;
        autoRetrievalInfo = token;
    }

    // Wires the providers, wrapping each one in a caching provider unless it already is one.
    public PhoneEnrollmentRequest(AppModule module)
    {
        // This instance itself becomes the first field; none of the providers below depend on it.
        idToken = this;
        mfaProvider = new ContextProvider(module);
        // The assignment order matters because each provider reads fields set above it:
        // phoneNumber needs mfaProvider, sessionInfo needs both, safetyNetToken needs sessionInfo,
        // recaptchaToken and mfaProvider, and autoRetrievalInfo needs safetyNetToken.
        ValueProvider firstProvider = new IndexedProvider((ValueProvider) mfaProvider, 1);
        Object unset = CachingProvider.UNSET;
        // Storing the wrapper in the field means every provider built later receives the wrapper,
        // not the raw provider, as its dependency.
        this.phoneNumber = !(firstProvider instanceof CachingProvider) ? new CachingProvider<>(firstProvider) : firstProvider;
        ValueProvider pairedProvider = new PairedProvider((ValueProvider) mfaProvider, (ValueProvider) this.phoneNumber, 0);
        sessionInfo = !(pairedProvider instanceof CachingProvider) ? new CachingProvider<>(pairedProvider) : pairedProvider;
        ValueProvider secondProvider = new IndexedProvider((ValueProvider) mfaProvider, 0);
        recaptchaToken = !(secondProvider instanceof CachingProvider) ? new CachingProvider<>(secondProvider) : secondProvider;
        ValueProvider tripleProvider = new TripleProvider((ValueProvider) sessionInfo, (ValueProvider) recaptchaToken, (ValueProvider) mfaProvider, 0);
        safetyNetToken = !(tripleProvider instanceof CachingProvider) ? new CachingProvider<>(tripleProvider) : tripleProvider;
        ValueProvider wrappedProvider = new WrappedProvider((ValueProvider) safetyNetToken, 0);
        autoRetrievalInfo = !(wrappedProvider instanceof CachingProvider) ? new CachingProvider<>(wrappedProvider) : wrappedProvider;
    }

    /**
     * Supplier role used by get(): each supplier yields the TransferWorker constructor argument in
     * the same position.
     */
    public PhoneEnrollmentRequest(
            Supplier idToken,
            Supplier mfaProvider,
            Supplier phoneNumber,
            Supplier sessionInfo,
            Supplier recaptchaToken,
            Supplier safetyNetToken,
            Supplier autoRetrievalInfo
    )
    {
        this.idToken = idToken;
        this.mfaProvider = mfaProvider;
        this.phoneNumber = phoneNumber;
        this.sessionInfo = sessionInfo;
        this.recaptchaToken = recaptchaToken;
        this.safetyNetToken = safetyNetToken;
        this.autoRetrievalInfo = autoRetrievalInfo;
    }

    /**
     * View role: keeps the root layout, header binding, list, text input, image, text and refresh
     * layout in field order.
     */
    public PhoneEnrollmentRequest(
            LinearLayout root,
            CommentReplyHeaderBinding header,
            RecyclerView list,
            EditText input,
            ImageView image,
            TextView text,
            SwipeRefreshLayout refreshLayout
    )
    {
        this.idToken = root;
        this.mfaProvider = header;
        this.phoneNumber = list;
        this.sessionInfo = input;
        this.recaptchaToken = image;
        this.safetyNetToken = text;
        this.autoRetrievalInfo = refreshLayout;
    }

}
