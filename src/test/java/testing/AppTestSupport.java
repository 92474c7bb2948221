package testing;

import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.api.ServiceFactory;
import app.api.SongApi;
import app.song.AuthPreferenceKeys;
import com.alsavik.model.UploadSongRequestModel;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import preferences.PreferenceManager;

/** Shared steps of the app's Robolectric tests. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Signs in through the Firebase Auth stand-in and stores the user's token as the app does. */
    public static void signIn(String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInWithCredential(GoogleAuthProvider.getCredential(email, null));
        // getResult() is read at once, so the token task must already be complete; false asks for
        // no forced refresh.
        PreferenceManager.put(AuthPreferenceKeys.ACCESS_TOKEN_KEY,
                auth.getCurrentUser().getIdToken(false).getResult().getToken());
    }

    /** Idles the main looper until the condition holds (network replies arrive from other threads). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // A 10 s deadline makes a reply that never comes fail the test rather than hang it.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            // The sleep gives background threads time to post their replies before the looper is
            // idled again.
            Thread.sleep(10);
        }
    }

    /**
     * The device's media classes see the file at path as `pcm`, 8 kHz mono 16-bit samples; their
     * AAC codec is the identity on those samples (what is encoded is what is decoded).
     */
    public static void mediaFile(String path, byte[] pcm) {
        // Input and output buffers of 4096 bytes; the codec copies input bytes to the output
        // unchanged.
        ShadowMediaCodec.CodecConfig identity = new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in));
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_AAC, identity);
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, identity);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 8000, 1), pcm);
        // 8000 samples/s × 2 bytes = 16 bytes per ms, so 32000 bytes gives 2000 ms.
        int millis = pcm.length / 16;
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        // Duration in ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /**
     * A recording as the recorder leaves it: `millis` of samples (a ramp, each one distinct) in
     * Music/<app_name>/name, listed in the media store (install MediaStoreProvider first).
     */
    public static File makeRecording(String name, int millis) throws IOException {
        // Example: 1000 ms gives 16000 bytes, or 8000 samples. The short counter wraps after 65536
        // samples (8192 ms), so longer recordings repeat values.
        ByteBuffer pcm = ByteBuffer.allocate(millis * 16).order(ByteOrder.LITTLE_ENDIAN);
        for (short i = 0; pcm.hasRemaining(); i++) {
            pcm.putShort(i);
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Alsavik/" + name);
        // Music/Alsavik may not exist yet on fresh test storage.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), pcm.array());
        // The media shadows are keyed by the same path the bytes were written to, so the player,
        // extractor and retriever all find them.
        mediaFile(file.getPath(), pcm.array());
        ContentValues row = new ContentValues();
        // DATA and TITLE are the _data and title columns of MediaStoreProvider's table.
        row.put(MediaStore.Audio.Media.DATA, file.getPath());
        row.put(MediaStore.Audio.Media.TITLE, name);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        return file;
    }

    /** Uploads an empty song as the signed-in user and makes it public; returns its id. */
    public static String publicSong(String title) throws IOException {
        SongApi api = ServiceFactory.instance.create(true, false);
        // An unsuccessful response gives a null body() and a NullPointerException here.
        String id = api.uploadSong(new UploadSongRequestModel("", title, "", "C", 3, 0, Collections.emptyList()))
                .execute().body().getData().getSongId();
        api.makeSongPublic(id).execute();
        return id;
    }

    /** A pull on the list: the refresh listener runs as at the end of the pull gesture. */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    /** The row at the adapter position, scrolled into view. */
    public static android.view.View row(RecyclerView list, int position) {
        // Pending layout is run first so the scroll acts on the current adapter contents.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        list.scrollToPosition(position);
        // The holder is bound only after this idle; otherwise findViewHolderForAdapterPosition
        // returns null.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the item at the position in the popup menu shown last. */
    public static void clickPopupItem(int position) {
        // The latest popup's content is taken to be a ListView; any other view fails this cast.
        ListView items = (ListView) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        // No item view is passed, and the position doubles as the item id.
        items.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }
}
