/*
 * Extends the platform Chronometer to show elapsed time as HH:MM:SS, record whether it is running,
 * and optionally paint its text with a vertical gradient built from one color. The tick listener
 * and setBase both format the elapsed time. setShaderColor and onSizeChanged both go through
 * updateShaderColor, so the gradient always matches the current height.
 */
package de.lorlatix.Android.UI;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

import de.lorlatix.Android.Core.Global;

public class ChronometerEx extends Chronometer implements Chronometer.OnChronometerTickListener {

    public ChronometerEx(Context context) {
        super(context);
        init();
    }

    public ChronometerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChronometerEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Chronometer does not expose whether it is running, so start and stop keep this flag.
     */
    protected boolean m_bIsRunning = false;
    protected Integer m_nShaderColor = null;

    protected void init() {
        setSingleLine(true);
        setOnChronometerTickListener(this);
    }

    public boolean isRunning() {
        return m_bIsRunning;
    }

    @Override
    public void start() {
        super.start();
        m_bIsRunning = true;
    }

    @Override
    public void stop() {
        super.stop();
        m_bIsRunning = false;
    }

    /**
     * Calls start/stop of this class, so m_bIsRunning is updated. The branch taken depends
     * on the last start(), stop() or pauseContinue().
     */
    public void pauseContinue() {
        if (isRunning())
            stop();
        else
            start();
    }

    public void setShaderColor(Integer nColor) {
        m_nShaderColor = nColor;
        // Before layout the height is 0, and no gradient can be sized. onSizeChanged applies the
        // stored color once the view has a size.
        if (getHeight() > 0) {
            updateShaderColor(getWidth(), getHeight());
        }
    }

    protected void updateShaderColor(int w, int h) {
        if (m_nShaderColor != null) {
            int nTop = Global.changeColorLighting(m_nShaderColor, 0.5F);
            int nBottom = Global.changeColorLighting(m_nShaderColor, 1.5F);
            // The gradient runs from the color lit by 0.5 at the top, through the base color in
            // the middle, to the color lit by 1.5 at the bottom. Null positions spread the three
            // colors evenly, and CLAMP repeats the edge colors outside that range.
            getPaint().setShader(new LinearGradient(0, 0, 0, h, new int[]{nTop, m_nShaderColor, nBottom}, null, Shader.TileMode.CLAMP));
        }
        else
            getPaint().setShader(null);
        invalidate();
    }

    //--- Event Handler ---
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateShaderColor(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Example: 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, shown
        // as "01:02:05". Hours are not wrapped, so 100 hours shows as "100:00:00".
        long elapsedMillis = SystemClock.elapsedRealtime() - chronometer.getBase();
        int hours = (int)(elapsedMillis / 3600000);
        int minutes = (int)(elapsedMillis / 60000) % 60;
        int seconds = (int)(elapsedMillis / 1000) % 60;
        String strElapsedTime = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        chronometer.setText(strElapsedTime);
    }

    @Override
    public void setBase(long base) {
        super.setBase(base);
        // Refreshes the text right away instead of waiting for the next tick, so a new base shows
        // even while the chronometer is stopped.
        onChronometerTick(this);
    }
}
