/*
 * Drives the booking button bar of an activity: it attaches itself as click listener to the
 * Anfahrt, Start, Abfahrt, Pause and Stop buttons, keeps the running booking (m_StempAkt) and the
 * preselected next booking (m_StempAusw), and turns clicks into new ZerfaData records.
 * loadCurrentState fills the three Arbeitsgang lists and both records from ZerfaCore.
 * setUnproduktiv and setProduktiv replace the selection and call updateUI, which recomputes button
 * enabled states and plays any queued animation. Finished records go straight to ZerfaActivity
 * when it is the host, otherwise through an Intent.
 */
package de.lorlatix.Android.Core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;

import de.lorlatix.Android.UI.ZerfaActivity;
import de.lorlatix.Mobile.Core.KalenderEnums;
import de.lorlatix.Mobile.Core.SpecialLinkTypeIdent;
import de.lorlatix.Mobile.Core.ZerfaCore;
import de.lorlatix.Mobile.Core.ZerfaEnums;
import de.lorlatix.MobileNetService.DataRowAbstract.Arbeitsgang;
import de.lorlatix.MobileNetService.DataRowAbstract.ZerfaData;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StempelungHelper  implements View.OnClickListener  
{
	
	/**
	 * Extra key under which startStempelung passes the record when the host activity is not
	 * exactly ZerfaActivity.
	 */
	public static final String INTENT_KEY_ZERFADATA = "ZerfaData";

	/*--------------------------- Member --------------------------------*/
	private Activity m_Ctx = null;
	
	/**
	 * Each button field stays null when the layout has no such view, and every later use checks
	 * for null first.
	 */
	private Button m_btnAnfahrt = null;
	private Button m_btnAbfahrt = null;
	private ImageButton m_btnStart = null;
	private ImageButton m_btnPause = null;
	private ImageButton m_btnStop = null;
	
	private ViewGroup m_layStempStartBar = null;
	
	/**
	 * Built lazily from the size of the first button it runs on and then reused for every button,
	 * so later buttons share that first pivot point.
	 */
	private AnimationSet m_BtnVibrateAni = null;
	private AnimationSet m_BtnHighlightAni = null;
	/**
	 * Packed width and height of the start bar at the time m_BtnHighlightAni was built; a mismatch
	 * forces a rebuild.
	 */
	private int m_nBtnHighlightAniChecksum = 0;
	/**
	 * Request flags set by the Do...ByUpdateUI methods and cleared by the next updateUI, so each
	 * request plays at most once.
	 */
	private boolean m_bDoBtnHighlightAni = false;
	private boolean m_bDoVibrateAni = false;
	
	//Daten für Auswahl Dlg
	private List<Arbeitsgang> m_lAnfahrt = new ArrayList<Arbeitsgang>();
	private List<Arbeitsgang> m_lHauptarbeit = new ArrayList<Arbeitsgang>();
	private List<Arbeitsgang> m_lAbfahrt = new ArrayList<Arbeitsgang>();
	
	/**
	 * m_StempAkt is the running booking, read by isRunning, getRunningSince and the vibrate
	 * choice; m_StempAusw is the selection that Start, Anfahrt and Abfahrt book, and
	 * startStempelung modifies it in place.
	 */
	public ZerfaData m_StempAkt = new ZerfaData();
	public ZerfaData m_StempAusw = new ZerfaData();
	
	
	/*--------------------------- Init ----------------------------------*/
	
	public StempelungHelper(Activity Ctx)
	{
		m_Ctx = Ctx;
	}
	
	/**
	 * Looks the views up in the activity's current content, so it must run after the layout is
	 * set; views that are absent get no listener.
	 */
	public void init()
	{
		
		View v;
		
//---------- Buttons, deren Events selbst mitgehoert werden
		v = m_Ctx.findViewById(R.id.btnAnfahrt);
		if (v != null)
		{
			m_btnAnfahrt = (Button) v;
			m_btnAnfahrt.setOnClickListener(this);
		}
		
		v = m_Ctx.findViewById(R.id.btnStart);
		if (v != null)
		{
			m_btnStart = (ImageButton) v;
			m_btnStart.setOnClickListener(this);
		}

		v = m_Ctx.findViewById(R.id.btnAbfahrt);
		if (v != null)
		{
			m_btnAbfahrt = (Button) v;
			m_btnAbfahrt.setOnClickListener(this);
		}

		v = m_Ctx.findViewById(R.id.btnPause);
		if (v != null)
		{
			m_btnPause = (ImageButton) v;
			m_btnPause.setOnClickListener(this);
		}
		
		v = m_Ctx.findViewById(R.id.btnStop);
		if (v != null)
		{
			m_btnStop = (ImageButton) v;
			m_btnStop.setOnClickListener(this);
		}
		
		v = m_Ctx.findViewById(R.id.layStempStartBar);
		if (v != null)
		{
			m_layStempStartBar = (ViewGroup) v;
		}
	}
	
	/**
	 * The selection is chosen in this order: a nonzero default Unproduktiv ID, then the last work
	 * booking if it was Unproduktiv or Produktiv, then the default queried again with true. Each
	 * path ends in setUnproduktiv or setProduktiv, which also refreshes the buttons.
	 */
	public void loadCurrentState()
	{
	//Arbeitsgang-Listen fuer die Auswahl-Dlgs laden (3 = Anfahrt, 4 = Hauptarbeit, 5 = Abfahrt)
		ZerfaCore.getArbeitsgangList(3			, new Ptr<List<Arbeitsgang>>(m_lAnfahrt));
		ZerfaCore.getArbeitsgangList(4		, new Ptr<List<Arbeitsgang>>(m_lHauptarbeit));
		ZerfaCore.getArbeitsgangList(5			, new Ptr<List<Arbeitsgang>>(m_lAbfahrt));
		
		//Aktuelle Stempelung ermitteln
		if (!ZerfaCore.getOldestRunningZerfaRow(null, new Ptr<ZerfaData>(m_StempAkt)))
		{	//Wenn es nichts gibt wird einfach auf Normale Abwesenheit als aktuelle Buchung gesetzt
			// With no running row, the record becomes Normal Abwesenheit, which isRunning reports
			// as not running.
			m_StempAkt.Init();
			m_StempAkt.m_nZeitArt = ZerfaEnums.ZeitArt.Abwesenheit.ordinal();
			m_StempAkt.m_nAbwesenheitsArt = ZerfaEnums.AbwesenheitsArt.Normal.ordinal();
		}
		
		// A nonzero default takes priority over the last work booking.
		BigDecimal xUnproduktivIDDefault = ZerfaCore.GetDefaultUnproduktivID(Konstanten.getString("MitarbNr"), false);
		if (!xUnproduktivIDDefault.equals(BigDecimal.ZERO))
		{
			setUnproduktiv(xUnproduktivIDDefault);
		}
		else {
		//Letzte produktive/unproduktive Stempelung ermitteln und auswahl damit initialisieren
			if (ZerfaCore.getLastWorkZerfaRow(null, new Ptr<ZerfaData>(m_StempAusw)))
			{
				if (m_StempAusw.m_nZeitArt == ZerfaEnums.ZeitArt.Unproduktiv.ordinal())
				{
				//Unproduktiv
					setUnproduktiv(m_StempAusw.m_xUnproduktivID);
					// Returning here skips the fallback default query below.
					return;
				}
				else if (m_StempAusw.m_nZeitArt == ZerfaEnums.ZeitArt.Produktiv.ordinal())
				{
				//Produktiv
					setProduktiv(ZerfaEnums.ProduktivArt.values()[m_StempAusw.m_nProduktivArt], m_StempAusw.m_xBelID, m_StempAusw.m_xServiceUAuftragID);
					return;
				}
			}
			//Wenn bisher nichts vorlag, Default unproduktiv erneut abfragen, nun mit true
			xUnproduktivIDDefault = ZerfaCore.GetDefaultUnproduktivID(Konstanten.getString("MitarbNr"), true);
			// The second query, with true, is expected to yield a nonzero ID.
			Global.Assert(!xUnproduktivIDDefault.equals(BigDecimal.ZERO));

			setUnproduktiv(xUnproduktivIDDefault);
		}
	}
	
	
	
	/*--------------------------- Properties ----------------------------*/	
	
	public boolean isRunning()
	{	//Pause zaehlt ebenfalls als laufend
		
		// Maps the stored ordinal back to the enum; an ordinal outside the enum range throws.
		switch (ZerfaEnums.ZeitArt.values()[m_StempAkt.m_nZeitArt])
		{
		case Abwesenheit:
			if (ZerfaEnums.AbwesenheitsArt.values()[m_StempAkt.m_nAbwesenheitsArt] == ZerfaEnums.AbwesenheitsArt.Pause)
				return true;
			return false;
		case Produktiv:
		case Unproduktiv:
			return true;
		}
		return false;
	}
	/**
	 * Returns 0 when not running. Example: start 08:00:00 and now 08:15:30 on the same local clock
	 * give 930000 ms.
	 */
	public long getRunningSince()
	{	//ms seit Start gemessen an der lokalen Uhr des Tablets
		if (!isRunning()) return 0;
		
		Calendar dtNow = Calendar.getInstance();
		return dtNow.getTimeInMillis() - m_StempAkt.m_dtZeitpunktVon.getTime();
	}
	
	/*--------------------------- Buttons ableiten ----------------------*/

	private boolean getAnfahrtEnabled()
	{
		// Enabled only if type 3 bookings are allowed, the selection is Produktiv, at least one
		// Anfahrt Arbeitsgang exists and the selection carries a nonzero Beleg or
		// Serviceunterauftrag ID.
		if (!ZerfaCore.isProduktivStempelungAllowed(3)) return false;
		
		if (m_StempAusw.m_nZeitArt != ZerfaEnums.ZeitArt.Produktiv.ordinal()) return false;
		
		if (m_lAnfahrt.isEmpty()) return false; //Keine Auswahl Dlg, daher wenigstens 1 Eintrag
		
		//Nur wenn Beleg oder Serviceunterauftrag gesetzt
		if (m_StempAusw.m_xBelID.equals(BigDecimal.ZERO) && m_StempAusw.m_xServiceUAuftragID.equals(BigDecimal.ZERO)) return false;
		
		return true;
	}

	/**
	 * Same four checks as getAnfahrtEnabled, applied to type 5 and m_lAbfahrt.
	 */
	private boolean getAbfahrtEnabled()
	{
		if (!ZerfaCore.isProduktivStempelungAllowed(5)) return false;
		
		if (m_StempAusw.m_nZeitArt != ZerfaEnums.ZeitArt.Produktiv.ordinal()) return false;
		
		if (m_lAbfahrt.isEmpty()) return false; //Keine Auswahl Dlg, daher wenigstens 1 Eintrag
		
		//Nur wenn Beleg oder Serviceunterauftrag gesetzt
		if (m_StempAusw.m_xBelID.equals(BigDecimal.ZERO) && m_StempAusw.m_xServiceUAuftragID.equals(BigDecimal.ZERO)) return false;
		
		return true;
	}

	/**
	 * Unproduktiv needs permission and a nonzero m_xUnproduktivID. Produktiv needs type 4
	 * permission, a non-empty Hauptarbeit list and a Beleg or Serviceunterauftrag. Any Abwesenheit
	 * selection falls to default and disables Start.
	 */
	private boolean getStartEnabled()
	{	
		switch (ZerfaEnums.ZeitArt.values()[m_StempAusw.m_nZeitArt])
		{
		case Unproduktiv:
		{
			if (!ZerfaCore.isUnproduktivStempelungAllowed()) return false;
			
			if (m_StempAusw.m_xUnproduktivID.equals(BigDecimal.ZERO)) return false;
			break;
		}
		case Produktiv:
		{
			if (!ZerfaCore.isProduktivStempelungAllowed(4))
				return false;
			
			if (m_lHauptarbeit.isEmpty()) return false; //Keine Auswahl Dlg, daher wenigstens 1 Eintrag
			
			//Nur wenn Beleg oder Serviceunterauftrag gesetzt
			if (m_StempAusw.m_xBelID.equals(BigDecimal.ZERO) && m_StempAusw.m_xServiceUAuftragID.equals(BigDecimal.ZERO)) return false;
				
			break;
		}
		default:
			return false;
		}
		return true;
	}

	/**
	 * Stop and Pause depend only on the global permission, not on the running or selected booking.
	 */
	private boolean getStopEnabled()
	{
		return ZerfaCore.isAnyStempelungAllowed();
	}

	private boolean getPauseEnabled()
	{
		return ZerfaCore.isAnyStempelungAllowed();
	}

	/*--------------------------- Funktion ------------------------------*/	

	private List<Arbeitsgang>getAHAArbeitsgangList(int arbgangTyp)
	{
		// Returns the live member lists, not copies; any code other than 3, 4 or 5 yields null.
		switch (arbgangTyp){
		case 3:	//Anfahrt
			return m_lAnfahrt;
		case 4:	//Hauptarbeit
			return m_lHauptarbeit;
		case 5:	//Abfahrt
			return m_lAbfahrt;
		default: 
			return null;
		}
	}

	private void updateBtnState()
	{
		if (m_btnAnfahrt != null)
			m_btnAnfahrt.setEnabled(getAnfahrtEnabled());
		if (m_btnAbfahrt != null)
			m_btnAbfahrt.setEnabled(getAbfahrtEnabled());
		if (m_btnStart != null)
			m_btnStart.setEnabled(getStartEnabled());
		if (m_btnStop != null)
			m_btnStop.setEnabled(getStopEnabled());
		if (m_btnPause != null)
			m_btnPause.setEnabled(getPauseEnabled());
	}
	
	/**
	 * An empty list or unknown type only asserts. Exactly one entry books at once, while several
	 * open a chooser and the booking happens later in the item callback. The dialog shows
	 * m_sArbgangBez but stores m_sArbeitsgang.
	 */
	private void clickAHA(final int arbgangTyp)
	{
		try
		{
			final List<Arbeitsgang> lArbeitsgang = getAHAArbeitsgangList(arbgangTyp);
			 if (lArbeitsgang == null || lArbeitsgang.isEmpty())
			 {
				 Global.Assert(false);
				 return;
			 }
			 if (lArbeitsgang.size() == 1)
			 {	//Nur 1 Möglichkeit, dann direkt starten
				 // Only the Arbeitsgang code is added; the rest of the selection stays as set by
				 // setProduktiv.
				 m_StempAusw.m_sProduktivArbeitsgang = lArbeitsgang.get(0).m_sArbeitsgang;
				 startStempelung(m_StempAusw);
			 }
			 else
			 {
				 CharSequence[] arbeitsgänge = new CharSequence[lArbeitsgang.size()];
				 for (int i = 0; i < lArbeitsgang.size(); i++)
					 arbeitsgänge[i] = lArbeitsgang.get(i).m_sArbgangBez;
					
					AlertDlgBuilder builder = new AlertDlgBuilder(m_Ctx);
					
					builder
						.setTitle("Auswahl Arbeitsgang")
						.setItems(arbeitsgänge, new DialogInterface.OnClickListener() {
			                @Override
			                public void onClick(DialogInterface dialog, int which) {
								m_StempAusw.m_sProduktivArbeitsgang = lArbeitsgang.get(which).m_sArbeitsgang;
								startStempelung(m_StempAusw);
			                }
			            });
					
					if(!Global.showAlertDlg(builder))
						return;
			 }
		}
		catch (Exception e)
		{Global.handleExc(e);}
	}
	
	/**
	 * Marks the record as a mobile capture and stamps its start with the current time before
	 * handing it on.
	 */
	private void startStempelung(ZerfaData ZerfaRowSEdit)
	{
		try
		{
			ZerfaRowSEdit.m_nZerfaSatzart = ZerfaEnums.ZerfaSatzart.StempelungErfassung.ordinal();
			ZerfaRowSEdit.m_nUrsprung = ZerfaEnums.StempelungUrsprung.StempelungMobil.ordinal();
			
			// Precondition: the record must not be stamped yet, so its start must still equal the
			// default. For m_StempAusw this holds only until the first start.
			Global.Assert(ZerfaRowSEdit.m_dtZeitpunktVon.equals(Global.DefaultDateTime));
			ZerfaRowSEdit.m_dtZeitpunktVon = new Date(); //Jetzt

//---------- Der Activity Screen selbst wird mit Daten gestartet
			if (m_Ctx.getClass() == ZerfaActivity.class)
			{
				ZerfaActivity parent = (ZerfaActivity) m_Ctx;
				parent.startStempelung(ZerfaRowSEdit);
			}
			else
			{
				//Intent gestartet, alles Andere im Initialisieren des Intent Targets
				Intent myIntent = new Intent(Global.getAppContext(), ZerfaActivity.class);
				myIntent.putExtra(INTENT_KEY_ZERFADATA, ZerfaRowSEdit);
			    // CLEAR_TOP with SINGLE_TOP reuses an existing ZerfaActivity in the task,
			    // finishing the activities above it and delivering the intent to it, instead of
			    // creating a second instance.
			    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				m_Ctx.startActivity(myIntent);
				m_Ctx.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		}
		catch (Exception e)
		{Global.handleExc(e);
		}
	}
	
	/**
	 * Buttons are matched by identity with the stored fields. Start books an Unproduktiv selection
	 * directly, without an Arbeitsgang, and otherwise offers the Hauptarbeit list (type 4).
	 */
	@Override public void onClick(View v)
	{
		try
		{
			if (v == m_btnAnfahrt)
			{
				clickAHA(3);
			}
			else if (v == m_btnStart)
			{
				if (m_StempAusw.m_nZeitArt == ZerfaEnums.ZeitArt.Unproduktiv.ordinal())
				{
					startStempelung(m_StempAusw); //Unproduktiv
				}
				else
				{
					clickAHA(4);
				}
			}
			else if (v == m_btnAbfahrt)
			{
				clickAHA(5);
			}
			else if (v == m_btnPause)
			{
				// Pause and Stop book fresh records, so the selection in m_StempAusw stays as it
				// is.
				ZerfaData ZerfaRowSEdit = new ZerfaData();
				
				ZerfaRowSEdit.m_nZeitArt = ZerfaEnums.ZeitArt.Abwesenheit.ordinal();
				ZerfaRowSEdit.m_nAbwesenheitsArt = ZerfaEnums.AbwesenheitsArt.Pause.ordinal();
				
				startStempelung(ZerfaRowSEdit);
			}
			else if (v == m_btnStop)
			{
				ZerfaData ZerfaRowSEdit = new ZerfaData();
				
				ZerfaRowSEdit.m_nZeitArt = ZerfaEnums.ZeitArt.Abwesenheit.ordinal();
				ZerfaRowSEdit.m_nAbwesenheitsArt = ZerfaEnums.AbwesenheitsArt.Normal.ordinal();
				
				startStempelung(ZerfaRowSEdit);
			}
			else
			{
				// Reached for any view other than the five stored buttons.
				Global.Assert(false);
			}
		}
		catch (Exception e)
		{Global.handleExc(e);}
	}
	
	/**
	 * Only queues the request; the animation plays on the next updateUI, when sizes are known.
	 */
	public void DoVibrateAniByUpdateUI()
	{	m_bDoVibrateAni = true;
	}	
	public void DoHighlightAniByUpdateUI()
	{	m_bDoBtnHighlightAni = true;
	}	
	/**
	 * The vibrating button follows m_StempAkt: Normal Abwesenheit picks Stop, Pause picks Pause,
	 * Unproduktiv picks Start, and Produktiv picks the button matching the Arbeitsgang type.
	 */
	public void updateUI()
	{
		//Stempelungsbuttons en-/disablen
		updateBtnState();

		if (m_bDoBtnHighlightAni)
		{
			m_bDoBtnHighlightAni = false;
			startBtnHighlightAni(); 
		}
		
		if (m_bDoVibrateAni)
		{
			m_bDoVibrateAni = false;
			ZerfaEnums.ZeitArt eZeitArt = ZerfaEnums.ZeitArt.values()[m_StempAkt.m_nZeitArt];
			
			if (eZeitArt == ZerfaEnums.ZeitArt.Abwesenheit)
			{
				ZerfaEnums.AbwesenheitsArt eAbwesenheitsArt = ZerfaEnums.AbwesenheitsArt.values()[m_StempAkt.m_nAbwesenheitsArt];
				if (eAbwesenheitsArt == ZerfaEnums.AbwesenheitsArt.Normal)
				{
					startBtnVibrateAni(m_btnStop);
				}
				else if (eAbwesenheitsArt == ZerfaEnums.AbwesenheitsArt.Pause)
				{
					startBtnVibrateAni(m_btnPause);
				}
			}
			else if (eZeitArt == ZerfaEnums.ZeitArt.Produktiv)
			{
				// A type other than 3, 4 or 5 makes no button vibrate.
				int arbgangTyp = ZerfaCore.getArbgangTyp(m_StempAkt.m_sProduktivArbeitsgang);
				switch (arbgangTyp)
				{
				case 3:	//Anfahrt
					startBtnVibrateAni(m_btnAnfahrt);
					break;
				case 4:	//Hauptarbeit
					startBtnVibrateAni(m_btnStart);
					break;
				case 5:	//Abfahrt
					startBtnVibrateAni(m_btnAbfahrt);
					break;
				}
			}
			else if (eZeitArt == ZerfaEnums.ZeitArt.Unproduktiv)
			{	//Auf jeden Fall auf den grossen Start-Button, unabhaengig vom konkreten xUnproduktiv
				startBtnVibrateAni(m_btnStart);
			}
		}
	}
	/**
	 * Null becomes zero, which leaves Start disabled. Init clears the previous selection's Beleg
	 * fields before the Unproduktiv ID is set.
	 */
	public void setUnproduktiv(BigDecimal xUnproduktivID)
	{
		if (xUnproduktivID == null)
			xUnproduktivID = BigDecimal.ZERO;
		m_StempAusw.Init();
		m_StempAusw.m_nZeitArt = ZerfaEnums.ZeitArt.Unproduktiv.ordinal();
		m_StempAusw.m_xUnproduktivID = xUnproduktivID;
		updateUI();
	}	
	/**
	 * Arbeitsauftragstermin keys become a VkBeleg ID and Serviceunterauftragstermin keys a
	 * Serviceunterauftrag ID. Null, invalid or other link types fall back to ProduktivArt.None
	 * with both IDs zero, which disables Anfahrt, Start and Abfahrt.
	 */
	public void setProduktiv(SpecialLinkTypeIdent belIdent)
	{
		if (belIdent != null && belIdent.isValid())
		{	//Wenn Beleg gesetzt, Beleg in Stempelung mit-anlegen, damit zuordenbar
			if (belIdent.SLT == KalenderEnums.SpecialLinkType.Arbeitsauftragstermin) 
			{
				setProduktiv(ZerfaEnums.ProduktivArt.VkBeleg, belIdent.xSLTKey(), BigDecimal.ZERO);
				return;
			}
			else if (belIdent.SLT == KalenderEnums.SpecialLinkType.Serviceunterauftragstermin) 
			{
				setProduktiv(ZerfaEnums.ProduktivArt.ServiceUAuftrag, BigDecimal.ZERO, belIdent.xSLTKey());
				return;
			}
			else Global.Assert(false);
		}
		
		//Default: Produktiv ohne Beleg
		setProduktiv(ZerfaEnums.ProduktivArt.None, BigDecimal.ZERO, BigDecimal.ZERO);
	}	
	
	/**
	 * Both IDs must be non-null because the enable checks call equals on them; pass
	 * BigDecimal.ZERO for none.
	 */
	public void setProduktiv(ZerfaEnums.ProduktivArt ePArt, BigDecimal xVKBelID, BigDecimal xServiceUAuftragID)
	{
		m_StempAusw.Init();
		m_StempAusw.m_nZeitArt = ZerfaEnums.ZeitArt.Produktiv.ordinal();
		m_StempAusw.m_nProduktivArt = ePArt.ordinal();
		m_StempAusw.m_xBelID = xVKBelID;
		m_StempAusw.m_xServiceUAuftragID = xServiceUAuftragID;
		
		updateUI();
	}	

	
	/*--------------------------- Animationen ---------------------------*/

	private void startBtnHighlightAni()
	{	//Von der Groesse abhaengig
        try 
        {	//Abruf muss nach dem Layout erfolgen, sonst sind die Groessen 0
        	if (m_layStempStartBar == null) return;
        	// Width in the upper 16 bits, height in the lower. Example: 800 by 120 gives 800 *
        	// 65536 + 120 = 52428920.
        	int nChecksum = (m_layStempStartBar.getWidth() << 16) + m_layStempStartBar.getHeight();
        	
        	//Neuberechnung falls Animation noch nicht bekannt oder Bildschirmausdehnung geändert
			if ((m_BtnHighlightAni == null) || (m_nBtnHighlightAniChecksum != nChecksum))
			{
				int nBreite = m_layStempStartBar.getWidth()/2;
				int nHöhe = m_layStempStartBar.getHeight()/2;
				// Before layout both halves are 0, so nothing is built or played and the stored
				// checksum stays unchanged, which makes a later call try again.
				if (nBreite != 0 || nHöhe != 0)
				{
					m_nBtnHighlightAniChecksum = nChecksum;
					AnimationSet aniSet = new AnimationSet(true);
			        
			        //Anticipate-Interpolator
			        aniSet.setInterpolator(m_Ctx, android.R.anim.anticipate_interpolator);		
			        
					float f1 = 1.0f;
					// Scales up to 1.10 over the first 120 ms, then anim2 scales by 0.909 (about
					// 1/1.10) from 120 to 240 ms, both around the bar's centre.
					float f2 = 1.10f;
					ScaleAnimation anim1 = new ScaleAnimation (
							f1,f2, //f1 to f2 over the course of the entire animation
							f1,f2,
							Animation.ABSOLUTE,nBreite, //Scale about the center of the view 
							Animation.ABSOLUTE,nHöhe);
					anim1.setDuration(120); 
					aniSet.addAnimation(anim1);		
					
					f1 = 1.0f;
					f2 = 0.909f;
					ScaleAnimation anim2 = new ScaleAnimation (
							f1,f2, //f1 to f2 over the course of the entire animation
							f1,f2,
							Animation.ABSOLUTE,nBreite, //Scale about the center of the view 
							Animation.ABSOLUTE,nHöhe);
					anim2.setDuration(120); 
					anim2.setStartOffset(120);
					aniSet.addAnimation(anim2);
					
					m_BtnHighlightAni = aniSet;
				}
			}
			
			if (m_BtnHighlightAni != null)
				m_layStempStartBar.startAnimation(m_BtnHighlightAni);
			
        }
        catch (Exception e)
        {Global.handleExc(e);
        }
	}
	
	private void startBtnVibrateAni(View v)
	{
		if (v == null) return;

        try 
        {	//Abruf muss nach dem Layout erfolgen, sonst sind die Groessen 0
        	// The cache is never rebuilt, so a button of a different size vibrates around the
        	// first button's centre point.
        	if (m_BtnVibrateAni == null)
        	{
				int nBreite = v.getWidth()/2;
				int nHöhe = v.getHeight()/2;
				if (nBreite != 0 || nHöhe != 0)
				{
					AnimationSet aniSet = new AnimationSet(true);
			        
			        //Anticipate-Interpolator
			        aniSet.setInterpolator(m_Ctx, android.R.anim.anticipate_interpolator);		
			        
			        int n = 0;
			        int cAni = 3;
			        // Three cycles, each 50 ms up to 1.05 and 50 ms down to 0.95, with offsets 0,
			        // 50, ... 250, for 300 ms in total.
			        for (int i = 0; i < cAni; i++)
			        {
						float f1 = 1.0f;
						float f2 = 1.05f;
						ScaleAnimation anim1 = new ScaleAnimation (
								f1,f2, //f1 to f2 over the course of the entire animation
								f1,f2,
								Animation.ABSOLUTE,nBreite, //Scale about the center of the view 
								Animation.ABSOLUTE,nHöhe);
						anim1.setDuration(50); 
						anim1.setStartOffset(n);
						n+=50;
						aniSet.addAnimation(anim1);		
						
						f1 = 1.0f;
						f2 = 0.95f;
						ScaleAnimation anim2 = new ScaleAnimation (
								f1,f2, //f1 to f2 over the course of the entire animation
								f1,f2,
								Animation.ABSOLUTE,nBreite, //Scale about the center of the view 
								Animation.ABSOLUTE,nHöhe);
						anim2.setDuration(50);
						anim2.setStartOffset(n);
						n+=50;
						aniSet.addAnimation(anim2);		
			        	
			        }
					m_BtnVibrateAni = aniSet;
				}
			}
			
			if (m_BtnVibrateAni != null)
				v.startAnimation(m_BtnVibrateAni);
			
        }
        catch (Exception e)
        {Global.handleExc(e);
        }
	
	}

}
