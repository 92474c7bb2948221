/*
 * Checks how PreferenceManager reads, writes and removes values through PreferenceKey: what unset
 * keys read as, enum and object values stored and read back through Gson, and keys that share
 * storage by name whatever their other constructor arguments.
 */
package preferences;

import static org.junit.Assert.*;

import app.song.AuthPreferenceKeys;
import com.alsavik.model.UserDetail;
import com.alsavik.ui.model.AvailableView;
import com.alsavik.utils.GsonFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceManagerTest {
    @Test
    public void unsetBooleanReadsFalseAndOtherUnsetTypesNull() {
        // An unset Boolean reads FALSE rather than null, while an unset Float reads null.
        assertEquals(Boolean.FALSE, PreferenceManager.get(new PreferenceKey<>("neverShowAgain", Boolean.class, true)));
        assertNull(PreferenceManager.get(new PreferenceKey<>("lastPitch", Float.class, true, "synced")));
    }

    @Test
    public void enumsAndObjectsRoundTripThroughGson() {
        PreferenceKey<AvailableView> view = new PreferenceKey<>("currentView", AvailableView.class, true);
        PreferenceManager.put(view, AvailableView.SONGS);
        // The stored SONGS is returned rather than the CONTROL default.
        assertEquals(AvailableView.SONGS, PreferenceManager.get(view, AvailableView.CONTROL));

        UserDetail user = GsonFactory.Companion.getGson().fromJson("{\"userId\":\"u1\",\"fullName\":\"Asha\",\"admin\":true}", UserDetail.class);
        PreferenceManager.put(AuthPreferenceKeys.USER_KEY, user);
        // The user is read back as a UserDetail with its full name and admin flag intact.
        UserDetail read = PreferenceManager.get(AuthPreferenceKeys.USER_KEY);
        assertEquals("Asha", read.getFullName());
        assertTrue(read.getAdmin());
    }

    @Test
    public void keysOfTheSameNameShareOneStore() {
        PreferenceManager.put(new PreferenceKey<>("frequency", Float.class, true, "synced"), 220.5f);
        // The match is exact (delta 0): a key written with extra arguments is read by a plain key
        // of the same name and removed by a third such key.
        assertEquals(220.5f, PreferenceManager.get(new PreferenceKey<>("frequency", Float.class)), 0f);
        PreferenceManager.remove(new PreferenceKey<>("frequency", Float.class, true));
        assertFalse(PreferenceManager.contains(new PreferenceKey<>("frequency", Float.class)));
    }
}
