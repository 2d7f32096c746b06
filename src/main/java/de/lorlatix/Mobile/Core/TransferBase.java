/*
 * Transfers one document (Beleg) or order (Auftrag) from the device to the server and updates
 * local data to match. Start runs the steps in a fixed order. The subclass opens DataRdr in
 * OnCreateQuery, OnPostCreateQuery reads its status flags and rejects invalid states, OnConnect
 * opens MNC, and, only when online, OnTransfer sends SendDRL and handles each reply.
 * OnPostTransfer then does offline and order follow-up work. DataRdr, SLTIdent, MNC, ReceiveDRL
 * and StandyBy are shared across these steps. Failures become exceptions, which Start turns into a
 * dialog or into the caller's message string.
 */
package de.lorlatix.Mobile.Core;

import android.database.sqlite.SQLiteDatabase;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;
import de.lorlatix.MobileNetService.Data.MobileNetDataRowList;
import de.lorlatix.MobileNetService.DataRowAbstract.ControlCode;
import de.lorlatix.MobileNetService.DataRowAbstract.KeyReplace;
import de.lorlatix.MobileNetService.MobileNetCom;
import de.lorlatix.MobileNetService.Threading.SendStandbyIfNecThread;

import java.math.BigDecimal;

/// <summary>
/// Basisklasse für die Belegübergabe und Auftragsübergabe.
/// </summary>
public abstract class TransferBase
{
  /**
   * Built by Start from GetSLT and the caller's key; OnTransfer_KeyReplace swaps in an updated
   * copy, and Start writes its key back to the caller in the finally block.
   */
  protected	SpecialLinkTypeIdent SLTIdent = null;
  /**
   * Connection handed in by the caller; when it is null, Start stops MNC at the end because the
   * connection was opened here.
   */
  protected	MobileNetCom ParamMNC = null;
  /**
   * Connection set by OnConnect; while it is null, OfflineMode reports offline.
   */
  protected	MobileNetCom MNC	 = null;
  /**
   * Cursor the subclass must open in OnCreateQuery, because OnPostCreateQuery reads from it right
   * away; Start closes it on every exit path.
   */
  protected			CursorWrapper	 DataRdr	 = null;

  /**
   * Sent as a whole by OnTransfer_Send; nothing in this class adds rows, and
   * OnTransfer_CollectData runs just before the send.
   */
  protected	MobileNetDataRowList SendDRL = new MobileNetDataRowList();
  /**
   * Reused for every server reply and cleared before each Receive; the steps decide what to do by
   * looking at its first row.
   */
  protected	MobileNetDataRowList ReceiveDRL = new MobileNetDataRowList();
  /**
   * Exists only while OnTransfer runs; it is deactivated before each send and activated again once
   * a reply has arrived.
   */
  protected	SendStandbyIfNecThread StandyBy	   = null;

  /**
   * Neuerf and PoolTerminVorhanden come from DataRdr; Teilerledigt and RapportDruck are copied
   * from Start's arguments.
   */
  protected	boolean Neuerf				 = false;
  protected	boolean Teilerledigt		 = false;
  protected	boolean RapportDruck		 = false;
  protected	boolean PoolTerminVorhanden = false;

  protected abstract KalenderEnums.SpecialLinkType GetSLT();
  protected abstract void OnCreateQuery () throws Exception;
  protected abstract boolean OnValidationCheck ();
  protected abstract void OnTransfer_CollectData () throws Exception;
  protected abstract boolean OnTransfer_ConfirmSendTranWork (SQLiteDatabase DB)
      throws Exception;

  protected abstract boolean Projektauftrag();
  protected abstract boolean OnTransfer_SavePrint();
  protected abstract boolean OnTransfer_Ending () throws Exception;

  protected abstract void OnOfflineDruck () throws Exception;
  protected abstract void OnAbstempeln () throws Exception;
  protected abstract String GetErrorAuftragNr();

  /**
   * Example: Neuerf true with PoolTerminVorhanden false gives document capture; Neuerf true with a
   * pool appointment present counts as order capture.
   */
  protected	boolean IsBelegErfassung () {
    return (Neuerf && !PoolTerminVorhanden);
  }

  protected	boolean IsAuftragErfassung () {
    return ! IsBelegErfassung ();
  }

  /**
   * Covers both cases: no connection object yet, and a connection object that is not started.
   */
  protected	boolean OfflineMode () {
    return (MNC == null || ! MNC.IsStarted ());
  }

  /**
   * Empty hook; Start calls it last, and only when UpdatePrgs is true and user contact is allowed.
   */
  protected	void OnUpdatePrgs () {
  }

  /**
   * When true, validation, stamping, the Arbeitsvorrat update and the read-only check after
   * connecting are all skipped.
   */
  protected boolean NoUserContact () {
    return AllgPrgCore.InsideOfflineModusBeenden;
  }

  /**
   * Returns true only when every step completed. Validation or connection refusal returns false,
   * and so does any exception. If sInf_ref.p is null on entry, messages are shown through Global
   * dialogs. Otherwise, for example when the caller passes "", warnings and errors are written
   * into sInf_ref.p and no dialog appears.
   */
  public boolean Start (Ptr<BigDecimal> xSLTKey_ref,
                        boolean Teilerledigt,
                        boolean RapportDruck,
                        boolean UpdatePrgs, Ptr<String> sInf_ref,
                        MobileNetCom mnc
  ) {
    boolean ok = false;

    // Built before the try block, so the finally block can always read the key back.
    SLTIdent = new SpecialLinkTypeIdent(GetSLT(),xSLTKey_ref.p);
    this.Teilerledigt = Teilerledigt;
    this.RapportDruck = RapportDruck;
    ParamMNC = mnc;
    try {
      OnCreateQuery();
      OnPostCreateQuery();
      // A failed validation returns false, but the finally block still closes the cursor and stops
      // a self-opened connection.
      if (UpdatePrgs && IsValidationCheckNec()) {
        if (!OnValidationCheck()) {
          return false;
        }
      }
      if (!OnConnect()) {
        return false;
      }
      Ptr<String> pInf = new Ptr<String>();
      // When offline nothing is sent; OnPostTransfer then records the result locally.
      if (!OfflineMode()) {
        OnTransfer(pInf);
      }
      OnPostTransfer();
      // pInf is only filled with a server success message, and here it is turned into a warning
      // text.
      if ((pInf.p != null) && pInf.p.length() > 0) {
        pInf.p =
            "Die Übergabe wurde mit Warnungen erfolgreich beendet:\n" + pInf.p;
        if (sInf_ref.p == null) {
          // The wait form is hidden while the info dialog is up and shown again afterwards.
          if (MNC != null) {
            MNC.ChangeWaitFormVisible(false);
          }
          Global.handleInfo(pInf.p);
          if (MNC != null) {
            MNC.ChangeWaitFormVisible(true);
          }
        }
        else {
          sInf_ref.p = pInf.p;
        }
      }
      ok = true;
    } catch (Exception ex) {
      if (sInf_ref.p == null) {
        if (MNC != null) {
          MNC.ChangeWaitFormVisible(false);
        }
      }
      // An interrupted transfer, or an exception with a null or empty message, is reported as a
      // connection error; any other exception passes its own message on.
      if (ex.getClass() == TransferInterruptedException.class ||
          ex.getMessage() == null || (ex.getMessage().length() == 0)) {
        if (sInf_ref.p == null) {
          Global.handleErr(
              "Es ist ein Verbindungsfehler aufgetreten.\n" +
                  "Die Übergabe musste abgebrochen werden.");
        } else {
          sInf_ref.p =
              "Es ist ein Verbindungsfehler aufgetreten.\n" +
                  "Die Übergabe musste abgebrochen werden.";
        }
      } else if (sInf_ref.p == null) {
        Global.handleExc(ex);
      } else {
        sInf_ref.p = ex.getMessage();
      }
      if (sInf_ref.p == null) {
        if (MNC != null) {
          MNC.ChangeWaitFormVisible(true);
        }
      }
    } finally {
      // Runs on early returns too, not only after exceptions.
      if (DataRdr != null) {
        DataRdr.close();
      }
      // A connection that the caller passed in is left open for the caller.
      if (ParamMNC == null) {
        if (MNC != null) {
          MNC.Stop();
        }
      }

      // After a successful key replacement this hands the server-assigned key back to the caller.
      xSLTKey_ref.p = SLTIdent.xSLTKey();
      // Without user contact, or when the caller asks for no program update, OnUpdatePrgs is skipped.
      if (UpdatePrgs && ! NoUserContact ()) {
        OnUpdatePrgs();
      }
    }

    return ok;
  }


  /**
   * Needs DataRdr on a row. In document mode, Begonnen and BegonnenRapport are accepted, Erledigt
   * means already transferred, and any other status is rejected. In order mode, only Ohne,
   * Begonnen, Teilerledigt and Erledigt are accepted.
   */
  private	void OnPostCreateQuery () throws Exception	 {
    Neuerf = DataRdr.getBool("Neuerf");
    PoolTerminVorhanden = DataRdr.getBool("PoolTerminVorhanden");
    if (IsBelegErfassung ())	 {
      switch (AllgEnums.BelegNeuerfStatus
          .values()[DataRdr.getInt("BelegNeuerfStatus")]) {
        case Begonnen:
        case BegonnenRapport:
          // Example: Teilerledigt true with RapportDruck false throws; partial completion of a
          // document is only allowed together with report printing.
          if (! RapportDruck && Teilerledigt) {
            throw new Exception(
                "Der Beleg kann nicht teilerledigt werden." +
                    GetErrorAuftragNr ());
          }
          break;

        case Erledigt:
          throw new Exception(
              "Der Beleg wurde bereits übergeben." + GetErrorAuftragNr());

        default:
          throw new Exception(
              "<BelegNeuerfStatus> von Beleg ist ungültig." + GetErrorAuftragNr());
      }
    }
    else {
      // Ein Schreibschutz ist hier nur ohne Benutzerkontakt zulässig.
      Global.Assert(!SLTIdent.IsAuftragReadOnly() || NoUserContact());

      switch (KalenderEnums.OfflineMobilStatus
          .values()[DataRdr.getInt("OfflineMobilStatus")])	 {
        case Ohne:
          // Ohne is accepted only for a new record or one that is in exclusive editing.
          if (! DataRdr.getBool("Exklusiv") && ! Neuerf) {
            throw new Exception(
                "Der Auftrag befindet sich nicht in exklusiver Bearbeitung." +
                    GetErrorAuftragNr());
          }
          break;

        case Begonnen:
        case Teilerledigt:
        case Erledigt:
          break;

        default:
          throw new Exception("Der OfflineMobilStatus ist ungültig." + GetErrorAuftragNr());
      }
    }
  }


  /**
   * Returns false when MobileNetCom.Start refuses to connect. The read-only check is repeated
   * here, after connecting, and only with user contact.
   */
  protected	boolean OnConnect () throws Exception {
    MobileNetCom.OfflineModusEnde OfflineModusEnde =
        MobileNetCom.OfflineModusEnde.Ja;
    // Ending offline mode is asked of the user only for a partial completion with report printing;
    // every other case uses Ja.
    if (Teilerledigt && RapportDruck) {
      OfflineModusEnde = MobileNetCom.OfflineModusEnde.BenutzerFragen;
    }
    Ptr<MobileNetCom> mnc = new Ptr<MobileNetCom>();
    if( ! MobileNetCom.Start(mnc,
				ParamMNC,
				IsOnlineRequired(),
				OfflineModusEnde)) {
      return false;
    }
    MNC = mnc.p;

    if (IsAuftragErfassung () && ! NoUserContact ()) {
      if (SLTIdent.IsAuftragReadOnly()) {
        throw new Exception(
            "Dieser Auftrag wurde soeben mit einem Schreibschutz versehen. " +
                "Die Übergabe muss abgebrochen werden.");
      }
    }

    return true;
  }

  /**
   * Runs the online exchange: send, confirm, evaluate the print or success reply, then the
   * subclass ending. Each false result becomes a TransferInterruptedException, which Start reports
   * as a connection error.
   */
  private	void OnTransfer (Ptr<String> sInf_ref)
      throws Exception
  {
    // Stays false unless an override of OnTransfer_Send sets it; when true, confirm, post-confirm
    // and ending are skipped.
    Ptr<Boolean>	FTerminus = new Ptr<Boolean>(false);

    OnTransfer_CollectData();

    StandyBy  = new SendStandbyIfNecThread(MNC);
    try {
      if (! OnTransfer_Send (FTerminus)) {
        throw new TransferInterruptedException();
      }

      if (FTerminus.p) {
        return;
      }

      if (! OnTransfer_ConfirmSend()) {
        throw new TransferInterruptedException();
      }

      if (	! OnTransfer_PostConfirmSend (sInf_ref)) {
        throw new TransferInterruptedException();
      }

      if (! OnTransfer_Ending()) {
        throw new TransferInterruptedException();
      }
    }
    finally {
      // Runs even when a step throws, so the standby thread never outlives the transfer.
      StandyBy.close();
      StandyBy = null;
    }
  }

  /**
   * Receives without automatic error handling, so server errors are judged here. In order mode, an
   * Error control code in the first row throws with the server's text. A KeyReplace first row
   * applies new keys; anything else must pass IsSuccess. In document mode only IsSuccess counts.
   */
  protected boolean OnTransfer_Send (Ptr<Boolean> fTerminus_ref)
      throws Exception
  {
    boolean	ok = false;

    StandyBy.Deactivate();
    if (MNC.Send(SendDRL)) {
      ReceiveDRL.clear();
      if (MNC.Receive(ReceiveDRL,
          MobileNetCom.AutoErrorHandling.None)) {
        StandyBy.Activate();

        if (IsAuftragErfassung ()) {
          if (ReceiveDRL.get(0).m_RowType == MobileNetDataRow.RowType.ControlCode &&
              ((ControlCode)ReceiveDRL.get(0)).m_eCode == ControlCode.Code.Error) {
            throw new Exception(((ControlCode)ReceiveDRL.get(0)).m_sMsg);
          } else if (ReceiveDRL.get(0).m_RowType == MobileNetDataRow.RowType.KeyReplace) {
            Global.Assert(RapportDruck || Neuerf);
            if (! OnTransfer_KeyReplace()) {
              return false;
            }
          } else if (! ReceiveDRL.IsSuccess()) {
            return false;
          }
        } else {
          if (! ReceiveDRL.IsSuccess()) {
            return false;
          }
        }
        ok = true;
      }
    }

    return ok;
  }


  /**
   * Applies the key changes inside a fresh transaction, tells the server Success and waits for its
   * success reply. Only then does it mark the transaction successful and adopt the changed
   * identity.
   */
  protected boolean OnTransfer_KeyReplace () throws Exception
  {
    boolean	ok = false;

    SQLiteDatabase	 DB = null;
    try {
      DB = Global.getNewDB(Global.DatabaseKind.Main);
      DB.beginTransaction();

      // Changes go to a clone, so SLTIdent keeps the old key if any later step fails.
      Ptr<SpecialLinkTypeIdent> LocalSLTIdent = new Ptr<SpecialLinkTypeIdent>((SpecialLinkTypeIdent)SLTIdent.Clone());

      // Without report printing or a new record, the rows are not saved, but the server is still
      // acknowledged.
      if (	(RapportDruck || Neuerf) &&
          ! SaveKeyReplace (ReceiveDRL, LocalSLTIdent, DB)) {
        return false;
      }

      StandyBy.Deactivate ();
      if (! MNC.Send(ControlCode.Code.Success)) {
        return false;
      }
      ReceiveDRL.clear();
      if (! MNC.Receive(ReceiveDRL) || ! ReceiveDRL.IsSuccess()) {
        return false;
      }
      StandyBy.Activate ();

      if (DB.inTransaction()) {
        DB.setTransactionSuccessful();
      }

      SLTIdent = LocalSLTIdent.p;
      ok = true;
    }
    finally {
      Global.freeNewDB(DB);
    }

    return ok;
  }


  /**
   * The subclass writes inside the transaction. The transaction is marked successful only after
   * the server has acknowledged the Success code. A further reply is then read, and its first row
   * must be a control code.
   */
  protected	boolean OnTransfer_ConfirmSend () throws Exception {
    boolean	ok = false;

    SQLiteDatabase DB = null;
    try {
      DB = Global.getNewDB(Global.DatabaseKind.Main);
      DB.beginTransaction();

      // Datenbankänderungen der abgeleiteten Klasse innerhalb der Transaktion
      if (! OnTransfer_ConfirmSendTranWork (DB)) {
        return false;
      }

      StandyBy.Deactivate();
      if (! MNC.Send(ControlCode.Code.Success)) {
        return false;
      }
      ReceiveDRL.clear();
      // Both the receive and the success check must pass; the empty branch just continues.
      if (MNC.Receive(ReceiveDRL) && ReceiveDRL.IsSuccess()) {
      }
      else {
        return false;
      }

      if (DB.inTransaction()) {
        DB.setTransactionSuccessful();
      }

      ReceiveDRL.clear();
      if (MNC.Receive(ReceiveDRL)) {
      }
      else {
        return false;
      }

      // OnTransfer_PostConfirmSend casts the first row to ControlCode, relying on this check.
      ok =
          (ReceiveDRL.get(0).m_RowType == MobileNetDataRow.RowType.ControlCode);
    }
    finally {
      Global.freeNewDB(DB);
    }

    return ok;
  }

  /**
   * Success passes on any non-empty server message as a warning. CurrentlyPrinting waits for one
   * more reply, which is either a Success control code or a binary document handed to
   * OnTransfer_SavePrint. Any other code returns false, which OnTransfer turns into an
   * interruption.
   */
  private	boolean OnTransfer_PostConfirmSend (Ptr<String> sInf_ref)
      throws Exception {
    boolean	ok;

    ok = false;
    if (((ControlCode)ReceiveDRL.get(0)).m_eCode ==
        ControlCode.Code.Success) {
      if (((ControlCode)ReceiveDRL.get(0)).m_sMsg.length() > 0) {
        sInf_ref.p = ((ControlCode)ReceiveDRL.get(0)).m_sMsg;
      }
      ok = true;
    }
    else if (((ControlCode)ReceiveDRL.get(0)).m_eCode == ControlCode.Code.CurrentlyPrinting) {
      // A print result is only expected with report printing or with dispatch by e-mail or fax.
      Global.Assert(RapportDruck ||
          DataRdr.getInt("VersandArt") ==
              AllgEnums.VersandArt.PerEMail.ordinal() ||
          DataRdr.getInt("VersandArt") ==
              AllgEnums.VersandArt.PerFax.ordinal());
      MNC.SetWaitFormMessage(
          "Druck aufbereiten...");
      ReceiveDRL.clear();
      if (MNC.Receive(ReceiveDRL)) {
        if (ReceiveDRL.get(0).m_RowType == MobileNetDataRow.RowType.ControlCode) {
          if (((ControlCode)ReceiveDRL.get(0)).m_eCode == ControlCode.Code.Success)	 {
            if (((ControlCode)ReceiveDRL.get(0)).m_sMsg.length() > 0) {
              sInf_ref.p = ((ControlCode)ReceiveDRL.get(0)).m_sMsg;
            }
            ok = true;
          }
        } else if (ReceiveDRL.get(0).m_RowType == MobileNetDataRow.RowType.BinaryDocument) {
          // A failed save only adds a warning; the transfer still counts as successful.
          if (! OnTransfer_SavePrint()) {
            sInf_ref.p = "Mobiles Dokument konnte nicht gespeichert werden.";
          }
          ok = true;
        }
      }
    }

    return ok;
  }


  /**
   * Does nothing in document mode. For orders it may send pending rows when online, print or
   * change the pool appointment status when offline, stamp, and refresh the Arbeitsvorrat. A
   * failing call fills msg, and its text is thrown.
   */
  private	void OnPostTransfer () throws Exception {
    if (IsAuftragErfassung ()) {
      Ptr<String> msg = new Ptr<String>(new String());
      if (! OfflineMode() && ! ZerfaCore.SendUnsendZerfaRows(MNC, msg)) {
        throw new Exception(msg.p);
      }

      if (OfflineMode() && RapportDruck) {
        OnOfflineDruck();
      }

      if (OfflineMode() && ! RapportDruck) {
        String s = SLTIdent.GetPoolTerminFld("PoolTerminID");
        if (s == null) {
          throw new Exception("PoolTermin nicht gefunden." + GetErrorAuftragNr());
        }

        // Example: Teilerledigt false sets the pool appointment to Erledigt; true sets it to
        // Teilerledigt.
        if (! ArbeitsvorratCore.
            ChangeOfflineMobilStatus(
                CursorWrapper.toBcd(s),
                ! Teilerledigt ?
                    KalenderEnums.OfflineMobilStatus.Erledigt
                    : KalenderEnums.OfflineMobilStatus.Teilerledigt,
                msg, null)) {
          throw new Exception(msg.p);
        }
      }

      if (IsAbstempelnNec ()) {
        OnAbstempeln();
      }

      // The Arbeitsvorrat is refreshed only online, with user contact, without report printing and
      // for records that are not new.
      if ( ! OfflineMode() && ! NoUserContact () && ! RapportDruck &&
          ! Neuerf &&
          ! ArbeitsvorratCore.UpdateArbeitsvorrat(msg, MNC)) {
        throw new Exception(msg.p);
      }
    }
  }


  /**
   * Never needed without user contact. Otherwise it is needed for a document in Begonnen or
   * BegonnenRapport, or for an order in Begonnen or Ohne.
   */
  protected	boolean IsValidationCheckNec () {
    if (NoUserContact ()) {
      return false;
    }

    boolean ok = false;
    if (IsBelegErfassung ()) {
      switch ( AllgEnums.BelegNeuerfStatus
          .values()[DataRdr.getInt("BelegNeuerfStatus")]) {
        case Begonnen:
        case BegonnenRapport:
          ok = true;
          break;

        default:
          break;
      }
    }
    else {
      switch ( KalenderEnums.OfflineMobilStatus
          .values()[DataRdr.getInt("OfflineMobilStatus")]) {
        case Begonnen:
        case Ohne:
          ok = true;
          break;

        default:
          break;
      }
    }
    return ok;
  }


  /**
   * Needs user contact and no report printing. Documents in Begonnen or BegonnenRapport always
   * qualify. Orders in Begonnen or Ohne qualify only when GetBereitsAngestempelt returns 1.
   */
  protected	boolean IsAbstempelnNec () {
    if (! NoUserContact () && ! RapportDruck) {
      if (IsBelegErfassung ()) {
        switch ( AllgEnums.BelegNeuerfStatus
            .values()[DataRdr.getInt("BelegNeuerfStatus")])	{
          case Begonnen:
          case BegonnenRapport:
            return true;

          default:
            break;
        }
      }
      else {
        switch ( KalenderEnums.OfflineMobilStatus
            .values()[DataRdr.getInt("OfflineMobilStatus")]) {
          case Begonnen:
          case Ohne:
            if (ZerfaCore.GetBereitsAngestempelt (
                SLTIdent.GetZerfaProduktivArt(),
                null, 4, SLTIdent.sSLTKey()) == 1) {
              return true;
            }
            break;

          default:
            break;
        }
      }
    }

    return false;
  }

  /**
   * Passed to MobileNetCom.Start. It is true for a document in progress or for an order already in
   * Teilerledigt or Erledigt.
   */
  protected	boolean IsOnlineRequired () {
    boolean ok = false;
    if (IsBelegErfassung ())	{
      switch ( AllgEnums.BelegNeuerfStatus
          .values()[DataRdr.getInt("BelegNeuerfStatus")]) {
        case Begonnen:
        case BegonnenRapport:
          ok = true;
          break;

        default:
          break;
      }
    } else {
      switch ( KalenderEnums.OfflineMobilStatus
          .values()[DataRdr.getInt("OfflineMobilStatus")]) {
        case Teilerledigt:
        case Erledigt:
          ok = true;
          break;

        default:
          break;
      }
    }
    return ok;
  }

  /**
   * Each received row is cast to KeyReplace and turned into UPDATE statements on DB. Any
   * exception, including a row of another type, is reported through handleExc and gives false. An
   * unknown replace type also gives false.
   */
  private	boolean SaveKeyReplace (
      MobileNetDataRowList ReceiveDRL, Ptr<SpecialLinkTypeIdent> LocalSLTIdent, SQLiteDatabase DB)
  {
    boolean	ok = false;

    Global.Assert (DB  != null);
    try
    {
      KeyReplace KR = null;
      String		 sNemexecuteSQLEx = "";

      // Die Tabellenlisten enden jeweils mit einem Leerstring
      String sAnlagenTables[] = {
          "DatM0065", "DatM0066", "DatM0069", "DatM0070",
          "DatM0073", "DatM0075", "DatM0097", ""
      };

      // Each table list ends with an empty-string sentinel, and every loop below stops when it
      // reaches it.
      String sBauteilTables[] = { "DatM0066", "DatM0085", ""
      };

      String sDynBauteilTables[] = {	"DatM0084",
          "DatM0085", "" };

      String sServiceUATables[] = {
          "DatM0060",
          "DatM0064",
          "DatM0065", "DatM0066", "DatM0067", "DatM0068",
          "DatM0069", "DatM0070", "DatM0073", "DatM0075",
          "DatM0078", "DatM0079",
          "DatM0084", "DatM0085",
          "DatM0089", "DatM0090", "DatM0095",
          "DatM0097",
          ""
      };

      String sVkTables[] = { "DatM0052", "DatM0053",
          "DatM0059",
          "DatM0061",
          "DatM0078", "DatM0079",
          "DatM0086", "DatM0087",
          "DatM0089", "DatM0091", "DatM0095", ""
      };

      String sPoolTables[] = { "DatM0056",
          "DatM0057", "DatM0059",
          "DatM0060", "DatM0093", ""
      };

      // Rows are applied in list order, and ServiceUAuftrag and VkBeleg rows change the key held
      // in LocalSLTIdent for the rows that follow.
      for (int ix_2 = 0; ix_2 < ReceiveDRL.size(); ++ix_2) {
        KR = (KeyReplace) ReceiveDRL.get(ix_2);
        if (KR.m_eReplace == KeyReplace.Replace.Anlage) {
// Anlagentabellen ändern
          Global.Assert(LocalSLTIdent.p.SLT ==
              KalenderEnums.SpecialLinkType.Serviceunterauftragstermin);

          for (String TName : sAnlagenTables) {
            if (TName.length() == 0) {
              break;
            }
            if (TName == "DatM0065") {
              // DatM0065 erhält zusätzlich das Bearbeitungskennzeichen
              sNemexecuteSQLEx = String.format(", BearbKz = %d",
                  WartungEnums.BearbKz.NichtGeaendert.ordinal());
            } else {
              sNemexecuteSQLEx = "";
            }
            // Example: m_nKey 5 and m_nNewKey 12 on DatM0066 give "UPDATE DatM0066 SET AnlagenNr =
            // 12 WHERE AnlagenNr = 5 AND ServiceUAuftragID = " followed by the current key.
            Global.executeSQLEx(
                String.format("UPDATE %s SET AnlagenNr = %d%s WHERE AnlagenNr = %d AND ServiceUAuftragID = %s",
                    TName, KR.m_nNewKey,
                    sNemexecuteSQLEx, KR.m_nKey, LocalSLTIdent.p.sSLTKey()),
                null, DB);
          }
        }
        else if (KR.m_eReplace == KeyReplace.Replace.Bauteil) {
// Bauteiltabellen ändern
          Global.Assert(LocalSLTIdent.p.SLT ==
              KalenderEnums.SpecialLinkType.Serviceunterauftragstermin);

          for (String TName : sBauteilTables) {
            if (TName.length() == 0) {
              break;
            }
            // DatM0066 matches on the key pair FremdDatensatzID plus LfdNr and also resets
            // BearbKz; the other tables match on FremdDatensatzID alone.
            if (TName == "DatM0066") {
              sNemexecuteSQLEx =
                  String.format(
                      "UPDATE %s SET FremdDatensatzID = %s, LfdNr = %d, BearbKz = %d WHERE FremdDatensatzID = %s AND LfdNr = %d AND ServiceUAuftragID = %s",
                      TName, KR.m_xNewKey.toPlainString(),
                      KR.m_nNewKey, WartungEnums.BearbKz.NichtGeaendert.ordinal(), KR.m_xKey.toPlainString(),
                      KR.m_nKey, LocalSLTIdent.p.sSLTKey());
            } else {
              sNemexecuteSQLEx =
                  String.format(
                      "UPDATE %s SET FremdDatensatzID = %s WHERE FremdDatensatzID = %s AND ServiceUAuftragID = %s",
                      TName, KR.m_xNewKey.toPlainString(),
                      KR.m_xKey.toPlainString(), LocalSLTIdent.p.sSLTKey());
            }
            Global.executeSQLEx(sNemexecuteSQLEx, null, DB);
          }
        }
        else if (KR.m_eReplace == KeyReplace.Replace.DynBauteilStammdaten) {
// Stammdatensatz für dynamisches Bauteil ändern
          Global.Assert(LocalSLTIdent.p.SLT ==
              KalenderEnums.SpecialLinkType.Serviceunterauftragstermin);

          for (String TName : sDynBauteilTables) {
            if (TName.length() == 0) {
              break;
            }
            Global.executeSQLEx(
                String.format("UPDATE %s SET DatensatzID = %s WHERE DatensatzID = %s AND ServiceUAuftragID = %s",
                    TName, KR.m_xNewKey.toPlainString(), KR.m_xKey.toPlainString(), LocalSLTIdent.p.sSLTKey()),
                null, DB);
          }
        }
        else if (KR.m_eReplace == KeyReplace.Replace.ServiceUAuftrag) {
// Serviceunterauftragstabellen ändern
          Global.Assert(LocalSLTIdent.p.SLT ==
              KalenderEnums.SpecialLinkType.Serviceunterauftragstermin);
          // The record being transferred must have a non-zero key that equals the key the server
          // is replacing.
          Global.Assert( ! LocalSLTIdent.p.xSLTKey().equals(BigDecimal.ZERO));
          Global.Assert(LocalSLTIdent.p.xSLTKey().equals(KR.m_xKey));

          // Keys in the SLT-linked records are replaced before the tables, and a failure stops
          // here with false.
          if ( ! ZerfaCore.ReplaceSLTKeys(KalenderEnums.SpecialLinkType.Serviceunterauftragstermin,
              KR.m_xKey.toPlainString(), KR.m_xNewKey.toPlainString(), DB)) {
            return false;
          }

          for (String TName : sServiceUATables) {
            if (TName.length() == 0) {
              break;
            }
            // DatM0068 also clears Neuerf, sets Exklusiv and stores the new number with single
            // quotes doubled, so A'B is written as A''B.
            if (TName == "DatM0068") {
              sNemexecuteSQLEx =
                  String.format(
                      ", Neuerf = 0, Exklusiv = 1, ServiceNr = '%s'",
                      KR.m_sNewKey == null ? null : KR.m_sNewKey.replace("'", "''"));
            } else {
              sNemexecuteSQLEx = "";
            }
            Global.executeSQLEx(
                String.format("UPDATE %s SET ServiceUAuftragID = %s%s WHERE ServiceUAuftragID = %s", TName,
                    KR.m_xNewKey.toPlainString(), sNemexecuteSQLEx, KR.m_xKey.toPlainString()),
                null, DB);
          }
          // The new key is kept only in the clone, which OnTransfer_KeyReplace adopts after the
          // server acknowledges.
          LocalSLTIdent.p.SLTKey = KR.m_xNewKey;
        }
        else if (KR.m_eReplace == KeyReplace.Replace.VkBeleg) {
// Vkblkopftabellen ändern
          Global.Assert(LocalSLTIdent.p.SLT ==
              KalenderEnums.SpecialLinkType.Arbeitsauftragstermin);
          // Same checks as for ServiceUAuftrag, but the record must be an Arbeitsauftragstermin
          // and the tables are keyed by BelID.
          Global.Assert( ! LocalSLTIdent.p.xSLTKey().equals(BigDecimal.ZERO));
          Global.Assert(LocalSLTIdent.p.xSLTKey().equals(KR.m_xKey));

          if ( ! ZerfaCore.ReplaceSLTKeys(
              KalenderEnums.SpecialLinkType.Arbeitsauftragstermin,
              KR.m_xKey.toPlainString(), KR.m_xNewKey.toPlainString(), DB)) {
            return false;
          }

          for (String TName : sVkTables) {
            if (TName.length() == 0) {
              break;
            }
            // DatM0052 also clears Neuerf, sets Exklusiv and stores the new BelNr with single
            // quotes doubled.
            if (TName == "DatM0052") {
              sNemexecuteSQLEx =
                  String.format(
                      ", Neuerf = 0, Exklusiv = 1, BelNr = '%s'",
                      KR.m_sNewKey == null ? null : KR.m_sNewKey.replace("'", "''"));
            } else {
              sNemexecuteSQLEx = "";
            }
            Global.executeSQLEx(
                String.format("UPDATE %s SET BelID = %s%s WHERE BelID = %s", TName, KR.m_xNewKey.toPlainString(),
                    sNemexecuteSQLEx, KR.m_xKey.toPlainString()),
                null, DB);
          }
          // As above, the new key is kept only in the cloned identity.
          LocalSLTIdent.p.SLTKey = KR.m_xNewKey;
        }
        else if (KR.m_eReplace == KeyReplace.Replace.PoolTermin) {
// PoolTerminTabellen ändern
          for (String TName : sPoolTables) {
            if (TName.length() == 0) {
              break;
            }
            // DatM0059 and DatM0060 are matched through KalID, limited to rows whose KalTyp is
            // PoolTermin.
            if (TName == "DatM0059" || TName == "DatM0060")	 {
              sNemexecuteSQLEx =
                  String.format(
                      "UPDATE %s SET KalID = %s WHERE KalTyp = %d AND KalID = %s",
                      TName, KR.m_xNewKey.toPlainString(), KalenderEnums.KalTyp.PoolTermin.ordinal(), KR.m_xKey.toPlainString());
            }
            else if (TName == "DatM0093") {
              // DatM0093 gets two updates: MitwAnPoolTerminID here, then PoolTerminID through the
              // shared statement below.
              Global.executeSQLEx(
                  String.format(
                      "UPDATE %s SET MitwAnPoolTerminID = %s WHERE MitwAnPoolTerminID = %s",
                      TName, KR.m_xNewKey.toPlainString(), KR.m_xKey.toPlainString()),
                  null, DB);
              sNemexecuteSQLEx =
                  String.format(
                      "UPDATE %s SET PoolTerminID = %s WHERE PoolTerminID = %s",
                      TName, KR.m_xNewKey.toPlainString(), KR.m_xKey.toPlainString());
            }
            else {
              sNemexecuteSQLEx =
                  String.format(
                      "UPDATE %s SET PoolTerminID = %s WHERE PoolTerminID = %s",
                      TName, KR.m_xNewKey.toPlainString(), KR.m_xKey.toPlainString());
            }
            Global.executeSQLEx(sNemexecuteSQLEx, null, DB);
          }
        }
        else {
          Global.handleErr("Replace-Typ ungültig.");
          return false;
        }
      }

      ok = true;
    }
    catch(Exception Eg) {
      Global.handleExc(Eg);
    }

    return ok;
  }
}
