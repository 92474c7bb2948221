/*
 * Builder for CurveParams, seeded from its default instance. Both constructors do the same thing,
 * and the marker argument is ignored.
 */
package auth.rpc;

import internal.ConstructorMarker;

/**
 * @see auth.rpc.ProtoBuilderBase
 */
public final class ProfileBuilder extends ProtoBuilderBase<CurveParams, ProfileBuilder> {
  public ProfileBuilder(ConstructorMarker options) {
    super(CurveParams.defaultInstance());
  }

  public ProfileBuilder() {
    super(CurveParams.defaultInstance());
  }
}
