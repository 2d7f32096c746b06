/*
 * Lists the appointments stored in DatM0057 for one pool appointment id as rows that cannot be
 * clicked, grouped under a day header. runQueryOnBackgroundThread builds the cursor when the base
 * ListViewExAdapter returns none. newView gives each row view a ViewHolderAuftragTerminItem, and
 * bindView passes the CursorWrapper to that holder's fillByCursor. The holder reads the previous
 * row of the same cursor to decide whether to show the header, then moves back to the current row.
 * The query blanks a subject or text that equals the parent DatM0056 row, and the holder hides
 * those views.
 */
package de.lorlatix.Android.UI.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.ListViewEx;
import de.lorlatix.Android.Core.ListViewExAdapter;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AuftragTermineListAdapter extends ListViewExAdapter
{
    /*****************************************************************************/

    public AuftragTermineListAdapter(Context context, ListViewEx listView)
    {
        super(context, listView, R.layout.auftrag_termin_list_item);
    }

    /****************************************************************************/

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        View view = super.newView(context, cursor, parent);
        // The holder is created once per row view and reused on every later bind, so the
        // findViewById lookups run only here.
        view.setTag(new ViewHolderAuftragTerminItem(view));
        return (view);
    }

    /****************************************************************************/

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        super.bindView(view, context, cursor);
        // The cursor must be a CursorWrapper, as the local query builds it, because the holder
        // reads columns by name; any other Cursor throws ClassCastException here.
        CursorWrapper cw = (CursorWrapper) cursor;
        ((ViewHolderAuftragTerminItem) view.getTag()).fillByCursor(cw);
    }

    /****************************************************************************/

    @Override
    public boolean isEnabled(int position)
    {
        // Every row is disabled, so the list never treats an appointment as clickable or
        // selectable.
        return (false);
    }

    /****************************************************************************/

    @Override
    public boolean areAllItemsEnabled()
    {
        // This must agree with isEnabled, which returns false for every position.
        return (false);
    }

    /****************************************************************************/

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint)
    {
        Cursor cursor = super.runQueryOnBackgroundThread(constraint);
        // A cursor from the base class takes precedence, and only a null result falls through to
        // the appointment query.
        if (cursor != null) return (cursor);

        try
        {
            StringBuilder sbQuery = new StringBuilder();
            sbQuery.append("SELECT DatM0057.PoolTerminID AS _id, DatM0057.TerminStart, DatM0057.TerminEnde, ");
            // When the appointment's subject equals the parent DatM0056 subject, the column comes
            // back as '', and fillByCursor then hides the subject view instead of repeating it;
            // Text below works the same way.
            sbQuery.append("(CASE WHEN (DatM0057.Betreff = DatM0056.Betreff) THEN '' ELSE DatM0057.Betreff END) AS Betreff, ");
            sbQuery.append("(CASE WHEN (DatM0057.Text = DatM0056.Text) THEN '' ELSE DatM0057.Text END) AS Text ");
            sbQuery.append("FROM DatM0057 INNER JOIN DatM0056 ON DatM0057.PoolTerminID = DatM0056.PoolTerminID ");
            sbQuery.append("WHERE DatM0057.PoolTerminID = ?");

            String sPoolTerminID;
            // A null or empty constraint binds the id "0", so the single placeholder is always
            // bound.
            if (!TextUtils.isEmpty(constraint)) sPoolTerminID = constraint.toString();
            else sPoolTerminID = "0";

            // Chronological order is required, because the header logic compares each row only
            // with the row directly before it.
            sbQuery.append(" ORDER BY DatM0057.TerminStart");

            cursor = new CursorWrapper(Global.getDB().rawQuery(sbQuery.toString(), new String[] { sPoolTerminID }));
        }
        catch (Exception e)
        {
            // On failure the exception goes to Global.handleExc, and the method returns null
            // because cursor was still null at this point.
            Global.handleExc(e);
        }

        return (cursor);
    }

    /****************************************************************************/

    public static final class ViewHolderAuftragTerminItem
    {
        /**
         * The stub is inflated only when a header is first needed, and m_tvHeader stays null until
         * then.
         */
        private ViewStub m_vsHeader = null;
        private TextView m_tvHeader = null;

        private TextView m_tvZeit = null;
        private TextView m_tvBetreff = null;
        private TextView m_tvText = null;

        /****************************************************************************/

        public ViewHolderAuftragTerminItem(View view)
        {
            m_vsHeader = (ViewStub) view.findViewById(R.id.vsListSep);

            m_tvZeit = (TextView) view.findViewById(R.id.tvZeit);
            m_tvBetreff = (TextView) view.findViewById(R.id.tvBetreff);
            m_tvText = (TextView) view.findViewById(R.id.tvText);
        }

        /****************************************************************************/

        public void fillByCursor(CursorWrapper cursor)
        {
            try
            {
                SimpleDateFormat dateFormat = null;
                StringBuilder sbTitle = new StringBuilder();

                int iStartTermin = cursor.getColumnIndex("TerminStart");
                Date dtStartTermin = cursor.getDate(iStartTermin);
                Date dtPrevStartTermin = null;

                // a day header is only shown for the first appointment of each day
                if (cursor.moveToPrevious()) dtPrevStartTermin = cursor.getDate(iStartTermin);
                // This moves back to the row being bound, so the next reads by column name come
                // from the current appointment again.
                cursor.moveToNext();

                // The day, month and year fields are compared one by one; for example,
                // appointments at 09:00 and 14:30 on the same day hide the second row's header,
                // and a change of day shows it.
                if ((dtPrevStartTermin != null && dtStartTermin.getDate() == dtPrevStartTermin.getDate() && dtStartTermin.getMonth() == dtPrevStartTermin.getMonth() && dtStartTermin.getYear() == dtPrevStartTermin.getYear()))
                {
                    if (m_tvHeader != null) m_tvHeader.setVisibility(View.GONE);
                }
                else
                {
                    if (m_tvHeader == null)
                    {
                        // A ViewStub can be inflated only once, so the resulting TextView is
                        // cached, styled once and afterwards only shown or hidden.
                        m_tvHeader = (TextView) m_vsHeader.inflate();
                        m_tvHeader.setTypeface(m_tvHeader.getTypeface(), Typeface.ITALIC);
                        m_tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }
                    else if (!m_tvHeader.isShown()) m_tvHeader.setVisibility(View.VISIBLE);

                    // The pattern gives the full weekday, a two-digit day, the full month name and
                    // a four-digit year, in the default locale.
                    m_tvHeader.setText((new SimpleDateFormat("EEEE, dd. MMMM yyyy")).format(dtStartTermin));
                }

                sbTitle.setLength(0);

                Date dtEndTermin = cursor.getDate("TerminEnde");

                // An appointment that ends on its start day shows only times, such as "09:00 -
                // 11:30 Uhr". Otherwise the end time also carries its date in d.M.yyyy form.
                if ((dtStartTermin.getDate() == dtEndTermin.getDate() && dtStartTermin.getMonth() == dtEndTermin.getMonth() && dtStartTermin.getYear() == dtEndTermin.getYear()))
                {
                    dateFormat = new SimpleDateFormat("HH:mm");

                    sbTitle.append(dateFormat.format(dtStartTermin));
                    sbTitle.append(" - ");
                    sbTitle.append(dateFormat.format(dtEndTermin));
                    sbTitle.append(" Uhr");
                }
                else
                {
                    sbTitle.append(new SimpleDateFormat("HH:mm").format(dtStartTermin));
                    sbTitle.append(" - ");
                    sbTitle.append(new SimpleDateFormat("d.M.yyyy HH:mm").format(dtEndTermin));
                    sbTitle.append(" Uhr");
                }

                m_tvZeit.setText(sbTitle.toString());

                sbTitle.setLength(0);
                sbTitle.append(cursor.getString("Betreff"));

                // An empty subject, including one the query blanked as equal to the parent's,
                // hides the view.
                if (sbTitle.length() < 1)
                {
                    m_tvBetreff.setVisibility(View.GONE);
                }
                else
                {
                    // Visibility is set in both branches because the holder is reused, and a row
                    // hidden for one appointment must reappear for the next.
                    m_tvBetreff.setVisibility(View.VISIBLE);
                    m_tvBetreff.setText(sbTitle.toString());
                }

                sbTitle.setLength(0);
                sbTitle.append(cursor.getString("Text"));

                if (sbTitle.length() < 1)
                {
                    m_tvText.setVisibility(View.GONE);
                }
                else
                {
                    m_tvText.setVisibility(View.VISIBLE);
                    m_tvText.setText(sbTitle.toString());
                }
            }
            catch (Exception e)
            {
                // Any failure while binding is passed to Global.handleExc, and the row keeps
                // whatever values it already showed.
                Global.handleExc(e);
            }
        }
    }
}
