/*
 * Address record for a service order, written as a single row into table DatM0067. Init sets the
 * record kind (Satzart) to -1 until a caller sets it. Save binds all sixteen fields in their
 * FieldSort order and reports success as a boolean.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

import java.math.BigDecimal;

public class WartungAnschrift extends MobileNetDataRow {
	@FieldSort(value = 0)
	public String m_sObjektNr;
	@FieldSort(value = 1)
	public BigDecimal m_xServiceUAuftragID;
	@FieldSort(value = 2)
	public int m_nSatzart;
	@FieldSort(value = 3)
	public String m_sNachname;
	@FieldSort(value = 4)
	public String m_sVorname;
	@FieldSort(value = 5)
	public String m_sName2;
	@FieldSort(value = 6)
	public String m_sName3;
	@FieldSort(value = 7)
	public String m_sStrasse;
	@FieldSort(value = 8)
	public String m_sNKz;
	@FieldSort(value = 9)
	public String m_sPLZ;
	@FieldSort(value = 10)
	public String m_sOrt;
	@FieldSort(value = 11)
	public String m_sTelefon;
	@FieldSort(value = 12)
	public String m_sMobilTelNr;
	@FieldSort(value = 13)
	public String m_sEMail;
	@FieldSort(value = 14)
	public String m_sFaxNr;
	@FieldSort(value = 15)
	public int m_nDiversKz;
	
	/* (non-Javadoc)
	 * @see de.lorlatix.MobileNetService.Data.MobileNetDataRow#GetTable()
	 */
	@Override
	public int GetTable() {
		return 67;
	}

	public void Init() {
		super.Init();
		// Runs after the inherited reset, so Satzart ends at -1 rather than the base default.
		m_nSatzart = -1;
	}
	
	public boolean Save(SQLiteDatabase xRef) {
		boolean bRet = true;
		try {
			// The sixteen values bind by position to the listed columns, so the array order, the
			// column list and the FieldSort numbers must change together.
			Global.executeSQLEx(
					"INSERT INTO DatM0067 (ObjektNr, ServiceUAuftragID, Satzart, Nachname, Vorname, Name2, Name3, Strasse, NKz, PLZ, Ort, Telefon, MobilTelNr, EMail, FaxNr, DiversKz) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[]{
	    				m_sObjektNr,
	    				m_xServiceUAuftragID,
	    				m_nSatzart,
	    				m_sNachname,
	    				m_sVorname,
	    				m_sName2,
	    				m_sName3,
	    				m_sStrasse,
	    				m_sNKz,
	    				m_sPLZ,
	    				m_sOrt,
	    				m_sTelefon,
	    				m_sMobilTelNr,
	    				m_sEMail,
	    				m_sFaxNr,
	    				m_nDiversKz
	    			},
	    			xRef);
		} catch(SQLException exc) {
			// An SQLException is passed to Global.handleExc and becomes a false return; nothing is
			// thrown to the caller.
			bRet = false;
			Global.handleExc(exc);
		}
		return bRet;
	}
}
