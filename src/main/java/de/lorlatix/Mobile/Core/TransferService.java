/*
 * Runs the transfer of one service sub-order as a set of hooks on TransferBase, working off the
 * shared fields DataRdr, SLTIdent, Teilerledigt, RapportDruck, Neuerf, SendDRL, ReceiveDRL and
 * MNC. OnCreateQuery loads one joined order row into DataRdr, and every later hook reads from it.
 * OnValidationCheck runs SQL count checks and shows any findings to the user.
 * OnTransfer_CollectData turns the order, its pool appointment, its participants and its addresses
 * into rows in SendDRL. After sending, the order is deleted or flagged inside the caller's
 * transaction. OnTransfer_Ending checks the order back in and, for partial completion, stores the
 * rows the server sends back.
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
import de.lorlatix.MobileNetService.DataRowAbstract.ServiceauftrKopf;
import de.lorlatix.MobileNetService.DataRowAbstract.WartungAnschrift;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

public class TransferService extends TransferBase {
	// -----------------------------------------------------------
	// Abstract
	// -----------------------------------------------------------
	protected String ServiceNr() {
		// Returns "?" while DataRdr is null, so error texts such as GetErrorAuftragNr can still be
		// built before a row is loaded.
		return (DataRdr != null ? DataRdr.getString("ServiceNr") : "?");
	}

	@Override
	protected boolean Projektauftrag() {
		// Compares the stored integer with the enum's ordinal, so reordering
		// WartungEnums.WSAuftrArt changes the result. There is no null check, so this needs
		// DataRdr to be set by OnCreateQuery first.
		return (DataRdr.getInt("WSAuftrArt") == WartungEnums.WSAuftrArt.ProjektServiceauftrag.ordinal());
	}

	@Override
	protected void OnCreateQuery() throws Exception {
		// The query adds the Erledigt and RapportDruck flags as computed columns, so
		// ServiceTransferCollectData can later read them from this same row. A null reader means
		// no row matched the key.
		DataRdr = Global.getFieldsFromSQLEx(GetServiceTransferQuery(Teilerledigt, RapportDruck), null, null);
		if(null == DataRdr) {
			// Fehler:
			throw new Exception("Es wurde kein Auftrag für die Übergabe gefunden.");
		}
	}

	@Override
	protected boolean OnValidationCheck() {
		// Passing !Teilerledigt as bAbschliessen means the end-of-order checks (signature, contact
		// person, material provision) run only when the order is reported as fully done. bQuiet is
		// passed as false.
		if(!DoValidationCheck(SLTIdent.xSLTKey(),
							  ServiceNr(),
							  !Teilerledigt,
				  			  Projektauftrag(),
				  			  false)) {
			// Abbruch:
			return false;
		}
		return true;
	}

	@Override
	protected void OnTransfer_CollectData() throws Exception {
		MNC.SetWaitFormMessage("Service-Daten ermitteln...");

		// The collector writes its error text into this holder, and the text becomes the exception
		// message.
		Ptr<String> sErrorDatensammlung = new Ptr<String>(new String());

		// Daten sammeln:
		if(!ServiceTransferCollectData(DataRdr, new Ptr<MobileNetDataRowList>(SendDRL), sErrorDatensammlung)) {
			throw new Exception(sErrorDatensammlung.p);
		}
	}

	@Override
	protected boolean OnTransfer_Send(Ptr<Boolean> outSendHadErrors) throws Exception {
		MNC.SetWaitFormMessage("Service-Daten übertragen...");

		// Basisfunktionalität
		return super.OnTransfer_Send(outSendHadErrors);
	}

	@Override
	protected boolean OnTransfer_ConfirmSendTranWork(final SQLiteDatabase dbTrans) throws Exception {
		// Runs only in order-capture mode, and its SQL uses the caller's transaction dbTrans. With
		// RapportDruck set, both branches leave the order untouched. A new order is deleted along
		// with its dependent data, and a failed delete returns false to the caller.
		if(IsAuftragErfassung()) {
			if(Neuerf) {
				// Den Serviceauftrag komplett löschen, alle Zusatzdaten sind dann
				//  mit gelöscht:
				if(!RapportDruck) {
					if(!WartungCore.DeleteServiceFull(SLTIdent.xSLTKey(), dbTrans)) {
						return false;
					}
				}
			}
			else {
				if(!RapportDruck) {
					// Heimsendproblem-Kennzeichen setzen und Exklusiv-Kennzeichen
					//  zurücksetzen:
					Global.executeSQLEx("UPDATE DatM0068 SET " +
										"HeimsendProblemKz = 1, Exklusiv = 0 " +
										"WHERE ServiceUAuftragID = " + SLTIdent.sSLTKey(),
										null, dbTrans);
				}
			}
		}
		return true;
	}

	@Override
	protected boolean OnTransfer_SavePrint() {
		// The assertion marks this path as not expected. Returning false tells the caller not to
		// go on.
		Global.Assert(false);
		// Return true, wenn der Vorgang fortgesetzt werden soll:
		return false;
	}

	@Override
	protected boolean OnTransfer_Ending() throws Exception {
		// Checkin and the reply handling below run only for existing captured orders that are not
		// being sent for report printing.
		if(!IsAuftragErfassung() || Neuerf || RapportDruck) {
			// Hier sind wir fertig:
			return true;
		}

		// Ergebnisse entgegennehmen:
		Ptr<String> sErrorEnd = new Ptr<String>(new String());
		// No database handle is passed, so Checkin's statements do not run in a caller's
		// transaction.
		if(!Checkin(SLTIdent.xSLTKey(), !Teilerledigt, sErrorEnd, null)) {
			throw new Exception(sErrorEnd.p);
		}
		// Only a partial completion waits for rows sent back from the server. The list is cleared
		// first so that Receive fills an empty list.
		if(Teilerledigt) {
			ReceiveDRL.clear();

			// Nachdem ein zerstückelter Auftrag empfangen wird, bekommt man als
			//  Nachricht verschiedene Objekte. Es muß ein RowCollectionCode mit
			//  dem Code 'Serviceauftrag' sein, dann kommen in normaler Folge
			//  die Rows:
			if(MNC.Receive(ReceiveDRL)) {
				// The first element must be a RowCollectionCode with code Serviceauftrag. For
				// example, with [code, A, B] only A and B are stored. Any other first element, or
				// a failed Receive, returns false.
				if(ReceiveDRL.get(0).m_RowType == MobileNetDataRow.RowType.RowCollectionCode &&
					((RowCollectionCode)ReceiveDRL.get(0)).m_eCode == RowCollectionCode.Code.Serviceauftrag) {
					SQLiteDatabase dbEmpfang = null;
					try {
						// Received rows go through a separate Main database handle, and all of
						// them are written in one transaction.
						dbEmpfang = Global.getNewDB(Global.DatabaseKind.Main);

						dbEmpfang.beginTransaction();

						for(int i = 1; i < ReceiveDRL.size(); i++) {
							if(!WartungCore.ReceiveRow(ReceiveDRL.get(i), dbEmpfang)) {
								// If any row fails, the method returns before
								// setTransactionSuccessful, so the transaction is never marked
								// successful. The finally block still frees the handle.
								return false;
							}
						}

						// Marks success only when a transaction is still open on this handle.
						if(dbEmpfang.inTransaction()) {
							dbEmpfang.setTransactionSuccessful();
						}
					}
					finally {
						Global.freeNewDB(dbEmpfang);
					}
				}
				else {
					return false;
				}
			}
			else {
				return false;
			}
		}

		return true;
	}

	@Override
	protected void OnOfflineDruck() throws Exception {
		// OfflinePrintServiceANachweis always returns false, so this always throws, and the
		// message includes the order number.
		if(!OfflinePrintServiceANachweis(SLTIdent.xSLTKey())) {
			throw new Exception("OfflineDruck konnte nicht aufbereitet werden." + GetErrorAuftragNr());
		}
	}

	@Override
	protected void OnAbstempeln() throws Exception {
		// Momentan nicht unterstützt:
		Global.Assert(false);
		// Always throws once the assertion has passed.
		throw new Exception("Das Abstempeln wird momentan nicht unterstützt.");
	}

	@Override
	protected void OnUpdatePrgs() {
		super.OnUpdatePrgs();
	}

	@Override
	protected KalenderEnums.SpecialLinkType GetSLT() {
		return KalenderEnums.SpecialLinkType.Serviceunterauftragstermin;
	}

	@Override
	protected String GetErrorAuftragNr() {
		// With ServiceNr "4711" this gives "Serviceauftrag '4711'". Without a loaded row it gives
		// "Serviceauftrag '?'".
		return String.format(Locale.getDefault(), "Serviceauftrag '%s'", ServiceNr());
	}

	// -----------------------------------------------------------
	// Private
	// -----------------------------------------------------------
	// Eine Query nur zum "SELECT", das alle benötigten Daten für
	//  die Serviceübertragung enthält.
	// bTeilerledigtCall:
	//   Eine spezielle Query konstruieren, die sich nur um eine
	//   Teilauftragsübertragung kümmert.
	private String GetServiceTransferQuery(boolean bTeilerledigtCall,
										   boolean bRapportreservierung) {
		// Builds the column list in this order. Erledigt is 0 for a partial call and 1 otherwise.
		// RapportDruck is 1 or 0. OfflineMobilStatus comes from the pool appointment field
		// expression given by SLTIdent. PoolTerminVorhanden is 0 when the LEFT JOIN finds no
		// DatM0060 row (NULL is coalesced to -1) and 1 otherwise. These are followed by all
		// DatM0068 columns for the one order key.
		return "SELECT " +
			   String.format(Locale.getDefault(), "%s AS Erledigt, ",
							 (bTeilerledigtCall ? "0" : "1")) +
				String.format(Locale.getDefault(), "%s AS RapportDruck, ",
						(bRapportreservierung ? "1" : "0")) +
			   String.format(Locale.getDefault(), "%s AS OfflineMobilStatus, ",
							 SLTIdent.GetPoolTerminFld("OfflineMobilStatus")) +
			   "(CASE COALESCE(DatM0060.ServiceUAuftragID, -1) " +
			   "WHEN -1 THEN 0 " +
			   "ELSE 1 " +
			   "END) AS PoolTerminVorhanden, " +
			   "DatM0060.KalID AS PoolTerminID, " +
			   "DatM0068.* " +
			   "FROM DatM0068 " +
			   "LEFT OUTER JOIN DatM0060 ON " +
			   "DatM0068.ServiceUAuftragID = DatM0060.ServiceUAuftragID " +
			   "WHERE DatM0068.ServiceUAuftragID = " + SLTIdent.sSLTKey();
	}

	private static boolean DoValidationCheck(final BigDecimal xServiceAnr,
											 final String sServiceNr,
											 final boolean bAbschliessen,
											 final boolean bProjektserviceauftrag,
											 final boolean bQuiet) {
		// Preconditions are a non-zero order key and a non-empty order number. Assert only reports
		// a failure and does not stop execution.
		Global.Assert(!xServiceAnr.equals(BigDecimal.ZERO));
		Global.Assert(!TextUtils.isEmpty(sServiceNr));

		boolean bReturn = false;
		try {
			// Plausibilitätsprüfung:
			final Ptr<ArrayList<String>> slErr_Validation = new Ptr<ArrayList<String>>(new ArrayList<String>());
			// Returns false without a message only when the check fails and records no text, for
			// example through its null-holder guard.
			if(!ValidationCheckServiceauftr(xServiceAnr, sServiceNr, bAbschliessen, bProjektserviceauftrag, slErr_Validation) &&
			   (0 == slErr_Validation.p.size())) {
				return false;
			}
			// Any entry at all blocks the transfer, including "Warnung" entries. For example, a
			// lone missing-signature warning is still shown and still makes this return false,
			// even though ValidationCheckServiceauftr returned true.
			if(0 < slErr_Validation.p.size()) {
				String sValidation = "";

				// Joins the entries with one newline after each, in the order they were added.
				for(String sValidate : slErr_Validation.p)
					sValidation += (sValidate + "\n");

				Global.showMsg("Plausibilitätsprüfung fehlgeschlagen:\n" + sValidation);

				return false;
			}

			bReturn = true;
		}
		catch(Exception e) {
			// An exception is passed to handleExc, and bReturn stays false.
			Global.handleExc(e);
		}

		return bReturn;
	}

	// Bestimmte Fehler/Warnungen in Regeln zusammenfassen, die dann
	//  übergeben werden. Die Auswertung wird dann an der Bedienoberfläche
	//  durchgeführt.
	// Zum Beispiel: Es wurden keine Stunden und keine Dateibearbeitungen
	//  erfasst.
	private static boolean ValidationCheckServiceauftr(final BigDecimal xServiceAnr,
													   final String sServiceNr,
													   final boolean bEndeBestaetigt,
													   final boolean bProjekt,
													   final Ptr<ArrayList<String>> slError) {

		// Adds "Warnung" and "Fehler" texts, each suffixed with the order number, to slError.p.
		// The result is true only when no "Fehler" entry was added, so warnings alone still give
		// true. A null holder or list returns false and adds nothing.
		boolean bReturn = false;

		if((null == slError) || (null == slError.p)) {
			Global.Assert(false);
			return bReturn;
		}

		boolean bNoError = true;

		// These three checks run only when the order is reported as finished. Project orders skip
		// the signature and contact-name checks, but not the material-provision check.
		if(bEndeBestaetigt) {
			// DatM0068: Unterschrift:
			if(!bProjekt && !WartungCore.SignatureExists(xServiceAnr))
				slError.p.add("Warnung: Keine Unterschrift vorhanden. - " + sServiceNr);

			// DatM0068: GPName erfasst:
			if(!bProjekt && (0 < Global.getIntFromSQL(String.format(Locale.getDefault(),
																	"SELECT COUNT(*) " +
																	"FROM DatM0068 WHERE ServiceUAuftragID = %s AND GPName = ''",
																	xServiceAnr.toPlainString()), null, null)))
				slError.p.add("Warnung: Kein Gesprächspartner erfasst. - " + sServiceNr);

			// DatM0068: Materialbereitstellungsliste vollständig verwendet:
			if(WartungCore.MaterialBereitstellungExists(xServiceAnr, -1)) {
				slError.p.add("Fehler: Materialbereitstellung nicht komplett eingebaut. - " + sServiceNr);
				bNoError = false;
			}
		}

		// DatM0069: Anlagen komplett abgearbeitet:
		if(0 < Global.getIntFromSQL(String.format(Locale.getDefault(),
												  "SELECT COUNT(*) " +
			                                      "FROM DatM0069 WHERE Erledigt = 0 AND ServiceUAuftragID = %s",
			                                       xServiceAnr.toPlainString()), null, null)) {
			slError.p.add("Fehler: Nicht alle Anlagen haben den Status erledigt. - " + sServiceNr);
			bNoError = false;
		}

		// DatM0075, DatM0070: Stunden und Material pro Anlage abgefragt:
		if(0 < Global.getIntFromSQL(String.format(Locale.getDefault(),
												  "SELECT COUNT(*) " +
						                          "FROM DatM0069 " +
												  "WHERE ServiceUAuftragID = %s",
												  xServiceAnr.toPlainString()), null, null)) {
			// The LEFT JOIN leaves ServiceStdPosID NULL for a DatM0069 row with no DatM0075 row.
			// For example, two rows where only one has hours give a count of 1, which triggers the
			// warning.
			if(!bProjekt && (0 < Global.getIntFromSQL(String.format(Locale.getDefault(),
																	"SELECT COUNT(*) " +
			                                                        "FROM DatM0069 " +
			                                                        "LEFT OUTER JOIN DatM0075 ON DatM0069.ServiceUAuftragID = DatM0075.ServiceUAuftragID AND DatM0069.AnlagenNr = DatM0075.AnlagenNr " +
			                                                        "WHERE DatM0069.ServiceUAuftragID = %s AND DatM0075.ServiceStdPosID IS NULL",
			                                                         xServiceAnr.toPlainString()), null, null)))
				slError.p.add("Warnung: Keine Stunden erfasst bei mind. einer Anlage. - " + sServiceNr);

			// Eingebaut = 1 is part of the ON clause, so a row whose material is all not installed
			// still counts as having no material.
			if(0 < Global.getIntFromSQL(String.format(Locale.getDefault(),
													  "SELECT COUNT(*) " +
					                                  "FROM DatM0069 " +
					                                  "LEFT OUTER JOIN DatM0070 ON DatM0069.ServiceUAuftragID = DatM0070.ServiceUAuftragID AND DatM0069.AnlagenNr = DatM0070.AnlagenNr AND DatM0070.Eingebaut = 1 " +
					                                  "WHERE DatM0069.ServiceUAuftragID = %s AND DatM0070.ServiceMatPosID IS NULL",
					                                  xServiceAnr.toPlainString()), null, null))
				slError.p.add("Warnung: Kein Material erfasst bei mind. einer Anlage. - " + sServiceNr);
		}
		else {
			// Order-level fallback: no hour rows at all (skipped for project orders) or no
			// installed material at all each add a warning.
			if(!bProjekt && (0 == Global.getIntFromSQL(String.format(Locale.getDefault(),
																  "SELECT COUNT(*) " +
			                                                      "FROM DatM0075 WHERE ServiceUAuftragID = %s",
			                                                      xServiceAnr.toPlainString()), null, null)))
				slError.p.add("Warnung: Keine Stunden erfasst. - " + sServiceNr);

			if(0 == Global.getIntFromSQL(String.format(Locale.getDefault(),
													   "SELECT COUNT(*) " +
						                               "FROM DatM0070 WHERE ServiceUAuftragID = %s AND Eingebaut = 1",
						                               xServiceAnr.toPlainString()), null, null))
				slError.p.add("Warnung: Kein Material erfasst. - " + sServiceNr);
		}

		// Keine Stunden-Position mit Wert 0:
		if(!bProjekt && (0 < Global.getIntFromSQL(String.format(Locale.getDefault(),
																"SELECT COUNT(*) " +
						                                        "FROM DatM0075 " +
																"WHERE ServiceUAuftragID = %s AND ASMWert = 0",
																xServiceAnr.toPlainString()), null, null))) {
			slError.p.add("Warnung: Stunden-Position ohne Wert erfasst. - " + sServiceNr);
		}

		// Keine Material-Position mit Menge 0:
		if(0 < Global.getIntFromSQL(String.format(Locale.getDefault(),
												  "SELECT COUNT(*) " +
								                  "FROM DatM0070 " +
								                  "WHERE ServiceUAuftragID = %s AND Eingebaut = 1 AND Menge = 0 AND VerwKz IN(%d, %d)",
								                  xServiceAnr.toPlainString(), AllgEnums.VerwKz.Artikel.ordinal(), AllgEnums.VerwKz.Geraet.ordinal()), null, null)) {
			slError.p.add("Warnung: Material-Position mit Menge 0 erfasst. - " + sServiceNr);
		}
		// Geräte mit SerienNr:
		if(0 < Global.getIntFromSQL(String.format(Locale.getDefault(),
												  "SELECT COUNT(*) " +
						                          "FROM DatM0070 " +
						                          "WHERE ServiceUAuftragID = %s AND Eingebaut = 1 AND VerwKz = %d AND SerienNr = ''",
						                          xServiceAnr.toPlainString(), AllgEnums.VerwKz.Geraet.ordinal()), null, null)) {
			slError.p.add("Fehler: Geräte-Material-Position ohne SerienNr erfasst. - " + sServiceNr);
			bNoError = false;
		}

		// DatM0073: Dateibearbeitung:
		if(0 < Global.getIntFromSQL(String.format(Locale.getDefault(),
												  "SELECT COUNT(*) " +
								                  "FROM DatM0073 " +
												  "WHERE ServiceUAuftragID = %s AND MobileVerwendung IN (%d, %d) AND Bearbeitet = 0",
												  xServiceAnr.toPlainString(),
												  AllgEnums.MobileVerwendung.BearbeitungZwingend.ordinal(), AllgEnums.MobileVerwendung.BearbeitungZwingendRueckschreibung.ordinal()), null, null)) {
			slError.p.add("Fehler: Nicht alle Dateianlagen wurden bearbeitet. - " + sServiceNr);
			bNoError = false;
		}
		else {
			if(0 < Global.getIntFromSQL(String.format(Locale.getDefault(),
													  "SELECT COUNT(*) " +
									                  "FROM DatM0073 " +
													  "WHERE ServiceUAuftragID = %s AND MobileVerwendung IN (%d, %d) AND Bearbeitet = 0",
													  xServiceAnr.toPlainString(),
													  AllgEnums.MobileVerwendung.BearbeitungBeiBedarf.ordinal(), AllgEnums.MobileVerwendung.BearbeitungBeiBedarfRueckschreibung.ordinal()), null, null)) {
				slError.p.add("Warnung: Nicht alle Dateianlagen wurden bearbeitet. - " + sServiceNr);
			}
		}

		// DatM0068: Empfänger:
		if(0 < Global.getIntFromSQL(String.format(Locale.getDefault(),
												  "SELECT COUNT(*) " +
						                          "FROM DatM0068 " +
						                          "WHERE (VersandArt IN (%d, %d)) AND (LENGTH(Versand) < 2) AND ServiceUAuftragID = %s",
						                           AllgEnums.VersandArt.PerEMail.ordinal(),
						                           AllgEnums.VersandArt.PerFax.ordinal(),
				                                   xServiceAnr.toPlainString()), null, null)) {
			slError.p.add("Fehler: 'Versenden nach Erledigung': Empfänger leer. - " + sServiceNr);
			bNoError = false;
		}

		bReturn = bNoError;

		return bReturn;
	}

	/**
	 * Appends rows in a fixed order: SaveData, then the optional pool appointment and its
	 * participants, then ServiceauftrKopf, then the addresses. On an exception it stores the
	 * message and returns false, and the rows already appended stay in the list.
	 */
	private static boolean ServiceTransferCollectData(final CursorWrapper cwServiceDaten,
													  final Ptr<MobileNetDataRowList> spaDRL,
													  final Ptr<String> spvrError) {
		CursorWrapper cursor = null;
		try {
			// Als allererstes die SaveData-Row einketten:
			{
				final SaveData RowCol = new SaveData();

				RowCol.m_eSave = SaveData.Save.Serviceauftrag;
				// The computed Erledigt column is inverted. Erledigt 0, from a partial call, gives
				// m_bTeilerledigt true.
				RowCol.m_bTeilerledigt = !cwServiceDaten.getBool("Erledigt");
				RowCol.m_bDruck = cwServiceDaten.getBool("RapportDruck");

				spaDRL.p.add(RowCol);
			}

			// DatM0056: Poolkalendertermin bei neu erfassten Aufträgen anlegen,
			//           zusammen mit Mitwirkenden (DatM0093):
			if(cwServiceDaten.getBool("Neuerf") && cwServiceDaten.getBool("PoolTerminVorhanden")) {
				ArbeitsvorratCore.AddAuftragAppointNPoolAppoint2DRL(BigDecimal.ZERO, cwServiceDaten.getBcd("ServiceUAuftragID"), spaDRL);

				cursor = Global.getFieldsFromSQL("SELECT * " +
									"FROM DatM0093 WHERE MitwAnPoolTerminID = ?",
									new String[] { cwServiceDaten.getString("PoolTerminID") },
									null);
				if(null != cursor) {
					// The loop reads the current row before moving on. It therefore relies on a
					// non-null cursor that already stands on its first row, and it stops when
					// moveToNext fails.
					do
					{
						final Mitwirkender copyMitw = new Mitwirkender();

						copyMitw.m_xPoolTerminID = cursor.getBcd("PoolTerminID");
						copyMitw.m_xMitwAnPoolTerminID = cursor.getBcd("MitwAnPoolTerminID");
						copyMitw.m_sMitarbNr = cursor.getString("MitarbNr");
						copyMitw.m_sText = cursor.getString("Text");

						spaDRL.p.add(copyMitw);

						// Sprung zum nächsten Datensatz:
						if(!cursor.moveToNext())
							break;
					}
					while(true);

					// Closing and nulling here keeps the finally block from closing the cursor
					// again and frees the variable for the address query.
					cursor.close();
					cursor = null;
				}
			}

			// DatM0068: Allen voran, die Servicedaten selbst einketten:
			{
				final ServiceauftrKopf toDRL = new ServiceauftrKopf();

				toDRL.m_xServiceUAuftragID = cwServiceDaten.getBcd("ServiceUAuftragID");
				toDRL.m_sServiceNr = cwServiceDaten.getString("ServiceNr");
				toDRL.m_sProjNr = cwServiceDaten.getString("ProjNr");
				toDRL.m_sObjektNr = cwServiceDaten.getString("ObjektNr");
				toDRL.m_sKdNr = cwServiceDaten.getString("KdNr");
				toDRL.m_dtAnlageDat = cwServiceDaten.getDate("AnlageDat");
				toDRL.m_nWSAuftrArt = cwServiceDaten.getInt("WSAuftrArt");
				toDRL.m_sStichwort = cwServiceDaten.getString("Stichwort");
				toDRL.m_sBezeichnung = cwServiceDaten.getString("Bezeichnung");
				toDRL.m_sBemerkung = cwServiceDaten.getString("Bemerkung");
				toDRL.m_sAuftragNrKd = cwServiceDaten.getString("AuftragNrKd");
				toDRL.m_abySignatur = cwServiceDaten.getBlob("Signatur");
				toDRL.m_bNeuerf = cwServiceDaten.getBool("Neuerf");
				toDRL.m_sSachbearbeiter = cwServiceDaten.getString("Sachbearbeiter");
				toDRL.m_sSBNachricht = cwServiceDaten.getString("SBNachricht");
				toDRL.m_sGPAnrede = cwServiceDaten.getString("GPAnrede");
				toDRL.m_sGPName = cwServiceDaten.getString("GPName");
				toDRL.m_sGPTelefonNr = cwServiceDaten.getString("GPTelefonNr");
				toDRL.m_sGPMobilTelefonNr = cwServiceDaten.getString("GPMobilTelefonNr");
				toDRL.m_sGPEMail = cwServiceDaten.getString("GPEMail");
				toDRL.m_sGPFaxNr = cwServiceDaten.getString("GPFaxNr");
				toDRL.m_sVerkNr = cwServiceDaten.getString("VerkNr");
				toDRL.m_sVerkName1 = cwServiceDaten.getString("VerkName1");
				toDRL.m_nVersandArt = cwServiceDaten.getInt("VersandArt");
				toDRL.m_sVersand = cwServiceDaten.getString("Versand");

				spaDRL.p.add(toDRL);
			}

			// DatM0067: Die Kostenträgeranschrift auch noch einketten,
			//           in Abhängigkeit des Auftragserfassungszustandes.
			{
				// The Satzart filter depends on Neuerf: 6 and 2 for a new order, 52 and 51
				// otherwise.
				cursor = Global.getFieldsFromSQL("SELECT * " +
						"FROM DatM0067 " +
						"WHERE ServiceUAuftragID = ? AND Satzart IN(" +
							(cwServiceDaten.getBool("Neuerf")
							 ? (String.format(Locale.getDefault(), "%d, %d", 6, 2))
							 : (String.format(Locale.getDefault(), "%d, %d", 52, 51))) +
						")",
						new String[] { cwServiceDaten.getString("ServiceUAuftragID") },
						null);

				if(null != cursor) {
					do
					{
						final WartungAnschrift toAnschrift = new WartungAnschrift();

						toAnschrift.m_sObjektNr = cursor.getString("ObjektNr");
						// The order key comes from the order row, not from the address cursor.
						toAnschrift.m_xServiceUAuftragID = cwServiceDaten.getBcd("ServiceUAuftragID");

						toAnschrift.m_nSatzart = cursor.getInt("Satzart");
						toAnschrift.m_sNachname = cursor.getString("Nachname");
						toAnschrift.m_sVorname = cursor.getString("Vorname");
						toAnschrift.m_sName2 = cursor.getString("Name2");
						toAnschrift.m_sName3 = cursor.getString("Name3");
						toAnschrift.m_sStrasse = cursor.getString("Strasse");
						toAnschrift.m_sNKz = cursor.getString("NKz");
						toAnschrift.m_sPLZ = cursor.getString("PLZ");
						toAnschrift.m_sOrt = cursor.getString("Ort");
						toAnschrift.m_sTelefon = cursor.getString("Telefon");
						toAnschrift.m_sMobilTelNr = cursor.getString("MobilTelNr");
						toAnschrift.m_sEMail = cursor.getString("EMail");
						toAnschrift.m_sFaxNr = cursor.getString("FaxNr");
						toAnschrift.m_nDiversKz = cursor.getInt("DiversKz");

						spaDRL.p.add(toAnschrift);

						// Sprung zum nächsten Datensatz:
						if(!cursor.moveToNext())
							break;
					}
					while(true);

					cursor.close();
					cursor = null;
				}
			}

			// Erfolg:
			return true;
		}
		catch(Exception exc) {
			spvrError.p = exc.getMessage();
		}
		finally {
			// Closes a cursor left open when an exception occurs inside either loop.
			if(null != cursor)
				cursor.close();
			cursor = null;
		}

		// Fehler:
		return false;
	}

	// Offline-Druck des Servicenachweises; wird momentan nicht unterstützt.
	private static boolean OfflinePrintServiceANachweis(final BigDecimal xServiceUAuftragID) {
		// After the assertion this always returns false, so OnOfflineDruck always reports failure.
		Global.Assert(false);
		return false;
	}

	/**
	 * Runs three steps in order: it clears the problem and exclusive flags, writes the mobile
	 * status to the pool appointment, and resets the offline status to Ohne. Any exception stores
	 * its message and returns false. Updates that have already run are not undone by this method.
	 */
	private boolean Checkin(final BigDecimal xServiceAnr,
							final boolean bEndeBestaetigt,
							final Ptr<String> spvrError,
							SQLiteDatabase dbVorgabe) {
		try {
			// Teilerledigt-Markierung löschen:
			Global.executeSQLEx(String.format(Locale.getDefault(),
											  "UPDATE DatM0068 " +
													  "SET HeimsendProblemKz = 0, Exklusiv = 0 " +
													  "WHERE ServiceUAuftragID = %s",
													  String.valueOf(xServiceAnr)),
								null, dbVorgabe);

			// Mobilen Terminstatus in Kalendarbeitstermin schreiben:
			// MobilStatus auf Erledigt setzen, wenn am Ende erledigt zurückgemeldet wird:
			final BigDecimal xPoolTerminID = SLTIdent.GetPoolTerminID(dbVorgabe);
			Global.executeSQLEx(String.format(Locale.getDefault(),
											  "UPDATE DatM0056 SET " +
											  "MobilStatus = %d " +
											  "WHERE PoolTerminID = %s",
											  (bEndeBestaetigt
										       ? KalenderEnums.MobilStatus.Erledigt.ordinal()
										       : KalenderEnums.MobilStatus.Teilerledigt.ordinal()),
										       String.valueOf(xPoolTerminID)),
								null, dbVorgabe);
			// A false result passes on the error text that ChangeOfflineMobilStatus wrote into
			// spvrError.
			if(!ArbeitsvorratCore.ChangeOfflineMobilStatus(xPoolTerminID,
														   KalenderEnums.OfflineMobilStatus.Ohne,
														   spvrError, null, dbVorgabe)) {
				return false;
			}
		}
		catch(Exception e) {
			spvrError.p = e.getMessage();
			return false;
		}

		return true;
	}
	
}
