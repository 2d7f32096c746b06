/*
 * Links a calendar entry to a document ID in table DatM0059. It mirrors the service-order link:
 * Init defaults the calendar type to PoolTermin and the record kind to Normal as ordinals, Save
 * inserts one row and Delete removes rows by calendar type and ID.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import android.database.sqlite.SQLiteDatabase;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Mobile.Core.KalenderEnums;
import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

import java.math.BigDecimal;

@SuppressWarnings("ALL")
public class KalenderVKBelegLink extends MobileNetDataRow {
  @Override
  public int GetTable() { return 59; }

  public KalenderVKBelegLink() { super(); }

  @Override
  public void Init()
  {
    super.Init();
    m_nKalTyp = KalenderEnums.KalTyp.PoolTermin.ordinal();
    // The record kind comes from Satzart0059, the enum for this table, not from Satzart0060.
    m_nSatzart = KalenderEnums.Satzart0059.Normal.ordinal();
  }

  @FieldSort(0)
  public int m_nKalTyp; // Enum

  @FieldSort(1)
  public BigDecimal m_xKalID;

  @FieldSort(2)
  public BigDecimal m_xBelID;

  @FieldSort(3)
  public int m_nSatzart;

  /**
   * Removes every link for this calendar entry, whatever its BelID.
   */
  public static boolean Delete(int nKalTyp, BigDecimal xKalID, SQLiteDatabase xDB) {
    return Global.executeSQL("DELETE FROM DatM0059 WHERE KalTyp = ? AND KalID = ?", new Object[]{nKalTyp, xKalID}, xDB);
  }

  /**
   * Inserts unconditionally with a null database handle.
   */
  public boolean Save() {
    return Global.executeSQL("INSERT INTO DatM0059 (KalTyp, KalID, BelID, Satzart) VALUES (?, ?, ?, ?)",
      new Object[]{m_nKalTyp, m_xKalID, m_xBelID, m_nSatzart}, null);
  }
}
