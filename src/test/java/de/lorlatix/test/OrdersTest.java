/*
 * Exercises orders: creating one, refusing a duplicate number, choosing and stamping one from the
 * work queue, marking it done, editing its subject, customer and appointments, deleting it, and
 * filtering and searching the queue. The static helpers build on AppDriver and are shared with
 * HoursTest and MainScreenTest. mainWithOrder is the usual start, leaving one order 4711 and the
 * main screen on top. Intents for other apps are read back from AppDriver.external, because
 * AppDriver does not start them.
 */
package de.lorlatix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.UI.AuftragAddNewEditActivity;
import de.lorlatix.Android.UI.AuftragInfoActivity;
import de.lorlatix.Android.UI.AuswahlActivity;
import de.lorlatix.Android.UI.KundeDataActivity;
import de.lorlatix.Android.UI.ZerfaActivity;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest
{
	/**
	 * Position in spinTermin used by the short newOrder, and passed by changeAppointments when all
	 * appointments are deleted.
	 */
	static final int KEIN_TERMIN = 5;

	/** Creates an order through the main screen's "Neuer Auftrag" form; returns the screen that follows. */
	static Activity newOrder(String nr, String betreff)
	{
		return newOrder(nr, betreff, KEIN_TERMIN);
	}

	static Activity newOrder(String nr, String betreff, int terminTyp)
	{
		// Clicks on whatever screen is on top, so callers must have the main screen showing.
		AppDriver.click(AppDriver.top(), R.id.btnTitleNewAuftrag);
		Activity form = AppDriver.top();
		assertTrue(form instanceof AuftragAddNewEditActivity);
		AppDriver.type(form, R.id.editTextAuftragNr, nr);
		AppDriver.type(form, R.id.editTextBetreff, betreff);
		AppDriver.select(form, R.id.spinTermin, terminTyp);
		AppDriver.click(form, R.id.btnTitleSave);
		// On success this is the order info. When the app refuses the order, the form stays on top
		// with its dialog.
		return AppDriver.top();
	}

	static int count(String sql)
	{
		return Global.getIntFromSQL(sql, null, null);
	}

	/** Opens the selection screen through the main screen's tab (0 = Arbeitsvorrat, 1 = Tätigkeiten). */
	static Activity openAuswahl(int tab)
	{
		Activity main = AppDriver.top();
		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(tab).performClick();
		Activity auswahl = AppDriver.follow();
		assertTrue(auswahl instanceof AuswahlActivity);
		return auswahl;
	}

	static ListView workQueue(Activity auswahl)
	{
		return (ListView) auswahl.findViewById(R.id.listArbeitsvorrat);
	}

	/** Opens the work queue and chooses its first order with the row's radio button; returns the selection screen. */
	static Activity chooseFirstOrder()
	{
		Activity auswahl = openAuswahl(0);
		// settle runs what the radio click queued before the caller clicks Anfahrt or Start.
		row(workQueue(auswahl), 0).findViewById(R.id.rbSelected).performClick();
		AppDriver.settle();
		return auswahl;
	}

	static View row(ListView list, int position)
	{
		// setSelection scrolls the row into view, and after settle the child index is the position
		// minus the first visible one. For example, position 5 with row 3 at the top is child 2.
		list.setSelection(position);
		AppDriver.settle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Taps a list row; returns the screen that shows then. */
	static Activity tap(ListView list, int position)
	{
		// Passes the row's view and adapter id, as a user's tap would give them.
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
		return AppDriver.follow();
	}

	static void longClick(ListView list, int position)
	{
		// Calls the list's long-click listener directly. follow then lets the menu dialog show, so
		// pick can choose from it.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, list.getItemIdAtPosition(position));
		AppDriver.follow();
	}

	/** Launch, settings, one order "4711"; back on the main screen. */
	static Activity mainWithOrder()
	{
		AppDriver.launchWithSettings();
		newOrder("4711", "Heizung warten");
		AppDriver.click(AppDriver.top(), R.id.imgTitle);
		return AppDriver.top();
	}

	@Test
	public void newOrderIsSavedShownAndQueued()
	{
		AppDriver.launchWithSettings();
		Activity info = newOrder("4711", "Heizung warten");
		assertTrue(info instanceof AuftragInfoActivity);
		assertEquals("Heizung warten", MainScreenTest.text(info, R.id.tvArbeitsbeschrKurz));
		assertEquals("BelegNr: 4711", MainScreenTest.text(info, R.id.tvBelegNr));
		// DATETIME(x) = x holds only when AAStatusAenderDat is stored in SQLite's canonical
		// date-time text form.
		assertEquals(1, count("SELECT COUNT(*) FROM DatM0052 WHERE BelNr = '4711' AND DATETIME(AAStatusAenderDat) = AAStatusAenderDat"));
		assertEquals(1, count("SELECT COUNT(*) FROM DatM0061 WHERE BelAdrTyp = 1"));

		AppDriver.click(info, R.id.imgTitle);
		assertTrue(AppDriver.top() instanceof ZerfaActivity);
		ListView list = workQueue(openAuswahl(0));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Heizung warten", ((TextView) row(list, 0).findViewById(R.id.tvArbeitsbeschr)).getText().toString());
	}

	@Test
	public void orderNumberAlreadyUsedIsRefused()
	{
		mainWithOrder();
		Activity form = newOrder("4711", "Noch einmal");
		assertTrue(form instanceof AuftragAddNewEditActivity);
		assertEquals("Es ist bereits ein Arbeitsauftrag mit der angegebenen Nummer vorhanden.", AppDriver.dialogText());
		assertEquals(1, count("SELECT COUNT(*) FROM DatM0052"));
	}

	@Test
	public void chosenOrderIsStampedFromTheWorkQueue()
	{
		mainWithOrder();
		SQLiteDatabase shared = Global.getDB();
		// Anfahrt on the selection screen returns to the main screen. The connection taken before
		// must still be open afterwards.
		AppDriver.click(chooseFirstOrder(), R.id.btnAnfahrt);
		Activity main = AppDriver.top();
		assertTrue(main instanceof ZerfaActivity);
		assertTrue("the main screen's connection stays open", shared.isOpen());
		assertEquals("Anfahrt auf Auftrag...", MainScreenTest.text(main, R.id.tvAktStemp));
		assertEquals("Heizung warten", MainScreenTest.text(main, R.id.tvArbeitsbeschr));

		AppDriver.click(main, R.id.btnStart);
		assertEquals("Arbeit an Auftrag...", MainScreenTest.text(main, R.id.tvAktStemp));
		AppDriver.click(main, R.id.btnAbfahrt);
		assertEquals("Abfahrt von Auftrag...", MainScreenTest.text(main, R.id.tvAktStemp));
		// Anfahrt, start and Abfahrt leave three rows with ZeitArt 2 and a BelID, and only one of
		// them is still running.
		assertEquals(3, count("SELECT COUNT(*) FROM DatM0062 WHERE ZeitArt = 2 AND BelID <> 0"));
		assertEquals(1, count("SELECT COUNT(*) FROM DatM0062 WHERE " + MainScreenTest.RUNNING));
	}

	@Test
	public void markDoneListsUnderDoneAndStampingReactivates()
	{
		mainWithOrder();
		ListView list = workQueue(openAuswahl(0));
		longClick(list, 0);
		// Menu item 3 sets MobilErledigtKz, and the row then sits under the done heading.
		AppDriver.pick(3);
		assertEquals(1, count("SELECT MobilErledigtKz FROM DatM0052"));
		assertTrue(AppDriver.texts(row(list, 0)).contains("Erledigte Aufträge"));

		// Choosing the done order and starting on it resets MobilErledigtKz to 0, as the toast
		// reports.
		row(list, 0).findViewById(R.id.rbSelected).performClick();
		AppDriver.click(AppDriver.top(), R.id.btnStart);
		assertEquals("Arbeitsvorrat:\nAuftrag durch Stempelung reaktiviert.", AppDriver.toast());
		assertEquals(0, count("SELECT MobilErledigtKz FROM DatM0052"));
	}

	@Test
	public void navigationHandsTheAddressToAMapsApp()
	{
		mainWithOrder();
		// Filling the address by SQL gives the maps query a place name to contain. Menu item 0
		// then builds the intent.
		Global.executeSQL("UPDATE DatM0061 SET Strasse = 'Hauptstr. 1', PLZ = '12345', Ort = 'Musterstadt'", null, null);
		ListView list = workQueue(openAuswahl(0));
		longClick(list, 0);
		AppDriver.pick(0);
		// The maps intent is not in the app's package, so AppDriver recorded it in external
		// instead of starting it.
		Intent maps = AppDriver.external.get(AppDriver.external.size() - 1);
		assertEquals(Intent.ACTION_VIEW, maps.getAction());
		assertTrue(maps.getData().toString(), maps.getData().toString().startsWith("geo:0,0?q="));
		assertTrue(maps.getData().toString().contains("Musterstadt"));
	}

	@Test
	public void editOrderSavesSubjectAndCustomer()
	{
		mainWithOrder();
		ListView list = workQueue(openAuswahl(0));
		Activity info = tap(list, 0);
		AppDriver.menu(info, "Ändern");
		Activity form = AppDriver.top();
		AppDriver.type(form, R.id.editTextBetreff, "Heizung tauschen");
		AppDriver.click(form, R.id.btnKundeData);
		Activity kunde = AppDriver.top();
		assertTrue(kunde instanceof KundeDataActivity);
		AppDriver.type(kunde, R.id.editTextNachname, "Meier");
		AppDriver.click(kunde, R.id.btnTitleSave);
		// Saving the customer screen hands its result back to the form, so the button shows the
		// new name before the order itself is saved.
		assertTrue(((Button) form.findViewById(R.id.btnKundeData)).getText().toString().contains("Meier"));
		AppDriver.click(form, R.id.btnTitleSave);
		assertEquals(1, count("SELECT COUNT(*) FROM DatM0056 WHERE Betreff = 'Heizung tauschen'"));
		assertEquals(1, count("SELECT COUNT(*) FROM DatM0061 WHERE Nachname = 'Meier'"));
	}

	/** "Ändern" on the order info, the appointment function and Termin type chosen, saved. */
	private static void changeAppointments(Activity info, int funktion, int terminTyp)
	{
		AppDriver.menu(info, "Ändern");
		Activity form = AppDriver.top();
		// Funktion is chosen before the Termin type, and each select settles, so the form has
		// reacted to the function when the type is set.
		AppDriver.select(form, R.id.spinFunktion, funktion);
		AppDriver.select(form, R.id.spinTermin, terminTyp);
		AppDriver.click(form, R.id.btnTitleSave);
	}

	@Test
	public void appointmentsAreRenewedAddedAndDeleted()
	{
		AppDriver.launchWithSettings();
		Activity info = newOrder("4711", "Heizung warten", 2 /*Morgen*/);
		assertEquals(1, count("SELECT COUNT(*) FROM DatM0057"));
		changeAppointments(info, 2 /*Folgetermin*/, 3 /*Nächste Woche*/);
		// A follow-up appointment adds a second one, giving two DatM0057 rows joined to DatM0059
		// and two entries in the info's appointment list.
		assertEquals(2, count("SELECT COUNT(*) FROM DatM0057 INNER JOIN DatM0059 ON DatM0059.KalID = DatM0057.TerminID"));
		assertEquals(2, ((android.view.ViewGroup) info.findViewById(R.id.listTermine)).getChildCount());
		changeAppointments(info, 1 /*Neuer Termin*/, 2 /*Morgen*/);
		// A new appointment leaves one row where there were two.
		assertEquals(1, count("SELECT COUNT(*) FROM DatM0057"));
		changeAppointments(info, 3 /*Alle löschen*/, KEIN_TERMIN);
		// The sum is zero only if DatM0057 is empty and no DatM0059 row with KalTyp 1 is left.
		assertEquals(0, count("SELECT COUNT(*) FROM DatM0057") + count("SELECT COUNT(*) FROM DatM0059 WHERE KalTyp = 1 /*Termin*/"));
	}

	@Test
	public void deleteOrderFromInfoRemovesItFromTheQueue()
	{
		mainWithOrder();
		Activity auswahl = openAuswahl(0);
		ListView list = workQueue(auswahl);
		// After the confirmation the info closes back to the selection screen, and the rows in
		// DatM0052, DatM0056 and DatM0061 are gone.
		AppDriver.menu(tap(list, 0), "Löschen");
		AppDriver.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(AppDriver.top() instanceof AuswahlActivity);
		assertEquals(0, count("SELECT COUNT(*) FROM DatM0052") + count("SELECT COUNT(*) FROM DatM0056") + count("SELECT COUNT(*) FROM DatM0061"));
		// The list object read before the delete is checked, so the selection screen must have
		// reloaded its adapter.
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void serverFunctionsAreNotInThisEdition()
	{
		mainWithOrder();
		Activity auswahl = openAuswahl(0);
		AppDriver.click(auswahl, R.id.btnTitleUpdate);
		assertTrue(AppDriver.dialogText().contains("Branchensoftware"));
		AppDriver.dismissDialogs();
		AppDriver.menu(auswahl, "Barcode");
		assertTrue(AppDriver.dialogText().contains("Branchensoftware"));
		assertFalse(auswahl.isFinishing());
	}

	@Test
	public void workQueueFiltersAndSearches()
	{
		mainWithOrder();
		newOrder("4712", "Dach prüfen", 2 /*Morgen*/);
		AppDriver.click(AppDriver.top(), R.id.imgTitle);
		Activity auswahl = openAuswahl(0);
		ListView list = workQueue(auswahl);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(AppDriver.texts(list).contains("Unterminierte Aufträge"));

		// Only 4712 was given an appointment, so each of the two radio filters keeps exactly one
		// order.
		AppDriver.click(auswahl, R.id.rbtnTermAuftr);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(AppDriver.texts(list).contains("Dach prüfen"));
		AppDriver.click(auswahl, R.id.rbtnUntermAuftr);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(AppDriver.texts(list).contains("Heizung warten"));
		AppDriver.click(auswahl, R.id.rbtnAlleAuftr);

		AppDriver.click(auswahl, R.id.btnTitleSearch);
		// Typing sets the text without a click, so follow lets the filter run before the count.
		// The search holds a subject word and an order number, and only 4712 matches.
		AppDriver.type(auswahl, R.id.etSearchProduktiv, "Dach 4712");
		AppDriver.follow();
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(AppDriver.texts(list).contains("Dach prüfen"));
	}

	@Test
	public void orderInfoShowsTimesAndPagesThroughTheList()
	{
		mainWithOrder();
		newOrder("4712", "Dach prüfen");
		AppDriver.click(AppDriver.top(), R.id.imgTitle);
		// Stamps eight hours yesterday with Zeitart position 0. The info's tab labels then show
		// "Zeit (8" for one order and "Zeit (0" for the other.
		HoursTest.recordYesterday(HoursTest.overviewOfYesterday(), 0 /*Auftrag*/);
		AppDriver.click(AppDriver.top(), R.id.imgTitle);
		ListView list = workQueue(openAuswahl(0));
		Activity info = tap(list, 0);
		String first = MainScreenTest.text(info, R.id.tvArbeitsbeschrKurz);
		String tabs = AppDriver.texts(info.findViewById(android.R.id.tabs));
		assertTrue(tabs, tabs.contains("Fotos (0)"));
		AppDriver.click(info, R.id.btnScrollRight);
		String second = MainScreenTest.text(info, R.id.tvArbeitsbeschrKurz);
		// The order the list shows first is not fixed here, so both subjects are checked across
		// the two pages.
		assertTrue(first + second, (first + second).contains("Dach prüfen") && (first + second).contains("Heizung warten"));
		String stamped = AppDriver.texts(info.findViewById(android.R.id.tabs)) + tabs;
		assertTrue(stamped, stamped.contains("Zeit (8") && stamped.contains("Zeit (0"));
	}

	@Test
	public void customerFromAPhoneContact()
	{
		// Registers Contacts under the contacts authority, so the app's queries on the picked
		// contact reach it.
		org.robolectric.Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		AppDriver.launchWithSettings();
		AppDriver.click(AppDriver.top(), R.id.btnTitleNewAuftrag);
		AppDriver.click(AppDriver.top(), R.id.btnKundeData);
		Activity kunde = AppDriver.top();
		AppDriver.click(kunde, R.id.btnSucheKontakt);
		assertEquals(android.Manifest.permission.READ_CONTACTS,
			org.robolectric.Shadows.shadowOf(kunde).getLastRequestedPermission().requestedPermissions[0]);
		// The permission is granted and its result delivered by hand, because no system dialog
		// runs. follow then records the pick intent in external.
		org.robolectric.Shadows.shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
		kunde.onRequestPermissionsResult(0, new String[] { android.Manifest.permission.READ_CONTACTS }, new int[] { 0 });
		AppDriver.follow();
		Intent pick = AppDriver.external.get(AppDriver.external.size() - 1);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picker's result, contact 7 that Contacts answers for, is handed straight to the
		// customer screen.
		org.robolectric.Shadows.shadowOf(kunde).receiveResult(pick, Activity.RESULT_OK,
			new Intent().setData(android.net.Uri.parse("content://com.android.contacts/contacts/7")));
		AppDriver.follow();
		assertEquals("Schmidt", MainScreenTest.text(kunde, R.id.editTextNachname));
		// Of the two postal rows Contacts returns, the one with type 2 fills the form.
		assertEquals("Werkstr. 5", MainScreenTest.text(kunde, R.id.editTextStrasse));
		assertEquals("0711 123", MainScreenTest.text(kunde, R.id.editTextTelefon));
		assertEquals("eva@example.com", MainScreenTest.text(kunde, R.id.editTextEMail));

		// Cancel hands nothing back.
		AppDriver.click(kunde, R.id.btnTitleCancel);
		assertTrue(((Button) AppDriver.top().findViewById(R.id.btnKundeData)).getText().toString().contains("Diverser Kunde"));
	}

	/** The phone's contacts as the contacts app's provider gives them: one contact, a home and a work address. */
	public static class Contacts extends android.content.ContentProvider
	{
		@Override public boolean onCreate() { return true; }
		@Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort)
		{
			// The cursor takes the caller's projection, so each row's values must come in the
			// column order the app asks for.
			android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
			java.util.Map<String, Object[]> data = new java.util.HashMap<String, Object[]>();
			data.put("vnd.android.cursor.item/name", new Object[] { "Eva", "Schmidt" });
			data.put("vnd.android.cursor.item/phone_v2", new Object[] { "0711 123", 3 });
			data.put("vnd.android.cursor.item/email_v2", new Object[] { "eva@example.com", 1 });
			// Only contact 7 gets rows: one for a name, phone or e-mail kind in args[1], two for
			// the postal kind.
			if ("7".equals(args[0]) && data.containsKey(args[1]))
				cursor.addRow(data.get(args[1]));
			if ("7".equals(args[0]) && args[1].equals("vnd.android.cursor.item/postal-address_v2"))
			{
				cursor.addRow(new Object[] { "Gartenweg 1", "70000", "Stuttgart", 1 });
				cursor.addRow(new Object[] { "Werkstr. 5", "70001", "Stuttgart", 2 });
			}
			return cursor;
		}
		@Override public String getType(android.net.Uri uri) { return null; }
		@Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
		@Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void formChecksAndBackAsksToSave()
	{
		mainWithOrder();
		AppDriver.click(AppDriver.top(), R.id.btnTitleNewAuftrag);
		Activity form = AppDriver.top();
		AppDriver.type(form, R.id.editTextBetreff, "Ohne Nummer");
		// Emptied so that save stops at the missing number first.
		AppDriver.type(form, R.id.editTextAuftragNr, "");
		AppDriver.click(form, R.id.btnTitleSave);
		assertEquals("Bitte Arbeitsauftrag-Nummer angeben.", AppDriver.dialogText());
		AppDriver.dismissDialogs();
		AppDriver.type(form, R.id.editTextAuftragNr, "4712");
		AppDriver.select(form, R.id.spinTermin, 4 /*Individuell*/);
		AppDriver.click(form, R.id.btnDate);
		java.util.Calendar yesterday = java.util.Calendar.getInstance();
		yesterday.add(java.util.Calendar.DAY_OF_MONTH, -1);
		AppDriver.pickDate(yesterday);
		AppDriver.click(form, R.id.btnTitleSave);
		assertEquals("Der Termin darf nicht in der Vergangenheit liegen.", AppDriver.dialogText());
		AppDriver.dismissDialogs();
		// Back on the changed form asks whether to save. The negative answer leaves without
		// saving, so only order 4711 exists.
		AppDriver.back();
		assertEquals("Soll der Auftrag jetzt gespeichert werden?", AppDriver.dialogText());
		AppDriver.press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(AppDriver.top() instanceof ZerfaActivity);
		assertEquals(1, count("SELECT COUNT(*) FROM DatM0052"));
	}

	@Test
	public void timeHistoryAndCustomerSearchAreNotInThisEdition()
	{
		AppDriver.launchWithSettings();
		Activity info = newOrder("4711", "Heizung warten");
		AppDriver.menu(info, "Zeiterfassung-Historie");
		assertTrue(AppDriver.dialogText().contains("Branchensoftware"));
		AppDriver.dismissDialogs();
		AppDriver.menu(info, "Ändern");
		AppDriver.click(AppDriver.top(), R.id.btnKundeData);
		AppDriver.click(AppDriver.top(), R.id.btnSucheKunde);
		assertTrue(AppDriver.dialogText().contains("Branchensoftware"));
	}
}
