/*
 * Keeps the local SQLite data of service orders in step: it fills DatM0074 with a text for each
 * order type code, deletes an order with its dependent rows, applies rows received through
 * MobileNetService, and builds the SQL pieces that compute open material quantities. ReceiveRow
 * saves incoming head and address rows or routes a DeleteData row into DeleteServiceUAuftr, and
 * DeleteServiceFull adds the scheduling and DatM0062 cleanup on top of that same deletion.
 * SetServiceDataAddNew prepares a new order with a number from GetNewServiceNr, and
 * StartServiceTransfer hands an existing order to TransferService. Errors go to Global.handleExc;
 * FillDatM0074 and DeleteServiceUAuftr then return false, and SetServiceDataAddNew just returns.
 */
package de.lorlatix.Mobile.Core;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Konstanten;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;
import de.lorlatix.MobileNetService.DataRowAbstract.DeleteData;
import de.lorlatix.MobileNetService.DataRowAbstract.Mitarbeiter;
import de.lorlatix.MobileNetService.DataRowAbstract.ServiceauftrKopf;
import de.lorlatix.MobileNetService.DataRowAbstract.WartungAnschrift;
import de.lorlatix.MobileNetService.MobileNetCom;

import java.math.BigDecimal;

public class WartungCore
{
	//----------------------------------------------------------------------------------------------
	public static boolean FillDatM0074()
	{
		try
		{
			SQLiteDatabase db = Global.getDB();
			
			// Clearing the table first makes the method repeatable: a second call replaces the
			// rows instead of adding duplicates.
			db.execSQL("DELETE FROM DatM0074");

			// WSAuftrArt values are stored as ordinal(), so declaration order is the stored code:
			// Aufbauauftrag is stored as 1 and FIProjektServiceauftragAufNachweis as 14, while
			// None (ordinal 0) gets no row. Reordering or inserting enum constants would change
			// the meaning of codes already stored.
			db.execSQL("INSERT INTO DatM0074 (WSAuftrArt, Text) VALUES (?, 'Aufbauauftrag')", new Object[]{WartungEnums.WSAuftrArt.Aufbauauftrag.ordinal()});
			db.execSQL("INSERT INTO DatM0074 (WSAuftrArt, Text) VALUES (?, 'Installationsauftrag')", new Object[]{WartungEnums.WSAuftrArt.Installationsauftrag.ordinal()});
			db.execSQL("INSERT INTO DatM0074 (WSAuftrArt, Text) VALUES (?, 'Inspektionsauftrag')", new Object[]{WartungEnums.WSAuftrArt.Inspektionsauftrag.ordinal()});
			db.execSQL("INSERT INTO DatM0074 (WSAuftrArt, Text) VALUES (?, 'Störungsauftrag')", new Object[]{WartungEnums.WSAuftrArt.Stoerungsauftrag.ordinal()});
			db.execSQL("INSERT INTO DatM0074 (WSAuftrArt, Text) VALUES (?, 'Wartungsauftrag')", new Object[]{WartungEnums.WSAuftrArt.Wartungsauftrag.ordinal()});
			db.execSQL("INSERT INTO DatM0074 (WSAuftrArt, Text) VALUES (?, 'UVV-Auftrag')", new Object[]{WartungEnums.WSAuftrArt.UVVAuftrag.ordinal()});
			db.execSQL("INSERT INTO DatM0074 (WSAuftrArt, Text) VALUES (?, 'Kombinationsauftrag')", new Object[]{WartungEnums.WSAuftrArt.Kombinationsauftrag.ordinal()});
			db.execSQL("INSERT INTO DatM0074 (WSAuftrArt, Text) VALUES (?, 'Projekt-Serviceauftrag')", new Object[]{WartungEnums.WSAuftrArt.ProjektServiceauftrag.ordinal()});
			db.execSQL("INSERT INTO DatM0074 (WSAuftrArt, Text) VALUES (?, 'Projekt-Serviceauftrag (Nachweis)')", new Object[]{WartungEnums.WSAuftrArt.ProjektServiceauftragAufNachweis.ordinal()});
			db.execSQL("INSERT INTO DatM0074 (WSAuftrArt, Text) VALUES (?, 'BGV-Serviceauftrag')", new Object[]{WartungEnums.WSAuftrArt.BGVPruefauftrag.ordinal()});
			db.execSQL("INSERT INTO DatM0074 (WSAuftrArt, Text) VALUES (?, 'FI-Serviceauftrag')", new Object[]{WartungEnums.WSAuftrArt.FIPruefauftrag.ordinal()});
			db.execSQL("INSERT INTO DatM0074 (WSAuftrArt, Text) VALUES (?, 'Rücknahmeauftrag')", new Object[]{WartungEnums.WSAuftrArt.Ruecknahmeauftrag.ordinal()});
			db.execSQL("INSERT INTO DatM0074 (WSAuftrArt, Text) VALUES (?, 'BGV-Projekt-Serviceauftrag (Nachweis)')", new Object[]{WartungEnums.WSAuftrArt.BGVProjektServiceauftragAufNachweis.ordinal()});
			db.execSQL("INSERT INTO DatM0074 (WSAuftrArt, Text) VALUES (?, 'FI-Projekt-Serviceauftrag (Nachweis)')", new Object[]{WartungEnums.WSAuftrArt.FIProjektServiceauftragAufNachweis.ordinal()});
				
			return true;
		}
		catch (Exception exc)
		{
			Global.handleExc(exc);
			return false;
		}
	}

	//----------------------------------------------------------------------------------------------
	public static boolean DeleteServiceUAuftr(BigDecimal xServiceUAuftragID, android.database.sqlite.SQLiteDatabase db)
	{	
		// Precondition: callers must pass a non-zero ID; ReceiveRow checks this before it calls
		// here.
		Global.Assert( ! xServiceUAuftragID.equals(BigDecimal.ZERO));
		
		try
		{
			//---------------------------------------------
			// DatM0078 und DatM0079 löschen 
			//---------------------------------------------
			 String sObjektNr = Global.getFieldFromSQLEx("SELECT ObjektNr FROM DatM0068 WHERE ServiceUAuftragID = ?", new String[]{xServiceUAuftragID.toString()}, db);
			
			// ObjektNr is read from DatM0068 before any delete, because that row is itself removed
			// at the end; object-bound rows are only touched when the lookup yields a non-empty
			// number.
			if (sObjektNr.length() > 0)
			{
				// Rows of DatM0065 that belong to both this object and this order supply the
				// AnlagenNr values to remove one by one.
				CursorWrapper cw = Global.getFieldsFromSQLEx("SELECT AnlagenNr FROM DatM0065 WHERE ObjektNr = ? AND ServiceUAuftragID = ?", new String[] {sObjektNr, xServiceUAuftragID.toString()}, db);
				
				if (cw != null)
				{
					try
					{
						// The do-while reads column 0 before moving, so it relies on a non-null
						// cursor already standing on its first row; each AnlagenNr goes to
						// DeleteAnlage with bPruefen false, and the first failure ends the whole
						// deletion with false.
						do
						{
							if ( ! DeleteAnlage(xServiceUAuftragID, sObjektNr, cw.getInt(0), false, db))
							{
								Global.handleErr("Fehler bei der Löschung der Anlage.");
								return false;
							}
						} while(cw.moveToNext());
					}
					finally
					{
						// This also runs on the early return inside the loop, so the cursor is
						// closed however the loop ends.
						cw.close();
					}
				}
				
				// These two deletes match rows tied to the object alone, with BelID and
				// ServiceUAuftragID both 0, and are skipped when no ObjektNr was found.
				Global.executeSQLEx("DELETE FROM DatM0078 WHERE ObjektNr = ? AND BelID = 0 AND ServiceUAuftragID = 0", new Object[]{sObjektNr}, db);
				Global.executeSQLEx("DELETE FROM DatM0079 WHERE ObjektNr = ? AND BelID = 0 AND ServiceUAuftragID = 0", new Object[]{sObjektNr}, db);
			}
			
			// One parameter array is shared by all the deletes below; each of them binds only the
			// order ID.
			Object[] objServUAuftrID = new Object[]{xServiceUAuftragID};
			
			Global.executeSQLEx("DELETE FROM DatM0064 WHERE ServiceUAuftragID = ?", objServUAuftrID, db);
			Global.executeSQLEx("DELETE FROM DatM0097 WHERE ServiceUAuftragID = ?", objServUAuftrID, db);
			Global.executeSQLEx("DELETE FROM DatM0089 WHERE ServiceUAuftragID = ?", objServUAuftrID, db);
			Global.executeSQLEx("DELETE FROM DatM0095 WHERE ServiceUAuftragID = ?", objServUAuftrID, db);
			Global.executeSQLEx("DELETE FROM DatM0090 WHERE ServiceUAuftragID = ?", objServUAuftrID, db);
			Global.executeSQLEx("DELETE FROM DatM0070 WHERE ServiceUAuftragID = ?", objServUAuftrID, db);
			Global.executeSQLEx("DELETE FROM DatM0075 WHERE ServiceUAuftragID = ?", objServUAuftrID, db);
			// These are the order's own rows with BelID 0 and an empty ObjektNr; DatM0078 and
			// DatM0079 rows of this order with another BelID or ObjektNr are left in place.
			Global.executeSQLEx("DELETE FROM DatM0078 WHERE ServiceUAuftragID = ? AND BelID = 0 AND ObjektNr = ''", objServUAuftrID, db);
			Global.executeSQLEx("DELETE FROM DatM0079 WHERE ServiceUAuftragID = ? AND BelID = 0 AND ObjektNr = ''", objServUAuftrID, db);
			Global.executeSQLEx("DELETE FROM DatM0067 WHERE ServiceUAuftragID = ?", objServUAuftrID, db);
			// The DatM0068 row, which supplied ObjektNr above, is removed last.
			Global.executeSQLEx("DELETE FROM DatM0068 WHERE ServiceUAuftragID = ?", objServUAuftrID, db);
			
			return true;
		}
		catch (SQLException exc)
		{
			// Only android.database.SQLException is caught here; any other exception passes up to
			// the caller.
			Global.handleExc(exc);
			return false;
		}
	}

	//----------------------------------------------------------------------------------------------
	public static boolean DeleteAnlage(BigDecimal xServiceUAuftragID, String sObjektNr, int nAnlagenNr, boolean bPruefen, android.database.sqlite.SQLiteDatabase db)
	{
		Global.Assert(false);
		return false;
	}

	//----------------------------------------------------------------------------------------------
	public static boolean ReceiveRow(MobileNetDataRow dataRow, android.database.sqlite.SQLiteDatabase db)
	{
		// Dispatches on m_RowType and casts to the matching row class; the result is true only
		// when the save or delete succeeded, and false for any row type not handled here.
		switch (dataRow.m_RowType)
		{
			case ServiceauftrKopf:
				if ( ! ((ServiceauftrKopf)dataRow).Save(db)) return false;
				break;
			
			case WartungAnschrift:
				if (!((WartungAnschrift)dataRow).Save(db)) return false;
				break;
			
			case DeleteData:
				
				DeleteData delData = (DeleteData)dataRow;
				
				// Only the deletion of a whole service order with a non-zero key is accepted; a
				// DeleteData with any other key, or with m_xKey1 equal to zero, makes the row fail
				// instead of being skipped.
				if (delData.m_eDeleteKey != DeleteData.DeleteKey.ServiceUAuftrag) return false;
				if ( delData.m_xKey1.equals(BigDecimal.ZERO)) return false;
				if ( ! DeleteServiceUAuftr(delData.m_xKey1, db)) return false;
				
				break;
			
			default:
				
				Global.Assert(false);
				return false;
		}
		
		return true;
	}

	//----------------------------------------------------------------------------------------------
	public static boolean isNeuerf(BigDecimal xServiceUAuftragID)
	{
		// True only when Neuerf is exactly 1.
		return ( Global.getIntFromSQL("SELECT Neuerf FROM DatM0068 WHERE ServiceUAuftragID = ?", new String[]{xServiceUAuftragID.toString()}, null) == 1);
	}

	//----------------------------------------------------------------------------------------------
	public static boolean DeleteServiceFull(BigDecimal xServiceUAuftragID, android.database.sqlite.SQLiteDatabase db)
	{
		// Each step runs even if an earlier one failed, because every call stands to the left of
		// && bOK and is evaluated first; bOK stays true only if all four succeed. Example: if
		// DeletePoolTermin_Service fails, the other three still run and the method returns false.
		boolean bOK = ArbeitsvorratCore.DeletePoolTermin_Service(xServiceUAuftragID, db);
		
		bOK = ArbeitsvorratCore.DeleteTermin_Service(xServiceUAuftragID, db) && bOK;
		bOK = Global.executeSQL("DELETE FROM DatM0062 WHERE ServiceUAuftragID = ?", new Object[]{xServiceUAuftragID}, db) && bOK;
		bOK = DeleteServiceUAuftr(xServiceUAuftragID, db) && bOK;
		
		return bOK;
	}

	//----------------------------------------------------------------------------------------------
	public static boolean SignatureExists(BigDecimal xServiceUAuftragID)
	{
		// toPlainString writes an ID such as 1E+3 as 1000 in the SQL text; a signature counts as
		// present when its stored length is above zero.
		return ( Global.getIntFromSQL(String.format("SELECT LENGTH(Signatur) FROM DatM0068 WHERE ServiceUAuftragID = %s", xServiceUAuftragID.toPlainString()), null, null) > 0);
	}

	//---------------------------------------------------------------------------------------------- 
	public static String GetSubSqlEingebaut(BigDecimal xServiceUAuftragID)
	{
		// Returns a join fragment aliased Eingebaut that sums Menge per LfdNr1/LfdNr2 over this
		// order's DatM0070 rows marked Eingebaut = 1 with LfdNr1 other than 0; it joins on
		// DatM0070 columns, so the outer query must select from DatM0070.
		return String.format(
			"LEFT OUTER JOIN (" +
			"SELECT LfdNr1, LfdNr2, SUM(Menge) AS Menge " +
			"FROM DatM0070 WHERE ServiceUAuftragID = %s AND LfdNr1 <> 0 AND Eingebaut = 1 GROUP BY LfdNr1, LfdNr2" +
			") AS Eingebaut ON Eingebaut.LfdNr1 = DatM0070.LfdNr1 AND Eingebaut.LfdNr2 = DatM0070.LfdNr2",
			xServiceUAuftragID.toPlainString()
		);
	}
	
	//---------------------------------------------------------------------------------------------- 
	public static String GetSubSqlGeloescht(BigDecimal xServiceUAuftragID)
	{
		// Same shape as GetSubSqlEingebaut, but it sums this order's DatM0090 rows under the alias
		// Geloescht, with no Eingebaut or LfdNr1 filter.
		return String.format(
			"LEFT OUTER JOIN (" +
			"SELECT LfdNr1, LfdNr2, SUM(Menge) AS Menge " +
			"FROM DatM0090 WHERE ServiceUAuftragID = %s GROUP BY LfdNr1, LfdNr2" +
			") AS Geloescht ON Geloescht.LfdNr1 = DatM0070.LfdNr1 AND Geloescht.LfdNr2 = DatM0070.LfdNr2",
			xServiceUAuftragID.toPlainString()
		);
	}
	
	//---------------------------------------------------------------------------------------------- 
	public static String GetSubSqlMenge()
	{
		// Remaining quantity of a DatM0070 row: its Menge minus the matched Eingebaut and
		// Geloescht sums, each taken as 0 when the left join found no match. Example: Menge 10,
		// Eingebaut 3 and no Geloescht row give 10 - 3 - 0 = 7. It needs both join fragments
		// present under those aliases.
		return "(DatM0070.Menge - (CASE WHEN Eingebaut.Menge IS NULL THEN 0 ELSE Eingebaut.Menge END) - (CASE WHEN Geloescht.Menge IS NULL THEN 0 ELSE Geloescht.Menge END))";
	}

	//---------------------------------------------------------------------------------------------- 
	public static boolean MaterialBereitstellungExists(BigDecimal xServiceUAuftragID, int nAnlagenNr)
	{
		// Combines the three fragments into one count of this order's rows not marked Eingebaut
		// whose remaining quantity is still above zero.
		String sSql = String.format(
			"SELECT COUNT(*) FROM DatM0070 %s %s WHERE DatM0070.ServiceUAuftragID = %s AND DatM0070.Eingebaut = 0 AND %s > 0",
			GetSubSqlEingebaut(xServiceUAuftragID), GetSubSqlGeloescht(xServiceUAuftragID), xServiceUAuftragID.toPlainString(), GetSubSqlMenge()
		);
		
		// -1 means all AnlagenNr; any other value adds a filter on that one AnlagenNr.
		if (nAnlagenNr != -1)
			sSql += String.format(" AND AnlagenNr = %d", nAnlagenNr);
		
		return (Global.getIntFromSQL(sSql, null, null) > 0);
	}

	//----------------------------------------------------------------------------------------------
	public static boolean StartServiceTransfer(Ptr<BigDecimal> pxServiceUAuftragID, boolean bOhneSecCheck, boolean bStempeln, boolean bAufNull)
	{
		// Convenience overload: it supplies an empty error-text holder whose result is discarded,
		// and a null MobileNetCom.
		return StartServiceTransfer(pxServiceUAuftragID, bOhneSecCheck, bStempeln, bAufNull, new Ptr<String>(), null);
	}
	
	//----------------------------------------------------------------------------------------------
	public static boolean StartServiceTransfer(Ptr<BigDecimal> pxServiceUAuftragID, boolean bOhneSecCheck, boolean bStempeln, boolean bAufNull, Ptr<String> psErrText, MobileNetCom com)
	{
		Global.Assert(! pxServiceUAuftragID.p.equals(BigDecimal.ZERO) );
		TransferService o = new TransferService();
		// Start receives a flag for doing the security check, so bOhneSecCheck is negated: true
		// here means the check is skipped.
		return o.Start(pxServiceUAuftragID, ! bOhneSecCheck, bStempeln, bAufNull, psErrText, com);
	}

	//----------------------------------------------------------------------------------------------
	public	static String GetNewServiceNr()
	{
		// The CASE turns the NULL that MAX gives for an empty DatM0068 into an empty string before
		// it is passed to GetNewMobileNr.
		String sLastServiceNr = Global.getFieldFromSQL("SELECT (CASE WHEN Max(ServiceNr) IS NULL THEN '' ELSE Max(ServiceNr) END) FROM DatM0068", null, null);
		return AllgPrgCore.GetNewMobileNr(sLastServiceNr);
	}

	//----------------------------------------------------------------------------------------------
	public static void SetServiceDataAddNew(Ptr<ServiceauftrKopf> pKopf, Ptr<WartungAnschrift> pAnschriftKunde, Ptr<WartungAnschrift> pAnschriftStandort)
	{
		try
		{
			pKopf.p.Init();
			// The new ID comes from Global.getCurrentBcdTimeStamp(true), and both address records
			// below copy it, so the head and the addresses share one key.
			pKopf.p.m_xServiceUAuftragID = Global.getCurrentBcdTimeStamp(true);
			pKopf.p.m_sServiceNr = GetNewServiceNr();
			pKopf.p.m_bNeuerf = true;
			
			Ptr<Mitarbeiter> ptrMitarbeiter = new Ptr<Mitarbeiter>(new Mitarbeiter());
			
			// ReadMitarbeiter is an argument of Global.Assert, so the read runs whatever Assert
			// does with its result; the clerk fields below come from the employee whose number is
			// stored under MitarbNr in Konstanten.
			Global.Assert(AllgPrgCore.ReadMitarbeiter(Konstanten.getString("MitarbNr"), ptrMitarbeiter));
			
			pKopf.p.m_sSachbearbeiter = ptrMitarbeiter.p.m_sMitarbNr;
			// The display name is the first name and the last name joined by one space.
			pKopf.p.m_sSBName1 = ptrMitarbeiter.p.m_sVorname + " " + ptrMitarbeiter.p.m_sNachname;
			pKopf.p.m_sSBTelefonNr = ptrMitarbeiter.p.m_sTelefon;	
			
			pAnschriftKunde.p.Init();
			pAnschriftKunde.p.m_xServiceUAuftragID = pKopf.p.m_xServiceUAuftragID;
			// The customer address gets Satzart StandortKundeServiceauftr (6), and the site
			// address below gets StandortServiceauftr (2).
			pAnschriftKunde.p.m_nSatzart = WartungEnums.Satzart0067.StandortKundeServiceauftr;
			
			pAnschriftStandort.p.Init();
			pAnschriftStandort.p.m_xServiceUAuftragID = pKopf.p.m_xServiceUAuftragID;
			pAnschriftStandort.p.m_nSatzart = WartungEnums.Satzart0067.StandortServiceauftr;
		}
		catch(Exception pExc)
		{
			// Exceptions are only reported; the method returns normally, and the holders may be
			// left partly filled.
			Global.handleExc(pExc);
		}
	}
	//----------------------------------------------------------------------------------------------
}
