/*
 * Lists daily stamp entries through a ZerfaTagesuebersichtListAdapter installed in init. A long
 * click on one of its own rows takes the row id as ZerfaID. If the Offline column in DATM0062 is 0
 * for that row, it shows an info message and stops; otherwise it offers an edit/delete menu. Edit
 * starts the edit activity when the context is ZerfaStdUebersichtActivity. Delete asks for
 * confirmation, deletes the row, and asks the active activity to refresh its list on the UI
 * thread. When an action returns false, the text in sErr goes to Global.handleErr.
 */
package de.lorlatix.Android.UI;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import de.lorlatix.Android.Core.AlertDlgBuilder;
import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.ListViewEx;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.UI.Adapter.ZerfaTagesuebersichtListAdapter;

import java.math.BigDecimal;

public class ZerfaTagesuebersichtListView extends ListViewEx
{
	public ZerfaTagesuebersichtListView(Context context)
	{
		super(context);
	}
	
	public ZerfaTagesuebersichtListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public ZerfaTagesuebersichtListView(Context context, AttributeSet attrs, int nDefStyle)
	{
		super(context, attrs, nDefStyle);
	}
	
	@Override
	protected void init()
	{
		super.init();
		
		// The adapter receives this list view as well as its context.
		setAdapter(new ZerfaTagesuebersichtListAdapter(getContext(), this));
	}

	public ZerfaTagesuebersichtListAdapter getAdapterEx()
	{
		return (ZerfaTagesuebersichtListAdapter)getAdapter();
	}

	@Override
	protected boolean onListItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (parent == this)
			{
				// The row id is used directly as ZerfaID in the SQL below; both actions assert
				// that it is nonzero.
				final BigDecimal xZerfaID = new BigDecimal(id);
				
				//
				//	Bereits ausgelagerte Stempelungen sind nicht mehr änderbar
				//
				if (Global.getIntFromSQL("select Offline from DATM0062 where ZerfaID = " + xZerfaID.toPlainString(), null, null) == 0)
					{
						Global.handleInfo("Die Stempelung wurde bereits ausgelagert. Es sind keine Änderungen mehr möglich.");
						return true;
					}

				CharSequence[] items = {"Stempelung ändern"
									   ,"Stempelung löschen"};

				AlertDlgBuilder builder = new AlertDlgBuilder(getContext());
				builder.setTitle("Stempelung-Menü")
					   .setItems(items, new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which)
												{
													// A true result means the action was started; false
													// means sErr holds the message to show.
													boolean hAbbort;
													Ptr<String> sErr = new Ptr<String>(new String());
													
													// which is the index into items: 0 is edit, 1 is
													// delete.
													if (which == 0)
														hAbbort = editStamp(xZerfaID, sErr);
													else
													if (which == 1)
														hAbbort = deleteStamp(xZerfaID, sErr);
													else
													{
														hAbbort = false;
														sErr.p = "Ungültiger Menü-Eintrag.";
													}

													if (hAbbort == false)
														Global.handleErr(sErr.p);
												}
											});
				// A false result means the menu dialog could not be shown.
				if (Global.showAlertDlg(builder) == false)
					Global.handleErr("Das Stempelung-Menü konnte nicht aufgerufen werden.");

				// Long clicks on this list are always consumed, even when the menu failed or the
				// entry was locked.
				return true;
			}

		return super.onListItemLongClick(parent, view, position, id);
	}

	private boolean editStamp(BigDecimal xZerfaID, Ptr<String> sErr)
	{
		Global.Assert(xZerfaID.equals(BigDecimal.ZERO) == false);

		try
		{
			// This is an exact class comparison, so a subclass of the activity does not match and
			// the method returns false.
			if (getContext().getClass() == ZerfaStdUebersichtActivity.class)
			{
				((ZerfaStdUebersichtActivity)getContext()).startZerfaAddNewEditActivity(null, xZerfaID);
				// The activity receives null as its first argument together with the stamp ID.
				return true;
			}
		}
		catch (Exception e)
		{
			sErr.p = e.getMessage();
		}
			
		return false;
	}
	
	/**
	 * The result only reports whether the confirmation dialog was shown; the delete itself runs
	 * later, in the "Ja" handler.
	 */
	private boolean deleteStamp(final BigDecimal xZerfaID, Ptr<String> sErr)
	{
		Global.Assert(xZerfaID.equals(BigDecimal.ZERO) == false);

		try
		{
			// The dialog is built on the active activity context, not on this view's context.
			AlertDlgBuilder builder = new AlertDlgBuilder(Global.getActiveActivityContext());
			builder.setTitle("Stempelung-Löschung")
				   .setMessage("Soll die Stempelung jetzt wirklich gelöscht werden?")
				   .setNegativeButton("Nein", null)
				   .setPositiveButton("Ja", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which)
												{
													// The row must have LoeschKz 0 before the delete
													// statement runs.
													Global.Assert(Global.getIntFromSQL("select LoeschKz from DATM0062 where ZerfaID = " + xZerfaID.toPlainString(), null, null) == 0);

													// A failed delete reports an error, but the list
													// refresh below is still posted.
													if (Global.executeSQL("delete from DatM0062 where ZerfaID = " + xZerfaID.toPlainString(), null, null) == false)
														Global.handleErr("Die Stempelung konnte nicht gelöscht werden.");

													//	Die Listen-Aktualisierung darf nur im GUI-Kontext durchgeführt werden
													Runnable code = new Runnable() {
																			@Override
																			public void run()
																			{
																				// The active context is read again when the runnable
																				// executes, so the list refreshes only if that
																				// activity is still in front.
																				if (Global.getActiveActivityContext().getClass() == ZerfaStdUebersichtActivity.class)
																					((ZerfaStdUebersichtActivity)Global.getActiveActivityContext()).updateTagesuebersichtListAfterDeleteStamp();
																			}
																		};
													Global.getActiveActivityContext().runOnUiThread(code);
												}
											});
			return Global.showAlertDlg(builder);
		}
		catch (Exception e)
		{
			// The exception message goes back to the menu handler, which passes it to
			// Global.handleErr.
			sErr.p = e.getMessage();
		}
		
		return false;
	}
}
