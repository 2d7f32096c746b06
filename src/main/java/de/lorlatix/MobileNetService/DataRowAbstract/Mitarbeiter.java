/*
 * Holds one employee row for table DatM0055, covering contact data, time-stamping settings, pool
 * appointment rights and defaults. Init fills the number fields with zero strings. Insert writes
 * all fields plus an InArbeitsgruppe flag that is worked out at insert time and not kept in any
 * field.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import android.database.sqlite.SQLiteDatabase;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Konstanten;
import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

import java.math.BigDecimal;

public class Mitarbeiter extends MobileNetDataRow {

    @FieldSort(0)
	public String       m_sMitarbNr;
	@FieldSort(1)
	public String       m_sNachname;
    @FieldSort(2)
	public String       m_sVorname;
    @FieldSort(3)
	public String       m_sName2;
    @FieldSort(4)
	public String       m_sName3;
    @FieldSort(5)
	public String       m_sStrasse;
    @FieldSort(6)
	public String       m_sPLZ;
	@FieldSort(7)
	public String       m_sOrt;
	@FieldSort(8)
	public String       m_sTelefon;
	@FieldSort(9)
	public String       m_sMobilTelNr;
	@FieldSort(10)
	public String       m_sEmail;
	@FieldSort(11)
	public String       m_sFaxNr;
	@FieldSort(12)
	public int          m_nStempelArt;
	@FieldSort(13)
	public int          m_nNakaStdRundungsFaktor;
	@FieldSort(14)
	public int          m_nNakaStdRundungsFaktorAb;
	@FieldSort(15)
	public int          m_nMaxStdProStempelung;
	/**
	 * FieldSort 16 and up follow the Insert columns after InArbeitsgruppe, which has no field of
	 * its own.
	 */
	@FieldSort(16)
	public boolean      m_bPoolTerminRecht;
	@FieldSort(17)
	public boolean      m_bVorbelMitwirkender;
	@FieldSort(18)
	public String       m_sMitarbNrEinkauf;
	@FieldSort(19)
	public String       m_sLohnArt;
	@FieldSort(20)
	public BigDecimal   m_xDefaultUnproduktivID;

	public Mitarbeiter(){
	}

    public int GetTable() { return 55; }

	/**
	 * Zero-filled defaults: eight characters for both employee numbers and five for the wage type.
	 */
	public void Init() {
		super.Init();

		m_sMitarbNr = "00000000";
        m_sMitarbNrEinkauf = "00000000";
        m_sLohnArt = "00000";
	}

	public boolean Insert(SQLiteDatabase db) {

		// There are 22 columns and placeholders but only 21 fields, because the 17th value is
		// computed here. It is true only when m_sMitarbNr equals what Konstanten.getString returns
		// for key MitarbNr from db. Since equals is called on m_sMitarbNr, it must not be null at
		// this point.
		return Global.executeSQL(
                "INSERT INTO DatM0055 (MitarbNr, Nachname, Vorname, Name2, Name3, Strasse, PLZ, Ort, Telefon, " +
                        "MobilTelNr, Email, FaxNr,StempelArt, NakaStdRundungsFaktor, " +
                        "NakaStdRundungsFaktorAb, MaxStdProStempelung, InArbeitsgruppe, " +
                        "PoolTerminRecht, VorbelMitwirkender, MitarbNrEinkauf, LohnArt, " +
                        "DefaultUnproduktivID) " +
                        "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				new Object[]{ m_sMitarbNr,
                        m_sNachname,
                        m_sVorname,
                        m_sName2,
                        m_sName3,
                        m_sStrasse,
                        m_sPLZ,
                        m_sOrt,
                        m_sTelefon,
                        m_sMobilTelNr,
                        m_sEmail,
                        m_sFaxNr,
                        m_nStempelArt,
                        m_nNakaStdRundungsFaktor,
                        m_nNakaStdRundungsFaktorAb,
                        m_nMaxStdProStempelung,
						// InArbeitsgruppe: Mitarbeiter ist der des Geräts
						m_sMitarbNr.equals(Konstanten.getString("MitarbNr", db)),
                        m_bPoolTerminRecht,
                        m_bVorbelMitwirkender,
                        m_sMitarbNrEinkauf,
                        m_sLohnArt,
                        m_xDefaultUnproduktivID },
				db);
	}
}
