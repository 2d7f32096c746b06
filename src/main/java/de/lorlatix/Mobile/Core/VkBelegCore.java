/*
 * Static helpers for document records keyed by a BigDecimal BelID in a local SQLite store. They
 * delete a document's rows across its tables, apply rows received as MobileNetDataRow, build SQL
 * fragments that compute each position's remaining quantity, and fill a new header with defaults.
 * ReceiveRow routes delete rows to DeleteBeleg, and DeleteBelegFull wraps DeleteBeleg with
 * appointment and DatM0062 deletions. MaterialBereitstellungExists combines GetSubSqlEingebaut,
 * GetSubSqlGeloescht and GetSubSqlMenge, whose aliases Eingebaut and Geloescht must match.
 * Transfers are handed to TransferVkBeleg.
 */
package de.lorlatix.Mobile.Core;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Konstanten;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;
import de.lorlatix.MobileNetService.DataRowAbstract.DeleteData;
import de.lorlatix.MobileNetService.DataRowAbstract.Mitarbeiter;
import de.lorlatix.MobileNetService.DataRowAbstract.VkBelegKopf;
import de.lorlatix.MobileNetService.DataRowAbstract.VkBelegKopfAdressdaten;
import de.lorlatix.MobileNetService.MobileNetCom;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

public class VkBelegCore
{
  public static boolean DeleteBeleg(BigDecimal xBelID, SQLiteDatabase db)
  {
    // A zero BelID trips the assertion; a null xBelID throws here before any delete runs.
    Global.Assert(!xBelID.equals(BigDecimal.ZERO));
    
    try
    {
      // The same single-parameter array is bound to every statement below.
      Object[] aQryPar = new Object[]                                               { xBelID };

      // Statements run in this order; an SQLException aborts the rest, and rows already deleted
      // stay deleted unless the caller wraps db in a transaction.
      Global.executeSQLEx("DELETE FROM DatM0089 WHERE BelID = ?"                 , aQryPar, db);
      Global.executeSQLEx("DELETE FROM DatM0095 WHERE BelID = ?"                 , aQryPar, db);

      Global.executeSQLEx("DELETE FROM DatM0091 WHERE BelID = ?"                 , aQryPar, db);
      Global.executeSQLEx("DELETE FROM DatM0053 WHERE BelID = ?"                 , aQryPar, db);
      Global.executeSQLEx("DELETE FROM DatM0086 WHERE BelID = ?"                 , aQryPar, db);
      Global.executeSQLEx("DELETE FROM DatM0087 WHERE BelID = ?"                 , aQryPar, db);

      // Rows in DatM0078 and DatM0079 with a nonzero ServiceUAuftragID or a nonempty ObjektNr are
      // kept.
      Global.executeSQLEx("DELETE FROM DatM0078 WHERE BelID = ?  AND ServiceUAuftragID = 0 AND ObjektNr = ''", aQryPar, db);
      Global.executeSQLEx("DELETE FROM DatM0079 WHERE BelID = ?  AND ServiceUAuftragID = 0 AND ObjektNr = ''", aQryPar, db);

      Global.executeSQLEx("DELETE FROM DatM0061 WHERE BelID = ?"                 , aQryPar, db);
      // DatM0052 is cleared last, after the other tables holding the same BelID.
      Global.executeSQLEx("DELETE FROM DatM0052 WHERE BelID = ?"                 , aQryPar, db);

      return true;
    }
    catch (SQLException e)
    {
      // The caller sees the failure only as false.
      Global.handleExc(e);
      return false;
    }
  }

  /**
   * Returns true when the row was saved or its delete applied. It returns false for a failed save,
   * for a delete row with another key type or a zero key, for a failed delete, or for any other
   * row type, which also trips the assertion.
   */
  public static boolean ReceiveRow(MobileNetDataRow pData, SQLiteDatabase db)
  {
    switch (pData.m_RowType)
    {
    case VkBelegKopf          : if (!((VkBelegKopf) pData).Save(db)         ) { return false; } break;
    case VkBelegKopfAdressdaten: if (!((VkBelegKopfAdressdaten)pData).Save(db))
    { return false; } break;

    case DeleteData :
      DeleteData _pData = (DeleteData)pData;
      if (_pData.m_eDeleteKey != de.lorlatix.MobileNetService.DataRowAbstract.DeleteData.DeleteKey.VkBeleg)          return(false);
      if (_pData.m_xKey1.equals(BigDecimal.ZERO))                                                                              return(false);

      if (!DeleteBeleg(_pData.m_xKey1, db))                                                                                    return(false);
      break;

    default:
      Global.Assert(false);
      return false;
    }

    return true;
  }

  public static boolean isNeuerf(BigDecimal xBelID)
  {
    return (Global.getIntFromSQL("SELECT Neuerf FROM DatM0052 WHERE BelID = ?", new String[] { xBelID.toString() }, null) == 1);
  }

  public static boolean SignatureExists(BigDecimal xBelID)
  {
    // A positive LENGTH means a nonempty signature is stored; toPlainString keeps the id out of
    // exponent notation, e.g. 1E+3 becomes 1000.
    return Global.getIntFromSQL(String.format("SELECT LENGTH(Signatur) FROM DatM0052 WHERE BelID = %s", xBelID.toPlainString()), null, null) > 0;
  }

  public static String GetSubSqlEingebaut(BigDecimal xBelID)
  {
    // Alias Eingebaut sums, per V1BelPosID, the Menge of this document's rows with Eingebaut = 1
    // and a nonzero V1BelPosID; the ON clause refers to DatM0086, so the outer query must select
    // from DatM0086.
    return String.format("LEFT OUTER JOIN (SELECT V1BelPosID, SUM(Menge) AS Menge FROM DatM0086 WHERE BelID = %s AND V1BelPosID <> 0 AND Eingebaut = 1 GROUP BY V1BelPosID) AS Eingebaut ON Eingebaut.V1BelPosID = DatM0086.V1BelPosID", xBelID.toPlainString());
  }

  public static String GetSubSqlGeloescht(BigDecimal xBelID)
  {
    // Alias Geloescht sums Menge per V1BelPosID from DatM0091 for this document.
    return String.format("LEFT OUTER JOIN (SELECT V1BelPosID, SUM(Menge) AS Menge FROM DatM0091 WHERE BelID = %s GROUP BY V1BelPosID) AS Geloescht ON Geloescht.V1BelPosID = DatM0086.V1BelPosID", xBelID.toPlainString());
  }

  public static boolean MaterialBereitstellungExists(BigDecimal xBelID)
  {
    // Counts DatM0086 rows with Eingebaut = 0 that have neither sum, or still a positive
    // remainder. For example, Menge 5 with installed 3 and deleted 2 leaves 0 and is not counted,
    // while installed 3 alone leaves 2 and is counted.
    return Global.getIntFromSQL(String.format("SELECT COUNT(*) FROM DatM0086 %s %s WHERE DatM0086.BelID = %s AND DatM0086.Eingebaut = 0 AND ((Eingebaut.Menge IS NULL AND Geloescht.Menge IS NULL) OR %s > 0)", GetSubSqlEingebaut(xBelID), GetSubSqlGeloescht(xBelID), xBelID.toPlainString(), GetSubSqlMenge()), null, null) > 0;
  }

  public static boolean DeleteBelegFull(BigDecimal xBelID, SQLiteDatabase db)
  {
    // every step runs, even if an earlier one failed
    boolean bRet = ArbeitsvorratCore.DeletePoolTermin_VkBeleg(xBelID, db);
    // The new call sits before && bRet so short-circuit evaluation cannot skip it once bRet is
    // false.
    bRet = ArbeitsvorratCore.DeleteTermin_VkBeleg    (xBelID, db) && bRet;

    bRet = Global.executeSQL("DELETE FROM DatM0062 WHERE BelID = ?", new Object[] { xBelID }, db) && bRet;

    bRet = DeleteBeleg(xBelID, db) && bRet;

    return bRet;
  }

  public static boolean StartVkBelegTransfer(Ptr<BigDecimal> xBelID, boolean bAgrSilent, boolean bEndeBestaetigt, boolean bManuellBestaetigt)
  {
    // Passes a fresh error holder the caller cannot read, and a null com.
    return StartVkBelegTransfer(xBelID, bAgrSilent, bEndeBestaetigt, bManuellBestaetigt, new Ptr<String>(), null);
  }

  public static boolean StartVkBelegTransfer(Ptr<BigDecimal> xBelID, boolean bAgrSilent, boolean bEndeBestaetigt, boolean bManuellBestaetigt, Ptr<String> strErrText, MobileNetCom com)
  {
    // xBelID.p must be non-null and nonzero.
    Global.Assert(!xBelID.p.equals(BigDecimal.ZERO));
    // Start receives the negation of bAgrSilent.
    return (new TransferVkBeleg()).Start(xBelID, !bAgrSilent, bEndeBestaetigt, bManuellBestaetigt, strErrText, com);
  }

  public static String GetSubSqlMenge()
  {
    // Remaining quantity is Menge minus the Eingebaut and Geloescht sums, with a missing sum
    // counted as 0; e.g. Menge 10, Eingebaut 4 and no Geloescht row gives 6.
    return "(DatM0086.Menge - (CASE WHEN Eingebaut.Menge IS NULL THEN 0 ELSE Eingebaut.Menge END) - (CASE WHEN Geloescht.Menge IS NULL THEN 0 ELSE Geloescht.Menge END))";
  }

  public static String GetNewBelNr()
  {
    // Passes the highest existing BelNr, or '' when DatM0052 has no rows, to
    // AllgPrgCore.GetNewMobileNr.
    return AllgPrgCore.GetNewMobileNr(Global.getFieldFromSQL("SELECT (CASE WHEN Max(BelNr) IS NULL THEN '' ELSE Max(BelNr) END) FROM DatM0052", null, null));
  }

  public static void SetVkBelegDataAddNew( Ptr<VkBelegKopf> pBelegKopf, Ptr<VkBelegKopfAdressdaten> pBelegKopfAdressdaten)
  {
    try
    {
      pBelegKopf.p.Init();
      // The address record below copies this id, so both share the key.
      pBelegKopf.p.m_xBelID         = Global.getCurrentBcdTimeStamp(true);
      pBelegKopf.p.m_sBelNr         = GetNewBelNr();
      pBelegKopf.p.m_dtBelDat       = new Date();
      pBelegKopf.p.m_bNeuerf        = true;

      Ptr<Mitarbeiter> pMitarbeiter = new Ptr<>(new Mitarbeiter());
      // ReadMitarbeiter is the argument to Global.Assert, so it always executes; a failed read
      // trips the assertion.
      Global.Assert(AllgPrgCore.ReadMitarbeiter(Konstanten.getString("MitarbNr"), pMitarbeiter));

      pBelegKopf.p.m_sSachbearbeiter  = pMitarbeiter.p.m_sMitarbNr;
      pBelegKopf.p.m_sSBName1         = pMitarbeiter.p.m_sVorname + " " + pMitarbeiter.p.m_sNachname;
      pBelegKopf.p.m_sSBTelefonNr     = pMitarbeiter.p.m_sTelefon;

      pBelegKopfAdressdaten.p.Init();
      pBelegKopfAdressdaten.p.m_xBelID     = pBelegKopf.p.m_xBelID;
      pBelegKopfAdressdaten.p.m_nBelAdrTyp = VkBelegEnums.BelAdrTyp.Kundenanschrift;
      pBelegKopfAdressdaten.p.m_nAdrTyp    = VkBelegEnums.KdBelegArt.None;
    }
    catch (Exception e)
    {
      // Any exception goes to Global.handleExc, and the holders may then be only partly filled.
      Global.handleExc(e);
    }
  }

  public static boolean NeuerfassungBelStatus(VkBelegEnums.BelStatus nBelStatus)
  {
    // The lookup uses the enum's ordinal, so the BelStatus values in DatM0054 must follow the
    // declaration order; the result is true only when Neuerfassung is 1.
    return Global.getIntFromSQL(String.format(Locale.getDefault(), "SELECT Neuerfassung FROM DatM0054 WHERE BelStatus = %d", nBelStatus.ordinal()), null, null) == 1;
  }

  public static String getBelName(VkBelegEnums.BelStatus nBelStatus)
  {
    // Uses the same ordinal lookup and returns BelName as text.
    return Global.getFieldFromSQL (String.format(Locale.getDefault(), "SELECT BelName FROM DatM0054 WHERE BelStatus = %d", nBelStatus.ordinal()), null, null);
  }

}
