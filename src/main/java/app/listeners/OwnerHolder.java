/*
 * Holds a HostFragment as an OrchestraAdapter selection callback.
 */
package app.listeners;

import app.orchestra.OrchestraAdapter;

public class OwnerHolder implements OrchestraAdapter.SelectionCallback {
    public final HostFragment owner;
    public OwnerHolder(final HostFragment owner) {
        this.owner = owner;
    }
}
