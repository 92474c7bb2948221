// Compile-only stand-in for datatransport's TransportContext, named by library fragments; nothing in the app runs it.
package transport;

public class TransferRequest {
}
