// Compile-only stand-in for firebase-auth's response callback, named by library fragments; nothing in the app runs it.
package authapi;

public interface ResponseHandler<T> {
    void onResult(T result);

    void parseJson(String json);
}
