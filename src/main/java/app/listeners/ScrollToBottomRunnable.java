package app.listeners;

import androidx.core.widget.NestedScrollView;

public class ScrollToBottomRunnable implements Runnable
{
	public final HostFragment host;
	
	public ScrollToBottomRunnable( HostFragment host )
	{
		this.host = host;
	}
	
	@Override
	public void run()
	{
		NestedScrollView scrollView = host.scrollView;
		// Scrolling to the content's bottom coordinate over-scrolls; NestedScrollView clamps it
		// to the end of the content.
		scrollView.scrollTo( 0, scrollView.getChildAt( 0 ).getBottom() );
	}
}
