/*
 * Lists customers from DatM0050 ordered by surname, optionally narrowed by a search text matched
 * against name, street, postal code and city. runQueryOnBackgroundThread builds the SQL through
 * getMainQuery when the base ListViewExAdapter supplies no cursor. newView attaches a
 * ViewHolderKundeBase to each row view, and bindView fills it from the CursorWrapper. The holder
 * is public and static, and its fillByCursor also accepts a null cursor, for which it shows a "not
 * present" text.
 */
package de.lorlatix.Android.UI.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.ListViewEx;
import de.lorlatix.Android.Core.ListViewExAdapter;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.SDTV1AndroidGiveaway.R;

public class KundeListAdapter extends ListViewExAdapter
{
    /****************************************************************************/
    /****************************************************************************/
    /****************************************************************************/

    public KundeListAdapter(Context context, ListViewEx listView)
    {
        super(context, listView, R.layout.kunde_list_item);
    }

    /****************************************************************************/
    /****************************************************************************/
    /****************************************************************************/

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        View view = super.newView(context, cursor, parent);
        // The holder caches the three text views, so bindView only sets their text.
        view.setTag(new ViewHolderKundeBase(view));
        return (view);
    }

    /****************************************************************************/

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        // The cursor must be a CursorWrapper, because the holder reads columns by name.
        super.bindView(view, context, cursor);
        ((ViewHolderKundeBase) view.getTag()).fillByCursor((CursorWrapper) cursor);
    }

    /****************************************************************************/
    /****************************************************************************/
    /****************************************************************************/

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint)
    {
        Cursor cursor = super.runQueryOnBackgroundThread(constraint);
        if (cursor != null) return (cursor);

        try
        {
            // The constraint must not be null because it is turned into a string here; an empty
            // one lists every customer. The search text is embedded in the SQL itself, so the
            // argument array is empty.
            cursor = new CursorWrapper(Global.getDB().rawQuery(getMainQuery(constraint.toString()), new String[] {}));
        }
        catch (Exception e)
        {
            Global.handleExc(e);
        }

        return (cursor);
    }

    /****************************************************************************/
    /****************************************************************************/
    /****************************************************************************/

    private String getMainQuery(String constraint)
    {
        StringBuilder query = new StringBuilder();
        // LTRIM(KdNr, '0') strips leading zeros for the _id, so "000123" becomes "123". LTRIM on
        // the joined name removes the leading space left by an empty surname, so '' || ' ' ||
        // 'Anna' gives "Anna".
        query.append("SELECT LTRIM(KdNr, '0') AS _id, LTRIM(Nachname || ' ' || Vorname) AS Name1, Strasse, LTRIM(PLZ || ' ' || Ort) AS PLZOrt FROM DatM0050");

        if (constraint.length() > 0)
        {
            // escape quotes so the search text stays inside the SQL string literals
            constraint = constraint.replace("'", "''");

            query.append(" WHERE ");
            query.append("(");
            // Each %% becomes a literal %, so the search text matches anywhere in the column; the
            // search "mül" produces Nachname like '%mül%'. Any of the five columns may match.
            query.append(String.format("Nachname like '%%%s%%'", constraint));
            query.append(String.format(" OR Vorname like '%%%s%%'", constraint));
            query.append(String.format(" OR Strasse like '%%%s%%'", constraint));
            query.append(String.format(" OR PLZ like '%%%s%%'", constraint));
            query.append(String.format(" OR Ort like '%%%s%%'", constraint));
            query.append(")");
        }

        // The ordering is added after the optional WHERE clause, so filtered and unfiltered lists
        // are both sorted by surname.
        query.append(" ORDER BY Nachname");
        return (query.toString());
    }

    /****************************************************************************/
    /****************************************************************************/
    /****************************************************************************/

    public static class ViewHolderKundeBase
    {
        /**
         * The fields are protected so that subclasses of this holder can reach the views.
         */
        protected TextView m_tvName1 = null;
        protected TextView m_tvStrasse = null;
        protected TextView m_tvPLZOrt = null;
        protected View m_ViewBase = null;

        /****************************************************************************/

        public ViewHolderKundeBase(View viewBase)
        {
            m_ViewBase = viewBase;

            m_tvName1 = (TextView) viewBase.findViewById(R.id.tvName1);
            m_tvStrasse = (TextView) viewBase.findViewById(R.id.tvStrasse);
            m_tvPLZOrt = (TextView) viewBase.findViewById(R.id.tvPLZOrt);
        }

        /****************************************************************************/

        public void fillByCursor(CursorWrapper cursor)
        {
            // A null cursor shows the placeholder name and clears both address lines, so a reused
            // view keeps no earlier customer's address.
            if (cursor != null)
            {
                m_tvName1.setText(cursor.getString("Name1"));
                m_tvStrasse.setText(cursor.getString("Strasse"));
                m_tvPLZOrt.setText(cursor.getString("PLZOrt"));
            }
            else
            {
                m_tvName1.setText("Kunde nicht vorhanden...");
                m_tvStrasse.setText("");
                m_tvPLZOrt.setText("");
            }
        }
    }

    /****************************************************************************/
    /****************************************************************************/
    /****************************************************************************/

}
