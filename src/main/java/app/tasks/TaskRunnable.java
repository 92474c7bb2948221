/*
 * Packs many small deferred actions into one Runnable: each constructor stores its argument in
 * target and a fixed code in taskType, and run() switches on that code to act on the target. The
 * actions include delivering an event subscription at most once, releasing video surfaces,
 * restarting or opening network streams, timing out connectivity checks, rethrowing errors,
 * creating an installation id under a lock, stepping a sequencer, and wiring or enabling views.
 * Overloads are picked by the argument's compile-time type, so a LinearLayout passed as a View
 * runs the generic view branch.
 */
package app.tasks;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.y_2;

import tracks.SectionTrack;

import checks.StatusFactory;

import com.alsavik.tabla.model.Taal;
import com.alsavik.ui.ComposerFragment;
import com.alsavik.ui.NotesAndLyricsEntryActivity;
import com.alsavik.ui.SplashActivity;

import databinding.NotesLyricsBinding;

import core.HostApp;

import engine.Engine;

import events.CompletionListener;
import events.EventBus;
import events.SubscriptionCallback;

import installations.FidRegistrar;

import kotlin.jvm.internal.Intrinsics;

import app.listeners.NotesAndLyricsClickListener;
import app.listeners.NornelinPanel;

import local.AsyncWorker;
import local.GarbageCollector;

import app.tasks2.CommentMenuListener;

import network.NetworkState;

import persistence.InstallationEntry;
import persistence.InstallationStore;
import persistence.StoredEntry;

import playback.Sequencer;

import registration.RegistrationTask;

import remote.ConnectivityTracker;
import remote.FirestoreStream;
import remote.StreamState;

import scheduling.BolTopicConsumer;

import util.BackoffScheduler;
import util.Comparators;
import util.LogWriter;

import video.SurfaceRenderer;

import java.util.Comparator;
import java.util.Locale;
import java.util.Objects;

// taskType selects which of the bundled actions run() performs on target.
public final class TaskRunnable implements Runnable {

    /**
     * Set once by the constructor; codes 0 to 19 have their own branch and any other value, such
     * as 20 from the View constructor, runs the default branch.
     */
    public final int taskType;
    /**
     * Cast in run() to the type implied by taskType, so a target of another type fails with
     * ClassCastException.
     */
    public final Object target;

    @Override

    public final void run() {

        switch (taskType) {

            case 0:

                ((TaskDependencies) target).dispatcher.runLocked(new BolTopicConsumer((TaskDependencies) target));

                break;


            case 1:

                int mode = Engine.Config.mode;

                ((Engine) target).refresh();

                break;


            case 2:

                EventBus.Subscription s = ((EventBus.Subscription) target);

                // The delivered flag limits delivery to once: a second run finds it set and does
                // nothing. Without a callback the subscription is still removed and marked
                // delivered.
                if (!s.delivered) {

                    SubscriptionCallback l = s.callback;

                    if (l != null) {

                        l.onEvent(s.payload);

                    }

                    s.owner.subscriptions.remove(s);

                    s.delivered = true;

                }

                break;


            // Completes the listener with a null result.
            case 3:

                ((CompletionListener) target).onComplete(null);

                break;


            case 4:

                ((MediaCodec) target).start();

                break;


            case 5:

                SurfaceRenderer sr = (SurfaceRenderer) target;

                Surface surface = sr.surface;

                // Listeners hear about the surface before it is released, so they can drop it
                // while it is still valid.
                if (surface != null) {

                    for (SurfaceRenderer.SurfaceListener listener : sr.listeners) {

                        listener.onSurfaceReleased(surface);

                    }

                }

                SurfaceTexture surfaceTexture = sr.surfaceTexture;

                if (surfaceTexture != null) {

                    surfaceTexture.release();

                }

                if (surface != null) {

                    surface.release();

                }

                // Clearing both fields makes a repeated run a no-op, since every release step
                // above is guarded by a null check.
                sr.surfaceTexture = null;

                sr.surface = null;

                break;


            case 6:

                ((AsyncWorker) target).runner.start();

                break;


            case 7:

                GarbageCollector.GarbageCollectionTask task =

                        (GarbageCollector.GarbageCollectionTask) target;

                // Runs the collection as a transaction named "Collect garbage", then marks the
                // task collected before rescheduling it.
                GarbageCollector.Result result = (GarbageCollector.Result) task.worker.store.runTransaction(
                        "Collect garbage", new CommentMenuListener(task.worker, task.owner));

                task.collected = true;

                task.reschedule();

                break;


            case 8:

                FirestoreStream stream =

                        (FirestoreStream) target;

                // Requires the stream to still be in Backoff, passing the current state for the
                // message; after the reset to Initial, the second check requires start() to have
                // left the stream started.
                StatusFactory.check(

                        stream.state == StreamState.Backoff,

                        "State should still be backoff but was %s",

                        stream.state

                );

                stream.state = StreamState.Initial;

                stream.start();

                StatusFactory.check(

                        stream.isStarted(),

                        "Stream should have started"

                );

                break;


            case 9:

                FirestoreStream.StreamOpenTask cb =

                        (FirestoreStream.StreamOpenTask) target;

                // Logs at level 1 with the owner's class name and its identity hash in hex, such
                // as (1b6d3586), to tell stream instances apart.
                LogWriter.log(

                        1,

                        cb.owner.getClass().getSimpleName(),

                        "(%x) Stream is open",

                        System.identityHashCode(cb.owner)

                );

                // The state becomes Open before the listener is told, so code run from onOpen sees
                // the stream as open.
                cb.owner.state = StreamState.Open;

                cb.owner.listener.onOpen();

                break;


            case 10:

                ConnectivityTracker tracker = (ConnectivityTracker) target;

                // The timeout field is cleared first, as this timer has now fired, and the check
                // requires the state to still be UNKNOWN because a state change should have
                // cancelled the timer.
                tracker.timeoutTask = null;

                StatusFactory.check(
                        tracker.state == NetworkState.UNKNOWN,
                        "Timer should be canceled if we transitioned to a different state."
                );

                // Locale.ENGLISH keeps the number in ASCII digits; the message reads "Backend
                // didn't respond within 10 seconds" with a trailing newline.
                String message = String.format(
                        Locale.ENGLISH,
                        "Backend didn't respond within %d seconds\n",
                        Integer.valueOf(10)
                );

                tracker.logWarning(message);

                tracker.setState(NetworkState.OFFLINE);

                break;


            case 11:

                Throwable throwable = (Throwable) target;

                String allocationMessage =
                        "Firestore (23.0.3) ran out of memory. " +
                        "Check your queries to make sure they are not loading an excessive amount of data.";

                // Both paths throw, so this case needs no break. An OutOfMemoryError is rethrown
                // as a new OutOfMemoryError with a hint about query size and the original as its
                // cause; any other throwable is wrapped in a RuntimeException.
                if (throwable instanceof OutOfMemoryError) {

                    OutOfMemoryError oomError =
                            new OutOfMemoryError(allocationMessage);

                    oomError.initCause(throwable);

                    throw oomError;

                } else {

                    throw new RuntimeException(
                            "Internal error in Cloud Firestore (23.0.3).",
                            throwable
                    );

                }


            case 12:

                BackoffScheduler.BackoffTask backoffTask =

                        (BackoffScheduler.BackoffTask) target;

                // Checks the thread first; the task then runs only while future is non-null, and
                // markDone is called before task.run(), so it has already happened even if run()
                // throws.
                backoffTask.owner.checkThread();

                if (backoffTask.future != null) {

                    backoffTask.markDone();

                    backoffTask.task.run();

                }

                break;


            case 13:

                // Throws the given exception unchanged, so no break is needed.
                RuntimeException exception = (RuntimeException) target;

                Comparator comparator =
                        Comparators.DEFAULT;

                throw exception;


            case 14:

                FidRegistrar registrar = (FidRegistrar) target;

                Object lock = FidRegistrar.LOCK;

                // Fails with NullPointerException before any lock is taken if no registrar was
                // given.
                Objects.requireNonNull(registrar);

                InstallationEntry registeredEntry;

                // Reads the entry under the cross-process lock and stores a new id when one is needed.
                synchronized (FidRegistrar.LOCK) {

                    HostApp hostApp = registrar.app;

                    hostApp.checkAlive();

                    y_2 lockHandle = y_2.d(hostApp.context, "generatefid.lock");

                    try {

                        registeredEntry = registrar.store.read();

                        // Only an entry that needs an id is rewritten: it gets a new id from
                        // createId and status UNREGISTERED, and is written back while the lock is
                        // still held.
                        if (registeredEntry.needsId()) {

                            String firebaseInstallationID = registrar.createId(registeredEntry);

                            InstallationStore installValueStore = registrar.store;

                            StoredEntry.InstallationEntryBuilder installValueBuilder =

                                    (StoredEntry.InstallationEntryBuilder) registeredEntry.toBuilder();

                            installValueBuilder.id = firebaseInstallationID;

                            installValueBuilder.setStatus(InstallationStore.RegistrationStatus.UNREGISTERED);

                            registeredEntry = installValueBuilder.build();

                            installValueStore.write(registeredEntry);

                        }

                    } finally {

                        // The finally block runs whether the read, id creation or write throws,
                        // and skips the handle when it is null.
                        if (lockHandle != null) {

                            lockHandle.o();

                        }

                    }

                }

                // Runs after the synchronized block is left: the entry, new or unchanged, is
                // reported, then registration is started on the executor with false as its flag.
                registrar.onEntryUpdated(registeredEntry);

                registrar.executor.execute(new RegistrationTask(registrar, false));

                break;


            case 15:

                Sequencer sequencer = (Sequencer) target;

                // scheduleNext sits in finally so the next step is queued even when advance
                // throws.
                try {

                    sequencer.advance();

                } finally {

                    sequencer.scheduleNext();

                }

                break;


            case 16:

                int initialValue = ComposerFragment.INITIAL_VALUE;

                ((LinearLayout) target).setEnabled(true);

                break;


            case 17:

                NotesAndLyricsEntryActivity self = (NotesAndLyricsEntryActivity) target;

                // Each property below is checked before use, and an unset one throws
                // UninitializedPropertyAccessException naming it.
                int cycleCount = self.cycleCount;

                Taal taalObj = self.taal;

                if (taalObj == null) {

                    Intrinsics.throwUninitializedPropertyAccessException("taal");

                    // throwUninitializedPropertyAccessException throws; the throw null after it only gives
                    // the compiler a path that ends here.
                    throw null;

                }

                // Layouts are built from the cycle count and taal before the fields are filled
                // from the audio track, and the click listeners are attached last.
                self.buildCycleLayouts(cycleCount, taalObj);

                SectionTrack player = self.audioTrack;

                if (player == null) {

                    Intrinsics.throwUninitializedPropertyAccessException("audioTrack");

                    throw null;

                }

                self.populateFields(player);

                // The binding is read and checked again before each of the four listeners; indices
                // 0 to 3 tell the primary button, secondary button, leading icon and trailing icon
                // apart.
                NotesLyricsBinding binding = self.binding;

                if (binding == null) {

                    Intrinsics.throwUninitializedPropertyAccessException("binding");

                    throw null;

                }

                ((Button) binding.primaryButton).setOnClickListener(
                        new NotesAndLyricsClickListener(self, 0)
                );

                NotesLyricsBinding binding2 = self.binding;

                if (binding2 == null) {

                    Intrinsics.throwUninitializedPropertyAccessException("binding");

                    throw null;

                }

                ((Button) binding2.secondaryButton).setOnClickListener(
                        new NotesAndLyricsClickListener(self, 1)
                );

                NotesLyricsBinding binding3 = self.binding;

                if (binding3 == null) {

                    Intrinsics.throwUninitializedPropertyAccessException("binding");

                    throw null;

                }

                ((ImageView) binding3.leadingIcon).setOnClickListener(
                        new NotesAndLyricsClickListener(self, 2)
                );

                NotesLyricsBinding binding4 = self.binding;

                if (binding4 == null) {

                    Intrinsics.throwUninitializedPropertyAccessException("binding");

                    throw null;

                }

                ((ImageView) binding4.trailingIcon).setOnClickListener(
                        new NotesAndLyricsClickListener(self, 3)
                );

                break;


            case 18:

                SplashActivity splash = (SplashActivity) target;

                int i = SplashActivity.INITIAL_VALUE;

                // Rejects a null activity, then starts the layout animation of motionLayout,
                // throwing if that property is unset.
                Intrinsics.checkNotNullParameter(splash, "this$0");


                ViewGroup group = splash.motionLayout;

                if (group != null) {

                    group.startLayoutAnimation();

                } else {

                    Intrinsics.throwUninitializedPropertyAccessException("motionLayout");

                    throw null;

                }

                break;


            case 19:

                NornelinPanel panel = ((NornelinPanel) target);

                // Refreshes the play button from the model's current play status, then posts the
                // panel's updateTask on its handler to run after 500 ms.
                panel.updatePlayButton(panel.model.getPlayStatus());

                panel.handler.postDelayed(panel.updateTask, 500L);

                break;


            default:

                // Generic view branch: a null view makes checkNotNull throw NullPointerException,
                // which the catch swallows, so null is a no-op; any other exception from
                // setEnabled is swallowed as well.
                View view1 = (View) target;

                try {

                    Intrinsics.checkNotNull(view1);

                    view1.setEnabled(true);

                } catch (Exception ignored) {
                }

                break;

        }

    }

    /**
     * Each constructor fixes the code for its argument type, and this mapping must stay in step
     * with the cases in run().
     */
    public TaskRunnable(MediaCodec codec) {

        this.taskType = 4;

        this.target = codec;

    }

    /**
     * Code 20 has no case of its own and goes to the default branch.
     */
    public TaskRunnable(View view) {

        this.taskType = 20;

        this.target = view;

    }

    /**
     * Code 16 also enables the view, but without the null check and catch of the default branch.
     */
    public TaskRunnable(LinearLayout layout) {

        this.taskType = 16;

        this.target = layout;

    }

    public TaskRunnable(CompletionListener listener) {

        this.taskType = 3;

        this.target = listener;

    }

    public TaskRunnable(EventBus.Subscription subscription) {

        this.taskType = 2;

        this.target = subscription;

    }

    public TaskRunnable(AsyncWorker worker) {

        this.taskType = 6;

        this.target = worker;

    }

    public TaskRunnable(GarbageCollector.GarbageCollectionTask task) {

        this.taskType = 7;

        this.target = task;

    }

    public TaskRunnable(NotesAndLyricsEntryActivity activity) {

        this.taskType = 17;

        this.target = activity;

    }

    public TaskRunnable(SplashActivity activity) {

        this.taskType = 18;

        this.target = activity;

    }

    public TaskRunnable(NornelinPanel panel) {

        this.taskType = 19;

        this.target = panel;

    }

    public TaskRunnable(FirestoreStream.StreamOpenTask openTask) {

        this.taskType = 9;

        this.target = openTask;

    }

    public TaskRunnable(FirestoreStream stream) {

        this.taskType = 8;

        this.target = stream;

    }

    public TaskRunnable(ConnectivityTracker tracker) {

        this.taskType = 10;

        this.target = tracker;

    }

    public TaskRunnable(BackoffScheduler.BackoffTask backoffTask) {

        this.taskType = 12;

        this.target = backoffTask;

    }

    /**
     * Any Throwable, a RuntimeException included, maps to code 11, which rethrows it wrapped.
     */
    public TaskRunnable(Throwable throwable) {

        this.taskType = 11;

        this.target = throwable;

    }

    public TaskRunnable(FidRegistrar registrar) {

        this.taskType = 14;

        this.target = registrar;

    }

    public TaskRunnable(SurfaceRenderer renderer) {

        this.taskType = 5;

        this.target = renderer;

    }

    public TaskRunnable(TaskDependencies dependencies) {

        this.taskType = 0;

        this.target = dependencies;

    }

    public TaskRunnable(Sequencer sequencer) {

        this.taskType = 15;

        this.target = sequencer;

    }

    public TaskRunnable(Engine engine) {

        this.taskType = 1;

        this.target = engine;

    }

}
