/*
 * Carries the date range of the appointment work list and stores it as two settings through
 * Konstanten.setDateTime.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import android.database.sqlite.SQLiteDatabase;

import de.lorlatix.Android.Core.Konstanten;
import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

import java.util.Date;

public class TerminSyncKopf extends MobileNetDataRow
{
	@FieldSort(0)
	public Date  m_dtArbeitsvorratTermineVon;
	@FieldSort(1)
	public Date  m_dtArbeitsvorratTermineBis;

	/**
	 * Writes both dates under fixed keys and always returns true, since nothing is checked.
	 */
	public boolean Save(SQLiteDatabase db)
	{
		Konstanten.setDateTime("ArbeitsvorratTermineVon", m_dtArbeitsvorratTermineVon, db);
		Konstanten.setDateTime("ArbeitsvorratTermineBis", m_dtArbeitsvorratTermineBis, db);
		return true;
	}
}
