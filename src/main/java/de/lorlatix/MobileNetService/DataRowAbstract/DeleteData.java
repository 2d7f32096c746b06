/*
 * Names a kind of record to delete through m_eDeleteKey and carries up to two decimal keys and two
 * int keys to identify it. It has no delete logic of its own.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

import java.math.BigDecimal;

@SuppressWarnings("ALL")
public class DeleteData extends MobileNetDataRow {
  /**
   * None is the first constant, so it has ordinal 0.
   */
  public enum DeleteKey
  {
    None,
    VkBeleg,
    ServiceUAuftrag,
    Aufgabe,
    PoolTermin,
    Termin,
    Mitwirkender,
    Materialanforderung,
  }

  public DeleteData() { super(); }

  @FieldSort(0)
  public DeleteKey m_eDeleteKey;

  @FieldSort(1)
  public BigDecimal m_xKey1;

  @FieldSort(2)
  public BigDecimal m_xKey2;

  @FieldSort(3)
  public int m_nKey1;

  /**
   * Declared as int despite its prefix.
   */
  @FieldSort(4)
  public int m_sKey1;
}
