/*
 * Info screen for one unproductive activity; the current id comes from InfoActivityBase's
 * getCurData as a BigDecimal. fillFields loads Taetigkeit and Beschreibung from DatM0088 and hands
 * the id to a StempelungHelper. The options menu can change the entry through
 * UnproduktivAddNewEditDlg or delete it through ZerfaCore.
 */
package de.lorlatix.Android.UI;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.InfoActivityBase;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Core.StempelungHelper;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Mobile.Core.ZerfaCore;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import java.math.BigDecimal;

public class UnproduktivInfoActivity extends InfoActivityBase
{
    public UnproduktivInfoActivity()
    {
        super(R.layout.unproduktiv_info_layout);
    }
    
    /**
     * Menu item ids based on Menu.FIRST; onCreateOptionsMenu and onOptionsItemSelected must use
     * the same values.
     */
    private static final int MENU_POS_DELETE = Menu.FIRST;
    private static final int MENU_POS_CHANGE = Menu.FIRST + 1;
    
    private TextView m_tvTaetigkeit = null;
    private TextView m_tvBeschreibung = null;
    
    /**
     * Built with this activity during field initialisation; its init call comes in onCreate, after
     * the text views are found.
     */
    private StempelungHelper m_StempHelper = new StempelungHelper(UnproduktivInfoActivity.this);
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        try
        {
            showTitleMenuBtn(true);
            
            m_tvTaetigkeit = (TextView)findViewById(R.id.tvTaetigkeit);
            m_tvBeschreibung = (TextView)findViewById(R.id.tvBeschreibung);
            
            m_StempHelper.init();
            
            initData("Tätigkeit-Info");
        }
        catch(Exception ex)
        {
            Global.handleExc(ex);
        }
    }
    
    @Override
    protected void fillFields()
    {
        super.fillFields();
        
        CursorWrapper cw = null;
        
        try
        {
            // The cast requires each DataArray element to be a BigDecimal, as
            // UnproduktivAddNewEditDlg puts there.
            BigDecimal xUnproduktivID = (BigDecimal)getCurData();
            
            cw =
                    Global.
                            getFieldsFromSQL("SELECT Taetigkeit, Beschreibung FROM DatM0088 WHERE UnproduktivID = ?",
                                    new String[]
                                    { xUnproduktivID.toString() }, null);
            
            // If the row is missing, the text views keep their previous text, but the helper still
            // gets the id.
            if(cw != null)
            {
                m_tvTaetigkeit.setText(cw.getString("Taetigkeit"));
                m_tvBeschreibung.setText(cw.getString("Beschreibung"));
            }
            
            m_StempHelper.setUnproduktiv(xUnproduktivID);
        }
        catch(Exception ex)
        {
            Global.handleExc(ex);
        }
        finally
        {
            if(cw != null)
                cw.close();
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == MENU_POS_DELETE)
        {
            BigDecimal xUnproduktivID = (BigDecimal)getCurData();
            ZerfaCore.deleteTaetigkeitWithUI(xUnproduktivID);
        }
        else if(item.getItemId() == MENU_POS_CHANGE)
        {
            Ptr<String> psError = new Ptr<String>(new String());
            
            // Because this activity is the dialog's context, a successful save reloads this screen
            // through updateCompleteActivity.
            if(!new UnproduktivAddNewEditDlg(this,
                    (BigDecimal)getCurData(),
                    psError).start())
            {
                Global.handleErr(psError.p);
            }
        }
        
        // The base class still sees every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Both items have order 0, so the order they are added in sets their position: change
        // first, then delete.
        menu.add(0,
                MENU_POS_CHANGE,
                0,
                R.string.start_change_taetigkeit).setIcon(R.drawable.taetigkeit_change);
        menu.add(0,
                MENU_POS_DELETE,
                0,
                R.string.start_delete_taetigkeit).setIcon(R.drawable.taetigkeit_delete);
        
        return super.onCreateOptionsMenu(menu);
    }
}
