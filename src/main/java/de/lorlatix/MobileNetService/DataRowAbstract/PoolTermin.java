/*
 * Holds one pool appointment of table DatM0056 and saves it together with a last-action status.
 * Save inserts or updates by PoolTerminID and marks the row Neu or Veraendert. It then deletes the
 * appointment's links to sales documents and service orders. ResetLtztAktStatus sets every row
 * back to Unveraendert, and enum values are stored as ordinals.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import android.database.SQLException;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Mobile.Core.KalenderEnums;
import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

import java.math.BigDecimal;
import java.util.Date;

public class PoolTermin extends MobileNetDataRow {

    @FieldSort(0)
	public BigDecimal   m_xPoolTerminID;
    @FieldSort(1)
	public int	        m_nDauerVorgabe;
	@FieldSort(2)
	public Date	        m_dtZeitraumStart;
    @FieldSort(3)
	public Date	        m_dtZeitraumEnde;
    @FieldSort(4)
	public Date	        m_dtUhrzeitStart;
    @FieldSort(5)
	public Date	        m_dtUhrzeitEnde;
    @FieldSort(6)
	public String       m_sBetreff;
    @FieldSort(7)
	public String       m_sText;
    @FieldSort(8)
	public int          m_nPrioritaet;
    @FieldSort(9)
	public int          m_nMobilStatus;

	public PoolTermin(){
    }

    public int GetTable() { return 56; }

	public void Init() {
		super.Init();
	    // Priority is stored as an enum ordinal, so reordering KalenderEnums.Prioritaet would
	    // change what stored values mean.
	    m_nPrioritaet = KalenderEnums.Prioritaet.Normal.ordinal();
    }

    /**
     * Speichert den Pooltermin und löscht dessen Verknüpfungen zu VK-Belegen und
     * Serviceaufträgen.
     * Führt ein UPDATE aus, wenn die PoolTerminID bereits im System vorhanden ist, ansonsten
     * ein INSERT.
     * @return false, wenn das Speichern fehlgeschlagen ist
     */
    public boolean Save() {
        try {
            String sSql;
            KalenderEnums.LtztAktStatus eLtztAktStatus;
            // Datensatz anlegen/aktualisieren
            String[] saSql = {
                    m_xPoolTerminID.toString()
            };
            // The count picks the statement and the status together. No existing row gives INSERT
            // with Neu, and an existing row gives UPDATE with Veraendert.
            if (Global.getIntFromSQLEx("SELECT COUNT(*) FROM DatM0056 " +
                        "WHERE PoolTerminID = ?", saSql, null) == 0) {
                // PoolTerminID is the last placeholder in both statements, so the same value array
                // serves INSERT and UPDATE.
                sSql = "INSERT INTO DatM0056 (DauerVorgabe, ZeitraumStart, ZeitraumEnde, " +
                        "UhrzeitStart, UhrzeitEnde, Betreff, Text, Prioritaet, MobilStatus, LtztAktStatus, " +
                        "PoolTerminID) " +
                        "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                eLtztAktStatus = KalenderEnums.LtztAktStatus.Neu ;
            } else {
                sSql = "UPDATE DatM0056 SET DauerVorgabe = ?, ZeitraumStart = ?, " +
                        "ZeitraumEnde = ?, UhrzeitStart = ?, UhrzeitEnde = ?, Betreff = ?, Text = ?, " +
                        "Prioritaet = ?, MobilStatus = ?, LtztAktStatus = ? WHERE PoolTerminID = ?";
                eLtztAktStatus = KalenderEnums.LtztAktStatus.Veraendert;
            }
            // The four dates are bound as DBDateFormat strings, and both enum-based values as
            // ordinals.
            Global.executeSQLEx(sSql,
                    new Object[]{m_nDauerVorgabe,
                            Global.DBDateFormat.format(m_dtZeitraumStart),
                            Global.DBDateFormat.format(m_dtZeitraumEnde),
                            Global.DBDateFormat.format(m_dtUhrzeitStart),
                            Global.DBDateFormat.format(m_dtUhrzeitEnde),
                            m_sBetreff,
                            m_sText,
                            m_nPrioritaet,
                            m_nMobilStatus,
                            eLtztAktStatus.ordinal(),
                            m_xPoolTerminID},
                    null);
            // Verknüpfungen löschen
            if (!KalenderVKBelegLink.Delete(KalenderEnums.KalTyp.PoolTermin.ordinal(),
                    m_xPoolTerminID, null)) return false;
            // Reached only if the sales-document links were deleted. A false from either deletion
            // makes Save return false even though the row has already been written.
            if (!KalenderServiceUAuftrLink.Delete(KalenderEnums.KalTyp.PoolTermin.ordinal(),
                    m_xPoolTerminID, null)) return false;
            return true;
        }
        catch (SQLException e) {
            Global.handleExc(e);
            return false;
        }
    }

    /**
     * Setzt LtztAktStatus von vorhandenen Pooltermin-Datensätzen auf Standard zurück.
     */
    public static void ResetLtztAktStatus() {
        // There is no WHERE clause, so every row in DatM0056 gets the Unveraendert ordinal
        // whatever its status was.
        Global.executeSQL("UPDATE DatM0056 SET LtztAktStatus = ?",
                new Object[] { KalenderEnums.LtztAktStatus.Unveraendert.ordinal() }, null);
    }
}
