/*
 * Keeps the device's local calendar work list in step with a server over MobileNetCom, and
 * maintains the local SQLite rows for pool appointments, appointments, participants and their
 * links to sales documents (DatM0059) and service sub-orders (DatM0060). UpdateArbeitsvorrat runs
 * a fixed request, receive, save and acknowledge exchange for appointments, sales documents and
 * service orders, then sends deferred time rows. auftragHeranholen and NeuerfSendHome first send
 * their own data and then reuse UpdateArbeitsvorrat on the same connection. A method that is
 * handed a MobileNetCom leaves it running, and stops only a connection it started itself. The
 * delete helpers remove a row first and then its links, while the create helpers write a row first
 * and then add links that use the row's timestamp ID.
 */
package de.lorlatix.Mobile.Core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Android.UI.AuswahlActivity;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;
import de.lorlatix.MobileNetService.Data.MobileNetDataRowList;
import de.lorlatix.MobileNetService.DataRowAbstract.AuftragHeranholen;
import de.lorlatix.MobileNetService.DataRowAbstract.AuftragTerminieren;
import de.lorlatix.MobileNetService.DataRowAbstract.ControlCode;
import de.lorlatix.MobileNetService.DataRowAbstract.DeleteData;
import de.lorlatix.MobileNetService.DataRowAbstract.KalenderServiceUAuftrLink;
import de.lorlatix.MobileNetService.DataRowAbstract.KalenderVKBelegLink;
import de.lorlatix.MobileNetService.DataRowAbstract.Mitwirkender;
import de.lorlatix.MobileNetService.DataRowAbstract.PoolTermin;
import de.lorlatix.MobileNetService.DataRowAbstract.RowCollectionCode;
import de.lorlatix.MobileNetService.DataRowAbstract.ServiceauftrKopf;
import de.lorlatix.MobileNetService.DataRowAbstract.Termin;
import de.lorlatix.MobileNetService.DataRowAbstract.TerminSyncKopf;
import de.lorlatix.MobileNetService.DataRowAbstract.VkBelegKopf;
import de.lorlatix.MobileNetService.MobileNetCom;
import de.lorlatix.MobileNetService.Threading.MobileNetComRunnable;
import de.lorlatix.MobileNetService.Threading.MobileNetComTask;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class ArbeitsvorratCore
{
	/**
	 * Runs the whole work-list refresh inside a MobileNetComTask with no existing connection
	 * passed in. When the refresh succeeds, the list is redrawn only if the context's class is
	 * exactly AuswahlActivity, because getClass() == does not match subclasses. The redraw is
	 * handed to runOnUiThread so the view is touched on the UI thread.
	 */
	public static void updateArbeitsvorrat(final Context MyActivityContext)
	{
		MobileNetComTask.startMobileNetComTask(new MobileNetComRunnable()
		{
			@Override
			public void run(Object... _params)
			{
				final Ptr<MobileNetCom> MyCom = new Ptr<>();
				// Starts as an empty string so the length check in finally reports only a message
				// that UpdateArbeitsvorrat actually set.
				Ptr<String> ErrMsg = new Ptr<>(new String());
				try
				{
					if (MobileNetCom.Start(MyCom, null, true))
					{
						if (UpdateArbeitsvorrat(ErrMsg, MyCom.p))
						{
							//Activity aktualisieren:
							if (MyActivityContext.getClass() == AuswahlActivity.class)
							{
								Runnable UpdUI = new Runnable()
								{
									@Override
									public void run()
									{
										((AuswahlActivity)MyActivityContext).updateArbeitsvorratList(true);
									}
								};
								((AuswahlActivity)MyActivityContext).runOnUiThread(UpdUI);
							}
						}
					}
				}
				catch (Exception exc)
				{
					// Exceptions are reported here and not rethrown, so the task always reaches
					// the finally block.
					Global.handleExc(exc);
				}
				finally
				{
					// This method opened the connection, so it stops it on every path.
					// UpdateArbeitsvorrat does not stop a connection it was given.
					if (MyCom.p != null)
						MyCom.p.Stop();
					if (ErrMsg.p.length() > 0)
						Global.handleErr(ErrMsg.p);
				}
			}
		}, MyActivityContext);
	}

	/**
	 * Deletes the pool appointment row and then its links of KalTyp PoolTermin in both link
	 * tables. It stops at the first step that fails and returns false, and deletions already done
	 * by earlier steps stay in place.
	 */
	public static boolean DeletePoolTermin(BigDecimal PoolTerminID, SQLiteDatabase db)
	{
		Global.Assert(!PoolTerminID.equals(BigDecimal.ZERO));

		if (!Global.executeSQL("DELETE FROM DatM0056 WHERE PoolTerminID = ?", new Object[] { PoolTerminID }, db))
			return false;
		if (!KalenderVKBelegLink.Delete(KalenderEnums.KalTyp.PoolTermin.ordinal(), PoolTerminID, db))
			return false;
		if (!KalenderServiceUAuftrLink.Delete(KalenderEnums.KalTyp.PoolTermin.ordinal(), PoolTerminID, db))
			return false;
		return true;
	}

	/**
	 * With ElementTyp None, every DatM0057 row with this TerminID is deleted. Any other ElementTyp
	 * deletes only the occurrence that also matches ElementTyp and TerminStartID. In both cases
	 * the links are removed by TerminID alone. TerminStartID must be non-zero even when it is not
	 * used in the query.
	 */
	public static boolean DeleteTermin(BigDecimal TerminID, int ElementTyp, BigDecimal TerminStartID, SQLiteDatabase db)
	{
		Global.Assert(!TerminID.equals(BigDecimal.ZERO));
		Global.Assert(ElementTyp >= KalenderEnums.ElementTyp.None.ordinal());
		Global.Assert(!TerminStartID.equals(BigDecimal.ZERO));

		if (ElementTyp == KalenderEnums.ElementTyp.None.ordinal())
		{
			if (!Global.executeSQL("DELETE FROM DatM0057 WHERE TerminID = ?", new Object[] { TerminID }, db))
				return false;
		}
		else
		{
			if (!Global.executeSQL("DELETE FROM DatM0057 WHERE TerminID = ? AND ElementTyp = ? AND TerminStartID = ?",
				new Object[] { TerminID, ElementTyp, TerminStartID }, db))
			{
				return false;
			}
		}
		if (!KalenderVKBelegLink.Delete(KalenderEnums.KalTyp.Termin.ordinal(), TerminID, db))
			return false;
		if (!KalenderServiceUAuftrLink.Delete(KalenderEnums.KalTyp.Termin.ordinal(), TerminID, db))
			return false;
		return true;
	}

	/**
	 * Builds the WHERE clause only from the keys that are non-null. For example, PoolTerminID 5
	 * and MitwAnPoolTerminID 7 give "PoolTerminID = 5 AND MitwAnPoolTerminID = 7", and a null
	 * first key gives only the MitwAnPoolTerminID condition. Every caller in this class passes at
	 * least one non-null key.
	 */
	public static boolean DeleteMitwirkende(BigDecimal PoolTerminID, BigDecimal MitwAnPoolTerminID, SQLiteDatabase db)
	{
		Global.Assert(PoolTerminID == null || !PoolTerminID.equals(BigDecimal.ZERO));

		String Where = "";
		if (PoolTerminID != null)
			Where = "PoolTerminID = " + PoolTerminID.toPlainString();
		if (MitwAnPoolTerminID != null)
		{
			if (Where.length() > 0)
				Where += " AND ";
			Where += "MitwAnPoolTerminID = " + MitwAnPoolTerminID.toPlainString();
		}
		return Global.executeSQL("DELETE FROM DatM0093 WHERE " + Where, null, db);
	}

	/**
	 * Returns true only when every stage succeeds. First the order pictures are sent. Then
	 * appointments, sales documents and service orders are each requested, saved row by row and
	 * acknowledged with Success, and the server must answer each acknowledgement with Success.
	 * Last, deferred time rows are sent. Any failed send, receive, header check or save leaves the
	 * chain and returns false, and ErrMsg may then still be empty. A connection passed in as MyCom
	 * is reused and left running.
	 */
	public static boolean UpdateArbeitsvorrat(Ptr<String> ErrMsg, MobileNetCom MyCom)
	{
		final Ptr<MobileNetCom> MyComPtr = new Ptr<>();
		try
		{
			if (MobileNetCom.Start(MyComPtr, MyCom, true))
			{
				if (AllgPrgCore.sendAuftragBilder(ErrMsg, MyComPtr.p))
				{
					MobileNetComTask.getRunningTask().setWaitMsg("Termine anfordern...");

					if (MyComPtr.p.Send(ControlCode.Code.RequestArbeitsvorrat))
					{
						MobileNetDataRowList TmpDataRows = new MobileNetDataRowList();
						if (MyComPtr.p.Receive(TmpDataRows))
						{
							// Row 0 of every reply is a header that names the collection. A
							// different header ends the exchange without any acknowledgement being
							// sent, which is why each of the loops below starts at index 1.
							if (TmpDataRows.get(0).m_RowType == MobileNetDataRow.RowType.RowCollectionCode &&
								((RowCollectionCode)TmpDataRows.get(0)).m_eCode == RowCollectionCode.Code.Arbeitsvorrat)
							{
								//Tabellen intern resetieren:
								PoolTermin.ResetLtztAktStatus();
								// The LtztAktStatus flags of the four tables are reset before any
								// received row is saved, so that Save can mark the rows that
								// arrive in this run.
								Termin.ResetLtztAktStatus();
								VkBelegKopf.ResetLtztAktStatus();
								ServiceauftrKopf.ResetLtztAktStatus();

								// The wait message changes only when at least two data rows follow
								// the header. For example, size 3 is one header plus two rows.
								if (TmpDataRows.size() > 2)
									MobileNetComTask.getRunningTask().setWaitMsg("Termine verarbeiten...");
								// Rows are handled in the order they were received, so a
								// DeleteData row removes only what exists at that point. Row types
								// that have no case here are skipped without error.
								for (int iDataRow = 1; iDataRow < TmpDataRows.size(); iDataRow++)
								{
									switch (TmpDataRows.get(iDataRow).m_RowType)
									{
										case PoolTermin:
											if (!((PoolTermin)TmpDataRows.get(iDataRow)).Save())
												return false;
											break;
										case Termin:
											if (!((Termin)TmpDataRows.get(iDataRow)).Save())
												return false;
											break;
										case Mitwirkender:
											if (!((Mitwirkender)TmpDataRows.get(iDataRow)).Save())
												return false;
											break;
										case KalenderVKBelegLink:
											if (!((KalenderVKBelegLink)TmpDataRows.get(iDataRow)).Save())
												return false;
											break;
										case KalenderServiceUAuftrLink:
											if (!((KalenderServiceUAuftrLink)TmpDataRows.get(iDataRow)).Save())
												return false;
											break;
										case TerminSyncKopf:
											if (!((TerminSyncKopf)TmpDataRows.get(iDataRow)).Save(null))
												return false;
											break;
										case DeleteData:
											// Any invalid key makes the method return false before
											// Success is sent, so the server gets no
											// acknowledgement for this batch. Rows saved earlier
											// in the same loop stay saved.
											DeleteData DelData = (DeleteData)TmpDataRows.get(iDataRow);
											//Ungültige Schlüssel brechen die Verarbeitung ab:
											switch (DelData.m_eDeleteKey)
											{
												case PoolTermin:
													if (DelData.m_xKey1.equals(BigDecimal.ZERO))
														return false;
													// A null database is passed through to the delete
													// helpers, so they use whatever default Global's SQL
													// methods apply to a null database.
													if (!DeletePoolTermin(DelData.m_xKey1, null))
														return false;
													break;
												case Termin:
													if (DelData.m_xKey1.equals(BigDecimal.ZERO))
														return false;
													// ElementTyp travels in m_nKey1, and values below
													// None are rejected here before they could reach the
													// assertion inside DeleteTermin.
													if (DelData.m_nKey1 < KalenderEnums.ElementTyp.None.ordinal())
														return false;
													if (DelData.m_xKey2.equals(BigDecimal.ZERO))
														return false;
													if (!DeleteTermin(DelData.m_xKey1, DelData.m_nKey1, DelData.m_xKey2, null))
														return false;
													break;
												case Mitwirkender:
													if (DelData.m_xKey1.equals(BigDecimal.ZERO))
														return false;
													if (DelData.m_xKey2.equals(BigDecimal.ZERO))
														return false;
													if (!DeleteMitwirkende(DelData.m_xKey1, DelData.m_xKey2, null))
														return false;
													break;
												default:
													Global.Assert(false);
													return false;
											}
											break;
									}
								}
								// Acknowledges the appointment batch. The server must reply with a
								// Success control code before sales documents are requested.
								if (MyComPtr.p.Send(ControlCode.Code.Success))
								{
									TmpDataRows = new MobileNetDataRowList();
									if (MyComPtr.p.Receive(TmpDataRows))
									{
										if (TmpDataRows.get(0).m_RowType == MobileNetDataRow.RowType.ControlCode &&
											((ControlCode)TmpDataRows.get(0)).m_eCode == ControlCode.Code.Success)
										{
											MobileNetComTask.getRunningTask().setWaitMsg("Arbeitsaufträge anfordern...");

											if (MyComPtr.p.Send(ControlCode.Code.RequestVkBeleg))
											{
												TmpDataRows = new MobileNetDataRowList();
												if (MyComPtr.p.Receive(TmpDataRows))
												{
													if (TmpDataRows.get(0).m_RowType == MobileNetDataRow.RowType.RowCollectionCode &&
														((RowCollectionCode)TmpDataRows.get(0)).m_eCode == RowCollectionCode.Code.VkBeleg)
													{
														//VK-Rows in DB speichern:
														if (TmpDataRows.size() > 1)
															MobileNetComTask.getRunningTask().setWaitMsg("Arbeitsaufträge verarbeiten...");
														for (int iDataRow = 1; iDataRow < TmpDataRows.size(); iDataRow++)
														{
															// Each sales-document row is interpreted and saved
															// by VkBelegCore.ReceiveRow, and the first row it
															// rejects aborts the whole update.
															if (!VkBelegCore.ReceiveRow(TmpDataRows.get(iDataRow), null))
																return false;
														}
														if (MyComPtr.p.Send(ControlCode.Code.Success))
														{
															TmpDataRows = new MobileNetDataRowList();
															if (MyComPtr.p.Receive(TmpDataRows))
															{
																if (TmpDataRows.get(0).m_RowType == MobileNetDataRow.RowType.ControlCode &&
																	((ControlCode)TmpDataRows.get(0)).m_eCode == ControlCode.Code.Success)
																{
																	MobileNetComTask.getRunningTask().setWaitMsg("Serviceaufträge anfordern...");

																	if (MyComPtr.p.Send(ControlCode.Code.RequestServiceauftr))
																	{
																		TmpDataRows = new MobileNetDataRowList();
																		if (MyComPtr.p.Receive(TmpDataRows))
																		{
																			if (TmpDataRows.get(0).m_RowType == MobileNetDataRow.RowType.RowCollectionCode &&
																				((RowCollectionCode)TmpDataRows.get(0)).m_eCode == RowCollectionCode.Code.Serviceauftrag)
																			{
																				//Service-Rows in DB speichern:
																				if (TmpDataRows.size() > 1)
																					MobileNetComTask.getRunningTask().setWaitMsg("Serviceaufträge verarbeiten...");
																				for (int iDataRow = 1; iDataRow < TmpDataRows.size(); iDataRow++)
																				{
																					// The service-order rows are passed to
																					// WartungCore.ReceiveRow in the same way, and the
																					// first row it rejects aborts the whole update.
																					if (!WartungCore.ReceiveRow(TmpDataRows.get(iDataRow), null))
																						return false;
																				}
																				if (MyComPtr.p.Send(ControlCode.Code.Success))
																				{
																					TmpDataRows = new MobileNetDataRowList();
																					if (MyComPtr.p.Receive(TmpDataRows))
																					{
																						if (TmpDataRows.get(0).m_RowType == MobileNetDataRow.RowType.ControlCode &&
																							((ControlCode)TmpDataRows.get(0)).m_eCode == ControlCode.Code.Success)
																						{
																							//Zurückgestellte Zeit-Pakete hier senden!
																							if (ZerfaCore.SendUnsendZerfaRows(MyComPtr.p, ErrMsg))
																								return true;
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		catch (Exception exc)
		{
			// Falls back to toString() when the exception has no message, so the caller always
			// receives a non-empty error text after an exception.
			ErrMsg.p = exc.getMessage() != null ? exc.getMessage() : exc.toString();
		}
		finally
		{
			// Stops the connection only when no MyCom was supplied. A caller's connection stays
			// open so that the caller can keep using it.
			if (MyCom == null && MyComPtr.p != null)
				MyComPtr.p.Stop();
		}
		return false;
	}

	/**
	 * Sends the question to the core that owns the link type: sales documents for
	 * Arbeitsauftragstermin and service sub-orders for Serviceunterauftragstermin. Every other
	 * link type counts as not newly created.
	 */
	public static boolean isAuftragNeuerf(KalenderEnums.SpecialLinkType SLT, BigDecimal SLTKey)
	{
		if (SLT == KalenderEnums.SpecialLinkType.Arbeitsauftragstermin)
			return VkBelegCore.isNeuerf(SLTKey);
		else if (SLT == KalenderEnums.SpecialLinkType.Serviceunterauftragstermin)
			return WartungCore.isNeuerf(SLTKey);
		else
			return false;
	}

	/**
	 * Changes the appointments of one pool appointment locally. Start is called with false, and
	 * the method carries on only when Start succeeds without a started connection. A started
	 * connection is treated as an invalid state and reported in ErrMsg. The finally block puts in
	 * a generic connection error whenever the result is false and no message was set, including
	 * after an exception whose getMessage() is null.
	 */
	public static boolean scheduleMitarbPoolAppoint(SpecialLinkTypeIdent SLTIdent, Date TerminStart, int Zeitbedarf,
		AuftragTerminieren.Funktion eFunktion, Ptr<String> ErrMsg, MobileNetCom MyCom)
	{
		Global.Assert(SLTIdent != null && SLTIdent.isValid());
		Global.Assert(ErrMsg != null);

		boolean bRet = false;
		final Ptr<MobileNetCom> MyComPtr = new Ptr<>();
		try
		{
			if (MobileNetCom.Start(MyComPtr, MyCom, false))
			{
				if (MyComPtr.p != null && MyComPtr.p.IsStarted())
				{
					Global.Assert(false);
					ErrMsg.p = "Ungültiger Status für Auftrag-Terminierung.";
				}
				else
				{
					BigDecimal PoolTerminID = SLTIdent.GetPoolTerminID();
					if (PoolTerminID != BigDecimal.ZERO)
					{
						// The result is set to true before the changes are made, and from here
						// only a failed CreateAuftragTermin turns it back to false.
						bRet = true;

						// AlleTermineLoeschen only deletes, Folgetermin only adds one appointment,
						// and Neuterminierung does both. The delete runs first, so a rescheduled
						// appointment is not removed together with the old ones.
						if (eFunktion == AuftragTerminieren.Funktion.AlleTermineLoeschen ||
							eFunktion == AuftragTerminieren.Funktion.Neuterminierung)
						{
							SLTIdent.DeleteTermine();
						}

						if (eFunktion == AuftragTerminieren.Funktion.Folgetermin ||
							eFunktion == AuftragTerminieren.Funktion.Neuterminierung)
						{
							// The new appointment takes its subject from the pool appointment's
							// Betreff field, lasts Zeitbedarf minutes and is tied to PoolTerminID.
							if (!CreateAuftragTermin(SLTIdent, SLTIdent.GetPoolTerminFld("Betreff"),
								TerminStart, Zeitbedarf, PoolTerminID))
							{
								bRet = false;
							}
						}
					}
					else
						ErrMsg.p = "PoolTermin nicht gefunden.";
				}
			}
		}
		catch (Exception exc)
		{
			ErrMsg.p = exc.getMessage();
			bRet = false;
		}
		finally
		{
			if (MyCom == null && MyComPtr.p != null)
				MyComPtr.p.Stop();
			if (!bRet && TextUtils.isEmpty(ErrMsg.p))
				ErrMsg.p = AllgPrgCore.GenerConnectBrokenError("Die Auftrag-Terminierung konnte deshalb nicht geändert werden.");
		}
		return bRet;
	}

	/**
	 * Asks the server to hand over one order, identified by the link type's ordinal and its key.
	 * On a Success reply, the full work-list refresh runs on the same connection so that the order
	 * is stored locally. That inner call does not stop the shared connection, and this method
	 * stops it only if it opened it itself.
	 */
	public static boolean auftragHeranholen(SpecialLinkTypeIdent SLTIdent, Ptr<String> ErrMsg, MobileNetCom MyCom)
	{
		Global.Assert(SLTIdent != null && SLTIdent.isValid());
		Global.Assert(ErrMsg != null);

		boolean bRet = true;
		final Ptr<MobileNetCom> MyComPtr = new Ptr<>();
		try
		{
			if (MobileNetCom.Start(MyComPtr, MyCom, true))
			{
				MobileNetComTask.getRunningTask().setWaitMsg("Auftrag heranholen...");
				AuftragHeranholen MyAuftragHeranholen = new AuftragHeranholen();
				MyAuftragHeranholen.m_nSLT = SLTIdent.SLT.ordinal();
				MyAuftragHeranholen.m_sSLTKey = SLTIdent.sSLTKey();

				if (MyComPtr.p.Send(MyAuftragHeranholen.ToDataRowList()))
				{
					MobileNetDataRowList TmpDataRows = new MobileNetDataRowList();
					if (MyComPtr.p.Receive(TmpDataRows))
					{
						if (TmpDataRows.get(0).m_RowType == MobileNetDataRow.RowType.ControlCode &&
							((ControlCode)TmpDataRows.get(0)).m_eCode == ControlCode.Code.Success)
						{
							bRet = UpdateArbeitsvorrat(ErrMsg, MyComPtr.p);
						}
						else
							bRet = false;
					}
					else
						bRet = false;
				}
				else
					bRet = false;
			}
			else
				bRet = false;
		}
		catch (Exception exc)
		{
			ErrMsg.p = exc.getMessage();
			bRet = false;
		}
		finally
		{
			if (MyCom == null && MyComPtr.p != null)
				MyComPtr.p.Stop();
			if (!bRet && TextUtils.isEmpty(ErrMsg.p))
				ErrMsg.p = AllgPrgCore.GenerConnectBrokenError("Der Auftrag konnte deshalb nicht herangeholt werden.");
		}
		return bRet;
	}

	/**
	 * Exactly one of the two IDs must be non-zero, as the two assertions require. Start is called
	 * with false, so when no started connection is available the method returns true at once and
	 * the new order is not sent. Otherwise the order is transferred and the work list is
	 * refreshed. Errors are reported through Global.handleErr, and the connection is always
	 * stopped because this method opened it.
	 */
	public static boolean NeuerfSendHome(Ptr<BigDecimal> VkBelegID, Ptr<BigDecimal> ServiceID)
	{
		Global.Assert(!VkBelegID.p.equals(BigDecimal.ZERO) || !ServiceID.p.equals(BigDecimal.ZERO));
		Global.Assert(VkBelegID.p.equals(BigDecimal.ZERO) || ServiceID.p.equals(BigDecimal.ZERO));

		Ptr<String> ErrMsg = new Ptr<>(new String());
		final Ptr<MobileNetCom> MyComPtr = new Ptr<>();
		try
		{
			if (MobileNetCom.Start(MyComPtr, null, false))
			{
				if (MyComPtr.p == null || !MyComPtr.p.IsStarted())
					return true;
				else
				{
					boolean bRet = true;
					if (!VkBelegID.p.equals(BigDecimal.ZERO))
						bRet = VkBelegCore.StartVkBelegTransfer(VkBelegID, false, false, false, ErrMsg, MyComPtr.p);
					else if (!ServiceID.p.equals(BigDecimal.ZERO))
						bRet = WartungCore.StartServiceTransfer(ServiceID, false, false, false, ErrMsg, MyComPtr.p);
					else
					{
						ErrMsg.p = "Ungültige Übergabeparameter für Neuerfassung Auftrag.";
						bRet = false;
					}

					// The work list is refreshed only after a successful transfer, so the local
					// rows then reflect the server's view of the new order.
					if (bRet)
						bRet = UpdateArbeitsvorrat(ErrMsg, MyComPtr.p);
					if (bRet)
						return true;
					else
						Global.handleErr(ErrMsg.p);
				}
			}
		}
		catch (Exception exc)
		{
			Global.handleExc(exc);
		}
		finally
		{
			if (MyComPtr.p != null)
				MyComPtr.p.Stop();
		}
		return false;
	}

	/**
	 * Counts the other pool appointments that are already started. A row counts when it has
	 * OfflineMobilStatus Ohne and MobilStatus Begonnen, or when it has OfflineMobilStatus
	 * Begonnen. The offline status takes priority: a row with offline status Abgelehnt and
	 * MobilStatus Begonnen is not counted. The pool appointment being checked is excluded, so
	 * restarting it is allowed.
	 */
	public static boolean Check4NoAuftraegeBegonnen(BigDecimal PoolTerminID, Ptr<String> ErrMsg, SQLiteDatabase db)
	{
		StringBuilder SQLBuilder = new StringBuilder("SELECT COUNT(*) FROM DatM0056");
		SQLBuilder.append(" WHERE");
		SQLBuilder.append(" PoolTerminID <> ").append(PoolTerminID);
		SQLBuilder.append(" AND");
		SQLBuilder.append(" (");
		SQLBuilder.append("((OfflineMobilStatus = ").append(KalenderEnums.OfflineMobilStatus.Ohne.ordinal()).append(")");
		SQLBuilder.append(" AND (MobilStatus = ").append(KalenderEnums.MobilStatus.Begonnen.ordinal()).append("))");
		SQLBuilder.append(" OR");
		SQLBuilder.append(" (OfflineMobilStatus = ").append(KalenderEnums.OfflineMobilStatus.Begonnen.ordinal()).append(")");
		SQLBuilder.append(")");

		if (Global.getIntFromSQLEx(SQLBuilder.toString(), null, db) > 0)
		{
			ErrMsg.p = "Es können nicht mehrere Aufträge gleichzeitig bearbeitet werden.";
			return false;
		}
		return true;
	}

	/**
	 * Looks first for a sales-document link and then for a service sub-order link of type
	 * PoolTermin for this pool appointment, and fills SLT and SLTKey from the first match found.
	 * If neither exists, it returns false and leaves both holders unchanged.
	 */
	public static boolean GetSLTIdent(BigDecimal PoolTerminID, Ptr<KalenderEnums.SpecialLinkType> SLT, Ptr<String> SLTKey, SQLiteDatabase db)
	{
		Global.Assert(!PoolTerminID.equals(BigDecimal.ZERO));

		String sSQL = String.format("SELECT BelID FROM DatM0059 WHERE KalTyp = %d AND KalID = %s AND Satzart = %d",
			KalenderEnums.KalTyp.PoolTermin.ordinal(), PoolTerminID.toPlainString(), KalenderEnums.SatzartVkBelLink.Arbeitsauftragstermin.ordinal());
		String sResult = Global.getFieldFromSQL(sSQL, null, db);
		if (sResult != null)
		{
			SLT.p = KalenderEnums.SpecialLinkType.Arbeitsauftragstermin;
			SLTKey.p = sResult;
			return true;
		}
		else
		{
			sSQL = String.format("SELECT ServiceUAuftragID FROM DatM0060 WHERE KalTyp = %d AND KalID = %s AND Satzart = %d",
				KalenderEnums.KalTyp.PoolTermin.ordinal(), PoolTerminID.toPlainString(), KalenderEnums.SatzartServiceLink.Serviceunterauftragstermin.ordinal());
			sResult = Global.getFieldFromSQL(sSQL, null, db);
			if (sResult != null)
			{
				SLT.p = KalenderEnums.SpecialLinkType.Serviceunterauftragstermin;
				SLTKey.p = sResult;
				return true;
			}
		}
		return false;
	}

	public static boolean ChangeOfflineMobilStatus(BigDecimal PoolTerminID, KalenderEnums.OfflineMobilStatus eOMStatus, Ptr<String> ErrMsg, String sOfflineAbgehGrund)
	{
		// This overload passes null as the database to the full version.
		return ChangeOfflineMobilStatus(PoolTerminID, eOMStatus, ErrMsg, sOfflineAbgehGrund, null);
	}

	/**
	 * Sets the offline status of one pool appointment. The status Begonnen is refused while
	 * another order is started, and also when the pool appointment has no sales or service link.
	 * The SLT values found are not used further here, so the lookup only checks that a link
	 * exists. Exceptions become ErrMsg text and a false result.
	 */
	public static boolean ChangeOfflineMobilStatus(BigDecimal PoolTerminID, KalenderEnums.OfflineMobilStatus eOMStatus, Ptr<String> ErrMsg, String sOfflineAbgehGrund, SQLiteDatabase db)
	{
		Global.Assert(!PoolTerminID.equals(BigDecimal.ZERO));

		boolean bRet = true;
		try
		{
			if (eOMStatus == KalenderEnums.OfflineMobilStatus.Begonnen)
			{
				if (!Check4NoAuftraegeBegonnen(PoolTerminID, ErrMsg, db))
					return false;

				Ptr<KalenderEnums.SpecialLinkType> SLT = new Ptr<>(KalenderEnums.SpecialLinkType.Normal);
				Ptr<String> SLTKey = new Ptr<>();
				if (!GetSLTIdent(PoolTerminID, SLT, SLTKey, db))
				{
					ErrMsg.p = "Funktion GetSLTIdent fehlgeschlagen.";
					return false;
				}
			}

			//Hochkommas im Grund für das SQL-Literal verdoppeln:
			String sSQL = String.format("UPDATE DatM0056 SET OfflineMobilStatus = %d, OfflineAbgelehntGrund = '%s'",
				eOMStatus.ordinal(), (eOMStatus == KalenderEnums.OfflineMobilStatus.Abgelehnt ? String.valueOf(sOfflineAbgehGrund).replace("'", "''") : ""));
			sSQL += " WHERE PoolTerminID = " + PoolTerminID.toPlainString();

			Global.executeSQLEx(sSQL, null, db);
		}
		catch (Exception exc)
		{
			ErrMsg.p = exc.getMessage();
			bRet = false;
		}
		return bRet;
	}

	/**
	 * Deletes every pool appointment linked to this sales document as an Arbeitsauftragstermin,
	 * together with its links and the participant rows whose MitwAnPoolTerminID matches it. The
	 * do/while reads the current row before moving on, so a non-null cursor is treated as already
	 * positioned on its first row. The result of DeleteMitwirkende does not change the return
	 * value.
	 */
	public static boolean DeletePoolTermin_VkBeleg(BigDecimal VkBelegID, SQLiteDatabase db)
	{
		CursorWrapper DataCursor = null;
		try
		{
			//Alle PoolTermine löschen, die von diesem VkBeleg generiert worden sind:
			String sSQL = String.format("SELECT DatM0056.PoolTerminID FROM DatM0056 INNER JOIN DatM0059 DatM0059 ON DatM0059.KalTyp = %d AND DatM0056.PoolTerminID = DatM0059.KalID AND DatM0059.Satzart = %d WHERE DatM0059.BelID = %s",
				KalenderEnums.KalTyp.PoolTermin.ordinal(), KalenderEnums.SatzartVkBelLink.Arbeitsauftragstermin.ordinal(), VkBelegID.toPlainString());
			DataCursor = Global.getFieldsFromSQLEx(sSQL, null, db);
			if (DataCursor != null)
			{
				do
				{
					if (!DeletePoolTermin(DataCursor.getBcd(0), db))
						return false;
					DeleteMitwirkende(null, DataCursor.getBcd(0), db);
				} while (DataCursor.moveToNext());
			}
		}
		catch (Exception exc)
		{
			Global.handleExc(exc);
			return false;
		}
		finally
		{
			if (DataCursor != null)
				DataCursor.close();
		}
		return true;
	}

	/**
	 * Works in the same way as DeletePoolTermin_VkBeleg, but finds the pool appointments through
	 * the service sub-order links in DatM0060.
	 */
	public static boolean DeletePoolTermin_Service(BigDecimal ServiceID, SQLiteDatabase db)
	{
		CursorWrapper DataCursor = null;
		try
		{
			//Alle PoolTermine löschen, die von diesem Serviceunterauftrag generiert worden sind:
			String sSQL = String.format("SELECT DatM0056.PoolTerminID FROM DatM0056 INNER JOIN DatM0060 DatM0060 ON DatM0060.KalTyp = %d AND DatM0056.PoolTerminID = DatM0060.KalID AND DatM0060.Satzart = %d WHERE DatM0060.ServiceUAuftragID = %s",
				KalenderEnums.KalTyp.PoolTermin.ordinal(), KalenderEnums.SatzartServiceLink.Serviceunterauftragstermin.ordinal(), ServiceID.toPlainString());
			DataCursor = Global.getFieldsFromSQLEx(sSQL, null, db);
			if (DataCursor != null)
			{
				do
				{
					if (!DeletePoolTermin(DataCursor.getBcd(0), db))
						return false;
					DeleteMitwirkende(null, DataCursor.getBcd(0), db);
				} while (DataCursor.moveToNext());
			}
		}
		catch (Exception exc)
		{
			Global.handleExc(exc);
			return false;
		}
		finally
		{
			if (DataCursor != null)
				DataCursor.close();
		}
		return true;
	}

	/**
	 * Passes ElementTyp None, so every occurrence of each linked TerminID is deleted.
	 * TerminStartID is read only because DeleteTermin asserts that it is non-zero.
	 */
	public static boolean DeleteTermin_VkBeleg(BigDecimal VkBelegID, SQLiteDatabase db)
	{
		CursorWrapper DataCursor = null;
		try
		{
			//Alle Termine löschen, die von diesem VkBeleg generiert worden sind:
			String sSQL = String.format("SELECT DatM0057.TerminID, DatM0057.TerminStartID FROM DatM0057 INNER JOIN DatM0059 DatM0059 ON DatM0059.KalTyp = %d AND DatM0057.TerminID = DatM0059.KalID AND DatM0059.Satzart = %d WHERE DatM0059.BelID = %s",
				KalenderEnums.KalTyp.Termin.ordinal(), KalenderEnums.SatzartVkBelLink.Arbeitsauftragstermin.ordinal(), VkBelegID.toPlainString());
			DataCursor = Global.getFieldsFromSQLEx(sSQL, null, db);
			if (DataCursor != null)
			{
				do
				{
					if (!DeleteTermin(DataCursor.getBcd(0), KalenderEnums.ElementTyp.None.ordinal(), DataCursor.getBcd(1), db))
						return false;
				} while (DataCursor.moveToNext());
			}
		}
		catch (Exception exc)
		{
			Global.handleExc(exc);
			return false;
		}
		finally
		{
			if (DataCursor != null)
				DataCursor.close();
		}
		return true;
	}

	/**
	 * Works in the same way as DeleteTermin_VkBeleg, but finds the appointments through the
	 * service sub-order links in DatM0060.
	 */
	public static boolean DeleteTermin_Service(BigDecimal ServiceID, SQLiteDatabase db)
	{
		CursorWrapper DataCursor = null;
		try
		{
			//Alle Termine löschen, die von diesem Serviceunterauftrag generiert worden sind:
			String sSQL = String.format("SELECT DatM0057.TerminID, DatM0057.TerminStartID FROM DatM0057 INNER JOIN DatM0060 DatM0060 ON DatM0060.KalTyp = %d AND DatM0057.TerminID = DatM0060.KalID AND DatM0060.Satzart = %d WHERE DatM0060.ServiceUAuftragID = %s",
				KalenderEnums.KalTyp.Termin.ordinal(), KalenderEnums.SatzartServiceLink.Serviceunterauftragstermin.ordinal(), ServiceID.toPlainString());
			DataCursor = Global.getFieldsFromSQLEx(sSQL, null, db);
			if (DataCursor != null)
			{
				do
				{
					if (!DeleteTermin(DataCursor.getBcd(0), KalenderEnums.ElementTyp.None.ordinal(), DataCursor.getBcd(1), db))
						return false;
				} while (DataCursor.moveToNext());
			}
		}
		catch (Exception exc)
		{
			Global.handleExc(exc);
			return false;
		}
		finally
		{
			if (DataCursor != null)
				DataCursor.close();
		}
		return true;
	}

	/**
	 * Appends the order's single linked pool appointment to DataRows, followed by all of its
	 * linked appointments. Exactly one of the two IDs must be non-zero, and that ID picks the link
	 * table. The method returns false when no pool appointment is found, and true when there are
	 * no appointments. Both queries run against the null database.
	 */
	public static boolean AddAuftragAppointNPoolAppoint2DRL(BigDecimal VkBelegID, BigDecimal ServiceID, Ptr<MobileNetDataRowList> DataRows)
	{
		Global.Assert(!VkBelegID.equals(BigDecimal.ZERO) || !ServiceID.equals(BigDecimal.ZERO));
		Global.Assert(VkBelegID.equals(BigDecimal.ZERO) || ServiceID.equals(BigDecimal.ZERO));

		String sSQL = null;
		if (!VkBelegID.equals(BigDecimal.ZERO))
			sSQL = String.format("SELECT DatM0056.* FROM DatM0056 INNER JOIN DatM0059 ON DatM0056.PoolTerminID = DatM0059.KalID WHERE DatM0059.BelID = %s AND DatM0059.Satzart = %d AND DatM0059.KalTyp = %d",
				VkBelegID.toPlainString(), KalenderEnums.SatzartVkBelLink.Arbeitsauftragstermin.ordinal(), KalenderEnums.KalTyp.PoolTermin.ordinal());
		else
		{
			Global.Assert(!ServiceID.equals(BigDecimal.ZERO));
			sSQL = String.format("SELECT DatM0056.* FROM DatM0056 INNER JOIN DatM0060 ON DatM0056.PoolTerminID = DatM0060.KalID WHERE DatM0060.ServiceUAuftragID = %s AND DatM0060.Satzart = %d AND DatM0060.KalTyp = %d",
				ServiceID.toPlainString(), KalenderEnums.SatzartServiceLink.Serviceunterauftragstermin.ordinal(), KalenderEnums.KalTyp.PoolTermin.ordinal());
		}

		CursorWrapper DataCursor = Global.getFieldsFromSQLEx(sSQL, null, null);
		if (DataCursor == null)
			return false;
		else
		{
			PoolTermin MyPoolTermin = new PoolTermin();
			MyPoolTermin.m_xPoolTerminID = DataCursor.getBcd("PoolTerminID");
			MyPoolTermin.m_nDauerVorgabe = DataCursor.getInt("DauerVorgabe");
			MyPoolTermin.m_dtZeitraumStart = DataCursor.getDate("ZeitraumStart");
			MyPoolTermin.m_dtZeitraumEnde = DataCursor.getDate("ZeitraumEnde");
			MyPoolTermin.m_dtUhrzeitStart = DataCursor.getDate("UhrzeitStart");
			MyPoolTermin.m_dtUhrzeitEnde = DataCursor.getDate("UhrzeitEnde");
			MyPoolTermin.m_sBetreff = DataCursor.getString("Betreff");
			MyPoolTermin.m_sText = DataCursor.getString("Text");
			MyPoolTermin.m_nPrioritaet = DataCursor.getInt("Prioritaet");
			MyPoolTermin.m_nMobilStatus = DataCursor.getInt("MobilStatus");
			DataRows.p.add(MyPoolTermin);

			// Expects exactly one pool appointment per order, so the cursor must not have a second
			// row.
			Global.Assert(!DataCursor.moveToNext());
			DataCursor.close();

			sSQL = null;
			if (!VkBelegID.equals(BigDecimal.ZERO))
				sSQL = String.format("SELECT DatM0057.* FROM DatM0057 INNER JOIN DatM0059 ON DatM0057.TerminID = DatM0059.KalID WHERE DatM0059.BelID = %s AND DatM0059.Satzart = %d AND DatM0059.KalTyp = %d",
					VkBelegID.toPlainString(), KalenderEnums.SatzartVkBelLink.Arbeitsauftragstermin.ordinal(), KalenderEnums.KalTyp.Termin.ordinal());
			else
			{
				Global.Assert(!ServiceID.equals(BigDecimal.ZERO));
				sSQL = String.format("SELECT DatM0057.* FROM DatM0057 INNER JOIN DatM0060 ON DatM0057.TerminID = DatM0060.KalID WHERE DatM0060.ServiceUAuftragID = %s AND DatM0060.Satzart = %d AND DatM0060.KalTyp = %d",
					ServiceID.toPlainString(), KalenderEnums.SatzartServiceLink.Serviceunterauftragstermin.ordinal(), KalenderEnums.KalTyp.Termin.ordinal());
			}
			DataCursor = Global.getFieldsFromSQLEx(sSQL, null, null);
			// An order with a pool appointment but no appointments is still a success, and in that
			// case the list contains only the pool row.
			if (DataCursor != null)
			{
				do
				{
					Termin MyTermin = new Termin();
					MyTermin.m_xTerminID = DataCursor.getBcd("TerminID");
					MyTermin.m_nElementTyp = DataCursor.getInt("ElementTyp");
					MyTermin.m_xTerminStartID = DataCursor.getBcd("TerminStartID");
					MyTermin.m_dtTerminStart = DataCursor.getDate("TerminStart");
					MyTermin.m_dtTerminEnde = DataCursor.getDate("TerminEnde");
					MyTermin.m_bGanztaegig = DataCursor.getBool("Ganztaegig");
					MyTermin.m_sBetreff = DataCursor.getString("Betreff");
					MyTermin.m_sText = DataCursor.getString("Text");
					MyTermin.m_nPrioritaet = DataCursor.getInt("Prioritaet");
					MyTermin.m_xPoolTerminID = DataCursor.getBcd("PoolTerminID");
					DataRows.p.add(MyTermin);
				} while (DataCursor.moveToNext());
				DataCursor.close();
			}
		}
		return true;
	}

	/**
	 * Builds a display name from the prefix, a space and the document number passed through
	 * Global.trimLeft with '0'. The work step is appended after a slash only when it is not empty.
	 * For example, "VK", "123" and "4" give "VK 123/4", while an empty step gives "VK 123".
	 */
	public static String getAuftragName(String sPraefix, String sVkBelegNummer, String sArbeitsgangNummer)
	{
		String sRet = sPraefix + " ", sTmpStr = Global.trimLeft(sVkBelegNummer, '0');
		sRet += sTmpStr;
		if (sArbeitsgangNummer.length() > 0)
		{
			sRet += '/';
			sRet += sArbeitsgangNummer;
		}
		return sRet;
	}

	/**
	 * Joins street, town and country with ", ", leaving out town or country when it is empty. For
	 * example, "Hauptstr. 1", "Berlin" and "" give "Hauptstr. 1, Berlin". The street is always
	 * used as the start, so an empty street with a town set gives ", Berlin".
	 */
	public static String getAuftragStandort(String sAdrStrasse, String sAdrOrt, String sAdrLand)
	{
		String sRet = sAdrStrasse;
		if (sAdrOrt.length() > 0)
		{
			sRet += ", ";
			sRet += sAdrOrt;
		}
		if (sAdrLand.length() > 0)
		{
			sRet += ", ";
			sRet += sAdrLand;
		}
		return sRet;
	}

	/**
	 * Creates the pool appointment for a newly entered order and links it to whichever of the two
	 * IDs is non-zero. For the Terminiert kind it also creates a first appointment. The steps are
	 * separate saves, so a failure part way through leaves the earlier rows in place. The new ID
	 * is written to xCreatedPoolTerminID only after every step has succeeded.
	 */
	public static boolean CreateAuftragPoolTermin(BigDecimal xVkBelegID, BigDecimal ServiceID, AuftragNeuerfData NeuerfData, Ptr<BigDecimal> xCreatedPoolTerminID)
	{
		Global.Assert(!xVkBelegID.equals(BigDecimal.ZERO) || !ServiceID.equals(BigDecimal.ZERO));
		Global.Assert(xVkBelegID.equals(BigDecimal.ZERO) || ServiceID.equals(BigDecimal.ZERO));

		//Neuen PoolTermin erstellen:
		BigDecimal xTimeStamp = Global.getCurrentBcdTimeStamp(true);
		PoolTermin NewPoolTermin = new PoolTermin();
		NewPoolTermin.m_xPoolTerminID = xTimeStamp;
		NewPoolTermin.m_sBetreff = NeuerfData.m_sBetreff;
		NewPoolTermin.m_nDauerVorgabe = NeuerfData.m_nDauer;
		switch (NeuerfData.m_eSatzart)
		{
			// Sofort starts the order at once with MobilStatus Begonnen, while Terminiert and
			// Unterminiert start it as Offen. Any other kind leaves the status at the PoolTermin
			// default.
			case Sofort:
				NewPoolTermin.m_nMobilStatus = KalenderEnums.MobilStatus.Begonnen.ordinal();
				break;
			case Terminiert:
			case Unterminiert:
				NewPoolTermin.m_nMobilStatus = KalenderEnums.MobilStatus.Offen.ordinal();
				break;
			default:
				break;
		}
		if (!NewPoolTermin.Save())
			return false;

		if (!xVkBelegID.equals(BigDecimal.ZERO))
		{
			//Neuen VK-Beleg Link erstellen:
			KalenderVKBelegLink NewKalVKBelegLink = new KalenderVKBelegLink();
			NewKalVKBelegLink.m_xKalID = NewPoolTermin.m_xPoolTerminID;
			NewKalVKBelegLink.m_nKalTyp = KalenderEnums.KalTyp.PoolTermin.ordinal();
			NewKalVKBelegLink.m_nSatzart = KalenderEnums.SatzartVkBelLink.Arbeitsauftragstermin.ordinal();
			NewKalVKBelegLink.m_xBelID = xVkBelegID;
			if (!NewKalVKBelegLink.Save())
				return false;
		}
		else if (!ServiceID.equals(BigDecimal.ZERO))
		{
			//Neuen KalenderServiceUAuftrLink erstellen:
			KalenderServiceUAuftrLink NewKalSerLink = new KalenderServiceUAuftrLink();
			NewKalSerLink.m_xKalID = NewPoolTermin.m_xPoolTerminID;
			NewKalSerLink.m_nKalTyp = KalenderEnums.KalTyp.PoolTermin.ordinal();
			NewKalSerLink.m_nSatzart = KalenderEnums.SatzartServiceLink.Serviceunterauftragstermin.ordinal();
			NewKalSerLink.m_xServiceUAuftragID = ServiceID;
			if (!NewKalSerLink.Save())
				return false;
		}

		if (NeuerfData.m_eSatzart == AuftragNeuerfData.Satzart.Terminiert)
		{
			boolean bVkAuftrag = !xVkBelegID.equals(BigDecimal.ZERO);
			// Builds the link identity from whichever ID is set, so that the first appointment is
			// linked to the same order as the pool appointment.
			SpecialLinkTypeIdent TmpSLTIdent = new SpecialLinkTypeIdent(bVkAuftrag ? KalenderEnums.SpecialLinkType.Arbeitsauftragstermin : KalenderEnums.SpecialLinkType.Serviceunterauftragstermin,
				bVkAuftrag ? xVkBelegID : ServiceID);
			if (!CreateAuftragTermin(TmpSLTIdent, NeuerfData.m_sBetreff, NeuerfData.m_dtTermin, NeuerfData.m_nDauer, xTimeStamp))
				return false;
		}

		if (xCreatedPoolTerminID != null)
			xCreatedPoolTerminID.p = xTimeStamp;
		return true;
	}

	/**
	 * Saves one appointment and then links it to the order named by SLTIdent. The end time is the
	 * start plus Zeitbedarf minutes, so 09:30 with 90 minutes ends at 11:00. A link type other
	 * than the two order types saves the appointment without a link and still returns true.
	 */
	private static boolean CreateAuftragTermin(SpecialLinkTypeIdent SLTIdent, String sBetreff, Date dtTerminStart, int Zeitbedarf, BigDecimal xPoolTerminID)
	{
		Termin MyTermin = new Termin();
		// A fresh timestamp serves as the appointment ID, separate from the TerminStartID that is
		// derived from the start date below.
		MyTermin.m_xTerminID = Global.getCurrentBcdTimeStamp(true);
		// The shared formatter is locked so that concurrent callers do not format through it at
		// the same time. Its formatted text must be numeric, because BigDecimal parses it
		// directly.
		synchronized(Global.TSDateFormat) {
			MyTermin.m_xTerminStartID = new BigDecimal(Global.TSDateFormat.format(dtTerminStart));
		}
		MyTermin.m_sBetreff = sBetreff;
		MyTermin.m_dtTerminStart = dtTerminStart;
		Calendar MyTmpCal = Calendar.getInstance();
		MyTmpCal.setTime(MyTermin.m_dtTerminStart);
		MyTmpCal.add(Calendar.MINUTE, Zeitbedarf);
		MyTermin.m_dtTerminEnde = MyTmpCal.getTime();
		MyTermin.m_xPoolTerminID = xPoolTerminID;
		if (!MyTermin.Save())
			return false;

		if (SLTIdent.SLT == KalenderEnums.SpecialLinkType.Arbeitsauftragstermin)
		{
			//Neuen VK-Beleg Link erstellen:
			KalenderVKBelegLink NewKalVKBelegLink = new KalenderVKBelegLink();
			NewKalVKBelegLink.m_xKalID = MyTermin.m_xTerminID;
			NewKalVKBelegLink.m_nKalTyp = KalenderEnums.KalTyp.Termin.ordinal();
			// The link's Satzart comes from SLTIdent rather than a fixed enum value, so it follows
			// the identity's link type.
			NewKalVKBelegLink.m_nSatzart = SLTIdent.GetLinkSatzart();
			NewKalVKBelegLink.m_xBelID = SLTIdent.xSLTKey();
			if (!NewKalVKBelegLink.Save())
				return false;
		}
		else if (SLTIdent.SLT == KalenderEnums.SpecialLinkType.Serviceunterauftragstermin)
		{
			//Neuen KalenderServiceUAuftrLink erstellen:
			KalenderServiceUAuftrLink NewKalSerLink = new KalenderServiceUAuftrLink();
			NewKalSerLink.m_xKalID = MyTermin.m_xTerminID;
			NewKalSerLink.m_nKalTyp = KalenderEnums.KalTyp.Termin.ordinal();
			NewKalSerLink.m_nSatzart = SLTIdent.GetLinkSatzart();
			NewKalSerLink.m_xServiceUAuftragID = SLTIdent.xSLTKey();
			if (!NewKalSerLink.Save())
				return false;
		}
		return true;
	}

	/**
	 * Holds the input for CreateAuftragPoolTermin: the subject, the duration in minutes and the
	 * first appointment's start date.
	 */
	public static class AuftragNeuerfData
	{
		/**
		 * Sofort starts work at once, Terminiert also creates an appointment at m_dtTermin, and
		 * Unterminiert creates only the open pool appointment.
		 */
		public enum Satzart { Sofort, Terminiert, Unterminiert };
		public Satzart m_eSatzart;

		public String m_sBetreff;
		public int m_nDauer;
		public Date m_dtTermin;
		public String m_sProduktivArbeitsgang;
	};
};
