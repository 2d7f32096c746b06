/*
 * List view for the monthly overview that installs a ZerfaMonatsuebersichtListAdapter and turns a
 * tap on a day row into a day selection in ZerfaStdUebersichtActivity. The adapter's date array is
 * indexed by the tapped position. The activity's current month supplies the year and month, and
 * only the day of month is taken from the row.
 */
package de.lorlatix.Android.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.ListViewEx;
import de.lorlatix.Android.UI.Adapter.ZerfaMonatsuebersichtListAdapter;

import java.util.Calendar;
import java.util.Date;

public class ZerfaMonatsuebersichtListView extends ListViewEx
{
	public ZerfaMonatsuebersichtListView(Context context)
	{
		super(context);
	}

	public ZerfaMonatsuebersichtListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ZerfaMonatsuebersichtListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void init()
	{
		super.init();		
		setAdapter(new ZerfaMonatsuebersichtListAdapter(getContext(), this));
	}
	
	public ZerfaMonatsuebersichtListAdapter getAdapterEx()
	{
		return ((ZerfaMonatsuebersichtListAdapter)getAdapter());				
	}
	
	@Override
	public boolean performItemClick(View view, int position, long id)
	{
		boolean bResult = false;
		
		// Only rows with a positive id are handled here; all others go straight to the base class.
		if ( id > 0 )
		{
			try
			{
				// Exact class comparison, so the jump happens only when the view is hosted
				// directly by that activity.
				if ( getContext().getClass() == ZerfaStdUebersichtActivity.class )
				{
					if ( position < getAdapterEx().getDates().length )
					{						
						Calendar newDay = Calendar.getInstance();						
						newDay.setTime((Date)getAdapterEx().getDates()[position]);
						
						// Rows whose date is DefaultDateTime carry no day and are ignored.
						if ( !newDay.getTime().equals(Global.DefaultDateTime) )
							((ZerfaStdUebersichtActivity)getContext()).setNewDayByCurMonth(newDay.get(Calendar.DAY_OF_MONTH));
					}
				}
			}
			catch (Exception ex)
			{
				Global.handleExc(ex);
			}
			
			// Set even when handling threw, so a click on a positive-id row always counts as
			// handled.
			bResult = true;
		}

		return (super.performItemClick(view, position, id) || bResult);
	}
}
