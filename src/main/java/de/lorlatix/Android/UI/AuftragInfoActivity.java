/*
 * Shows the details of one work order or service sub-order appointment on three tabs (order data,
 * time records and photos). The record comes from the base class through getSLTIdent(); fillFields
 * starts a background load that runs both SQL queries, then fills the views on the UI thread and
 * restores the remembered tab. Switching tabs loads the time or photo list for that tab.
 * updateTabHostText rewrites the tab labels with the booked hours and the photo count. The photo
 * helper and the stamping helper are given this activity and act on the current order.
 */
package de.lorlatix.Android.UI;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import de.lorlatix.Android.Core.FotoAufnehmenHelper;
import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.InfoActivityBase;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Core.StempelungHelper;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Android.UI.Adapter.AdressenPagerAdapter;
import de.lorlatix.Android.UI.Adapter.AuftragTermineListAdapter;
import de.lorlatix.Mobile.Core.AllgPrgCore;
import de.lorlatix.Mobile.Core.KalenderEnums;
import de.lorlatix.Mobile.Core.SpecialLinkTypeIdent;
import de.lorlatix.Mobile.Core.ZerfaEnums;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds on InfoActivityBase and uses members it inherits: getCurData, initData, fillFields,
 * addBusy/releaseBusy and the title bar controls m_btnTitleUpdateZerfa and m_sepTitleUpdateZerfa.
 */
@SuppressWarnings("deprecation")
public class AuftragInfoActivity extends InfoActivityBase implements TabHost.OnTabChangeListener
{
	/**
	 * Bundle key for the current tab tag, so a recreated activity can return to the tab the user
	 * last had open.
	 */
	private static final String INTENT_KEY_CUR_TAB = "CurrentTab";

	/**
	 * These strings are both the tab tags and the first labels. updateTabHostText later changes
	 * the visible labels of the second and third tabs, but the tags stay the same and are still
	 * used for lookups.
	 */
	private static final String TAB_AUFTRAG = "Auftrag";
	private static final String TAB_ZERFA = "Zeit";
	private static final String TAB_FOTOS = "Fotos";
	
	/**
	 * Item ids passed to menu.add and compared in onOptionsItemSelected, so each value must stay
	 * distinct.
	 */
	private static final int MENU_POS_NAVI = 1;
	private static final int MENU_POS_AENDERN = 2;
	private static final int MENU_POS_ZERFA_UPDATE = 3;
	private static final int MENU_POS_DELETE = 4;

	// Tabs
	private TabHost m_TabHost = null;
	/**
	 * Root view of the order tab. It is kept invisible until a load finds the order row.
	 */
	private ViewGroup m_vgAuftragInfo = null;
	private Button m_btnFoto = null;
	private AuftragFotoGallery m_FotoGallery = null;
	private ZerfaListView m_lvZerfa = null;
	private ViewPager m_vpAdressen = null;
	private LinearLayout m_lvTermine = null;
	/**
	 * Created with no data and filled by filtering on the PoolTerminID. Its rows are inflated by
	 * hand into the LinearLayout m_lvTermine instead of a ListView.
	 */
	private AuftragTermineListAdapter m_TermineAdapter = null;

	/**
	 * Both helpers are built while the fields are initialised, with this activity passed in. The
	 * stamping helper also needs init and loadCurrentState in onCreate, and setProduktiv after
	 * each load.
	 */
	private StempelungHelper m_StempHelper = new StempelungHelper(this);
	private FotoAufnehmenHelper m_FotoHelper = new FotoAufnehmenHelper(this);
	
	/**
	 * Tab to select once the async load has finished. The default is the order tab.
	 */
	private String m_sCurTabTag = TAB_AUFTRAG;

	public AuftragInfoActivity()
	{
		// Gives the layout resource to the base class.
		super(R.layout.auftrag_info_layout);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		try
		{
			showTitleMenuBtn( true );

			m_TabHost = (TabHost) findViewById(android.R.id.tabhost);
			// setup() must run before addTab when the TabHost is found with findViewById instead
			// of being hosted by a TabActivity.
			m_TabHost.setup();

		    m_TabHost.addTab(m_TabHost.newTabSpec(TAB_AUFTRAG).setIndicator(TAB_AUFTRAG).setContent(R.id.vgAuftragInfo));
		    m_TabHost.addTab(m_TabHost.newTabSpec(TAB_ZERFA).setIndicator(TAB_ZERFA).setContent(R.id.vgZerfa));
		    m_TabHost.addTab(m_TabHost.newTabSpec(TAB_FOTOS).setIndicator(TAB_FOTOS).setContent(R.id.vgFotos));

		    //Tabs an der Mitte ausrichten
		    for ( int i = 0; i < m_TabHost.getTabWidget().getChildCount(); i++ )
		    {
		    	// Each indicator's layout params are changed in place and set again, so every tab
		    	// and its title text sit centred.
		    	LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) m_TabHost.getTabWidget().getChildAt(i).getLayoutParams();
		    	lp.gravity = Gravity.CENTER;
		    	m_TabHost.getTabWidget().getChildAt(i).setLayoutParams(lp);
		    	
		    	TextView tvTitle = (TextView) m_TabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
		    	if (tvTitle != null)
		    	{
		    		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		    		rp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		    		tvTitle.setLayoutParams(rp);
		    	}
		    }

		    m_vgAuftragInfo = (ViewGroup) findViewById(R.id.vgAuftragInfo);
		    // Hidden while loading, so empty placeholder fields are not shown.
		    m_vgAuftragInfo.setVisibility(View.INVISIBLE);

			m_btnFoto = (Button) this.findViewById(R.id.btnFoto);
			m_FotoGallery = (AuftragFotoGallery) this.findViewById(R.id.galFotos);
			m_vpAdressen = (ViewPager) this.findViewById(R.id.vpAdressen);
			m_lvZerfa = (ZerfaListView) this.findViewById(R.id.listZerfa);
			m_lvTermine = (LinearLayout) this.findViewById(R.id.listTermine);
	
			// The pager adapter is set once here and gets its address cursor later in
			// fillActivityWithData.
			m_vpAdressen.setAdapter(new AdressenPagerAdapter(this));
	
			m_TermineAdapter = new AuftragTermineListAdapter(this, null);

			m_TabHost.setOnTabChangedListener( this );
			
			m_btnFoto.setOnClickListener
			(
				new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						// Takes a photo for the current order. The callback reloads the gallery
						// (bReload true) and recounts the tab labels, so the photo count updates.
						m_FotoHelper.start
						(
							getSLTIdent(), 
							new Runnable() 
							{
								@Override
								public void run() 
								{
									updateFotoList(true);
									updateTabHostText();
								}
							}
						);
					}
				}
			);
			
			// The title refresh button and the menu entry both end in updateZerfaHistorie.
			m_btnTitleUpdateZerfa.setOnClickListener( new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					updateZerfaHistorie();
				}
			});
			
	    	// init runs before loadCurrentState, so the state is loaded into a prepared helper.
	    	m_StempHelper.init();
	    	m_StempHelper.loadCurrentState();

			initData("Auftrag-Info");
			
			// A saved tab tag wins over the default, so returning to the activity can show the
			// time or photo tab again.
			if (savedInstanceState != null && savedInstanceState.containsKey(INTENT_KEY_CUR_TAB))
				m_sCurTabTag = savedInstanceState.getString(INTENT_KEY_CUR_TAB);
			else
				m_sCurTabTag = TAB_AUFTRAG;
		}
		catch(Exception ex)
		{
			Global.handleExc(ex);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);

		// Saves the tab that is selected right now, not m_sCurTabTag, which may lag behind.
		savedInstanceState.putString(INTENT_KEY_CUR_TAB, m_TabHost.getCurrentTabTag());
	}

	@Override
	public void onTabChanged(String sTabId)
	{
		// Lists are loaded only when their tab is selected, with bReload false. Only the time tab
		// shows the title refresh button and its separator.
		boolean bShowTitleUpdateZerfa = false;
		
		if (sTabId.equals(TAB_AUFTRAG))
		{
			// nothing to do
		}
		else if (sTabId.equals(TAB_ZERFA))
		{
			bShowTitleUpdateZerfa = true;
			updateZerfaList(false);
		}
		else if (sTabId.equals(TAB_FOTOS))
		{
			updateFotoList(false);
		}
		else
			Global.Assert(false);
		
		m_sepTitleUpdateZerfa.setVisibility(bShowTitleUpdateZerfa ? View.VISIBLE : View.GONE);
		m_btnTitleUpdateZerfa.setVisibility(bShowTitleUpdateZerfa ? View.VISIBLE : View.GONE);
	}
	
	@Override
	protected void fillFields()
	{
		super.fillFields();

		// Remembers the visible tab before reloading, so that onPostExecute can select it again.
		m_sCurTabTag = m_TabHost.getCurrentTabTag(); // Aktuellen Tab merken ...
		updateTabHostText();
		
		updateActivity();
	}

	private void updateActivity()
	{
		// Runs the database queries off the UI thread. doInBackground returns the order cursor,
		// the address cursor and the participants text, in that order, and onPostExecute casts
		// them by position.
		final AsyncTask<Void, Void, Object[]> loadAuftragTask = new AsyncTask<Void, Void, Object[]>(){

			@Override
			protected void onPreExecute() 
			{
				// Matched by releaseBusy in onPostExecute once the views are filled.
				addBusy();
			}
			@Override
			protected Object[] doInBackground(Void... params) 
			{
				Ptr<String> mitwirkendeTextOut = new Ptr<String>();
				Ptr<CursorWrapper> cursorAdressenOut = new Ptr<CursorWrapper>();

				return new Object[]{loadActivityData(cursorAdressenOut, mitwirkendeTextOut), cursorAdressenOut.p, mitwirkendeTextOut.p};
			}
			@Override
			protected void onPostExecute(Object[] vaData) 
			{
				try
				{
					fillActivityWithData((CursorWrapper) vaData[0], (CursorWrapper) vaData[1], (String) vaData[2]);
					releaseBusy();
					
					// Selecting the order tab first and then the remembered tab makes a real tab
					// change, so onTabChanged runs and loads the time or photo list for the new
					// data. If the user stayed on the order tab, no second switch is needed.
					m_TabHost.setCurrentTabByTag(TAB_AUFTRAG);
					
					if (m_sCurTabTag.equals(TAB_AUFTRAG) == false)
						m_TabHost.setCurrentTabByTag(m_sCurTabTag);
				}
				catch(Exception ex)
				{
					Global.handleExc(ex);
				}
			}
		};

		loadAuftragTask.execute();
	}
	
	private CursorWrapper loadActivityData(Ptr<CursorWrapper> cursorAdressenOut, Ptr<String> sMitwirkendeOut)
	{
		// Returns the order cursor on its first row and hands back the address cursor and
		// participants text through the Ptr out parameters. It returns null for any link type
		// other than the two appointment kinds.
		CursorWrapper cursorData = null;
		
		try
		{
			StringBuilder sSql = new StringBuilder();

			// The query text comes from a string resource picked by link type, and the record key
			// is appended to its end.
			if (getSLTIdent().SLT == KalenderEnums.SpecialLinkType.Arbeitsauftragstermin)
			{
				sSql.append(getResources().getString(R.string.auftrags_info_aa));
				sSql.append(getSLTIdent().sSLTKey());
			}
			else if (getSLTIdent().SLT == KalenderEnums.SpecialLinkType.Serviceunterauftragstermin)
			{
				sSql.append(getResources().getString(R.string.auftrags_info_sa));
				sSql.append(getSLTIdent().sSLTKey());
			}
			else
			{
				Global.handleErr("Ungültiger SpecialLinkType: " + getSLTIdent().SLT.ordinal());
				return null;
			}

			String sSQl = sSql.toString();
			
			cursorData = new CursorWrapper(Global.getDB().rawQuery(sSQl, null));
			// All later getString/getDate calls read this first row.
			cursorData.moveToFirst();
			
			sSql = new StringBuilder();
			
			if (getSLTIdent().SLT == KalenderEnums.SpecialLinkType.Arbeitsauftragstermin)
			{
				sSql.append(getResources().getString(R.string.auftrags_adr_aa));
				sSql.append(getSLTIdent().sSLTKey());
			}
			else if (getSLTIdent().SLT == KalenderEnums.SpecialLinkType.Serviceunterauftragstermin)
			{
				sSql.append(getResources().getString(R.string.auftrags_adr_sa));
				sSql.append(getSLTIdent().sSLTKey());
			}
			sSQl = sSql.toString();

			cursorAdressenOut.p = new CursorWrapper(Global.getDB().rawQuery(sSQl, null));
			cursorAdressenOut.p.moveToFirst();

			// The participants text is looked up by the order's PoolTerminID.
			sMitwirkendeOut.p = AllgPrgCore.GetMitwirkendeTexts(cursorData.getBcd("PoolTerminID"));
		}
		catch (Exception ex)
		{
			Global.handleExc(ex);
		}
		
		return cursorData;
	}
	
	private void fillActivityWithData(CursorWrapper cursorData, CursorWrapper cursorAdressen, String sMitwirkendeOut)
	{
		try
		{
			// Runs before the null check, so the stamping helper is updated even when the order is
			// missing.
			m_StempHelper.setProduktiv(getSLTIdent());

			// A null cursor comes from an unsupported link type or a failed query. The order tab
			// stays hidden and only a message is shown.
			if (cursorData == null)
			{
				m_vgAuftragInfo.setVisibility(View.INVISIBLE);
				Global.handleInfo( "Auftrag nicht vorhanden." );
				return;
			}

			m_vgAuftragInfo.setVisibility(View.VISIBLE);

			TextView tvBelegTyp = ((TextView) findViewById(R.id.tvBelegTyp));
			TextView tvBelegNr = ((TextView) findViewById(R.id.tvBelegNr));
			TextView tvBelegDat = ((TextView) findViewById(R.id.tvBelegDat));

			tvBelegTyp.setText(cursorData.getString("BelegName"));

			String sProjNr = cursorData.getString("ProjNr");
			String sBelegNr = "BelegNr: " + Global.trimLeft(cursorData.getString("BelegNr"), '0');
			// ProjNr is added only when it is not empty. For example, ProjNr P7 gives "BelegNr: …
			// ProjNr: P7", and an empty ProjNr leaves only the BelegNr part.
			tvBelegNr.setText(sProjNr.length() > 0 ? sBelegNr + "   ProjNr: " + sProjNr : sBelegNr);

			String sBelegDat = new SimpleDateFormat("dd.MM.yyyy").format(cursorData.getDate("BelegDat"));
			tvBelegDat.setText("BelegDat: " + sBelegDat);

			((AdressenPagerAdapter)m_vpAdressen.getAdapter()).setCursor(cursorAdressen);
			cursorAdressen = null; // ownership of cursor now goes to AdressenPagerAdapter

			TextView tvArbeitsbeschrKurz = ((TextView) findViewById(R.id.tvArbeitsbeschrKurz));
			TextView tvArbeitsbeschrLang = ((TextView) findViewById(R.id.tvArbeitsbeschrLang));

			tvArbeitsbeschrKurz.setText(cursorData.getString("Betreff"));
			tvArbeitsbeschrLang.setText(cursorData.getString("Text"));

			m_lvTermine.removeAllViews();

			// The filter listener releases this when the Termine are built.
			addBusy();

			// The filter runs asynchronously with the PoolTerminID as text. The id is read here,
			// before the finally block closes cursorData. The listener then inflates one view per
			// match and shows or hides the appointment section.
			m_TermineAdapter.getFilter().filter(cursorData.getLong("PoolTerminID").toString(), new Filter.FilterListener() 
			{
				@Override
				public void onFilterComplete(int count) 
				{
					if ( count > 0 )
					{
						for ( int i = 0; i < count; ++i )
						{
							final View view = m_TermineAdapter.getView(i, null, m_lvTermine);
							m_lvTermine.addView(view);
						}
			
						m_lvTermine.setVisibility(View.VISIBLE);
						findViewById(R.id.tvHeadTermine).setVisibility(View.VISIBLE);
					}
					else
					{
						m_lvTermine.setVisibility(View.GONE);
						findViewById(R.id.tvHeadTermine).setVisibility(View.GONE);
					}

					releaseBusy();
				}
			});
			 				
			TextView tvHeadPlanung = ((TextView) findViewById(R.id.tvHeadPlanung));
			TextView tvPlanung = ((TextView) findViewById(R.id.tvPlanung));

			Date dtPlanung = cursorData.getDate("ZeitraumStart");

			// Planning is shown only when ZeitraumStart is not the default date. With DauerVorgabe
			// 90 the text ends in " Uhr - 90 Min.".
			if ( dtPlanung.equals(Global.DefaultDateTime) == false )
			{
				String sPlanung = new SimpleDateFormat( "dd.MM.yyyy HH:mm" ).format(dtPlanung) + " Uhr - " + cursorData.getInt("DauerVorgabe") + " Min.";
				tvPlanung.setText(sPlanung);
				tvHeadPlanung.setVisibility( View.VISIBLE );
				tvPlanung.setVisibility( View.VISIBLE );
			}
			else
			{
				tvHeadPlanung.setVisibility( View.GONE );
				tvPlanung.setVisibility( View.GONE );
			}

			TextView tvHeadMitwirkende = ((TextView) findViewById(R.id.tvHeadMitwirkende));
			TextView tvMitwirkende = ((TextView) findViewById(R.id.tvMitwirkende));

			// The participants heading and text are hidden when the lookup gave null or an empty
			// string.
			if ( TextUtils.isEmpty(sMitwirkendeOut) == false  )
			{
				tvMitwirkende.setText(sMitwirkendeOut);
				tvHeadMitwirkende.setVisibility(View.VISIBLE);
				tvMitwirkende.setVisibility(View.VISIBLE);
			}
			else
			{
				tvHeadMitwirkende.setVisibility(View.GONE);
				tvMitwirkende.setVisibility(View.GONE);
			}

			TextView tvHeadSachbearb = ((TextView) findViewById(R.id.tvHeadSachbearb));
			TextView tvSachbearb = ((TextView) findViewById(R.id.tvSachbearb));
			TextView tvSachbearbTel = ((TextView) findViewById(R.id.tvSachbearbTel));

			String sSBName1 = cursorData.getString("SBName1");

			// The clerk block, with name and phone, appears only when SBName1 is not empty.
			if ( sSBName1.length() > 0 )
			{
				tvSachbearb.setText(sSBName1);
				tvSachbearbTel.setText(cursorData.getString("SBTelefonNr"));
				tvHeadSachbearb.setVisibility(View.VISIBLE);
				tvSachbearb.setVisibility(View.VISIBLE);
				tvSachbearbTel.setVisibility(View.VISIBLE);
			}
			else
			{
				tvHeadSachbearb.setVisibility(View.GONE);
				tvSachbearb.setVisibility(View.GONE);
				tvSachbearbTel.setVisibility(View.GONE);
			}
		}
		finally
		{
			// Closes the order cursor in every case. The address cursor is closed here only if the
			// method ended before the adapter took it over, for example on the missing-order
			// return.
			if (cursorData != null)
				cursorData.close();
			if (cursorAdressen != null)
				cursorAdressen.close();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Passes every activity result on to the photo helper.
		m_FotoHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override 
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		if (item.getItemId() == MENU_POS_NAVI) 
		{
			// On failure, startNavigation fills this with the message shown to the user.
			Ptr<String> sMsgOut = new Ptr<String>(new String());
			
			if ( getSLTIdent().startNavigation(sMsgOut) == false )
				Global.handleErr(sMsgOut.p);
		} 
		else if (item.getItemId() == MENU_POS_AENDERN) 
		{
			Intent startIntent = new Intent(Global.getActiveActivityContext(), AuftragAddNewEditActivity.class);
			startIntent.putExtra("SLTIdent",getSLTIdent());

			startActivity(startIntent);
		}
		else if (item.getItemId() == MENU_POS_DELETE) 
		{
			getSLTIdent().deleteAuftragWithUI();
		}
		else if (item.getItemId() == MENU_POS_ZERFA_UPDATE) 
		{
			updateZerfaHistorie();
		}
		
		// The base class still sees every item after the local handling, and its return value is
		// used.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuItem item = menu.add(0, MENU_POS_NAVI, 0, R.string.start_navigation);
		item.setIcon(R.drawable.navi);

		item = menu.add(0, MENU_POS_ZERFA_UPDATE, 0, "Zeiterfassung-Historie");
		item.setIcon(R.drawable.update_zerfa);

		item = menu.add(0, MENU_POS_AENDERN, 0, R.string.start_change_auftrag);
		item.setIcon(R.drawable.auftrag_change);

		item = menu.add(0, MENU_POS_DELETE, 0, R.string.start_delete_auftrag);
		item.setIcon(R.drawable.auftrag_delete);

		return super.onCreateOptionsMenu(menu);
	}

	public SpecialLinkTypeIdent getSLTIdent() 
	{
		// The base class's current data object is expected to be the order's SpecialLinkTypeIdent.
		return (SpecialLinkTypeIdent) getCurData();
	}

    private void updateZerfaHistorie()
    {
		// In this build the time history update only shows the not-allowed message.
		Global.showGiveawayNotAllowedMsg();
    }
    
	private void updateFotoList(boolean bReload)
	{
		// The filter is "<link key column> = <key>", so only photos linked to this order are
		// listed.
		m_FotoGallery.updateList(getSLTIdent().GetLinkKeyName() + " = " + getSLTIdent().sSLTKey(), bReload);
	}
	
	private void updateZerfaList(boolean bReload)
	{
		m_lvZerfa.updateList(getSLTIdent().GetLinkKeyName() + " = " + getSLTIdent().sSLTKey(), bReload);
	}
	
	public void updateTabHostText()
	{
		try
		{
			// Index 0 to 2 matches the order of the addTab calls in onCreate, so the switch cases
			// must change if the tabs are reordered.
			for(int i=0;i<m_TabHost.getTabWidget().getChildCount();i++)
			{
				String sTabText = null;
				
				switch(i)
				{
					case 0: 
						sTabText = TAB_AUFTRAG; 
						break;
						
					case 1: 
					{
						StringBuilder sbSql = new StringBuilder();
						
						sbSql.append("SELECT ");
						// Each record's start and end are cut down to whole minutes and the
						// difference is turned into hours. For example, 08:15:42 to 10:45:10
						// becomes 9000 s / 3600 = 2.5 h, rounded to 2 decimals before the sum.
						sbSql.append("SUM(ROUND(((strftime('%s', strftime('%Y-%m-%d %H:%M:00', ZeitpunktBis)) - strftime('%s', strftime('%Y-%m-%d %H:%M:00', ZeitpunktVon)))/3600.0), 2)) ");
						sbSql.append("FROM DatM0062 WHERE ");
						sbSql.append("LoeschKz").append(" = 0").append(" AND ");
						sbSql.append(getSLTIdent().GetLinkKeyName()).append(" = ").append(getSLTIdent().sSLTKey()).append(" AND ");
						sbSql.append("ZerfaSatzart").append(" = ").append(ZerfaEnums.ZerfaSatzart.StempelungErfassung.ordinal()).append(" AND ");
						// Leaves out deleted rows and stamps that are still open, whose end equals
						// the default date.
						sbSql.append("ZeitpunktBis").append(" <> '").append(Global.DBDateFormat.format(Global.DefaultDateTime)).append("'");

						String sSQL = sbSql.toString();
						String sZeit = Global.getFieldFromSQL(sSQL, null, null);

						// SUM over no rows returns no value, which is shown as 0.
						if (TextUtils.isEmpty(sZeit))
							sZeit = "0";

						DecimalFormat df = new DecimalFormat();
						df.setMinimumFractionDigits(2);
						df.setMaximumFractionDigits(2);

						// Always shows two decimals with the locale's separator, for example "Zeit
						// (2,50 Std)" in a German locale.
						sTabText = String.format("%s (%s Std)", TAB_ZERFA, df.format(new BigDecimal(sZeit)));

						break;
					}
					
					case 2: 
						// Counts the photo rows linked to this order, for example "Fotos (3)".
						sTabText = String.format(Locale.getDefault(),"%s (%d)", TAB_FOTOS, Global.getIntFromSQL("SELECT COUNT(*) FROM DatM0095 WHERE " + getSLTIdent().GetLinkKeyName() +  " = " +getSLTIdent().sSLTKey(), null,null)); break;
					default: Global.Assert(false);
				}

				TextView tabTV = (TextView) m_TabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
				
				// Indicators with no standard title view keep their label.
				if (tabTV != null && sTabText != null)
					tabTV.setText(sTabText);
			}
		}
		catch(Exception ex)
		{
			Global.handleExc(ex);
		}
	}
}
