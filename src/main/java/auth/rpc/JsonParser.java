/*
 * Contract for response types that fill themselves from a JSON string and return the parsed
 * result.
 */
package auth.rpc;

public interface JsonParser<T extends JsonParser<?>> {
  T parseJson(String json) throws ResponseParseException;

}
