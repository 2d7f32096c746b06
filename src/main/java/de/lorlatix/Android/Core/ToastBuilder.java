/*
 * Stores a context, a message and a length flag, and builds from them a Toast that the caller
 * still has to show.
 */
package de.lorlatix.Android.Core;

import android.content.Context;
import android.widget.Toast;

public class ToastBuilder
{	
/*----------------------- Eigener Toast ----------------- */

	private Context m_Ctx = null;
	private String m_sMessage = "";
	private boolean m_bLong = true;
	
	public ToastBuilder(Context Ctx, String sMessage, boolean bLong)
	{
		Global.Assert(Ctx != null);
		m_Ctx = Ctx;
		m_sMessage = sMessage;
		m_bLong = bLong;
	}

	public Toast create() {
		// bLong true selects LENGTH_LONG, false LENGTH_SHORT.
		return Toast.makeText(m_Ctx, m_sMessage, this.m_bLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}

	public Context getContext() {
		return m_Ctx;
	}

	public String getMessage() {
		return m_sMessage;
	}
}
