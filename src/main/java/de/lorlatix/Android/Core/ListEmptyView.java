/*
 * Placeholder view shown by a list that has no rows. It switches between a no-results image and a
 * progress bar for searching, with a text line below. The child views are looked up in
 * onFinishInflate, so setMode and setModeNText are only usable after inflation. The view starts in
 * NoResults mode with its default text.
 */
package de.lorlatix.Android.Core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.lorlatix.SDTV1AndroidGiveaway.R;

public class ListEmptyView extends LinearLayout
{
    public static enum Mode
    {
        NoResults, Searching
    }

    public ListEmptyView(Context context)
    {
        super(context);
    }

    public ListEmptyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // The child views exist only once inflation has finished, which is why the lookup happens
        // here and not in the constructors.
        initView();
    }

    private void initView()
    {
        m_ivNoResult = (ImageView) findViewById(R.id.ivNoResult);
        m_pbSearch = (ProgressBar) findViewById(R.id.progressBar);
        m_tvText = (TextView) findViewById(R.id.tvText);

        setModeNText(Mode.NoResults, null);
    }

    public void setMode(Mode mode)
    {
        setModeNText(mode, null);
    }

    /**
     * A null text selects the default string resource for the mode. GONE removes the hidden widget
     * from the layout, so only one of the image and the progress bar takes space.
     */
    public void setModeNText(Mode mode, String sText)
    {
        Global.Assert(mode == Mode.NoResults || mode == Mode.Searching);
        Global.Assert(m_ivNoResult != null && m_pbSearch != null && m_tvText != null);

        m_Mode = mode;

        m_pbSearch.setVisibility((m_Mode == Mode.Searching) ? View.VISIBLE : View.GONE);
        m_ivNoResult.setVisibility((m_Mode == Mode.NoResults) ? View.VISIBLE : View.GONE);

        if (sText != null)
            m_tvText.setText(sText);
        else
            m_tvText.setText((m_Mode == Mode.NoResults) ? R.string.listemptyview_no_results
                    : R.string.listemptyview_searching);
    }

    private Mode m_Mode = null;

    private ImageView m_ivNoResult = null;
    private ProgressBar m_pbSearch = null;
    private TextView m_tvText = null;
}
