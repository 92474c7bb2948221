/*
 * Routes many unrelated callback interfaces through one object: each constructor stores a fixed
 * kind number with its two arguments, and each callback casts owner and payload back to the types
 * that kind's constructor took. f, get and onMenuItemClick switch on kind, while onSuccess, b, d,
 * e, g and k never read it and assume their matching constructor. The main paths are the in-app
 * update check in onSuccess, which sets AppUpdateState.updateInProgress under a lock on that
 * class; the SQLite cache garbage collection and the write-batch application in get; and the
 * comment, reply and song popup menus in onMenuItemClick. All three fields are final, so an
 * instance never changes role.
 */
package app.tasks2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import analytics.Analytics;
import analytics.AnalyticsEvent;

import cb.c0_2;
import cb.d0_2;
import cb.f0_2;
import cb.g0_2;
import cb.m_2;

import com.alsavik.R;
import com.alsavik.model.Comment;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.alsavik.model.SongResponseModel;
import com.alsavik.ui.CommentActivity;
import com.alsavik.ui.CommentReplyActivity;
import com.alsavik.ui.ProfileActivity;
import com.alsavik.ui.SharedSongActivity;

import app.api.ServiceFactory;
import app.listeners.DialogClickListener;
import app.listeners.ProfileDialogClickListener;
import app.listeners.SongListFragment;
import app.song.CommentDeleteCallback;

import hb.k_2;

import ia.b0_2;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import n4.h_2;

import o6.n_2;

import oe.l0_2;
import oe.p0_2;

import auth.rpc.ca_2;

import q7.c2_2;

import app.tasks.f_2;

import analytics.e_2;

import w4.e0_2;
import w4.n0_2;
import w4.o0_2;
import w4.q0_2;

import x4.r_2;
import x4.s_2;

import y7.i_2;
import y7.j_2;
import y7.l_2;

/**
 * Shared callback whose behaviour is selected by {@code kind}, set by the constructor used.
 */
public final class CommentMenuListener implements com.google.android.gms.tasks.OnSuccessListener, t4.b_2.a_2, n_2.a_2, n_2.b_2, jb.a_2.a_3, k_2, y7.a_2, PopupMenu.OnMenuItemClickListener {
    /**
     * Picks the branch in f, get and onMenuItemClick. Values run from 0 to 21, one per
     * constructor.
     */
    public final int kind;
    /**
     * First constructor argument; each callback casts it back to the type its kind's constructor
     * accepted, and a mismatch surfaces as a ClassCastException at that cast.
     */
    public final Object owner;
    /**
     * Second constructor argument, cast back the same way as owner.
     */
    public final Object payload;

    /**
     * Logs every check. An update is started only when availability is 2 and
     * an immediate update (type 1) is allowed; the flow is launched with request code 251.
     */
    @Override
    public void onSuccess(Object update) {
        // The casts follow the kind-0 constructor: owner is the Activity that will receive the
        // flow's result, and payload is the manager used to start it.
        Activity activity = (Activity) this.owner;
        AppUpdateManager appUpdateManager = (AppUpdateManager) this.payload;
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) update;
        // Both values are read once and reused for the analytics event and for the start decision,
        // so the logged values are the ones that decided.
        int availability = appUpdateInfo.updateAvailability();
        boolean immediateAllowed = appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1));
        // The check event is logged on every success callback, including those where no update is
        // started.
        AnalyticsEvent checkEvent = new AnalyticsEvent("APP_UPDATE_CHECKED");
        checkEvent.put("updateAvailability", availability);
        checkEvent.putString("updateType", "FLEXIBLE");
        checkEvent.put("updateTypeAllowed", immediateAllowed);
        Analytics.log(checkEvent);
        // Both conditions must hold; availability 2 with immediateAllowed false logs the check and
        // returns without starting anything.
        if (availability == 2 && immediateAllowed) {
            // Locking on the class object serialises the flag write and the start call with any
            // other code that synchronises on the same monitor; the volatile field lets readers
            // outside the lock see the write.
            synchronized (AppUpdateState.class) {
                try {
                    // The flag is set before the flow starts and stays true even when
                    // startUpdateFlowForResult throws, because the catch does not reset it.
                    AppUpdateState.updateInProgress = true;
                    // Request code 251 is returned with the result delivered to the activity,
                    // which lets this flow's result be told apart from others.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, activity, 251);
                    // The started event is logged only after the start call returns without
                    // throwing.
                    AnalyticsEvent startEvent = new AnalyticsEvent("APP_UPDATE_STARTED");
                    startEvent.putString("updateType", "IMMEDIATE");
                    Analytics.log(startEvent);
                } catch (IntentSender.SendIntentException e) {
                    // A failed intent send is printed and swallowed; no started event is logged
                    // and the method returns normally.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Kind 13 completion callback; owner and payload come from the (j_2, b0_2) constructor.
     */
    public void b(Exception e) {
        j_2 loggerService = (j_2) this.owner;
        b0_2 localLevel = (b0_2) this.payload;
        la.a_2 faLevelEnum = oa.a_2.b;
        // A non-null exception goes to the owner's a method; only on null is the payload passed to
        // v on the owner's a field, so exactly one of the two runs.
        if (e != null) {
            loggerService.a(e);
        } else {
            loggerService.a.v(localLevel);
        }
    }

    @Override
    public void d(Object results, o6.j_2 flags) {
        // Kind 4: builds a SparseArray holding, for each of the first flags.b() keys in flags.a,
        // the entry stored under that key in the owner's v array.
        final r_2 source = (r_2) this.owner;
        q0_2 settingsModel = (q0_2) this.payload;
        final s_2 listener = (s_2) results;
        final SparseArray<s_2.a_2> sparseArray = source.v;
        // flags.b() is both the initial capacity and the loop bound; with 3 flags the array is
        // sized 3 and receives up to 3 appends.
        SparseArray<s_2.a_2> selected = new SparseArray<>(flags.b());
        for (int i = 0; i < flags.b(); ++i) {
            // Called on every pass with the index and the range 0 to flags.b(), before the key at
            // that index is read.
            o6.a_2.c(i, 0, flags.b());
            int key = flags.a.keyAt(i);
            s_2.a_2 value = sparseArray.get(key);
            // A key with no entry in source.v makes requireNonNull throw a NullPointerException,
            // which ends the method before l is called.
            Objects.requireNonNull(value);
            selected.append(key, value);
        }
        // listener is the results argument cast to s_2; l is called once, after every key has been
        // looked up.
        listener.l();
    }

    @Override
    public Object e(i_2 task) {
        // Kind 16: the request and the owner's c field are passed to h on the task's o() result,
        // and l_2.e wraps what h returns.
        gb.r_2 source = (gb.r_2) this.owner;
        p0_2 request = (p0_2) this.payload;
        // A null owner fails here with a NullPointerException rather than later at the read of
        // source.c.
        Objects.requireNonNull(source);
        return l_2.e(((l0_2) task.o()).h(request, source.c));
    }

    @Override
    public void f(Object localSettings) {
        // Kinds 2, 3 and 5 to 11 share this callback; each branch casts the argument and makes one
        // call on it (two for kind 7), and only kind 2 passes arguments to that call.
        switch (kind) {
            case 2: {
                o0_2 source = (o0_2) this.owner;
                l6.j_2 settingsChangedListener = (l6.j_2) this.payload;
                ((q0_2.c_2) localSettings).K(source.h, settingsChangedListener);
                return;
            }
            case 3: {
                s_2.a_2 subscriber = (s_2.a_2) this.owner;
                final p5.a_2 extra = (p5.a_2) this.payload;
                ((s_2) localSettings).Y();
                return;
            }
            case 5: {
                s_2.a_2 localSubscriber = (s_2.a_2) this.owner;
                final n0_2 info = (n0_2) this.payload;
                ((s_2) localSettings).i();
                return;
            }
            case 6: {
                s_2.a_2 localSubscriber = (s_2.a_2) this.owner;
                List list = (List) this.payload;
                ((s_2) localSettings).j();
                return;
            }
            case 7: {
                s_2.a_2 localSubscriber = (s_2.a_2) this.owner;
                p6.r_2 missingContentListener = (p6.r_2) this.payload;
                s_2 contentControllerView = (s_2) localSettings;
                // k0 is called before C on the same argument.
                contentControllerView.k0();
                int visibility = missingContentListener.a;
                contentControllerView.C();
                return;
            }
            case 8: {
                s_2.a_2 localSubscriber = (s_2.a_2) this.owner;
                final e0_2 entry = (e0_2) this.payload;
                ((s_2) localSettings).l0();
                return;
            }
            case 9: {
                s_2.a_2 localSubscriber = (s_2.a_2) this.owner;
                w4.p0_2 settings = (w4.p0_2) this.payload;
                ((s_2) localSettings).g();
                return;
            }
            case 10: {
                s_2.a_2 localSubscriber = (s_2.a_2) this.owner;
                q0_2.b_2 options = (q0_2.b_2) this.payload;
                ((s_2) localSettings).u();
                return;
            }
            // Kind 11 reaches this branch; the casts follow the kind-11 constructor's argument
            // types.
            default: {
                s_2.a_2 localSubscriber = (s_2.a_2) this.owner;
                final x5.l_2 state = (x5.l_2) this.payload;
                ((s_2) localSettings).e();
                return;
            }
        }
    }

    /**
     * Kind 1: returns what the owner's c field gives back from s for the payload; nothing is
     * cached here, so each call repeats it.
     */
    @Override
    public Object g() {
        return ((f_2) this.owner).c.s((h_2) this.payload);
    }

    @Override
    public Object get() {
        // Kind 14 runs one garbage-collection pass and returns an m_2.b_2 result; kind 15 reaches
        // the default branch, which applies a write-batch result.
        switch (this.kind) {
            case 14: {
                final cb.i_2 garbageCollector = (cb.i_2) this.owner;
                final m_2 config = (m_2) this.payload;
                final SparseArray<cb.n0_2> sparseArray = garbageCollector.h;
                // A threshold of -1 in config.b.a turns collection off: the pass returns false
                // with three zero counts before touching the database.
                if (config.b.a == -1L) {
                    hb.j_2.a(1, "LruGarbageCollector", "Garbage collection skipped; disabled");
                    return new m_2.b_2(false, 0, 0, 0);
                }
                final f0_2 sqlitePersistence = ((c0_2) config.a).r;
                final SQLiteDatabase pageCountDb = sqlitePersistence.i;
                final e_2 pageCountReader = e_2.K;
                Object pageCountValue;
                Cursor rawQuery = null;
                try {
                    rawQuery = pageCountDb.rawQuery("PRAGMA page_count", null);
                    pageCountValue = rawQuery.moveToFirst() ? pageCountReader.apply_2(rawQuery) : null;
                } finally {
                    if (rawQuery != null) {
                        rawQuery.close();
                    }
                }
                long longForQuery = (Long) pageCountValue;
                final SQLiteDatabase pageSizeDb = sqlitePersistence.i;
                final s4.l_2 pageSizeReader = s4.l_2.L;
                Object pageSizeValue;
                Cursor pageSizeCursor = null;
                try {
                    pageSizeCursor = pageSizeDb.rawQuery("PRAGMA page_size", null);
                    pageSizeValue = pageSizeCursor.moveToFirst() ? pageSizeReader.apply_2(pageSizeCursor) : null;
                } finally {
                    if (pageSizeCursor != null) {
                        pageSizeCursor.close();
                    }
                }
                final long longValue = (Long) pageSizeValue;
                // Cache size in bytes: page count times page size.
                longForQuery *= longValue;
                // For example, 2,000 pages of 4,096 bytes give 8,192,000; against a threshold of
                // 10,000,000 the pass is logged and skipped, returning the same false, all-zero
                // result as when disabled.
                if (longForQuery < config.b.a) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Garbage collection skipped; Cache size ");
                    sb.append(longForQuery);
                    sb.append(" is lower than threshold ");
                    sb.append(config.b.a);
                    hb.j_2.a(1, "LruGarbageCollector", sb.toString());
                    return new m_2.b_2(false, 0, 0, 0);
                }
                // Start of the timed counting phase; the later timestamps split the report into
                // counting, choosing, target removal and document removal.
                final long currentTimeMillis = System.currentTimeMillis();
                Objects.requireNonNull(config.b);
                final f0_2 sqlitePersistence2 = ((c0_2) config.a).r;
                // This value, read from the persistence's c field, is added to the row count below
                // before the percentage is taken.
                final long targetCacheCount = sqlitePersistence2.c.f;
                final SQLiteDatabase countDb = sqlitePersistence2.i;
                final e_2 countReader = e_2.J;
                Object countValue;
                Cursor countCursor = null;
                try {
                    // Counts paths whose only target_documents row has target_id 0; grouping
                    // leaves one row per such path.
                    countCursor = countDb.rawQuery("SELECT COUNT(*) FROM (SELECT sequence_number FROM target_documents GROUP BY path HAVING COUNT(*) = 1 AND target_id = 0)", null);
                    countValue = countCursor.moveToFirst() ? countReader.apply_2(countCursor) : null;
                } finally {
                    if (countCursor != null) {
                        countCursor.close();
                    }
                }
                final long count = (Long) countValue;
                // Collect ten percent of the counted sequence numbers.
                final int requested = (int) (10 / 100.0f * (count + targetCacheCount));
                Objects.requireNonNull(config.b);
                int sequenceNumbersToCollect = requested;
                // Requests above 1000 are capped and the cap is logged; 20,000 in total would give
                // 2,000, collected as 1000.
                if (requested > 1000) {
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append("Capping sequence numbers to collect down to the maximum of ");
                    Objects.requireNonNull(config.b);
                    sb2.append(1000);
                    sb2.append(" from ");
                    sb2.append(requested);
                    hb.j_2.a(1, "LruGarbageCollector", sb2.toString());
                    Objects.requireNonNull(config.b);
                    sequenceNumbersToCollect = 1000;
                }
                final long currentTimeMillis2 = System.currentTimeMillis();
                long upperBound;
                // With nothing to collect the bound is -1, and the removal queries below still run
                // against that bound instead of being skipped.
                if (sequenceNumbersToCollect == 0) {
                    upperBound = -1L;
                }
                else {
                    // Sized by the number to collect; target rows are passed to targetReader.b and
                    // orphan sequence numbers to sequenceHeap.a, and the value peeked from its a
                    // field then becomes the bound.
                    final m_2.c_2 sequenceHeap = new m_2.c_2(sequenceNumbersToCollect);
                    final cb.k_2 delegate = config.a;
                    final cb.l_2 adapter = new cb.l_2(sequenceHeap, 0);
                    final cb.l0_2 targetCache = ((c0_2) delegate).r.c;
                    final SQLiteDatabase targetDb = targetCache.a.i;
                    final cb.b0_2 targetReader = new cb.b0_2(targetCache, adapter);
                    // try-with-resources closes each cursor even when a row handler throws.
                    try (Cursor rawQuery2 = targetDb.rawQuery("SELECT target_proto FROM targets", null)) {
                        while (rawQuery2.moveToNext()) {
                            targetReader.b(rawQuery2);
                        }
                    }
                    try (Cursor rawQuery3 = ((c0_2) config.a).r.i.rawQuery("select sequence_number from target_documents group by path having COUNT(*) = 1 AND target_id = 0", null)) {
                        while (rawQuery3.moveToNext()) {
                            sequenceHeap.a(rawQuery3.getLong(0));
                        }
                    }
                    // This bound is the one every later removal query compares against.
                    upperBound = sequenceHeap.a.peek();
                }
                final long currentTimeMillis3 = System.currentTimeMillis();
                final cb.l0_2 targetCache = ((c0_2) config.a).r.c;
                // One-element arrays are handed to d0_2 and cb.b0_2, and their first element is
                // read back afterwards as the count for the log and the result.
                final int[] removedTargetCount = new int[1];
                final SQLiteDatabase targetsDb = targetCache.a.i;
                // The bound goes to the cursor factory as its arguments for the ? placeholder; the
                // selectionArgs parameter of the query is null.
                final Object[] bindArgs = { upperBound };
                final g0_2 cursorFactory = new g0_2(bindArgs);
                // Receives the owner's h SparseArray and the counter; each target row at or below
                // the bound is passed to its b method.
                final d0_2 targetRemover = new d0_2(targetCache, sparseArray, removedTargetCount);
                try (Cursor targetCursor = targetsDb.rawQueryWithFactory(cursorFactory, "SELECT target_id FROM targets WHERE last_listen_sequence_number <= ?", null, null)) {
                    while (targetCursor.moveToNext()) {
                        targetRemover.b(targetCursor);
                    }
                }
                // m is called on the target cache once, after the target cursor has been closed.
                targetCache.m();
                final int removedTargets = removedTargetCount[0];
                final long currentTimeMillis4 = System.currentTimeMillis();
                final c0_2 lruDelegate = (c0_2) config.a;
                Objects.requireNonNull(lruDelegate);
                final int[] removedDocumentCount = new int[1];
                // Removes orphaned documents in pages of 100 until a page comes back short.
                boolean resultsRemaining = true;
                // A page of exactly 100 rows forces one more query: 250 matches run pages of 100,
                // 100 and 50, while 200 run 100, 100 and an empty third. The SQL has no offset, so
                // each pass re-runs the same query from the start.
                while (resultsRemaining) {
                    final SQLiteDatabase documentsDb = lruDelegate.r.i;
                    final Object[] pageArgs = { upperBound, 100 };
                    final g0_2 pageFactory = new g0_2(pageArgs);
                    // A new remover is built for each page, but all of them share
                    // removedDocumentCount, so the total spans every page.
                    final cb.b0_2 documentRemover = new cb.b0_2(lruDelegate, removedDocumentCount);
                    int rowCount = 0;
                    try (Cursor pathCursor = documentsDb.rawQueryWithFactory(pageFactory, "select path from target_documents group by path having COUNT(*) = 1 AND target_id = 0 AND sequence_number <= ? LIMIT ?", null, null)) {
                        while (pathCursor.moveToNext()) {
                            rowCount++;
                            documentRemover.b(pathCursor);
                        }
                    }
                    // The loop ends as soon as the cursor yields fewer rows than the LIMIT of 100.
                    resultsRemaining = rowCount == 100;
                }
                final int removedDocuments = removedDocumentCount[0];
                final long currentTimeMillis5 = System.currentTimeMillis();
                final StringBuilder sb3 = new StringBuilder();
                sb3.append("LRU Garbage Collection:\n");
                sb3.append("\tCounted targets in ");
                sb3.append(currentTimeMillis2 - currentTimeMillis);
                sb3.append("ms\n");
                // Locale.ROOT keeps the %d values in ASCII digits whatever the device locale.
                final Locale root = Locale.ROOT;
                // appendFormatted appends to the builder it receives and returns the builder's
                // whole text, so each new StringBuilder starts with every line so far and the
                // final call's string is the full report.
                final StringBuilder sb4 = new StringBuilder(LocaleFormatter.appendFormatted(root, "\tDetermined least recently used %d sequence numbers in %dms\n", new Object[] { sequenceNumbersToCollect, currentTimeMillis3 - currentTimeMillis2 }, sb3));
                final StringBuilder sb5 = new StringBuilder(LocaleFormatter.appendFormatted(root, "\tRemoved %d targets in %dms\n", new Object[] { removedTargets, currentTimeMillis4 - currentTimeMillis3 }, sb4));
                final StringBuilder sb6 = new StringBuilder(LocaleFormatter.appendFormatted(root, "\tRemoved %d documents in %dms\n", new Object[] { removedDocuments, currentTimeMillis5 - currentTimeMillis4 }, sb5));
                hb.j_2.a(1, "LruGarbageCollector", LocaleFormatter.appendFormatted(root, "Total Duration: %dms", new Object[] { currentTimeMillis5 - currentTimeMillis }, sb6));
                // Success result: true, the number chosen to collect after capping, and the two
                // removal counts.
                return new m_2.b_2(true, sequenceNumbersToCollect, removedTargets, removedDocuments);
            }
            default: {
                final cb.i_2 asyncWorker = (cb.i_2) this.owner;
                final ca_2 writeBatchResult = (ca_2) this.payload;
                int ignored = cb.i_2.l;
                // Kind 15: requireNonNull rejects a null owner before any of its fields is read.
                Objects.requireNonNull(asyncWorker);
                final eb.f_2 batch = (eb.f_2) writeBatchResult.s;
                // b.i receives the batch and the result's v value first; the per-key updates
                // follow, and b.a and b.b run only after every key has been processed.
                asyncWorker.b.i(batch, (com.google.protobuf.g_2) writeBatchResult.v);
                final eb.f_2 writeBatch = (eb.f_2) writeBatchResult.s;
                for (final db.f_2 documentKey : writeBatch.b()) {
                    final db.i_2 document = asyncWorker.c.b(documentKey);
                    final db.m_2 snapshotVersion = (db.m_2) ((com.google.firebase.database.collection.c_2) writeBatchResult.w).e(documentKey);
                    boolean lengthsMatch = false;
                    // Every key in the batch must have a version in the result's w map; the
                    // message passed to c2_2.u states this expectation.
                    c2_2.u(snapshotVersion != null, "docVersions should contain every doc in the write.");
                    // Keys whose document.t already compares at or above the recorded version are
                    // skipped, with no mutation applied and nothing written back.
                    if (document.t.compareTo(snapshotVersion) >= 0) {
                        continue;
                    }
                    final int size = writeBatch.d.size();
                    final List list = (List) writeBatchResult.u_3;
                    if (list.size() == size) {
                        lengthsMatch = true;
                    }
                    // Results are matched to mutations by position, so both lists must be the same
                    // length; 3 mutations with 2 results fail this check.
                    c2_2.u(lengthsMatch, "Mismatch between mutations length (%d) and results length (%d)", size, list.size());
                    // Only mutations whose a equals document.r are applied, each with the result
                    // at the same index, in list order.
                    for (int i = 0; i < size; ++i) {
                        final eb.e_2 mutation = writeBatch.d.get(i);
                        if (mutation.a.equals(document.r)) {
                            mutation.b(document, (eb.g_2) list.get(i));
                        }
                    }
                    // A document whose s is INVALID after the mutations is not written back
                    // through c.d.
                    if (document.s.equals(db.i_2.b_2.INVALID)) {
                        continue;
                    }
                    asyncWorker.c.d(document, (db.m_2) writeBatchResult.t);
                }
                // Runs once per batch, after every key has been handled.
                asyncWorker.b.a(writeBatch);
                asyncWorker.b.b();
                final cb.g_2 documents = asyncWorker.d;
                final Set<db.f_2> keys = batch.b();
                // The key set taken from the batch is turned into the return value through the d
                // field's a.e and then d.
                return documents.d(documents.a.e(keys));
            }
        }
    }

    @Override
    public void k(jb.b_2 event) {
        // Kind 12: the event goes to owner first and then to payload; if the first k throws, the
        // second never runs.
        jb.a_2.a_3 first = (jb.a_2.a_3) this.owner;
        jb.a_2.a_3 second = (jb.a_2.a_3) this.payload;
        jb.a_2.a_3<Object> sharedHandler = da.s_2.c;
        first.k(event);
        second.k(event);
    }

    /**
     * The app's popup menus: a comment (kinds 17 and 20) or a reply (18) is deleted; a song (19 on
     * the profile, 21 in the song lists) is opened in the composer or, after a confirmation,
     * deleted.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // A branch returns false for an id it does not handle, leaving the click unconsumed; true
        // means the click was handled.
        int id = item.getItemId();
        switch (kind) {
            case 17:
            case 20: {
                if (id != R.id.delete) return false;
                // Kinds 17 and 20 differ only in owner type; both pass the owner as the Context,
                // with false and an empty string where the reply branch passes true and the
                // parent's id.
                Comment comment = (Comment) this.payload;
                ServiceFactory.instance.create(true, false).deleteComment(comment.getSongId(), comment.getCommentId())
                        .enqueue(new CommentDeleteCallback((Context) this.owner, comment, false, ""));
                return true;
            }
            case 18: {
                if (id != R.id.delete) return false;
                CommentReplyActivity activity = (CommentReplyActivity) this.owner;
                Comment reply = (Comment) this.payload;
                // The parent's id comes from the activity's comment, not from the reply, and is
                // sent both in the delete call and to the callback.
                String parentId = activity.comment.getCommentId();
                ServiceFactory.instance.create(true, false).deleteReply(reply.getSongId(), parentId, reply.getCommentId())
                        .enqueue(new CommentDeleteCallback(activity, reply, true, parentId));
                return true;
            }
            case 19: {
                ProfileActivity activity = (ProfileActivity) this.owner;
                SongResponseModel song = (SongResponseModel) this.payload;
                if (id == R.id.edit) {
                    // Edit opens the composer at once; delete only shows the confirmation, and the
                    // song reaches the positive button's listener.
                    activity.openComposer(song);
                } else if (id == R.id.delete) {
                    confirmSongDelete(activity, new DialogClickListener(activity, song));
                } else {
                    return false;
                }
                return true;
            }
            case 21: {
                SongListFragment fragment = (SongListFragment) this.owner;
                SongResponseModel song = (SongResponseModel) this.payload;
                if (id == R.id.edit) {
                    // The fragment's composer call takes true as a second argument, unlike the
                    // profile path.
                    fragment.openComposer(song, true);
                } else if (id == R.id.delete) {
                    // requireContext throws IllegalStateException if the fragment is not attached
                    // when the item is clicked.
                    confirmSongDelete(fragment.requireContext(), new DialogClickListener(fragment, song));
                } else {
                    return false;
                }
                return true;
            }
            default:
                // Kinds 0 to 16 reach here and consume no click.
                return false;
        }
    }

    private static void confirmSongDelete(Context context, DialogInterface.OnClickListener onDelete) {
        // Yes triggers onDelete; No uses the shared ProfileDialogClickListener.INSTANCE for every
        // dialog, and show() builds and displays the dialog in one step.
        new AlertDialog.Builder(context)
                .setMessage(R.string.delete_song_confirm)
                .setPositiveButton(R.string.yes_sure, onDelete)
                .setNegativeButton(R.string.no, ProfileDialogClickListener.INSTANCE)
                .show();
    }

    /**
     * Kind 0, handled by onSuccess.
     */
    public CommentMenuListener(final Activity activity, final AppUpdateManager appUpdateManager) {
        this.kind = 0;
        this.owner = activity;
        this.payload = appUpdateManager;
    }

    /**
     * Kind 14, used by get: the payload supplies the threshold in b.a and the persistence in a.
     */
    public CommentMenuListener(final cb.i_2 owner, final m_2 payload) {
        this.kind = 14;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Kind 15, used by get; the owner type is the same as for kind 14, so only the payload type
     * selects this overload.
     */
    public CommentMenuListener(final cb.i_2 owner, final ca_2 payload) {
        this.kind = 15;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Kinds 17 to 21 serve onMenuItemClick; the owner is the activity or fragment that shows the
     * popup.
     */
    public CommentMenuListener(final CommentActivity owner, final Comment payload) {
        this.kind = 17;
        this.owner = owner;
        this.payload = payload;
    }

    public CommentMenuListener(final CommentReplyActivity owner, final Comment payload) {
        this.kind = 18;
        this.owner = owner;
        this.payload = payload;
    }

    public CommentMenuListener(final ProfileActivity owner, final SongResponseModel payload) {
        this.kind = 19;
        this.owner = owner;
        this.payload = payload;
    }

    public CommentMenuListener(final SharedSongActivity owner, final Comment payload) {
        this.kind = 20;
        this.owner = owner;
        this.payload = payload;
    }

    public CommentMenuListener(final SongListFragment owner, final SongResponseModel payload) {
        this.kind = 21;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Kind 16, used by e.
     */
    public CommentMenuListener(final gb.r_2 owner, final p0_2 payload) {
        this.kind = 16;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Kind 12, used by k to pass one event to two handlers in order.
     */
    public CommentMenuListener(final jb.a_2.a_3 owner, final jb.a_2.a_3 payload) {
        this.kind = 12;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Kind 1, used by g.
     */
    public CommentMenuListener(final f_2 owner, final h_2 payload) {
        this.kind = 1;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Kind 2, used by f with a q0_2.c_2 argument.
     */
    public CommentMenuListener(final o0_2 owner, final l6.j_2 payload) {
        this.kind = 2;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Kind 4, used by d.
     */
    public CommentMenuListener(final r_2 owner, final q0_2 payload) {
        this.kind = 4;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Kinds 3 and 5 to 11 share the s_2.a_2 owner type, so the payload's static type picks the
     * overload and, with it, the branch in f.
     */
    public CommentMenuListener(final s_2.a_2 owner, final p5.a_2 payload) {
        this.kind = 3;
        this.owner = owner;
        this.payload = payload;
    }

    public CommentMenuListener(final s_2.a_2 owner, final p6.r_2 payload) {
        this.kind = 7;
        this.owner = owner;
        this.payload = payload;
    }

    public CommentMenuListener(final s_2.a_2 owner, final e0_2 payload) {
        this.kind = 8;
        this.owner = owner;
        this.payload = payload;
    }

    public CommentMenuListener(final s_2.a_2 owner, final n0_2 payload) {
        this.kind = 5;
        this.owner = owner;
        this.payload = payload;
    }

    public CommentMenuListener(final s_2.a_2 owner, final w4.p0_2 payload) {
        this.kind = 9;
        this.owner = owner;
        this.payload = payload;
    }

    public CommentMenuListener(final s_2.a_2 owner, final q0_2.b_2 payload) {
        this.kind = 10;
        this.owner = owner;
        this.payload = payload;
    }

    public CommentMenuListener(final s_2.a_2 owner, final x5.l_2 payload) {
        this.kind = 11;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * A List payload of any element type resolves to this overload and kind 6.
     */
    public CommentMenuListener(final s_2.a_2 owner, final List payload) {
        this.kind = 6;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Kind 13, used by b.
     */
    public CommentMenuListener(final j_2 owner, final b0_2 payload) {
        this.kind = 13;
        this.owner = owner;
        this.payload = payload;
    }
}
