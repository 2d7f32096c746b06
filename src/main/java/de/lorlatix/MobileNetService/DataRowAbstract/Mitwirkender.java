/*
 * Stores participants of pool appointments in table DatM0093, each keyed by its own PoolTerminID
 * together with the MitwAnPoolTerminID of the appointment. Save writes one row as an insert or an
 * update, depending on whether that key pair already exists. Save4Neuerf reads the employees in
 * DatM0055 that have both the pool right and the default-participant flag, and saves one
 * participant per employee through Save.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import android.database.SQLException;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

import java.math.BigDecimal;

public class Mitwirkender extends MobileNetDataRow {

	@FieldSort(0)
	public BigDecimal   m_xPoolTerminID;
    @FieldSort(1)
	public BigDecimal   m_xMitwAnPoolTerminID;
    @FieldSort(2)
	public String	    m_sText;
    @FieldSort(3)
    public String       m_sMitarbNr;

	public Mitwirkender(){
    }

    public int GetTable() { return 93; }

	public void Init() {
		super.Init();

		m_sMitarbNr = "00000000";
    }

    /**
     * Speichert den Mitwirkenden.
     * Führt ein UPDATE durch, wenn für PoolTerminID und MitwAnPoolTerminID bereits ein Datensatz
     * vorhanden ist, andernfalls ein INSERT.
     */
    public boolean Save() {
        try {
            // Both IDs are turned into strings for the count query, so neither may be null. The
            // same pair then serves as the WHERE key of the update.
            String[] rsArgs = { m_xPoolTerminID.toString(), m_xMitwAnPoolTerminID.toString() };
            // INSERT and UPDATE list their placeholders in the same order (Text, MitarbNr, then
            // the two IDs), so the one value array below fits whichever statement is chosen.
            String sSql =
                    Global.getIntFromSQLEx("SELECT COUNT(*) FROM DatM0093 " +
                                "WHERE PoolTerminID = ? AND MitwAnPoolTerminID = ?",
                        rsArgs, null) == 0
                            ? "INSERT INTO DatM0093 (Text, MitarbNr, PoolTerminID, MitwAnPoolTerminID) " +
                                    "VALUES (?, ?, ?, ?)"
                            : "UPDATE DatM0093 SET Text = ?," +
                                    "MitarbNr = ?" +
                                    "WHERE PoolTerminID = ? AND MitwAnPoolTerminID = ?";
            Global.executeSQLEx(sSql,
                    new Object[] { m_sText,
                            m_sMitarbNr,
                            m_xPoolTerminID,
                            m_xMitwAnPoolTerminID }, null);
            return true;
        } catch (SQLException e) {
            Global.handleExc(e);
            return false;
        }
    }

    /**
     * Legt für alle Mitarbeiter mit PoolTerminRecht und VorbelMitwirkender einen Mitwirkenden
     * in DatM0093 an.
     * @param xMitwAnPoolTerminID Pooltermin, an dem mitgewirkt wird
     * @return false, wenn das Speichern fehlgeschlagen ist
     */
    public static boolean Save4Neuerf(BigDecimal xMitwAnPoolTerminID) {
        CursorWrapper rReader = null;
        try {
            rReader = Global.getFieldsFromSQL(
                    "SELECT MitarbNr, LTRIM(Vorname || ' ' || Nachname) AS Name1 " +
                            "FROM DatM0055 WHERE PoolTerminRecht = 1 AND VorbelMitwirkender = 1",
                    null, null);
            // A non-null reader is read before moveToNext, so it must already stand on the first
            // row. With no reader, nothing is saved and the result is true.
            if (rReader != null) {
                do {
                    Mitwirkender rMitw = new Mitwirkender();
                    // Each participant gets its own ID from the current timestamp, while all of
                    // them share the given appointment ID.
                    rMitw.m_xPoolTerminID = Global.getCurrentBcdTimeStamp(true);
                    rMitw.m_xMitwAnPoolTerminID = xMitwAnPoolTerminID;
                    rMitw.m_sMitarbNr = rReader.getString("MitarbNr");
                    // LTRIM in the query drops the leading space when the first name is empty. For
                    // example, '' and 'B' give ' B', which is stored as 'B'.
                    rMitw.m_sText = rReader.getString("Name1");
                    // Returns false at the first failed Save, and later rows are not handled.
                    if (!rMitw.Save()) return false;
                } while (rReader.moveToNext());
            }
            return true;
        } catch (SQLException e) {
            Global.handleExc(e);
            return false;
        }
        finally {
            // Runs on every exit path, including the early false return inside the loop.
            if (rReader != null) rReader.close();
        }
    }
}
