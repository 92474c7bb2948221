/*
 * Shows and hides a floating overlay that follows playback state. onStateChanged shows the overlay
 * view and subscribes to PlaybackManager.tabla.bolTopic for one state, and hides it for two
 * others. hideTemporarily only makes the view invisible so it can come back, while hideOverlay
 * disposes both subscriptions and drops the view reference. openTabActivity starts TabActivity and
 * removes the overlay once the start succeeds.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alsavik.ui.TabActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import preferences.PreferenceKey;
import playback.BasePlayer;
import playback.PlaybackManager;
import schedulers.AppSchedulers;

public class OverlayController
{
	/**
	 * Keys under which OverlayDragListener stores the overlay's window position after a drag.
	 */
	public static final PreferenceKey<Integer> overlayXKey = new PreferenceKey<>( "overlayX",
	                                                                              Integer.class, true );
	public static final PreferenceKey<Integer> overlayYKey = new PreferenceKey<>( "overlayY",
	                                                                              Integer.class, true );
	public final Context context;
	public final SessionTracker sessionTracker;
	public Disposable topicSubscription;
	public Disposable topicDisposable;
	public FrameLayout overlayView;
	public TextView titleView;
	public TextView subtitleView;
	
	public OverlayController( Context context )
	{
		this.context = context;
		this.sessionTracker = new SessionTracker( true, true );
	}
	
	public void openTabActivity()
	{
		try
		{
			Intent intent = new Intent( context, TabActivity.class );
			// NEW_TASK allows the start from a context that is not an Activity, and
			// REORDER_TO_FRONT brings an existing TabActivity forward instead of stacking a new
			// one.
			intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK
			                 | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
			context.startActivity( intent );
			// Runs only if startActivity did not throw; on failure the overlay stays and the
			// exception is logged.
			hideOverlay();
		}
		catch( Exception e )
		{
			Log.w( "OverlayController", e );
		}
	}
	
	public void hideOverlay()
	{
		// The disposables are disposed only once and then cleared, so repeated calls are harmless.
		if( topicDisposable != null && !topicDisposable.isDisposed() )
		{
			topicDisposable.dispose();
			topicDisposable = null;
		}
		if( topicSubscription != null && !topicSubscription.isDisposed() )
		{
			topicSubscription.dispose();
			topicSubscription = null;
		}
		if( overlayView != null )
		{
			overlayView.setVisibility( View.GONE );
			overlayView = null;
		}
	}
	
	public final void hideTemporarily()
	{
		if( topicSubscription != null && !topicSubscription.isDisposed() )
		{
			topicSubscription.dispose();
			topicSubscription = null;
		}
		// The view is made INVISIBLE rather than GONE and its reference is kept, so ordinal 1 in
		// onStateChanged can show it again; topicDisposable is left alone here.
		overlayView.setVisibility( View.INVISIBLE );
		sessionTracker.endSession();
	}
	
	public final void onStateChanged( BasePlayer.PlayStatus status )
	{
		// Ordinals 0 and 2 hide the overlay, ordinal 1 shows it and starts listening, and any
		// other ordinal is ignored. The topic is subscribed on AppSchedulers.background and
		// observed on the main thread, so the consumer runs where views may be touched.
		switch( status.ordinal() )
		{
			case 0:
			case 2:
				hideTemporarily();
				break;
			case 1:
				overlayView.setVisibility( View.VISIBLE );
				topicSubscription = PlaybackManager.tabla.bolTopic.observeOn( AndroidSchedulers.mainThread() ).subscribeOn(
						AppSchedulers.background ).subscribe( new BolDisplayConsumer( this, 1 ) );
				break;
		}
	}
}
