/*
 * Holds one row of table DatM0063 that pairs a customer number with a document type and a lock
 * flag, and writes it with a single three-column INSERT.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import android.database.sqlite.SQLiteDatabase;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

public class KundenBelegEinstellungen extends MobileNetDataRow {

	@FieldSort(0)
	public String m_sKdNr;
	@FieldSort(1)
	public int m_nKdBelegArt;
    @FieldSort(2)
    public int m_nSperrKz;

	public KundenBelegEinstellungen(){
	}

    public void Init() {

        super.Init();

        // Eight-zero default customer number, set after the base Init so it is the final value.
        m_sKdNr = "00000000";
    }

    public int GetTable() { return 63; }

    public boolean Insert(SQLiteDatabase db) {

        // The column order matches FieldSort order 0 to 2.
        return Global.executeSQL(
                "INSERT INTO DatM0063 (KdNr, KdBelegArt, SperrKz) " +
                        "VALUES (?, ?, ?)",
                new Object[]{m_sKdNr,
                        m_nKdBelegArt,
                        m_nSperrKz},
                db);
    }

}
