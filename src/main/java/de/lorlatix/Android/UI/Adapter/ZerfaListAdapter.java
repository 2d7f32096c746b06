/*
 * Lists the time stampings from DatM0062 whose record type is StempelungErfassung and that are not
 * marked deleted, grouped by day with a date header on the first row of each day.
 * runQueryOnBackgroundThread builds the SQL through getMainQuery, which also computes each
 * stamping's duration in hours and sets the display order. bindView hands each row to
 * ViewHolderZerfaBase, which compares the row with the one before it to decide whether to show a
 * header and formats times, duration and trip type.
 */
package de.lorlatix.Android.UI.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.ListViewEx;
import de.lorlatix.Android.Core.ListViewExAdapter;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Mobile.Core.ZerfaCore;
import de.lorlatix.Mobile.Core.ZerfaEnums;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ZerfaListAdapter extends ListViewExAdapter
{
	public ZerfaListAdapter(Context context, ListViewEx lv)
	{
		super(context, lv, R.layout.zerfa_list_item);
	}

	@Override public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		View v = super.newView(context, cursor, parent);
		v.setTag(new ViewHolderZerfaBase(v));

		return v;
	}

	@Override public void bindView(View v, Context context, Cursor c)
	{
		super.bindView(v, context, c);
		ViewHolderZerfaBase holder = (ViewHolderZerfaBase)v.getTag();

		holder.fillByCursor((CursorWrapper)c);
	}

	@Override public Cursor runQueryOnBackgroundThread(CharSequence SearchSQL)
	{
		Cursor c = super.runQueryOnBackgroundThread(SearchSQL);
		if (c != null)
			return c;

		try
		{
			// The search text is appended unchanged as an extra AND condition; if it is empty, no
			// condition is added.
			c = new CursorWrapper(Global.getDB().rawQuery(getMainQuery(SearchSQL.toString()), new String[] { }));
		}
		catch (Exception e)
		{
			Global.handleExc(e);
		}

		return c;
	}

	private String getMainQuery(String SearchSQL)
	{
		// An open stamping stores Global.DefaultDateTime as its end. The ORDER BY replaces that
		// value with the current time, so an open entry sorts as ending now.
		String nowText = Global.DBDateFormat.format(new Date());
		String defaultEndText = Global.DBDateFormat.format(Global.DefaultDateTime);

		StringBuilder sb = new StringBuilder();
		sb.append("SELECT");
		sb.append("   ZerfaID AS _id,"); // als _id für SQLite
		sb.append("   ZeitpunktVon,");
		sb.append("   ZeitpunktBis,");
		sb.append("   ProduktivArbeitsgang,");
		// Both times are cut to whole minutes before subtracting, so seconds do not count.
		// Example: 08:00:30 to 09:45:10 becomes 08:00 to 09:45, which is 6300 s / 3600 = 1.75.
		sb.append("   ROUND((strftime('%s', strftime('%Y-%m-%d %H:%M:00', ZeitpunktBis)) - strftime('%s', strftime('%Y-%m-%d %H:%M:00', ZeitpunktVon)))/3600.0, 2) AS Dauer ");
		sb.append("FROM");
		sb.append("   DatM0062 ");
		sb.append("WHERE");
		sb.append("   ZerfaSatzart = ").append(ZerfaEnums.ZerfaSatzart.StempelungErfassung.ordinal());

		sb.append("   AND");
		sb.append("   LoeschKz = 0");

		if (SearchSQL.length() > 0)
		{
			sb.append(" AND ");
			sb.append(SearchSQL);
		}

		sb.append(" ORDER BY ");
		// Days are sorted newest first; within a day, rows are sorted by start minute and then by
		// end. This keeps each day's rows together, which the header logic in fillByCursor relies
		// on.
		sb.append(" strftime('%Y-%m-%d 00:00:00', ZeitpunktVon) DESC, "); // auf das DATUM abzustellen...
		sb.append(" strftime('%Y-%m-%d %H:%M:00', ZeitpunktVon), "); // erst den Beginn, dann das Ende...
		sb.append(" (case when ZeitpunktBis = '"+defaultEndText+"' then '"+nowText+"' else ZeitpunktBis end), ");
		sb.append(" ZeitpunktVon");

		return sb.toString();
	}

	private static class ViewHolderZerfaBase
	{
		/**
		 * The header stub is inflated on first use; m_tvHeader stays null until then.
		 */
		protected ViewStub m_vsHeader = null;
		protected TextView m_tvHeader = null;
		protected TextView m_tvZeit = null;

		protected View m_ViewBase = null;

		private DecimalFormat m_DecimalFormat = null;

		public ViewHolderZerfaBase(View liRoot)
		{
			m_ViewBase = liRoot;

			m_vsHeader = (ViewStub)liRoot.findViewById(R.id.tvHeader);
			m_tvZeit = (TextView)liRoot.findViewById(R.id.tvZeit);

			// Ausgabe-Format
			m_DecimalFormat = new DecimalFormat();
			m_DecimalFormat.setMinimumFractionDigits(2);
			m_DecimalFormat.setMaximumFractionDigits(2);
		}

		private final SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
		private final SimpleDateFormat DateFormat = new SimpleDateFormat("EEEE, dd.MM.yyyy", Locale.getDefault());

		public void fillByCursor(CursorWrapper c)
		{
			// Header-Bereich ermitteln.
			String sHeader = null;

			Date dtZiVon = null;
			Date dtOldZiVon = null;
			if (c != null)
			{
				// Steps back to read the previous row's date and then forward again to restore the
				// position. On the first row moveToPrevious fails, so the first row always gets a
				// header. Example: rows Mon 10:00, Mon 14:00, Sun 09:00 get headers on rows 0 and
				// 2.
				if (c.moveToPrevious())
					dtOldZiVon = ZerfaCore.trim2Date(c.getDate("ZeitpunktVon"));
				c.moveToNext();

				dtZiVon = c.getDate("ZeitpunktVon");

				if (dtOldZiVon == null || !dtOldZiVon.equals(ZerfaCore.trim2Date(dtZiVon)))
					sHeader = DateFormat.format(dtZiVon);
			}

			if (c == null)
				m_tvZeit.setText("Keine Stempelung vorhanden...");
			else
			{
				String sUntertext = TimeFormat.format(dtZiVon) + " - ";

				// An open end shows a placeholder text and no duration.
				if (c.getDate("ZeitpunktBis").equals(Global.DefaultDateTime))
					sUntertext += " ... Ende offen ...";
				else
				{
					sUntertext += TimeFormat.format(c.getDate("ZeitpunktBis"));
					BigDecimal xDauer = BigDecimal.ZERO;
					// A NULL Dauer is shown as zero; the format always shows two decimals in the
					// default locale.
					if (!c.isNull("Dauer"))
						xDauer = c.getBcd("Dauer");
					sUntertext += " = " + m_DecimalFormat.format(xDauer) + " Std";
				}

				// The type code derived from ProduktivArbeitsgang adds a label only for codes 3, 4
				// and 5; any other code adds nothing.
				switch (ZerfaCore.getArbgangTyp(c.getString("ProduktivArbeitsgang")))
				{
				case 3:
					sUntertext += " (Anfahrt)";
					break;

				case 4:
					sUntertext += " (Arbeit)";
					break;

				case 5:
					sUntertext += " (Abfahrt)";
					break;

				//default: bleibt leer...
				}

				m_tvZeit.setText(sUntertext);
			}

			// Header-Tag speicherung
			if (sHeader != null)
			{
				// A ViewStub can be inflated only once, so recycled holders reuse the inflated
				// view and just make it visible again.
				if (m_tvHeader == null)
					m_tvHeader = (TextView)m_vsHeader.inflate();
				else if (!m_tvHeader.isShown())
					m_tvHeader.setVisibility(View.VISIBLE);

				m_tvHeader.setText(sHeader);
			}
			else if (m_tvHeader != null)
			{
				// ausblenden
				m_tvHeader.setVisibility(View.GONE);
				m_tvHeader.setText("");
			}
		}

	}
}
