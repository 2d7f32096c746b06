/*
 * Maps one address row of table DatM0061, keyed by BelID plus two type codes, to public fields
 * that Save inserts in their declared order. getKundeData is a static reader. For a given BelID it
 * takes the row whose BelAdrTyp is 1 and AdrTyp is 0, and copies its name, address and contact
 * columns into a Kunden held by a Ptr.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

import java.math.BigDecimal;

public class VkBelegKopfAdressdaten extends MobileNetDataRow {
	/**
	 * The FieldSort values run from 0 to 17 in the same order as the columns and parameters of the
	 * INSERT in Save. A new field needs a unique sort value and a matching column and parameter
	 * slot.
	 */
	@FieldSort(value = 0)
	public BigDecimal m_xBelID;
	@FieldSort(value = 1)
	public int m_nBelAdrTyp;
	@FieldSort(value = 2)
	public int m_nAdrTyp;
	@FieldSort(value = 3)
	public String m_sAdrNr;
	@FieldSort(value = 4)
	public int m_nAdrVbdNr;
	@FieldSort(value = 5)
	public String m_sNachname;
	@FieldSort(value = 6)
	public String m_sVorname;
	@FieldSort(value = 7)
	public String m_sName2;
	@FieldSort(value = 8)
	public String m_sName3;
	@FieldSort(value = 9)
	public String m_sStrasse;
	@FieldSort(value = 10)
	public String m_sNKz;
	@FieldSort(value = 11)
	public String m_sPLZ;
	@FieldSort(value = 12)
	public String m_sOrt;
	@FieldSort(value = 13)
	public String m_sTelefon;
	@FieldSort(value = 14)
	public String m_sMobilTelNr;
	@FieldSort(value = 15)
	public String m_sEMail;
	@FieldSort(value = 16)
	public String m_sFaxNr;
	@FieldSort(value = 17)
	public int m_nDiversKz;
	
	/* (non-Javadoc)
	 * @see de.lorlatix.MobileNetService.Data.MobileNetDataRow#GetTable()
	 */
	@Override
	public int GetTable() {
		return 61;
	}

	/**
	 * Runs the inherited reset first, then sets AdrTyp to -1 and the address number to eight zero
	 * digits, so that these two fields do not keep the base defaults.
	 */
	public void Init() {
		super.Init();
		m_nAdrTyp = -1;
		m_sAdrNr = "00000000";
	}
	
	public boolean Save(SQLiteDatabase xRef) {
		boolean bRet = true;
		try {
			// Parameters bind by position, so the array must stay in the column order of the
			// statement, with 18 placeholders for 18 values.
			Global.executeSQLEx(
					"INSERT INTO DatM0061 (BelID, BelAdrTyp, AdrTyp, AdrNr, AdrVbdNr, Nachname, Vorname, Name2, Name3, Strasse, NKz, PLZ, Ort, Telefon, MobilTelNr, EMail, FaxNr, DiversKz) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[]{
	    				m_xBelID,
	    				m_nBelAdrTyp,
	    				m_nAdrTyp,
	    				m_sAdrNr,
	    				m_nAdrVbdNr,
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
	    				m_nDiversKz,
	    			},
	    			xRef);
		} catch(SQLException exc) {
			// A failed insert goes to Global.handleExc and becomes a false return, so callers see
			// only the boolean.
			bRet = false;
			Global.handleExc(exc);
		}
		return bRet;
	}

	public static void getKundeData(BigDecimal xBelID, Ptr<Kunden> pKunde) {
		Global.Assert(xBelID == null || !xBelID.equals(BigDecimal.ZERO));
		// Because pKunde is reset first, a null cursor or a caught SQLException leaves it in its
		// Init state rather than holding data from an earlier call.
		pKunde.p.Init();
		try {
			CursorWrapper crs = Global.getFieldsFromSQL(
					"SELECT * FROM DatM0061 WHERE BelID = ? AND BelAdrTyp = ? AND AdrTyp = ?",
					new String[] { String.valueOf(xBelID), String.valueOf(1), String.valueOf(0) },
					null
					);
			if (crs != null) {
				pKunde.p.m_sKdNr = crs.getString("AdrNr");
				pKunde.p.m_sNachname = crs.getString("Nachname");
				pKunde.p.m_sVorname = crs.getString("Vorname");
				pKunde.p.m_sName2 = crs.getString("Name2");
				pKunde.p.m_sName3 = crs.getString("Name3");
				pKunde.p.m_sStrasse = crs.getString("Strasse");
				pKunde.p.m_sNKz = crs.getString("NKz");
				pKunde.p.m_sPLZ = crs.getString("PLZ");
				pKunde.p.m_sOrt = crs.getString("Ort");
				pKunde.p.m_sTelefon = crs.getString("Telefon");
				pKunde.p.m_sMobilTelNr = crs.getString("MobilTelNr");
				pKunde.p.m_sEmail = crs.getString("EMail");
				pKunde.p.m_sFaxNr = crs.getString("FaxNr");
				pKunde.p.m_nDiversKz = crs.getInt("DiversKz");
				
				// The cursor is read as returned, with no move call first, and this assertion
				// expects exactly one matching row.
				Global.Assert(!crs.moveToNext());
				
				crs.close();
			}
		} catch (SQLException exc) {
			Global.handleExc(exc);
		}
    }
}
