/*
 * Carries the device ID, salt, login hash, version string and a flag for an empty local database;
 * it is a plain data row.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

@SuppressWarnings("ALL")
public class DeviceIdent extends MobileNetDataRow {

  public DeviceIdent() { super(); }

  @FieldSort(0)
  public String m_sDeviceID;

  @FieldSort(1)
  public byte[] m_abySalt;

  @FieldSort(2)
  public byte[] m_abyLoginHash;

  @FieldSort(3)
  public boolean m_bVirginDB;

  @FieldSort(4)
  public String m_sVersion;

}
