/*
 * Holds an elliptic-curve key format in protobuf-lite style: a curve number, a hash type number
 * and key bytes. The static setters write these fields directly into a given instance, and the
 * getters map the stored numbers back to enum values. A single default instance is registered when
 * the class loads. It also serves as the template for newBuilder and is what dynamicMethod returns
 * for its default-instance request.
 */
package auth.rpc;

import com.google.android.gms.internal.firebase_auth_api.p_2;
import com.google.android.gms.internal.firebase_auth_api.q_2;
import java.util.Objects;

/**
 * @see auth.rpc.ProtoMessageBase
 */
public final class EcKeyFormat extends ProtoMessageBase<EcKeyFormat, EcKeyFormatBuilder>
    implements ProtoMessage {
  private static final EcKeyFormat DEFAULT_INSTANCE = new EcKeyFormat();
  private int curve_;
  private int hashType_;
  /**
   * Starts as ByteString.EMPTY, so a message whose key bytes were never set returns an empty value
   * rather than null.
   */
  private ByteString keyBytes_ = ByteString.EMPTY;

  static {
    ProtoMessageBase.registerDefaultInstance(EcKeyFormat.class, DEFAULT_INSTANCE);
  }

  public static EcKeyFormatBuilder newBuilder() {
    return (EcKeyFormatBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static void setCurve(EcKeyFormat ecKeyFormat, p_2 value) {
    Objects.requireNonNull(value);
    // UNRECOGNIZED has no wire number, so it is rejected before its r value is read.
    if (value == p_2.UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    ecKeyFormat.curve_ = value.r;
  }

  public static void setHashType(EcKeyFormat ecKeyFormat, q_2 value) {
    ecKeyFormat.hashType_ = value.a();
  }
  
  @Override
  public final Object dynamicMethod(int methodToInvoke, Object obj, Object obj2) {
    // Codes are shifted down by one. Code 1 returns byte 1, 3 returns message info, 4 a new
    // instance, 5 a new builder and 6 the shared default. Code 2 and any other code return null.
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objArr = {"", "", ""};
        EcKeyFormat defaultInstance = DEFAULT_INSTANCE;
        return new RawMessageInfo(defaultInstance, "", objArr);
      case 3:
        return new EcKeyFormat();
      case 4:
        return new EcKeyFormatBuilder(null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  public final p_2 getCurve() {
    p_2 forNumber;
    // Maps the stored number to a curve, for example 3 gives NIST_P384. Number 1, and any value
    // above 5, gives null here and so ends up as UNRECOGNIZED.
    switch (curve_) {
      case 0:
        forNumber = p_2.UNKNOWN_CURVE;
        break;
      case 2:
        forNumber = p_2.NIST_P256;
        break;
      case 3:
        forNumber = p_2.NIST_P384;
        break;
      case 4:
        forNumber = p_2.NIST_P521;
        break;
      case 5:
        forNumber = p_2.CURVE25519;
        break;
      default:
        forNumber = null;
    }
    return forNumber == null ? p_2.UNRECOGNIZED : forNumber;
  }

  public final q_2 getHashType() {
    // Looks up the enum through q_2.d. A number it does not know comes back as null and is
    // reported as UNRECOGNIZED.
    q_2 forNumber = q_2.d(this.hashType_);
    return forNumber == null ? q_2.UNRECOGNIZED : forNumber;
  }

  public static void setKeyBytes(EcKeyFormat ecKeyFormat, ByteString value) {
    ecKeyFormat.keyBytes_ = value;
  }

  public static EcKeyFormat getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static EcKeyFormat defaultInstance() {
    return getDefaultInstance();
  }

  public final ByteString getKeyBytes() {
    return keyBytes_;
  }
}
