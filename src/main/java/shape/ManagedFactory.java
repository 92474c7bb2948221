/*
 * Multi-purpose factory whose int type picks what some methods produce. get() gives a pack
 * registry, a pack notifier or a single-thread executor, and getInstance() gives a KeyAgreement or
 * a Mac. It also parses a settings JSON into Settings, with defaults and an absolute expiry time.
 * It encodes one Data Matrix ASCII step on a shared EncoderContext, and copies an animated image's
 * raw data into a byte resource. Some methods ignore type altogether.
 */
package shape;

import packs.PackStateNotifier;
import packs.PackStateRegistry;
import packs.PackThreads;

import holder.ResourceHolder;

import inject.Provider;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.KeyAgreement;
import javax.crypto.Mac;

import org.json.JSONException;
import org.json.JSONObject;

import animated.AnimatedImage;

import auth.rpc.ComponentSupplier;

import buffers.ByteBufferUtils;

import bytes.BytesResource;

import datamatrix.Encoder;
import datamatrix.EncoderContext;

import encoding.EncoderUtils;

import engine.EngineFactory;

import flags.FlagRegistry;

import load.LoadOptions;

import session.SessionSettings;

import settings.SettingsParser;

import settingsmodel.AppSettings;
import settingsmodel.FeatureSettings;
import settingsmodel.Settings;

import transcode.Transcoder;

public class ManagedFactory implements EngineFactory, Transcoder, ComponentSupplier, Provider, SettingsParser, Encoder {
    /**
     * Selector read by get() (13, 14, other) and getInstance() (8, other). The constructor treats
     * 12 specially.
     */
    public final int type;

    public ManagedFactory(int i) {
        this.type = i;
        if (i != 12) {
        } else {
            // Reading the field forces the class to initialise.
            Object obj = FlagRegistry.INSTANCE;
        }
    }

    /**
     * Missing keys fall back to defaults: collect_reports true, collect_anrs false.
     */
    public static FeatureSettings parseFeatures(JSONObject jSONObject) {
        return new FeatureSettings(jSONObject.optBoolean("collect_reports", true), jSONObject.optBoolean("collect_anrs", false));
    }

    // Without an explicit expiry, the cache duration (in seconds) is counted from now.
    public static long expiresAt(ManagedFactory timeProvider, long j, JSONObject jSONObject) {
        if (jSONObject.has("expires_at")) {
            return jSONObject.optLong("expires_at");
        }
        // The time comes from the system clock, yet a null timeProvider still throws here.
        // Example: cache_duration 3600 gives now + 3,600,000 ms.
        Objects.requireNonNull(timeProvider);
        return System.currentTimeMillis() + (j * 1000);
    }

    @Override
    public Object get() {
        // Each call builds a new object. Any type other than 13 or 14 gets a fresh single-thread
        // executor that uses the pack thread factory.
        switch (this.type) {
            case 13:
                return new PackStateRegistry();
            case 14:
                return new PackStateNotifier();
            default:
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor(PackThreads.THREAD_FACTORY);
                Objects.requireNonNull(newSingleThreadExecutor, "Cannot return null from a non-@Nullable @Provides method");
                return newSingleThreadExecutor;
        }
    }

    @Override
    public Object getInstance(String str, java.security.Provider provider) throws NoSuchAlgorithmException {
        // Type 8 yields a KeyAgreement and every other type a Mac. A null provider uses the
        // default provider lookup, and an unknown algorithm throws NoSuchAlgorithmException.
        switch (this.type) {
            case 8:
                return provider == null ? KeyAgreement.getInstance(str) : KeyAgreement.getInstance(str, provider);
            default:
                return provider == null ? Mac.getInstance(str) : Mac.getInstance(str, provider);
        }
    }

    /**
     * Straight edge: a single line to (length, 0). The center and interpolation arguments are
     * ignored.
     */
    public void getEdgePath(float length, float center, float interpolation, ShapePath shapePath) {
        shapePath.lineTo(length, 0.0f);
    }

    @Override
    public Settings parse(ManagedFactory timeProvider, JSONObject jSONObject) throws JSONException {
        // Only settings_version (default 0), cache_duration (default 3600 seconds) and a few flags
        // are optional. A missing app, session or features object, or a missing app string, makes
        // getJSONObject or getString throw JSONException.
        int optInt = jSONObject.optInt("settings_version", 0);
        int optInt2 = jSONObject.optInt("cache_duration", 3600);
        JSONObject jSONObject2 = jSONObject.getJSONObject("app");
        AppSettings appSettings = new AppSettings(jSONObject2.getString("status"), jSONObject2.getString("url"), jSONObject2.getString("reports_url"), jSONObject2.getString("ndk_reports_url"), jSONObject2.optBoolean("update_required", false));
        // Only max_custom_exception_events comes from JSON (default 8). The other two session
        // values are fixed at 4 and 1.
        SessionSettings sessionSettings = new SessionSettings(jSONObject.getJSONObject("session").optInt("max_custom_exception_events", 8), 4, 1);
        return new Settings(expiresAt(timeProvider, (long) optInt2, jSONObject), appSettings, sessionSettings, parseFeatures(jSONObject.getJSONObject("features")), optInt, optInt2);
    }

    @Override
    public void encode(EncoderContext context) {
        String str = context.message;
        int i = context.position;
        int length = str.length();
        // Counts the run of consecutive digits starting at the current position, stopping at the
        // first non-digit or the end of the message.
        int digitCount = 0;
        if (i < length) {
            char charAt = str.charAt(i);
            int count = 0;
            while (EncoderUtils.isDigit(charAt) && i < length) {
                count++;
                i++;
                if (i < length) {
                    charAt = str.charAt(i);
                }
            }
            digitCount = count;
        }
        if (digitCount >= 2) {
            // Two consecutive digits are packed into one codeword.
            char firstChar = context.message.charAt(context.position);
            char secondChar = context.message.charAt(context.position + 1);
            if (!EncoderUtils.isDigit(firstChar) || !EncoderUtils.isDigit(secondChar)) {
                throw new IllegalArgumentException("not digits: " + firstChar + secondChar);
            }
            context.codewords.append((char) androidx.appcompat.widget.d_2.a(secondChar, -48, (firstChar - '0') * 10, 130));
            context.position += 2;
            return;
        }
        int b = context.getCurrentChar();
        // Looks ahead to choose the best mode; 0 means stay in ASCII and encode the current
        // character here.
        int u = EncoderUtils.lookAheadMode(context.message, context.position, 0);
        if (u == 0) {
            // Characters above 127 take two codewords: upper shift 235, then value − 127. For
            // example, 200 becomes 235, 73.
            if (EncoderUtils.isExtendedAscii((char) b)) {
                context.codewords.append((char) 235);
                context.codewords.append((char) ((b - 128) + 1));
                context.position++;
                return;
            }
            // A plain ASCII codeword is the value plus one, so 'A' (65) becomes 66.
            context.codewords.append((char) (b + 1));
            context.position++;
        } else if (u == 1) {
            // Per the Data Matrix standard, 230, 239, 238, 240 and 231 latch to C40, Text, X12,
            // EDIFACT and Base 256. Position is not advanced, so the next call encodes the same
            // character in the new mode.
            context.codewords.append((char) 230);
            context.mode = 1;
        } else if (u == 2) {
            context.codewords.append((char) 239);
            context.mode = 2;
        } else if (u == 3) {
            context.codewords.append((char) 238);
            context.mode = 3;
        } else if (u == 4) {
            context.codewords.append((char) 240);
            context.mode = 4;
        } else if (u == 5) {
            context.codewords.append((char) 231);
            context.mode = 5;
        } else {
            throw new IllegalStateException("Illegal mode: ".concat(String.valueOf(u)));
        }
    }

    /**
     * The argument is ignored. The pool has one thread on an unbounded queue, and core timeout
     * lets that thread end after 60 idle seconds. The unconfigurable wrapper stops callers from
     * casting back to reconfigure the pool.
     */
    public ExecutorService createExecutor(int i) {
        ThreadFactory defaultThreadFactory = Executors.defaultThreadFactory();
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), defaultThreadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }

    @Override
    public ResourceHolder<byte[]> transcode(ResourceHolder<AnimatedImage> resource, LoadOptions options) {
        byte[] bytes;
        // Taking a read-only view keeps the decoder's own buffer from being changed here.
        ByteBuffer buffer = resource.get().state.frameLoader.decoder.getData().asReadOnlyBuffer();
        AtomicReference atomicReference = ByteBufferUtils.BUFFER_REF;
        // A backing array is reused only when the buffer is writable and array-backed. The check
        // below also needs that array to be exactly the buffer's contents.
        ByteBufferUtils.SafeArray safeArray = (!buffer.isReadOnly() && buffer.hasArray()) ? new ByteBufferUtils.SafeArray(buffer.array(), buffer.arrayOffset(), buffer.limit()) : null;
        if (safeArray == null || safeArray.offset != 0 || safeArray.limit != safeArray.data.length) {
            ByteBuffer copy = buffer.asReadOnlyBuffer();
            // The copy takes limit bytes starting from index 0, whatever the buffer's current
            // position was.
            bytes = new byte[copy.limit()];
            ((Buffer) copy).position(0);
            copy.get(bytes);
        } else {
            bytes = buffer.array();
        }
        return new BytesResource(bytes);
    }
}
