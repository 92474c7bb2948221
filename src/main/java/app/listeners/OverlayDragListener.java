/*
 * Lets the user drag the overlay window. The gesture detector sees each event first, and only
 * events it leaves unconsumed move the window. The window's final position is saved under
 * OverlayController's keys.
 */
package app.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import preferences.PreferenceManager;

public class OverlayDragListener implements View.OnTouchListener
{
	public final OverlayController controller;
	public final GestureDetector gestureDetector;
	public final WindowManager.LayoutParams layoutParams;
	public final WindowManager windowManager;
	public int startX, startY;
	public float touchX, touchY;
	
	public OverlayDragListener( OverlayController controller, GestureDetector gestureDetector,
	                            WindowManager.LayoutParams layoutParams, WindowManager windowManager )
	{
		this.controller = controller;
		this.gestureDetector = gestureDetector;
		this.layoutParams = layoutParams;
		this.windowManager = windowManager;
	}
	
	@Override
	public boolean onTouch( View v, MotionEvent event )
	{
		if( gestureDetector.onTouchEvent( event ) )
		{
			return true;
		}
		switch( event.getAction() )
		{
			case MotionEvent.ACTION_DOWN:
				// The window position and the raw screen touch point are recorded so that MOVE can
				// work with offsets from them.
				startX = layoutParams.x;
				startY = layoutParams.y;
				touchX = event.getRawX();
				touchY = event.getRawY();
				return true;
			case MotionEvent.ACTION_MOVE:
				// Raw coordinates are used because they stay fixed to the screen while the view
				// itself moves. For example, a start x of 100 with a touch at 500 that moves to
				// 530.7 gives dx 30, since the cast drops the fraction, and x becomes 130.
				int dx = ( int ) ( event.getRawX() - touchX );
				int dy = ( int ) ( event.getRawY() - touchY );
				layoutParams.x = startX + dx;
				layoutParams.y = startY + dy;
				// Once hideOverlay has cleared the view, moves still change layoutParams, but no
				// window is updated.
				if( controller.overlayView != null )
				{
					windowManager.updateViewLayout( controller.overlayView, layoutParams );
				}
				return true;
			case MotionEvent.ACTION_UP:
				// Remember the overlay position once the drag ends
				PreferenceManager.put( OverlayController.overlayXKey,
				                                                                 layoutParams.x );
				// X and Y are stored separately.
				PreferenceManager.put( OverlayController.overlayYKey,
				                                                                 layoutParams.y );
				return true;
		}
		return false;
	}
}
