/*
 * Two-field request row pairing the int m_nSLT with the string key m_sSLTKey; it has no
 * persistence code of its own.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

@SuppressWarnings("ALL")
public class AuftragHeranholen extends MobileNetDataRow {

  public AuftragHeranholen() { super(); }

  @FieldSort(0)
  public int m_nSLT;

  @FieldSort(1)
  public String m_sSLTKey;
}
