/*
 * Launches the app through AppDriver.launch and checks what the first start sets up, using SQL
 * counts on the main and Log databases and the Konstanten and License lookups. It then checks that
 * the settings screen is on top, asking for the missing employee data.
 */
package de.lorlatix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Konstanten;
import de.lorlatix.Android.Core.License;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.UI.KonstantenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest
{
	/**
	 * Takes the connection as a parameter, so the same helper can query both the main and the Log
	 * database.
	 */
	private static int count(SQLiteDatabase db, String sql)
	{
		return Global.getIntFromSQLEx(sql, null, db);
	}

	@Test
	public void firstStartCreatesDatabasesAndAsksForSettings()
	{
		// launch first resets the app's static init flag, so isInitDone proves that this launch
		// ran the initialization and not an earlier test.
		Activity top = AppDriver.launch();
		assertTrue(Global.isInitDone());

		SQLiteDatabase db = Global.getDB();
		assertEquals(57, count(db, "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name LIKE 'DatM%'"));
		assertEquals(2, count(db, "SELECT COUNT(*) FROM sqlite_master WHERE type = 'index' AND name IN ('DatM00570001', 'DatM00670001')"));
		assertEquals(1, count(Global.getDB(Global.DatabaseKind.Log), "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = 'DatM0100'"));
		assertEquals(1, count(db, "SELECT COUNT(*) FROM DatM0055 WHERE MitarbNr = '00000001'"));
		assertEquals("00000001", Konstanten.getString("MitarbNr"));
		assertEquals(11, count(db, "SELECT COUNT(*) FROM DatM0088"));
		assertEquals(3, count(db, "SELECT COUNT(*) FROM DatM0096 WHERE ArbgangTyp IN (3, 4, 5)"));
		assertEquals(1, Konstanten.getInt("PrgAndroid"));
		assertTrue(License.isPrgLicensed(License.Prg.Zerfa, new Ptr<>()));

		// No employee name or e-mail yet: the settings screen opens over the main screen.
		assertTrue(top instanceof KonstantenActivity);
		assertEquals("Bitte folgendes angeben:\n- Nachname/Vorname\n- E-Mail-Adresse", AppDriver.dialogText());
	}
}
