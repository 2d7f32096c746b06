/*
 * Carries per-device settings for the employee and persists them into the Konstanten key/value
 * store. Init sets non-zero defaults: employee number "00000000" and two flags switched on. Save
 * writes every field under a fixed key, each call on the given database handle. Boolean fields are
 * written as ints 1 or 0. A maintainer adding a field must add both the annotated member and its
 * write in Save.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import android.database.sqlite.SQLiteDatabase;

import de.lorlatix.Android.Core.Konstanten;
import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

import java.math.BigDecimal;

@SuppressWarnings("ALL")
public class BasicData extends MobileNetDataRow {

  /**
   * super.Init() runs first so that these defaults are applied after the base class has reset its
   * state, and are not overwritten by it.
   */
  @Override
  public void Init()
  {
    super.Init();

    // An eight-character all-zero employee number stands for "no employee set".
    m_sMitarbNr = "00000000";
    m_bAutoStempBeiBearbeiten = true;
    m_bAblehnAuftragErlaubt = true;
  }

  public BasicData() { super(); }

  @FieldSort( 0)
  public String m_sMitarbNr;

  @FieldSort( 1)
  public String m_sEMail;

  @FieldSort( 2)
  public String m_sMobilTelNr;

  @FieldSort( 3)
  public int m_nKdRabattUebergKz;

  @FieldSort( 4)
  public int m_nZerfaGPS;

  @FieldSort( 5)
  public int m_nZerfaGPSPosition;

  @FieldSort( 6)
  public boolean m_bNeuerfassungService;

  @FieldSort( 7)
  public boolean m_bNeuerfassungMatAnf;

  @FieldSort( 8)
  public String m_sLicenseeName;

  @FieldSort( 9)
  public String m_sStandardLohnArt;

  @FieldSort(10)
  public int m_nOnOfflineModus;

  @FieldSort(11)
  public boolean m_bAutoStempBeiBearbeiten;

  @FieldSort(12)
  public BigDecimal m_xUnproduktivID;

  @FieldSort(13)
  public BigDecimal m_xUnproduktivIDBemerkungZwang;

  @FieldSort(14)
  public String m_sRtfDefaultFont;

  @FieldSort(15)
  public int m_nAutoStdVorbel;

  @FieldSort(16)
  public boolean m_bAblehnAuftragErlaubt;

  @FieldSort(17)
  public int m_nAnzAEjeStd;

  @FieldSort(18)
  public boolean m_bAuftragSucheFirma;

  @FieldSort(19)
  public int m_nSortArbeitsauftrag;

  @FieldSort(20)
  public boolean m_bTerminierungDauerAenderbar;

  /**
   * Writes 21 settings in sequence. Each call is independent, and the method returns true whatever
   * the Konstanten setters do, so a caller cannot detect a failed write from the result.
   */
  public boolean Save(SQLiteDatabase xdb)
  {
    // Several keys differ from their field names, such as GeraetEMail for m_sEMail and
    // Lizenznehmer for m_sLicenseeName. Readers must use these key strings.
    Konstanten.setString("MitarbNr", m_sMitarbNr, xdb);
    Konstanten.setString("GeraetEMail", m_sEMail, xdb);
    Konstanten.setString("GeraetMobilTelNr", m_sMobilTelNr, xdb);
    Konstanten.setInt("KdRabattUebergKz", m_nKdRabattUebergKz, xdb);
    Konstanten.setInt("ZerfaGPS", m_nZerfaGPS, xdb);
    Konstanten.setInt("ZerfaGPSPosition", m_nZerfaGPSPosition, xdb);
    // Booleans are stored as ints: true becomes 1 and false becomes 0.
    Konstanten.setInt("NeuerfassungService", m_bNeuerfassungService ? 1 : 0, xdb);
    Konstanten.setInt("NeuerfassungMatAnf", m_bNeuerfassungMatAnf ? 1 : 0, xdb);
    Konstanten.setString("Lizenznehmer", m_sLicenseeName, xdb);
    Konstanten.setString("StandardLohnArt", m_sStandardLohnArt, xdb);
    Konstanten.setInt("OnOfflineModus", m_nOnOfflineModus, xdb);
    Konstanten.setInt("AutoStempBeiBearbeiten", m_bAutoStempBeiBearbeiten ? 1 : 0, xdb);
    Konstanten.setDecimal("UnproduktivID", m_xUnproduktivID, xdb);
    Konstanten.setDecimal("UnproduktivIDBemerkungZwang", m_xUnproduktivIDBemerkungZwang, xdb);
    Konstanten.setString("RtfDefaultFont", m_sRtfDefaultFont, xdb);
    // The key here is AutomNakaStdVorbel, not the field name m_nAutoStdVorbel.
    Konstanten.setInt("AutomNakaStdVorbel", m_nAutoStdVorbel, xdb);
    Konstanten.setInt("AblehnAuftragErlaubt", m_bAblehnAuftragErlaubt ? 1 : 0, xdb);
    Konstanten.setInt("AnzAEjeStd", m_nAnzAEjeStd, xdb);
    Konstanten.setInt("AuftragSucheFirma", m_bAuftragSucheFirma ? 1 : 0, xdb);
    Konstanten.setInt("SortArbeitsauftrag", m_nSortArbeitsauftrag, xdb);
    Konstanten.setInt("TerminierungDauerAenderbar", m_bTerminierungDauerAenderbar ? 1 : 0, xdb);
    // Always true.
    return true;
  }

}
