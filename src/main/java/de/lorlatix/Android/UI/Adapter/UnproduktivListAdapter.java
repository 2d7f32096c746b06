/*
 * Shows a searchable list of unproductive activities from table DatM0088, with one row's radio
 * button checked as the current choice. runQueryOnBackgroundThread turns up to three search words
 * into a WHERE clause and runs the query. determineData then collects the row IDs and picks a
 * default choice: the ID assigned in the StempelungHelper if it appears in the result, otherwise
 * the first row. The selection step is stored as a runnable that changeCursor runs once the new
 * cursor is in place. That step pushes the choice to the helper, scrolls to it and rebinds the
 * rows, where bindView checks the matching radio button. Nested view holders fill rows and build a
 * standalone item view whose click opens UnproduktivInfoActivity and whose long click opens an
 * edit/delete menu.
 */
package de.lorlatix.Android.UI.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import de.lorlatix.Android.Core.AlertDlgBuilder;
import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.ListViewEx;
import de.lorlatix.Android.Core.ListViewExAdapter;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Core.StempelungHelper;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Android.UI.UnproduktivAddNewEditDlg;
import de.lorlatix.Android.UI.UnproduktivInfoActivity;
import de.lorlatix.Mobile.Core.ZerfaCore;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class UnproduktivListAdapter extends ListViewExAdapter implements android.widget.CompoundButton.OnCheckedChangeListener
{

	private Object[] m_aUnproduktivID = null;
	private Long m_lChoosen = null;
	private Long m_lZerfaUnproduktivID = null;
	private Integer m_nScrollToPos = null;
	private StempelungHelper m_StempHelper = null;
	private Runnable m_PendingUIUpdater = null;

	/**
	 * Konstruktor
	 * 
	 * @param context
	 * @param lv
	 */
	public UnproduktivListAdapter(Context context, ListViewEx lv)
	{
		super(context, lv, R.layout.unproduktiv_list_item);
	}

	public void setStempHelper(StempelungHelper Helper)
	{
		m_StempHelper = Helper;

		// The helper's assigned ID is the reference for the marker row in bindView and for the
		// preselection in determineData, so it only affects queries that run after this call.
		m_lZerfaUnproduktivID = m_StempHelper.m_StempAusw.m_xUnproduktivID.longValue();
	}

	@Override
	public void changeCursor(Cursor cursor)
	{
		super.changeCursor(cursor);
		// The runnable is cleared before it runs, so each one queued by determineData runs once,
		// and only after super.changeCursor has put the new data in place.
		Runnable r = m_PendingUIUpdater;
		m_PendingUIUpdater = null;
		if (r != null)
			r.run();
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		View v = super.newView(context, cursor, parent);
		v.setTag(new ViewHolderUnproduktivListItem(v));
		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c)
	{
		super.bindView(v, context, c);
		ViewHolderUnproduktivListItem holder = (ViewHolderUnproduktivListItem) v.getTag();

		holder.fillByCursor((CursorWrapper) c);

		// Column 0 is UnproduktivID, aliased as _id in getMainQuery; only the row matching the
		// helper's assigned ID shows the vZerfaItem marker.
		if (m_lZerfaUnproduktivID != null && m_lZerfaUnproduktivID.equals(c.getLong(0)))
			v.findViewById(R.id.vZerfaItem).setVisibility(View.VISIBLE);
		else
			v.findViewById(R.id.vZerfaItem).setVisibility(View.GONE);

		// RadioButton
		holder.m_rbSelected.setTag(c.getPosition());
		// The listener is removed before setChecked so that rebinding a recycled row does not fire
		// onCheckedChanged and change the choice. The tag set just above holds the cursor position
		// that onCheckedChanged reads back.
		holder.m_rbSelected.setOnCheckedChangeListener(null);
		boolean bChecked = false;
		if (m_lChoosen != null)
			bChecked = m_lChoosen.equals(c.getLong(0));
		holder.m_rbSelected.setChecked(bChecked);
		holder.m_rbSelected.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton cb, boolean isChecked)
	{
		// isChecked is ignored: any change on a button makes its row the choice, and
		// notifyDataSetChanged in chooseUnproduktivID then rebinds every row so only that one
		// stays checked.
		int nPos = (Integer) cb.getTag();
		Global.Assert(nPos >= 0);

		chooseUnproduktivID(getItemId(nPos), true);
	}

	private void chooseUnproduktivID(Long lChoosenUnproduktiv, boolean doUpdate)
	{
		try
		{
			// With doUpdate the choice goes to the helper as a BigDecimal (null stays null), the
			// list scrolls once to the position found by determineData, and the rows are rebound.
			// Any exception goes to Global.handleExc.
			m_lChoosen = lChoosenUnproduktiv;

			if (doUpdate)
			{
				if (m_StempHelper != null)
				{
					m_StempHelper.DoHighlightAniByUpdateUI();
					m_StempHelper.setUnproduktiv(m_lChoosen == null ? null : new BigDecimal(m_lChoosen));
				}

				if (m_nScrollToPos != null)
				{
					m_ListView.smoothScrollToPosition(m_nScrollToPos);
					// The scroll target is cleared so that later taps on other rows do not jump
					// back to the preselected entry.
					m_nScrollToPos = null;
				}

				notifyDataSetChanged();
			}
		}
		catch (Exception e)
		{
			Global.handleExc(e);
		}
	}

	/**
	 * Re-applies the stored choice with a full update; this is the step that determineData queues.
	 */
	public void setCurChoose()
	{
		chooseUnproduktivID(m_lChoosen, true);
	}

	/**
	 * Wird in einem Hintergrundthread ausgeführt und führt die DB-Abfrage aus.
	 * Liefert die Basisklasse bereits einen Cursor, wird dieser verwendet.
	 */
	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence SearchSQL)
	{
		// A cursor from the base class takes precedence; the adapter's own query runs only when it
		// returns null.
		Cursor c = super.runQueryOnBackgroundThread(SearchSQL);
		if (c != null)
			return c;

		try
		{
			// The search words are written into the SQL itself, so no bind arguments are passed.
			// If the query throws, the exception is handled and the method returns null.
			c = new CursorWrapper(Global.getDB().rawQuery(getMainQuery(genTextSearchWhere(SearchSQL.toString())), new String[] {}));

			// Daten ermitteln
			determineData((CursorWrapper) c);
		}
		catch (Exception e)
		{
			Global.handleExc(e);
		}

		return c;
	}

	/**
	 * Eigentliche Datenermittlung, nach Mögichkeit im Hintergrund-Thread
	 */
	private void determineData(CursorWrapper c)
	{
		// Runs on the background thread right after the query, on a fresh cursor positioned before
		// the first row. Example: IDs 5, 9, 12 with assigned ID 9 give scroll position 1 and
		// choice 9; assigned ID 7 gives choice 5 and no scroll; an empty result gives choice null.
		final Long lChoosenUnproduktiv = m_lZerfaUnproduktivID;
		m_nScrollToPos = null;

		m_aUnproduktivID = new Object[c.getCount()];
		int nPos = 0;

		final int STAMM_IDX = c.getColumnIndex("_id");
		while (c.moveToNext())
		{
			// IDs are kept as BigDecimal in list order; this array is what getUnproduktivIDs
			// returns and what is passed to the info activity.
			m_aUnproduktivID[nPos] = c.getBcd(STAMM_IDX);
			if (lChoosenUnproduktiv != null && lChoosenUnproduktiv.equals(c.getLong(STAMM_IDX)))
				m_nScrollToPos = nPos;

			nPos++;
		}

		// der "erste" Eintrag ist default select
		Long lSelectedID = null;

		if (m_nScrollToPos != null)
		{
			// der zugeordnete Unproduktiv-Eintrag ist bereits bekannt
			lSelectedID = lChoosenUnproduktiv;
		}
		else
		{
			if (m_aUnproduktivID.length > 0)
				lSelectedID = ((BigDecimal) m_aUnproduktivID[0]).longValue();
		}

		m_lChoosen = lSelectedID;

		// zum Schluss Auffordern, die View upzudaten...
		Runnable UIUpdater = new Runnable()
		{
			@Override
			public void run()
			{
				setCurChoose();
			}
		};
		// The selection update scrolls and notifies the list, so it runs on the UI thread once the
		// new cursor is swapped in.
		m_PendingUIUpdater = UIUpdater;
	}

	/**
	 * Splits on single spaces and builds one LIKE clause per word, joined by AND. Example: "bau
	 * lager" gives " ((Taetigkeit || ' ' || Beschreibung) like '%%bau%%') AND ((...) like
	 * '%%lager%%')". An empty text splits into one empty word, which gives a pattern made only of
	 * wildcards.
	 */
	private static String genTextSearchWhere(String SearchSQL)
	{
		StringBuilder sb = new StringBuilder();

		String[] SearchWords = SearchSQL.split(" ");
		Global.Assert(SearchWords.length > 0 && SearchWords.length <= 3);

		for (int i = 0; i < SearchWords.length; i++)
		{
			if (i > 0)
				sb.append(" AND");

			sb.append(" (");
			sb.append("(Taetigkeit || ' ' || Beschreibung)");
			// Hochkommas maskieren, damit der Suchtext das SQL nicht verändert
			sb.append(" like '%%").append(SearchWords[i].replace("'", "''")).append("%%'");
			sb.append(")");
		}

		return sb.toString();
	}

	/**
	 * Also used by ViewHolderUnproduktivItem.fillByQuery with its own WHERE text. Sorting by
	 * Taetigkeit keeps the positions in m_aUnproduktivID in the same order as the list rows.
	 */
	private static String getMainQuery(String SearchSQL)
	{
		StringBuilder sb = new StringBuilder();

		sb.append("SELECT UnproduktivID AS _id, Taetigkeit, Beschreibung FROM DatM0088");

		if (SearchSQL.length() > 0)
		{
			sb.append(" WHERE ");
			sb.append(SearchSQL);
		}

		sb.append(" ORDER BY Taetigkeit");

		return sb.toString();
	}

	/**
	 * Returns the array built by the last determineData call; it is null until a query has run.
	 */
	public Object[] getUnproduktivIDs()
	{
		return m_aUnproduktivID;
	}

	/**
	 * Basis-ViewHolder für Tätigkeit-Einträge
	 */
	public static class ViewHolderUnproduktivBase
	{
		// Anzeigezeilen des CustomListItem
		public String m_sNotFoundInfo = null;

		protected TextView m_tvTaetigkeit = null;
		protected TextView m_tvBeschreibung = null;

		protected View m_ViewBase = null;

		public ViewHolderUnproduktivBase(View liRoot)
		{
			m_ViewBase = liRoot;

			m_tvTaetigkeit = (TextView) liRoot.findViewById(R.id.tvTaetigkeit);
			m_tvBeschreibung = (TextView) liRoot.findViewById(R.id.tvBeschreibung);
		}


		public void fillByCursor(CursorWrapper c)
		{
			// A null cursor means no record was found. The second line then shows m_sNotFoundInfo
			// if it is set, otherwise a fixed text.
			if (c == null)
			{
				m_tvTaetigkeit.setText("Tätigkeit nicht gefunden...");
				if (TextUtils.isEmpty(m_sNotFoundInfo))
					m_tvBeschreibung.setText("Tätigkeit nicht auf Mobilgerät vorhanden...");
				else
					m_tvBeschreibung.setText(m_sNotFoundInfo);
			}
			else
			{
				m_tvTaetigkeit.setText(c.getString("Taetigkeit"));
				m_tvBeschreibung.setText(c.getString("Beschreibung"));
			}
		}

		/**
		 * The info activity receives the whole ID array plus a start index; fillByQuery passes a
		 * one-element array with index 0.
		 */
		public static void workItemClick(Context context, int nArrayPos, Object[] aUnproduktivID)
		{
			Intent nextActivity = new Intent(context, UnproduktivInfoActivity.class);

			nextActivity.putExtra("ArrayPos", nArrayPos);
			nextActivity.putExtra("DataArray", aUnproduktivID);

			context.startActivity(nextActivity);
		}

		public static boolean workItemLongClick(final Context MyCtx, final BigDecimal xUnproduktivID)
		{
			ArrayList<String> liAction = new ArrayList<String>();
			liAction.add(MyCtx.getResources().getString(R.string.start_change_taetigkeit));
			liAction.add(MyCtx.getResources().getString(R.string.start_delete_taetigkeit));

			AlertDlgBuilder adb = new AlertDlgBuilder(MyCtx);
			// The order of the menu items fixes the indices checked in onClick: 0 is edit, 1 is
			// delete.
			adb.setTitle("Tätigkeit-Menü").setItems(liAction.toArray(new CharSequence[liAction.size()]),
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int nChoosedAction)
						{
							// msg can be filled by the edit dialog and is reported through
							// handleErr whenever bRetval stays false. The delete branch always
							// counts as success here.
							Ptr<String> msg = new Ptr<String>(new String());
							boolean bRetval = false;

							if (nChoosedAction == 0)
							{
								// ändern (wie Start-Aufruf, nur mit ausgewählter Unproduktiv-ID
								UnproduktivAddNewEditDlg dlg = new UnproduktivAddNewEditDlg(MyCtx, xUnproduktivID, msg);
								bRetval = dlg.start();
							}
							else if (nChoosedAction == 1)
							{
								// löschen (durch UI)
								ZerfaCore.deleteTaetigkeitWithUI(xUnproduktivID);

								bRetval = true;
							}
							else
								msg.p = "Ungültiger Menü-Eintrag.";

							if (!bRetval)
								Global.handleErr(msg.p);
						}
					});

			// A false return here is passed back through onLongClick, so the long click is not
			// consumed when the menu cannot be shown.
			if (Global.showAlertDlg(adb) == false)
			{
				Global.handleErr("Das Tätigkeit-Menü konnte nicht aufgerufen werden.");
				return false;
			}

			return true;
		}

	}

	/**
	 * Style für "List-Auswahl-Items" in Dialog-Listen
	 * 
	 */
	public static class ViewHolderUnproduktivListItem extends ViewHolderUnproduktivBase
	{
		/**
		 * Read and written directly by the outer adapter's bindView.
		 */
		private RadioButton m_rbSelected = null;

		/**
		 * Konstruktor
		 * 
		 * @param liRoot
		 */
		public ViewHolderUnproduktivListItem(View liRoot)
		{
			super(liRoot);

			m_rbSelected = (RadioButton) liRoot.findViewById(R.id.rbSelected);
			m_rbSelected.setVisibility(View.VISIBLE);
		}

	}

	public static class ViewHolderUnproduktivItem extends ViewHolderUnproduktivBase
	{
		private Integer m_nDefColor = null;

		public ViewHolderUnproduktivItem(View liRoot)
		{
			super(liRoot);

			// Klick-Hintergrund wie bei einem List-Item
			m_ViewBase.setBackgroundResource(android.R.drawable.list_selector_background);

			// The layout's default text color is saved so that fillByQuery can restore it when
			// called with a null color.
			m_nDefColor = m_tvTaetigkeit.getTextColors().getDefaultColor();
		}

		public void fillByQuery(String QueryWhere, Integer nColor)
		{
			// A null cursor is treated as "no record": the not-found texts are shown and the view
			// stops reacting to clicks.
			CursorWrapper c = Global.getFieldsFromSQL(UnproduktivListAdapter.getMainQuery(QueryWhere), null, null);

			fillByCursor(c);

			m_tvTaetigkeit.setTextColor(nColor == null ? m_nDefColor : nColor);
			m_tvBeschreibung.setTextColor(nColor == null ? m_nDefColor : nColor);

			if (c == null)
			{
				// kein Datensatz
				m_ViewBase.setClickable(false);
				m_ViewBase.setLongClickable(false);
			}
			else
			{
				// The ID is read before the cursor is closed and captured for both listeners.
				final BigDecimal xUnproduktivID = c.getBcd("_id");
				c.close();

				m_ViewBase.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						try
						{
							workItemClick(Global.getActiveActivityContext(), 0, new Object[] { xUnproduktivID });
						}
						catch (Exception e)
						{
							Global.handleExc(e);
						}
					}
				});

				m_ViewBase.setOnLongClickListener(new View.OnLongClickListener()
				{
					@Override
					public boolean onLongClick(View v)
					{
						try
						{
							return workItemLongClick(Global.getActiveActivityContext(), xUnproduktivID);
						}
						catch (Exception e)
						{
							Global.handleExc(e);
							return false;
						}
					}
				});
			}
		}

	}
}
