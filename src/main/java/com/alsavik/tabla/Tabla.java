package com.alsavik.tabla;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alsavik.tabla.model.Taal;
import com.alsavik.tabla.model.TaalAudio;
import com.alsavik.tabla.model.TaalGroup;
import com.alsavik.tabla.model.TablaSelection;
import com.alsavik.tabla.model.TempoCategory;
import com.alsavik.tabla.model.VibhagPart;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.source.MediaSource;

import channels.EventChannel;
import playback.SourcePlayer;
import preferences.PreferenceKey;
import preferences.PreferenceManager;

/**
 * The tabla looper: loops the selected taal's recording at the speed bpm / recorded bpm and,
 * while playing, publishes each bol on bolTopic at its vibhag offset scaled to the bpm.
 */
public class Tabla extends SourcePlayer {
    public static final PreferenceKey<String> TAAL = new PreferenceKey<>("TAAL", String.class);
    public static final PreferenceKey<String> TAAL_STYLE = new PreferenceKey<>("TAAL_STYLE", String.class);

    public final EventChannel<TaalGroup> taalTopic = new EventChannel<>();
    public final EventChannel<Taal> taalStyleTopic = new EventChannel<>();
    public final EventChannel<Integer> bpmTopic = new EventChannel<>();
    public final EventChannel<BolDisplay> bolTopic = new EventChannel<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable bolTick = this::publishBol;
    private TaalGroup taalGroup;
    private Taal taal;
    private int bpm = TempoCategory.MADHYA.getBaseBpm();
    private TaalAudio taalAudio;
    private int nextPart;
    private long cycleStart;

    public Tabla() {
        super("TABLA");
        refresh();
    }

    public TablaSelection getCurrent() {
        return new TablaSelection(taalGroup, taal, bpm);
    }

    public int getBpm() {
        return bpm;
    }

    public void setBpm(int bpm) {
        select(new TablaSelection(taalGroup, taal, bpm));
    }

    public void changeBpm(int delta) {
        setBpm(bpm + delta);
    }

    /**
     * Takes the taal group and style stored in the preferences, keeping the bpm.
     */
    public void refresh() {
        TaalGroup group = TaalGroup.getSelectedTaal();
        select(new TablaSelection(group, group.getSelectedStyle(), bpm));
    }

    /**
     * Stores the group and style, keeps the bpm within the style's tempo range, publishes all
     * three and restarts the loop if it is playing.
     */
    public void select(TablaSelection selection) {
        taalGroup = selection.getTaalGroup();
        taal = selection.getTaal();
        bpm = Math.max(taal.getTempoMin(), Math.min(taal.getTempoMax(), selection.getBpm()));
        PreferenceManager.put(TAAL, taalGroup.getDisplayName());
        PreferenceManager.put(TAAL_STYLE, taal.getDisplayName());
        taalTopic.onNext(taalGroup);
        taalStyleTopic.onNext(taal);
        bpmTopic.onNext(bpm);
        if (isPlaying()) {
            stopSounds();
            startSounds();
        }
    }

    public void play(TablaSelection selection) {
        select(selection);
        if (!isPlaying()) {
            play();
        }
    }

    @Override
    public MediaSource getMediaSource() {
        taalAudio = taal.getTaalAudio(bpm);
        MediaItem item = new MediaItem.Builder().setUri(Uri.parse("asset:///" + taalAudio.getPath())).build();
        return getMediaSourceFactory().createMediaSource(item);
    }

    @Override
    public PlaybackParameters recalculatePlaybackParameters() {
        return new PlaybackParameters(bpm / (float) taalAudio.getBpm(), getPlaybackParameters().pitch);
    }

    @Override
    public void startSounds() {
        super.startSounds();
        nextPart = 0;
        cycleStart = SystemClock.uptimeMillis();
        handler.postAtTime(bolTick, cycleStart);
    }

    @Override
    public void stopSounds() {
        super.stopSounds();
        handler.removeCallbacks(bolTick);
        bolTopic.onNext(new BolDisplay("", ""));
    }

    private void publishBol() {
        VibhagPart part = taal.getVibhagPart(nextPart);
        bolTopic.onNext(new BolDisplay(String.valueOf(nextPart + 1), part.getBol().getDisplayText().toString()));
        nextPart++;
        if (nextPart == taal.getMatraCount()) {
            cycleStart += scaleToBpm(part.getTimeOffsetMillis() + part.getDuration());
            nextPart = 0;
        }
        handler.postAtTime(bolTick, cycleStart + scaleToBpm(taal.getVibhagPart(nextPart).getTimeOffsetMillis()));
    }

    /**
     * Offsets are given at madhya tempo; at twice that bpm they take half the time.
     */
    private long scaleToBpm(int madhyaMillis) {
        return (long) madhyaMillis * TempoCategory.MADHYA.getBaseBpm() / bpm;
    }

    /**
     * The bol being played: its 1-based position in the cycle and its text; both are empty when
     * the loop stops.
     */
    public static final class BolDisplay {
        public final String index;
        public final String text;

        public BolDisplay(String index, String text) {
            this.index = index;
            this.text = text;
        }
    }
}
