/*
 * Starts a thread on construction that wakes every 500 ms and, while the keepalive flag is set,
 * calls SendStandbyIfNec on the given MobileNetCom. The flag starts true and is toggled by
 * Activate and Deactivate. Close clears the MobileNetCom so the loop ends, then waits for the
 * thread.
 */
package de.lorlatix.MobileNetService.Threading;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.MobileNetService.MobileNetCom;

public class SendStandbyIfNecThread implements Runnable {
    // Constructor / Close
    public SendStandbyIfNecThread(MobileNetCom MNC) {
        m_MNC = MNC;

        m_Thread = new Thread(this);

        // The loop may run before the constructor returns.
        m_Thread.start();
    }
    // Keepalive is active?
    public boolean isActive() {
        synchronized (this) {
            return (m_bActive);
        }
    }
    // Activate keepalive
    public void Activate() {
        this.setActive(true);
    }
    // Deactivate keepalive
    public void Deactivate() {
        this.setActive(false);
    }
    // Activate/Deactivate keepalive
    private void setActive(boolean bActive) {
        synchronized (this) {
            m_bActive = bActive;
        }
    }

    // Thread -------------------------------------------------------------------------------------------------------------------------------------------------
    // Runnable
    public void run() {
        try {
            while (true) {
                synchronized (this) {
                    if (m_MNC == null) {
                        break;
                    }
                    if (m_bActive) {
                        // Runs under the instance lock, so close and setActive wait until this
                        // call returns.
                        m_MNC.SendStandbyIfNec();
                    }
                }
                // Sleeping outside the lock lets close and setActive take it between passes.
                Thread.sleep(500);
            }
        }
        catch (InterruptedException Exc) {
            Global.handleExc(Exc);
        }
    }
    // Close and wait. From outside
    public void close() {
        synchronized (this) {
            m_MNC = null;
        }
        try {
            // Waits at most 10000 ms; if the thread is still running then, close returns anyway.
            m_Thread.join(10000);
        }
        catch (InterruptedException Exc) {
            Global.handleExc(Exc);
        }
    }

    // private ------------------------------------------------------------------------------------------------------------------------------------------------
    private Thread m_Thread = null;
    private MobileNetCom m_MNC = null;
    private boolean m_bActive = true;
}
