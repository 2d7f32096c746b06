/*
 * Dialog for creating or changing one unproductive activity, a DatM0088 row keyed by
 * UnproduktivID. start() calls init, which inflates the layout, wires the OK button and prefills
 * both fields when the row exists, and then shows the dialog. OK checks that both fields are
 * filled and that Taetigkeit is unique, closes the dialog, and saves in a MobileNetComTask. Insert
 * or edit depends on whether the row exists at that moment. Afterwards the calling activity is
 * refreshed on the UI thread in a way that depends on its exact class.
 */
package de.lorlatix.Android.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import de.lorlatix.Android.Core.ActivityBase;
import de.lorlatix.Android.Core.AlertDlgBuilder;
import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.MobileNetService.DataRowAbstract.UnproduktiveTaetigkeit;
import de.lorlatix.MobileNetService.Threading.MobileNetComRunnable;
import de.lorlatix.MobileNetService.Threading.MobileNetComTask;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import java.math.BigDecimal;

public class UnproduktivAddNewEditDlg
{
    /**
     * The caller's error holder. init and start write their failures here, while OK-button
     * validation uses its own Ptr and showMsg.
     */
    private Ptr<String> m_psError = null;
    private View m_DlgLayout = null;
    private EditText m_etTaetigkeit = null;
    private EditText m_etBeschreibung = null;
    private Context m_Ctx = null;
    /**
     * Never null. If no row has this id, the save inserts a new row under a fresh timestamp id
     * instead.
     */
    private BigDecimal m_xUnproduktivID = null;
    
    public UnproduktivAddNewEditDlg(Context activityContext,
            BigDecimal xUnproduktivID,
                                    Ptr<String> psError)
    {
        Global.Assert(activityContext != null);
        Global.Assert(xUnproduktivID != null);
        Global.Assert(psError != null);
        
        m_Ctx = activityContext;
        m_xUnproduktivID = xUnproduktivID;
        m_psError = psError;
    }
    
    private boolean init()
    {
        try
        {
            LayoutInflater factory =
                    (LayoutInflater)m_Ctx.
                            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            m_DlgLayout =
                    factory.inflate(R.layout.unproduktiv_addnewedit_layout,
                            null);
            
            m_etTaetigkeit = (EditText)m_DlgLayout.
                    findViewById(R.id.etTaetigkeit);
            m_etBeschreibung = (EditText)m_DlgLayout.
                    findViewById(R.id.etBeschreibung);
            
            Button btnOK = (Button)m_DlgLayout.findViewById(R.id.btnOK);
            btnOK.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Ptr<String> psError = new Ptr<String>();
                    
                    if(checkInput(psError))
                    {
                        Global.dismissCurrentAlertDlg();
                        doSaveData();
                    }
                    else
                        Global.showMsg(psError.p);
                }
            });
            
            // A null cursor means no row exists, so the fields stay empty for a new entry.
            CursorWrapper cw = getUnproduktivData();
            
            if(cw != null)
            {
                m_etTaetigkeit.setText(cw.getString("Taetigkeit"));
                m_etBeschreibung.setText(cw.getString("Beschreibung"));
                
                cw.close();
            }
            
            return true;
        }
        catch(Exception ex)
        {
            m_psError.p = ex.getMessage();
        }
        
        return false;
    }
    
    /**
     * Entry point: the dialog only appears if init succeeded, and any failure leaves its message
     * in the caller's Ptr.
     */
    public boolean start()
    {
        try
        {
            if(!init())
                return false;
            
            AlertDlgBuilder alertDlgBuilder = new AlertDlgBuilder(m_Ctx);
            alertDlgBuilder.
                    setTitle("Tätigkeit erfassen/ändern").
                    setView(m_DlgLayout);
            
            if(!Global.showAlertDlg(alertDlgBuilder))
            {
                m_psError.p = "Der Dialog konnte nicht gestartet werden.";
                
                return false;
            }
            
            return true;
        }
        catch(Exception ex)
        {
            m_psError.p = ex.getMessage();
        }
        
        return false;
    }
    
    /**
     * The id is converted with String.valueOf for the query parameter; the caller must close the
     * returned cursor.
     */
    private CursorWrapper getUnproduktivData()
    {
        return Global.
                        getFieldsFromSQL("SELECT Taetigkeit, Beschreibung FROM DatM0088 WHERE UnproduktivID = ?",
                                new String[] { String.valueOf(m_xUnproduktivID) },
                                null);
    }
    
    /**
     * Trimmed, so input made only of whitespace counts as empty in checkInput and is stored
     * without surrounding spaces.
     */
    private String getTaetigkeit()
    {
        return m_etTaetigkeit.getText().toString().trim();
    }
    
    private String getBeschreibung()
    {
        return m_etBeschreibung.getText().toString().trim();
    }
    
    private boolean checkInput(Ptr<String> psError)
    {
        Global.Assert(psError != null);
        
        try
        {
            if(getTaetigkeit().length() == 0)
            {
                psError.p = "Bitte geben Sie eine Tätigkeit ein.";
                
                return false;
            }
            
            if(getBeschreibung().length() == 0)
            {
                psError.p = "Bitte geben Sie eine Beschreibung ein.";
                
                return false;
            }
            
            // Auf doppelte Einträge prüfen
            int iRows = 0;
            // Counts other rows with the same Taetigkeit. Excluding this id lets an unchanged name
            // pass when editing: changing row 5 and keeping its name leaves row 5 out of the
            // count, so it is 0.
            iRows =
                    Global.
                            getIntFromSQL("SELECT COUNT(*) FROM DatM0088 WHERE UnproduktivID <> ? AND Taetigkeit = ?",
                                    new String[] { String.valueOf(m_xUnproduktivID),
                                            getTaetigkeit() },
                                    null);
            
            if(iRows > 0)
            {
                psError.p =
                        "Die angegebene Tätigkeit ist bereits vorhanden.";
                
                return false;
            }
            
            return true;
        }
        catch(Exception ex)
        {
            // On an exception the dialog stays open and the message is shown by the OK handler.
            psError.p = ex.getMessage();
        }
        
        return false;
    }
    
    private void doSaveData()
    {
        MobileNetComTask.startMobileNetComTask(new MobileNetComRunnable()
        {
            @Override
            public void run(Object... params)
            {
                try
                {
                    MobileNetComTask.getRunningTask().
                            setWaitMsg("Daten speichern...");
                    
                    // Daten in die Sqlite-DB schreiben
                    CursorWrapper cwExisting = getUnproduktivData();
                    // Insert or edit is decided inside the task by querying again, not by how the
                    // dialog was opened.
                    final boolean bAddNew = (cwExisting == null);
                    
                    if(cwExisting != null)
                        cwExisting.close();
                    
                    // A new row gets its id from the current timestamp; an existing row keeps
                    // m_xUnproduktivID.
                    final BigDecimal xID =
                            (bAddNew ? Global.
                                    getCurrentBcdTimeStamp(true) :
                                    m_xUnproduktivID);
                    
                    UnproduktiveTaetigkeit taetigkeit =
                            new UnproduktiveTaetigkeit();
                    taetigkeit.m_sTaetigkeit = getTaetigkeit();
                    taetigkeit.m_sBeschreibung = getBeschreibung();
                    taetigkeit.m_xUnproduktivID = xID;
                    
                    if(bAddNew)
                        Global.Verify(taetigkeit.Insert(null));
                    else
                        Global.Verify(taetigkeit.Edit(null));
                    
                    // Work that touches the views is posted with runOnUiThread, so m_Ctx must be
                    // an Activity.
                    Runnable commitData = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Anzeige aktualisieren
                            if(m_Ctx.getClass() == UnproduktivInfoActivity.class ||
                                    m_Ctx.getClass() == ZerfaActivity.class)
                            {
                                // The flag is set before the whole activity is reloaded.
                                AuswahlActivity.m_bUpdateArbeitsvorratNextLoad = true;
                                ((ActivityBase)m_Ctx).updateCompleteActivity();
                            }
                            else if(m_Ctx.getClass() == AuswahlActivity.class)
                            {
                                // A new entry created from AuswahlActivity opens the info screen
                                // for it, with a one-element DataArray holding the new id and
                                // ArrayPos 0.
                                if(bAddNew)
                                {
                                    AuswahlActivity.m_bUpdateArbeitsvorratNextLoad = true;
                                    // UnproduktivInfoActivity starten, um die Info-Daten anzuzeigen
                                    Intent startActivity =
                                            new Intent(m_Ctx,
                                                    UnproduktivInfoActivity.class);
                                    startActivity.putExtra("ArrayPos",
                                            0);
                                    startActivity.
                                            putExtra("DataArray",
                                                    new Object[]
                                                    { xID });
                                    m_Ctx.startActivity(startActivity);
                                }
                                else
                                {
                                    // Liste updaten
                                    ((AuswahlActivity)m_Ctx).
                                            updateUnproduktivList(true);
                                }
                            }
                            else
                            {
                                // Any other host class is not supported and trips the assertion.
                                Global.Assert(false);
                            }
                        }
                    };
                    
                    ((Activity)m_Ctx).runOnUiThread(commitData);
                }
                catch(Exception ex)
                {
                    Global.handleExc(ex);
                }
            }
        }, m_Ctx);
    }
}
