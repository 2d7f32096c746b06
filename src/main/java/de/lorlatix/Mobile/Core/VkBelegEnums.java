/*
 * Constants for documents: BelStatus and AAProjKz are enums, and VkBelegCore looks up DatM0054 by
 * the BelStatus ordinal. BelAdrTyp and KdBelegArt hold explicit int codes with gaps.
 */
package de.lorlatix.Mobile.Core;

public class VkBelegEnums
{
  public enum BelStatus
  {
    None                 ,
    Angebot              ,
    Auftragbestaetigung  ,
    Lieferschein         ,
    Rechnung             ,
    Barverkauf           ,
    Ruecklieferschein    ,
    Gutschrift           ,
    Betriebsauftrag      ,
    Werkstattauftrag     ,
    Projektlieferschein  ,
    Materialentnahme     ,
    ManuellGeraeteZuordnung,
    Projektreservierung  ,
    Arbeitsnachweis      ,
    /**
     * Size is last, so its ordinal is 15, the count of statuses before it; inserting a value
     * earlier shifts the ordinals used in DatM0054 lookups.
     */
    Size
  }

  /**
   * Non-static inner class holding int constants; codes 4 to 9 are unassigned.
   */
  public class BelAdrTyp
  {
    public static final int None                   = 0;
    public static final int Kundenanschrift        = 1;
    public static final int Rechnungsanschrift     = 2;
    public static final int Lieferanschrift        = 3;
    public static final int Mieter                 = 10;
    public static final int Hauswart               = 11;
    public static final int ExtSachbearbeiter      = 12;
    public static final int Ansprechpartner        = 13;
  }

  public enum AAProjKz
  {
     None,
     Projektauftrag      ,
     ProjektauftragRegie ,
     ProjektauftragNachweis
  }

  /**
   * Codes are not sequential, e.g. Werkstattauftrag 9 and Serviceauftrag 301; SetVkBelegDataAddNew
   * assigns None to the address record's m_nAdrTyp.
   */
  public class KdBelegArt
  {
    public static final int None                   =   0;
    public static final int Serviceauftrag         = 301;
    public static final int Werkstattauftrag       =  9;
    public static final int Wartung                = 201;
  }
}
