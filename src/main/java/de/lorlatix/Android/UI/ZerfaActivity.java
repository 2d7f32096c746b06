/*
 * Drives the main time-recording screen: it shows the running booking with a chronometer, the
 * selected order or unproductive activity, and two tabs that open a selection screen. onCreate
 * wires the views, tabs and title buttons, and onLoadActivity checks the license and constants. It
 * then either books a ZerfaData passed in the intent or reloads the stored state, and ends in
 * updateUI. startStempelung sends a booking over a MobileNet connection in a MobileNetComTask and
 * then reruns onLoadActivity on the UI thread. The StempelungHelper holds the shared state:
 * m_StempAkt is the running booking and m_StempAusw is the current selection.
 */
package de.lorlatix.Android.UI;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import de.lorlatix.Android.Core.ActivityBase;
import de.lorlatix.Android.Core.AuftragUeberBarcodeHelper;
import de.lorlatix.Android.Core.FotoAufnehmenHelper;
import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Konstanten;
import de.lorlatix.Android.Core.License;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Core.StempelungHelper;
import de.lorlatix.Android.UI.Adapter.AuftraegeListAdapter;
import de.lorlatix.Android.UI.Adapter.UnproduktivListAdapter;
import de.lorlatix.Mobile.Core.AllgPrgCore;
import de.lorlatix.Mobile.Core.KalenderEnums;
import de.lorlatix.Mobile.Core.SpecialLinkTypeIdent;
import de.lorlatix.Mobile.Core.ZerfaCore;
import de.lorlatix.Mobile.Core.ZerfaEnums;
import de.lorlatix.Mobile.Core.ZerfaEnums.AbwesenheitsArt;
import de.lorlatix.Mobile.Core.ZerfaEnums.ZeitArt;
import de.lorlatix.MobileNetService.DataRowAbstract.ZerfaData;
import de.lorlatix.MobileNetService.MobileNetCom;
import de.lorlatix.MobileNetService.Threading.MobileNetComRunnable;
import de.lorlatix.MobileNetService.Threading.MobileNetComTask;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import java.math.BigDecimal;

public class ZerfaActivity extends ActivityBase{
	/**
	 * Cleared just before the support-end dialog is shown, so the dialog appears at most once per
	 * activity instance, and only on the path where the license and constants are valid.
	 */
	private boolean m_bShowSupportEndeDlg = true;  
	
	/**
	 * Shows the elapsed time of the running booking; updateUI sets its base and start/stop state,
	 * and its shader color is also changed by the touch handler.
	 */
	protected ChronometerEx m_Chrono = null;
    private TabHost m_TabHost = null;
	private TextView m_tvMitarbeiter = null;
	private TextView m_tvAktStemp = null;
	private ViewGroup m_layAuswUnproduktiv = null;
	private ViewGroup m_layAuswProduktiv = null;
	/**
	 * Each view holder wraps an inflated stub layout so that the selected activity or order can be
	 * filled by query, like a list row.
	 */
	private UnproduktivListAdapter.ViewHolderUnproduktivItem m_vhAuswUnproduktiv = null;
	private AuftraegeListAdapter.ViewHolderAuftragItem m_vhAuswProduktiv = null;
	/**
	 * Carries m_StempAkt (the active booking) and m_StempAusw (the current selection), which are
	 * read throughout this class.
	 */
	protected StempelungHelper m_StempHelper = new StempelungHelper(this); 
	private AuftragUeberBarcodeHelper m_BarcodeHelper = new AuftragUeberBarcodeHelper(this);
	private FotoAufnehmenHelper m_FotoHelper = new FotoAufnehmenHelper(this);
	
	/**
	 * When KonstantenActivity returns RESULT_OK with this extra set to true, onActivityResult
	 * finishes the activity and ends the process.
	 */
	public static final String INTENT_KEY_SHUTDOWN = "Shutdown";

	/**
	 * Request codes for startActivityForResult; onActivityResult tests the literal values 0 and 1,
	 * which match the first two.
	 */
	private final int ACTIVITY_KONSTANTEN = 0;
	private final int ACTIVITY_AUSWAHL = 1;
	private final int ACTIVITY_ZERFA_STDUEBERSICHT = 2;
	
	/**
	 * Item ids for the options menu; onOptionsItemSelected dispatches on the same values.
	 */
	private final int MENU_POS_KONSTANTEN = 1;
	private final int MENU_POS_STUNDENUEBERSICHT = 2;
	private final int MENU_POS_KUNDESUCHE = 3;
	private final int MENU_POS_EXPORTDATA = 4;

	public ZerfaActivity(){
		// The layout id is handed to the base class; the lookups in onCreate expect it to contain
		// the chronometer, both stubs and the tab host.
		super(R.layout.zerfa_layout);
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        try{
        	showTitleMenuBtn(true);
	        m_Chrono = (ChronometerEx)findViewById(R.id.chronoStoppuhr);
		    m_tvMitarbeiter = (TextView)findViewById(R.id.tvMitarbeiter);
		    m_tvAktStemp = (TextView)findViewById(R.id.tvAktStemp);
		    
		    LinearLayout layChrono = (LinearLayout)findViewById(R.id.chronoLayout);
		    // A touch on the chronometer area goes to onTouch4LayoutChrono, which tints on press
		    // and opens the hours overview when the finger is released inside the area.
		    layChrono.setOnTouchListener(new View.OnTouchListener()  {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return onTouch4LayoutChrono(v, event);
				}});
		    
		    
	        ViewStub stubAuswUnproduktiv = (ViewStub)findViewById(R.id.stubAuswUnproduktiv);
	        // A ViewStub can be inflated only once, because it replaces itself with the inflated
	        // layout, so this has to stay in onCreate and not in a method that runs on every
	        // update.
	        m_layAuswUnproduktiv = (ViewGroup)stubAuswUnproduktiv.inflate();
	        m_vhAuswUnproduktiv = new UnproduktivListAdapter.ViewHolderUnproduktivItem(m_layAuswUnproduktiv);
	        
	        ViewStub stubAuswProduktiv = (ViewStub)findViewById(R.id.stubAuswProduktiv);
	        m_layAuswProduktiv = (ViewGroup)stubAuswProduktiv.inflate();
	    	m_vhAuswProduktiv = new AuftraegeListAdapter.ViewHolderAuftragItem(m_layAuswProduktiv, this);
	    	
	    	
	        //Tabs für Tätigkeitsauswahl implementieren...
	        m_TabHost = (TabHost)findViewById(android.R.id.tabhost);
	        // setup() must run before addTab when the TabHost is looked up by id instead of being
	        // provided by a TabActivity.
	        m_TabHost.setup();
	        
			
	        // Both tabs use the same content view, so the tabs only mark the kind of selection;
	        // the visible panels are switched by setDataVisibility.
	        TabHost.TabSpec spec = m_TabHost.newTabSpec("TabArbeitsvorrat")
	            .setIndicator("Arbeitsvorrat", getResources().getDrawable(R.drawable.tab_arbeitsvorrat))
	            .setContent(R.id.tablayDefault);
	        m_TabHost.addTab(spec);
	        
	        spec = m_TabHost.newTabSpec("TabUnproduktiv")
	            .setIndicator("Tätigkeiten", getResources().getDrawable(R.drawable.tab_taetigkeit))
	            .setContent(R.id.tablayDefault);
	        m_TabHost.addTab(spec);
	        
	        
	        // Replacing the indicator's click listener means a tap both selects the tab and opens
	        // AuswahlActivity for the matching ZeitArt; the result may switch the tab again.
	        m_TabHost.getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					m_TabHost.setCurrentTabByTag("TabArbeitsvorrat");
					startAuswahlActivity(ZeitArt.Produktiv);
				}});
	        
	        m_TabHost.getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					m_TabHost.setCurrentTabByTag("TabUnproduktiv");
					startAuswahlActivity(ZeitArt.Unproduktiv);
				}});
	        
	        
	        
	        // Runs after every view and listener above is in place.
	        m_StempHelper.init();
	        
	        
	        //Barcode-Button im Titel anzeigen
	        m_sepTitleBarcode.setVisibility(View.VISIBLE);
	        // The barcode button is made visible, but its click only shows the
	        // giveaway-not-allowed message.
	        m_btnTitleBarcode.setVisibility(View.VISIBLE);
	        m_btnTitleBarcode.setOnClickListener(new View.OnClickListener() 
	        {public void onClick(View v) {Global.showGiveawayNotAllowedMsg();}});
	        
	        
	        //Neuer Auftrag-Button im Titel anzeigen
	        m_sepTitleNewAuftrag.setVisibility(View.VISIBLE);
	        // The new-order button opens AuftragAddNewEditActivity from the currently active
	        // activity context.
	        m_btnTitleNewAuftrag.setVisibility(View.VISIBLE);
	        m_btnTitleNewAuftrag.setOnClickListener(new View.OnClickListener() 
	        {public void onClick(View v) {AllgPrgCore.StartActivity(Global.getActiveActivityContext(), AuftragAddNewEditActivity.class);}});
	        
	        
	        //Foto-Button
	        m_btnTitleFoto.setOnClickListener(new View.OnClickListener() 
	        {public void onClick(View v){m_FotoHelper.start(	m_StempHelper.m_StempAusw.getProduktiv(), 
        	        												new Runnable(){public void run(){Global.showMsg("Auftrag-Foto erfolgreich gespeichert.", false);}});
		}});
	        
	    }catch(Exception e){Global.handleExc(e);}
    }
    
    @Override
    protected void onNewIntent(Intent intent){
    	super.onNewIntent(intent);
    	// Stores the new intent so that the next onLoadActivity reads its ZerfaData extra instead
    	// of the extras of the original launch intent.
    	setIntent(intent);
    }  

	@Override
	protected void onLoadActivity(){
		super.onLoadActivity();
        
        // With the Zerfa program unlicensed or the constants invalid, the constants screen is
        // started, but the rest of this method still runs. The Ptr is an output argument whose
        // value is not read here.
        if(!License.isPrgLicensed(License.Prg.Zerfa, new Ptr<>()) || !KonstantenActivity.konstantenValid()) startKonstantenActivity();
        else{
	        if(m_bShowSupportEndeDlg){
	            //Info-Fenster Hinweis Wartungsende anzeigen...
	        	m_bShowSupportEndeDlg = false;
	            Global.showSupportEndeDlg();
	        }
        }
        
        
        //Prüfen, ob evtl. eine Daten-Stempelung übergeben wurde...
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        // A ZerfaData extra replaces the selection and is booked at once; setIntent(null) keeps a
        // later load from booking it again. Without the extra, the stored state is reloaded
        // instead.
        if(extras != null && extras.containsKey("ZerfaData")){
        	try{
             	// Init is called on the previous selection object before the field is replaced by
             	// the object taken from the extras.
             	m_StempHelper.m_StempAusw.Init();
             	m_StempHelper.m_StempAusw = (ZerfaData)extras.get("ZerfaData");
             	startStempelung(m_StempHelper.m_StempAusw);
             	setIntent(null);
            }
            catch(Exception e){Global.handleExc(e);}
        }
        else
        	m_StempHelper.loadCurrentState();
        
        updateUI();        
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent){
		super.onActivityResult(requestCode, resultCode, intent);
		Bundle extras = null;
		// Code 0 is the constants screen. A shutdown extra set to true ends the process through
		// System.exit(0). A cancel while the program is still unlicensed closes this activity.
		if(requestCode == 0){ //Activity KonstantenActivity...
			if(resultCode == RESULT_OK){
				extras = (intent != null ? intent.getExtras() : null);
				if((extras != null) && extras.containsKey(INTENT_KEY_SHUTDOWN) && extras.getBoolean(INTENT_KEY_SHUTDOWN)){
					finish();
					System.exit(0);
				}
			}
            else if(resultCode == RESULT_CANCELED){
            	if( !License.isPrgLicensed(License.Prg.Zerfa, new Ptr<>()) ) finish();
            }
		}
		else if(requestCode == 1){ //Activity AuswahlActivity...
			if(resultCode == RESULT_OK){
				extras = (intent != null ? intent.getExtras() : null);
				if((extras != null) && extras.containsKey("ZeitArt"))
					setCurTabByZeitArt(ZeitArt.values()[extras.getInt("ZeitArt")]);
			}
		}
		// Both helpers receive every result, whatever its request code, after the cases above have
		// been handled.
		m_BarcodeHelper.onActivityResult(requestCode, resultCode, intent);
		m_FotoHelper.onActivityResult(requestCode, resultCode, intent);
	}
	
	
	/**
	 * Redraws the screen from the helper's state. While a booking runs, the chronometer base is
	 * elapsedRealtime minus getRunningSince; for example, 90000 ms of running time gives a base of
	 * now−90000 and a display of 01:30. When no booking runs, the base is the current time, so the
	 * display shows zero.
	 */
	public void updateUI()  {
		//UI abhängig vom aktuellen Stempelungszustand ändern...
		
		int nAktTextColor = ZerfaCore.getTextColor(ZeitArt.values()[m_StempHelper.m_StempAkt.m_nZeitArt], AbwesenheitsArt.values()[m_StempHelper.m_StempAkt.m_nAbwesenheitsArt]);
		
		m_StempHelper.updateUI();
		if(m_StempHelper.isRunning()){
			m_Chrono.setBase(SystemClock.elapsedRealtime() - m_StempHelper.getRunningSince());
			m_Chrono.start();
		}
		else{
			m_Chrono.setBase(SystemClock.elapsedRealtime());
			m_Chrono.stop();
		}
		m_Chrono.setShaderColor(nAktTextColor);
		
		m_tvAktStemp.setTextColor(nAktTextColor);
        
        m_tvMitarbeiter.setText("Zeiterfassung " + AllgPrgCore.GetMitarbName(Konstanten.getString("MitarbNr")));
        
        ZeitArt nZeitArt = ZeitArt.values()[m_StempHelper.m_StempAkt.m_nZeitArt];
        if(nZeitArt == ZeitArt.Unproduktiv){ //Stempelung = Unproduktiv...
            setDataVisibility(nZeitArt);
        	m_tvAktStemp.setText("Aktuelle Tätigkeit...");
        	showUnproduktivData(m_StempHelper.m_StempAkt, nAktTextColor);
        }
        else if(nZeitArt == ZeitArt.Produktiv){ //Stempelung = Produktiv...
            setDataVisibility(nZeitArt);
            
        	// Arbeitsgang types 3, 4 and 5 select the drive-to, work and drive-back texts; any
        	// other type only triggers Global.Assert, and the label text is left unchanged.
        	switch(ZerfaCore.getArbgangTyp(m_StempHelper.m_StempAkt.m_sProduktivArbeitsgang)){
        	case 3: //Anfahrt
        		m_tvAktStemp.setText("Anfahrt auf Auftrag...");
        		break;
        	case 4: //Arbeit
        		m_tvAktStemp.setText("Arbeit an Auftrag...");
        		break;
            case 5: //Abfahrt
        		m_tvAktStemp.setText("Abfahrt von Auftrag...");
        		break;
            default:
            	Global.Assert(false);
        	}
        	
        	showProduktivData(m_StempHelper.m_StempAkt, nAktTextColor);
        }
        else if(nZeitArt == ZeitArt.Abwesenheit){ //Stempelung = Abwesenheit...
        	// During an absence, the panel shows the last selection from m_StempAusw, passing a
        	// null color, which makes the show methods start the highlight animation.
        	nZeitArt = ZeitArt.values()[m_StempHelper.m_StempAusw.m_nZeitArt];
        	setDataVisibility(nZeitArt);
        	
        	if(nZeitArt == ZeitArt.Unproduktiv) 
        		showUnproduktivData(m_StempHelper.m_StempAusw, null);
            else if(nZeitArt == ZeitArt.Produktiv) 
               	showProduktivData(m_StempHelper.m_StempAusw, null);
        	
        	AbwesenheitsArt nAbwesenheitsArt = AbwesenheitsArt.values()[m_StempHelper.m_StempAkt.m_nAbwesenheitsArt];
        	if(nAbwesenheitsArt == AbwesenheitsArt.Normal)
        		m_tvAktStemp.setText("Arbeitsende (Abwesend)");
        	else if(nAbwesenheitsArt == AbwesenheitsArt.Pause)
        		m_tvAktStemp.setText("Pause (Abwesend)");
        	else Global.Assert(false);
        }
        else
        	Global.Assert(false);
        
		
		// The tab always follows the kind of the current selection, not the running booking, so an
		// absence still leaves the tab of the last selection active.
		setCurTabByZeitArt(ZeitArt.values()[m_StempHelper.m_StempAusw.m_nZeitArt]);
	}
    
    
    
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_POS_KONSTANTEN, 0, "Konstanten").setIcon(R.drawable.konstanten);
        MenuItem mnu = menu.add(0, MENU_POS_STUNDENUEBERSICHT, 0, "Stundenübersicht");
        mnu.setIcon(R.drawable.zeitnachweis_mitarb);
        // The hours overview stays in the menu but is disabled while the Zerfa program is
        // unlicensed.
        mnu.setEnabled(License.isPrgLicensed(License.Prg.Zerfa, new Ptr<>()));
        menu.add(0, MENU_POS_KUNDESUCHE, 0, "Kunden-Suche").setIcon(R.drawable.kunde);
        menu.add(0, MENU_POS_EXPORTDATA, 0, "Daten auslagern").setIcon(R.drawable.data_export);
        return super.onCreateOptionsMenu(menu);
    }
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == MENU_POS_KONSTANTEN)
        	startKonstantenActivity();
        else if(item.getItemId() == MENU_POS_STUNDENUEBERSICHT) 
        	startZerfaStdUebersichtActivity();
        else if(item.getItemId() == MENU_POS_KUNDESUCHE) 
        	Global.showGiveawayNotAllowedMsg();
        else if(item.getItemId() == MENU_POS_EXPORTDATA){
        	// The dialog writes its error text into the Ptr when start() returns false, and that
        	// text is then reported.
        	Ptr<String> xErrorMsg = new Ptr<String>(new String());
        	if(!new DataExportDlg(this, xErrorMsg).start()) Global.handleErr(xErrorMsg.p);
        }
		
        // Every item, handled or not, is also passed to the base implementation, and its return
        // value is used.
        return super.onOptionsItemSelected(item);
    }
	
	
	/**
	 * The do/while(false) block lets each break skip the remaining steps after the first failure.
	 * The steps are: start the connection, book the data, and, only for a normal absence (end of
	 * work) on a started connection, send the order photos. Next, for a productive booking with
	 * the mobile-done flag set, the flag is toggled back. Last comes the overlap check. The UI
	 * refresh is posted after the block whether or not a break happened.
	 */
	public void startStempelung(final ZerfaData NewZerfaData){
		MobileNetComTask.startMobileNetComTask(
			new MobileNetComRunnable(){
				public void run(Object... args) {
					Ptr<MobileNetCom> xMobileNetCom = new Ptr<MobileNetCom>();
					Ptr<String> xMsg = new Ptr<String>(new String());
					try{
						do{
							//MobileNet-Verbindung herstellen und Stempelung in HostDB eintragen...
							if(	!MobileNetCom.Start(xMobileNetCom, null, false)
									||
								!ZerfaCore.doStempelung(NewZerfaData, xMsg, xMobileNetCom.p)
									||
								( //...Folgeaktionen bei Arbeitsende...
									NewZerfaData.m_nZeitArt == ZerfaEnums.ZeitArt.Abwesenheit.ordinal()
									&&
									NewZerfaData.m_nAbwesenheitsArt == ZerfaEnums.AbwesenheitsArt.Normal.ordinal()
									&&
									xMobileNetCom.p != null
									&&
									xMobileNetCom.p.IsStarted()
									&&	
									!AllgPrgCore.sendAuftragBilder(xMsg, xMobileNetCom.p)
								)
								) break;
							
							
							//Bei Produktivstempelung in HostDB prüfen, ob der Kalendereintrag als mobil erledigt markiert ist, wenn ja, dann Kennzeichen zurücksetzen...
							if(NewZerfaData.m_nZeitArt == ZerfaEnums.ZeitArt.Produktiv.ordinal()){
								// A productive booking must reference a non-zero order id, because
								// it becomes the key of the calendar link below.
								Global.Assert(!NewZerfaData.m_xBelID.equals(BigDecimal.ZERO));
								SpecialLinkTypeIdent xSTI = new SpecialLinkTypeIdent(KalenderEnums.SpecialLinkType.Arbeitsauftragstermin, NewZerfaData.m_xBelID);
								boolean bMobilErledigtKz = xSTI.getMobilErledigtKz();
								if(bMobilErledigtKz){
									if(!xSTI.toogleMobilErledigtKz(xMsg)) break;
									Global.showMsg("Arbeitsvorrat:\nAuftrag durch Stempelung reaktiviert.");
								}
							}
							
							
							//Prüfen, ob sich die Stempelung zeitlich mit anderen Einträgen in der HostDB überschneidet...
							if(ZerfaCore.getDataAffected(Konstanten.getString("MitarbNr"),
									   					ZerfaCore.changeDate(NewZerfaData.m_dtZeitpunktVon, 12, -1),
									   					NewZerfaData.m_dtZeitpunktVon, null, null, null) > 1){
									
									Global.showMsg("Überschneidung Beginn-/Endezeit vorhanden.");
							}
						}while(false);
						
						
						//UI mit neuen Daten aktualisieren...
				    	Runnable runUpdateUI = new Runnable(){public void run(){m_StempHelper.DoVibrateAniByUpdateUI(); onLoadActivity();}};
						// The refresh touches views, so it is posted to the UI thread; it vibrates
						// or animates through the helper and then reruns the full load, which
						// includes updateUI.
						runOnUiThread(runUpdateUI);
					}catch(Exception e){Global.handleExc(e);
					}finally{
						// Runs after a break, an exception or a normal finish, so an opened
						// connection is always stopped.
						if(xMobileNetCom.p != null) xMobileNetCom.p.Stop();
						// Any message collected in xMsg by the steps above is reported here as an
						// error once the connection has been stopped.
						if(xMsg.p.length() > 0) Global.handleErr(xMsg.p);
					}
		}}, this);
	}
	
	
	private void startKonstantenActivity(){
		Intent nextActivity = new Intent(Global.getAppContext(), KonstantenActivity.class);
        startActivityForResult(nextActivity, ACTIVITY_KONSTANTEN);
	}
	
	
	private void startZerfaStdUebersichtActivity(){
		Intent nextActivity = new Intent(Global.getAppContext(), ZerfaStdUebersichtActivity.class);
        startActivityForResult(nextActivity, ACTIVITY_ZERFA_STDUEBERSICHT);
	}
	
	
	/**
	 * Sends the ZeitArt as its ordinal; onActivityResult reads the same key back as an ordinal
	 * from the result.
	 */
	private void startAuswahlActivity(ZeitArt nAuswAusw){
		Intent i = new Intent(Global.getAppContext(), AuswahlActivity.class);
		i.putExtra("ZeitArt", nAuswAusw.ordinal());
		startActivityForResult(i, ACTIVITY_AUSWAHL);
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);		
	}
	
	
	/**
	 * Every value except Unproduktiv, including Abwesenheit, maps to the Arbeitsvorrat tab.
	 */
	private void setCurTabByZeitArt(ZeitArt nZeitArt){
		if(nZeitArt == ZeitArt.Unproduktiv)
			m_TabHost.setCurrentTabByTag("TabUnproduktiv");
		else
			m_TabHost.setCurrentTabByTag("TabArbeitsvorrat");
	}
	
	
	/**
	 * The not-found text prefers the order id over the service order id; for example, a BelID of
	 * 1234 gives "Arbeitsauftrag 1234" and the filter "SLTKey = 1234". A null color marks a
	 * selection shown outside a running booking, and the panel then animates; with a color, any
	 * running animation is cleared.
	 */
	private void showProduktivData(ZerfaData m_StempData, Integer nAktTextColor){
		if(!m_StempData.m_xBelID.equals(BigDecimal.ZERO))
			m_vhAuswProduktiv.m_sNotFoundInfo = "Arbeitsauftrag " + m_StempData.m_xBelID.toString();
		else if(!m_StempData.m_xServiceUAuftragID.equals(BigDecimal.ZERO))
			m_vhAuswProduktiv.m_sNotFoundInfo = "Serviceauftrag " + m_StempData.m_xServiceUAuftragID.toString();
		else
			m_vhAuswProduktiv.m_sNotFoundInfo = null;
		
		
		String sqlReadSLTKey4BelID = "SLTKey = " + m_StempData.m_xBelID.toString();
		String sqlReadServiceUAuftragID4ServiceUAuftragID = "SLTKey = " + m_StempData.m_xServiceUAuftragID.toString();
		
		m_vhAuswProduktiv.fillByQuery(sqlReadServiceUAuftragID4ServiceUAuftragID, sqlReadSLTKey4BelID, nAktTextColor);
		if(nAktTextColor == null) 
			m_layAuswProduktiv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.auswahl_view_ani));
		else 
			m_layAuswProduktiv.clearAnimation();
	}
	
	
	/**
	 * Same pattern as showProduktivData for one unproductive id: a non-zero id sets the not-found
	 * text and the filter "UnproduktivID = <id>", and a null color starts the animation.
	 */
	private void showUnproduktivData(ZerfaData m_StempData, Integer nAktTextColor){
		if(!m_StempData.m_xUnproduktivID.equals(BigDecimal.ZERO))
			m_vhAuswUnproduktiv.m_sNotFoundInfo = "Tätigkeit " + m_StempData.m_xUnproduktivID.toString();
		else
			m_vhAuswUnproduktiv.m_sNotFoundInfo = null;
		
		String sqlReadUnproduktivID4UnproduktivID = "UnproduktivID = " + m_StempData.m_xUnproduktivID.toString();

		m_vhAuswUnproduktiv.fillByQuery(sqlReadUnproduktivID4UnproduktivID, nAktTextColor);
		if(nAktTextColor == null) 
			m_layAuswUnproduktiv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.auswahl_view_ani));
		else 
			m_layAuswUnproduktiv.clearAnimation();
	}
	
	
	/**
	 * Shows only the panel for the given ZeitArt, so Abwesenheit hides both. Animations are
	 * cleared before a panel is hidden, and the photo button appears only for Produktiv.
	 */
	private void setDataVisibility(ZeitArt nZeitArt){
		m_layAuswUnproduktiv.setVisibility( nZeitArt == ZeitArt.Unproduktiv ? View.VISIBLE : View.GONE );
		
    	if(nZeitArt == ZeitArt.Unproduktiv)
    		m_layAuswUnproduktiv.setVisibility(View.VISIBLE);
    	else{
    		m_layAuswUnproduktiv.clearAnimation();
    		m_layAuswUnproduktiv.setVisibility(View.GONE);
    	}
    	
    	if(nZeitArt == ZeitArt.Produktiv)
    		m_layAuswProduktiv.setVisibility(View.VISIBLE);
    	else{
    		m_layAuswProduktiv.clearAnimation();
    		m_layAuswProduktiv.setVisibility(View.GONE);
    	}
    	
    	m_sepTitleFoto.setVisibility(  nZeitArt == ZeitArt.Produktiv ? View.VISIBLE : View.GONE);
    	m_btnTitleFoto.setVisibility(nZeitArt == ZeitArt.Produktiv ? View.VISIBLE : View.GONE);  
	}
	
	
    /**
     * ACTION_DOWN returns true so that the view also receives the following ACTION_UP. On release,
     * the colors of the active booking are restored, and the overview opens only if the release
     * point lies inside the view's drawing rect, in the same view-local coordinates as getX/getY.
     * Any other action returns false.
     */
    private boolean onTouch4LayoutChrono(View vParent, MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_DOWN){
        	int nAktTextColor = Color.DKGRAY;
        	if(m_Chrono != null) m_Chrono.setShaderColor(nAktTextColor);
        	if(m_tvAktStemp != null) m_tvAktStemp.setTextColor(nAktTextColor);
        	return true;
        }
        else if(event.getAction() == MotionEvent.ACTION_UP){

        	ZeitArt nAuswZeitArt = ZeitArt.values()[m_StempHelper.m_StempAkt.m_nZeitArt];
	        int nAktTextColor = ZerfaCore.getTextColor(nAuswZeitArt, AbwesenheitsArt.values()[m_StempHelper.m_StempAkt.m_nAbwesenheitsArt]);
        	if(m_Chrono != null) m_Chrono.setShaderColor(nAktTextColor);
        	if(m_tvAktStemp != null) m_tvAktStemp.setTextColor(nAktTextColor);
        	
	        Rect drawingRect = new Rect();
	        vParent.getDrawingRect(drawingRect);
	        if(drawingRect.contains((int)event.getX(), (int)event.getY()))
	        	startZerfaStdUebersichtActivity();
	        return true;
	     }
        return false;
    }
}
