package gxt.ui.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swipe paging can be turned off.
 */
public class YxdViewPager extends ViewPager{
	public YxdViewPager(Context context){
		super(context);
	}
	public YxdViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }    
	private boolean enabledSlide=true;
	
	@Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        if (enabledSlide) {
            return super.onInterceptTouchEvent(arg0);
        } else {
            // Returning false never intercepts, so child views keep all touches; onTouchEvent
            // ignores the ones they leave, so swipes do not change the page.
            return false;
        }
    }

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		return enabledSlide && super.onTouchEvent(arg0);
	}

	
	/**
	 * Pass false to disable swiping; true restores normal paging.
	 */
	public void setTouchIntercept(boolean value){
		enabledSlide=value;
	}
}
