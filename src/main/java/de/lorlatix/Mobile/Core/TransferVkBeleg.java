/*
 * Uploads one sales document from the device through hook overrides that TransferBase calls.
 * OnCreateQuery loads one joined row for the key held by SLTIdent into DataRdr. The validation,
 * collection, confirmation and ending hooks then read that row together with the flags
 * Teilerledigt, RapportDruck and Neuerf. Collected rows are appended to SendDRL for sending, and
 * afterwards local tables are updated inside the caller's database. For partly completed existing
 * order entries, the server's reply is written back in a separate transaction.
 */
package de.lorlatix.Mobile.Core;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;
import de.lorlatix.MobileNetService.Data.MobileNetDataRowList;
import de.lorlatix.MobileNetService.DataRowAbstract.Mitwirkender;
import de.lorlatix.MobileNetService.DataRowAbstract.RowCollectionCode;
import de.lorlatix.MobileNetService.DataRowAbstract.SaveData;
import de.lorlatix.MobileNetService.DataRowAbstract.VkBelegKopf;
import de.lorlatix.MobileNetService.DataRowAbstract.VkBelegKopfAdressdaten;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

public class TransferVkBeleg extends TransferBase {

	/**
	 * Returns "?" while no row is loaded, so error texts built before OnCreateQuery still contain
	 * a placeholder instead of failing.
	 */
	protected String BelNr() {
		return (DataRdr != null ? DataRdr.getString("BelNr") : "?");
	}

	@Override
	protected boolean Projektauftrag() {
		// Compares stored integers with enum ordinals, so reordering those enum constants changes
		// the result. Reads DataRdr without a null check, so it may only be called after
		// OnCreateQuery has loaded the row.
		return ((DataRdr.getInt("BelStatus").intValue() == VkBelegEnums.BelStatus.Werkstattauftrag.ordinal()) &&
				(DataRdr.getInt("AAProjKz").intValue() == VkBelegEnums.AAProjKz.Projektauftrag.ordinal()));
	}

	@Override
	protected void OnCreateQuery() throws Exception {
		// The query adds Erledigt and RapportDruck as constant columns, so
		// VkBelegTransferCollectData can read them from the same row.
		DataRdr = Global.getFieldsFromSQLEx(GetVkBelegTransferQuery(Teilerledigt, RapportDruck), null, null);
		if (DataRdr == null) throw new Exception("Es wurde kein Beleg für die Übergabe gefunden.");
	}

	@Override
	protected boolean OnValidationCheck() {
		// Passes !Teilerledigt as bErledigt, so the signature and material-provision checks apply
		// only to a full completion; the simulation flag is fixed to false.
		if (!DoValidationCheck(SLTIdent.xSLTKey(), BelNr(), IsBelegErfassung(), !Teilerledigt, Projektauftrag(), false)) return false;
		return true;
	}

	@Override
	protected void OnTransfer_CollectData() throws Exception {
		MNC.SetWaitFormMessage("Beleg-Daten ermitteln...");
		Ptr<String> pError = new Ptr<>(new String());
		// pdtl wraps SendDRL itself, so every row the collector adds lands in the list that the
		// base class sends.
		Ptr<MobileNetDataRowList> pdtl = new Ptr<>(SendDRL);
		if (!VkBelegTransferCollectData(DataRdr, pdtl, pError)) throw new Exception(pError.p);
	}

	@Override
	protected boolean OnTransfer_Send(Ptr<Boolean> pbAddReceiveErg) throws Exception {
		MNC.SetWaitFormMessage("Beleg-Daten übertragen...");
		return super.OnTransfer_Send(pbAddReceiveErg);
	}

	@Override
	protected boolean OnTransfer_ConfirmSendTranWork(SQLiteDatabase db) throws Exception {
		// An existing order entry is flagged with HeimsendProblemKz = 1 and released from
		// Exklusiv; Checkin, reached from OnTransfer_Ending under the same conditions, sets both
		// back to 0. A new order entry is deleted locally. A rapport print leaves order entries
		// untouched, and all other documents get a new BelegNeuerfStatus.
		if (IsAuftragErfassung()) {
			if (!Neuerf) {
				if (!RapportDruck) {
					Global.executeSQLEx("UPDATE DatM0052 SET HeimsendProblemKz = 1, Exklusiv = 0 WHERE BelID = " +
							SLTIdent.sSLTKey(), null, db);
				}
			} else {
				if (!RapportDruck) {
					// A failed delete returns false instead of throwing, unlike the status branch
					// below.
					if (!VkBelegCore.DeleteBelegFull(SLTIdent.xSLTKey(), db)) return false;
				}
			}
		} else {
			// A rapport print records BegonnenRapport and anything else records Erledigt; these
			// are the only two values that ChangeBelegNeuerfStatus asserts.
			AllgEnums.BelegNeuerfStatus Status = (RapportDruck ? AllgEnums.BelegNeuerfStatus.BegonnenRapport : AllgEnums.BelegNeuerfStatus.Erledigt);
			Ptr<String> pError = new Ptr<>(new String());
			if (!ChangeBelegNeuerfStatus(SLTIdent.xSLTKey(), Status, pError, db)) throw new Exception(pError.p);
		}
		return true;
	}

	@Override
	protected boolean OnTransfer_SavePrint() {
		Global.Assert(false);
		return false;
    }

	@Override
	protected boolean OnTransfer_Ending() throws Exception {
		// Runs under the same conditions as the HeimsendProblemKz = 1 branch in
		// OnTransfer_ConfirmSendTranWork.
		if (IsAuftragErfassung() && !Neuerf && !RapportDruck) {
			Ptr<String> pErr = new Ptr<>(new String());
			// Passes a null database, so the check-in updates run outside the caller's
			// transaction.
			if (!Checkin(SLTIdent.xSLTKey(), !Teilerledigt, pErr, null)) throw new Exception(pErr.p);

			//ID bei Teilerledigt zurück einlesen! 
			if (Teilerledigt) {
				ReceiveDRL.clear();
				if (!MNC.Receive(ReceiveDRL)) return false;
				// The reply must start with a RowCollectionCode row for VkBeleg; any other first
				// row ends the step with false and writes nothing.
				if ((ReceiveDRL.get(0).m_RowType != MobileNetDataRow.RowType.RowCollectionCode) ||
						(((RowCollectionCode) ReceiveDRL.get(0)).m_eCode != RowCollectionCode.Code.VkBeleg)) return false;
				SQLiteDatabase db = null;
				try {
					db = Global.getNewDB(Global.DatabaseKind.Main);
					// All reply rows from index 1 onward are applied in one transaction, and a
					// failing ReceiveRow returns before setTransactionSuccessful is called.
					db.beginTransaction();
					for (int i = 1; i < ReceiveDRL.size(); i++) if (!VkBelegCore.ReceiveRow(ReceiveDRL.get(i), db)) return false;
					if (db.inTransaction()) db.setTransactionSuccessful();
				} finally {
					Global.freeNewDB(db);
				}
			}
		}
		return true;
	}

	@Override
	protected void OnOfflineDruck() throws Exception {
		if (!OfflinePrintVkBelANachweis(SLTIdent.xSLTKey())) throw new Exception("OfflineDruck konnte nicht aufbereitet werden." + GetErrorAuftragNr());
	}

	@Override
	protected void OnAbstempeln() throws Exception {
		Global.Assert(false);
		throw new Exception("Das Abstempeln wird momentan nicht unterstützt.");
	}

	@Override
	protected void OnUpdatePrgs() {
		super.OnUpdatePrgs();
	}

	@Override
	protected KalenderEnums.SpecialLinkType GetSLT() {
		return KalenderEnums.SpecialLinkType.Arbeitsauftragstermin;
	}

	@Override
	protected String GetErrorAuftragNr() {
		// Gives, for example, "Beleg 'A123'", or "Beleg '?'" before the row is loaded.
		return String.format(Locale.getDefault(), "Beleg '%s'", BelNr());
	}

	/**
	 * The INNER JOIN requires an address row with BelAdrTyp 1, AdrTyp 0 and AdrVbdNr 0, so a
	 * document without one yields no row and OnCreateQuery throws. The LEFT JOIN makes the pool
	 * appointment optional: PoolTerminVorhanden is 1 when a DatM0059 row matches and 0 otherwise,
	 * through the COALESCE to -1.
	 */
	private String GetVkBelegTransferQuery(boolean bTeilerledigt, boolean bRapportDruck) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ");
		// For example, Teilerledigt = false gives "1 AS Erledigt".
		sb.append(String.format(Locale.getDefault(), "%s AS Erledigt, ", (!bTeilerledigt ? "1" : "0")));
		sb.append(String.format(Locale.getDefault(), "%s AS RapportDruck, ", (bRapportDruck ? "1" : "0")));
		// The expression returned by SLTIdent is inserted as SQL text and aliased as
		// OfflineMobilStatus.
		sb.append(String.format(Locale.getDefault(), "%s AS OfflineMobilStatus, ", SLTIdent.GetPoolTerminFld("OfflineMobilStatus")));
		sb.append("DatM0052.*, DatM0061.*, ");
		sb.append("(CASE COALESCE(DatM0059.BelID, -1) WHEN -1 THEN 0 ELSE 1 END) AS PoolTerminVorhanden, ");
		sb.append("DatM0059.KalID AS PoolTerminID ");
		sb.append("FROM DatM0052 ");
		sb.append("INNER JOIN DatM0061 ON ");
		sb.append("DatM0061.BelID = DatM0052.BelID ");
		sb.append("AND DatM0061.BelAdrTyp = ").append(1).append(" ");
		sb.append("AND DatM0061.AdrTyp = ").append(0).append(" ");
		sb.append("AND DatM0061.AdrVbdNr = 0 ");
		sb.append("LEFT OUTER JOIN DatM0059 ON ");
		sb.append("DatM0052.BelID = DatM0059.BelID ");
		sb.append("WHERE ");
		sb.append("DatM0052.BelID = " + SLTIdent.sSLTKey());
		return sb.toString();
	}

	/**
	 * Any collected message, including a pure warning, is shown and forces false, so a warning
	 * alone also stops the transfer. An exception is passed to handleExc and also gives false.
	 */
	private static boolean DoValidationCheck(BigDecimal xBelID, String sBelNr, boolean bErfassung, boolean bErledigt, boolean bProjHaupt, boolean bIsSimulation) {
		Global.Assert(!xBelID.equals(BigDecimal.ZERO));
		Global.Assert(!TextUtils.isEmpty(sBelNr));
		boolean bOk = false;
		try {
			Ptr<ArrayList<String>> pLst = new Ptr<>(new ArrayList<String>());
			bOk = ValidationCheckVkBeleg(xBelID, sBelNr, bErfassung, bErledigt, bProjHaupt, pLst);
			if (pLst.p.size() > 0) {
				String sMsg = "";
				for (String sItem : pLst.p) sMsg += sItem + "\n";
				Global.showMsg("Plausibilitätsprüfung fehlgeschlagen:\n" + sMsg);
				bOk = false;
			}
		} catch (Exception ex) {
			Global.handleExc(ex);
			bOk = false;
		}
		return bOk;
	}

	/**
	 * Collects messages that start with Warnung or Fehler, and only the Fehler cases set bErg to
	 * false. Completion checks run first, then either the position checks for entries (DatM0053)
	 * or the hours and installed-material checks (DatM0087, DatM0086), and finally the shipping
	 * check, which applies in every case.
	 */
	private static boolean ValidationCheckVkBeleg(BigDecimal xBelID, String sBelNr, boolean bErfassung, boolean bErledigt, boolean bProjHaupt, Ptr<ArrayList<String>> pLst) {
		if ((pLst == null) || (pLst.p == null)) {
			Global.Assert(false);
			return false;
		}

		boolean bErg = true;
		if (bErledigt) {
			// Project main orders skip the missing-signature warning.
			if (!bProjHaupt && !VkBelegCore.SignatureExists(xBelID)) pLst.p.add("Warnung: Keine Unterschrift vorhanden. - " + sBelNr);
			if (VkBelegCore.MaterialBereitstellungExists(xBelID)) {
				pLst.p.add("Fehler: Materialbereitstellung nicht komplett eingebaut. - " + sBelNr);
				bErg = false;
			}
		}
		if (bErfassung) {
			String sPosCountSql = String.format(Locale.getDefault(), "SELECT COUNT(*) FROM DatM0053 WHERE BelID = %s",
					xBelID.toPlainString());
			// No position at all is an error, while article or service positions with quantity 0
			// only add a warning.
			if (Global.getIntFromSQL(sPosCountSql, null, null) == 0) {
				pLst.p.add("Fehler: Keine Position erfasst. - " + sBelNr);
				bErg = false;
			}
			String sPosErfAnzahlCountSql = String.format(Locale.getDefault(), "SELECT COUNT(*) FROM DatM0053 WHERE BelID = %s AND Menge = 0 AND VerwKz IN (%d, %d)",
					xBelID.toPlainString(),
					AllgEnums.VerwKz.Artikel.ordinal(),
					AllgEnums.VerwKz.Dienstleistung.ordinal());
			if (Global.getIntFromSQL(sPosErfAnzahlCountSql, null, null) > 0) pLst.p.add("Warnung: Position mit Menge 0 erfasst. - " + sBelNr);
		} else {
			// Project main orders skip both hours checks.
			if (!bProjHaupt) {
				String sFuncCountSql = String.format(Locale.getDefault(), "SELECT COUNT(*) FROM DatM0087 WHERE BelID = %s",
						xBelID.toPlainString());
				if (Global.getIntFromSQL(sFuncCountSql, null, null) == 0) pLst.p.add("Warnung: Keine Stunden erfasst. - " + sBelNr);
			}
			// Only material with Eingebaut = 1 counts, for this check and for the quantity and
			// serial-number checks below.
			String sMatCountSql = String.format(Locale.getDefault(), "SELECT COUNT(*) FROM DatM0086 WHERE BelID = %s AND Eingebaut = 1",
					xBelID.toPlainString());
			if (Global.getIntFromSQL(sMatCountSql, null, null) == 0) {
				pLst.p.add("Warnung: Kein Material erfasst. - " + sBelNr);
			}
			if (!bProjHaupt) {
				String sFuncMengeZeroCountSql = String.format(Locale.getDefault(), "SELECT COUNT(*) FROM DatM0087 WHERE BelID = %s AND ASMWert = 0",
						xBelID.toPlainString());
				if (Global.getIntFromSQL(sFuncMengeZeroCountSql, null, null) > 0) pLst.p.add("Warnung: Stunden-Position ohne Wert erfasst. - " + sBelNr);
			}
			String sMatMengeZeroCountSql = String.format(Locale.getDefault(), "SELECT COUNT(*) FROM DatM0086 WHERE BelID = %s AND Eingebaut = 1 AND Menge = 0 AND VerwKz IN(%d, %d)",
					xBelID.toPlainString(), AllgEnums.VerwKz.Artikel.ordinal(),
					AllgEnums.VerwKz.Geraet.ordinal());
			if (Global.getIntFromSQL(sMatMengeZeroCountSql, null, null) > 0) pLst.p.add("Warnung: Material-Position mit Menge 0 erfasst. - " + sBelNr);
			// An installed device position with an empty SerienNr is an error.
			String sMatSNrSnLengthCountSql = String.format(Locale.getDefault(), "SELECT COUNT(*) FROM DatM0086 WHERE BelID = %s AND Eingebaut = 1 AND VerwKz = %d AND SerienNr = ''",
					xBelID.toPlainString(), AllgEnums.VerwKz.Geraet.ordinal());
			if (Global.getIntFromSQL(sMatSNrSnLengthCountSql, null, null) > 0) {
				pLst.p.add("Fehler: Geräte-Material-Position ohne SerienNr erfasst. - " + sBelNr);
				bErg = false;
			}
		}
		// Shipping by e-mail or fax needs a Versand value of at least 2 characters, so "" or "x"
		// both produce the error.
		String sVersendenCountSql = String.format(Locale.getDefault(), "SELECT COUNT(*) FROM DatM0052 WHERE (VersandArt IN (%d, %d)) AND (LENGTH(Versand) < 2) AND BelID = %s",
				AllgEnums.VersandArt.PerEMail.ordinal(), AllgEnums.VersandArt.PerFax.ordinal(),
				xBelID.toPlainString());
		if (Global.getIntFromSQL(sVersendenCountSql, null, null) > 0) {
			pLst.p.add("Fehler: 'Versenden nach Erledigung': Empfänger leer. - " + sBelNr);
			bErg = false;
		}
		return bErg;
	}

	/**
	 * Appends rows in a fixed order: the SaveData header, then, for new documents with a pool
	 * appointment, that appointment and its Mitwirkender rows, then VkBelegKopf and
	 * VkBelegKopfAdressdaten. Any exception is turned into pError and a false return.
	 */
	private static boolean VkBelegTransferCollectData(CursorWrapper DataRdr, Ptr<MobileNetDataRowList> pdtl, Ptr<String> pError) {
		CursorWrapper rdr = null;
		try {
			SaveData sog = new SaveData();
			sog.m_eSave = SaveData.Save.VkBeleg;
			// Erledigt is the constant column from the query, so m_bTeilerledigt equals the
			// Teilerledigt flag.
			sog.m_bTeilerledigt = !DataRdr.getBool("Erledigt");
			sog.m_bDruck = DataRdr.getBool("RapportDruck");
			pdtl.p.add(sog);

			if (DataRdr.getBool("Neuerf") && DataRdr.getBool("PoolTerminVorhanden")) {
				ArbeitsvorratCore.AddAuftragAppointNPoolAppoint2DRL(DataRdr.getBcd("BelID"), BigDecimal.ZERO, pdtl);
				String sMitwSql = "SELECT * FROM DatM0093 WHERE MitwAnPoolTerminID = ?";
				// The do-while assumes that a non-null cursor is already positioned on its first
				// row.
				rdr = Global.getFieldsFromSQL(sMitwSql, new String[] { DataRdr.getString("PoolTerminID") }, null);
				if (rdr != null) {
					do {
						Mitwirkender mw = new Mitwirkender();
						mw.m_xPoolTerminID = rdr.getBcd("PoolTerminID");
						mw.m_xMitwAnPoolTerminID = rdr.getBcd("MitwAnPoolTerminID");
						mw.m_sMitarbNr = rdr.getString("MitarbNr");
						mw.m_sText = rdr.getString("Text");
						pdtl.p.add(mw);
					} while (rdr.moveToNext());
					rdr.close();
				}
			}

			VkBelegKopf bk = new VkBelegKopf();
			bk.m_xBelID = DataRdr.getBcd("BelID");
			bk.m_sBelNr = DataRdr.getString("BelNr");
			bk.m_sProjNr = DataRdr.getString("ProjNr");
			bk.m_sBemerkung = DataRdr.getString("Bemerkung");
			bk.m_dtBelDat = DataRdr.getDate("BelDat");
			bk.m_dtBearbDat = DataRdr.getDate("BearbDat");
			bk.m_nBelStatus = DataRdr.getInt("BelStatus");
			bk.m_nAAProjKz = DataRdr.getInt("AAProjKz");
			bk.m_abySignatur = DataRdr.getBlob("Signatur");
			// The customer number is the AdrNr of the joined address row, the same value stored in
			// ba.m_sAdrNr.
			bk.m_sKdNr = DataRdr.getString("AdrNr");
			bk.m_bNeuerf = DataRdr.getBool("Neuerf");
			bk.m_nBelegNeuerfStatus = DataRdr.getInt("BelegNeuerfStatus");
			bk.m_sSachbearbeiter = DataRdr.getString("Sachbearbeiter");
			bk.m_sSBNachricht = DataRdr.getString("SBNachricht");
			bk.m_nVersandArt = DataRdr.getInt("VersandArt");
			bk.m_sVersand = DataRdr.getString("Versand");
			pdtl.p.add(bk);

			VkBelegKopfAdressdaten ba = new VkBelegKopfAdressdaten();
			ba.m_xBelID = DataRdr.getBcd("BelID");
			ba.m_nBelAdrTyp = DataRdr.getInt("BelAdrTyp");
			ba.m_nAdrTyp = DataRdr.getInt("AdrTyp");
			ba.m_sAdrNr = DataRdr.getString("AdrNr");
			ba.m_nAdrVbdNr = DataRdr.getInt("AdrVbdNr");
			ba.m_sNachname = DataRdr.getString("Nachname");
			ba.m_sVorname = DataRdr.getString("Vorname");
			ba.m_sName2 = DataRdr.getString("Name2");
			ba.m_sName3 = DataRdr.getString("Name3");
			ba.m_sStrasse = DataRdr.getString("Strasse");
			ba.m_sNKz = DataRdr.getString("NKz");
			ba.m_sPLZ = DataRdr.getString("PLZ");
			ba.m_sOrt = DataRdr.getString("Ort");
			ba.m_sTelefon = DataRdr.getString("Telefon");
			ba.m_sMobilTelNr = DataRdr.getString("MobilTelNr");
			ba.m_sEMail = DataRdr.getString("EMail");
			ba.m_sFaxNr = DataRdr.getString("FaxNr");
			ba.m_nDiversKz = DataRdr.getInt("DiversKz");
			pdtl.p.add(ba);

		} catch (Exception ex) {
			pError.p = ex.getMessage();
			return false;
		} finally {
			if (rdr != null) rdr.close();
		}
		return true;
	}

	private static boolean OfflinePrintVkBelANachweis(BigDecimal xBelID) {
		Global.Assert(false);
		return false;
	}

	/**
	 * Stores the enum ordinal in BelegNeuerfStatus, and SQL errors are returned through pError.
	 */
	private static boolean ChangeBelegNeuerfStatus(BigDecimal xBelID, AllgEnums.BelegNeuerfStatus Status, Ptr<String> pError, SQLiteDatabase db) {
		Global.Assert((Status == AllgEnums.BelegNeuerfStatus.BegonnenRapport) || (Status == AllgEnums.BelegNeuerfStatus.Erledigt));
		try {
			String sSql = String.format(Locale.getDefault(), "UPDATE DatM0052 SET BelegNeuerfStatus = %d WHERE BelID = %s",
					Status.ordinal(), xBelID.toPlainString());
			Global.executeSQLEx(sSql, null, db);
		} catch (Exception ex) {
			pError.p = ex.getMessage();
			return false;
		}
		return true;
	}

	/**
	 * Clears HeimsendProblemKz and Exklusiv on the document, then sets the pool appointment's
	 * MobilStatus to Erledigt or Teilerledigt, then sets its offline status to Ohne. The first
	 * failure stops the remaining steps and returns false.
	 */
	private boolean Checkin(BigDecimal xBelID, boolean bErledigt, Ptr<String> pError, SQLiteDatabase db) {
		try {
			String sSql = String.format(Locale.getDefault(), "UPDATE DatM0052 SET HeimsendProblemKz = 0, Exklusiv = 0 WHERE BelID = %s",
					String.valueOf(xBelID));
			Global.executeSQLEx(sSql, null, db);

			// The pool appointment ID comes from SLTIdent and is read through the same database
			// handle.
			BigDecimal xPoolTerminID = SLTIdent.GetPoolTerminID(db);

			String sPoolSql = String.format(Locale.getDefault(), "UPDATE DatM0056 SET MobilStatus = %d WHERE PoolTerminID = %s",
					(bErledigt ? KalenderEnums.MobilStatus.Erledigt : KalenderEnums.MobilStatus.Teilerledigt).ordinal(),
					String.valueOf(xPoolTerminID));
			Global.executeSQLEx(sPoolSql, null, db);

			if (!ArbeitsvorratCore.ChangeOfflineMobilStatus(xPoolTerminID, KalenderEnums.OfflineMobilStatus.Ohne, pError, null, db)) return false;
		} catch (Exception ex) {
			pError.p = ex.getMessage();
			return false;
		}
		return true;
	}
}
