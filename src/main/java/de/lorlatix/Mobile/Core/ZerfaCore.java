/*
 * Validates work-time stamp rows, stores them in the local SQLite tables and sends them over
 * MobileNetCom; it also provides the permission checks, lookups and SQL condition builders that go
 * with them. A stamp enters through doStempelung, which can first copy it to every employee with
 * InArbeitsgruppe = 1. The rows then go through checkZerfaData and into AddToZerfaHistory inside
 * one transaction, and are sent to the server when a connection is up. Every permission helper
 * derives from the StempelArt read by getStempelArt4Mitarb. The static flag
 * AllgPrgCore.InsideOfflineModusBeenden is shared state: SendUnsendZerfaRows sets it while unsent
 * rows are flushed, and doStempelung writes no local history while it is set.
 */
package de.lorlatix.Mobile.Core;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.text.TextUtils;

import de.lorlatix.Android.Core.AlertDlgBuilder;
import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Konstanten;
import de.lorlatix.Android.Core.License;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Android.UI.AuswahlActivity;
import de.lorlatix.Android.UI.UnproduktivInfoActivity;
import de.lorlatix.Android.UI.ZerfaActivity;
import de.lorlatix.Mobile.Core.KalenderEnums.SpecialLinkType;
import de.lorlatix.Mobile.Core.ZerfaEnums.AbwesenheitsArt;
import de.lorlatix.Mobile.Core.ZerfaEnums.AusfallzeitArt;
import de.lorlatix.Mobile.Core.ZerfaEnums.ProduktivArt;
import de.lorlatix.Mobile.Core.ZerfaEnums.ZeitArt;
import de.lorlatix.Mobile.Core.ZerfaEnums.ZeitraumTag;
import de.lorlatix.Mobile.Core.ZerfaEnums.ZerfaSatzart;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow.RowType;
import de.lorlatix.MobileNetService.Data.MobileNetDataRowList;
import de.lorlatix.MobileNetService.DataRowAbstract.Arbeitsgang;
import de.lorlatix.MobileNetService.DataRowAbstract.ControlCode;
import de.lorlatix.MobileNetService.DataRowAbstract.SaveData;
import de.lorlatix.MobileNetService.DataRowAbstract.ZerfaData;
import de.lorlatix.MobileNetService.MobileNetCom;
import de.lorlatix.MobileNetService.Threading.MobileNetComTask;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ZerfaCore {

	/**
	 * Checks the licence first, then validates each ZerfaData row and skips other row types, such
	 * as a leading SaveData row. It stops at the first failing row. Null is passed as the database
	 * for the per-row lookups. The result is judged on pError.p alone, so pError.p must be
	 * non-null and any text already in it makes the check fail.
	 */
	private static boolean checkZerfaData(MobileNetDataRowList dataList, Ptr<String> pError)
	{
		if(!License.isPrgLicensed(License.Prg.Zerfa, pError))
			return false;

		for(int i = 0; i < dataList.size(); i++)
		{
			if(dataList.get(i).m_RowType != RowType.ZerfaData) continue;
			if(checkZerfaData(((ZerfaData)dataList.get(i)), null, pError) == false)
				return false;
		}
		return pError.p.length() == 0;
	}
	
	/**
	 * Appends one German message line per problem to pError.p instead of stopping at the first
	 * one, so a caller sees every problem at once. The enum fields are used as indexes into
	 * values(), so an out-of-range number throws instead of producing a message. The method
	 * returns true only when pError.p is still empty, and that includes text that was there before
	 * the call.
	 */
	public static boolean checkZerfaData(ZerfaData zd, SQLiteDatabase db, Ptr<String> pError)
	{
		// parseLong throws for an empty or non-numeric number, while "0" and "000" both count as
		// an empty employee number.
		if(Long.parseLong(zd.m_sMitarbNr) == 0)
		{
			pError.p += "<MitarbNr> leer.\n";
		}

		if(zd.m_nZerfaSatzart == ZerfaSatzart.StempelungErfassung.ordinal())
		{
			if(zd.m_dtZeitpunktVon.equals(Global.DefaultDateTime))
			{
				pError.p += "Beginnzeit wurde nicht angegeben.\n";
			}
			// An open end (DefaultDateTime) skips the order check, and equal begin and end times
			// pass.
			if(!zd.m_dtZeitpunktBis.equals(Global.DefaultDateTime) && zd.m_dtZeitpunktVon.after(zd.m_dtZeitpunktBis))
			{
				pError.p += "Endezeit ist größer als Beginnzeit.\n";
			}
		}
		else
		{
			pError.p += "Ungültige ZerfaSatzart angegeben.\n";			
		}

		// Abwesenheit and Ausfallzeit rows need only some stamp permission. Produktiv rows accept
		// only VkBeleg and also need a permission for the type of their Arbeitsgang.
		switch(ZeitArt.values()[zd.m_nZeitArt])
		{
		case Abwesenheit:
			switch(AbwesenheitsArt.values()[zd.m_nAbwesenheitsArt])
			{
			case Normal:
			case Ausgleich:
			case Pause:
				break;
			default:
				pError.p += "<AbwesenheitsArt> ungültig.\n";
				break;
			}
			if(!isAnyStempelungAllowed(zd.m_sMitarbNr, db))
				pError.p += "Stempelungen sind nicht erlaubt.\n";
			break;

		case Ausfallzeit:
			switch(AusfallzeitArt.values()[zd.m_nAusfallzeitArt])
			{
			case Urlaub:
			case Krank:
			case Feiertag:
				break;
			default:
				pError.p += "<AusfallzeitArt> ungültig.\n";
				break;
			}
			if(!isAnyStempelungAllowed(zd.m_sMitarbNr, db))
				pError.p += "Stempelungen sind nicht erlaubt.\n";
			break;

		case Produktiv:
			switch(ProduktivArt.values()[zd.m_nProduktivArt])
			{
			case VkBeleg:
				if(zd.m_xBelID.equals(BigDecimal.ZERO))
				{
					pError.p += "Es wurde kein gültiger Auftrag ausgewählt.\n";
				}
				break;
			default:
				pError.p += "<ProduktivArt> ungültig.\n";
				break;
			}

			if(zd.m_sProduktivArbeitsgang.length() == 0)
			{
				pError.p += "Es wurde kein gültiger Arbeitsgang(Produktivart) ausgewählt.\n";
			}
			else
			{
				// getArbgangTyp yields -1 for an unknown Arbeitsgang, and
				// isProduktivStempelungAllowed rejects any type other than 3, 4 and 5. An unknown
				// Arbeitsgang therefore produces the message with type '-1'.
				int nArbgangTyp = getArbgangTyp(zd.m_sProduktivArbeitsgang, db);
				if(isProduktivStempelungAllowed(nArbgangTyp, zd.m_sMitarbNr, db) == false)
					pError.p += "Produktiv-Stempelungen auf Arbeitsgangtyp '" + String.valueOf(nArbgangTyp) + "' sind nicht erlaubt.\n";
			}
			break;

		case Unproduktiv:
			// BigDecimal.equals also compares scale, so only a zero with scale 0 counts as no
			// activity; a value such as 0.00 passes this test.
			if(zd.m_xUnproduktivID.equals(BigDecimal.ZERO))
			{
				pError.p += "Es wurde keine gültige Tätigkeit ausgewählt.\n";
			}
			else if(isUnproduktivStempelungAllowed(zd.m_sMitarbNr, db) == false)
				pError.p += "Unproduktiv-Stempelungen sind nicht erlaubt.\n";
			break;

		default:
			pError.p += "<ZeitArt> ungültig.\n";
			break;
		}

		// These rows must carry no GPS value at all; any non-empty string is reported.
		if(TextUtils.isEmpty(zd.m_sGPS) == false)
		{
			pError.p += "GPS-Koordinaten sind für diese Stempelung ungültig.\n";
		}
		
		return pError.p.length() <= 0;
	}
	
	
	/**
	 * Fans one stamp out to the work group by cloning the template once per employee and
	 * overwriting only MitarbNr. The clones are then passed to the list overload.
	 */
	public static boolean doStempelung(ZerfaData rowToCopy, Ptr<String> pError, MobileNetCom mNetCom)
	{
		MobileNetDataRowList dataList = new MobileNetDataRowList();
		CursorWrapper cWrap = null;
		try
		{
			
			cWrap = Global.getFieldsFromSQLEx(
					"SELECT MitarbNr FROM DatM0055 WHERE InArbeitsgruppe = 1", 
					null, 
					null);

			// A null cursor is taken to mean that no employee is in the group. A non-null cursor
			// is already on its first row, which is why the loop reads before it calls moveToNext.
			if(cWrap == null)
			{
				pError.p += "Keine Mitarbeiter in Arbeitsgruppe vorhanden.";
				return false;
			}
			
			do
			{
				ZerfaData zerfaData = rowToCopy.cloneClass();
				zerfaData.m_sMitarbNr = cWrap.getString(0);
				dataList.add(zerfaData);
			} while(cWrap.moveToNext());
		}
		catch(Exception ex)
		{
			// An exception replaces pError.p instead of appending to it.
			pError.p = ex.getMessage();
			return false;
		}
		finally
		{
			if(cWrap != null) cWrap.close();
		}
		
		return doStempelung(dataList, pError, mNetCom);
	}
	
	/**
	 * Order of steps: validate, put SaveData at the front, open or reuse the connection, write the
	 * local history in a transaction, send and check the reply, then mark the transaction
	 * successful. A MobileNetComTask must be running, because its result is used without a null
	 * check.
	 */
	public static boolean doStempelung(MobileNetDataRowList dataList, Ptr<String> pError, MobileNetCom mNetCom)
	{
		MobileNetComTask m = MobileNetComTask.getRunningTask();
		m.setWaitMsg("Datenprüfung...");
		
		if(checkZerfaData(dataList, pError) == false)
			return false;
		
		Ptr<MobileNetCom> pNetCom = new Ptr<MobileNetCom>();
		SQLiteDatabase db = null;
		boolean bRet = false;
		
		try
		{
			// The receiver and AddToZerfaHistory both expect a SaveData row at index 0. An empty
			// list throws here and ends in the catch block, which puts the exception text into
			// pError.p.
			if(dataList.get(0).m_RowType != RowType.SaveData)
			{
				SaveData saveData = new SaveData();
				saveData.m_eSave = SaveData.Save.Zerfa;
				dataList.add(0, saveData);
			}
	
			// Start can succeed without a started connection; that case is treated as offline and
			// only the local history is written.
			if(MobileNetCom.Start(pNetCom, mNetCom, false) == false)
				return false;
			
			boolean bDoOffline = pNetCom.p == null || pNetCom.p.IsStarted() == false;
			
			// While unsent rows are being flushed, no new history is written and no transaction is
			// opened, so db stays null.
			if(AllgPrgCore.InsideOfflineModusBeenden == false)
			{
				db = Global.getNewDB(Global.DatabaseKind.Main); 
				db.beginTransaction();
			
				if(AddToZerfaHistory(dataList, bDoOffline, db, pError) == false)
					return false;
			}
			
			if(bDoOffline == false)
			{
				//Stempelung(en) übertragen
				m.setWaitMsg("Stempelung(en) übertragen...");
	
				// Online path: the whole list, SaveData included, is sent in one call, and the
				// first returned row must be a ControlCode with Success.
				if(pNetCom.p.Send(dataList) == false)
				{
					pError.p = "Senden der Zerfa-Daten fehlgeschlagen.";
					return false;
				}
				
				MobileNetDataRowList dataListRet = new MobileNetDataRowList();
				if(pNetCom.p.Receive(dataListRet) == false)
				{
					pError.p = "Empfangen der Zerfa-Daten fehlgeschlagen.";
					return false;
				}
				else if(dataListRet.get(0).m_RowType != RowType.ControlCode || ((ControlCode)dataListRet.get(0)).m_eCode != ControlCode.Code.Success)
				{
					// The message names the returned row type and, for a ControlCode, also its
					// code.
					pError.p = "Ungültiger Rückgabewert (Zerfa-Daten): " + dataListRet.get(0).m_RowType.toString() + (dataListRet.get(0).m_RowType == RowType.ControlCode ? " " + ((ControlCode)dataListRet.get(0)).m_eCode.toString() : "");
					return false;
				}
			}

			// Every early return and every exception above skips this step, so the transaction is
			// marked successful only when history and sending both went through, or when only the
			// history was needed offline.
			if(db != null && db.inTransaction())
			{
				db.setTransactionSuccessful();
			}

			bRet = true;
		}
		catch (Exception ex)
		{
			pError.p = ex.getMessage();
		}
		finally
		{
			Global.freeNewDB(db);
			
			// Only a connection that Start created here is stopped; a connection supplied by the
			// caller stays open for its owner.
			if(mNetCom == null && pNetCom.p != null) //nur wenn ich ein lokales Objekt erstellt habe
			{
				pNetCom.p.Stop();
			}
			// A failure that left no message, for example a failed Start, gets a general message
			// about a broken connection.
			if(!bRet && TextUtils.isEmpty(pError.p))
			{
				pError.p = AllgPrgCore.GenerConnectBrokenError("Die Zeiterfassungdaten konnten deshalb nicht übertragen werden.");
			}
		}

		return bRet;
	}

	/**
	 * Closes the employee's running stamps at the new stamp's begin time. Only rows that are not
	 * deleted, still have DefaultDateTime as their end and began at or before dt are changed.
	 * Example: a row opened at 08:00 and a new stamp at 12:00 give the old row the end 12:00,
	 * while a row that begins at 13:00 stays open.
	 */
	private static void FinishOngoingRows(String sMitarbNr, Date dt, SQLiteDatabase db)
	{
		//Falls schon Stempelungen gibt die noch laufen, diese beenden
		SQLiteStatement sliteStmtYes = db.compileStatement("UPDATE DatM0062 SET ZeitpunktBis = ? WHERE MitarbNr = ? AND LoeschKz = 0 AND ZeitpunktBis = ? AND ZeitpunktVon <= ? AND ZerfaSatzart = ?");
		sliteStmtYes.bindString(1, Global.DBDateFormat.format(dt));
		sliteStmtYes.bindString(2, sMitarbNr);
		sliteStmtYes.bindString(3, Global.DBDateFormat.format(Global.DefaultDateTime));
		sliteStmtYes.bindString(4, Global.DBDateFormat.format(dt));
		sliteStmtYes.bindLong(5, ZerfaSatzart.StempelungErfassung.ordinal());
		sliteStmtYes.execute();
		sliteStmtYes.close();
	}
	
	/**
	 * Starts at index 1 because index 0 holds the SaveData row added by doStempelung. Every later
	 * row must be a ZerfaData, or the cast throws and the error is reported.
	 */
	private static boolean AddToZerfaHistory(MobileNetDataRowList dataList, boolean bDoOfflineStempel, SQLiteDatabase db, Ptr<String> pError)
	{
		Global.Assert(AllgPrgCore.InsideOfflineModusBeenden == false);
		
		try
		{
			for(int i = 1; i < dataList.size(); i++)
			{
				ZerfaData zerfaData = (ZerfaData)dataList.get(i);
				if(zerfaData.m_nZerfaSatzart != ZerfaSatzart.StempelungErfassung.ordinal())
				{
					Global.Assert(false);
					throw new Exception("Ungültige ZerfaSatzart: " + String.valueOf(zerfaData.m_nZerfaSatzart));
				}
				Global.Assert(!zerfaData.m_dtZeitpunktVon.equals(Global.DefaultDateTime)); //Beginn muss auf jeden Fall angegeben werden
				Global.Assert(bDoOfflineStempel == true);

				// Only a new stamp with an open end closes the running stamps; a stamp that
				// already has an end leaves them as they are.
				if(zerfaData.m_dtZeitpunktBis.equals(Global.DefaultDateTime))
				{
					FinishOngoingRows(zerfaData.m_sMitarbNr, zerfaData.m_dtZeitpunktVon, db);
				}

				// The open stamps have already been closed at this point, so an Abwesenheit of
				// kind Normal still ends the current work even though no row is inserted for it.
				if(zerfaData.m_nZeitArt == ZeitArt.Abwesenheit.ordinal() && zerfaData.m_nAbwesenheitsArt == AbwesenheitsArt.Normal.ordinal())
				{
					//Abwesenheit ohne Grund stempeln wir einfach nicht
				}
				else
				{
					zerfaData.Insert(bDoOfflineStempel, db);
				}
			}
			
			return true;
		} 
		catch (Exception ex)
		{
			pError.p = "Fehler beim Speichern der Zerfa-Historie. " + ex.getMessage();
			return false;
		}
	}


	public static ZerfaEnums.StempelArt getStempelArt4Mitarb(String sMitarbNr)
	{
		return getStempelArt4Mitarb(sMitarbNr, null);
	}
	
	/**
	 * With the constant PrgAndroid at 0 the answer is Keine for every employee. Otherwise the
	 * stored integer is used as an index into StempelArt.values(), so a value outside the enum
	 * throws.
	 */
	public static ZerfaEnums.StempelArt getStempelArt4Mitarb(String sMitarbNr, SQLiteDatabase db)
	{
		//Ohne Android-Programm niemals auf irgendeine Art stempeln
		if(Konstanten.getInt("PrgAndroid", db) == 0)
			return ZerfaEnums.StempelArt.Keine;
		
		return ZerfaEnums.StempelArt.values()[Global.getIntFromSQL(
				"SELECT StempelArt FROM DatM0055 WHERE MitarbNr = ?", 
				new String[]{ sMitarbNr }, 
				db)];
	}

	public static boolean isAnyStempelungAllowed()
	{
		return isAnyStempelungAllowed(Konstanten.getString("MitarbNr"), null); 
	}
	
	public static boolean isAnyStempelungAllowed(String sMitarbNr, SQLiteDatabase db)
	{
		return getStempelArt4Mitarb(sMitarbNr, db) != ZerfaEnums.StempelArt.Keine; 
	}

	public static boolean isProduktivStempelungAllowed(int nArbgangTyp)
	{
		return isProduktivStempelungAllowed(nArbgangTyp, Konstanten.getString("MitarbNr"), null); 
	}
	
	/**
	 * Permission matrix: AuftraegeAnfahrt and AnwesenheitAuftraegeAnfahrt allow types 3, 4 and 5,
	 * Auftraege and AnwesenheitAuftraege allow only type 4, and every other StempelArt allows
	 * none. Example: an employee with Auftraege gets true for type 4 and false for type 3.
	 */
	public static boolean isProduktivStempelungAllowed(int nArbgangTyp, String sMitarbNr, SQLiteDatabase db)
	{
		Global.Assert(nArbgangTyp == 3 || nArbgangTyp == 4 || nArbgangTyp == 5);
		if(nArbgangTyp == 3 || nArbgangTyp == 4 || nArbgangTyp == 5)
		{
			switch(getStempelArt4Mitarb(sMitarbNr, db))
			{
			default:
				return false;
			case AuftraegeAnfahrt:
			case AnwesenheitAuftraegeAnfahrt:
				return true;
			case Auftraege:
			case AnwesenheitAuftraege:
				return nArbgangTyp == 4;
			}
		}
		else
		{
			return false; //Arbeitsgangtyp nicht korrekt
		}
	}

	public static boolean isUnproduktivStempelungAllowed()
	{
		return isUnproduktivStempelungAllowed(Konstanten.getString("MitarbNr"), null); 
	}

	/**
	 * Only the three StempelArt values that contain Anwesenheit allow unproductive stamps.
	 */
	public static boolean isUnproduktivStempelungAllowed(String sMitarbNr, SQLiteDatabase db) 
	{
		switch(getStempelArt4Mitarb(sMitarbNr, db))
		{
		default:
			return false;
		case Anwesenheit:
		case AnwesenheitAuftraege:
		case AnwesenheitAuftraegeAnfahrt:
			return true;
		}
	}

	public static int getArbgangTyp(String sArbeitsgang)
	{
		return getArbgangTyp(sArbeitsgang, null); 
	}

	/**
	 * Reads the type from the first matching row. It returns -1 when no row exists or an exception
	 * occurs, which callers use as the unknown value.
	 */
	public static int getArbgangTyp(String sArbeitsgang, SQLiteDatabase db)
	{
		CursorWrapper cWrap = null;
		try
		{
			cWrap = Global.getFieldsFromSQL("SELECT ArbgangTyp FROM DatM0096 WHERE Arbeitsgang = ?", new String[]{ sArbeitsgang }, db);
			if(cWrap == null)
				return -1;
			return cWrap.getInt("ArbgangTyp");
		}
		catch(Exception ex)
		{
			Global.handleExc(ex);
			return -1;
		}
		finally
		{
			if(cWrap != null) cWrap.close();
		}
	}

	/**
	 * Clears the list first, so lstArbeitsgaenge.p must be non-null. Hidden entries are left out
	 * and the result is sorted by ArbgangBez. After an exception the list may hold only part of
	 * the rows.
	 */
	public static boolean getArbeitsgangList(int nArbgangTyp, Ptr<List<Arbeitsgang>> lstArbeitsgaenge)
	{
		Global.Assert(nArbgangTyp != -1);

		Cursor cur = null;
		try
		{
			lstArbeitsgaenge.p.clear();

			cur = Global.getDB().rawQuery(
					"SELECT Arbeitsgang, ArbgangBez FROM DatM0096 WHERE ArbgangTyp = ? AND Hidden = 0 ORDER BY ArbgangBez", 
					new String[]{Integer.toString(nArbgangTyp)});

			while(cur.moveToNext())
			{
				Arbeitsgang arbeitsgang = new Arbeitsgang();
				arbeitsgang.m_sArbeitsgang = cur.getString(0);
				arbeitsgang.m_sArbgangBez  = cur.getString(1);
				arbeitsgang.m_nArbgangTyp  = nArbgangTyp;
				lstArbeitsgaenge.p.add(arbeitsgang);
			}
		} 
		catch (Exception ex)
		{
			Global.handleExc(ex);
			return false;
		}
		finally
		{
			if(cur != null) cur.close();
		}
		
		return true;
	}

	/**
	 * Builds a query that returns at most one row. With a null employee number it joins DatM0055
	 * and accepts any employee in the work group; otherwise it filters on one employee, with
	 * single quotes doubled. sAdditWhere and sOrderBy are inserted as they are. Example: sMitarbNr
	 * "7" gives "... WHERE DatM0062.LoeschKz = 0 AND <extra> AND DatM0062.MitarbNr = '7' ORDER BY
	 * ... LIMIT 1".
	 */
	public static boolean GetZerfaRow(String sMitarbNr, String sAdditWhere, String sOrderBy, Ptr<ZerfaData> pdata)
	{
		Global.Assert(pdata.p != null);
		CursorWrapper cWrap = null;
		try
		{
			// The target is reset before the query, so a false result still leaves the target
			// freshly initialised.
			pdata.p.Init();
			StringBuilder sql = new StringBuilder();
			
			sql.append("SELECT * FROM DatM0062");
			if(sMitarbNr == null)
			{
				sql.append(" INNER JOIN DatM0055 ON DatM0062.MitarbNr = DatM0055.MitarbNr ");
			}
			sql.append(" WHERE DatM0062.LoeschKz = 0 AND ");
			if(!TextUtils.isEmpty(sAdditWhere))
				sql.append(sAdditWhere).append(" AND ");
			if(sMitarbNr == null)
			{
				sql.append(" DatM0055.InArbeitsgruppe = 1 ");
			}
			else
			{
				sql.append(" DatM0062.MitarbNr = '").append(sMitarbNr.replace("'", "''")).append("' ");
			}
			
			if(!TextUtils.isEmpty(sOrderBy))
				sql.append("ORDER BY ").append(sOrderBy).append(" ");

			sql.append("LIMIT 1");
			
			cWrap = Global.getFieldsFromSQL(sql.toString(), null, null);
			
			if(cWrap == null)
				return false;
			
			pdata.p.FillFull(cWrap);
			return true;
		}
		catch(Exception ex)
		{
			Global.handleExc(ex);
			return false;
		}
		finally
		{
			if(cWrap != null) cWrap.close();
		}
	}

	/**
	 * Finds the stamp running now: it began at or before now and either ends after now or has no
	 * end yet. When several match, the highest ZerfaID wins.
	 */
	public static boolean GetActualZerfaRow(String sMitarbNr, Ptr<ZerfaData> ZerfaDataPtr)
	{
		String strDate = Global.DBDateFormat.format(new Date());
		String sAdditSQL = "DatM0062.ZeitpunktVon <= '" + strDate + "' AND (DatM0062.ZeitpunktBis > '" + strDate + "' OR DatM0062.ZeitpunktBis = '" + Global.DBDateFormat.format(Global.DefaultDateTime) + "')";
		return GetZerfaRow(sMitarbNr, sAdditSQL, "DatM0062.ZerfaID DESC", ZerfaDataPtr);
	}

	/**
	 * Takes the most recently begun Produktiv or Unproduktiv row that began at or before now,
	 * whatever its end.
	 */
	public static boolean getLastWorkZerfaRow(String sMitarbNr, Ptr<ZerfaData> pzerfadata)
	{
		String strDate = Global.DBDateFormat.format(new Date());
		String sAdditSQL = "DatM0062.ZeitpunktVon <= '" + strDate + "' AND DatM0062.ZeitArt IN(" + Integer.toString(ZeitArt.Produktiv.ordinal()) + ", " + Integer.toString(ZeitArt.Unproduktiv.ordinal()) + ")";
		return GetZerfaRow(sMitarbNr, sAdditSQL, "DatM0062.ZeitpunktVon DESC", pzerfadata);
	}

	public static boolean getOldestRunningZerfaRow(String sMitarbNr, Ptr<ZerfaData> pzerfadata)
	{
		StringBuilder builder = new StringBuilder();
		
		builder.append("DatM0062.ZeitpunktVon <= '").
			append(Global.DBDateFormat.format(new Date())).append("' ").
			append("AND DatM0062.ZeitpunktBis = '").
			append(Global.DBDateFormat.format(Global.DefaultDateTime)).
			append("'");
		
		// Ascending begin time with LIMIT 1 returns the earliest row that is still open.
		return GetZerfaRow(sMitarbNr, builder.toString(), "DatM0062.ZeitpunktVon", pzerfadata);
	}
	
	public static String getUnproduktivTaetigkeit(BigDecimal xId)
	{
		return Global.getFieldFromSQL("SELECT Taetigkeit FROM DatM0088 WHERE UnproduktivID = ?", new String[]{ xId.toString() }, null);
	}
	
	/**
	 * The default branch falls through to Ausfallzeit, so any other ZeitArt is shown grey;
	 * likewise, an unlisted AbwesenheitsArt is shown like Ausgleich.
	 */
	public static int getTextColor(ZeitArt za, AbwesenheitsArt aa)
	{
		switch(za)
		{
		default:
		case Ausfallzeit:
			return Color.GRAY;
		case Produktiv:
			return Color.GREEN;
		case Unproduktiv:
			return Color.GREEN;
		case Abwesenheit:
			switch(aa)
			{
			default:
			case Ausgleich:
				return Color.GRAY;
			case Normal:
				return Color.RED;
			case Pause:
				return Color.BLUE;
			}
		}
	}

	public static String GetZeitraumTagText(ZeitraumTag tag)
	{
		switch(tag)
		{
		case GanzerTag:
			return "Ganzer Tag";
		case HalberTagNachmittag:
			return "Halber Tag (Nachmittag)";
		case HalberTagVormittag:
			return "Halber Tag (Vormittag)";
		case VonBisZeit:
			return "Von-Bis-Uhrzeit";
		default:
			Global.Assert(false);
			// An unlisted ZeitraumTag gives an empty string.
			return new String(); 
		}
	}
	
	/**
	 * The employee's own default wins. A zero falls back to the constant UnproduktivID, or to zero
	 * when bUseUnprodDef is false.
	 */
	public static BigDecimal GetDefaultUnproduktivID(String sMitarbNr, boolean bUseUnprodDef)
	{
		BigDecimal xUnprodID = Global.getBcdFromSQL("SELECT DefaultUnproduktivID FROM DatM0055 WHERE MitarbNr = ?", new String[]{sMitarbNr}, null);
		if(xUnprodID.equals(BigDecimal.ZERO) == false)
			return xUnprodID;
		
		if(bUseUnprodDef)
			return Konstanten.getDecimal("UnproduktivID", 0);
		else
			return BigDecimal.ZERO;
	}

	public static boolean SendUnsendZerfaRows(MobileNetCom mNetC, Ptr<String> pError)
	{
		// Re-entry guard: while a flush is running, another call returns true at once without
		// doing anything.
		if(AllgPrgCore.InsideOfflineModusBeenden)
		{
			return true; //nicht versuchen
		}

		AllgPrgCore.InsideOfflineModusBeenden = true;
		
		//Komplette ungesendete Zeiten übertragen
		try
		{
			if(AllgPrgCore.OfflineModusBeenden_Zerfa(mNetC, pError) == false)
				return false;
		}
		catch (Exception e)
		{
			pError.p = e.getMessage();
			return false;
		}
		finally
		{
			// The flag is reset in finally, so a failed flush does not block later attempts or
			// later history writes in doStempelung.
			AllgPrgCore.InsideOfflineModusBeenden = false;
		}
		
		return true;
	}
	
	/**
	 * Maps a calendar link type to its ProduktivArt; every other link type gives -1.
	 */
	public static int GetBereitsAngestempelt(SpecialLinkType slt, String sArbeitsgang, int nArbgangTyp, String sBelegId)
	{
		ProduktivArt pa = ProduktivArt.None;
		switch(slt)
		{
		case Arbeitsauftragstermin: pa = ProduktivArt.VkBeleg; break;
		case Serviceunterauftragstermin: pa = ProduktivArt.ServiceUAuftrag; break;
		default:
			Global.Assert(false);
			return -1;
		}
		
		return GetBereitsAngestempelt(pa, sArbeitsgang, nArbgangTyp, sBelegId);
	}

	/**
	 * Returns 1 when the logged-in employee's running stamp (Konstanten MitarbNr, not a parameter)
	 * is productive on the same ProduktivArt, Arbeitsgang, type and document. It returns 0 when
	 * they differ or nothing is running, and -1 when the type cannot be found out or is not
	 * allowed.
	 */
	public static int GetBereitsAngestempelt(ProduktivArt pa, String sArbeitsgang, int nArbgangTyp, String sBelegId)
	{
		Global.Assert(sBelegId != null && sBelegId.length() > 0);
		if(sArbeitsgang == null || sArbeitsgang.length() == 0)
		{
			if(nArbgangTyp == -1)
			{
				Global.Assert(false);
				return -1;
			}
		}
		else if(nArbgangTyp == -1)
			nArbgangTyp = getArbgangTyp(sArbeitsgang);
 
		if(!isProduktivStempelungAllowed(nArbgangTyp))
			return -1; //Da kann es nicht mehr schon angestempelt sein
		
		Ptr<ZerfaData> ptrZerfaData = new Ptr<ZerfaData>(new ZerfaData());
		if(!ZerfaCore.GetActualZerfaRow(Konstanten.getString("MitarbNr"), ptrZerfaData))
			return 0; //Wahrscheinlich wurde nie gestempelt
		
		if(ptrZerfaData.p.m_nZeitArt != ZeitArt.Produktiv.ordinal())
			return 0;
		if(ptrZerfaData.p.m_nProduktivArt != pa.ordinal())
			return 0;
		if(ptrZerfaData.p.m_sProduktivArbeitsgang.equals(sArbeitsgang) == false)
			return 0;
		if(ZerfaCore.getArbgangTyp(ptrZerfaData.p.m_sProduktivArbeitsgang) != nArbgangTyp)
			return 0;
		
		// Each kind compares a different field. Example: m_xBelID 1234 gives "1234", which matches
		// sBelegId "1234" and returns 1. Kinds that are not listed return 0.
		switch(pa)
		{
		case VkBeleg: return sBelegId.equals(ptrZerfaData.p.m_xBelID.toPlainString()) ? 1 : 0; 
		case ServiceUAuftrag: return sBelegId.equals(ptrZerfaData.p.m_xServiceUAuftragID.toPlainString()) ? 1 : 0;
		case Projekt: return sBelegId.equals(ptrZerfaData.p.m_sProjNr) ? 1 : 0;
		}
		
		return 0;
	}
	
	public static void deleteTaetigkeitWithUI(final BigDecimal xUnproduktivID)
	{
		Global.Assert(xUnproduktivID != null && xUnproduktivID.equals(BigDecimal.ZERO) == false);
		
		try
		{
			String msg;
			
			// The question shown depends on two counts: no stamps, stamps already sent, or stamps
			// that are still only local (Offline = 1).
			int count = Global.getIntFromSQLEx("SELECT COUNT(*) FROM DatM0062 WHERE UnproduktivID = ?", new String[]{ xUnproduktivID.toPlainString() }, null);
			if(count > 0)
			{
				count = Global.getIntFromSQLEx("SELECT COUNT(*) FROM DatM0062 WHERE UnproduktivID = ? AND Offline = 1", new String[]{ xUnproduktivID.toPlainString() }, null);
				if(count > 0)
					msg = "Für die Tätigkeit wurden Zeiten erfasst, die noch nicht ausgelagert wurden.\nSoll die Tätigkeit mit allen erfassten Zeiten jetzt wirklich gelöscht werden?";
				else
					msg = "Für die Tätigkeit wurden bereits Zeiten erfasst.\nSoll die Tätigkeit mit allen erfassten Zeiten jetzt wirklich gelöscht werden?";
			}
			else
				msg = "Soll die Tätigkeit jetzt wirklich gelöscht werden?";

			AlertDlgBuilder b = new AlertDlgBuilder(Global.getActiveActivityContext());
			b.setTitle("Tätigkeit-Löschung")
			.setMessage(msg)
			.setNegativeButton("Nein", null)
			.setPositiveButton("Ja", new DialogInterface.OnClickListener()
			{
    			public void onClick(DialogInterface _dialog, int which)
    			{
    				// The || short-circuits, so the DatM0088 row is deleted only after the stamp
    				// rows were deleted successfully; otherwise an error is shown.
    				if( Global.executeSQL("DELETE FROM DatM0062 WHERE UnproduktivID = ?", new Object[]{xUnproduktivID}, null) == false ||
    					Global.executeSQL("DELETE FROM DatM0088 WHERE UnproduktivID = ?", new Object[]{xUnproduktivID}, null) == false )
    				{
    					Global.handleErr("Die Tätigkeit konnte nicht vollständig gelöscht werden.");
    				}

					// The screen is refreshed on the UI thread and matched by its exact class, so
					// subclasses of these activities match no branch.
					Runnable aufruf = new Runnable() 
    				{
						public void run()
						{
							Activity act = Global.getActiveActivityContext();
							if(act.getClass() == UnproduktivInfoActivity.class) {
								// The flag is set before the activity finishes, so AuswahlActivity
								// reloads its list the next time it loads.
								AuswahlActivity.m_bUpdateArbeitsvorratNextLoad = true;
								((UnproduktivInfoActivity)act).finish();
							}
							else if(act.getClass() == AuswahlActivity.class)
								((AuswahlActivity)act).updateUnproduktivList(true);
							else if(act.getClass() == ZerfaActivity.class)
								((ZerfaActivity)act).updateCompleteActivity();
							else
    							Global.Assert(false);
						}
    				};
					Global.getActiveActivityContext().runOnUiThread(aufruf);
    			}
			});
			Global.showAlertDlg(b);
		}
		catch(Exception ex)
		{
			Global.handleExc(ex);
		}
	}
	
	// Liefert die betroffenen ZerfaDaten (WHERE) für einen MitarbNr und einen bestimmten Zeitraum, abzüglich einer (nicht betroffenen) ZerfaID
	public static String getDataAffectedWhere(String sMitarbNr, Date dtZeitpunktVon, Date dtZeitpunktBis, BigDecimal xZerfaID, String sAdditionalWhere)
	{
		// Overlap test: an existing row counts when it begins before the new end and ends after
		// the new begin. Both sides are cut to whole minutes first. Example: a new 10:00–11:00
		// stamp and an existing 09:00–10:00:59 stamp give 10:00 > 10:00 as false, so they do not
		// overlap.
		Global.Assert(!TextUtils.isEmpty(sMitarbNr));
		Global.Assert(dtZeitpunktVon.before(dtZeitpunktBis) || dtZeitpunktBis.equals(Global.DefaultDateTime));
		
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:00"); //ohne Sekunden!
		//Die Bedingung sagt aus, dass sich Daten nur überschneiden, wenn sie mehr als eine Minute zusammen liegen.
		StringBuilder sql = new StringBuilder();
		
		// Tabs separate the fragments so that the SQL tokens stay apart; quotes in the employee
		// number are doubled.
		sql.append(	"\tMitarbNr = '").append(String.valueOf(sMitarbNr).replace("'", "''")).append("'").
			append(	"\tand").
			append(	"\tLoeschKz = 0").
			append(	"\tand").
			append(	"\tstrftime('%Y-%m-%d %H:%M:00', ZeitpunktVon) < '").append(df.format(dtZeitpunktBis)).append("'").
			append(	"\tand").
			append(	"\tstrftime('%Y-%m-%d %H:%M:00', ZeitpunktBis) > '").append(df.format(dtZeitpunktVon)).append("'");
		// Leaves out the row being edited; null or zero leaves out no row.
		if(xZerfaID != null && xZerfaID.equals(BigDecimal.ZERO) == false)
		{
			sql.append(" and ").
			append("ZerfaID <> ").append(xZerfaID);
		}
		if(!TextUtils.isEmpty(sAdditionalWhere))
		{
			sql.append(" and ").
				append(sAdditionalWhere);
		}
		
		return sql.toString();
	}

	// Liefert die betroffenen ZerfaDaten (WHERE) für einen MitarbNr und einen bestimmten Zeitraum, abzüglich einer (nicht betroffenen) ZerfaID
	public static String getDataAffectedByZeitArtWhere(String sMitarbNr, Date dtZeitpunktVon, Date dtZeitpunktBis, BigDecimal xZerfaID, int nZeitArt, int nAbwesenheitsArt)
	{
		// Conflict groups: Produktiv, Unproduktiv and Pause conflict with each other, and so do
		// Ausgleich and Ausfallzeit. Any other combination, such as Abwesenheit Normal, adds no
		// filter, so every overlapping row counts.
		StringBuilder whereAdd = new StringBuilder();
		
		if(	nZeitArt == ZeitArt.Produktiv.ordinal() || 
			nZeitArt == ZeitArt.Unproduktiv.ordinal() || 
			(nZeitArt == ZeitArt.Abwesenheit.ordinal() && nAbwesenheitsArt == AbwesenheitsArt.Pause.ordinal()))
		{
			whereAdd.append("(").
				append("   ZeitArt in(").append(ZeitArt.Produktiv.ordinal()).append(", ").append(ZeitArt.Unproduktiv.ordinal()).append(")").
				append("   or ").
				append("   (ZeitArt = ").append(ZeitArt.Abwesenheit.ordinal()).append(" and AbwesenheitsArt = ").append(AbwesenheitsArt.Pause.ordinal()).append(")").
				append(")");
		}
		else if(	(nZeitArt == ZeitArt.Abwesenheit.ordinal() && nAbwesenheitsArt == AbwesenheitsArt.Ausgleich.ordinal()) || 
					nZeitArt == ZeitArt.Ausfallzeit.ordinal())
		{
			whereAdd.append("(").
				append("   (ZeitArt = ").append(ZeitArt.Abwesenheit.ordinal()).append(" and AbwesenheitsArt = ").append(AbwesenheitsArt.Ausgleich.ordinal()).append(")").
				append("   or ").
				append("   ZeitArt = ").append(ZeitArt.Ausfallzeit.ordinal()).append(")");
		}

		return getDataAffectedWhere(sMitarbNr, dtZeitpunktVon, dtZeitpunktBis, xZerfaID, whereAdd.toString());
	}

	// Liefert die Anzahl an ZerfaDaten für einen MitarbNr und einen bestimmten Zeitraum, abzüglich einer (nicht betroffenen) ZerfaID
	public static int getDataAffected(String sMitarbNr, Date dtZeitpunktVon, Date dtZeitpunktBis, BigDecimal xZerfaID, String sAdditionalWhere, SQLiteDatabase db)
	{
		// Counts the rows that match the overlap condition above.
		return Global.getIntFromSQL(
			"select count(*) from DatM0062 where " + 
				getDataAffectedWhere(sMitarbNr, dtZeitpunktVon, dtZeitpunktBis, xZerfaID, sAdditionalWhere),
			null, 
			db);
	}

	// Liefert die Anzahl an ZerfaDaten für einen MitarbNr und einen bestimmten Zeitraum, abzüglich einer (nicht betroffenen) ZerfaID
	public static int getDataAffectedByZeitArt(String sMitarbNr, Date dtZeitpunktVon, Date dtZeitpunktBis, BigDecimal xZerfaID, int nZeitArt, int nAbwesenheitsArt, SQLiteDatabase db)
	{
		// Counts the rows that overlap within the conflict group of the given ZeitArt.
		return Global.getIntFromSQL(
			"select count(*) from DatM0062 where " + 
				getDataAffectedByZeitArtWhere(sMitarbNr, dtZeitpunktVon, dtZeitpunktBis, xZerfaID, nZeitArt, nAbwesenheitsArt),
			null, 
			db);
	}
	
	public static Date trim2Date(Date dt)
	{
        // Cuts to local midnight, e.g. 14:35:20 on a day becomes 00:00:00.000 on the same day.
        Calendar cal = Calendar.getInstance();  
        cal.setTime(dt);
        cal.set(Calendar.HOUR_OF_DAY, 0);  
        cal.set(Calendar.MINUTE, 0);  
        cal.set(Calendar.SECOND, 0);  
        cal.set(Calendar.MILLISECOND, 0);  
        return cal.getTime();  
	}
	
	public static Date trimSeconds(Date dt)
	{
        // Example: 10:15:42.500 becomes 10:15:00.000; the minutes stay.
        Calendar cal = Calendar.getInstance();  
        cal.setTime(dt);
        cal.set(Calendar.SECOND, 0);  
        cal.set(Calendar.MILLISECOND, 0);  
        return cal.getTime();  
	}
	
	public static Date changeDate(Date dt, int nField, int nAmount)
	{
        Calendar cal = Calendar.getInstance();  
        cal.setTime(dt);  
        // Calendar.add carries over into larger fields and clamps the day, e.g. 31 January plus
        // one MONTH gives the last day of February.
        cal.add(nField, nAmount);
        
        return cal.getTime();  
	}
	
	public static Date string2Date(String dateStr, SimpleDateFormat format)
	{
		try
		{
			return format.parse(dateStr);
		} 
		catch (Exception ex)
		{
			// A parse failure is reported and null is returned, so callers must check for null.
			Global.handleExc(ex);
			return null;
		}
	}

	public static boolean ReplaceSLTKeys(KalenderEnums.SpecialLinkType eSLT, String oldValue, String newValue, SQLiteDatabase db) 
	{
		return false;
	}
}
