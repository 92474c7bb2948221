/*
 * Parses a JSON reply holding an ID token and a refresh token into public fields and returns
 * itself. Absent keys leave the fields null, and malformed input is rethrown through
 * ParseErrors.wrap together with the raw text.
 */
package auth.rpc;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenResponse implements JsonParser {
  public String idToken;
  public String refreshToken;

  public TokenResponse() {
  }

    @Override
  public final JsonParser parseJson(String jsonString)
      throws ResponseParseException {
    try {
      JSONObject jsonObject = new JSONObject(jsonString);
      idToken = jsonObject.optString("idToken", null);
      refreshToken = jsonObject.optString("refreshToken", null);
      return this;
    } catch (JSONException | NullPointerException e) {
      throw ParseErrors.wrap(e, "", jsonString);
    }
  }
}
