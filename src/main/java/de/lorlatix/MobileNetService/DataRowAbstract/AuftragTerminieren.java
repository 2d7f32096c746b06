/*
 * Describes a scheduling change for calendar entry m_xKalID: start time, duration, the Funktion to
 * apply and whether appointment info should be sent.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

import java.math.BigDecimal;
import java.util.Date;

@SuppressWarnings("ALL")
public class AuftragTerminieren extends MobileNetDataRow {
  public enum Funktion
  {
    KeineAenderung,
    Neuterminierung,
    Folgetermin,
    AlleTermineLoeschen,
  }

  public AuftragTerminieren() { super(); }

  @FieldSort(0)
  public BigDecimal m_xKalID;

  @FieldSort(1)
  public Date m_dtZeitpunkt;

  @FieldSort(2)
  public int m_nDauer;

  /**
   * Stored as an int rather than as the Funktion enum type.
   */
  @FieldSort(3)
  public int m_nFunktion; // Enum

  @FieldSort(4)
  public boolean m_bTermininfoSenden;
}
