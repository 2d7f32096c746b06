/*
 * Identifies an order-bound appointment by a link type and a key, and runs the database lookups
 * and actions for that order. The type, Arbeitsauftragstermin or Serviceunterauftragstermin,
 * chooses the tables and columns through GetLinkTable, GetLinkedMainTable, GetLinkKeyName and
 * GetLinkSatzart, and every query binds the key as the string from sSLTKey. The pair travels
 * between Android components as a Parcelable and can be parsed from scanned QR text; both forms
 * encode the type by its ordinal. Most helpers catch exceptions, report them through
 * Global.handleExc or a Ptr message, and return a default instead of throwing; other link types
 * reach Global.Assert(false) branches.
 */
package de.lorlatix.Mobile.Core;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import de.lorlatix.Android.Core.AlertDlgBuilder;
import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Android.UI.AuftragInfoActivity;
import de.lorlatix.Android.UI.AuswahlActivity;
import de.lorlatix.Android.UI.ZerfaActivity;
import de.lorlatix.Mobile.Core.BelegEnums.BelAdrTyp;
import de.lorlatix.Mobile.Core.KalenderEnums.KalTyp;
import de.lorlatix.Mobile.Core.KalenderEnums.OfflineMobilStatus;
import de.lorlatix.Mobile.Core.KalenderEnums.Satzart0060;
import de.lorlatix.Mobile.Core.KalenderEnums.SpecialLinkType;
import de.lorlatix.Mobile.Core.ZerfaEnums.ProduktivArt;

import java.math.BigDecimal;

public class SpecialLinkTypeIdent implements Parcelable {

    /**
     * Normal means no link; isValid needs a different type and a non-null key.
     */
    public SpecialLinkType SLT = SpecialLinkType.Normal;
    /**
     * Holds either a BigDecimal or a String; xSLTKey and sSLTKey convert between the two, and any
     * other class reaches Global.Assert(false) and returns null.
     */
    public Object SLTKey = null;

    /**
     * Reads in the order writeToParcel writes (ordinal int, then string), so after unparcelling
     * the key is always a String.
     */
    protected SpecialLinkTypeIdent(Parcel in) {
        SLT = SpecialLinkType.values()[in.readInt()];
        SLTKey = in.readString();
    }

    public static final Creator<SpecialLinkTypeIdent> CREATOR = new Creator<SpecialLinkTypeIdent>() {
        @Override
        public SpecialLinkTypeIdent createFromParcel(Parcel in) {
            return new SpecialLinkTypeIdent(in);
        }

        @Override
        public SpecialLinkTypeIdent[] newArray(int size) {
            return new SpecialLinkTypeIdent[size];
        }
    };

    public SpecialLinkTypeIdent() {
    }

    public SpecialLinkTypeIdent(SpecialLinkType _sle, Object _sleKey) {
        SLT = _sle;
        SLTKey = _sleKey;
    }

    /**
     * nSLT must lie within SpecialLinkType's range; for example, 1 gives Arbeitsauftragstermin and
     * 6 gives Serviceunterauftragstermin.
     */
    public SpecialLinkTypeIdent(int nSLT, Object _sleKey) {
        SLT = SpecialLinkType.values()[nSLT];
        SLTKey = _sleKey;
    }

    public void init() {
        SLT = SpecialLinkType.Normal;
        SLTKey = null;
    }

    public int nSLT() {
        return SLT.ordinal();
    }

    public BigDecimal xSLTKey() {
        if (SLTKey.getClass() == BigDecimal.class) {
            return (BigDecimal) SLTKey;

        } else if (SLTKey.getClass() == String.class) {
            // A String key such as "12345678901234567" is parsed; non-numeric text makes the
            // BigDecimal constructor throw NumberFormatException.
            return new BigDecimal((String) SLTKey);
        }
        Global.Assert(false);
        return null;
    }

    public String sSLTKey() {
        if (SLTKey.getClass() == String.class) {
            return (String) SLTKey;

        } else if (SLTKey.getClass() == BigDecimal.class) {
            // toPlainString avoids exponent notation, so a key of 1.2E+16 becomes
            // "12000000000000000", the 17-digit form the key columns are queried with.
            return ((BigDecimal) SLTKey).toPlainString();
        }
        Global.Assert(false);
        return null;
    }

    public boolean isValid() {
        return SLT != SpecialLinkType.Normal && SLTKey != null;
    }

    public Object Clone() {
        return new SpecialLinkTypeIdent(SLT, SLTKey);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SpecialLinkTypeIdent)) return false;

        SpecialLinkTypeIdent obj = (SpecialLinkTypeIdent) o;

        // Keys are compared through their string form, so a BigDecimal key and the String it
        // becomes after parcelling count as equal; two null keys also match.
        return SLT == obj.SLT &&
                (SLTKey != null ? obj.SLTKey != null && sSLTKey().equals(obj.sSLTKey()) : obj.SLTKey == null);
    }

    /**
     * Only the two order appointment types have link tables; every other type reaches the assert
     * and gets an empty name.
     */
    public String GetLinkTable() {
        switch (SLT) {
            case Arbeitsauftragstermin:
                return "DatM0059";

            case Serviceunterauftragstermin:
                return "DatM0060";

            default:
                Global.Assert(false);
                return "";
        }
    }

    /**
     * Both branches yield ordinal 1 but from different Satzart enums, so the result stays correct
     * only while each enum keeps its order.
     */
    public int GetLinkSatzart() {
        switch (SLT) {
            case Arbeitsauftragstermin:
                return KalenderEnums.Satzart0059.Arbeitsauftragstermin.ordinal();

            case Serviceunterauftragstermin:
                return Satzart0060.Serviceunterauftragstermin.ordinal();

            default:
                Global.Assert(false);
                return 0;
        }
    }

    public String GetLinkKeyName() {
        switch (SLT) {
            case Arbeitsauftragstermin:
                return "BelID";

            case Serviceunterauftragstermin:
                return "ServiceUAuftragID";

            default:
                Global.Assert(false);
                return "";
        }
    }

    /**
     * Both order types accept exactly 17 digits; parseQRCode rejects keys that don't match this
     * pattern.
     */
    public static String getRegExPattern4Key(SpecialLinkType sle) {
        switch (sle) {
            case Arbeitsauftragstermin:
            case Serviceunterauftragstermin:
                return "\\d{17}";

            default:
                Global.Assert(false);
                return "";
        }
    }

    public BigDecimal GetPoolTerminID() {
        return GetPoolTerminID(null);
    }

    /**
     * Joins DatM0056 to this type's link table on KalTyp.PoolTermin (ordinal 2), KalID =
     * PoolTerminID and the type's Satzart (1), then picks the link row whose key column equals
     * sSLTKey.
     */
    public BigDecimal GetPoolTerminID(SQLiteDatabase sqdb) {
        // Zero is returned when no cursor comes back or the query throws.
        BigDecimal poolTerminID = BigDecimal.ZERO;

        try {
            String linkedTable = GetLinkTable();

            CursorWrapper poolTerminIDCursor = Global.getFieldsFromSQLEx
                    (
                            "SELECT DatM0056.PoolTerminID " +
                                    "FROM DatM0056 " +

                                    "INNER JOIN " + linkedTable + " ON " +
                                    linkedTable + ".KalTyp = " + KalTyp.PoolTermin.ordinal() + " " +
                                    "AND DatM0056.PoolTerminID = " + linkedTable + ".KalID " +
                                    "AND " + linkedTable + ".Satzart = " + GetLinkSatzart() + " " +
                                    "WHERE " + linkedTable + "." + GetLinkKeyName() + " = ?",
                            new String[]{sSLTKey()},
                            sqdb
                    );

            if (poolTerminIDCursor != null) {
                // Only column 0 is read, and the cursor is closed right afterwards.
                poolTerminID = poolTerminIDCursor.getBcd(0);
                poolTerminIDCursor.close();
            }

        } catch (Exception e) {
            Global.handleExc(e);
        }

        return poolTerminID;
    }

    /**
     * Only a stored value of 1 counts as done; link types without an order table return true.
     */
    public boolean getMobilErledigtKz() {
        if (SLT == SpecialLinkType.Arbeitsauftragstermin) {
            return Global.getIntFromSQL("SELECT MobilErledigtKz FROM DatM0052 WHERE BelID = ?", new String[]{sSLTKey()}, null) == 1;

        } else if (SLT == SpecialLinkType.Serviceunterauftragstermin) {
            return Global.getIntFromSQL("SELECT MobilErledigtKz FROM DatM0068 WHERE ServiceUAuftragID = ?", new String[]{sSLTKey()}, null) == 1;
        }
        return true;
    }

    /**
     * Returns true once the UPDATE has run; for other types or on an exception, it puts the
     * message into pStr.p and returns false.
     */
    public boolean toogleMobilErledigtKz(Ptr<String> pStr) {
        try {
            if (SLT == SpecialLinkType.Arbeitsauftragstermin) {
                // The CASE turns 1 into 0 and any other value, including NULL, into 1.
                Global.executeSQLEx("UPDATE DatM0052 SET MobilErledigtKz = CASE WHEN MobilErledigtKz = 1 THEN 0 ELSE 1 END WHERE BelID = ?", new String[]{sSLTKey()}, null);
                return true;

            } else if (SLT == SpecialLinkType.Serviceunterauftragstermin) {
                Global.executeSQLEx("UPDATE DatM0068 SET MobilErledigtKz = CASE WHEN MobilErledigtKz = 1 THEN 0 ELSE 1 END WHERE ServiceUAuftragID = ?", new String[]{sSLTKey()}, null);
                return true;
            }
            pStr.p = "Ungültige Auftrag-Satzart.";

        } catch (Exception e) {
            pStr.p = e.getMessage();
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: ordinal first, then the key as a string.
        dest.writeInt(nSLT());
        dest.writeString(sSLTKey());
    }

    /**
     * Returns the single preferred address row plus a Name1 column built from first and last name,
     * or null for other types or on error; the returned cursor is left open for the caller to
     * close.
     */
    public CursorWrapper GetStandort() {
        CursorWrapper standOrtCursor = null;
        try {
            String sql = null;

            if (SLT == SpecialLinkType.Arbeitsauftragstermin) {
                // DESC picks the highest BelAdrTyp present: with rows for Kundenanschrift (1) and
                // Mieter (10) the Mieter row wins; with only 1 and 3, the Lieferanschrift row
                // wins.
                sql = String.format("SELECT *, LTRIM(Vorname || ' ' || Nachname) AS Name1 FROM DatM0061 WHERE BelID = ? AND BelAdrTyp IN (%d, %d, %d) ORDER BY BelAdrTyp DESC LIMIT 1",
                        BelAdrTyp.Kundenanschrift, BelAdrTyp.Lieferanschrift, BelAdrTyp.Mieter);

            } else if (SLT == SpecialLinkType.Serviceunterauftragstermin) {
                // Same preference by descending Satzart between the two values 2 and 51.
                sql = String.format("SELECT *, LTRIM(Vorname || ' ' || Nachname) AS Name1 FROM DatM0067 WHERE ServiceUAuftragID = ? AND Satzart IN(%d, %d) ORDER BY Satzart DESC LIMIT 1",
                        2, 51);
            }

            if (sql != null) {
                standOrtCursor = Global.getFieldsFromSQLEx(sql, new String[]{sSLTKey()}, null);
            }

        } catch (Exception e) {
            Global.handleExc(e);
        }
        return standOrtCursor;
    }

    // Expected format: "SLTIdent<type,key>"
    public boolean parseQRCode(String scannedCode) {
        // For example, "SLTIdent<1,12345678901234567>" leaves "1,12345678901234567" (19 chars),
        // inside the 3 to 20 limit, and yields Arbeitsauftragstermin with a 17-digit key.
        if (scannedCode.startsWith("SLTIdent<") && scannedCode.endsWith(">")) {
            String intCode = scannedCode.substring("SLTIdent<".length(), scannedCode.length() - 1);
            if (intCode.length() >= 3 && intCode.length() <= 20) {
                int commaPos = intCode.indexOf(',');
                if (commaPos != -1) {
                    // A non-numeric or out-of-range type throws and is ignored, leaving SLT and
                    // SLTKey untouched, so the returned isValid then reflects the state from
                    // before the call.
                    try {
                        SpecialLinkType sle = SpecialLinkType.values()[Integer.valueOf(intCode.substring(0, commaPos))];
                        String valstr = intCode.substring(commaPos + 1, intCode.length());
                        if (!valstr.matches(SpecialLinkTypeIdent.getRegExPattern4Key(sle))) {
                            return false;
                        }

                        // The fields change only after the key has matched its pattern.
                        SLT = sle;
                        SLTKey = valstr;
                    } catch (Exception ignore) {
                    }

                    return isValid();
                }
            }
        }
        return false;
    }

    /**
     * Unlike GetStandort, this passes all matching address rows in descending type order, the
     * service branch uses only Satzart 2, and the finally block closes the cursor whatever
     * AllgPrgCore.startNavigation returns.
     */
    public boolean startNavigation(Ptr<String> pStr) {
        CursorWrapper dbCursor = null;

        try {
            if (SLT == SpecialLinkType.Arbeitsauftragstermin) {
                dbCursor = Global.getFieldsFromSQL("SELECT Strasse, PLZ, Ort FROM DatM0061 WHERE BelID = ? AND BelAdrTyp IN (?, ?, ?) ORDER BY BelAdrTyp DESC",
                        new String[]{sSLTKey(), String.valueOf(BelAdrTyp.Kundenanschrift), String.valueOf(BelAdrTyp.Lieferanschrift), String.valueOf(BelAdrTyp.Mieter)},
                        null);

            } else if (SLT == SpecialLinkType.Serviceunterauftragstermin) {
                dbCursor = Global.getFieldsFromSQL("SELECT Strasse, PLZ, Ort FROM DatM0067 WHERE ServiceUAuftragID = ? AND Satzart = ?",
                        new String[]{sSLTKey(), String.valueOf(2)},
                        null);
            }

            // Reached for any other link type and whenever getFieldsFromSQL returns null.
            if (dbCursor == null) {
                pStr.p = "Navigation nicht möglich. Standort nicht gefunden.";
                return false;
            }

            return AllgPrgCore.startNavigation(dbCursor, pStr);

        } catch (Exception e) {
            pStr.p = e.getMessage();
        } finally {
            if (dbCursor != null) {
                dbCursor.close();
            }
        }
        return false;
    }

    public String GetLinkedMainTable() {
        switch (SLT) {
            case Arbeitsauftragstermin:
                return "DatM0052";

            case Serviceunterauftragstermin:
                return "DatM0068";
        }
        Global.Assert(false);
        return new String();
    }

    /**
     * fldName goes into the SQL text unchanged, so it must name a column of the order's main
     * table; returns null on error.
     */
    public String GetAuftragFld(String fldName) {
        Global.Assert(isValid());

        try {
            return Global.getFieldFromSQL("SELECT " + fldName + " " +
                    "FROM " + GetLinkedMainTable() + " " +
                    "WHERE " + GetLinkedMainTable() + "." + GetLinkKeyName() + " = ?", new String[]{sSLTKey()}, null);

        } catch (Exception e) {
            Global.handleExc(e);
        }
        return null;
    }

    /**
     * Builds the same join as GetPoolTerminID but selects fldName, for example OfflineMobilStatus,
     * and returns null on error.
     */
    public String GetPoolTerminFld(String fldName) {
        Global.Assert(isValid());

        try {
            StringBuilder poolTerminFldSql = new StringBuilder();
            poolTerminFldSql.append("SELECT ").append(fldName).append(" FROM DatM0056 ");
            poolTerminFldSql.append("INNER JOIN ").append(GetLinkTable()).append(" ON ");
            poolTerminFldSql.append(GetLinkTable()).append(".KalTyp = ").append(KalenderEnums.KalTyp.PoolTermin.ordinal()).append(" AND ");
            poolTerminFldSql.append(GetLinkTable()).append(".KalID = DatM0056.PoolTerminID AND ");
            poolTerminFldSql.append(GetLinkTable()).append(".").append(GetLinkKeyName()).append(" = ?").append(" AND ");
            poolTerminFldSql.append(GetLinkTable()).append(".Satzart = ").append(GetLinkSatzart());

            return Global.getFieldFromSQL(poolTerminFldSql.toString(), new String[]{sSLTKey()}, null);

        } catch (Exception e) {
            Global.handleExc(e);
        }
        return null;
    }

    /**
     * Any missing field makes the order read-only. With status Ohne it is editable if Exklusiv or
     * Neuerf is "1"; otherwise only Begonnen keeps it editable. For example, Ohne with Exklusiv
     * "0" and Neuerf "1" gives false, and Erledigt gives true.
     */
    public boolean IsAuftragReadOnly() {
        String exklusivStr = GetAuftragFld("Exklusiv");
        if (exklusivStr == null) {
            return true;
        }
        boolean exklusiv = exklusivStr.equals("1");

        String offlineMobilStatusStr = GetPoolTerminFld("OfflineMobilStatus");
        if (offlineMobilStatusStr == null) {
            return true;
        }
        // The stored status is an OfflineMobilStatus ordinal, so "1" means Begonnen.
        OfflineMobilStatus offlineMobilStatus = OfflineMobilStatus.values()[Integer.valueOf(offlineMobilStatusStr)];

        if (offlineMobilStatus == OfflineMobilStatus.Ohne) {
            String neuerfStr = GetAuftragFld("Neuerf");
            if (neuerfStr == null) {
                return true;
            }
            boolean neuerf = neuerfStr.equals("1");

            return !(exklusiv || neuerf);

        } else {
            return offlineMobilStatus != OfflineMobilStatus.Begonnen;
        }
    }

    /**
     * Other link types assert and yield ProduktivArt.None.
     */
    public ProduktivArt GetZerfaProduktivArt() {
        switch (SLT) {
            case Arbeitsauftragstermin:
                return ProduktivArt.VkBeleg;

            case Serviceunterauftragstermin:
                return ProduktivArt.ServiceUAuftrag;
        }
        Global.Assert(false);
        return ProduktivArt.None;
    }

    /**
     * Counts dependent rows in DatM0095 and DatM0062 to word the confirmation, and deletes only
     * after the user presses Ja.
     */
    public void deleteAuftragWithUI() {
        try {
            String existingRecordStr = null;
            // Stays true only while no DatM0095 row has Uebertragen = 0 and no DatM0062 row has
            // Offline = 1.
            boolean allRecordsTransfered = true;
            if (Global.getIntFromSQLEx(String.format("SELECT COUNT(*) FROM DatM0095 WHERE %s = ?", GetLinkKeyName()), new String[]{sSLTKey()}, null) > 0) {
                existingRecordStr = "Fotos";
                allRecordsTransfered = Global.getIntFromSQLEx(String.format("SELECT COUNT(*) FROM DatM0095 WHERE %s = ? AND Uebertragen = 0", GetLinkKeyName()), new String[]{sSLTKey()}, null) == 0;
            }

            if (Global.getIntFromSQLEx(String.format("SELECT COUNT(*) FROM DatM0062 WHERE %s = ?", GetLinkKeyName()), new String[]{sSLTKey()}, null) > 0) {
                // With both kinds present, the label becomes "Fotos/Zeiten" and appears twice in
                // the message.
                existingRecordStr = TextUtils.isEmpty(existingRecordStr) ?
                        "Zeiten" : existingRecordStr + "/Zeiten";

                allRecordsTransfered = allRecordsTransfered && Global.getIntFromSQLEx(String.format("SELECT COUNT(*) FROM DatM0062 WHERE %s = ? AND Offline = 1", GetLinkKeyName()), new String[]{sSLTKey()}, null) == 0;
            }

            // Three cases: nothing recorded, everything recorded already transferred, or records
            // still pending.
            String message = TextUtils.isEmpty(existingRecordStr) ?
                    "Soll der Auftrag jetzt wirklich gelöscht werden?" :
                    allRecordsTransfered ?
                            String.format("Für den Auftrag wurden bereits %s erfasst. Soll der Auftrag mit allen erfassten %s jetzt wirklich gelöscht werden?", existingRecordStr, existingRecordStr) :
                            String.format("Für den Auftrag wurden %s erfasst, die noch nicht ausgelagert wurden. Soll der Auftrag mit allen erfassten %s jetzt wirklich gelöscht werden?", existingRecordStr, existingRecordStr);

            AlertDlgBuilder dlgBuilder = new AlertDlgBuilder(Global.getActiveActivityContext());
            dlgBuilder
                    .setTitle("Auftrag-Löschung")
                    .setMessage(message)
                    .setNegativeButton("Nein", null)
                    .setPositiveButton("Ja", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            boolean success = false;

                            // Any other link type leaves success false, so the error is reported.
                            switch (SLT) {
                                case Arbeitsauftragstermin:
                                    success = VkBelegCore.DeleteBelegFull(xSLTKey(), null);
                                    break;

                                case Serviceunterauftragstermin:
                                    success = WartungCore.DeleteServiceFull(xSLTKey(), null);
                                    break;
                            }

                            if (!success) {
                                Global.handleErr("Der Auftrag konnte nicht vollständig gelöscht werden.");
                            }

                            // Refreshes whichever screen is active: AuftragInfoActivity sets
                            // AuswahlActivity's reload flag and finishes, AuswahlActivity reloads
                            // its list, and ZerfaActivity updates itself.
                            Runnable behToDo = new Runnable() {
                                @Override
                                public void run() {
                                    Activity actAct = Global.getActiveActivityContext();

                                    if (actAct.getClass() == AuftragInfoActivity.class) {
                                        AuswahlActivity.m_bUpdateArbeitsvorratNextLoad = true;
                                        ((AuftragInfoActivity) actAct).finish();

                                    } else if (actAct.getClass() == AuswahlActivity.class) {
                                        ((AuswahlActivity) actAct).updateArbeitsvorratList(true);

                                    } else if (actAct.getClass() == ZerfaActivity.class) {
                                        ((ZerfaActivity) actAct).updateCompleteActivity();

                                    } else {
                                        Global.Assert(false);
                                    }
                                }
                            };
                            // Posted with runOnUiThread so the activity calls run on the UI
                            // thread.
                            Activity ca = Global.getActiveActivityContext();
                            ca.runOnUiThread(behToDo);
                        }
                    });
            Global.showAlertDlg(dlgBuilder);

        } catch (Exception e) {
            Global.handleExc(e);
        }
    }

    /**
     * Deletes the appointments for the order key through ArbeitsvorratCore; other link types do
     * nothing.
     */
    public void DeleteTermine() {
        switch (SLT) {
            case Arbeitsauftragstermin:
                ArbeitsvorratCore.DeleteTermin_VkBeleg(xSLTKey(), null);
                break;

            case Serviceunterauftragstermin:
                ArbeitsvorratCore.DeleteTermin_Service(xSLTKey(), null);
                break;
        }
    }
}
