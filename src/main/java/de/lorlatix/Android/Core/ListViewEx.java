/*
 * ListView whose rows are loaded through its adapter's filter, with a ListEmptyView shown while
 * the list is empty. The empty view is inflated when the list finishes inflating and is added to
 * the parent once the list is attached. updateList starts a filter run unless the same filter is
 * already loaded. ListViewExAdapter posts a pre-query that marks the activity busy and shows
 * Searching, and onFilterComplete releases the busy state and switches back to NoResults. The
 * adapter must be a ListViewExAdapter and the context an ActivityBase, because both are cast
 * without checks.
 */
package de.lorlatix.Android.Core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import de.lorlatix.SDTV1AndroidGiveaway.R;

public class ListViewEx extends ListView
{
	public ListViewEx(Context context)
	{
		super(context);
		
		init();
	}

	public ListViewEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		init();
	}

	public ListViewEx(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		init();
	}
	
	/**
	 * All constructors share this setup: the layout animation, fast scrolling, and routing of long
	 * clicks to onListItemLongClick.
	 */
	protected void init()
	{
		setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.list_view_layout_ani));
		setFastScrollEnabled(true);

        setOnItemLongClickListener(new OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return ListViewEx.this.onListItemLongClick(parent, view, position, id);
            }
        });
	}

    public ListEmptyView getListEmptyView()
    {
        return (ListEmptyView) getEmptyView();
    }

	@Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        try
        {
            // Inflate empty view
            setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.list_empty_view, null));
        }
        catch (Exception e)
        {
            Global.handleExc(e);
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        try
        {
            View vEmptyView = getEmptyView();

            // setEmptyView only toggles visibility, so the empty view must be placed in the
            // hierarchy here. The parent must be a ViewGroup, and the view fills it.
            if (vEmptyView != null)
                ((ViewGroup) getParent()).addView(vEmptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        }
        catch (Exception e)
        {
            Global.handleExc(e);
        }
    }

    /**
     * Filter callback for the run started in changeList. It ends the busy state that the adapter's
     * pre-query started. The row count is not used.
     */
    @Override
	public void onFilterComplete(int count)
	{
		try
		{
			((ActivityBase) getContext()).releaseBusy();
			
			ListEmptyView listEmptyView = getListEmptyView();
			
			if (listEmptyView != null) listEmptyView.setMode(ListEmptyView.Mode.NoResults);
		}
		catch (Exception e)
		{
			Global.handleExc(e);
		}
	}
	
	/**
	 * The list counts as open while the adapter holds a cursor; changeList clears it first.
	 */
	public boolean isListOpened()
	{
		return (((ListViewExAdapter) getAdapter()).getCursor() != null);
	}
	
    public void updateList(String sFilter, boolean bForce)
    {
        // null and "" count as the same filter, but a stored null after closeList never equals "",
        // so the next update reloads.
        sFilter = (sFilter != null) ? sFilter : "";

        // Example: with the list open, calling updateList("abc", false) twice reloads only on the
        // first call; a forced call always reloads.
        if ((bForce) || (!isListOpened()) || (!sFilter.equals(m_sLastFilter)))
        {
        	changeList(sFilter);
        }
    }
    
    public void updateList()
    {
        // After closeList the stored filter is null, so this reloads with the empty filter.
        updateList(m_sLastFilter, true);
    }

    public void closeList()
    {
    	if (isListOpened())
        	changeList(null);
    }

    /**
     * A null filter only drops the cursor and stores null, which leaves the list closed. A
     * non-null filter runs asynchronously and reports back through onFilterComplete.
     */
    private void changeList(String sFilter)
    {
        ((ListViewExAdapter) getAdapter()).changeCursor(null);

        if (sFilter != null)
            ((ListViewExAdapter) getAdapter()).getFilter().filter(sFilter, this);

        m_sLastFilter = sFilter;
        
        // Replays the layout animation when the new rows are laid out.
        scheduleLayoutAnimation();
    }

    /**
     * Scrolling while the layout animation runs is deferred until it ends. The listener replaces
     * any earlier listener on the shared animation.
     */
    public void smoothScrollToPositionAA(int position)
    {
        // If we have animations
        if (getLayoutAnimation() != null && getLayoutAnimation().getAnimation() != null)
            getLayoutAnimation().getAnimation().setAnimationListener(new AfterAnimationScroller(this, position));
        else
            smoothScrollToPosition(position);
    }

    /**
     * Counts animation starts against ends and scrolls once the count returns to zero. The guard
     * keeps an end without a matching start from pushing the count below zero.
     */
    public class AfterAnimationScroller implements Animation.AnimationListener
    {
        private int animationsRunning = 0;

        private int scrollToPosition = -1;

        private ListViewEx listView = null;

        public AfterAnimationScroller(ListViewEx listView, int position)
        {
            this.listView = listView;
            scrollToPosition = position;
        }

        public void onAnimationStart(Animation animation)
        {
            animationsRunning++;
        }

        public void onAnimationEnd(Animation animation)
        {
            if (animationsRunning > 0)
            	animationsRunning--;

            if (animationsRunning == 0)
            	listView.smoothScrollToPosition(scrollToPosition);
        }

        public void onAnimationRepeat(Animation animation)
        {
            // Not used but needed for the interface.
        }
    }

    /**
     * Hook for subclasses. Returning false leaves the long click unconsumed, so the default
     * handling still runs.
     */
    protected boolean onListItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        return false;
    }

    /**
     * Stays null until the first filter run, and is null again after closeList.
     */
    private String m_sLastFilter = null;
}
