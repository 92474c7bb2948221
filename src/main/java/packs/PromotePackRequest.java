/*
 * Adds to ExtractionTask the from state, to state and timestamp that PackPromoter uses to find the
 * source and target pack folders.
 */
package packs;

public final class PromotePackRequest extends ExtractionTask {
    public final int fromState;
    public final int toState;
    public final long timestamp;

    public PromotePackRequest(int sessionId, String packName, int fromState, int toState, long timestamp) {
        super(sessionId, packName, 0);
        this.fromState = fromState;
        this.toState = toState;
        this.timestamp = timestamp;
    }
}
