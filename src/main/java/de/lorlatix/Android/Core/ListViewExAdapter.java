/*
 * Base cursor adapter for ListViewEx that starts with no cursor and binds nothing itself, so
 * subclasses fill the row views. Its filter query only posts m_runPreQuery to the UI thread and
 * returns null. That runnable marks the activity busy and switches the list's empty view to
 * Searching, and ListViewEx.onFilterComplete undoes both.
 */
package de.lorlatix.Android.Core;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ResourceCursorAdapter;

public class ListViewExAdapter extends ResourceCursorAdapter
{
	public ListViewExAdapter(Context context, ListViewEx listView, int nLayout)
	{
		super(context, nLayout, null);

		try
		{
		    // A context that is not an ActivityBase fails this cast; the exception is handled,
		    // m_Activity stays null, and m_runPreQuery checks for that.
		    m_Activity = (ActivityBase) context;
			m_ListView = listView;
		}
		catch (Exception e)
		{
			Global.handleExc(e);
		}
	}
	
	@Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup)
    {
        return super.newView(context, cursor, viewGroup);
    }

	@Override
    public void bindView(View view, Context context, Cursor cursor)
    {
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint)
    {
    	// This override never consults a FilterQueryProvider, so none may be set.
    	Global.Assert(getFilterQueryProvider() == null);
    	
    	try
    	{
    		// The filter calls this on a worker thread, so view and busy-state changes are posted
    		// to the UI thread.
    		m_Activity.runOnUiThread(m_runPreQuery);
    	}
    	catch (Exception e)
    	{
    		Global.handleExc(e);
    	}
    	
    	return null;
    }

    protected Runnable m_runPreQuery = new Runnable()
    {
		@Override
		public void run()
		{
			try
			{
			    if (m_Activity != null)
			        m_Activity.addBusy();

				if (m_ListView != null)
				{
	            	ListEmptyView listEmptyView = m_ListView.getListEmptyView();

	            	if (listEmptyView != null)
	            		listEmptyView.setMode(ListEmptyView.Mode.Searching);
				}
			}
			catch (Exception e)
			{
				Global.handleExc(e);
			}
		}
	};
    
	protected ActivityBase m_Activity = null;
	protected ListViewEx m_ListView = null;
}
