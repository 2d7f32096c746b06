/*
 * Carries device and OS details together with the program type and install path; the constructor
 * sets the program type to 2.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

@SuppressWarnings("ALL")
public class InstallInfo extends MobileNetDataRow {

  public InstallInfo() {
    super();
    // Set in the constructor, not in an Init override, so a later Init call is not shown to change
    // it.
    m_nGeraetPrgTyp = 2;
  }

  @FieldSort(0)
  public int m_nGeraetPrgTyp;

  @FieldSort(1)
  public String m_sDeviceID;

  @FieldSort(2)
  public String m_sDeviceGUID;

  @FieldSort(3)
  public String m_sDeviceName;

  @FieldSort(4)
  public int m_nOSMajorVersion;

  @FieldSort(5)
  public int m_nOSMinorVersion;

  @FieldSort(6)
  public String m_sInstallPfad;
}
