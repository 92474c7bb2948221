/*
 * Drives the instrument control screen. onCreateView inflates the layout, binds its views, builds
 * the tabla, nornelin, manjira, surpeti, swar and song panels, and wires clickable views to
 * listener objects that receive the fragment and an integer code. The players live in static
 * PlaybackManager fields. The fragment subscribes to their play topics and to the Songs and
 * ForegroundState streams through Observables.subscribe and TablaCallback. onResume builds the
 * CompositeDisposable held in subscription, and onPause disposes it along with the panels'
 * subscriptions. Section items are held in selections and shown by an OrchestraAdapter, while
 * picked or recorded tracks arrive through onActivityResult and end up in the shared TrackPlayer.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.alsavik.R;
import com.alsavik.model.MusicalScale;
import com.alsavik.model.OrchestraSelection;
import com.alsavik.model.Song;
import com.alsavik.model.Songs;
import com.alsavik.tabla.Tabla;
import com.alsavik.tabla.model.TaalGroup;
import com.alsavik.ui.ComposerActivity;
import com.alsavik.utils.GsonFactory;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import app.orchestra.OrchestraAdapter;
import app.song.AuthHelper;
import app.song.ForegroundState;
import app.song.LoadedSong;
import app.song.SongUploader;
import dialogs.PermissionDialog;
import files.FileUtils;
import formatting.FrequencyFormatter;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.analytics.EventLogger;
import playback.BasePlayer;
import playback.PlaybackManager;
import playback.PlayerGroup;
import player.TrackPlayer;
import preferences.PreferenceKey;
import preferences.PreferenceManager;
import resources.ResourceFormatter;
import tracks.SectionTrack;

/**
 * Main playback/control fragment — hosts the instrument panels (tabla, nornelin,
 * surpeti, manjira, swar/mandal), recording, and the song/section editor UI.
 */
public class HostFragment extends VolumeFragment implements View.OnClickListener {
    /**
     * Request code that checkRecordPermissions passes when it asks for audio and write-storage
     * access together. onRequestPermissionsResult matches on it to read both answers in one pass.
     * It must differ from the other two permission codes, because that method picks its branch by
     * comparing against each of them in turn.
     */
    private static final int RECORD_PERMISSION_REQUEST_CODE = 0;
    /**
     * Permission answers with this code are checked only at their first entry. A dialog appears
     * only when RECORD_AUDIO was refused and Android offers no rationale.
     */
    private static final int AUDIO_PERMISSION_REQUEST_CODE = 25;
    /**
     * Package-visible, so listener classes in this package can pass it when they request
     * READ_EXTERNAL_STORAGE. The result is handled in the last branch of
     * onRequestPermissionsResult.
     */
    static final int LOAD_FROM_DEVICE_PERMISSION_REQUEST_CODE = 27;

    /**
     * Activity request codes read by onActivityResult. Codes 1 and 2 fill the main track panel
     * directly. Codes 3 and 4 fill the section editor through setTrack and also store the track as
     * JSON in trackJson. Code 5 restores a serialized track. Codes 1, 2 and 5 are package-visible
     * so the click listeners in this package can start the matching activities.
     */
    static final int ADD_EXISTING_TRACK_REQUEST_CODE = 1;
    static final int ADD_RECORDED_TRACK_REQUEST_CODE = 2;
    private static final int ADD_EXISTING_TRACK_REQUEST_CODE_FOR_SECTION = 3;
    private static final int ADD_RECORDED_TRACK_REQUEST_CODE_FOR_SECTION = 4;
    /**
     * Its result carries a Gson-serialized SectionTrack rather than a file URI, so no path
     * conversion is done for it.
     */
    static final int LOAD_TRACK_REQUEST_CODE = 5;

    public ImageView stopRecordingIcon;
    public InstrumentControl swarController;
    public SwitchCompat tablaSwitch;
    public TextView recordLabel;
    public Animation zoomInAnimation;
    public SwitchCompat nornelinSwitch;
    /**
     * A fresh recorder is created by each start*Recording call and stored here before any setter
     * runs. It is therefore set even when preparation fails. onDestroy releases whatever instance
     * is held here.
     */
    public MediaRecorder mediaRecorder;
    public Animation zoomOutAnimation;
    public CountDownTimer recordTimer;
    public ImageView tablaPlayButton;
    /**
     * Output file for startAacRecording. It is handed straight to MediaRecorder.setOutputFile, so
     * it must be set before that call.
     */
    public String aacRecordPath;
    public ImageView surpetiButton;
    public String lastRecordPath;
    public ImageView manjiraButton;
    public ImageView swarMandalButton;
    public View tablaSelectionView;
    public ImageView trackButton;
    public View tablaSectionView;
    public String scaleDisplay;
    public ImageView micButton;
    public View nornelinSelectionView;
    public ImageView startRecordingButton;
    public ImageView nornelinButton;
    public View manjiraSectionView;
    public ImageView stopRecordingButton;
    public LinearLayout tablaInfoLayout;
    public View surpetiSectionView;
    public TextView onLabel;
    public ImageView trackRemoveButton;
    public View swarSectionView;
    public TextView offLabel;
    public LinearLayout instrumentLayout;
    public View nornelinSectionView;
    public TextView trackFileName;
    public LinearLayout tunerLayout;
    /**
     * Set from requireActivity in onCreateView. The panels are built with it, and the permission
     * rationale checks read it, so those uses need onCreateView to have run.
     */
    public FragmentActivity activity;
    public ImageView tablaImage;
    public LinearLayout songLayout;
    public ImageView nornelinImage;
    public LinearLayout sectionLayout;
    public NestedScrollView scrollView;
    public ImageView surpetiImage;
    public LinearLayout trackAddView;
    public ImageView manjiraImage;
    public LinearLayout addNoteLyricsTrackLayout;
    public ImageView expandFadeButton;
    public ImageView swarImage;
    public LinearLayout recordTrackView;
    public ImageView expandButton;
    public ImageView trackImage;
    public LinearLayout loadFromDeviceLayout;
    public LinearLayout tablaSectionInfoLayout;
    public ImageView micImage;
    public LinearLayout recordTrackButton;
    public TextView expandVisibleLabel;
    public RecyclerView recyclerView;
    public LinearLayout loadFromDeviceButton;
    public TextView expandLabel;
    public LinearLayout tablaControlView;
    public OrchestraAdapter selectionAdapter;
    public LinearLayout surpetiControlView;
    public LinearLayout nornelinControlView;
    public LinearLayout manjiraControlView;
    /**
     * Unlike the local of the same name in onCreateView, this field is not assigned anywhere in
     * this class.
     */
    public OrchestraSelection selection;
    public LinearLayout swarControlView;
    /**
     * Replaced from Songs.getInstance().current() in onCreateView and again in reloadSongData. The
     * spinner listener and displaySongScale read it, so a null here would break them.
     */
    public Song song;
    public LinearLayout trackControlView;
    public SongUploader songUploader;
    public LinearLayout micControlView;
    public Button editSectionButton;
    public LinearLayout trackView;
    public Button cancelAddButton;
    public LinearLayout trackInfoLayout;
    public LinearLayout sectionEditLayout;
    public RelativeLayout tablaRelative;
    /**
     * Stored by onAttach. The adapters built in onCreateView and reloadSongData read it, as does
     * formatElapsedTime, so none of them may run before the fragment is attached.
     */
    public Context context;
    public RelativeLayout nornelinRelative;
    public TextView instrumentButton;
    public RelativeLayout surpetiRelative;
    public TextView tunerButton;
    public RelativeLayout manjiraRelative;
    public TextView sectionButton;
    public RelativeLayout swarRelative;
    public EditText trackNameEdit;
    public RelativeLayout trackRelative;
    public EditText sectionTitleEdit;
    public ImageView playButton;
    public RelativeLayout micRelative;
    public EditText songTitleEdit;
    public TextView tempoLabel;
    public TextView tunerScaleName;
    public TextView songScaleLabel;
    public TextView bolIndexLabel;
    public TextView scaleNameLabel;
    public TextView songScaleNameLabel;
    public TextView tablaBolLabel;
    public TextView frequencyOffsetLabel;
    public Spinner scaleSpinner;
    public TextView frequencyLabel;
    public LinearLayout scaleLayout;
    /**
     * Elapsed recording time is kept in hours, minutes and seconds. formatElapsedTime carries
     * between them.
     */
    public int minutes;
    public TextView scaleNumberLabel;
    public Button saveChangesButton;
    public int hours;
    public TextView scaleNumberValue;
    /**
     * The song panel bound to the whole root view. Unlike the instrument panels, it is not touched
     * by onPause or onResume here.
     */
    public SongPanel presetController;
    public SeekBar pitchSeekBar;
    public RelativeLayout addTrackSection;
    public View rootView;
    public SeekBar masterVolumeSeekBar;
    public LinearLayout tablaView;
    public TextView timerLabel;
    /**
     * Index into MusicalScale, loaded from the PlayerGroup.scaleKey preference in onResume.
     * getBaseFrequency and updatePitchControls read it to find the neighbouring scales. Until
     * onResume runs it holds its default of 0.
     */
    public int scaleIndex;
    public LinearLayout nornelinView;
    public TextView uploadTrackLabel;
    /**
     * The panel currently attached to the tabla selection UI. It starts on the main selection view
     * and is swapped by applySelection to one bound to the section view.
     */
    public TablaPanel tablaController;
    // The main panel once tablaController serves the section editor; it stays subscribed with it.
    public TablaPanel mainTablaController;
    public LinearLayout addTrackLayout;
    public TextView pauseLabel;
    public NornelinPanel nornelinController;
    public ImageView tablaSelectionImage;
    public TextView playLabel;
    public InstrumentControl manjiraController;
    public ImageView nornelinSelectionImage;
    public ImageView startRecordingIcon;
    public InstrumentControl surpetiController;
    public ImageView trackSelectionImage;
    /**
     * -1 means no recording tick has been counted yet. It is compared against 60 in
     * formatElapsedTime, so it must stay below that while idle.
     */
    public int seconds = -1;
    /**
     * Filled from PlayerGroup.getMaxVolume in onCreateView before the instrument volume bars are
     * set up with it as their range.
     */
    public int volumeRange = 0;
    /**
     * Output file for startAmrRecording. It stays null until something assigns it.
     */
    public String amrRecordPath = null;
    /**
     * The adapter is constructed with this exact list, so it must be cleared and refilled in
     * place, never reassigned. That is also why it is final. Its index order is the order compared
     * against the playing index in onPlaybackPositionChanged.
     */
    public final ArrayList<OrchestraSelection> selections = new ArrayList<>();
    public final ArrayList<OrchestraSelection> initialSelections = new ArrayList<>();
    /**
     * Both flags are set together only by the recorded-track-for-section result, which makes
     * recorded true and existing false.
     */
    public boolean existingTrackPending = false;
    public boolean recordedTrackPending = false;
    /**
     * A boxed Boolean that is unboxed by the negation in refreshSectionEditor and by the test in
     * onSongChanged. Assigning null would make those throw a NullPointerException.
     */
    public Boolean sectionEditing = Boolean.FALSE;
    /**
     * JSON of the last track chosen for a section, produced by Gson in onActivityResult for
     * request codes 3 and 4.
     */
    public String trackJson = "";
    public String draftSongJson = "";
    public String draftTrackJson = "";
    public int activeSlotIndex = 0;
    /**
     * When true, onCreateView clears the adapter's playing flag and volumeAdjusting after the
     * views are bound.
     */
    public boolean resetOnCreate = false;
    public AudioManager audioManager = null;
    public boolean wasPlaying = false;
    public boolean volumeAdjusting = false;
    public boolean multiTrack = false;
    public boolean restoringState = false;
    public boolean keepAliveFlag = false;
    public boolean needsRefresh = false;
    public boolean stateLoaded = false;
    public boolean stateLoading = false;
    /**
     * Index of the panel whose zoom animation clearPanelAnimation detaches. The mapping from 1 to
     * 7 is documented on that method.
     */
    public int animatedPanelIndex = 0;
    /**
     * Holds the fragment's current group of stream subscriptions. The constructor, onResume and
     * onPause each replace or dispose it, so only one group is live at a time.
     */
    public Disposable subscription;

    public HostFragment() {
        // Seventeen stream subscriptions are made at construction, each tagged with a code from 0
        // to 16 that Observables.subscribe receives with the fragment. foregroundEvents is
        // subscribed twice, under codes 4 and 5.
        Disposable[] disposables = new Disposable[17];
        Tabla tabla = PlaybackManager.tabla;
        // Only the tabla play topic is explicitly moved to the main thread here. Every source is
        // then subscribed on the io scheduler, either directly or through
        // SignInCoordinator.subscribeOn.
        Observable<BasePlayer.PlayStatus> tablaPlay = tabla.playTopic.observeOn(AndroidSchedulers.mainThread());
        Scheduler scheduler = Schedulers.io();
        disposables[0] = Observables.subscribe(this, 0, tablaPlay.subscribeOn(scheduler));
        disposables[1] = Observables.subscribe(this, 8, SignInCoordinator.subscribeOn(tabla.taalTopic, scheduler));
        disposables[2] = Observables.subscribe(this, 9, SignInCoordinator.subscribeOn(tabla.bolTopic, scheduler));
        disposables[3] = Observables.subscribe(this, 10, SignInCoordinator.subscribeOn(PlaybackManager.nornelin.playTopic, scheduler));
        disposables[4] = Observables.subscribe(this, 11, SignInCoordinator.subscribeOn(PlaybackManager.firstDrone.playTopic, scheduler));
        disposables[5] = Observables.subscribe(this, 12, SignInCoordinator.subscribeOn(PlaybackManager.clickPlayer.playTopic, scheduler));
        disposables[6] = Observables.subscribe(this, 13, SignInCoordinator.subscribeOn(PlaybackManager.secondDrone.playTopic, scheduler));
        disposables[7] = Observables.subscribe(this, 14, SignInCoordinator.subscribeOn(Songs.currentSongTopic, scheduler));
        disposables[8] = Observables.subscribe(this, 15, SignInCoordinator.subscribeOn(PlaybackManager.trackPlayer.playTopic, scheduler));
        disposables[9] = Observables.subscribe(this, 16, SignInCoordinator.subscribeOn(PlaybackManager.secondaryPlayer.playTopic, scheduler));
        disposables[10] = Observables.subscribe(this, 1, SignInCoordinator.subscribeOn(ForegroundState.songChanges, scheduler));
        disposables[11] = Observables.subscribe(this, 2, SignInCoordinator.subscribeOn(ForegroundState.playRequests, scheduler));
        disposables[12] = Observables.subscribe(this, 3, SignInCoordinator.subscribeOn(ForegroundState.stopRequests, scheduler));
        disposables[13] = Observables.subscribe(this, 4, SignInCoordinator.subscribeOn(ForegroundState.foregroundEvents, scheduler));
        disposables[14] = Observables.subscribe(this, 5, SignInCoordinator.subscribeOn(ForegroundState.foregroundEvents, scheduler));
        disposables[15] = Observables.subscribe(this, 6, SignInCoordinator.subscribeOn(ForegroundState.uploadEvents, scheduler));
        disposables[16] = Observables.subscribe(this, 7, SignInCoordinator.subscribeOn(ForegroundState.authEvents, scheduler));
        // onResume disposes this group and replaces it, so these constructor subscriptions live
        // only until the first resume.
        this.subscription = new CompositeDisposable(disposables);
    }

    /**
     * Produces the spinner's item text, display name plus a space plus scale number, for example
     * "C 3" for a scale named C numbered 3. Both onCreateView and reloadSongData find the spinner
     * position by matching this exact text, so changing the format changes both lookups.
     */
    public static String formatScale(MusicalScale scale) {
        return scale.getDisplayName() + " " + scale.getScaleNumber();
    }

    /**
     * An index of "7" becomes "07", and "12" stays "12". An empty index leaves the previous number
     * in place, and a non-numeric one throws NumberFormatException from parseInt. When the tabla
     * is not playing, the number just written is replaced by number_00 and both labels are
     * realigned.
     */
    public static void onBolStatusChanged(HostFragment fragment, Tabla.BolDisplay display) {
        if (!display.index.equals("")) {
            fragment.bolIndexLabel.setText(String.format("%02d", Integer.parseInt(display.index)));
        }
        fragment.tablaBolLabel.setText(display.text);
        if (!PlaybackManager.tabla.isPlaying()) {
            fragment.bolIndexLabel.setText(R.string.number_00);
            fragment.tablaBolLabel.setGravity(Gravity.CENTER);
            fragment.bolIndexLabel.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Marks exactly one item as playing. With three items and index 1 the flags become false,
     * true, false. An index outside the list clears every flag. The adapter is refreshed once,
     * after the whole loop.
     */
    public static void onPlaybackPositionChanged(HostFragment fragment, Integer playingIndex) {
        for (int i = 0; i < fragment.selections.size(); i++) {
            fragment.selections.get(i).setPlaying(i == playingIndex.intValue());
        }
        fragment.selectionAdapter.notifyDataSetChanged();
    }

    /**
     * Seek bar progress is in tenths above the base frequency. A base of 220.0 and a progress of
     * 37 give 223.7. The refresh request is emitted after the frequency is set, so listeners see
     * the new value.
     */
    public final void applyPitchOffset(int progress) {
        PlaybackManager.setFrequency(progress / 10.0F + getBaseFrequency());
        ForegroundState.refreshRequests.onNext(Boolean.TRUE);
    }

    /**
     * Requests only the permissions still missing. A false return means a request is now pending,
     * and its answer arrives in onRequestPermissionsResult, which binds the recording views once
     * both are granted. True comes back only when audio and write storage were both already
     * granted.
     */
    public boolean checkRecordPermissions() {
        int audioPermission = ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO");
        int writePermission = ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        ArrayList<String> prPermissionsList = new ArrayList<>();

        if (audioPermission != PackageManager.PERMISSION_GRANTED) {
            prPermissionsList.add("android.permission.RECORD_AUDIO");
        }

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            prPermissionsList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }

        if (!prPermissionsList.isEmpty()) {
            requestPermissions(prPermissionsList.toArray(new String[prPermissionsList.size()]), RECORD_PERMISSION_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * Covers five players, not the tabla or the nornelin. Each stopped player triggers a full
     * updateInstrumentBackgrounds, which recomputes every tile's highlight, so the last call
     * decides the final look.
     */
    public void updatePlayIcons() {
        if (!PlaybackManager.clickPlayer.isPlaying()) {
            this.surpetiButton.setImageResource(R.drawable.play_button);
            updateInstrumentBackgrounds();
        } else {
            this.surpetiButton.setImageResource(R.drawable.stop_button);
        }
        if (!PlaybackManager.firstDrone.isPlaying()) {
            this.manjiraButton.setImageResource(R.drawable.play_button);
            updateInstrumentBackgrounds();
        } else {
            this.manjiraButton.setImageResource(R.drawable.stop_button);
        }
        if (!PlaybackManager.secondaryPlayer.isPlaying()) {
            this.micButton.setImageResource(R.drawable.play_button);
            updateInstrumentBackgrounds();
        } else {
            this.micButton.setImageResource(R.drawable.stop_button);
        }
        if (!PlaybackManager.secondDrone.isPlaying()) {
            this.swarMandalButton.setImageResource(R.drawable.play_button);
            updateInstrumentBackgrounds();
        } else {
            this.swarMandalButton.setImageResource(R.drawable.stop_button);
        }
        if (!PlaybackManager.trackPlayer.isPlaying()) {
            this.trackButton.setImageResource(R.drawable.play_button);
            updateInstrumentBackgrounds();
        } else {
            this.trackButton.setImageResource(R.drawable.stop_button);
        }
    }

    /** Frequency of the scale below the selected one, or of the selected one at the lower end. */
    public final float getBaseFrequency() {
        // For example, with scaleIndex 5 the base is the frequency of scale 4. At the minimum
        // index there is no lower scale, so the selected scale's own frequency is used.
        // updatePitchControls and applyPitchOffset both measure from this value.
        return scaleIndex == MusicalScale.getMinScaleIndex() ? MusicalScale.getByIndex(scaleIndex).getFrequency()
                : MusicalScale.getByIndex(scaleIndex - 1).getFrequency();
    }

    /**
     * Items follow MusicalScale.all() order. The spinner listener passes the chosen position
     * straight to changeSongScale and MusicalScale.getByIndex, so position i in this list is
     * treated as scale index i.
     */
    public final List<String> buildScaleNames() {
        ArrayList<String> names = new ArrayList<>();
        for (MusicalScale scale : MusicalScale.all()) {
            names.add(formatScale(scale));
        }
        return names;
    }

    /**
     * Snapshots what is playing now as a section item. A title of "  Intro " becomes "Intro",
     * while an all-blank title or a missing edit field gives a null title. The track is cast to
     * SectionTrack, so whatever the track player holds must be that type or null.
     */
    public final OrchestraSelection buildCurrentSelection() {
        EditText titleEdit = this.sectionTitleEdit;
        String title;
        if (titleEdit == null) {
            title = null;
        } else {
            title = titleEdit.getText().toString().trim();
        }
        String sectionTitle = TextUtils.isEmpty(title) ? null : title;
        return new OrchestraSelection(PlaybackManager.getSelection().getPlaying(), sectionTitle,
                PlaybackManager.tabla.getCurrent(), PlaybackManager.nornelin.createDefaultSelection(),
                (SectionTrack) PlaybackManager.trackPlayer.track);
    }

    /** Keeps only the first visible instrument control view open. */
    public final void hideOtherControlViews() {
        // isShown also requires every ancestor to be visible. If the whole instrument area is
        // hidden, no branch matches and no view changes. Branches are tried in the order tabla,
        // nornelin, surpeti, manjira, swar, track and mic, so the earliest visible one wins.
        if (tablaControlView.isShown()) {
            nornelinControlView.setVisibility(View.GONE);
            surpetiControlView.setVisibility(View.GONE);
            manjiraControlView.setVisibility(View.GONE);
            swarControlView.setVisibility(View.GONE);
            trackControlView.setVisibility(View.GONE);
            micControlView.setVisibility(View.GONE);
        } else if (nornelinControlView.isShown()) {
            tablaControlView.setVisibility(View.GONE);
            surpetiControlView.setVisibility(View.GONE);
            manjiraControlView.setVisibility(View.GONE);
            swarControlView.setVisibility(View.GONE);
            trackControlView.setVisibility(View.GONE);
            micControlView.setVisibility(View.GONE);
        } else if (surpetiControlView.isShown()) {
            nornelinControlView.setVisibility(View.GONE);
            tablaControlView.setVisibility(View.GONE);
            manjiraControlView.setVisibility(View.GONE);
            swarControlView.setVisibility(View.GONE);
            trackControlView.setVisibility(View.GONE);
            micControlView.setVisibility(View.GONE);
        } else if (manjiraControlView.isShown()) {
            nornelinControlView.setVisibility(View.GONE);
            surpetiControlView.setVisibility(View.GONE);
            tablaControlView.setVisibility(View.GONE);
            swarControlView.setVisibility(View.GONE);
            trackControlView.setVisibility(View.GONE);
            micControlView.setVisibility(View.GONE);
        } else if (swarControlView.isShown()) {
            nornelinControlView.setVisibility(View.GONE);
            surpetiControlView.setVisibility(View.GONE);
            manjiraControlView.setVisibility(View.GONE);
            tablaControlView.setVisibility(View.GONE);
            trackControlView.setVisibility(View.GONE);
            micControlView.setVisibility(View.GONE);
        } else if (trackControlView.isShown()) {
            nornelinControlView.setVisibility(View.GONE);
            surpetiControlView.setVisibility(View.GONE);
            manjiraControlView.setVisibility(View.GONE);
            swarControlView.setVisibility(View.GONE);
            tablaControlView.setVisibility(View.GONE);
            micControlView.setVisibility(View.GONE);
        } else if (micControlView.isShown()) {
            nornelinControlView.setVisibility(View.GONE);
            surpetiControlView.setVisibility(View.GONE);
            manjiraControlView.setVisibility(View.GONE);
            swarControlView.setVisibility(View.GONE);
            tablaControlView.setVisibility(View.GONE);
            trackControlView.setVisibility(View.GONE);
        }
    }

    /**
     * This carries overflowing seconds into minutes and minutes into hours. It only checks for
     * exactly 60, so callers must advance seconds by one between calls. For example, 0:59:60
     * becomes 1:00:00. The counters themselves are changed here, not just formatted.
     */
    public String formatElapsedTime() {
        if (seconds == 60) {
            minutes++;
            seconds = 0;
        }
        if (minutes == 60) {
            hours++;
            minutes = 0;
        }
        // The format resource receives hours, minutes and seconds in that order. Because the
        // carries above run first, the printed values stay below 60 as long as seconds advance by
        // one.
        return String.format(context.getString(R.string.value_date_formate), hours, minutes, seconds);
    }

    /**
     * The start and stop recording buttons are used here without a lookup, so onCreateView must
     * have bound them first. The icons, label and timer are looked up inside the given view.
     * onResume passes rootView, and a full permission grant rebinds through here.
     */
    public void bindRecordingViews(View view) {
        startRecordingIcon = (ImageView) view.findViewById(R.id.iv_start_recording);
        stopRecordingIcon = (ImageView) view.findViewById(R.id.iv_stop_recording);
        recordLabel = (TextView) view.findViewById(R.id.recordtv);
        timerLabel = (TextView) view.findViewById(R.id.timer);
        startRecordingIcon.setOnClickListener(new RecorderControlClickListener(this, 8));
        stopRecordingIcon.setOnClickListener(new RecorderControlClickListener(this, 11));
        stopRecordingButton.setOnClickListener(new RecorderControlClickListener(this, 10));
        startRecordingButton.setOnClickListener(new RecorderControlClickListener(this, 9));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed picks leave all views and the track
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            // The picked content URI is turned into a file path with FileUtils and prefixed with
            // the file scheme. The name is whatever follows the last slash, for example "a.mp3".
            // The new track starts with an empty list, 0, an empty string and the current taal
            // group's display name.
            if (requestCode == ADD_EXISTING_TRACK_REQUEST_CODE) {
                trackView.setVisibility(View.VISIBLE);
                trackInfoLayout.setVisibility(View.GONE);
                uploadTrackLabel.setVisibility(View.GONE);
                Analytics.log(new AnalyticsEvent("EXISTING_TRACK_SELECTED"));
                Uri data = intent.getData();
                // getContext is read here, while the section branch below reads the context field.
                // Both come from the attached fragment.
                Uri uri = Uri.parse(new StringBuilder("file:///").append(FileUtils.getPath(getContext(), data)).toString());
                String uriString = String.valueOf(uri);
                String fileName = uriString.substring(uriString.lastIndexOf("/") + 1);
                SectionTrack track = new SectionTrack(fileName, new StringBuilder("file:///").append(uri.getPath()).toString(),
                        new ArrayList<>(), 0, "", PlaybackManager.tabla.getCurrent().getTaalGroup().getDisplayName());
                TrackPlayer trackPlayer = PlaybackManager.trackPlayer;
                trackPlayer.track = null;
                trackPlayer.track = track;
                EventLogger.logEvent("TRACK_ADDED");
                // This path writes the track player directly rather than through setTrack, so the
                // selection adapter is not notified here.
                trackFileName.setText(((SectionTrack) trackPlayer.track).name);
            } else if (requestCode == ADD_RECORDED_TRACK_REQUEST_CODE) {
                trackView.setVisibility(View.VISIBLE);
                trackInfoLayout.setVisibility(View.GONE);
                uploadTrackLabel.setVisibility(View.GONE);
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    Analytics.log(new AnalyticsEvent("AUDIO_TRACK_RECORDED"));
                    Uri uri = (Uri) extras.get("uri");
                    SectionTrack track = new SectionTrack(uri.getLastPathSegment(), uri.getPath(), new ArrayList<>(), 0, "",
                            PlaybackManager.tabla.getCurrent().getTaalGroup().getDisplayName());
                    TrackPlayer trackPlayer = PlaybackManager.trackPlayer;
                    trackPlayer.track = null;
                    trackPlayer.track = track;
                    EventLogger.logEvent("TRACK_ADDED");
                    trackFileName.setText(((SectionTrack) trackPlayer.track).name);
                } else {
                    trackView.setVisibility(View.GONE);
                    trackInfoLayout.setVisibility(View.VISIBLE);
                    uploadTrackLabel.setVisibility(View.VISIBLE);
                }
            } else if (requestCode == ADD_EXISTING_TRACK_REQUEST_CODE_FOR_SECTION) {
                addTrackSection.setVisibility(View.GONE);
                trackAddView.setVisibility(View.VISIBLE);
                Analytics.log(new AnalyticsEvent("EXISTING_TRACK_SELECTED"));
                Uri data = intent.getData();
                Uri uri = Uri.parse(new StringBuilder("file:///").append(FileUtils.getPath(context, data)).toString());
                String uriString = String.valueOf(uri);
                String fileName = uriString.substring(uriString.lastIndexOf("/") + 1);
                SectionTrack track = new SectionTrack(fileName, new StringBuilder("file:///").append(uri.getPath()).toString(),
                        new ArrayList<>(), 0, "", PlaybackManager.tabla.getCurrent().getTaalGroup().getDisplayName());
                // setTrack reads the name right after assigning, so the track must be built before
                // this call.
                setTrack(track);
                trackNameEdit.setText(((SectionTrack) PlaybackManager.trackPlayer.track).name);
                trackJson = GsonFactory.Companion.getGson().toJson(track);
                addNoteLyricsTrackLayout.setVisibility(View.VISIBLE);
            } else if (requestCode == ADD_RECORDED_TRACK_REQUEST_CODE_FOR_SECTION) {
                addTrackSection.setVisibility(View.GONE);
                trackAddView.setVisibility(View.VISIBLE);
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    Analytics.log(new AnalyticsEvent("AUDIO_TRACK_RECORDED"));
                    Uri uri = (Uri) extras.get("uri");
                    SectionTrack track = new SectionTrack(uri.getLastPathSegment(), uri.getPath(), new ArrayList<>(), 0, "",
                            PlaybackManager.tabla.getCurrent().getTaalGroup().getDisplayName());
                    setTrack(track);
                    trackNameEdit.setText(((SectionTrack) PlaybackManager.trackPlayer.track).name);
                    trackJson = GsonFactory.Companion.getGson().toJson(track);
                    addNoteLyricsTrackLayout.setVisibility(View.VISIBLE);
                    // Only this branch updates the pending flags. Code 3 leaves them as they were.
                    recordedTrackPending = true;
                    existingTrackPending = false;
                }
            } else if (requestCode == LOAD_TRACK_REQUEST_CODE) {
                // The extras hold a Gson-serialized SectionTrack under "track". A missing key passes
                // null to fromJson.
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    setTrack(GsonFactory.Companion.getGson().fromJson(extras.getString("track"), SectionTrack.class));
                }
            }
        }
    }

    /**
     * Every tile is first reset to the plain background. updateInstrumentHighlights then reapplies
     * the clicked background where a player is playing or a panel is open, so the result always
     * matches the current state.
     */
    public void updateInstrumentBackgrounds() {
        tablaImage.setBackgroundResource(R.drawable.instruments_bg);
        nornelinImage.setBackgroundResource(R.drawable.instruments_bg);
        surpetiImage.setBackgroundResource(R.drawable.instruments_bg);
        manjiraImage.setBackgroundResource(R.drawable.instruments_bg);
        swarImage.setBackgroundResource(R.drawable.instruments_bg);
        trackImage.setBackgroundResource(R.drawable.instruments_bg);
        micImage.setBackgroundResource(R.drawable.instruments_bg);
        updateInstrumentHighlights();
    }

    @Override
    public void onAttach(Context context2) {
        super.onAttach(context2);
        this.context = context2;
    }

    /**
     * A tile is highlighted when its player is playing or its control view is VISIBLE, and plain
     * when the player is stopped and the view is GONE. A control view that is INVISIBLE matches no
     * branch, so that tile keeps whatever background it had.
     */
    public void updateInstrumentHighlights() {
        BasePlayer tablaPlayer = PlaybackManager.tabla;
        if (tablaPlayer.isPlaying()) {
            tablaImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
        } else if (!tablaPlayer.isPlaying() && tablaControlView.getVisibility() == View.GONE) {
            tablaImage.setBackgroundResource(R.drawable.instruments_bg);
        } else if (!tablaPlayer.isPlaying() && tablaControlView.getVisibility() == View.VISIBLE) {
            tablaImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
        }
        BasePlayer nornelinPlayer = PlaybackManager.nornelin;
        if (nornelinPlayer.isPlaying()) {
            nornelinImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
        } else if (!nornelinPlayer.isPlaying() && nornelinControlView.getVisibility() == View.GONE) {
            nornelinImage.setBackgroundResource(R.drawable.instruments_bg);
        } else if (!nornelinPlayer.isPlaying() && nornelinControlView.getVisibility() == View.VISIBLE) {
            nornelinImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
        }
        BasePlayer clickPlayerPlayer = PlaybackManager.clickPlayer;
        if (clickPlayerPlayer.isPlaying()) {
            surpetiImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
        } else if (!clickPlayerPlayer.isPlaying() && surpetiControlView.getVisibility() == View.GONE) {
            surpetiImage.setBackgroundResource(R.drawable.instruments_bg);
        } else if (!clickPlayerPlayer.isPlaying() && surpetiControlView.getVisibility() == View.VISIBLE) {
            surpetiImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
        }
        BasePlayer firstDronePlayer = PlaybackManager.firstDrone;
        if (firstDronePlayer.isPlaying()) {
            manjiraImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
        } else if (!firstDronePlayer.isPlaying() && manjiraControlView.getVisibility() == View.GONE) {
            manjiraImage.setBackgroundResource(R.drawable.instruments_bg);
        } else if (!firstDronePlayer.isPlaying() && manjiraControlView.getVisibility() == View.VISIBLE) {
            manjiraImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
        }
        BasePlayer secondDronePlayer = PlaybackManager.secondDrone;
        if (secondDronePlayer.isPlaying()) {
            swarImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
        } else if (!secondDronePlayer.isPlaying() && swarControlView.getVisibility() == View.GONE) {
            swarImage.setBackgroundResource(R.drawable.instruments_bg);
        } else if (!secondDronePlayer.isPlaying() && swarControlView.getVisibility() == View.VISIBLE) {
            swarImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
        }
        BasePlayer trackPlayer = PlaybackManager.trackPlayer;
        if (trackPlayer.isPlaying()) {
            trackImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
        } else if (!trackPlayer.isPlaying() && trackControlView.getVisibility() == View.GONE) {
            trackImage.setBackgroundResource(R.drawable.instruments_bg);
        } else if (!trackPlayer.isPlaying() && trackControlView.getVisibility() == View.VISIBLE) {
            trackImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
        }
        BasePlayer micPlayer = PlaybackManager.secondaryPlayer;
        // The mic tile folds the playing and visible cases into one test. A stopped mic with an
        // INVISIBLE panel again keeps its background.
        if (micPlayer.isPlaying() || micControlView.getVisibility() == View.VISIBLE) {
            micImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
        } else if (micControlView.getVisibility() == View.GONE) {
            micImage.setBackgroundResource(R.drawable.instruments_bg);
        }
    }

    /**
     * The exception is printed and then rethrown, so the caller still sees the failure. The
     * recorder field keeps the new, unstarted instance when that happens.
     */
    public void startAacRecording() throws java.io.IOException {
        try {
            mediaRecorder = new MediaRecorder();
            // The setter
            // order, source, then format, then encoder, then file, then prepare, is required by
            // MediaRecorder.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            // The AMR variant below differs only in its encoder and output
            // path.
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(aacRecordPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned view itself.
        this.rootView = inflater.inflate(R.layout.fragment_control, container, false);
        tablaSelectionView = rootView.findViewById(R.id.tabla_selection);
        tablaSectionView = rootView.findViewById(R.id.tabla_selection_section);
        nornelinSelectionView = rootView.findViewById(R.id.nornelin_selection);
        manjiraSectionView = rootView.findViewById(R.id.manjira_selection);
        surpetiSectionView = rootView.findViewById(R.id.surpeti_selection);
        swarSectionView = rootView.findViewById(R.id.swar_selection);
        nornelinSectionView = rootView.findViewById(R.id.nornelin_selection_section);
        // Both selection views contain a view with the id info_layout. Each lookup is scoped to
        // its own parent, so the main and section panels get different layouts.
        tablaInfoLayout = (LinearLayout) tablaSelectionView.findViewById(R.id.info_layout);
        this.tempoLabel = (TextView) this.rootView.findViewById(R.id.tempoSpeedNameTextView);
        this.bolIndexLabel = (TextView) this.rootView.findViewById(R.id.bolIndexTextView);
        this.tablaBolLabel = (TextView) this.rootView.findViewById(R.id.tablaBolTv);
        this.playButton = (ImageView) this.rootView.findViewById(R.id.masterPlayPauseButton);
        this.pauseLabel = (TextView) this.rootView.findViewById(R.id.pausetv);
        this.playLabel = (TextView) this.rootView.findViewById(R.id.playtv);
        this.scrollView = (NestedScrollView) this.rootView.findViewById(R.id.scroll_view_fragment_control);
        tablaSectionInfoLayout = (LinearLayout) tablaSectionView.findViewById(R.id.info_layout);
        // The zoom animations are loaded once and shared by every tile. updateInstrumentAnimations
        // starts the same instances on several views in one pass.
        this.zoomInAnimation = AnimationUtils.loadAnimation(PreferenceManager.context, R.anim.zoom_in);
        this.zoomOutAnimation = AnimationUtils.loadAnimation(PreferenceManager.context, R.anim.zoom_out);
        this.nornelinButton = (ImageView) this.rootView.findViewById(R.id.nornelin1_button);
        // Each listener receives the fragment and a code, and that code chooses the action. The
        // same number can mean different things for ControlClickListener and for
        // RecorderControlClickListener.
        this.nornelinButton.setOnClickListener(new ControlClickListener(this, 0));
        this.tablaPlayButton = (ImageView) this.rootView.findViewById(R.id.tablaPlayPauseButton);
        this.tablaPlayButton.setOnClickListener(new ControlClickListener(this, 11));
        this.surpetiButton = (ImageView) this.rootView.findViewById(R.id.sur_peti_button);
        this.surpetiButton.setOnClickListener(new ControlClickListener(this, 22));
        this.manjiraButton = (ImageView) this.rootView.findViewById(R.id.manjira_button);
        this.manjiraButton.setOnClickListener(new RecorderControlClickListener(this, 2));
        this.swarMandalButton = (ImageView) this.rootView.findViewById(R.id.swar_mandal_button);
        this.swarMandalButton.setOnClickListener(new RecorderControlClickListener(this, 3));
        this.trackButton = (ImageView) this.rootView.findViewById(R.id.track_button);
        this.micButton = (ImageView) this.rootView.findViewById(R.id.mic_button);
        this.trackButton.setOnClickListener(new RecorderControlClickListener(this, 4));
        this.micButton.setOnClickListener(new RecorderControlClickListener(this, 5));
        // AddLayoutClickListener gets code 1 for the section's info layout and code 0 for the main
        // one further down.
        tablaSectionInfoLayout.setOnClickListener(new AddLayoutClickListener(this, inflater, 1));
        this.tablaImage = (ImageView) this.rootView.findViewById(R.id.tabla_imageview);
        this.nornelinImage = (ImageView) this.rootView.findViewById(R.id.nornelin_imageview);
        this.surpetiImage = (ImageView) this.rootView.findViewById(R.id.surpeti_imageview);
        this.manjiraImage = (ImageView) this.rootView.findViewById(R.id.manjira_imageview);
        this.swarImage = (ImageView) this.rootView.findViewById(R.id.swar_imageview);
        this.trackImage = (ImageView) this.rootView.findViewById(R.id.track_imageview);
        this.micImage = (ImageView) this.rootView.findViewById(R.id.mic_imageview);
        this.expandButton = (ImageView) this.rootView.findViewById(R.id.expandButton);
        this.expandFadeButton = (ImageView) this.rootView.findViewById(R.id.expandButtonFade);
        this.expandLabel = (TextView) this.rootView.findViewById(R.id.expand);
        this.expandVisibleLabel = (TextView) this.rootView.findViewById(R.id.expand_visible);
        this.trackFileName = (TextView) this.rootView.findViewById(R.id.track_fname);
        this.startRecordingButton = (ImageView) this.rootView.findViewById(R.id.start_recording);
        this.stopRecordingButton = (ImageView) this.rootView.findViewById(R.id.stop_recording);
        this.onLabel = (TextView) this.rootView.findViewById(R.id.textview_on);
        this.offLabel = (TextView) this.rootView.findViewById(R.id.textview_off);
        this.tablaRelative = (RelativeLayout) this.rootView.findViewById(R.id.tabla_rl);
        this.nornelinRelative = (RelativeLayout) this.rootView.findViewById(R.id.nornelin_rl);
        this.surpetiRelative = (RelativeLayout) this.rootView.findViewById(R.id.surpeti_rl);
        this.manjiraRelative = (RelativeLayout) this.rootView.findViewById(R.id.manjira_rl);
        this.swarRelative = (RelativeLayout) this.rootView.findViewById(R.id.swar_rl);
        this.trackRelative = (RelativeLayout) this.rootView.findViewById(R.id.track_rl);
        this.micRelative = (RelativeLayout) this.rootView.findViewById(R.id.mic_rl);
        this.tablaControlView = (LinearLayout) this.rootView.findViewById(R.id.tabla_control_view);
        this.nornelinControlView = (LinearLayout) this.rootView.findViewById(R.id.nornelin_control_view);
        this.surpetiControlView = (LinearLayout) this.rootView.findViewById(R.id.surpeti_control_view);
        this.manjiraControlView = (LinearLayout) this.rootView.findViewById(R.id.manjira_control_view);
        this.swarControlView = (LinearLayout) this.rootView.findViewById(R.id.swar_control_view);
        this.trackControlView = (LinearLayout) this.rootView.findViewById(R.id.track_control_view);
        this.micControlView = (LinearLayout) this.rootView.findViewById(R.id.mic_control_view);
        this.loadFromDeviceLayout = (LinearLayout) this.rootView.findViewById(R.id.load_from_device_lt);
        this.uploadTrackLabel = (TextView) this.rootView.findViewById(R.id.upload_track);
        this.recordTrackView = (LinearLayout) this.rootView.findViewById(R.id.record_track_lv);
        this.trackView = (LinearLayout) this.rootView.findViewById(R.id.track_view);
        this.trackInfoLayout = (LinearLayout) this.rootView.findViewById(R.id.track_info);
        ImageView trackDeleteButton = (ImageView) this.rootView.findViewById(R.id.track_delete);
        this.editSectionButton = (Button) this.rootView.findViewById(R.id.edit_section_btn);
        this.cancelAddButton = (Button) this.rootView.findViewById(R.id.cancel_add);
        this.saveChangesButton = (Button) this.rootView.findViewById(R.id.saveChanges);
        this.songTitleEdit = (EditText) this.rootView.findViewById(R.id.song_title_edit);
        this.songScaleLabel = (TextView) this.rootView.findViewById(R.id.song_scale);
        this.scaleSpinner = (Spinner) this.rootView.findViewById(R.id.scaleSpinner1);
        this.scaleLayout = (LinearLayout) this.rootView.findViewById(R.id.scale_layout);
        this.songScaleNameLabel = (TextView) this.rootView.findViewById(R.id.scale_name_tv1);
        this.tunerScaleName = (TextView) this.rootView.findViewById(R.id.scale_name_tv_tuner);
        this.instrumentLayout = (LinearLayout) this.rootView.findViewById(R.id.instrument_layout);
        this.tunerLayout = (LinearLayout) this.rootView.findViewById(R.id.tuner_layout);
        this.instrumentButton = (TextView) this.rootView.findViewById(R.id.instrument_btn);
        this.tunerButton = (TextView) this.rootView.findViewById(R.id.tuner_btn);
        this.sectionButton = (TextView) this.rootView.findViewById(R.id.section_layout_btn);
        // The current song seeds the title field, the scale label and the spinner position below.
        this.song = Songs.getInstance().current();
        this.songTitleEdit.setEnabled(false);
        this.sectionTitleEdit = (EditText) this.rootView.findViewById(R.id.section_title1);
        RelativeLayout tabla_layout = (RelativeLayout) this.rootView.findViewById(R.id.tabla_layout);
        RelativeLayout nornelin_layout = (RelativeLayout) this.rootView.findViewById(R.id.nornelin_layout);
        this.tablaView = (LinearLayout) this.rootView.findViewById(R.id.tabla_view);
        this.nornelinView = (LinearLayout) this.rootView.findViewById(R.id.nornelin_view);
        this.sectionEditLayout = (LinearLayout) this.rootView.findViewById(R.id.section_edit_layout);
        Button addItemButton = (Button) this.rootView.findViewById(R.id.add_item);
        Button cancelItemButton = (Button) this.rootView.findViewById(R.id.cancel_item);
        this.songLayout = (LinearLayout) this.rootView.findViewById(R.id.song_layout);
        this.sectionLayout = (LinearLayout) this.rootView.findViewById(R.id.section_layout);
        this.addTrackLayout = (LinearLayout) this.rootView.findViewById(R.id.add_track_layout);
        RelativeLayout add_track_button = (RelativeLayout) this.rootView.findViewById(R.id.add_track_button);
        this.tablaSelectionImage = (ImageView) this.rootView.findViewById(R.id.tabla_image);
        this.nornelinSelectionImage = (ImageView) this.rootView.findViewById(R.id.nornelin_image);
        this.trackSelectionImage = (ImageView) this.rootView.findViewById(R.id.track_image);
        this.recordTrackButton = (LinearLayout) this.rootView.findViewById(R.id.record_track);
        this.loadFromDeviceButton = (LinearLayout) this.rootView.findViewById(R.id.load_from_device);
        this.trackNameEdit = (EditText) this.rootView.findViewById(R.id.track_name);
        this.trackAddView = (LinearLayout) this.rootView.findViewById(R.id.track_add_view);
        this.addNoteLyricsTrackLayout = (LinearLayout) this.rootView.findViewById(R.id.add_note_lyrics_track);
        this.addTrackSection = (RelativeLayout) this.rootView.findViewById(R.id.section_addtrack);
        this.trackRemoveButton = (ImageView) this.rootView.findViewById(R.id.track_remove);
        this.nornelinSwitch = (SwitchCompat) this.nornelinView.findViewById(R.id.nornelin_switch);
        this.tablaSwitch = (SwitchCompat) this.tablaView.findViewById(R.id.tabla_switch);
        // The activity must be set before the panels are built, because TablaPanel and SongPanel
        // take it in their constructors.
        this.activity = requireActivity();
        OrchestraSelection selection = PlaybackManager.getSelection();
        // The tabla panel starts on the main selection view with the stored selection's tabla
        // settings. applySelection later moves tablaController to the section view and keeps this
        // instance in mainTablaController.
        this.tablaController = new TablaPanel(this.activity);
        this.tablaController.bindViews(this.tablaSelectionView);
        this.tablaController.applySelection(selection.getTabla());
        this.nornelinController = new NornelinPanel();
        this.nornelinController.bindViews(this.nornelinSelectionView);
        this.manjiraController = new InstrumentControl(0);
        this.manjiraController.bindViews(this.manjiraSectionView);
        this.surpetiController = new InstrumentControl(1);
        this.surpetiController.bindViews(this.surpetiSectionView);
        this.swarController = new InstrumentControl(2);
        this.swarController.bindViews(this.swarSectionView);
        this.presetController = new SongPanel(this.activity);
        this.presetController.bind(this.rootView);
        // updatePlayIcons needs the five play buttons and all seven tile images bound above, since
        // it can call updateInstrumentBackgrounds.
        updatePlayIcons();
        this.recordTrackButton.setOnClickListener(new RecorderControlClickListener(this, 6));
        this.loadFromDeviceButton.setOnClickListener(new RecorderControlClickListener(this, 7));
        addItemButton.setOnClickListener(new ControlClickListener(this, 1));
        cancelItemButton.setOnClickListener(new ControlClickListener(this, 2));
        tabla_layout.setOnClickListener(new ControlClickListener(this, 3));
        nornelin_layout.setOnClickListener(new ControlClickListener(this, 4));
        add_track_button.setOnClickListener(new ControlClickListener(this, 5));
        this.addNoteLyricsTrackLayout.setOnClickListener(new ControlClickListener(this, 6));
        // Visibility 0 is VISIBLE and 8 is GONE. The section list shows only while the edit layout
        // is gone, and an INVISIBLE edit layout changes nothing here.
        if (this.sectionEditLayout.getVisibility() == 0) {
            this.sectionLayout.setVisibility(8);
        } else if (this.sectionEditLayout.getVisibility() == 8) {
            this.sectionLayout.setVisibility(0);
        }
        // When the layout opens on the instrument tab, that tab button is marked selected and the
        // song and section areas are hidden.
        if (this.instrumentLayout.getVisibility() == 0) {
            this.instrumentButton.setBackgroundResource(R.drawable.composer_btn_selected);
            this.songLayout.setVisibility(8);
            this.sectionLayout.setVisibility(8);
        }
        this.instrumentButton.setOnClickListener(new ControlClickListener(this, 7));
        this.tunerButton.setOnClickListener(new ControlClickListener(this, 8));
        this.sectionButton.setOnClickListener(new ControlClickListener(this, 9));
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclervieww);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives the selections list itself, which is why that list is only ever
        // changed in place.
        this.selectionAdapter = new OrchestraAdapter(this.context, this.selections);
        this.recyclerView.setAdapter(this.selectionAdapter);
        // Fills selections from the current song and applies the owner-based edit rules. The
        // sign-in check that follows can only hide editing further.
        refreshSectionEditor();
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        // Editing is only offered to signed-in, non-anonymous users.
        if (!(currentUser != null && !currentUser.isAnonymous())) {
            this.editSectionButton.setVisibility(8);
            this.cancelAddButton.setVisibility(8);
            this.saveChangesButton.setVisibility(8);
            this.selectionAdapter.exitEditMode();
        }
        this.selectionAdapter.notifyDataSetChanged();
        // The callback is attached after the first notify, so the adapter's initial binding
        // happens without it.
        this.selectionAdapter.callback = new OwnerHolder(this);

        // The same list builder is used again in reloadSongData, which keeps the positions found
        // there valid for this adapter.
        ArrayAdapter<String> ad = new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_item, buildScaleNames());
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.scaleSpinner.setAdapter(ad);
        // setDropDownWidth takes pixels, so the list is 500 pixels wide whatever the screen
        // density.
        this.scaleSpinner.setDropDownWidth(500);
        displaySongScale(this.song);
        this.songTitleEdit.setText(this.song.getTitle());
        this.scaleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                // Only the first child, the closed spinner's label, is recolored white.
                if (adapterView.getChildAt(0) != null) {
                    ((TextView) adapterView.getChildAt(0)).setTextColor(ResourceFormatter.getColor(R.color.white));
                }
                // A selection persists the new scale on the song first. The frequency is then
                // rebuilt from that scale plus the song's stored offset, and the nornelin is
                // restarted so it plays at the new pitch.
                Songs.getInstance().changeSongScale(HostFragment.this.song, i);
                // applyScale runs with a zero offset first. The frequency is then set again from
                // the song's scale frequency plus its stored offset. For example, a scale at 261.6
                // with an offset of 1.5 gives 263.1.
                PlaybackManager.applyScale(MusicalScale.getByIndex(i), 0.0F);
                float frequency = HostFragment.this.song.getScale().getFrequency();
                PlaybackManager.setFrequency(HostFragment.this.song.getFrequencyOffset() + frequency);
                PlaybackManager.nornelin.restartIfPlaying();
                HostFragment fragment = HostFragment.this;
                Song currentSong = fragment.song;
                // The title and scale label are refreshed from the song object whose scale was
                // just changed.
                if (currentSong != null) {
                    fragment.songTitleEdit.setText(currentSong.getTitle());
                    fragment.songScaleLabel.setText(ResourceFormatter.format(R.string.scale_with_label, fragment.song.scaleDisplayText()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The initial position is found by matching formatScale text against the adapter's items,
        // so it depends on this song's scale being among MusicalScale.all().
        this.scaleSpinner.setSelection(ad.getPosition(formatScale(this.song.getScale())));

        this.editSectionButton.setOnClickListener(new ControlClickListener(this, 10));
        this.cancelAddButton.setOnClickListener(new ControlClickListener(this, 12));
        this.saveChangesButton.setOnClickListener(new ControlClickListener(this, 13));
        this.tablaImage.setOnClickListener(new ControlClickListener(this, 14));
        this.nornelinImage.setOnClickListener(new ControlClickListener(this, 15));
        this.surpetiImage.setOnClickListener(new ControlClickListener(this, 16));
        this.swarImage.setOnClickListener(new ControlClickListener(this, 17));
        this.manjiraImage.setOnClickListener(new ControlClickListener(this, 18));
        this.trackImage.setOnClickListener(new ControlClickListener(this, 19));
        this.micImage.setOnClickListener(new ControlClickListener(this, 20));
        this.recordTrackView.setOnClickListener(new ControlClickListener(this, 21));
        this.loadFromDeviceLayout.setOnClickListener(new ControlClickListener(this, 23));
        trackDeleteButton.setOnClickListener(new ControlClickListener(this, 24));
        this.scaleNameLabel = (TextView) this.rootView.findViewById(R.id.scale_name_tv);
        this.frequencyOffsetLabel = (TextView) this.rootView.findViewById(R.id.note_frequency_offset_tv);
        this.frequencyLabel = (TextView) this.rootView.findViewById(R.id.note_frequency_tv);
        this.scaleNumberLabel = (TextView) this.rootView.findViewById(R.id.scale_number_tv);
        this.scaleNumberValue = (TextView) this.rootView.findViewById(R.id.scale_number);
        this.pitchSeekBar = (SeekBar) this.rootView.findViewById(R.id.pitch_seekbar);
        this.masterVolumeSeekBar = (SeekBar) this.rootView.findViewById(R.id.seekbar_volume_master);

        this.tablaInfoLayout.setOnClickListener(new AddLayoutClickListener(this, inflater, 0));
        this.expandButton.setOnClickListener(new ControlClickListener(this, 25));
        // The reset runs after the adapter exists, because it writes the adapter's playing flag.
        if (this.resetOnCreate) {
            this.selectionAdapter.playing = false;
            this.volumeAdjusting = false;
        }
        this.playButton.setOnClickListener(new ControlClickListener(this, 26));
        rootView.findViewById(R.id.scale_up_button).setOnClickListener(new ControlClickListener(this, 27));
        rootView.findViewById(R.id.scale_down_button).setOnClickListener(new ControlClickListener(this, 28));
        rootView.findViewById(R.id.pitch_up_button).setOnClickListener(new ControlClickListener(this, 29));
        rootView.findViewById(R.id.pitch_down_button).setOnClickListener(new RecorderControlClickListener(this, 0));
        // Runs before onResume has loaded scaleIndex, so the range first reflects index 0.
        // onResume calls this again with the stored index.
        updatePitchControls();
        this.pitchSeekBar.setOnSeekBarChangeListener(new EmptySeekBarListener() {
            // Only user drags change pitch. When updatePitchControls sets the progress, fromUser
            // is false, so the bar does not feed back into the frequency.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    HostFragment.this.applyPitchOffset(progress);
                }
            }
        });
        ImageView recordButton = (ImageView) rootView.findViewById(R.id.record_button);
        recordButton.setOnClickListener(new RecorderControlClickListener(this, 1));
        // The range is read before the four instrument bars below are configured with it.
        volumeRange = PlayerGroup.getMaxVolume();
        try {
            // The master bar
            // mirrors the system media volume, and on failure it is simply left unconfigured.
            AudioManager manager = audioManager = (AudioManager) PreferenceManager.context.getSystemService(Context.AUDIO_SERVICE);
            masterVolumeSeekBar.setMax(manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            masterVolumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            masterVolumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each instrument bar is tied to its player and shares the same maximum. The other
        // instruments have no volume bar set up here.
        setupVolumeSeekBar((SeekBar) tablaSelectionView.findViewById(R.id.tabla_seek_bar), PlaybackManager.tabla, volumeRange);
        setupVolumeSeekBar((SeekBar) nornelinSelectionView.findViewById(R.id.nornelin1_seek_bar), PlaybackManager.nornelin, volumeRange);
        setupVolumeSeekBar((SeekBar) rootView.findViewById(R.id.track_seek_bar), PlaybackManager.trackPlayer, volumeRange);
        setupVolumeSeekBar((SeekBar) rootView.findViewById(R.id.mic_seek_bar), PlaybackManager.secondaryPlayer, volumeRange);
        return rootView;
    }

    /**
     * Same steps as startAacRecording, but with the AMR narrowband encoder writing to
     * amrRecordPath. A failure is printed and rethrown in the same way.
     */
    public final void startAmrRecording() throws java.io.IOException {
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(amrRecordPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaRecorder recorder = mediaRecorder;
        if (recorder != null) {
            recorder.release();
        }
    }

    /**
     * Selects the instrument tab: its button gets the selected background, the other two the
     * selector background, and every other content layout is hidden.
     */
    public final void showInstrumentTab() {
        instrumentButton.setBackgroundResource(R.drawable.composer_btn_selected);
        tunerButton.setBackgroundResource(R.drawable.composer_selector_bg);
        sectionButton.setBackgroundResource(R.drawable.composer_selector_bg);
        tunerLayout.setVisibility(8);
        songLayout.setVisibility(8);
        sectionEditLayout.setVisibility(8);
        instrumentLayout.setVisibility(0);
    }

    /**
     * Runs only when the track player holds a track with a file path. Otherwise the record and
     * load controls are simply enabled. A playing track shows the stop icon and its name, and a
     * stopped one shows the play icon.
     */
    public final void updateTrackViews() {
        TrackPlayer trackPlayer = PlaybackManager.trackPlayer;
        Object track = trackPlayer.track;
        if ((SectionTrack) track != null && ((SectionTrack) track).filePath != null) {
            if (trackPlayer.isPlaying()) {
                this.trackButton.setImageResource(R.drawable.stop_button);
                this.trackView.setVisibility(0);
                this.trackInfoLayout.setVisibility(8);
                this.uploadTrackLabel.setVisibility(8);
                this.trackFileName.setText(((SectionTrack) trackPlayer.track).name);
            } else if (!trackPlayer.isPlaying()) {
                this.trackButton.setImageResource(R.drawable.play_button);
                if ((SectionTrack) trackPlayer.track == null) {
                    this.trackView.setVisibility(8);
                    this.trackInfoLayout.setVisibility(0);
                    this.uploadTrackLabel.setVisibility(0);
                    this.trackFileName.setText("");
                } else {
                    this.trackView.setVisibility(0);
                    this.trackInfoLayout.setVisibility(8);
                    this.uploadTrackLabel.setVisibility(8);
                    this.trackFileName.setText(((SectionTrack) trackPlayer.track).name);
                }
            }
            // updatePlayButton also refreshes the tile background and the expand controls from the
            // tabla state.
            updatePlayButton(this.trackImage, this.trackButton, trackPlayer.isPlaying());
            this.recordTrackView.setEnabled(true);
        } else {
            this.recordTrackView.setEnabled(true);
            this.loadFromDeviceLayout.setEnabled(true);
            this.recordTrackButton.setEnabled(true);
            this.loadFromDeviceButton.setEnabled(true);
        }
    }

    /**
     * The caller must pass a non-null track, because its name is read straight after the
     * assignment. The adapter is notified so that items showing the track refresh.
     */
    public final void setTrack(SectionTrack track) {
        TrackPlayer trackPlayer = PlaybackManager.trackPlayer;
        trackPlayer.track = null;
        trackPlayer.track = track;
        Analytics.log(new AnalyticsEvent("TRACK_ADDED"));
        selectionAdapter.notifyDataSetChanged();
        trackFileName.setText(((SectionTrack) trackPlayer.track).name);
    }

    /**
     * The bar spans from the scale below to the scale above, in tenths. If the scale below sits at
     * 200.0 and the scale above at 240.0, the maximum is 400, and a current frequency of 215.3
     * gives a progress of 153. At the top index the upper bound is the selected scale's own
     * frequency.
     */
    public final void updatePitchControls() {
        SeekBar seekBar = this.pitchSeekBar;
        float baseFrequency = getBaseFrequency();
        seekBar.setMax(Math.round(((scaleIndex >= MusicalScale.getMaxScaleIndex() ? MusicalScale.getByIndex(scaleIndex).getFrequency()
                : MusicalScale.getByIndex(scaleIndex + 1).getFrequency()) - baseFrequency) * 10.0F));
        float progress = (PlaybackManager.getFrequency() - getBaseFrequency()) * 10.0F;
        this.pitchSeekBar.setProgress(Math.round(progress));
        // The labels read the scale straight from preferences, defaulting to A3_SHARP, not from
        // scaleIndex, so the two can differ until onResume reloads the index.
        MusicalScale scale = PreferenceManager.get(PlayerGroup.scaleKey, MusicalScale.A3_SHARP);
        this.scaleNameLabel.setText(scale.getDisplayName());
        this.scaleNumberLabel.setText(String.valueOf(scale.getScaleNumber()));
        this.scaleNumberValue.setText(String.valueOf(scale.getScaleNumber()));
        this.tunerScaleName.setText(scale.getDisplayName());
        float frequencyDifference = PlaybackManager.getFrequencyDifference();
        this.frequencyOffsetLabel.setText(FrequencyFormatter.formatOffset(frequencyDifference));
        this.frequencyLabel.setText(FrequencyFormatter.formatFrequency(PlaybackManager.getFrequency()));
    }

    /** Zooms the first playing instrument and opens its control view. */
    public final void updateInstrumentAnimations() {
        // Branches follow a fixed priority: tabla, nornelin, surpeti's click player, manjira's
        // first drone, swar's second drone, track, then mic. Only the first playing one is zoomed
        // in and has its panel opened. When nothing is playing, no branch acts and the views keep
        // their state.
        BasePlayer tabla = PlaybackManager.tabla;
        if (tabla.isPlaying()) {
            updateInstrumentBackgrounds();
            tablaController.refreshUi();
            updateIcons();
            tablaRelative.startAnimation(zoomInAnimation);
            nornelinRelative.startAnimation(zoomOutAnimation);
            trackRelative.startAnimation(zoomOutAnimation);
            swarRelative.startAnimation(zoomOutAnimation);
            surpetiRelative.startAnimation(zoomOutAnimation);
            manjiraRelative.startAnimation(zoomOutAnimation);
            trackRelative.startAnimation(zoomOutAnimation);
            micRelative.startAnimation(zoomOutAnimation);
            // Opening the tabla panel closes the other six, which keeps the one-open-panel rule
            // that hideOtherControlViews also enforces.
            this.tablaControlView.setVisibility(View.VISIBLE);
            this.nornelinControlView.setVisibility(View.GONE);
            this.surpetiControlView.setVisibility(View.GONE);
            this.manjiraControlView.setVisibility(View.GONE);
            this.micControlView.setVisibility(View.GONE);
            this.trackControlView.setVisibility(View.GONE);
            this.swarControlView.setVisibility(View.GONE);
            animatedPanelIndex = 0;
            clearPanelAnimation();
        } else if (!tabla.isPlaying() && PlaybackManager.nornelin.isPlaying()) {
            tablaController.refreshUi();
            nornelinController.refreshUi();
            updateIcons();
            tablaRelative.startAnimation(zoomOutAnimation);
            trackRelative.startAnimation(zoomOutAnimation);
            nornelinRelative.startAnimation(zoomInAnimation);
            swarRelative.startAnimation(zoomOutAnimation);
            surpetiRelative.startAnimation(zoomOutAnimation);
            manjiraRelative.startAnimation(zoomOutAnimation);
            updateInstrumentBackgrounds();
            this.tablaControlView.setVisibility(View.GONE);
            this.nornelinControlView.setVisibility(View.VISIBLE);
            this.trackControlView.setVisibility(View.GONE);
            this.surpetiControlView.setVisibility(View.GONE);
            this.swarControlView.setVisibility(View.GONE);
            this.manjiraControlView.setVisibility(View.GONE);
            animatedPanelIndex = 0;
            clearPanelAnimation();
        } else if (!tabla.isPlaying() && !PlaybackManager.nornelin.isPlaying() && PlaybackManager.clickPlayer.isPlaying()) {
            tablaController.refreshUi();
            nornelinController.refreshUi();
            updateIcons();
            tablaRelative.startAnimation(zoomOutAnimation);
            trackRelative.startAnimation(zoomOutAnimation);
            nornelinRelative.startAnimation(zoomOutAnimation);
            swarRelative.startAnimation(zoomOutAnimation);
            surpetiRelative.startAnimation(zoomInAnimation);
            updateInstrumentBackgrounds();
            this.tablaControlView.setVisibility(View.GONE);
            this.nornelinControlView.setVisibility(View.GONE);
            this.trackControlView.setVisibility(View.GONE);
            this.manjiraControlView.setVisibility(View.GONE);
            this.surpetiControlView.setVisibility(View.VISIBLE);
            this.swarControlView.setVisibility(View.GONE);
            animatedPanelIndex = 0;
            clearPanelAnimation();
        } else if (!tabla.isPlaying() && !PlaybackManager.nornelin.isPlaying() && !PlaybackManager.clickPlayer.isPlaying()
                && PlaybackManager.firstDrone.isPlaying()) {
            tablaController.refreshUi();
            nornelinController.refreshUi();
            updateIcons();
            tablaRelative.startAnimation(zoomOutAnimation);
            trackRelative.startAnimation(zoomOutAnimation);
            nornelinRelative.startAnimation(zoomOutAnimation);
            swarRelative.startAnimation(zoomOutAnimation);
            surpetiRelative.startAnimation(zoomOutAnimation);
            manjiraRelative.startAnimation(zoomInAnimation);
            updateInstrumentBackgrounds();
            this.tablaControlView.setVisibility(View.GONE);
            this.nornelinControlView.setVisibility(View.GONE);
            this.trackControlView.setVisibility(View.GONE);
            this.surpetiControlView.setVisibility(View.GONE);
            this.swarControlView.setVisibility(View.GONE);
            this.manjiraControlView.setVisibility(View.VISIBLE);
            animatedPanelIndex = 0;
            clearPanelAnimation();
        } else if (!tabla.isPlaying() && !PlaybackManager.nornelin.isPlaying() && !PlaybackManager.clickPlayer.isPlaying()
                && !PlaybackManager.firstDrone.isPlaying() && PlaybackManager.secondDrone.isPlaying()) {
            tablaController.refreshUi();
            nornelinController.refreshUi();
            updateIcons();
            tablaRelative.startAnimation(zoomOutAnimation);
            trackRelative.startAnimation(zoomOutAnimation);
            nornelinRelative.startAnimation(zoomOutAnimation);
            swarRelative.startAnimation(zoomInAnimation);
            surpetiRelative.startAnimation(zoomOutAnimation);
            manjiraRelative.startAnimation(zoomOutAnimation);
            updateInstrumentBackgrounds();
            this.tablaControlView.setVisibility(View.GONE);
            this.nornelinControlView.setVisibility(View.GONE);
            this.trackControlView.setVisibility(View.GONE);
            this.surpetiControlView.setVisibility(View.GONE);
            this.swarControlView.setVisibility(View.VISIBLE);
            this.manjiraControlView.setVisibility(View.GONE);
            animatedPanelIndex = 0;
            clearPanelAnimation();
        } else {
            // The track branch returns early, so the mic branch below is reached only when the
            // track is not playing.
            if (!tabla.isPlaying() && !PlaybackManager.nornelin.isPlaying() && !PlaybackManager.clickPlayer.isPlaying()
                    && !PlaybackManager.firstDrone.isPlaying() && !PlaybackManager.secondDrone.isPlaying()) {
                TrackPlayer trackPlayer = PlaybackManager.trackPlayer;
                if (trackPlayer.isPlaying()) {
                    updateInstrumentBackgrounds();
                    updateIcons();
                    trackRelative.startAnimation(zoomInAnimation);
                    nornelinRelative.startAnimation(zoomOutAnimation);
                    tablaRelative.startAnimation(zoomOutAnimation);
                    nornelinRelative.startAnimation(zoomOutAnimation);
                    swarRelative.startAnimation(zoomOutAnimation);
                    surpetiRelative.startAnimation(zoomOutAnimation);
                    manjiraRelative.startAnimation(zoomOutAnimation);
                    this.trackControlView.setVisibility(View.VISIBLE);
                    this.nornelinControlView.setVisibility(View.GONE);
                    this.tablaControlView.setVisibility(View.GONE);
                    this.surpetiControlView.setVisibility(View.GONE);
                    this.swarControlView.setVisibility(View.GONE);
                    this.manjiraControlView.setVisibility(View.GONE);
                    swarRelative.startAnimation(zoomOutAnimation);
                    this.swarControlView.setVisibility(View.GONE);
                    // With a track loaded, its row is shown alongside the opened track panel.
                    if ((SectionTrack) trackPlayer.track != null) {
                        this.trackView.setVisibility(View.VISIBLE);
                        this.trackInfoLayout.setVisibility(View.GONE);
                        this.uploadTrackLabel.setVisibility(View.GONE);
                        this.trackFileName.setText(((SectionTrack) trackPlayer.track).name);
                    }
                    animatedPanelIndex = 0;
                    clearPanelAnimation();
                    return;
                }
            }
            if (!tabla.isPlaying() && !PlaybackManager.nornelin.isPlaying() && !PlaybackManager.clickPlayer.isPlaying()
                    && !PlaybackManager.firstDrone.isPlaying() && !PlaybackManager.secondDrone.isPlaying()) {
                TrackPlayer trackPlayer = PlaybackManager.trackPlayer;
                // Mic is last in priority and is zoomed only when every other player is stopped.
                if (!trackPlayer.isPlaying() && PlaybackManager.secondaryPlayer.isPlaying()) {
                    updateInstrumentBackgrounds();
                    updateIcons();
                    trackRelative.startAnimation(zoomOutAnimation);
                    nornelinRelative.startAnimation(zoomOutAnimation);
                    tablaRelative.startAnimation(zoomOutAnimation);
                    nornelinRelative.startAnimation(zoomOutAnimation);
                    swarRelative.startAnimation(zoomOutAnimation);
                    surpetiRelative.startAnimation(zoomOutAnimation);
                    manjiraRelative.startAnimation(zoomOutAnimation);
                    micRelative.startAnimation(zoomInAnimation);
                    this.micControlView.setVisibility(View.VISIBLE);
                    this.trackControlView.setVisibility(View.GONE);
                    this.nornelinControlView.setVisibility(View.GONE);
                    this.tablaControlView.setVisibility(View.GONE);
                    this.surpetiControlView.setVisibility(View.GONE);
                    this.swarControlView.setVisibility(View.GONE);
                    this.manjiraControlView.setVisibility(View.GONE);
                    swarRelative.startAnimation(zoomOutAnimation);
                    this.swarControlView.setVisibility(View.GONE);
                    if ((SectionTrack) trackPlayer.track != null) {
                        this.trackView.setVisibility(View.VISIBLE);
                        this.trackInfoLayout.setVisibility(View.GONE);
                        this.uploadTrackLabel.setVisibility(View.GONE);
                        this.trackFileName.setText(((SectionTrack) trackPlayer.track).name);
                    }
                    animatedPanelIndex = 0;
                    clearPanelAnimation();
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Disposing the group stops the fragment's own stream handlers, so views are not updated
        // while the fragment is paused.
        Disposable current = this.subscription;
        if (current != null && !current.isDisposed()) {
            this.subscription.dispose();
            this.subscription = null;
        }
        // Both tabla panels are disposed, mirroring onResume, which subscribes both of them.
        TablaPanel tablaPanel = this.tablaController;
        if (tablaPanel != null) {
            tablaPanel.disposeSubscriptions();
        }
        if (this.mainTablaController != null) {
            this.mainTablaController.disposeSubscriptions();
        }
        NornelinPanel nornelinPanel = this.nornelinController;
        if (nornelinPanel != null) {
            nornelinPanel.cancelSubscription();
        }
        Disposable disposable = this.subscription;
        if (disposable != null && !disposable.isDisposed()) {
            this.subscription.dispose();
            this.subscription = null;
        }
        // Cleared here and set again in onResume, so the flag is true only between resume and
        // pause.
        ComposerActivity.active = false;
        super.onPause();
    }

    public final void refreshSectionEditor() {
        // The owner of the loaded song gets the edit button. The second test is the negation of
        // the first, so exactly one branch runs. Both branches leave edit mode, hide save and
        // cancel, and hide the scale spinner. The owner's title stays enabled only while
        // sectionEditing is true.
        this.selectionAdapter.notifyDataSetChanged();
        String currentUser = LoadedSong.ownerId;
        AuthHelper.AuthUtils authHelper = AuthHelper.utils;
        if (currentUser.equals(authHelper.getCurrentUserId())) {
            this.scaleSpinner.setVisibility(8);
            this.editSectionButton.setVisibility(View.VISIBLE);
            this.cancelAddButton.setVisibility(8);
            this.saveChangesButton.setVisibility(8);
            this.selectionAdapter.exitEditMode();
            this.songTitleEdit.clearFocus();
            if (!this.sectionEditing) {
                this.songTitleEdit.setEnabled(false);
                this.songScaleNameLabel.setVisibility(0);
                this.scaleSpinner.setVisibility(8);
            }
        } else if (!LoadedSong.ownerId.equals(authHelper.getCurrentUserId())) {
            this.editSectionButton.setVisibility(8);
            this.cancelAddButton.setVisibility(View.GONE);
            this.saveChangesButton.setVisibility(8);
            this.selectionAdapter.exitEditMode();
            this.songTitleEdit.clearFocus();
            this.songTitleEdit.setEnabled(false);
            this.scaleSpinner.setVisibility(8);
            this.songScaleNameLabel.setVisibility(0);
        }
        // The song data is reloaded after the mode change, and play is then unlocked on the
        // adapter.
        reloadSongData();
        OrchestraAdapter orchestraAdapter = this.selectionAdapter;
        orchestraAdapter.playLocked = false;
        orchestraAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == RECORD_PERMISSION_REQUEST_CODE) {
            // Each result collects a marker. The "T" markers mean granted. The "F" markers mean
            // refused with no rationale left to show. A refusal that still has a rationale leaves
            // the marker empty, and no dialog follows.
            String recordResult = "";
            String storageResult = "";
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals("android.permission.RECORD_AUDIO")) {
                        AnalyticsEvent recEv = new AnalyticsEvent("PERMISSION_REQUEST_RESULT");
                        recEv.put("permission", "RECORD_AUDIO");
                        recEv.put("granted", grantResults[i] == PackageManager.PERMISSION_GRANTED);
                        Analytics.log(recEv);
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            recordResult = "recordT";
                        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this.activity, "android.permission.RECORD_AUDIO")) {
                            recordResult = "recordF";
                        }
                    } else if (permissions[i].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        AnalyticsEvent recEv = new AnalyticsEvent("PERMISSION_REQUEST_RESULT");
                        recEv.put("permission", "RECORD_STORAGE");
                        recEv.put("granted", grantResults[i] == PackageManager.PERMISSION_GRANTED);
                        Analytics.log(recEv);
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            storageResult = "storageT";
                        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            storageResult = "storageF";
                        }
                    }
                }
            }
            // Recording views are rebound only when both permissions were granted in this answer.
            // Otherwise an audio refusal takes priority over a storage refusal for the dialog
            // shown. For example, audio granted and storage refused for good shows the storage
            // dialog.
            if (recordResult.equals("recordT") && storageResult.equals("storageT")) {
                View view = this.rootView;
                if (view != null) {
                    bindRecordingViews(view);
                }
            } else if (recordResult.equals("recordF")) {
                new PermissionDialog(9).show(baseContext, "audio");
            } else if (storageResult.equals("storageF")) {
                new PermissionDialog(9).show(baseContext, "storage");
            }
        } else if (requestCode == AUDIO_PERMISSION_REQUEST_CODE) {
            // Only the first permission and result are checked. A non-empty permissions array is
            // taken to have a matching first grant result.
            if (permissions.length > 0 && permissions[0].equals("android.permission.RECORD_AUDIO") && grantResults[0] != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.RECORD_AUDIO")) {
                new PermissionDialog(9).show(baseContext, "audio");
            }
        } else if (requestCode == LOAD_FROM_DEVICE_PERMISSION_REQUEST_CODE && permissions.length > 0
                && permissions[0].equals("android.permission.READ_EXTERNAL_STORAGE") && grantResults[0] != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
            new PermissionDialog(9).show(baseContext, "storage");
        }
    }

    public final void updateIcons() {
        // Exactly one of the pause and play labels is visible, depending on whether any player in
        // the group is playing.
        if (PlayerGroup.isAnyPlaying()) {
            this.pauseLabel.setVisibility(View.VISIBLE);
            this.playLabel.setVisibility(View.GONE);
        } else {
            this.pauseLabel.setVisibility(View.GONE);
            this.playLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ComposerActivity.active = true;
        TablaPanel tablaPanel = this.tablaController;
        if (tablaPanel != null) {
            // Both tabla panels resubscribe, matching onPause, which disposed both.
            tablaPanel.subscribe();
        }
        if (this.mainTablaController != null) {
            this.mainTablaController.subscribe();
        }
        NornelinPanel nornelinPanel = this.nornelinController;
        if (nornelinPanel != null) {
            nornelinPanel.startPlayback();
        }
        // The seven play-topic subscriptions form the new group. The group from the constructor or
        // from a previous resume is disposed before being replaced.
        Disposable[] playDisposables = new Disposable[7];
        Tabla tabla = PlaybackManager.tabla;
        Observable<BasePlayer.PlayStatus> tablaPlay = tabla.playTopic.observeOn(AndroidSchedulers.mainThread());
        Scheduler scheduler = Schedulers.io();
        playDisposables[0] = Observables.subscribe(this, 17, tablaPlay.subscribeOn(scheduler));
        BasePlayer nornelin = PlaybackManager.nornelin;
        playDisposables[1] = Observables.subscribe(this, 28, SignInCoordinator.subscribeOn(nornelin.playTopic, scheduler));
        BasePlayer firstDrone = PlaybackManager.firstDrone;
        playDisposables[2] = SignInCoordinator.subscribeOn(firstDrone.playTopic, scheduler).subscribe(new TablaCallback(this, 4));
        BasePlayer clickPlayer = PlaybackManager.clickPlayer;
        playDisposables[3] = SignInCoordinator.subscribeOn(clickPlayer.playTopic, scheduler).subscribe(new TablaCallback(this, 5));
        BasePlayer secondDrone = PlaybackManager.secondDrone;
        playDisposables[4] = SignInCoordinator.subscribeOn(secondDrone.playTopic, scheduler).subscribe(new TablaCallback(this, 6));
        BasePlayer trackPlayer = PlaybackManager.trackPlayer;
        playDisposables[5] = SignInCoordinator.subscribeOn(trackPlayer.playTopic, scheduler).subscribe(new TablaCallback(this, 7));
        BasePlayer secondaryPlayer = PlaybackManager.secondaryPlayer;
        playDisposables[6] = SignInCoordinator.subscribeOn(secondaryPlayer.playTopic, scheduler).subscribe(new TablaCallback(this, 8));
        // All of the fragment's streams are held in one group that replaces the previous one, so
        // onPause disposes every one of them.
        if (this.subscription != null) {
            this.subscription.dispose();
        }
        CompositeDisposable group = new CompositeDisposable(playDisposables);
        this.subscription = group;

        // The seventeen state and player subscriptions are added to the same group, so one dispose
        // in onPause covers all of them.
        Disposable[] disposables = new Disposable[17];
        disposables[0] = SignInCoordinator.subscribeOn(tabla.playTopic, scheduler).subscribe(new TablaCallback(this, 9));
        disposables[1] = SignInCoordinator.subscribeOn(tabla.taalTopic, scheduler).subscribe(new TablaCallback(this, 10));
        disposables[2] = SignInCoordinator.subscribeOn(tabla.bolTopic, scheduler).subscribe(new TablaCallback(this, 11));
        disposables[3] = Observables.subscribe(this, 18, SignInCoordinator.subscribeOn(nornelin.playTopic, scheduler));
        disposables[4] = Observables.subscribe(this, 19, SignInCoordinator.subscribeOn(firstDrone.playTopic, scheduler));
        disposables[5] = Observables.subscribe(this, 20, SignInCoordinator.subscribeOn(clickPlayer.playTopic, scheduler));
        disposables[6] = Observables.subscribe(this, 21, SignInCoordinator.subscribeOn(secondDrone.playTopic, scheduler));
        disposables[7] = Observables.subscribe(this, 22, SignInCoordinator.subscribeOn(Songs.currentSongTopic, scheduler));
        disposables[8] = Observables.subscribe(this, 23, SignInCoordinator.subscribeOn(trackPlayer.playTopic, scheduler));
        disposables[9] = Observables.subscribe(this, 24, SignInCoordinator.subscribeOn(secondaryPlayer.playTopic, scheduler));
        disposables[10] = Observables.subscribe(this, 25, SignInCoordinator.subscribeOn(ForegroundState.songChanges, scheduler));
        disposables[11] = Observables.subscribe(this, 26, SignInCoordinator.subscribeOn(ForegroundState.stopRequests, scheduler));
        disposables[12] = Observables.subscribe(this, 27, SignInCoordinator.subscribeOn(ForegroundState.playRequests, scheduler));
        disposables[13] = Observables.subscribe(this, 29, SignInCoordinator.subscribeOn(ForegroundState.foregroundEvents, scheduler));
        disposables[14] = SignInCoordinator.subscribeOn(ForegroundState.foregroundEvents, scheduler).subscribe(new TablaCallback(this, 0));
        disposables[15] = SignInCoordinator.subscribeOn(ForegroundState.uploadEvents, scheduler).subscribe(new TablaCallback(this, 1));
        disposables[16] = SignInCoordinator.subscribeOn(ForegroundState.authEvents, scheduler).subscribe(new TablaCallback(this, 2));
        group.addAll(disposables);
        // The UI is refreshed only after every subscription is in place.
        updateIcons();
        bindRecordingViews(rootView);
        updateTrackViews();
        updateInstrumentButtons();
        tabla.getCurrent().getTaalGroup();
        onTaalStatusChanged();
        refreshMasterAndButtons();
        refreshControllers();
        PreferenceKey<MusicalScale> scaleKey = PlayerGroup.scaleKey;
        // scaleIndex is loaded before the frequency subscription and the updatePitchControls call,
        // since both rely on it for the seek bar's range.
        this.scaleIndex = PreferenceManager.get(scaleKey).getIndex();
        group.add(SignInCoordinator.subscribeOn(PlayerGroup.frequencyTopic, scheduler).subscribe(new TablaCallback(this, 3)));
        updatePitchControls();
        // The load-from-device control is re-enabled on every resume.
        loadFromDeviceLayout.setEnabled(true);
    }

    /**
     * No space is put between name and number here. A scale named C numbered 3 shows "C3", while
     * the spinner item reads "C 3".
     */
    public final void displaySongScale(Song song) {
        this.songScaleNameLabel.setText(new StringBuilder().append(String.valueOf(song.getScale().getDisplayName())).append(song.getScale().getScaleNumber()));
    }

    public final void reloadSongData() {
        // Both lists are refilled from the current song. selections is what the adapter shows, and
        // initialSelections keeps an untouched copy of the loaded items.
        this.selections.clear();
        this.initialSelections.clear();
        this.song = Songs.getInstance().current();
        // This adapter is built only to find the position. It is never attached, and it lines up
        // with the spinner's own adapter because both come from buildScaleNames.
        ArrayAdapter<String> ad = new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_item, buildScaleNames());
        this.songTitleEdit.setText(this.song.getTitle());
        this.scaleSpinner.setSelection(ad.getPosition(formatScale(this.song.getScale())));
        displaySongScale(this.song);
        this.selections.addAll(Songs.getInstance().current().getItems());
        this.initialSelections.addAll(Songs.getInstance().current().getItems());
        // The adapter is notified once both lists have been refilled.
        this.selectionAdapter.notifyDataSetChanged();
    }

    public final void onTaalStatusChanged() {
        // The label follows the globally selected taal group, not any value carried by a stream
        // event.
        TaalGroup selectedTaal = TaalGroup.getSelectedTaal();
        tempoLabel.setText(selectedTaal.getDisplayName());
    }

    public final void applySelection(OrchestraSelection selection) {
        // On the first call, the main panel is kept so it stays subscribed. On later calls, the
        // previous section panel is disposed before it is replaced.
        if (this.mainTablaController == null) {
            this.mainTablaController = this.tablaController;
        } else {
            this.tablaController.disposeSubscriptions();
        }
        this.tablaController = new TablaPanel(this.activity);
        this.tablaController.bindViews(this.tablaSectionView);
        this.tablaController.applySelection(selection.getTabla());
        // The new panel subscribes immediately, and onPause and onResume then handle it as
        // tablaController.
        this.tablaController.subscribe();
        refreshControllers();
    }

    public final void updateInstrumentButtons() {
        // Each call also re-evaluates the expand controls from the tabla state, so they end up the
        // same whatever instrument is processed last.
        updatePlayButton(this.tablaImage, this.tablaPlayButton, PlaybackManager.tabla.isPlaying());
        updatePlayButton(this.nornelinImage, this.nornelinButton, PlaybackManager.nornelin.isPlaying());
        updatePlayButton(this.manjiraImage, this.manjiraButton, PlaybackManager.firstDrone.isPlaying());
        updatePlayButton(this.surpetiImage, this.surpetiButton, PlaybackManager.clickPlayer.isPlaying());
        updatePlayButton(this.swarImage, this.swarMandalButton, PlaybackManager.secondDrone.isPlaying());
        updatePlayButton(this.trackImage, this.trackButton, PlaybackManager.trackPlayer.isPlaying());
        updatePlayButton(this.micImage, this.micButton, PlaybackManager.secondaryPlayer.isPlaying());
        // A tile whose panel is open stays highlighted, whichever stream's handler runs last.
        updateInstrumentHighlights();
    }

    public final void updatePlayButton(ImageView imageSelection, ImageView instrumentButton, boolean isPlaying) {
        // The button's background is changed, not its image source, while updatePlayIcons sets the
        // image.
        instrumentButton.setBackgroundResource(isPlaying ? R.drawable.stop_button : R.drawable.play_button);
        imageSelection.setBackgroundResource(isPlaying ? R.drawable.instruments_bg_clicked : R.drawable.instruments_bg);
        // The expand controls depend on the tabla state alone, whichever instrument was passed in.
        if (PlaybackManager.tabla.isPlaying()) {
            this.expandButton.setVisibility(View.VISIBLE);
            this.expandVisibleLabel.setVisibility(View.VISIBLE);
            this.expandFadeButton.setVisibility(View.GONE);
            this.expandLabel.setVisibility(View.GONE);
        } else {
            this.expandFadeButton.setVisibility(View.VISIBLE);
            this.expandLabel.setVisibility(View.VISIBLE);
            this.expandButton.setVisibility(View.GONE);
            this.expandVisibleLabel.setVisibility(View.GONE);
        }
    }

    public final void updatePlayButton(ImageView imageView, boolean isPlaying) {
        // Controls the master play button. When nothing is playing, playRequests emits true, a
        // stream this fragment also subscribes to in onResume.
        imageView.setImageResource(isPlaying ? R.drawable.ic_pause : R.drawable.main_play_button);
        this.selectionAdapter.notifyDataSetChanged();
        updateIcons();
        if (!isPlaying) {
            ForegroundState.playRequests.onNext(Boolean.TRUE);
        }
    }

    public final void refreshControllers() {
        // Both panels must already exist, so this needs onCreateView to have run.
        updatePlayButton(playButton, PlayerGroup.isAnyPlaying());
        tablaController.refreshUi();
        nornelinController.refreshUi();
    }

    public final void refreshMasterAndButtons() {
        // This also ends with updateInstrumentHighlights, through updateInstrumentButtons.
        updatePlayButton(playButton, PlayerGroup.isAnyPlaying());
        updateInstrumentButtons();
    }

    // Handlers of the player and state streams (HostStreamConsumer and TablaCallback kinds).
    public final void onPlayStatusChanged() {
        // Only the master button and the instrument buttons are refreshed, with no animation.
        refreshMasterAndButtons();
    }

    public final void refreshPlaybackViews() {
        // Buttons are refreshed first, so updateInstrumentAnimations starts from current
        // backgrounds.
        refreshMasterAndButtons();
        updateInstrumentAnimations();
    }

    public final void refreshPlayerViews() {
        // Refreshes the icons of the five players that updatePlayIcons covers.
        updatePlayIcons();
    }

    public final void refreshPlaybackUi() {
        // Together these redo the panels, buttons and zoom state in one pass.
        refreshControllers();
        updateInstrumentButtons();
        updateInstrumentAnimations();
    }

    public final void onLoopChanged() {
        // A loop change only needs the master button and panel views refreshed.
        refreshControllers();
    }

    public final void onSongSelected() {
        // Selecting a song is handled the same way as a song change.
        onSongChanged();
    }

    public final void onSongChanged() {
        updateIcons();
        BasePlayer tabla = PlaybackManager.tabla;
        if (!tabla.isPlaying()) {
            tabla.stop();
        }
        BasePlayer nornelin = PlaybackManager.nornelin;
        if (!nornelin.isPlaying()) {
            nornelin.stop();
        }
        BasePlayer clickPlayer = PlaybackManager.clickPlayer;
        if (!clickPlayer.isPlaying()) {
            clickPlayer.stop();
        }
        BasePlayer firstDrone = PlaybackManager.firstDrone;
        if (!firstDrone.isPlaying()) {
            firstDrone.stop();
        }
        BasePlayer secondDrone = PlaybackManager.secondDrone;
        if (!secondDrone.isPlaying()) {
            secondDrone.stop();
        }
        BasePlayer secondaryPlayer = PlaybackManager.secondaryPlayer;
        if (!secondaryPlayer.isPlaying()) {
            secondaryPlayer.stop();
        }
        TrackPlayer trackPlayer = PlaybackManager.trackPlayer;
        // A track that is still playing stays shown with its name. A stopped one is dropped from
        // the player, and the empty-track panel returns.
        if (trackPlayer.isPlaying()) {
            trackButton.setImageResource(R.drawable.stop_button);
            this.trackView.setVisibility(View.VISIBLE);
            this.trackInfoLayout.setVisibility(View.GONE);
            uploadTrackLabel.setVisibility(View.GONE);
            trackFileName.setText(((SectionTrack) trackPlayer.track).name);
        } else {
            trackPlayer.track = null;
            this.trackView.setVisibility(View.GONE);
            this.trackInfoLayout.setVisibility(View.VISIBLE);
            uploadTrackLabel.setVisibility(View.VISIBLE);
        }
        // Leaving section editing here means the next refreshSectionEditor will disable the
        // owner's title field.
        if (sectionEditing) {
            sectionEditing = Boolean.FALSE;
        }
        updateInstrumentAnimations();
        // Runs last, so the track tile reflects whether the track player is still playing after
        // the changes above.
        updatePlayButton(trackImage, trackButton, trackPlayer.isPlaying());
    }

    /**
     * 0 means no panel, and every branch shown sets it to 0 first, so nothing is cleared on those
     * paths. Indices 1 to 7 map to nornelin, surpeti, manjira, swar, tabla, track and mic. Each one
     * sets the zoom-out animation and then detaches it.
     */
    public void clearPanelAnimation() {
        int index = animatedPanelIndex;
        if (index != 0) {
            if (index == 1) {
                nornelinRelative.setAnimation(zoomOutAnimation);
                nornelinRelative.setAnimation(null);
            } else if (index == 2) {
                surpetiRelative.setAnimation(zoomOutAnimation);
                surpetiRelative.setAnimation(null);
            } else if (index == 3) {
                manjiraRelative.setAnimation(zoomOutAnimation);
                manjiraRelative.setAnimation(null);
            } else if (index == 4) {
                swarRelative.setAnimation(zoomOutAnimation);
                swarRelative.setAnimation(null);
            } else if (index == 5) {
                tablaRelative.setAnimation(zoomOutAnimation);
                tablaRelative.setAnimation(null);
            } else if (index == 6) {
                trackRelative.setAnimation(zoomOutAnimation);
                trackRelative.setAnimation(null);
            } else if (index == 7) {
                micRelative.setAnimation(zoomOutAnimation);
                micRelative.setAnimation(null);
            }
        }
    }

    @Override
    public void onClick(View view) {
    }
}
