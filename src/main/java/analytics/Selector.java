/*
 * One class implements a dozen single-method interfaces, and the kind number chooses the behaviour
 * inside the methods that switch on it. Shared instances such as KIND_0 are fixed constants. Its
 * jobs include reading query cursors, parsing JSON records, listing media extractors, reading app
 * details, ranking codecs and matching text-size spans. Methods that do not switch act the same
 * for every kind.
 */
package analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.util.JsonReader;

import cb.f0_2;

import com.google.firebase.FirebaseCommonRegistrar;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import ka.a0_2;
import ka.b0_2;

public final class Selector implements u1.b_2, s4.m_2.b_2, o6.g_2, b5.j_2.b_2, d5.n_2, o5.p_2.g_2, n9.f_2, qb.f_2.a_2,
        la.a_2.a_3, com.google.firebase.database.collection.c_2.a_2.a_3, hb.i_2, cf.b_2 {

    /**
     * Only apply_2, b, g, h and i read this; every other method ignores it.
     */
    public final int kind;

    /**
     * DispatchTask uses this instance as the default provider; its get builds a new lg.b0_2 on
     * each call.
     */
    public static final Selector KIND_0 = new Selector(0);
    public static final Selector KIND_1 = new Selector(1);
    public static final Selector KIND_2 = new Selector(2);
    public static final Selector KIND_6 = new Selector(6);
    public static final Selector KIND_8 = new Selector(8);
    public static final Selector KIND_9 = new Selector(9);
    public static final Selector KIND_13 = new Selector(13);
    public static final Selector KIND_14 = new Selector(14);
    public static final Selector KIND_15 = new Selector(15);
    public static final Selector KIND_18 = new Selector(18);
    public static final Selector KIND_19 = new Selector(19);
    public static final Selector KIND_20 = new Selector(20);
    public static final Selector KIND_21 = new Selector(21);
    public static final Selector KIND_22 = new Selector(22);
    public static final Selector KIND_23 = new Selector(23);
    public static final Selector KIND_24 = new Selector(24);
    public static final Selector KIND_25 = new Selector(25);
    public static final Selector KIND_26 = new Selector(26);
    public static final Selector KIND_27 = new Selector(27);
    public static final Selector KIND_28 = new Selector(28);

    @Override
    public Object apply_2(Object o) {
        switch (kind) {
            // Kind 1 returns column 0 of the next row as a Long, or 0L when the cursor has no more
            // rows.
            case 1: {
                Cursor cursor = (Cursor) o;
                k4.a_2 encoding = s4.m_2.v;
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : 0L;
            }
            // Kind 2 advances the cursor and reports whether a row was there.
            case 2:
                return ((Cursor) o).moveToNext();
            // Kind 24 renders the report through oa.a_2.b.h and returns its UTF-8 bytes.
            case 24: {
                a0_2 report = (a0_2) o;
                return oa.a_2.b.h(report).getBytes(Charset.forName("UTF-8"));
            }
            // Kind 26 and the default read column 0 without moving the cursor, so the caller must
            // have positioned it first.
            case 26:
                return ((Cursor) o).getLong(0);
            default: {
                Cursor cursor = (Cursor) o;
                int constant = f0_2.k;
                return cursor.getLong(0);
            }
        }
    }

    @Override
    public void b(Object o) {
        switch (kind) {
            // Kind 8 calls b() on the item; every other kind passes it to sc.b_2.c with xc.f_2.d.
            case 8:
                ((b5.h_2.a_2) o).b();
                return;
            default:
                xc.d_2.a_2 item = (xc.d_2.a_2) o;
                sc.b_2.c(xc.f_2.d, item);
        }
    }

    @Override
    public Object g(JsonReader reader) throws IOException {
        switch (kind) {
            case 21:
                return la.a_2.b(reader);
            // Kind 22 parses one object: "name", "importance" and "frames" are read, frames using
            // KIND_23 for each element, and any other key is skipped.
            case 22:
                va.a_2 encoder = la.a_2.a;
                reader.beginObject();
                String name = null;
                Integer importance = null;
                b0_2 frames = null;
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    Objects.requireNonNull(key);
                    switch (key) {
                        case "name":
                            name = reader.nextString();
                            Objects.requireNonNull(name, "Null name");
                            break;
                        case "frames":
                            frames = la.a_2.c(reader, KIND_23);
                            break;
                        case "importance":
                            importance = reader.nextInt();
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                String missing;
                // Every absent field adds its label to missing; for example, a missing name alone
                // leaves " name". Any non-empty result throws, so all three fields are required.
                if(name == null) {
                    missing = " name";
                } else {
                    missing = "";
                }
                if(importance == null) {
                    missing = k.f_2.a(missing, " importance");
                }
                if (frames == null) {
                    missing = k.f_2.a(missing, " frames");
                }
                if (!missing.isEmpty()) {
                    throw new IllegalStateException(k.f_2.a("Missing required properties:", missing));
                }
                return new ka.q_2(name, importance, frames, null);
            default:
                return la.a_2.a(reader);
        }
    }

    @Override
    public Object get() {
        return new lg.b0_2(new lg.b0_2.a_2());
    }

    @Override
    public d5.i_2[] h() {
        switch (kind) {
            // Kinds 10 to 13 each give one specific extractor; any other kind gives m5.e_2(0).
            case 10:
                return new d5.i_2[]{new e5.a_2()};
            case 11:
                return new d5.i_2[]{new i5.e_2(0)};
            case 12:
                return new d5.i_2[]{new k5.f_2(0)};
            case 13:
                return new d5.i_2[]{new l5.c_2()};
            default:
                return new d5.i_2[]{new m5.e_2(0)};
        }
    }

    @Override
    public String i(Object o) {
        int kind = this.kind;
        String s = "";
        switch (kind) {
            // Kind 19 gives the target SDK version as text, or "" when there is no application
            // info. Other kinds give the installer package name passed through
            // FirebaseCommonRegistrar.a, or "" when there is no installer.
            case 19:
                Context context = (Context) o;
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : s;
            default:
                Context context2 = (Context) o;
                String installerPackageName = context2.getPackageManager().getInstallerPackageName(context2.getPackageName());
                return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : s;
        }
    }

    @Override
    public int j(Object o) {
        o5.k_2 codecInfo = (o5.k_2) o;
        Pattern pattern = o5.p_2.a;
        String codecName = codecInfo.a;
        // Names starting with "OMX.google" or "c2.android" rank 1. The exact name
        // "OMX.MTK.AUDIO.DECODER.RAW" ranks -1 only while o6.b0_2.a is below 26. All others rank
        // 0; for example, "c2.android.aac.decoder" gives 1.
        return (codecName.startsWith("OMX.google") || codecName.startsWith("c2.android"))
                ? 1 : o6.b0_2.a < 26 && codecName.equals("OMX.MTK.AUDIO.DECODER.RAW")
                ? -1 : 0;
    }

    @Override
    public boolean apply(Object o) {
        // True for absolute or relative size spans, whatever the kind.
        return o instanceof AbsoluteSizeSpan || o instanceof RelativeSizeSpan;
    }

    public Selector(int kind) {
        this.kind = kind;
    }

    @Override
    public void a() {
        b5.k_2.a();
    }

    @Override
    public d5.i_2[] l(Uri uri, Map map) {
        // Passes this selector itself on to d5.m_2.a with the uri and map.
        return d5.m_2.a(this, uri, map);
    }

}
