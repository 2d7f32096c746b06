/*
 * Carries a request to run one of the Funktion actions against the calendar entry m_xKalID, with
 * an optional text value; unlike the table-backed rows, it has no GetTable override or save
 * method.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

import java.math.BigDecimal;

@SuppressWarnings("ALL")
public class ArbeitsvorratFunktion extends MobileNetDataRow {
  public enum Funktion
  {
    SetTaskDone,
    RefuseMitarbPoolAppoint,

  }

  public ArbeitsvorratFunktion() { super(); }

  /**
   * Held as a plain int rather than as the Funktion type.
   */
  @FieldSort(0)
  public int m_nFunktion; // Enum

  @FieldSort(1)
  public BigDecimal m_xKalID;

  @FieldSort(2)
  public String m_sValue;

}
