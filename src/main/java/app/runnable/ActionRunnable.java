/*
 * A single Runnable that carries two object references and an integer tag, and whose run() uses
 * the tag to pick one of many unrelated actions. The actions include finishing a sign-in, bringing
 * up a measurement subsystem and applying consent defaults, starting or finishing uploads,
 * delivering task continuations and listener callbacks, draining an asset-pack extraction loop,
 * and requesting an auth token refresh. Each constructor fixes the tag and decides which argument
 * goes into target and which into arg, and run() casts them back to those same types. A
 * constructor and its case must therefore change together. The instance holds no mutable state of
 * its own, which lets case 4 post the same instance to a scheduler.
 */
package app.runnable;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.firebase.auth.FirebaseAuth;

import packs.AssetPackDispatcher;
import packs.BundleCallable;
import packs.ExtractionException;
import packs.ExtractionLoop;
import packs.ExtractionTask;
import packs.ExtractorTask;
import packs.ExtractorTask2;
import packs.ExtractorTask3;
import packs.FileExtractionTask;
import packs.IntentDispatcher;
import packs.PackPromoter;
import packs.PromotePackRequest;
import packs.SessionStore;
import packs.TripleArgs;
import packs.TripleDispatcher;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import auth.rpc.Logger;
import auth.rpc.RemoteSender;

import config.ConsentPayload;
import config.FeatureFlags;
import config.ScheduledTasks;

import measurement.AppMeasurementBridge;
import measurement.ConfigLoader;
import measurement.ConfigStore;
import measurement.ConfigStore2;
import measurement.ConsentSettings;
import measurement.ConsentTask;
import measurement.DebugLogger;
import measurement.EnvironmentInfo;
import measurement.EventBus;
import measurement.FeatureKeys;
import measurement.MeasurementConfig;
import measurement.MeasurementController;
import measurement.MeasurementSettings;
import measurement.NetworkStateMonitor;
import measurement.ScreenEvent;
import measurement.ScreenService;
import measurement.ScreenTracker;
import measurement.ServiceConnector;
import measurement.ServiceHolder;
import measurement.TimeStore;
import measurement.UploadComponent;
import measurement.UploadController;
import measurement.UploadHandler;
import measurement.UploadRequest;
import measurement.UploadScheduler;
import measurement.UploadSession;
import measurement.UploadStatus;
import measurement.UploadTask;
import measurement.UploadWorker;

import tasks.BaseTask;
import tasks.CompleteCallback;
import tasks.ContinuationFunction;
import tasks.ContinuationTask;
import tasks.FailureCallback;
import tasks.ResultTask;
import tasks.SuccessCallback;
import tasks.SuccessMapper;
import tasks.TaskContinuation;
import tasks.TaskException;
import tasks.TaskRunners;

import coretasks.FailureHandler;
import coretasks.ListenerHolder;
import coretasks.RegisteredListener;
import coretasks.SuccessHandler;
import coretasks.TaskSource;

import registry.ListenerRegistry;

import tokens.TokenRefreshListener;
import tokens.TokenRefresher;

import authtoken.TokenResult;

import apps.AppInstance;

import threads.ThreadUtil;

import wrappers.PackageChecker;

import signin.SignInRequest;

import connection.ConnectionStatus;

import clients.AccountAccessor;
import clients.AccountResponse;
import clients.BaseClient;

import signinclient.SignInClientApi;
import signinclient.SignInSettings;

import time.DefaultTimeSource;

/**
 * Each constructor below is the only place a kind value is set, so the constructor's argument
 * types are the cast targets in the matching case of run().
 */
public final class ActionRunnable implements Runnable {
    /**
     * The field that gets the constructor's first argument varies by kind. For kinds 3, 10, 19,
     * 20, 21, 22, 23 and 24 it is the first argument; for every other kind it is the second.
     */
    public final Object target;
    /**
     * The counterpart of target, holding whichever constructor argument did not go into target.
     */
    public final Object arg;
    // Selects which action run() performs.
    public final int kind;

    /**
     * Kind 28 has no case of its own in run(), so it runs the default branch. There the stored
     * name is turned back into an app instance via AppInstance.named.
     */
    public ActionRunnable(TokenRefresher refresher, String appName) {
        this.kind = 28;
        this.arg = refresher;
        com.google.android.gms.common.internal.a_2.e(appName);
        this.target = appName;
    }

    /**
     * Kind 1: case 1 reads the sign-in response and reports success or failure to the
     * coordinator's callbacks, then disconnects its sign-in client.
     */
    public ActionRunnable(SignInCoordinator coordinator, SignInRequest req) {
        this.kind = 1;
        this.arg = coordinator;
        this.target = req;
    }

    /**
     * Kind 11: run() registers the listener through the service passed here.
     */
    public ActionRunnable(AppMeasurementDynamiteService service, androidx.appcompat.widget.y_2 listener) {
        this.kind = 11;
        this.arg = service;
        this.target = listener;
    }

    public ActionRunnable(ConsentTask task, EventBus bus) {
        this.kind = 4;
        this.arg = task;
        this.target = bus;
    }

    public ActionRunnable(com.google.android.gms.measurement.internal.d_2 dService, MeasurementConfig config) {
        this.kind = 5;
        this.arg = dService;
        this.target = config;
    }

    /**
     * Kind 3 stores the sender in target and the URL in arg, the reverse of the argument order.
     */
    public ActionRunnable(RemoteSender sender, String url) {
        this.kind = 3;
        this.target = sender;
        this.arg = url;
    }

    /**
     * Kind 20 runs the extraction loop, but only if the session store accepts the bundle.
     */
    public ActionRunnable(AssetPackDispatcher d, Bundle bundle) {
        this.kind = 20;
        this.target = d;
        this.arg = bundle;
    }

    /**
     * Kind 21 forwards the pack state to the dispatcher's onPackState.
     */
    public ActionRunnable(AssetPackDispatcher d, AssetPackState state) {
        this.kind = 21;
        this.target = d;
        this.arg = state;
    }

    /**
     * Kind 6 starts an upload or finishes one, depending on whether the task's entry carries data.
     */
    public ActionRunnable(AppMeasurementBridge bridge, UploadTask task) {
        this.kind = 6;
        this.target = task;
        this.arg = bridge;
    }

    /**
     * Kind 7 passes the Boolean unchanged to setCollectionEnabled, together with a fixed true
     * second argument.
     */
    public ActionRunnable(MeasurementController controller, Boolean state) {
        this.kind = 7;
        this.target = state;
        this.arg = controller;
    }

    /**
     * Kind 22: run() hands the intent to the dispatcher's receiver along with the dispatcher's
     * component.
     */
    public ActionRunnable(IntentDispatcher dispatcher, Intent intent) {
        this.kind = 22;
        this.target = dispatcher;
        this.arg = intent;
    }

    /**
     * Kind 23 unpacks the three fields of TripleArgs into the dispatcher's delegate.
     */
    public ActionRunnable(TripleDispatcher dispatcher, TripleArgs task) {
        this.kind = 23;
        this.target = dispatcher;
        this.arg = task;
    }

    /**
     * Kind 24 marks a pack as promoted using the request's name, target state and timestamp.
     */
    public ActionRunnable(PackPromoter promoter, PromotePackRequest task) {
        this.kind = 24;
        this.target = promoter;
        this.arg = task;
    }

    /**
     * Kind 25 removes a registered listener from its registry, provided the holder still has a
     * handler.
     */
    public ActionRunnable(ListenerHolder holder, TaskSource source) {
        this.kind = 25;
        this.arg = holder;
        this.target = source;
    }

    /**
     * The marker is never stored; its type only selects kind 26, which delivers the source's
     * exception to a failure handler.
     */
    public ActionRunnable(ListenerHolder holder, TaskSource source, android.support.v4.media.a_2 marker) {
        this.kind = 26;
        this.arg = holder;
        this.target = source;
    }

    /**
     * The marker type selects kind 27, which delivers the source's result to a success handler;
     * the marker itself is discarded.
     */
    public ActionRunnable(ListenerHolder holder, TaskSource source, android.support.v4.media.b_2 marker) {
        this.kind = 27;
        this.arg = holder;
        this.target = source;
    }

    /**
     * Kind 8 sends the event to the tracker's remote service; a null event is sent as timestamp 0
     * with null name and parameters.
     */
    public ActionRunnable(ScreenTracker tracker, ScreenEvent screenEvent) {
        this.kind = 8;
        this.arg = tracker;
        this.target = screenEvent;
    }

    /**
     * Kind 9 reports the connected component to ScreenTracker.notifyServiceConnected together with
     * the holder's connection.
     */
    public ActionRunnable(ServiceHolder holder, ComponentName component) {
        this.kind = 9;
        this.arg = holder;
        this.target = component;
    }

    /**
     * Kind 10 queues the Runnable on the controller and flushes the queue. The overload below with
     * an UploadRequest instead selects kind 12.
     */
    public ActionRunnable(UploadController controller, Runnable task) {
        this.kind = 10;
        this.target = controller;
        this.arg = task;
    }

    /**
     * Kind 12 builds and initializes the controller's upload components and then schedules an
     * upload. The request itself is stored but never read by case 12.
     */
    public ActionRunnable(UploadController controller, UploadRequest request) {
        this.kind = 12;
        this.arg = controller;
        this.target = request;
    }

    /**
     * Kind 13 applies a continuation function to a finished task and completes the delegate
     * ResultTask with the outcome.
     */
    public ActionRunnable(TaskContinuation continuation, BaseTask task) {
        this.kind = 13;
        this.arg = continuation;
        this.target = task;
    }

    /**
     * The marker type picks kind 15, the completion callback; only the continuation and the task
     * are kept.
     */
    public ActionRunnable(TaskContinuation continuation, BaseTask task, android.support.v4.media.a_2 marker) {
        this.kind = 15;
        this.arg = continuation;
        this.target = task;
    }

    /**
     * The marker type picks kind 16, the failure callback, which requires the finished task to
     * hold a non-null exception.
     */
    public ActionRunnable(TaskContinuation continuation, BaseTask task, android.support.v4.media.b_2 marker) {
        this.kind = 16;
        this.arg = continuation;
        this.target = task;
    }

    /**
     * The marker type picks kind 17, the success callback, which receives the finished task's
     * result.
     */
    public ActionRunnable(TaskContinuation continuation, BaseTask task, android.support.v4.media.c_2 marker) {
        this.kind = 17;
        this.arg = continuation;
        this.target = task;
    }

    /**
     * Kind 14 runs a continuation that returns another task and chains the ContinuationTask onto
     * that task.
     */
    public ActionRunnable(ContinuationTask task, BaseTask realTask) {
        this.kind = 14;
        this.arg = task;
        this.target = realTask;
    }

    /**
     * The marker type picks kind 18, which maps the finished task's result into a new task instead
     * of passing it the task itself.
     */
    public ActionRunnable(ContinuationTask task, BaseTask realTask, android.support.v4.media.a_2 marker) {
        this.kind = 18;
        this.arg = task;
        this.target = realTask;
    }

    /**
     * Kind 19 runs the Callable and completes the ResultTask with its value or its failure.
     */
    public ActionRunnable(ResultTask source, Callable callable) {
        this.kind = 19;
        this.target = source;
        this.arg = callable;
    }

    /**
     * Every case returns on its own, so no case falls through into the next. Any kind without a
     * case, which among the constructed kinds is only 28, goes to the default branch.
     */
    @Override
    public final void run() {

        switch (kind)
        {
            // Success needs three checks to pass in turn: the connection result, then the account
            // response's own status, then a non-null accessor and non-null scopes. A failure at
            // any of these steps reports that step's status through onSignInFailed.
            case 1:
            {
                SignInCoordinator coordinator = (SignInCoordinator) arg;
                SignInRequest response = (SignInRequest) target;
                // Read into a local but not used further in this case.
                com.google.android.gms.common.api.a_2.a_3<? extends SignInClientApi, SignInSettings> clientBuilder = SignInCoordinator.clientBuilder;
                // This status is reassigned to the account response's status when the connection
                // succeeded. The else branch at the end therefore reports whichever status failed.
                ConnectionStatus status = response.connectionResult;
                if(status.isSuccess())
                {
                    AccountResponse accountResponse = response.accountResponse;
                    // A successful connection is expected to carry an account response. Without
                    // one, this line throws a NullPointerException with the message "null
                    // reference", and the disconnect below is skipped.
                    Objects.requireNonNull(accountResponse, "null reference");
                    status = accountResponse.status;
                    if(status.isSuccess())
                    {
                        SignInCallbacks callbacks = coordinator.callbacks;
                        AccountAccessor accessor = accountResponse.getAccountAccessor();
                        Set<Scope> scopes = coordinator.scopes;
                        // The callbacks must be a SignInResultHandler; otherwise the cast throws
                        // and nothing below runs.
                        SignInResultHandler handler = (SignInResultHandler) callbacks;
                        Objects.requireNonNull(handler);
                        // Both values must be present. If either is null, the failure is logged
                        // with a stack trace and reported with a fresh ConnectionStatus built from
                        // the constant shown.
                        if(accessor != null && scopes != null)
                        {
                            handler.accountAccessor = accessor;
                            handler.scopes = scopes;
                            // The accessor and scopes are stored on the handler whether or not it
                            // is ready. The remote service is requested right away only when ready
                            // is true.
                            if(handler.ready) {
                                handler.client.getRemoteService(accessor, scopes);
                            }
                        }
                        else
                        {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess",
                                    new Exception());
                            handler.onSignInFailed(new ConnectionStatus(4));
                        }
                    }
                    else
                    {
                        // The builder is sized as the status text length plus 48, which is just
                        // capacity for the fixed prefix; the message is the same at any size.
                        String statusText = String.valueOf(status);
                        int length = statusText.length();
                        Log.wtf("SignInCoordinator",
                                new StringBuilder(length + 48)
                                .append("Sign-in succeeded with resolve account failure: ").append(statusText).toString(),
                                new Exception());
                        ((SignInResultHandler) coordinator.callbacks).onSignInFailed(status);
                    }
                }
                else
                {
                    ((SignInResultHandler) coordinator.callbacks).onSignInFailed(status);
                }
                ((BaseClient) coordinator.signInClient).disconnect();
                // Every outcome of this case reaches this return after the sign-in client has been
                // disconnected.
                return;
            }
            // Registers target as a listener on the object the service exposes; the service only
            // gives access to it.
            case 11:
                ((AppMeasurementDynamiteService) arg).a.w().registerListener((androidx.appcompat.widget.y_2) target);
                return;
            // The URL in arg is passed unchanged to send on the sender stored in target.
            case 3:
                ((RemoteSender) target).send((String) arg);
                return;
            // The bus is flushed on every run. On the main thread this same runnable is then
            // reposted to the bus scheduler, which flushes again when it runs. Off the main
            // thread, the task's pending mark is consumed instead.
            case 4:
                ((EventBus) target).flush();
                if(ThreadUtil.isMainThread())
                {
                    ((EventBus) target).scheduler().post(this);
                }
                else {
                    // The mark is read and cleared before execute() runs. For example, pending 5
                    // becomes 0 and execute() runs, while pending 0 stays 0 and execute() is
                    // skipped.
                    boolean wasPending = ((ConsentTask) arg).pending != 0L;
                    ((ConsentTask) arg).pending = 0L;
                    if(wasPending) {
                        ((ConsentTask) arg).execute();
                    }
                }
                return;
            // Brings the measurement manager up in a fixed order: it builds helper components,
            // applies default consent, reconciles stored app IDs, and only then starts collection
            // and sends stored data to the service. Every normal exit sets the same stored flag to
            // true.
            case 5:
            {
                com.google.android.gms.measurement.internal.d_2 manager = (com.google.android.gms.measurement.internal.d_2) arg;
                MeasurementConfig config = (MeasurementConfig) target;
                // The thread check comes first, so every step below runs on the thread the manager
                // expects.
                manager.b().checkThread();
                Objects.requireNonNull(manager.g.owner);
                // Each helper is created, has its own setup call run, and only then is stored on
                // the manager. Code reading these fields afterwards therefore sees set-up objects.
                EnvironmentInfo environmentInfo = new EnvironmentInfo(manager);
                environmentInfo.setUp();
                manager.v = environmentInfo;
                com.google.android.gms.measurement.internal.a_2 appInfo = new com.google.android.gms.measurement.internal.a_2(manager,
                        config.initParam);
                appInfo.j();
                manager.w = appInfo;
                NetworkStateMonitor networkMonitor = new NetworkStateMonitor(manager);
                networkMonitor.initialize();
                manager.t = networkMonitor;
                ScreenTracker screenTracker = new ScreenTracker(manager);
                screenTracker.initialize();
                manager.u_3 = screenTracker;
                manager.l.startUp();
                manager.h.startUp();
                com.google.android.gms.measurement.internal.a_2 registeredInfo = manager.w;
                // The flag tested here is set three lines below, so running this case a second
                // time on the same manager throws IllegalStateException before anything else is
                // changed.
                if(registeredInfo.b) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                registeredInfo.l();
                registeredInfo.a.F.incrementAndGet();
                registeredInfo.b = true;
                DebugLogger infoLog = manager.d().info;
                manager.g.getVersionCode();
                infoLog.log("App measurement initialized, version", 42097L);
                manager.d().info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String appId = appInfo.m();
                // The debug-mode hints are logged only while the manager's string field b is
                // empty. Which of the two hints is logged depends on the R check of the app ID.
                if(TextUtils.isEmpty(manager.b)) {
                    if(manager.B().R(appId)) {
                        manager.d().info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        DebugLogger debugModeLog = manager.d().info;
                        String appIdText = String.valueOf(appId);
                        // String.valueOf turns a null app ID into the text "null", so that text is
                        // appended. Only an app ID that is truly empty gives the message without a
                        // suffix.
                        debugModeLog.log(appIdText.length() != 0
                                ? "To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                                .concat(appIdText)
                                : new String("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "));
                    }
                }
                manager.d().debug.log("Debug-level message logging enabled");
                // A mismatch is logged as an error with both counts, but initialization still goes
                // on and x is set to true.
                if(manager.E != manager.F.get()) {
                    manager.d().error.log("Not all components initialized", manager.E, manager.F.get());
                }
                manager.x = true;

                // From here to the updateConsent call, the code picks at most one default consent
                // to apply over the consent already stored.
                ConsentPayload initPayload = config.initArgs;
                manager.b().checkThread();
                ConsentSettings consent = manager.u().p();
                com.google.android.gms.measurement.internal.c_2 prefsStore = manager.u();
                com.google.android.gms.measurement.internal.d_2 storeOwner = prefsStore.a;
                prefsStore.h();
                SharedPreferences preferences = prefsStore.o();
                // Starts at 100, the same value getInt returns when "consent_source" was never
                // stored. It stays 100 unless a default from the payload or from the settings is
                // chosen.
                int consentSourceToApply = 100;
                int storedConsentSource = preferences.getInt("consent_source", 100);
                MeasurementSettings adSettings = manager.g;
                com.google.android.gms.measurement.internal.d_2 adSettingsOwner = adSettings.owner;
                Boolean adStorage = adSettings.getBooleanSetting("google_analytics_default_allow_ad_storage");
                MeasurementSettings analyticsSettings = manager.g;
                com.google.android.gms.measurement.internal.d_2 analyticsSettingsOwner = analyticsSettings.owner;
                Boolean analyticsStorage = analyticsSettings.getBooleanSetting("google_analytics_default_allow_analytics_storage");
                ConsentSettings defaultConsent;
                // The settings defaults are used only when at least one of the two Booleans is
                // non-null and the u(-10) check passes. For example, adStorage TRUE with
                // analyticsStorage null gives ConsentSettings(TRUE, null) with source -10.
                if(adStorage == null && analyticsStorage == null || !manager.u().u(-10))
                {
                    // When n() is non-empty and the stored source is one of the listed values,
                    // EMPTY is applied with source -10 and no further default is chosen.
                    if(!TextUtils.isEmpty(manager.r().n()) && (storedConsentSource == 0 || storedConsentSource == 30 || storedConsentSource == 10 || storedConsentSource == 30 || storedConsentSource == 30|| storedConsentSource == 40))
                    {
                        manager.w().applyConsent(ConsentSettings.EMPTY, -10, manager.G);
                        defaultConsent = null;
                    }
                    else {
                        // Applies the current feature flags before the flag check below is
                        // evaluated.
                        FeatureFlags.instance.get().apply();
                        ConsentSettings fromPayload;
                        // With the consent-params flag enabled and n() non-empty, the payload is
                        // ignored.
                        if(manager.g.isEnabled(null, FeatureKeys.CONSENT_PARAMS_FLAG) && !TextUtils.isEmpty(manager.r().n()))
                        {
                            fromPayload = null;
                        }
                        else if(initPayload != null && initPayload.consentData != null && manager.u().u(30))
                        {
                            fromPayload = ConsentSettings.fromData(initPayload.consentData);
                            if(!fromPayload.equals(ConsentSettings.EMPTY))
                            {
                                consentSourceToApply = 30;
                            }
                            else fromPayload = null;
                        }
                        else fromPayload = null;

                        defaultConsent = fromPayload;
                    }
                }
                else
                {
                    defaultConsent = new ConsentSettings(adStorage, analyticsStorage);
                    consentSourceToApply = -10;
                }
                // A chosen default is applied together with its source, and it replaces the stored
                // consent read earlier as the value passed to updateConsent.
                if(defaultConsent != null)
                {
                    manager.w().applyConsent(defaultConsent, consentSourceToApply, manager.G);
                    consent = defaultConsent;
                }

                manager.w().updateConsent(consent);
                // The first-open value is written only while its slot still holds 0, so later runs
                // keep the first recorded value. The GMP app ID change path below resets it
                // deliberately.
                if(manager.u().e.get() == 0L)
                {
                    manager.d().verbose.log("Persisting first open", manager.G);
                    manager.u().e.set(manager.G);
                }
                UploadStatus uploadStatus = manager.w().uploadStatus;
                // The stored value is cleared only when the upload status is both active and
                // ready.
                if(uploadStatus.isActive() && uploadStatus.isReady()) {
                    uploadStatus.owner.u().t.setValue(null);
                }
                // When i() returns false, measurement is not started. If g() returns true, only
                // diagnostics are logged, ending with the message that uploading is not possible.
                if(!manager.i())
                {
                    if(manager.g()) {
                        if(!manager.B().Q("android.permission.INTERNET")) {
                            manager.d().error.log("App is missing INTERNET permission");
                        }

                        if(!manager.B().Q("android.permission.ACCESS_NETWORK_STATE")) {
                            manager.d().error.log("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        // The receiver and service registration checks are skipped for instant
                        // apps and when isPackageSide() returns true.
                        if(!PackageChecker.of(manager.a).isInstantApp() && !manager.g.isPackageSide()) {
                            if(!com.google.android.gms.measurement.internal.f_2.W(manager.a)) {
                                manager.d().error.log("AppMeasurementReceiver not registered/enabled");
                            }

                            if(!com.google.android.gms.measurement.internal.f_2.X(manager.a)) {
                                manager.d().error.log("AppMeasurementService not registered/enabled");
                            }
                        }

                        manager.d().error.log("Uploading is not possible. App measurement disabled");
                    }
                }
                else
                {
                    // The block is left early when both n() and the registered field l are empty.
                    // In that case the ID comparison and the writing of the stored IDs are both
                    // skipped.
                    appIdCheck: {
                        if(TextUtils.isEmpty(manager.r().n()))
                        {
                            com.google.android.gms.measurement.internal.a_2 registered = manager.r();
                            registered.i();
                            if(TextUtils.isEmpty(registered.l)) {
                                break appIdCheck;
                            }
                        }

                        com.google.android.gms.measurement.internal.f_2 utils = manager.B();
                        String gmpAppId = manager.r().n();
                        com.google.android.gms.measurement.internal.c_2 gmpStore = manager.u();
                        gmpStore.h();
                        String storedGmpAppId = gmpStore.o().getString("gmp_app_id", null);
                        com.google.android.gms.measurement.internal.a_2 currentIds = manager.r();
                        currentIds.i();
                        String admobAppId = currentIds.l;
                        com.google.android.gms.measurement.internal.c_2 admobStore = manager.u();
                        admobStore.h();
                        // Z receives the current and stored GMP app ID and the current and stored
                        // AdMob app ID, in that order. When it returns true, the stored state is
                        // wiped and rebuilt.
                        if(utils.Z(gmpAppId, storedGmpAppId, admobAppId, admobStore.o().getString("admob_app_id", null)))
                        {
                            manager.d().info.log("Rechecking which service to use due to a GMP App Id change");
                            com.google.android.gms.measurement.internal.c_2 resetStore = manager.u();
                            resetStore.h();
                            // The measurement-enabled value is read before the preferences are
                            // cleared and written back afterwards, so the clear does not lose it.
                            // A null value is not restored.
                            Boolean measurementEnabled = resetStore.q();
                            SharedPreferences.Editor editor = resetStore.o().edit();
                            editor.clear();
                            editor.apply();
                            if(measurementEnabled != null) {
                                resetStore.r(measurementEnabled);
                            }

                            // After the wipe, data is reset and the screen tracker reconnects. The
                            // first-open value becomes G and the stored instance ID is cleared.
                            manager.s().resetData();
                            manager.u_3.disconnect();
                            manager.u_3.reconnect();
                            manager.u().e.set(manager.G);
                            manager.u().f.set(null);
                        }
                        // The current IDs are always saved, so the next start compares against the
                        // IDs from this run.
                        com.google.android.gms.measurement.internal.c_2 idStore = manager.u();
                        String newGmpAppId = manager.r().n();
                        idStore.h();
                        SharedPreferences.Editor editor = idStore.o().edit();
                        editor.putString("gmp_app_id", newGmpAppId);
                        editor.apply();
                        com.google.android.gms.measurement.internal.c_2 admobIdStore = manager.u();
                        com.google.android.gms.measurement.internal.a_2 latestIds = manager.r();
                        latestIds.i();
                        String newAdmobAppId = latestIds.l;
                        admobIdStore.h();
                        SharedPreferences.Editor admobEditor = admobIdStore.o().edit();
                        admobEditor.putString("admob_app_id", newAdmobAppId);
                        admobEditor.apply();
                    }
                    // The instance ID is dropped when the stored consent does not allow analytics.
                    // The cached ID set below is then null.
                    if(!manager.u().p().allowsAnalytics()) {
                        manager.u().f.set(null);
                    }
                    MeasurementController controller = manager.w();
                    String instanceId = manager.u().f.get();
                    controller.cachedInstanceId.set(instanceId);

                    ScheduledTasks.ensureScheduled();

                    // When the rollouts flag is on, the app's class loader tries to load the
                    // remote config class. If the class is absent and a rollout value is stored, a
                    // warning is logged and the value is cleared.
                    if(manager.g.isEnabled(null, FeatureKeys.ROLLOUTS_FLAG)) {
                        com.google.android.gms.measurement.internal.e_2 classChecker = manager.B();
                        try {
                            classChecker.a.a.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                        } catch (ClassNotFoundException notFound) {
                            if(!TextUtils.isEmpty(manager.u().s.get())) {
                                manager.d().warn.log("Remote config removed with active feature rollouts");
                                manager.u().s.set(null);
                            }
                        }
                    }

                    // This repeats the empty-ID test. With no IDs, the flag is set and the case
                    // returns before collection is started.
                    if(TextUtils.isEmpty(manager.r().n())) {
                        com.google.android.gms.measurement.internal.a_2 registered = manager.r();
                        registered.i();
                        if(TextUtils.isEmpty(registered.l)) {
                            manager.u().m.set(true);
                            return;
                        }
                    }
                    boolean collectionEnabled = manager.g();
                    SharedPreferences statePrefs = manager.u().c;
                    // The deferred-collection preference is written only when the preference file
                    // is missing or lacks that key, and the settings do not defer collection. The
                    // value written is the inverse of collectionEnabled, so enabled true stores
                    // false.
                    if((statePrefs == null ? true : !statePrefs.contains("deferred_analytics_collection")) && !manager.g.defersCollection()) {
                        manager.u().s(!collectionEnabled);
                    }

                    if(collectionEnabled) {
                        manager.w().resumeCollection();
                    }

                    // The session timer is reset, and the instance ID request is given a fresh
                    // AtomicReference that no other code here reads.
                    manager.A().sessionTimer.reset();
                    manager.z().requestInstanceId(new AtomicReference<>());
                    ScreenTracker tracker = manager.z();
                    Bundle bundle = manager.u().v.get();
                    // Both checks run before buildSession. The stored bundle is then sent to the
                    // service inside a SendBundleTask.
                    tracker.checkThread();
                    tracker.checkInitialized();
                    UploadSession session = tracker.buildSession(false);
                    tracker.runOnService(new SendBundleTask(tracker, session, bundle));
                }

                // Reached when i() is false, or after collection has started. Either way the flag
                // ends up true, as on the early return above.
                manager.u().m.set(true);
                return;
            }
            // The controller is started before either branch. The task's session key must be
            // non-null, and nothing more happens when no session matches that key.
            case 6:
            {
                ((AppMeasurementBridge) arg).controller.start();
                // A null data entry means the upload is finished; any data means it is started.
                if(((UploadTask)target).entry.getData() == null) {
                    UploadController finishController = ((AppMeasurementBridge) arg).controller;
                    UploadTask finishTask = (UploadTask) target;
                    Objects.requireNonNull(finishController);
                    String finishKey = finishTask.sessionKey;
                    Objects.requireNonNull(finishKey, "null reference");
                    UploadSession finishSession = finishController.findSession(finishKey);
                    if(finishSession != null) {
                        finishController.finishUpload(finishTask, finishSession);
                    }
                } else {
                    UploadController startController = ((AppMeasurementBridge) arg).controller;
                    UploadTask task = (UploadTask) target;
                    Objects.requireNonNull(startController);
                    String startKey = task.sessionKey;
                    Objects.requireNonNull(startKey, "null reference");
                    UploadSession startSession = startController.findSession(startKey);
                    if(startSession != null) {
                        startController.startUpload(task, startSession);
                    }
                }

                return;
            }
            // The Boolean is passed as is, so a null state reaches setCollectionEnabled as null.
            case 7:
                ((MeasurementController) arg).setCollectionEnabled((Boolean)target, true);
                return;
            // The receiver is given the dispatcher's component and the intent stored in arg.
            case 22:
            {
                Intent intent = (Intent)arg;
                ((IntentDispatcher)target).receiver.dispatch(((IntentDispatcher)target).component, intent);
                return;
            }
            // The three fields of TripleArgs are passed to the delegate in their declared order.
            case 23:
                ((TripleDispatcher)target).delegate.handle(((TripleArgs)arg).first,((TripleArgs)arg).second, ((TripleArgs)arg).third);
                return;
            // Forwards the request's pack name, target state and timestamp to the store in that
            // order.
            case 24:
                ((PackPromoter)target).packFileStore.markPromoted(((PromotePackRequest)arg).packName, ((PromotePackRequest)arg).toState, ((PromotePackRequest)arg).timestamp);
                return;
            // The holder lock is held throughout, so a handler cleared under that lock is either
            // seen as null here or fully used. Removal from the registry then takes the registry's
            // own lock, inside the holder lock.
            case 25:
                synchronized (((ListenerHolder)arg).lock)
                {
                    if(((ListenerHolder)arg).handler != null) {
                        // The registration's s and t fields are cast to the registry and to the
                        // listener to remove.
                        androidx.appcompat.widget.y_2 registration = (androidx.appcompat.widget.y_2) ((ListenerHolder)arg).handler;
                        TaskSource source = (TaskSource) target;
                        ListenerRegistry registry = (ListenerRegistry) registration.s;
                        RegisteredListener listener = (RegisteredListener) registration.t;
                        synchronized (registry.lock)
                        {
                            registry.listeners.remove(listener);
                        }
                    }
                    return;
                }
            // The exception is read under the source's lock. onFailure is then called while the
            // holder lock is still held, and a null exception is passed through unchanged.
            case 26:
                synchronized (((ListenerHolder)arg).lock)
                {
                    if(((ListenerHolder)arg).handler != null) {
                        FailureHandler failureHandler = (FailureHandler)((ListenerHolder)arg).handler;
                        TaskSource source = (TaskSource)target;
                        Exception result;
                        synchronized (source.lock)
                        {
                            result = source.exception;
                        }
                        failureHandler.onFailure(result);
                    }
                    return;
                }
            // The same locking pattern as the failure case: the handler gets the source's result()
            // while the holder lock is held, and a null handler means nothing is delivered.
            case 27:
                synchronized (((ListenerHolder)arg).lock)
                {
                    if(((ListenerHolder)arg).handler != null) {
                        ((SuccessHandler)((ListenerHolder)arg).handler).onSuccess(((TaskSource)target).result());
                    }
                    return;
                }
            // With no remote service, an error is logged and nothing is sent. onScreenSent runs
            // only after a call that did not throw.
            case 8:
            {
                ScreenTracker tracker = (ScreenTracker)arg;
                ScreenService remoteService = tracker.remoteService;
                if(remoteService == null) {
                    tracker.service.d().error.log("Failed to send current screen to service");
                } else {
                    try {
                        ScreenEvent screenEvent = (ScreenEvent) target;
                        // A null event still informs the service, using timestamp 0 and null name
                        // and parameters.
                        if(screenEvent == null) {
                            remoteService.setCurrentScreen(0L, null, null, tracker.service.a.getPackageName());
                        } else {
                            remoteService.setCurrentScreen(screenEvent.timestamp, screenEvent.name, screenEvent.params, tracker.service.a.getPackageName());
                        }

                        ((ScreenTracker)arg).onScreenSent();
                    } catch (RemoteException e1) {
                        ((ScreenTracker)arg).service.d().error.log("Failed to send current screen to the service", e1);
                    }

                }
               return;
            }
            // Hands the holder's connection and the component in target to the static notifier.
            case 9:
               ScreenTracker.notifyServiceConnected(((ServiceHolder)arg).connection, (ComponentName)target);
                return;
            // The controller is started first. Then, on the executor's thread, the runnable is
            // added to a pending list created on first use, and the list is flushed.
            case 10:
            {
                ((UploadController)target).start();
                UploadController controller = (UploadController) target;
                Runnable runnable = (Runnable) arg;
                controller.executor().checkThread();
                if(controller.pendingTasks == null) {
                    controller.pendingTasks = new ArrayList<>();
                }

                controller.pendingTasks.add(runnable);
                ((UploadController)target).flushPending();
                return;
            }
            // Each upload component is created, initialized and stored in order. The count check
            // afterwards only logs, and initialized is set to true either way.
            case 12:
            {
                UploadController controller = (UploadController) arg;
                UploadRequest request = (UploadRequest) target;
                controller.executor().checkThread();
                controller.handler = new UploadHandler(controller);
                UploadWorker worker = new UploadWorker(controller);
                worker.initialize();
                controller.worker = worker;
                MeasurementSettings settings = controller.settings();
                ConfigStore2 host = controller.host;
                // The controller's host must be set before this case runs, or a
                // NullPointerException stops the setup here.
                Objects.requireNonNull(host, "null reference");
                settings.configHost = host;
                ConfigStore configStore = new ConfigStore(controller);
                configStore.initialize();
                controller.configStore = configStore;
                ServiceConnector connector = new ServiceConnector(controller);
                connector.initialize();
                controller.connector = connector;
                ConfigLoader loader = new ConfigLoader(controller);
                loader.initialize();
                controller.loader = loader;
                UploadComponent component = new UploadComponent(controller);
                component.initialize();
                controller.component = component;
                controller.scheduler = new UploadScheduler(controller);
                if(controller.initializedCount != controller.componentCount)
                {
                    controller.logger().error.log("Not all upload components initialized", controller.initializedCount, controller.componentCount);
                }

                controller.initialized = true;

                // After setup the worker is validated and scheduled, still on the executor's
                // thread.
                controller.executor().checkThread();
                UploadWorker storedWorker = controller.worker;
                UploadController.validate(storedWorker);
                storedWorker.schedule();
                // The timestamp is written from System.currentTimeMillis only while it holds 0, so
                // it keeps the time of the first run.
                if(controller.configStore.timestamp.get() == 0L)
                {
                    TimeStore firstRunStore = controller.configStore.timestamp;
                    Objects.requireNonNull((DefaultTimeSource) controller.clock());
                    firstRunStore.set(System.currentTimeMillis());
                }

                controller.scheduleUpload();
                return;
            }
            // A canceled source only cancels the delegate, and the continuation function is not
            // called.
            case 13:
                if(((BaseTask)target).isCanceled())
                {
                    ((ResultTask) ((TaskContinuation)arg).delegate).trySetCanceled();
                }
                else
                {
                    Object result;
                    // A TaskException whose cause is an Exception is unwrapped. For example, a
                    // TaskException wrapping an IOException fails the delegate with that
                    // IOException. A TaskException with no Exception cause is passed on as itself.
                    try {
                        result = ((ContinuationFunction) ((TaskContinuation)arg).context).apply((BaseTask) target);
                    } catch (TaskException taskException) {
                        if(taskException.getCause() instanceof Exception) {
                            ((ResultTask) ((TaskContinuation)arg).delegate).setException((Exception) taskException.getCause());
                            return;
                        }
                        ((ResultTask) ((TaskContinuation)arg).delegate).setException(taskException);
                        return;
                    } catch (Exception exception) {
                        ((ResultTask) ((TaskContinuation)arg).delegate).setException(exception);
                        return;
                    }
                    ((ResultTask) ((TaskContinuation)arg).delegate).setResult(result);
                }
                return;
            // Cases 15 to 17 lock on the continuation's context and check for a null delegate
            // first. This lets a callback that was cleared under the same lock be skipped.
            case 15:
                synchronized (((TaskContinuation)arg).context)
                {
                    if(((TaskContinuation)arg).delegate != null) {
                        ((CompleteCallback) ((TaskContinuation)arg).delegate).onComplete((BaseTask) target);
                    }
                    return;
                }
            case 16:
                synchronized (((TaskContinuation)arg).context)
                {
                    // A failure callback is run only for a task that holds an exception; a null
                    // exception throws before onFailure is called.
                    if(((TaskContinuation)arg).delegate != null) {
                        FailureCallback failureCallback = (FailureCallback) ((TaskContinuation)arg).delegate;
                        Exception exception = ((BaseTask) target).getException();
                        Objects.requireNonNull(exception, "null reference");
                        failureCallback.onFailure(exception);
                    }
                    return;
                }
            case 17:
                synchronized (((TaskContinuation)arg).context)
                {
                    if(((TaskContinuation)arg).delegate != null) {
                        ((SuccessCallback) ((TaskContinuation)arg).delegate).onSuccess(((BaseTask) target).getResult());
                    }
                    return;
                }
            // The continuation returns the next task. The ContinuationTask then registers itself
            // for success, failure and completion on that task, so its result follows the next
            // task's outcome.
            case 14:
            {
                BaseTask nextTask;
                try {
                    // Exceptions from the function are unwrapped like in case 13, but are set on
                    // resultTask directly.
                    nextTask = (BaseTask) ((ContinuationFunction) ((ContinuationTask)arg).continuation).apply((BaseTask) target);
                } catch (TaskException taskException) {
                    if(taskException.getCause() instanceof Exception) {
                        ((ContinuationTask)arg).resultTask.setException((Exception) taskException.getCause());
                        return;
                    }
                    ((ContinuationTask)arg).resultTask.setException(taskException);
                    return;
                } catch (Exception exception) {
                    ((ContinuationTask)arg).resultTask.setException(exception);
                    return;
                }
                // A null next task fails the ContinuationTask with a NullPointerException instead
                // of leaving it pending forever.
                if(nextTask == null) {
                    ((ContinuationTask)arg).onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    // The direct executor runs the three callbacks on whichever thread completes
                    // the next task.
                    Executor executor = TaskRunners.DIRECT_EXECUTOR;
                    nextTask.addSuccessCallback(executor, (ContinuationTask) arg);
                    nextTask.addFailureCallback(executor, (ContinuationTask) arg);
                    nextTask.addCompleteCallback(executor, (ContinuationTask) arg);
                }
                return;
            }
            // Maps the source's result into a new task. getResult() runs inside the try, so
            // anything it throws is handled the same way as an exception from the mapper.
            case 18:
            {
                BaseTask mappedTask;
                try {
                    mappedTask = ((SuccessMapper) ((ContinuationTask)arg).continuation).map(((BaseTask) target).getResult());
                } catch (TaskException taskException) {
                    if(taskException.getCause() instanceof Exception) {
                        ((ContinuationTask)arg).onFailure((Exception) taskException.getCause());
                        return;
                    }
                    ((ContinuationTask)arg).onFailure(taskException);
                    return;
                } catch (CancellationException cancelled) {
                    ((ContinuationTask)arg).onCanceled();
                    return;
                } catch (Exception exception) {
                    ((ContinuationTask)arg).onFailure(exception);
                    return;
                }
                // Like case 14, a null mapped task becomes a NullPointerException failure, and a
                // non-null one is chained on the direct executor.
                if(mappedTask == null) {
                    ((ContinuationTask)arg).onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    Executor executor = TaskRunners.DIRECT_EXECUTOR;
                    mappedTask.addSuccessCallback(executor, (ContinuationTask) arg);
                    mappedTask.addFailureCallback(executor, (ContinuationTask) arg);
                    mappedTask.addCompleteCallback(executor, (ContinuationTask) arg);
                }
                return;
            }
            // The callable's value becomes the result. An Exception is set as is, while any other
            // Throwable, such as an Error, is wrapped in a RuntimeException first.
            case 19:
                try {
                    ((ResultTask) target).setResult(((Callable) arg).call());
                } catch (Exception exception) {
                    ((ResultTask) target).setException(exception);
                } catch (Throwable throwable) {
                    ((ResultTask) target).setException(new RuntimeException(throwable));
                }

                return;
            case 20:
            {
                AssetPackDispatcher dispatcher = (AssetPackDispatcher)target;
                Bundle bundle = (Bundle) arg;
                SessionStore sessionStore = dispatcher.sessionStore;
                // The loop runs only when the session store returns TRUE for the bundle. Otherwise
                // the case simply returns.
                if((Boolean) sessionStore.execute(new BundleCallable(sessionStore, bundle, 1))) {
                    ExtractionLoop loop = dispatcher.loop;
                    Objects.requireNonNull(loop);
                    Logger logger = ExtractionLoop.logger;
                    logger.info("Run extractor loop");
                    // compareAndSet lets only one caller run the loop at a time. A second caller
                    // skips to the warning below while the first one is still looping.
                    if(loop.running.compareAndSet(false, true)) {
                        while(true) {
                            ExtractionTask task;

                            try {
                                // The loop asks for tasks until next() returns null or throws.
                                // Either way running is reset to false and the case returns, so
                                // the warning is not logged after a normal loop.
                                task = loop.taskSource.next();
                            } catch (ExtractionException extractionException) {
                                ExtractionLoop.logger.error("Error while getting next extraction task: %s", new Object[]{extractionException.getMessage()});
                                // Only error codes of 0 or more are reported and passed to
                                // handleFailure; negative codes are just logged.
                                if(extractionException.errorCode >= 0) {
                                    loop.errorReporter.reporter().setErrorCode(extractionException.errorCode);
                                    loop.handleFailure(extractionException.errorCode, extractionException);
                                }
                                task = null;
                            }

                            if(task == null) {
                                loop.running.set(false);
                                return;
                            }

                            try {
                                // The first matching instanceof check wins, so a task that is an
                                // instance of several of these types goes to the earliest handler
                                // listed.
                                if(task instanceof FileExtractionTask) {
                                    loop.fileHandler.handle((FileExtractionTask)task);
                                } else if(task instanceof ExtractorTask3) {
                                    loop.task3Handler.handle((ExtractorTask3)task);
                                } else if(task instanceof ExtractorTask) {
                                    loop.taskHandler.handle((ExtractorTask)task);
                                } else if(task instanceof TripleArgs) {
                                    loop.tripleHandler.handle((TripleArgs)task);
                                } else if(task instanceof ExtractorTask2) {
                                    loop.task2Handler.handle((ExtractorTask2)task);
                                } else if(task instanceof PromotePackRequest) {
                                    loop.promoteHandler.handle((PromotePackRequest)task);
                                } else {
                                    // A task of an unknown type is logged and skipped, and the
                                    // loop goes on to the next task.
                                    ExtractionLoop.logger.error("Unknown task type: %s", new Object[]{task.getClass().getName()});
                                }
                            } catch (Exception exception) {
                                ExtractionLoop.logger.error("Error during extraction task: %s", new Object[]{exception.getMessage()});
                                // A failing handler reports the task's ID as the error code, and
                                // then the loop continues with the next task.
                                loop.errorReporter.reporter().setErrorCode(task.taskId);
                                loop.handleFailure(task.taskId, exception);
                            }
                        }
                    }

                    logger.warn("runLoop already looping; return");
                }
                return;
            }
            // Passes the stored pack state to the dispatcher's onPackState.
            case 21:
                ((AssetPackDispatcher)target).onPackState((AssetPackState) arg);
                return;
            default:
            {
                // Default branch, kind 28. A refresh is requested only when a user is signed in, and only
                // failures are observed, on the main executor.
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(AppInstance.named((String)target));
                if (firebaseAuth.getCurrentUser() != null) {
                    BaseTask<TokenResult> task = firebaseAuth.c(true);
                    TokenRefresher.logger.debug("Token refreshing started");
                    // The listener is given this runnable.
                    TokenRefreshListener callback = new TokenRefreshListener(this);
                    // The returned task is cast to ResultTask to attach the failure callback; a
                    // task of another class would throw ClassCastException here.
                    ResultTask<TokenResult> realTask = (ResultTask) task;
                    Objects.requireNonNull(realTask);
                    realTask.addFailureCallback(TaskRunners.MAIN_EXECUTOR, callback);
                }
                return;
            }
        }
    }
}
