/*
 * Holds one photo attached to a service sub-order or document and stores it in DatM0095. Save
 * fills in a missing ID and creation date before inserting. A database SQLException makes it
 * return false.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import android.database.SQLException;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

import java.math.BigDecimal;
import java.util.Date;

@SuppressWarnings("ALL")
public class AuftragBild extends MobileNetDataRow {

  /**
   * Matches the DatM0095 table used in Save.
   */
  @Override
  public int GetTable() { return 95; }

  @FieldSort(0)
  public BigDecimal m_xBildID;

  @FieldSort(1)
  public BigDecimal m_xServiceUAuftragID;

  @FieldSort(2)
  public BigDecimal m_xBelID;

  @FieldSort(3)
  public byte[] m_abyBild;

  @FieldSort(4)
  public Date m_dtErstellDat;

  @FieldSort(5)
  public boolean m_bGeschuetzt;

  @FieldSort(6)
  public boolean m_bUebertragen;

  @FieldSort(7)
  public String m_sBeschriftung;
  
  public AuftragBild() { super(); }

  /**
   * Both m_xBildID and m_dtErstellDat must be non-null, because they are compared with equals
   * before the insert.
   */
  public boolean Save() {
    try {
      // BigDecimal.equals also compares scale, so only a zero with scale 0 counts as "no ID yet".
      // A value such as 0.00 is kept as is.
      if (m_xBildID.equals(BigDecimal.ZERO)) {
        m_xBildID = Global.getCurrentBcdTimeStamp(true);
      }
      // Global.DefaultDateTime is treated as "unset" and replaced by the current time.
      if (m_dtErstellDat.equals(Global.DefaultDateTime)) {
        m_dtErstellDat = new Date();
      }
      // The date is bound as text formatted with Global.DBDateFormat. Null is passed as the
      // database handle.
      Global.executeSQLEx("INSERT INTO DatM0095 (BildID, ServiceUAuftragID, BelID, Bild, ErstellDat, Geschuetzt, Uebertragen, Beschriftung) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
        new Object[]{
        m_xBildID,
        m_xServiceUAuftragID,
        m_xBelID,
        m_abyBild,
        Global.DBDateFormat.format(m_dtErstellDat),
        m_bGeschuetzt,
        m_bUebertragen,
        m_sBeschriftung}, null);
      return true;
    }
    catch(SQLException ex) {
      // Only SQLException is caught here; any other exception propagates to the caller.
      Global.handleExc(ex);
      return false;
    }
  }
}
