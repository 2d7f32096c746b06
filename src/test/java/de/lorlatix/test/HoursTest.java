/*
 * Drives the hours overview and the manual stamping form through AppDriver, then checks the result
 * on screen and with SQL counts on DatM0062. Each test launches with settings, opens the overview
 * from the main menu and pages it one day back, so every stamping it records falls on yesterday.
 * recordYesterday saves the form's default times with the chosen spinZeitart position. OrdersTest
 * reuses these helpers, and these tests in turn use OrdersTest's list and count helpers.
 */
package de.lorlatix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;

import de.lorlatix.Android.UI.ZerfaAddNewEditActivity;
import de.lorlatix.Android.UI.ZerfaStdUebersichtActivity;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HoursTest
{
	/**
	 * Position in the form's spinZeitart, next to position 1 that the tests use for Tätigkeit.
	 */
	static final int PAUSE = 2;

	static ListView dayList(Activity overview)
	{
		return (ListView) overview.findViewById(R.id.listZerfaTagesuebersicht);
	}

	/**
	 * Formats yesterday in the given pattern from the current clock, which is the day
	 * overviewOfYesterday pages to. The tests join the yyyy-MM-dd form with the time to match the
	 * stored timestamps.
	 */
	static String yesterday(String pattern)
	{
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -1);
		return new SimpleDateFormat(pattern).format(day.getTime());
	}

	/** The main menu's hours overview, paged back to yesterday. */
	static Activity overviewOfYesterday()
	{
		AppDriver.menu(AppDriver.top(), "Stundenübersicht");
		Activity overview = AppDriver.top();
		assertTrue(overview instanceof ZerfaStdUebersichtActivity);
		// One btnScrollLeft step moves the shown day from today to yesterday. click runs follow,
		// so the list has reloaded when this returns.
		AppDriver.click(overview, R.id.btnScrollLeft);
		return overview;
	}

	/** Records yesterday's default stamping (07:00 to 15:00) by hand, as the given Zeitart. */
	static void recordYesterday(Activity overview, int zeitart)
	{
		AppDriver.click(overview, R.id.btnTitleNewZerfa);
		Activity form = AppDriver.top();
		assertTrue(form instanceof ZerfaAddNewEditActivity);
		// select settles after setSelection, so the form has reacted to the new Zeitart before
		// save is clicked.
		AppDriver.select(form, R.id.spinZeitart, zeitart);
		AppDriver.click(form, R.id.btnTitleSave);
	}

	@Test
	public void recordedStampingShowsInTheDayAndMonthOverview()
	{
		AppDriver.launchWithSettings();
		Activity overview = overviewOfYesterday();
		recordYesterday(overview, 1 /*Tätigkeit*/);
		assertTrue(AppDriver.top() instanceof ZerfaStdUebersichtActivity);
		// No times were typed, so this proves that the form's defaults are 07:00 and 15:00 on the
		// day the overview shows.
		assertEquals(1, OrdersTest.count("SELECT COUNT(*) FROM DatM0062 WHERE ZeitpunktVon = '" + yesterday("yyyy-MM-dd") + " 07:00:00' AND ZeitpunktBis = '" + yesterday("yyyy-MM-dd") + " 15:00:00'"));
		String day = AppDriver.texts(dayList(overview));
		assertTrue(day, day.contains("07:00") && day.contains("15:00"));

		((TabHost) overview.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(1).performClick();
		AppDriver.follow();
		ListView monthList = (ListView) overview.findViewById(R.id.listZerfaMonatsuebersicht);
		String month = AppDriver.texts(monthList);
		// 8 is the number of hours from 07:00 to 15:00, expected somewhere in the month list's
		// text.
		assertTrue(month, month.contains("8"));

		// Tapping a day opens it in the day tab; tapping the active day tab goes to today.
		TabHost tabs = (TabHost) overview.findViewById(android.R.id.tabhost);
		int row = 1; // row 0 is the month's sum, then come the days from the 1st on
		assertTrue(AppDriver.texts(OrdersTest.row(monthList, row)).startsWith("01."));
		OrdersTest.tap(monthList, row);
		assertEquals(ZerfaStdUebersichtActivity.TAB_TAGESUEBERSICHT, tabs.getCurrentTabTag());
		assertTrue(MainScreenTest.text(overview, R.id.tvInfoTitle).contains("01."));
		tabs.getTabWidget().getChildAt(0).performClick();
		AppDriver.follow();
		assertTrue(MainScreenTest.text(overview, R.id.tvInfoTitle).contains(new SimpleDateFormat("dd.MM.yyyy").format(new java.util.Date())));
		assertEquals(0, dayList(overview).getAdapter().getCount());
	}

	@Test
	public void pauseCutsTheWorkItOverlaps()
	{
		AppDriver.launchWithSettings();
		Activity overview = overviewOfYesterday();
		recordYesterday(overview, 1);
		recordYesterday(overview, PAUSE);
		// A pause over the 07:00 to 15:00 work first warns about the overlap and then asks about
		// the pause time. Both questions are confirmed.
		assertTrue(AppDriver.dialogText().startsWith("Die angegebene Beginn-/Endezeit überschneidet sich"));
		AppDriver.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(AppDriver.dialogText().startsWith("Soll die angegebene Pausezeit"));
		AppDriver.press(DialogInterface.BUTTON_POSITIVE);
		// After both confirmations the table holds three rows instead of two, and exactly one of
		// them ends at 12:00 yesterday.
		assertEquals(3, OrdersTest.count("SELECT COUNT(*) FROM DatM0062"));
		assertEquals(1, OrdersTest.count("SELECT COUNT(*) FROM DatM0062 WHERE ZeitpunktBis = '" + yesterday("yyyy-MM-dd") + " 12:00:00'"));
	}

	@Test
	public void editAndDeleteAStampingFromTheDayList()
	{
		AppDriver.launchWithSettings();
		Activity overview = overviewOfYesterday();
		recordYesterday(overview, 1);
		// Item 0 of the long-click menu opens the stamping in the form. Item 1, used further down,
		// deletes it after a confirmation.
		OrdersTest.longClick(dayList(overview), 0);
		AppDriver.pick(0);
		Activity form = AppDriver.top();
		AppDriver.select(form, R.id.spinZeitart, PAUSE);
		AppDriver.click(form, R.id.btnTitleSave);
		assertEquals(1, OrdersTest.count("SELECT COUNT(*) FROM DatM0062 WHERE ZeitArt = 1 AND AbwesenheitsArt = 2 AND ArbeitszeitAendKz = 1"));

		OrdersTest.longClick(dayList(overview), 0);
		AppDriver.pick(1);
		AppDriver.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, OrdersTest.count("SELECT COUNT(*) FROM DatM0062"));
		assertEquals(0, dayList(overview).getAdapter().getCount());
	}

	@Test
	public void checksOfTheFormAndOfExportedStampings()
	{
		AppDriver.launchWithSettings();
		Activity overview = overviewOfYesterday();
		// Over 24 hours: yesterday 07:00 to today 15:00.
		AppDriver.click(overview, R.id.btnTitleNewZerfa);
		Activity form = AppDriver.top();
		// The end date becomes today while the times stay 07:00 and 15:00. That is a span of 32
		// hours, over the form's 24-hour limit.
		AppDriver.click(form, R.id.btnDateBis);
		AppDriver.pickDate(Calendar.getInstance());
		AppDriver.click(form, R.id.btnTitleSave);
		assertEquals("Dauer ungültig. Es sind maximal 24 Stunden erlaubt.", AppDriver.dialogText());
		AppDriver.dismissDialogs();
		AppDriver.click(form, R.id.btnTitleCancel);
		assertEquals(0, OrdersTest.count("SELECT COUNT(*) FROM DatM0062"));

		recordYesterday(overview, 1);
		// imgTitle returns to the main screen, whose menu offers the export. The dialog's OK is
		// clicked directly, so follow is needed to let the export run.
		AppDriver.click(AppDriver.top(), R.id.imgTitle);
		AppDriver.menu(AppDriver.top(), "Daten auslagern");
		AppDriver.dialog().findViewById(R.id.btnOK).performClick();
		AppDriver.follow();

		// Before the export cut-off: refused, nothing saved.
		overview = overviewOfYesterday();
		recordYesterday(overview, PAUSE);
		// The new stamping on yesterday starts before the export cut-off, so the form refuses it
		// and the one exported row stays alone.
		assertTrue(AppDriver.dialogText().startsWith("Beginnzeit ungültig."));
		assertEquals(1, OrdersTest.count("SELECT COUNT(*) FROM DatM0062"));
		AppDriver.dismissDialogs();
		AppDriver.click(AppDriver.top(), R.id.btnTitleCancel);

		// An exported stamping is not changed any more.
		OrdersTest.longClick(dayList(overview), 0);
		assertEquals("Die Stempelung wurde bereits ausgelagert. Es sind keine Änderungen mehr möglich.", AppDriver.dialogText());
	}

	@Test
	public void deleteOldTimeDataOnlyAfterItWasExported()
	{
		AppDriver.launchWithSettings();
		Activity overview = overviewOfYesterday();
		// Thirty-nine more steps back put the shown day 40 days in the past, older than the
		// one-month range later given to the delete dialog.
		for (int day = 1; day < 40; day++)
			AppDriver.click(overview, R.id.btnScrollLeft);
		recordYesterday(overview, 1);
		assertEquals(1, OrdersTest.count("SELECT COUNT(*) FROM DatM0062"));
		AppDriver.click(AppDriver.top(), R.id.imgTitle);

		Activity settings = AppDriver.top();
		AppDriver.menu(settings, "Konstanten");
		settings = AppDriver.top();
		AppDriver.click(settings, R.id.btnDeleteZerfa);
		((Spinner) AppDriver.dialog().findViewById(R.id.spinFunktion)).setSelection(0 /*1 Monat*/);
		AppDriver.dialog().findViewById(R.id.btnOK).performClick();
		// settle, not follow, because the refusal is only a toast and the dialog stays open. It is
		// dismissed by hand below.
		AppDriver.settle();
		assertEquals("Löschung nicht möglich.\nFür die aktuelle Eingrenzung sind noch nicht alle Daten ausgelagert.", AppDriver.toast());
		AppDriver.dialog().dismiss();

		AppDriver.click(settings, R.id.btnDataExport);
		AppDriver.dialog().findViewById(R.id.btnOK).performClick();
		AppDriver.follow();
		AppDriver.click(settings, R.id.btnDeleteZerfa);
		((Spinner) AppDriver.dialog().findViewById(R.id.spinFunktion)).setSelection(0);
		AppDriver.dialog().findViewById(R.id.btnOK).performClick();
		AppDriver.follow();
		assertEquals("Die Zeiterfassung-Daten wurden erfolgreich gelöscht.", AppDriver.dialogText());
		assertEquals(0, OrdersTest.count("SELECT COUNT(*) FROM DatM0062"));
	}
}
