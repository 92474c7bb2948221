/*
 * Checks that one post on ForegroundState.songShareCount reaches every current subscriber, and
 * that a null post is not delivered and neither errors nor completes the stream.
 */
package app.song;

import com.alsavik.model.SongShareCountUpdateResponse;
import com.alsavik.utils.GsonFactory;
import io.reactivex.observers.TestObserver;
import org.junit.Test;

public class ForegroundStateTest {
    @Test
    public void postsReachEverySubscriberAndANullPostKeepsTheChannelOpen() {
        TestObserver<SongShareCountUpdateResponse> first = ForegroundState.songShareCount.test();
        TestObserver<SongShareCountUpdateResponse> second = ForegroundState.songShareCount.test();
        SongShareCountUpdateResponse response = GsonFactory.Companion.getGson().fromJson("{}", SongShareCountUpdateResponse.class);

        // The null goes first; only the response arrives afterward, so the null was dropped rather
        // than delivered or ending the channel.
        ForegroundState.songShareCount.onNext(null);
        ForegroundState.songShareCount.onNext(response);

        first.assertValues(response).assertNoErrors().assertNotComplete();
        second.assertValues(response).assertNoErrors();
    }
}
