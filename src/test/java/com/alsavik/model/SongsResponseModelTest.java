/*
 * Parses a hand-written songs response with plain Gson and checks that the model binds the
 * server's JSON keys, including the nested creator and sections, and how fields absent from the
 * JSON come out.
 */
package com.alsavik.model;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SongsResponseModelTest {
    @Test
    public void readsTheServerKeysAndLeavesMissingCountsAtZero() {
        String json = "{\"status\":true,\"data\":[{\"songId\":\"s1\",\"title\":\"Yaman\",\"isPublic\":true,"
                + "\"creator\":{\"userId\":\"u1\",\"fullName\":\"Asha\",\"profileImage\":\"\"},"
                + "\"sections\":[{\"section\":{}}]}]}";
        SongsResponseModel model = new Gson().fromJson(json, SongsResponseModel.class);
        assertEquals(Boolean.TRUE, model.getStatus());
        SongResponseModel song = model.getData().get(0);
        assertEquals("s1", song.getSongId());
        assertEquals("Asha", song.getCreator().getFullName());
        assertTrue(song.isPublic());
        // The JSON has no likeCount, yet the getter yields 0; the equally absent shareCount stays
        // null.
        assertEquals(0, song.getLikeCount());
        assertNull(song.getShareCount());
        assertEquals(1, song.getSections().size());
    }
}
