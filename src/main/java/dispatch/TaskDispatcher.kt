/*
 * Bundles many unrelated adapter roles into one class, picking the role from the integer type
 * passed to the private constructor together with one target object. Each secondary constructor
 * pairs one target kind with its type, and the companion builds default targets for constructors
 * given only a type. Every interface method casts target to the kind its role needs, so calling a
 * method that does not match how the instance was built throws ClassCastException. onResult,
 * parseJson and dispatchTask also branch on type, while the other methods rely only on the cast.
 */
package dispatch

import analytics.AnalyticsConnector

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroupOverlay
import android.view.WindowManager

import androidx.collection.ArrayMap
import androidx.fragment.app.l0_2

import authapi.ActionSettingsRequest
import authapi.AuthState
import authapi.CallbackHolder
import authapi.ClientHandle
import authapi.CredentialToken
import authapi.DataRequest
import authapi.DeleteRequest
import authapi.ListRequest
import authapi.ListenerWrapper
import authapi.MatchIterator
import authapi.MatcherWrapper
import authapi.OperationRequest
import authapi.PatternHolder
import authapi.PatternSource
import authapi.ResponseHandler
import authapi.ResultWaiter
import authapi.SessionResponse
import authapi.SplitStrategy
import authapi.StatusRequest
import authapi.TaskHolder
import authapi.TaskKey
import authapi.TaskRequest
import authapi.TimeUtils
import auth.rpc.TokenResponse
import authapi.UpdateRequest
import authapi.UserRequest

import bitmap.LazyBitmapDrawableResource

import box.TokenBox
import box.TokenBoxSource

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AutoValue_SchedulerConfig
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AutoValue_SchedulerConfig_ConfigValue
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig

import engine.Resource

import events.AnalyticsEventLogger

import factory.TaskFactory

import flow.AuthFlow

import forwarding.Forwarder

import inject.Supplier

import java.io.File
import java.security.interfaces.ECPrivateKey
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Objects

import load.Options

import matrix.BitMatrix

import oned.EAN13Writer

import org.json.JSONException
import org.json.JSONObject

import parcel.ParcelWriter

import parsers.SettingsParser

import remote.ClientCall

import settings.SettingsData

import signin.SignInClient

import signinimpl.SignInApis
import signinimpl.SignInGmsClient
import signinimpl.SignInServiceProxy

import support.CursorSource
import support.StatusFactory
import support.ValueSource

import tasks.TaskSource

import time.Clock

import transcode.ResourceTranscoder

import transport.Priority

import zxing.BarcodeFormat
import zxing.EncodeHintType
import zxing.Writer

/**
 * Both fields are set once by the constructor, but target is a var, so code that reassigns it must
 * keep it matching type or later casts fail.
 */
open class TaskDispatcher private constructor(
    @JvmField val type: Int,
    @JvmField var target: Any?
) : TokenBoxSource,
    ResourceTranscoder<Bitmap, BitmapDrawable>,
    Supplier<Any>,
    ClientCall<Any, Any>,
    SplitStrategy,
    ResponseHandler<Any>,
    ValueSource<Any>,
    AnalyticsEventLogger,
    Writer {

    /**
     * Reads the two-column rows of the source's query into a map keyed by column 0, and returns an
     * empty map when the query yields null or no rows.
     */
    override fun load(): Any {
        val source = target as CursorSource
        val cursor = source.resolver.query(source.uri, CursorSource.PROJECTION, null, null, null)
            ?: return Collections.emptyMap<String, String>()
        try {
            val count = cursor.count
            if (count == 0) {
                return Collections.emptyMap<String, String>()
            }
            // Small result sets use the more compact ArrayMap
            val values: MutableMap<String?, String?> = if (count <= 256) {
                ArrayMap(count)
            } else {
                HashMap(count, 1.0f)
            }
            while (cursor.moveToNext()) {
                // A key repeated across rows keeps the value of the last row read.
                values[cursor.getString(0)] = cursor.getString(1)
            }
            return values
        } finally {
            // The cursor is closed on every exit, including the early empty return and any
            // exception thrown while reading rows.
            cursor.close()
        }
    }

    /**
     * Types 10 and 11 turn a raw sign-in reply into a bearer CredentialToken and pass it to
     * AuthFlow.handleToken, with this instance as the last argument; any other type expects a
     * finished token and passes it to the target handler.
     */
    override fun onResult(result: Any?) {
        when (type) {
            10 -> {
                val response = result as SessionResponse
                // Both tokens must be non-empty; otherwise the callback fails with a status built
                // from the fixed code string, and no token handling is attempted.
                if (!TextUtils.isEmpty(response.idToken) && !TextUtils.isEmpty(response.refreshToken)) {
                    // The expiry is derived from the id token itself, not read from a separate
                    // response field.
                    val expiresIn = TimeUtils.expiresIn(response.idToken)
                    val token = CredentialToken(response.refreshToken, response.idToken, expiresIn, "Bearer")
                    val state = target as AuthState
                    AuthFlow.handleToken(state.api, token, null, false, state.callback, this)
                } else {
                    (target as AuthState).callback.onFailure(StatusFactory.of("INTERNAL_SUCCESS_SIGN_OUT"))
                }
            }
            // Unlike type 10, this branch builds the token without checking whether either token
            // is empty.
            11 -> {
                val response = result as TokenResponse
                val expiresIn = TimeUtils.expiresIn(response.idToken)
                val token = CredentialToken(response.refreshToken, response.idToken, expiresIn, "Bearer")
                val holder = target as l0_2
                AuthFlow.handleToken(holder.u as AuthFlow, token, null, false, holder.t as CallbackHolder, this)
            }
            else -> {
                // Type 12 and every type other than 10 and 11 reach this branch; a target that is
                // not a ResponseHandler throws ClassCastException.
                val token = result as CredentialToken
                (target as ResponseHandler<Any>).onResult(token)
            }
        }
    }

    /**
     * Forwards every event to the type 24 connector under one fixed origin string, with name and
     * params unchanged.
     */
    override fun logEvent(name: String?, params: Bundle?) {
        (target as AnalyticsConnector).logEvent("clx", name, params)
    }

    /**
     * Delegates to the EAN13Writer held as target, which is the default target for type 27; for
     * example, "036000291452" is passed on as "0036000291452" with format EAN_13.
     */
    override fun encode(
        contents: String?,
        format: BarcodeFormat?,
        width: Int,
        height: Int,
        hints: Map<EncodeHintType, *>?
    ): BitMatrix {
        // Every other format is rejected before delegation, including EAN_13 itself.
        if (format != BarcodeFormat.UPC_A) {
            throw IllegalArgumentException("Can only encode UPC-A, but got " + format)
        }
        // UPC-A is EAN-13 with a leading zero
        return (target as EAN13Writer).encode("0" + contents, BarcodeFormat.EAN_13, width, height, hints)
    }

    /**
     * Wraps the target set in a read-only view while holding the set's monitor; a HashSet is the
     * default target for most type-only constructors.
     */
    fun getSynchronizedKeys(): Set<Registration> {
        val keys = target as MutableSet<Registration>
        synchronized(keys, { return java.util.Collections.unmodifiableSet(keys) })
    }

    /**
     * Returns a hidden directory under the app's files directory and creates it with any missing
     * parents; null means the directory was absent and could not be created.
     */
    fun getCrashlyticsDir(): File? {
        val crashDir = File(
            (target as Context).filesDir,
            ".com.google.firebase.crashlytics"
        )
        // Short-circuit evaluation keeps mkdirs from running when the directory already exists.
        return if (!crashDir.exists() && !crashDir.mkdirs()) {
            Log.w("FirebaseCrashlytics", "Couldn't create file", null)
            null
        } else {
            crashDir
        }
    }

    /**
     * Builds a scheduler config from the clock given by the target supplier, which is type 4, with
     * one ConfigValue each for DEFAULT, HIGHEST and VERY_LOW.
     */
    override fun get(): Any {
        val clock = (target as Supplier<*>).get() as Clock
        val configs = HashMap<Priority, SchedulerConfig.ConfigValue>()
        val defaultPriority = Priority.DEFAULT
        val defaultBuilder = SchedulerConfig.ConfigValue.builder()
        defaultBuilder.b(30000L)
        defaultBuilder.c(86400000L)
        configs[defaultPriority] = defaultBuilder.build()
        val highestPriority = Priority.HIGHEST
        val highestBuilder = SchedulerConfig.ConfigValue.builder()
        highestBuilder.b(1000L)
        highestBuilder.c(86400000L)
        configs[highestPriority] = highestBuilder.build()
        val veryLowPriority = Priority.VERY_LOW
        val veryLowBuilder = SchedulerConfig.ConfigValue.builder()
        veryLowBuilder.b(86400000L)
        veryLowBuilder.c(86400000L)
        // Only the VERY_LOW entry gets flags, and they require both an unmetered network and an
        // idle device.
        val flags = arrayOf(SchedulerConfig.Flag.NETWORK_UNMETERED, SchedulerConfig.Flag.DEVICE_IDLE)
        val flagSet = Collections.unmodifiableSet(HashSet(Arrays.asList(*flags)))
        // The flag set is assigned directly onto the concrete generated builder after an explicit
        // null check, so this cast throws if builder() returns another builder type.
        val valueBuilder = veryLowBuilder as AutoValue_SchedulerConfig_ConfigValue.Builder
        Objects.requireNonNull(flagSet, "Null flags")
        valueBuilder.c = flagSet
        configs[veryLowPriority] = valueBuilder.build()
        // The clock is checked only after all three configs have been built.
        Objects.requireNonNull(clock, "missing required property: clock")
        // Requires a config for every Priority constant, so if a constant has no entry above, this
        // throws on every call.
        if (configs.keys.size < Priority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        HashMap<Any, Any>()
        return AutoValue_SchedulerConfig(clock, configs)
    }

    /**
     * Splits text with the target's pattern: a matcher over the sequence is wrapped and handed,
     * with the given waiter, to MatchIterator, which walks it for type 6.
     */
    override fun iterator(splitter: ResultWaiter<*>?, sequence: CharSequence?): Iterator<*> {
        val holder = target as PatternHolder
        val matcher = MatcherWrapper(holder.pattern.matcher(sequence))
        return MatchIterator(splitter, sequence, matcher)
    }

    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): SettingsData {
        // A missing or non-numeric settings_version makes getInt throw JSONException; version 3
        // selects SettingsParser and any other value selects a Forwarder reader.
        var reader = if (json.getInt("settings_version") != 3) {
            Forwarder(18)
        } else {
            SettingsParser(10)
        }
        // Both readers receive the target cast to Forwarder, so this works only on instances built
        // with a Forwarder target, which is type 26.
        return reader.parse(target as Forwarder, json)
    }

    /**
     * Options are ignored; the bitmap resource is wrapped lazily with the target Resources of type
     * 3.
     */
    override fun transcode(toTranscode: Resource<Bitmap>, options: Options): Resource<BitmapDrawable>? {
        return LazyBitmapDrawableResource.obtain(target as Resources, toTranscode)
    }

    /**
     * Type 1 stores the overlay taken from the ViewGroup at construction, so the view is removed
     * from that overlay, not from the group's children.
     */
    fun remove(view: View) {
        (target as ViewGroupOverlay).remove(view)
    }

    /**
     * Creates a wrapper for the key, registers it with the type 7 factory, and returns the
     * factory's lookup result for that wrapper rather than the new wrapper object.
     */
    fun obtainTask(request: TaskKey?): ListenerWrapper {
        val factory = target as TaskFactory
        val wrapper: ListenerWrapper = factory.create(request)
        (target as TaskFactory).add(wrapper)
        return (target as TaskFactory).get(wrapper) as ListenerWrapper
    }

    /**
     * Constructor for SignInClient target.
     */
    constructor(signInClient: SignInClient) : this(5, signInClient)

    /**
     * Constructor for Context and type.
     */
    constructor(context: Context, type: Int) : this(
        type,
        if (type == 28) getDefaultDisplay(context) else context
    )

    /**
     * Constructor for type only.
     */
    constructor(type: Int) : this(type, initialTarget(type))

    /**
     * Constructor for ViewGroup.
     */
    constructor(viewGroup: ViewGroup) : this(1, viewGroup.overlay)

    /**
     * Constructor for Resources.
     */
    constructor(resources: Resources) : this(3, resources)

    /**
     * Type 11 pairs with this holder, which the type 11 branches of onResult and parseJson read.
     */
    constructor(holder: l0_2) : this(11, holder)

    constructor(factory: TaskFactory) : this(7, factory)

    constructor(privateKey: ECPrivateKey) : this(9, privateKey)

    constructor(taskHolder: TaskHolder) : this(8, taskHolder)

    /**
     * Type 10 stores the state whose api and callback drive the session-reply branches of onResult
     * and parseJson.
     */
    constructor(authState: AuthState) : this(10, authState)

    /**
     * Type 12 reaches the default branches of onResult and parseJson, and both forward to this
     * handler.
     */
    constructor(responseHandler: ResponseHandler<*>) : this(12, responseHandler)

    /**
     * Types 13 through 19 each select one request branch of dispatchTask.
     */
    constructor(operationRequest: OperationRequest) : this(13, operationRequest)

    constructor(userRequest: UserRequest) : this(14, userRequest)

    constructor(taskRequest: TaskRequest) : this(15, taskRequest)

    constructor(dataRequest: DataRequest) : this(16, dataRequest)

    constructor(listRequest: ListRequest) : this(17, listRequest)

    constructor(updateRequest: UpdateRequest) : this(18, updateRequest)

    constructor(deleteRequest: DeleteRequest) : this(19, deleteRequest)

    /**
     * Type 20 supplies the resolver and uri that load queries.
     */
    constructor(cursorSource: CursorSource) : this(20, cursorSource)

    /**
     * Type 4 supplies the clock that get reads.
     */
    constructor(supplier: Supplier<*>) : this(4, supplier)

    /**
     * Type 6 supplies the pattern that iterator matches with.
     */
    constructor(patternSource: PatternSource) : this(6, patternSource)

    /**
     * Type 26 supplies the Forwarder that parseSettings passes to its reader.
     */
    constructor(forwarder: Forwarder) : this(26, forwarder)

    /**
     * Type 24 supplies the connector that logEvent forwards to.
     */
    constructor(connector: AnalyticsConnector) : this(24, connector)

    /**
     * Types 10 and 11 turn the JSON text into a status and fail their stored callback with it;
     * other types forward the raw text to the target handler.
     */
    override fun parseJson(json: String?) {
        when (type) {
            10 -> {
                val status = StatusFactory.of(json)
                (target as AuthState).callback.onFailure(status)
            }
            11 -> {
                val status2 = StatusFactory.of(json)
                ((target as l0_2).t as CallbackHolder).onFailure(status2)
            }
            else -> {
                (target as ResponseHandler<*>).parseJson(json)
            }
        }
    }

    /**
     * The float values are ignored, so every call returns the same target box, which is a fresh
     * TokenBox by default for type 2.
     */
    override fun boxFor(values: FloatArray?): TokenBox {
        return target as TokenBox
    }

    /**
     * Sends the target request through the client handle and ties its result to the task source;
     * type decides the request kind and which service call is made.
     */
    override fun dispatchTask(clientHandle: Any?, taskSource: Any?) {
        when (type) {
            // Sign-in path: the client is written into a parcel, and the parcel is sent with
            // transaction code 1.
            5 -> {
                val signInCall = target as SignInClient
                val request = clientHandle as SignInGmsClient
                val myTask = taskSource as TaskSource
                val api = SignInApis.API
                val IInterface = request.getRemoteService() as SignInServiceProxy
                val parcelable = IInterface.obtainParcel()
                ParcelWriter.writeParcelable(parcelable, signInCall)
                try {
                    IInterface.remote.transact(1, parcelable, null, 1)
                } finally {
                    parcelable.recycle()
                }
                // The task is completed with null only after transact returns.
                myTask.task.complete(null)
            }
            13 -> {
                val resultWaiter = target as OperationRequest
                val clientHandle = clientHandle as ClientHandle
                // Each request branch stores a ResultWaiter that links the request to the task
                // before the service call is made.
                resultWaiter.pendingResult = ResultWaiter(resultWaiter, taskSource as TaskSource)
                clientHandle.service().sendOperation(resultWaiter.payload, resultWaiter.callbacks)
            }
            14 -> {
                val taskRequest = target as UserRequest
                val clientHandle = clientHandle as ClientHandle
                val myTask = taskSource as TaskSource
                taskRequest.pendingResult = ResultWaiter(taskRequest, myTask)
                val iClientInterface = clientHandle.service()
                val statusRequest = taskRequest.user.userIdString()
                val listRequest = taskRequest.payload
                // The status request pairs the user's id string with the request payload.
                iClientInterface.sendStatusRequest(StatusRequest(statusRequest, listRequest), taskRequest.callbacks)
            }
            15 -> {
                val dataRequest = target as TaskRequest
                val clientHandle = clientHandle as ClientHandle
                val myTask = taskSource as TaskSource
                dataRequest.pendingResult = ResultWaiter(dataRequest, myTask)
                val targetWrapper = dataRequest.payload
                val enqueueData = dataRequest.user
                // A null payload throws NullPointerException before anything is sent.
                Objects.requireNonNull(targetWrapper)
                // The payload is given the user id, with userIdSet marking it as present, before
                // it is wrapped in ActionSettingsRequest.
                targetWrapper.userId = enqueueData.userIdString()
                targetWrapper.userIdSet = true
                val listenerWrapper = ActionSettingsRequest(targetWrapper)
                clientHandle.service().sendRequest(listenerWrapper, dataRequest.callbacks)
            }
            16 -> {
                val listRequest = target as DataRequest
                val clientHandle = clientHandle as ClientHandle
                listRequest.pendingResult = ResultWaiter(listRequest, taskSource as TaskSource)
                val iClientInterface2 = clientHandle.service()
                val listRequestHelper = listRequest.payload
                iClientInterface2.sendRequest(listRequestHelper, listRequest.callbacks)
            }
            17 -> {
                val updateRequest = target as ListRequest
                val clientHandle = clientHandle as ClientHandle
                updateRequest.pendingResult = ResultWaiter(updateRequest, taskSource as TaskSource)
                val iClientInterface3 = clientHandle.service()
                val updateRequestHelper = updateRequest.payload
                iClientInterface3.sendListRequest(updateRequestHelper, updateRequest.callbacks)
            }
            18 -> {
                val deleteRequest = target as UpdateRequest
                val clientHandle = clientHandle as ClientHandle
                deleteRequest.pendingResult = ResultWaiter(deleteRequest, taskSource as TaskSource)
                val iClientInterface4 = clientHandle.service()
                val deleteRequestHelper = deleteRequest.payload
                iClientInterface4.sendUpdateRequest(deleteRequestHelper, deleteRequest.callbacks)
            }
            else -> {
                // Every type other than 5 and 13 through 18 lands here, so only a DeleteRequest
                // target, which is type 19, gets past the cast; other targets throw
                // ClassCastException.
                val deleteRequest = target as DeleteRequest
                val clientHandle = clientHandle as ClientHandle
                deleteRequest.pendingResult = ResultWaiter(deleteRequest, taskSource as TaskSource)
                val iClientInterface5 = clientHandle.service()
                val deleteRequestHelper = deleteRequest.payload
                iClientInterface5.sendRequest(deleteRequestHelper, deleteRequest.callbacks)
            }
        }
    }

    companion object {
        /**
         * Volatile, so a write made by one thread is visible to reads on other threads.
         */
        @JvmField
        @Volatile
        var sInstance: TaskDispatcher? = null

        /**
         * Gives default targets for the type-only constructor: 2 gives a TokenBox, 27 an
         * EAN13Writer, 21 a HashMap, 22 and 23 null, and every other type an empty HashSet; for
         * example, TaskDispatcher(27) is ready for encode.
         */
        private fun initialTarget(type: Int): Any? {
            if (type != 2) {
                if (type != 27) {
                    return if (type != 21) {
                        if (type != 22 && type != 23) {
                            HashSet<Any>()
                        } else {
                            null
                        }
                    } else {
                        HashMap<Any, Any>()
                    }
                }
                return EAN13Writer()
            } else {
                return TokenBox()
            }
        }

        /**
         * Used only when the Context constructor receives type 28, where the window manager's
         * default display becomes the target; "window" is the window system service name.
         */
        private fun getDefaultDisplay(context: Context): Any? {
            val windowService = context.getSystemService("window")
            val windowManager = windowService as WindowManager
            return windowManager.defaultDisplay
        }
    }
}
