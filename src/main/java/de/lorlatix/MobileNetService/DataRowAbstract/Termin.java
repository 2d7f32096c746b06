/*
 * Holds one calendar appointment and writes it to table DatM0057 as an insert or an update. Save
 * first counts matching rows, keyed by TerminID alone when ElementTyp is None and by TerminID,
 * ElementTyp and TerminStartID otherwise. It then builds the matching statement and a single
 * parameter list for it. After the write it removes the appointment's KalTyp.Termin links through
 * KalenderVKBelegLink and KalenderServiceUAuftrLink, and ResetLtztAktStatus sets every row back to
 * Unveraendert.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import android.database.SQLException;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Mobile.Core.KalenderEnums;
import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class Termin extends MobileNetDataRow 
{
	@FieldSort(0)
 	public BigDecimal m_xTerminID;
	@FieldSort(1)
 	public int        m_nElementTyp;
	@FieldSort(2)
 	public BigDecimal m_xTerminStartID;
	@FieldSort(3)
 	public Date       m_dtTerminStart;
	@FieldSort(4)
 	public Date       m_dtTerminEnde;
	@FieldSort(5)
 	public boolean    m_bGanztaegig;
	@FieldSort(6)
 	public String     m_sBetreff;
	@FieldSort(7)
 	public String     m_sText;
	@FieldSort(8)
	public int        m_nPrioritaet;
	@FieldSort(9)
	public BigDecimal m_xPoolTerminID;

	/**
	 * Defaults the priority to the ordinal of Prioritaet.Normal, which is the form in which it is
	 * stored.
	 */
	@Override
	public void Init()
	{
		super.Init();
		m_nPrioritaet = KalenderEnums.Prioritaet.Normal.ordinal();
	}

	@Override
	public int GetTable()
	{
		return 57;
	}

	/**
	 * Returns false when either link delete fails or an SQLException is thrown, although by then
	 * the appointment row is already written. m_xTerminID must be non-null, and so must
	 * m_xTerminStartID when ElementTyp is not None.
	 */
	@SuppressWarnings("unchecked")
	public boolean Save()
	{
		try
		{
			KalenderEnums.LtztAktStatus enLtztAktStatus = 
				KalenderEnums.LtztAktStatus.Unveraendert; 
			// true when ElementTyp and TerminStartID are passed as parameters too
			boolean bEdit;
			String sSQL;
			String [] asParams;
			if (m_nElementTyp==KalenderEnums.ElementTyp.None.ordinal())
			{
				sSQL = "SELECT COUNT(*) FROM DatM0057 WHERE TerminID = ?";
				asParams = new String [] { m_xTerminID.toString() };
			}
			else
			{
				sSQL = "SELECT COUNT(*) FROM DatM0057 " + 
					"WHERE TerminID = ? AND ElementTyp = ? AND TerminStartID = ?";
				asParams = new String [] { 
					m_xTerminID.toString(), Integer.toString(m_nElementTyp), m_xTerminStartID.toString() };
			}
			String sInsertUpdate;
			// A count of 0 means there is no matching row, so the row is inserted with status Neu;
			// any other count leads to an update marked Veraendert.
			if( Global.getIntFromSQLEx( sSQL, asParams, null ) == 0 )
			{
				// The key columns come last so that one parameter order serves the insert and both
				// updates. The insert always takes all 11 values, including ElementTyp even when
				// it is None.
				sInsertUpdate = "INSERT INTO DatM0057 (TerminStart, TerminEnde, " + 
					"Ganztaegig, Betreff, Text, Prioritaet, PoolTerminID, " + 
					"LtztAktStatus, TerminID, ElementTyp, TerminStartID) " + 
					"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
				enLtztAktStatus = KalenderEnums.LtztAktStatus.Neu; 
				bEdit = true;
			}
			else
			{
				if (m_nElementTyp==KalenderEnums.ElementTyp.None.ordinal())
				{
					sInsertUpdate = "UPDATE DatM0057 SET TerminStart = ?, " + 
						"TerminEnde = ?, Ganztaegig = ?, Betreff = ?, Text = ?, " + 
						"Prioritaet = ?, PoolTerminID = ?, LtztAktStatus = ? " + 
						"WHERE TerminID = ?";
					bEdit = false;
				}
				else
				{
					sInsertUpdate = "UPDATE DatM0057 SET TerminStart = ?, " + 
						"TerminEnde = ?, Ganztaegig = ?, Betreff = ?, Text = ?, " + 
						"Prioritaet = ?, PoolTerminID = ?, LtztAktStatus = ? " + 
						"WHERE TerminID = ? AND ElementTyp = ? AND TerminStartID = ?";
					bEdit = true;
				}
				enLtztAktStatus = KalenderEnums.LtztAktStatus.Veraendert; 
			}
			// For example, ElementTyp None with an existing row gives nine values, the last being
			// TerminID for the WHERE clause; every other case appends ElementTyp and
			// TerminStartID, giving eleven.
			ArrayList a = new ArrayList();
			a.add(Global.DBDateFormat.format(m_dtTerminStart));
			a.add(Global.DBDateFormat.format(m_dtTerminEnde));
			a.add(m_bGanztaegig);
			a.add(m_sBetreff);
			a.add(m_sText);
			a.add(m_nPrioritaet);
			a.add(m_xPoolTerminID);
			a.add(enLtztAktStatus.ordinal());
			a.add(m_xTerminID);
			if (bEdit)
			{
				a.add(m_nElementTyp);
				a.add(m_xTerminStartID);
			}
			Global.executeSQLEx(sInsertUpdate, a.toArray(), null );
			// Both link deletes use the Termin calendar type and this TerminID, and they run only
			// when the insert or update has not thrown.
			if( !KalenderVKBelegLink.Delete(
						KalenderEnums.KalTyp.Termin.ordinal(), m_xTerminID, null ))
			{
				return false;
			}
			if( !KalenderServiceUAuftrLink.Delete(
						KalenderEnums.KalTyp.Termin.ordinal(), m_xTerminID, null ))
			{
				return false;
			}
		}
		catch( SQLException exc)
		{
			Global.handleExc(exc);
			return false;
		}
		return true;
	}
	
	/**
	 * Updates every row of DatM0057, storing the Unveraendert ordinal.
	 */
	public static void ResetLtztAktStatus()
	{
		Global.executeSQL(
				"UPDATE DatM0057 SET LtztAktStatus = ?",
				 new Object[] { 
					KalenderEnums.LtztAktStatus.Unveraendert.ordinal() }, null );
	}
}
