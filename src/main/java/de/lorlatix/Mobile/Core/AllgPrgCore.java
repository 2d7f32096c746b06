/*
 * Static helpers for the mobile core: they sync master data and order photos with the server over
 * MobileNetCom, end offline mode, read employee and customer rows from the local database, start
 * activities and map navigation, and zip files. The sync methods pass an optional connection to
 * MobileNetCom.Start. They send a control code or a batch of rows and receive a row list whose
 * first row is a header. In finally they stop the connection only when none was passed in. Offline
 * mode is stored as a timestamp constant. The static flag InsideOfflineModusBeenden marks that the
 * offline-ending helpers run inside OfflineModusBeenden.
 */
package de.lorlatix.Mobile.Core;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Konstanten;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;
import de.lorlatix.MobileNetService.Data.MobileNetDataRowList;
import de.lorlatix.MobileNetService.DataRowAbstract.Arbeitsgang;
import de.lorlatix.MobileNetService.DataRowAbstract.AuftragBild;
import de.lorlatix.MobileNetService.DataRowAbstract.BasicData;
import de.lorlatix.MobileNetService.DataRowAbstract.ControlCode;
import de.lorlatix.MobileNetService.DataRowAbstract.Kunden;
import de.lorlatix.MobileNetService.DataRowAbstract.KundenBelegEinstellungen;
import de.lorlatix.MobileNetService.DataRowAbstract.Mitarbeiter;
import de.lorlatix.MobileNetService.DataRowAbstract.RowCollectionCode;
import de.lorlatix.MobileNetService.DataRowAbstract.SaveData;
import de.lorlatix.MobileNetService.DataRowAbstract.UnproduktiveTaetigkeit;
import de.lorlatix.MobileNetService.DataRowAbstract.VkBelegParam;
import de.lorlatix.MobileNetService.MobileNetCom;
import de.lorlatix.MobileNetService.Threading.MobileNetComTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AllgPrgCore {

	/**
	 * Default sync of the four master-data groups; it delegates to the list overload with the same
	 * connection argument.
	 */
	public static boolean SyncBasicData(MobileNetCom comSync) throws Exception {
		ArrayList<AllgEnums.StammdatenSync> listSync = new ArrayList<AllgEnums.StammdatenSync>();
		listSync.add(AllgEnums.StammdatenSync.Konstanten);
		listSync.add(AllgEnums.StammdatenSync.Kunden);
		listSync.add(AllgEnums.StammdatenSync.Mitarbeiter);
		listSync.add(AllgEnums.StammdatenSync.UnproduktiveTaetigkeiten);
		return SyncBasicData(listSync, comSync);
	}
	
	/**
	 * Each selected group runs one exchange: delete local rows, send the request code, receive one
	 * row collection, save it, then send Success. When the result is false, the method throws an
	 * Exception carrying the error text, if there is one.
	 */
	public static boolean SyncBasicData(List<AllgEnums.StammdatenSync> listSync, MobileNetCom comSync) throws Exception {
		// The list must hold at least one entry and no more entries than there are values before
		// MaxValue.
		Global.Assert(listSync.size() > 0 && listSync.size() <= AllgEnums.StammdatenSync.MaxValue.ordinal());
		boolean bResult = false;
		String sError = null;
		
		Ptr<MobileNetCom> pcomSync = new Ptr<MobileNetCom>();
		try {
			if (MobileNetCom.Start(pcomSync, comSync, true, MobileNetCom.OfflineModusEnde.NeinUmgehen)) {

				String sName = "";
				ControlCode.Code cSend = ControlCode.Code.Min;
				RowCollectionCode.Code rcReceive = RowCollectionCode.Code.Min;
				MobileNetDataRowList rowList = new MobileNetDataRowList();
				boolean bSuccess = true;
				
				// The loop walks the enum in ordinal order up to MaxValue, not in list order, so
				// the order of listSync does not matter and duplicate entries run only once.
				for (int i = 0; i < AllgEnums.StammdatenSync.MaxValue.ordinal(); i++) {
					if (!listSync.contains(AllgEnums.StammdatenSync.values()[i]))
						continue;
					
					switch (AllgEnums.StammdatenSync.values()[i]) {
					case Konstanten:
						sName = "Konstanten";
						cSend = ControlCode.Code.RequestBasicData;
						rcReceive = RowCollectionCode.Code.BasicData;
						
						// Local rows are deleted before the request, so the received rows replace
						// the table contents rather than merging with them.
						new VkBelegParam().DeleteAll();
						new Arbeitsgang().DeleteAll();
						// Only this branch can fail before the request; a false result stops the
						// loop before anything is sent for this group.
						bSuccess = WartungCore.FillDatM0074();
						break;
						
					case Kunden:
						sName = "Kunden";
						cSend = ControlCode.Code.RequestKunden;
						rcReceive = RowCollectionCode.Code.Kunden;
						
						new Kunden().DeleteAll();
						new KundenBelegEinstellungen().DeleteAll();
						break;
						
					case Mitarbeiter:
						sName = "Mitarbeiter";
						cSend = ControlCode.Code.RequestMitarbeiter;
						rcReceive = RowCollectionCode.Code.Mitarbeiter;
						
						new Mitarbeiter().DeleteAll();
						break;
						
					case UnproduktiveTaetigkeiten:
						sName = "Tätigkeiten";
						cSend = ControlCode.Code.RequestUnproduktiveTaetigkeiten;
						rcReceive = RowCollectionCode.Code.UnproduktiveTaetigkeiten;
						
						new UnproduktiveTaetigkeit().DeleteAll();
						break;
						
					default:
						Global.Assert(false);
						bSuccess = false;
					}
					if (!bSuccess)
						break;
					
					// The task's wait message shows the group name, e.g. "Kunden ermitteln...".
					MobileNetComTask.getRunningTask().setWaitMsg(sName + " ermitteln...");
					if (!pcomSync.p.Send(cSend))
						return false;
					// The list is reused across groups, so it is cleared before each receive.
					rowList.clear();
					if (!pcomSync.p.Receive(rowList)) {
						bSuccess = false; break;
					}
					
					// Row 0 must be a RowCollectionCode header matching the requested group; any
					// other answer ends the sync as a failure.
					if (rowList.get(0).m_RowType != MobileNetDataRow.RowType.RowCollectionCode || ((RowCollectionCode)rowList.get(0)).m_eCode != rcReceive) {
						bSuccess = false; break;
					}
					Global.Assert(((RowCollectionCode)rowList.get(0)).m_bEndOfRC);
					
					MobileNetComTask.getRunningTask().setWaitMsg(sName + " speichern...");
					if (!SaveBasicData(rowList)) {
						bSuccess = false; break;
					}
					
					// Confirms to the server that this group was stored before the next request
					// goes out.
					if (!pcomSync.p.Send(ControlCode.Code.Success)) {
						bSuccess = false; break;
					}
				}
				
				// Offline mode is ended only after every selected group was received and saved.
				if (bSuccess)
					MobileNetCom.OfflineModusBeenden(pcomSync.p);
				
				bResult = bSuccess;
			}
			
		} catch (Exception exc) {
			sError = exc.getMessage();
			
		} finally {
			// A connection passed in by the caller stays open; only one created here is stopped.
			if (comSync == null && pcomSync.p != null)
				pcomSync.p.Stop();
		}

		if (!bResult) {
			final String sMsg;
			if (sError != null)
				sMsg = "Aktualisierung der Stammdaten nicht erfolgreich: " + sError;
			else
				sMsg = "Aktualisierung der Stammdaten nicht erfolgreich.";
			throw new Exception(sMsg);
		}
		return bResult;
	}

	/**
	 * Row 0 is the collection header, so saving starts at index 1. Every row type is inserted
	 * except BasicData, which goes through Save. The first failing row or an unknown type stops
	 * the loop and returns false; rows already written stay in the database.
	 */
	private static boolean SaveBasicData(MobileNetDataRowList rowList) {
		try {
			for (int i = 1; i < rowList.size(); i++) {
				switch (rowList.get(i).m_RowType) {
				case KundenBelegEinstellungen:
					if (!((KundenBelegEinstellungen)rowList.get(i)).Insert(null))
						return false;
					break;
					
				case Kunden:
					if (!((Kunden)rowList.get(i)).Insert(null))
						return false;
					break;
					
				case Mitarbeiter:
					if (!((Mitarbeiter)rowList.get(i)).Insert(null))
						return false;
					break;
					
				case VkBelegParam:
					if (!((VkBelegParam)rowList.get(i)).Insert(null))
						return false;
					break;
					
					
				case BasicData:
					if (!((BasicData)rowList.get(i)).Save(null))
						return false;
					break;
					
				case UnproduktiveTaetigkeit:
					if (!((UnproduktiveTaetigkeit)rowList.get(i)).Insert(null))
						return false;
					break;
					
				case Arbeitsgang:
					if (!((Arbeitsgang)rowList.get(i)).Insert(null))
						return false;
					break;

				default:
					Global.Assert(false);
					return false;
				}
			}
		} catch (Exception e) {
			Global.handleExc(e);
			return false;
		}
		return true;
	}

	/**
	 * It yields "Vorname Nachname" with surrounding blanks trimmed, so a missing first name leaves
	 * just the last name. It returns an empty string when no row matches or the query fails.
	 */
	public static String GetMitarbName(String sMitarbNr) {
		Cursor c = null;
		try {
			c = Global.getDB().rawQuery("SELECT Vorname, Nachname FROM DatM0055 WHERE MitarbNr = ?", new String[] {sMitarbNr});
			if (c.moveToNext())
				return (c.getString(0) + " " + c.getString(1)).trim();
		} catch (Exception e) {
			Global.handleExc(e);
		} finally {
			if (c != null)
				c.close();
		}
		return new String();
	}

	/**
	 * It opens dest from source with a plain explicit intent and no extras.
	 */
	public static void StartActivity(Activity source, Class<?> dest) {
		Intent next = new Intent(source, dest);
		source.startActivity(next);		
	}

	/**
	 * sSpec must be non-empty; it is placed between the fixed broken-connection sentence and the
	 * request to repeat the action.
	 */
	public static String GenerConnectBrokenError(String sSpec) {
		Global.Assert(sSpec.length() > 0);
		return "Kommunikation mit 'Beispiel V.1' wurde unterbrochen. " + sSpec + " Bitte wiederholen Sie den Vorgang.";
	}
	
	/**
	 * It joins all texts of one participant pool appointment, sorted by text, each followed by a
	 * blank line. The last two characters are cut off, so "A" and "B" give "A\r\n\r\nB\r\n".
	 */
	public static String GetMitwirkendeTexts(BigDecimal xMitwPoolTerminID) {
		StringBuilder sb = new StringBuilder();
		CursorWrapper fields = null;
		try {
			String sSQL = "SELECT Text FROM DatM0093 WHERE MitwAnPoolTerminID = ? ORDER BY Text";
			String[] arrArgs = new String[] { xMitwPoolTerminID.toPlainString() };
			fields = Global.getFieldsFromSQL(sSQL, arrArgs, null);
			if (fields != null) {
				// The do-while reads the current row before moving, so the wrapper is expected to
				// stand on its first row.
				do {
					String sText = fields.getString("Text");
					
					// A text starting with "#" has a header line up to the first CRLF. If that
					// header already appears in the collected output, only the body after the CRLF
					// is appended, so repeated headers are printed once.
					if (sText.startsWith("#")) {
						int iPos = sText.indexOf("\r\n");
						if (iPos > -1 && sb.toString().indexOf(sText.substring(0, iPos)) > -1) {
							sText = sText.substring(iPos + 2);
						}
					}
					
					sb.append(sText);
					sb.append("\r\n\r\n");
					
				} while (fields.moveToNext());
				
				sb.setLength(sb.length() - 2);
				
			}
		} catch (Exception e) {
			Global.handleExc(e);
		} finally {
			if (fields != null)
				fields.close();
		}
		return sb.toString();
	}

	/**
	 * It sends untransmitted photos in batches and deletes the local rows of every order or
	 * document ID that the server confirmed. It returns true when all batches succeeded or there
	 * was nothing to send. On failure ptsError receives a message.
	 */
	public static boolean sendAuftragBilder(Ptr<String> ptsError, MobileNetCom comSync) {
		boolean bResult = false;
		Ptr<MobileNetCom> pcomSync = new Ptr<MobileNetCom>();
		ArrayList<BigDecimal> listAuftragID_e = new ArrayList<BigDecimal>();
		ArrayList<BigDecimal> listAuftragID_s = new ArrayList<BigDecimal>();
		ArrayList<BigDecimal> listBelID_e = new ArrayList<BigDecimal>();
		ArrayList<BigDecimal> listBelID_s = new ArrayList<BigDecimal>();
		
		CursorWrapper fields = null;
		// A batch holds at most this many photos.
		final int c_nMaxPfg = 10;
		try {
			String sSQL;
			String[] arrArgs = null;
			// Sorting by order, then document, then creation date keeps rows of one ID together,
			// which the batch-splitting test below relies on.
			sSQL = "SELECT * FROM DatM0095 WHERE Uebertragen = 0 ORDER BY ServiceUAuftragID, BelID, ErstellDat";
			fields = Global.getFieldsFromSQLEx(sSQL, arrArgs, null);
			if (fields != null) {
				if (MobileNetCom.Start(pcomSync, comSync, true)) {
				
					MobileNetDataRowList list = new MobileNetDataRowList();
					// Both IDs start from the first row, so the first loop pass never flushes an
					// empty batch.
					BigDecimal xAuftragID = fields.getBcd("ServiceUAuftragID");
					BigDecimal xBelID = fields.getBcd("BelID");
					// The total count feeds the progress text, e.g. "(10/25)".
					String sAnzGes = String.valueOf(fields.getCount());
					int iAnzPfg = 0, iAnzGes = 0;
					boolean bEnd = false;
					for (;;) {
						MobileNetComTask.getRunningTask().setWaitMsg("Auftrag-Fotos ermitteln...");
						// A batch is flushed when the cursor is exhausted, the batch is full, or
						// the current row belongs to a different order or document. Example: rows
						// A,A,B send [A,A] when B is reached, then [B] at the end. bEnd is tested
						// first, so the cursor is not read after moving past its last row.
						if (bEnd || iAnzPfg == c_nMaxPfg || !xAuftragID.equals(fields.getBcd("ServiceUAuftragID")) || !xBelID.equals(fields.getBcd("BelID"))) {
							MobileNetComTask.getRunningTask().setWaitMsg("Auftrag-Fotos übertragen (" + String.valueOf(iAnzGes) + "/" + sAnzGes + ")");
							if (!pcomSync.p.Send(list))
								break;
							MobileNetComTask.getRunningTask().setWaitMsg("Auftrag-Fotos in V.1 speichern...");
							list.clear();
							// The same list carries the server's answer; anything but a success
							// answer stops the loop with bResult still false.
							if (!pcomSync.p.Receive(list) || !list.IsSuccess())
								break;
							
							// IDs move to the confirmed lists only after the server has answered
							// the batch with success. Photos from a batch that was not confirmed
							// are never deleted below. An ID whose rows continue in the next batch
							// is confirmed only with its last batch.
							if (listAuftragID_s.size() > 0) {
								for (BigDecimal xServiceUAuftragID : listAuftragID_s) {
									if (!listAuftragID_e.contains(xServiceUAuftragID) && (bEnd || !xServiceUAuftragID.equals(fields.getBcd("ServiceUAuftragID"))))
										listAuftragID_e.add(xServiceUAuftragID);
								}
								listAuftragID_s.clear();
							}
							if (listBelID_s.size() > 0) {
								for (BigDecimal xSentBelID : listBelID_s) {
									if (!listBelID_e.contains(xSentBelID) && (bEnd || !xSentBelID.equals(fields.getBcd("BelID"))))
										listBelID_e.add(xSentBelID);
								}
								listBelID_s.clear();
							}
							
							// Only the batch sent at the end of the rows sets success; leaving
							// here skips adding the current row.
							if (bEnd) {
								bResult = true;
								break;
							}
							
							// The response rows are dropped so the next batch starts empty and
							// receives a new SaveData header.
							list.clear();
							iAnzPfg = 0;
						}
						
						// Each batch begins with a SaveData row that marks the following rows as
						// order photos.
						if (iAnzPfg == 0) {
							SaveData saveData = new SaveData();
							saveData.m_eSave = SaveData.Save.AuftragBilder;
							list.add(saveData);
						}
						AuftragBild bild = new AuftragBild();
						bild.m_xBildID = fields.getBcd("BildID");
						bild.m_xServiceUAuftragID = fields.getBcd("ServiceUAuftragID");
						bild.m_xBelID = fields.getBcd("BelID");
						bild.m_abyBild = fields.getBlob("Bild");
						bild.m_dtErstellDat = fields.getDate("ErstellDat");
						bild.m_bGeschuetzt = fields.getBool("Geschuetzt");
						bild.m_bUebertragen = fields.getBool("Uebertragen");
						list.add(bild);
						iAnzPfg++; iAnzGes++;
						
						xAuftragID = fields.getBcd("ServiceUAuftragID");
						// An ID of zero is not tracked, so it never reaches the DELETE statements
						// below.
						if (!xAuftragID.equals(BigDecimal.ZERO) && !listAuftragID_s.contains(xAuftragID))
							listAuftragID_s.add(xAuftragID);
						xBelID = fields.getBcd("BelID");
						if (!xBelID.equals(BigDecimal.ZERO) && !listBelID_s.contains(xBelID))
							listBelID_s.add(xBelID);
						
						// Moving after the row is added means bEnd is evaluated at the top of the
						// next pass, where it forces the final flush.
						bEnd = !fields.moveToNext();
					}
				}
			} else {
				// With no untransmitted rows there is nothing to send, which counts as success.
				bResult = true;
			}
			
		} catch (Exception exc) {
			// An exception message becomes the error text; if it is empty, the generic text below
			// replaces it.
			ptsError.p = exc.getMessage();
			
		} finally {
			if (comSync == null && pcomSync.p != null)
				pcomSync.p.Stop();
			
			if (fields != null)
				fields.close();
			
			// This runs even when a later batch failed, so the local rows of IDs already
			// confirmed are removed. Deletion is by ID, so it covers every untransmitted row
			// carrying that ID. Arrays.toString gives "[3, 7]", and trimming the brackets leaves
			// "3, 7" for the IN list.
			String sSQL, sIDs;
			if (listAuftragID_e.size() > 0) {
				sIDs = Arrays.toString(listAuftragID_e.toArray());
				sIDs = sIDs.substring(1, sIDs.length() - 1);
				sSQL = "DELETE FROM DatM0095 WHERE Uebertragen = 0 AND ServiceUAuftragID IN(" + sIDs + ")";
				Global.executeSQL(sSQL, null, null);
			}
			if (listBelID_e.size() > 0) {
				sIDs = Arrays.toString(listBelID_e.toArray());
				sIDs = sIDs.substring(1, sIDs.length() - 1);
				sSQL = "DELETE FROM DatM0095 WHERE Uebertragen = 0 AND BelID IN(" + sIDs + ")";
				Global.executeSQL(sSQL, null, null);
			}
		}

		// On failure, a missing or empty text is replaced by the generic broken-connection message.
		if (!bResult && TextUtils.isEmpty(ptsError.p))
			ptsError.p = GenerConnectBrokenError("Die Auftrag-Fotos konnten deshalb nicht übertragen werden.");
		return bResult;
	}

	/**
	 * Activating stores the current time; deactivating stores Global.DefaultDateTime, which
	 * IsOfflineModus treats as off.
	 */
	public static void SetOfflineModus(boolean bActivate) {
		Konstanten.setDateTime("OfflineModus", (bActivate ? new Date() : Global.DefaultDateTime));
	}

	/**
	 * Offline mode counts as active whenever the stored time differs from Global.DefaultDateTime.
	 */
	public static boolean IsOfflineModus() {
		return Konstanten.getDateTime("OfflineModus").compareTo(Global.DefaultDateTime) != 0;
	}
	
	/**
	 * It transfers offline work in a fixed order: exclusive new sales documents, exclusive new
	 * service orders, then both again without the exclusive filter, then the remaining steps. The
	 * first failing step returns false with its text in pErrorText.
	 */
	public static boolean OfflineModusBeenden(MobileNetCom comSync, Ptr<String> pErrorText) {
		// A missing or unstarted connection returns false without setting an error text.
		if (comSync == null || !comSync.IsStarted()) {
			return false;
		}
		MobileNetComTask.getRunningTask().setWaitMsg("Offline-Modus beenden...");
		
		try {
			// The flag is set for the whole sequence so the helpers' asserts pass, and it is reset
			// in finally even after an exception or early return.
			InsideOfflineModusBeenden = true;
			if (!OfflineModusBeenden_VkBeleg(comSync, true, pErrorText))
				return false;
			if (!OfflineModusBeenden_Service(comSync, true, pErrorText))
				return false;
			if (!OfflineModusBeenden_VkBeleg(comSync, false, pErrorText))
				return false;
			if (!OfflineModusBeenden_Service(comSync, false, pErrorText))
				return false;
			if (!OfflineModusBeenden_Zerfa(comSync, pErrorText))
				return false;
			
			if (!ArbeitsvorratCore.UpdateArbeitsvorrat(pErrorText, comSync))
				return false;

		} catch (Exception e) {
			pErrorText.p = e.getMessage();
			return false;
			
		} finally {
			InsideOfflineModusBeenden = false;
		}
		
		return true;
	}
	/**
	 * It is true only while OfflineModusBeenden runs its steps.
	 */
	public static boolean InsideOfflineModusBeenden;
	
	/**
	 * It selects sales documents linked to pool appointments whose offline status needs a transfer
	 * and starts a transfer for each new one. Statuses are stored as enum ordinals, so the query
	 * builds its IN lists from ordinal().
	 */
	private static boolean OfflineModusBeenden_VkBeleg(MobileNetCom comSync, boolean bExclusive, Ptr<String> pErrorText) {
		
		Global.Assert(InsideOfflineModusBeenden);
		
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ");
		sb.append("DatM0052.BelID, ");
		sb.append("DatM0052.Neuerf, ");
		sb.append("DatM0056.OfflineMobilStatus ");
		sb.append("FROM DatM0056 ");
		// Links of calendar type PoolTermin and record type Arbeitsauftragstermin tie an
		// appointment to its document.
		sb.append("INNER JOIN DatM0059 ON DatM0059.KalTyp = " + KalenderEnums.KalTyp.PoolTermin.ordinal() + " AND DatM0056.PoolTerminID = DatM0059.KalID AND DatM0059.Satzart = " + KalenderEnums.SatzartVkBelLink.Arbeitsauftragstermin.ordinal() + " ");
		sb.append("INNER JOIN DatM0052 ON DatM0059.BelID = DatM0052.BelID ");
		sb.append("WHERE (");
		sb.append("(DatM0052.Neuerf = 1 AND DatM0056.OfflineMobilStatus IN (" + KalenderEnums.OfflineMobilStatus.Ohne.ordinal() + ", " + KalenderEnums.OfflineMobilStatus.Teilerledigt.ordinal() + ", " + KalenderEnums.OfflineMobilStatus.Erledigt.ordinal() + ")) ");
		sb.append("OR ");
		sb.append("(DatM0052.Neuerf = 0 AND DatM0056.OfflineMobilStatus IN (" + KalenderEnums.OfflineMobilStatus.Begonnen.ordinal() + ", " + KalenderEnums.OfflineMobilStatus.Teilerledigt.ordinal() + ", " + KalenderEnums.OfflineMobilStatus.Erledigt.ordinal() + ", " + KalenderEnums.OfflineMobilStatus.Verworfen.ordinal() + ", " + KalenderEnums.OfflineMobilStatus.Abgelehnt.ordinal() + ")))");
		// The WHERE conditions are enclosed in parentheses, so this filter narrows both branches
		// and the exclusive pass selects only new exclusive documents.
		if (bExclusive)
			sb.append(" AND DatM0052.Exklusiv = 1 AND DatM0052.Neuerf = 1");
		
		// A null wrapper means no row matched, and the pass ends with true.
		CursorWrapper fields = Global.getFieldsFromSQLEx(sb.toString(), null, null);
		try {
			if (fields != null) {
				do {
					BigDecimal xBelID = fields.getBcd("BelID");
					boolean bNeuerf = fields.getBool("Neuerf");
					// The stored integer is used as an index into values(), matching the ordinals
					// written into the query.
					KalenderEnums.OfflineMobilStatus eStatus = KalenderEnums.OfflineMobilStatus.values()[fields.getInt("OfflineMobilStatus")];
					
					if (bNeuerf) {
						switch (eStatus) {
						case Ohne:
						case Teilerledigt:
						case Erledigt:
							Ptr<BigDecimal> pxNewBelID = new Ptr<BigDecimal>(xBelID);
							// Only Erledigt marks the transfer as finished; Ohne and Teilerledigt
							// transfer it unfinished.
							boolean bFinished = (eStatus == KalenderEnums.OfflineMobilStatus.Erledigt);
							if (!VkBelegCore.StartVkBelegTransfer(pxNewBelID, bFinished, false, true, pErrorText, comSync))
								return false;
							break;
							
						default:
							break;
						}
					} else {
						// Any selected row with Neuerf = 0 ends the pass with an error naming its
						// document ID.
						Global.Assert(false);
						String sFormat = "Ungültiger Auftrag-Status: %s";
						pErrorText.p = String.format(sFormat, xBelID.toPlainString());
						return false;
					}
				} while (fields.moveToNext());
			}
		} finally {
			if (fields != null)
				fields.close();
		}
		
		return true;
	}

	/**
	 * Same flow as the sales-document pass, for service sub-orders and their service link records;
	 * it hands each new order to WartungCore.StartServiceTransfer.
	 */
	private static boolean OfflineModusBeenden_Service(MobileNetCom comSync, boolean bExclusive, Ptr<String> pErrorText) {
		
		Global.Assert(InsideOfflineModusBeenden);
		
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ");
		sb.append("DatM0068.ServiceUAuftragID, ");
		sb.append("DatM0068.Neuerf, ");
		sb.append("DatM0056.OfflineMobilStatus ");
		sb.append("FROM DatM0056 ");
		sb.append("INNER JOIN DatM0060 ON DatM0060.KalTyp = " + KalenderEnums.KalTyp.PoolTermin.ordinal() + " AND DatM0056.PoolTerminID = DatM0060.KalID AND DatM0060.Satzart = " + KalenderEnums.SatzartServiceLink.Serviceunterauftragstermin.ordinal() + " ");
		sb.append("INNER JOIN DatM0068 ON DatM0060.ServiceUAuftragID = DatM0068.ServiceUAuftragID ");
		sb.append("WHERE (");
		sb.append("(DatM0068.Neuerf = 1 AND DatM0056.OfflineMobilStatus IN (" + KalenderEnums.OfflineMobilStatus.Ohne.ordinal() + ", " + KalenderEnums.OfflineMobilStatus.Teilerledigt.ordinal() + ", " + KalenderEnums.OfflineMobilStatus.Erledigt.ordinal() + ")) ");
		sb.append("OR ");
		sb.append("(DatM0068.Neuerf = 0 AND DatM0056.OfflineMobilStatus IN (" + KalenderEnums.OfflineMobilStatus.Begonnen.ordinal() + ", " + KalenderEnums.OfflineMobilStatus.Teilerledigt.ordinal() + ", " + KalenderEnums.OfflineMobilStatus.Erledigt.ordinal() + ", " + KalenderEnums.OfflineMobilStatus.Verworfen.ordinal() + ", " + KalenderEnums.OfflineMobilStatus.Abgelehnt.ordinal() + ")))");
		// The WHERE conditions are in parentheses, so this filter narrows both branches.
		if (bExclusive)
			sb.append(" AND DatM0068.Exklusiv = 1 AND DatM0068.Neuerf = 1");
		
		CursorWrapper fields = Global.getFieldsFromSQLEx(sb.toString(), null, null);
		try {
			if (fields != null) {
				do {
					BigDecimal xServiceUAuftragID = fields.getBcd("ServiceUAuftragID");
					boolean bNeuerf = fields.getBool("Neuerf");
					KalenderEnums.OfflineMobilStatus eStatus = KalenderEnums.OfflineMobilStatus.values()[fields.getInt("OfflineMobilStatus")];
					
					if (bNeuerf) {
						switch (eStatus) {
						case Ohne:
						case Teilerledigt:
						case Erledigt:
							Ptr<BigDecimal> pxNewServiceUAuftragID = new Ptr<BigDecimal>(xServiceUAuftragID);
							boolean bFinished = (eStatus == KalenderEnums.OfflineMobilStatus.Erledigt);
							if (!WartungCore.StartServiceTransfer(pxNewServiceUAuftragID, bFinished, false, true, pErrorText, comSync))
								return false;
							break;
							
						default:
							break;
						}
					} else {
						Global.Assert(false);
						String sFormat = "Ungültiger Serviceauftrag-Status: %s";
						pErrorText.p = String.format(sFormat, xServiceUAuftragID.toPlainString());
						return false;
					}
				} while (fields.moveToNext());
			}
		} finally {
			if (fields != null)
				fields.close();
		}
		
		return true;
	}

	public static boolean OfflineModusBeenden_Zerfa(MobileNetCom comSync, Ptr<String> pErrorText) throws Exception {
		return false;
	}

	/**
	 * It returns the next number as a 10-digit zero-padded string; an empty input counts as 0. For
	 * example, "0000000041" gives "0000000042", and "" gives "0000000001".
	 */
	public static String GetNewMobileNr(String sCurrent) {
		String sResult = new BigDecimal(TextUtils.isEmpty(sCurrent) ? "0" : sCurrent).add(new BigDecimal(1)).toPlainString();
		// Beyond 10 digits it wraps to zero, e.g. "9999999999" plus 1 has 11 digits and becomes
		// "0000000000".
		if (sResult.length() > 10)
			sResult = "0";
		while (sResult.length() < 10)
			sResult = "0" + sResult;
		return sResult;
	}

	/**
	 * The row is reset first, so it is empty whenever the method returns false. pRowMitarbeiter.p
	 * must already hold an instance.
	 */
	public static boolean ReadMitarbeiter(String sMitarbNr, Ptr<Mitarbeiter> pRowMitarbeiter) {
		pRowMitarbeiter.p.Init();
		if (TextUtils.isEmpty(sMitarbNr))
			return false;
		
		CursorWrapper fields = null;
		try {
			String sSQL = "SELECT Vorname, Nachname, Name2, Name3, Strasse, PLZ, Ort, Telefon, MobilTelNr, Email, FaxNr FROM DatM0055 WHERE MitarbNr = ?";
			String[] arrArgs = new String[] { sMitarbNr };
			fields = Global.getFieldsFromSQLEx(sSQL, arrArgs, null);
			// A null wrapper means no employee row; the error is reported and the reset row is
			// left as is.
			if (fields == null) {
				Global.handleErr("Mitarbeiter '" + sMitarbNr + "' nicht vorhanden.");
				return false;
			}
			
			pRowMitarbeiter.p.m_sMitarbNr = sMitarbNr;
			pRowMitarbeiter.p.m_sVorname = fields.getString("Vorname");
			pRowMitarbeiter.p.m_sNachname = fields.getString("Nachname");
			pRowMitarbeiter.p.m_sName2 = fields.getString("Name2");
			pRowMitarbeiter.p.m_sName3 = fields.getString("Name3");
			pRowMitarbeiter.p.m_sStrasse = fields.getString("Strasse");
			pRowMitarbeiter.p.m_sPLZ = fields.getString("PLZ");
			pRowMitarbeiter.p.m_sOrt = fields.getString("Ort");
			pRowMitarbeiter.p.m_sTelefon = fields.getString("Telefon");
			pRowMitarbeiter.p.m_sMobilTelNr = fields.getString("MobilTelNr");
			pRowMitarbeiter.p.m_sEmail = fields.getString("Email");
			pRowMitarbeiter.p.m_sFaxNr = fields.getString("FaxNr");
			
			// MitarbNr is expected to identify exactly one row.
			Global.Assert(!fields.moveToNext());
			
		} catch (Exception e) {
			Global.handleExc(e);
			// Values copied before the exception are discarded so no partly filled row is
			// returned.
			pRowMitarbeiter.p.Init();
			return false;
			
		} finally {
			if (fields != null)
				fields.close();
		}
		
		return true;
	}

	/**
	 * Same pattern as ReadMitarbeiter for customers, including the two discount values as
	 * BigDecimal and DiversKz as int.
	 */
	public static boolean ReadKunde(String sKdNr, Ptr<Kunden> pRowKunde) {
		pRowKunde.p.Init();
		if (TextUtils.isEmpty(sKdNr))
			return false;
		
		CursorWrapper fields = null;
		try {
			String sSQL = "SELECT Vorname, Nachname, Name2, Name3, Strasse, NKz, PLZ, Ort, Telefon, MobilTelNr, StdRabatt1, StdRabatt2," +
				          " DiversKz, Email, FaxNr FROM DatM0050 WHERE KdNr = ?";
			String[] arrArgs = new String[] { sKdNr };
			fields = Global.getFieldsFromSQLEx(sSQL, arrArgs, null);
			if (fields == null) {
				Global.handleErr("Kunde '" + sKdNr + "' nicht vorhanden.");
				return false;
			}
			
			pRowKunde.p.m_sKdNr = sKdNr;
			pRowKunde.p.m_sVorname = fields.getString("Vorname");
			pRowKunde.p.m_sNachname = fields.getString("Nachname");
			pRowKunde.p.m_sName2 = fields.getString("Name2");
			pRowKunde.p.m_sName3 = fields.getString("Name3");
			pRowKunde.p.m_sStrasse = fields.getString("Strasse");
			pRowKunde.p.m_sNKz = fields.getString("NKz");
			pRowKunde.p.m_sPLZ = fields.getString("PLZ");
			pRowKunde.p.m_sOrt = fields.getString("Ort");
			pRowKunde.p.m_sTelefon = fields.getString("Telefon");
			pRowKunde.p.m_sMobilTelNr = fields.getString("MobilTelNr");
			pRowKunde.p.m_sEmail = fields.getString("Email");
			pRowKunde.p.m_sFaxNr = fields.getString("FaxNr");
			pRowKunde.p.m_xStdRabatt1 = fields.getBcd("StdRabatt1");
			pRowKunde.p.m_xStdRabatt2 = fields.getBcd("StdRabatt2");
			pRowKunde.p.m_nDiversKz = fields.getInt("DiversKz");
			
			Global.Assert(!fields.moveToNext());
			
		} catch (Exception e) {
			Global.handleExc(e);
			pRowKunde.p.Init();
			return false;
			
		} finally {
			if (fields != null)
				fields.close();
		}
		
		return true;
	}
	
	public static boolean GetKdSperrKz(String sKdNr, int nKdBelegArt) {
		// The document type is formatted into the SQL as an integer, while the customer number is
		// bound as a parameter. Only a SperrKz of exactly 1 counts as blocked.
		String sSQL = String.format("SELECT SperrKz FROM DatM0063 WHERE KdNr = ? AND KdBelegArt = %d", nKdBelegArt);
		return (Global.getIntFromSQL(sSQL, new String[] { sKdNr }, null) == 1);
	}

	/**
	 * A valid number has exactly eight characters and is not all zeros; "00001234" passes,
	 * "00000000" and "1234" fail.
	 */
	public static boolean IsAdrNrValid(String sAdrNr) {
		return (sAdrNr != null && sAdrNr.length() == 8 && !sAdrNr.equals("00000000"));
	}
	
	/**
	 * Invalid numbers are rejected before any query runs.
	 */
	public static boolean KundeExists(String sKdNr) {
		if (!IsAdrNrValid(sKdNr))
			return false;
		
		String sSQL = "SELECT COUNT(*) FROM DatM0050 WHERE KdNr = ?";
		return (Global.getIntFromSQL(sSQL, new String[] { sKdNr }, null) > 0);
	}
	
	/**
	 * It reads the address from the wrapper's current row and opens a geo: view intent with it. It
	 * returns false with a message when the wrapper, its address columns or the postal code and
	 * town are missing.
	 */
	public static boolean startNavigation(CursorWrapper wrapper, Ptr<String> ptError) {
		try {
			if (wrapper != null) {
				
				final String fieldStrasse = "Strasse";
				final String fieldPlz = "PLZ";
				final String fieldOrt = "Ort";
				
				// All three columns must exist in the result set; an absent column gives index -1.
				if ((wrapper.getColumnIndex(fieldStrasse) != -1) && (wrapper.getColumnIndex(fieldPlz) != -1) && (wrapper.getColumnIndex(fieldOrt) != -1)) {
					
					String sStrasse = wrapper.getString(fieldStrasse);
					String sPlz     = wrapper.getString(fieldPlz);
					String sOrt     = wrapper.getString(fieldOrt);
		
					// Postal code or town must be present; a street alone is not enough to
					// navigate.
					if(!TextUtils.isEmpty(sPlz) || !TextUtils.isEmpty(sOrt)) {
		
						StringBuilder sbQuery = new StringBuilder();
						
						// Parts are URI-encoded and joined with "+", e.g. "Hauptstr. 1", "12345",
						// "Berlin" give "geo:0,0?q=Hauptstr.%201+12345+Berlin".
						String sPrefix = "geo:0,0?q=";
						String sPlus   = "+";
		
						sbQuery.append(sPrefix);
						if (sStrasse.length() > 0) {
							sbQuery.append(Uri.encode(sStrasse));
							sbQuery.append(sPlus);
						}
						if (sPlz.length() > 0) {
							sbQuery.append(Uri.encode(sPlz));
							sbQuery.append(sPlus);
						}
						if (sOrt.length() > 0) {
							sbQuery.append(Uri.encode(sOrt));
							sbQuery.append(sPlus);
						}
						// Each part appends a trailing "+", so the last one is removed.
						if (sbQuery.length() > 0 && sbQuery.charAt(sbQuery.length() - 1) == '+') {
							sbQuery.deleteCharAt(sbQuery.length() - 1);
						}
							
						Uri gmmIntentUri = Uri.parse(sbQuery.toString());
						Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);  
						// The intent is started from the currently active activity, not from a
						// caller-supplied context.
						Global.getActiveActivityContext().startActivity(mapIntent);
						return true;
						
					} else {
						ptError.p = "Navigation nicht möglich. Kein Adresse hinterlegt.";
						return false;
					}
					
				} else {
					ptError.p = "Navigation nicht möglich. Standort-Position nicht übergeben.";
					return false;
				}
				
			} else {
				ptError.p = "Navigation nicht möglich. Standort nicht übergeben.";
				return false;
			}
			
		} catch (Exception exc) {
			ptError.p = exc.getMessage();
			return false;
		}
	}
	
	/**
	 * It writes every file as one entry named by its file name only, without directories, and
	 * copies the data in 16 KB chunks. Any exception, including a duplicate entry name from two
	 * files with the same name, is handled and yields false.
	 */
	public static boolean ZipFiles2File(ArrayList<File> listFiles, File zipFile) {
		// The list must not be empty.
		Global.Assert(listFiles.size() > 0);
		try {
			// An existing archive is removed so the new one is written from scratch.
			zipFile.delete();
			ZipOutputStream zipOutput = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
			
			try {
				for (int i = 0; i < listFiles.size(); i++) {
					String sFileName = listFiles.get(i).getName();
					
					ZipEntry entry = new ZipEntry(sFileName);
					zipOutput.putNextEntry(entry);
					
					BufferedInputStream fileInputStream = new BufferedInputStream(new FileInputStream(listFiles.get(i)));
					try {
						int nHunk = 16384;
						byte[] arrData = new byte[nHunk];
						int nRead = 0;
						while ((nRead = fileInputStream.read(arrData, 0, nHunk)) != -1) {
							zipOutput.write(arrData, 0, nRead);
						}
					} finally {
						fileInputStream.close();
					}
					zipOutput.closeEntry();
				}
				
				// finish writes the central directory before the stream is closed in finally, and
				// the header pass below scans that directory.
				zipOutput.finish();
				
			} finally {
				zipOutput.close();
			}
			
			// On older Android versions, set the UTF-8 flag in the central directory headers of the written archive
			if (Build.VERSION.SDK_INT < 14) {
				// The archive is scanned for this byte sequence, and the last byte of every full
				// match is overwritten in place.
				byte[] oldHeader = new byte[] { 0x50, 0x4B, 0x01, 0x02, 0x14, 0x00, 0x14, 0x00, 0x08, 0x00 };
				byte[] buffer = new byte[16384];
				
				RandomAccessFile raf = new RandomAccessFile(zipFile, "rw");
				try {
					// nCarry counts bytes moved to the front of the buffer from the previous read.
					// The next read fills in after them, so a sequence split across two reads is
					// still found.
					int nCarry = 0;
					for (;;) {
						int nBytes = raf.read(buffer, nCarry, buffer.length - nCarry);
						if (nBytes == -1)
							break;
						nBytes += nCarry;
						boolean bCarried = false;
						int nMatch = 0;
						for (int i = 0; i < nBytes; i++) {
							if (buffer[i] == oldHeader[nMatch]) {
								if (nMatch == oldHeader.length - 1) {
									// The buffer start lies at file position lPos - nBytes, nBytes
									// including carried bytes, so i maps to the matched byte in
									// the file. The pointer is restored afterwards so reading
									// continues where it stopped.
									long lPos = raf.getFilePointer();
									raf.seek(lPos - nBytes + i);
									raf.writeByte(0x08);
									raf.seek(lPos);
									
								} else if (nMatch == 0 && i + oldHeader.length - 1 >= nBytes) {
									// A match starting here cannot fit in the bytes read. For
									// example, with nBytes = 16384 and i = 16380, the last index
									// would be 16389, so the 4 tail bytes move to the front and
									// the scan restarts after the next read.
									nCarry = nBytes - i;
									System.arraycopy(buffer, i, buffer, 0, nCarry);
									bCarried = true;
									break;
									
								} else {
									nMatch++;
								}
							} else if (nMatch != 0) {
								// After a partial match fails, i jumps to the position just past
								// where a full sequence from the match start would end. With
								// nMatch = 3, the next index is the match start plus 10.
								i += oldHeader.length - nMatch - 1;
								nMatch = 0;
							}
						}
						// Without a carry the next read refills the whole buffer.
						if (!bCarried)
							nCarry = 0;
					}
					
				} finally {
					raf.close();
				}
			}
			
			return true;
			
		} catch (Exception e) {
			Global.handleExc(e);
			return false;
		}
	}

}
