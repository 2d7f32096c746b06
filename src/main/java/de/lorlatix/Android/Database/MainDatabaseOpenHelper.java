package de.lorlatix.Android.Database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Konstanten;
import de.lorlatix.Android.Core.License;
import de.lorlatix.Android.Core.Version;
import de.lorlatix.Mobile.Core.AllgEnums;
import de.lorlatix.Mobile.Core.VkBelegEnums;
import de.lorlatix.Mobile.Core.ZerfaEnums;
import de.lorlatix.MobileNetService.DataRowAbstract.Arbeitsgang;
import de.lorlatix.MobileNetService.DataRowAbstract.BasicData;
import de.lorlatix.MobileNetService.DataRowAbstract.Kunden;
import de.lorlatix.MobileNetService.DataRowAbstract.KundenBelegEinstellungen;
import de.lorlatix.MobileNetService.DataRowAbstract.Mitarbeiter;
import de.lorlatix.MobileNetService.DataRowAbstract.UnproduktiveTaetigkeit;
import de.lorlatix.MobileNetService.DataRowAbstract.VkBelegParam;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import java.io.File;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MainDatabaseOpenHelper extends SQLiteOpenHelper {

	private static final int DATENBANK_VERSION = 1;
    private static final String DATENBANK_NAME = "StreitV1AndroidDaten.db";
    private static final String LOG_DATENBANK_NAME = "StreitV1AndroidDatenLog.db";
	
	protected Context m_Ctx = null;
	
    public MainDatabaseOpenHelper(Context ctx) throws Exception
    {
        super(ctx, MainDatabaseOpenHelper.DATENBANK_NAME, null, MainDatabaseOpenHelper.DATENBANK_VERSION);
		m_Ctx = ctx;
		
		// Runs on every construction. It throws if the database was written by a newer app
		// version, and then no helper is created.
		doConvert();
    }
    
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		Global.Assert(db.isOpen());
		Global.Assert(db.inTransaction());
        
        SQLiteDatabase dbLog = null;
        
        try
        {
        	// DB anlegen...
            dbLog = getNewLogDatabase();
            
            String[] strAry = m_Ctx.getResources().getStringArray(R.array.createTables);
            for (String tabDef : strAry)
            {
                // Only DatM0100 goes to the separate log database. Every other table definition is
                // created in the main database.
                if (tabDef.startsWith("CREATE TABLE DatM0100")) // eigene Datenbank fuer Logging
                {
                    dbLog.execSQL(tabDef);
                }
                else
                {
                    db.execSQL(tabDef);
                }
            }
            
            // Default-Daten anlegen...
            if (!setDefaultValues4CreateDB(db))
            {
                Global.handleErr("Fehler bei der Anlage der Default-Werte.");
            }
        }
        catch (SQLException e)
        {
        	Global.handleExc(e);
        	// Rethrown so SQLiteOpenHelper does not commit its transaction and runs onCreate again
        	// on the next open.
        	throw e;
        }
		finally
        {
            if (dbLog != null)
            {
                dbLog.close();
            }
        }
	}
	
	/**
	 * Returns false at the first failed save or insert. Rows written before that stay in the
	 * caller's transaction.
	 */
	protected boolean setDefaultValues4CreateDB(SQLiteDatabase db)
    {
        License.init4CreateDB(db);

        Konstanten.setInt("PortMobileNetService", 6211, db);
        Konstanten.setDateTime("LtztResetZeitpunkt", Calendar.getInstance().getTime(), db);
        // With the current version stored here, doConvert finds nothing to convert on a freshly
        // created database.
        Konstanten.setString("InstallVersion", Global.getVersion().toString(), db);
        {
            BigDecimal xUnproduktivID = new BigDecimal("20120101000000000");
            BasicData data = new BasicData();
            data.m_sMitarbNr = "00000001";
            // Enum ordinals are stored, so reordering these enum constants changes the meaning of
            // existing rows.
            data.m_nZerfaGPS = ZerfaEnums.ZerfaGPS.Nein.ordinal();
            data.m_nZerfaGPSPosition = ZerfaEnums.ZerfaGPSPosition.Ungenau.ordinal();
            data.m_sLicenseeName = "Streit Datentechnik GmbH";
            data.m_nOnOfflineModus = AllgEnums.OnOfflineModus.OnlineNachBedarf.ordinal();
            // This ID is the same as the "Sonstiges" row inserted below.
            data.m_xUnproduktivID = xUnproduktivID;
            if (!data.Save(db))
            {
                return false;
            }
        }
        Konstanten.setInt("PrgAndroid", 1, db);
        Konstanten.setInt("VirginDB", 0, db);
        Konstanten.setDateTime("OfflineModus", new Date(), db);
        Konstanten.setDateTime("ExportStichzeitpunkt", Global.DefaultDateTime, db);

        {
            Mitarbeiter m = new Mitarbeiter();
            // Employee, customer and customer document settings all use the same number
            // "00000001".
            m.m_sMitarbNr = "00000001";
            m.m_nStempelArt = ZerfaEnums.StempelArt.AnwesenheitAuftraegeAnfahrt.ordinal();
            if (!m.Insert(db))
            {
                return false;
            }
        }
        {
            Kunden k = new Kunden();
            k.m_sKdNr = "00000001";
            k.m_sNachname = "Diverser Kunde";
            k.m_nDiversKz = 1;
            if (!k.Insert(db))
            {
                return false;
            }
        }
        
        {
            // The same row object is reused, so any field not reassigned keeps its value from the
            // previous insert.
            UnproduktiveTaetigkeit row = new UnproduktiveTaetigkeit();

            row.m_xUnproduktivID = new BigDecimal("20120101000000001");
            row.m_sTaetigkeit = "Arbeitsvorbereitung";
            row.m_sBeschreibung = "Besprechungen, Informationsaustausch, etc.";
            if (!row.Insert(db))
            {
                return false;
            }
            row.m_xUnproduktivID = new BigDecimal("20120101000000002");
            row.m_sTaetigkeit = "Arztbesuch";
            row.m_sBeschreibung = "Fahrt und Aufenthaltsdauer beim Arzt/im Krankenhaus.";
            if (!row.Insert(db))
            {
                return false;
            }
            row.m_xUnproduktivID = new BigDecimal("20120101000000003");
            row.m_sTaetigkeit = "Berufsschule";
            row.m_sBeschreibung = "Anwesenheitszeit in der Berufsschule.";
            if (!row.Insert(db))
            {
                return false;
            }
            row.m_xUnproduktivID = new BigDecimal("20120101000000004");
            row.m_sTaetigkeit = "Allgemeine Verwaltungsarbeiten";
            row.m_sBeschreibung = "Abwicklung Aufträge, Mitarbeiterplanung, Korrespondenz, etc.";
            if (!row.Insert(db))
            {
                return false;
            }
            row.m_xUnproduktivID = new BigDecimal("20120101000000005");
            row.m_sTaetigkeit = "Fahrzeugausfall";
            row.m_sBeschreibung = "Reparatur, Unfall, Fahrzeugwechsel etc.";
            if (!row.Insert(db))
            {
                return false;
            }
            row.m_xUnproduktivID = new BigDecimal("20120101000000006");
            row.m_sTaetigkeit = "Fahrzeugpflege";
            row.m_sBeschreibung = "Kundendienst, Außen- und Innenreinigung, etc.";
            if (!row.Insert(db))
            {
                return false;
            }
            row.m_xUnproduktivID = new BigDecimal("20120101000000007");
            row.m_sTaetigkeit = "Materialbeschaffung";
            row.m_sBeschreibung = "Aus Lager oder vom Lieferanten.";
            if (!row.Insert(db))
            {
                return false;
            }
            row.m_xUnproduktivID = new BigDecimal("2012010100000008");
            row.m_sTaetigkeit = "Reinigungsarbeiten";
            row.m_sBeschreibung = "Am Arbeitsplatz/Werkstatt";
            if (!row.Insert(db))
            {
                return false;
            }
            row.m_xUnproduktivID = new BigDecimal("2012010100000009");
            row.m_sTaetigkeit = "Schulung";
            row.m_sBeschreibung = "Fortbildung (außer- oder innerbetrieblich)";
            if (!row.Insert(db))
            {
                return false;
            }
            row.m_xUnproduktivID = new BigDecimal("2012010100000010");
            row.m_sTaetigkeit = "Lagerarbeiten";
            row.m_sBeschreibung = "Kommissionierung, Versenden von Artikeln, etc.";
            if (!row.Insert(db))
            {
                return false;
            }
            row.m_xUnproduktivID = new BigDecimal("20120101000000000");
            row.m_sTaetigkeit = "Sonstiges";
            row.m_sBeschreibung = "Sonstige Arbeiten";
            if (!row.Insert(db))
            {
                return false;
            }
        }
        
        {
            VkBelegParam row = new VkBelegParam();
            row.m_nBelStatus = VkBelegEnums.BelStatus.Werkstattauftrag.ordinal();
            row.m_sBelName = "Arbeitsauftrag";
            row.m_bNeuerfassung = true;
            if (!row.Insert(db))
            {
                return false;
            }
        }
        {
            KundenBelegEinstellungen row = new KundenBelegEinstellungen();
            row.m_sKdNr = "00000001";
            row.m_nKdBelegArt = 9;
            row.m_nSperrKz = 0;
            if (!row.Insert(db))
            {
                return false;
            }
        }
        
        {
            Arbeitsgang row = new Arbeitsgang();
            row.m_sArbeitsgang = "Anfahrt";
            row.m_sArbgangBez = "Anfahrt";
            row.m_nArbgangTyp = 3;
            row.m_nArbgangBezahlt = 1;
            if (!row.Insert(db))
            {
                return false;
            }
            
            row.m_sArbeitsgang = "Hauptarbei";
            row.m_sArbgangBez = "Hauptarbeit";
            row.m_nArbgangTyp = 4;
            row.m_nArbgangBezahlt = 1;
            if (!row.Insert(db))
            {
                return false;
            }
            
            row.m_sArbeitsgang = "Abfahrt";
            row.m_sArbgangBez = "Abfahrt";
            row.m_nArbgangTyp = 5;
            row.m_nArbgangBezahlt = 1;
            if (!row.Insert(db))
            {
                return false;
            }
        }
        
        return true;
    }
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Global.Assert(false);
	}
    
    public SQLiteDatabase getNewDatabase()
    {
        // Each call opens a new handle, creating the file if absent. The caller must close it.
        return m_Ctx.openOrCreateDatabase(MainDatabaseOpenHelper.DATENBANK_NAME, Context.MODE_PRIVATE, null);
    }
    
    public SQLiteDatabase getNewLogDatabase()
    {
        // Each call opens a new handle to the log database, and the caller must close it.
        return m_Ctx.openOrCreateDatabase(MainDatabaseOpenHelper.LOG_DATENBANK_NAME, Context.MODE_PRIVATE, null);
    }
    
    public static boolean deleteDatabases()
    {
    	boolean result = Global.getAppContext().deleteDatabase(DATENBANK_NAME);
    	result = result && Global.getAppContext().deleteDatabase(LOG_DATENBANK_NAME);
    	return result;
    }
    
    public static File getDatabaseFile()
    {
    	return Global.getAppContext().getDatabasePath(DATENBANK_NAME);
    }
    
    public static File getLogDatabaseFile()
    {
    	return Global.getAppContext().getDatabasePath(LOG_DATENBANK_NAME);
    }
    
    /**
     * Use this when the new definition names no column differently from the old table.
     */
    protected void ConvTable(SQLiteDatabase db, String crTabSQL)
    {
        ConvTable(db, null, null, crTabSQL);
    }
    
    protected void ConvTable(SQLiteDatabase db, String fldReplacement, String fldReplJoin, String crTabSQL)
    {
        StringBuilder fldList = new StringBuilder();

        int fldStartIdx = 0, fldEndIdx = 0;
        while ((fldStartIdx = crTabSQL.indexOf("[", fldStartIdx)) != -1)
        {
            fldEndIdx = crTabSQL.indexOf("]", fldStartIdx);
            if (fldEndIdx == -1)
            {
                break;
            }
            else
            {
                String fldName = crTabSQL.substring(fldStartIdx, fldEndIdx + 1);

                // The brackets delimit the match, so "[Menge]" never matches inside another name.
                // A field that appears twice in the definition is listed once.
                if (fldList.indexOf(fldName) == -1)
                {
                    fldList.append(fldName).append(", ");
                }
            }
            
            // The next search starts at the ']' just found, so fields are taken in order and none
            // is skipped.
            fldStartIdx = fldEndIdx;
        }
        
        Global.Assert(fldList.length() > 0);
        // The field list is built from bracketed names including the brackets, for example
        // "[NakaMatID], [ObjektNr]".
        fldList.delete(fldList.length() - 2, fldList.length()); // Das letzte ', ' aus der Liste entfernen

        StringBuilder fldListSelect = new StringBuilder(fldList.toString());
        
        // Wenn am 'INSERT'-Select ein 'JOIN' erforderlich ist, losen wir dieses hier auf
        if (fldReplacement != null && fldReplJoin != null)
        {
            Global.Assert(fldReplacement.startsWith("[") && fldReplacement.endsWith("]"));
            Global.Assert(fldReplJoin.startsWith("[") && fldReplJoin.endsWith("]"));

            // In the SELECT list, fldReplJoin is swapped for fldReplacement, so the old
            // fldReplacement column fills the new fldReplJoin column.
            fldListSelect = new StringBuilder(fldList.toString().replace(fldReplJoin, fldReplacement));
        }
        else if (fldReplacement == null && fldReplJoin == null)
        {
            ; // Kein JOIN noetig!
        }
        else
        {
            Global.Assert(false);
        }
        
        // Tabellenname: die 8 Zeichen nach "CREATE TABLE "
        String tabName = crTabSQL.substring("CREATE TABLE ".length(), "CREATE TABLE ".length() + 8);
        Global.executeSQLEx("ALTER TABLE " + tabName + " RENAME TO " + tabName + "_TMP", null, db);
        Global.executeSQLEx(crTabSQL, null, db);
        // Only columns named in the new definition are copied. Columns dropped from the definition
        // lose their data, and new columns take their defaults.
        Global.executeSQLEx("INSERT INTO " + tabName + "(" + fldList.toString() + ") SELECT " + fldListSelect.toString() + " FROM " + tabName + "_TMP", null, db);
        Global.executeSQLEx("DROP TABLE " + tabName + "_TMP", null, db);
    }
    
    /**
     * fieldType takes a java.sql.Types value. Any other type asserts.
     */
    private String GetAddColumnToTableScript(String sTableName, String sFieldName, int fieldType, boolean bNotNull, String sDefaultValue, int precission, int scale)
    {
        return "ALTER TABLE " + sTableName + " ADD " + sFieldName + GetFieldTypeDef(sFieldName, fieldType, bNotNull, sDefaultValue, precission, scale);
    }
    
    // fieldType ist ein Wert aus java.sql.Types
    private String GetFieldTypeDef(String sFieldName, int fieldType, boolean bNotNull, String sDefaultValue, int precission, int scale)
    {
        StringBuilder strBuf = new StringBuilder();

        if (fieldType == java.sql.Types.INTEGER || fieldType == java.sql.Types.BIGINT || fieldType == java.sql.Types.SMALLINT)
        {
            strBuf.append(" integer");
            if (bNotNull)
            {
                strBuf.append(" NOT NULL");
            }
            // sDefaultValue must not be null. An empty string means DEFAULT 0 for number types.
            if (sDefaultValue.length() > 0)
            {
                strBuf.append(" DEFAULT ").append(sDefaultValue);
            }
            else
            {
                strBuf.append(" DEFAULT 0");
            }
            strBuf.append(
            	String.format(
            		" CHECK( (TYPEOF(%s) = 'integer') %s )"
            		, sFieldName
            		, fieldType == java.sql.Types.SMALLINT ? String.format(Locale.getDefault(), "AND (%s BETWEEN %d AND %d)", sFieldName, Short.MIN_VALUE, Short.MAX_VALUE) :
            			fieldType == java.sql.Types.INTEGER ? String.format(Locale.getDefault(), "AND (%s BETWEEN %d AND %d)", sFieldName, Integer.MIN_VALUE, Integer.MAX_VALUE) : ""
            	)
            );
        }
        else if (fieldType == java.sql.Types.DECIMAL)
        {
            strBuf.append(" numeric");
            if (bNotNull)
            {
                strBuf.append(" NOT NULL");
            }
            if (sDefaultValue.length() > 0)
            {
                strBuf.append(" DEFAULT ").append(sDefaultValue);
            }
            else
            {
                strBuf.append(" DEFAULT 0");
            }
            // The value must equal its real cast and have at most scale digits after the point, or
            // be a whole number. For 12.345 the text "12.345" loses "12" to the first ltrim and
            // "." to the second, leaving "345": 3 digits, so scale 3 passes.
            strBuf.append(String.format(" CHECK( ( (CAST(%s AS real) = %s) AND (length(ltrim(ltrim(CAST(CAST(%s AS real) AS text), '-0123456789'), '.')) <= %d) ) OR (CAST(%s AS integer) = %s) )", sFieldName, sFieldName, sFieldName, scale, sFieldName, sFieldName));
        }
        else if (fieldType == java.sql.Types.VARCHAR)
        {
            strBuf.append(" text");
            if (bNotNull)
            {
                strBuf.append(" NOT NULL");
            }
            // The default is always quoted. An empty value gives DEFAULT ''.
            strBuf.append(" DEFAULT '");
            strBuf.append(sDefaultValue);
            strBuf.append("'");
            // Length is checked only when precission is positive.
            if (precission > 0)
            {
                strBuf.append(String.format(" CHECK( LENGTH(%s) <= %d )", sFieldName, precission));
            }
        }
        else if (fieldType == java.sql.Types.TIMESTAMP)
        {
            strBuf.append(" datetime");
            if (bNotNull)
            {
                strBuf.append(" NOT NULL");
            }
            strBuf.append(" DEFAULT '");
            if (sDefaultValue.length() > 0)
            {
                strBuf.append(sDefaultValue);
            }
            else
            {
                strBuf.append("1900-01-01 00:00:00");
            }
            strBuf.append("'");
            // Only the canonical form passes. '2012-01-01' fails because DATETIME turns it into
            // '2012-01-01 00:00:00'.
            strBuf.append(String.format(" CHECK( DATETIME(%s) = %s )", sFieldName, sFieldName));
        }
        else if (fieldType == java.sql.Types.VARBINARY)
        {
            strBuf.append(" blob");
            if (bNotNull)
            {
                strBuf.append(" NOT NULL");
            }
            // The default is an empty blob, and the CHECK rejects any other storage type.
            strBuf.append(" DEFAULT x''");
            strBuf.append(String.format(" CHECK( TYPEOF(%s) = 'blob' )", sFieldName));
        }
        else
        {
            Global.Assert(false);
        }

        return strBuf.toString();
    }
    
    public void doConvert() throws Exception
    {
        SQLiteDatabase db = null;
        SQLiteDatabase dbLog = null;
        
        try
        {
            // On a new file this triggers onCreate, which stores the current InstallVersion, so no
            // conversion follows.
            db = this.getWritableDatabase();
            dbLog = getNewLogDatabase();
            
            Global.Assert(db.isOpen());
            Global.Assert(!db.inTransaction());
            
            Version appVersion = Global.getVersion(),
                    dbVersion = new Version(Konstanten.getString("InstallVersion", db));
            // Conversion runs only when the stored version is older than the app. Equal versions
            // do nothing, and newer versions abort.
            int compResult = dbVersion.compare(appVersion, 15);
            if (compResult < 0)
            {
                db.beginTransaction();
                dbLog.beginTransaction();
                
	            // The steps are cumulative and must stay in ascending version order. Each later
	            // step assumes the schema left by the earlier ones.
	            if (dbVersion.compare(new Version(1, 0, 2, 2), 15) < 0)
	            {
	                ConvDataTablesByMake_1_00_02_002(db);
	            }
	
	            if (dbVersion.compare(new Version(2, 5, 0, 2), 15) < 0)
	            {
	                ConvDataTablesByMake_02_05_00_002(db);
	            }
	
	            if (dbVersion.compare(new Version(2, 6, 0, 2), 15) < 0)
	            {
	                ConvDataTablesByMake_02_06_00_002(db);
	            }
	
	            if (dbVersion.compare(new Version(2, 6, 0, 3), 15) < 0)
	            {
	                ConvDataTablesByMake_02_06_00_003(db, dbLog);
	            }
	
	            if (dbVersion.compare(new Version(2, 6, 0, 4), 15) < 0)
	            {
	                ConvDataTablesByMake_02_06_00_004(db, dbLog);
	            }
	
	            if (dbVersion.compare(new Version(2, 7, 0, 3), 15) < 0)
	            {
	                ConvDataTablesByMake_02_07_00_003(db, dbLog);
	            }
	            
	            if (dbVersion.compare(new Version(2, 8, 0, 1), 15) < 0)
	            {
	                ConvDataTablesByMake_02_08_00_001(db, dbLog);
	            }
	
	            if (dbVersion.compare(new Version(2, 8, 0, 3), 15) < 0)
	            {
	                ConvDataTablesByMake_02_08_00_003(db, dbLog);
	            }
	
	            if (dbVersion.compare(new Version(2, 8, 0, 4), 15) < 0)
	            {
	                ConvDataTablesByMake_02_08_00_004(db, dbLog);
	            }
            
	            // The version is written inside the same transaction. If a step fails, the old
	            // version stays and the whole conversion runs again on the next open.
	            Konstanten.setString("InstallVersion", appVersion.toString(), db);
	            db.setTransactionSuccessful();
	            dbLog.setTransactionSuccessful();
            }
            else if (compResult > 0)
            {
                throw new Exception("Die Datenbank wurde mit einer neueren Programmversion erstellt. Bitte App aktualisieren.");
            }
        }
        finally
        {
            if (db != null)
            {
                // If no success was set, ending the transaction rolls back every conversion step
                // in that database.
                if (db.inTransaction())
                {
                    db.endTransaction();
                }
                db.close();
            }
            if (dbLog != null)
            {
                if (dbLog.inTransaction())
                {
                    dbLog.endTransaction();
                }
                dbLog.close();
            }
        }
    }
    
    protected void ConvDataTablesByMake_1_00_02_002(SQLiteDatabase db)
    {
        // Copying through a backup table moves the data of the old Kurzbezeichnung column into the
        // new Kurztext column.
        Global.executeSQLEx("CREATE TABLE DatM0078_Backup ( "
                + "[NakaMatID] numeric(19,0) NOT NULL DEFAULT 0, "
                + "[ObjektNr] nvarchar(20) NOT NULL DEFAULT '', "
                + "[ServiceUAuftragID] numeric(19,0) NOT NULL DEFAULT 0, "
                + "[BelID] numeric(19,0) NOT NULL DEFAULT 0, "
                + "[AnlagenNr] int NOT NULL DEFAULT 0, "
                + "[ArtNr] nvarchar(25) NOT NULL DEFAULT '', "
                + "[Menge] numeric(15,3) NOT NULL DEFAULT 0, "
                + "[MengEinh] nvarchar(5) NOT NULL DEFAULT '', "
                + "[Kurzbezeichnung] nvarchar(82) NOT NULL DEFAULT '', "
                + "[AbrechKz] smallint NOT NULL DEFAULT 0, "
                + "[SerienNr] nvarchar(20) NOT NULL DEFAULT '', "
                + "[VerbrDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00'"
                + ",CONSTRAINT DatM0078_Backup0000 PRIMARY KEY (NakaMatID) "
                + ")", null, db);
        Global.executeSQLEx("INSERT INTO DatM0078_Backup "
                + "SELECT [NakaMatID], "
                + "[ObjektNr], "
                + "[ServiceUAuftragID], "
                + "[BelID], "
                + "[AnlagenNr], "
                + "[ArtNr], "
                + "[Menge], "
                + "[MengEinh], "
                + "[Kurzbezeichnung], "
                + "[AbrechKz], "
                + "[SerienNr], "
                + "[VerbrDat] "
                + "FROM DatM0078", null, db);
        Global.executeSQLEx("DROP TABLE DatM0078", null, db);
        Global.executeSQLEx("CREATE TABLE DatM0078 ( "
                + "[NakaMatID] numeric(19,0) NOT NULL DEFAULT 0, "
                + "[ObjektNr] nvarchar(20) NOT NULL DEFAULT '', "
                + "[ServiceUAuftragID] numeric(19,0) NOT NULL DEFAULT 0, "
                + "[BelID] numeric(19,0) NOT NULL DEFAULT 0, "
                + "[AnlagenNr] int NOT NULL DEFAULT 0, "
                + "[ArtNr] nvarchar(25) NOT NULL DEFAULT '', "
                + "[Menge] numeric(15,3) NOT NULL DEFAULT 0, "
                + "[MengEinh] nvarchar(5) NOT NULL DEFAULT '', "
                + "[Kurztext] nvarchar(4000) NOT NULL DEFAULT '', "
                + "[AbrechKz] smallint NOT NULL DEFAULT 0, "
                + "[SerienNr] nvarchar(20) NOT NULL DEFAULT '', "
                + "[VerbrDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00'"
                + ",CONSTRAINT DatM00780000 PRIMARY KEY (NakaMatID) "
                + ")", null, db);
        // The INSERT is by position. The SELECT order must match the new column order, so
        // Kurzbezeichnung lands in Kurztext.
        Global.executeSQLEx("INSERT INTO DatM0078 "
                + "SELECT [NakaMatID], "
                + "[ObjektNr], "
                + "[ServiceUAuftragID], "
                + "[BelID], "
                + "[AnlagenNr], "
                + "[ArtNr], "
                + "[Menge], "
                + "[MengEinh], "
                + "[Kurzbezeichnung], "
                + "[AbrechKz], "
                + "[SerienNr], "
                + "[VerbrDat] "
                + "FROM DatM0078_Backup", null, db);
        Global.executeSQLEx("DROP TABLE DatM0078_Backup", null, db);
            
        // Both tables get the new column with default 0, so existing rows receive 0.
        Global.executeSQLEx("ALTER TABLE DatM0078 ADD [OhneUnterschrift] smallint NOT NULL DEFAULT 0", null, db);
            
        Global.executeSQLEx("ALTER TABLE DatM0079 ADD [OhneUnterschrift] smallint NOT NULL DEFAULT 0", null, db);
    }
    
}
