/*
 * Dialog builder that remembers the message text and whether a custom view was set, so callers can
 * read them back. It also stores a show-force flag, which defaults to true.
 */
package de.lorlatix.Android.Core;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class AlertDlgBuilder extends AlertDialog.Builder {
    private boolean m_bShowForce = true;
    private String m_sMessage = "";
    private boolean m_bSpecialView = false;

    public AlertDlgBuilder(Context context) {
        super(context);
    }

    public boolean getShowForce() {
        return m_bShowForce;
    }
    public AlertDlgBuilder setShowForce(boolean bShowForce) {
        m_bShowForce = bShowForce;
        return this;
    }

    public AlertDlgBuilder setMessage(CharSequence message) {
        // A null message throws here, before the base builder sees it.
        m_sMessage = message.toString();
        return (AlertDlgBuilder)super.setMessage(message);
    }
    public String getMessage() {
        return m_sMessage;
    }

    public AlertDlgBuilder setView(View view) {
        m_bSpecialView = view != null;
        return (AlertDlgBuilder)super.setView(view);
    }
    public boolean isSpecialView() {
        return m_bSpecialView;
    }
}
