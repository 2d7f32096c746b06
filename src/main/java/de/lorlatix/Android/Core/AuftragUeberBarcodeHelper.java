/*
 * Launches an external QR code scanner and turns its result into an order lookup. start opens the
 * scanner, or its store page if no scanner is installed, and the host activity must pass its
 * onActivityResult on to this class. A valid code either succeeds at once or is first fetched over
 * the network in a background task. On success, the caller's runnable runs on the UI thread with
 * the result in m_SLTOnSuccess; if no runnable was given, an order info screen opens instead.
 */
package de.lorlatix.Android.Core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;

import de.lorlatix.Android.UI.AuftragInfoActivity;
import de.lorlatix.Android.UI.AuswahlActivity;
import de.lorlatix.Mobile.Core.ArbeitsvorratCore;
import de.lorlatix.Mobile.Core.SpecialLinkTypeIdent;
import de.lorlatix.MobileNetService.Threading.MobileNetComRunnable;
import de.lorlatix.MobileNetService.Threading.MobileNetComTask;

import java.math.BigDecimal;
import java.util.List;

public class AuftragUeberBarcodeHelper {
    private static final String BARCODE_SCANNER_INTENT_ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    private Runnable _RunOnSuccess = null;
    private Activity _Activity = null;
    /**
     * Result of the last successful scan, for the success runnable to read; each start clears it.
     */
    public SpecialLinkTypeIdent m_SLTOnSuccess = null;

    public AuftragUeberBarcodeHelper(Activity activity) {
        _Activity = activity;
    }

    public void start(Runnable runOnSuccess) {
        _RunOnSuccess = runOnSuccess;
        m_SLTOnSuccess = null;
        try {
            Intent intent = new Intent(BARCODE_SCANNER_INTENT_ACTION_SCAN);
            intent.setPackage("com.google.zxing.client.android");
            intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
            intent.putExtra("SAVE_HISTORY", false);
            List<ResolveInfo> list = Global.getAppContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // No activity can handle the scan intent, so the store page opens instead and no
            // result will arrive.
            if (list == null || list.isEmpty())
                _Activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.zxing.client.android")));
            else _Activity.startActivityForResult(intent, 0);
        }
        catch (Exception e) {
            Global.handleExc(e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // The request code is not checked; only an OK result carrying the scan action is
            // treated as a scan.
            if (intent.getAction() != null && intent.getAction().equals(BARCODE_SCANNER_INTENT_ACTION_SCAN)) {
                final String sResultText = intent.getStringExtra("SCAN_RESULT");
                // Posts the lookup to run after onActivityResult returns, on the looper of the
                // calling thread.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        auftragUeberBarcodeHeranholenPost(sResultText);
                    }
                });
            }
        }
    }

    private void auftragUeberBarcodeHeranholenPost(String sBarcodeText) {
        SpecialLinkTypeIdent MySLTIdent = new SpecialLinkTypeIdent();
        if (!MySLTIdent.parseQRCode(sBarcodeText)) {
            Global.handleErr("Ung\u00fcltiger QRCode: " + sBarcodeText);
            return;
        }
        // A nonzero GetPoolTerminID lets the code succeed without contacting the server.
        if (!MySLTIdent.GetPoolTerminID().equals(BigDecimal.ZERO)) {
            onSuccess(MySLTIdent);
            return;
        }
        MobileNetComTask.startMobileNetComTask(new MobileNetComRunnable() {
            @Override
            public void run(Object... parameters) {
                try {
                    Ptr<String> errorMessage = new Ptr<String>(new String());
                    // Fetches the order in the background; if that fails, the text it leaves in
                    // errorMessage is reported and onSuccess is skipped.
                    if (!ArbeitsvorratCore.auftragHeranholen(MySLTIdent, errorMessage, null)) {
                        Global.handleErr(errorMessage.p);
                        return;
                    }
                    onSuccess(MySLTIdent);
                }
                catch (Exception e) {
                    Global.handleExc(e);
                }
            }
        }, _Activity);
    }

    private void onSuccess(SpecialLinkTypeIdent MySLTIdent) {
        if (_RunOnSuccess != null) {
            m_SLTOnSuccess = MySLTIdent;
            _Activity.runOnUiThread(_RunOnSuccess);
        }
        else {
            _Activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAuftragInfo(MySLTIdent);
                }
            });
        }
        // Only an exact AuswahlActivity instance sets the flag; a subclass does not.
        if (_Activity.getClass() == AuswahlActivity.class) AuswahlActivity.m_bUpdateArbeitsvorratNextLoad = true;
    }

    private void showAuftragInfo(SpecialLinkTypeIdent MySLTIdent) {
        Intent infoIntent = new Intent(_Activity, AuftragInfoActivity.class);
        // The info screen receives a one-element array and position 0.
        infoIntent.putExtra("ArrayPos", 0);
        infoIntent.putExtra("DataArray", new Object[] {MySLTIdent});
        _Activity.startActivity(infoIntent);
    }
}
