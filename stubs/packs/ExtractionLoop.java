// Compile-only stand-in for Play Core's ExtractorLooper, named by library fragments; nothing in the app runs it.
package packs;

public class ExtractionLoop {
    public static auth.rpc.Logger logger;
    public final java.util.concurrent.atomic.AtomicBoolean running = new java.util.concurrent.atomic.AtomicBoolean();
    public TaskQueue taskSource;
    public ErrorReporter errorReporter;
    public Handler<FileExtractionTask> fileHandler;
    public Handler<ExtractorTask3> task3Handler;
    public Handler<ExtractorTask> taskHandler;
    public Handler<TripleArgs> tripleHandler;
    public Handler<ExtractorTask2> task2Handler;
    public Handler<PromotePackRequest> promoteHandler;

    /**
     * Discards every dependency, unlike the library's looper, so only running is initialized; all
     * handler fields stay null and handleFailure throws instead of recording the failure.
     */
    public ExtractionLoop(SessionStore store, inject.Lazy lazy, SignInCoordinator coordinator, VerifyStep verifyStep, TaskHolder taskHolder, TripleDispatcher tripleDispatcher, PatchStep patchStep, PackPromoter promoter, SurPetiController controller) {
    }

    public void handleFailure(int sessionId, Exception e) {
        throw new UnsupportedOperationException();
    }

    public interface Handler<T> {
        void handle(T task);
    }

    public interface TaskQueue {
        ExtractionTask next() throws ExtractionException;
    }

    public interface ErrorReporter {
        ErrorReporter reporter();

        void setErrorCode(int code);
    }
}
