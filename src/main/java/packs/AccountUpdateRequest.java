/*
 * Kind selects the role of an instance: the no-argument constructor builds kind 2, a mutable
 * account update request whose string fields and two StringLists toJson turns into a JSON body.
 * The provider constructor instead fills the same fields with nine inject.Provider values, and get
 * uses them to build an AssetPackDispatcher for kind 0 or an ExtractionLoop for any other kind.
 * Because fields are cast on use, get needs provider contents and toJson needs String and
 * StringList contents. setEmail and setPassword turn a null argument into a deletion entry instead
 * of a value.
 */
package packs;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import auth.rpc.JsonSerializable;
import common.StringList;

public final class AccountUpdateRequest implements inject.Provider, JsonSerializable {
    /**
     * Fixed at construction; get switches on it, while toJson and the setters ignore it.
     */
    public final int kind;
    // Kinds 0 and 1 build objects from the providers kept in these fields; other kinds hold request values.
    public final Object deleteAttributes;
    public final Object deleteProviders;
    public Object idToken;
    public Object displayName;
    public Object email;
    public Object password;
    public Object oobCode;
    public Object photoUrl;
    public Object tenantId;

    /**
     * Request form: both lists start empty, so toJson emits no deleteProvider or deleteAttribute
     * until entries are added.
     */
    public AccountUpdateRequest() {
        this.kind = 2;
        this.deleteAttributes = new StringList(null);
        this.deleteProviders = new StringList(null);
    }

    @Override
    public final Object get() {
        // Case 0 assembles the dispatcher; every other kind, including 1, falls to the
        // ExtractionLoop branch.
        switch (this.kind) {
            case 0:
                Context context = ((ContextModule) this.idToken).getContext();
                Object sessionStore = ((inject.Provider) this.displayName).get();
                Object extractionLoop = ((inject.Provider) this.email).get();
                // The password, deleteAttributes and deleteProviders providers are wrapped as Lazy
                // instead of having get called, so they are not resolved here.
                inject.Lazy lazy = inject.DoubleCheck.lazy((inject.Provider) this.password);
                Object notifier = ((inject.Provider) this.oobCode).get();
                Object controller = ((inject.Provider) this.photoUrl).get();
                inject.Lazy lazy2 = inject.DoubleCheck.lazy((inject.Provider) this.deleteAttributes);
                inject.Lazy lazy3 = inject.DoubleCheck.lazy((inject.Provider) this.deleteProviders);
                Object topicHandler = ((inject.Provider) this.tenantId).get();
                return new AssetPackDispatcher(context, (SessionStore) sessionStore, (ExtractionLoop) extractionLoop, lazy, (PackStateNotifier) notifier, (PackController) controller, lazy2, lazy3, (OverlayTopicHandler) topicHandler);
            default:
                return new ExtractionLoop((SessionStore) ((inject.Provider) this.idToken).get(), inject.DoubleCheck.lazy((inject.Provider) this.displayName), (SignInCoordinator) ((inject.Provider) this.email).get(), (VerifyStep) ((inject.Provider) this.password).get(), (TaskHolder) ((inject.Provider) this.oobCode).get(), (TripleDispatcher) ((inject.Provider) this.photoUrl).get(), (PatchStep) ((inject.Provider) this.deleteAttributes).get(), (PackPromoter) ((inject.Provider) this.deleteProviders).get(), (SurPetiController) ((inject.Provider) this.tenantId).get());
        }
    }

    /**
     * Null means delete: setEmail(null) adds "EMAIL" to the deletion list and leaves the email
     * field unchanged, which toJson later sends as code 1. Returns this so calls can be chained.
     */
    public AccountUpdateRequest setEmail(String email) {
        if (email == null) {
            ((StringList) this.deleteAttributes).items.add("EMAIL");
        } else {
            this.email = email;
        }
        return this;
    }

    /**
     * Same pattern as setEmail: null adds "PASSWORD", which toJson sends as code 5.
     */
    public AccountUpdateRequest setPassword(String password) {
        if (password == null) {
            ((StringList) this.deleteAttributes).items.add("PASSWORD");
        } else {
            this.password = password;
        }
        return this;
    }

    /**
     * Both switch branches store the providers identically, so kind only changes what get builds
     * later.
     */
    public AccountUpdateRequest(inject.Provider provider, inject.Provider provider2, inject.Provider provider3, inject.Provider provider4, inject.Provider provider5, inject.Provider provider6, inject.Provider provider7, inject.Provider provider8, inject.Provider provider9, int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 1:
                this.idToken = provider;
                this.displayName = provider2;
                this.email = provider3;
                this.password = provider4;
                this.oobCode = provider5;
                this.photoUrl = provider6;
                this.deleteAttributes = provider7;
                this.deleteProviders = provider8;
                this.tenantId = provider9;
                return;
            default:
                this.idToken = provider;
                this.displayName = provider2;
                this.email = provider3;
                this.password = provider4;
                this.oobCode = provider5;
                this.photoUrl = provider6;
                this.deleteAttributes = provider7;
                this.deleteProviders = provider8;
                this.tenantId = provider9;
                return;
        }
    }

    @Override
    public final String toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("returnSecureToken", true);
        // The deleteProvider key is left out entirely when the list is empty, rather than sent as
        // an empty array.
        if (!((StringList) this.deleteProviders).items.isEmpty()) {
            List<String> providers = ((StringList) this.deleteProviders).items;
            JSONArray providerArray = new JSONArray();
            for (int i = 0; i < providers.size(); i++) {
                providerArray.put(providers.get(i));
            }
            jsonObject.put("deleteProvider", (Object) providerArray);
        }
        List<String> attributes = ((StringList) this.deleteAttributes).items;
        // Codes line up by index with the names; for example ["EMAIL", "PASSWORD"] becomes [1, 5],
        // and an unrecognised name becomes 0.
        int[] codes = new int[attributes.size()];
        for (int i = 0; i < attributes.size(); i++) {
            String attribute = attributes.get(i);
            // Map attribute names to the numeric codes sent in deleteAttribute.
            int code;
            switch (attribute) {
                case "EMAIL":
                    code = 1;
                    break;
                case "DISPLAY_NAME":
                    code = 2;
                    break;
                case "PASSWORD":
                    code = 5;
                    break;
                case "PHOTO_URL":
                    code = 4;
                    break;
                default:
                    code = 0;
                    break;
            }
            codes[i] = code;
        }
        // Like deleteProvider, deleteAttribute appears only when at least one name was recorded.
        if (attributes.size() > 0) {
            JSONArray attributeArray = new JSONArray();
            for (int i = 0; i < attributes.size(); i++) {
                attributeArray.put(codes[i]);
            }
            jsonObject.put("deleteAttribute", (Object) attributeArray);
        }
        // Each string field is written only when non-null, so a field that was never set is absent
        // from the JSON.
        String idToken = (String) this.idToken;
        if (idToken != null) {
            jsonObject.put("idToken", (Object) idToken);
        }
        String email = (String) this.email;
        if (email != null) {
            jsonObject.put("email", (Object) email);
        }
        String password = (String) this.password;
        if (password != null) {
            jsonObject.put("password", (Object) password);
        }
        String displayName = (String) this.displayName;
        if (displayName != null) {
            jsonObject.put("displayName", (Object) displayName);
        }
        String photoUrl = (String) this.photoUrl;
        if (photoUrl != null) {
            jsonObject.put("photoUrl", (Object) photoUrl);
        }
        String oobCode = (String) this.oobCode;
        if (oobCode != null) {
            jsonObject.put("oobCode", (Object) oobCode);
        }
        String tenantId = (String) this.tenantId;
        if (tenantId != null) {
            jsonObject.put("tenantId", (Object) tenantId);
        }
        return jsonObject.toString();
    }

    /**
     * Reports whether a name such as "EMAIL" is queued for deletion, for example after
     * setEmail(null).
     */
    public boolean hasDeleteAttribute(String attribute) {
        com.google.android.gms.common.internal.a_2.e(attribute);
        return ((StringList) this.deleteAttributes).items.contains(attribute);
    }
}
