/*
 * Activity showing one employee's time-tracking hours in two tabs, a day list and a month list,
 * each with arrows to step backwards or forwards. m_dtDay and m_dtMonth hold the shown day and
 * month. The arrow buttons, tab taps, a tap in the month list and the result of the add/edit
 * activity change them, and scroll2Date or scroll2Month then refreshes the matching label and
 * list. onCreate must set the dates and create the tab host and scroll bars before the first
 * changeTab2Tag, because that call already refreshes the day tab.
 */
package de.lorlatix.Android.UI;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import de.lorlatix.Android.Core.ActivityBase;
import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Konstanten;
import de.lorlatix.Mobile.Core.AllgPrgCore;
import de.lorlatix.Mobile.Core.ZerfaCore;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ZerfaStdUebersichtActivity extends ActivityBase implements TabHost.OnTabChangeListener
{
	
	/**
	 * Request code for ZerfaAddNewEditActivity, checked again in onActivityResult.
	 */
	private final int ACTIVITY_ZERFA_ADDNEWEDIT 	= 0;
	
	/**
	 * Menu item id, handled in onOptionsItemSelected.
	 */
	private final int MENU_POS_ADDNEW_STAMP	= 1;
	
	public static final String TAB_TAGESUEBERSICHT 		= "TabTagesuebersicht";
	public static final String TAB_MONATSUEBERSICHT 	= "TabMonatsuebersicht";
	
	/**
	 * Extra key under which the add/edit activity returns the date to show.
	 */
	public static final String INTENT_KEY_DATE = "Date";

	private final SimpleDateFormat DayFormat 		= new SimpleDateFormat("EEE dd.MM.yyyy");
	private final SimpleDateFormat MonthFormat 	= new SimpleDateFormat("MMMM yyyy");
	
	/**
	 * Day shown in the day tab. m_dtMonth is the first day of the month shown in the month tab.
	 * setNewDate sets both together, but the arrows step each one on its own.
	 */
	private Date m_dtDay 			= null;
	private Date m_dtMonth 		= null;
	
	private TabHost	m_TabHost 				= null;
	private ImageButton m_btnDayPrev 	  	= null;
	private ImageButton m_btnDayNext 	  	= null;
	private ImageButton m_btnMonthPrev 	  	= null;
	private ImageButton m_btnMonthNext 	  	= null;
	private TextView m_tvDayText	   	   	= null;
	private TextView m_tvMonthText 	       	= null;
	private ZerfaTagesuebersichtListView m_lvZerfaTagesuebersicht = null;
	private ZerfaMonatsuebersichtListView m_lvZerfaMonatsuebersicht = null;

	public ZerfaStdUebersichtActivity()
	{
		super(R.layout.zerfa_stduebersicht_layout);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try
		{
			showTitleMenuBtn(true);
			changeTitle();
			setNewDate(new Date());
			createTabHost();
			createTitleBar();
			createDayMonthScroll();
			changeTab2Tag(TAB_TAGESUEBERSICHT);
		} 
		catch (Exception ex)
		{
			Global.handleExc(ex);
		}
	}

	@Override
	protected void onLoadActivity()
	{
		super.onLoadActivity();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	// catch the TabChangeEvents  
	public void onTabChanged(String tabId)
	{		
		// Both real tab switches and a repeated selection of the current tab end here, so every
		// path refreshes that tab's label and list.
		if ( tabId.equals(ZerfaStdUebersichtActivity.TAB_TAGESUEBERSICHT) )
			scroll2Date();
		else if ( tabId.equals(ZerfaStdUebersichtActivity.TAB_MONATSUEBERSICHT) )
			scroll2Month();
		else
			Global.Assert(false);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuItem menuItem = null;
				
		menuItem = menu.add(Menu.NONE, MENU_POS_ADDNEW_STAMP, Menu.NONE, "Neue Stempelung erfassen");
		menuItem.setIcon(R.drawable.zerfa_new);		

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case MENU_POS_ADDNEW_STAMP:
			{
				startZerfaAddNewEditActivity(getDefaultDate4Tab(), null);
				break;
			}		
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if ( requestCode == ACTIVITY_ZERFA_ADDNEWEDIT && resultCode == RESULT_OK )
		{
			// Without a returned date nothing changes, and the lists keep their current contents.
			Bundle bundle = ( data != null )? data.getExtras() : null;
			
			if ( bundle != null && bundle.containsKey(INTENT_KEY_DATE) )
			{				
				setNewDate((Date)bundle.get(INTENT_KEY_DATE));
				
				// Both lists are closed first; the tab switch then updates the day list for the
				// returned date.
				m_lvZerfaMonatsuebersicht.closeList();
				m_lvZerfaTagesuebersicht.closeList();
				changeTab2Tag(TAB_TAGESUEBERSICHT);
			}
		}
	}

	private void changeTitle()
	{
		((TextView)findViewById(R.id.tvTitle)).setText("Stundenübersicht "+AllgPrgCore.GetMitarbName(Konstanten.getString("MitarbNr")));
	}
	
	private void createTabHost()
	{		
		Global.Assert(m_TabHost == null);
		
		// setup must be called before tabs can be added to a TabHost taken from a layout.
		m_TabHost = (TabHost)findViewById(android.R.id.tabhost);
		m_TabHost.setup();

		m_TabHost.addTab(m_TabHost.newTabSpec(TAB_TAGESUEBERSICHT).setIndicator("Tagesübersicht", getResources().getDrawable(R.drawable.calendar_1)).setContent(R.id.tablayTagesuebersicht));
		m_TabHost.addTab(m_TabHost.newTabSpec(TAB_MONATSUEBERSICHT).setIndicator("Monatsübersicht", getResources().getDrawable(R.drawable.calendar_31)).setContent(R.id.tablayMonatsuebersicht));
		
		// These listeners replace the tab widgets' own click handling. Tapping the tab that is
		// already shown first resets both dates to today; tapping the other tab only switches.
		m_TabHost.getTabWidget().getChildAt(0).setOnClickListener(
			new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if ( m_TabHost.getCurrentTabTag() == ZerfaStdUebersichtActivity.TAB_TAGESUEBERSICHT )
					{
						setNewDate(new Date());	
					}
						
					changeTab2Tag(ZerfaStdUebersichtActivity.TAB_TAGESUEBERSICHT);
				}
			}
		);
		
		m_TabHost.getTabWidget().getChildAt(1).setOnClickListener(
			new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if ( m_TabHost.getCurrentTabTag() == ZerfaStdUebersichtActivity.TAB_MONATSUEBERSICHT )
					{
						setNewDate(new Date());					
					}
											
					changeTab2Tag(ZerfaStdUebersichtActivity.TAB_MONATSUEBERSICHT);
				}
			}
		);
		
		ViewGroup tagesUebersicht = (ViewGroup)findViewById(R.id.tablayTagesuebersicht);
		m_lvZerfaTagesuebersicht = (ZerfaTagesuebersichtListView)tagesUebersicht.findViewById(R.id.listZerfaTagesuebersicht);

		ViewGroup monatsUebersicht = (ViewGroup)findViewById(R.id.tablayMonatsuebersicht);
		m_lvZerfaMonatsuebersicht = (ZerfaMonatsuebersichtListView)monatsUebersicht.findViewById(R.id.listZerfaMonatsuebersicht);
		
		m_TabHost.setOnTabChangedListener(this);
	}
	
	/**
	 * setCurrentTabByTag fires onTabChanged only when the tab really changes, so for the current
	 * tab the handler is called directly to still refresh it.
	 */
	private void changeTab2Tag(String tag)
	{	
		if ( !m_TabHost.getCurrentTabTag().equals(tag) )
			m_TabHost.setCurrentTabByTag(tag);			
		else
			onTabChanged(tag);
	}
	
	private void createDayMonthScroll()
	{
		// The day and month bars are inflated from two stubs with the same inner ids, so each
		// lookup is done within its own inflated view.
		ViewStub stub = ( ViewStub )findViewById(R.id.stubTagesdatum);
		View v = stub.inflate();
		
		m_tvDayText = (TextView)v.findViewById(R.id.tvInfoTitle);
		
		m_btnDayPrev = (ImageButton)v.findViewById(R.id.btnScrollLeft);
		m_btnDayPrev.setOnClickListener
		(
			new View.OnClickListener()
			{			
				@Override
				public void onClick(View v)
				{
					// The day arrows change only m_dtDay; the month tab keeps its own month.
					m_dtDay = ZerfaCore.changeDate(m_dtDay, Calendar.DATE, -1);
					scroll2Date();			
				}
			}
		);
		
		m_btnDayNext = (ImageButton)v.findViewById(R.id.btnScrollRight);
		m_btnDayNext.setOnClickListener
		(
			new View.OnClickListener()
			{			
				@Override
				public void onClick(View v)
				{
					m_dtDay = ZerfaCore.changeDate(m_dtDay, Calendar.DATE, 1);
					scroll2Date();											
				}
			}
		);
	
		stub = ( ViewStub )findViewById(R.id.stubMonat);
		v = stub.inflate();
		
		m_tvMonthText = (TextView)v.findViewById(R.id.tvInfoTitle);
		
		m_btnMonthPrev = (ImageButton)v.findViewById(R.id.btnScrollLeft);
		m_btnMonthPrev.setOnClickListener
		(
			new View.OnClickListener()
			{			
				@Override
				public void onClick(View v)
				{
					m_dtMonth = ZerfaCore.changeDate(m_dtMonth, Calendar.MONTH, -1);
					scroll2Month();			
				}
			}
		);
		
		m_btnMonthNext = (ImageButton)v.findViewById(R.id.btnScrollRight);
		m_btnMonthNext.setOnClickListener
		(
			new View.OnClickListener()
			{			
				@Override
				public void onClick(View v)
				{
					m_dtMonth = ZerfaCore.changeDate(m_dtMonth, Calendar.MONTH, 1);
					scroll2Month();											
				}
			}
		);		
	}

	/**
	 * Requires createDayMonthScroll to have run. It passes false for the refresh, unlike the
	 * update after a stamp is deleted.
	 */
	private void scroll2Date()
	{
		Global.Assert(m_tvDayText != null);
		
		m_tvDayText.setText(DayFormat.format(m_dtDay));			
		updateTagesuebersichtList(false);
	}
	
	private void scroll2Month()
	{
		Global.Assert(m_tvMonthText != null);
		
		m_tvMonthText.setText(MonthFormat.format(m_dtMonth));
		updateMonatsuebersichtList(false);
	}
	
	// wird vom Monatsübersichts-CLICK aufgerufen
	public void setNewDayByCurMonth(int iDay)
	{
		// erst auf den Monatsersten setzen, damit beim Monatswechsel kein Tagesüberlauf entsteht
		m_dtDay.setDate(1);
		// Example: with m_dtMonth at 1 March and iDay 31, m_dtDay becomes 31 March, whatever day
		// it held before.
		m_dtDay.setYear(m_dtMonth.getYear());
		m_dtDay.setMonth(m_dtMonth.getMonth());
		m_dtDay.setDate(iDay);

		// Switching to the day tab shows and loads the chosen day.
		changeTab2Tag(TAB_TAGESUEBERSICHT);			
	}
	
	/**
	 * m_dtMonth is set to the first day of m_dtDay's month; for example, 17 May gives 1 May for
	 * the month tab.
	 */
	private void setNewDate(Date newDate)
	{
		m_dtDay = ZerfaCore.trim2Date(newDate);
		m_dtMonth = ZerfaCore.trim2Date(m_dtDay);		
		m_dtMonth.setDate(1);
	}
	
	private void updateTagesuebersichtList(boolean bForceRefresh)
	{
		Global.Assert(m_lvZerfaTagesuebersicht != null);	
		
		try
		{
			// The day is passed as a yyyy-MM-dd string; the month list receives the first of its
			// month in the same format.
			m_lvZerfaTagesuebersicht.updateList(new SimpleDateFormat("yyyy-MM-dd").format(m_dtDay), bForceRefresh);
		}
		catch (Exception ex)
		{
			Global.handleExc(ex);
		}
	}
	
	private void updateMonatsuebersichtList(boolean bForceRefresh)
	{
		Global.Assert(m_lvZerfaMonatsuebersicht != null);	
		
		try
		{
			m_lvZerfaMonatsuebersicht.updateList(new SimpleDateFormat("yyyy-MM-dd").format(m_dtMonth), bForceRefresh);
		}
		catch (Exception ex)
		{
			Global.handleExc(ex);
		}
	}
	
	/**
	 * Requires the day tab to be shown. The month list is closed and the day list update is
	 * forced.
	 */
	public void updateTagesuebersichtListAfterDeleteStamp()
	{
		Global.Assert(m_TabHost.getCurrentTabTag().equals(TAB_TAGESUEBERSICHT));
		
		// Tagesübersicht-Liste neu erzeugen!
		m_lvZerfaMonatsuebersicht.closeList();		
		updateTagesuebersichtList(true);
	}
	
	private void createTitleBar()
	{
		// Shows the title-bar button for a new stamp, which does the same as the options menu
		// item.
		m_sepTitleNewZerfa.setVisibility(View.VISIBLE);
		m_btnTitleNewZerfa.setVisibility(View.VISIBLE);
		m_btnTitleNewZerfa.setOnClickListener
		(
			new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					startZerfaAddNewEditActivity(getDefaultDate4Tab(), null);				
				}		
			}
		);
	}
	
	/**
	 * Example: in the day tab showing 3 June, a new stamp starts on 3 June; in the month tab it
	 * starts at the current date and time.
	 */
	private Date getDefaultDate4Tab()
	{
		if ( m_TabHost.getCurrentTabTag().equals(TAB_TAGESUEBERSICHT) )
			return (m_dtDay);
		else							
			return new Date();
	}
	
	/**
	 * Both extras are optional; the result comes back to onActivityResult under
	 * ACTIVITY_ZERFA_ADDNEWEDIT.
	 */
	public void startZerfaAddNewEditActivity(Date initDate, BigDecimal zerfaID)
	{
		Intent intent = new Intent(this, ZerfaAddNewEditActivity.class);
		
		if ( initDate != null )
		{
			intent.putExtra("InitDate", initDate);
		}

		if ( zerfaID != null )
		{
			intent.putExtra("ZerfaID", zerfaID);
		}
		
		startActivityForResult(intent, ACTIVITY_ZERFA_ADDNEWEDIT);
	}
	
}
