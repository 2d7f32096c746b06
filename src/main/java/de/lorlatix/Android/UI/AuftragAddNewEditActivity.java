/*
 * Screen for entering a new work order or editing an existing one; an edit is marked by a
 * SpecialLinkTypeIdent in the intent extras, and without one the record is new. onCreate looks up
 * the views, fills the function and termin spinners, wires the buttons and calls init to fill the
 * fields. The termin spinner, the date and time pickers and changeTermin all share m_calTermin,
 * and the flag m_bInitAfterSpinChange decides whether a spinner change recomputes it. saveAuftrag
 * checks the input, then runs doNeuerfassung or doAenderung in a MobileNetComTask and posts the
 * closing steps back to the UI thread.
 */
package de.lorlatix.Android.UI;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;

import de.lorlatix.Android.Core.ActivityBase;
import de.lorlatix.Android.Core.AlertDlgBuilder;
import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Mobile.Core.AllgPrgCore;
import de.lorlatix.Mobile.Core.ArbeitsvorratCore;
import de.lorlatix.Mobile.Core.KalenderEnums.SpecialLinkType;
import de.lorlatix.Mobile.Core.SpecialLinkTypeIdent;
import de.lorlatix.Mobile.Core.VkBelegCore;
import de.lorlatix.Mobile.Core.VkBelegEnums.BelAdrTyp;
import de.lorlatix.Mobile.Core.VkBelegEnums.BelStatus;
import de.lorlatix.MobileNetService.DataRowAbstract.AuftragTerminieren.Funktion;
import de.lorlatix.MobileNetService.DataRowAbstract.Kunden;
import de.lorlatix.MobileNetService.DataRowAbstract.Mitwirkender;
import de.lorlatix.MobileNetService.DataRowAbstract.VkBelegKopf;
import de.lorlatix.MobileNetService.DataRowAbstract.VkBelegKopfAdressdaten;
import de.lorlatix.MobileNetService.Threading.MobileNetComRunnable;
import de.lorlatix.MobileNetService.Threading.MobileNetComTask;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Activity for creating or changing an Auftrag, with its termin and customer; the layout resource
 * is passed to ActivityBase through the constructor.
 */
public class AuftragAddNewEditActivity extends ActivityBase {
	/** Intent key for the SLT ident */
	public static final String INTENT_KEY_SLTIDENT = "SLTIdent"; 
	/** Message: Auftrag erfassen/ändern abgebrochen. */
	public static final String	CANCEL_SAVE_RECORD_MSG = "Auftrag erfassen/ändern abgebrochen.";
	/** Activity code for the kunde data activity. */
	private final int ACTIVITY_KUNDEDATA = 0;
	/** SimpleDateFormat for the date button. */
	@SuppressLint("SimpleDateFormat")
	private final SimpleDateFormat DateFormat = new SimpleDateFormat( "EEEE', 'dd.MM.yyyy");
	/** SimpleDateFormat for the time button. */
	@SuppressLint("SimpleDateFormat")
	private final SimpleDateFormat TimeFormat = new SimpleDateFormat( "HH:mm' Uhr'");
	/** Spinner for the function. */
	private Spinner m_spinFunktion = null;
	/** Spinner for the termin. */
	private Spinner m_spinTermin = null;
	/** EditText for the betreff. */
	private EditText m_etBetreff = null;
	/** EditText for the Auftragnr. */
	private EditText m_etAuftragNr = null;
	/** EditText for the dauer. */
	private EditText m_etDauer = null;
	/** Button for the kunde. */
	private Button m_btnKunde = null;
	/** Button for the date. */
	private Button m_btnDate = null;
	/** Button for the time. */
	private Button m_btnTime = null;
	/** Calendar object for the current termin. */
	private Calendar m_calTermin;
	/** Current Kunde for the current Auftrag. */
	private Kunden m_CurrentKunde;
	/** Ident of the edited Auftrag, null for a new record. */
	private SpecialLinkTypeIdent m_SLTIdent;
	/** Flag for the Class-Method changeTermin. */
	private boolean m_bInitAfterSpinChange;
	/**
	 * Constructor.
	 */
	public AuftragAddNewEditActivity() {
		super(R.layout.auftrag_addnewedit_layout);
    	// Starts the termin at the current time rounded up to the next five-minute mark, so the
    	// date and time buttons have a value before any spinner event.
    	m_calTermin = getCurrentDate(true);
    	m_CurrentKunde = new Kunden();
    	m_SLTIdent = null;
    	m_bInitAfterSpinChange = true;
		// Inherited message text, set to the same text the title-bar cancel button shows.
		m_sJumpToMainActivtiyText = CANCEL_SAVE_RECORD_MSG;
	}
	/**
	 * OnCreate override for initializing the customized components.
	 * @param savedInstanceState Instance state.
	 */
	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate( savedInstanceState);
		try {
			// Fetch UI
        	Bundle extras = ((this.getIntent() != null)? this.getIntent().getExtras() : null);
        	if( extras != null) {
        		if( extras.containsKey( INTENT_KEY_SLTIDENT)) {
           			m_SLTIdent = (SpecialLinkTypeIdent) extras.get( INTENT_KEY_SLTIDENT);
        		}
        	}
    		m_etBetreff = (EditText) findViewById( R.id.editTextBetreff);
    		m_etAuftragNr = (EditText) findViewById( R.id.editTextAuftragNr);
    		m_etDauer = (EditText) findViewById( R.id.editTextDauer);

    		/////////////////////////
    		// Btn-Click for kunde
    		m_btnKunde = (Button) findViewById( R.id.btnKundeData);
    		m_btnKunde.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick( View theView) {
						showKundeData();
					}
				}
			);

    		/////////////////////////
    		// Create the spinner for the function
    		m_spinFunktion = (Spinner) findViewById( R.id.spinFunktion);
    		// Spinner positions are read as Funktion ordinals in the listener, in saveAuftrag and
    		// in getAuftragTerminFunc, so these entries must stay in the order of that enum.
    		List<String> listFunktion = new ArrayList<>();
    		listFunktion.add( "Keine Änderung");
    		listFunktion.add( "Neuer Termin (Alle löschen)");
    		listFunktion.add( "Folgetermin hinzufügen");
    		listFunktion.add( "Alle Termine löschen");
    		ArrayAdapter<String> dataFunktion = new ArrayAdapter<>( this, android.R.layout.simple_spinner_item, listFunktion);
    		dataFunktion.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
    		m_spinFunktion.setAdapter( dataFunktion);
    		m_spinFunktion.setOnItemSelectedListener(
    			new AdapterView.OnItemSelectedListener() {
    				@Override
    				public void onItemSelected( AdapterView< ? > parent, View theView, int iPosition, long id) {
    	    			// Deleting all termine or changing nothing needs no new termin, so the
    	    			// termin spinner is locked on KeinTermin; any other function unlocks it
    	    			// and starts from Sofort.
    	    			if(	iPosition == Funktion.AlleTermineLoeschen.ordinal() ||
    	    				iPosition == Funktion.KeineAenderung.ordinal() )
    	    			{
    	    				m_spinTermin.setEnabled( false);
    	        			selectTerminTyp( TerminTyp.KeinTermin, true);
    	    			}
    	    			else {
    	    				m_spinTermin.setEnabled( true);
    	    	    		selectTerminTyp( TerminTyp.Sofort, true);
    	    			}
    				}
    				@Override
    				public void onNothingSelected( AdapterView< ? > parent) {
    				}
    			}
    		);
    		// A new record has no existing termine to change, so the function spinner is hidden;
    		// an edit starts at KeineAenderung, which through the listener above disables the
    		// termin spinner.
    		if( isNeuerfassung()) {
    			m_spinFunktion.setVisibility( View.GONE);
    		}
    		else {
    			m_spinFunktion.setSelection( Funktion.KeineAenderung.ordinal());
    		}

    		/////////////////////////
    		// Create the spinner for the termin-select
    		m_spinTermin = (Spinner) findViewById( R.id.spinTermin);
    		// Positions here must match the TerminTyp ordinals, because the listener and
    		// getTerminTyp index TerminTyp.values() with the selected position.
    		List<String> listTermin = new ArrayList<>();
    		listTermin.add( "Sofort");
    		listTermin.add( "In einer Stunde");
    		listTermin.add( "Morgen");
    		listTermin.add( "Nächste Woche");
    		listTermin.add( "Individuell");
    		listTermin.add( "Kein Termin");
    		ArrayAdapter<String> dataTermin = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listTermin);
    		dataTermin.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
    		m_spinTermin.setAdapter( dataTermin);
    		m_spinTermin.setOnItemSelectedListener(
        		new AdapterView.OnItemSelectedListener() {
        			@Override
        			public void onItemSelected( AdapterView< ? > parent, View theView, int iPosition, long id) {
	        			// Every termin type except KeinTermin enables the date, time and duration
	        			// controls and resets the duration to half an hour; this also happens when
	        			// the flag below is false, so picking a date or time resets the duration
	        			// too.
	        			boolean bBtnEnable = iPosition != TerminTyp.KeinTermin.ordinal();
	        			m_btnDate.setEnabled( bBtnEnable);
	        			m_btnTime.setEnabled( bBtnEnable);
	        			m_etDauer.setEnabled( bBtnEnable);
	        			m_etDauer.setText( (bBtnEnable)? "0.5" : "");
        				
	        			// When the flag is false the change came from a date or time pick, which
	        			// sets m_calTermin itself, so changeTermin is skipped to keep the picked
	        			// value. For Sofort, changeTermin runs after the lines above and disables
	        			// the date and time buttons again, because the termin becomes
	        			// DefaultDateTime.
	        			if( m_bInitAfterSpinChange) {
		        			TerminTyp eTerminTyp = TerminTyp.values()[ iPosition];
		        			changeTermin( eTerminTyp);
	        			}
	        			m_bInitAfterSpinChange = true;
        			}
        			@Override
        			public void onNothingSelected( AdapterView< ? > parent) {
        			}
        		}
    		);
    		// Starts a new record at Sofort with recalculation enabled.
    		selectTerminTyp( TerminTyp.Sofort, true);

    		/////////////////////////
    		// Btn-Click for date
    		m_btnDate = (Button) findViewById( R.id.btnDate);
    		m_btnDate.setOnClickListener(
   			    new View.OnClickListener() {
   			        @Override
				    public void onClick( View theView) {
   			        	startDatePickerDlg();
   					}
   				}
    		);
    		updateDateBtn();

    		/////////////////////////
    		// Btn-Click for time
    		m_btnTime = (Button) findViewById( R.id.btnTime);
    		m_btnTime.setOnClickListener(
  			    new View.OnClickListener() {
  			        @Override
				    public void onClick( View theView) {
  			        	startTimePickerDlg();
  					}
  				}
   		    );
    		updateTimeBtn();

    		// TitleBar-Save. Click
	    	m_sepTitleSave.setVisibility( View.VISIBLE);
	    	m_btnTitleSave.setVisibility( View.VISIBLE);
	    	m_btnTitleSave.setOnClickListener(
  			    new View.OnClickListener() {
  			        @Override
  			    	public void onClick( View theView) {
  			    		saveAuftrag();
  				    }
  				}
	    	);
	    	// TitleBar-Cancel-Click
	    	m_sepTitleCancel.setVisibility( View.VISIBLE);
	    	m_btnTitleCancel.setVisibility( View.VISIBLE);
	    	m_btnTitleCancel.setOnClickListener(
	    		new View.OnClickListener() {	
	    			@Override
	    			public void onClick( View theView) {
	    		    	Global.showMsg( CANCEL_SAVE_RECORD_MSG, false);
	    		    	AuftragAddNewEditActivity.this.finish();
	    		    }
	    		}
	    	);
	    	// Runs last, after every view field is assigned, because init writes into the edit
	    	// texts and the customer button.
	    	init();
		}
		catch( Exception exc) {
			Global.handleExc( exc);
		}
	}
	/**
	 * Overrides activity.onActivityresult.
	 * @param iRequestCode Request Code
	 * @param iResultCode Result Code
	 * @param theDataIntent Intent
	*/
	@Override
	protected void onActivityResult( int iRequestCode, int iResultCode, Intent theDataIntent) {
		super.onActivityResult( iRequestCode, iResultCode, theDataIntent);
		// Only a confirmed result from the customer screen is used; cancelling there keeps the
		// current customer.
		if(	iRequestCode == ACTIVITY_KUNDEDATA && iResultCode == RESULT_OK) {
        	Bundle extras = ((theDataIntent != null)? theDataIntent.getExtras() : null);
        	if( extras != null) {
        		if( extras.containsKey( "KundeData")) {
        			// Replaces the whole customer object with the one returned under the same
        			// extra key that showKundeData sends.
        			m_CurrentKunde = (Kunden) extras.get( "KundeData");
        			updateKundeBtnText();
        		}
        	}
        }
	}
	/**
	 * Called when the back button is pressed.
	*/
   @Override
   public void onBackPressed() {
   		// Pressing back asks whether to save: "Ja" runs the full save with its checks, and "Nein"
   		// leaves through BackPressed without saving.
   		AlertDlgBuilder adBuilder = new AlertDlgBuilder( this);
		adBuilder.setTitle( "Auftrag erfassen/ändern")
			.setMessage( "Soll der Auftrag jetzt gespeichert werden?" )
			.setPositiveButton(	"Ja",
				new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dlgBuilder, int iWhich) {
						saveAuftrag();
					}
				}
			)
			.setNegativeButton(	"Nein",
				new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dlgBuilder, int iWhich) {
						BackPressed();
					}
				}
			);
		Global.showAlertDlg( adBuilder);
	}
   	/**
   	 * Real back pressed.
   	*/
   	private void BackPressed() {
    	// Calls the base behaviour directly so the question dialog from onBackPressed is not shown
    	// again.
    	super.onBackPressed(); 
	}
	/**
	* Initialize and shows the KundeData actitivy.
	*/
	public void showKundeData() {
		Intent intentKundeData = new Intent( this, de.lorlatix.Android.UI.KundeDataActivity.class);
		// Sends the current customer so the customer screen starts from it; the result comes back
		// in onActivityResult.
		intentKundeData.putExtra( "KundeData", m_CurrentKunde);
		startActivityForResult( intentKundeData, this.ACTIVITY_KUNDEDATA);
	}
    /**
     * Checks if this is a new recordd.
     * @return True/False
    */
    private boolean isNeuerfassung() {
   		return( m_SLTIdent == null);
   	}    
	/**
	 * Saves the the Arbeitsauftrag-daten.
	*/
	private void saveAuftrag() {
		////////////////////////////////
		// Standard-Prüfung bei offenem Auftrag
   	    Ptr<String> oErrText = new Ptr<>( new String());
   	    // If the check fails, its error text is shown and nothing is saved.
   	    if( !ArbeitsvorratCore.Check4NoAuftraegeBegonnen( BigDecimal.ZERO, oErrText, null)) {
			Global.handleErr( oErrText.p);
			return;
   	    }
		////////////////////////////////
		// Plausibilitätsprüfung
		if( !AllgPrgCore.KundeExists( m_CurrentKunde.m_sKdNr)) {
			Global.handleErr( "Bitte wählen Sie zuerst einen gültigen Kunden aus.");
			return;
		}
		if( AllgPrgCore.GetKdSperrKz( m_CurrentKunde.m_sKdNr, 9)) {
			Global.handleErr( "Der eingegebene Kunde ist für diese Belegart gesperrt.");
			return;
		}
		if( isNeuerfassung()) {
			if( !VkBelegCore.NeuerfassungBelStatus( BelStatus.Werkstattauftrag)) {
				Global.handleErr( "Keine Passwort-Berechtigung für Neuerfassung " + VkBelegCore.getBelName( BelStatus.Werkstattauftrag) + " vorhanden.");
				return;
			}
	   		// The number check only applies to new records, because in an edit the number field is
	   		// disabled and filled from the existing Auftrag.
	   		if( TextUtils.isEmpty( m_etAuftragNr.getText().toString())) {
				Global.handleErr( "Bitte Arbeitsauftrag-Nummer angeben.");
				return;
	    	}
	   		else if( Global.getIntFromSQL( "SELECT COUNT(*) FROM DatM0052 WHERE BelNr = ?", new String[] { m_etAuftragNr.getText().toString() }, null) > 0) {
				Global.handleErr( "Es ist bereits ein Arbeitsauftrag mit der angegebenen Nummer vorhanden.");
				return;
	   		}
		}
    	// Termin Validate
		if( getTerminTyp() == TerminTyp.KeinTermin) {
	    	if( m_spinFunktion.getSelectedItemPosition() != Funktion.AlleTermineLoeschen.ordinal() &&
	    		m_spinFunktion.getSelectedItemPosition() != Funktion.KeineAenderung.ordinal()) {
				Global.handleErr( "Bitte wählen Sie einen gültigen Termin aus.");
				return;
	    	}
		}
		else if( getTerminTyp() != TerminTyp.Sofort) {
			if( m_calTermin.getTime().before( getCurrentDate( false).getTime())) {
				Global.handleErr( "Der Termin darf nicht in der Vergangenheit liegen.");
				return;
			}
		}
		/////////////////////////////////
		// Save-proc.
		MobileNetComTask.startMobileNetComTask( new MobileNetComRunnable() {
			public void run( Object... theParams) {
				// Stays zero for an edit and when doNeuerfassung fails, so the info screen below
				// only opens for a new order that was saved.
				final Ptr<BigDecimal> xAddNewID = new Ptr<>( BigDecimal.ZERO);
				if( isNeuerfassung()) {
					xAddNewID.p = doNeuerfassung();
				}
				else {
					doAenderung();
				}
				Runnable r =  new Runnable() { @Override public void run() {
					// Marks the work list for reloading before the screen closes, whether the save
					// worked or not.
					AuswahlActivity.m_bUpdateArbeitsvorratNextLoad = true;
					if( !xAddNewID.p.equals( BigDecimal.ZERO)) {
			    		Intent intentInfo = new Intent( Global.getAppContext(), de.lorlatix.Android.UI.AuftragInfoActivity.class);
						// The info screen gets a one-element array holding the new order's termin
						// ident and starts at position 0.
						intentInfo.putExtra( "ArrayPos", 0);
						SpecialLinkTypeIdent sltIdent = new SpecialLinkTypeIdent( SpecialLinkType.Arbeitsauftragstermin, xAddNewID.p);
						intentInfo.putExtra( "DataArray", new Object[] { sltIdent });	       		
						AuftragAddNewEditActivity.this.startActivity( intentInfo);
					}
					AuftragAddNewEditActivity.this.finish();
				}};
				// UI work such as starting an activity and finishing is posted to the UI thread
				// rather than done in the task.
				AuftragAddNewEditActivity.this.runOnUiThread( r);
			}
		}, AuftragAddNewEditActivity.this);
	}
    /**
    * Initializes the control contents.
    */
   	private void init() {
    	///////////////////////////////////////
   		// Init
 		m_CurrentKunde.Init();
  		// Wraps the current customer so the read methods can fill it through the pointer.
  		Ptr<Kunden> oKunde = new Ptr<>( m_CurrentKunde);
   		if( isNeuerfassung()) {
 			// A new order gets a proposed number from VkBelegCore and an empty subject, and the
 			// customer defaults to the first customer with DiversKz = 1 when there is one.
 			m_etAuftragNr.setText( VkBelegCore.GetNewBelNr());
 			m_etBetreff.setText( "");
  			String sDiversKdNr = Global.getFieldFromSQL( "SELECT KdNr FROM DatM0050 WHERE DiversKz = 1 LIMIT 1", null, null);
  			if( !TextUtils.isEmpty( sDiversKdNr)) {
  				AllgPrgCore.ReadKunde( sDiversKdNr, oKunde);
  			}
   		}
   		else {
   			// An existing order keeps its number locked, and the subject and customer are read
   			// through the ident from the stored order and its address data.
   			m_etAuftragNr.setEnabled( false);
   			m_etAuftragNr.setText( m_SLTIdent.GetAuftragFld( "BelNr"));
   			m_etBetreff.setText( m_SLTIdent.GetPoolTerminFld( "Betreff"));
  			VkBelegKopfAdressdaten.getKundeData( m_SLTIdent.xSLTKey(), oKunde); 
   		}
   		updateKundeBtnText();
   	}
    /**
     * Return a calendar object for the current point of time, in which the seconds and milliseconds are set to 0.
     * @param bAlignOnMinute Flag for aligning the minutes
     * @return Calendar object
    */
    private Calendar getCurrentDate( boolean bAlignOnMinute) {
        // Seconds and milliseconds are zeroed in both modes, so two calls within the same minute
        // give equal times.
        Calendar calendar = Calendar.getInstance();
        calendar.set( Calendar.SECOND, 0);
        calendar.set( Calendar.MILLISECOND, 0);
        // Steps forward a minute at a time to the next multiple of five; for example 10:07 becomes
        // 10:10 and 10:58 becomes 11:00, since Calendar.add carries into the hour. A time already
        // on a multiple of five is kept.
        if( bAlignOnMinute) {
        	while( true) {
    			if( calendar.get( Calendar.MINUTE) % 5 != 0)
    				calendar.add( Calendar.MINUTE, 1);
    			else
    				break;
        	}
        }
        return calendar;
    }
	/**
	 * Updates the Btn-Text for the kunde button.
	 */
	private void updateKundeBtnText() {
		if( TextUtils.isEmpty( m_CurrentKunde.m_sKdNr)) {
			m_btnKunde.setText( "Bitte Kunde auswählen...");
		}
		else  {
  			// Joins first and last name and trims, so a missing part leaves no stray space; postal
  			// code and place are added only when a place is set.
  			String sText = (m_CurrentKunde.m_sVorname + " " + m_CurrentKunde.m_sNachname).trim();
  			if( !TextUtils.isEmpty( m_CurrentKunde.m_sOrt)) {
  				sText += ", " + (m_CurrentKunde.m_sPLZ + " " + m_CurrentKunde.m_sOrt).trim();
  			}
  			m_btnKunde.setText( sText);
		}
	}
	/**
	 * Updates the Btn-Text for the date button.
	 */
	private void updateDateBtn() {
		// DefaultDateTime is the value changeTermin uses for Sofort and KeinTermin, so the button
		// is disabled and shows "---" for those types.
		m_btnDate.setEnabled( !m_calTermin.getTime().equals( Global.DefaultDateTime));
		if( m_btnDate.isEnabled()) {
			m_btnDate.setText( DateFormat.format( m_calTermin.getTime()));
		}
		else {
			m_btnDate.setText( "---");
		}
	}
	/**
	 * Updates the Btn-Text for the time button.
	 */
	private void updateTimeBtn() {
		// Same rule as updateDateBtn: no time can be picked while the termin is DefaultDateTime.
		m_btnTime.setEnabled( !m_calTermin.getTime().equals( Global.DefaultDateTime));
		if( m_btnTime.isEnabled()) {
			m_btnTime.setText( TimeFormat.format( m_calTermin.getTime()));
		}
		else {
			m_btnTime.setText( "---");
		}
	}
	/**
	 * Changes the current termin object.
	 * @param eTerminTyp TerminTyp
	 */
	private void changeTermin( TerminTyp eTerminTyp) {
		switch( eTerminTyp) {
			case Sofort:
			case KeinTermin:
				// Sofort and KeinTermin hold no calendar value; Sofort is taken from the clock in
				// getTermin at save time.
				m_calTermin.setTime( Global.DefaultDateTime);
				break;
			case InEinerStunde:
				// In one hour from the rounded time: 10:07 becomes 10:10 and then 11:10.
				m_calTermin = getCurrentDate( true);
				m_calTermin.add( Calendar.HOUR_OF_DAY, 1);
				break;
			case Morgen:
				// Tomorrow at 08:00; seconds are already zero from getCurrentDate.
				m_calTermin = getCurrentDate( false);
				m_calTermin.add( Calendar.DATE, 1);
				m_calTermin.set( Calendar.HOUR_OF_DAY, 8);
				m_calTermin.set( Calendar.MINUTE, 0);
				break;
			case NaechsteWoche:
				m_calTermin = getCurrentDate( false);
				// The do-while moves at least one day, so on a Monday this gives the Monday seven
				// days later, always at 08:00.
				do {
					m_calTermin.add( Calendar.DATE, 1);
				} while( m_calTermin.get( Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
				m_calTermin.set( Calendar.HOUR_OF_DAY, 8);
				m_calTermin.set( Calendar.MINUTE, 0);
				break;
			case Individuell:
				// Individuell starts from the rounded current time, which the user then changes
				// through the pickers.
				m_calTermin = getCurrentDate( true);
				break;
		}
		updateDateBtn();
		updateTimeBtn();
	}
	/**
	 * Shows the DatePickerDlg.
	 */
	private void startDatePickerDlg() {
		// The dialog starts from the date already held in m_calTermin.
		DatePickerDialog datePickDlg = new DatePickerDialog( this, 4,
			new DatePickerDialog.OnDateSetListener() {	
				@Override
				synchronized public void onDateSet( DatePicker datePicker, int iYear, int iMonth, int iDay) { 
					// Switches the spinner to Individuell without recalculating, so the date set
					// on the next line is kept. Only year, month and day change, and the time of
					// day stays as it was.
					selectTerminTyp( TerminTyp.Individuell, false);
					m_calTermin.set( iYear, iMonth, iDay);
					updateDateBtn();
				}
			}, m_calTermin.get( Calendar.YEAR), m_calTermin.get( Calendar.MONTH), m_calTermin.get( Calendar.DATE)
		);
		datePickDlg.show();
	}
	/**
	 * Shows the TimePickerDlg.
	 */
	private void startTimePickerDlg() {
		// Opens in 24-hour mode, starting from the hour and minute already held in m_calTermin.
		TimePickerDialog timePickDlg = new TimePickerDialog( this, 4,
			new TimePickerDialog.OnTimeSetListener() {
				@Override
				synchronized public void onTimeSet( TimePicker timePicker, int iHour, int iMinute) {
					// Same as the date picker: the spinner moves to Individuell and only hour and
					// minute change, so the picked date stays.
					selectTerminTyp( TerminTyp.Individuell, false);
					m_calTermin.set( Calendar.HOUR_OF_DAY, iHour);
					m_calTermin.set( Calendar.MINUTE, iMinute);
					updateTimeBtn();
				}
			}, m_calTermin.get( Calendar.HOUR_OF_DAY), m_calTermin.get( Calendar.MINUTE), true
		);
		timePickDlg.show();
	}
	/**
	 * Selects a specific TerminTyp in the spinner.
	 * @param eTerminTyp TerminTyp
	 * @param bInitAfterSpinChange Init after spinner selection change.
	 */
	private void selectTerminTyp( TerminTyp eTerminTyp, boolean bInitAfterSpinChange) {
		// Recalculation is kept on when the spinner already shows this type, because choosing the
		// position already shown raises no selection event, and the flag would then stay false and
		// block the next real change.
		m_bInitAfterSpinChange = bInitAfterSpinChange || m_spinTermin.getSelectedItemPosition() == eTerminTyp.ordinal();
		m_spinTermin.setSelection( eTerminTyp.ordinal());
	}
	/**
	 * Returns the current termin.
	 * @return Date
	 */
	private Date getTermin() {
		// Sofort gives the save-time current time without rounding; every other type returns the
		// value held in m_calTermin.
		if( getTerminTyp() == TerminTyp.Sofort)
			return getCurrentDate( false).getTime();
		else
			return m_calTermin.getTime();
	}
	/**
	 * Checks whether the Auftrag gets a Termin.
	 * @return True/False
	 */
   	private boolean isAuftragTerminiert() {
   		// A new order is scheduled unless KeinTermin is chosen; an existing one only when the
   		// function is something other than KeineAenderung.
   		if( isNeuerfassung()) {
   			return( getTerminTyp() != TerminTyp.KeinTermin);
   		}
   		return( getAuftragTerminFunc() != Funktion.KeineAenderung);
   	}
	/**
	 * Returns the Funktion from the spinner.
	 * @return AuftragTerminieren.Funktion
	 */
	private Funktion getAuftragTerminFunc() {
		return Funktion.values()[ m_spinFunktion.getSelectedItemPosition()];
	}
	/**
	 * Returns the TerminTyp from the spinner.
	 * @return TerminTyp
	 */
	private TerminTyp getTerminTyp() {
		return TerminTyp.values()[ m_spinTermin.getSelectedItemPosition()];
	}
	/**
	 * Returns the Dauer from the EditView in Minuten.
	 * @return Int
	 */
	private int getDauer() {
		// The field holds hours, so the default "0.5" gives 30 minutes; intValue drops any
		// fraction of a minute, so 0.33 hours gives 19 minutes.
		BigDecimal nDauerInStd = CursorWrapper.toBcd( m_etDauer.getText().toString());
		BigDecimal nDauerInMin = nDauerInStd.multiply( BigDecimal.valueOf( 60));
		return( nDauerInMin.intValue());
	}
	/**
	 * Returns the Betreff from the EditView.
	 * @return String
	 */
	private String getBetreff() {
		return( m_etBetreff.getText().toString());
	}
	/**
	 * Performs the Neuerfass-Save-Task.
	 * @return The new ID.
	 */
	private BigDecimal doNeuerfassung() {
		Ptr<VkBelegKopf> oBelKopf = null;
		try {
			// Collects the subject and, for a scheduled order, the termin and duration for
			// CreateAuftragPoolTermin.
			ArbeitsvorratCore.AuftragNeuerfData oAuftragNeuerfData = new ArbeitsvorratCore.AuftragNeuerfData();
			oAuftragNeuerfData.m_sBetreff = getBetreff();
	    	// Startart
		   	if( isAuftragTerminiert()) {
		   		// Terminierter Auftrag
		    	oAuftragNeuerfData.m_eSatzart = ArbeitsvorratCore.AuftragNeuerfData.Satzart.Terminiert;
		    	oAuftragNeuerfData.m_dtTermin = getTermin();
		    	oAuftragNeuerfData.m_nDauer = getDauer();
		   	}
		   	else {
		   		// Unterminierter Auftrag
		    	oAuftragNeuerfData.m_eSatzart = ArbeitsvorratCore.AuftragNeuerfData.Satzart.Unterminiert;
		   	}
		   	oBelKopf = new Ptr<>( new VkBelegKopf());
		   	// Init from defaults
		   	Ptr<VkBelegKopfAdressdaten> oBelKopfAdr = new Ptr<>( new VkBelegKopfAdressdaten());
		   	// Fills the new header and its address record with default values first; the fields
		   	// below then overwrite them with the values from the screen.
		   	VkBelegCore.SetVkBelegDataAddNew( oBelKopf, oBelKopfAdr);
		   	// Update from current controls
		   	oBelKopf.p.m_nBelStatus = BelStatus.Werkstattauftrag.ordinal();
		   	oBelKopf.p.m_sBemerkung = getBetreff();
		   	oBelKopf.p.m_bExklusiv = oAuftragNeuerfData.m_eSatzart == ArbeitsvorratCore.AuftragNeuerfData.Satzart.Sofort;
		   	oBelKopf.p.m_sBelNr = m_etAuftragNr.getText().toString();
		   	// Init from current kunde
		   	m_CurrentKunde.CopyDataVkBeleg( oBelKopfAdr);
		   	// Start-Pool-Termin and save
		   	Ptr<BigDecimal> oPoolTerminID = new Ptr<>();
		   	// The steps run in order and short-circuit: the pool termin, the participants for it,
		   	// the header and the address. The first failure skips the rest and throws.
		   	if( !ArbeitsvorratCore.CreateAuftragPoolTermin( oBelKopf.p.m_xBelID, BigDecimal.ZERO, oAuftragNeuerfData, oPoolTerminID) ||
		   		!Mitwirkender.Save4Neuerf( oPoolTerminID.p) ||
		   		!oBelKopf.p.Save( null) ||
		   		!oBelKopfAdr.p.Save( null))
		   	{
		   		throw new Exception( "Der Auftrag konnte nicht korrekt gespeichert werden.");
		    }
		   	else {
				// Send home
				Ptr<BigDecimal> xAddNewID = new Ptr<>( oBelKopf.p.m_xBelID);
		    	// Only a successful NeuerfSendHome returns an ID; its failure is handled like a
		    	// failed save.
		    	if( ArbeitsvorratCore.NeuerfSendHome( xAddNewID, new Ptr<BigDecimal>( BigDecimal.ZERO))) {
		    		return xAddNewID.p;
		    	}
		    	else {
					throw new Exception( "Der Auftrag konnte nicht korrekt gespeichert werden.");
		    	}
	    	}
		}
		catch( Exception exc) {
			// Any failure after a header ID exists deletes the whole order again through
			// DeleteBelegFull, and zero is returned so saveAuftrag opens no info screen.
			if( oBelKopf != null && oBelKopf.p != null &&
				!oBelKopf.p.m_xBelID.equals( BigDecimal.ZERO))
			{
				VkBelegCore.DeleteBelegFull( oBelKopf.p.m_xBelID, null);
			}
			Global.handleExc( exc);
   	   		return BigDecimal.ZERO;
   	   	}
	}
	/**
	 * Performs the Änderung-Save-Task/
	 */
	private void doAenderung() {
	   	// Writes the subject to both pool termin tables and to the order header's Bemerkung, all
	   	// keyed by the ident.
	   	try {
			///////////////////////////////////
	   		// Save Pool Termin
			Global.executeSQLEx(
				"UPDATE DatM0056 SET Betreff = ? WHERE PoolTerminID = ?",
				new Object[] { getBetreff(), m_SLTIdent.GetPoolTerminID() },
				null
			);
			Global.executeSQLEx(
				"UPDATE DatM0057 SET Betreff = ? WHERE PoolTerminID = ?",
				new Object[] { getBetreff(), m_SLTIdent.GetPoolTerminID() },
				null
			);
			///////////////////////////////////
	   		// Save Auftrag
			Global.executeSQLEx(
				"UPDATE DatM0052 SET Bemerkung = ? WHERE BelID = ?",
				new Object[] { getBetreff(), m_SLTIdent.xSLTKey() },
				null
			);
			///////////////////////////////////
	   		// Save Kunde
	   		Ptr<VkBelegKopfAdressdaten> oKundeData = new Ptr<>( new VkBelegKopfAdressdaten());
			// The customer address is replaced by deleting the stored Kundenanschrift row for this
			// order and saving a new one built from the current customer.
			oKundeData.p.m_xBelID = m_SLTIdent.xSLTKey();
			oKundeData.p.m_nBelAdrTyp = BelAdrTyp.Kundenanschrift;
			oKundeData.p.m_nAdrTyp = 0;
			m_CurrentKunde.CopyDataVkBeleg( oKundeData);
			Global.executeSQLEx(
				"DELETE FROM DatM0061 WHERE BelID = ? AND BelAdrTyp = ?",
				new Object[] { oKundeData.p.m_xBelID, oKundeData.p.m_nBelAdrTyp },
				null
			);
			if( !oKundeData.p.Save( null)) {
				throw new Exception( "Fehler beim Speichern der Kunden-Daten.");
			}
			///////////////////////////////////
			// Mitarbeiter-Termine anpassen
			if( isAuftragTerminiert()) {
				Ptr<String> oErrText = new Ptr<>( new String());
				if( !ArbeitsvorratCore.scheduleMitarbPoolAppoint( m_SLTIdent, getTermin(), getDauer(), getAuftragTerminFunc(), oErrText, null)) {
					throw new Exception( oErrText.p);
				}
			}
		}
		catch( Exception exc) {
			// Any failure is reported through Global.handleExc and does not reach saveAuftrag,
			// which still closes the screen.
			Global.handleExc( exc);
		}
	}
	/**
	 * TerminTyp enum.
	*/
	private enum TerminTyp {
		Sofort,
		InEinerStunde,
		Morgen,
		NaechsteWoche,
		Individuell,
		KeinTermin,
		Max
	}
}
