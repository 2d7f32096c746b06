/*
 * Keeps one process-wide Global object holding the app context, the current activity, cached
 * database connections and a queue of alert dialogs, plus static helpers for SQL, timestamps,
 * files, EXIF and colours. createInstance stores the object at once but runs init on an AsyncTask;
 * isInitDone turns true on the main thread only after init succeeds, and getObject asserts that
 * main-thread callers wait for that. Any thread reports messages by posting an AlertDlgBuilder or
 * ToastBuilder to a Handler on the main looper, and onShowMsg shows queued dialogs one at a time.
 * getDB lazily opens one shared connection per DatabaseKind, and the query helpers come in pairs:
 * the plain form reports errors through handleExc and returns a default, the Ex form lets the
 * exception reach the caller.
 */
package de.lorlatix.Android.Core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Android.Database.MainDatabaseOpenHelper;
import de.lorlatix.Android.UI.SplashActivity;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.Vector;

/*Globales Objekt als Singleton*/
public class Global implements Thread.UncaughtExceptionHandler {
	//Spezialkonstanten
	public static final String LOG_TAG="SDTV1Android";
	public static final String DefaultServiceNr="0000000000";
	public static final String DefaultMatAnfBelNr="0000000000";
	public static final String DefaultBelNrVK="0000000000";
	public static final String DefaultLohnArt="00000";
	public static final String DefaultAdrNr="00000000";
	/**
	 * Calendar months are zero-based, so 11 is December and 0 is January; GetDate clears the
	 * calendar first, so the milliseconds are zero.
	 */
	public static Date MaxDateTime = GetDate(9998, 11, 31, 23, 59, 59);
	public static Date DefaultDateTime = GetDate(1900, 0, 1, 0, 0, 0);
	public static final SimpleDateFormat DBDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
	/**
	 * Yields a 17-digit string such as yyyyMMddHHmmssSSS, which getCurrentBcdTimeStamp parses into
	 * a BigDecimal while holding this format's lock, because a SimpleDateFormat keeps mutable
	 * state.
	 */
	public static final SimpleDateFormat TSDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS",Locale.getDefault());
	public static final SimpleDateFormat V1DateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss",Locale.getDefault());

	//statische Member
	private static Global _g_Global=null;
	/**
	 * Set only in onPostExecute on the main thread after init returned without an exception; it
	 * stays false if init failed.
	 */
	private static boolean _g_bInitDone=false;
	
	//Zähler aktive Activitäten
	public int m_nCreatedActivitys=0;
	public boolean m_bCheckKonstanten=true;
	
	//Memberfelder
	private Context _AppContext=null;
	/**
	 * Set and cleared through setActiveActivityContext and remActiveActivityContext; used as the
	 * parent for dialogs, and null means messages fall back to toasts.
	 */
	private Activity _ActiveActivityContext=null;
	private String _m_sInstallID=null;
	/**
	 * Starts at DefaultDateTime, so the first unique timestamp request never has to wait.
	 */
	private Date _m_dtLastBcdTimeStamp=DefaultDateTime;
	private MainDatabaseOpenHelper _m_MainDatabaseOpenHelper=null;
	private Handler _MainMessageHandler=null;
	/**
	 * Index 0 is the dialog currently shown. It is only touched from the main-thread handler, and
	 * it stays null until init has run.
	 */
	private Vector<AlertDialog> _lAlertDlgs=null;
	/**
	 * Re-entry guard: handleExc inside Assert can lead to further Assert calls, which then return
	 * without reporting again.
	 */
	private boolean _bAsserting=false;	
	/**
	 * Indexed by DatabaseKind ordinal. getDB pads it with null entries, and freeDBs empties it
	 * completely.
	 */
	private Vector<SQLiteDatabase> _m_lDbs=new Vector<SQLiteDatabase>();
	
	
	/**
	 * The ordinals are used as list indices in getDB, with Main at 0 and Log at 1, so the order of
	 * these constants must not change.
	 */
	public enum DatabaseKind {
		Main,
		Log,
	}
	
	//Öffentliche Klassenmethoden
	public static Global getObject() {
		// Background threads may fetch the object before init finishes, for example init itself
		// via handleExc; fields set by init may still be null then.
		Assert(isInitDone() || !isMainThread());
		return(_g_Global);
	}

	public static boolean isInitDone() {
		return(_g_bInitDone);
	}
	
	//Erzeugt & initialisiert das Global-Objekt
	public static void createInstance(final Application MyApp) {
		// Assigned before the background init starts so static accessors find an object;
		// _AppContext, the handler and the database helper stay null until init has run.
		_g_Global=new Global();
		new AsyncTask<Void, Void, Boolean>() {			
			@Override
			protected Boolean doInBackground(Void... voids) {				
				try {
					_g_Global.init(MyApp);
					return(true);
				} catch(Exception exc) {
					// On failure the exception is reported and false is returned, so _g_bInitDone
					// stays false and SplashActivity is not notified.
					handleExc(exc);
					return(false);
				}				
			}

			@Override
			protected void onPostExecute(Boolean success) {
				// onPostExecute runs on the main thread, which is what makes the flag change and
				// the splash callback main-thread events.
				if (success) {
					_g_bInitDone=true;
					SplashActivity.onGlobalInitDone();			
				}
			}
			
		}.execute();
	}
	
	//Konstruktor private (Singleton)
	private Global() { }
	
	//Initialisierung, läuft im Hintergrundthread
	private void init(Application MyApp) throws Exception {
		//Notbremse setzen
		Thread.setDefaultUncaughtExceptionHandler(this);
		
		//Memberfelder initialisieren
		_AppContext=MyApp.getApplicationContext();
		// Created here and not in the field declaration, so before init finishes
		// dismissCurrentAlertDlg checks it against null.
		_lAlertDlgs=new Vector<AlertDialog>();
		
		//Message-Handler für alles was den Main-Thread betrifft
		_MainMessageHandler=new Handler(Looper.getMainLooper(), new Handler.Callback() {			
			@Override
			public boolean handleMessage(Message message) {
				// The handler is bound to the main looper, so every posted builder reaches
				// onShowMsg on the main thread, whichever thread sent it; this is also why it can
				// be created inside the background init.
				onShowMsg(message.obj);	
				return(true);
			}
			
		});
		
		//Hauptdatenbank initialisieren
        _m_MainDatabaseOpenHelper=new MainDatabaseOpenHelper(MyApp);        
	}
	
	//Liefert den Kontext der App
	public static Context getAppContext() { return(_g_Global._AppContext); }
	
	//Aktuelle Activity
	public static Activity getActiveActivityContext() { return(_g_Global._ActiveActivityContext); }

	public static void setActiveActivityContext(Activity Ctx) {
		Global.Assert(Ctx!=null);
		_g_Global._ActiveActivityContext=Ctx;
	}
	
	public static void remActiveActivityContext(Activity Ctx) {
		Global.Assert(Ctx!=null);
		// Clears only when the given activity is still the registered one, so an older activity
		// leaving after a newer one has registered does not wipe the newer one.
		if (Ctx==_g_Global._ActiveActivityContext) {
			_g_Global._ActiveActivityContext=null;
		}
	}
    
    /**
     * Synchronized so two threads cannot both create the file. A successful read is cached; after
     * a failure null is returned and the next call tries again.
     */
    public synchronized String getInstallID() {
        if(_m_sInstallID == null) {
        	
            try {
                // The UUID is written once into the app's private files directory and read back on
                // every later first call, so the id stays the same across launches until the app
                // data is removed.
                File installation = new File(getAppContext().getFilesDir(), "INSTALLATION");
                if(!installation.exists()) {
                	
                    FileOutputStream out = new FileOutputStream(installation);
                    String id = UUID.randomUUID().toString();
                    // Encoding and decoding both use the platform default charset; a UUID string
                    // is plain ASCII, so it reads back unchanged.
                    byte[] baTmp = id.getBytes();
                    out.write(baTmp);
                    out.close();
                }
                
                RandomAccessFile f = new RandomAccessFile(installation, "r");
                byte[] bytes = new byte[(int) f.length()];
                f.readFully(bytes);
                f.close();
                _m_sInstallID = new String(bytes);
                
            } catch (Exception e) {
            	handleExc(e);
            }
        }
        return(_m_sInstallID);
    }

	public static Version getVersion() {
		Version ver=new Version();
		PackageInfo packageInfo;
		try {
			packageInfo = getAppContext().getPackageManager().getPackageInfo(getAppContext().getPackageName(), 0);
			// If the package lookup fails, the freshly constructed Version is returned without
			// parsing.
			ver.parse(packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			return(ver);
		}
		return(ver);
	}
	
	/**
	 * Stellt sicher, dass die Datenbank offen ist. Kein catch-Handler,
	 * Fehler gehen an den Aufrufer.
	 * 
	 * @return SQLiteDatabase
	 */
	public static SQLiteDatabase getDB() {
		return(getDB(DatabaseKind.Main));
	}
	
	public static SQLiteDatabase getDB(DatabaseKind DbKind) {
		Global Glob=Global.getObject();
		SQLiteDatabase Db=null;
		
		// Pads the list to one slot per DatabaseKind so that elementAt(0) and elementAt(1) cannot
		// go out of range, including after freeDBs has emptied it.
		for (int nDbs=Glob._m_lDbs.size(); nDbs<DatabaseKind.values().length; nDbs++) {
			Glob._m_lDbs.add(null);
		} //for
		
		if (DbKind==DatabaseKind.Main) {
			Db=Glob._m_lDbs.elementAt(0);			
		} else if (DbKind==DatabaseKind.Log) {
			Db=Glob._m_lDbs.elementAt(1);						
		} else {
			return(null);
		}
		
		// A missing connection or one that was closed elsewhere is replaced with a new one from
		// the helper and stored at the kind's ordinal.
		if ((Db==null) || (!Db.isOpen())) {			
			if (Db!=null) {
				Db.close();
				Db=null;
			}
			
			if (DbKind==DatabaseKind.Main) {
				Db=Glob._m_MainDatabaseOpenHelper.getNewDatabase();
			} else if (DbKind==DatabaseKind.Log) {
				Db=Glob._m_MainDatabaseOpenHelper.getNewLogDatabase();
			} else {
				return(null);
			} //if
			
			Glob._m_lDbs.set(DbKind.ordinal(), Db);				
		} else {
			// A cached connection is handed out only when it is not inside a transaction;
			// transactional work belongs on a getNewDB connection.
			Global.Assert(Db.inTransaction()==false); //Die globale Datenbankverbindung darf nicht in einer Transaktion stehen
		} //if
		
		return(Db);
	}
	
	//Öffnet eine neue Datenbankverbindung.
	//Aufrufer muss dafür sorgen, dass die Verbindung mit freeNewDB wieder freigegeben wird
	public static SQLiteDatabase getNewDB(DatabaseKind DbKind) {
		Global Glob=Global.getObject();		
		
		if (DbKind==DatabaseKind.Main) {
			// Unlike getDB, the connection is not cached, so each call opens another one that the
			// caller must pass to freeNewDB.
			return(Glob._m_MainDatabaseOpenHelper.getNewDatabase());
		} else if (DbKind==DatabaseKind.Log) {
			return(Glob._m_MainDatabaseOpenHelper.getNewLogDatabase());
		}
		
		return(null);
	}
	
	//Gibt eine neue Datenbankverbindung wieder frei
	public static void freeNewDB(SQLiteDatabase Db) {
		if (Db!=null) {
			// Ending a transaction that was not marked successful rolls it back before the
			// connection closes.
			if (Db.inTransaction()) {
				Db.endTransaction();
			}
			Db.close();			
		}
	}
	
	//Gibt alle nicht mehr benötigten Datenbankverbindungen wieder frei
	public static void freeDBs(boolean bForceFree) {
		Global Glob=Global.getObject();
		
		// Closes the shared connections only when the activity counter is zero or the caller
		// forces it.
		if ((Glob.m_nCreatedActivitys==0) || (bForceFree)) {
			while (Glob._m_lDbs.size()>0) {				
				// Also removes the null placeholders, leaving an empty list that the next getDB
				// call pads again.
				if (Glob._m_lDbs.elementAt(0)!=null) {
					Glob._m_lDbs.elementAt(0).close();
				}				
				Glob._m_lDbs.remove(0);
			}
		} //if		
	}
		
	public static void Assert(boolean constraint) {
		if (!constraint) {
			Global Glob=_g_Global;
			if (!Glob._bAsserting) {
				Glob._bAsserting=true;
				// Failed constraints are reported only while a debugger is attached; without one
				// Assert has no effect.
				if (Debug.isDebuggerConnected()) {
					handleExc(new AssertionError());
				}
				_g_Global._bAsserting=false;
			}
		}		
	}
	
	public static void Verify(boolean constraint) {
		Assert(constraint);
	}
	
	private static boolean queueAlertDlg(String strMsg, String strTitle, int nIcon, Throwable exc) {
		if(Debug.isDebuggerConnected()) {
			// With a debugger attached, logs the message and the given throwable's stack, or the
			// current stack when exc is null.
			Log.d(LOG_TAG, (strTitle==null ? "" : strTitle + ": ") + strMsg);
			Log.d(LOG_TAG, Log.getStackTraceString(exc!=null ? exc : new Throwable()));
		}
		
		// Every message is recorded in MessageLog before any attempt to display it.
		MessageLog.add(strMsg,strTitle,nIcon,exc);
		try {
			if (getActiveActivityContext()!=null) {
				AlertDlgBuilder adlg=new AlertDlgBuilder(getActiveActivityContext());
				// Non-forced, so onShowMsg queues it behind a dialog that is already showing.
				adlg.setShowForce(false).setMessage(strMsg).setNeutralButton("OK",null);
				if (nIcon>0) {
					adlg.setIcon(nIcon);
				}
				if (strTitle!=null) {
					adlg.setTitle(strTitle);
				}
				// Returns whether the builder was posted to the main handler, not whether the
				// dialog appeared.
				return(showAlertDlg(adlg));
			}
		} catch (Exception e) {			
		}
		// Reached when there is no active activity or building the dialog threw; shows the text as
		// a toast instead.
		showMsg(strMsg); //simple msg als fallback		
		return(false);
	}	
	
	public static boolean showAlertDlg(AlertDlgBuilder AlertDlg) {
		Global.Assert(AlertDlg!=null);
		Message message=Message.obtain();
		message.obj=AlertDlg;
		// sendMessage returns false when the main looper is quitting.
		return(_g_Global._MainMessageHandler.sendMessage(message));
	}

	private static void onShowMsg(Object obj) {
		try {
			if (obj==null) return;

			// Exact class comparison, so subclasses of the builders fall into the Assert(false)
			// branch.
			if (obj.getClass()==AlertDlgBuilder.class) {
				final AlertDlgBuilder AlertDlg=(AlertDlgBuilder)obj;
				if (getActiveActivityContext()!=null) {
					AlertDialog dlg=AlertDlg.create();
					
					dlg.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface arg0) {
							// On dismiss the dialog leaves the queue and the next one is shown;
							// when none is left and init has not finished, the active activity is
							// finished.
							Vector<AlertDialog> lDlgs=_g_Global._lAlertDlgs;
							Global.Assert(lDlgs.remove(arg0));
							if (lDlgs.size()>0) {
								lDlgs.get(0).show();
							} else {							
								if (!Global.isInitDone()) {
									//Fenster wurde in der Init-Phase angezeigt,
									//deshalb Activity beenden
									getActiveActivityContext().finish();
								}
							}
						}
					});
					
					// Example: with [A] showing, a non-forced B becomes [A, B] and appears once A
					// is dismissed; a forced B becomes [B, A] and is shown at once over A.
					if (AlertDlg.getShowForce()) {
						//Dialog vorne einreihen und sofort anzeigen
						_g_Global._lAlertDlgs.add(0, dlg);
						dlg.show();
					} else {
						_g_Global._lAlertDlgs.add(dlg);
						if (_g_Global._lAlertDlgs.size()==1) {
							dlg.show();
						}					
					}										
				} else {
					// Without an active activity there is no parent for a dialog, so only the
					// message text is shown as a toast.
					showMsg(AlertDlg.getMessage());				
				}
			} else if (obj.getClass()==ToastBuilder.class) {
				ToastBuilder ToastMsg=(ToastBuilder)obj;
				Toast toast=ToastMsg.create();
				// Toasts are centred on the screen.
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				Global.Assert(false);
			}
		} catch (Exception e) {
			handleExc(e);
		}
	}

	public static void dismissCurrentAlertDlg() {
		if ((getObject()._lAlertDlgs!=null) && (getObject()._lAlertDlgs.size()>0)) {
			// Dismissing the head dialog fires its dismiss listener, which shows the next queued
			// dialog.
			getObject()._lAlertDlgs.get(0).dismiss();
		} else {
			Global.Assert(false);
		}
	}
	
	public static boolean showMsg(String msg) {
		return(showMsg(msg, true));
	}
	
	/*Zeigt eine Toast-Meldung über den Main-Thread an */ 
	public static boolean showMsg(String msg, boolean bForce) { 
		Global.Assert(!TextUtils.isEmpty(msg));
		Global.Assert(getObject()._MainMessageHandler!=null);
		
		Context Ctx=getActiveActivityContext();
		// Falls back to the application context when no activity is registered, so toasts still
		// work between activities.
		if (Ctx==null) Ctx=getAppContext();
		
		Message message=Message.obtain();
		message.obj=new ToastBuilder(Ctx, msg, bForce);		
		return(getObject()._MainMessageHandler.sendMessage(message));
	}
	
	public static void handleExc(Throwable exc) {		
		String strMsg=exc.getMessage();
        // An exception without a message is shown through toString, which also contains the class
        // name.
        queueAlertDlg(TextUtils.isEmpty(strMsg)?exc.toString():strMsg,"Warnung",android.R.drawable.ic_dialog_alert,exc);
	}
	
	public static void handleErr(String strMsg) {
		queueAlertDlg(strMsg,"Fehler",android.R.drawable.ic_dialog_alert,null);
	}
	
	public static void handleInfo(String strMsg) {
		queueAlertDlg(strMsg,"Information",android.R.drawable.ic_dialog_info,null);
	}

	/**
	 * Least significant byte first; example 0x12345678 is written as 78 56 34 12.
	 */
	public static void writeIntLE(int value, OutputStream stream) throws IOException {
		stream.write((value >>>  0) & 0xFF);
        stream.write((value >>>  8) & 0xFF);
        stream.write((value >>> 16) & 0xFF);
        stream.write((value >>> 24) & 0xFF);
    }
	                        
	public static int readIntLE(InputStream stream) throws IOException {
		byte[] ba = new byte[] {0, 0, 0, 0};
        // Needs all four bytes from a single read call; any other count, including -1 at end of
        // stream, throws IOException.
        if (stream.read(ba, 0, 4) != 4) {
        	throw new IOException();
        }
        // Masking with 0xFF stops sign extension, so byte 0x80 adds 128 instead of -128.
        return ((ba[3] & 0xFF) << 24) | ((ba[2] & 0xFF) << 16) |
                ((ba[1] & 0xFF) << 8) | ((ba[0] & 0xFF) << 0);
    }
		
	public static BigDecimal getCurrentBcdTimeStamp(boolean bForceUniqueness) {
		Global Glob=_g_Global;
		Date dtCurrent=Calendar.getInstance().getTime();
		
		if (bForceUniqueness) {
			synchronized(Glob) {
				// Holding the lock on the Global object, waits in 10 ms steps until the clock has
				// passed the last stamp, so stamps from unique calls strictly increase.
				while (Glob._m_dtLastBcdTimeStamp.compareTo(dtCurrent)>=0) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
					dtCurrent=Calendar.getInstance().getTime();
				}
				// The clone is stored before the year shift, so the next comparison is made
				// against real time.
				Glob._m_dtLastBcdTimeStamp=(Date) dtCurrent.clone();
			}
			// Unique stamps get 2000 added to the year; the formatted value then starts with year
			// plus 2000, which isMobileBcdTimeStamp uses to tell them apart.
			dtCurrent.setYear(dtCurrent.getYear()+2000);
		}
		synchronized(TSDateFormat) {
			return new BigDecimal(TSDateFormat.format(dtCurrent));
		}
	}

	/**
	 * The bound is 35 followed by 15 zeros, which in yyyyMMddHHmmssSSS means year 3500; a shifted
	 * stamp passes it for any real year from 1500 on.
	 */
	public static boolean isMobileBcdTimeStamp(BigDecimal dTs) {
		/*Mobil erzeugte Zeitstempel liegen durch den Jahresversatz
		 * oberhalb dieser Grenze */
		return(dTs.longValue()>35000000000000000L);  
	}

	public static String getFieldFromSQL(String strSql, String[] paSqlParams, SQLiteDatabase pDb) {
		try {
			// The non-Ex helpers report exceptions through handleExc and return a default ("", 0,
			// BigDecimal.ZERO or DefaultDateTime); the Ex variants let the exception reach the
			// caller.
			return(getFieldFromSQLEx(strSql,paSqlParams,pDb));
		} catch(Exception exc) {
			handleExc(exc);
			return("");
		}
	}
	
	public static String getFieldFromSQLEx(String strSql, String[] paSqlParams, SQLiteDatabase pDb) {
		Cursor pCursor=null;
		try {
			// A null database means the shared main connection from getDB.
			if (pDb==null) {
				pDb=getDB();
			}
			pCursor=pDb.rawQuery(strSql, paSqlParams);
			// Only the first column of the first row is read; when no row matches, "" is returned.
			if (pCursor.moveToNext()) {
				return(pCursor.getString(0));
			} //if
		} finally {
			// The finally block closes the cursor on both the normal and the exception path.
			if (pCursor!=null) {
				pCursor.close();
				pCursor=null;
			}
		}
		
		return("");
	}
	
	public static int getIntFromSQL(String strSql, String[] paSqlParams, SQLiteDatabase pDb) {
		try {
			return(getIntFromSQLEx(strSql,paSqlParams,pDb));
		} catch (Exception exc) {
			handleExc(exc);
			return(0);
		}
	}

	public static int getIntFromSQLEx(String strSql, String[] paSqlParams, SQLiteDatabase pDb) {		
		Cursor pCursor=null;
		try {
			if (pDb==null) {
				pDb=getDB();
			}
			pCursor=pDb.rawQuery(strSql, paSqlParams);
			if (pCursor.moveToNext()) {
				return(pCursor.getInt(0));
			} //if
		} finally {
			if (pCursor!=null) {
				pCursor.close();
				pCursor=null;
			}
		}

		return(0);
	}
	
	public static BigDecimal getBcdFromSQL(String strSql, String[] paSqlParams, SQLiteDatabase pDb) {
		try {
			return(getBcdFromSQLEx(strSql,paSqlParams,pDb));
		} catch(Exception exc) {
			handleExc(exc);
			return(BigDecimal.ZERO);
		}
	}
	
	public static BigDecimal getBcdFromSQLEx(String strSql, String[] paSqlParams, SQLiteDatabase pDb) {
		CursorWrapper pCursor=null;
		BigDecimal Retv=BigDecimal.ZERO;

		try {
			if (pDb==null) {
				pDb=getDB();
			}
			pCursor=new CursorWrapper(pDb.rawQuery(strSql, paSqlParams));
			if(pCursor.moveToNext()) {
				Retv=pCursor.getBcd(0);				
			}
		} finally {
			if (pCursor!=null) {
				pCursor.close();
				pCursor=null;
			}
		}
		return(Retv);		
	}
	
	public static Date getDateFromSQL(String strSql, String[] paSqlParams, SQLiteDatabase pDb) {
		try {
			return(getDateFromSQLEx(strSql,paSqlParams,pDb));
		} catch(Exception exc) {
			handleExc(exc);
			return(Global.DefaultDateTime);
		}
	}
	
	public static Date getDateFromSQLEx(String strSql, String[] paSqlParams, SQLiteDatabase pDb) {
		CursorWrapper pCursor=null;
		Date Retv=Global.DefaultDateTime;
		
		try {
			if (pDb==null) {
				pDb=getDB();
			}
			pCursor=new CursorWrapper(pDb.rawQuery(strSql, paSqlParams));
			if(pCursor.moveToNext()) {
				Retv=pCursor.getDate(0);			
			}
		} finally {
			if (pCursor!=null) {
				pCursor.close();
				pCursor=null;
			}
		}
		return(Retv);		
	}
	
	public static CursorWrapper getFieldsFromSQL(String strSql, String[] paSqlParams, SQLiteDatabase pDb) {
		try {
			// On success the cursor is already positioned on the first row and the caller must
			// close it; no rows or an error give null.
			CursorWrapper pCursor=new CursorWrapper((pDb!=null ? pDb : Global.getDB()).rawQuery(strSql, paSqlParams));
			if (pCursor.moveToNext()) {
				return(pCursor);
			} else {
				pCursor.close();
				pCursor=null;
			} //if
		} catch(Exception exc) {
			handleExc(exc);
		}			
		return(null);
	}
	
	public static CursorWrapper getFieldsFromSQLEx(String strSql, String[] paSqlParams, SQLiteDatabase pDb) {
		CursorWrapper pCursor=new CursorWrapper((pDb!=null ? pDb : Global.getDB()).rawQuery(strSql, paSqlParams));
		if (pCursor.moveToNext()) {
			return(pCursor);
		} else {
			pCursor.close();
			pCursor=null;
		} //if
		return(null);
	}
	
	public static boolean executeSQL(String strSql, Object[] paSqlParams, SQLiteDatabase pDb) {
		try {
			executeSQLEx(strSql,paSqlParams,pDb);
			return(true);
		} catch (Exception exc) {
			handleExc(exc);
			return(false);
		}
	}	
		
	public static void executeSQLEx(String strSql, Object[] paSqlParams, SQLiteDatabase pDb) {		
		// SQLiteDatabase.execSQL throws IllegalArgumentException for a null bindArgs array, so
		// null is replaced by an empty array.
		if (paSqlParams==null) paSqlParams=new Object[0];
		(pDb!=null ? pDb : Global.getDB()).execSQL(strSql, paSqlParams);
	}
	
	private static Date GetDate(int year,int month,int day,int hourOfDay,int minute,int second) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year,month,day,hourOfDay,minute,second);
		return cal.getTime();
	}
		
	public static String trimLeft(String strMod,char chr) {
		StringBuilder MySb=new StringBuilder(strMod);
		// Example: trimLeft("000123", '0') gives "123"; a string made only of that character gives
		// "".
		while ((MySb.length()>0) && (MySb.charAt(0)==chr)) {
			MySb.deleteCharAt(0);			
		}
		return(MySb.toString());
	}

	public static boolean isMainThread() {
		return(isMainThread(null));
	}
	
	//Entscheidet ob der übergebene bzw. wenn null derzeitige aktuelle
	//Thread der Main-Thread ist
	public static boolean isMainThread(Thread thread) {
		if (thread==null) thread=Thread.currentThread();
		// Thread ids are compared with the main looper's thread; a null argument means the calling
		// thread.
		return(thread.getId()==Looper.getMainLooper().getThread().getId());		
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable exc) {
        // The dialog is posted to the main handler; on a background thread this is the only
        // action, and that thread then ends.
        queueAlertDlg("Unbehandelte Ausnahme: " + exc.toString(),"Fehler",android.R.drawable.ic_dialog_alert,exc);
		Global.Assert(false);
				
		// On the main thread the current activity is finished, an exit is scheduled ten seconds
		// later, and Looper.loop re-enters the message loop so the queued dialog and the exit can
		// still run.
		if (isMainThread(thread)) {
			Activity ActiveActivity=Global.getActiveActivityContext();			
			if (ActiveActivity!=null) {
				ActiveActivity.finish();
			}
			Handler handler=new Handler(); 
			handler.postDelayed(new Runnable() { 
				
				@Override 
				public void run() {
					System.exit(0);
				} 
				
			}, 10000);
			
			Looper.loop();
		} //if
	}	
	
	public static int changeColorLighting(int color, float factor) {  
        int red;
        int blue;
        int green;
        
        // Factor in (0,1] brightens by moving each channel toward 255 by (1 - factor); example:
        // red 100 at factor 0.5 gives (255-100)*0.5+100 = 177.5, truncated to 177, and factor 1
        // leaves the colour unchanged.
        if (0<factor && factor<=1) { // brighter
        	float fdiff=(1.0f-factor);
        	if (fdiff<0.0f) fdiff=(-1.0f)*fdiff;
        	red=(int) ((255-Color.red(color))*fdiff+Color.red(color));
        	green=(int) ((255-Color.green(color))*fdiff+Color.green(color));
        	blue=(int) ((255-Color.blue(color))*fdiff+Color.blue(color));
            return(Color.rgb(red, green, blue));
        } else if (1<factor && factor<=2){ // darker
        	
        	// Factor in (1,2] darkens by (factor - 1); example: red 100 at 1.5 gives 50, and
        	// factor 2 gives black. Color.rgb drops the alpha channel.
        	float fdiff=factor-1;
        	red=(int) (Color.red(color)-(Color.red(color)*fdiff));
        	green=(int) (Color.green(color)-(Color.green(color)*fdiff));
        	blue=(int) (Color.blue(color)-(Color.blue(color)*fdiff));
            return(Color.rgb(red, green, blue));
        }
        
        // Factors of zero or less, or above 2, give white.
        return(Color.WHITE);
    }	
	
	public static boolean copyExifInfos(File FileFrom, File FileTo, boolean bCorrectOrientation, boolean bCorrectSize) {		
		try {
			ExifInterface ExifFrom=new ExifInterface(FileFrom.toString());
			ExifInterface ExifTo=new ExifInterface(FileTo.toString());
			 
			int nApiLevel=android.os.Build.VERSION.SDK_INT;
			 
			 // The API level checks guard tags whose constants need a newer platform.
			 if (nApiLevel>=11) {
				 copyExifAttrib(ExifFrom, ExifTo, ExifInterface.TAG_F_NUMBER);
				 copyExifAttrib(ExifFrom, ExifTo, ExifInterface.TAG_EXPOSURE_TIME);
				 copyExifAttrib(ExifFrom, ExifTo, ExifInterface.TAG_ISO_SPEED_RATINGS);
			 } //ifapilevel
			 if (nApiLevel>=9) {
				 copyExifAttrib(ExifFrom, ExifTo, ExifInterface.TAG_GPS_ALTITUDE);
		         copyExifAttrib(ExifFrom, ExifTo, ExifInterface.TAG_GPS_ALTITUDE_REF);				 
			 } //if
	         copyExifAttrib(ExifFrom, ExifTo, ExifInterface.TAG_FOCAL_LENGTH);
	         copyExifAttrib(ExifFrom, ExifTo, ExifInterface.TAG_GPS_DATESTAMP);
	         copyExifAttrib(ExifFrom, ExifTo, ExifInterface.TAG_GPS_PROCESSING_METHOD);
	         copyExifAttrib(ExifFrom, ExifTo, ExifInterface.TAG_GPS_TIMESTAMP);
	         copyExifAttrib(ExifFrom, ExifTo, ExifInterface.TAG_DATETIME);
	         copyExifAttrib(ExifFrom, ExifTo, ExifInterface.TAG_FLASH);
	         copyExifAttrib(ExifFrom, ExifTo, ExifInterface.TAG_GPS_LATITUDE);
	         copyExifAttrib(ExifFrom, ExifTo, ExifInterface.TAG_GPS_LATITUDE_REF);
	         copyExifAttrib(ExifFrom, ExifTo, ExifInterface.TAG_GPS_LONGITUDE);
	         copyExifAttrib(ExifFrom, ExifTo, ExifInterface.TAG_GPS_LONGITUDE_REF);
	         copyExifAttrib(ExifFrom, ExifTo, ExifInterface.TAG_MAKE);
	         copyExifAttrib(ExifFrom, ExifTo, ExifInterface.TAG_MODEL);
	         copyExifAttrib(ExifFrom, ExifTo, ExifInterface.TAG_WHITE_BALANCE);
	         // Orientation and image size are copied only on request, for callers whose target
	         // image keeps the source's rotation or dimensions.
	         if (bCorrectOrientation) {
	        	 copyExifAttrib(ExifFrom, ExifTo, ExifInterface.TAG_ORIENTATION);
	         } //if
	         if (bCorrectSize) {
	        	 copyExifAttrib(ExifFrom, ExifTo, ExifInterface.TAG_IMAGE_LENGTH);
	        	 copyExifAttrib(ExifFrom, ExifTo, ExifInterface.TAG_IMAGE_WIDTH);
	         } //if
	         
	         
	         // Only saveAttributes writes the copied tags into the target file.
	         ExifTo.saveAttributes();
		} catch (Exception e) {
			// Any failure, such as an unreadable file, is asserted and reported as false.
			Global.Assert(false);
			return(false);
		}
		
		return(true);		
	}
	
	private static void copyExifAttrib(ExifInterface ExifFrom, ExifInterface ExifTo, String strAttrib) {
		String strValue = ExifFrom.getAttribute(strAttrib);		
		// Tags missing in the source are skipped, so they do not overwrite the target's existing
		// values.
		if (strValue!=null) {
			ExifTo.setAttribute(strAttrib, strValue);
		}		
	}
	
	static void streamCopy(InputStream in, OutputStream out) {
		try {
			byte[] buffer=new byte[16384];
			int len=0;
			// Copies until read returns -1; neither stream is closed here. An IOException is
			// reported, and any data already written stays in the output.
			while((len=in.read(buffer))>=0) {
				out.write(buffer, 0, len);
			} //while
		} catch(IOException exc) {
			handleExc(exc);
		}
	}

	public static void showGiveawayNotAllowedMsg() {
        // A headline-only info dialog, with no link and no opt-out button.
        Global.showCompanyInfoDlg("Diese Funktion kann in Verbindung mit der Branchensoftware Musterwerk M.1® ausgeführt werden.");
	}
	
	public static boolean deleteDirectory(File path) {    
	    Assert(path != null);
	    if(path.isDirectory()){
	        // Recurses into subdirectories first because a directory can only be deleted once
	        // empty; the children's results are ignored, so the returned value says only whether
	        // path itself was removed.
	        for(File child : path.listFiles()){
	            if(child.isDirectory()){
	            	deleteDirectory(child);
	            } else {
	            	child.delete();
	            }
	        }
	    }	    
	    return path.delete();
	}
	
	public static boolean showCompanyInfoDlg(String strHeadline) {
		return(showCompanyInfoDlg(strHeadline, null, null));
	}

	public static boolean showCompanyInfoDlg(String strHeadline, String strHtmlLink) {
		return(showCompanyInfoDlg(strHeadline, strHtmlLink, null));
	}

	private static boolean showCompanyInfoDlg(String strHeadline, String strHtmlLink, DialogInterface.OnClickListener DontShowListener) {
		Global.Assert(!TextUtils.isEmpty(strHeadline));

		try {
			Activity ActiveActivity=Global.getActiveActivityContext();
			if (ActiveActivity!=null) {
				LayoutInflater Inflater=(LayoutInflater)ActiveActivity.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
	
				if (Inflater!=null) {
					// Inflates the info layout, puts the headline into tvCompanyInfoText and, if a
					// link is given, shows tvLinkHtml with clickable HTML through
					// LinkMovementMethod.
					View viewInfo=Inflater.inflate(R.layout.company_info_layout, null);
					if (viewInfo!=null) {
						TextView Control=(TextView) viewInfo.findViewById(R.id.tvCompanyInfoText);
						if (Control!=null) {
							Control.setText(strHeadline);
						} //if
						if (!TextUtils.isEmpty(strHtmlLink)) {
							Control=(TextView) viewInfo.findViewById(R.id.tvLinkHtml);
							if (Control!=null) {
								Control.setVisibility(View.VISIBLE);
								Control.setMovementMethod(LinkMovementMethod.getInstance());
								Control.setText(Html.fromHtml(strHtmlLink));
							} //if
						} //if
						
						AlertDlgBuilder dlg=new AlertDlgBuilder(ActiveActivity);
						dlg.setView(viewInfo).setPositiveButton("OK", null);
						// The negative button exists only when an opt-out listener is passed.
						if (DontShowListener!=null) {
							dlg.setNegativeButton("Nicht mehr anzeigen", DontShowListener);							
						} //if
						return(showAlertDlg(dlg));
					}
				}
			} //if

			// Reached when there is no active activity or inflation failed; the headline is then
			// shown as a plain information message.
			Global.Assert(false);		
			handleInfo(strHeadline);
		} catch (Exception exc) {
			handleExc(exc);
		}

		return(false);
	}		
	
	public static void showSupportEndeDlg() {
		// Once the stored flag is 1 the dialog is skipped; only the negative button sets it, so
		// closing with OK shows the dialog again on the next call.
		if (Konstanten.getInt("SupportEndeMsgGelesen")==1) {
			return;
		} //if
		
		showCompanyInfoDlg("Der Support dieser App wird aus technischen Gründen zum 31.01.2021 " +
						"beendet. Ab diesem Zeitpunkt stehen kein technischer Support und keine Updates mehr zur Verfügung. " +
						"Gerne informieren wir Sie über unsere neue Zeiterfassungs-App M.1 Zeit+, die Sie mit unserer " +
						"Branchensoftware Musterwerk M.1® nutzen können:", "<a href=\"https://www.musterwerk.example/aktuelles/news/neue-zeiterfassungs-app-als-ios-und-android-variante.html\">Zur Zeiterfassungs-App M.1 Zeit+</a>", new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Konstanten.setInt("SupportEndeMsgGelesen", 1);					
				}});
		
	} //showSupportEndeDlg
	
	public static Uri getSharedFileUri(File file) {
		// From Android N on, sharing needs a content URI from FileProvider, and this authority
		// must match the provider entry in the manifest; older versions use a plain file URI.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
			//Ab Nougat erfolgt die Dateifreigabe über den FileProvider,
			//das Manifest muss den passenden provider-Eintrag enthalten
			return FileProvider.getUriForFile(getAppContext(),
					"de.lorlatix.SDTV1AndroidGiveaway.SDTFileProvider", file);
		} else {
			return(Uri.fromFile(file));
		}
	} //getSharedFileUri
}
