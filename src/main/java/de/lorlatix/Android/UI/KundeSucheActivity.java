/*
 * Customer search screen: the text field filters a KundeListView, and every edit reloads the list
 * with the current text. In onCreate the views are looked up, the watcher is attached and an
 * optional PickKdNr extra is read; only then is the first load done. When PickKdNr is true, a tap
 * on a customer returns its padded number to the caller under the KdNr key.
 */
package de.lorlatix.Android.UI;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import de.lorlatix.Android.Core.ActivityBase;
import de.lorlatix.Android.Core.Global;
import de.lorlatix.SDTV1AndroidGiveaway.R;

public class KundeSucheActivity extends ActivityBase
{
    /**
     * Extra keys shared with callers. PickKdNr switches on pick mode, and KdNr carries the result
     * back.
     */
    public static final String INTENT_KEY_PICKKDNR = "PickKdNr";
    public static final String INTENT_KEY_KDNR = "KdNr";
    
    private EditText m_etKundeSearch = null;
    private KundeListView m_lvKunde = null;
    
    public KundeSucheActivity()
    {
    	super(R.layout.kunde_suche_layout);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	
    	try
    	{
    		m_etKundeSearch = (EditText)findViewById(R.id.etSearchKunde);
    		m_lvKunde = (KundeListView)findViewById(R.id.listKunde);
    		
    		m_etKundeSearch.addTextChangedListener(new TextWatcher()
                    {
                        @Override
                        public void afterTextChanged(Editable s)
                        {
                            // Each text change forces the cursor to be rebuilt; the first load in
                            // onCreate passes false.
                            updateKundeList(true);
                        }
                        
                        @Override
                        public void beforeTextChanged(CharSequence s,
                                                      int start,
                                                      int count,
                                                      int after)
                        {
                        }
                        
                        @Override
                        public void onTextChanged(CharSequence s, int start,
                                                  int before,
                                                  int count)
                        {
                        }
                    });
    		
    		Bundle intentExtras =
                    (getIntent() == null ? null : getIntent().getExtras());
    		
            // Pick mode only changes when the extra is present; otherwise the list keeps its
            // default of false.
            if(intentExtras != null &&
                    intentExtras.containsKey(INTENT_KEY_PICKKDNR))
            {
                m_lvKunde.m_bPickKunde =
                        intentExtras.getBoolean(INTENT_KEY_PICKKDNR);
                
                if(m_lvKunde.m_bPickKunde)
                {
                    // In pick mode, this inherited field gets a message saying that capturing or
                    // changing the order was cancelled.
                    m_sJumpToMainActivtiyText =
                            "Auftrag erfassen/ändern abgebrochen.";
                }
            }
    		
    		updateKundeList(false);
    	}
    	catch(Exception ex)
    	{
    		Global.handleExc(ex);
    	}
    }
    
    private void updateKundeList(boolean bForceCursorRecreate)
    {
        // Requires onCreate to have found the list view; the search field is read without a check.
        Global.Assert(m_lvKunde != null);
        
        try
        {
            String sSearchText = m_etKundeSearch.getText().toString();
            m_lvKunde.updateList(sSearchText, bForceCursorRecreate);
        }
        catch(Exception ex)
        {
            Global.handleExc(ex);
        }
    }
}
