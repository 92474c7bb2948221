/*
 * Runs one of two actions on a stored session, selected by kind. Kind 0 removes the files of a
 * session that is already in a terminal state, and throws ExtractionException for any other state.
 * Every other kind only sets the session record's status to 5.
 */
package packs;

public final class DeleteSessionTask implements SessionTask {
    public final int kind;
    public final SessionStore sessionStore;
    public final int sessionId;

    /**
     * Both branches store the same values; kind matters only in execute.
     */
    public DeleteSessionTask(SessionStore sessionStore, int sessionId, int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 1:
                this.sessionStore = sessionStore;
                this.sessionId = sessionId;
                return;
            default:
                this.sessionStore = sessionStore;
                this.sessionId = sessionId;
                return;
        }
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0:
                SessionStore sessionStore = this.sessionStore;
                int sessionId = this.sessionId;
                SessionEntry sessionEntry = sessionStore.getSession(sessionId);
                // Only a terminal status allows cleanup; otherwise execute throws
                // ExtractionException and removes nothing.
                if (core.StatusUtils.isTerminal(sessionEntry.record.status)) {
                    PackFileStore packFileStore = sessionStore.fileStore;
                    SessionRecord sessionRecord = sessionEntry.record;
                    // Cleanup is keyed by pack name, pack version and record timestamp.
                    packFileStore.cleanUp(sessionRecord.packName, sessionEntry.packVersion, sessionRecord.timestamp);
                    SessionRecord sessionRecord2 = sessionEntry.record;
                    int status = sessionRecord2.status;
                    // Statuses 5 and 6 also remove the whole pack directory, and only when it
                    // exists.
                    if (status == 5 || status == 6) {
                        PackFileStore packFileStore2 = sessionStore.fileStore;
                        String packName = sessionRecord2.packName;
                        int packVersion = sessionEntry.packVersion;
                        long timestamp = sessionRecord2.timestamp;
                        if (packFileStore2.getPackDir(packName, packVersion, timestamp).exists()) {
                            PackFileStore.deleteRecursively(packFileStore2.getPackDir(packName, packVersion, timestamp));
                        }
                    }
                    return null;
                }
                throw new ExtractionException(String.format("Could not safely delete session %d because it is not in a terminal state.", Integer.valueOf(sessionId)), sessionId);
            default:
                // Changes only the status on the record returned by getSession; no files are
                // touched.
                this.sessionStore.getSession(this.sessionId).record.status = 5;
                return null;
        }
    }
}
