/*
 * Checks the main screen after launch: the employee in the title, the current stamping text, the
 * chronometer, which buttons are enabled, and the notices for functions this edition lacks. The
 * tests act through AppDriver and count DatM0062 rows with rows(). RUNNING matches rows whose
 * ZeitpunktBis still holds the fixed value that these tests treat as a stamping still running.
 */
package de.lorlatix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.UI.ChronometerEx;
import de.lorlatix.Android.UI.ZerfaActivity;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest
{
	static final String RUNNING = "ZeitpunktBis = '1900-01-01 00:00:00'";

	static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Appends the caller's condition to a fixed count over DatM0062. Callers pass a complete
	 * condition, and "1 = 1" counts every row.
	 */
	private static int rows(String where)
	{
		return Global.getIntFromSQL("SELECT COUNT(*) FROM DatM0062 WHERE " + where, null, null);
	}

	@Test
	public void mainScreenShowsEmployeeAndStopsChronometer()
	{
		Activity main = AppDriver.launchWithSettings();
		assertTrue(main instanceof ZerfaActivity);
		assertEquals("Zeiterfassung Max Muster", text(main, R.id.tvMitarbeiter));
		assertEquals("Arbeitsende (Abwesend)", text(main, R.id.tvAktStemp));
		assertEquals("00:00:00", text(main, R.id.chronoStoppuhr));
	}

	@Test
	public void stampingStartPauseStopOnTaetigkeit()
	{
		Activity main = AppDriver.launchWithSettings();

		AppDriver.click(main, R.id.btnStart);
		assertEquals("Aktuelle Tätigkeit...", text(main, R.id.tvAktStemp));
		assertEquals(1, rows("ZeitArt = 3 AND " + RUNNING));
		assertTrue(((ChronometerEx) main.findViewById(R.id.chronoStoppuhr)).isRunning());

		AppDriver.click(main, R.id.btnPause);
		assertEquals("Pause (Abwesend)", text(main, R.id.tvAktStemp));

		// After stop no row is still running, and the start and pause clicks have left two rows in
		// all.
		AppDriver.click(main, R.id.btnStop);
		assertEquals("Arbeitsende (Abwesend)", text(main, R.id.tvAktStemp));
		assertEquals(0, rows(RUNNING));
		assertFalse(((ChronometerEx) main.findViewById(R.id.chronoStoppuhr)).isRunning());
		assertEquals(2, rows("1 = 1"));
	}

	@Test
	public void supportEndNoticeCanBeMarkedRead()
	{
		// launch instead of launchWithSettings, so the support-end notice shown after the first
		// save can be read before dismissDialogs would press it away.
		Activity main = AppDriver.launch();
		AppDriver.dismissDialogs();
		AppDriver.type(main, R.id.editTextMitarbNachname, "Muster");
		AppDriver.type(main, R.id.editTextMitarbVorname, "Max");
		AppDriver.type(main, R.id.editTextEMail, "max@example.com");
		AppDriver.click(main, R.id.btnTitleSave);
		assertTrue(AppDriver.dialogText().startsWith("Der Support dieser App"));
		// The negative button stores Wert 1 under SupportEndeMsgGelesen.
		AppDriver.press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, Global.getIntFromSQL("SELECT Wert FROM DatM0002 WHERE Name = 'SupportEndeMsgGelesen'", null, null));
	}

	@Test
	public void barcodeAndCustomerSearchAreNotInThisEdition()
	{
		Activity main = AppDriver.launchWithSettings();
		AppDriver.click(main, R.id.btnTitleBarcode);
		assertTrue(AppDriver.dialogText().contains("Branchensoftware"));
		AppDriver.dismissDialogs();
		AppDriver.menu(main, "Kunden-Suche");
		assertTrue(AppDriver.dialogText().contains("Branchensoftware"));
		assertFalse(main.isFinishing());
	}

	@Test
	public void withATaetigkeitChosenOnlyStartPauseAndStopAreEnabled()
	{
		Activity main = AppDriver.launchWithSettings();
		assertFalse(main.findViewById(R.id.btnAnfahrt).isEnabled());
		assertFalse(main.findViewById(R.id.btnAbfahrt).isEnabled());
		assertTrue(main.findViewById(R.id.btnStart).isEnabled());
		assertTrue(main.findViewById(R.id.btnPause).isEnabled());
		assertTrue(main.findViewById(R.id.btnStop).isEnabled());
		// With "Sonstiges" as the chosen Tätigkeit, Anfahrt and Abfahrt stay disabled.
		assertEquals("Sonstiges", text(main, R.id.tvTaetigkeit));
	}

	@Test
	public void tabsOpenTheSelectionForTheirKind()
	{
		AppDriver.launchWithSettings();
		// openAuswahl clicks the tab of the screen on top, so back must first return to the main
		// screen before the second tab is tried.
		Activity auswahl = OrdersTest.openAuswahl(1);
		assertEquals("TabUnproduktiv", ((android.widget.TabHost) auswahl.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		AppDriver.back();
		auswahl = OrdersTest.openAuswahl(0);
		assertEquals("TabArbeitsvorrat", ((android.widget.TabHost) auswahl.findViewById(android.R.id.tabhost)).getCurrentTabTag());
	}

	@Test
	public void titleLogoGoesHomeWithTheScreensCancelText()
	{
		Activity main = AppDriver.launchWithSettings();
		AppDriver.menu(main, "Konstanten");
		// imgTitle on the settings screen closes back down to the same main-screen instance, and
		// the toast names what was cancelled.
		AppDriver.click(AppDriver.top(), R.id.imgTitle);
		assertTrue(AppDriver.top() == main);
		assertEquals("Konstanten-Erfassung abgebrochen.", AppDriver.toast());
	}

	@Test
	public void severalArbeitsgaengeAreOfferedForChoice()
	{
		OrdersTest.mainWithOrder();
		// A second Anfahrt kind, as the office system would deliver it.
		Global.executeSQL("INSERT INTO DatM0096 (Arbeitsgang, ArbgangBez, ArbgangTyp) VALUES ('A2', 'Anfahrt Baustelle', 3)", null, null);
		// With two Anfahrt-type rows, Anfahrt offers a choice. Position 1 is the inserted A2,
		// which the running row then carries.
		AppDriver.click(OrdersTest.chooseFirstOrder(), R.id.btnAnfahrt);
		AppDriver.pick(1);
		assertEquals(1, rows("ProduktivArbeitsgang = 'A2' AND " + RUNNING));
		assertEquals("Anfahrt auf Auftrag...", text(AppDriver.top(), R.id.tvAktStemp));
	}
}
