/*
 * Covers the settings screen and the data-moving actions reached from it: saving and cancelling
 * edits, exporting stamped times as a zipped CSV to a mail app, deleting old times, the
 * program-information dialog, resetting the install, sending an encrypted backup, and the message
 * queue with its log. The helpers open settings from the top activity and pull the `ACTION_SEND`
 * intent out of the last chooser the app sent. Most tests start from `launchWithSettings`, whose
 * stored employee name "Muster" and mail address the assertions expect back.
 */
package de.lorlatix.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Konstanten;
import de.lorlatix.Android.UI.KonstantenActivity;
import de.lorlatix.Android.UI.ZerfaActivity;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsExportTest
{
	private static Activity openSettings()
	{
		// Works from whatever activity is on top, so callers must already be on a screen whose
		// menu offers this entry.
		AppDriver.menu(AppDriver.top(), "Konstanten");
		Activity settings = AppDriver.top();
		assertTrue(settings instanceof KonstantenActivity);
		return settings;
	}

	private static String nachname()
	{
		// Reads the stored employee surname straight from the database, so the checks below see
		// what was saved and not what the form shows.
		return Global.getFieldFromSQL("SELECT Nachname FROM DatM0055", null, null);
	}

	/** The ACTION_SEND intent inside the last chooser handed to another app. */
	static Intent lastMail()
	{
		// Only the newest outgoing intent is checked, so this must be called right after the
		// action that shares something.
		Intent chooser = AppDriver.external.get(AppDriver.external.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		return mail;
	}

	@Test
	public void settingsSaveOnBackAndKeepOnCancel()
	{
		AppDriver.launchWithSettings();
		// The launch helper saves settings through the UI, which is why the saved toast is already
		// there.
		assertEquals("Konstanten erfolgreich gespeichert.", AppDriver.toast());
		Activity settings = openSettings();
		assertEquals("Muster", MainScreenTest.text(settings, R.id.editTextMitarbNachname));
		assertEquals("max@example.com", MainScreenTest.text(settings, R.id.editTextEMail));
		AppDriver.type(settings, R.id.editTextMitarbNachname, "Meier");
		// Cancel must throw the typed surname away: the database still holds "Muster".
		AppDriver.click(settings, R.id.btnTitleCancel);
		assertEquals("Muster", nachname());

		settings = openSettings();
		AppDriver.type(settings, R.id.editTextMitarbNachname, "Meier");
		AppDriver.type(settings, R.id.editTextMitarbKennung, "MM 7");
		// Back from settings both saves and returns to the main screen.
		AppDriver.back();
		assertTrue(AppDriver.top() instanceof ZerfaActivity);
		assertEquals("Meier", nachname());
		// Name2 must still read as empty after this save, even though the Kennung field was filled
		// in.
		assertEquals("", Global.getFieldFromSQL("SELECT Name2 FROM DatM0055", null, null));
	}

	@Test
	public void missingSettingsDisableExportAndDelete()
	{
		// With no settings stored, the launch lands on the settings screen itself.
		Activity settings = AppDriver.launch();
		assertFalse(settings.findViewById(R.id.btnDataExport).isEnabled());
		assertFalse(settings.findViewById(R.id.btnDeleteZerfa).isEnabled());
		AppDriver.type(settings, R.id.editTextMitarbVorname, "Anna-Lena");
		// The field refuses this input and stays empty after the typing.
		assertEquals("", MainScreenTest.text(settings, R.id.editTextMitarbVorname));
	}

	@Test
	public void exportHandsTheZipToAnEMailAppAndMarksTheData() throws Exception
	{
		AppDriver.launchWithSettings();
		// One stamping for yesterday gives the export something to send.
		HoursTest.recordYesterday(HoursTest.overviewOfYesterday(), 1);
		AppDriver.click(AppDriver.top(), R.id.imgTitle);
		AppDriver.menu(AppDriver.top(), "Daten auslagern");
		AppDriver.dialog().findViewById(R.id.btnOK).performClick();
		AppDriver.follow();

		Intent mail = lastMail();
		assertArrayEquals(new String[] { "max@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Muster Max"));
		// The zip comes through the app's file provider as a content URI, so it is read through
		// the content resolver and not as a file path.
		Uri zip = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("de.lorlatix.SDTV1AndroidGiveaway.SDTFileProvider", zip.getAuthority());
		String csv = null;
		try (ZipInputStream in = new ZipInputStream(AppDriver.app().getContentResolver().openInputStream(zip)))
		{
			ZipEntry entry = in.getNextEntry();
			assertTrue(entry.getName().endsWith(".csv"));
			StringBuilder sb = new StringBuilder();
			// The CSV is UTF-16. Reading it with any other charset would break the "Muster" check.
			Reader reader = new InputStreamReader(in, "UTF-16");
			for (int c; (c = reader.read()) >= 0; )
				sb.append((char) c);
			csv = sb.toString();
		}
		// Passing the CSV as the failure message shows its content when the check fails.
		assertTrue(csv, csv.contains("Muster") && csv.contains("\t"));
		// After an export, no DatM0062 rows may keep a non-zero Offline flag.
		assertEquals(0, OrdersTest.count("SELECT COUNT(*) FROM DatM0062 WHERE Offline <> 0"));
		// The cut-off stored after the export is yesterday at 15:00:00, which is expected to be
		// the end of the stamping recorded above.
		assertEquals(HoursTest.yesterday("yyyy-MM-dd") + " 15:00:00", Global.DBDateFormat.format(Konstanten.getDateTime("ExportStichzeitpunkt")));

		// Nothing left to export.
		AppDriver.menu(AppDriver.top(), "Daten auslagern");
		AppDriver.dialog().findViewById(R.id.btnOK).performClick();
		// No mail app opens this time, so the toast is read after settling instead of following an
		// activity.
		AppDriver.settle();
		assertEquals("Für die aktuelle Eingrenzung sind keine Daten vorhanden.", AppDriver.toast());
	}

	@Test
	public void deleteOfOldDataKeepsAnOrderThatIsStillStamped()
	{
		OrdersTest.mainWithOrder();
		AppDriver.click(OrdersTest.chooseFirstOrder(), R.id.btnStart);
		// Adds an old, finished stamping in 2000 for the same employee and order. The cross join
		// yields one row for each pair of rows in DatM0052 and DatM0055.
		Global.executeSQL("INSERT INTO DatM0062 (ZerfaID, MitarbNr, BelID, ZeitpunktVon, ZeitpunktBis) SELECT 1, MitarbNr, BelID, '2000-01-03 07:00:00', '2000-01-03 15:00:00' FROM DatM0052, DatM0055", null, null);
		AppDriver.click(openSettings(), R.id.btnDeleteZerfa);
		AppDriver.dialog().findViewById(R.id.btnOK).performClick();
		AppDriver.follow();
		assertEquals("Die Zeiterfassung-Daten wurden erfolgreich gelöscht.", AppDriver.dialogText());
		// The order survives because it is still stamped.
		assertEquals(1, OrdersTest.count("SELECT COUNT(*) FROM DatM0052"));
		// After the delete, the test still expects two rows in DatM0062.
		assertEquals(2, OrdersTest.count("SELECT COUNT(*) FROM DatM0062"));
	}

	@Test
	public void programInformationShowsTheVersion()
	{
		AppDriver.launchWithSettings();
		AppDriver.menu(openSettings(), "Programm-Information");
		// Only a substring is checked, because the dialog holds more text than the version line.
		assertTrue(AppDriver.dialogText().contains("Version 2.9.5.4"));
	}

	@Test
	public void resetDeletesBothDatabasesAndAsksTheMainScreenToEnd()
	{
		AppDriver.launchWithSettings();
		Activity settings = openSettings();
		File main = AppDriver.app().getDatabasePath("StreitV1AndroidDaten.db");
		AppDriver.menu(settings, "Installation zurücksetzen");
		// The negative button must leave the database file in place.
		AppDriver.press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(main.exists());

		AppDriver.menu(settings, "Installation zurücksetzen");
		// The result goes to the main screen, which ends the process: it is read here instead.
		AppDriver.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.settle();
		assertFalse(main.exists());
		// Both the data database and the log database must be gone.
		assertFalse(AppDriver.app().getDatabasePath("StreitV1AndroidDatenLog.db").exists());
		assertTrue(settings.isFinishing());
		// The Shutdown extra in the result is what tells the main screen to end.
		assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("Shutdown", false));
	}

	@Test
	public void backupIsEncryptedAndHandedToAnEMailApp() throws Exception
	{
		AppDriver.launchWithSettings();
		AppDriver.menu(openSettings(), "Datensicherung versenden");
		// Confirming starts the backup and hands it to the chooser.
		AppDriver.press(DialogInterface.BUTTON_POSITIVE);
		Intent mail = lastMail();
		assertEquals("support@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		Uri bin = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(bin.toString().endsWith("StreitV1AndroidDaten.bin"));
		File file = new File(AppDriver.app().getExternalFilesDir(null), "StreitV1AndroidDaten.bin");
		byte[] head = new byte[2];
		try (FileInputStream in = new FileInputStream(file))
		{
			assertEquals(2, in.read(head));
		}
		// A zip file starts with "PK". Its absence shows the backup is not a plain zip, which fits
		// it being encrypted.
		assertFalse(head[0] == 'P' && head[1] == 'K');
		// The size floor rules out an empty or truncated file.
		assertTrue(file.length() > 1000);
	}

	@Test
	public void messagesAreQueuedAndLogged()
	{
		AppDriver.launchWithSettings();
		// The log may already hold rows from the launch, so the count is taken relative to this
		// baseline.
		int before = Global.getIntFromSQL("SELECT COUNT(*) FROM DatM0100", null, Global.getDB(Global.DatabaseKind.Log));
		Global.handleErr("Erste Meldung");
		Global.handleInfo("Zweite Meldung");
		AppDriver.settle();
		// Messages are shown one at a time: the second waits until the first is closed with the
		// neutral button.
		assertEquals("Erste Meldung", AppDriver.dialogText());
		AppDriver.press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("Zweite Meldung", AppDriver.dialogText());
		assertEquals(before + 2, Global.getIntFromSQL("SELECT COUNT(*) FROM DatM0100", null, Global.getDB(Global.DatabaseKind.Log)));
		// An error is logged with the caption "Fehler", which tells it apart from an info message.
		assertEquals("Fehler", Global.getFieldFromSQL("SELECT Caption FROM DatM0100 WHERE Text = 'Erste Meldung'", null, Global.getDB(Global.DatabaseKind.Log)));

		// Fills the log with 1000 extra rows so that the next message goes past the limit.
		for (int i = 0; i < 1000; i++)
			Global.executeSQL("INSERT INTO DatM0100 (MeldungID, Text) VALUES (?, 'alt')", new Object[] { i + 1 }, Global.getDB(Global.DatabaseKind.Log));
		Global.handleInfo("Neueste Meldung");
		// After one more message, the log holds exactly 1000 rows and still includes the newest
		// one, so logging trims the table to that size.
		assertEquals(1000, Global.getIntFromSQL("SELECT COUNT(*) FROM DatM0100", null, Global.getDB(Global.DatabaseKind.Log)));
		assertEquals(1, Global.getIntFromSQL("SELECT COUNT(*) FROM DatM0100 WHERE Text = 'Neueste Meldung'", null, Global.getDB(Global.DatabaseKind.Log)));
	}
}
