/*
 * Holds one unproductive activity and writes it to table DatM0088, either as a new row or as an
 * update of an existing row keyed by UnproduktivID.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import android.database.sqlite.SQLiteDatabase;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

import java.math.BigDecimal;

public class UnproduktiveTaetigkeit extends MobileNetDataRow
{
	@FieldSort(0)
	public BigDecimal m_xUnproduktivID;
	@FieldSort(1)
	public String     m_sTaetigkeit;
	@FieldSort(2)
	public String     m_sBeschreibung;
	@FieldSort(3)
	public int        m_nStempelGueltig;

	@Override
	public int GetTable()
	{
		return 88;
	}

	/**
	 * Inserts all four fields; the result is the boolean returned by Global.executeSQL.
	 */
	public boolean Insert(SQLiteDatabase db)
	{
		return Global.executeSQL(
				 "INSERT INTO DatM0088 (UnproduktivID, Taetigkeit, " + 
				 "Beschreibung, StempelGueltig) VALUES (?, ?, ?, ?)",
				 		new Object[] { 
							m_xUnproduktivID,
							m_sTaetigkeit,
							m_sBeschreibung,
							m_nStempelGueltig }, db );
	}

	/**
	 * Changes only Taetigkeit and Beschreibung, so StempelGueltig keeps its stored value.
	 */
	public boolean Edit(SQLiteDatabase db)
	{
		return Global.executeSQL(
				"UPDATE DatM0088 SET " + 
				"Taetigkeit = ?, Beschreibung = ?" + 
				" WHERE UnproduktivID = ?",
				new Object[] { 
						m_sTaetigkeit,
						m_sBeschreibung,
						m_xUnproduktivID }, db );
	}
}
