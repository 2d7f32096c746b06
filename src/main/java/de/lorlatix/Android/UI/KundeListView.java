/*
 * Shows the customer list through a KundeListAdapter and turns taps and long presses into actions
 * on one customer. The row id is used as the customer number: getKdNr pads it to eight digits, and
 * that string is the key for every DatM0050 lookup. A tap only acts in pick mode, where it hands
 * the number back to the calling activity and closes it. A long press opens a menu for navigation,
 * calling or e-mail. The helper for each entry reports failure through a shared Ptr<String>, and
 * the menu listener passes that message to Global.handleErr.
 */
package de.lorlatix.Android.UI;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import de.lorlatix.Android.Core.AlertDlgBuilder;
import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.ListViewEx;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Android.UI.Adapter.KundeListAdapter;
import de.lorlatix.Mobile.Core.AllgPrgCore;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import java.util.ArrayList;
import java.util.List;

// Anzeige der Kundenliste
public class KundeListView extends ListViewEx
{
    public KundeListView(Context context)
    {
        super(context);
    }
    
    public KundeListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public KundeListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    /**
     * Set by KundeSucheActivity from the PickKdNr intent extra. When true, a tap finishes the host
     * activity with RESULT_OK and the picked number instead of only selecting the row.
     */
    public boolean m_bPickKunde = false;
    
    @Override
    protected void init()
    {
        super.init();
        
        // The adapter is created here, so getAdapterEx can rely on it being a KundeListAdapter.
        setAdapter(new KundeListAdapter(getContext(), this));
    }
    
    @Override
    public boolean performItemClick(View view, int position, long id)
    {
        boolean bHandled = false;
        
        // Only positive row ids count as customers; for any other id, bHandled stays false and
        // only the base handling runs.
        if(id > 0)
        {
            try
            {
                if(m_bPickKunde)
                {
                    Intent intent = new Intent();
                    // The context is cast to Activity, so pick mode needs the list to sit directly
                    // in an Activity, such as KundeSucheActivity.
                    intent.putExtra(KundeSucheActivity.INTENT_KEY_KDNR,
                            getKdNr(id));
                    ((Activity)getContext()).setResult(Activity.RESULT_OK,
                            intent);
                    ((Activity)getContext()).finish();
                }
            }
            catch(Exception ex)
            {
                // A failure is reported, but the click still counts as handled below.
                Global.handleExc(ex);
            }
            
            bHandled = true;
        }
        
        // The non-short-circuit | makes the base handler run in every case, so registered item
        // listeners still fire; the result is true if either side handled the click.
        return super.performItemClick(view, position, id) | bHandled;
    }
    
    @Override
    protected boolean onListItemLongClick(AdapterView<?> l, View v,
                                          int position,
                                          long id)
    {
        // Only long presses on this list open the customer menu; anything else falls through to
        // the base class.
        if(l == this)
        {
            // Final so the anonymous dialog listener can use the padded number after this method
            // returns.
            final String sKdNr = getKdNr(id);
            
            // The order of these three entries decides the mapping in onClick: 0 is navigation, 1
            // is a phone call and 2 is e-mail.
            CharSequence[] asItems =
                    { getResources().getString(R.string.start_navigation),
                            "Anrufen", "E-Mail schreiben" };
            
            AlertDlgBuilder alertDlgBuilder = new AlertDlgBuilder(getContext());
            alertDlgBuilder.setTitle("Kunde-Menü").
                    setItems(asItems,
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which)
                                {
                                    // Starts as an empty string; each helper writes its message
                                    // here only when it fails.
                                    Ptr<String> psError =
                                            new Ptr<String>(new String());
                                    
                                    if(which == 0)
                                    {
                                        // Each successful branch returns early, so handleErr below
                                        // runs only after a failure or an unknown index.
                                        if(startNavigation(sKdNr, psError))
                                            return;
                                    }
                                    else if(which == 1)
                                    {
                                        if(startAnruf(sKdNr, psError))
                                            return;
                                    }
                                    else if(which == 2)
                                    {
                                        if(sendEMail(sKdNr, psError))
                                            return;
                                    }
                                    else
                                    {
                                        psError.p = "Ungültiger Menü-Eintrag.";
                                    }
                                    
                                    Global.handleErr(psError.p);
                                }
                            });
            
            // The long press is consumed even if the dialog cannot be shown; only an error is
            // reported then.
            if(!Global.showAlertDlg(alertDlgBuilder))
                Global
                        .handleErr("Das Kunde-Menü konnte nicht aufgerufen werden.");
            
            return true;
        }
        
        return super.onListItemLongClick(l, v, position, id);
    }
    
    public KundeListAdapter getAdapterEx()
    {
        return (KundeListAdapter)getAdapter();
    }
    
    /**
     * Left-pads the decimal id with zeros to eight characters, e.g. 4711 becomes "00004711". Ids
     * that already have eight or more digits stay unchanged.
     */
    private String getKdNr(long laKdNr)
    {
        String s = Long.toString(laKdNr);
        
        while(s.length() < 8)
            s = "0" + s;
        
        return s;
    }
    
    private boolean startNavigation(String sKdNr, Ptr<String> psError)
    {
        // The cursor is closed in the finally block on every path, including the early returns.
        CursorWrapper cw = null;
        
        try
        {
            cw =
                    Global
                            .getFieldsFromSQL("SELECT Strasse, PLZ, Ort FROM DatM0050 WHERE KdNr = ?",
                                    new String[] { sKdNr }, null);
            
            // A null cursor means no DatM0050 row matched this customer number.
            if(cw == null)
            {
                psError.p = "Navigation nicht möglich. Adresse nicht gefunden.";
                
                return false;
            }
            
            // AllgPrgCore builds the navigation from this cursor's Strasse, PLZ and Ort columns
            // and fills psError itself when it fails.
            if(!AllgPrgCore.startNavigation(cw, psError))
                return false;
            
            return true;
        }
        catch(Exception ex)
        {
            // Any exception's message becomes the error, and control falls through to return
            // false.
            psError.p = ex.getMessage();
        }
        finally
        {
            if(cw != null)
                cw.close();
        }
        
        return false;
    }
    
    private boolean sendEMail(String sKdNr, Ptr<String> psError)
    {
        CursorWrapper cw = null;
        
        try
        {
            cw =
                    Global.getFieldsFromSQL("SELECT Email FROM DatM0050 "
                            + "WHERE KdNr = ?", new String[] { sKdNr }, null);
            
            if(cw == null)
            {
                psError.p =
                        "E-Mail-Versand nicht möglich. E-Mail-Adresse nicht gefunden.";
                
                return false;
            }
            
            // A row with an empty or null Email gets its own message, separate from a missing row.
            if(TextUtils.isEmpty(cw.getString("Email")))
            {
                psError.p =
                        "E-Mail-Versand nicht möglich. Keine E-Mail-Adresse hinterlegt.";
                
                return false;
            }
            
            // ACTION_SEND with a recipient array in EXTRA_EMAIL and a plain-text type. The chooser
            // lets the user pick the mail app, and it is started from Global's active activity
            // context rather than this view's context.
            Intent email = new Intent(Intent.ACTION_SEND);
            email.putExtra(Intent.EXTRA_EMAIL,
                    new String[] { cw.getString("Email") });
            email.setType("text/plain");
            
            Global.getActiveActivityContext().startActivity(
                    Intent.createChooser(email, "E-Mail versenden mit..."));
            
            return true;
        }
        catch(Exception ex)
        {
            psError.p = ex.getMessage();
        }
        finally
        {
            if(cw != null)
                cw.close();
        }
        
        return false;
    }
    
    private boolean startAnruf(String sKdNr, Ptr<String> psError)
    {
        CursorWrapper cw = null;
        
        try
        {
            cw =
                    Global
                            .getFieldsFromSQL("SELECT Telefon, TelefonNr2, MobilTelNr, MobilTelNr2 FROM DatM0050 WHERE KdNr = ?",
                                    new String[] { sKdNr }, null);
            
            if(cw == null)
            {
                psError.p = "Anruf nicht möglich. Telefonnumer nicht gefunden.";
                
                return false;
            }
            
            // Final because the call dialog's listener reads it after the cursor is closed. Only
            // non-empty numbers are added, always in the order Telefon, TelefonNr2, MobilTelNr,
            // MobilTelNr2, so the dialog index equals the list index. For example, if only Telefon
            // and MobilTelNr are set, choice 1 dials MobilTelNr.
            final List<String> asItems = new ArrayList<String>();
            
            if(!TextUtils.isEmpty(cw.getString("Telefon")))
                asItems.add(cw.getString("Telefon"));
            
            if(!TextUtils.isEmpty(cw.getString("TelefonNr2")))
                asItems.add(cw.getString("TelefonNr2"));
            
            if(!TextUtils.isEmpty(cw.getString("MobilTelNr")))
                asItems.add(cw.getString("MobilTelNr"));
            
            if(!TextUtils.isEmpty(cw.getString("MobilTelNr2")))
                asItems.add(cw.getString("MobilTelNr2"));
            
            // A customer row with all four numbers empty is an error, not an empty menu.
            if(asItems.size() == 0)
            {
                psError.p =
                        "Anruf nicht möglich. Keine Telefonnummer hinterlegt.";
                
                return false;
            }
            
            AlertDlgBuilder alertDlgBuilder = new AlertDlgBuilder(getContext());
            alertDlgBuilder.setTitle("Anruf-Menü").setItems(asItems.toArray(new CharSequence[asItems.size()]),
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which)
                        {
                            // ACTION_DIAL opens the dialer with a "tel:" URI for the chosen
                            // number; the user still has to place the call.
                            Intent intent =
                                    new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" +
                                    asItems.get(which)));
                            Global.getActiveActivityContext().startActivity(
                                    intent);
                        }
                    });
            
            // If the choice dialog cannot be shown, the reason goes back through psError like
            // every other failure in this method.
            if(!Global.showAlertDlg(alertDlgBuilder))
            {
                psError.p =
                        "Das Anruf-Menü konnte nicht aufgerufen werden.";
                
                return false;
            }
            
            return true;
        }
        catch(Exception ex)
        {
            psError.p = ex.getMessage();
        }
        finally
        {
            // Closing here is fine even though the dialog is still open, because the listener only
            // uses the strings copied into asItems.
            if(cw != null)
                cw.close();
        }
        
        return false;
    }
}
