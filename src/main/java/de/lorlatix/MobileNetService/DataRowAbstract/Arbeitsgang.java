/*
 * Describes one work-step row and writes it into the local SQLite table DatM0096 through Insert,
 * which copies all five fields as bound parameters.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import android.database.sqlite.SQLiteDatabase;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

@SuppressWarnings("ALL")
public class Arbeitsgang extends MobileNetDataRow {

  /**
   * The returned number matches the suffix of the table name DatM0096 used in Insert.
   */
  @Override
  public int GetTable() { return 96; }

  @FieldSort(0)
  public String m_sArbeitsgang;

  @FieldSort(1)
  public String m_sArbgangBez;

  @FieldSort(2)
  public int m_nArbgangTyp;

  @FieldSort(3)
  public int m_nArbgangBezahlt;

  @FieldSort(4)
  public int m_nHidden;

  public Arbeitsgang() { super(); }

  public boolean Insert(SQLiteDatabase xdb)
  {
    // The parameter array follows the column list in the same order; the result is whatever
    // Global.executeSQL reports for the given database handle.
    return Global.executeSQL("INSERT INTO DatM0096 (Arbeitsgang, ArbgangBez, ArbgangTyp, ArbgangBezahlt, Hidden) VALUES (?, ?, ?, ?, ?)",
      new Object[]{m_sArbeitsgang, m_sArbgangBez, m_nArbgangTyp, m_nArbgangBezahlt, m_nHidden}, xdb);
  }
}
