/*
 * Lets the user edit the employee's last name, first name and identifier and the target e-mail
 * address, and offers menu actions to show program information, reset the installation or send a
 * data backup. onLoadActivity fills the fields from the employee record keyed by the stored
 * "MitarbNr" constant and from the "ZielEMail" constant. saveData writes them back to the same
 * record and constant. It runs from the save button and from the back key, while the cancel button
 * only shows a message and closes. konstantenValid performs the same emptiness check for other
 * code, gated by a one-shot flag in the Global object.
 */
package de.lorlatix.Android.UI;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import de.lorlatix.Android.Core.ActivityBase;
import de.lorlatix.Android.Core.AlertDlgBuilder;
import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Konstanten;
import de.lorlatix.Android.Core.MessageLog;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Database.MainDatabaseOpenHelper;
import de.lorlatix.Mobile.Core.AllgPrgCore;
import de.lorlatix.MobileNetService.DataRowAbstract.Mitarbeiter;
import de.lorlatix.SDTV1AndroidGiveaway.R;

public class KonstantenActivity extends ActivityBase
{
    /**
     * Item ids for the three options-menu entries; onOptionsItemSelected tells the entries apart
     * by comparing getItemId() against these values.
     */
    private final int MENU_POS_INFO = 1, MENU_POS_DELDB = 2, MENU_POS_SENDDB = 3;
    /**
     * Shown when the cancel button is pressed, and also handed to the base class through
     * m_sJumpToMainActivtiyText.
     */
    private static final String CANCEL_SAVE_RECORD_MSG = "Konstanten-Erfassung abgebrochen.";


    public KonstantenActivity()
    {
        // The base class receives the layout id, so the views looked up in onCreate come from
        // konstanten_layout.
        super(R.layout.konstanten_layout);
        
        m_sJumpToMainActivtiyText = CANCEL_SAVE_RECORD_MSG;
    }


    @Override
    public void onCreate(Bundle p_SavedInstanceState)
    {
        super.onCreate(p_SavedInstanceState);
        
        try
        {
            // The field references must be set before setCtrlValidInputChars and onLoadActivity
            // use them, otherwise those calls would dereference null.
            showTitleMenuBtn(true);
            
            m_etMitarbNachname = (EditText) findViewById(R.id.editTextMitarbNachname);
            m_etMitarbVorname  = (EditText) findViewById(R.id.editTextMitarbVorname);
            m_etMitarbKennung  = (EditText) findViewById(R.id.editTextMitarbKennung);
            m_etZielEMail      = (EditText) findViewById(R.id.editTextEMail);
            
            // Set Valid Input Chars:
            this.setCtrlValidInputChars();
            
            // Set EventHandler of title buttons:

            // Button save:
            m_sepTitleSave.setVisibility(View.VISIBLE);
            m_btnTitleSave.setVisibility(View.VISIBLE);
            m_btnTitleSave.setOnClickListener(new View.OnClickListener()
            {
                @Override 
                public void onClick(View v) 
                {
                    // Data is saved before finish() so the values are written while the views
                    // still hold the user's input.
                    saveData();
                    finish();                 
                }
            });
            
            // Button cancel:
            m_sepTitleCancel.setVisibility(View.VISIBLE);
            m_btnTitleCancel.setVisibility(View.VISIBLE);
            m_btnTitleCancel.setOnClickListener(new View.OnClickListener()
            {
               @Override 
               public void onClick(View v) 
               { 
                  // Cancel leaves without calling saveData, so edits made since loading are
                  // dropped.
                  Global.showMsg(CANCEL_SAVE_RECORD_MSG, false);
                  finish();
               } 
            });
         }
        
        catch(Exception p_Exc)
        {
            // Any exception during setup is passed to Global.handleExc instead of propagating, so
            // the activity may stay open with some listeners unset.
            Global.handleExc(p_Exc);
        }
    }


    @Override
    protected void onLoadActivity()
    {
        super.onLoadActivity();
        
        // When the activity is recreated with a saved state, the fields are not filled from
        // storage again, so the restored content stays.
        if (m_SavedInstanceState != null)
           return;     

        String lsMissingCaptionList = new String();
        
        final Ptr<Mitarbeiter> lM0055Rec = new Ptr<Mitarbeiter>(new Mitarbeiter());
        // Global.Assert receives the boolean result of ReadMitarbeiter; the fields below are
        // filled from whatever the record holds afterwards.
        Global.Assert(AllgPrgCore.ReadMitarbeiter(Konstanten.getString("MitarbNr"), lM0055Rec));
       
        // M0055 -> TextFields:
        m_etMitarbNachname.setText(lM0055Rec.p.m_sNachname);
        m_etMitarbVorname.setText(lM0055Rec.p.m_sVorname);
        // The identifier field is mapped to the record's Name2 column, matching the UPDATE in
        // saveData.
        m_etMitarbKennung.setText(lM0055Rec.p.m_sName2);
        
        // Each missing item appends its own "\n- ..." line. For example, an empty first name and
        // an empty e-mail give "Bitte folgendes angeben:\n- Nachname/Vorname\n- E-Mail-Adresse".
        if (TextUtils.isEmpty(lM0055Rec.p.m_sNachname) ||
            TextUtils.isEmpty(lM0055Rec.p.m_sVorname))      lsMissingCaptionList += "\n- Nachname/Vorname";            
           
        // Konstanten -> TextFields:
        final String lsZielEMail = Konstanten.getString("ZielEMail");
        m_etZielEMail.setText(lsZielEMail);
        
        if (TextUtils.isEmpty(lsZielEMail)) lsMissingCaptionList += "\n- E-Mail-Adresse";
        
        // If anything is missing, the export and delete buttons are disabled for this showing of
        // the screen.
        if (lsMissingCaptionList.length() != 0) 
        {
           Global.handleInfo("Bitte folgendes angeben:" + lsMissingCaptionList);
           
           ((Button) findViewById(R.id.btnDataExport)).setEnabled(false);  
           ((Button) findViewById(R.id.btnDeleteZerfa)).setEnabled(false);
        }
    }


    @Override
    public void onBackPressed()
    {
        // Back counts as confirming, so the data is saved before the default back handling closes
        // the activity.
        saveData();
        
        super.onBackPressed();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu p_Menu)
    {
       // The ids given here are the ones compared in onOptionsItemSelected.
       p_Menu.add(Menu.NONE, MENU_POS_INFO, Menu.NONE, "Programm-Information").setIcon(R.drawable.information);
       p_Menu.add(Menu.NONE, MENU_POS_DELDB, Menu.NONE, "Installation zurücksetzen").setIcon(R.drawable.inst_reset);
       p_Menu.add(Menu.NONE, MENU_POS_SENDDB, Menu.NONE, "Datensicherung versenden").setIcon(R.drawable.send_backup);       
        
       return super.onCreateOptionsMenu(p_Menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem p_Item) 
    {
        if (p_Item.getItemId() == MENU_POS_INFO)
        {
           // Show Infos:
           Global.showCompanyInfoDlg("Muster V.1® Zeiterfassung\n" +
                                     "Version " + Global.getVersion(),
                                     "<a href=\"http://www.muster-software.example/index.php?id=207\">Datenschutzerklärung" +
                                     "</a>");
        }
        
        else if (p_Item.getItemId() == MENU_POS_DELDB)
        {
           // Reset Installation:
           final AlertDlgBuilder lAD = new AlertDlgBuilder(this);
           lAD.setTitle("Sicherheitsabfrage")
              .setMessage("Dieser Vorgang löscht alle lokal gespeicherten Daten von Muster V.1" + (char) 0x00AE + " Zeiterfassung für Android. " +
                           "Erfassungen und Änderungen die noch nicht ausgelagert wurden gehen dabei verloren.\n\n" +
                           "Soll die Installation jetzt zurückgesetzt werden? (Bitte Muster V.1" + (char) 0x00AE + " Zeiterfassung für Android danach neu starten.)")
              .setPositiveButton("Ja", new DialogInterface.OnClickListener() 
                                       {
                                           public void onClick(DialogInterface p_DialogInterface, int p_i)
                                           {
                                              try
                                              {
                                                 // Only a successful deletion ends the activity. It
                                                 // returns RESULT_OK with a "Shutdown" extra set to
                                                 // true to whoever started it; otherwise an error
                                                 // message is shown and the activity stays open.
                                                 if (MainDatabaseOpenHelper.deleteDatabases())
                                                 {
                                                    Intent lIntent = new Intent();
                                                    lIntent.putExtra("Shutdown", true);                                                   
                                                    setResult(RESULT_OK, lIntent);
                                                    finish();
                                                 }
   
                                                 else Global.handleErr("Die Installation konnte nicht vollständig zurückgesetzt werden.");
                                              }
                                              catch (Exception p_Exc)
                                              {
                                                 Global.handleExc(p_Exc);
                                              }
                                           }
                                       })
              .setNegativeButton("Nein", null);
           
           // If the dialog cannot be shown, false is returned and the item is not passed on to the
           // base class.
           if (!Global.showAlertDlg(lAD)) return false;
        }
        
        else if (p_Item.getItemId() == MENU_POS_SENDDB)
        {
           // Send backup to support:
           final AlertDlgBuilder lAD = new AlertDlgBuilder(this);
           lAD.setTitle("Datensicherung versenden")
              .setMessage("Die Datensicherung Ihrer 'Muster V.1" + (char) 0x00AE + " Zeiterfassung für Android'-Installation wird an die 'Muster Software GmbH'" +
                          " verschlüsselt per E-Mail übermittelt. Diese Funktion sollte nur in Absprache mit dem Support-Team ausgeführt werden." +
                          "\nVorgang fortsetzen?")
              .setPositiveButton("Ja", new DialogInterface.OnClickListener() 
                                       {
                                           public void onClick(DialogInterface p_DialogInterface, int p_i)
                                           {
                                              // The backup is sent only after the user answers
                                              // yes; "Nein" has no listener and just closes the
                                              // dialog.
                                              MessageLog.sendDB2StreitSupport();
                                           }
                                       })
              .setNegativeButton("Nein", null);
           
           if (!Global.showAlertDlg(lAD)) return false;
        }
        
        // Handled items also reach the base implementation, so its own menu handling still runs.
        return super.onOptionsItemSelected(p_Item);
    }


    /**
     * Returns true without checking when m_bCheckKonstanten is false. The flag is cleared before
     * reading, so only the first call after it is set does the check. Later calls return true
     * while the flag stays false, even if that check failed.
     */
    public static boolean konstantenValid()
    {       
        // Konstanten bereits auf Gültigkeit geprüft?
        if (!Global.getObject().m_bCheckKonstanten) return true;        
        Global.getObject().m_bCheckKonstanten = false;
        
        // Konstanten prüfen ob leer: 
        final Ptr<Mitarbeiter> lM0055Rec = new Ptr<Mitarbeiter>(new Mitarbeiter());
        // A failed read of the employee record counts as invalid, just like an empty last name,
        // first name or e-mail constant.
        if (!AllgPrgCore.ReadMitarbeiter(Konstanten.getString("MitarbNr"), lM0055Rec)) return false;
        
        if ( TextUtils.isEmpty(lM0055Rec.p.m_sNachname) ||
             TextUtils.isEmpty(lM0055Rec.p.m_sVorname)  ||            
             TextUtils.isEmpty(Konstanten.getString("ZielEMail"))) return false;
        
        return true;
    }
    
    
    private EditText m_etMitarbNachname = null;
    private EditText m_etMitarbVorname  = null;
    private EditText m_etMitarbKennung  = null;
    private EditText m_etZielEMail = null;


    /**
     * Writes the three name fields to the DatM0055 row whose MitarbNr equals the stored "MitarbNr"
     * constant, using bound parameters, and then stores the e-mail text. The e-mail is not checked
     * for emptiness or format here.
     */
    private void saveData()
    {
        // M0055 -> Erfassen:
        Global.executeSQL("UPDATE DatM0055 SET Nachname = ?, Vorname = ?, Name2 = ? WHERE MitarbNr = ?",
                          new Object[] { m_etMitarbNachname.getText().toString(),
                                         m_etMitarbVorname.getText().toString(),
                                         m_etMitarbKennung.getText().toString(),
                                         Konstanten.getString("MitarbNr")
                                       },
                          null);
        // Konstanten -> Speichern:
        Konstanten.setString("ZielEMail", m_etZielEMail.getText().toString());
        
        // The success message is shown without checking the result of executeSQL.
        Global.showMsg("Konstanten erfolgreich gespeichert.", false);
        
        return;
    }

    
    private void setCtrlValidInputChars()
    {
       InputFilter liFilterLetter = new InputFilter()
       {   
           // Rejects the whole inserted chunk if any character in it is not a letter. Returning ""
           // replaces the insertion with nothing, and returning null keeps it unchanged. Typing
           // "Anna" is kept, but pasting "Anna1" or "Anne-Marie" inserts nothing. Deletions have
           // start == end, skip the loop and are always allowed.
           public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
           {
               for (int i = start; i < end; i++)
               {
                   if (!Character.isLetter(source.charAt(i)))
                       return "";
               }
               
               return null;
           }
       };
       
       InputFilter liFilter = new InputFilter()
       {   
           // Same all-or-nothing rule as the letter filter, but digits are also accepted, so
           // "MA07" passes while "MA 07" is dropped whole.
           public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
           {
               for (int i = start; i < end; i++)
               {
                   if (!Character.isLetterOrDigit(source.charAt(i)))
                       return "";
               }
               
               return null;
           }
       };
       
       // setFilters replaces any filters already on the field, including a length limit that may
       // come from the layout.
       m_etMitarbNachname.setFilters(new InputFilter[] { liFilterLetter});
       m_etMitarbVorname.setFilters(new InputFilter[] { liFilterLetter });
       m_etMitarbKennung.setFilters(new InputFilter[] { liFilter });              
    }

    
    public void onClickBtn_DataExport(View p_View)
    {
        // The message holder is passed to the dialog so it can fill in a text; when start()
        // returns false, that text is shown as an error.
        Ptr<String> lsMessage = new Ptr<>(new String());
        
        DataExportDlg lD = new DataExportDlg(this, lsMessage);
        if (!lD.start()) Global.handleErr(lsMessage.p);
    }


    public void onClickBtn_DeleteZerfa(View p_View)
    {
        // Same pattern as the export button. The deletion dialog gets the message holder, and its
        // text is reported only if start() fails.
        Ptr<String> lsMessage = new Ptr<>(new String());
        
        ZerfaDeleteDlg lD = new ZerfaDeleteDlg(this, lsMessage);
        if (!lD.start()) Global.handleErr(lsMessage.p);
    }
}
