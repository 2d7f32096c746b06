package de.lorlatix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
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
	static final int KEIN_TERMIN = 5;

	/** Creates an order through the main screen's "Neuer Auftrag" form; returns the screen that follows. */
	static Activity newOrder(String nr, String betreff)
	{
		AppDriver.click(AppDriver.top(), R.id.btnTitleNewAuftrag);
		Activity form = AppDriver.top();
		assertTrue(form instanceof AuftragAddNewEditActivity);
		AppDriver.type(form, R.id.editTextAuftragNr, nr);
		AppDriver.type(form, R.id.editTextBetreff, betreff);
		((Spinner) form.findViewById(R.id.spinTermin)).setSelection(KEIN_TERMIN);
		AppDriver.settle();
		AppDriver.click(form, R.id.btnTitleSave);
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

	static View row(ListView list, int position)
	{
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static void longClick(ListView list, int position)
	{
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
		assertEquals(1, count("SELECT COUNT(*) FROM DatM0052 WHERE BelNr = '4711'"));
		assertEquals(1, count("SELECT COUNT(*) FROM DatM0061 WHERE BelAdrTyp = 1"));

		AppDriver.click(info, R.id.imgTitle);
		assertTrue(AppDriver.top() instanceof ZerfaActivity);
		ListView list = (ListView) openAuswahl(0).findViewById(R.id.listArbeitsvorrat);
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
		Activity auswahl = openAuswahl(0);
		ListView list = (ListView) auswahl.findViewById(R.id.listArbeitsvorrat);
		row(list, 0).findViewById(R.id.rbSelected).performClick();
		AppDriver.settle();
		AppDriver.click(auswahl, R.id.btnAnfahrt);
		Activity main = AppDriver.top();
		assertTrue(main instanceof ZerfaActivity);
		assertEquals("Anfahrt auf Auftrag...", MainScreenTest.text(main, R.id.tvAktStemp));
		assertEquals("Heizung warten", MainScreenTest.text(main, R.id.tvArbeitsbeschr));

		AppDriver.click(main, R.id.btnStart);
		assertEquals("Arbeit an Auftrag...", MainScreenTest.text(main, R.id.tvAktStemp));
		AppDriver.click(main, R.id.btnAbfahrt);
		assertEquals("Abfahrt von Auftrag...", MainScreenTest.text(main, R.id.tvAktStemp));
		assertEquals(3, count("SELECT COUNT(*) FROM DatM0062 WHERE ZeitArt = 2 AND BelID <> 0"));
		assertEquals(1, count("SELECT COUNT(*) FROM DatM0062 WHERE " + MainScreenTest.RUNNING));
	}

	@Test
	public void markDoneListsUnderDoneAndStampingReactivates()
	{
		mainWithOrder();
		ListView list = (ListView) openAuswahl(0).findViewById(R.id.listArbeitsvorrat);
		longClick(list, 0);
		AppDriver.pick(3);
		assertEquals(1, count("SELECT MobilErledigtKz FROM DatM0052"));
		assertTrue(AppDriver.texts(row(list, 0)).contains("Erledigte Aufträge"));

		row(list, 0).findViewById(R.id.rbSelected).performClick();
		AppDriver.click(AppDriver.top(), R.id.btnStart);
		assertEquals("Arbeitsvorrat:\nAuftrag durch Stempelung reaktiviert.", AppDriver.toast());
		assertEquals(0, count("SELECT MobilErledigtKz FROM DatM0052"));
	}

	@Test
	public void navigationHandsTheAddressToAMapsApp()
	{
		mainWithOrder();
		Global.executeSQL("UPDATE DatM0061 SET Strasse = 'Hauptstr. 1', PLZ = '12345', Ort = 'Musterstadt'", null, null);
		ListView list = (ListView) openAuswahl(0).findViewById(R.id.listArbeitsvorrat);
		longClick(list, 0);
		AppDriver.pick(0);
		Intent maps = AppDriver.external.get(AppDriver.external.size() - 1);
		assertEquals(Intent.ACTION_VIEW, maps.getAction());
		assertTrue(maps.getData().toString(), maps.getData().toString().startsWith("geo:0,0?q="));
		assertTrue(maps.getData().toString().contains("Musterstadt"));
	}

	@Test
	public void editOrderSavesSubjectAndCustomer()
	{
		mainWithOrder();
		ListView list = (ListView) openAuswahl(0).findViewById(R.id.listArbeitsvorrat);
		list.performItemClick(row(list, 0), 0, list.getItemIdAtPosition(0));
		Activity info = AppDriver.follow();
		AppDriver.menu(info, "Ändern");
		Activity form = AppDriver.top();
		AppDriver.type(form, R.id.editTextBetreff, "Heizung tauschen");
		AppDriver.click(form, R.id.btnKundeData);
		Activity kunde = AppDriver.top();
		assertTrue(kunde instanceof KundeDataActivity);
		AppDriver.type(kunde, R.id.editTextNachname, "Meier");
		AppDriver.click(kunde, R.id.btnTitleSave);
		assertTrue(((Button) form.findViewById(R.id.btnKundeData)).getText().toString().contains("Meier"));
		AppDriver.click(form, R.id.btnTitleSave);
		assertEquals(1, count("SELECT COUNT(*) FROM DatM0056 WHERE Betreff = 'Heizung tauschen'"));
		assertEquals(1, count("SELECT COUNT(*) FROM DatM0061 WHERE Nachname = 'Meier'"));
	}

	@Test
	public void deleteOrderFromInfoRemovesItFromTheQueue()
	{
		mainWithOrder();
		Activity auswahl = openAuswahl(0);
		ListView list = (ListView) auswahl.findViewById(R.id.listArbeitsvorrat);
		list.performItemClick(row(list, 0), 0, list.getItemIdAtPosition(0));
		AppDriver.menu(AppDriver.follow(), "Löschen");
		AppDriver.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(AppDriver.top() instanceof AuswahlActivity);
		assertEquals(0, count("SELECT COUNT(*) FROM DatM0052") + count("SELECT COUNT(*) FROM DatM0056") + count("SELECT COUNT(*) FROM DatM0061"));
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
}
