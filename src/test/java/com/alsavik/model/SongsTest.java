/*
 * Exercises the Songs store and the JSON form of a Song. The first test adds, copies, renames and
 * deletes songs through the shared Songs instance. It then checks the files under the external
 * songs directory and builds a fresh Songs through its private constructor to see them read back.
 * The second test round-trips a song through the app's Gson and checks that taal, nornelin and
 * scale come back as the same constant objects. It also checks that an unknown taal name leaves
 * the group null and the song invalid.
 */
package com.alsavik.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alsavik.nornelin.model.NornelinJora;
import com.alsavik.nornelin.model.NornelinSelection;
import com.alsavik.nornelin.model.NornelinSwar;
import com.alsavik.tabla.model.Taal;
import com.alsavik.tabla.model.TaalGroup;
import com.alsavik.tabla.model.TablaSelection;
import com.alsavik.utils.GsonFactory;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import tracks.SectionTrack;

@RunWith(RobolectricTestRunner.class)
public class SongsTest {
    /**
     * The varargs sections are copied into an ArrayList so the song gets a list that can grow,
     * unlike the fixed-size one Arrays.asList returns.
     */
    private static Song song(String title, OrchestraSelection... sections) {
        return new Song(false, title, null, MusicalScale.D3, 1.5f, new HashSet<>(),
                new ArrayList<>(Arrays.asList(sections)));
    }

    /**
     * Teentaal's first style at 120 bpm, nornelin MA female at 105, and a track whose last
     * argument is the display name "TeenTaal (16)"; the second test rewrites that name in the
     * JSON.
     */
    private static OrchestraSelection teentaalSection() {
        return new OrchestraSelection(false, "Alaap",
                new TablaSelection(TaalGroup.TEENTAAL, TaalGroup.TEENTAAL.getStyles().get(0), 120),
                new NornelinSelection(NornelinSwar.MA, NornelinJora.FEMALE, 105),
                new SectionTrack("take", "file:///take.m4a", new ArrayList<>(), 2, "", "TeenTaal (16)"));
    }

    @Test
    public void songsAreAddedCopiedRenamedDeletedAndReloadedFromTheirFiles() throws Exception {
        Songs songs = Songs.getInstance();
        Song yaman = song("Yaman", teentaalSection());
        songs.add(yaman);
        // Adding a song makes it the current one.
        assertSame(yaman, songs.current());
        assertEquals("Yaman copy", songs.createCopyTitle("Yaman"));
        songs.add(song("Yaman copy", teentaalSection()));
        // Once "Yaman copy" exists, the next copy title appends "(1)" directly after "copy", with
        // no space.
        assertEquals("Yaman copy(1)", songs.createCopyTitle("Yaman"));
        songs.add(song("Bhairav", teentaalSection()));

        songs.setCurrent(yaman);
        songs.renameSong(yaman, "Yaman Kalyan");
        songs.delete("Yaman copy");
        // Renaming to the title the song already has, after the delete, still leaves yaman
        // current.
        songs.renameSong(yaman, "Yaman Kalyan");
        assertSame(yaman, songs.current());

        File directory = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "songs");
        // Only the two remaining songs have files, each named by title plus ".json"; the old title
        // and the deleted copy leave no file behind.
        assertEquals(new HashSet<>(Arrays.asList("Bhairav.json", "Yaman Kalyan.json")),
                new HashSet<>(Arrays.asList(directory.list())));
        // The no-argument constructor is private, so reflection makes a second instance that reads
        // the songs back from the directory instead of reusing the singleton.
        Constructor<Songs> fromDisk = Songs.class.getDeclaredConstructor();
        fromDisk.setAccessible(true);
        Songs reloaded = fromDisk.newInstance();
        assertEquals(2, reloaded.size());
        // The reloaded store picks "Yaman Kalyan" as current again.
        assertEquals("Yaman Kalyan", reloaded.current().getTitle());
    }

    @Test
    public void aSongKeepsItsTaalConstantsAndNornelinThroughJson() {
        Gson gson = GsonFactory.Companion.getGson();
        Song read = gson.fromJson(gson.toJson(song("Yaman", teentaalSection())), Song.class);

        OrchestraSelection section = read.getItem(0);
        Taal style = TaalGroup.TEENTAAL.getStyles().get(0);
        assertSame(TaalGroup.TEENTAAL, section.getTabla().getTaalGroup());
        assertSame(style, section.getTabla().getTaal());
        assertEquals(120, section.getTabla().getBpm());
        assertSame(NornelinSwar.MA, section.getNornelin().getSwar());
        assertEquals("file:///take.m4a", section.getTrack().filePath);
        assertSame(MusicalScale.D3, read.getScale());
        assertTrue(Songs.Companion.isValid(read));

        // Replaces the taal name that precedes the "taal" key, so the JSON names a group that does
        // not exist.
        String unknownTaal = gson.toJson(song("Yaman", teentaalSection())).replace("TeenTaal (16)\",\"taal", "Gone (3)\",\"taal");
        Song orphan = gson.fromJson(unknownTaal, Song.class);
        // The unknown group name deserializes to null rather than throwing, and isValid then
        // rejects the song.
        assertNull(orphan.getItem(0).getTabla().getTaalGroup());
        assertFalse(Songs.Companion.isValid(orphan));
    }
}
