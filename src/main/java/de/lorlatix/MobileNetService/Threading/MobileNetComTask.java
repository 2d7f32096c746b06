package de.lorlatix.MobileNetService.Threading;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.lorlatix.Android.Core.AlertDlgBuilder;
import de.lorlatix.Android.Core.Global;
import de.lorlatix.SDTV1AndroidGiveaway.R;

/*
 * Creates a Dialog during Sync. Shows some waiting message(s). Asks for password or accepts it.
 * Manages itself. So only one MobileNetComTask can run. Use 'startMobileNetComTask' to start it if free
 */

public class MobileNetComTask extends AsyncTask<Object, Void, Void>
{
    protected MobileNetComRunnable m_Job = null;
    protected Context m_ParentCtx = null;
    protected View m_DlgLayout = null;

    protected String m_sWaitMsg = new String();
    protected String m_sWaitMsgSaved = new String();

    protected String m_sPassword = null;
    protected String m_sUserMsg = null;
    protected enum DlgStatus { Closed, Opening, Open, Closing }
    protected DlgStatus m_ePasswordDlg = DlgStatus.Closed;
    protected DlgStatus m_eUserMsgDlg = DlgStatus.Closed;

    /*
     * Static variable used to hold the actual running task
     */
    private static MobileNetComTask _g_RunningTask = null;

    /*
     * Prevent instantiation from outside. Use 'startMobileNetComTask'
     */
    private MobileNetComTask(MobileNetComRunnable Job, Context ParentCtx)
    {
        // The constructor registers itself as the running task before execute is called, and the
        // slot stays taken until onPostExecute clears it. This is what allows only one task at a
        // time.
        Global.Assert(_g_RunningTask == null && Job != null && ParentCtx != null);

        _g_RunningTask = this;

        m_Job = Job;
        m_ParentCtx = ParentCtx;
    }

    /*
     * Start a new MobileNetComTask
     *    Job
     *    ParentCtx
     */
    public static void startMobileNetComTask(MobileNetComRunnable Job, Context ParentCtx)
    {
        try
        {
            if (MobileNetComTask.getRunningTask() == null)
            {
                MobileNetComTask NewJob = new MobileNetComTask(Job, ParentCtx);
                // The task passes itself as the only execute parameter, so the job's run receives
                // this task as params[0]. The job can then call setWaitMsg, ask4Password and
                // showUserMsg on it.
                NewJob.execute(NewJob);
            }
            else
            {
                Global.Assert(false);
            }
        }
        catch (Exception Exc)
        {
            Global.handleExc(Exc);
        }
    }

    /*
     * Access method for static variable
     */
    public static MobileNetComTask getRunningTask() { return(_g_RunningTask); }

    /*
     * 'setWaitMsg'
     *   Shows new waiting message in the dialog. Call it from 'run' Method of job in regular time intervals
     *   Stored permanently until next call
     *   Can be called from background
     */
    public void setWaitMsg(String sWaitMsg)
    {
        synchronized (this)
        {
            // m_sWaitMsg is cleared by onProgressUpdate once shown, while m_sWaitMsgSaved keeps
            // the text for getWaitMsg. An empty message is never shown, so the dialog keeps its
            // previous text.
            m_sWaitMsgSaved = m_sWaitMsg = sWaitMsg;
        }

        publishProgress();
    }

    public String getWaitMsg()
    {
        return m_sWaitMsgSaved;
    }

    /*
     * 'ask4Password'
     *   Displays password field and buttons. Call it from 'run' Method of job
     *   Method blocks until user is finished. Accepted password is returned, otherwise null
     *   Call should block until user is prompted and edited his input
     *   Can be called from background
     *   Params: Runnable Task          optional callback
     */
    public String ask4Password(Runnable Task)
    {
        String sPassword = null;

        synchronized (this)
        {
            // Once a password was accepted with OK, later calls return it without showing the
            // dialog again. Cancel leaves it null, so the next call asks again.
            if (m_sPassword != null)
                return (m_sPassword);

            m_ePasswordDlg = DlgStatus.Opening;
        }

        publishProgress();

        try
        {
            // periodically check whether user has finished or has given up
            do
            {
                synchronized (this)
                {
                    // Only the UI thread moves the state to Closing (OK or Cancel) or to Closed,
                    // so this is how the end of user input is detected.
                    if ((m_ePasswordDlg == DlgStatus.Closed) || (m_ePasswordDlg == DlgStatus.Closing))
                    {
                        sPassword = m_sPassword;
                        break;
                    }
                }

                // Each pass lets the UI thread carry out a pending state change. Repeating it
                // after the change is harmless, because the states have already moved on.
                publishProgress();

                Thread.sleep(500);

                if (Task != null)
                {
                    // The optional callback runs on the background thread after every 500 ms wait,
                    // until the user has finished.
                    Task.run();
                }
            }
            while (true);
        }
        catch (InterruptedException Exc)
        {
            Global.handleExc(Exc);
        }

        synchronized (this)
        {
            // After an interruption the dialog may still be Opening or Open. Forcing Closing makes
            // the UI thread restore the default layout.
            if ((m_ePasswordDlg == DlgStatus.Opening) || (m_ePasswordDlg == DlgStatus.Open))
            {
                m_ePasswordDlg = DlgStatus.Closing;
            }
        }

        publishProgress();

        return (sPassword);
    }

    public void showUserMsg(Runnable Task, String sUserMsg)
    {
        synchronized (this)
        {
            m_eUserMsgDlg = DlgStatus.Opening;
            m_sUserMsg = sUserMsg;
        }

        publishProgress();

        try
        {
            // periodically check whether user has finished
            do
            {
                synchronized (this)
                {
                    if ((m_eUserMsgDlg == DlgStatus.Closed) || (m_eUserMsgDlg == DlgStatus.Closing))
                    {
                        // The message text is dropped as soon as the user has confirmed it.
                        m_sUserMsg = null;
                        break;
                    }
                }

                publishProgress();

                Thread.sleep(500);

                if (Task != null)
                {
                    Task.run();
                }
            }
            while (true);
        }
        catch (InterruptedException Exc)
        {
            Global.handleExc(Exc);
        }

        synchronized (this)
        {
            if ((m_eUserMsgDlg == DlgStatus.Opening) || (m_eUserMsgDlg == DlgStatus.Open))
            {
                m_eUserMsgDlg = DlgStatus.Closing;
            }
        }

        publishProgress();
    }

    /*
     * Invokes a modal dialog
     */
    @Override
    protected void onPreExecute()
    {
        try
        {
            if (m_DlgLayout == null)
            {
                if (m_ParentCtx != null)
                {
                    LayoutInflater inflater = (LayoutInflater) m_ParentCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    m_DlgLayout = inflater.inflate(R.layout.sync_layout, null);

                    AlertDlgBuilder adlg = new AlertDlgBuilder(m_ParentCtx);
                    adlg.setTitle("Sample V.1" + (char) 0x00AE + " Zeiterfassung");
                    adlg.setView(m_DlgLayout);
                    adlg.setCancelable(false);          // NOT cancelable through [back] or outside dlg. But cancelable through outside 'Global' Dlg in onBackPressed for root activities

                    if (!Global.showAlertDlg(adlg))
                    {
                        m_DlgLayout = null;
                        return;
                    }
                }
            }
        }
        catch (Exception Exc1)
        {
            Global.handleExc(Exc1);
            // Without a layout, onProgressUpdate shows nothing and treats every requested dialog
            // as closed.
            m_DlgLayout = null;
        }
    }

    /*
     * Runs job in background
     * Job runs 'noninterruptable' on its own
     */
    @Override
    protected Void doInBackground(Object... params)
    {
        try
        {
            if (m_Job != null)
            {
                m_Job.run(params);
            }
        }
        catch (Exception Exc)
        {
            // Job exceptions are handled here so that onPostExecute still runs and frees the
            // running-task slot.
            Global.handleExc(Exc);
        }

        return (null);
    }

    /*
     * Called via 'publishProgress'
     */
    @Override
    protected void onProgressUpdate(Void... progress)
    {
        // Runs on the UI thread. Nothing is shown when no dialog layout exists, and requested
        // dialogs are closed at once.
        if (m_DlgLayout == null)
        {
            synchronized (this)
            {
                m_ePasswordDlg = DlgStatus.Closed;
                m_eUserMsgDlg = DlgStatus.Closed;
            }
            return;
        }

        synchronized (this)
        {
            // Set (new) Syncing Text. For multiline text must contain '\n' at the end of each line
            if (m_sWaitMsg.length() > 0)
            {
                ((TextView) m_DlgLayout.findViewById(R.id.tvMessage)).setText(m_sWaitMsg);
                m_sWaitMsg = "";
            }
            // Dialog 'ask for password' logic in modal style
            if (m_ePasswordDlg == DlgStatus.Opening)
            {
                // The chain handles at most one dialog transition per update, and the password
                // dialog takes priority. A pending user message waits until the password dialog is
                // neither Opening nor Closing.
                m_DlgLayout.findViewById(R.id.layDefault).setVisibility(View.GONE);
                m_DlgLayout.findViewById(R.id.layPassword).setVisibility(View.VISIBLE);

                Button btnOK = ((Button) m_DlgLayout.findViewById(R.id.btnOK));
                btnOK.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        synchronized (this)
                        {
                            m_sPassword = ((EditText) m_DlgLayout.findViewById(R.id.etPassword)).getText().toString();
                            m_ePasswordDlg = DlgStatus.Closing;
                        }
                    }
                });

                Button btnCancel = ((Button) m_DlgLayout.findViewById(R.id.btnCancel));
                btnCancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view) {
                        synchronized (this) {
                            m_sPassword = null;
                            m_ePasswordDlg = DlgStatus.Closing;
                        }
                    }
                });

                // Open marks the listeners as set, so later updates do not register them again.
                m_ePasswordDlg = DlgStatus.Open;
            }
            else if (m_ePasswordDlg == DlgStatus.Closing)
            {
                // open default layout containing 'Sync-Msg'
                m_DlgLayout.findViewById(R.id.layDefault).setVisibility(View.VISIBLE);
                m_DlgLayout.findViewById(R.id.layPassword).setVisibility(View.GONE);

                // hide keyboard
                InputMethodManager imm = (InputMethodManager) m_ParentCtx.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden using the password field's window token.
                imm.hideSoftInputFromWindow(m_DlgLayout.findViewById(R.id.etPassword).getWindowToken(), 0);

                m_ePasswordDlg = DlgStatus.Closed;
            }
            else if (m_eUserMsgDlg == DlgStatus.Opening)
            {
                m_DlgLayout.findViewById(R.id.layDefault).setVisibility(View.GONE);
                m_DlgLayout.findViewById(R.id.layUserMsg).setVisibility(View.VISIBLE);

                TextView tvUserMsg = ((TextView) m_DlgLayout.findViewById(R.id.tvUserMsg));
                tvUserMsg.setText(m_sUserMsg);

                Button btnOK = ((Button) m_DlgLayout.findViewById(R.id.btnUserMsgOK));
                btnOK.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view) {
                        synchronized (this) {
                            m_eUserMsgDlg = DlgStatus.Closing;
                        }
                    }
                });

                m_eUserMsgDlg = DlgStatus.Open;
            }
            else if (m_eUserMsgDlg == DlgStatus.Closing)
            {
                // open default layout containing 'Sync-Msg'
                m_DlgLayout.findViewById(R.id.layDefault).setVisibility(View.VISIBLE);
                m_DlgLayout.findViewById(R.id.layUserMsg).setVisibility(View.GONE);

                m_eUserMsgDlg = DlgStatus.Closed;
            }
        }
    }

    /*
     * Called after finishing
     */
    @Override
    protected void onPostExecute(Void result)
    {
        if (m_DlgLayout != null)
        {
            // The dialog is dismissed before the slot is released, so a new task can only start
            // after this dialog is gone.
            Global.dismissCurrentAlertDlg();

            m_DlgLayout = null;
        }

        if (_g_RunningTask != null)
        {
            _g_RunningTask = null;
        }
    }
}
