/*
 * Parses a token-exchange JSON reply into public fields and returns the same object. The ID token
 * and refresh token pass through MapSource.normalize, and the expiry is read as a long.
 */
package auth.rpc;

import org.json.JSONException;
import org.json.JSONObject;

import common.MapSource;

public final class FullTokenResponse implements JsonParser {

  public long expiresIn;
  public String refreshToken;
  public String idToken;

  public FullTokenResponse() {
  }

    @Override
  public final JsonParser parseJson(String s)
      throws ResponseParseException {
    try {
      JSONObject json = new JSONObject(s);
      idToken = MapSource.normalize(json.optString("idToken", null));
      MapSource.normalize(json.optString("displayName", null));
      MapSource.normalize(json.optString("email", null));
      refreshToken = MapSource.normalize(json.optString("refreshToken", null));
      // A missing "expiresIn" key leaves the expiry at 0 instead of failing the parse.
      expiresIn = json.optLong("expiresIn", 0L);
      return this;
    } catch (JSONException | NullPointerException e) {
      // Both JSON syntax errors and null-pointer failures are rethrown through ParseErrors.wrap
      // together with the raw input text.
      throw ParseErrors.wrap(e, "", s);
    }
  }
}
