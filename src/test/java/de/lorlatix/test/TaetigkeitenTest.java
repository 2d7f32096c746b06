/*
 * Tests the list of unproductive activities (Tätigkeiten) on the selection screen: creating,
 * checking, editing, paging and deleting entries, and stamping one. New entries go through a
 * dialog opened from a menu, which `fill` completes and confirms. Each test compares the list
 * adapter and the DatM0088 table with `DEFAULTS`.
 */
package de.lorlatix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;

import de.lorlatix.Android.UI.AuswahlActivity;
import de.lorlatix.Android.UI.UnproduktivInfoActivity;
import de.lorlatix.Android.UI.ZerfaActivity;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaetigkeitenTest
{
	/**
	 * The number of entries that the list shows and DatM0088 holds right after
	 * `launchWithSettings`.
	 */
	private static final int DEFAULTS = 11;

	private static ListView list(Activity auswahl)
	{
		return (ListView) auswahl.findViewById(R.id.listUnproduktiv);
	}

	/** The "Neue Tätigkeit" dialog of the selection screen, filled and confirmed. */
	private static void newTaetigkeit(Activity auswahl, String name, String beschreibung)
	{
		AppDriver.menu(auswahl, "Neue Tätigkeit");
		fill(name, beschreibung);
	}

	/** The open Tätigkeit dialog, filled and confirmed. */
	private static void fill(String name, String beschreibung)
	{
		AppDriver.typeInDialog(R.id.etTaetigkeit, name);
		AppDriver.typeInDialog(R.id.etBeschreibung, beschreibung);
		// The dialog is looked up fresh each time, so this only works while the Tätigkeit dialog
		// is the open one.
		AppDriver.dialog().findViewById(R.id.btnOK).performClick();
		AppDriver.follow();
	}

	@Test
	public void newTaetigkeitIsStoredShownAndListed()
	{
		AppDriver.launchWithSettings();
		Activity auswahl = OrdersTest.openAuswahl(1);
		assertEquals(DEFAULTS, list(auswahl).getAdapter().getCount());
		newTaetigkeit(auswahl, "Messe", "Stand auf der Messe");
		// A successful create goes straight to the info screen of the new entry.
		Activity info = AppDriver.top();
		assertTrue(info instanceof UnproduktivInfoActivity);
		assertEquals("Messe", MainScreenTest.text(info, R.id.tvTaetigkeit));
		assertEquals(1, OrdersTest.count("SELECT COUNT(*) FROM DatM0088 WHERE Taetigkeit = 'Messe' AND Beschreibung = 'Stand auf der Messe'"));
		AppDriver.back();
		assertTrue(AppDriver.top() instanceof AuswahlActivity);
		// The list on the selection screen is refreshed on return, showing one more entry.
		assertEquals(DEFAULTS + 1, list(auswahl).getAdapter().getCount());
	}

	@Test
	public void newTaetigkeitNeedsBothFieldsAndANewName()
	{
		AppDriver.launchWithSettings();
		Activity auswahl = OrdersTest.openAuswahl(1);
		newTaetigkeit(auswahl, "Messe", "");
		assertEquals("Bitte geben Sie eine Beschreibung ein.", AppDriver.toast());
		// A failed check leaves the dialog open, so it is dismissed before the next try.
		AppDriver.dialog().dismiss();
		// "Sonstiges" is expected among the default entries, so this name counts as taken.
		newTaetigkeit(auswahl, "Sonstiges", "noch einmal");
		assertEquals("Die angegebene Tätigkeit ist bereits vorhanden.", AppDriver.toast());
		// Neither rejected try may add a row.
		assertEquals(DEFAULTS, OrdersTest.count("SELECT COUNT(*) FROM DatM0088"));
	}

	@Test
	public void infoPagesAndStampsTheTaetigkeit()
	{
		AppDriver.launchWithSettings();
		ListView list = list(OrdersTest.openAuswahl(1));
		Activity info = OrdersTest.tap(list, 0);
		String first = MainScreenTest.text(info, R.id.tvTaetigkeit);
		// Paging to the right shows another entry with a name that is not empty.
		AppDriver.click(info, R.id.btnScrollRight);
		String second = MainScreenTest.text(info, R.id.tvTaetigkeit);
		assertTrue(!first.equals(second) && !second.isEmpty());

		// Starting from the info screen stamps the entry that is currently shown, which is the
		// second one here.
		AppDriver.click(info, R.id.btnStart);
		Activity main = AppDriver.top();
		assertTrue(main instanceof ZerfaActivity);
		assertEquals("Aktuelle Tätigkeit...", MainScreenTest.text(main, R.id.tvAktStemp));
		assertEquals(second, MainScreenTest.text(main, R.id.tvTaetigkeit));
	}

	@Test
	public void editTaetigkeitFromTheList()
	{
		AppDriver.launchWithSettings();
		Activity auswahl = OrdersTest.openAuswahl(1);
		OrdersTest.longClick(list(auswahl), 0);
		// Item 0 of the long-click menu opens the edit dialog for that row.
		AppDriver.pick(0);
		fill("Aaa Werkstatt", "Aufräumen");
		assertEquals(1, OrdersTest.count("SELECT COUNT(*) FROM DatM0088 WHERE Taetigkeit = 'Aaa Werkstatt'"));
		// The renamed entry is expected at row 0 of the list.
		assertTrue(AppDriver.texts(OrdersTest.row(list(auswahl), 0)).contains("Aaa Werkstatt"));
	}

	@Test
	public void editTaetigkeitFromItsInfoScreenRenewsTheList()
	{
		AppDriver.launchWithSettings();
		Activity auswahl = OrdersTest.openAuswahl(1);
		Activity info = OrdersTest.tap(list(auswahl), 0);
		AppDriver.menu(info, "Ändern");
		fill("Aaa Werkstatt", "Aufräumen");
		// The info screen shows the new name at once, without being reopened.
		assertEquals("Aaa Werkstatt", MainScreenTest.text(info, R.id.tvTaetigkeit));
		AppDriver.back();
		// Back on the list, row 0 shows the new description, so editing from the info screen
		// renews the list too.
		assertTrue(AppDriver.texts(OrdersTest.row(list(auswahl), 0)).contains("Aufräumen"));
	}

	@Test
	public void deleteTaetigkeitWithItsStampings()
	{
		AppDriver.launchWithSettings();
		Activity auswahl = OrdersTest.openAuswahl(1);
		newTaetigkeit(auswahl, "Aaa Messe", "Stand");
		AppDriver.click(AppDriver.top(), R.id.btnStart);
		// Starting and stopping the new entry leaves one stamping row.
		AppDriver.click(AppDriver.top(), R.id.btnStop);
		assertEquals(1, OrdersTest.count("SELECT COUNT(*) FROM DatM0062"));

		// The selection screen is opened again, and `list` from here on belongs to this new
		// instance.
		auswahl = OrdersTest.openAuswahl(1);
		ListView list = list(auswahl);
		assertTrue(AppDriver.texts(OrdersTest.row(list, 0)).contains("Aaa Messe"));
		AppDriver.menu(OrdersTest.tap(list, 0), "Löschen");
		// Deleting an entry that has recorded times asks first and warns about them.
		assertTrue(AppDriver.dialogText().startsWith("Für die Tätigkeit wurden Zeiten erfasst"));
		AppDriver.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(AppDriver.top() instanceof AuswahlActivity);
		// Confirming removes both the entry and its stamping.
		assertEquals(0, OrdersTest.count("SELECT COUNT(*) FROM DatM0062") + OrdersTest.count("SELECT COUNT(*) FROM DatM0088 WHERE Taetigkeit = 'Aaa Messe'"));
		// With the entry gone, the list is back to the default count.
		assertEquals(DEFAULTS, list.getAdapter().getCount());
	}
}
