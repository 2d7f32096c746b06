/*
 * List view for time-tracking entries that installs a ZerfaListAdapter when the base class
 * initialises it; getAdapterEx returns that adapter with its concrete type.
 */
package de.lorlatix.Android.UI;

import android.content.Context;
import android.util.AttributeSet;

import de.lorlatix.Android.Core.ListViewEx;
import de.lorlatix.Android.UI.Adapter.ZerfaListAdapter;

public class ZerfaListView extends ListViewEx
{
	public ZerfaListView(Context context)
	{
		super(context);
	}

	public ZerfaListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ZerfaListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void init()
	{
		super.init();		
		// getAdapterEx casts to this adapter type, so installing a different adapter makes that
		// cast fail.
		setAdapter(new ZerfaListAdapter(getContext(), this));
	}
	
	public ZerfaListAdapter getAdapterEx()
	{
		return ((ZerfaListAdapter)getAdapter());				
	}
	
}
