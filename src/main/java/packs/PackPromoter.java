/*
 * Moves a pack's directory from the folder for one state to the folder for another by renaming it.
 * The source and target folders come from PackFileStore using the request's pack name, states and
 * timestamp. Only after the rename succeeds does it queue an ActionRunnable on the executor,
 * record the new state through SessionStore, notify PackStateNotifier and tell the PackObserver. A
 * missing source folder or a failed rename throws ExtractionException carrying the session id.
 */
package packs;

import java.io.File;
import java.util.concurrent.Executor;

import common.PackStateUpdate;
import app.runnable.ActionRunnable;

public final class PackPromoter {
    public final PackFileStore packFileStore;
    public final inject.Lazy<PackObserver> packProvider;
    public final SessionStore sessionStore;
    public final inject.Lazy<Executor> executorProvider;
    public final PackStateNotifier packStateNotifier;

    public final void promotePack(PromotePackRequest promotePackRequest) {
        // The source folder must exist; otherwise the final throw is reached with its path in the
        // message.
        File sourceDir = this.packFileStore.getPackDir(promotePackRequest.packName, promotePackRequest.fromState, promotePackRequest.timestamp);
        if (sourceDir.exists()) {
            File targetDir = this.packFileStore.getPackDir(promotePackRequest.packName, promotePackRequest.toState, promotePackRequest.timestamp);
            // Creates the target path before the rename is attempted.
            targetDir.mkdirs();
            if (sourceDir.renameTo(targetDir)) {
                // This and the later follow-ups run only on a successful rename, so a failed move
                // leaves the stored state and listeners untouched.
                this.executorProvider.get().execute(new ActionRunnable(this, promotePackRequest));
                SessionStore sessionStore = this.sessionStore;
                String packName = promotePackRequest.packName;
                int toState = promotePackRequest.toState;
                long timestamp = promotePackRequest.timestamp;
                sessionStore.runTask(new PackStateUpdate(sessionStore, packName, toState, timestamp));
                this.packStateNotifier.notifyPack(promotePackRequest.packName);
                this.packProvider.get().onPackPromoted(promotePackRequest.sessionId, promotePackRequest.packName);
                return;
            }
            throw new ExtractionException(String.format("Cannot promote pack %s from %s to %s", promotePackRequest.packName, sourceDir.getAbsolutePath(), targetDir.getAbsolutePath()), promotePackRequest.sessionId);
        }
        throw new ExtractionException(String.format("Cannot find pack files to promote for pack %s at %s", promotePackRequest.packName, sourceDir.getAbsolutePath()), promotePackRequest.sessionId);
    }

    /**
     * The executor and observer are Lazy, so they are first obtained when a promotion succeeds.
     */
    public PackPromoter(PackFileStore packFileStore, inject.Lazy<PackObserver> packProvider, SessionStore sessionStore, inject.Lazy<Executor> executorProvider, PackStateNotifier packStateNotifier) {
        this.packFileStore = packFileStore;
        this.packProvider = packProvider;
        this.sessionStore = sessionStore;
        this.executorProvider = executorProvider;
        this.packStateNotifier = packStateNotifier;
    }
}
