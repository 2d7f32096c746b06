/*
 * Shows a two-tab chooser: one tab lists work orders and the other lists activities, each with its
 * own search field, and the orders tab also has a radio-group time filter. onCreate builds the
 * tabs and wires listeners, then picks the start tab and search mode from the launching intent's
 * extras. Every tab change, filter change and search edit goes through updateArbeitsvorratList or
 * updateUnproduktivList, which pass the visible search text to the list views. A shared
 * StempelungHelper is initialised and loaded once, then handed to both list adapters. The chosen
 * tab is returned to the caller as a result intent.
 */
package de.lorlatix.Android.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TabHost;

import de.lorlatix.Android.Core.ActivityBase;
import de.lorlatix.Android.Core.AuftragUeberBarcodeHelper;
import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Core.StempelungHelper;
import de.lorlatix.Android.UI.Adapter.AuftraegeListAdapter;
import de.lorlatix.Mobile.Core.ZerfaEnums;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import java.math.BigDecimal;

public class AuswahlActivity extends ActivityBase implements TabHost.OnTabChangeListener, RadioGroup.OnCheckedChangeListener {

    public final static String INTENT_KEY_ZEITART = "ZeitArt";
    public final static String INTENT_KEY_STARTSEARCH = "StartSearch";
    /**
     * Static so another screen can request a reload of both lists. It is consumed once in onLoadActivity and
     * then cleared.
     */
    public static boolean m_bUpdateArbeitsvorratNextLoad;
    public AuswahlActivity() {
        super(R.layout.auswahl_layout);
    }
    public final static String TAB_UNPRODUKTIV = "TabUnproduktiv";
    public final static String TAB_ARBEITSVORRAT = "TabArbeitsvorrat";
    private final int MENU_POS_AKTUALISIEREN = 1;
    private final int MENU_POS_BARCODE = 2;
    private final int MENU_POS_NEUERAUFTRAG = 3;
    private final int MENU_POS_NEUETAETIGKEIT = 4;
    private TabHost m_TabHost = null;
    private EditText m_etUnprodSearch = null;
    private EditText m_etAVorratSearch = null;
    private UnproduktivListView m_lvUnproduktiv = null;
    private AuftraegeListView m_lvArbeitsvorrat = null;
    private RadioGroup m_rgZeitFilter = null;
    /**
     * One helper instance is shared by both list adapters (set in onCreate), so both lists read
     * the same state loaded by loadCurrentState.
     */
    private StempelungHelper m_StempHelper = new StempelungHelper(this);
    private AuftragUeberBarcodeHelper m_BarcodeHelper = new AuftragUeberBarcodeHelper(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            showTitleMenuBtn(true);
            m_TabHost = (TabHost)findViewById(android.R.id.tabhost);
            // setup() must run before addTab when the TabHost is found by id instead of coming
            // from a TabActivity. The first tab added becomes current, so Arbeitsvorrat is the
            // current tab until something else is selected.
            m_TabHost.setup();
            m_TabHost.addTab(m_TabHost.newTabSpec(TAB_ARBEITSVORRAT).setIndicator("Arbeitsvorrat", getResources().getDrawable(R.drawable.tab_arbeitsvorrat)).setContent(R.id.tablayArbeitsvorrat));
            m_TabHost.addTab(m_TabHost.newTabSpec(TAB_UNPRODUKTIV).setIndicator("Tätigkeiten", getResources().getDrawable(R.drawable.tab_taetigkeit)).setContent(R.id.tablayUnproduktiv));
            // Replaces the indicator's default click. If this tab is already current, tapping it
            // again closes the screen with the slide-down animation. Otherwise it switches to the
            // tab. The check uses == and works because the tag stored in the TabSpec is this same
            // constant.
            m_TabHost.getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (m_TabHost.getCurrentTabTag() == TAB_ARBEITSVORRAT) {
                        finish();
                        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
                    }
                    else
                        m_TabHost.setCurrentTabByTag(TAB_ARBEITSVORRAT);
                }
            });
            m_TabHost.getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (m_TabHost.getCurrentTabTag() == TAB_UNPRODUKTIV) {
                        finish();
                        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
                    }
                    else
                        m_TabHost.setCurrentTabByTag(TAB_UNPRODUKTIV);
                }
            });
            // Each list and search field is looked up inside its own tab layout, so ids only need
            // to be unique within that tab.
            ViewGroup tabLayUnproduktiv = (ViewGroup)findViewById(R.id.tablayUnproduktiv);
            m_lvUnproduktiv = (UnproduktivListView)tabLayUnproduktiv.findViewById(R.id.listUnproduktiv);
            m_etUnprodSearch = (EditText)tabLayUnproduktiv.findViewById(R.id.etSearchUnproduktiv);
            ViewGroup tabLayArbeitsvorrat = (ViewGroup)findViewById(R.id.tablayArbeitsvorrat);
            m_rgZeitFilter = (RadioGroup)tabLayArbeitsvorrat.findViewById(R.id.rgArbeitsvorrat);
            m_etAVorratSearch = (EditText)tabLayArbeitsvorrat.findViewById(R.id.etSearchProduktiv);
            m_lvArbeitsvorrat = (AuftraegeListView)tabLayArbeitsvorrat.findViewById(R.id.listArbeitsvorrat);
            // init and loadCurrentState run before the adapters get the helper and before any
            // listener can trigger a list update.
            m_StempHelper.init();
            m_StempHelper.loadCurrentState();
            m_lvArbeitsvorrat.getAdapterEx().setStempHelper(m_StempHelper);
            m_lvUnproduktiv.getAdapterEx().setStempHelper(m_StempHelper);
            // Listeners are attached only after every view field is assigned, because the
            // callbacks use those fields.
            m_rgZeitFilter.setOnCheckedChangeListener(this);
            m_TabHost.setOnTabChangedListener(this);
            m_etAVorratSearch.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                    // split(" ") drops trailing empty strings but keeps inner ones. For example,
                    // "a b c d" gives 4 parts, which shows the message and closes the list. "a b c
                    // " gives 3 parts, and "a  b" also gives 3 ("a", "", "b"), so both reload.
                    if (editable.toString().split(" ").length > 3) {
                        Global.showMsg("Bitte nicht mehr als 3 Suchworte eingeben.", true);
                        m_lvArbeitsvorrat.closeList();
                    }
                    else
                        updateArbeitsvorratList(true);
                }

                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }
            });
            m_etUnprodSearch.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                    // Same word limit as the orders search. Here the activities list is closed
                    // when there are more than 3 parts.
                    if (editable.toString().split(" ").length > 3) {
                        Global.showMsg("Bitte nicht mehr als 3 Suchworte eingeben.", true);
                        m_lvUnproduktiv.closeList();
                    }
                    else
                        updateUnproduktivList(true);
                }

                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }
            });
            // The update button starts visible because Arbeitsvorrat is the default tab.
            // onTabChanged hides it again on the activities tab.
            m_sepTitleUpdate.setVisibility(View.VISIBLE);
            m_btnTitleUpdate.setVisibility(View.VISIBLE);
            m_btnTitleUpdate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Global.showGiveawayNotAllowedMsg();
                }
            });
            m_sepTitleSearch.setVisibility(View.VISIBLE);
            m_btnTitleSearch.setVisibility(View.VISIBLE);
            m_btnTitleSearch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    startNstopSearch();
                }
            });
            String strCurTab = TAB_ARBEITSVORRAT;
            // The extras are either from the original launch or the ones onSaveInstanceState wrote
            // back into this intent. If there are none, the screen opens on Arbeitsvorrat without
            // search.
            Bundle bundle = (getIntent() != null) ? getIntent().getExtras() : null;
            if (bundle != null && bundle.containsKey(INTENT_KEY_ZEITART)) {
                // The int is an enum ordinal, as written by onSaveInstanceState and
                // setActivityResult. An out-of-range value throws, and the catch below handles it.
                ZerfaEnums.ZeitArt zaType = ZerfaEnums.ZeitArt.values()[bundle.getInt(INTENT_KEY_ZEITART)];
                if (zaType == ZerfaEnums.ZeitArt.Produktiv)
                    strCurTab = TAB_ARBEITSVORRAT;
                else if (zaType == ZerfaEnums.ZeitArt.Unproduktiv)
                    strCurTab = TAB_UNPRODUKTIV;
                else
                    Global.Assert(false);
            }
            // setCurrentTabByTag does not fire the listener when the tab is already current, so in
            // that case onTabChanged is called directly to fill the list and set the update
            // button.
            if (!m_TabHost.getCurrentTabTag().equals(strCurTab))
                m_TabHost.setCurrentTabByTag(strCurTab);  //Tab wurde evtl. schon durch den OnChangeListener als vorausgewählt behandelt.
            else
                onTabChanged(strCurTab);
            // Reopens search mode if it was open when the state was saved. This runs after the tab
            // is chosen, so the field of the right tab is shown.
            if (bundle != null && bundle.containsKey(INTENT_KEY_STARTSEARCH) && bundle.getBoolean(INTENT_KEY_STARTSEARCH))
                startNstopSearch();
        }
        catch(Exception ex) {
            Global.handleExc(ex);
        }
    }

    @Override
    protected void onLoadActivity() {
        super.onLoadActivity();
        if (m_bUpdateArbeitsvorratNextLoad) {
            // The current tab's list reloads now, the other one when its tab is shown.
            m_lvArbeitsvorrat.closeList();
            m_lvUnproduktiv.closeList();
            // After both lists are closed, only the current tab's list is reloaded here. The other
            // list reloads through onTabChanged when its tab is selected.
            onTabChanged(m_TabHost.getCurrentTabTag());
            m_bUpdateArbeitsvorratNextLoad = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The state goes into the activity's own intent, not outState, because onCreate reads only
        // getIntent() extras when the screen is recreated.
        if (m_TabHost.getCurrentTabTag().equals(TAB_UNPRODUKTIV))
            getIntent().putExtra(INTENT_KEY_ZEITART, ZerfaEnums.ZeitArt.Unproduktiv.ordinal());
        else if (m_TabHost.getCurrentTabTag().equals(TAB_ARBEITSVORRAT))
            getIntent().putExtra(INTENT_KEY_ZEITART, ZerfaEnums.ZeitArt.Produktiv.ordinal());
        // True when either search field is visible. onCreate then calls startNstopSearch, which
        // opens the field of the restored tab.
        getIntent().putExtra(INTENT_KEY_STARTSEARCH, (m_etUnprodSearch.getVisibility() == View.VISIBLE || m_etAVorratSearch.getVisibility() == View.VISIBLE));
    }

    @Override
    public void onTabChanged(String tabId) {
        if (tabId.equals(TAB_UNPRODUKTIV)) {
            // Each tab change replaces the pending result, so the caller gets the ZeitArt of the
            // last tab shown.
            setActivityResult(ZerfaEnums.ZeitArt.Unproduktiv);
            // Passing false leaves whether to reload to updateList. Search and filter changes pass
            // true instead.
            updateUnproduktivList(false);
            m_sepTitleUpdate.setVisibility(View.GONE);
            m_btnTitleUpdate.setVisibility(View.GONE);
        }
        else if (tabId.equals(TAB_ARBEITSVORRAT)) {
            setActivityResult(ZerfaEnums.ZeitArt.Produktiv);
            updateArbeitsvorratList(false);
            m_sepTitleUpdate.setVisibility(View.VISIBLE);
            m_btnTitleUpdate.setVisibility(View.VISIBLE);
        }
        else
            Global.Assert(false);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt on each prepare, so its items always match the current
        // tab: three items on Arbeitsvorrat and one on the activities tab.
        menu.clear();
        if (m_TabHost.getCurrentTabTag().equals(TAB_ARBEITSVORRAT)) {
            menu.add(Menu.NONE, MENU_POS_AKTUALISIEREN, 0, "Aktualisieren").setIcon(R.drawable.refresh);
            menu.add(Menu.NONE, MENU_POS_BARCODE, 0, "Barcode").setIcon(R.drawable.qrcode);
            menu.add(Menu.NONE, MENU_POS_NEUERAUFTRAG, 0, "Neuer Auftrag").setIcon(R.drawable.auftrag_neu);
        }
        else
            menu.add(Menu.NONE, MENU_POS_NEUETAETIGKEIT, 0, "Neue Tätigkeit").setIcon(R.drawable.taetigkeit_new);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_POS_AKTUALISIEREN) {
            Global.showGiveawayNotAllowedMsg();
        }
        else if (item.getItemId() == MENU_POS_NEUERAUFTRAG) {
            Intent iAEditActivity = new Intent(AuswahlActivity.this, AuftragAddNewEditActivity.class);
            startActivity(iAEditActivity);
        }
        else if (item.getItemId() == MENU_POS_BARCODE) {
            Global.showGiveawayNotAllowedMsg();
        }
        else if (item.getItemId() == MENU_POS_NEUETAETIGKEIT) {
            // The dialog writes its error text into this holder. When start() returns false, that
            // text is passed on to handleErr.
            Ptr<String> pstrErr = new Ptr<String>(new String());
            UnproduktivAddNewEditDlg dlgAddNew = new UnproduktivAddNewEditDlg(AuswahlActivity.this, BigDecimal.ZERO, pstrErr);
            if (!dlgAddNew.start())
                Global.handleErr(pstrErr.p);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        try {
            AuftraegeListAdapter.ZeitFilter zfAlt;
            AuftraegeListAdapter.ZeitFilter zfNeu = AuftraegeListAdapter.ZeitFilter.Alle;
            // Ids outside the three radio buttons return without changing anything. zfNeu's
            // default value is therefore only a formality.
            switch (i) {
                case R.id.rbtnAlleAuftr: zfNeu = AuftraegeListAdapter.ZeitFilter.Alle; break;
                case R.id.rbtnTermAuftr: zfNeu = AuftraegeListAdapter.ZeitFilter.Terminierte; break;
                case R.id.rbtnUntermAuftr: zfNeu = AuftraegeListAdapter.ZeitFilter.Unterminierte; break;
                default: return;
            }
            zfAlt = m_lvArbeitsvorrat.getAdapterEx().m_ZeitFilter;
            // The list is reloaded only when the filter actually changes, which avoids a forced
            // reload when the same filter is reported again.
            if (zfNeu != zfAlt) {
                m_lvArbeitsvorrat.getAdapterEx().m_ZeitFilter = zfNeu;
                updateArbeitsvorratList(true);
            }
        }
        catch (Exception ex) {
            Global.handleExc(ex);
        }
    }

    public void updateArbeitsvorratList(boolean bForceReload) {
        Global.Assert(m_lvArbeitsvorrat != null);
        try {
            // When the list is opened, the adapter's setCurChoose runs before the list is rebuilt.
            if (m_lvArbeitsvorrat.isListOpened())
                m_lvArbeitsvorrat.getAdapterEx().setCurChoose();
            // Search text counts only while the field is visible. A hidden field gives an empty
            // search, so the full list is requested.
            String strSearch = (m_etAVorratSearch.getVisibility() == View.VISIBLE) ? m_etAVorratSearch.getText().toString() : "";
            m_lvArbeitsvorrat.updateList(strSearch, bForceReload);
        }
        catch (Exception ex) {
            Global.handleExc(ex);
        }
    }

    public void updateUnproduktivList(boolean bForceReload) {
        Global.Assert(m_lvUnproduktiv != null);
        try {
            if (m_lvUnproduktiv.isListOpened())
                m_lvUnproduktiv.getAdapterEx().setCurChoose();
            // Same rule as the orders list: the activities search applies only while its field is
            // visible.
            String strSearch = (m_etUnprodSearch.getVisibility() == View.VISIBLE) ? m_etUnprodSearch.getText().toString() : "";
            m_lvUnproduktiv.updateList(strSearch, bForceReload);
        }
        catch(Exception ex) {
            Global.handleExc(ex);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    /**
     * Toggles search mode for the current tab only. Opening it hides the tab bar and time filter,
     * so the user cannot switch tabs while searching.
     */
    private void startNstopSearch() {
        EditText etSearch;
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean bIsArbeitsVorrat = m_TabHost.getCurrentTabTag().equals(TAB_ARBEITSVORRAT);
        if (bIsArbeitsVorrat)
            etSearch = m_etAVorratSearch;
        else
            etSearch = m_etUnprodSearch;
        if (etSearch.getVisibility() == View.VISIBLE) {
            // Clearing the text fires the TextWatcher while the field is still visible, which
            // reloads with an empty search. The explicit forced reload below then runs with the
            // field hidden.
            etSearch.setText(null);
            etSearch.setVisibility(View.GONE);
            m_TabHost.getTabWidget().setVisibility(View.VISIBLE);
            m_rgZeitFilter.setVisibility(View.VISIBLE);
            if (bIsArbeitsVorrat)
                updateArbeitsvorratList(true);
            else
                updateUnproduktivList(true);
            // The input method service may be unavailable, so the keyboard is only hidden when imm
            // is non-null.
            if (imm != null)
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
        else {
            etSearch.setVisibility(View.VISIBLE);
            etSearch.requestFocus();
            m_TabHost.getTabWidget().setVisibility(View.GONE);
            m_rgZeitFilter.setVisibility(View.GONE);
            // The list is closed when search opens. It is filled again by the TextWatcher once
            // text is typed.
            if (bIsArbeitsVorrat)
                m_lvArbeitsvorrat.closeList();
            else
                m_lvUnproduktiv.closeList();
            if (imm != null)
                imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void setActivityResult(ZerfaEnums.ZeitArt zaType) {
        Intent iResult = new Intent();
        // The ordinal is the same encoding that onCreate turns back into a ZeitArt when reading
        // INTENT_KEY_ZEITART.
        iResult.putExtra(INTENT_KEY_ZEITART, zaType.ordinal());
        setResult(Activity.RESULT_OK, iResult);
    }

    //--- Event Handlers ---
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is forwarded to the barcode helper, which checks requestCode itself.
        m_BarcodeHelper.onActivityResult(requestCode, resultCode, intent);
    }
}
