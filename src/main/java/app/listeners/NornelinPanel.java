/*
 * Binds a nornelin control panel's views to the single nornelin player shared through
 * PlaybackManager. Three radio buttons and a play button get NornelinClickListener instances told
 * apart by the codes 0 to 3, and the seek bar goes through the inherited bindVolumeSeekBar.
 * bindViews must run before anything else, because every other method uses the views it fills in.
 * startPlayback subscribes to the player's playTopic and hands updates to a BolTopicConsumer on
 * the main thread, and cancelSubscription ends that subscription. refreshUi syncs the play icon,
 * the radio highlight and the volume from the player's current state.
 */
package app.listeners;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import app.tasks.TaskRunnable;
import com.alsavik.R;
import com.alsavik.nornelin.model.NornelinSwar;
import consumers.BolTopicConsumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import playback.BasePlayer;
import playback.PlaybackManager;
import playback.PlayerGroup;
import schedulers.AppSchedulers;
import app.nornelin.player.NornelinPlayer;

public class NornelinPanel extends VolumeSliderBinder {

    /**
     * Shares the single nornelin player held by PlaybackManager, so playback started here is the
     * same playback other screens see.
     */
    public final NornelinPlayer model = PlaybackManager.nornelin;
    /**
     * Filled in by bindViews. updateRadioSelection checks one of these and restyles all three, so
     * only one looks selected.
     */
    public RadioButton paRadio, maRadio, niRadio;
    public ImageView playButton;
    /**
     * Null until startPlayback runs and again after cancelSubscription. It holds a
     * CompositeDisposable that wraps the single playTopic subscription.
     */
    public Disposable subscription;
    /**
     * Set in bindViews to PlayerGroup's maximum volume, and passed again to bindVolumeSeekBar on
     * every refreshUi.
     */
    public int savedVolume;
    public final Handler handler = new Handler();
    public final Runnable updateTask = new TaskRunnable(this);
    public SeekBar volumeSeekBar;
    public View rootView;

    public void bindViews(View rootView) {
        this.rootView = rootView;
        paRadio = rootView.findViewById(R.id.pa_radio_button);
        maRadio = rootView.findViewById(R.id.ma_radio_button);
        niRadio = rootView.findViewById(R.id.ni_radio_button);
        paRadio = this.rootView.findViewById(R.id.pa_radio_button);
        maRadio = this.rootView.findViewById(R.id.ma_radio_button);
        niRadio = this.rootView.findViewById(R.id.ni_radio_button);
        maRadio.setOnClickListener(new NornelinClickListener(this, 0));
        paRadio.setOnClickListener(new NornelinClickListener(this, 1));
        niRadio.setOnClickListener(new NornelinClickListener(this, 2));
        playButton = rootView.findViewById(R.id.nornelin1_button);
        playButton = this.rootView.findViewById(R.id.nornelin1_button);
        playButton.setOnClickListener(new NornelinClickListener(this, 3));
        volumeSeekBar = rootView.findViewById(R.id.nornelin1_seek_bar);
        savedVolume = PlayerGroup.getMaxVolume();
        bindVolumeSeekBar(volumeSeekBar, PlaybackManager.nornelin, savedVolume);
        // The first highlight follows whatever swar the shared player already holds, so it can
        // come from another screen.
        updateRadioSelection();
    }

    public void startPlayback() {
        // observeOn puts each consumer call on the Android main thread, and this panel with its
        // views is handed to the consumer. subscribeOn names AppSchedulers.background for the
        // subscription work.
        subscription = new CompositeDisposable(
                model.playTopic.observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AppSchedulers.background)
                        .subscribe(new BolTopicConsumer(this)));
        // Refreshes at once, so the icon, radios and volume match the player before the first
        // topic event arrives.
        refreshUi();
    }

    /**
     * Each select method gives one radio the selected drawable and colour #6EB9EB, and sets the
     * other two back to the plain drawable and #C7C4C4. Together with setChecked, this keeps
     * exactly one radio looking active.
     */
    public final void selectMaStyle() {
        maRadio.setBackgroundResource(R.drawable.toggle_widget_nornelin_selected);
        maRadio.setTextColor(Color.parseColor("#6EB9EB"));
        paRadio.setBackgroundResource(R.drawable.toggle_widget_nornelin);
        paRadio.setTextColor(Color.parseColor("#C7C4C4"));
        niRadio.setBackgroundResource(R.drawable.toggle_widget_nornelin);
        niRadio.setTextColor(Color.parseColor("#C7C4C4"));
    }

    public final void selectNiStyle() {
        niRadio.setBackgroundResource(R.drawable.toggle_widget_nornelin_selected);
        niRadio.setTextColor(Color.parseColor("#6EB9EB"));
        paRadio.setBackgroundResource(R.drawable.toggle_widget_nornelin);
        paRadio.setTextColor(Color.parseColor("#C7C4C4"));
        maRadio.setBackgroundResource(R.drawable.toggle_widget_nornelin);
        maRadio.setTextColor(Color.parseColor("#C7C4C4"));
    }

    public final void selectPaStyle() {
        paRadio.setBackgroundResource(R.drawable.toggle_widget_nornelin_selected);
        paRadio.setTextColor(Color.parseColor("#6EB9EB"));
        maRadio.setBackgroundResource(R.drawable.toggle_widget_nornelin);
        maRadio.setTextColor(Color.parseColor("#C7C4C4"));
        niRadio.setBackgroundResource(R.drawable.toggle_widget_nornelin);
        niRadio.setTextColor(Color.parseColor("#C7C4C4"));
    }

    /**
     * Only PA and MA are tested. Any other value, null included, is shown as NI.
     */
    public final void updateRadioSelection() {
        if(model.getSwar() == NornelinSwar.PA) {
            paRadio.setChecked(true);
            selectPaStyle();
        } else if(model.getSwar() == NornelinSwar.MA) {
            maRadio.setChecked(true);
            selectMaStyle();
        } else {
            niRadio.setChecked(true);
            selectNiStyle();
        }
    }

    public void refreshUi() {
        updatePlayButton(model.getPlayStatus());
        updateRadioSelection();
        // Passes the same savedVolume again, so each refresh rebinds the seek bar with the value
        // stored in bindViews.
        bindVolumeSeekBar(volumeSeekBar, PlaybackManager.nornelin, savedVolume);
    }

    public final void updatePlayButton(BasePlayer.PlayStatus status) {
        // Only PLAYING shows the stop icon. Every other status shows the play icon.
        playButton.setImageResource(status == BasePlayer.PlayStatus.PLAYING ? R.drawable.stop_button : R.drawable.play_button);
    }

    public void cancelSubscription() {
        // Does nothing if playback was never started or the subscription is already disposed. The
        // field is cleared only when it is disposed here.
        if(subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }
}
