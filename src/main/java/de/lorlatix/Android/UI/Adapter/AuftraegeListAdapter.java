/*
 * Turns a cursor of work orders into list rows with a selection radio button, a group header and a
 * time line, and supplies holders that fill a single row from a cursor or from their own query.
 * runQueryOnBackgroundThread builds the SQL from a string resource template by replacing the
 * %WHERE_VKBEL% and %WHERE_SERVICE% placeholders with filter and search clauses. It wraps the
 * result and calls determineData, which fills m_aSLTIdent, finds the stamped row and posts
 * setCurChoose to the UI thread. bindView marks the row equal to m_ZerfaSLT and checks the radio
 * button of the entry held in m_pairChoosen. A tapped radio button goes through onCheckedChanged
 * into chooseSLTIdent, which informs the StempelungHelper, scrolls once and rebinds the list.
 */
package de.lorlatix.Android.UI.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import de.lorlatix.Android.Core.AlertDlgBuilder;
import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.ListViewExAdapter;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Core.StempelungHelper;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Android.UI.AuftraegeListView;
import de.lorlatix.Android.UI.AuftragAddNewEditActivity;
import de.lorlatix.Android.UI.AuftragInfoActivity;
import de.lorlatix.Mobile.Core.KalenderEnums;
import de.lorlatix.Mobile.Core.SpecialLinkTypeIdent;
import de.lorlatix.Mobile.Core.ZerfaEnums;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

//****************************************************************************************************************
//****************************************************************************************************************
public class AuftraegeListAdapter extends ListViewExAdapter implements CompoundButton.OnCheckedChangeListener
{
    /**
     * Selects one of three WHERE and ORDER BY variants in runQueryOnBackgroundThread; m_ZeitFilter
     * is public and is read on the query thread.
     */
    public enum ZeitFilter {Alle, Terminierte, Unterminierte}
    public ZeitFilter m_ZeitFilter = ZeitFilter.Alle;
    /**
     * One SpecialLinkTypeIdent per cursor row, indexed by cursor position; it is rebuilt by
     * determineData on each query and stays null until the first query has run.
     */
    private Object[] m_aSLTIdent = null;

    /**
     * first is the row _id and second the ident, and either may be null; when first is set,
     * bindView matches by id alone, otherwise by ident.
     */
    private Pair<Long, SpecialLinkTypeIdent> m_pairChoosen = null;
    /**
     * Ident of the order the StempelungHelper currently stamps; setStempHelper sets it, and
     * determineData and bindView compare rows against it.
     */
    private SpecialLinkTypeIdent m_ZerfaSLT = null;
    /**
     * Cursor position of the stamped row in the latest query, or null; chooseSLTIdent uses it for
     * a single scroll and then clears it.
     */
    private Integer m_nScrollToPos = null;
    private StempelungHelper m_StempHelper = null;


    public AuftraegeListAdapter(Context contextorg, AuftraegeListView listv)
    {
        // The row layout goes to the base adapter, whose newView inflates it.
        super(contextorg, listv, R.layout.auftrag_list_item);
    }
    //********************************************************************************************************************
    //********************************************************************************************************************
    public void setStempHelper(StempelungHelper StempHelper)
    {
        m_StempHelper = StempHelper;
        // VkBeleg maps to an Arbeitsauftragstermin keyed by m_xBelID and ServiceUAuftrag to a
        // Serviceunterauftragstermin keyed by m_xServiceUAuftragID; any other ProduktivArt leaves
        // m_ZerfaSLT at its earlier value. The helper must be non-null because it is dereferenced
        // at once.
        if (m_StempHelper.m_StempAusw.m_nProduktivArt == ZerfaEnums.ProduktivArt.VkBeleg.ordinal())
            m_ZerfaSLT = new SpecialLinkTypeIdent(KalenderEnums.SpecialLinkType.Arbeitsauftragstermin, m_StempHelper.m_StempAusw.m_xBelID);
        else if (m_StempHelper.m_StempAusw.m_nProduktivArt == ZerfaEnums.ProduktivArt.ServiceUAuftrag.ordinal())
            m_ZerfaSLT = new SpecialLinkTypeIdent(KalenderEnums.SpecialLinkType.Serviceunterauftragstermin, m_StempHelper.m_StempAusw.m_xServiceUAuftragID);
    }
    //********************************************************************************************************************
    //********************************************************************************************************************
    @Override public View getView(int position, View convertView, ViewGroup parent)
    {
        return super.getView(position, convertView, parent);
    }
    //********************************************************************************************************************
    //********************************************************************************************************************
    @Override public View newView(Context context, Cursor cursor, ViewGroup viewGroup)
    {
        View view = super.newView(context, cursor, viewGroup);

        // The holder is built once per inflated view and kept as its tag, so bindView reuses the
        // looked-up child views when a row is recycled instead of searching again.
        ViewHolderAuftragListItem holder = new ViewHolderAuftragListItem(view, m_Activity); //wir wollen einen flotten Zugriff
        view.setTag(holder);

        return view;
    }
    //********************************************************************************************************************
    //********************************************************************************************************************
    @Override public void bindView(View view, Context context, Cursor cursor)
    {
        super.bindView(view, context, cursor);
        // The cast expects the cursor to be a CursorWrapper, as runQueryOnBackgroundThread
        // creates, because the name-based getters are used below.
        CursorWrapper curWrap = (CursorWrapper)cursor;

        ViewHolderAuftragListItem holder = (ViewHolderAuftragListItem)view.getTag();
        // fillByCursor moves the cursor back one row and forward again for the header, which
        // leaves it on this row, so the getPosition and column reads below still see the row being
        // bound.
        holder.fillByCursor(curWrap);

        //aktuell gestempelten Auftrag kennzeichnen
        if ((m_ZerfaSLT != null) && (m_ZerfaSLT.equals(new SpecialLinkTypeIdent(curWrap.getInt("SLT"), curWrap.getString("SLTKey")))))
            view.findViewById(R.id.vZerfaItem).setVisibility(View.VISIBLE);
        else
            view.findViewById(R.id.vZerfaItem).setVisibility(View.GONE);

        // The tag keeps the cursor position so onCheckedChanged can map the button back to
        // getItemId and to the m_aSLTIdent entry at the same index.
        holder.m_rbSelected.setTag(cursor.getPosition());
        // A recycled button still has this adapter as its listener, so it is detached first;
        // otherwise setChecked below would call onCheckedChanged and choose the row again.
        holder.m_rbSelected.setOnCheckedChangeListener(null);
        boolean bSel = false;
        // After a query determineData stores the pair as (null, ident). Example: if row 3 has that
        // ident and _id 42, binding it turns the pair into (42, ident), and later binds compare
        // only column 0 against 42.
        if (m_pairChoosen != null)
        {
            //ist die ID bekannt, wird nur der Eintrag mit dieser ID markiert
            if (m_pairChoosen.first != null)
                bSel = m_pairChoosen.first.equals(cursor.getLong(0));
            else if (m_pairChoosen.second != null)
            {
                SpecialLinkTypeIdent Ident = new SpecialLinkTypeIdent(curWrap.getInt("SLT"), curWrap.getString("SLTKey"));
                if (m_pairChoosen.second.equals(Ident))
                {
                    // bInformUI is false because notifyDataSetChanged from inside bindView would
                    // start another bind pass.
                    chooseSLTIdent(curWrap.getLong("_id"), Ident, false);
                    bSel = true;
                }
            }
        }
        holder.m_rbSelected.setChecked(bSel);
        holder.m_rbSelected.setOnCheckedChangeListener(this); //erst nach setChecked anhängen, damit dabei kein Event ausgelöst wird
    }
    //********************************************************************************************************************
    //********************************************************************************************************************
    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        try
        {
            int nIdx = (Integer)buttonView.getTag();
            Long xKey = null;
            SpecialLinkTypeIdent sltliIdent = null;
            // If the tag position is past the end of m_aSLTIdent, both values stay null and
            // chooseSLTIdent clears the choice.
            if (nIdx < getSLTIdents().length)
            {
                xKey = getItemId(nIdx);
                sltliIdent = (SpecialLinkTypeIdent)getSLTIdents()[nIdx];
            }
            // Each change event selects the tapped row. The row buttons belong to no common group,
            // so the other rows lose their check only when notifyDataSetChanged rebinds them
            // against the new pair.
            chooseSLTIdent(xKey, sltliIdent, true);
        }
        catch (Exception ex)
        {
            // Errors are reported through Global.handleExc and not rethrown into the view
            // framework.
            Global.handleExc(ex);
        }
    }
    //********************************************************************************************************************
    //********************************************************************************************************************
    private void chooseSLTIdent(Long xKey, SpecialLinkTypeIdent sltli, boolean bInformUI)
    {
        try
        {
            // Only when both parts are null is the choice cleared; a pair with one null part is
            // still stored and treated as a choice.
            if ((xKey == null) && (sltli == null))
                m_pairChoosen = null;
            else
                m_pairChoosen = new Pair<Long, SpecialLinkTypeIdent>(xKey, sltli);
            // The helper is updated first, then the one-time scroll, and notifyDataSetChanged
            // comes last so the rebind shows the new check state.
            if (bInformUI)
            {
                if (m_StempHelper != null)
                {
                    m_StempHelper.DoHighlightAniByUpdateUI();
                    // setProduktiv gets the chosen ident, which is null when the choice was
                    // cleared.
                    m_StempHelper.setProduktiv(sltli);
                }
                // m_nScrollToPos is set only by determineData, so the list jumps to the stamped
                // row once after each query and not on later taps.
                if (m_nScrollToPos != null)
                {
                    m_ListView.smoothScrollToPositionAA(m_nScrollToPos);
                    m_nScrollToPos = null; //ab jetzt soll nicht mehr immer gescrollt werden
                }
                notifyDataSetChanged();
            }
        }
        catch (Exception ex)
        {
            Global.handleExc(ex);
        }
    }
    //********************************************************************************************************************
    //********************************************************************************************************************
    public void setCurChoose()
    {
        // determineData posts this after each query so the helper and the list take on the default
        // choice; with no choice it passes (null, null), which notifies with a null ident.
        if (m_pairChoosen == null)
            chooseSLTIdent(null, null, true);
        else
            chooseSLTIdent(m_pairChoosen.first, m_pairChoosen.second, true);
    }
    //********************************************************************************************************************
    //********************************************************************************************************************
    @Override public Cursor runQueryOnBackgroundThread(CharSequence constraint)
    {
        //liefert die Basis-Methode bereits einen Cursor, wird dieser verwendet
        Cursor curRet = super.runQueryOnBackgroundThread(constraint);
        // A cursor supplied by the base class wins, and then no SQL is built here.
        if (curRet != null)
            return curRet;

        try
        {
            StringBuilder sb = new StringBuilder();
            // The template must contain both %WHERE_VKBEL% and %WHERE_SERVICE%, because
            // queryReplace replaces each at its first index.
            sb.append(Global.getAppContext().getResources().getString(R.string.arbeitsvorrat_main));
            // Each ordering starts with MobilErledigtKz so rows sharing that flag sit together;
            // fillHeader depends on this to print the done-orders header once, at the first
            // flagged row.
            if (m_ZeitFilter == ZeitFilter.Alle)
                queryReplace(sb, null, null, constraint.toString(), "MobilErledigtKz, XOhneTermin, Termin, XOhnePlanung, Planung, Dauer DESC, Betreff");
            else if (m_ZeitFilter == ZeitFilter.Terminierte)
                queryReplace(sb, "DatM0057.TerminID IS NOT NULL", "DatM0057.TerminID IS NOT NULL", constraint.toString(), "MobilErledigtKz, Termin, Dauer DESC, Betreff");
            else if (m_ZeitFilter == ZeitFilter.Unterminierte)
                queryReplace(sb, "TerminStart IS NULL", "TerminStart IS NULL", constraint.toString(), "MobilErledigtKz, Planung, Dauer DESC, Betreff");
            else
                Global.Assert(false);

            // The search text is written into the SQL with single quotes doubled, so rawQuery gets
            // no selection arguments.
            curRet = new CursorWrapper(Global.getDB().rawQuery(sb.toString(), null));
            // determineData walks the fresh cursor with moveToNext from before the first row and
            // leaves it after the last row.
            determineData((CursorWrapper) curRet);
        }
        catch (Exception ex)
        {
            // On an exception the return is null or, if determineData failed, the wrapper that was
            // already created.
            Global.handleExc(ex);
        }
        return curRet;
    }
    //********************************************************************************************************************
    //********************************************************************************************************************
    private void determineData(CursorWrapper curWrap)
    {
        //SLT-Array befüllen und Position des gestempelten Auftrags bestimmen
        SpecialLinkTypeIdent ZerfaSLT = m_ZerfaSLT;
        // Reset so that a position from an earlier query cannot survive when the stamped row is
        // missing now.
        m_nScrollToPos = null;
        // The array is sized to the row count; nCount matches the cursor position because a fresh
        // cursor starts before the first row.
        m_aSLTIdent = new Object[curWrap.getCount()];
        // Column indices are looked up once instead of once per row.
        int nColSLT = curWrap.getColumnIndex("SLT");
        int nColKey = curWrap.getColumnIndex("SLTKey");
        int nCount = 0;
        while (curWrap.moveToNext())
        {
            m_aSLTIdent[nCount] = new SpecialLinkTypeIdent(curWrap.getInt(nColSLT), curWrap.getString(nColKey));
            // If the stamped ident appears in several rows, the last of them sets the scroll
            // position.
            if ((ZerfaSLT != null) && (ZerfaSLT.equals((SpecialLinkTypeIdent)m_aSLTIdent[nCount])))
                m_nScrollToPos = nCount;
            nCount++;
        }
        //gestempelter Auftrag nicht enthalten -> ersten Datensatz auswählen
        if (m_nScrollToPos == null)
        {
            // Example: if the stamped order is not among 5 result rows, the first row's ident is
            // chosen and nothing scrolls. With 0 rows the pair becomes (null, null), and
            // setCurChoose then turns it into a cleared choice.
            if (m_aSLTIdent.length > 0)
                ZerfaSLT = (SpecialLinkTypeIdent)m_aSLTIdent[0];
            else
                ZerfaSLT = null;
        }

        // The id stays null so the first bindView of the matching row fills it in from the _id
        // column.
        m_pairChoosen = new Pair<Long, SpecialLinkTypeIdent>(null, ZerfaSLT);

        // This method runs on the query thread, so the choice, the helper calls and the list
        // refresh are posted to the UI thread.
        Runnable Runner = new Runnable() { @Override public void run() { setCurChoose(); } };
        m_Activity.runOnUiThread(Runner);
    }
    //********************************************************************************************************************
    //********************************************************************************************************************
    private static void queryReplace(StringBuilder sb, String sServiceUAuftrag, String sVKBeleg, String sTextSearch, String sOrderBy)
    {
        //Auftragssuche
        String sSearch = !TextUtils.isEmpty(sTextSearch) ? genTextSearchWhere(sTextSearch) : null;

        //VKBeleg
        StringBuilder sbWhere = new StringBuilder();
        // Every clause starts with " AND", and so do the search clauses, so both extend conditions
        // already in the template. Example: a filter and the search "abc" give " AND
        // DatM0057.TerminID IS NOT NULL AND ((...) like '%%abc%%')".
        if (!TextUtils.isEmpty(sVKBeleg))
            sbWhere.append(" AND ").append(sVKBeleg);
        if (!TextUtils.isEmpty(sSearch)) sbWhere.append(sSearch);
        // Each placeholder must be present in the builder; only its first occurrence is replaced.
        int idx = sb.indexOf("%WHERE_VKBEL%");
        sb.replace(idx, idx + "%WHERE_VKBEL%".length(), sbWhere.toString());

        //ServiceUAuftrag
        sbWhere.setLength(0);
        // The same search clause goes into both placeholders, so both parts of the query are
        // filtered the same way.
        if (!TextUtils.isEmpty(sServiceUAuftrag))
            sbWhere.append(" AND ").append(sServiceUAuftrag);
        if (!TextUtils.isEmpty(sSearch)) sbWhere.append(sSearch);
        idx = sb.indexOf("%WHERE_SERVICE%");
        sb.replace(idx, idx + "%WHERE_SERVICE%".length(), sbWhere.toString());

        // fillByQuery passes null here, and its query then has no ORDER BY.
        if (!TextUtils.isEmpty(sOrderBy))
            sb.append(" ORDER BY ").append(sOrderBy);
    }
    //********************************************************************************************************************
    //********************************************************************************************************************
    private static String genTextSearchWhere(String sTextSearch)
    {
        StringBuilder sortBuilder = new StringBuilder();
        // The text is split on single spaces, so two spaces in a row give an empty term whose
        // pattern matches any text; the assertion expects one to three terms.
        String[] saSearchesWho = sTextSearch.split(" ");
        Global.Assert((saSearchesWho.length > 0) && (saSearchesWho.length <= 3));

        for (String sSearchWho : saSearchesWho)
        {
            sortBuilder.append(" AND (");
            // The terms are joined with AND, so each word must occur somewhere in the concatenated
            // columns. Example: "Mueller Berlin" needs both words, in any column and in any order.
            sortBuilder.append("(DatM0056.Betreff || ' ' || BelegNr || ' ' || Name1 || ' ' || Strasse || ' ' || Ort || ' ' || PLZ || ' ' || BelegName || ' ' || DatM0056.Text || ' ' || ProjNr)");
            // A doubled % in a LIKE pattern acts like one wildcard, so each term may appear
            // anywhere in the text.
            sortBuilder.append(" like '%%").append(sSearchWho.replace("'", "''")).append("%%'"); //Hochkommas maskieren
            sortBuilder.append(")");
        }
        return sortBuilder.toString();
    }
    //********************************************************************************************************************
    //********************************************************************************************************************
    public Object[] getSLTIdents() { return m_aSLTIdent; }
    //********************************************************************************************************************
    //********************************************************************************************************************
    public static class ViewHolderAuftragBase
    {
        protected TextView m_tvStandort = null;
        protected TextView m_tvAuftrag = null;
        protected TextView m_tvArbeitsbeschr = null;

        protected View m_ViewBase = null;
        protected Activity m_Activity = null;
        /**
         * The default text color is read from tvAuftrag when the holder is built, so gray or other
         * colors can later be undone on all three views.
         */
        protected Integer m_nDefColor = null;
        /**
         * Shown as the work description only when fillByCursor gets a null cursor.
         */
        public String m_sNotFoundInfo = null;

        public ViewHolderAuftragBase(View ViewBase, Activity activity)
        {
            m_ViewBase = ViewBase;
            m_Activity = activity;
            m_tvStandort = (TextView)m_ViewBase.findViewById(R.id.tvStandort);
            m_tvAuftrag = (TextView)m_ViewBase.findViewById(R.id.tvAuftrag);
            m_tvArbeitsbeschr = (TextView)m_ViewBase.findViewById(R.id.tvArbeitsbeschr);
            m_nDefColor = m_tvAuftrag.getTextColors().getDefaultColor();
        }
        /**
         * A null cursor fills all three fields with fixed not-found texts instead of row data.
         */
        public void fillByCursor(CursorWrapper curWrap)
        {
            try
            {
                StringBuilder sb = new StringBuilder();

                //Standort
                sb.setLength(0);
                if (curWrap != null)
                {
                    sb.append(curWrap.getString("Name1"));
                    if (!TextUtils.isEmpty(curWrap.getString("Ort")))
                        sb.append(", ").append(curWrap.getString("Ort"));
                    if (!TextUtils.isEmpty(curWrap.getString("Strasse")))
                        sb.append(", ").append(curWrap.getString("Strasse"));
                }
                else
                    sb.append("Auftrag nicht gefunden...");
                m_tvStandort.setText(sb.toString());

                //Auftragsname
                sb.setLength(0);
                if (curWrap != null)
                {
                    sb.append(curWrap.getString("BelegName"));
                    // Leading '0' characters of BelegNr are stripped with Global.trimLeft before
                    // it follows BelegName.
                    sb.append(" ").append(Global.trimLeft(curWrap.getString("BelegNr"), '0'));
                    String sProjNr = curWrap.getString("ProjNr");
                    // The project number is added after a slash only when it is not empty.
                    if (sProjNr.length() > 0)
                        sb.append("/").append(sProjNr);
                }
                else
                    sb.append("Auftrag nicht auf Mobilgerät vorhanden...");
                m_tvAuftrag.setText(sb.toString());

                //Arbeitsbeschreibung
                sb.setLength(0);
                if (curWrap != null)
                    sb.append(curWrap.getString("Betreff"));
                else if (!TextUtils.isEmpty(m_sNotFoundInfo))
                    sb.append(m_sNotFoundInfo);
                m_tvArbeitsbeschr.setText(sb.toString());
            }
            catch (Exception ex)
            {
                Global.handleExc(ex);
            }
        }
        /**
         * AuftragInfoActivity gets the whole ident array plus the start index, so it can step
         * through the other entries.
         */
        public static void workItemClick(Context MyCtx, int nPos, Object[] aSLTIdent)
        {
            Intent detailIntent = new Intent(MyCtx, AuftragInfoActivity.class);
            detailIntent.putExtra("ArrayPos", nPos);
            detailIntent.putExtra("DataArray", aSLTIdent);
            MyCtx.startActivity(detailIntent);
        }
        /**
         * The dialog's item indices are fixed: 0 navigation, 1 edit, 2 delete and 3 done toggle;
         * the fourth item exists only when a list view is given.
         */
        public static boolean workItemLongClick(final Context MyCtx, final SpecialLinkTypeIdent MySLTIdent, final AuftraegeListView MyListView)
        {
            ArrayList<String> alMenu = new ArrayList<String>();
            alMenu.add(MyCtx.getResources().getString(R.string.start_navigation));
            alMenu.add(MyCtx.getResources().getString(R.string.start_change_auftrag));
            alMenu.add(MyCtx.getResources().getString(R.string.start_delete_auftrag));
            if (MyListView != null)
                alMenu.add("Auftrag " + (MySLTIdent.getMobilErledigtKz() ? "reaktivieren" : "erledigen") );

            AlertDlgBuilder builder = new AlertDlgBuilder(MyCtx);
            builder.setTitle("Auftrag-Menü")
                   .setItems(alMenu.toArray(new CharSequence[alMenu.size()]), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // The error text is filled by startNavigation or toogleMobilErledigtKz
                            // when they fail; only failure paths reach handleErr below.
                            Ptr<String> ErrorP = new Ptr<String>(new String());
                            if (which == 0) //navi
                            {
                                if (MySLTIdent.startNavigation (ErrorP))
                                    return;
                            }
                            else if (which == 1) //change
                            {
                                Intent intent = new Intent(MyCtx, AuftragAddNewEditActivity.class);
                                intent.putExtra("SLTIdent", MySLTIdent);
                                MyCtx.startActivity(intent);
                                return;
                            }
                            else if (which == 2) //delete
                            {
                                MySLTIdent.deleteAuftragWithUI();
                                return;
                            }
                            else if (which == 3) //ToggleMobErledigtKz - nur in der Listenansicht
                            {
                                if (MySLTIdent.toogleMobilErledigtKz(ErrorP))
                                {
                                    // The list is reloaded after a successful toggle so the
                                    // ordering, headers and strike-through follow the new flag.
                                    if (MyListView != null)
                                        MyListView.updateList();
                                    return;
                                }
                            }
                            else
                            {
                                ErrorP.p = "Ungültiger Menü-Eintrag.";
                            }

                            Global.handleErr(ErrorP.p);
                        }
                    });
            // The click counts as consumed only when the dialog could be shown; otherwise an error
            // is reported and false is returned.
            if (! Global.showAlertDlg(builder))
            {
                Global.handleErr("Das Auftrag-Menü konnte nicht aufgerufen werden.");
                return false;
            }
            return true; //Item verbraucht
        }
    }
    //****************************************************************************************************************
    //****************************************************************************************************************
    public static final class ViewHolderAuftragItem extends ViewHolderAuftragBase
    {
        public ViewHolderAuftragItem(View ViewItemAuftrag, Activity activity)
        {
            super(ViewItemAuftrag, activity);
            // This holder's view is clicked directly rather than through a list, so it gets its
            // own selector background.
            m_ViewBase.setBackgroundResource(android.R.drawable.list_selector_background);
        }
        /**
         * Runs the template query with only the given conditions, no search and no ordering, and
         * fills the texts from the wrapper returned by Global.getFieldsFromSQL.
         */
        public void fillByQuery(String sServiceUAuftrag, String sVKBeleg, Integer nAlternativColor)
        { 
            //SQL-Query
            StringBuilder sb = new StringBuilder();
            sb.append(Global.getAppContext().getResources().getString(R.string.arbeitsvorrat_main));
            queryReplace(sb, sServiceUAuftrag, sVKBeleg, null, null);
            CursorWrapper curWrap = Global.getFieldsFromSQL(sb.toString(), null, null);
            fillByCursor(curWrap);

            //Color
            m_tvStandort.setTextColor(nAlternativColor == null ? m_nDefColor : nAlternativColor);
            // A null nAlternativColor restores the default color taken in the constructor.
            m_tvAuftrag.setTextColor(nAlternativColor == null ? m_nDefColor : nAlternativColor);
            m_tvArbeitsbeschr.setTextColor(nAlternativColor == null ? m_nDefColor : nAlternativColor);

            //SLT aus der Query für die Klick-Aktionen übernehmen
            if (curWrap == null)
            {
                // Without a result there is no ident for the actions, so click and long click are
                // turned off.
                m_ViewBase.setClickable(false);
                m_ViewBase.setLongClickable(false);
            }
            else
            {
                // The ident values are copied before close so the listeners never touch the closed
                // cursor.
                final int nSLT = curWrap.getInt("SLT");
                final String sSLTKey = curWrap.getString("SLTKey");
                curWrap.close();

                m_ViewBase.setOnClickListener(new View.OnClickListener()
                {
                    @Override public void onClick(View view)
                    {
                        // A one-element array with position 0 opens the detail view for just this
                        // order.
                        try { ViewHolderAuftragBase.workItemClick(Global.getActiveActivityContext(), 0, new Object[] {new SpecialLinkTypeIdent(nSLT, sSLTKey)}); }
                        catch (Exception ex) { Global.handleExc(ex); }
                    }
                });
                m_ViewBase.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override public boolean onLongClick(View view)
                    {
                        // With a null list view the menu has only three items and no done toggle.
                        try { return ViewHolderAuftragBase.workItemLongClick(Global.getActiveActivityContext(), new SpecialLinkTypeIdent(nSLT, sSLTKey), null); }
                        catch (Exception ex) { Global.handleExc(ex); }
                        return false;
                    }
                });
            }
        }
    }
    //****************************************************************************************************************
    //****************************************************************************************************************
    public static final class ViewHolderAuftragListItem extends ViewHolderAuftragBase
    {
        /**
         * The header stub is inflated lazily by fillHeader, the first time a header is needed.
         */
        private ViewStub m_vsHeader = null;
        private TextView m_tvHeader = null;
        private TextView m_tvZeit = null;
        public RadioButton m_rbSelected = null;

        public ViewHolderAuftragListItem(View ViewItemAuftrag, Activity activity)
        {
            super(ViewItemAuftrag, activity);
            m_vsHeader = (ViewStub) ViewItemAuftrag.findViewById(R.id.vsListSep);
            m_tvZeit = (TextView) ViewItemAuftrag.findViewById(R.id.tvZeit);
            m_rbSelected = (RadioButton) ViewItemAuftrag.findViewById(R.id.rbSelected);
            // The radio button is shown only in list rows; ViewHolderAuftragItem keeps the
            // layout's own setting.
            m_rbSelected.setVisibility(View.VISIBLE);
        }

        /**
         * A header appears only where a new group starts, comparing this row with the previous
         * one. Example: XTerminIdx values 5, 5, 7 give headers at rows 0 and 2. The first done row
         * after an open row, or at row 0, gets the done-orders header.
         */
        private void fillHeader(CursorWrapper curWrap)
        {
            String sHead = null;
            if (curWrap != null)
            {
                int nColErledigtKz = curWrap.getColumnIndex("MobilErledigtKz");
                if ((nColErledigtKz >= 0) && curWrap.getBool(nColErledigtKz))
                {
                    Boolean bPrevErledigt = null;
                    // At row 0 moveToPrevious fails and leaves the cursor before the first row;
                    // moveToNext then goes back to row 0, so the cursor ends on the current row
                    // either way.
                    if (curWrap.moveToPrevious())
                        bPrevErledigt = curWrap.getBool(nColErledigtKz);
                    curWrap.moveToNext();
                    if ((bPrevErledigt == null) || (bPrevErledigt == false))
                        sHead = "Erledigte Aufträge";
                }
                else
                {
                    int nColTerminIdx = curWrap.getColumnIndex("XTerminIdx");
                    int nColTerminStart = curWrap.getColumnIndex("Termin");
                    if ((nColTerminIdx >= 0) && (nColTerminStart >= 0))
                    {
                        Long lPrevTerminIdx = null;
                        // The current index is read before moving, because the previous row's
                        // value is read after the move.
                        Long lTerminIdx = curWrap.getLong(nColTerminIdx);
                        if (curWrap.moveToPrevious())
                            lPrevTerminIdx = curWrap.getLong(nColTerminIdx);
                        curWrap.moveToNext();

                        if ((lPrevTerminIdx == null) || (!lTerminIdx.equals(lPrevTerminIdx)))
                        {
                            // -1 marks the group without an appointment; any other group is headed
                            // by the weekday and date from this row's Termin column.
                            if (lTerminIdx == -1)
                                sHead = "Unterminierte Aufträge";
                            else
                                sHead = new SimpleDateFormat("\tEEE\t\tdd. MMMM yyyy", Locale.getDefault()).format(curWrap.getDate(nColTerminStart));
                        }
                    }
                }
            }

            if (sHead != null)
            {
                // The first inflate replaces the stub with a TextView that is then reused;
                // recycled rows without a header only hide it.
                if (m_tvHeader == null)
                    m_tvHeader = (TextView)m_vsHeader.inflate();
                else if (!m_tvHeader.isShown())
                    m_tvHeader.setVisibility(View.VISIBLE);
                m_tvHeader.setText(sHead);
            }
            else if (m_tvHeader != null)
                m_tvHeader.setVisibility(View.GONE);
        }

        /**
         * Time text is shown only for open rows that have a Termin or a Planung other than
         * Global.DefaultDateTime. Example: a Termin at 08:30 gives text starting "08:30 Uhr, "
         * followed by the Dauer from getBcd with 2 and " Stunden".
         */
        private void fillZeit(CursorWrapper curWrap)
        {
            boolean bShow = false;
            if (curWrap != null)
            {
                int nColErledigtKz = curWrap.getColumnIndex("MobilErledigtKz");
                if ((nColErledigtKz >= 0) && (!curWrap.getBool(nColErledigtKz))) //nur wenn nicht erl.
                {
                    int nColTermin = curWrap.getColumnIndex("Termin");
                    int nColPlanung = curWrap.getColumnIndex("Planung");
                    int nColDauer = curWrap.getColumnIndex("Dauer");
                    if ((nColTermin >= 0) && (nColPlanung >= 0) && (nColDauer >= 0))
                    {
                        Date dtTerminBeginn = curWrap.getDate(nColTermin);
                        Date dtPlanung = curWrap.getDate(nColPlanung);
                        if ((dtTerminBeginn != null) || (!dtPlanung.equals(Global.DefaultDateTime))) //ansonsten nix tun
                        {
                            bShow = true;
                            if (!m_tvZeit.isShown())
                                m_tvZeit.setVisibility(View.VISIBLE);
                            StringBuilder sbZeit = new StringBuilder();
                            // A Termin takes precedence; only without one is the planned date
                            // shown.
                            if (dtTerminBeginn != null)
                                sbZeit.append(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(dtTerminBeginn)).append(" Uhr, ");
                            else
                                sbZeit.append("Geplant am ").append(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(dtPlanung)).append(", ");
                            sbZeit.append(curWrap.getBcd(nColDauer, 2)).append(" Stunden");
                            m_tvZeit.setText(sbZeit.toString());
                        }
                    }
                }
            }

            // Recycled rows could still show a time from a previous row, so it is hidden whenever
            // no time was written.
            if (!bShow)
            {
                if (m_tvZeit != null)
                    m_tvZeit.setVisibility(View.GONE);
            }
        }

        @Override public void fillByCursor(CursorWrapper curWrap)
        {
            // Unlike the base class, a null cursor leaves the list row unchanged instead of
            // showing the not-found texts.
            if (curWrap == null)
                return;

            try
            {
                super.fillByCursor(curWrap);
                // fillHeader moves the cursor and returns it to this row, so fillZeit and the flag
                // check below still read the same row.
                fillHeader(curWrap);
                fillZeit(curWrap);

                boolean bStrike = false;
                int nColErledigtKz = curWrap.getColumnIndex("MobilErledigtKz");
                // Done rows get strike-through and dark gray; open rows reset both, because a
                // recycled view may still carry the styling of a done row.
                if ((nColErledigtKz >= 0) && (curWrap.getBool(nColErledigtKz)))
                {
                    bStrike = true;
                }
                //StrikeThru
                m_tvStandort.getPaint().setStrikeThruText(bStrike);
                m_tvAuftrag.getPaint().setStrikeThruText(bStrike);
                m_tvArbeitsbeschr.getPaint().setStrikeThruText(bStrike);
                m_tvZeit.getPaint().setStrikeThruText(bStrike);

                // Open rows return to the default color captured in the base constructor.
                m_tvStandort.setTextColor(bStrike ? Color.DKGRAY : m_nDefColor);
                m_tvAuftrag.setTextColor(bStrike ? Color.DKGRAY : m_nDefColor);
                m_tvArbeitsbeschr.setTextColor(bStrike ? Color.DKGRAY : m_nDefColor);
                m_tvZeit.setTextColor(bStrike ? Color.DKGRAY : m_nDefColor);
            }
            catch (Exception ex)
            { Global.handleExc(ex); }
        }
    }
    //****************************************************************************************************************
    //****************************************************************************************************************
    //****************************************************************************************************************
}
