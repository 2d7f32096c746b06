/*
 * Lets the user record a new time stamp or change a stored one, chosen by a record ID passed in
 * the launching intent, by picking a kind of time, an order, an unproductive activity, a work step
 * and start and end times. onCreate wires the date, time and duration buttons and the title bar,
 * fills the four spinners from fixed strings and database queries, and only then calls init, which
 * either picks a default kind or loads the stored record. Every control writes into the shared
 * m_CurZerfaData, and changing the kind resets its choice fields before enableDisableFlds syncs
 * the dependent spinners. Saving runs checkInput, may ask about overlaps and cut overlapped
 * records around a pause, then writes on a task and hands the start time back to the caller.
 */
package de.lorlatix.Android.UI;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import de.lorlatix.Android.Core.ActivityBase;
import de.lorlatix.Android.Core.AlertDlgBuilder;
import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Konstanten;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Mobile.Core.ArbeitsvorratCore;
import de.lorlatix.Mobile.Core.ZerfaCore;
import de.lorlatix.Mobile.Core.ZerfaEnums.AbwesenheitsArt;
import de.lorlatix.Mobile.Core.ZerfaEnums.AusfallzeitArt;
import de.lorlatix.Mobile.Core.ZerfaEnums.ProduktivArt;
import de.lorlatix.Mobile.Core.ZerfaEnums.StempelungUrsprung;
import de.lorlatix.Mobile.Core.ZerfaEnums.ZeitArt;
import de.lorlatix.Mobile.Core.ZerfaEnums.ZerfaSatzart;
import de.lorlatix.MobileNetService.DataRowAbstract.Arbeitsgang;
import de.lorlatix.MobileNetService.DataRowAbstract.UnproduktiveTaetigkeit;
import de.lorlatix.MobileNetService.DataRowAbstract.ZerfaData;
import de.lorlatix.MobileNetService.Threading.MobileNetComRunnable;
import de.lorlatix.MobileNetService.Threading.MobileNetComTask;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Extends ActivityBase, which supplies the title-bar save and cancel controls used in
 * createTitleBar; the layout resource is passed up through the constructor.
 */
public class ZerfaAddNewEditActivity extends ActivityBase
{
	//intent keys
	public static final String INTENT_KEY_ZERFAID = "ZerfaID";
	/**
	 * Extra holding a Date whose day seeds the default start and end times of new records and the
	 * date picker when no date is set; if absent, checkIntent uses the current time.
	 */
	public static final String INTENT_KEY_INIT_DATE = "InitDate";

	//datum format für buttons
	private final SimpleDateFormat SDF_ButtonDate = new SimpleDateFormat("EEEE', 'dd.MM.yyyy");
	/**
	 * Renders a time followed by the literal " Uhr", e.g. 07:00 Uhr; the date format above yields
	 * the full weekday name before dd.MM.yyyy.
	 */
	private final SimpleDateFormat SDF_ButtonTime = new SimpleDateFormat("HH:mm' Uhr'");

	//msg, die nach abbruch angezeigt wird
	public static final String CANCEL_SAVE_RECORD_MSG = "Stempelung erfassen/ändern abgebrochen.";

	//arc ctrls
	private Spinner m_spinZeitart = null;
	/**
	 * The three spinners below depend on the kind spinner: enableDisableFlds enables each only for
	 * the matching kind and moves its selection to the value held in m_CurZerfaData.
	 */
	private Spinner m_spinAuftrag = null;
	private Spinner m_spinTaetigkeit = null;
	private Spinner m_spinArbeitsgang = null;
	private Button m_btnDateVon = null;
	private Button m_btnTimeVon = null;
	private Button m_btnDateBis = null;
	private Button m_btnTimeBis = null;
	/**
	 * Shows the start-to-end span in hours; clicking it opens a dialog that sets the end time from
	 * a typed duration.
	 */
	private Button m_btnDauer = null;

	//wenn wahr, dann wird die besondere behandlung nach zeitart-auswahl initialisiert
	private boolean m_bZeitArtAuswahlInitAfterItemSelected = true;
	//wenn wahr, dann war die "bis zeit" urspruenglich nicht gesetzt
	private boolean m_bZeitpunktBisWasDefault = false;

	//datum für die buttons
	private Date m_dtInitDate = null;

	//double format
	private DecimalFormat m_DF2FracDigits = null;

	//daten fuer record zerfadata
	private BigDecimal m_xZerfaID = null;
	/**
	 * Taken from the last work record found by ZerfaCore.getLastWorkZerfaRow in init; these three
	 * values are preferred as defaults when the kind changes, before falling back to list entries.
	 */
	private BigDecimal m_xLastBelID = null;
	private BigDecimal m_xLastUnproduktivID = null;
	private String m_sLastProduktivArbeitsgang = null;
	/**
	 * The record being built or edited; spinner listeners, pickers, the duration dialog,
	 * validation and both save paths read and write this one instance.
	 */
	private ZerfaData m_CurZerfaData = new ZerfaData();
	//wahr, wenn das speichern fehlgeschlagen ist
	private volatile boolean m_bSaveFailed = false;

	/**
	 * The format yields exactly two decimals, so 8 hours shows as 8.00 and 1.5 hours as 1.50, with
	 * the locale's decimal separator.
	 */
	public ZerfaAddNewEditActivity()
	{
		super(R.layout.zerfa_addnewedit_layout);
		m_sJumpToMainActivtiyText = CANCEL_SAVE_RECORD_MSG;
		m_DF2FracDigits = new DecimalFormat();
		m_DF2FracDigits.setMinimumFractionDigits(2);
		m_DF2FracDigits.setMaximumFractionDigits(2);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Order matters: the buttons must exist before init calls updateDateTimeBtn, and all
		// spinner lists must be filled before init selects a kind, because that selection leads to
		// enableDisableFlds looking up positions in those lists. Any exception stops the remaining
		// steps and goes to Global.handleExc.
		try {
			checkIntent();
			createVonBisDatumUhrzeitBtn();
			createTitleBar();
			fillZeitart();
			fillAuftrag();
			fillArbeitsgang();
			fillTaetigkeit();
			init();
		}
		catch (Exception ex) {
			Global.handleExc(ex);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Back does not leave directly: "Ja" saves with full input checks and leaves only if saving
	 * succeeds, "Nein" leaves without saving through BackPressed.
	 */
	@Override
	public void onBackPressed()
	{
		AlertDlgBuilder dlg = new AlertDlgBuilder(this);
		dlg.setTitle("Stempelung erfassen/ändern").setMessage("Soll die Stempelung jetzt gespeichert werden?")
			.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					saveStempelung(true);
				}
			}).setNegativeButton("Nein", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					BackPressed();
				}
			});
		Global.showAlertDlg(dlg);
	}

	/**
	 * Wraps the base back handling so the dialog listener can leave the screen without passing
	 * through the confirming override again.
	 */
	private void BackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * Reads the optional record ID and initial date; a missing ID becomes zero, which
	 * isNeuerfassung treats as a new record, and a missing date becomes now.
	 */
	private void checkIntent()
	{
		Bundle extras = null;
		if (getIntent() != null)
			extras = getIntent().getExtras();

		if (extras != null)
		{
			if (extras.containsKey(INTENT_KEY_ZERFAID))
				m_xZerfaID = (BigDecimal)extras.get(INTENT_KEY_ZERFAID);
			if (extras.containsKey(INTENT_KEY_INIT_DATE))
				m_dtInitDate = (Date)extras.get(INTENT_KEY_INIT_DATE);
		}

		if (m_xZerfaID == null)
			m_xZerfaID = BigDecimal.ZERO;
		if (m_dtInitDate == null)
			m_dtInitDate = new Date();
	}

	/**
	 * Makes both title buttons visible; save validates first, while cancel shows the cancel
	 * message and closes without setting a result.
	 */
	private void createTitleBar()
	{
		m_sepTitleSave.setVisibility(View.VISIBLE);
		m_btnTitleSave.setVisibility(View.VISIBLE);
		m_btnTitleSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveStempelung(true);
			}
		});

		m_sepTitleCancel.setVisibility(View.VISIBLE);
		m_btnTitleCancel.setVisibility(View.VISIBLE);
		m_btnTitleCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Global.showMsg(CANCEL_SAVE_RECORD_MSG, false);
				finish();
			}
		});
	}

	/**
	 * Must run once, before init; the asserts guard against wiring the buttons twice. Date buttons
	 * open a date picker, time buttons a time picker, and the second flag decides whether the
	 * start or the end point is changed.
	 */
	private void createVonBisDatumUhrzeitBtn()
	{
		Global.Assert(m_btnDateVon == null && m_btnTimeVon == null);
		Global.Assert(m_btnDateBis == null && m_btnTimeBis == null);
		Global.Assert(m_btnDauer == null);

		m_btnDateVon = (Button) findViewById(R.id.btnDateVon);
		m_btnDateVon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startDateTimePickerDlg(true, true);
			}
		});
		m_btnTimeVon = (Button) findViewById(R.id.btnTimeVon);
		m_btnTimeVon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startDateTimePickerDlg(false, true);
			}
		});
		m_btnDateBis = (Button) findViewById(R.id.btnDateBis);
		m_btnDateBis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startDateTimePickerDlg(true, false);
			}
		});
		m_btnTimeBis = (Button) findViewById(R.id.btnTimeBis);
		m_btnTimeBis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startDateTimePickerDlg(false, false);
			}
		});
		m_btnDauer = (Button) findViewById(R.id.btnDauer);
		m_btnDauer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeDauerDlg();
			}
		});
	}

	/**
	 * BigDecimal.equals also compares scale, so only a zero of scale 0, as set by checkIntent,
	 * counts as new here.
	 */
	private boolean isNeuerfassung()
	{
		return (m_xZerfaID == null || m_xZerfaID.equals(BigDecimal.ZERO));
	}

	private void init()
	{
		// Fetch the last work record to remember its order, work step and activity as defaults; if
		// none is found these stay null and the defaults fall back to list entries.
		Ptr<ZerfaData> ZerfaRow = new Ptr<ZerfaData>(new ZerfaData());
		if (ZerfaCore.getLastWorkZerfaRow(null, ZerfaRow))
		{
			m_xLastBelID = ZerfaRow.p.m_xBelID;
			m_sLastProduktivArbeitsgang = ZerfaRow.p.m_sProduktivArbeitsgang;
			m_xLastUnproduktivID = ZerfaRow.p.m_xUnproduktivID;
		}
		// For a new record the kind is Produktiv when the last work record had an order, otherwise
		// Unproduktiv; the selection listener then fills m_CurZerfaData through
		// initAfterZeitArtAuswahlChanged.
		if (isNeuerfassung())
		{
			if (m_xLastBelID != null && !m_xLastBelID.equals(BigDecimal.ZERO))
				m_spinZeitart.setSelection(ZeitArtAuswahl.Produktiv.ordinal());
			else
				m_spinZeitart.setSelection(ZeitArtAuswahl.Unproduktiv.ordinal());
		}
		else
		{
			Ptr<ZerfaData> CurZerfaRow = new Ptr<ZerfaData>(m_CurZerfaData);
			// Loads the stored row into m_CurZerfaData; if it cannot be read the method returns
			// and the screen keeps its empty state.
			if (!ZerfaCore.GetZerfaRow(null, "ZerfaID = " + m_xZerfaID.toPlainString(), null, CurZerfaRow))
				return;

			//ms 0 setzen
			m_CurZerfaData.m_dtZeitpunktVon = ZerfaCore.trimSeconds(m_CurZerfaData.m_dtZeitpunktVon);
			m_CurZerfaData.m_dtZeitpunktBis = ZerfaCore.trimSeconds(m_CurZerfaData.m_dtZeitpunktBis);

			// Remembered before any edit, so checkInput can still accept an empty end time for a
			// record that was stored without one.
			m_bZeitpunktBisWasDefault = m_CurZerfaData.m_dtZeitpunktBis.equals(Global.DefaultDateTime);
			updateDateTimeBtn();
			// The stored ordinals are turned back into enum values to find the spinner entry;
			// combinations without a matching entry map to Unproduktiv in
			// convZeitArt2ZeitArtAuswahl.
			ZeitArtAuswahl ZeitArtAus = convZeitArt2ZeitArtAuswahl(ZeitArt.values()[m_CurZerfaData.m_nZeitArt],
				AbwesenheitsArt.values()[m_CurZerfaData.m_nAbwesenheitsArt], AusfallzeitArt.values()[m_CurZerfaData.m_nAusfallzeitArt]);
			m_bZeitArtAuswahlInitAfterItemSelected = false;	//damit onItemSelected() vorerst nichts unerwünschtes macht...
			// Selecting the stored kind fires the listener once with the flag false, so the loaded
			// choice fields are kept instead of being replaced by defaults; the listener then sets
			// the flag back to true and syncs the dependent spinners.
			m_spinZeitart.setSelection(ZeitArtAus.ordinal());
		}
	}

	/**
	 * Called from the kind spinner listener with the chosen position. It clears all choice fields
	 * first, so values from the previous kind cannot remain, then sets the kind and sub-kind and,
	 * for Produktiv and Unproduktiv, picks the default order, work step or activity.
	 */
	private void initAfterZeitArtAuswahlChanged(int nPosZeitartAuswahl)
	{
		initZerfaDataChoiceFlds();

		//nun je zeitart anpassen
		ZeitArtAuswahl ZeitArtAus = ZeitArtAuswahl.values()[nPosZeitartAuswahl];
		switch (ZeitArtAus)
		{
			case Produktiv:
				m_CurZerfaData.m_nZeitArt = ZeitArt.Produktiv.ordinal();
				m_CurZerfaData.m_nProduktivArt = ProduktivArt.VkBeleg.ordinal();
				m_CurZerfaData.m_xBelID = getFirstProduktivAuftrag();
				m_CurZerfaData.m_sProduktivArbeitsgang = getFirstArbeitsgang();
				break;

			case Unproduktiv:
				m_CurZerfaData.m_nZeitArt = ZeitArt.Unproduktiv.ordinal();
				m_CurZerfaData.m_xUnproduktivID = getFirstUnproduktivTaetigkeit();
				break;

			case Pause:
				m_CurZerfaData.m_nZeitArt = ZeitArt.Abwesenheit.ordinal();
				m_CurZerfaData.m_nAbwesenheitsArt = AbwesenheitsArt.Pause.ordinal();
				break;

			case Ausgleich:
				m_CurZerfaData.m_nZeitArt = ZeitArt.Abwesenheit.ordinal();
				m_CurZerfaData.m_nAbwesenheitsArt = AbwesenheitsArt.Ausgleich.ordinal();
				break;

			case Urlaub:
				m_CurZerfaData.m_nZeitArt = ZeitArt.Ausfallzeit.ordinal();
				m_CurZerfaData.m_nAusfallzeitArt = AusfallzeitArt.Urlaub.ordinal();
				break;

			case Krank:
				m_CurZerfaData.m_nZeitArt = ZeitArt.Ausfallzeit.ordinal();
				m_CurZerfaData.m_nAusfallzeitArt = AusfallzeitArt.Krank.ordinal();
				break;

			case Feiertag:
				m_CurZerfaData.m_nZeitArt = ZeitArt.Ausfallzeit.ordinal();
				m_CurZerfaData.m_nAusfallzeitArt = AusfallzeitArt.Feiertag.ordinal();
				break;
		}

		//NICHT isNeuerfassung()...
		if (!isNeuerfassung())
			return;

		//standardzeiten für pause=12:00-13:00 bzw. uhr, sonst 07:00-15:00
		int nHourVon = (nPosZeitartAuswahl == ZeitArtAuswahl.Pause.ordinal()) ? 12 : 7;
		int nHourBis = (nPosZeitartAuswahl == ZeitArtAuswahl.Pause.ordinal()) ? 13 : 15;

		// Reached only for new records; an edited record keeps its times. The initial date is cut
		// to midnight and the hour set on it, e.g. choosing Pause gives 12:00 to 13:00 on that
		// day, any other kind 07:00 to 15:00.
		Date dtInitDate = ZerfaCore.trim2Date(m_dtInitDate);
		m_CurZerfaData.m_dtZeitpunktVon = ZerfaCore.changeDate(dtInitDate, Calendar.HOUR_OF_DAY, nHourVon);
		m_CurZerfaData.m_dtZeitpunktBis = ZerfaCore.changeDate(dtInitDate, Calendar.HOUR_OF_DAY, nHourBis);
		updateDateTimeBtn();
	}

	/**
	 * Inverse of the switch in initAfterZeitArtAuswahlChanged. Sub-kinds that match no spinner
	 * entry, such as None, leave the switch and fall through to Unproduktiv.
	 */
	private ZeitArtAuswahl convZeitArt2ZeitArtAuswahl(ZeitArt ZeitArt, AbwesenheitsArt AbwesenheitsArt, AusfallzeitArt AusfallzeitArt)
	{
		switch (ZeitArt)
		{
			case Produktiv:
				return ZeitArtAuswahl.Produktiv;

			case Unproduktiv:
				return ZeitArtAuswahl.Unproduktiv;

			case Abwesenheit:
				if (AbwesenheitsArt == AbwesenheitsArt.Pause)
					return ZeitArtAuswahl.Pause;
				else if (AbwesenheitsArt == AbwesenheitsArt.Ausgleich)
					return ZeitArtAuswahl.Ausgleich;
				break;

			case Ausfallzeit:
				if (AusfallzeitArt == AusfallzeitArt.Urlaub)
					return ZeitArtAuswahl.Urlaub;
				else if (AusfallzeitArt == AusfallzeitArt.Krank)
					return ZeitArtAuswahl.Krank;
				else if (AusfallzeitArt == AusfallzeitArt.Feiertag)
					return ZeitArtAuswahl.Feiertag;
				break;
		}
		return ZeitArtAuswahl.Unproduktiv;
	}

	/**
	 * Resets kind, sub-kinds, order, activity and work step to None, zero or empty; the times are
	 * left untouched.
	 */
	private void initZerfaDataChoiceFlds()
	{
		m_CurZerfaData.m_nZeitArt = ZeitArt.None.ordinal();
		m_CurZerfaData.m_nProduktivArt = ProduktivArt.None.ordinal();
		m_CurZerfaData.m_nAbwesenheitsArt = AbwesenheitsArt.None.ordinal();
		m_CurZerfaData.m_nAusfallzeitArt = AusfallzeitArt.None.ordinal();
		m_CurZerfaData.m_xUnproduktivID = BigDecimal.ZERO;
		m_CurZerfaData.m_xBelID = BigDecimal.ZERO;
		m_CurZerfaData.m_sProduktivArbeitsgang = "";
	}

	/**
	 * Refreshes all five buttons from m_CurZerfaData after every time change. The start time must
	 * be set; a default end time shows "---" on both end buttons and on the duration.
	 */
	private void updateDateTimeBtn()
	{
		try {
			Global.Assert(!m_CurZerfaData.m_dtZeitpunktVon.equals(Global.DefaultDateTime));
			m_btnDateVon.setText(SDF_ButtonDate.format(m_CurZerfaData.m_dtZeitpunktVon));
			m_btnTimeVon.setText(SDF_ButtonTime.format(m_CurZerfaData.m_dtZeitpunktVon));
			if (m_CurZerfaData.m_dtZeitpunktBis.equals(Global.DefaultDateTime)) {
				m_btnDateBis.setText("---");
				m_btnTimeBis.setText("---");
				m_btnDauer.setText("---");
			}
			else {
				m_btnDateBis.setText(SDF_ButtonDate.format(m_CurZerfaData.m_dtZeitpunktBis));
				m_btnTimeBis.setText(SDF_ButtonTime.format(m_CurZerfaData.m_dtZeitpunktBis));
				m_btnDauer.setText(m_DF2FracDigits.format(getVonBisDiffInHours()) + " Std");
			}
		}
		catch (Exception ex) {
			Global.handleExc(ex);
		}
	}

	/**
	 * Returns the span in hours with two decimals, rounded up: 07:00 to 15:00 is 28,800,000 ms,
	 * divided by 3,600,000 gives 8.00, and 07:00 to 07:01 gives 0.0166… which becomes 0.02. An
	 * unset end gives zero; an end before the start gives a negative value.
	 */
	private BigDecimal getVonBisDiffInHours()
	{
		if (m_CurZerfaData.m_dtZeitpunktBis.equals(Global.DefaultDateTime))
			return BigDecimal.ZERO;

		final long lMSecsPerHour = 1 * 60 * 60 * 1000;
		BigDecimal xBisMSecs = new BigDecimal(m_CurZerfaData.m_dtZeitpunktBis.getTime());
		BigDecimal xVonMSecs = new BigDecimal(m_CurZerfaData.m_dtZeitpunktVon.getTime());
		return xBisMSecs.subtract(xVonMSecs).divide(BigDecimal.valueOf(lMSecsPerHour), 2, RoundingMode.CEILING);
	}

	private void startDateTimePickerDlg(boolean bDate, final boolean bVon)
	{
		final Calendar calInit = Calendar.getInstance();
		// Seeds the picker with the current start or end point, depending on bVon.
		calInit.setTime(bVon ? m_CurZerfaData.m_dtZeitpunktVon : m_CurZerfaData.m_dtZeitpunktBis);
		if (bDate)
		{
			//datum?
			//(datum initialisieren, wenn datum nicht gesetzt, aber uhrzeit schon)
			if (ZerfaCore.trim2Date(calInit.getTime()).equals(ZerfaCore.trim2Date(Global.DefaultDateTime)))
				calInit.setTime(ZerfaCore.trim2Date(m_dtInitDate));

			new DatePickerDialog(this, DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					synchronized(this)
					{
						// Re-reading the stored value here rather than reusing the seed means only
						// the picked year, month and day change while hours and minutes stay; the
						// time branch below does the same and changes only hour and minute.
						calInit.setTime(bVon ? m_CurZerfaData.m_dtZeitpunktVon : m_CurZerfaData.m_dtZeitpunktBis);
						calInit.set(year, monthOfYear, dayOfMonth);
						setNewVonBisZeit(bVon, calInit.getTime());
					}
				}
			}, calInit.get(Calendar.YEAR), calInit.get(Calendar.MONTH), calInit.get(Calendar.DAY_OF_MONTH)).show();
		}
		else
		{
			//uhrzeit?
			new TimePickerDialog(this, TimePickerDialog.THEME_DEVICE_DEFAULT_DARK, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					synchronized(this)
					{
						calInit.setTime(bVon ? m_CurZerfaData.m_dtZeitpunktVon : m_CurZerfaData.m_dtZeitpunktBis);
						calInit.set(Calendar.HOUR_OF_DAY, hourOfDay);
						calInit.set(Calendar.MINUTE, minute);
						setNewVonBisZeit(bVon, calInit.getTime());
					}
				}
			}, calInit.get(Calendar.HOUR_OF_DAY), calInit.get(Calendar.MINUTE), true).show();
		}
	}

	/**
	 * Single write point for picked times; it always refreshes the buttons so the duration is
	 * recomputed.
	 */
	private void setNewVonBisZeit(boolean bVon, Date dtZeitpunkt)
	{
		if (bVon)
			m_CurZerfaData.m_dtZeitpunktVon = dtZeitpunkt;
		else
			m_CurZerfaData.m_dtZeitpunktBis = dtZeitpunkt;
		updateDateTimeBtn();
	}

	/**
	 * Builds the duration dialog on the active activity context; each missing piece asserts and
	 * returns without showing anything.
	 */
	private void changeDauerDlg()
	{
		try {
			Context activeContext = Global.getActiveActivityContext();
			if (activeContext == null) {
				Global.Assert(false);
				return;
			}
			LayoutInflater inflater = (LayoutInflater) activeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (inflater == null) {
				Global.Assert(false);
				return;
			}
			View vDlgRoot = inflater.inflate(R.layout.zerfa_change_dauer_layout, null);
			if (vDlgRoot == null) {
				Global.Assert(false);
				return;
			}
			final EditText etDauer = (EditText) vDlgRoot.findViewById(R.id.editTextDauer);
			if (etDauer == null) {
				Global.Assert(false);
				return;
			}
			// Prefilled with the current span, e.g. "8.00" for 07:00 to 15:00.
			etDauer.setText(getVonBisDiffInHours().toPlainString());
			etDauer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus)
						return;

					// Posting defers the keyboard request until the field has finished taking
					// focus; the request is made with SHOW_IMPLICIT.
					etDauer.post(new Runnable() {
						@Override
						public void run() {
							InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							if (inputMethodManager != null)
								inputMethodManager.showSoftInput(etDauer, InputMethodManager.SHOW_IMPLICIT);
						}
					});
				}
			});

			AlertDlgBuilder dlgTrns = new AlertDlgBuilder(activeContext);
			dlgTrns.setTitle("Dauer ändern...").setView(vDlgRoot)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						synchronized (this) {
							// The end time is recomputed from the start: hours times 60 gives
							// minutes, truncated to whole minutes by intValue, e.g. 1.5 gives 90
							// minutes so a 07:00 start gets an end of 08:30, while 0.01 gives 0.6
							// and adds nothing. The start itself is not changed here.
							BigDecimal cDauer = CursorWrapper.toBcd(etDauer.getText().toString());
							BigDecimal cDauerInMin = cDauer.multiply(BigDecimal.valueOf(60));
							setNewVonBisZeit(false, ZerfaCore.changeDate(m_CurZerfaData.m_dtZeitpunktVon, Calendar.MINUTE, cDauerInMin.intValue()));
						}
					}
				}).setNegativeButton("Abbrechen", null);
			Global.showAlertDlg(dlgTrns);
		}
		catch (Exception ex) {
			Global.handleExc(ex);
		}
	}

	/**
	 * Entry order must match the ZeitArtAuswahl enum, because positions and ordinals are used
	 * interchangeably in init, initAfterZeitArtAuswahlChanged and this listener.
	 */
	private void fillZeitart()
	{
		Global.Assert(m_spinZeitart == null);
		m_spinZeitart = (Spinner) findViewById(R.id.spinZeitart);
		ArrayList<String> aZeitart = new ArrayList<String>();
		aZeitart.add("Auftrag (Produktiv)");
		aZeitart.add("Tätigkeit (Unproduktiv)");
		aZeitart.add("Pause");
		aZeitart.add("Ausgleich");
		aZeitart.add("Urlaub");
		aZeitart.add("Krankheit");
		aZeitart.add("Feiertag");
		ArrayAdapter<String> aZeitartAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, aZeitart);
		aZeitartAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_spinZeitart.setAdapter(aZeitartAdapter);

		m_spinZeitart.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// The flag skips re-initialisation exactly once after init loads a stored record;
				// enableDisableFlds runs on every selection so the dependent spinners follow the
				// current kind.
				if (m_bZeitArtAuswahlInitAfterItemSelected) {
					initAfterZeitArtAuswahlChanged(i);
				} else {
					m_bZeitArtAuswahlInitAfterItemSelected = true;
				}
				enableDisableFlds();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}

	/**
	 * Caches the views of one dropdown row so recycled rows skip the lookups; arcCtrlsCreated is
	 * true only when all four views were found.
	 */
	private static class ViewHolderProduktivAuftragInfo
	{
		public ViewHolderProduktivAuftragInfo()
		{
		}

		public TextView m_tvStandort = null;
		public TextView m_tvAuftrag = null;
		public TextView m_tvBetreff = null;
		public View m_vSelected = null;
		/**
		 * Default text color of the first line, captured when the row is first inflated and used
		 * to restore rows not marked as done after recycling.
		 */
		protected Integer m_nDefColor = null;

		public boolean arcCtrlsCreated()
		{
			return (m_tvStandort != null && m_tvAuftrag != null && m_tvBetreff != null && m_vSelected != null);
		}
	}

	/**
	 * Defaults make the placeholder at index 0 show an empty name and map to order ID zero.
	 */
	private static class ProduktivAuftragInfo
	{
		public BigDecimal m_xBelID = BigDecimal.ZERO;
		public String m_sAuftragName = "";
		public String m_sBetreff = "";
		public String m_sStandort = "";
		public boolean m_bMobilErledigtKz = false;

		public ProduktivAuftragInfo()
		{
		}
	}

	/**
	 * Index 0 is the empty placeholder added first, and index i matches spinner position i, which
	 * getProduktivAuftragPos and the listener rely on.
	 */
	private List<ProduktivAuftragInfo> m_lProduktivAuftrag = new ArrayList<ProduktivAuftragInfo>();

	private void fillAuftrag()
	{
		Global.Assert(m_spinAuftrag == null);
		m_spinAuftrag = (Spinner) findViewById(R.id.spinAuftrag);

		//erster eintrag wird keiner
		m_lProduktivAuftrag.add(new ProduktivAuftragInfo());

		// Joins appointments, orders, customer addresses and status names, filtered by the status
		// codes noted inline in the query; ordering by MobilErledigtKz first groups rows by that
		// flag, then sorts by customer name, place, street and order number.
		String sSelStr = "SELECT DatM0056.Betreff, DatM0052.BelID, DatM0052.BelNr, DatM0054.BelName, " +
			"LTRIM(DatM0061.Vorname || ' ' || DatM0061.Nachname) AS Name1, " +
			"DatM0061.Ort, DatM0061.Strasse, DatM0052.MobilErledigtKz " +
			"FROM DatM0056 " +
			"INNER JOIN DatM0059 ON DatM0059.KalTyp = 2/*KalTyp.PoolTermin*/ AND " +
			"DatM0056.PoolTerminID = DatM0059.KalID AND DatM0059.Satzart = 1/*Satzart0059.Arbeitsauftragstermin*/ " +
			"INNER JOIN DatM0061 ON DatM0061.BelID = DatM0052.BelID and DatM0061.BelAdrTyp = 1/*BelAdrTyp.Kundenanschrift*/ " +
			"INNER JOIN DatM0052 ON DatM0059.BelID = DatM0052.BelID " +
			"INNER JOIN DatM0054 ON DatM0054.BelStatus = DatM0052.BelStatus " +
			"WHERE DatM0056.MobilStatus IN (1/*MobilStatus.Offen*/, 3/*MobilStatus.Teilerledigt*/)" +
			"ORDER BY DatM0052.MobilErledigtKz, DatM0061.Vorname, DatM0061.Nachname, DatM0061.Ort, DatM0061.Strasse, DatM0052.BelNr";
		CursorWrapper Cursor = Global.getFieldsFromSQL(sSelStr, null, null);
		if (Cursor != null)
		{
			// The row is read before moveToNext, so a returned cursor is treated as already
			// positioned on its first row.
			do
			{
				ProduktivAuftragInfo ProduktivAuftrag = new ProduktivAuftragInfo();
				ProduktivAuftrag.m_xBelID = Cursor.getBcd("BelID");
				ProduktivAuftrag.m_sAuftragName = ArbeitsvorratCore.getAuftragName(Cursor.getString("BelName"), Cursor.getString("BelNr"), "");
				ProduktivAuftrag.m_sBetreff = Cursor.getString("Betreff");
				ProduktivAuftrag.m_sStandort = ArbeitsvorratCore.getAuftragStandort(Cursor.getString("Name1"), Cursor.getString("Ort"), Cursor.getString("Strasse"));
				ProduktivAuftrag.m_bMobilErledigtKz = Cursor.getBool("MobilErledigtKz");
				m_lProduktivAuftrag.add(ProduktivAuftrag);
			} while (Cursor.moveToNext());
			Cursor.close();
		}

		ArrayList<String> aProduktivAuftrag = new ArrayList<String>();
		for (int i = 0; i < m_lProduktivAuftrag.size(); ++i)
			aProduktivAuftrag.add(i, m_lProduktivAuftrag.get(i).m_sAuftragName);

		//adapter
		ArrayAdapter<String> aProduktivAuftragAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, aProduktivAuftrag) {
			// Builds the three-line dropdown rows; the closed spinner shows the plain single-line
			// text from aProduktivAuftrag.
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View view = convertView;
				ViewHolderProduktivAuftragInfo holder = null;
				if (view == null)
				{
					LayoutInflater inflater = LayoutInflater.from(getContext());
					view = inflater.inflate(R.layout.spinner_multiline_item, parent, false);
					holder = new ViewHolderProduktivAuftragInfo();

					Global.Assert(!holder.arcCtrlsCreated());
					holder.m_tvStandort = (TextView) view.findViewById(R.id.tvStandort);
					holder.m_tvAuftrag = (TextView) view.findViewById(R.id.tvAuftrag);
					holder.m_tvBetreff = (TextView) view.findViewById(R.id.tvBetreff);
					holder.m_vSelected = (View) view.findViewById(R.id.vSelected);
					holder.m_nDefColor = holder.m_tvStandort.getTextColors().getDefaultColor();

					view.setTag(holder);
				}
				else
				{
					holder = (ViewHolderProduktivAuftragInfo) view.getTag();
				}
				Global.Assert(holder != null && holder.arcCtrlsCreated());

				ProduktivAuftragInfo dataRow = m_lProduktivAuftrag.get(position);
				// The marker appears only on the row matching the current selection.
				holder.m_vSelected.setVisibility((m_spinAuftrag.getSelectedItemPosition() != position) ? View.INVISIBLE : View.VISIBLE);
				holder.m_tvAuftrag.setText(dataRow.m_sAuftragName);
				holder.m_tvBetreff.setText(dataRow.m_sBetreff);
				holder.m_tvStandort.setText(dataRow.m_sStandort);

				//strike text?
				holder.m_tvAuftrag.getPaint().setStrikeThruText(dataRow.m_bMobilErledigtKz);
				holder.m_tvBetreff.getPaint().setStrikeThruText(dataRow.m_bMobilErledigtKz);
				holder.m_tvStandort.getPaint().setStrikeThruText(dataRow.m_bMobilErledigtKz);

				//ggf. text-farbe anpassen
				holder.m_tvAuftrag.setTextColor((dataRow.m_bMobilErledigtKz) ? Color.LTGRAY : holder.m_nDefColor);
				holder.m_tvBetreff.setTextColor((dataRow.m_bMobilErledigtKz) ? Color.LTGRAY : holder.m_nDefColor);
				// Done orders are struck through and drawn light gray; others get the default
				// color back, which matters because a recycled view may have been grayed before.
				// This line's condition is written inverted but gives the same result as the two
				// above.
				holder.m_tvStandort.setTextColor((!dataRow.m_bMobilErledigtKz) ? holder.m_nDefColor : Color.LTGRAY);

				return (view);
			}
		};
		aProduktivAuftragAdapter.setDropDownViewResource(R.layout.spinner_multiline_item);
		m_spinAuftrag.setAdapter(aProduktivAuftragAdapter);

		m_spinAuftrag.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Writes the order ID of the chosen row into the record; choosing the placeholder
				// sets zero.
				m_CurZerfaData.m_xBelID = m_lProduktivAuftrag.get(i).m_xBelID;
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}

	/**
	 * Linear search by ID; an ID not in the list returns 0, the placeholder, which the spinner
	 * listener then writes back into the record as zero.
	 */
	private int getProduktivAuftragPos(BigDecimal xBelID)
	{
		Global.Assert(m_lProduktivAuftrag.size() > 0);
		for (int i = 0; i < m_lProduktivAuftrag.size(); ++i)
		{
			if (m_lProduktivAuftrag.get(i).m_xBelID.equals(xBelID))
				return i;
		}
		return (0);
	}

	/**
	 * Prefers the order of the last work record even when it is not in the list, in which case
	 * enableDisableFlds shows the placeholder; otherwise index 1, the first queried row. With only
	 * the placeholder present it asserts and returns zero.
	 */
	private BigDecimal getFirstProduktivAuftrag()
	{
		//oben/zuerst den letzten auftrag, ansonsten nimm den oberen
		if (m_xLastBelID != null && !m_xLastBelID.equals(BigDecimal.ZERO))
			return m_xLastBelID;
		else if (m_lProduktivAuftrag.size() > 1)
			return m_lProduktivAuftrag.get(1).m_xBelID;
		else
		{
			Global.Assert(false);
			return BigDecimal.ZERO;
		}
	}

	/**
	 * Same layout as the order list: placeholder at 0, queried rows after it in spinner order.
	 */
	private List<UnproduktiveTaetigkeit> m_lUnproduktivTaetigkeit = new ArrayList<UnproduktiveTaetigkeit>();

	private void fillTaetigkeit()
	{
		Global.Assert(m_spinTaetigkeit == null);
		m_spinTaetigkeit = (Spinner) findViewById(R.id.spinTaetigkeit);

		//erster eintrag wird keiner
		m_lUnproduktivTaetigkeit.add(new UnproduktiveTaetigkeit());

		// Activities sorted by name; the cursor loop below reads the first row before moveToNext,
		// as in fillAuftrag.
		String sSelStr = "SELECT UnproduktivID, Taetigkeit FROM DatM0088 ORDER BY Taetigkeit";
		CursorWrapper Cursor = Global.getFieldsFromSQL(sSelStr, null, null);
		if (Cursor != null)
		{
			do
			{
				UnproduktiveTaetigkeit UnproduktiveTaetigkeit = new UnproduktiveTaetigkeit();
				UnproduktiveTaetigkeit.m_xUnproduktivID = Cursor.getBcd("UnproduktivID");
				UnproduktiveTaetigkeit.m_sTaetigkeit = Cursor.getString("Taetigkeit");
				m_lUnproduktivTaetigkeit.add(UnproduktiveTaetigkeit);
			} while (Cursor.moveToNext());
			Cursor.close();
		}

		//adapter
		ArrayList<String> aUnproduktivTaetigkeit = new ArrayList<String>();
		for (int i = 0; i < m_lUnproduktivTaetigkeit.size(); ++i)
			aUnproduktivTaetigkeit.add(i, m_lUnproduktivTaetigkeit.get(i).m_sTaetigkeit);
		ArrayAdapter<String> aProduktivAuftragAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, aUnproduktivTaetigkeit);
		aProduktivAuftragAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_spinTaetigkeit.setAdapter(aProduktivAuftragAdapter);

		m_spinTaetigkeit.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Stores the chosen activity's ID in the record.
				m_CurZerfaData.m_xUnproduktivID = m_lUnproduktivTaetigkeit.get(i).m_xUnproduktivID;
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}

	/**
	 * Returns the position of the activity ID, or 0 when no entry matches.
	 */
	private int getUnproduktivTaetigkeitPos(BigDecimal xUnproduktivID)
	{
		Global.Assert(m_lUnproduktivTaetigkeit.size() > 0);
		for (int i = 0; i < m_lUnproduktivTaetigkeit.size(); ++i)
		{
			if (m_lUnproduktivTaetigkeit.get(i).m_xUnproduktivID.equals(xUnproduktivID))
				return i;
		}
		return (0);
	}

	/**
	 * Same fallback as getFirstProduktivAuftrag: last activity first, then index 1, else assert
	 * and zero.
	 */
	private BigDecimal getFirstUnproduktivTaetigkeit()
	{
		//oben/zuerst die letzte tätigkeit, ansonsten nimm die obere
		if (m_xLastUnproduktivID != null && !m_xLastUnproduktivID.equals(BigDecimal.ZERO))
			return m_xLastUnproduktivID;
		else if (m_lUnproduktivTaetigkeit.size() > 1)
			return m_lUnproduktivTaetigkeit.get(1).m_xUnproduktivID;
		else
		{
			Global.Assert(false);
			return BigDecimal.ZERO;
		}
	}

	/**
	 * Placeholder at 0 followed by the work steps of the three kinds in the order fetched.
	 */
	private List<Arbeitsgang> m_lArbeitsgaenge = new ArrayList<Arbeitsgang>();

	private void fillArbeitsgang()
	{
		Global.Assert(m_spinArbeitsgang == null);
		m_spinArbeitsgang = (Spinner) findViewById(R.id.spinArbeitsgang);

		//erster eintrag wird keiner
		m_lArbeitsgaenge.add(new Arbeitsgang());

		//arbeitsgaenge der arten 3, 4 und 5
		ArrayList<Arbeitsgang> aArbeitsgaenge = new ArrayList<Arbeitsgang>();
		// Each fetch fills aArbeitsgaenge through the Ptr and its current contents are appended to
		// m_lArbeitsgaenge right after.
		ZerfaCore.getArbeitsgangList(3, new Ptr<List<Arbeitsgang>>(aArbeitsgaenge));
		m_lArbeitsgaenge.addAll(aArbeitsgaenge);
		ZerfaCore.getArbeitsgangList(4, new Ptr<List<Arbeitsgang>>(aArbeitsgaenge));
		m_lArbeitsgaenge.addAll(aArbeitsgaenge);
		ZerfaCore.getArbeitsgangList(5, new Ptr<List<Arbeitsgang>>(aArbeitsgaenge));
		m_lArbeitsgaenge.addAll(aArbeitsgaenge);

		// Display texts come from m_sArbgangBez while the listener stores m_sArbeitsgang, so the
		// shown name and the saved key are different fields.
		ArrayList<String> aArbeitsgaenge1 = new ArrayList<String>();
		for (int i = 0; i < m_lArbeitsgaenge.size(); ++i)
			aArbeitsgaenge1.add(i, m_lArbeitsgaenge.get(i).m_sArbgangBez);
		ArrayAdapter<String> aArbeitsgaengeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, aArbeitsgaenge1);
		aArbeitsgaengeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_spinArbeitsgang.setAdapter(aArbeitsgaengeAdapter);

		m_spinArbeitsgang.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Stores the work-step key, not its display name, in the record.
				m_CurZerfaData.m_sProduktivArbeitsgang = m_lArbeitsgaenge.get(i).m_sArbeitsgang;
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}

	/**
	 * Compares keys with equals on each entry's m_sArbeitsgang; no match returns the placeholder
	 * position 0.
	 */
	private int getArbeitsgangPos(String sArbeitsgang)
	{
		Global.Assert(m_lArbeitsgaenge.size() > 0);
		for (int i = 0; i < m_lArbeitsgaenge.size(); ++i)
		{
			if (m_lArbeitsgaenge.get(i).m_sArbeitsgang.equals(sArbeitsgang))
				return i;
		}
		return (0);
	}

	/**
	 * Prefers the last work record's step; otherwise takes index 2 of the list, which needs at
	 * least two entries after the placeholder; below that it asserts and returns an empty string.
	 */
	private String getFirstArbeitsgang()
	{
		//oben/zuerst den letzten arbeitsgang, ansonsten nimm den obere
		if (!TextUtils.isEmpty(m_sLastProduktivArbeitsgang))
			return m_sLastProduktivArbeitsgang;
		else if (m_lArbeitsgaenge.size() > 2)
			return m_lArbeitsgaenge.get(2).m_sArbeitsgang;
		else
		{
			Global.Assert(false);
			return "";
		}
	}

	/**
	 * Called after every kind selection. Each dependent spinner is enabled only for its kind, and
	 * its selection is moved to the record's current value; a value not in its list lands on
	 * position 0.
	 */
	private void enableDisableFlds()
	{
		//disabled fuer pause/feiertag/urlaub/...
		m_spinAuftrag.setEnabled(m_CurZerfaData.m_nZeitArt == ZeitArt.Produktiv.ordinal());
		// When the position changes, that spinner's listener writes the ID of the selected row
		// back into m_CurZerfaData, so the record and the visible choice agree.
		m_spinAuftrag.setSelection(getProduktivAuftragPos(m_CurZerfaData.m_xBelID));
		m_spinArbeitsgang.setEnabled(m_CurZerfaData.m_nZeitArt == ZeitArt.Produktiv.ordinal());
		m_spinArbeitsgang.setSelection(getArbeitsgangPos(m_CurZerfaData.m_sProduktivArbeitsgang));
		m_spinTaetigkeit.setEnabled(m_CurZerfaData.m_nZeitArt == ZeitArt.Unproduktiv.ordinal());
		m_spinTaetigkeit.setSelection(getUnproduktivTaetigkeitPos(m_CurZerfaData.m_xUnproduktivID));
	}

	/**
	 * prueft die eingaben; found wird gesetzt, wenn ueberschneidungen gefunden
	 * wurden und bereits ein dialog angezeigt wird
	 */
	private boolean checkInput(Ptr<String> sMsg, Ptr<Boolean> found)
	{
		Global.Assert(sMsg != null);
		try
		{
			// These are filled on every check, before ZerfaCore.checkZerfaData validates the
			// record.
			m_CurZerfaData.m_sMitarbNr = Konstanten.getString("MitarbNr");
			m_CurZerfaData.m_nZerfaSatzart = ZerfaSatzart.StempelungErfassung.ordinal();
			m_CurZerfaData.m_nUrsprung = StempelungUrsprung.ManuelleErfassungMobil.ordinal();

			// Checks run in order and the first failure sets sMsg and returns false: core checks,
			// required end time, start not before the export cutoff, span at most 24 hours, then
			// overlaps.
			if (!ZerfaCore.checkZerfaData(m_CurZerfaData, null, sMsg))
				return false;

			//bis-zeit NOTWENIG (ausser sie war urspruenglich nicht gesetzt)
			if (!m_bZeitpunktBisWasDefault && m_CurZerfaData.m_dtZeitpunktBis.equals(Global.DefaultDateTime))
			{
				sMsg.p = "Bitte Endezeit angeben.";
				return false;
			}

			//Startzeitpunkt < ExportStichzeitpunkt
			Date dtExportStichzeitpunkt = ZerfaCore.trimSeconds(Konstanten.getDateTime("ExportStichzeitpunkt"));
			// The cutoff is trimmed like the stored times, and before is strict, so a start
			// exactly at the cutoff passes.
			if (m_CurZerfaData.m_dtZeitpunktVon.before(dtExportStichzeitpunkt))
			{
				sMsg.p = String.format("Beginnzeit ungültig. Alle erfassten Daten bis zum '%s' wurden bereits ausgelagert. " +
					"Neuerfassungen/Änderungen sind erst ab diesem Zeitpunkt wieder möglich.", Global.V1DateFormat.format(dtExportStichzeitpunkt));
				return false;
			}

			//max 24h
			if (getVonBisDiffInHours().compareTo(BigDecimal.valueOf(24)) > 0)
			{
				// The span is rounded up before comparing: exactly 24:00 hours gives 24.00 and
				// passes, one more minute gives 24.02 and fails.
				sMsg.p = "Dauer ungültig. Es sind maximal 24 Stunden erlaubt.";
				return false;
			}

			//ueberschneidungen?
			if (ZerfaCore.getDataAffected(m_CurZerfaData.m_sMitarbNr, m_CurZerfaData.m_dtZeitpunktVon, m_CurZerfaData.m_dtZeitpunktBis,
				m_xZerfaID, null, null) > 0)
			{
				// On overlap the method still returns true; found tells saveStempelung to stop,
				// because the dialog shown here resumes saving itself.
				found.p = true;
				// The follow-up question about trimming is offered only for a pause stamp with an
				// end time whose range also matches rows counted by getDataAffectedByZeitArt for
				// its kind and absence type.
				showMsgOverlappingStamps(m_CurZerfaData.isPauseStamp() && !m_CurZerfaData.m_dtZeitpunktBis.equals(Global.DefaultDateTime) &&
					ZerfaCore.getDataAffectedByZeitArt(m_CurZerfaData.m_sMitarbNr, m_CurZerfaData.m_dtZeitpunktVon, m_CurZerfaData.m_dtZeitpunktBis,
						m_xZerfaID, m_CurZerfaData.m_nZeitArt, m_CurZerfaData.m_nAbwesenheitsArt, null) > 0);
			}

			//nix "falsch"
			return (true);
		}
		catch (Exception ex)
		{
			// Any exception becomes the message and a failed check, so saveStempelung reports it
			// through Global.handleErr.
			sMsg.p = ex.getMessage();
			return (false);
		}
	}

	/**
	 * zeitpunkt NICHT ok, zeige msg
	 */
	private void showMsgOverlappingStamps(final boolean bOverlappingChangeableStamps)
	{
		// "Ja" either asks about trimming or saves without running checkInput again; "Nein" closes
		// the dialog and leaves the screen open for changes.
		AlertDlgBuilder dlg = new AlertDlgBuilder(this);
		dlg.setTitle("Überschneidung vorhanden").setMessage("Die angegebene Beginn-/Endezeit überschneidet sich mit einer bereits erfassten Stempelung. " +
			"Soll die Stempelung trotzdem gespeichert werden?").setPositiveButton("Ja", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					if (bOverlappingChangeableStamps)
						showMsgOverlappingChangeableStamps();
					else
						saveStempelung(false);
				}
			}).setNegativeButton("Nein", null);
		Global.showAlertDlg(dlg);
	}

	/**
	 * zeitpunkt teilweise ok, zeitzer teilw. ändern?
	 */
	private void showMsgOverlappingChangeableStamps()
	{
		AlertDlgBuilder dlg = new AlertDlgBuilder(this);
		dlg.setTitle("Arbeitszeit anpassen").setMessage("Soll die angegebene Pausezeit die bereits erfasste(n) Arbeitszeit(en) anpassen(kürzen/löschen)?")
			.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Saves only when trimming succeeded; on failure the error was already handled
					// and nothing is saved.
					if (createTimeHoleIfNec())
						saveStempelung(false);
				}
			}).setNegativeButton("Nein", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Saves the pause as entered and leaves the overlapped records as they are.
					saveStempelung(false);
				}
			});
		Global.showAlertDlg(dlg);
	}

	/**
	 * loescht, kuerzt bzw. teilt die von der pause ueberdeckten stempelungen
	 */
	private boolean createTimeHoleIfNec()
	{
		CursorWrapper Cursor = null;
		SQLiteDatabase DB = null;
		try {
			// Works on its own connection inside one transaction, so deletes, splits and
			// shortenings land together; setTransactionSuccessful is reached only when every
			// statement ran without throwing.
			DB = Global.getNewDB(Global.DatabaseKind.Main);
			DB.beginTransaction();

			//del
			final String sPauseStampWhere = ZerfaCore.getDataAffectedByZeitArtWhere(m_CurZerfaData.m_sMitarbNr,
				m_CurZerfaData.m_dtZeitpunktVon, m_CurZerfaData.m_dtZeitpunktBis, m_xZerfaID,
				m_CurZerfaData.m_nZeitArt, m_CurZerfaData.m_nAbwesenheitsArt);
			// Step 1 deletes matching rows lying completely inside the pause.
			String sDel = String.format("delete from DatM0062 where %s and ZeitpunktVon >= '%s' and ZeitpunktBis <= '%s'",
				sPauseStampWhere, Global.DBDateFormat.format(m_CurZerfaData.m_dtZeitpunktVon),
				Global.DBDateFormat.format(m_CurZerfaData.m_dtZeitpunktBis));
			Global.executeSQLEx(sDel, null, DB);

			//split
			String sSel = String.format("select * from DatM0062 where %s and ZeitpunktVon < '%s' and ZeitpunktBis > '%s'",
				sPauseStampWhere, Global.DBDateFormat.format(m_CurZerfaData.m_dtZeitpunktVon),
				Global.DBDateFormat.format(m_CurZerfaData.m_dtZeitpunktBis));
			// Step 2 handles rows that start before the pause and end after it: each is copied
			// under a new ID, the original ends at the pause start and the copy starts at the
			// pause end. E.g. work 08:00–17:00 with pause 12:00–13:00 becomes 08:00–12:00 and
			// 13:00–17:00.
			Cursor = Global.getFieldsFromSQLEx(sSel, null, DB);
			if (Cursor != null)
			{
				do
				{
					// A fresh ID is taken from Global.getCurrentBcdTimeStamp for every split row.
					final BigDecimal xNewRecordID = Global.getCurrentBcdTimeStamp(true);

					//insert neuen record
					ZerfaData newRowData = new ZerfaData();
					newRowData.FillFull(Cursor);
					// Copies the columns of the current row, passing its SendHomeLock and Offline
					// values, before the two updates move the times.
					newRowData.Insert(xNewRecordID, Cursor.getInt("SendHomeLock"), Cursor.getBool("Offline"), DB);

					//zeit "gesplittet"
					sSel = String.format("update DatM0062 set ZeitpunktBis = '%s' where ZerfaID = %s",
						Global.DBDateFormat.format(m_CurZerfaData.m_dtZeitpunktVon), Cursor.getBcd("ZerfaID").toPlainString());
					Global.executeSQLEx(sSel, null, DB);
					sSel = String.format("update DatM0062 set ZeitpunktVon = '%s' where ZerfaID = %s",
						Global.DBDateFormat.format(m_CurZerfaData.m_dtZeitpunktBis), xNewRecordID.toPlainString());
					Global.executeSQLEx(sSel, null, DB);

				} while (Cursor.moveToNext());
			}

			//update 1
			sSel = String.format("update DatM0062 set ZeitpunktBis = '%s' where %s and ZeitpunktVon < '%s' and ZeitpunktBis <= '%s'",
				Global.DBDateFormat.format(m_CurZerfaData.m_dtZeitpunktVon), sPauseStampWhere,
				Global.DBDateFormat.format(m_CurZerfaData.m_dtZeitpunktVon), Global.DBDateFormat.format(m_CurZerfaData.m_dtZeitpunktBis));
			// Step 3 ends rows that start before the pause and end inside it at the pause start,
			// e.g. 10:00–12:30 becomes 10:00–12:00. Running after the split, it leaves the
			// shortened originals as they are because they already end at the pause start.
			Global.executeSQLEx(sSel, null, DB);

			//update 2
			sSel = String.format("update DatM0062 set ZeitpunktVon = '%s' where %s and ZeitpunktVon >= '%s' and ZeitpunktBis > '%s'",
				Global.DBDateFormat.format(m_CurZerfaData.m_dtZeitpunktBis), sPauseStampWhere,
				Global.DBDateFormat.format(m_CurZerfaData.m_dtZeitpunktVon), Global.DBDateFormat.format(m_CurZerfaData.m_dtZeitpunktBis));
			// Step 4 moves the start of rows that start at or after the pause start and end after
			// the pause end to the pause end, e.g. 12:30–15:00 becomes 13:00–15:00; the split
			// copies already start there.
			Global.executeSQLEx(sSel, null, DB);

			DB.setTransactionSuccessful();
			return true;
		}
		catch (Exception ex)
		{
			// On failure the transaction is not marked successful and false stops the save.
			Global.handleExc(ex);
			return false;
		}
		finally
		{
			// The cursor is closed and the connection handed back on every path, including
			// failures.
			if (Cursor != null)
				Cursor.close();
			Global.freeNewDB(DB);
		}
	}

	/**
	 * With bCheckInput false the checks are skipped; the overlap dialogs pass false because
	 * checkInput already ran.
	 */
	private void saveStempelung(boolean bCheckInput)
	{
		if (bCheckInput)
		{
			Ptr<String> sMsg = new Ptr<String>(new String());
			Ptr<Boolean> found = new Ptr<Boolean>(new Boolean(false));
			// A failed check shows its message and keeps the screen open.
			if (!checkInput(sMsg, found))
			{
				Global.handleErr(sMsg.p);
				return;
			}
			else if (found.p)
			{
				//msg-dialog wurde bereits angezeigt
				return;
			}
		}

		// m_bSaveFailed is volatile because it is written inside the task's run and read in the
		// runnable posted with runOnUiThread.
		MobileNetComTask.startMobileNetComTask(new MobileNetComRunnable() {
			@Override
			public void run(Object... params) {
				// Cleared before each attempt so an earlier failure does not block a later
				// successful save.
				m_bSaveFailed = false;
				if (isNeuerfassung())
					doNeuerfassung();
				else
					doAenderung();
				// doNeuerfassung and doAenderung catch their own errors and set m_bSaveFailed; on
				// failure the screen stays open with the input.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (m_bSaveFailed)
							return;
						Intent returnIntent = new Intent();
						// The caller receives the start time under "Date" together with RESULT_OK,
						// and the screen then closes.
						returnIntent.putExtra("Date", m_CurZerfaData.m_dtZeitpunktVon);
						setResult(RESULT_OK, returnIntent);
						finish();
					}
				});
			}
		}, this);
	}

	/**
	 * New records go entirely through ZerfaCore.doStempelung; a false result or an exception sets
	 * m_bSaveFailed and reports the message.
	 */
	private void doNeuerfassung()
	{
		Global.Assert(isNeuerfassung());
		try
		{
			Ptr<String> sMsg = new Ptr<String>(new String());
			if (!ZerfaCore.doStempelung(m_CurZerfaData, sMsg, null))
			{
				m_bSaveFailed = true;
				Global.handleErr(sMsg.p);
			}
		}
		catch (Exception ex)
		{
			m_bSaveFailed = true;
			Global.handleExc(ex);
		}
	}

	private void doAenderung()
	{
		Global.Assert(!isNeuerfassung());
		try
		{
			final StringBuilder sbUpdate = new StringBuilder();
			// Updates only times, kind fields, activity, order and work step of the row with
			// m_xZerfaID, and sets ArbeitszeitAendKz and Offline to 1; other columns keep their
			// stored values.
			sbUpdate.append("update").append("\t").append("DatM0062").append(" ")
				.append("set").append(" ").append("\t").append("ArbeitszeitAendKz").append(" = 1,")
				.append("\t").append("Offline").append(" = 1,")
				.append("\t").append("ZeitpunktVon").append(" = ?,")
				.append("\t").append("ZeitpunktBis").append(" = ?,")
				.append("\t").append("ZeitArt").append(" = ?,")
				.append("\t").append("ProduktivArt").append(" = ?,")
				.append("\t").append("AbwesenheitsArt").append(" = ?,")
				.append("\t").append("AusfallzeitArt").append(" = ?,")
				.append("\t").append("UnproduktivID").append(" = ?,")
				.append("\t").append("BelID").append(" = ?,")
				.append("\t").append("ProduktivArbeitsgang").append(" = ? ")
				.append("where").append("\t").append("ZerfaID").append(" = ?");
			// Uses the shared connection from Global.getDB() rather than a new one, with no
			// transaction opened here.
			SQLiteStatement Stm = Global.getDB().compileStatement(sbUpdate.toString());
			// Values must be bound in the order of the placeholders in the statement; nFld counts
			// from 1 to 10, ending with the record ID of the WHERE clause.
			int nFld = 1;
			Stm.bindString(nFld++, Global.DBDateFormat.format(m_CurZerfaData.m_dtZeitpunktVon));
			Stm.bindString(nFld++, Global.DBDateFormat.format(m_CurZerfaData.m_dtZeitpunktBis));
			Stm.bindLong(nFld++, m_CurZerfaData.m_nZeitArt);
			Stm.bindLong(nFld++, m_CurZerfaData.m_nProduktivArt);
			Stm.bindLong(nFld++, m_CurZerfaData.m_nAbwesenheitsArt);
			Stm.bindLong(nFld++, m_CurZerfaData.m_nAusfallzeitArt);
			Stm.bindString(nFld++, m_CurZerfaData.m_xUnproduktivID.toPlainString());
			Stm.bindString(nFld++, m_CurZerfaData.m_xBelID.toPlainString());
			Stm.bindString(nFld++, m_CurZerfaData.m_sProduktivArbeitsgang);
			Stm.bindString(nFld++, m_xZerfaID.toPlainString());
			Stm.execute();
			Stm.close();
		}
		catch (Exception ex)
		{
			m_bSaveFailed = true;
			Global.handleExc(ex);
		}
	}

	/**
	 * Order must match the entries added in fillZeitart, since ordinal and spinner position are
	 * used as the same number.
	 */
	private enum ZeitArtAuswahl
	{
		Produktiv,
		Unproduktiv,
		Pause,
		Ausgleich,
		Urlaub,
		Krank,
		Feiertag
	}
}
