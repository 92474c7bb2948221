package app.listeners;

import app.orchestra.OrchestraAdapter;

/**
 * Stores the fragment for the selection callback.
 */
public class OwnerHolder implements OrchestraAdapter.SelectionCallback {
    public final ControlFragment owner;
    public OwnerHolder(final ControlFragment owner) {
        this.owner = owner;
    }
}
