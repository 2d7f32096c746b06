/*
 * Carries a protocol control message: a Code, a text and a number. ToString renders it for
 * display, choosing the layout by whether the code is Error and whether the number is zero.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

@SuppressWarnings("ALL")
public class ControlCode extends MobileNetDataRow {

  public static final int ErrNrStart = 0x10000000;

  public enum Code {
    Min, // keep in first place

    Success,
    Error,
    PleaseSendAuthent, 
    VirginDBSuccess,
    PleaseSendInstallInfo,
    CurrentlyPrinting,
    VersionOutdated,
    ArbeitsvorratNews,

    RequestCurLocalTime,
    RequestArbeitsvorrat,
    RequestVkBeleg,
    RequestArtikel,
    RequestKunden,
    RequestMitarbeiter,
    RequestBasicData,
    RequestUnproduktiveTaetigkeiten,
    RequestServiceauftr,
    RequestInstaller,
    RequestZerfaHistorie,
    RequestZeitnachweis,
    RequestArbeitsvorratNews,
    RequestArbeitsnachweisService,
    RequestArbeitsnachweisVk,
    RequestMaterialanforderung,
    RequestMatAnfMatVerbrauch,
    RequestFotoArchiv,
    DeviceRegSuccess,
    BasicDataUpdateNec,

    Max, // keep in last place
  }

  public enum ErrNr {
    None,
    AuftragGeloescht,
    AuftragErledigt,
    AuftragBereitsInBearbeitung,
    AuftragInPoolBearbeitung,
    KundeGesperrt,
  }

  public ControlCode() { super(); }

  @FieldSort(0)
  public Code m_eCode;

  @FieldSort(1)
  public String m_sMsg;

  @FieldSort(2)
  public int m_nNr;

  /**
   * Example: with m_nNr = 255, an Error reads "Fehler: 'msg' (255)", while Success reads "Success:
   * 'msg' (ff)". With m_nNr = 0 the number is left out.
   */
  public String ToString() {
    switch (m_eCode) {
      // Error codes show the number in decimal. Every other code shows it in hexadecimal through
      // %x.
      case Error: return m_nNr==0 ? String.format("Fehler: '%s'", m_sMsg) : String.format("Fehler: '%s' (%s)", m_sMsg, m_nNr);
      default: return m_nNr==0 ? String.format("%s: '%s'", m_eCode.toString(), m_sMsg) : String.format("%s: '%s' (%x)", m_eCode.toString(), m_sMsg, m_nNr);
    }
  }

}
