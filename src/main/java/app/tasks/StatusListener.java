/*
 * Receives integer status updates for a transfer request, one variant adding a flag.
 */
package app.tasks;

import transport.TransferRequest;

public interface StatusListener {

    void onStatus(TransferRequest request, int status);

    void onStatusChanged(TransferRequest request, int status, boolean flag);

}
