/*
 * A list view whose items are backed by an AuftraegeListAdapter installed during init(). Taps and
 * long presses are handed to static handlers on AuftraegeListAdapter.ViewHolderAuftragBase, along
 * with the adapter's array of SLT idents.
 */
package de.lorlatix.Android.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import de.lorlatix.Android.Core.ListViewEx;
import de.lorlatix.Android.UI.Adapter.AuftraegeListAdapter;
import de.lorlatix.Mobile.Core.SpecialLinkTypeIdent;

public class AuftraegeListView extends ListViewEx { 
	public AuftraegeListView(Context context) {
		super(context);
	}
	
	public AuftraegeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AuftraegeListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	protected @Override void init() {
    	super.init();
    	// Installing the adapter here is what keeps the cast in getAdapterEx() valid.
    	setAdapter(new AuftraegeListAdapter(getContext(), this));
    }

    public AuftraegeListAdapter getAdapterEx() {
    	return (AuftraegeListAdapter) getAdapter();    	
    }

    public @Override boolean performItemClick(View view, int nIdx, long id) {
    	boolean bResult = false;
    	
    	// Only rows with a positive id reach workItemClick. The base click handling runs in every
    	// case, and the result is true if either side handled the click.
    	if (id > 0) {
    		AuftraegeListAdapter.ViewHolderAuftragBase.workItemClick(getContext(), nIdx, getAdapterEx().getSLTIdents());
    		bResult = true;
    	}
    	
    	bResult |= super.performItemClick(view, nIdx, id);
    	return bResult;
    }
 
    protected @Override boolean onListItemLongClick(AdapterView<?> parent, View view, int nIdx, long id) {
    	// Long presses on this list cast the ident at the pressed position to
    	// SpecialLinkTypeIdent. Long presses coming from another parent go to the base class.
    	if (parent == this)
    		return AuftraegeListAdapter.ViewHolderAuftragBase.workItemLongClick(getContext(), (SpecialLinkTypeIdent) getAdapterEx().getSLTIdents()[nIdx], this);
        else
            return super.onListItemLongClick(parent, view, nIdx, id);
    }
}
