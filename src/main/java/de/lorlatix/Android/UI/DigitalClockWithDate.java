/*
 * Shows the current date and time in a TextView and refreshes it once per second while the view is
 * attached to a window. Attaching creates a Handler and a self-reposting Runnable, and detaching
 * sets a flag that makes the next run return without posting again.
 */
package de.lorlatix.Android.UI;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

public class DigitalClockWithDate extends TextView {

    /**
     * DateFormat pattern read on every tick, so a change takes effect within a second. "kk" gives
     * hours 1 to 24.
     */
    public String m_sFormat = "EEEE, dd.MM.yyyy - kk:mm:ss";

    public DigitalClockWithDate(Context context) {
        super(context);
        init();
    }

    public DigitalClockWithDate(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DigitalClockWithDate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected boolean m_bTickerStopped = true;
    protected Handler m_Handler = null;
    protected Runnable m_Ticker = null;
    protected Calendar m_Calendar = null;

    protected void init() {
        m_Calendar = Calendar.getInstance();
    }

    //--- Event Handler ---
    @Override
    protected void onAttachedToWindow() {
        // The flag is cleared before the first run below, otherwise the ticker would return at
        // once.
        m_bTickerStopped = false;
        super.onAttachedToWindow();
        m_Handler = new Handler();
        m_Ticker = new Runnable() {
            public void run() {
                if (m_bTickerStopped)
                    return;
                m_Calendar.setTimeInMillis(System.currentTimeMillis());
                setText(DateFormat.format(m_sFormat, m_Calendar));
                invalidate();
                long now = SystemClock.uptimeMillis();
                // Schedules the next run at the next whole second of uptime. For example, now =
                // 12,345 gives 12,345 + 655 = 13,000.
                long next = now + (1000 - now % 1000);
                m_Handler.postAtTime(m_Ticker, next);
            }
        };
        m_Ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        m_bTickerStopped = true;
    }
}
