/*
 * Base class for the app's screens. It applies the theme, inflates the layout passed to the
 * constructor, fills in a custom title bar, and keeps global bookkeeping in step with the
 * lifecycle. onCreate registers the activity as the active context and counts it. onResume and
 * onActivityResult register it again, while onPause, finish and onDestroy remove it, and onDestroy
 * also lowers the count and frees databases. Subclasses load and save through onLoadActivity and
 * onSaveActivity, which onResume and onPause call, and pair addBusy with releaseBusy to drive the
 * title spinner.
 */
package de.lorlatix.Android.Core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import de.lorlatix.Android.UI.ZerfaActivity;
import de.lorlatix.SDTV1AndroidGiveaway.R;

public abstract class ActivityBase extends Activity {
    /**
     * Layout resource handed to setContentView in onCreate; the constructor sets it once.
     */
    private int m_nLayoutResID = 0; // = R.layout. ...
    /**
     * Count of outstanding busy requests; the spinner shows while it is above zero, and every
     * resume resets it to zero.
     */
    private int m_nBusy = 0;
    /**
     * Set by onContentChanged once setContentView succeeds; it stays false if inflation threw, so
     * onPostCreate closes the activity.
     */
    private boolean m_bInflationSuccessful = false;
    private ProgressBar m_pbTitleBusy = null;
    private ImageView m_imgTitle = null;
    private View m_sepTitleMenu = null;
    private ImageButton m_btnTitleMenu = null;
    /**
     * Title bar controls looked up in onCreate; they stay null if the custom title feature was
     * refused, or if a lookup threw before reaching them.
     */
    protected View m_sepTitleBarcode = null;
    protected ImageButton m_btnTitleBarcode = null;
    protected View m_sepTitleFoto = null;
    protected ImageButton m_btnTitleFoto = null;
    protected View m_sepTitleUpdateZerfa = null;
    protected ImageButton m_btnTitleUpdateZerfa = null;
    protected View m_sepTitleUpdate = null;
    protected ImageButton m_btnTitleUpdate = null;
    protected View m_sepTitleSearch = null;
    protected ImageButton m_btnTitleSearch = null;
    protected View m_sepTitleNewAuftrag = null;
    protected ImageButton m_btnTitleNewAuftrag = null;
    protected View m_sepTitleNewZerfa = null;
    protected ImageButton m_btnTitleNewZerfa = null;
    protected View m_sepTitleSave = null;
    protected ImageButton m_btnTitleSave = null;
    protected View m_sepTitleCancel = null;
    protected ImageButton m_btnTitleCancel = null;
    protected Bundle m_SavedInstanceState = null;
    /**
     * Optional message shown when the title image is tapped, before the jump to ZerfaActivity;
     * null or empty shows nothing.
     */
    protected String m_sJumpToMainActivtiyText = null;

    /**
     * @param nLayoutResID = R.layout. ...
     */
    public ActivityBase(int nLayoutResID) {
        super();
        m_nLayoutResID = nLayoutResID;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Raised here and lowered in onDestroy, so it counts instances between those two calls.
        Global.getObject().m_nCreatedActivitys++;
        Global.setActiveActivityContext(this);
        m_SavedInstanceState = savedInstanceState;
        // The theme must be set before super.onCreate to apply to the window being created.
        setTheme(R.style.CustomTheme);
        super.onCreate(savedInstanceState);
        // Window features are only accepted before content is added, so this precedes
        // setContentView; the result decides whether the title bar is filled in below.
        boolean fReqWindowFeature = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        try {
            // A failure is reported, not thrown; onContentChanged then never sets the flag, and
            // onPostCreate finishes the activity.
            setContentView(m_nLayoutResID);
        }
        catch (Exception e) {
            Global.handleExc(e);
        }
        if (fReqWindowFeature) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_layout);
            try {
                ViewGroup vgTitle = (ViewGroup)findViewById(R.id.title);
                m_pbTitleBusy = (ProgressBar)vgTitle.findViewById(R.id.pbTitle);
                m_sepTitleUpdate = vgTitle.findViewById(R.id.sepTitleUpdate);
                m_btnTitleUpdate = (ImageButton)vgTitle.findViewById(R.id.btnTitleUpdate);
                m_sepTitleUpdateZerfa = vgTitle.findViewById(R.id.sepTitleUpdateZerfa);
                m_btnTitleUpdateZerfa = (ImageButton)vgTitle.findViewById(R.id.btnTitleUpdateZerfa);
                m_sepTitleSearch = vgTitle.findViewById(R.id.sepTitleSearch);
                m_btnTitleSearch = (ImageButton)vgTitle.findViewById(R.id.btnTitleSearch);
                m_sepTitleBarcode = vgTitle.findViewById(R.id.sepTitleBarcode);
                m_btnTitleBarcode = (ImageButton)vgTitle.findViewById(R.id.btnTitleBarcode);
                m_sepTitleFoto = vgTitle.findViewById(R.id.sepTitleFoto);
                m_btnTitleFoto = (ImageButton)vgTitle.findViewById(R.id.btnTitleFoto);
                m_sepTitleNewAuftrag = vgTitle.findViewById(R.id.sepTitleNewAuftrag);
                m_btnTitleNewAuftrag = (ImageButton)vgTitle.findViewById(R.id.btnTitleNewAuftrag);
                m_sepTitleNewZerfa = vgTitle.findViewById(R.id.sepTitleNewZerfa);
                m_btnTitleNewZerfa = (ImageButton)vgTitle.findViewById(R.id.btnTitleNewZerfa);
                m_sepTitleSave = vgTitle.findViewById(R.id.sepTitleSave);
                m_btnTitleSave = (ImageButton)vgTitle.findViewById(R.id.btnTitleSave);
                m_sepTitleCancel = vgTitle.findViewById(R.id.sepTitleCancel);
                m_btnTitleCancel = (ImageButton)vgTitle.findViewById(R.id.btnTitleCancel);
                m_sepTitleMenu = vgTitle.findViewById(R.id.sepTitleMenu);
                m_btnTitleMenu = (ImageButton)vgTitle.findViewById(R.id.btnTitleMenu);
                m_imgTitle = (ImageView)vgTitle.findViewById(R.id.imgTitle);
                m_imgTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(m_sJumpToMainActivtiyText)) Global.showMsg(m_sJumpToMainActivtiyText, false);
                        // CLEAR_TOP with SINGLE_TOP returns to an existing ZerfaActivity in the
                        // task, closes everything above it, and reuses that instance.
                        Intent intent = new Intent(Global.getAppContext(), ZerfaActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                });
              }
            catch (Exception e) {
                  Global.handleExc(e);
            }
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        m_bInflationSuccessful = true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!m_bInflationSuccessful) finish();
    }

    @Override
    public void finish() {
        Global.remActiveActivityContext(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        Global.remActiveActivityContext(this);
        Global GlobalObj = Global.getObject();
        super.onDestroy();
        GlobalObj.m_nCreatedActivitys--;
        Global.freeDBs(false);
    }

    @Override
    protected void onPause() {
        // Subclass state is saved before the base pause runs, and the activity stops being the
        // active context only afterwards.
        onSaveActivity();
        super.onPause();
        Global.remActiveActivityContext(this);
    }

    @Override
    protected void onResume() {
        // Registers again because onPause removed it, then reloads data and drops any busy count
        // left from before the pause.
        Global.setActiveActivityContext(this);
        onLoadActivity();
        initBusy();
        super.onResume();
    }

    public void updateCompleteActivity() {
        onLoadActivity();
    }

    /**
     * Calls nest: each addBusy needs one releaseBusy, and the spinner appears on the first call
     * and hides only when the count is back at zero.
     */
    public void addBusy() {
        ++m_nBusy;
        if (m_nBusy > 0) {
            if (m_pbTitleBusy != null) if (!m_pbTitleBusy.isShown()) m_pbTitleBusy.setVisibility(View.VISIBLE);
        }
    }

    public void releaseBusy() {
        // The count never goes below zero, so an extra release is harmless and still hides the
        // spinner.
        if (m_nBusy >= 1) --m_nBusy;
        if (m_nBusy == 0) {
            if (m_pbTitleBusy != null) if (m_pbTitleBusy.isShown()) m_pbTitleBusy.setVisibility(View.GONE);
        }
    }

    /**
     * Drops all pending requests at once; releaseBusy then sees zero and hides the spinner.
     */
    public void initBusy() {
        m_nBusy = 0;
        releaseBusy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Global.setActiveActivityContext(this);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void openOptionsMenu() {
        int nOrgScreenLayout = 0;
        Configuration confOrg = null;
        try {
            confOrg = getResources().getConfiguration();
            if (confOrg != null) {
                // Masked size values rise from small to xlarge, so only xlarge (4) matches, and it
                // is reported as large (3) while the menu opens.
                if ((confOrg.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    nOrgScreenLayout = confOrg.screenLayout;
                    // Clears only the size bits before large is OR-ed in, keeping the other layout
                    // flags: 0x14 becomes 0x13.
                    confOrg.screenLayout &= ~(confOrg.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
                    confOrg.screenLayout |= Configuration.SCREENLAYOUT_SIZE_LARGE;
                }
            }
            super.openOptionsMenu();
        }
        catch(Exception e) {
            Global.handleExc(e);
        }
        finally {
            // Restores the shared configuration even if opening the menu threw; a saved 0 means
            // nothing was changed.
            if (confOrg != null && nOrgScreenLayout != 0) confOrg.screenLayout = nOrgScreenLayout;
        }
    }

    /**
     * Needs the title bar from onCreate. Tapping the shown button opens the options menu, and
     * hiding the button also removes its listener.
     */
    public void showTitleMenuBtn(boolean fShow) {
        if (fShow) {
            m_sepTitleMenu.setVisibility(View.VISIBLE);
            m_btnTitleMenu.setVisibility(View.VISIBLE);
            m_btnTitleMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openOptionsMenu();
                }
            });
        }
        else {
            m_sepTitleMenu.setVisibility(View.GONE);
            m_btnTitleMenu.setVisibility(View.GONE);
            m_btnTitleMenu.setOnClickListener(null);
        }
    }

    // to be overridden by subclasses
    protected void onLoadActivity() {
    }

    // to be overridden by subclasses
    protected void onSaveActivity() {
    }
}
