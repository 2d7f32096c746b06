/*
 * Holds one service order header as public fields and writes it into table DatM0068. Save looks up
 * the stored Gelesen flag for the same ServiceUAuftragID, calls WartungCore.DeleteServiceUAuftr,
 * and then inserts the whole row. The row is marked Neu when no earlier row was found and
 * Veraendert when one was, and it keeps the Gelesen value that was read. ResetLtztAktStatus later
 * sets the status of every row back to Unveraendert, and Init gives the number fields zero-filled
 * defaults.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Mobile.Core.KalenderEnums;
import de.lorlatix.Mobile.Core.WartungCore;
import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

import java.math.BigDecimal;
import java.util.Date;

public class ServiceauftrKopf extends MobileNetDataRow
{
	@FieldSort(0)
	public BigDecimal m_xServiceUAuftragID;
	@FieldSort(1)
	public String     m_sServiceNr;
	@FieldSort(2)
	public String     m_sProjNr;
	@FieldSort(3)
	public String     m_sObjektNr;
	@FieldSort(4)
	public String     m_sKdNr;
	@FieldSort(5)
	public String     m_sZone;
	@FieldSort(6)
	public String     m_sTour;
	@FieldSort(7)
	public Date       m_dtAnlageDat;
	@FieldSort(8)
	public String     m_sSachbearbeiter;
	@FieldSort(9)
	public String     m_sSBName1;
	@FieldSort(10)
	public String     m_sSBTelefonNr;
	@FieldSort(11)
	public String     m_sSBNachricht;
	@FieldSort(12)
	public int        m_nStatusKz;
	@FieldSort(13)
	public Date       m_dtStatusKzAenderDat;
	@FieldSort(14)
	public String     m_sGPAnredeSA;
	@FieldSort(15)
	public String     m_sGPNameSA;
	@FieldSort(16)
	public String     m_sGPAnrede;
	@FieldSort(17)
	public String     m_sGPName;
	@FieldSort(18)
	public String     m_sGPTelefonNr;
	@FieldSort(19)
	public String     m_sGPMobilTelefonNr;
	@FieldSort(20)
	public String     m_sGPEMail;
	@FieldSort(21)
	public String     m_sGPFaxNr;
	@FieldSort(22)
	public String     m_sVerkNr;
	@FieldSort(23)
	public String     m_sVerkName1;
	@FieldSort(24)
	public int        m_nWSAuftrArt;
	@FieldSort(25)
	public String     m_sStichwort;
	@FieldSort(26)
	public String     m_sBezeichnung;
	@FieldSort(27)
	public String     m_sBemerkung;
	@FieldSort(28)
	public String     m_sAuftragNrKd;
	@FieldSort(29)
	public String     m_sStBereich;
	@FieldSort(30)
	public String     m_sStUrsache;
	@FieldSort(31)
	public String     m_sStBehebung;
	@FieldSort(32)
	public boolean    m_bGarantieauftrag;
	@FieldSort(33)
	public boolean    m_bKdGesperrt;
	@FieldSort(34)
	public byte[]     m_abySignatur;
	@FieldSort(35)
	public boolean    m_bNeuerf;
	@FieldSort(36)
	public boolean    m_bExklusiv;
	@FieldSort(37)
	public int        m_nVersandArt;
	@FieldSort(38)
	public String     m_sVersand;
	@FieldSort(39)
	public Date       m_dtIstTerminVorjahr;
	@FieldSort(40)
	public String     m_sNiederlassung;
	@FieldSort(41)
	public String     m_sKommentare;

	/**
	 * Calls the base Init first and then sets the number fields to zero-filled strings: ten digits
	 * for ServiceNr and eight for the others, so they hold a value even if no data is assigned
	 * later.
	 */
	@Override
	public void Init()
	{
		super.Init();
		m_sServiceNr    = "0000000000";
		m_sKdNr         = "00000000";
		m_sSachbearbeiter = "00000000";
		m_sVerkNr       = "00000000";
		m_sNiederlassung = "00000000";
	}

	/**
	 * Returns 68, the same number as the DatM0068 table that Save and ResetLtztAktStatus write to.
	 */
	@Override
	public int GetTable()
	{
		return 68;
	}

	/**
	 * Returns true after the insert, and false when the delete call reports failure or an
	 * SQLException is thrown. m_xServiceUAuftragID must be non-null, because its toString() builds
	 * the lookup parameter.
	 */
	public boolean Save(SQLiteDatabase db)
	{
		try
		{
			// Starts as Neu and becomes Veraendert only if the lookup below returns a cursor; the
			// code takes that to mean a row with this ID was already stored.
			KalenderEnums.LtztAktStatus enLtztAktStatus = 
				KalenderEnums.LtztAktStatus.Neu; 
			boolean bGelesen = false;
			CursorWrapper cursor = Global.getFieldsFromSQLEx( 
					"SELECT Gelesen FROM DatM0068 WHERE ServiceUAuftragID = ?", 
					new String [] {m_xServiceUAuftragID.toString()}, db );
			if(cursor != null)
			{
				bGelesen = (cursor.getInt(0) != 0);
				enLtztAktStatus = KalenderEnums.LtztAktStatus.Veraendert;
				cursor.close();
			}
			// Gelesen is read before this delete, so the re-inserted row carries the flag the
			// table held before the save; if the delete returns false, nothing is inserted.
			if(!WartungCore.DeleteServiceUAuftr(m_xServiceUAuftragID, db)) 
			{
				return false;
			}
			// The 45 values must follow the column list, not the FieldSort order. Signatur, for
			// example, comes after Neuerf, Exklusiv, LtztAktStatus, Gelesen and the Dokument
			// column, which always receives an empty byte array; dates are passed as strings
			// formatted by Global.DBDateFormat.
			Global.executeSQLEx( 
			"INSERT INTO DatM0068 (ServiceUAuftragID, ServiceNr, ProjNr, " +
			"ObjektNr, KdNr, Zone, Tour, AnlageDat, Sachbearbeiter, SBName1, " + 
			"SBTelefonNr, SBNachricht, StatusKz, StatusKzAenderDat, " + 
			"GPAnredeSA, GPNameSA, GPAnrede, GPName, GPTelefonNr, " + 
			"GPMobilTelefonNr, GPEMail, GPFaxNr, VerkNr, VerkName1, " + 
			"WSAuftrArt, Stichwort, Bezeichnung, Bemerkung, AuftragNrKd, " + 
			"StBereich, StUrsache, StBehebung, Garantieauftrag, KdGesperrt, " + 
			"Neuerf, Exklusiv, LtztAktStatus, Gelesen, Dokument, Signatur, " +
			"VersandArt, Versand, IstTerminVorjahr, Niederlassung, Kommentare) " + 
			"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
			"?, ?, ?, ?, ?, " +
			"?, ?, ?, ?, ?, " +
			"?, ?, ?, ?, ?, " +
			"?, ?, ?, ?, ?, " +
			"?, ?, ?, ?, ?, " +
			"?, ?, ?, ?, ?, " +
			"?, ?, ?, ?, ?)",
			new Object[] { 
				m_xServiceUAuftragID,
				m_sServiceNr,
				m_sProjNr,
				m_sObjektNr,
				m_sKdNr,
				m_sZone,
				m_sTour,
				Global.DBDateFormat.format(m_dtAnlageDat),
				m_sSachbearbeiter, 
				m_sSBName1, 
				m_sSBTelefonNr,
				m_sSBNachricht,
				m_nStatusKz,
				Global.DBDateFormat.format(m_dtStatusKzAenderDat),
				m_sGPAnredeSA,
				m_sGPNameSA,
				m_sGPAnrede,
				m_sGPName,
				m_sGPTelefonNr,
				m_sGPMobilTelefonNr,
				m_sGPEMail,
				m_sGPFaxNr,
				m_sVerkNr,
				m_sVerkName1,
				m_nWSAuftrArt,
				m_sStichwort,
				m_sBezeichnung,
				m_sBemerkung,
				m_sAuftragNrKd,
				m_sStBereich,
				m_sStUrsache,
				m_sStBehebung,
				m_bGarantieauftrag,
				m_bKdGesperrt,
				m_bNeuerf,
				m_bExklusiv,
				enLtztAktStatus.ordinal(),
				bGelesen,
				new byte[] {},
				m_abySignatur,
				m_nVersandArt,
				m_sVersand,
				Global.DBDateFormat.format(m_dtIstTerminVorjahr),
				m_sNiederlassung,
				m_sKommentare
			}, db );
		}
		catch( SQLException exc )
		{
			Global.handleExc(exc);
			return false;
		}
		return true;
	}

	/**
	 * Sets LtztAktStatus to Unveraendert on every row of DatM0068, since the statement has no
	 * WHERE clause. The status is stored as the enum ordinal, so reordering
	 * KalenderEnums.LtztAktStatus would change what the stored numbers mean.
	 */
	public static void ResetLtztAktStatus()
	{
		Global.executeSQL(
				"UPDATE DatM0068 SET LtztAktStatus = ?",
				 new Object[] { 
					KalenderEnums.LtztAktStatus.Unveraendert.ordinal() }, null );
	}
}
