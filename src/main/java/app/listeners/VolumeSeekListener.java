/*
 * Sets the music stream's volume from a seek bar as it moves.
 */
package app.listeners;

import android.media.AudioManager;
import android.widget.SeekBar;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener
{
	public final HostFragment host;
	
	public VolumeSeekListener( HostFragment host )
	{
		this.host = host;
	}
	
	@Override
	public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser )
	{
		// progress is used as the volume index with no scaling, for programmatic as well as user
		// changes, and flags 0 shows no system volume panel.
		host.audioManager.setStreamVolume( AudioManager.STREAM_MUSIC, progress, 0 );
	}
	
	@Override
	public void onStartTrackingTouch( SeekBar seekBar )
	{
	
	}
	
	@Override
	public void onStopTrackingTouch( SeekBar seekBar )
	{
	
	}
}
