/*
 * Contract for request types that render themselves as a JSON string, possibly throwing
 * JSONException.
 */
package auth.rpc;

import org.json.JSONException;

public interface JsonSerializable {
  String toJson() throws JSONException;
}
