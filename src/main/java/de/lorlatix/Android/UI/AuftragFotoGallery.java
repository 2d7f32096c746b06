/*
 * A Gallery of photos fed by a FotoGalleryAdapter. Loading is driven by filtering the adapter with
 * a string of Auftrag-Kopf IDs, and onFilterComplete reports the end of each load. A long press
 * opens a menu whose only entry deletes the photo. Before deleting, the DatM0095 row's Uebertragen
 * flag is checked and the user must confirm. After a delete, the gallery reloads with the last
 * filter. An empty view is inflated when layout inflation finishes and is added to the parent once
 * the gallery is attached.
 */
package de.lorlatix.Android.UI;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Gallery;

import de.lorlatix.Android.Core.ActivityBase;
import de.lorlatix.Android.Core.AlertDlgBuilder;
import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.ListEmptyView;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Android.UI.Adapter.FotoGalleryAdapter;
import de.lorlatix.SDTV1AndroidGiveaway.R;

public class AuftragFotoGallery extends Gallery implements Filter.FilterListener {
	public AuftragFotoGallery(Context context) {
		super(context);
		init();
	}

	public AuftragFotoGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public AuftragFotoGallery(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Every constructor calls this. The long-press handler passes the row id on as the photo's
	 * BildID.
	 */
	protected void init() {
    	setAdapter(new FotoGalleryAdapter(getContext(), this));
    	setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int nIdx, long id) {
				return onFotoMenu(id);
			}
        });
    }
	
	public FotoGalleryAdapter getAdapterEx() {
    	return (FotoGalleryAdapter) getAdapter();    	
    }
	
	/**
	 * Returns true when Uebertragen is non-zero. It also returns true when the query returns no
	 * cursor, so a row that cannot be read blocks deletion as if it had been transferred.
	 */
	private boolean FotoUebertragen(long lBildID) {
    	CursorWrapper cur = Global.getFieldsFromSQL("SELECT Uebertragen FROM DatM0095 WHERE BildID = ?", new String[]{String.valueOf(lBildID)}, null);
    	if (cur == null)
    		return true;
    	
    	boolean bResult = (cur.getInt("Uebertragen") != 0);
    	cur.close();
    	return bResult;
    }
	
	/**
	 * Shows a menu, and the delete entry opens a second, confirming dialog. The dialogs do their
	 * work in callbacks, so this method returns true as soon as the menu is shown. It returns
	 * false only if building or showing the menu throws.
	 */
	private boolean onFotoMenu(final long lBildID) {
		try {
			CharSequence[] items = {"Foto löschen"};	
			AlertDlgBuilder builder = new AlertDlgBuilder(getContext());
			builder.setTitle("Menü").setItems(items,	new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int nIdx) {
					if (nIdx == 0) {
						if (FotoUebertragen(lBildID)) {
							Global.handleErr("Löschung nicht möglich. Das Foto wurde bereits ausgelagert.");
						}
						else {
							AlertDlgBuilder builderPrompt = new AlertDlgBuilder(getContext());
							builderPrompt.setTitle("Sicherheitsabfrage").setMessage(
									"Soll das Foto jetzt wirklich gelöscht werden?").setPositiveButton("Ja",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog2, int nIdx2) {
											if (Global.executeSQL("DELETE FROM DatM0095 WHERE BildID = ?", new Object[] {lBildID}, null)) 
											{
												// bForce is true because the filter has not changed,
												// and without it updateList would skip the reload.
												updateList(m_sLastFilter, true);
												// The class is compared exactly, so only an
												// AuftragInfoActivity itself, not a subclass, gets
												// its tab text refreshed.
												if (getContext().getClass() == AuftragInfoActivity.class)
													((AuftragInfoActivity) getContext()).updateTabHostText();
											}
										}
									}).setNegativeButton("Nein", null);

							if (!Global.showAlertDlg(builderPrompt))
								Global.handleErr("Das Foto-Menü konnte nicht aufgerufen werden.");
						}
					}
					else {
						Global.handleErr("Ungültiger Menü-Eintrag.");
					}
				}
			});
			
			if (!Global.showAlertDlg(builder))
				Global.handleErr("Das Foto-Menü konnte nicht aufgerufen werden.");
		}
		catch (Exception ex) {
			Global.handleExc(ex);
			return false;
        }
		
		return true;
	}

	public ListEmptyView getListEmptyView() {
    	return (ListEmptyView) getEmptyView();    	
    }
	
	protected @Override void onFinishInflate() {
		super.onFinishInflate();
		
    	try {
    		// The empty view is inflated without a parent. It is only placed in the layout in
    		// onAttachedToWindow.
    		View viewEmpty = LayoutInflater.from(getContext()).inflate(R.layout.list_empty_view, null);
			setEmptyView(viewEmpty);
		} catch (Exception ex) {
			Global.handleExc(ex);
		}
	}
	
	protected @Override void onAttachedToWindow() {
		super.onAttachedToWindow();
		
    	try {
    		View viewListEmp = getEmptyView();
    		
    		if (viewListEmp != null) {
    			// 200 dp converted to pixels: with a density of 2.0 the empty view is 400 px high.
    			// The gallery's parent must be a ViewGroup.
    			int nHeight = (int) (200 * getResources().getDisplayMetrics().density);
    			((ViewGroup) getParent()).addView(viewListEmp, new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, nHeight));
    		}
    	} catch (Exception ex) {
        	Global.handleExc(ex);
    	}
	}
    
	/**
	 * The adapter's filter calls this after each load. It assumes the context is an ActivityBase,
	 * whose busy state is released here.
	 */
	public @Override void onFilterComplete(int nCount) {
    	try {
    		((ActivityBase) getContext()).releaseBusy();
    		ListEmptyView listEmptyView = getListEmptyView();
    		if (listEmptyView != null)
    			listEmptyView.setModeNText(ListEmptyView.Mode.NoResults, "Kein Foto vorhanden");
    	}
    	catch (Exception ex) {
    		Global.handleExc(ex);
    	}
    }
	
	/**
	 * Remembers the last filter so that updateList can skip repeated loads and a delete can reload
	 * the same photos.
	 */
	private String m_sLastFilter = null;
	public boolean isListOpened() {
		return getAdapterEx().getCursor() != null;
	}
	
	/**
	 * Reloads when forced, when no cursor is open yet, or when the filter text changed. Once a
	 * list is open and bForce is false, sAuftragKopfIDs must not be null, since equals is called
	 * on it.
	 */
	public void updateList(String sAuftragKopfIDs, boolean bForce) {
		if (bForce || !isListOpened()|| !sAuftragKopfIDs.equals(m_sLastFilter)) {
			((FotoGalleryAdapter) getAdapter()).changeCursor(null);
			((FotoGalleryAdapter) getAdapter()).getFilter().filter(sAuftragKopfIDs, this);
			// Storing the filter right after starting the asynchronous load lets an identical call
			// that follows skip the reload.
			m_sLastFilter = sAuftragKopfIDs;
		}
	}
}
