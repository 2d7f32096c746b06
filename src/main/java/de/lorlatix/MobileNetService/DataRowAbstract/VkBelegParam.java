/*
 * Holds the three values for table DatM0054. Insert writes them as one new row and returns the
 * result of Global.executeSQL unchanged.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import android.database.sqlite.SQLiteDatabase;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

public class VkBelegParam extends MobileNetDataRow {
	@FieldSort(value = 0)
	public int m_nBelStatus;
	@FieldSort(value = 1)
	public String m_sBelName;
	@FieldSort(value = 2)
	public boolean m_bNeuerfassung;
	
	/* (non-Javadoc)
	 * @see de.lorlatix.MobileNetService.Data.MobileNetDataRow#GetTable()
	 */
	@Override
	public int GetTable() {
		return 54;
	}

	public boolean Insert(SQLiteDatabase xRef) {
		// Values bind by position to BelStatus, BelName and Neuerfassung, which follows the
		// FieldSort order 0 to 2.
		return Global.executeSQL("INSERT INTO DatM0054 (BelStatus, BelName, Neuerfassung) VALUES (?, ?, ?)", new Object[] {
    				m_nBelStatus,
    				m_sBelName,
    				m_bNeuerfassung,
    			},
    			xRef
	    );
    }
}
