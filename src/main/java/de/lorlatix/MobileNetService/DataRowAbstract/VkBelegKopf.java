/*
 * Holds one sales document header and writes it into table DatM0052. Save reads the stored Gelesen
 * flag for the same BelID, calls VkBelegCore.DeleteBeleg, and then inserts the row anew. The new
 * row has status Neu, or Veraendert when an earlier row was found, and keeps the Gelesen value
 * that was read. ResetLtztAktStatus sets the status of every row back to Unveraendert, and Init
 * gives BelNr, KdNr, Sachbearbeiter and Niederlassung zero-filled defaults.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Mobile.Core.KalenderEnums;
import de.lorlatix.Mobile.Core.VkBelegCore;
import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

import java.math.BigDecimal;
import java.util.Date;

public class VkBelegKopf extends MobileNetDataRow
{
	@FieldSort(0)
	public BigDecimal m_xBelID;
	@FieldSort(1)
	public Date m_dtBelDat;
	@FieldSort(2)
	public Date m_dtBearbDat;
	@FieldSort(3)
	public int  m_nBelStatus;
	@FieldSort(4)
	public int  m_nAAProjKz;
	@FieldSort(5)
	public String m_sBelNr;
	@FieldSort(6)
	public String m_sProjNr;
	@FieldSort(7)
	public String m_sBemerkung;
	@FieldSort(8)
	public BigDecimal m_xStdRabatt1;
	@FieldSort(9)
	public BigDecimal m_xStdRabatt2;
	@FieldSort(10)
	public byte[] m_abySignatur;
	@FieldSort(11)
	public boolean m_bNeuerf;
	@FieldSort(12)
	public int  m_nBelegNeuerfStatus;
	@FieldSort(13)
	public boolean m_bExklusiv;
	@FieldSort(14)
	public String m_sKdNr;
	@FieldSort(15)
	public String m_sSachbearbeiter;
	@FieldSort(16)
	public String m_sSBName1;
	@FieldSort(17)
	public String m_sSBTelefonNr;
	@FieldSort(18)
	public String m_sSBNachricht;
	@FieldSort(19)
	public String m_sTour;
	@FieldSort(20)
	public int    m_nVersandArt;
	@FieldSort(21)
	public String m_sVersand;
	@FieldSort(22)
	public boolean m_bKdGesperrt;
	@FieldSort(23)
	public BigDecimal m_xFrachtPorto;
	@FieldSort(24)
	public Date  m_dtLieferDat;
	@FieldSort(25)
	public String m_sBestellNr;
	@FieldSort(26)
	public String m_sIhrZeichen;
	@FieldSort(27)
	public String m_sFreierText1;
	@FieldSort(28)
	public String m_sFreierText2;
	@FieldSort(29)
	public int    m_nZahlBed;
	@FieldSort(30)
	public int    m_nAAStatusKz;
	@FieldSort(31)
	public Date   m_dtAAStatusAenderDat;
	@FieldSort(32)
	public String m_sNiederlassung;
	@FieldSort(33)
	public String m_sKommentare;

	/**
	 * After the base Init runs, BelNr gets ten zeros and the other three fields get eight.
	 */
	@Override
	public void Init()
	{
		super.Init();
		m_sBelNr = "0000000000";
		m_sKdNr  = "00000000";
		m_sSachbearbeiter = "00000000";
		m_sNiederlassung = "00000000";
	}

	/**
	 * Returns 52, matching the DatM0052 table used by Save and ResetLtztAktStatus.
	 */
	@Override
	public int GetTable()
	{
		return 52;
	}

	/**
	 * Returns false if DeleteBeleg returns false or an SQLException is thrown, and true after the
	 * insert. m_xBelID must be non-null because its toString() is the lookup parameter.
	 */
	public boolean Save(SQLiteDatabase db)
	{
		try
		{
			KalenderEnums.LtztAktStatus enLtztAktStatus = 
				KalenderEnums.LtztAktStatus.Neu; 
			boolean bGelesen = false;
			CursorWrapper cursor = Global.getFieldsFromSQLEx(
					"SELECT Gelesen FROM DatM0052 WHERE BelID = ?", 
					new String [] {m_xBelID.toString()}, db );
			// The code takes a non-null cursor to mean an existing row, so that row's Gelesen
			// value is kept and the status becomes Veraendert.
			if(cursor != null)
			{
				bGelesen = (cursor.getInt(0) != 0);
				enLtztAktStatus = KalenderEnums.LtztAktStatus.Veraendert;
				cursor.close();
			}
			// Runs after the Gelesen lookup, so the flag is read from the row as it stood before
			// this save; on false, nothing is inserted.
			if(!VkBelegCore.DeleteBeleg(m_xBelID, db)) 
			{
				return false;
			}
			// There are 35 columns and 35 placeholders, and the values follow the column list
			// rather than the FieldSort order. LtztAktStatus is stored as the enum ordinal,
			// Dokument always gets an empty byte array, and dates pass through Global.DBDateFormat
			// as strings.
			Global.executeSQLEx( 
			"INSERT INTO DatM0052 (BelID, BelDat, BearbDat, BelStatus, " +
			"AAProjKz, BelNr, ProjNr, Bemerkung, StdRabatt1, StdRabatt2, " +
			"Neuerf, BelegNeuerfStatus, Exklusiv, Sachbearbeiter, SBName1, " + 
			"SBTelefonNr, SBNachricht, Tour, LtztAktStatus, Gelesen, " + 
			"Dokument, Signatur, VersandArt, Versand, KdGesperrt, " + 
			"FrachtPorto, LieferDat, BestellNr, IhrZeichen, FreierText1, " + 
			"FreierText2, AAStatusKz, AAStatusAenderDat, Niederlassung, Kommentare) " + 
			"VALUES (?, ?, ?, ?, ?, " +
			"?, ?, ?, ?, ?, " +
			"?, ?, ?, ?, ?, " +
			"?, ?, ?, ?, ?, " +
			"?, ?, ?, ?, ?, " +
			"?, ?, ?, ?, ?, " + 
			"?, ?, ?, ?, ?)",
			new Object[] { 
				m_xBelID,
				Global.DBDateFormat.format(m_dtBelDat),
				Global.DBDateFormat.format(m_dtBearbDat),
				m_nBelStatus,
				m_nAAProjKz,
				m_sBelNr,
				m_sProjNr,
				m_sBemerkung,
				m_xStdRabatt1,
				m_xStdRabatt2,
				m_bNeuerf,
				m_nBelegNeuerfStatus,
				m_bExklusiv,
				m_sSachbearbeiter,
				m_sSBName1,
				m_sSBTelefonNr,
				m_sSBNachricht,
				m_sTour,
				enLtztAktStatus.ordinal(),
				bGelesen,
				new byte[] {},
				m_abySignatur,
				m_nVersandArt,
				m_sVersand,
				m_bKdGesperrt,
				m_xFrachtPorto,
				Global.DBDateFormat.format(m_dtLieferDat),
				m_sBestellNr,
				m_sIhrZeichen,
				m_sFreierText1,
				m_sFreierText2,
				m_nAAStatusKz,
				Global.DBDateFormat.format(m_dtAAStatusAenderDat),
				m_sNiederlassung,
				m_sKommentare
			}, db );
		}
		catch( SQLException exc)
		{
			Global.handleExc(exc);
			return false;
		}
		return true;
	}
	
	/**
	 * With no WHERE clause, every row of DatM0052 is set to the Unveraendert ordinal.
	 */
	public static void ResetLtztAktStatus()
	{
		Global.executeSQL(
				"UPDATE DatM0052 SET LtztAktStatus = ?",
				 new Object[] { 
					KalenderEnums.LtztAktStatus.Unveraendert.ordinal() }, null );
	}
}
