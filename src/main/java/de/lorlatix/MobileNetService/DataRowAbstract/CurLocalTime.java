/*
 * Carries a single date-time value.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

import java.util.Date;

@SuppressWarnings("ALL")
public class CurLocalTime extends MobileNetDataRow {

  public CurLocalTime() { super(); }

  @FieldSort(0)
  public Date m_DateTime;
}
