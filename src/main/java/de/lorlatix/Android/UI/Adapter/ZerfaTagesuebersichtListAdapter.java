/*
 * Lists the time-entry records of one day, filtered by a yyyy-MM-dd string that is bound as the
 * single query parameter. runQueryOnBackgroundThread runs the statement from getMainQuery and
 * wraps the result in a CursorWrapper. newView attaches a view holder, and bindView has it format
 * each row. A row shows the time span and duration, an overlap marker computed by ZerfaCore, and a
 * description chosen by the entry's ZeitArt. For productive work the description adds document,
 * appointment subject and location, found through SpecialLinkTypeIdent.
 */
package de.lorlatix.Android.UI.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.ListViewEx;
import de.lorlatix.Android.Core.ListViewExAdapter;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Mobile.Core.KalenderEnums;
import de.lorlatix.Mobile.Core.SpecialLinkTypeIdent;
import de.lorlatix.Mobile.Core.ZerfaCore;
import de.lorlatix.Mobile.Core.ZerfaEnums;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ZerfaTagesuebersichtListAdapter extends ListViewExAdapter
{
    // region ctor
    // ************************************************************************
    public ZerfaTagesuebersichtListAdapter(Context context, ListViewEx _dlgParent)
    {
        // The layout must contain tvStempelungVonBis, tvStempelungInfo and vUeberschneidung for
        // the view holder.
        super(context, _dlgParent, R.layout.zerfa_tagesuebersicht_list_item);
    }
    // endregion

    // region ListAdapter
    // ************************************************************************
    @Override public
    View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        View v = super.newView(context, cursor, parent);
        // The holder is created once for each inflated view and reused through the tag when
        // bindView recycles it.
        ViewHolderTagesuebersichtBase viewHolderBase = new ViewHolderTagesuebersichtBase(v);
        v.setTag(viewHolderBase);

        return v;
    }
    // ************************************************************************
    @Override public
    void bindView(View view, Context context, Cursor cursor)
    {
        super.bindView(view, context, cursor);

        ViewHolderTagesuebersichtBase viewHolderBase = (ViewHolderTagesuebersichtBase)view.getTag();
        // The cast assumes the cursor is a CursorWrapper, as the one built in
        // runQueryOnBackgroundThread is.
        viewHolderBase.fillByCursor((CursorWrapper)cursor);
    }
    // ************************************************************************

    // region runQueryOnBackgroundThread
    // ************************************************************************
    @Override public
    Cursor runQueryOnBackgroundThread(CharSequence constraint)
    {
        // A non-null cursor from the base class is returned as is and skips this query.
        Cursor result = super.runQueryOnBackgroundThread(constraint);
        if (result != null)
            return result;

        try
        {
            // Der Filter wird als Parameter gebunden
            result = new CursorWrapper(Global.getDB().rawQuery(getMainQuery(constraint.toString()), new String[]{constraint.toString()}));
        }
        catch (Exception e)
        {
            // Any exception, including one from a null constraint, goes to Global.handleExc, and
            // the method then returns null.
            Global.handleExc(e);
        }

        return result;
    }
    // ************************************************************************
    private String getMainQuery(String   pszTagesuebersichtFilter)
    {
        // The filter is compared with the calendar day of ZeitpunktVon, so it must have the
        // yyyy-MM-dd form.
        Global.Assert(!TextUtils.isEmpty(pszTagesuebersichtFilter));

        // Current time in the database format, used only to rank open entries in ORDER BY.
        String       pszUtcNow = Global.DBDateFormat.format(new Date());
        String pszDefaultTime = Global.DBDateFormat.format(Global.DefaultDateTime);
        StringBuilder sb   = new StringBuilder();

        // Selects every undeleted entry of record type StempelungErfassung on the day, with no
        // MitarbNr condition. The outer joins keep entries that have no activity, document or
        // status, leaving those columns NULL. Dauer is the minute-truncated length in hours,
        // rounded to two places. Rows sort by start minute, then by end time, with an open entry
        // ranked as ending now, then by the full start time.
        sb.append("SELECT ")
          .append("DatM0062.ZerfaID AS _id, ")
          .append("DatM0062.MitarbNr, ")
          .append("DatM0062.ZeitpunktVon, ")
          .append("DatM0062.ZeitpunktBis, ")
          .append("DatM0062.ProduktivArbeitsgang, ")
          .append("DatM0062.ZeitArt, ")
          .append("DatM0062.AbwesenheitsArt, ")
          .append("DatM0062.AusfallzeitArt, ")
          .append("DatM0088.Taetigkeit, ")
          .append("DatM0052.BelID, ")
          .append("DatM0052.BelNr, ")
          .append("DatM0054.BelName, ")
          .append("ROUND((strftime('%s', strftime('%Y-%m-%d %H:%M:00', DatM0062.ZeitpunktBis)) - strftime('%s', strftime('%Y-%m-%d %H:%M:00', DatM0062.ZeitpunktVon)))/3600.0, 2) AS Dauer ")
          .append("FROM DatM0062 ")
          .append("LEFT OUTER JOIN DatM0088 ON DatM0088.UnproduktivID = DatM0062.UnproduktivID ")
          .append("LEFT OUTER JOIN DatM0052 ON DatM0052.BelID         = DatM0062.BelID ")
          .append("LEFT OUTER JOIN DatM0054 ON DatM0054.BelStatus     = DatM0052.BelStatus ")
          .append("WHERE ")
          .append("DatM0062.ZerfaSatzart = ").append(ZerfaEnums.ZerfaSatzart.StempelungErfassung.ordinal()).append(" ")
          .append("AND ")
          .append("DatM0062.LoeschKz = 0 ")
          .append("AND ")
          .append("strftime('%Y-%m-%d', DatM0062.ZeitpunktVon) = ? ")
          .append("ORDER BY ")
          .append("strftime('%Y-%m-%d %H:%M:00', DatM0062.ZeitpunktVon)")
          .append(", ")
          .append("(case when DatM0062.ZeitpunktBis = '"+pszDefaultTime+"' then '"+pszUtcNow+"' else DatM0062.ZeitpunktBis end)")
          .append(", ")
          .append("DatM0062.ZeitpunktVon ")
          ;

          // The statement has exactly one ? placeholder, which the constraint fills.
          return sb.toString();
    }
    // ************************************************************************
    // endregion

    // endregion

    // region ViewHolderBase
    // ************************************************************************
    private static class ViewHolderTagesuebersichtBase
    {
        // region protected fields
        protected TextView  m_tvStempelungVonBis = null;
        protected TextView  m_tvStempelungInfo   = null;
        protected View      m_ViewBase           = null;
        protected View      m_vUeberschneidung        = null;
        protected DecimalFormat m_DecimalFormat      = null;
        /**
         * 24-hour clock, so a start at half past two in the afternoon shows as 14:30.
         */
        private final SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
        // endregion

        // region ctor
        public ViewHolderTagesuebersichtBase(View ViewBase)
        {
            m_ViewBase           = ViewBase;
            m_tvStempelungVonBis = (TextView)ViewBase.findViewById(R.id.tvStempelungVonBis);
            m_tvStempelungInfo   = (TextView)ViewBase.findViewById(R.id.tvStempelungInfo);
            m_vUeberschneidung        = ViewBase.findViewById(R.id.vUeberschneidung);

            // Always two decimals, so a duration of 4.5 shows as 4.50 in the default locale's
            // format.
            m_DecimalFormat      = new DecimalFormat(); m_DecimalFormat.setMinimumFractionDigits(2); m_DecimalFormat.setMaximumFractionDigits(2);
        }
        // ***************************************************************************
        // endregion

        // region public methods
        public void fillByCursor(CursorWrapper cursor)
        {
            if (cursor != null)
            {
                int nZeitArt = cursor.getInt("ZeitArt");

                Date dVon = cursor.getDate("ZeitpunktVon");
                Date dBis = cursor.getDate("ZeitpunktBis");
                String pszZeitVonBis = TimeFormat.format(dVon) + " - ";
                String pszInfo = null;
                boolean bUeberschneidung;

                // An end equal to DefaultDateTime marks an open entry: it shows "..." as its end
                // and gets no duration and no overlap check.
                boolean bGeoeffnet = dBis.equals(Global.DefaultDateTime);
                if (bGeoeffnet)
                {
                    pszZeitVonBis = pszZeitVonBis + "...";
                    bUeberschneidung  = false;
                }
                else
                {
                    pszZeitVonBis = pszZeitVonBis + TimeFormat.format(dBis);
                    // Yields text such as "08:00 - 12:30 = 4.50 Std".
                    pszZeitVonBis = pszZeitVonBis + " = " + m_DecimalFormat.format(cursor.getBcd("Dauer")) + " Std";
                    // Runs a lookup for each bound row; any positive count for this employee, time
                    // span, entry ID, ZeitArt and AbwesenheitsArt shows the marker.
                    bUeberschneidung = ZerfaCore.getDataAffectedByZeitArt(cursor.getString("MitarbNr"), dVon, dBis, BigDecimal.valueOf(cursor.getLong("_id")), nZeitArt, cursor.getInt("AbwesenheitsArt"), null) > 0;
                }
                m_vUeberschneidung.setVisibility(bUeberschneidung ? View.VISIBLE : View.GONE);
                m_tvStempelungVonBis.setText(pszZeitVonBis);

                // ZeitArt codes are compared with enum ordinals. Absence and downtime rows show
                // the enum constant whose ordinal equals the stored code, and a code outside the
                // enum's range throws.
                if      (nZeitArt == ZerfaEnums.ZeitArt.Produktiv.ordinal())
                {
                    // Document status name followed by the document number, which Global.trimLeft
                    // trims of the character '0'.
                    pszInfo = cursor.getString("BelName") + " " + Global.trimLeft(cursor.getString("BelNr"), (char)0x30);
                    // Work-step types 3, 4 and 5 append a label; any other type adds nothing.
                    switch (ZerfaCore.getArbgangTyp(cursor.getString("ProduktivArbeitsgang")))
                    {
                        case 3:
                            pszInfo += " (Anfahrt)"; break;
                        case 4:
                                pszInfo += " (Arbeit)"; break;
                        case 5:
                            pszInfo += " (Abfahrt)"; break;
                        default:
                            break;
                    }

                    // Looks up the appointment linked to this document's BelID; subject and
                    // location are each added on a new line only when not empty.
                    SpecialLinkTypeIdent slt = new SpecialLinkTypeIdent(KalenderEnums.SpecialLinkType.Arbeitsauftragstermin, cursor.getBcd("BelID"));
                    String pszBetreff = slt.GetPoolTerminFld("Betreff");
                    if (!TextUtils.isEmpty(pszBetreff))
                        pszInfo += "\n" + pszBetreff;

                    CursorWrapper cwStandort = slt.GetStandort();
                    if (cwStandort != null)
                    {
                        // trim removes the joining space when the first or last name is empty, so
                        // an entry with both empty adds no line.
                        String pszStandort = (cwStandort.getString("Vorname") + " " + cwStandort.getString("Nachname")).trim();
                        if (!TextUtils.isEmpty(pszStandort))
                            pszInfo += "\n" + pszStandort;

                        // The location cursor is closed here after it has been read.
                        cwStandort.close();
                    }
                    m_tvStempelungInfo.setText(pszInfo);
                }
                else if (nZeitArt == ZerfaEnums.ZeitArt.Unproduktiv.ordinal())
                    m_tvStempelungInfo.setText(cursor.getString("Taetigkeit"));
                else if (nZeitArt == ZerfaEnums.ZeitArt.Abwesenheit.ordinal())
                    m_tvStempelungInfo.setText(ZerfaEnums.AbwesenheitsArt.values()[cursor.getInt("AbwesenheitsArt")].toString());
                else if (nZeitArt == ZerfaEnums.ZeitArt.Ausfallzeit.ordinal())
                    m_tvStempelungInfo.setText(ZerfaEnums.AusfallzeitArt.values()[cursor.getInt("AusfallzeitArt")].toString());
            }
            else
            {
                // Without a cursor both texts are blanked.
                m_tvStempelungVonBis.setText("");
                m_tvStempelungInfo.setText("");
            }
        }
        // ***************************************************************************
        // endregion
    }
    // endregion
}
