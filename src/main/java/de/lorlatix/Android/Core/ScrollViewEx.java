/*
 * A ScrollView that, on each touch event, asks its parents not to intercept the gesture, so it can
 * scroll inside another scrolling container.
 */
package de.lorlatix.Android.Core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewEx extends ScrollView
  {
    public ScrollViewEx(Context context)
      {
        super(context);
      }

    public ScrollViewEx(Context context, AttributeSet attrs)
      {
        super(context, attrs);
      }

    public ScrollViewEx(Context context, AttributeSet attrs, int defStyle)
      {
        super(context, attrs, defStyle);
      }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
      {
        // Übergeordnete Views dürfen die Touch-Ereignisse nicht abfangen
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);

        // After the request, the event is dispatched in the normal way.
        return super.dispatchTouchEvent(ev);
      }
  }
