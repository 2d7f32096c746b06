/*
 * Maps an old key to a new one for the entity kind named by m_eReplace. An int, a decimal and a
 * string pair of old and new values are available to suit the key type.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

import java.math.BigDecimal;

@SuppressWarnings("ALL")
public class KeyReplace extends MobileNetDataRow {
  public enum Replace
  {
    None,
    Anlage,
    Bauteil,
    DynBauteilStammdaten,
    ServiceUAuftrag,
    VkBeleg,
    PoolTermin,
  }

  public KeyReplace() { super(); }

  /**
   * The m_n, m_x and m_s fields each form an old/new pair.
   */
  @FieldSort(0)
  public Replace m_eReplace; // Enum

  @FieldSort(1)
  public int m_nKey;

  @FieldSort(2)
  public int m_nNewKey;

  @FieldSort(3)
  public BigDecimal m_xKey;

  @FieldSort(4)
  public BigDecimal m_xNewKey;

  @FieldSort(5)
  public String m_sKey;

  @FieldSort(6)
  public String m_sNewKey;

}
