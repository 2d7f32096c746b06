/*
 * Connection front end for the server exchange, driven by the configured online/offline mode. The
 * static Start decides whether to reuse a parent connection, create and start a new one, or stay
 * offline, and after a successful start it can end offline mode through AllgPrgCore. Instances
 * send and receive MobileNetDataRowList batches and manage a standby thread. ErrorHandling turns a
 * server Error control code into an exception.
 */
package de.lorlatix.MobileNetService;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Konstanten;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Mobile.Core.AllgEnums;
import de.lorlatix.Mobile.Core.AllgPrgCore;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;
import de.lorlatix.MobileNetService.Data.MobileNetDataRowList;
import de.lorlatix.MobileNetService.DataRowAbstract.ControlCode;
import de.lorlatix.MobileNetService.Threading.MobileNetComTask;
import de.lorlatix.MobileNetService.Threading.SendStandbyIfNecThread;

public class MobileNetCom {

	public boolean m_bRequireOnline = false;
	protected MobileNetComTask _m_Task = null;
	protected SendStandbyIfNecThread m_StandByThread = null;
	/**
	 * Returns the previous state and does nothing when it already equals the request. The thread
	 * is created on the first activation and reactivated later. Deactivation is reached only when
	 * the old state was active, so m_StandByThread is non-null there.
	 */
	public boolean setStandByThreadActive(boolean bActivate)
	{
		boolean bStandByOld = (m_StandByThread != null && 
                m_StandByThread.isActive());
		if (bStandByOld == bActivate)
			return bStandByOld;
		
		if (bActivate)
		{
			if (m_StandByThread == null)
			{
				m_StandByThread = new SendStandbyIfNecThread(this);
			}
			else
				m_StandByThread.Activate();			
		}
		else
			m_StandByThread.Deactivate();
		
		return bStandByOld;
	}

	public boolean SendStandbyIfNec()
	{
    	return true;
	}

	public void ChangeWaitFormVisible(boolean bVisible)
	{
	}
	
	public void SetWaitFormMessage(String sMessage)
	{
		// Forwards the text to the task MobileNetComTask reports as running.
		MobileNetComTask.getRunningTask().setWaitMsg(sMessage);
	}

    public boolean IsStarted() {
        return false;
    }

    public boolean Send(MobileNetDataRowList rowsSend) {
        return false;
    }

    public boolean Receive(MobileNetDataRowList rowsRcvd, AutoErrorHandling error)
            throws Exception {
        return false;
    }

    public enum OfflineModusEnde

    {

        Ja, // Zwangs-Beenden des Offline-Modus

        Nein, // Zwangs-Verbleiben im Offline-Modus

        BenutzerFragen, // Benutzer fragen (wird derzeit wie Ja behandelt)

        NeinUmgehen // Offline-Modus nicht beenden

    }


/**
 * Startet die Serververbindung
 * @param ptr der entstehende Zeiger
 * @param parent eine bereits bestehende Verbindung oder null,
 *  wenn eine neue angelegt werden soll
 * @param m_bRequireOnline ob eine Online-Verbindung erforderlich ist
 * @return ob Start geglückt ist
 */
public static boolean Start(Ptr<MobileNetCom> ptr, MobileNetCom parent, boolean m_bRequireOnline)
{
    return Start(ptr, parent, m_bRequireOnline, OfflineModusEnde.Ja);
}


/**
 * The mode index comes from the configuration constant OnOfflineModus and must be a valid ordinal
 * of AllgEnums.OnOfflineModus. The three online modes share one path, and any other mode asserts
 * and fails.
 */
public static boolean Start(Ptr<MobileNetCom> ptr, MobileNetCom parent, boolean m_bRequireOnline, OfflineModusEnde eOfflModusEnde)
{
    int i=Konstanten.getInt("OnOfflineModus");
    AllgEnums.OnOfflineModus eOnlineModus = AllgEnums.OnOfflineModus.values()[i];

    switch (eOnlineModus)
    {
        case ImmerOnline:
        case OnlineFallsMoeglich:
        case OnlineNachBedarf:
    {
        {
            // A parent is reused as is and rejected only when online is required and it is not
            // started.
            if (parent != null)
            {
                ptr.p = parent;
                if (m_bRequireOnline && !ptr.p.IsStarted())
                    return false;
            }
            else
            {
                boolean bStarted = false;

                ptr.p = new MobileNetCom();
                ptr.p.m_bRequireOnline = m_bRequireOnline;
                // The start attempt is skipped only for OnlineNachBedarf while offline mode is
                // active and online is not required; that case returns true with a new, unstarted
                // instance.
                if (eOnlineModus != AllgEnums.OnOfflineModus.OnlineNachBedarf || !AllgPrgCore.IsOfflineModus() || m_bRequireOnline)

                {
                    bStarted = ptr.p.Start();
                    if (!bStarted)
                    {
                        // A failed start is tolerated only when offline mode is active, online is
                        // not required and the mode is not ImmerOnline; the caller then works
                        // offline with the unstarted instance.
                        if (eOnlineModus == AllgEnums.OnOfflineModus.ImmerOnline || m_bRequireOnline || !AllgPrgCore.IsOfflineModus())
                            return false;
                    }
                    else
                    {
                        if (AllgPrgCore.IsOfflineModus())
                        {
                            // After a successful start, offline mode is ended unless the caller
                            // passed NeinUmgehen.
                            if (eOfflModusEnde != OfflineModusEnde.NeinUmgehen)
                            {
                                if (eOfflModusEnde == OfflineModusEnde.BenutzerFragen)
                                {
                                    Global.Assert(false);
                                    eOfflModusEnde = OfflineModusEnde.Ja;
                                }

                                switch (eOfflModusEnde)
                                {
                                    case Ja:
                                        try
                                        {
                                            // A failure here fails the whole Start while ptr.p
                                            // still points to the started connection.
                                            OfflineModusBeenden(ptr.p);
                                        } catch(Exception e)
                                        {
                                            Global.handleExc(e);
                                            return false;
                                        }

                                        break;

                                    case Nein:

                                        // Keeps offline mode by dropping the new connection;
                                        // without the online requirement Start still returns true,
                                        // with ptr.p null.
                                        ptr.p.Stop();
                                        ptr.p = null;
                                        if (m_bRequireOnline)
                                            return false;

                                        break;

                                    default:
                                        Global.Assert(false);
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    break;

    default:
        Global.Assert(false);
        return false;
}

return true;
}


/**
 * Beendet den Offline-Modus, falls er aktiv ist
 * @throws Exception wenn der Offline-Modus nicht beendet werden konnte
 */
public static void OfflineModusBeenden(MobileNetCom netCom) throws Exception {
    // Does nothing outside offline mode. The offline flag is cleared only after AllgPrgCore
    // reports success, and on failure its error text goes into the thrown message.
    Exception err = null;

    if (!AllgPrgCore.IsOfflineModus())
        return;

    Ptr<String> pE = new Ptr<String>(new String());

    if (!AllgPrgCore.OfflineModusBeenden(netCom, pE))
    {
        err= new Exception("Der Offline-Modus konnte nicht beendet werden:\n" + pE.p);
        throw err;
    }

    AllgPrgCore.SetOfflineModus(false);
}


/**
 * Returns at once when already started; otherwise binds the running task and shows a wait message
 * on it.
 */
private boolean Start()
{
	if (IsStarted())
		return true;

	_m_Task = MobileNetComTask.getRunningTask();
	if (_m_Task != null)
		_m_Task.setWaitMsg("Funktion ausführen...");

	return false;
}


public void Stop()
{
	// Dropping the reference makes a later setStandByThreadActive(true) create a new thread rather
	// than reactivate the closed one.
	if (m_StandByThread != null)
	{
		m_StandByThread.close();
		m_StandByThread = null;
	}
	IsStarted();
}


/**
 * Wraps the code in a one-row list for the list-based Send.
 */
public boolean Send(ControlCode.Code eCode)
{
	ControlCode cc = new ControlCode();
	cc.m_eCode = eCode;
	
	return Send(cc.ToDataRowList());
}


public boolean Receive(MobileNetDataRowList rowsRcvd) throws Exception {
    // By default a server error reply throws.
    return Receive(rowsRcvd, AutoErrorHandling.ThrowExc);
}

public enum AutoErrorHandling
{
	None,
	ThrowExc,
}

public boolean ErrorHandling(MobileNetDataRowList rowsRcvd) throws Exception {
    return ErrorHandling(rowsRcvd, AutoErrorHandling.ThrowExc);
}


/**
 * With None nothing is checked. Otherwise only the first row is examined, so the list must not be
 * empty. A ControlCode with Error becomes an exception carrying its text, and any other reply
 * returns true.
 */
public boolean ErrorHandling(MobileNetDataRowList rowsRcvd, AutoErrorHandling error) throws Exception
{
	if (error == AutoErrorHandling.None)
		return true;
		
	if (rowsRcvd.get(0).m_RowType == MobileNetDataRow.RowType.ControlCode)
	{
        ControlCode controlCode=(ControlCode)rowsRcvd.get(0);
		if (controlCode.m_eCode == ControlCode.Code.Error)
		{
			// AutoErrorHandling has only two values and None has already returned, so this holds
			// whenever it is reached.
			Global.Assert(error == AutoErrorHandling.ThrowExc); 
			throw new Exception("Serverantwort:\n" + controlCode.ToString());
		}
	}
	
	return true;
}

}
