/*
 * Shows a dialog that lets the user pick an age limit of one to twelve months, then deletes
 * time-tracking records older than that limit. start builds the view through init and shows it.
 * The OK button runs checkInput, which refuses while offline stamps or untransferred documents
 * older than the limit remain; only then does it close the dialog and call doDelete. getDeadline
 * turns the spinner selection into the cut-off date that both the check and the deletion use.
 * Failures of init or start are reported through the caller's error holder instead of being
 * thrown.
 */
package de.lorlatix.Android.UI;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import de.lorlatix.Android.Core.AlertDlgBuilder;
import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Mobile.Core.VkBelegCore;
import de.lorlatix.Mobile.Core.ZerfaEnums;
import de.lorlatix.MobileNetService.Threading.MobileNetComRunnable;
import de.lorlatix.MobileNetService.Threading.MobileNetComTask;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ZerfaDeleteDlg
{	
	/**
	 * Receives the error text whenever init or start returns false, so the caller can read it
	 * afterwards.
	 */
	private Ptr<String> m_psError = null;
	
	private Spinner m_spinFunktion = null;
	
	private View m_DlgLayout = null;
	private Context m_Ctx = null;
	
	/**
	 * Ordinals match the spinner entry positions, so Monate.values()[position] maps a selection to
	 * its period. Adding a period means changing both lists in the same order.
	 */
	public enum Monate
	{
		Eins,
		Drei,
		Sechs,
		Neun,
		Zwoelf
	}
	
	public ZerfaDeleteDlg(Context ctx, Ptr<String> psError)
	{
		super();
		
		Global.Assert(ctx != null);
		Global.Assert(psError != null);
		
		m_Ctx = ctx;
		m_psError = psError;
	}
	
	private boolean init()
	{
		try
		{
			LayoutInflater Inflator = (LayoutInflater)m_Ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			m_DlgLayout = Inflator.inflate(R.layout.zerfa_delete_layout, null);
			
			Button btnOK = (Button)m_DlgLayout.findViewById(R.id.btnOK);
			btnOK.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Ptr<String> psMsg = new Ptr<String>();
					
					// On failure the dialog stays open and only the message is shown, so the user
					// can choose a longer period.
					if ( checkInput(psMsg) )
					{
						// The dialog is dismissed before the background deletion starts.
						Global.dismissCurrentAlertDlg();
						doDelete();
					}
					else
					{
						Global.showMsg(psMsg.p);
					}
				}
			});
			
			m_spinFunktion = (Spinner)m_DlgLayout.findViewById(R.id.spinFunktion);
			
			ArrayList<String> liFunktionen = new ArrayList<String>();
			liFunktionen.add("1 Monat");
			liFunktionen.add("3 Monate");
			liFunktionen.add("6 Monate");
			liFunktionen.add("9 Monate");
			liFunktionen.add("12 Monate");
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(m_Ctx, android.R.layout.simple_spinner_item, liFunktionen);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			m_spinFunktion.setAdapter(adapter);
			m_spinFunktion.setSelection(Monate.Sechs.ordinal());
	
			return (true);
		}
		catch (Exception ex)
		{
			m_psError.p = ex.getMessage();
			return (false);
		}	
	}
		
	public boolean start()
	{
		try
		{
			// init must succeed first because the builder needs the inflated layout.
			if ( !init() )
				return (false);
			
			AlertDlgBuilder b = new AlertDlgBuilder(m_Ctx);	
			b.setTitle("Datenlöschung");
			b.setMessage("Alle Zeiterfassung-Daten (inklusive Aufträge) löschen, die älter sind als...");
			b.setView(m_DlgLayout);
			
			if ( !Global.showAlertDlg(b) )
			{
				m_psError.p = "Der Dialog konnte nicht gestartet werden.";
				return (false);
			}
	
			return (true);
		}
		catch (Exception ex)
		{
			m_psError.p = ex.getMessage();
			return (false);
		}	
	}  
	
	private boolean checkInput(Ptr<String> psMsg)
	{
		Global.Assert(psMsg != null);
		
		try
		{
			// Any exception, whether from the selection lookup or from the count queries, is
			// caught below and becomes the message, so deletion is blocked.
			switch ( Monate.values()[m_spinFunktion.getSelectedItemPosition()] )
			{
				case Eins: case Drei: case Sechs: case Neun: case Zwoelf:
				{
					String deadline = Global.DBDateFormat.format(getDeadline());
					
					// Counts stamp records that are still flagged offline and started before the
					// cut-off; any such record blocks deletion.
					int nOfflineZerfas = Global.getIntFromSQLEx(
							"SELECT COUNT(*) FROM DATM0062 WHERE Offline <> 0 AND ZeitpunktVon < ? AND ZerfaSatzart = ?", 
							new String[] { deadline, String.valueOf(ZerfaEnums.ZerfaSatzart.StempelungErfassung.ordinal()) } , null);
					
					// Counts documents that are not yet transferred and were created before the
					// cut-off.
					int nOfflineBelege = Global.getIntFromSQLEx(
							"SELECT COUNT(*) FROM DatM0095 WHERE Uebertragen = 0 AND ErstellDat < ?", 
							new String[] { deadline } , null);
					
					if ( nOfflineZerfas > 0 || nOfflineBelege > 0 )
					{
						psMsg.p = "Löschung nicht möglich.\nFür die aktuelle Eingrenzung sind noch nicht alle Daten ausgelagert.";
						return (false);
					}					
					
					return (true);
				}
					
				default:
				{			
					psMsg.p = String.format("Löschung nicht möglich.\nUngültiger Zeitraum-Typ: %d", m_spinFunktion.getSelectedItemPosition());
					return (false);
				}
			}
		}
		catch (Exception ex)
		{
			psMsg.p = ex.getMessage();
			return (false);
		}	
	}
	
	/**
	 * Derives the cut-off as the start of today minus the selected number of months.
	 */
	private Date getDeadline()
	{		
		int iMonth = 0;
		switch ( Monate.values()[m_spinFunktion.getSelectedItemPosition()] )
		{
			case Eins:
			{
				iMonth = 1;
				break;
			}
			case Drei:
			{
				iMonth = 3;
				break;
			}
			case Sechs:
			{
				iMonth = 6;
				break;
			}
			case Neun:
			{
				iMonth = 9;
				break;
			}
			case Zwoelf:
			{
				iMonth = 12;
				break;
			}
			default:
			{
				iMonth = 0;
				break;
			}
		}

		// angegebene Anzahl von Monaten vom aktuellen Datum abziehen
		
		Calendar cal = Calendar.getInstance();
		// Example: with Sechs selected on 31 August at 14:30, the result is 28 February
		// 00:00:00.000 of that year (29 in a leap year), because Calendar clamps the day to the
		// shorter month.
		cal.add(Calendar.MONTH, iMonth * (-1));

		// Clearing the time fields makes the cut-off independent of the hour at which the dialog
		// is confirmed.
		cal.set(Calendar.HOUR_OF_DAY,	0);
		cal.set(Calendar.MINUTE,			0);
		cal.set(Calendar.SECOND,			0);
		cal.set(Calendar.MILLISECOND,		0);

		return (cal.getTime());
	}
	
	private void doDelete()
	{
		// Deletion runs as a MobileNetComTask with a wait message. Errors go to Global.handleExc
		// instead of back to the dialog.
		MobileNetComTask.startMobileNetComTask
		(
			new MobileNetComRunnable()
			{	
				@Override
				public void run(Object... params)
				{
					CursorWrapper fields = null;
					
					try
					{
						MobileNetComTask.getRunningTask().setWaitMsg("Daten löschen...");
												
						// A document qualifies only when none of its rows still ends at
						// DefaultDateTime and its latest end lies before the deadline.
						fields = Global.getFieldsFromSQL("SELECT BelID FROM DatM0062 WHERE BelID <> 0 GROUP BY BelID HAVING MAX(ZeitpunktBis) < ? AND SUM(CASE WHEN ZeitpunktBis = ? THEN 1 ELSE 0 END) = 0",
																										 new String[] { Global.DBDateFormat.format(getDeadline()), Global.DBDateFormat.format(Global.DefaultDateTime) }, null);
		
						// The loop reads a row before calling moveToNext, so a non-null cursor is
						// expected to sit on its first row already.
						if ( fields != null )
						{
							do
							{
								// If a document cannot be deleted, the task stops here, and the
								// later time-row deletion and the success message are skipped.
								if ( !VkBelegCore.DeleteBelegFull(fields.getBcd("BelID"), null) )
									return;
							}
							while ( fields.moveToNext() );
						}
						
						// Removes unproductive time rows that have a real end before the cut-off;
						// rows whose end is still DefaultDateTime are kept.
						Global.executeSQLEx("DELETE FROM DatM0062 WHERE ZeitArt = ? AND ZeitpunktBis <> ? AND ZeitpunktBis < ?", 
																					new Object[]
																			  	{ 
								   															ZerfaEnums.ZeitArt.Unproduktiv.ordinal(), 
								   															Global.DBDateFormat.format(Global.DefaultDateTime), 
								   															Global.DBDateFormat.format(getDeadline())
								   													  }, null);

                        Global.handleInfo("Die Zeiterfassung-Daten wurden erfolgreich gelöscht.");
					}
					catch (Exception ex)
					{
						Global.handleExc(ex);					
					}
					finally
					{
						// The cursor is closed on every exit path, including the early return
						// above.
						if ( fields != null && !fields.isClosed() )
							fields.close();
					}												
				}	
										
			}, m_Ctx
		);		
	}
	
}
