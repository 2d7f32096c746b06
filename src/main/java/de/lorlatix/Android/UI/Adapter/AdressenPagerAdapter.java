/*
 * Shows one address record per ViewPager page, read from the current cursor row. setCursor closes
 * any previous cursor, stores the new one and calls notifyDataSetChanged. Because getItemPosition
 * returns POSITION_NONE, every existing page is then rebuilt. instantiateItem moves the cursor to
 * the page position, inflates and fills the layout, and adds the view to the pager. destroyItem
 * removes that same view, which also serves as the page key for the identity check in
 * isViewFromObject.
 */
package de.lorlatix.Android.UI.Adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Mobile.Core.BelegEnums;
import de.lorlatix.Mobile.Core.WartungEnums;
import de.lorlatix.SDTV1AndroidGiveaway.R;

public final class AdressenPagerAdapter extends PagerAdapter
{
	private LayoutInflater m_LayInfl = null;
	/**
	 * The adapter owns this cursor and closes it when setCursor replaces it; while it is null the
	 * pager shows zero pages.
	 */
	private CursorWrapper m_Cursor = null;
	
	public AdressenPagerAdapter(Context context)
	{
		super();
		
		m_LayInfl = LayoutInflater.from(context);
	}
	
	/**
	 * Passing null closes the current cursor and leaves the pager empty.
	 */
	public void setCursor(CursorWrapper cursor)
	{
		if (m_Cursor != null)
		{
			m_Cursor.close();
			m_Cursor = null;
		}
			
		m_Cursor = cursor;
			
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		if (m_Cursor != null)
			return m_Cursor.getCount();
		return 0;
	}
	
	@Override
	public boolean isViewFromObject(View viewItem, Object objectItem)
	{
		return viewItem == objectItem;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int nPosition)
	{
		View viewItem = null;
				
		try
		{
			// If any of these checks fails, nothing is inflated and the method returns null.
			if (m_Cursor != null && nPosition < m_Cursor.getCount() && m_Cursor.moveToPosition(nPosition))
				{
					viewItem = m_LayInfl.inflate(R.layout.adresse_layout, container, false);

					TextView tvHeadAdressen = ((TextView)viewItem.findViewById(R.id.tvHeadAdressen));
					TextView tvCount        = ((TextView)viewItem.findViewById(R.id.tvCount));
					TextView tvName1        = ((TextView)viewItem.findViewById(R.id.tvName1));
					TextView tvStrasse      = ((TextView)viewItem.findViewById(R.id.tvStrasse));
					TextView tvOrt          = ((TextView)viewItem.findViewById(R.id.tvOrt));
					TextView tvTelefon      = ((TextView)viewItem.findViewById(R.id.tvTelefon));
					TextView tvMail         = ((TextView)viewItem.findViewById(R.id.tvMail));

					// Column 0 holds a type code: a column named "Satzart" is read through
					// Satzart0067, any other through BelAdrTyp.
					if (m_Cursor.getColumnName(0).equals("Satzart"))
						tvHeadAdressen.setText(WartungEnums.Satzart0067.getText(m_Cursor.getInt(0)));
					else
						tvHeadAdressen.setText(BelegEnums.BelAdrTyp.getText(m_Cursor.getInt(0)));
					tvName1.setText(m_Cursor.getString("Name1"));
					tvStrasse.setText(m_Cursor.getString("Strasse"));
					tvOrt.setText(m_Cursor.getString("XOrt"));
					tvTelefon.setText(m_Cursor.getString("Telefon"));
					tvMail.setText(m_Cursor.getString("EMail"));
					
					// The counter appears only with more than one record; with 3 rows, position 0
					// shows "1/3 >>", position 1 shows "<< 2/3 >>" and position 2 shows "<< 3/3".
					if (m_Cursor.getCount() > 1)
					{
						StringBuilder strCount = new StringBuilder();

						if (nPosition > 0) {	strCount.append("<< ");	}

						strCount.append(String.format("%d/%d", (nPosition + 1), m_Cursor.getCount()));
						
						if (nPosition < (m_Cursor.getCount() - 1)) {
							strCount.append(" >>");	}
						
						tvCount.setText(strCount.toString());
						tvCount.setVisibility(View.VISIBLE);
					}
					else
					{
						tvCount.setVisibility(View.GONE);
					}
					
					((ViewPager)container).addView(viewItem);
				}
		}
		catch (Exception e)
		{
			// After an exception the returned view may be null, or inflated but not yet added to
			// the pager.
			Global.handleExc(e);
		}
		
		return viewItem;	//	null, falls kein Eintrag erzeugt werden konnte
	}

	/**
	 * objectItem is the View that instantiateItem returned for this position.
	 */
	@Override
	public void destroyItem(ViewGroup container, int nPosition, Object objectItem)
	{
		((ViewPager)container).removeView((View)objectItem);
	}

	@Override
	public void startUpdate(ViewGroup container){}

	@Override
	public void finishUpdate(ViewGroup container){}

	@Override
	public int getItemPosition(Object objectItem)
	{
		return POSITION_NONE;										//	Damit die Views bei "notifyDataSetChanged" neu erzeugt werden
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader){}
	/**
	 * No page state is kept, so restoreState ignores whatever it receives.
	 */
	@Override
	public Parcelable saveState()
	{
		return null;
	}

}
