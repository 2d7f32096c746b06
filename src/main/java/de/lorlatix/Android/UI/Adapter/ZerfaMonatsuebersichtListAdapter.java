/*
 * Builds and shows a monthly overview of time entries for the employee number stored in Konstanten
 * under "MitarbNr". runQueryOnBackgroundThread passes the filter text, a day in yyyy-MM-dd form,
 * to getMainQuery. getMainQuery builds one UNION ALL statement: a month total first, then one row
 * per day from that day to the month's end, and a week total after every Sunday and after the
 * month's last day. determineData then records each row's Datum so that getDates can return the
 * dates by row position. newView and bindView attach a view holder that formats each row.
 */
package de.lorlatix.Android.UI.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Konstanten;
import de.lorlatix.Android.Core.ListViewEx;
import de.lorlatix.Android.Core.ListViewExAdapter;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Mobile.Core.ZerfaCore;
import de.lorlatix.Mobile.Core.ZerfaEnums;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Cursor adapter over the generated summary statement; m_aDate is filled only when this class's
 * own query path runs.
 */
public class ZerfaMonatsuebersichtListAdapter extends ListViewExAdapter
{
    // region private fields
    private Object[] m_aDate = null;
    // endregion

    // region ctor
    // ************************************************************************
    public ZerfaMonatsuebersichtListAdapter(Context context, ListViewEx _dlgParent)
    {
        // The layout must contain tvMonatTag, tvMonatTagStd and vUeberschneidung, which the view
        // holder looks up.
        super(context, _dlgParent, R.layout.zerfa_monatsuebersicht_list_item);
    }
    // endregion

    // region ListView-Listener
    // ************************************************************************
    @Override public
    View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        View v = super.newView(context, cursor, parent);
        // The holder is created once for each inflated row and kept in the view tag, so bindView
        // reuses the looked-up child views when a row is recycled.
        ViewHolderMonatsuebersichtBase viewHolderBase = new ViewHolderMonatsuebersichtBase(v);
        v.setTag(viewHolderBase);

        return v;
    }
    // ************************************************************************
    @Override public
    void bindView(View view, Context context, Cursor cursor)
    {
        super.bindView(view, context, cursor);

        // Relies on newView having set the tag, and on the cursor being a CursorWrapper like the
        // one runQueryOnBackgroundThread creates.
        ViewHolderMonatsuebersichtBase viewHolderBase = (ViewHolderMonatsuebersichtBase)view.getTag();
        viewHolderBase.fillByCursor((CursorWrapper)cursor);
    }
    // ************************************************************************

    // region runQueryOnBackgroundThread
    // ************************************************************************
    @Override public
    Cursor runQueryOnBackgroundThread(CharSequence constraint)
    {
        // A non-null cursor from the base class is returned as is, which skips this query and
        // leaves m_aDate unchanged.
        Cursor result = super.runQueryOnBackgroundThread(constraint);
        if (result != null)
            return result;

        try
        {
            // All values are written into the SQL as literals, so the argument array stays empty;
            // a null constraint throws inside the try and ends up in Global.handleExc.
            result = new CursorWrapper(Global.getDB().rawQuery(getMainQuery(constraint.toString()), new String[]{}));
            // Runs at once so that m_aDate lines up with the new cursor row for row; afterwards
            // the cursor is positioned past its last row.
            determineData((CursorWrapper)result);
        }
        catch (Exception e)
        {
            // On failure the method still returns: null if the query failed, or the wrapper if
            // only determineData failed.
            Global.handleExc(e);
        }

        return result;
    }
    // ************************************************************************
    private void determineData(CursorWrapper cw)
    {
        // One slot per result row; total rows carry the Global.DefaultDateTime literal as Datum.
        m_aDate = new Object[cw.getCount()];

        int nCol4Date = cw.getColumnIndex("Datum");
        int nRow = 0;
        // moveToNext starts before the first row, so each row is read once and index nRow follows
        // row order.
        while (cw.moveToNext())
        {
            m_aDate[nRow] = cw.getDate(nCol4Date);
            nRow++;
        }
    }
    // ************************************************************************
    private void buildSubQuery(int nRow, String pszDatumField, String pszMitarbNr, String pszDatumWhere, Ptr<StringBuilder> pszMainStatement)
    {
        // nRow becomes the row's _id; fillByCursor reads _id 1 as the month total.
        Global.Assert (nRow > 0);
        Global.Assert (!TextUtils.isEmpty(pszDatumField));
        Global.Assert (!TextUtils.isEmpty(pszMitarbNr));
        Global.Assert (!TextUtils.isEmpty(pszDatumWhere));
        // pszMainStatement.p is the same StringBuilder that getMainQuery returns, so each call
        // appends one UNION ALL branch to the shared statement.
        Global.Assert (pszMainStatement != null);

        // WHERE clause shared by both subselects: this employee's undeleted entries, excluding
        // absences of type Normal or Pause and entries whose ZeitpunktBis still equals
        // DefaultDateTime, limited by the caller's date condition. Enum ordinals act as the stored
        // codes, so reordering those enums changes what matches.
        StringBuilder sb = new StringBuilder();
        sb.append("MitarbNr = '").append(pszMitarbNr).append("' " ).append("and "  )
          .append("LoeschKz = 0 "                                   ).append("and "  )

          .append("not "                                            ).append("("     )
          .append("\tZeitArt = ").append(ZerfaEnums.ZeitArt.Abwesenheit.ordinal()).append(" "  )
          .append("\tand "                                           )
          .append("\tAbwesenheitsArt in"                             )
          .append("\t("                                              )
          .append(ZerfaEnums.AbwesenheitsArt.Normal.ordinal()).append(", ")
          .append(ZerfaEnums.AbwesenheitsArt.Pause .ordinal())
          .append("\t)").append(") "                                ).append("and "  )

          .append("ZeitpunktBis <> '").append(Global.DBDateFormat.format(Global.DefaultDateTime)).append("' ").append("and ").append(pszDatumWhere)
        ;

        // Ueberschneidung is 1 when a matching Produktiv or Unproduktiv entry is overlapped by
        // another undeleted entry of the same employee that is Produktiv, Unproduktiv or a Pause
        // absence; the comparison is strict on minute-truncated times, so an entry ending at 10:00
        // does not overlap one starting at 10:00. Stunden adds each entry's minute-truncated
        // length in hours, rounded per entry: 08:00:45 to 12:30:10 gives 16200 s / 3600 = 4.50. If
        // no entries match, MAX and SUM yield NULL.
        pszMainStatement.p.append("select ").append(nRow).append(" as _id, ").append( pszDatumField).append(" as Datum, ")
                          /**/.append("(")
                          /**/.append("select ")
                          /**/.append("max(")
                          /**/.append("\t\tcase when")
                          /**/.append("\t\tDatM0062.ZeitArt in(").append(ZerfaEnums.ZeitArt.Produktiv.ordinal()).append(", ").append(ZerfaEnums.ZeitArt.Unproduktiv .ordinal()).append(")").append("\t \tand")
                          /**/.append("\t\t((")
                          /**/.append("\t\t\tselect")
                          /**/.append("\t\t\t\tcount(*) ")
                          /**/.append("\t\t\tfrom")
                          /**/.append("\t\t\t\tDatM0062 as a ")
                          /**/.append("\t\t\twhere")
                          /**/.append("\t\t\t\ta.MitarbNr = DatM0062.MitarbNr")
                          /**/.append("\t\t\t\tand ")
                          /**/.append("\t\t\t\ta.LoeschKz = 0 ")
                          /**/.append("\t\t\t\tand")
                          /**/.append("\t\t\t\tstrftime('%Y-%m-%d %H:%M:00', a.ZeitpunktVon) < strftime('%Y-%m-%d %H:%M:00', DatM0062.ZeitpunktBis)")
                          /**/.append("\t\t\t\tand")
                          /**/.append("\t\t\t\tstrftime('%Y-%m-%d %H:%M:00', a.ZeitpunktBis) > strftime('%Y-%m-%d %H:%M:00', DatM0062.ZeitpunktVon)")
                          /**/.append("\t\t\t\tand")
                          /**/.append("\t\t\t\ta.ZerfaID <> DatM0062.ZerfaID")
                          /**/.append("\t\t\t\tand")
                          /**/.append("\t\t\t\t(")
                          /**/.append("\t   \t\t\t\ta.ZeitArt in(").append(ZerfaEnums.ZeitArt.Produktiv.ordinal()).append(", ").append(ZerfaEnums.ZeitArt.Unproduktiv .ordinal()).append(")")
                          /**/.append("\t   \t\t\t\tor ")
                          /**/.append("\t   \t\t\t\t(a.ZeitArt = ").append(ZerfaEnums.ZeitArt.Abwesenheit.ordinal()).append(" and a.AbwesenheitsArt = ").append(ZerfaEnums.AbwesenheitsArt.Pause.ordinal()).append(")")
                          /**/.append("\t\t\t\t)")
                          /**/.append("\t\t) > 0)")
                          /**/.append("\t\tthen 1 else 0 end")
                          /**/.append("\t) ")
                          /**/.append("from ")
                          /**/.append("DatM0062 ")
                          /**/.append("where ").append(sb)
                          /**/.append(") as Ueberschneidung, ")
                          /**/.append("(")
                          /**/.append("\tselect ")
                          /**/.append("\t\tSUM(ROUND(((strftime('%s', strftime('%Y-%m-%d %H:%M:00', ZeitpunktBis)) - strftime('%s', strftime('%Y-%m-%d %H:%M:00', ZeitpunktVon)))/3600.0), 2)) ")
                          /**/.append("\tfrom ")
                          /**/.append("\t\tDatM0062 ")
                          /**/.append("\twhere ").append(sb)
                          /**/.append(") as Stunden");
    }
    // ************************************************************************
    private String getMainQuery(String pszCurrentMonat)
    {
        // The month total always covers the whole month, but day and week rows begin at the parsed
        // day.
        Global.Assert(!TextUtils.isEmpty(pszCurrentMonat));

        SimpleDateFormat dfMonat = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat dfTag   = new SimpleDateFormat("yyyy-MM-dd");

        String pszCurrentMitarbNr = Konstanten.getString("MitarbNr");

        Calendar c = Calendar.getInstance();

        Date dCurrentMonat  = ZerfaCore.string2Date(pszCurrentMonat, dfTag);
        StringBuilder sb   = new StringBuilder();
        int nRow = 0;

        Ptr<StringBuilder> pszMainStatement = new Ptr<StringBuilder>(sb);
        // dWoche steps one day at a time and the loop stops at the first day in another month;
        // comparing getMonth alone is enough for single-day steps.
        Date dWoche = dCurrentMonat;
        // First day of the current week within the month, used as the start of each week-total
        // range.
        Date dTagImMonat = dWoche;

        // For-Schleife ueber alle Tage im Monat mit der while-Bedingung:
        // solange der Tag im Monat faellt, der im String uebergeben wurde
        while (dWoche.getMonth() == dCurrentMonat.getMonth())
        {
            // Only before the first day row: the month-total branch gets _id 1 and the
            // DefaultDateTime literal as Datum.
            if (nRow == 0)
            {
                String pszDatum = "'" + Global.DBDateFormat.format(Global.DefaultDateTime) + "'";
                String pszDatumWhere = "strftime('%Y-%m', ZeitpunktVon) = '" + dfMonat.format(dWoche) + "'";

                // The pre-increment numbers the branches 1, 2, 3 and so on, in the order they are
                // appended.
                buildSubQuery(++nRow, pszDatum, pszCurrentMitarbNr, pszDatumWhere, pszMainStatement);
            }
            // *************************************************************************
            // Tageswert eines Datums
            sb.append("\nunion all\n"          );

            // **********************************
            String pszDatum = "'" + Global.DBDateFormat.format(dWoche) + "'";
            // Matches on the calendar day of ZeitpunktVon, so an entry that crosses midnight
            // counts fully on its start day.
            String pszDatumWhere = "strftime('%Y-%m-%d', ZeitpunktVon) = '" + dfTag.format(dWoche) + "'";

            buildSubQuery(++nRow, pszDatum, pszCurrentMitarbNr, pszDatumWhere, pszMainStatement);

            // *************************************************************************
            // Woche vollstaendig (Sonntag)     -  oder - es wird der naechste Monat angefangen
            c.setTime(dWoche);
            // If the 5th is a Sunday, the day rows for the 1st to the 5th are followed by a week
            // total over the 1st to the 5th, and the next week starts on the 6th.
            if ((c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) || (ZerfaCore.changeDate(dWoche, Calendar.DAY_OF_MONTH, 1).getMonth() != dCurrentMonat.getMonth()))
            {
                // Wochensumme
                sb.append("\nunion all\n"                                                   );

                // **********************************
                String pszDatumWoche = "'" + Global.DBDateFormat.format(Global.DefaultDateTime) + "'";
                // The week total also uses DefaultDateTime as Datum; because its _id is not 1,
                // fillByCursor labels it Wochensumme.
                String pszDatumWhereWoche = "strftime('%Y-%m-%d', ZeitpunktVon) between '" + dfTag.format(dTagImMonat) + "' and '" + dfTag.format(dWoche) + "'";

                buildSubQuery(++nRow, pszDatumWoche, pszCurrentMitarbNr, pszDatumWhereWoche, pszMainStatement);

                // Generiere Week-Werte
                c.add(Calendar.DAY_OF_MONTH, 1); // Zeitwertanpassen (neue Woche)
                // c still holds dWoche, so one day later is the first day of the next week range.
                dTagImMonat = c.getTime(); // Erster Tag in der neuen Woche in diesem Monat
            }

            // naechster Tag
            dWoche = ZerfaCore.changeDate(dWoche, Calendar.DAY_OF_MONTH, 1);
        }

        return sb.toString();
    }
    // ************************************************************************
    // endregion

    // region public Methods
    public Object[] getDates()
    {
        // Returns null before any query has run; index i matches cursor row i.
        return m_aDate;
    }
    // ************************************************************************
    // endregion

    // region ViewHolderBase
    // ************************************************************************
    private static class ViewHolderMonatsuebersichtBase
    {
        // region private fields
        private TextView m_tvMonatTag    = null;
        private TextView m_tvMonatTagStd = null;
        private View     m_ViewBase      = null;
        private View     m_vUeberschneidung = null;
        private DecimalFormat    m_DecimalFormat = null;
        private final SimpleDateFormat DateFormat    = new SimpleDateFormat("dd.MM.yyyy");
        private final SimpleDateFormat WeekdayeFormat = new SimpleDateFormat("EEEE");
        // endregion

        // region ctor
        public ViewHolderMonatsuebersichtBase(View ViewBase)
        {
            m_ViewBase      = ViewBase;
            m_tvMonatTag    = (TextView)ViewBase.findViewById(R.id.tvMonatTag);
            m_tvMonatTagStd = (TextView)m_ViewBase.findViewById(R.id.tvMonatTagStd);
            m_vUeberschneidung = m_ViewBase.findViewById(R.id.vUeberschneidung);
            // Always two decimals: 4.5 hours shows as 4.50, using the default locale's decimal
            // separator.
            m_DecimalFormat = new DecimalFormat(); m_DecimalFormat.setMinimumFractionDigits(2); m_DecimalFormat.setMaximumFractionDigits(2);
        }
        // ***************************************************************************
        public void fillByCursor(CursorWrapper cursor)
        {
            if (cursor != null)
            {
                String pszMonatTagStd;

                Date dDatum = cursor.getDate("Datum");
                // Month and week totals both carry DefaultDateTime as Datum, so this flag is true
                // for every total row.
                boolean bMonatssumme = dDatum.equals(Global.DefaultDateTime);

                // A NULL value, from a range with no matching entries, hides the marker.
                boolean bUeberschneidung = (!cursor.isNull("Ueberschneidung")) && (cursor.getInt("Ueberschneidung") > 0);
                m_vUeberschneidung.setVisibility(bUeberschneidung ? View.VISIBLE : View.GONE);

                if (bMonatssumme)
                {
                    // Only the first branch has _id 1; every other total row is a week total.
                    pszMonatTagStd = (cursor.getLong("_id")==1) ? "Monatssumme:" : "Wochensumme:";
                    m_tvMonatTag.setTypeface(null, Typeface.BOLD);
                    m_tvMonatTagStd.setTypeface(null, Typeface.BOLD);
                }
                else
                {
                    pszMonatTagStd = DateFormat.format(dDatum) + " (" + WeekdayeFormat.format(dDatum) + ")";
                    m_tvMonatTag.setTypeface(null, Typeface.NORMAL);
                    m_tvMonatTagStd.setTypeface(null, Typeface.NORMAL);
                }

                m_tvMonatTag.setText(pszMonatTagStd);

                // A NULL Stunden leaves the hours text empty; on total rows the whole hours text
                // is underlined.
                if (!cursor.isNull("Stunden"))
                    if (bMonatssumme)
                    {
                        Spannable spanText = new SpannableString(m_DecimalFormat.format(cursor.getBcd("Stunden")) + " Std");
                        spanText.setSpan(new UnderlineSpan(), 0, spanText.length(), 0);
                        m_tvMonatTagStd.setText(spanText);
                    }
                    else
                        m_tvMonatTagStd.setText(m_DecimalFormat.format(cursor.getBcd("Stunden")) + " Std");
                else
                    m_tvMonatTagStd.setText("");
            }
            else
            {
                // Without a cursor the row is blanked and the marker is hidden.
                m_tvMonatTag.setText("");
                m_tvMonatTagStd.setText("");
                m_vUeberschneidung.setVisibility(View.GONE);
            }
        }
        // ***************************************************************************
        // endregion
    }
    // endregion
}
