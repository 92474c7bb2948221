// Compile-only stand-in for a firebase-auth API request, named by library fragments; nothing in the app runs it.
package authapi;

public class DataRequest extends PendingRequest {
}
