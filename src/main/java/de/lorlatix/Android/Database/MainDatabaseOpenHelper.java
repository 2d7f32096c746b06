/*
 * Creates, opens and migrates the app's two SQLite files: a main database handled through
 * SQLiteOpenHelper and a log database opened directly with Context.openOrCreateDatabase. The
 * constructor calls doConvert at once. Its getWritableDatabase call makes the helper run onCreate
 * for a new file, which executes the createTables string array, sends the DatM0100 table to the
 * log file, and seeds default rows. For an existing file, doConvert compares the stored
 * "InstallVersion" constant with the running version and runs each ConvDataTablesByMake step above
 * it in ascending order, inside one transaction per file. Most steps rebuild tables through
 * ConvTable or add typed columns through GetAddColumnToTableScript.
 */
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

/**
 * A helper subclass whose SQLite user version stays at DATENBANK_VERSION. Schema changes are keyed
 * to the application version saved under "InstallVersion" instead. Each change therefore needs a
 * ConvDataTablesByMake method plus a version test in doConvert. It also needs a matching entry in
 * the createTables resource, because onCreate builds new files from that resource and records the
 * current version, which makes doConvert skip every step for them.
 */
public class MainDatabaseOpenHelper extends SQLiteOpenHelper {

	/**
	 * Handed to SQLiteOpenHelper as the schema version. Fixed at 1, it only lets the helper tell a
	 * new file (onCreate) from an existing one. Raising it would make the helper call onUpgrade
	 * for every existing file, and onUpgrade asserts false.
	 */
	private static final int DATENBANK_VERSION = 1;
    /**
     * Shared by the helper constructor, getNewDatabase, deleteDatabases and getDatabaseFile, so
     * all four always address the same file. Renaming it moves all of them at once, and files
     * already on devices under the old name would no longer be opened.
     */
    private static final String DATENBANK_NAME = "StreitV1AndroidDaten.db";
    private static final String LOG_DATENBANK_NAME = "StreitV1AndroidDatenLog.db";
	
	/**
	 * Must be set before doConvert runs, because onCreate reads the createTables resource through
	 * it and getNewLogDatabase opens the log file with it.
	 */
	protected Context m_Ctx = null;
	
    /**
     * Construction performs the whole create-or-convert cycle immediately. Building this object
     * can therefore take as long as a migration, and it can throw. The exception from doConvert,
     * for instance the one for a file written by a newer build, reaches the caller unchanged.
     */
    public MainDatabaseOpenHelper(Context ctx) throws Exception
    {
        // The super constructor only records name and version. SQLiteOpenHelper opens the file
        // lazily, so nothing touches disk until doConvert calls getWritableDatabase.
        super(ctx, MainDatabaseOpenHelper.DATENBANK_NAME, null, MainDatabaseOpenHelper.DATENBANK_VERSION);
		m_Ctx = ctx;
		
		// Called after m_Ctx is assigned. doConvert may trigger onCreate, and both onCreate and
		// getNewLogDatabase dereference the context.
		doConvert();
    }
    
	/**
	 * SQLiteOpenHelper calls this when the main file has no user version yet. The call runs inside
	 * a transaction the helper began and commits only if this method returns normally. The log
	 * file has no helper, so this method opens, commits and closes a transaction on it within the
	 * same call.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Both asserts restate the helper contract: the handle is open and the helper's
		// transaction, which also stores the new user version, is active.
		Global.Assert(db.isOpen());
		Global.Assert(db.inTransaction());
        
        // Declared outside the try so the finally block can end the log transaction and close the
        // file even when opening it or a statement fails.
        SQLiteDatabase dbLog = null;
        
        try
        {
        	// DB anlegen...
            dbLog = getNewLogDatabase();
            // The log tables get their own transaction. It is committed only after every table
            // definition and the seeding below have run without an exception.
            dbLog.beginTransaction();
            
            // Each array element is executed as one statement. A statement that fails throws
            // SQLException, which the catch below reports and rethrows, so no half-built schema is
            // committed in either file.
            String[] strAry = m_Ctx.getResources().getStringArray(R.array.createTables);
            for (String tabDef : strAry)
            {
                // Routing is by prefix only. An entry must begin exactly with "CREATE TABLE
                // DatM0100" to land in the log file. For example, "CREATE TABLE DatM0100 (
                // [MeldungID] ..." goes to dbLog, while "CREATE TABLE DatM0052 (..." and any index
                // statement, even one for DatM0100, go to db.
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
                // A false result from seeding is reported through Global.handleErr instead of
                // being thrown. Execution then continues, and the log transaction below is still
                // marked successful and committed.
                Global.handleErr("Fehler bei der Anlage der Default-Werte.");
            }
            // This is the only place the log transaction is marked successful. An exception
            // earlier skips this line, so the finally block's endTransaction rolls the log tables
            // back.
            dbLog.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
        	// The exception is reported and then rethrown. Leaving onCreate with an exception
        	// keeps SQLiteOpenHelper from committing its own transaction on the main file, so
        	// neither file keeps a partial schema.
        	Global.handleExc(e);
        	throw e;
        }
		finally
        {
            if (dbLog != null)
            {
                // endTransaction commits when setTransactionSuccessful was called and rolls back
                // otherwise. The inTransaction guard covers a failure that happened before
                // beginTransaction was reached.
                if (dbLog.inTransaction())
                {
                    dbLog.endTransaction();
                }
                // The handle is closed on every path. Other code that needs the log file opens a
                // fresh handle through getNewLogDatabase.
                dbLog.close();
            }
        }
	}
	
	/**
	 * Seeds a new main database with constants and starter rows through the handle passed in, so
	 * everything lands in the transaction onCreate runs in. Steps run in order, and the method
	 * returns false at the first Save or Insert that reports failure, so the later rows are not
	 * written. The results of the License and Konstanten calls are not checked here.
	 */
	protected boolean setDefaultValues4CreateDB(SQLiteDatabase db)
    {
        License.init4CreateDB(db);

        Konstanten.setInt("PortMobileNetService", 6211, db);
        Konstanten.setDateTime("LtztResetZeitpunkt", Calendar.getInstance().getTime(), db);
        // Recording the running version means the next doConvert sees equal versions and runs no
        // ConvDataTablesByMake step against a schema that came from the createTables resource.
        Konstanten.setString("InstallVersion", Global.getVersion().toString(), db);
        {
            // This ID equals the one given to the "Sonstiges" row inserted at the end of the
            // UnproduktiveTaetigkeit block, so after seeding the value stored in BasicData matches
            // an existing row.
            BigDecimal xUnproduktivID = new BigDecimal("20120101000000000");
            BasicData data = new BasicData();
            // The same value is used as m_sMitarbNr of the Mitarbeiter row inserted below.
            data.m_sMitarbNr = "00000001";
            // Enum settings are stored as ordinal(), so each stored integer depends on the
            // declaration order of the constant in its enum. Reordering constants in ZerfaEnums or
            // AllgEnums silently changes what these seeded numbers, and any already stored, stand
            // for.
            data.m_nZerfaGPS = ZerfaEnums.ZerfaGPS.Nein.ordinal();
            data.m_nZerfaGPSPosition = ZerfaEnums.ZerfaGPSPosition.Ungenau.ordinal();
            data.m_sLicenseeName = "Streit Datentechnik GmbH";
            data.m_nOnOfflineModus = AllgEnums.OnOfflineModus.OnlineNachBedarf.ordinal();
            data.m_xUnproduktivID = xUnproduktivID;
            // BasicData is written with Save while every other row uses Insert. A false result
            // ends seeding here, and the constants and rows after this point are never written.
            if (!data.Save(db))
            {
                return false;
            }
        }
        // These four constants are written only after BasicData was saved. A failed save returns
        // before any of them exists.
        Konstanten.setInt("PrgAndroid", 1, db);
        Konstanten.setInt("VirginDB", 0, db);
        Konstanten.setDateTime("OfflineModus", new Date(), db);
        Konstanten.setDateTime("ExportStichzeitpunkt", Global.DefaultDateTime, db);

        {
            Mitarbeiter m = new Mitarbeiter();
            m.m_sMitarbNr = "00000001";
            // This is also an enum ordinal, so the declaration-order rule noted above applies to
            // it as well.
            m.m_nStempelArt = ZerfaEnums.StempelArt.AnwesenheitAuftraegeAnfahrt.ordinal();
            if (!m.Insert(db))
            {
                return false;
            }
        }
        {
            Kunden k = new Kunden();
            // The KundenBelegEinstellungen row seeded further down uses the same KdNr "00000001"
            // and is inserted after this row.
            k.m_sKdNr = "00000001";
            k.m_sNachname = "Diverser Kunde";
            k.m_nDiversKz = 1;
            if (!k.Insert(db))
            {
                return false;
            }
        }
        
        {
            // One row object is reused for every activity. Each block reassigns ID, Taetigkeit and
            // Beschreibung and inserts again, so any field not reassigned keeps its value from the
            // first insert. A failed insert returns false, and the activities after it are not
            // created.
            UnproduktiveTaetigkeit row = new UnproduktiveTaetigkeit();

            // IDs are built from strings so that the 17-digit values stay exact. Above 2^53 a
            // double cannot represent every integer, so a double literal could alter them.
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
            // The last activity reuses the base ID that was given to BasicData.m_xUnproduktivID at
            // the start of seeding.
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
            // This is also an enum ordinal. It is the only VkBelegParam row seeded.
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
            // Points to the Kunden row seeded above through the shared KdNr. m_nKdBelegArt and
            // m_nSperrKz are written as plain numbers.
            row.m_sKdNr = "00000001";
            row.m_nKdBelegArt = 9;
            row.m_nSperrKz = 0;
            if (!row.Insert(db))
            {
                return false;
            }
        }
        
        {
            // The same reuse pattern as the activities applies: three inserts share one
            // Arbeitsgang object, with ArbgangTyp 3, 4 and 5 and ArbgangBezahlt 1 each time.
            Arbeitsgang row = new Arbeitsgang();
            row.m_sArbeitsgang = "Anfahrt";
            row.m_sArbgangBez = "Anfahrt";
            row.m_nArbgangTyp = 3;
            row.m_nArbgangBezahlt = 1;
            if (!row.Insert(db))
            {
                return false;
            }
            
            // The code value holds ten characters while the description keeps the full word. The
            // DatM0096 definitions in this class limit a column named Arbeitsgang to ten
            // characters.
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
        
        // Reached only when every Save and Insert above returned true.
        return true;
    }
	
	/**
	 * With DATENBANK_VERSION fixed, the helper never sees a lower stored version for a file this
	 * class created. Schema evolution runs through doConvert, so reaching this callback is treated
	 * as an error.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Global.Assert(false);
	}
    
    /**
     * Opens a second, independent handle on the main file through Context, not through the helper.
     * The caller owns it and must close it. It shares no transaction with the helper's handle.
     */
    public SQLiteDatabase getNewDatabase()
    {
        return m_Ctx.openOrCreateDatabase(MainDatabaseOpenHelper.DATENBANK_NAME, Context.MODE_PRIVATE, null);
    }
    
    /**
     * Returns a new handle on the log file each time it is called, creating the file if it is
     * absent. onCreate and doConvert close the handles they obtain, and any other caller must do
     * the same.
     */
    public SQLiteDatabase getNewLogDatabase()
    {
        return m_Ctx.openOrCreateDatabase(MainDatabaseOpenHelper.LOG_DATENBANK_NAME, Context.MODE_PRIVATE, null);
    }
    
    /**
     * Static, so it works through Global.getAppContext without an instance. It returns true only
     * when both files were deleted.
     */
    public static boolean deleteDatabases()
    {
    	boolean result = Global.getAppContext().deleteDatabase(DATENBANK_NAME);
    	// The log deletion is the left operand of &&, so it always runs, even when deleting the
    	// main file failed; the earlier result only affects the combined value.
    	result = Global.getAppContext().deleteDatabase(LOG_DATENBANK_NAME) && result;
    	return result;
    }
    
    /**
     * Resolves the path through Context.getDatabasePath without opening or creating anything, so
     * the file may not exist.
     */
    public static File getDatabaseFile()
    {
    	return Global.getAppContext().getDatabasePath(DATENBANK_NAME);
    }
    
    /**
     * Same as getDatabaseFile, but for the log file's path.
     */
    public static File getLogDatabaseFile()
    {
    	return Global.getAppContext().getDatabasePath(LOG_DATENBANK_NAME);
    }
    
    /**
     * A rebuild without column mapping: every column named in the new definition is filled from
     * the old column of the same name.
     */
    protected void ConvTable(SQLiteDatabase db, String crTabSQL)
    {
        ConvTable(db, null, null, crTabSQL);
    }
    
    /**
     * Rebuilds a table to a new definition and keeps its rows. Column names are collected from the
     * bracketed names in crTabSQL. The old table is renamed to <name>_TMP, the new table is
     * created, rows are copied with INSERT ... SELECT over that list, and _TMP is dropped. Columns
     * absent from the new text disappear. Every listed column must exist in the old table unless
     * it is mapped through fldReplJoin/fldReplacement, and old rows must satisfy the new CHECK
     * constraints.
     */
    protected void ConvTable(SQLiteDatabase db, String fldReplacement, String fldReplJoin, String crTabSQL)
    {
        StringBuilder fldList = new StringBuilder();

        int fldStartIdx = 0, fldEndIdx = 0;
        // Scans for each "[" and the next "]" after it. Names also appear inside CHECK expressions
        // and the PRIMARY KEY clause, so one column is met several times. For example, "[BelID]
        // numeric ... CAST([BelID] AS real) ... PRIMARY KEY ([BelID])" yields "[BelID]" three
        // times, and the list keeps it once.
        while ((fldStartIdx = crTabSQL.indexOf("[", fldStartIdx)) != -1)
        {
            fldEndIdx = crTabSQL.indexOf("]", fldStartIdx);
            // An unmatched "[" ends the scan; the names collected up to that point are used.
            if (fldEndIdx == -1)
            {
                break;
            }
            else
            {
                // substring up to fldEndIdx + 1 keeps both brackets, so quoted names such as
                // [Default] in DatM0082 or [Null] stay quoted in the INSERT and SELECT lists and
                // are read as identifiers.
                String fldName = crTabSQL.substring(fldStartIdx, fldEndIdx + 1);

                // The test is a substring search on the list built so far. It is exact because
                // brackets are included: "[Name]" is not a substring of "[Name1]", so both columns
                // are kept, while repeats from CHECK and PRIMARY KEY clauses are skipped.
                if (fldList.indexOf(fldName) == -1)
                {
                    fldList.append(fldName).append(", ");
                }
            }
            
            // The next search starts at the closing bracket, which cannot match "[", so the scan
            // moves past the current name.
            fldStartIdx = fldEndIdx;
        }
        
        // At least one name is required before the trailing separator is cut off. For example,
        // "[A], [B], " becomes "[A], [B]".
        Global.Assert(fldList.length() > 0);
        fldList.delete(fldList.length() - 2, fldList.length()); // Das letzte ', ' aus der Liste entfernen

        // The SELECT list starts as a copy of the INSERT list, so by default each new column is
        // filled from the old column with the same name.
        StringBuilder fldListSelect = new StringBuilder(fldList.toString());
        
        // Wenn am 'INSERT'-Select ein 'JOIN' erforderlich ist, losen wir dieses hier auf
        if (fldReplacement != null && fldReplJoin != null)
        {
            // Both names must carry brackets like the scanned entries; otherwise the replace below
            // would not match anything in the list.
            Global.Assert(fldReplacement.startsWith("[") && fldReplacement.endsWith("]"));
            Global.Assert(fldReplJoin.startsWith("[") && fldReplJoin.endsWith("]"));

            fldListSelect = new StringBuilder(fldList.toString().replace(fldReplJoin, fldReplacement));
        }
        else if (fldReplacement == null && fldReplJoin == null)
        {
            ; // Kein JOIN noetig!
        }
        else
        {
            // Passing exactly one of the two mapping names trips this assert.
            Global.Assert(false);
        }
        
        // Tabellenname: die 8 Zeichen nach "CREATE TABLE "
        String tabName = crTabSQL.substring("CREATE TABLE ".length(), "CREATE TABLE ".length() + 8);
        // Renaming first frees the table name for the new definition while the rows stay readable
        // as <name>_TMP. The name is taken as the eight characters after a single space following
        // CREATE TABLE, so "CREATE TABLE DatM0052 (" gives "DatM0052".
        Global.executeSQLEx("ALTER TABLE " + tabName + " RENAME TO " + tabName + "_TMP", null, db);
        // The new table is created from the caller's full text, constraints included, and stays
        // empty until the INSERT below.
        Global.executeSQLEx(crTabSQL, null, db);
        // Columns are named on both sides, so the old table's column order does not matter. A
        // column added at the end by ALTER TABLE can sit anywhere in the new definition. SQLite
        // applies every NOT NULL and CHECK constraint to each copied row.
        Global.executeSQLEx("INSERT INTO " + tabName + "(" + fldList.toString() + ") SELECT " + fldListSelect.toString() + " FROM " + tabName + "_TMP", null, db);
        // Dropping _TMP also drops the indexes that followed it through the rename. This is why
        // the steps create DatM00570001 and DatM00670001 again after rebuilding DatM0057 and
        // DatM0067.
        Global.executeSQLEx("DROP TABLE " + tabName + "_TMP", null, db);
    }
    
    /**
     * The result is a complete ALTER statement. For example, ("DatM0062", "SendHomeLock", 5, true,
     * "", 0, 0) gives "ALTER TABLE DatM0062 ADD SendHomeLock integer NOT NULL DEFAULT 0 CHECK(
     * (TYPEOF(SendHomeLock) = 'integer') AND (SendHomeLock BETWEEN -32768 AND 32767) )".
     */
    private String GetAddColumnToTableScript(String sTableName, String sFieldName, int fieldType, boolean bNotNull, String sDefaultValue, int precission, int scale)
    {
        return "ALTER TABLE " + sTableName + " ADD " + sFieldName + GetFieldTypeDef(sFieldName, fieldType, bNotNull, sDefaultValue, precission, scale);
    }
    
    // fieldType ist ein Wert aus java.sql.Types
    private String GetFieldTypeDef(String sFieldName, int fieldType, boolean bNotNull, String sDefaultValue, int precission, int scale)
    {
        StringBuilder strBuf = new StringBuilder();

        // BIGINT shares this branch but gets no range clause, only the type test.
        if (fieldType == java.sql.Types.INTEGER || fieldType == java.sql.Types.BIGINT || fieldType == java.sql.Types.SMALLINT)
        {
            strBuf.append(" integer");
            // SQLite refuses ALTER TABLE ADD of a NOT NULL column without a non-null default. This
            // branch therefore always emits DEFAULT, falling back to 0, which is why callers can
            // pass "" for every new smallint column.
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
            // The range follows the Java type: SMALLINT uses Short.MIN_VALUE..MAX_VALUE and
            // INTEGER uses Integer.MIN_VALUE..MAX_VALUE. TYPEOF = 'integer' rejects values that
            // stay real or text after the column's integer affinity is applied, such as 1.5 or
            // 'abc'.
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
            // Numeric affinity plus a CHECK that counts fractional digits in the value's real
            // form. With scale 2, 12.5 gives the text '12.5'; trimming sign and digits leaves
            // '.5', and trimming '.' leaves '5', length 1, so it is accepted. 12.345 leaves '345',
            // length 3, and is not a whole number, so it is rejected. precission plays no part
            // here.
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
            // With scale 0, as for DefaultUnproduktivID, a whole number such as 5 becomes '5.0'
            // when cast to real and text, leaving '0' of length 1. The first part fails, and
            // CAST(... AS integer) = value in the OR branch accepts it.
            strBuf.append(String.format(" CHECK( ( (CAST(%s AS real) = %s) AND (length(ltrim(ltrim(CAST(CAST(%s AS real) AS text), '-0123456789'), '.')) <= %d) ) OR (CAST(%s AS integer) = %s) )", sFieldName, sFieldName, sFieldName, scale, sFieldName, sFieldName));
        }
        else if (fieldType == java.sql.Types.VARCHAR)
        {
            // The default is always emitted between single quotes, exactly as given: "" yields
            // DEFAULT '' and "00000000" yields DEFAULT '00000000'. precission > 0 adds a LENGTH
            // limit; 0 leaves the text unbounded, as for Kommentare.
            strBuf.append(" text");
            if (bNotNull)
            {
                strBuf.append(" NOT NULL");
            }
            strBuf.append(" DEFAULT '");
            strBuf.append(sDefaultValue);
            strBuf.append("'");
            if (precission > 0)
            {
                strBuf.append(String.format(" CHECK( LENGTH(%s) <= %d )", sFieldName, precission));
            }
        }
        else if (fieldType == java.sql.Types.TIMESTAMP)
        {
            // The fallback '1900-01-01 00:00:00' matches the datetime defaults in every table
            // definition of this file, so old and new columns share one empty-date value.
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
            // Accepts only text that DATETIME() returns unchanged, i.e. 'YYYY-MM-DD HH:MM:SS'. A
            // value holding only a date part fails, because DATETIME adds the time, and so does
            // one written with a different dash character.
            strBuf.append(String.format(" CHECK( DATETIME(%s) = %s )", sFieldName, sFieldName));
        }
        else if (fieldType == java.sql.Types.VARBINARY)
        {
            strBuf.append(" blob");
            if (bNotNull)
            {
                strBuf.append(" NOT NULL");
            }
            strBuf.append(" DEFAULT x''");
            strBuf.append(String.format(" CHECK( TYPEOF(%s) = 'blob' )", sFieldName));
        }
        else
        {
            Global.Assert(false);
        }

        return strBuf.toString();
    }
    
    /**
     * Brings existing main and log files up to the running version. getWritableDatabase first lets
     * the helper call onCreate for a new file. The stored InstallVersion is then compared with
     * Global.getVersion(): lower runs the steps, equal does nothing, and higher throws, so an
     * older build never works on a newer schema. Both handles are closed before returning on every
     * path.
     */
    public void doConvert() throws Exception
    {
        SQLiteDatabase db = null;
        SQLiteDatabase dbLog = null;
        
        try
        {
            // Opening through the helper is what triggers onCreate for an absent file. A fresh
            // install passes through here with its stored version already equal to the running
            // one.
            db = this.getWritableDatabase();
            dbLog = getNewLogDatabase();
            
            Global.Assert(db.isOpen());
            // Checks that the helper left no transaction open on this handle, so the one begun
            // below is the outermost and its end decides between commit and rollback.
            Global.Assert(!db.inTransaction());
            
            // The stored version is read through Konstanten from the same handle. The comparison
            // uses the same second argument, 15, as every step test below, so all comparisons
            // treat versions alike.
            Version appVersion = Global.getVersion(),
                    dbVersion = new Version(Konstanten.getString("InstallVersion", db));
            int compResult = dbVersion.compare(appVersion, 15);
            // A negative result means the file was last converted by an older build.
            if (compResult < 0)
            {
                // Each file gets one transaction for the whole run. When a step throws,
                // setTransactionSuccessful is never reached and the finally block rolls both files
                // back, so a later start retries from the same stored version.
                db.beginTransaction();
                dbLog.beginTransaction();
                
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
	                // A repeat of the dash replacement with one added column. Replacing a value
	                // that already uses '-' changes nothing, so files cleaned by the previous step
	                // are unaffected.
	                ConvDataTablesByMake_02_06_00_002(db);
	            }
	
	            if (dbVersion.compare(new Version(2, 6, 0, 3), 15) < 0)
	            {
	                // From here on the log handle is passed as well. This step creates DatM0100 in
	                // it and drops the copy in the main file.
	                ConvDataTablesByMake_02_06_00_003(db, dbLog);
	            }
	
	            if (dbVersion.compare(new Version(2, 6, 0, 4), 15) < 0)
	            {
	                // The rebuilds in this step list columns that only the steps before it add,
	                // for example [MessdatenVorhanden] in DatM0066 and [ErfassModus] in DatM0095.
	                // Moving this call earlier would make ConvTable's copy reference absent
	                // columns.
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
	                // Adds Ursprung and LoeschKz to DatM0062 and Allowed4AddNewEdit to DatM0077.
	                ConvDataTablesByMake_02_08_00_003(db, dbLog);
	            }
	
	            if (dbVersion.compare(new Version(2, 8, 0, 4), 15) < 0)
	            {
	                ConvDataTablesByMake_02_08_00_004(db, dbLog);
	            }
            
	            // Written inside the main transaction, so the new version is stored only if every
	            // step above succeeded.
	            Konstanten.setString("InstallVersion", appVersion.toString(), db);
	            // The main handle is marked first. The commits themselves happen in the finally
	            // block, db before dbLog.
	            db.setTransactionSuccessful();
	            dbLog.setTransactionSuccessful();
            }
            else if (compResult > 0)
            {
                // Raised when the stored version is newer than this build. No transaction was
                // begun, so the finally block only closes the handles, and the exception leaves
                // the constructor.
                throw new Exception("Die Datenbank wurde mit einer neueren Programmversion erstellt. Bitte App aktualisieren.");
            }
        }
        finally
        {
            if (db != null)
            {
                // True here only after the conversion branch began a transaction. endTransaction
                // then commits if setTransactionSuccessful was reached and rolls back otherwise.
                if (db.inTransaction())
                {
                    db.endTransaction();
                }
                // Closes the helper's handle. Later users reopen it through the helper, which then
                // finds the user version set and skips onCreate.
                db.close();
            }
            if (dbLog != null)
            {
                if (dbLog.inTransaction())
                {
                    dbLog.endTransaction();
                }
                // The log handle is closed independently, after the main one, so a failure closing
                // db does not leave the log handle open only if close itself does not throw.
                dbLog.close();
            }
        }
    }
    
    /**
     * Replaces DatM0078's column Kurzbezeichnung with a wider Kurztext by way of a backup copy,
     * then adds OhneUnterschrift to DatM0078 and DatM0079. Both copies use INSERT ... SELECT
     * without a target column list, so values move by position, not by name.
     */
    protected void ConvDataTablesByMake_1_00_02_002(SQLiteDatabase db)
    {
        // The backup repeats the old layout under another table name and its own constraint name,
        // so both tables can exist at the same time.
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
        // A positional copy: the SELECT must list the twelve columns in the backup's declared
        // order, or values land in the wrong columns.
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
        // The table is dropped only after its rows sit safely in the backup.
        Global.executeSQLEx("DROP TABLE DatM0078", null, db);
        // The same layout as before except the ninth column, which is now Kurztext with room for
        // 4000 characters instead of Kurzbezeichnung with 82.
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
        // Reading [Kurzbezeichnung] in the ninth position places its values into Kurztext, which
        // is how the rename carries the data over.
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
            
        // Added only after the rebuild, so the new column plays no part in the positional copy
        // above. The non-null default lets SQLite accept NOT NULL in ALTER TABLE ADD.
        Global.executeSQLEx("ALTER TABLE DatM0078 ADD [OhneUnterschrift] smallint NOT NULL DEFAULT 0", null, db);
            
        // DatM0079 is not rebuilt here; it only gains the same flag column.
        Global.executeSQLEx("ALTER TABLE DatM0079 ADD [OhneUnterschrift] smallint NOT NULL DEFAULT 0", null, db);
    }


    /*
     * Brings the tables to the current schema (typed SQLite columns with CHECK constraints)
     * and cleans up existing data along the way.
     */
    protected void ConvDataTablesByMake_02_05_00_002(SQLiteDatabase db) {
        // ALTERs placed ahead of a ConvTable call must add every column the later definition
        // lists, because ConvTable copies each listed column from the old table by name.
        // AuftragNrKd is listed in both DatM0068 rebuilds further down.
        Global.executeSQLEx("ALTER TABLE DatM0068 ADD [AuftragNrKd] nvarchar(32) NOT NULL DEFAULT ''", null, db);
        // MatBeschaffStatus is added to DatM0070 and DatM0086 here, and their typed definitions
        // later in this method list it.
        Global.executeSQLEx("ALTER TABLE DatM0070 ADD [MatBeschaffStatus] smallint NOT NULL DEFAULT 0", null, db);

        Global.executeSQLEx("ALTER TABLE DatM0086 ADD [MatBeschaffStatus] smallint NOT NULL DEFAULT 0", null, db);
        // This first DatM0052 pass still uses the old declared types (nvarchar, smallint, image).
        // SQLite reads those only for column affinity and does not enforce the lengths in
        // parentheses, so the pass changes the layout, not the stored values.
        String strSQL = "CREATE TABLE DatM0052 ("
                + " [BelID] numeric(19,0) NOT NULL DEFAULT 0, [BelDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00',"
                + " [BearbDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00', [BelStatus] smallint NOT NULL DEFAULT 0,"
                + " [AAProjKz] smallint NOT NULL DEFAULT 0, [BelNr] nvarchar(10) NOT NULL DEFAULT '0000000000',"
                + " [ProjNr] nvarchar(20) NOT NULL DEFAULT '', [Bemerkung] nvarchar(255) NOT NULL DEFAULT '',"
                + " [Tour] nvarchar(6) NOT NULL DEFAULT '', [Sachbearbeiter] nvarchar(8) NOT NULL DEFAULT '00000000',"
                + " [SBName1] nvarchar(128) NOT NULL DEFAULT '', [SBTelefonNr] nvarchar(40) NOT NULL DEFAULT '',"
                + " [SBNachricht] nvarchar(2048) NOT NULL DEFAULT '', [StdRabatt1] numeric(7,2) NOT NULL DEFAULT 0,"
                + " [StdRabatt2] numeric(7,2) NOT NULL DEFAULT 0, [Signatur] image NOT NULL DEFAULT '',"
                + " [Dokument] image NOT NULL DEFAULT '', [Neuerf] smallint NOT NULL DEFAULT 1,"
                + " [BelegNeuerfStatus] smallint NOT NULL DEFAULT 0, [Exklusiv] smallint NOT NULL DEFAULT 0,"
                + " [LtztAktStatus] smallint NOT NULL DEFAULT 0, [Gelesen] smallint NOT NULL DEFAULT 0,"
                + " [KdGesperrt] smallint NOT NULL DEFAULT 0, [VersandArt] smallint NOT NULL DEFAULT 0,"
                + " [Versand] nvarchar(64) NOT NULL DEFAULT '', [AuftragSperrKz] smallint NOT NULL DEFAULT 0,"
                + " [HeimsendProblemKz] smallint NOT NULL DEFAULT 0, [OnlineDokument] smallint NOT NULL DEFAULT 0,"
                + " [MobilErledigtKz] smallint NOT NULL DEFAULT 0, [FrachtPorto] numeric(15,2) NOT NULL DEFAULT 0,"
                + " [LieferDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00', [BestellNr] nvarchar(22) NOT NULL DEFAULT '',"
                + " [IhrZeichen] nvarchar(35) NOT NULL DEFAULT '', [FreierText1] nvarchar(10) NOT NULL DEFAULT '',"
                + " [FreierText2] nvarchar(20) NOT NULL DEFAULT '',"
                + "CONSTRAINT DatM00520000 PRIMARY KEY (BelID) )";
        // This definition still lists [AuftragSperrKz]. The UPDATE of HeimsendProblemKz further
        // down reads it before the second DatM0052 definition drops it.
        ConvTable(db, strSQL);

        // GPNameSA and GPAnredeSA are appended here so that both DatM0068 definitions below find
        // them in the old table.
        Global.executeSQLEx("ALTER TABLE DatM0068 ADD [GPNameSA] nvarchar(128) NOT NULL DEFAULT ''", null, db);
        Global.executeSQLEx("ALTER TABLE DatM0068 ADD [GPAnredeSA] nvarchar(32) NOT NULL DEFAULT ''", null, db);
        // DatM0101 to DatM0103 are new tables and are created directly, not through ConvTable,
        // since there is no old table to copy from.
        strSQL = "CREATE TABLE DatM0101 ("
                + " [MatAnfBelID] numeric(19,0) NOT NULL DEFAULT 0, [BelNr] nvarchar(10) NOT NULL DEFAULT '0000000000',"
                + " [BelDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00', [Bemerkung] nvarchar(255) NOT NULL DEFAULT '',"
                + " [MitarbNrEinkauf] nvarchar(8) NOT NULL DEFAULT '00000000', [ServiceNr] nvarchar(10) NOT NULL DEFAULT '0000000000',"
                + " [BelNrVK] nvarchar(10) NOT NULL DEFAULT '0000000000', [ProjNr] nvarchar(20) NOT NULL DEFAULT '',"
                + " [LiefAnKdNr] nvarchar(8) NOT NULL DEFAULT '00000000', [LiefAnKdLANr] smallint NOT NULL DEFAULT 0,"
                + " [Neuerf] smallint NOT NULL DEFAULT 0, [MatAnfErfStatus] smallint NOT NULL DEFAULT 0,"
                + " [Exklusiv] smallint NOT NULL DEFAULT 0,"
                + "CONSTRAINT DatM01010000 PRIMARY KEY (MatAnfBelID) )";
        Global.executeSQLEx(strSQL, null, db);
        strSQL = "CREATE TABLE DatM0102 ("
                + " [MatAnfBelID] numeric(19,0) NOT NULL DEFAULT 0, [BelAdrTyp] smallint NOT NULL DEFAULT 0,"
                + " [Nachname] nvarchar(64) NOT NULL DEFAULT '', [Vorname] nvarchar(64) NOT NULL DEFAULT '',"
                + " [Name2] nvarchar(64) NOT NULL DEFAULT '', [Name3] nvarchar(64) NOT NULL DEFAULT '',"
                + " [Strasse] nvarchar(64) NOT NULL DEFAULT '', [NKz] nvarchar(5) NOT NULL DEFAULT '',"
                + " [PLZ] nvarchar(6) NOT NULL DEFAULT '', [Ort] nvarchar(64) NOT NULL DEFAULT '',"
                + " [Telefon] nvarchar(40) NOT NULL DEFAULT '', [MobilTelNr] nvarchar(40) NOT NULL DEFAULT '',"
                + " [EMail] nvarchar(64) NOT NULL DEFAULT '', [FaxNr] nvarchar(40) NOT NULL DEFAULT '',"
                + " [DiversKz] smallint NOT NULL DEFAULT 0,"
                + "CONSTRAINT DatM01020000 PRIMARY KEY (MatAnfBelID,BelAdrTyp) )";
        Global.executeSQLEx(strSQL, null, db);
        strSQL = "CREATE TABLE DatM0103 ("
                + " [MatAnfBelID] numeric(19,0) NOT NULL DEFAULT 0, [MatAnfBelPosID] numeric(19,0) NOT NULL DEFAULT 0,"
                + " [ServiceNr] nvarchar(10) NOT NULL DEFAULT '0000000000', [BelNrVK] nvarchar(10) NOT NULL DEFAULT '0000000000',"
                + " [ProjNr] nvarchar(20) NOT NULL DEFAULT '', [ArtNr] nvarchar(25) NOT NULL DEFAULT '',"
                + " [MengEinh] nvarchar(5) NOT NULL DEFAULT '', [Kurzbezeichnung] nvarchar(82) NOT NULL DEFAULT '',"
                + " [Kurztext] nvarchar(4000) NOT NULL DEFAULT '', [Langtext] nvarchar(4000) NOT NULL DEFAULT '',"
                + " [VerwKz] smallint NOT NULL DEFAULT 0, [DiversKz] smallint NOT NULL DEFAULT 0,"
                + " [Bedarfsmenge] numeric(15,3) NOT NULL DEFAULT 0,"
                + " [Bedarfstermin] datetime NOT NULL DEFAULT '1900-01-01 00:00:00', [MatBeschaffStatus] smallint NOT NULL DEFAULT 0,"
                + "CONSTRAINT DatM01030000 PRIMARY KEY (MatAnfBelID,MatAnfBelPosID) )";
        Global.executeSQLEx(strSQL, null, db);
        // These columns are added to the fresh DatM0101 instead of being written into its CREATE
        // statement. The later DatM0101 rebuilds then copy them by name.
        Global.executeSQLEx("ALTER TABLE DatM0101 ADD [BelID] numeric(19,0) NOT NULL DEFAULT 0", null, db);
        Global.executeSQLEx("ALTER TABLE DatM0101 ADD [Bedarfstermin] datetime NOT NULL DEFAULT '1900-01-01 00:00:00'", null, db);
        Global.executeSQLEx("ALTER TABLE DatM0101 ADD [VerarbKz] smallint NOT NULL DEFAULT 0", null, db);
        Global.executeSQLEx("ALTER TABLE DatM0101 ADD [LtztAktStatus] smallint NOT NULL DEFAULT 0", null, db);
        Global.executeSQLEx("ALTER TABLE DatM0101 ADD [Gelesen] smallint NOT NULL DEFAULT 0", null, db);
        // Rows whose BelNr or ServiceNr is empty take the text the column definitions use as
        // default, so old rows and rows inserted with the default hold the same value.
        Global.executeSQLEx("UPDATE DatM0052 SET BelNr = '0000000000' WHERE BelNr = ''", null, db);
        Global.executeSQLEx("UPDATE DatM0068 SET ServiceNr = '0000000000' WHERE ServiceNr = ''", null, db);
        // The same treatment applies to LohnArt in four tables. The typed definitions later give
        // LohnArt the default '00000' and a LENGTH limit of 5.
        Global.executeSQLEx("UPDATE DatM0075 SET LohnArt = '00000' WHERE LohnArt = ''", null, db);
        Global.executeSQLEx("UPDATE DatM0076 SET LohnArt = '00000' WHERE LohnArt = ''", null, db);
        Global.executeSQLEx("UPDATE DatM0079 SET LohnArt = '00000' WHERE LohnArt = ''", null, db);
        Global.executeSQLEx("UPDATE DatM0087 SET LohnArt = '00000' WHERE LohnArt = ''", null, db);
        // Appended so that the DatM0055 definition below finds [MitarbNrEinkauf] in the old table.
        Global.executeSQLEx("ALTER TABLE DatM0055 ADD [MitarbNrEinkauf] nvarchar(8) NOT NULL DEFAULT '00000000'", null, db);
        // Must run before the second DatM0052 definition. That definition no longer has
        // AuftragSperrKz, so after the rebuild this condition could not be evaluated.
        Global.executeSQLEx("UPDATE DatM0052 SET HeimsendProblemKz = 1, Exklusiv = 0 WHERE AuftragSperrKz = 1", null, db);
        // The same ordering applies to DatM0068: neither DatM0068 definition below lists
        // AuftragSperrKz, so this update is the last chance to read it.
        Global.executeSQLEx("UPDATE DatM0068 SET HeimsendProblemKz = 1, Exklusiv = 0 WHERE AuftragSperrKz = 1", null, db);

        // The second DatM0052 definition is the first one minus [AuftragSperrKz], so this rebuild
        // drops that column and its values while everything else is copied by name.
        strSQL = "CREATE TABLE DatM0052 ("
                + " [BelID] numeric(19,0) NOT NULL DEFAULT 0, [BelDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00',"
                + " [BearbDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00', [BelStatus] smallint NOT NULL DEFAULT 0,"
                + " [AAProjKz] smallint NOT NULL DEFAULT 0, [BelNr] nvarchar(10) NOT NULL DEFAULT '0000000000',"
                + " [ProjNr] nvarchar(20) NOT NULL DEFAULT '', [Bemerkung] nvarchar(255) NOT NULL DEFAULT '',"
                + " [Tour] nvarchar(6) NOT NULL DEFAULT '', [Sachbearbeiter] nvarchar(8) NOT NULL DEFAULT '00000000',"
                + " [SBName1] nvarchar(128) NOT NULL DEFAULT '', [SBTelefonNr] nvarchar(40) NOT NULL DEFAULT '',"
                + " [SBNachricht] nvarchar(2048) NOT NULL DEFAULT '', [StdRabatt1] numeric(7,2) NOT NULL DEFAULT 0,"
                + " [StdRabatt2] numeric(7,2) NOT NULL DEFAULT 0, [Signatur] image NOT NULL DEFAULT '',"
                + " [Dokument] image NOT NULL DEFAULT '', [Neuerf] smallint NOT NULL DEFAULT 1,"
                + " [BelegNeuerfStatus] smallint NOT NULL DEFAULT 0, [Exklusiv] smallint NOT NULL DEFAULT 0,"
                + " [LtztAktStatus] smallint NOT NULL DEFAULT 0, [Gelesen] smallint NOT NULL DEFAULT 0,"
                + " [KdGesperrt] smallint NOT NULL DEFAULT 0, [VersandArt] smallint NOT NULL DEFAULT 0,"
                + " [Versand] nvarchar(64) NOT NULL DEFAULT '', [HeimsendProblemKz] smallint NOT NULL DEFAULT 0,"
                + " [OnlineDokument] smallint NOT NULL DEFAULT 0, [MobilErledigtKz] smallint NOT NULL DEFAULT 0,"
                + " [FrachtPorto] numeric(15,2) NOT NULL DEFAULT 0, [LieferDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00',"
                + " [BestellNr] nvarchar(22) NOT NULL DEFAULT '', [IhrZeichen] nvarchar(35) NOT NULL DEFAULT '',"
                + " [FreierText1] nvarchar(10) NOT NULL DEFAULT '', [FreierText2] nvarchar(20) NOT NULL DEFAULT '',"
                + "CONSTRAINT DatM00520000 PRIMARY KEY (BelID) )";
        ConvTable(db, strSQL);
        // This first DatM0068 pass keeps StBereich, StUrsache and StBehebung at nvarchar(255) and
        // Garantieauftrag as smallint. The second DatM0068 definition below declares them as
        // nvarchar(40) and int.
        strSQL = "CREATE TABLE DatM0068 ("
                + " [ServiceUAuftragID] numeric(19,0) NOT NULL DEFAULT 0, [ServiceNr] nvarchar(10) NOT NULL DEFAULT '0000000000',"
                + " [ProjNr] nvarchar(20) NOT NULL DEFAULT '', [ObjektNr] nvarchar(20) NOT NULL DEFAULT '',"
                + " [KdNr] nvarchar(8) NOT NULL DEFAULT '00000000', [Zone] nvarchar(4) NOT NULL DEFAULT '',"
                + " [Tour] nvarchar(6) NOT NULL DEFAULT '', [AnlageDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00',"
                + " [Sachbearbeiter] nvarchar(8) NOT NULL DEFAULT '00000000', [SBName1] nvarchar(128) NOT NULL DEFAULT '',"
                + " [SBTelefonNr] nvarchar(40) NOT NULL DEFAULT '', [SBNachricht] nvarchar(2048) NOT NULL DEFAULT '',"
                + " [GPNameSA] nvarchar(128) NOT NULL DEFAULT '', [GPAnredeSA] nvarchar(32) NOT NULL DEFAULT '',"
                + " [GPName] nvarchar(128) NOT NULL DEFAULT '', [GPAnrede] nvarchar(32) NOT NULL DEFAULT '',"
                + " [GPTelefonNr] nvarchar(40) NOT NULL DEFAULT '', [GPMobilTelefonNr] nvarchar(40) NOT NULL DEFAULT '',"
                + " [GPEMail] nvarchar(64) NOT NULL DEFAULT '', [GPFaxNr] nvarchar(40) NOT NULL DEFAULT '',"
                + " [VerkNr] nvarchar(8) NOT NULL DEFAULT '00000000', [VerkName1] nvarchar(128) NOT NULL DEFAULT '',"
                + " [WSAuftrArt] smallint NOT NULL DEFAULT 0, [Stichwort] nvarchar(255) NOT NULL DEFAULT '',"
                + " [Bezeichnung] nvarchar(255) NOT NULL DEFAULT '', [Bemerkung] nvarchar(255) NOT NULL DEFAULT '',"
                + " [AuftragNrKd] nvarchar(32) NOT NULL DEFAULT '',"
                + " [StBereich] nvarchar(255) NOT NULL DEFAULT '', [StUrsache] nvarchar(255) NOT NULL DEFAULT '',"
                + " [StBehebung] nvarchar(255) NOT NULL DEFAULT '', [StatusKz] smallint NOT NULL DEFAULT 0,"
                + " [Garantieauftrag] smallint NOT NULL DEFAULT 0, [KdGesperrt] smallint NOT NULL DEFAULT 0,"
                + " [Signatur] image NOT NULL DEFAULT '', [Dokument] image NOT NULL DEFAULT '',"
                + " [Neuerf] smallint NOT NULL DEFAULT 1, [Exklusiv] smallint NOT NULL DEFAULT 0,"
                + " [LtztAktStatus] smallint NOT NULL DEFAULT 0, [Gelesen] smallint NOT NULL DEFAULT 0,"
                + " [VersandArt] smallint NOT NULL DEFAULT 0, [Versand] nvarchar(64) NOT NULL DEFAULT '',"
                + " [IstTerminVorjahr] datetime NOT NULL DEFAULT '1900-01-01 00:00:00',"
                + " [HeimsendProblemKz] smallint NOT NULL DEFAULT 0, [OnlineDokument] smallint NOT NULL DEFAULT 0,"
                + " [MobilErledigtKz] smallint NOT NULL DEFAULT 0,"
                + "CONSTRAINT DatM00680000 PRIMARY KEY (ServiceUAuftragID) )";
        ConvTable(db, strSQL);
        // The old-style DEFAULT (-1) is written in parentheses. The typed DatM0061 definitions
        // later write DEFAULT -1 directly.
        strSQL = "CREATE TABLE DatM0061 ("
                + " [BelID] numeric(19,0) NOT NULL DEFAULT 0, [BelAdrTyp] smallint NOT NULL DEFAULT 0,"
                + " [AdrTyp] smallint NOT NULL DEFAULT (-1), [AdrNr] nvarchar(8) NOT NULL DEFAULT '00000000',"
                + " [AdrVbdNr] int NOT NULL DEFAULT 0, [Nachname] nvarchar(64) NOT NULL DEFAULT '',"
                + " [Vorname] nvarchar(64) NOT NULL DEFAULT '', [Name2] nvarchar(64) NOT NULL DEFAULT '',"
                + " [Name3] nvarchar(64) NOT NULL DEFAULT '', [Strasse] nvarchar(64) NOT NULL DEFAULT '',"
                + " [NKz] nvarchar(5) NOT NULL DEFAULT '', [PLZ] nvarchar(6) NOT NULL DEFAULT '',"
                + " [Ort] nvarchar(64) NOT NULL DEFAULT '', [Telefon] nvarchar(40) NOT NULL DEFAULT '',"
                + " [MobilTelNr] nvarchar(40) NOT NULL DEFAULT '', [EMail] nvarchar(64) NOT NULL DEFAULT '',"
                + " [FaxNr] nvarchar(40) NOT NULL DEFAULT '', [DiversKz] smallint NOT NULL DEFAULT 0,"
                + "CONSTRAINT DatM00610000 PRIMARY KEY (BelID,BelAdrTyp) )";
        ConvTable(db, strSQL);
        // Appended so that the DatM0066 definition below finds [Messdatenpflicht].
        Global.executeSQLEx("ALTER TABLE DatM0066 ADD [Messdatenpflicht] int NOT NULL DEFAULT 0", null, db);
        strSQL = "CREATE TABLE DatM0055 ("
                + " [MitarbNr] nvarchar(8) NOT NULL DEFAULT '00000000', [Nachname] nvarchar(64) NOT NULL DEFAULT '',"
                + " [Vorname] nvarchar(64) NOT NULL DEFAULT '', [Name2] nvarchar(64) NOT NULL DEFAULT '',"
                + " [Name3] nvarchar(64) NOT NULL DEFAULT '', [Strasse] nvarchar(64) NOT NULL DEFAULT '',"
                + " [PLZ] nvarchar(6) NOT NULL DEFAULT '', [Ort] nvarchar(64) NOT NULL DEFAULT '',"
                + " [Telefon] nvarchar(40) NOT NULL DEFAULT '', [MobilTelNr] nvarchar(40) NOT NULL DEFAULT '',"
                + " [Email] nvarchar(64) NOT NULL DEFAULT '', [FaxNr] nvarchar(40) NOT NULL DEFAULT '',"
                + " [StempelArt] int NOT NULL DEFAULT 0, [NakaStdRundungsFaktor] int NOT NULL DEFAULT 0,"
                + " [NakaStdRundungsFaktorAb] int NOT NULL DEFAULT 0, [MaxStdProStempelung] smallint NOT NULL DEFAULT 0,"
                + " [InArbeitsgruppe] smallint NOT NULL DEFAULT 0, [Zeitnachweis] image NOT NULL DEFAULT '',"
                + " [PoolTerminRecht] smallint NOT NULL DEFAULT 0, [VorbelMitwirkender] smallint NOT NULL DEFAULT 0,"
                + " [MitarbNrEinkauf] nvarchar(8) NOT NULL DEFAULT '00000000',"
                + "CONSTRAINT DatM00550000 PRIMARY KEY (MitarbNr) )";
        // Declared types in this pass are not enforced, so this rebuild reorders DatM0055 and
        // includes MitarbNrEinkauf without touching any stored value.
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0064 ("
                + " [ObjektNr] nvarchar(20) NOT NULL DEFAULT '', [ServiceUAuftragID] numeric(19,0) NOT NULL DEFAULT 0,"
                + " [Beschreibung] nvarchar(4000) NOT NULL DEFAULT '', [Bezeichnung] nvarchar(255) NOT NULL DEFAULT '',"
                + " [Bemerkung] nvarchar(255) NOT NULL DEFAULT '', [AnlagenTyp] int NOT NULL DEFAULT 0,"
                + " [VStatus] nvarchar(40) NOT NULL DEFAULT '', [VTyp] nvarchar(40) NOT NULL DEFAULT '',"
                + " [VArt] nvarchar(40) NOT NULL DEFAULT '', [VersichArt] nvarchar(40) NOT NULL DEFAULT '',"
                + " [AnzahlKeRe] nvarchar(40) NOT NULL DEFAULT '', [GPName] nvarchar(128) NOT NULL DEFAULT '',"
                + " [GPAnrede] nvarchar(32) NOT NULL DEFAULT '', [Wartungstyp] nvarchar(6) NOT NULL DEFAULT '',"
                + " [HinweisVorWartung] nvarchar(4000) NOT NULL DEFAULT '',"
                + " [HinweisNachWartung] nvarchar(4000) NOT NULL DEFAULT '',"
                + " [HinweisNaechWartung] nvarchar(4000) NOT NULL DEFAULT '',"
                + " [HinweisNaechAuftrag] nvarchar(4000) NOT NULL DEFAULT '',"
                + " [BeginnGarantLaufzDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00',"
                + " [EndeGarantLaufzDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00',"
                + " [BeginnGarantUnterbDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00',"
                + " [EndeGarantUnterbDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00',"
                + " [BeginnGarantKDienstDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00',"
                + " [EndeGarantKDienstDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00',"
                + " [BeginnGarantMatDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00',"
                + " [EndeGarantMatDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00',"
                + " [BeginnGarantStoerDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00',"
                + " [EndeGarantStoerDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00',"
                + "CONSTRAINT DatM00640000 PRIMARY KEY (ObjektNr,ServiceUAuftragID) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0065 ("
                + " [ObjektNr] nvarchar(20) NOT NULL DEFAULT '', [ServiceUAuftragID] numeric(19,0) NOT NULL DEFAULT 0,"
                + " [AnlagenNr] int NOT NULL DEFAULT 0, [Beschreibung] nvarchar(4000) NOT NULL DEFAULT '',"
                + " [Bezeichnung] nvarchar(255) NOT NULL DEFAULT '', [AnlagenTyp] int NOT NULL DEFAULT 0,"
                + " [Gewerk] int NOT NULL DEFAULT 0, [Werk] nvarchar(64) NOT NULL DEFAULT '',"
                + " [Gebaeude] nvarchar(64) NOT NULL DEFAULT '', [Gebaeudeteil] nvarchar(64) NOT NULL DEFAULT '',"
                + " [Etage] nvarchar(64) NOT NULL DEFAULT '', [Raum] nvarchar(80) NOT NULL DEFAULT '',"
                + " [KzVertrag] smallint NOT NULL DEFAULT 0, [VorgabeZeit] int NOT NULL DEFAULT 0,"
                + " [BearbKz] smallint NOT NULL DEFAULT 0, [WStatusKz] smallint NOT NULL DEFAULT 0,"
                + " [HinweisVorWartung] nvarchar(4000) NOT NULL DEFAULT '',"
                + " [HinweisNachWartung] nvarchar(4000) NOT NULL DEFAULT '',"
                + " [HinweisNaechWartung] nvarchar(4000) NOT NULL DEFAULT '',"
                + " [HinweisNaechAuftrag] nvarchar(4000) NOT NULL DEFAULT '',"
                + " [BeginnGarantLaufzDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00',"
                + " [EndeGarantLaufzDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00',"
                + " [LtztArbeitenDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00',"
                + "CONSTRAINT DatM00650000 PRIMARY KEY (ObjektNr,ServiceUAuftragID,AnlagenNr) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0066 ("
                + " [ObjektNr] nvarchar(20) NOT NULL DEFAULT '', [ServiceUAuftragID] numeric(19,0) NOT NULL DEFAULT 0,"
                + " [LfdNr] int NOT NULL DEFAULT 0, [AnlagenNr] int NOT NULL DEFAULT 0,"
                + " [BauteilTyp] int NOT NULL DEFAULT 0, [FremdDatensatzID] numeric(19,0) NOT NULL DEFAULT 0,"
                + " [BearbKz] smallint NOT NULL DEFAULT 0, [WStatusKz] smallint NOT NULL DEFAULT 0,"
                + " [Messdatenpflicht] int NOT NULL DEFAULT 0,"
                + "CONSTRAINT DatM00660000 PRIMARY KEY (ObjektNr,ServiceUAuftragID,LfdNr) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0068 ("
                + " [ServiceUAuftragID] numeric(19,0) NOT NULL DEFAULT 0, [ServiceNr] nvarchar(10) NOT NULL DEFAULT '0000000000',"
                + " [ProjNr] nvarchar(20) NOT NULL DEFAULT '', [ObjektNr] nvarchar(20) NOT NULL DEFAULT '',"
                + " [KdNr] nvarchar(8) NOT NULL DEFAULT '00000000', [Zone] nvarchar(4) NOT NULL DEFAULT '',"
                + " [Tour] nvarchar(6) NOT NULL DEFAULT '', [AnlageDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00',"
                + " [Sachbearbeiter] nvarchar(8) NOT NULL DEFAULT '00000000', [SBName1] nvarchar(128) NOT NULL DEFAULT '',"
                + " [SBTelefonNr] nvarchar(40) NOT NULL DEFAULT '', [SBNachricht] nvarchar(2048) NOT NULL DEFAULT '',"
                + " [GPNameSA] nvarchar(128) NOT NULL DEFAULT '', [GPAnredeSA] nvarchar(32) NOT NULL DEFAULT '',"
                + " [GPName] nvarchar(128) NOT NULL DEFAULT '', [GPAnrede] nvarchar(32) NOT NULL DEFAULT '',"
                + " [GPTelefonNr] nvarchar(40) NOT NULL DEFAULT '', [GPMobilTelefonNr] nvarchar(40) NOT NULL DEFAULT '',"
                + " [GPEMail] nvarchar(64) NOT NULL DEFAULT '', [GPFaxNr] nvarchar(40) NOT NULL DEFAULT '',"
                + " [VerkNr] nvarchar(8) NOT NULL DEFAULT '00000000', [VerkName1] nvarchar(128) NOT NULL DEFAULT '',"
                + " [WSAuftrArt] smallint NOT NULL DEFAULT 0, [Stichwort] nvarchar(255) NOT NULL DEFAULT '',"
                + " [Bezeichnung] nvarchar(255) NOT NULL DEFAULT '', [Bemerkung] nvarchar(255) NOT NULL DEFAULT '',"
                + " [AuftragNrKd] nvarchar(32) NOT NULL DEFAULT '',"
                + " [StBereich] nvarchar(40) NOT NULL DEFAULT '', [StUrsache] nvarchar(40) NOT NULL DEFAULT '',"
                + " [StBehebung] nvarchar(40) NOT NULL DEFAULT '', [StatusKz] smallint NOT NULL DEFAULT 0,"
                + " [Garantieauftrag] int NOT NULL DEFAULT 0, [KdGesperrt] smallint NOT NULL DEFAULT 0,"
                + " [Signatur] image NOT NULL DEFAULT '', [Dokument] image NOT NULL DEFAULT '',"
                + " [Neuerf] smallint NOT NULL DEFAULT 1, [Exklusiv] smallint NOT NULL DEFAULT 0,"
                + " [LtztAktStatus] smallint NOT NULL DEFAULT 0, [Gelesen] smallint NOT NULL DEFAULT 0,"
                + " [VersandArt] smallint NOT NULL DEFAULT 0, [Versand] nvarchar(64) NOT NULL DEFAULT '',"
                + " [IstTerminVorjahr] datetime NOT NULL DEFAULT '1900-01-01 00:00:00',"
                + " [HeimsendProblemKz] smallint NOT NULL DEFAULT 0, [OnlineDokument] smallint NOT NULL DEFAULT 0,"
                + " [MobilErledigtKz] smallint NOT NULL DEFAULT 0,"
                + "CONSTRAINT DatM00680000 PRIMARY KEY (ServiceUAuftragID) )";
        // Narrowing nvarchar(255) to nvarchar(40) here changes no data, since SQLite ignores the
        // length. Only the typed DatM0068 definition later enforces LENGTH <= 40 on these three
        // columns.
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0071 ("
                + " [AnlagenTyp] int NOT NULL DEFAULT 0, [Text] nvarchar(40) NOT NULL DEFAULT '',"
                + "CONSTRAINT DatM00710000 PRIMARY KEY (AnlagenTyp) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0072 ("
                + " [Gewerk] int NOT NULL DEFAULT 0, [Text] nvarchar(40) NOT NULL DEFAULT '',"
                + "CONSTRAINT DatM00720000 PRIMARY KEY (Gewerk) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0073 ("
                + " [ServiceUAuftragID] numeric(19,0) NOT NULL DEFAULT 0, [AnlagenNr] int NOT NULL DEFAULT 0,"
                + " [AnlageID] numeric(19,0) NOT NULL DEFAULT 0, [Name] nvarchar(255) NOT NULL DEFAULT '',"
                + " [Bemerkung] nvarchar(1024) NOT NULL DEFAULT '', [Dokument] image NOT NULL DEFAULT '',"
                + " [MobileVerwendung] int NOT NULL DEFAULT 0, [Bearbeitet] smallint NOT NULL DEFAULT 0,"
                + " [Rueckschreiben] smallint NOT NULL DEFAULT 1,"
                + "CONSTRAINT DatM00730000 PRIMARY KEY (ServiceUAuftragID,AnlagenNr,AnlageID) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0080 ("
                + " [BauteilTyp] int NOT NULL DEFAULT 0, [Text] nvarchar(64) NOT NULL DEFAULT '',"
                + " [StammdatenDatensatzDefID] numeric(19,0) NOT NULL DEFAULT 0,"
                + " [MessdatenDatensatzDefID] numeric(19,0) NOT NULL DEFAULT 0,"
                + "CONSTRAINT DatM00800000 PRIMARY KEY (BauteilTyp) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0082 ("
                + " [FeldbeschreibungID] numeric(19,0) NOT NULL DEFAULT 0, [SpalteNr] int NOT NULL DEFAULT 0,"
                + " [Name] nvarchar(32) NOT NULL DEFAULT '', [Type1] smallint NOT NULL DEFAULT 0,"
                + " [Type2] smallint NOT NULL DEFAULT 0, [Size] smallint NOT NULL DEFAULT 0,"
                + " [Format] smallint NOT NULL DEFAULT 0, [Default] nvarchar(255) NOT NULL DEFAULT '',"
                + " [MengEinh] nvarchar(5) NOT NULL DEFAULT '', [DET] smallint NOT NULL DEFAULT 0,"
                + " [DFT] smallint NOT NULL DEFAULT 0, [DataPara] nvarchar(2048) NOT NULL DEFAULT '',"
                + " [MFT] smallint NOT NULL DEFAULT 0, [MiscPara] nvarchar(2048) NOT NULL DEFAULT '',"
                + " [Content] nvarchar(2048) NOT NULL DEFAULT '', [Limits] smallint NOT NULL DEFAULT 0,"
                + " [Breite] int NOT NULL DEFAULT 0,"
                + "CONSTRAINT DatM00820000 PRIMARY KEY (FeldbeschreibungID) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0097 ("
                + " [ObjektNr] nvarchar(20) NOT NULL DEFAULT '', [ServiceUAuftragID] numeric(19,0) NOT NULL DEFAULT 0,"
                + " [MatBereitStID] numeric(19,0) NOT NULL DEFAULT 0, [AnlagenNr] int NOT NULL DEFAULT 0,"
                + " [ArtNr] nvarchar(25) NOT NULL DEFAULT '', [Kurzbezeichnung] nvarchar(82) NOT NULL DEFAULT '',"
                + " [Kurztext] nvarchar(4000) NOT NULL DEFAULT '', [Langtext] nvarchar(4000) NOT NULL DEFAULT '',"
                + " [Menge] numeric(15,3) NOT NULL DEFAULT 0, [MengEinh] nvarchar(5) NOT NULL DEFAULT '',"
                + " [BereitstellungsArt] int NOT NULL DEFAULT 0, [WSAuftrTermin] smallint NOT NULL DEFAULT 0,"
                + " [AendKz] smallint NOT NULL DEFAULT 0,"
                + "CONSTRAINT DatM00970000 PRIMARY KEY (ObjektNr,ServiceUAuftragID,MatBereitStID) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0101 ("
                + " [MatAnfBelID] numeric(19,0) NOT NULL DEFAULT 0, [BelNr] nvarchar(10) NOT NULL DEFAULT '0000000000',"
                + " [BelDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00', [Bemerkung] nvarchar(255) NOT NULL DEFAULT '',"
                + " [MitarbNrEinkauf] nvarchar(8) NOT NULL DEFAULT '00000000', [ServiceNr] nvarchar(10) NOT NULL DEFAULT '0000000000',"
                + " [BelNrVK] nvarchar(10) NOT NULL DEFAULT '0000000000', [ProjNr] nvarchar(20) NOT NULL DEFAULT '',"
                + " [BelID] numeric(19,0) NOT NULL DEFAULT 0, [Bedarfstermin] datetime NOT NULL DEFAULT '1900-01-01 00:00:00',"
                + " [LiefAnKdNr] nvarchar(8) NOT NULL DEFAULT '00000000', [LiefAnKdLANr] int NOT NULL DEFAULT 0,"
                + " [VerarbKz] smallint NOT NULL DEFAULT 0, [Neuerf] smallint NOT NULL DEFAULT 0,"
                + " [MatAnfErfStatus] smallint NOT NULL DEFAULT 0, [Exklusiv] smallint NOT NULL DEFAULT 0,"
                + " [LtztAktStatus] smallint NOT NULL DEFAULT 0, [Gelesen] smallint NOT NULL DEFAULT 0,"
                + "CONSTRAINT DatM01010000 PRIMARY KEY (MatAnfBelID) )";
        ConvTable(db, strSQL);
        // Cuts values to ten characters before the typed DatM0062 and DatM0096 definitions add
        // LENGTH limits of 10. A longer value would otherwise violate the CHECK when ConvTable
        // copies it.
        Global.executeSQLEx("UPDATE DatM0062 SET ProduktivArbeitsgang = SUBSTR(ProduktivArbeitsgang, 1, 10) WHERE LENGTH(ProduktivArbeitsgang) > 10", null, db);
        Global.executeSQLEx("UPDATE DatM0096 SET Arbeitsgang = SUBSTR(Arbeitsgang, 1, 10) WHERE LENGTH(Arbeitsgang) > 10", null, db);
        // Appended at the end of DatM0082. The typed definition lists [Title] between MiscPara and
        // Content, which works because ConvTable copies by name.
        Global.executeSQLEx("ALTER TABLE DatM0082 ADD [Title] nvarchar(64) NOT NULL DEFAULT ''", null, db);
        // From here on the definitions use SQLite storage classes with CHECK constraints: text
        // gets LENGTH limits, integers get TYPEOF and range tests, datetimes get DATETIME round
        // trips, and blobs get TYPEOF = 'blob'. Since every copied row is checked, several
        // rebuilds are preceded by an UPDATE that makes old values pass.
        strSQL = "CREATE TABLE DatM0001 ("
                + " [Name] text NOT NULL DEFAULT '' CHECK( LENGTH([Name]) <= 32 ),"
                + " [Wert] text NOT NULL DEFAULT '' CHECK( LENGTH([Wert]) <= 255 ),"
                + "CONSTRAINT DatM00010000 PRIMARY KEY ([Name]) )";
        ConvTable(db, strSQL);
        // The range equals Integer.MIN_VALUE..MAX_VALUE, the form GetFieldTypeDef produces for
        // java.sql.Types.INTEGER.
        strSQL = "CREATE TABLE DatM0002 ("
                + " [Name] text NOT NULL DEFAULT '' CHECK( LENGTH([Name]) <= 32 ),"
                + " [Wert] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Wert]) = 'integer') AND ([Wert] BETWEEN -2147483648 AND 2147483647) ),"
                + "CONSTRAINT DatM00020000 PRIMARY KEY ([Name]) )";
        ConvTable(db, strSQL);
        // Must precede the DatM0003 rebuild. A value written with an en dash between its date
        // parts is not what DATETIME returns, so it would fail the new CHECK. After the
        // replacement the same value passes.
        Global.executeSQLEx("UPDATE DatM0003 SET Wert = Replace(Wert, '–', '-')", null, db);
        strSQL = "CREATE TABLE DatM0003 ("
                + " [Name] text NOT NULL DEFAULT '' CHECK( LENGTH([Name]) <= 32 ),"
                + " [Wert] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([Wert]) = [Wert] ),"
                + "CONSTRAINT DatM00030000 PRIMARY KEY ([Name]) )";
        ConvTable(db, strSQL);
        // Accepts a real strictly between -1000000000 and 1000000000 that round(x,6) leaves
        // unchanged, or any value equal to its integer cast. For example, 0.1234567 fails the
        // rounding test and is not whole, so it is rejected; 3 passes through the integer branch.
        strSQL = "CREATE TABLE DatM0004 ("
                + " [Name] text NOT NULL DEFAULT '' CHECK( LENGTH([Name]) <= 32 ),"
                + " [Wert] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Wert] AS real) < 1000000000)  AND  (CAST([Wert] AS real) > -1000000000)  AND  (round(CAST([Wert] AS real),6) = CAST([Wert] AS real)) )  OR  (CAST([Wert] AS integer) = [Wert]) ),"
                + "CONSTRAINT DatM00040000 PRIMARY KEY ([Name]) )";
        ConvTable(db, strSQL);
        // Text values in DatM0005.Wert become empty blobs so they pass TYPEOF = 'blob' in the
        // definition below.
        Global.executeSQLEx("UPDATE DatM0005 SET Wert = ZEROBLOB(0) WHERE TYPEOF(Wert) = 'text'", null, db);
        strSQL = "CREATE TABLE DatM0005 ("
                + " [Name] text NOT NULL DEFAULT '' CHECK( LENGTH([Name]) <= 32 ),"
                + " [Wert] blob NOT NULL DEFAULT x'' CHECK( TYPEOF([Wert]) = 'blob' ),"
                + "CONSTRAINT DatM00050000 PRIMARY KEY ([Name]) )";
        ConvTable(db, strSQL);
        // The dash replacement has to cover both datetime columns of DatM0050, because every
        // copied row is checked against both CHECKs.
        Global.executeSQLEx("UPDATE DatM0050 SET GeburtsDat = Replace(GeburtsDat, '–', '-'), AenderDat = Replace(AenderDat, '–', '-')", null, db);
        // StdRabatt1 and StdRabatt2 allow two decimals below 10000000 in magnitude. For example,
        // 99.99 passes the rounding test, and 12.345 fails it and is not whole, so it is rejected.
        strSQL = "CREATE TABLE DatM0050 ("
                + " [KdNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([KdNr]) <= 8 ),"
                + " [Anrede] text NOT NULL DEFAULT '' CHECK( LENGTH([Anrede]) <= 32 ),"
                + " [Nachname] text NOT NULL DEFAULT '' CHECK( LENGTH([Nachname]) <= 64 ),"
                + " [Vorname] text NOT NULL DEFAULT '' CHECK( LENGTH([Vorname]) <= 64 ),"
                + " [Name2] text NOT NULL DEFAULT '' CHECK( LENGTH([Name2]) <= 64 ),"
                + " [Name3] text NOT NULL DEFAULT '' CHECK( LENGTH([Name3]) <= 64 ),"
                + " [Strasse] text NOT NULL DEFAULT '' CHECK( LENGTH([Strasse]) <= 64 ),"
                + " [NKz] text NOT NULL DEFAULT '' CHECK( LENGTH([NKz]) <= 5 ),"
                + " [PLZ] text NOT NULL DEFAULT '' CHECK( LENGTH([PLZ]) <= 6 ),"
                + " [Ort] text NOT NULL DEFAULT '' CHECK( LENGTH([Ort]) <= 64 ),"
                + " [GPS] text NOT NULL DEFAULT '' CHECK( LENGTH([GPS]) <= 32 ),"
                + " [Telefon] text NOT NULL DEFAULT '' CHECK( LENGTH([Telefon]) <= 40 ),"
                + " [TelefonNr2] text NOT NULL DEFAULT '' CHECK( LENGTH([TelefonNr2]) <= 40 ),"
                + " [MobilTelNr] text NOT NULL DEFAULT '' CHECK( LENGTH([MobilTelNr]) <= 40 ),"
                + " [MobilTelNr2] text NOT NULL DEFAULT '' CHECK( LENGTH([MobilTelNr2]) <= 40 ),"
                + " [Email] text NOT NULL DEFAULT '' CHECK( LENGTH([Email]) <= 64 ),"
                + " [FaxNr] text NOT NULL DEFAULT '' CHECK( LENGTH([FaxNr]) <= 40 ),"
                + " [URL] text NOT NULL DEFAULT '' CHECK( LENGTH([URL]) <= 1024 ),"
                + " [StdRabatt1] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([StdRabatt1] AS real) < 10000000)  AND  (CAST([StdRabatt1] AS real) > -10000000)  AND  (round(CAST([StdRabatt1] AS real),2) = CAST([StdRabatt1] AS real)) )  OR  (CAST([StdRabatt1] AS integer) = [StdRabatt1]) ),"
                + " [StdRabatt2] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([StdRabatt2] AS real) < 10000000)  AND  (CAST([StdRabatt2] AS real) > -10000000)  AND  (round(CAST([StdRabatt2] AS real),2) = CAST([StdRabatt2] AS real)) )  OR  (CAST([StdRabatt2] AS integer) = [StdRabatt2]) ),"
                + " [Branche] text NOT NULL DEFAULT '' CHECK( LENGTH([Branche]) <= 16 ),"
                + " [GeburtsDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([GeburtsDat]) = [GeburtsDat] ),"
                + " [Bemerkung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bemerkung]) <= 255 ),"
                + " [DiversKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DiversKz]) = 'integer') AND ([DiversKz] BETWEEN -32768 AND 32767) ),"
                + " [Nation] text NOT NULL DEFAULT '' CHECK( LENGTH([Nation]) <= 64 ),"
                + " [PostfNr] text NOT NULL DEFAULT '' CHECK( LENGTH([PostfNr]) <= 6 ),"
                + " [PostfPLZ] text NOT NULL DEFAULT '' CHECK( LENGTH([PostfPLZ]) <= 6 ),"
                + " [ILN] text NOT NULL DEFAULT '' CHECK( LENGTH([ILN]) <= 13 ),"
                + " [AenderDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([AenderDat]) = [AenderDat] ),"
                + "CONSTRAINT DatM00500000 PRIMARY KEY ([KdNr]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0051 ("
                + " [ArtNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ArtNr]) <= 25 ),"
                + " [Kurzbezeichnung] text NOT NULL DEFAULT '' CHECK( LENGTH([Kurzbezeichnung]) <= 82 ),"
                + " [Kurztext] text NOT NULL DEFAULT '',"
                + " [Langtext] text NOT NULL DEFAULT '',"
                + " [VkPreisNetto] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([VkPreisNetto] AS real) < 10000000000000)  AND  (CAST([VkPreisNetto] AS real) > -10000000000000)  AND  (round(CAST([VkPreisNetto] AS real),2) = CAST([VkPreisNetto] AS real)) )  OR  (CAST([VkPreisNetto] AS integer) = [VkPreisNetto]) ),"
                + " [MengEinh] text NOT NULL DEFAULT '' CHECK( LENGTH([MengEinh]) <= 5 ),"
                + " [RabattKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([RabattKz]) = 'integer') AND ([RabattKz] BETWEEN -32768 AND 32767) ),"
                + " [DiversKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DiversKz]) = 'integer') AND ([DiversKz] BETWEEN -32768 AND 32767) ),"
                + " [Barcode] text NOT NULL DEFAULT '' CHECK( LENGTH([Barcode]) <= 25 ),"
                + " [VerwKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([VerwKz]) = 'integer') AND ([VerwKz] BETWEEN -32768 AND 32767) ),"
                + " [DLLohnMin] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([DLLohnMin] AS real) < 10000000000000)  AND  (CAST([DLLohnMin] AS real) > -10000000000000)  AND  (round(CAST([DLLohnMin] AS real),2) = CAST([DLLohnMin] AS real)) )  OR  (CAST([DLLohnMin] AS integer) = [DLLohnMin]) ),"
                + " [Stellplatz1] text NOT NULL DEFAULT '' CHECK( LENGTH([Stellplatz1]) <= 10 ),"
                + " [Stellplatz2] text NOT NULL DEFAULT '' CHECK( LENGTH([Stellplatz2]) <= 10 ),"
                + " [Stellplatz3] text NOT NULL DEFAULT '' CHECK( LENGTH([Stellplatz3]) <= 10 ),"
                + "CONSTRAINT DatM00510000 PRIMARY KEY ([ArtNr]) )";
        ConvTable(db, strSQL);
        // Both blob columns of DatM0052 are converted, and the date columns get the dash
        // replacement on the next lines, before the typed rebuild checks every row.
        Global.executeSQLEx("UPDATE DatM0052 SET Signatur = ZEROBLOB(0) WHERE TYPEOF(Signatur) = 'text'", null, db);
        Global.executeSQLEx("UPDATE DatM0052 SET Dokument = ZEROBLOB(0) WHERE TYPEOF(Dokument) = 'text'", null, db);
        // Covers all three datetime columns DatM0052 declares. A row with a bad dash in any of
        // them would fail the whole INSERT.
        Global.executeSQLEx("UPDATE DatM0052 SET BelDat = Replace(BelDat, '–', '-'), BearbDat = Replace(BearbDat, '–', '-'), LieferDat = Replace(LieferDat, '–', '-')", null, db);
        // ID columns get scale 0 and a bound of 100000000000000 on the real branch. Larger whole
        // numbers, such as the 17-digit IDs seeded for new files, still pass through CAST(... AS
        // integer) = value.
        strSQL = "CREATE TABLE DatM0052 ("
                + " [BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) < 100000000000000)  AND  (CAST([BelID] AS real) > -100000000000000)  AND  (round(CAST([BelID] AS real),0) = CAST([BelID] AS real)) )  OR  (CAST([BelID] AS integer) = [BelID]) ),"
                + " [BelDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BelDat]) = [BelDat] ),"
                + " [BearbDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BearbDat]) = [BearbDat] ),"
                + " [BelStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BelStatus]) = 'integer') AND ([BelStatus] BETWEEN -32768 AND 32767) ),"
                + " [AAProjKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AAProjKz]) = 'integer') AND ([AAProjKz] BETWEEN -32768 AND 32767) ),"
                + " [BelNr] text NOT NULL DEFAULT '0000000000' CHECK( LENGTH([BelNr]) <= 10 ),"
                + " [ProjNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ProjNr]) <= 20 ),"
                + " [Bemerkung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bemerkung]) <= 255 ),"
                + " [Tour] text NOT NULL DEFAULT '' CHECK( LENGTH([Tour]) <= 6 ),"
                + " [Sachbearbeiter] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([Sachbearbeiter]) <= 8 ),"
                + " [SBName1] text NOT NULL DEFAULT '' CHECK( LENGTH([SBName1]) <= 128 ),"
                + " [SBTelefonNr] text NOT NULL DEFAULT '' CHECK( LENGTH([SBTelefonNr]) <= 40 ),"
                + " [SBNachricht] text NOT NULL DEFAULT '' CHECK( LENGTH([SBNachricht]) <= 2048 ),"
                + " [StdRabatt1] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([StdRabatt1] AS real) < 10000000)  AND  (CAST([StdRabatt1] AS real) > -10000000)  AND  (round(CAST([StdRabatt1] AS real),2) = CAST([StdRabatt1] AS real)) )  OR  (CAST([StdRabatt1] AS integer) = [StdRabatt1]) ),"
                + " [StdRabatt2] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([StdRabatt2] AS real) < 10000000)  AND  (CAST([StdRabatt2] AS real) > -10000000)  AND  (round(CAST([StdRabatt2] AS real),2) = CAST([StdRabatt2] AS real)) )  OR  (CAST([StdRabatt2] AS integer) = [StdRabatt2]) ),"
                + " [Signatur] blob NOT NULL DEFAULT x'' CHECK( TYPEOF([Signatur]) = 'blob' ),"
                + " [Dokument] blob NOT NULL DEFAULT x'' CHECK( TYPEOF([Dokument]) = 'blob' ),"
                + " [Neuerf] integer NOT NULL DEFAULT 1 CHECK( (TYPEOF([Neuerf]) = 'integer') AND ([Neuerf] BETWEEN -32768 AND 32767) ),"
                + " [BelegNeuerfStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BelegNeuerfStatus]) = 'integer') AND ([BelegNeuerfStatus] BETWEEN -32768 AND 32767) ),"
                + " [Exklusiv] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Exklusiv]) = 'integer') AND ([Exklusiv] BETWEEN -32768 AND 32767) ),"
                + " [LtztAktStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LtztAktStatus]) = 'integer') AND ([LtztAktStatus] BETWEEN -32768 AND 32767) ),"
                + " [Gelesen] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Gelesen]) = 'integer') AND ([Gelesen] BETWEEN -32768 AND 32767) ),"
                + " [KdGesperrt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([KdGesperrt]) = 'integer') AND ([KdGesperrt] BETWEEN -32768 AND 32767) ),"
                + " [VersandArt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([VersandArt]) = 'integer') AND ([VersandArt] BETWEEN -32768 AND 32767) ),"
                + " [Versand] text NOT NULL DEFAULT '' CHECK( LENGTH([Versand]) <= 64 ),"
                + " [HeimsendProblemKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([HeimsendProblemKz]) = 'integer') AND ([HeimsendProblemKz] BETWEEN -32768 AND 32767) ),"
                + " [OnlineDokument] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([OnlineDokument]) = 'integer') AND ([OnlineDokument] BETWEEN -32768 AND 32767) ),"
                + " [MobilErledigtKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([MobilErledigtKz]) = 'integer') AND ([MobilErledigtKz] BETWEEN -32768 AND 32767) ),"
                + " [FrachtPorto] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([FrachtPorto] AS real) < 10000000000000)  AND  (CAST([FrachtPorto] AS real) > -10000000000000)  AND  (round(CAST([FrachtPorto] AS real),2) = CAST([FrachtPorto] AS real)) )  OR  (CAST([FrachtPorto] AS integer) = [FrachtPorto]) ),"
                + " [LieferDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([LieferDat]) = [LieferDat] ),"
                + " [BestellNr] text NOT NULL DEFAULT '' CHECK( LENGTH([BestellNr]) <= 22 ),"
                + " [IhrZeichen] text NOT NULL DEFAULT '' CHECK( LENGTH([IhrZeichen]) <= 35 ),"
                + " [FreierText1] text NOT NULL DEFAULT '' CHECK( LENGTH([FreierText1]) <= 10 ),"
                + " [FreierText2] text NOT NULL DEFAULT '' CHECK( LENGTH([FreierText2]) <= 20 ),"
                + "CONSTRAINT DatM00520000 PRIMARY KEY ([BelID]) )";
        ConvTable(db, strSQL);
        // Menge and VkPrEinh allow three decimals below 1000000000000 in magnitude. For example,
        // 1.2345 is changed by round(x,3) and is not whole, so it is rejected; 2.5 passes.
        strSQL = "CREATE TABLE DatM0053 ("
                + " [BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) < 100000000000000)  AND  (CAST([BelID] AS real) > -100000000000000)  AND  (round(CAST([BelID] AS real),0) = CAST([BelID] AS real)) )  OR  (CAST([BelID] AS integer) = [BelID]) ),"
                + " [BelPosID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelPosID] AS real) < 100000000000000)  AND  (CAST([BelPosID] AS real) > -100000000000000)  AND  (round(CAST([BelPosID] AS real),0) = CAST([BelPosID] AS real)) )  OR  (CAST([BelPosID] AS integer) = [BelPosID]) ),"
                + " [ArtNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ArtNr]) <= 25 ),"
                + " [Menge] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Menge] AS real) < 1000000000000)  AND  (CAST([Menge] AS real) > -1000000000000)  AND  (round(CAST([Menge] AS real),3) = CAST([Menge] AS real)) )  OR  (CAST([Menge] AS integer) = [Menge]) ),"
                + " [MengEinh] text NOT NULL DEFAULT '' CHECK( LENGTH([MengEinh]) <= 5 ),"
                + " [Kurzbezeichnung] text NOT NULL DEFAULT '' CHECK( LENGTH([Kurzbezeichnung]) <= 82 ),"
                + " [Kurztext] text NOT NULL DEFAULT '',"
                + " [Langtext] text NOT NULL DEFAULT '',"
                + " [EinzPreis] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([EinzPreis] AS real) < 10000000000000)  AND  (CAST([EinzPreis] AS real) > -10000000000000)  AND  (round(CAST([EinzPreis] AS real),2) = CAST([EinzPreis] AS real)) )  OR  (CAST([EinzPreis] AS integer) = [EinzPreis]) ),"
                + " [Barcode] text NOT NULL DEFAULT '' CHECK( LENGTH([Barcode]) <= 25 ),"
                + " [ZuAbschlag1] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ZuAbschlag1] AS real) < 10000000)  AND  (CAST([ZuAbschlag1] AS real) > -10000000)  AND  (round(CAST([ZuAbschlag1] AS real),2) = CAST([ZuAbschlag1] AS real)) )  OR  (CAST([ZuAbschlag1] AS integer) = [ZuAbschlag1]) ),"
                + " [ZuAbschlag2] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ZuAbschlag2] AS real) < 10000000)  AND  (CAST([ZuAbschlag2] AS real) > -10000000)  AND  (round(CAST([ZuAbschlag2] AS real),2) = CAST([ZuAbschlag2] AS real)) )  OR  (CAST([ZuAbschlag2] AS integer) = [ZuAbschlag2]) ),"
                + " [FestpreisKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([FestpreisKz]) = 'integer') AND ([FestpreisKz] BETWEEN -32768 AND 32767) ),"
                + " [VerwKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([VerwKz]) = 'integer') AND ([VerwKz] BETWEEN -32768 AND 32767) ),"
                + " [SerienNr] text NOT NULL DEFAULT '' CHECK( LENGTH([SerienNr]) <= 20 ),"
                + " [PosNr] text NOT NULL DEFAULT '' CHECK( LENGTH([PosNr]) <= 32 ),"
                + " [VkPrEinh] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([VkPrEinh] AS real) < 1000000000000)  AND  (CAST([VkPrEinh] AS real) > -1000000000000)  AND  (round(CAST([VkPrEinh] AS real),3) = CAST([VkPrEinh] AS real)) )  OR  (CAST([VkPrEinh] AS integer) = [VkPrEinh]) ),"
                + "CONSTRAINT DatM00530000 PRIMARY KEY ([BelID],[BelPosID]) )";
        ConvTable(db, strSQL);
        // DatM0054 has only integer and text columns, so no cleanup precedes it. Its BelStatus
        // primary key keeps one row per status value.
        strSQL = "CREATE TABLE DatM0054 ("
                + " [BelStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BelStatus]) = 'integer') AND ([BelStatus] BETWEEN -32768 AND 32767) ),"
                + " [BelName] text NOT NULL DEFAULT '' CHECK( LENGTH([BelName]) <= 40 ),"
                + " [Neuerfassung] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Neuerfassung]) = 'integer') AND ([Neuerfassung] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM00540000 PRIMARY KEY ([BelStatus]) )";
        ConvTable(db, strSQL);
        // Zeitnachweis was declared as an image with default '', so stored text is turned into an
        // empty blob before the blob CHECK applies.
        Global.executeSQLEx("UPDATE DatM0055 SET Zeitnachweis = ZEROBLOB(0) WHERE TYPEOF(Zeitnachweis) = 'text'", null, db);
        strSQL = "CREATE TABLE DatM0055 ("
                + " [MitarbNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([MitarbNr]) <= 8 ),"
                + " [Nachname] text NOT NULL DEFAULT '' CHECK( LENGTH([Nachname]) <= 64 ),"
                + " [Vorname] text NOT NULL DEFAULT '' CHECK( LENGTH([Vorname]) <= 64 ),"
                + " [Name2] text NOT NULL DEFAULT '' CHECK( LENGTH([Name2]) <= 64 ),"
                + " [Name3] text NOT NULL DEFAULT '' CHECK( LENGTH([Name3]) <= 64 ),"
                + " [Strasse] text NOT NULL DEFAULT '' CHECK( LENGTH([Strasse]) <= 64 ),"
                + " [PLZ] text NOT NULL DEFAULT '' CHECK( LENGTH([PLZ]) <= 6 ),"
                + " [Ort] text NOT NULL DEFAULT '' CHECK( LENGTH([Ort]) <= 64 ),"
                + " [Telefon] text NOT NULL DEFAULT '' CHECK( LENGTH([Telefon]) <= 40 ),"
                + " [MobilTelNr] text NOT NULL DEFAULT '' CHECK( LENGTH([MobilTelNr]) <= 40 ),"
                + " [Email] text NOT NULL DEFAULT '' CHECK( LENGTH([Email]) <= 64 ),"
                + " [FaxNr] text NOT NULL DEFAULT '' CHECK( LENGTH([FaxNr]) <= 40 ),"
                + " [StempelArt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([StempelArt]) = 'integer') AND ([StempelArt] BETWEEN -2147483648 AND 2147483647) ),"
                + " [NakaStdRundungsFaktor] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([NakaStdRundungsFaktor]) = 'integer') AND ([NakaStdRundungsFaktor] BETWEEN -2147483648 AND 2147483647) ),"
                + " [NakaStdRundungsFaktorAb] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([NakaStdRundungsFaktorAb]) = 'integer') AND ([NakaStdRundungsFaktorAb] BETWEEN -2147483648 AND 2147483647) ),"
                + " [MaxStdProStempelung] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([MaxStdProStempelung]) = 'integer') AND ([MaxStdProStempelung] BETWEEN -32768 AND 32767) ),"
                + " [InArbeitsgruppe] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([InArbeitsgruppe]) = 'integer') AND ([InArbeitsgruppe] BETWEEN -32768 AND 32767) ),"
                + " [Zeitnachweis] blob NOT NULL DEFAULT x'' CHECK( TYPEOF([Zeitnachweis]) = 'blob' ),"
                + " [PoolTerminRecht] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([PoolTerminRecht]) = 'integer') AND ([PoolTerminRecht] BETWEEN -32768 AND 32767) ),"
                + " [VorbelMitwirkender] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([VorbelMitwirkender]) = 'integer') AND ([VorbelMitwirkender] BETWEEN -32768 AND 32767) ),"
                + " [MitarbNrEinkauf] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([MitarbNrEinkauf]) <= 8 ),"
                + "CONSTRAINT DatM00550000 PRIMARY KEY ([MitarbNr]) )";
        ConvTable(db, strSQL);
        // The replacement includes MobilErledigtDat because the typed DatM0056 definition below
        // still has that column. A later rebuild in this method drops it.
        Global.executeSQLEx("UPDATE DatM0056 SET ZeitraumStart = Replace(ZeitraumStart, '–', '-'), ZeitraumEnde = Replace(ZeitraumEnde, '–', '-'), UhrzeitStart = Replace(UhrzeitStart, '–', '-'), UhrzeitEnde = Replace(UhrzeitEnde, '–', '-'), MobilErledigtDat = Replace(MobilErledigtDat, '–', '-')", null, db);
        // This typed DatM0056 still lists [MobilErledigtDat]. The last DatM0056 definition in this
        // method omits it, which removes the column and its values.
        strSQL = "CREATE TABLE DatM0056 ("
                + " [PoolTerminID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([PoolTerminID] AS real) < 100000000000000)  AND  (CAST([PoolTerminID] AS real) > -100000000000000)  AND  (round(CAST([PoolTerminID] AS real),0) = CAST([PoolTerminID] AS real)) )  OR  (CAST([PoolTerminID] AS integer) = [PoolTerminID]) ),"
                + " [DauerVorgabe] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DauerVorgabe]) = 'integer') AND ([DauerVorgabe] BETWEEN -2147483648 AND 2147483647) ),"
                + " [ZeitraumStart] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([ZeitraumStart]) = [ZeitraumStart] ),"
                + " [ZeitraumEnde] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([ZeitraumEnde]) = [ZeitraumEnde] ),"
                + " [UhrzeitStart] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([UhrzeitStart]) = [UhrzeitStart] ),"
                + " [UhrzeitEnde] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([UhrzeitEnde]) = [UhrzeitEnde] ),"
                + " [Betreff] text NOT NULL DEFAULT '' CHECK( LENGTH([Betreff]) <= 255 ),"
                + " [Text] text NOT NULL DEFAULT '',"
                + " [Prioritaet] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Prioritaet]) = 'integer') AND ([Prioritaet] BETWEEN -32768 AND 32767) ),"
                + " [HauptPoolTerminID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([HauptPoolTerminID] AS real) < 100000000000000)  AND  (CAST([HauptPoolTerminID] AS real) > -100000000000000)  AND  (round(CAST([HauptPoolTerminID] AS real),0) = CAST([HauptPoolTerminID] AS real)) )  OR  (CAST([HauptPoolTerminID] AS integer) = [HauptPoolTerminID]) ),"
                + " [MobilStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([MobilStatus]) = 'integer') AND ([MobilStatus] BETWEEN -32768 AND 32767) ),"
                + " [MobilErledigtDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([MobilErledigtDat]) = [MobilErledigtDat] ),"
                + " [LtztAktStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LtztAktStatus]) = 'integer') AND ([LtztAktStatus] BETWEEN -32768 AND 32767) ),"
                + " [OfflineMobilStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([OfflineMobilStatus]) = 'integer') AND ([OfflineMobilStatus] BETWEEN -32768 AND 32767) ),"
                + " [OfflineAbgelehntGrund] text NOT NULL DEFAULT '',"
                + "CONSTRAINT DatM00560000 PRIMARY KEY ([PoolTerminID]) )";
        ConvTable(db, strSQL);
        Global.executeSQLEx("UPDATE DatM0057 SET TerminStart = Replace(TerminStart, '–', '-'), TerminEnde = Replace(TerminEnde, '–', '-')", null, db);
        strSQL = "CREATE TABLE DatM0057 ("
                + " [TerminID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([TerminID] AS real) < 100000000000000)  AND  (CAST([TerminID] AS real) > -100000000000000)  AND  (round(CAST([TerminID] AS real),0) = CAST([TerminID] AS real)) )  OR  (CAST([TerminID] AS integer) = [TerminID]) ),"
                + " [ElementTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ElementTyp]) = 'integer') AND ([ElementTyp] BETWEEN -32768 AND 32767) ),"
                + " [TerminStartID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([TerminStartID] AS real) < 100000000000000)  AND  (CAST([TerminStartID] AS real) > -100000000000000)  AND  (round(CAST([TerminStartID] AS real),0) = CAST([TerminStartID] AS real)) )  OR  (CAST([TerminStartID] AS integer) = [TerminStartID]) ),"
                + " [TerminStart] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([TerminStart]) = [TerminStart] ),"
                + " [TerminEnde] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([TerminEnde]) = [TerminEnde] ),"
                + " [Ganztaegig] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Ganztaegig]) = 'integer') AND ([Ganztaegig] BETWEEN -32768 AND 32767) ),"
                + " [Betreff] text NOT NULL DEFAULT '' CHECK( LENGTH([Betreff]) <= 255 ),"
                + " [Text] text NOT NULL DEFAULT '',"
                + " [Prioritaet] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Prioritaet]) = 'integer') AND ([Prioritaet] BETWEEN -32768 AND 32767) ),"
                + " [PoolTerminID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([PoolTerminID] AS real) < 100000000000000)  AND  (CAST([PoolTerminID] AS real) > -100000000000000)  AND  (round(CAST([PoolTerminID] AS real),0) = CAST([PoolTerminID] AS real)) )  OR  (CAST([PoolTerminID] AS integer) = [PoolTerminID]) ),"
                + " [LtztAktStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LtztAktStatus]) = 'integer') AND ([LtztAktStatus] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM00570000 PRIMARY KEY ([TerminID],[ElementTyp],[TerminStartID]) )";
        ConvTable(db, strSQL);
        // Created after the rebuild: ConvTable dropped whatever indexes the old DatM0057 had
        // together with its _TMP copy.
        Global.executeSQLEx("CREATE INDEX DatM00570001 ON DatM0057 (TerminStart, TerminEnde, PoolTerminID)", null, db);
        // All four datetime columns of DatM0058 are cleaned before the typed definition checks
        // them.
        Global.executeSQLEx("UPDATE DatM0058 SET StartDat = Replace(StartDat, '–', '-'), FaelligDat = Replace(FaelligDat, '–', '-'), PlanungStart = Replace(PlanungStart, '–', '-'), PlanungEnde = Replace(PlanungEnde, '–', '-')", null, db);
        strSQL = "CREATE TABLE DatM0058 ("
                + " [AufgabeID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([AufgabeID] AS real) < 100000000000000)  AND  (CAST([AufgabeID] AS real) > -100000000000000)  AND  (round(CAST([AufgabeID] AS real),0) = CAST([AufgabeID] AS real)) )  OR  (CAST([AufgabeID] AS integer) = [AufgabeID]) ),"
                + " [SortNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([SortNr]) = 'integer') AND ([SortNr] BETWEEN -2147483648 AND 2147483647) ),"
                + " [StartDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([StartDat]) = [StartDat] ),"
                + " [FaelligDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([FaelligDat]) = [FaelligDat] ),"
                + " [PlanungStart] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([PlanungStart]) = [PlanungStart] ),"
                + " [PlanungEnde] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([PlanungEnde]) = [PlanungEnde] ),"
                + " [Prioritaet] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Prioritaet]) = 'integer') AND ([Prioritaet] BETWEEN -32768 AND 32767) ),"
                + " [Betreff] text NOT NULL DEFAULT '' CHECK( LENGTH([Betreff]) <= 255 ),"
                + " [Text] text NOT NULL DEFAULT '',"
                + " [LtztAktStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LtztAktStatus]) = 'integer') AND ([LtztAktStatus] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM00580000 PRIMARY KEY ([AufgabeID]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0059 ("
                + " [KalTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([KalTyp]) = 'integer') AND ([KalTyp] BETWEEN -32768 AND 32767) ),"
                + " [KalID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([KalID] AS real) < 100000000000000)  AND  (CAST([KalID] AS real) > -100000000000000)  AND  (round(CAST([KalID] AS real),0) = CAST([KalID] AS real)) )  OR  (CAST([KalID] AS integer) = [KalID]) ),"
                + " [BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) < 100000000000000)  AND  (CAST([BelID] AS real) > -100000000000000)  AND  (round(CAST([BelID] AS real),0) = CAST([BelID] AS real)) )  OR  (CAST([BelID] AS integer) = [BelID]) ),"
                + " [Satzart] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Satzart]) = 'integer') AND ([Satzart] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM00590000 PRIMARY KEY ([KalTyp],[KalID],[BelID]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0060 ("
                + " [KalTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([KalTyp]) = 'integer') AND ([KalTyp] BETWEEN -32768 AND 32767) ),"
                + " [KalID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([KalID] AS real) < 100000000000000)  AND  (CAST([KalID] AS real) > -100000000000000)  AND  (round(CAST([KalID] AS real),0) = CAST([KalID] AS real)) )  OR  (CAST([KalID] AS integer) = [KalID]) ),"
                + " [ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) < 100000000000000)  AND  (CAST([ServiceUAuftragID] AS real) > -100000000000000)  AND  (round(CAST([ServiceUAuftragID] AS real),0) = CAST([ServiceUAuftragID] AS real)) )  OR  (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ),"
                + " [Satzart] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Satzart]) = 'integer') AND ([Satzart] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM00600000 PRIMARY KEY ([KalTyp],[KalID],[ServiceUAuftragID]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0061 ("
                + " [BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) < 100000000000000)  AND  (CAST([BelID] AS real) > -100000000000000)  AND  (round(CAST([BelID] AS real),0) = CAST([BelID] AS real)) )  OR  (CAST([BelID] AS integer) = [BelID]) ),"
                + " [BelAdrTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BelAdrTyp]) = 'integer') AND ([BelAdrTyp] BETWEEN -32768 AND 32767) ),"
                + " [AdrTyp] integer NOT NULL DEFAULT -1 CHECK( (TYPEOF([AdrTyp]) = 'integer') AND ([AdrTyp] BETWEEN -32768 AND 32767) ),"
                + " [AdrNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([AdrNr]) <= 8 ),"
                + " [AdrVbdNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AdrVbdNr]) = 'integer') AND ([AdrVbdNr] BETWEEN -2147483648 AND 2147483647) ),"
                + " [Nachname] text NOT NULL DEFAULT '' CHECK( LENGTH([Nachname]) <= 64 ),"
                + " [Vorname] text NOT NULL DEFAULT '' CHECK( LENGTH([Vorname]) <= 64 ),"
                + " [Name2] text NOT NULL DEFAULT '' CHECK( LENGTH([Name2]) <= 64 ),"
                + " [Name3] text NOT NULL DEFAULT '' CHECK( LENGTH([Name3]) <= 64 ),"
                + " [Strasse] text NOT NULL DEFAULT '' CHECK( LENGTH([Strasse]) <= 64 ),"
                + " [NKz] text NOT NULL DEFAULT '' CHECK( LENGTH([NKz]) <= 5 ),"
                + " [PLZ] text NOT NULL DEFAULT '' CHECK( LENGTH([PLZ]) <= 6 ),"
                + " [Ort] text NOT NULL DEFAULT '' CHECK( LENGTH([Ort]) <= 64 ),"
                + " [Telefon] text NOT NULL DEFAULT '' CHECK( LENGTH([Telefon]) <= 40 ),"
                + " [MobilTelNr] text NOT NULL DEFAULT '' CHECK( LENGTH([MobilTelNr]) <= 40 ),"
                + " [EMail] text NOT NULL DEFAULT '' CHECK( LENGTH([EMail]) <= 64 ),"
                + " [FaxNr] text NOT NULL DEFAULT '' CHECK( LENGTH([FaxNr]) <= 40 ),"
                + " [DiversKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DiversKz]) = 'integer') AND ([DiversKz] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM00610000 PRIMARY KEY ([BelID],[BelAdrTyp]) )";
        ConvTable(db, strSQL);
        // DatM0062 also depends on the earlier truncation of ProduktivArbeitsgang to ten
        // characters, since the definition below limits it to 10.
        Global.executeSQLEx("UPDATE DatM0062 SET ZeitpunktVon = Replace(ZeitpunktVon, '–', '-'), ZeitpunktBis = Replace(ZeitpunktBis, '–', '-')", null, db);
        strSQL = "CREATE TABLE DatM0062 ("
                + " [ZerfaID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ZerfaID] AS real) < 100000000000000)  AND  (CAST([ZerfaID] AS real) > -100000000000000)  AND  (round(CAST([ZerfaID] AS real),0) = CAST([ZerfaID] AS real)) )  OR  (CAST([ZerfaID] AS integer) = [ZerfaID]) ),"
                + " [MitarbNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([MitarbNr]) <= 8 ),"
                + " [ZeitArt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ZeitArt]) = 'integer') AND ([ZeitArt] BETWEEN -32768 AND 32767) ),"
                + " [AbwesenheitsArt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AbwesenheitsArt]) = 'integer') AND ([AbwesenheitsArt] BETWEEN -32768 AND 32767) ),"
                + " [ProduktivArt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ProduktivArt]) = 'integer') AND ([ProduktivArt] BETWEEN -32768 AND 32767) ),"
                + " [ProduktivArbeitsgang] text NOT NULL DEFAULT '' CHECK( LENGTH([ProduktivArbeitsgang]) <= 10 ),"
                + " [UnproduktivID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([UnproduktivID] AS real) < 100000000000000)  AND  (CAST([UnproduktivID] AS real) > -100000000000000)  AND  (round(CAST([UnproduktivID] AS real),0) = CAST([UnproduktivID] AS real)) )  OR  (CAST([UnproduktivID] AS integer) = [UnproduktivID]) ),"
                + " [AusfallzeitArt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AusfallzeitArt]) = 'integer') AND ([AusfallzeitArt] BETWEEN -32768 AND 32767) ),"
                + " [BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) < 100000000000000)  AND  (CAST([BelID] AS real) > -100000000000000)  AND  (round(CAST([BelID] AS real),0) = CAST([BelID] AS real)) )  OR  (CAST([BelID] AS integer) = [BelID]) ),"
                + " [ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) < 100000000000000)  AND  (CAST([ServiceUAuftragID] AS real) > -100000000000000)  AND  (round(CAST([ServiceUAuftragID] AS real),0) = CAST([ServiceUAuftragID] AS real)) )  OR  (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ),"
                + " [ProjNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ProjNr]) <= 20 ),"
                + " [Bemerkung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bemerkung]) <= 255 ),"
                + " [GPS] text NOT NULL DEFAULT '' CHECK( LENGTH([GPS]) <= 32 ),"
                + " [ZusatzInfo] text NOT NULL DEFAULT '' CHECK( LENGTH([ZusatzInfo]) <= 1024 ),"
                + " [ZerfaSatzart] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ZerfaSatzart]) = 'integer') AND ([ZerfaSatzart] BETWEEN -32768 AND 32767) ),"
                + " [ArbeitszeitAendKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ArbeitszeitAendKz]) = 'integer') AND ([ArbeitszeitAendKz] BETWEEN -32768 AND 32767) ),"
                + " [ZeitpunktVon] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([ZeitpunktVon]) = [ZeitpunktVon] ),"
                + " [ZeitpunktBis] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([ZeitpunktBis]) = [ZeitpunktBis] ),"
                + " [ZeitraumTag] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ZeitraumTag]) = 'integer') AND ([ZeitraumTag] BETWEEN -32768 AND 32767) ),"
                + " [ZeitraumGenerTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ZeitraumGenerTyp]) = 'integer') AND ([ZeitraumGenerTyp] BETWEEN -32768 AND 32767) ),"
                + " [Offline] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Offline]) = 'integer') AND ([Offline] BETWEEN -32768 AND 32767) ),"
                + " [Used4NakaStd] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Used4NakaStd]) = 'integer') AND ([Used4NakaStd] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM00620000 PRIMARY KEY ([ZerfaID]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0063 ("
                + " [KdNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([KdNr]) <= 8 ),"
                + " [KdBelegArt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([KdBelegArt]) = 'integer') AND ([KdBelegArt] BETWEEN -32768 AND 32767) ),"
                + " [SperrKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([SperrKz]) = 'integer') AND ([SperrKz] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM00630000 PRIMARY KEY ([KdNr],[KdBelegArt]) )";
        ConvTable(db, strSQL);
        // All ten guarantee date columns of DatM0064 are cleaned in one statement, matching the
        // ten DATETIME checks in the definition below.
        Global.executeSQLEx("UPDATE DatM0064 SET BeginnGarantLaufzDat = Replace(BeginnGarantLaufzDat, '–', '-'), EndeGarantLaufzDat = Replace(EndeGarantLaufzDat, '–', '-'), BeginnGarantUnterbDat = Replace(BeginnGarantUnterbDat, '–', '-'), EndeGarantUnterbDat = Replace(EndeGarantUnterbDat, '–', '-'), BeginnGarantKDienstDat = Replace(BeginnGarantKDienstDat, '–', '-'), EndeGarantKDienstDat = Replace(EndeGarantKDienstDat, '–', '-'), BeginnGarantMatDat = Replace(BeginnGarantMatDat, '–', '-'), EndeGarantMatDat = Replace(EndeGarantMatDat, '–', '-'), BeginnGarantStoerDat = Replace(BeginnGarantStoerDat, '–', '-'), EndeGarantStoerDat = Replace(EndeGarantStoerDat, '–', '-')", null, db);
        strSQL = "CREATE TABLE DatM0064 ("
                + " [ObjektNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ObjektNr]) <= 20 ),"
                + " [ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) < 100000000000000)  AND  (CAST([ServiceUAuftragID] AS real) > -100000000000000)  AND  (round(CAST([ServiceUAuftragID] AS real),0) = CAST([ServiceUAuftragID] AS real)) )  OR  (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ),"
                + " [Beschreibung] text NOT NULL DEFAULT '',"
                + " [Bezeichnung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bezeichnung]) <= 255 ),"
                + " [Bemerkung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bemerkung]) <= 255 ),"
                + " [AnlagenTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenTyp]) = 'integer') AND ([AnlagenTyp] BETWEEN -2147483648 AND 2147483647) ),"
                + " [VStatus] text NOT NULL DEFAULT '' CHECK( LENGTH([VStatus]) <= 40 ),"
                + " [VTyp] text NOT NULL DEFAULT '' CHECK( LENGTH([VTyp]) <= 40 ),"
                + " [VArt] text NOT NULL DEFAULT '' CHECK( LENGTH([VArt]) <= 40 ),"
                + " [VersichArt] text NOT NULL DEFAULT '' CHECK( LENGTH([VersichArt]) <= 40 ),"
                + " [AnzahlKeRe] text NOT NULL DEFAULT '' CHECK( LENGTH([AnzahlKeRe]) <= 40 ),"
                + " [GPName] text NOT NULL DEFAULT '' CHECK( LENGTH([GPName]) <= 128 ),"
                + " [GPAnrede] text NOT NULL DEFAULT '' CHECK( LENGTH([GPAnrede]) <= 32 ),"
                + " [Wartungstyp] text NOT NULL DEFAULT '' CHECK( LENGTH([Wartungstyp]) <= 6 ),"
                + " [HinweisVorWartung] text NOT NULL DEFAULT '',"
                + " [HinweisNachWartung] text NOT NULL DEFAULT '',"
                + " [HinweisNaechWartung] text NOT NULL DEFAULT '',"
                + " [HinweisNaechAuftrag] text NOT NULL DEFAULT '',"
                + " [BeginnGarantLaufzDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BeginnGarantLaufzDat]) = [BeginnGarantLaufzDat] ),"
                + " [EndeGarantLaufzDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([EndeGarantLaufzDat]) = [EndeGarantLaufzDat] ),"
                + " [BeginnGarantUnterbDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BeginnGarantUnterbDat]) = [BeginnGarantUnterbDat] ),"
                + " [EndeGarantUnterbDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([EndeGarantUnterbDat]) = [EndeGarantUnterbDat] ),"
                + " [BeginnGarantKDienstDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BeginnGarantKDienstDat]) = [BeginnGarantKDienstDat] ),"
                + " [EndeGarantKDienstDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([EndeGarantKDienstDat]) = [EndeGarantKDienstDat] ),"
                + " [BeginnGarantMatDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BeginnGarantMatDat]) = [BeginnGarantMatDat] ),"
                + " [EndeGarantMatDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([EndeGarantMatDat]) = [EndeGarantMatDat] ),"
                + " [BeginnGarantStoerDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BeginnGarantStoerDat]) = [BeginnGarantStoerDat] ),"
                + " [EndeGarantStoerDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([EndeGarantStoerDat]) = [EndeGarantStoerDat] ),"
                + "CONSTRAINT DatM00640000 PRIMARY KEY ([ObjektNr],[ServiceUAuftragID]) )";
        ConvTable(db, strSQL);
        Global.executeSQLEx("UPDATE DatM0065 SET BeginnGarantLaufzDat = Replace(BeginnGarantLaufzDat, '–', '-'), EndeGarantLaufzDat = Replace(EndeGarantLaufzDat, '–', '-'), LtztArbeitenDat = Replace(LtztArbeitenDat, '–', '-')", null, db);
        strSQL = "CREATE TABLE DatM0065 ("
                + " [ObjektNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ObjektNr]) <= 20 ),"
                + " [ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) < 100000000000000)  AND  (CAST([ServiceUAuftragID] AS real) > -100000000000000)  AND  (round(CAST([ServiceUAuftragID] AS real),0) = CAST([ServiceUAuftragID] AS real)) )  OR  (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ),"
                + " [AnlagenNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenNr]) = 'integer') AND ([AnlagenNr] BETWEEN -2147483648 AND 2147483647) ),"
                + " [Beschreibung] text NOT NULL DEFAULT '',"
                + " [Bezeichnung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bezeichnung]) <= 255 ),"
                + " [AnlagenTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenTyp]) = 'integer') AND ([AnlagenTyp] BETWEEN -2147483648 AND 2147483647) ),"
                + " [Gewerk] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Gewerk]) = 'integer') AND ([Gewerk] BETWEEN -2147483648 AND 2147483647) ),"
                + " [Werk] text NOT NULL DEFAULT '' CHECK( LENGTH([Werk]) <= 64 ),"
                + " [Gebaeude] text NOT NULL DEFAULT '' CHECK( LENGTH([Gebaeude]) <= 64 ),"
                + " [Gebaeudeteil] text NOT NULL DEFAULT '' CHECK( LENGTH([Gebaeudeteil]) <= 64 ),"
                + " [Etage] text NOT NULL DEFAULT '' CHECK( LENGTH([Etage]) <= 64 ),"
                + " [Raum] text NOT NULL DEFAULT '' CHECK( LENGTH([Raum]) <= 80 ),"
                + " [KzVertrag] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([KzVertrag]) = 'integer') AND ([KzVertrag] BETWEEN -32768 AND 32767) ),"
                + " [VorgabeZeit] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([VorgabeZeit]) = 'integer') AND ([VorgabeZeit] BETWEEN -2147483648 AND 2147483647) ),"
                + " [BearbKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BearbKz]) = 'integer') AND ([BearbKz] BETWEEN -32768 AND 32767) ),"
                + " [WStatusKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([WStatusKz]) = 'integer') AND ([WStatusKz] BETWEEN -32768 AND 32767) ),"
                + " [HinweisVorWartung] text NOT NULL DEFAULT '',"
                + " [HinweisNachWartung] text NOT NULL DEFAULT '',"
                + " [HinweisNaechWartung] text NOT NULL DEFAULT '',"
                + " [HinweisNaechAuftrag] text NOT NULL DEFAULT '',"
                + " [BeginnGarantLaufzDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BeginnGarantLaufzDat]) = [BeginnGarantLaufzDat] ),"
                + " [EndeGarantLaufzDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([EndeGarantLaufzDat]) = [EndeGarantLaufzDat] ),"
                + " [LtztArbeitenDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([LtztArbeitenDat]) = [LtztArbeitenDat] ),"
                + "CONSTRAINT DatM00650000 PRIMARY KEY ([ObjektNr],[ServiceUAuftragID],[AnlagenNr]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0066 ("
                + " [ObjektNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ObjektNr]) <= 20 ),"
                + " [ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) < 100000000000000)  AND  (CAST([ServiceUAuftragID] AS real) > -100000000000000)  AND  (round(CAST([ServiceUAuftragID] AS real),0) = CAST([ServiceUAuftragID] AS real)) )  OR  (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ),"
                + " [LfdNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LfdNr]) = 'integer') AND ([LfdNr] BETWEEN -2147483648 AND 2147483647) ),"
                + " [AnlagenNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenNr]) = 'integer') AND ([AnlagenNr] BETWEEN -2147483648 AND 2147483647) ),"
                + " [BauteilTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BauteilTyp]) = 'integer') AND ([BauteilTyp] BETWEEN -2147483648 AND 2147483647) ),"
                + " [FremdDatensatzID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([FremdDatensatzID] AS real) < 100000000000000)  AND  (CAST([FremdDatensatzID] AS real) > -100000000000000)  AND  (round(CAST([FremdDatensatzID] AS real),0) = CAST([FremdDatensatzID] AS real)) )  OR  (CAST([FremdDatensatzID] AS integer) = [FremdDatensatzID]) ),"
                + " [BearbKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BearbKz]) = 'integer') AND ([BearbKz] BETWEEN -32768 AND 32767) ),"
                + " [WStatusKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([WStatusKz]) = 'integer') AND ([WStatusKz] BETWEEN -32768 AND 32767) ),"
                + " [Messdatenpflicht] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Messdatenpflicht]) = 'integer') AND ([Messdatenpflicht] BETWEEN -2147483648 AND 2147483647) ),"
                + "CONSTRAINT DatM00660000 PRIMARY KEY ([ObjektNr],[ServiceUAuftragID],[LfdNr]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0067 ("
                + " [ObjektNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ObjektNr]) <= 20 ),"
                + " [ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) < 100000000000000)  AND  (CAST([ServiceUAuftragID] AS real) > -100000000000000)  AND  (round(CAST([ServiceUAuftragID] AS real),0) = CAST([ServiceUAuftragID] AS real)) )  OR  (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ),"
                + " [Satzart] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Satzart]) = 'integer') AND ([Satzart] BETWEEN -32768 AND 32767) ),"
                + " [Nachname] text NOT NULL DEFAULT '' CHECK( LENGTH([Nachname]) <= 64 ),"
                + " [Vorname] text NOT NULL DEFAULT '' CHECK( LENGTH([Vorname]) <= 64 ),"
                + " [Name2] text NOT NULL DEFAULT '' CHECK( LENGTH([Name2]) <= 64 ),"
                + " [Name3] text NOT NULL DEFAULT '' CHECK( LENGTH([Name3]) <= 64 ),"
                + " [Strasse] text NOT NULL DEFAULT '' CHECK( LENGTH([Strasse]) <= 64 ),"
                + " [NKz] text NOT NULL DEFAULT '' CHECK( LENGTH([NKz]) <= 5 ),"
                + " [PLZ] text NOT NULL DEFAULT '' CHECK( LENGTH([PLZ]) <= 6 ),"
                + " [Ort] text NOT NULL DEFAULT '' CHECK( LENGTH([Ort]) <= 64 ),"
                + " [Telefon] text NOT NULL DEFAULT '' CHECK( LENGTH([Telefon]) <= 40 ),"
                + " [MobilTelNr] text NOT NULL DEFAULT '' CHECK( LENGTH([MobilTelNr]) <= 40 ),"
                + " [EMail] text NOT NULL DEFAULT '' CHECK( LENGTH([EMail]) <= 64 ),"
                + " [FaxNr] text NOT NULL DEFAULT '' CHECK( LENGTH([FaxNr]) <= 40 ),"
                + " [DiversKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DiversKz]) = 'integer') AND ([DiversKz] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM00670000 PRIMARY KEY ([ObjektNr],[ServiceUAuftragID],[Satzart]) )";
        ConvTable(db, strSQL);
        // Created after the rebuild for the same reason as the DatM0057 index.
        Global.executeSQLEx("CREATE INDEX DatM00670001 ON DatM0067 (ServiceUAuftragID, Satzart)", null, db);
        // Signatur and Dokument in DatM0068 were declared as images with '' defaults, so text
        // values are turned into empty blobs first.
        Global.executeSQLEx("UPDATE DatM0068 SET Signatur = ZEROBLOB(0) WHERE TYPEOF(Signatur) = 'text'", null, db);
        Global.executeSQLEx("UPDATE DatM0068 SET Dokument = ZEROBLOB(0) WHERE TYPEOF(Dokument) = 'text'", null, db);
        // Covers the two datetime columns of DatM0068 checked below.
        Global.executeSQLEx("UPDATE DatM0068 SET AnlageDat = Replace(AnlageDat, '–', '-'), IstTerminVorjahr = Replace(IstTerminVorjahr, '–', '-')", null, db);
        // This typed DatM0068 enforces LENGTH <= 40 on StBereich, StUrsache and StBehebung, and
        // Garantieauftrag gets the full Integer range.
        strSQL = "CREATE TABLE DatM0068 ("
                + " [ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) < 100000000000000)  AND  (CAST([ServiceUAuftragID] AS real) > -100000000000000)  AND  (round(CAST([ServiceUAuftragID] AS real),0) = CAST([ServiceUAuftragID] AS real)) )  OR  (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ),"
                + " [ServiceNr] text NOT NULL DEFAULT '0000000000' CHECK( LENGTH([ServiceNr]) <= 10 ),"
                + " [ProjNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ProjNr]) <= 20 ),"
                + " [ObjektNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ObjektNr]) <= 20 ),"
                + " [KdNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([KdNr]) <= 8 ),"
                + " [Zone] text NOT NULL DEFAULT '' CHECK( LENGTH([Zone]) <= 4 ),"
                + " [Tour] text NOT NULL DEFAULT '' CHECK( LENGTH([Tour]) <= 6 ),"
                + " [AnlageDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([AnlageDat]) = [AnlageDat] ),"
                + " [Sachbearbeiter] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([Sachbearbeiter]) <= 8 ),"
                + " [SBName1] text NOT NULL DEFAULT '' CHECK( LENGTH([SBName1]) <= 128 ),"
                + " [SBTelefonNr] text NOT NULL DEFAULT '' CHECK( LENGTH([SBTelefonNr]) <= 40 ),"
                + " [SBNachricht] text NOT NULL DEFAULT '' CHECK( LENGTH([SBNachricht]) <= 2048 ),"
                + " [GPNameSA] text NOT NULL DEFAULT '' CHECK( LENGTH([GPNameSA]) <= 128 ),"
                + " [GPAnredeSA] text NOT NULL DEFAULT '' CHECK( LENGTH([GPAnredeSA]) <= 32 ),"
                + " [GPName] text NOT NULL DEFAULT '' CHECK( LENGTH([GPName]) <= 128 ),"
                + " [GPAnrede] text NOT NULL DEFAULT '' CHECK( LENGTH([GPAnrede]) <= 32 ),"
                + " [GPTelefonNr] text NOT NULL DEFAULT '' CHECK( LENGTH([GPTelefonNr]) <= 40 ),"
                + " [GPMobilTelefonNr] text NOT NULL DEFAULT '' CHECK( LENGTH([GPMobilTelefonNr]) <= 40 ),"
                + " [GPEMail] text NOT NULL DEFAULT '' CHECK( LENGTH([GPEMail]) <= 64 ),"
                + " [GPFaxNr] text NOT NULL DEFAULT '' CHECK( LENGTH([GPFaxNr]) <= 40 ),"
                + " [VerkNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([VerkNr]) <= 8 ),"
                + " [VerkName1] text NOT NULL DEFAULT '' CHECK( LENGTH([VerkName1]) <= 128 ),"
                + " [WSAuftrArt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([WSAuftrArt]) = 'integer') AND ([WSAuftrArt] BETWEEN -32768 AND 32767) ),"
                + " [Stichwort] text NOT NULL DEFAULT '' CHECK( LENGTH([Stichwort]) <= 255 ),"
                + " [Bezeichnung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bezeichnung]) <= 255 ),"
                + " [Bemerkung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bemerkung]) <= 255 ),"
                + " [AuftragNrKd] text NOT NULL DEFAULT '' CHECK( LENGTH([AuftragNrKd]) <= 32 ),"
                + " [StBereich] text NOT NULL DEFAULT '' CHECK( LENGTH([StBereich]) <= 40 ),"
                + " [StUrsache] text NOT NULL DEFAULT '' CHECK( LENGTH([StUrsache]) <= 40 ),"
                + " [StBehebung] text NOT NULL DEFAULT '' CHECK( LENGTH([StBehebung]) <= 40 ),"
                + " [StatusKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([StatusKz]) = 'integer') AND ([StatusKz] BETWEEN -32768 AND 32767) ),"
                + " [Garantieauftrag] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Garantieauftrag]) = 'integer') AND ([Garantieauftrag] BETWEEN -2147483648 AND 2147483647) ),"
                + " [KdGesperrt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([KdGesperrt]) = 'integer') AND ([KdGesperrt] BETWEEN -32768 AND 32767) ),"
                + " [Signatur] blob NOT NULL DEFAULT x'' CHECK( TYPEOF([Signatur]) = 'blob' ),"
                + " [Dokument] blob NOT NULL DEFAULT x'' CHECK( TYPEOF([Dokument]) = 'blob' ),"
                + " [Neuerf] integer NOT NULL DEFAULT 1 CHECK( (TYPEOF([Neuerf]) = 'integer') AND ([Neuerf] BETWEEN -32768 AND 32767) ),"
                + " [Exklusiv] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Exklusiv]) = 'integer') AND ([Exklusiv] BETWEEN -32768 AND 32767) ),"
                + " [LtztAktStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LtztAktStatus]) = 'integer') AND ([LtztAktStatus] BETWEEN -32768 AND 32767) ),"
                + " [Gelesen] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Gelesen]) = 'integer') AND ([Gelesen] BETWEEN -32768 AND 32767) ),"
                + " [VersandArt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([VersandArt]) = 'integer') AND ([VersandArt] BETWEEN -32768 AND 32767) ),"
                + " [Versand] text NOT NULL DEFAULT '' CHECK( LENGTH([Versand]) <= 64 ),"
                + " [IstTerminVorjahr] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([IstTerminVorjahr]) = [IstTerminVorjahr] ),"
                + " [HeimsendProblemKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([HeimsendProblemKz]) = 'integer') AND ([HeimsendProblemKz] BETWEEN -32768 AND 32767) ),"
                + " [OnlineDokument] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([OnlineDokument]) = 'integer') AND ([OnlineDokument] BETWEEN -32768 AND 32767) ),"
                + " [MobilErledigtKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([MobilErledigtKz]) = 'integer') AND ([MobilErledigtKz] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM00680000 PRIMARY KEY ([ServiceUAuftragID]) )";
        ConvTable(db, strSQL);
        Global.executeSQLEx("UPDATE DatM0069 SET BeginnArbeitenDat = Replace(BeginnArbeitenDat, '–', '-')", null, db);
        strSQL = "CREATE TABLE DatM0069 ("
                + " [ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) < 100000000000000)  AND  (CAST([ServiceUAuftragID] AS real) > -100000000000000)  AND  (round(CAST([ServiceUAuftragID] AS real),0) = CAST([ServiceUAuftragID] AS real)) )  OR  (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ),"
                + " [AnlagenNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenNr]) = 'integer') AND ([AnlagenNr] BETWEEN -2147483648 AND 2147483647) ),"
                + " [BeginnArbeitenDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BeginnArbeitenDat]) = [BeginnArbeitenDat] ),"
                + " [Erledigt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Erledigt]) = 'integer') AND ([Erledigt] BETWEEN -32768 AND 32767) ),"
                + " [Unvorhergesehen] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Unvorhergesehen]) = 'integer') AND ([Unvorhergesehen] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM00690000 PRIMARY KEY ([ServiceUAuftragID],[AnlagenNr]) )";
        ConvTable(db, strSQL);
        Global.executeSQLEx("UPDATE DatM0070 SET VerbrDat = Replace(VerbrDat, '–', '-')", null, db);
        // Lists [MatBeschaffStatus], which the ALTER at the start of this method added to
        // DatM0070.
        strSQL = "CREATE TABLE DatM0070 ("
                + " [ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) < 100000000000000)  AND  (CAST([ServiceUAuftragID] AS real) > -100000000000000)  AND  (round(CAST([ServiceUAuftragID] AS real),0) = CAST([ServiceUAuftragID] AS real)) )  OR  (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ),"
                + " [ServiceMatPosID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceMatPosID] AS real) < 100000000000000)  AND  (CAST([ServiceMatPosID] AS real) > -100000000000000)  AND  (round(CAST([ServiceMatPosID] AS real),0) = CAST([ServiceMatPosID] AS real)) )  OR  (CAST([ServiceMatPosID] AS integer) = [ServiceMatPosID]) ),"
                + " [LfdNr1] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LfdNr1]) = 'integer') AND ([LfdNr1] BETWEEN -2147483648 AND 2147483647) ),"
                + " [LfdNr2] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LfdNr2]) = 'integer') AND ([LfdNr2] BETWEEN -2147483648 AND 2147483647) ),"
                + " [AnlagenNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenNr]) = 'integer') AND ([AnlagenNr] BETWEEN -2147483648 AND 2147483647) ),"
                + " [ArtNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ArtNr]) <= 25 ),"
                + " [Menge] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Menge] AS real) < 1000000000000)  AND  (CAST([Menge] AS real) > -1000000000000)  AND  (round(CAST([Menge] AS real),3) = CAST([Menge] AS real)) )  OR  (CAST([Menge] AS integer) = [Menge]) ),"
                + " [MengEinh] text NOT NULL DEFAULT '' CHECK( LENGTH([MengEinh]) <= 5 ),"
                + " [Kurzbezeichnung] text NOT NULL DEFAULT '' CHECK( LENGTH([Kurzbezeichnung]) <= 82 ),"
                + " [Kurztext] text NOT NULL DEFAULT '',"
                + " [Langtext] text NOT NULL DEFAULT '',"
                + " [Barcode] text NOT NULL DEFAULT '' CHECK( LENGTH([Barcode]) <= 25 ),"
                + " [VkPreis] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([VkPreis] AS real) < 10000000000000)  AND  (CAST([VkPreis] AS real) > -10000000000000)  AND  (round(CAST([VkPreis] AS real),2) = CAST([VkPreis] AS real)) )  OR  (CAST([VkPreis] AS integer) = [VkPreis]) ),"
                + " [VerwKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([VerwKz]) = 'integer') AND ([VerwKz] BETWEEN -32768 AND 32767) ),"
                + " [AbrechKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AbrechKz]) = 'integer') AND ([AbrechKz] BETWEEN -32768 AND 32767) ),"
                + " [SerienNr] text NOT NULL DEFAULT '' CHECK( LENGTH([SerienNr]) <= 20 ),"
                + " [DiversKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DiversKz]) = 'integer') AND ([DiversKz] BETWEEN -32768 AND 32767) ),"
                + " [VerbrDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([VerbrDat]) = [VerbrDat] ),"
                + " [Eingebaut] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Eingebaut]) = 'integer') AND ([Eingebaut] BETWEEN -32768 AND 32767) ),"
                + " [MatBeschaffStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([MatBeschaffStatus]) = 'integer') AND ([MatBeschaffStatus] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM00700000 PRIMARY KEY ([ServiceUAuftragID],[ServiceMatPosID]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0071 ("
                + " [AnlagenTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenTyp]) = 'integer') AND ([AnlagenTyp] BETWEEN -2147483648 AND 2147483647) ),"
                + " [Text] text NOT NULL DEFAULT '' CHECK( LENGTH([Text]) <= 40 ),"
                + "CONSTRAINT DatM00710000 PRIMARY KEY ([AnlagenTyp]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0072 ("
                + " [Gewerk] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Gewerk]) = 'integer') AND ([Gewerk] BETWEEN -2147483648 AND 2147483647) ),"
                + " [Text] text NOT NULL DEFAULT '' CHECK( LENGTH([Text]) <= 40 ),"
                + "CONSTRAINT DatM00720000 PRIMARY KEY ([Gewerk]) )";
        ConvTable(db, strSQL);
        // The only blob column of DatM0073, Dokument, is converted before the blob CHECK applies.
        Global.executeSQLEx("UPDATE DatM0073 SET Dokument = ZEROBLOB(0) WHERE TYPEOF(Dokument) = 'text'", null, db);
        strSQL = "CREATE TABLE DatM0073 ("
                + " [ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) < 100000000000000)  AND  (CAST([ServiceUAuftragID] AS real) > -100000000000000)  AND  (round(CAST([ServiceUAuftragID] AS real),0) = CAST([ServiceUAuftragID] AS real)) )  OR  (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ),"
                + " [AnlagenNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenNr]) = 'integer') AND ([AnlagenNr] BETWEEN -2147483648 AND 2147483647) ),"
                + " [AnlageID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([AnlageID] AS real) < 100000000000000)  AND  (CAST([AnlageID] AS real) > -100000000000000)  AND  (round(CAST([AnlageID] AS real),0) = CAST([AnlageID] AS real)) )  OR  (CAST([AnlageID] AS integer) = [AnlageID]) ),"
                + " [Name] text NOT NULL DEFAULT '' CHECK( LENGTH([Name]) <= 255 ),"
                + " [Bemerkung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bemerkung]) <= 1024 ),"
                + " [Dokument] blob NOT NULL DEFAULT x'' CHECK( TYPEOF([Dokument]) = 'blob' ),"
                + " [MobileVerwendung] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([MobileVerwendung]) = 'integer') AND ([MobileVerwendung] BETWEEN -2147483648 AND 2147483647) ),"
                + " [Bearbeitet] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Bearbeitet]) = 'integer') AND ([Bearbeitet] BETWEEN -32768 AND 32767) ),"
                + " [Rueckschreiben] integer NOT NULL DEFAULT 1 CHECK( (TYPEOF([Rueckschreiben]) = 'integer') AND ([Rueckschreiben] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM00730000 PRIMARY KEY ([ServiceUAuftragID],[AnlagenNr],[AnlageID]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0074 ("
                + " [WSAuftrArt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([WSAuftrArt]) = 'integer') AND ([WSAuftrArt] BETWEEN -32768 AND 32767) ),"
                + " [Text] text NOT NULL DEFAULT '' CHECK( LENGTH([Text]) <= 40 ),"
                + "CONSTRAINT DatM00740000 PRIMARY KEY ([WSAuftrArt]) )";
        ConvTable(db, strSQL);
        Global.executeSQLEx("UPDATE DatM0075 SET Beginn = Replace(Beginn, '–', '-')", null, db);
        // This typed DatM0075 still has [Stunden] with two decimals. The mapped rebuild at the end
        // of this method turns it into ASMWert with three.
        strSQL = "CREATE TABLE DatM0075 ("
                + " [ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) < 100000000000000)  AND  (CAST([ServiceUAuftragID] AS real) > -100000000000000)  AND  (round(CAST([ServiceUAuftragID] AS real),0) = CAST([ServiceUAuftragID] AS real)) )  OR  (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ),"
                + " [ServiceStdPosID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceStdPosID] AS real) < 100000000000000)  AND  (CAST([ServiceStdPosID] AS real) > -100000000000000)  AND  (round(CAST([ServiceStdPosID] AS real),0) = CAST([ServiceStdPosID] AS real)) )  OR  (CAST([ServiceStdPosID] AS integer) = [ServiceStdPosID]) ),"
                + " [AnlagenNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenNr]) = 'integer') AND ([AnlagenNr] BETWEEN -2147483648 AND 2147483647) ),"
                + " [MitarbNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([MitarbNr]) <= 8 ),"
                + " [Beginn] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([Beginn]) = [Beginn] ),"
                + " [Stunden] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Stunden] AS real) < 10000000000000)  AND  (CAST([Stunden] AS real) > -10000000000000)  AND  (round(CAST([Stunden] AS real),2) = CAST([Stunden] AS real)) )  OR  (CAST([Stunden] AS integer) = [Stunden]) ),"
                + " [LohnArt] text NOT NULL DEFAULT '00000' CHECK( LENGTH([LohnArt]) <= 5 ),"
                + " [AbrechKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AbrechKz]) = 'integer') AND ([AbrechKz] BETWEEN -32768 AND 32767) ),"
                + " [ArbeitsBeschreibung] text NOT NULL DEFAULT '' CHECK( LENGTH([ArbeitsBeschreibung]) <= 1024 ),"
                + "CONSTRAINT DatM00750000 PRIMARY KEY ([ServiceUAuftragID],[ServiceStdPosID]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0076 ("
                + " [LohnArt] text NOT NULL DEFAULT '00000' CHECK( LENGTH([LohnArt]) <= 5 ),"
                + " [Text] text NOT NULL DEFAULT '' CHECK( LENGTH([Text]) <= 82 ),"
                + "CONSTRAINT DatM00760000 PRIMARY KEY ([LohnArt]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0077 ("
                + " [AbrechKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AbrechKz]) = 'integer') AND ([AbrechKz] BETWEEN -32768 AND 32767) ),"
                + " [Satzart] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Satzart]) = 'integer') AND ([Satzart] BETWEEN -32768 AND 32767) ),"
                + " [Text] text NOT NULL DEFAULT '' CHECK( LENGTH([Text]) <= 64 ),"
                + "CONSTRAINT DatM00770000 PRIMARY KEY ([AbrechKz],[Satzart]) )";
        ConvTable(db, strSQL);
        Global.executeSQLEx("UPDATE DatM0078 SET VerbrDat = Replace(VerbrDat, '–', '-')", null, db);
        strSQL = "CREATE TABLE DatM0078 ("
                + " [NakaMatID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([NakaMatID] AS real) < 100000000000000)  AND  (CAST([NakaMatID] AS real) > -100000000000000)  AND  (round(CAST([NakaMatID] AS real),0) = CAST([NakaMatID] AS real)) )  OR  (CAST([NakaMatID] AS integer) = [NakaMatID]) ),"
                + " [ObjektNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ObjektNr]) <= 20 ),"
                + " [ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) < 100000000000000)  AND  (CAST([ServiceUAuftragID] AS real) > -100000000000000)  AND  (round(CAST([ServiceUAuftragID] AS real),0) = CAST([ServiceUAuftragID] AS real)) )  OR  (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ),"
                + " [BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) < 100000000000000)  AND  (CAST([BelID] AS real) > -100000000000000)  AND  (round(CAST([BelID] AS real),0) = CAST([BelID] AS real)) )  OR  (CAST([BelID] AS integer) = [BelID]) ),"
                + " [AnlagenNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenNr]) = 'integer') AND ([AnlagenNr] BETWEEN -2147483648 AND 2147483647) ),"
                + " [ArtNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ArtNr]) <= 25 ),"
                + " [Menge] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Menge] AS real) < 1000000000000)  AND  (CAST([Menge] AS real) > -1000000000000)  AND  (round(CAST([Menge] AS real),3) = CAST([Menge] AS real)) )  OR  (CAST([Menge] AS integer) = [Menge]) ),"
                + " [MengEinh] text NOT NULL DEFAULT '' CHECK( LENGTH([MengEinh]) <= 5 ),"
                + " [Kurztext] text NOT NULL DEFAULT '',"
                + " [AbrechKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AbrechKz]) = 'integer') AND ([AbrechKz] BETWEEN -32768 AND 32767) ),"
                + " [SerienNr] text NOT NULL DEFAULT '' CHECK( LENGTH([SerienNr]) <= 20 ),"
                + " [VerbrDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([VerbrDat]) = [VerbrDat] ),"
                + " [OhneUnterschrift] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([OhneUnterschrift]) = 'integer') AND ([OhneUnterschrift] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM00780000 PRIMARY KEY ([NakaMatID]) )";
        ConvTable(db, strSQL);
        Global.executeSQLEx("UPDATE DatM0079 SET BeginnArbeitszeit = Replace(BeginnArbeitszeit, '–', '-'), VerbrDat = Replace(VerbrDat, '–', '-')", null, db);
        strSQL = "CREATE TABLE DatM0079 ("
                + " [NakaStdID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([NakaStdID] AS real) < 100000000000000)  AND  (CAST([NakaStdID] AS real) > -100000000000000)  AND  (round(CAST([NakaStdID] AS real),0) = CAST([NakaStdID] AS real)) )  OR  (CAST([NakaStdID] AS integer) = [NakaStdID]) ),"
                + " [ObjektNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ObjektNr]) <= 20 ),"
                + " [ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) < 100000000000000)  AND  (CAST([ServiceUAuftragID] AS real) > -100000000000000)  AND  (round(CAST([ServiceUAuftragID] AS real),0) = CAST([ServiceUAuftragID] AS real)) )  OR  (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ),"
                + " [BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) < 100000000000000)  AND  (CAST([BelID] AS real) > -100000000000000)  AND  (round(CAST([BelID] AS real),0) = CAST([BelID] AS real)) )  OR  (CAST([BelID] AS integer) = [BelID]) ),"
                + " [AnlagenNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenNr]) = 'integer') AND ([AnlagenNr] BETWEEN -2147483648 AND 2147483647) ),"
                + " [BeginnArbeitszeit] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BeginnArbeitszeit]) = [BeginnArbeitszeit] ),"
                + " [Name1] text NOT NULL DEFAULT '' CHECK( LENGTH([Name1]) <= 128 ),"
                + " [VerbrDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([VerbrDat]) = [VerbrDat] ),"
                + " [Stunden] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Stunden] AS real) < 10000000000000)  AND  (CAST([Stunden] AS real) > -10000000000000)  AND  (round(CAST([Stunden] AS real),2) = CAST([Stunden] AS real)) )  OR  (CAST([Stunden] AS integer) = [Stunden]) ),"
                + " [LohnArt] text NOT NULL DEFAULT '00000' CHECK( LENGTH([LohnArt]) <= 5 ),"
                + " [AbrechKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AbrechKz]) = 'integer') AND ([AbrechKz] BETWEEN -32768 AND 32767) ),"
                + " [ArbeitsBeschreibung] text NOT NULL DEFAULT '' CHECK( LENGTH([ArbeitsBeschreibung]) <= 1024 ),"
                + " [OhneUnterschrift] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([OhneUnterschrift]) = 'integer') AND ([OhneUnterschrift] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM00790000 PRIMARY KEY ([NakaStdID]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0080 ("
                + " [BauteilTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BauteilTyp]) = 'integer') AND ([BauteilTyp] BETWEEN -2147483648 AND 2147483647) ),"
                + " [Text] text NOT NULL DEFAULT '' CHECK( LENGTH([Text]) <= 64 ),"
                + " [StammdatenDatensatzDefID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([StammdatenDatensatzDefID] AS real) < 100000000000000)  AND  (CAST([StammdatenDatensatzDefID] AS real) > -100000000000000)  AND  (round(CAST([StammdatenDatensatzDefID] AS real),0) = CAST([StammdatenDatensatzDefID] AS real)) )  OR  (CAST([StammdatenDatensatzDefID] AS integer) = [StammdatenDatensatzDefID]) ),"
                + " [MessdatenDatensatzDefID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MessdatenDatensatzDefID] AS real) < 100000000000000)  AND  (CAST([MessdatenDatensatzDefID] AS real) > -100000000000000)  AND  (round(CAST([MessdatenDatensatzDefID] AS real),0) = CAST([MessdatenDatensatzDefID] AS real)) )  OR  (CAST([MessdatenDatensatzDefID] AS integer) = [MessdatenDatensatzDefID]) ),"
                + "CONSTRAINT DatM00800000 PRIMARY KEY ([BauteilTyp]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0081 ("
                + " [DatensatzDefID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([DatensatzDefID] AS real) < 100000000000000)  AND  (CAST([DatensatzDefID] AS real) > -100000000000000)  AND  (round(CAST([DatensatzDefID] AS real),0) = CAST([DatensatzDefID] AS real)) )  OR  (CAST([DatensatzDefID] AS integer) = [DatensatzDefID]) ),"
                + " [Bezeichnung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bezeichnung]) <= 255 ),"
                + " [NurEinzelDatensatzMoegl] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([NurEinzelDatensatzMoegl]) = 'integer') AND ([NurEinzelDatensatzMoegl] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM00810000 PRIMARY KEY ([DatensatzDefID]) )";
        ConvTable(db, strSQL);
        // [Title] appears between MiscPara and Content although the ALTER appended it at the end
        // of the old table. ConvTable's name-based copy places each value correctly.
        strSQL = "CREATE TABLE DatM0082 ("
                + " [FeldbeschreibungID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([FeldbeschreibungID] AS real) < 100000000000000)  AND  (CAST([FeldbeschreibungID] AS real) > -100000000000000)  AND  (round(CAST([FeldbeschreibungID] AS real),0) = CAST([FeldbeschreibungID] AS real)) )  OR  (CAST([FeldbeschreibungID] AS integer) = [FeldbeschreibungID]) ),"
                + " [SpalteNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([SpalteNr]) = 'integer') AND ([SpalteNr] BETWEEN -2147483648 AND 2147483647) ),"
                + " [Name] text NOT NULL DEFAULT '' CHECK( LENGTH([Name]) <= 32 ),"
                + " [Type1] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Type1]) = 'integer') AND ([Type1] BETWEEN -32768 AND 32767) ),"
                + " [Type2] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Type2]) = 'integer') AND ([Type2] BETWEEN -32768 AND 32767) ),"
                + " [Size] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Size]) = 'integer') AND ([Size] BETWEEN -32768 AND 32767) ),"
                + " [Format] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Format]) = 'integer') AND ([Format] BETWEEN -32768 AND 32767) ),"
                + " [Default] text NOT NULL DEFAULT '' CHECK( LENGTH([Default]) <= 255 ),"
                + " [MengEinh] text NOT NULL DEFAULT '' CHECK( LENGTH([MengEinh]) <= 5 ),"
                + " [DET] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DET]) = 'integer') AND ([DET] BETWEEN -32768 AND 32767) ),"
                + " [DFT] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DFT]) = 'integer') AND ([DFT] BETWEEN -32768 AND 32767) ),"
                + " [DataPara] text NOT NULL DEFAULT '' CHECK( LENGTH([DataPara]) <= 2048 ),"
                + " [MFT] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([MFT]) = 'integer') AND ([MFT] BETWEEN -32768 AND 32767) ),"
                + " [MiscPara] text NOT NULL DEFAULT '' CHECK( LENGTH([MiscPara]) <= 2048 ),"
                + " [Title] text NOT NULL DEFAULT '' CHECK( LENGTH([Title]) <= 64 ),"
                + " [Content] text NOT NULL DEFAULT '' CHECK( LENGTH([Content]) <= 2048 ),"
                + " [Limits] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Limits]) = 'integer') AND ([Limits] BETWEEN -32768 AND 32767) ),"
                + " [Breite] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Breite]) = 'integer') AND ([Breite] BETWEEN -2147483648 AND 2147483647) ),"
                + "CONSTRAINT DatM00820000 PRIMARY KEY ([FeldbeschreibungID]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0083 ("
                + " [DatensatzDefID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([DatensatzDefID] AS real) < 100000000000000)  AND  (CAST([DatensatzDefID] AS real) > -100000000000000)  AND  (round(CAST([DatensatzDefID] AS real),0) = CAST([DatensatzDefID] AS real)) )  OR  (CAST([DatensatzDefID] AS integer) = [DatensatzDefID]) ),"
                + " [FeldbeschreibungID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([FeldbeschreibungID] AS real) < 100000000000000)  AND  (CAST([FeldbeschreibungID] AS real) > -100000000000000)  AND  (round(CAST([FeldbeschreibungID] AS real),0) = CAST([FeldbeschreibungID] AS real)) )  OR  (CAST([FeldbeschreibungID] AS integer) = [FeldbeschreibungID]) ),"
                + "CONSTRAINT DatM00830000 PRIMARY KEY ([DatensatzDefID],[FeldbeschreibungID]) )";
        ConvTable(db, strSQL);
        Global.executeSQLEx("UPDATE DatM0084 SET DateTimeWert = Replace(DateTimeWert, '–', '-')", null, db);
        // BcdWert allows ten decimals but only magnitudes below 100000 on the real branch. Values
        // of 100000 or more must be whole numbers to pass.
        strSQL = "CREATE TABLE DatM0084 ("
                + " [DatensatzID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([DatensatzID] AS real) < 100000000000000)  AND  (CAST([DatensatzID] AS real) > -100000000000000)  AND  (round(CAST([DatensatzID] AS real),0) = CAST([DatensatzID] AS real)) )  OR  (CAST([DatensatzID] AS integer) = [DatensatzID]) ),"
                + " [FeldbeschreibungID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([FeldbeschreibungID] AS real) < 100000000000000)  AND  (CAST([FeldbeschreibungID] AS real) > -100000000000000)  AND  (round(CAST([FeldbeschreibungID] AS real),0) = CAST([FeldbeschreibungID] AS real)) )  OR  (CAST([FeldbeschreibungID] AS integer) = [FeldbeschreibungID]) ),"
                + " [ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) < 100000000000000)  AND  (CAST([ServiceUAuftragID] AS real) > -100000000000000)  AND  (round(CAST([ServiceUAuftragID] AS real),0) = CAST([ServiceUAuftragID] AS real)) )  OR  (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ),"
                + " [INTWert] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([INTWert]) = 'integer') AND ([INTWert] BETWEEN -2147483648 AND 2147483647) ),"
                + " [DateTimeWert] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([DateTimeWert]) = [DateTimeWert] ),"
                + " [BcdWert] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BcdWert] AS real) < 100000)  AND  (CAST([BcdWert] AS real) > -100000)  AND  (round(CAST([BcdWert] AS real),10) = CAST([BcdWert] AS real)) )  OR  (CAST([BcdWert] AS integer) = [BcdWert]) ),"
                + " [StringWert] text NOT NULL DEFAULT '' CHECK( LENGTH([StringWert]) <= 255 ),"
                + "CONSTRAINT DatM00840000 PRIMARY KEY ([DatensatzID],[FeldbeschreibungID],[ServiceUAuftragID]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0085 ("
                + " [FremdDatensatzID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([FremdDatensatzID] AS real) < 100000000000000)  AND  (CAST([FremdDatensatzID] AS real) > -100000000000000)  AND  (round(CAST([FremdDatensatzID] AS real),0) = CAST([FremdDatensatzID] AS real)) )  OR  (CAST([FremdDatensatzID] AS integer) = [FremdDatensatzID]) ),"
                + " [DatensatzID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([DatensatzID] AS real) < 100000000000000)  AND  (CAST([DatensatzID] AS real) > -100000000000000)  AND  (round(CAST([DatensatzID] AS real),0) = CAST([DatensatzID] AS real)) )  OR  (CAST([DatensatzID] AS integer) = [DatensatzID]) ),"
                + " [ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) < 100000000000000)  AND  (CAST([ServiceUAuftragID] AS real) > -100000000000000)  AND  (round(CAST([ServiceUAuftragID] AS real),0) = CAST([ServiceUAuftragID] AS real)) )  OR  (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ),"
                + " [BearbKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BearbKz]) = 'integer') AND ([BearbKz] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM00850000 PRIMARY KEY ([FremdDatensatzID],[DatensatzID],[ServiceUAuftragID]) )";
        ConvTable(db, strSQL);
        Global.executeSQLEx("UPDATE DatM0086 SET VerbrDat = Replace(VerbrDat, '–', '-')", null, db);
        strSQL = "CREATE TABLE DatM0086 ("
                + " [BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) < 100000000000000)  AND  (CAST([BelID] AS real) > -100000000000000)  AND  (round(CAST([BelID] AS real),0) = CAST([BelID] AS real)) )  OR  (CAST([BelID] AS integer) = [BelID]) ),"
                + " [BelPosID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelPosID] AS real) < 100000000000000)  AND  (CAST([BelPosID] AS real) > -100000000000000)  AND  (round(CAST([BelPosID] AS real),0) = CAST([BelPosID] AS real)) )  OR  (CAST([BelPosID] AS integer) = [BelPosID]) ),"
                + " [V1BelPosID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([V1BelPosID] AS real) < 100000000000000)  AND  (CAST([V1BelPosID] AS real) > -100000000000000)  AND  (round(CAST([V1BelPosID] AS real),0) = CAST([V1BelPosID] AS real)) )  OR  (CAST([V1BelPosID] AS integer) = [V1BelPosID]) ),"
                + " [ArtNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ArtNr]) <= 25 ),"
                + " [Menge] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Menge] AS real) < 1000000000000)  AND  (CAST([Menge] AS real) > -1000000000000)  AND  (round(CAST([Menge] AS real),3) = CAST([Menge] AS real)) )  OR  (CAST([Menge] AS integer) = [Menge]) ),"
                + " [MengEinh] text NOT NULL DEFAULT '' CHECK( LENGTH([MengEinh]) <= 5 ),"
                + " [Kurzbezeichnung] text NOT NULL DEFAULT '' CHECK( LENGTH([Kurzbezeichnung]) <= 82 ),"
                + " [Kurztext] text NOT NULL DEFAULT '',"
                + " [Langtext] text NOT NULL DEFAULT '',"
                + " [Barcode] text NOT NULL DEFAULT '' CHECK( LENGTH([Barcode]) <= 25 ),"
                + " [VkPreis] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([VkPreis] AS real) < 10000000000000)  AND  (CAST([VkPreis] AS real) > -10000000000000)  AND  (round(CAST([VkPreis] AS real),2) = CAST([VkPreis] AS real)) )  OR  (CAST([VkPreis] AS integer) = [VkPreis]) ),"
                + " [VerwKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([VerwKz]) = 'integer') AND ([VerwKz] BETWEEN -32768 AND 32767) ),"
                + " [AbrechKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AbrechKz]) = 'integer') AND ([AbrechKz] BETWEEN -32768 AND 32767) ),"
                + " [SerienNr] text NOT NULL DEFAULT '' CHECK( LENGTH([SerienNr]) <= 20 ),"
                + " [DiversKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DiversKz]) = 'integer') AND ([DiversKz] BETWEEN -32768 AND 32767) ),"
                + " [VerbrDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([VerbrDat]) = [VerbrDat] ),"
                + " [Eingebaut] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Eingebaut]) = 'integer') AND ([Eingebaut] BETWEEN -32768 AND 32767) ),"
                + " [MatBeschaffStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([MatBeschaffStatus]) = 'integer') AND ([MatBeschaffStatus] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM00860000 PRIMARY KEY ([BelID],[BelPosID]) )";
        ConvTable(db, strSQL);
        Global.executeSQLEx("UPDATE DatM0087 SET VerbrDat = Replace(VerbrDat, '–', '-')", null, db);
        strSQL = "CREATE TABLE DatM0087 ("
                + " [BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) < 100000000000000)  AND  (CAST([BelID] AS real) > -100000000000000)  AND  (round(CAST([BelID] AS real),0) = CAST([BelID] AS real)) )  OR  (CAST([BelID] AS integer) = [BelID]) ),"
                + " [BelPosID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelPosID] AS real) < 100000000000000)  AND  (CAST([BelPosID] AS real) > -100000000000000)  AND  (round(CAST([BelPosID] AS real),0) = CAST([BelPosID] AS real)) )  OR  (CAST([BelPosID] AS integer) = [BelPosID]) ),"
                + " [MitarbNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([MitarbNr]) <= 8 ),"
                + " [VerbrDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([VerbrDat]) = [VerbrDat] ),"
                + " [Stunden] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Stunden] AS real) < 10000000000000)  AND  (CAST([Stunden] AS real) > -10000000000000)  AND  (round(CAST([Stunden] AS real),2) = CAST([Stunden] AS real)) )  OR  (CAST([Stunden] AS integer) = [Stunden]) ),"
                + " [LohnArt] text NOT NULL DEFAULT '00000' CHECK( LENGTH([LohnArt]) <= 5 ),"
                + " [AbrechKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AbrechKz]) = 'integer') AND ([AbrechKz] BETWEEN -32768 AND 32767) ),"
                + " [ArbeitsBeschreibung] text NOT NULL DEFAULT '' CHECK( LENGTH([ArbeitsBeschreibung]) <= 1024 ),"
                + "CONSTRAINT DatM00870000 PRIMARY KEY ([BelID],[BelPosID]) )";
        ConvTable(db, strSQL);
        // The 17-digit UnproduktivIDs from seeding exceed the 100000000000000 bound, so they pass
        // only through the integer comparison in the OR branch.
        strSQL = "CREATE TABLE DatM0088 ("
                + " [UnproduktivID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([UnproduktivID] AS real) < 100000000000000)  AND  (CAST([UnproduktivID] AS real) > -100000000000000)  AND  (round(CAST([UnproduktivID] AS real),0) = CAST([UnproduktivID] AS real)) )  OR  (CAST([UnproduktivID] AS integer) = [UnproduktivID]) ),"
                + " [Taetigkeit] text NOT NULL DEFAULT '' CHECK( LENGTH([Taetigkeit]) <= 255 ),"
                + " [Beschreibung] text NOT NULL DEFAULT '',"
                + "CONSTRAINT DatM00880000 PRIMARY KEY ([UnproduktivID]) )";
        ConvTable(db, strSQL);
        Global.executeSQLEx("UPDATE DatM0089 SET BewertDat = Replace(BewertDat, '–', '-')", null, db);
        strSQL = "CREATE TABLE DatM0089 ("
                + " [BewertID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BewertID] AS real) < 100000000000000)  AND  (CAST([BewertID] AS real) > -100000000000000)  AND  (round(CAST([BewertID] AS real),0) = CAST([BewertID] AS real)) )  OR  (CAST([BewertID] AS integer) = [BewertID]) ),"
                + " [MitarbNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([MitarbNr]) <= 8 ),"
                + " [ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) < 100000000000000)  AND  (CAST([ServiceUAuftragID] AS real) > -100000000000000)  AND  (round(CAST([ServiceUAuftragID] AS real),0) = CAST([ServiceUAuftragID] AS real)) )  OR  (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ),"
                + " [BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) < 100000000000000)  AND  (CAST([BelID] AS real) > -100000000000000)  AND  (round(CAST([BelID] AS real),0) = CAST([BelID] AS real)) )  OR  (CAST([BelID] AS integer) = [BelID]) ),"
                + " [Termintreue] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Termintreue]) = 'integer') AND ([Termintreue] BETWEEN -32768 AND 32767) ),"
                + " [Qualitaet] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Qualitaet]) = 'integer') AND ([Qualitaet] BETWEEN -32768 AND 32767) ),"
                + " [Sauberkeit] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Sauberkeit]) = 'integer') AND ([Sauberkeit] BETWEEN -32768 AND 32767) ),"
                + " [Bemerkung] text NOT NULL DEFAULT '',"
                + " [BewertDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BewertDat]) = [BewertDat] ),"
                + "CONSTRAINT DatM00890000 PRIMARY KEY ([BewertID]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0090 ("
                + " [ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) < 100000000000000)  AND  (CAST([ServiceUAuftragID] AS real) > -100000000000000)  AND  (round(CAST([ServiceUAuftragID] AS real),0) = CAST([ServiceUAuftragID] AS real)) )  OR  (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ),"
                + " [MatBereitID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MatBereitID] AS real) < 100000000000000)  AND  (CAST([MatBereitID] AS real) > -100000000000000)  AND  (round(CAST([MatBereitID] AS real),0) = CAST([MatBereitID] AS real)) )  OR  (CAST([MatBereitID] AS integer) = [MatBereitID]) ),"
                + " [LfdNr1] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LfdNr1]) = 'integer') AND ([LfdNr1] BETWEEN -2147483648 AND 2147483647) ),"
                + " [LfdNr2] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LfdNr2]) = 'integer') AND ([LfdNr2] BETWEEN -2147483648 AND 2147483647) ),"
                + " [Menge] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Menge] AS real) < 1000000000000)  AND  (CAST([Menge] AS real) > -1000000000000)  AND  (round(CAST([Menge] AS real),3) = CAST([Menge] AS real)) )  OR  (CAST([Menge] AS integer) = [Menge]) ),"
                + "CONSTRAINT DatM00900000 PRIMARY KEY ([ServiceUAuftragID],[MatBereitID]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0091 ("
                + " [BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) < 100000000000000)  AND  (CAST([BelID] AS real) > -100000000000000)  AND  (round(CAST([BelID] AS real),0) = CAST([BelID] AS real)) )  OR  (CAST([BelID] AS integer) = [BelID]) ),"
                + " [MatBereitID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MatBereitID] AS real) < 100000000000000)  AND  (CAST([MatBereitID] AS real) > -100000000000000)  AND  (round(CAST([MatBereitID] AS real),0) = CAST([MatBereitID] AS real)) )  OR  (CAST([MatBereitID] AS integer) = [MatBereitID]) ),"
                + " [V1BelPosID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([V1BelPosID] AS real) < 100000000000000)  AND  (CAST([V1BelPosID] AS real) > -100000000000000)  AND  (round(CAST([V1BelPosID] AS real),0) = CAST([V1BelPosID] AS real)) )  OR  (CAST([V1BelPosID] AS integer) = [V1BelPosID]) ),"
                + " [Menge] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Menge] AS real) < 1000000000000)  AND  (CAST([Menge] AS real) > -1000000000000)  AND  (round(CAST([Menge] AS real),3) = CAST([Menge] AS real)) )  OR  (CAST([Menge] AS integer) = [Menge]) ),"
                + "CONSTRAINT DatM00910000 PRIMARY KEY ([BelID],[MatBereitID]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0092 ("
                + " [ArbeitsBeschNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ArbeitsBeschNr]) = 'integer') AND ([ArbeitsBeschNr] BETWEEN -2147483648 AND 2147483647) ),"
                + " [ArbeitsBeschreibung] text NOT NULL DEFAULT '' CHECK( LENGTH([ArbeitsBeschreibung]) <= 1024 ),"
                + "CONSTRAINT DatM00920000 PRIMARY KEY ([ArbeitsBeschNr]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0093 ("
                + " [PoolTerminID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([PoolTerminID] AS real) < 100000000000000)  AND  (CAST([PoolTerminID] AS real) > -100000000000000)  AND  (round(CAST([PoolTerminID] AS real),0) = CAST([PoolTerminID] AS real)) )  OR  (CAST([PoolTerminID] AS integer) = [PoolTerminID]) ),"
                + " [MitwAnPoolTerminID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MitwAnPoolTerminID] AS real) < 100000000000000)  AND  (CAST([MitwAnPoolTerminID] AS real) > -100000000000000)  AND  (round(CAST([MitwAnPoolTerminID] AS real),0) = CAST([MitwAnPoolTerminID] AS real)) )  OR  (CAST([MitwAnPoolTerminID] AS integer) = [MitwAnPoolTerminID]) ),"
                + " [MitarbNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([MitarbNr]) <= 8 ),"
                + " [Text] text NOT NULL DEFAULT '',"
                + "CONSTRAINT DatM00930000 PRIMARY KEY ([PoolTerminID],[MitwAnPoolTerminID]) )";
        ConvTable(db, strSQL);
        // DatM0095 gets both cleanups: Bild from text to blob, and ErstellDat's dash replacement
        // on the next line.
        Global.executeSQLEx("UPDATE DatM0095 SET Bild = ZEROBLOB(0) WHERE TYPEOF(Bild) = 'text'", null, db);
        Global.executeSQLEx("UPDATE DatM0095 SET ErstellDat = Replace(ErstellDat, '–', '-')", null, db);
        strSQL = "CREATE TABLE DatM0095 ("
                + " [BildID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BildID] AS real) < 100000000000000)  AND  (CAST([BildID] AS real) > -100000000000000)  AND  (round(CAST([BildID] AS real),0) = CAST([BildID] AS real)) )  OR  (CAST([BildID] AS integer) = [BildID]) ),"
                + " [ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) < 100000000000000)  AND  (CAST([ServiceUAuftragID] AS real) > -100000000000000)  AND  (round(CAST([ServiceUAuftragID] AS real),0) = CAST([ServiceUAuftragID] AS real)) )  OR  (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ),"
                + " [BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) < 100000000000000)  AND  (CAST([BelID] AS real) > -100000000000000)  AND  (round(CAST([BelID] AS real),0) = CAST([BelID] AS real)) )  OR  (CAST([BelID] AS integer) = [BelID]) ),"
                + " [Bild] blob NOT NULL DEFAULT x'' CHECK( TYPEOF([Bild]) = 'blob' ),"
                + " [ErstellDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([ErstellDat]) = [ErstellDat] ),"
                + " [Geschuetzt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Geschuetzt]) = 'integer') AND ([Geschuetzt] BETWEEN -32768 AND 32767) ),"
                + " [Uebertragen] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Uebertragen]) = 'integer') AND ([Uebertragen] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM00950000 PRIMARY KEY ([BildID]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0096 ("
                + " [Arbeitsgang] text NOT NULL DEFAULT '' CHECK( LENGTH([Arbeitsgang]) <= 10 ),"
                + " [ArbgangBez] text NOT NULL DEFAULT '' CHECK( LENGTH([ArbgangBez]) <= 82 ),"
                + " [ArbgangTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ArbgangTyp]) = 'integer') AND ([ArbgangTyp] BETWEEN -32768 AND 32767) ),"
                + " [ArbgangBezahlt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ArbgangBezahlt]) = 'integer') AND ([ArbgangBezahlt] BETWEEN -32768 AND 32767) ),"
                + " [Hidden] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Hidden]) = 'integer') AND ([Hidden] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM00960000 PRIMARY KEY ([Arbeitsgang]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0097 ("
                + " [ObjektNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ObjektNr]) <= 20 ),"
                + " [ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) < 100000000000000)  AND  (CAST([ServiceUAuftragID] AS real) > -100000000000000)  AND  (round(CAST([ServiceUAuftragID] AS real),0) = CAST([ServiceUAuftragID] AS real)) )  OR  (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ),"
                + " [MatBereitStID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MatBereitStID] AS real) < 100000000000000)  AND  (CAST([MatBereitStID] AS real) > -100000000000000)  AND  (round(CAST([MatBereitStID] AS real),0) = CAST([MatBereitStID] AS real)) )  OR  (CAST([MatBereitStID] AS integer) = [MatBereitStID]) ),"
                + " [AnlagenNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenNr]) = 'integer') AND ([AnlagenNr] BETWEEN -2147483648 AND 2147483647) ),"
                + " [ArtNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ArtNr]) <= 25 ),"
                + " [Kurzbezeichnung] text NOT NULL DEFAULT '' CHECK( LENGTH([Kurzbezeichnung]) <= 82 ),"
                + " [Kurztext] text NOT NULL DEFAULT '',"
                + " [Langtext] text NOT NULL DEFAULT '',"
                + " [Menge] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Menge] AS real) < 1000000000000)  AND  (CAST([Menge] AS real) > -1000000000000)  AND  (round(CAST([Menge] AS real),3) = CAST([Menge] AS real)) )  OR  (CAST([Menge] AS integer) = [Menge]) ),"
                + " [MengEinh] text NOT NULL DEFAULT '' CHECK( LENGTH([MengEinh]) <= 5 ),"
                + " [BereitstellungsArt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BereitstellungsArt]) = 'integer') AND ([BereitstellungsArt] BETWEEN -2147483648 AND 2147483647) ),"
                + " [WSAuftrTermin] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([WSAuftrTermin]) = 'integer') AND ([WSAuftrTermin] BETWEEN -32768 AND 32767) ),"
                + " [AendKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AendKz]) = 'integer') AND ([AendKz] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM00970000 PRIMARY KEY ([ObjektNr],[ServiceUAuftragID],[MatBereitStID]) )";
        ConvTable(db, strSQL);
        Global.executeSQLEx("UPDATE DatM0098 SET Datum = Replace(Datum, '–', '-')", null, db);
        // Datum is both the only column and the primary key, so the datetime CHECK also keeps the
        // keys in one canonical text form.
        strSQL = "CREATE TABLE DatM0098 ("
                + " [Datum] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([Datum]) = [Datum] ),"
                + "CONSTRAINT DatM00980000 PRIMARY KEY ([Datum]) )";
        ConvTable(db, strSQL);
        Global.executeSQLEx("UPDATE DatM0100 SET Oeffnen = Replace(Oeffnen, '–', '-'), Schliessen = Replace(Schliessen, '–', '-')", null, db);
        strSQL = "CREATE TABLE DatM0100 ("
                + " [MeldungID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MeldungID] AS real) < 100000000000000)  AND  (CAST([MeldungID] AS real) > -100000000000000)  AND  (round(CAST([MeldungID] AS real),0) = CAST([MeldungID] AS real)) )  OR  (CAST([MeldungID] AS integer) = [MeldungID]) ),"
                + " [Text] text NOT NULL DEFAULT '' CHECK( LENGTH([Text]) <= 1024 ),"
                + " [Caption] text NOT NULL DEFAULT '' CHECK( LENGTH([Caption]) <= 256 ),"
                + " [Buttons] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Buttons]) = 'integer') AND ([Buttons] BETWEEN -32768 AND 32767) ),"
                + " [Icon] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Icon]) = 'integer') AND ([Icon] BETWEEN -2147483648 AND 2147483647) ),"
                + " [DefaultButton] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DefaultButton]) = 'integer') AND ([DefaultButton] BETWEEN -32768 AND 32767) ),"
                + " [DialogResult] text NOT NULL DEFAULT '' CHECK( LENGTH([DialogResult]) <= 20 ),"
                + " [Version] text NOT NULL DEFAULT '' CHECK( LENGTH([Version]) <= 20 ),"
                + " [MainCaption] text NOT NULL DEFAULT '' CHECK( LENGTH([MainCaption]) <= 256 ),"
                + " [Oeffnen] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([Oeffnen]) = [Oeffnen] ),"
                + " [Schliessen] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([Schliessen]) = [Schliessen] ),"
                + " [StackTrace] text NOT NULL DEFAULT '' CHECK( LENGTH([StackTrace]) <= 1024 ),"
                + "CONSTRAINT DatM01000000 PRIMARY KEY ([MeldungID]) )";
        ConvTable(db, strSQL);
        Global.executeSQLEx("UPDATE DatM0101 SET BelDat = Replace(BelDat, '–', '-'), Bedarfstermin = Replace(Bedarfstermin, '–', '-')", null, db);
        strSQL = "CREATE TABLE DatM0101 ("
                + " [MatAnfBelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MatAnfBelID] AS real) < 100000000000000)  AND  (CAST([MatAnfBelID] AS real) > -100000000000000)  AND  (round(CAST([MatAnfBelID] AS real),0) = CAST([MatAnfBelID] AS real)) )  OR  (CAST([MatAnfBelID] AS integer) = [MatAnfBelID]) ),"
                + " [BelNr] text NOT NULL DEFAULT '0000000000' CHECK( LENGTH([BelNr]) <= 10 ),"
                + " [BelDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BelDat]) = [BelDat] ),"
                + " [Bemerkung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bemerkung]) <= 255 ),"
                + " [MitarbNrEinkauf] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([MitarbNrEinkauf]) <= 8 ),"
                + " [ServiceNr] text NOT NULL DEFAULT '0000000000' CHECK( LENGTH([ServiceNr]) <= 10 ),"
                + " [BelNrVK] text NOT NULL DEFAULT '0000000000' CHECK( LENGTH([BelNrVK]) <= 10 ),"
                + " [ProjNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ProjNr]) <= 20 ),"
                + " [BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) < 100000000000000)  AND  (CAST([BelID] AS real) > -100000000000000)  AND  (round(CAST([BelID] AS real),0) = CAST([BelID] AS real)) )  OR  (CAST([BelID] AS integer) = [BelID]) ),"
                + " [Bedarfstermin] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([Bedarfstermin]) = [Bedarfstermin] ),"
                + " [LiefAnKdNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([LiefAnKdNr]) <= 8 ),"
                + " [LiefAnKdLANr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LiefAnKdLANr]) = 'integer') AND ([LiefAnKdLANr] BETWEEN -2147483648 AND 2147483647) ),"
                + " [VerarbKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([VerarbKz]) = 'integer') AND ([VerarbKz] BETWEEN -32768 AND 32767) ),"
                + " [Neuerf] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Neuerf]) = 'integer') AND ([Neuerf] BETWEEN -32768 AND 32767) ),"
                + " [MatAnfErfStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([MatAnfErfStatus]) = 'integer') AND ([MatAnfErfStatus] BETWEEN -32768 AND 32767) ),"
                + " [Exklusiv] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Exklusiv]) = 'integer') AND ([Exklusiv] BETWEEN -32768 AND 32767) ),"
                + " [LtztAktStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LtztAktStatus]) = 'integer') AND ([LtztAktStatus] BETWEEN -32768 AND 32767) ),"
                + " [Gelesen] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Gelesen]) = 'integer') AND ([Gelesen] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM01010000 PRIMARY KEY ([MatAnfBelID]) )";
        ConvTable(db, strSQL);
        strSQL = "CREATE TABLE DatM0102 ("
                + " [MatAnfBelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MatAnfBelID] AS real) < 100000000000000)  AND  (CAST([MatAnfBelID] AS real) > -100000000000000)  AND  (round(CAST([MatAnfBelID] AS real),0) = CAST([MatAnfBelID] AS real)) )  OR  (CAST([MatAnfBelID] AS integer) = [MatAnfBelID]) ),"
                + " [BelAdrTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BelAdrTyp]) = 'integer') AND ([BelAdrTyp] BETWEEN -32768 AND 32767) ),"
                + " [Nachname] text NOT NULL DEFAULT '' CHECK( LENGTH([Nachname]) <= 64 ),"
                + " [Vorname] text NOT NULL DEFAULT '' CHECK( LENGTH([Vorname]) <= 64 ),"
                + " [Name2] text NOT NULL DEFAULT '' CHECK( LENGTH([Name2]) <= 64 ),"
                + " [Name3] text NOT NULL DEFAULT '' CHECK( LENGTH([Name3]) <= 64 ),"
                + " [Strasse] text NOT NULL DEFAULT '' CHECK( LENGTH([Strasse]) <= 64 ),"
                + " [NKz] text NOT NULL DEFAULT '' CHECK( LENGTH([NKz]) <= 5 ),"
                + " [PLZ] text NOT NULL DEFAULT '' CHECK( LENGTH([PLZ]) <= 6 ),"
                + " [Ort] text NOT NULL DEFAULT '' CHECK( LENGTH([Ort]) <= 64 ),"
                + " [Telefon] text NOT NULL DEFAULT '' CHECK( LENGTH([Telefon]) <= 40 ),"
                + " [MobilTelNr] text NOT NULL DEFAULT '' CHECK( LENGTH([MobilTelNr]) <= 40 ),"
                + " [EMail] text NOT NULL DEFAULT '' CHECK( LENGTH([EMail]) <= 64 ),"
                + " [FaxNr] text NOT NULL DEFAULT '' CHECK( LENGTH([FaxNr]) <= 40 ),"
                + " [DiversKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DiversKz]) = 'integer') AND ([DiversKz] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM01020000 PRIMARY KEY ([MatAnfBelID],[BelAdrTyp]) )";
        ConvTable(db, strSQL);
        Global.executeSQLEx("UPDATE DatM0103 SET Bedarfstermin = Replace(Bedarfstermin, '–', '-')", null, db);
        strSQL = "CREATE TABLE DatM0103 ("
                + " [MatAnfBelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MatAnfBelID] AS real) < 100000000000000)  AND  (CAST([MatAnfBelID] AS real) > -100000000000000)  AND  (round(CAST([MatAnfBelID] AS real),0) = CAST([MatAnfBelID] AS real)) )  OR  (CAST([MatAnfBelID] AS integer) = [MatAnfBelID]) ),"
                + " [MatAnfBelPosID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MatAnfBelPosID] AS real) < 100000000000000)  AND  (CAST([MatAnfBelPosID] AS real) > -100000000000000)  AND  (round(CAST([MatAnfBelPosID] AS real),0) = CAST([MatAnfBelPosID] AS real)) )  OR  (CAST([MatAnfBelPosID] AS integer) = [MatAnfBelPosID]) ),"
                + " [ServiceNr] text NOT NULL DEFAULT '0000000000' CHECK( LENGTH([ServiceNr]) <= 10 ),"
                + " [BelNrVK] text NOT NULL DEFAULT '0000000000' CHECK( LENGTH([BelNrVK]) <= 10 ),"
                + " [ProjNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ProjNr]) <= 20 ),"
                + " [ArtNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ArtNr]) <= 25 ),"
                + " [MengEinh] text NOT NULL DEFAULT '' CHECK( LENGTH([MengEinh]) <= 5 ),"
                + " [Kurzbezeichnung] text NOT NULL DEFAULT '' CHECK( LENGTH([Kurzbezeichnung]) <= 82 ),"
                + " [Kurztext] text NOT NULL DEFAULT '',"
                + " [Langtext] text NOT NULL DEFAULT '',"
                + " [VerwKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([VerwKz]) = 'integer') AND ([VerwKz] BETWEEN -32768 AND 32767) ),"
                + " [DiversKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DiversKz]) = 'integer') AND ([DiversKz] BETWEEN -32768 AND 32767) ),"
                + " [Bedarfsmenge] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Bedarfsmenge] AS real) < 1000000000000)  AND  (CAST([Bedarfsmenge] AS real) > -1000000000000)  AND  (round(CAST([Bedarfsmenge] AS real),3) = CAST([Bedarfsmenge] AS real)) )  OR  (CAST([Bedarfsmenge] AS integer) = [Bedarfsmenge]) ),"
                + " [Bedarfstermin] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([Bedarfstermin]) = [Bedarfstermin] ),"
                + " [MatBeschaffStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([MatBeschaffStatus]) = 'integer') AND ([MatBeschaffStatus] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM01030000 PRIMARY KEY ([MatAnfBelID],[MatAnfBelPosID]) )";
        ConvTable(db, strSQL);
        // Produces "ALTER TABLE DatM0055 ADD LohnArt text NOT NULL DEFAULT '00000' CHECK(
        // LENGTH(LohnArt) <= 5 )". Type 12 is java.sql.Types.VARCHAR.
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0055", "LohnArt", 12, true, "00000", 5, 0), null, db);
        // Type 5 is SMALLINT, so the column gets DEFAULT 0. The next statement then sets every
        // existing row to 1, while rows inserted later take 0 unless written explicitly.
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0076", "Abrechnungsmodus", 5, true, "", 0, 0), null, db);
        Global.executeSQLEx("UPDATE DatM0076 Set Abrechnungsmodus = 1/*Stunden*/", null, db);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0075", "ASMModus", 5, true, "", 0, 0), null, db);
        // ASMModus is added and set to 1 before the mapped rebuild, because that definition lists
        // [ASMModus] and ConvTable copies it by name from the old table.
        Global.executeSQLEx("UPDATE DatM0075 Set ASMModus = 1/*Stunden*/", null, db);
        // rebuild with [Stunden] carried over into [ASMWert]
        ConvTable(db, "[Stunden]", "[ASMWert]",
                "CREATE TABLE DatM0075 ("
                + " [ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) < 100000000000000)  AND  (CAST([ServiceUAuftragID] AS real) > -100000000000000)  AND  (round(CAST([ServiceUAuftragID] AS real),0) = CAST([ServiceUAuftragID] AS real)) )  OR  (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ),"
                + " [ServiceStdPosID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceStdPosID] AS real) < 100000000000000)  AND  (CAST([ServiceStdPosID] AS real) > -100000000000000)  AND  (round(CAST([ServiceStdPosID] AS real),0) = CAST([ServiceStdPosID] AS real)) )  OR  (CAST([ServiceStdPosID] AS integer) = [ServiceStdPosID]) ),"
                + " [AnlagenNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenNr]) = 'integer') AND ([AnlagenNr] BETWEEN -2147483648 AND 2147483647) ),"
                + " [MitarbNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([MitarbNr]) <= 8 ),"
                + " [Beginn] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([Beginn]) = [Beginn] ),"
                + " [ASMWert] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ASMWert] AS real) < 1000000000000)  AND  (CAST([ASMWert] AS real) > -1000000000000)  AND  (round(CAST([ASMWert] AS real),3) = CAST([ASMWert] AS real)) )  OR  (CAST([ASMWert] AS integer) = [ASMWert]) ),"
                + " [ASMModus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ASMModus]) = 'integer') AND ([ASMModus] BETWEEN -32768 AND 32767) ),"
                + " [LohnArt] text NOT NULL DEFAULT '00000' CHECK( LENGTH([LohnArt]) <= 5 ),"
                + " [AbrechKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AbrechKz]) = 'integer') AND ([AbrechKz] BETWEEN -32768 AND 32767) ),"
                + " [ArbeitsBeschreibung] text NOT NULL DEFAULT '' CHECK( LENGTH([ArbeitsBeschreibung]) <= 1024 ),"
                + "CONSTRAINT DatM00750000 PRIMARY KEY ([ServiceUAuftragID],[ServiceStdPosID]) )");
        // DatM0079 follows the same order as DatM0075: add ASMModus, set existing rows to 1, then
        // rebuild with [ASMWert] read from the old [Stunden].
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0079", "ASMModus", 5, true, "", 0, 0), null, db);
        Global.executeSQLEx("UPDATE DatM0079 Set ASMModus = 1/*Stunden*/", null, db);
        ConvTable(db, "[Stunden]", "[ASMWert]",
                "CREATE TABLE DatM0079 ("
                + " [NakaStdID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([NakaStdID] AS real) < 100000000000000)  AND  (CAST([NakaStdID] AS real) > -100000000000000)  AND  (round(CAST([NakaStdID] AS real),0) = CAST([NakaStdID] AS real)) )  OR  (CAST([NakaStdID] AS integer) = [NakaStdID]) ),"
                + " [ObjektNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ObjektNr]) <= 20 ),"
                + " [ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) < 100000000000000)  AND  (CAST([ServiceUAuftragID] AS real) > -100000000000000)  AND  (round(CAST([ServiceUAuftragID] AS real),0) = CAST([ServiceUAuftragID] AS real)) )  OR  (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ),"
                + " [BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) < 100000000000000)  AND  (CAST([BelID] AS real) > -100000000000000)  AND  (round(CAST([BelID] AS real),0) = CAST([BelID] AS real)) )  OR  (CAST([BelID] AS integer) = [BelID]) ),"
                + " [AnlagenNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenNr]) = 'integer') AND ([AnlagenNr] BETWEEN -2147483648 AND 2147483647) ),"
                + " [BeginnArbeitszeit] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BeginnArbeitszeit]) = [BeginnArbeitszeit] ),"
                + " [Name1] text NOT NULL DEFAULT '' CHECK( LENGTH([Name1]) <= 128 ),"
                + " [VerbrDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([VerbrDat]) = [VerbrDat] ),"
                + " [ASMWert] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ASMWert] AS real) < 1000000000000)  AND  (CAST([ASMWert] AS real) > -1000000000000)  AND  (round(CAST([ASMWert] AS real),3) = CAST([ASMWert] AS real)) )  OR  (CAST([ASMWert] AS integer) = [ASMWert]) ),"
                + " [ASMModus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ASMModus]) = 'integer') AND ([ASMModus] BETWEEN -32768 AND 32767) ),"
                + " [LohnArt] text NOT NULL DEFAULT '00000' CHECK( LENGTH([LohnArt]) <= 5 ),"
                + " [AbrechKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AbrechKz]) = 'integer') AND ([AbrechKz] BETWEEN -32768 AND 32767) ),"
                + " [ArbeitsBeschreibung] text NOT NULL DEFAULT '' CHECK( LENGTH([ArbeitsBeschreibung]) <= 1024 ),"
                + " [OhneUnterschrift] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([OhneUnterschrift]) = 'integer') AND ([OhneUnterschrift] BETWEEN -32768 AND 32767) ),"
                + "CONSTRAINT DatM00790000 PRIMARY KEY ([NakaStdID]) )");
        // DatM0087 follows the same order. After these three rebuilds no table keeps a Stunden
        // column.
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0087", "ASMModus", 5, true, "", 0, 0), null, db);
        Global.executeSQLEx("UPDATE DatM0087 Set ASMModus = 1/*Stunden*/", null, db);
        ConvTable(db, "[Stunden]", "[ASMWert]",
                "CREATE TABLE DatM0087 ("
                + " [BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) < 100000000000000)  AND  (CAST([BelID] AS real) > -100000000000000)  AND  (round(CAST([BelID] AS real),0) = CAST([BelID] AS real)) )  OR  (CAST([BelID] AS integer) = [BelID]) ),"
                + " [BelPosID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelPosID] AS real) < 100000000000000)  AND  (CAST([BelPosID] AS real) > -100000000000000)  AND  (round(CAST([BelPosID] AS real),0) = CAST([BelPosID] AS real)) )  OR  (CAST([BelPosID] AS integer) = [BelPosID]) ),"
                + " [MitarbNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([MitarbNr]) <= 8 ),"
                + " [VerbrDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([VerbrDat]) = [VerbrDat] ),"
                + " [ASMWert] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ASMWert] AS real) < 1000000000000)  AND  (CAST([ASMWert] AS real) > -1000000000000)  AND  (round(CAST([ASMWert] AS real),3) = CAST([ASMWert] AS real)) )  OR  (CAST([ASMWert] AS integer) = [ASMWert]) ),"
                + " [ASMModus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ASMModus]) = 'integer') AND ([ASMModus] BETWEEN -32768 AND 32767) ),"
                + " [LohnArt] text NOT NULL DEFAULT '00000' CHECK( LENGTH([LohnArt]) <= 5 ),"
                + " [AbrechKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AbrechKz]) = 'integer') AND ([AbrechKz] BETWEEN -32768 AND 32767) ),"
                + " [ArbeitsBeschreibung] text NOT NULL DEFAULT '' CHECK( LENGTH([ArbeitsBeschreibung]) <= 1024 ),"
                + "CONSTRAINT DatM00870000 PRIMARY KEY ([BelID],[BelPosID]) )");
        // This last DatM0056 definition omits [MobilErledigtDat], so the rebuild removes that
        // column and its values.
        ConvTable(db,
                "CREATE TABLE DatM0056 ("
                + " [PoolTerminID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([PoolTerminID] AS real) < 100000000000000)  AND  (CAST([PoolTerminID] AS real) > -100000000000000)  AND  (round(CAST([PoolTerminID] AS real),0) = CAST([PoolTerminID] AS real)) )  OR  (CAST([PoolTerminID] AS integer) = [PoolTerminID]) ),"
                + " [DauerVorgabe] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DauerVorgabe]) = 'integer') AND ([DauerVorgabe] BETWEEN -2147483648 AND 2147483647) ),"
                + " [ZeitraumStart] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([ZeitraumStart]) = [ZeitraumStart] ),"
                + " [ZeitraumEnde] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([ZeitraumEnde]) = [ZeitraumEnde] ),"
                + " [UhrzeitStart] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([UhrzeitStart]) = [UhrzeitStart] ),"
                + " [UhrzeitEnde] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([UhrzeitEnde]) = [UhrzeitEnde] ),"
                + " [Betreff] text NOT NULL DEFAULT '' CHECK( LENGTH([Betreff]) <= 255 ),"
                + " [Text] text NOT NULL DEFAULT '',"
                + " [Prioritaet] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Prioritaet]) = 'integer') AND ([Prioritaet] BETWEEN -32768 AND 32767) ),"
                + " [HauptPoolTerminID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([HauptPoolTerminID] AS real) < 100000000000000)  AND  (CAST([HauptPoolTerminID] AS real) > -100000000000000)  AND  (round(CAST([HauptPoolTerminID] AS real),0) = CAST([HauptPoolTerminID] AS real)) )  OR  (CAST([HauptPoolTerminID] AS integer) = [HauptPoolTerminID]) ),"
                + " [MobilStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([MobilStatus]) = 'integer') AND ([MobilStatus] BETWEEN -32768 AND 32767) ),"
                + " [LtztAktStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LtztAktStatus]) = 'integer') AND ([LtztAktStatus] BETWEEN -32768 AND 32767) ),"
                + " [OfflineMobilStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([OfflineMobilStatus]) = 'integer') AND ([OfflineMobilStatus] BETWEEN -32768 AND 32767) ),"
                + " [OfflineAbgelehntGrund] text NOT NULL DEFAULT '',"
                + "CONSTRAINT DatM00560000 PRIMARY KEY ([PoolTerminID]) )");
        // Type 5 gives a smallint-range integer with default 0. Type 93 on the next line is
        // TIMESTAMP, with default '1900-01-01 00:00:00' and the DATETIME check.
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0052", "AAStatusKz", 5, true, "", 0, 0), null, db);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0052", "AAStatusAenderDat", 93, true, "", 0, 0), null, db);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0068", "StatusKzAenderDat", 93, true, "", 0, 0), null, db);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0065", "ArbeitsBeschreibung", 12, true, "", 0, 0), null, db);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0069", "ArbeitsBeschreibung", 12, true, "", 0, 0), null, db);
        // replace line feeds in address fields by blanks
        Global.executeSQLEx("UPDATE DatM0061 SET Nachname = Replace(Nachname, X'0A', ' ')", null, db);
        Global.executeSQLEx("UPDATE DatM0061 SET Vorname = Replace(Vorname, X'0A', ' ')", null, db);
        Global.executeSQLEx("UPDATE DatM0061 SET Strasse = Replace(Strasse, X'0A', ' ')", null, db);
        Global.executeSQLEx("UPDATE DatM0061 SET PLZ = Replace(PLZ, X'0A', ' ')", null, db);
        Global.executeSQLEx("UPDATE DatM0061 SET Ort = Replace(Ort, X'0A', ' ')", null, db);
        Global.executeSQLEx("UPDATE DatM0061 SET Telefon = Replace(Telefon, X'0A', ' ')", null, db);
        Global.executeSQLEx("UPDATE DatM0061 SET EMail = Replace(EMail, X'0A', ' ')", null, db);
        // DatM0067 gets the same line-feed cleanup on the same seven fields. Name2, Name3,
        // MobilTelNr and FaxNr are left unchanged in both tables.
        Global.executeSQLEx("UPDATE DatM0067 SET Nachname = Replace(Nachname, X'0A', ' ')", null, db);
        Global.executeSQLEx("UPDATE DatM0067 SET Vorname = Replace(Vorname, X'0A', ' ')", null, db);
        Global.executeSQLEx("UPDATE DatM0067 SET Strasse = Replace(Strasse, X'0A', ' ')", null, db);
        Global.executeSQLEx("UPDATE DatM0067 SET PLZ = Replace(PLZ, X'0A', ' ')", null, db);
        Global.executeSQLEx("UPDATE DatM0067 SET Ort = Replace(Ort, X'0A', ' ')", null, db);
        Global.executeSQLEx("UPDATE DatM0067 SET Telefon = Replace(Telefon, X'0A', ' ')", null, db);
        Global.executeSQLEx("UPDATE DatM0067 SET EMail = Replace(EMail, X'0A', ' ')", null, db);
    }


	protected void ConvDataTablesByMake_02_06_00_002(SQLiteDatabase pcDatabase) {
		Global.executeSQLEx(this.GetAddColumnToTableScript("DatM0095", "ErfassModus", 5, true, "", 0, 0), null, pcDatabase);

		//Gedankenstriche in den Datums- und Textfeldern durch Bindestriche ersetzen
		Global.executeSQLEx("UPDATE DatM0003 SET Wert = Replace(Wert, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0050 SET GeburtsDat = Replace(GeburtsDat, '–', '-'), AenderDat = Replace(AenderDat, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0052 SET BelDat = Replace(BelDat, '–', '-'), BearbDat = Replace(BearbDat, '–', '-'), LieferDat = Replace(LieferDat, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0056 SET ZeitraumStart = Replace(ZeitraumStart, '–', '-'), ZeitraumEnde = Replace(ZeitraumEnde, '–', '-'), UhrzeitStart = Replace(UhrzeitStart, '–', '-'), UhrzeitEnde = Replace(UhrzeitEnde, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0057 SET TerminStart = Replace(TerminStart, '–', '-'), TerminEnde = Replace(TerminEnde, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0058 SET StartDat = Replace(StartDat, '–', '-'), FaelligDat = Replace(FaelligDat, '–', '-'), PlanungStart = Replace(PlanungStart, '–', '-'), PlanungEnde = Replace(PlanungEnde, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0062 SET ZeitpunktVon = Replace(ZeitpunktVon, '–', '-'), ZeitpunktBis = Replace(ZeitpunktBis, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0064 SET BeginnGarantLaufzDat = Replace(BeginnGarantLaufzDat, '–', '-'), EndeGarantLaufzDat = Replace(EndeGarantLaufzDat, '–', '-'), BeginnGarantUnterbDat = Replace(BeginnGarantUnterbDat, '–', '-'), EndeGarantUnterbDat = Replace(EndeGarantUnterbDat, '–', '-'), BeginnGarantKDienstDat = Replace(BeginnGarantKDienstDat, '–', '-'), EndeGarantKDienstDat = Replace(EndeGarantKDienstDat, '–', '-'), BeginnGarantMatDat = Replace(BeginnGarantMatDat, '–', '-'), EndeGarantMatDat = Replace(EndeGarantMatDat, '–', '-'), BeginnGarantStoerDat = Replace(BeginnGarantStoerDat, '–', '-'), EndeGarantStoerDat = Replace(EndeGarantStoerDat, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0065 SET BeginnGarantLaufzDat = Replace(BeginnGarantLaufzDat, '–', '-'), EndeGarantLaufzDat = Replace(EndeGarantLaufzDat, '–', '-'), LtztArbeitenDat = Replace(LtztArbeitenDat, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0068 SET AnlageDat = Replace(AnlageDat, '–', '-'), IstTerminVorjahr = Replace(IstTerminVorjahr, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0069 SET BeginnArbeitenDat = Replace(BeginnArbeitenDat, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0070 SET VerbrDat = Replace(VerbrDat, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0075 SET Beginn = Replace(Beginn, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0078 SET VerbrDat = Replace(VerbrDat, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0079 SET BeginnArbeitszeit = Replace(BeginnArbeitszeit, '–', '-'), VerbrDat = Replace(VerbrDat, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0084 SET DateTimeWert = Replace(DateTimeWert, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0086 SET VerbrDat = Replace(VerbrDat, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0087 SET VerbrDat = Replace(VerbrDat, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0089 SET BewertDat = Replace(BewertDat, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0095 SET ErstellDat = Replace(ErstellDat, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0098 SET Datum = Replace(Datum, '–', '-')", null, pcDatabase);
		// DatM0100 is still in the main file at this version; the next step moves it.
		Global.executeSQLEx("UPDATE DatM0100 SET Oeffnen = Replace(Oeffnen, '–', '-'), Schliessen = Replace(Schliessen, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0101 SET BelDat = Replace(BelDat, '–', '-'), Bedarfstermin = Replace(Bedarfstermin, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0103 SET Bedarfstermin = Replace(Bedarfstermin, '–', '-')", null, pcDatabase);
	}

	/**
	 * pcTempDB is the log handle doConvert passes in. After this step DatM0100 exists only in the
	 * log file.
	 */
	protected void ConvDataTablesByMake_02_06_00_003(SQLiteDatabase pcDatabase, SQLiteDatabase pcTempDB) {
		Global.executeSQLEx(this.GetAddColumnToTableScript("DatM0066", "MessdatenVorhanden", 5, true, "", 0, 0), null, pcDatabase);
		Global.executeSQLEx(this.GetAddColumnToTableScript("DatM0088", "StempelGueltig", 4, true, "", 0, 0), null, pcDatabase);
		//Tabelle DatM0100 in der zweiten Datenbank anlegen und in der ersten entfernen
		Global.executeSQLEx("CREATE TABLE DatM0100 ( [MeldungID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MeldungID] AS real) < 100000000000000)  AND  (CAST([MeldungID] AS real) > -100000000000000)  AND  (round(CAST([MeldungID] AS real),0) = CAST([MeldungID] AS real)) )  OR  (CAST([MeldungID] AS integer) = [MeldungID]) ), [Text] text NOT NULL DEFAULT '' CHECK( LENGTH([Text]) <= 1024 ), [Caption] text NOT NULL DEFAULT '' CHECK( LENGTH([Caption]) <= 256 ), [Buttons] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Buttons]) = 'integer') AND ([Buttons] BETWEEN -32768 AND 32767) ), [Icon] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Icon]) = 'integer') AND ([Icon] BETWEEN -2147483648 AND 2147483647) ), [DefaultButton] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DefaultButton]) = 'integer') AND ([DefaultButton] BETWEEN -32768 AND 32767) ), [DialogResult] text NOT NULL DEFAULT '' CHECK( LENGTH([DialogResult]) <= 20 ), [Version] text NOT NULL DEFAULT '' CHECK( LENGTH([Version]) <= 20 ), [MainCaption] text NOT NULL DEFAULT '' CHECK( LENGTH([MainCaption]) <= 256 ), [Oeffnen] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([Oeffnen]) = [Oeffnen] ), [Schliessen] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([Schliessen]) = [Schliessen] ), [StackTrace] text NOT NULL DEFAULT '' CHECK( LENGTH([StackTrace]) <= 1024 ),CONSTRAINT DatM01000000 PRIMARY KEY ([MeldungID]) )", null, pcTempDB);
		// The main file's DatM0100 is dropped. Its rows are not copied to the new table.
		Global.executeSQLEx("DROP TABLE DatM0100", null, pcDatabase);
	}

    protected void ConvDataTablesByMake_02_06_00_004(SQLiteDatabase database_cc, SQLiteDatabase database_nc)
    {
        // Wert keeps six decimals but loses its magnitude bound. For example, 5000000000.5 leaves
        // '5' after trimming and is now accepted, whereas the previous check rejected anything at
        // or above 1000000000.
        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0004" + " ( " +
               "[Name] text NOT NULL DEFAULT '' CHECK( LENGTH([Name]) <= 32 ), " +
               "[Wert] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Wert] AS real) = [Wert]) AND (length(ltrim(ltrim(CAST(CAST([Wert] AS real) AS text), '-0123456789'), '.')) <= 6) ) OR (CAST([Wert] AS integer) = [Wert]) ),CONSTRAINT " + "DatM00040000" + " PRIMARY KEY ([Name]) " +
              ")");

        // The two StdRabatt columns keep two decimals under the new form. For example, 7.25 leaves
        // '25', length 2, and passes.
        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0050" + " ( " +
               "[KdNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([KdNr]) <= 8 ), " +
               "[Anrede] text NOT NULL DEFAULT '' CHECK( LENGTH([Anrede]) <= 32 ), " +
               "[Nachname] text NOT NULL DEFAULT '' CHECK( LENGTH([Nachname]) <= 64 ), " +
               "[Vorname] text NOT NULL DEFAULT '' CHECK( LENGTH([Vorname]) <= 64 ), " +
               "[Name2] text NOT NULL DEFAULT '' CHECK( LENGTH([Name2]) <= 64 ), " +
               "[Name3] text NOT NULL DEFAULT '' CHECK( LENGTH([Name3]) <= 64 ), " +
               "[Strasse] text NOT NULL DEFAULT '' CHECK( LENGTH([Strasse]) <= 64 ), " +
               "[NKz] text NOT NULL DEFAULT '' CHECK( LENGTH([NKz]) <= 5 ), " +
               "[PLZ] text NOT NULL DEFAULT '' CHECK( LENGTH([PLZ]) <= 6 ), " +
               "[Ort] text NOT NULL DEFAULT '' CHECK( LENGTH([Ort]) <= 64 ), " +
               "[GPS] text NOT NULL DEFAULT '' CHECK( LENGTH([GPS]) <= 32 ), " +
               "[Telefon] text NOT NULL DEFAULT '' CHECK( LENGTH([Telefon]) <= 40 ), " +
               "[TelefonNr2] text NOT NULL DEFAULT '' CHECK( LENGTH([TelefonNr2]) <= 40 ), " +
               "[MobilTelNr] text NOT NULL DEFAULT '' CHECK( LENGTH([MobilTelNr]) <= 40 ), " +
               "[MobilTelNr2] text NOT NULL DEFAULT '' CHECK( LENGTH([MobilTelNr2]) <= 40 ), " +
               "[Email] text NOT NULL DEFAULT '' CHECK( LENGTH([Email]) <= 64 ), " +
               "[FaxNr] text NOT NULL DEFAULT '' CHECK( LENGTH([FaxNr]) <= 40 ), " +
               "[URL] text NOT NULL DEFAULT '' CHECK( LENGTH([URL]) <= 1024 ), " +
               "[StdRabatt1] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([StdRabatt1] AS real) = [StdRabatt1]) AND (length(ltrim(ltrim(CAST(CAST([StdRabatt1] AS real) AS text), '-0123456789'), '.')) <= 2) ) OR (CAST([StdRabatt1] AS integer) = [StdRabatt1]) ), " +
               "[StdRabatt2] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([StdRabatt2] AS real) = [StdRabatt2]) AND (length(ltrim(ltrim(CAST(CAST([StdRabatt2] AS real) AS text), '-0123456789'), '.')) <= 2) ) OR (CAST([StdRabatt2] AS integer) = [StdRabatt2]) ), " +
               "[Branche] text NOT NULL DEFAULT '' CHECK( LENGTH([Branche]) <= 16 ), " +
               "[GeburtsDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([GeburtsDat]) = [GeburtsDat] ), " +
               "[Bemerkung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bemerkung]) <= 255 ), " +
               "[DiversKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DiversKz]) = 'integer') AND ([DiversKz] BETWEEN -32768 AND 32767) ), " +
               "[Nation] text NOT NULL DEFAULT '' CHECK( LENGTH([Nation]) <= 64 ), " +
               "[PostfNr] text NOT NULL DEFAULT '' CHECK( LENGTH([PostfNr]) <= 6 ), " +
               "[PostfPLZ] text NOT NULL DEFAULT '' CHECK( LENGTH([PostfPLZ]) <= 6 ), " +
               "[ILN] text NOT NULL DEFAULT '' CHECK( LENGTH([ILN]) <= 13 ), " +
               "[AenderDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([AenderDat]) = [AenderDat] ),CONSTRAINT " + "DatM00500000" + " PRIMARY KEY ([KdNr]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0051" + " ( " +
               "[ArtNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ArtNr]) <= 25 ), " +
               "[Kurzbezeichnung] text NOT NULL DEFAULT '' CHECK( LENGTH([Kurzbezeichnung]) <= 82 ), " +
               "[Kurztext] text NOT NULL DEFAULT '', " +
               "[Langtext] text NOT NULL DEFAULT '', " +
               "[VkPreisNetto] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([VkPreisNetto] AS real) = [VkPreisNetto]) AND (length(ltrim(ltrim(CAST(CAST([VkPreisNetto] AS real) AS text), '-0123456789'), '.')) <= 2) ) OR (CAST([VkPreisNetto] AS integer) = [VkPreisNetto]) ), " +
               "[MengEinh] text NOT NULL DEFAULT '' CHECK( LENGTH([MengEinh]) <= 5 ), " +
               "[RabattKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([RabattKz]) = 'integer') AND ([RabattKz] BETWEEN -32768 AND 32767) ), " +
               "[DiversKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DiversKz]) = 'integer') AND ([DiversKz] BETWEEN -32768 AND 32767) ), " +
               "[Barcode] text NOT NULL DEFAULT '' CHECK( LENGTH([Barcode]) <= 25 ), " +
               "[VerwKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([VerwKz]) = 'integer') AND ([VerwKz] BETWEEN -32768 AND 32767) ), " +
               "[DLLohnMin] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([DLLohnMin] AS real) = [DLLohnMin]) AND (length(ltrim(ltrim(CAST(CAST([DLLohnMin] AS real) AS text), '-0123456789'), '.')) <= 2) ) OR (CAST([DLLohnMin] AS integer) = [DLLohnMin]) ), " +
               "[Stellplatz1] text NOT NULL DEFAULT '' CHECK( LENGTH([Stellplatz1]) <= 10 ), " +
               "[Stellplatz2] text NOT NULL DEFAULT '' CHECK( LENGTH([Stellplatz2]) <= 10 ), " +
               "[Stellplatz3] text NOT NULL DEFAULT '' CHECK( LENGTH([Stellplatz3]) <= 10 ),CONSTRAINT " + "DatM00510000" + " PRIMARY KEY ([ArtNr]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0052" + " ( " +
               "[BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) = [BelID]) AND (length(ltrim(ltrim(CAST(CAST([BelID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([BelID] AS integer) = [BelID]) ), " +
               "[BelDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BelDat]) = [BelDat] ), " +
               "[BearbDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BearbDat]) = [BearbDat] ), " +
               "[BelStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BelStatus]) = 'integer') AND ([BelStatus] BETWEEN -32768 AND 32767) ), " +
               "[AAProjKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AAProjKz]) = 'integer') AND ([AAProjKz] BETWEEN -32768 AND 32767) ), " +
               "[BelNr] text NOT NULL DEFAULT '0000000000' CHECK( LENGTH([BelNr]) <= 10 ), " +
               "[ProjNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ProjNr]) <= 20 ), " +
               "[Bemerkung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bemerkung]) <= 255 ), " +
               "[AAStatusKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AAStatusKz]) = 'integer') AND ([AAStatusKz] BETWEEN -32768 AND 32767) ), " +
               "[AAStatusAenderDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([AAStatusAenderDat]) = [AAStatusAenderDat] ), " +
               "[Tour] text NOT NULL DEFAULT '' CHECK( LENGTH([Tour]) <= 6 ), " +
               "[Sachbearbeiter] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([Sachbearbeiter]) <= 8 ), " +
               "[SBName1] text NOT NULL DEFAULT '' CHECK( LENGTH([SBName1]) <= 128 ), " +
               "[SBTelefonNr] text NOT NULL DEFAULT '' CHECK( LENGTH([SBTelefonNr]) <= 40 ), " +
               "[SBNachricht] text NOT NULL DEFAULT '' CHECK( LENGTH([SBNachricht]) <= 2048 ), " +
               "[StdRabatt1] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([StdRabatt1] AS real) = [StdRabatt1]) AND (length(ltrim(ltrim(CAST(CAST([StdRabatt1] AS real) AS text), '-0123456789'), '.')) <= 2) ) OR (CAST([StdRabatt1] AS integer) = [StdRabatt1]) ), " +
               "[StdRabatt2] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([StdRabatt2] AS real) = [StdRabatt2]) AND (length(ltrim(ltrim(CAST(CAST([StdRabatt2] AS real) AS text), '-0123456789'), '.')) <= 2) ) OR (CAST([StdRabatt2] AS integer) = [StdRabatt2]) ), " +
               "[Signatur] blob NOT NULL DEFAULT x'' CHECK( TYPEOF([Signatur]) = 'blob' ), " +
               "[Dokument] blob NOT NULL DEFAULT x'' CHECK( TYPEOF([Dokument]) = 'blob' ), " +
               "[Neuerf] integer NOT NULL DEFAULT 1 CHECK( (TYPEOF([Neuerf]) = 'integer') AND ([Neuerf] BETWEEN -32768 AND 32767) ), " +
               "[BelegNeuerfStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BelegNeuerfStatus]) = 'integer') AND ([BelegNeuerfStatus] BETWEEN -32768 AND 32767) ), " +
               "[Exklusiv] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Exklusiv]) = 'integer') AND ([Exklusiv] BETWEEN -32768 AND 32767) ), " +
               "[LtztAktStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LtztAktStatus]) = 'integer') AND ([LtztAktStatus] BETWEEN -32768 AND 32767) ), " +
               "[Gelesen] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Gelesen]) = 'integer') AND ([Gelesen] BETWEEN -32768 AND 32767) ), " +
               "[KdGesperrt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([KdGesperrt]) = 'integer') AND ([KdGesperrt] BETWEEN -32768 AND 32767) ), " +
               "[VersandArt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([VersandArt]) = 'integer') AND ([VersandArt] BETWEEN -32768 AND 32767) ), " +
               "[Versand] text NOT NULL DEFAULT '' CHECK( LENGTH([Versand]) <= 64 ), " +
               "[HeimsendProblemKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([HeimsendProblemKz]) = 'integer') AND ([HeimsendProblemKz] BETWEEN -32768 AND 32767) ), " +
               "[OnlineDokument] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([OnlineDokument]) = 'integer') AND ([OnlineDokument] BETWEEN -32768 AND 32767) ), " +
               "[MobilErledigtKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([MobilErledigtKz]) = 'integer') AND ([MobilErledigtKz] BETWEEN -32768 AND 32767) ), " +
               "[FrachtPorto] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([FrachtPorto] AS real) = [FrachtPorto]) AND (length(ltrim(ltrim(CAST(CAST([FrachtPorto] AS real) AS text), '-0123456789'), '.')) <= 2) ) OR (CAST([FrachtPorto] AS integer) = [FrachtPorto]) ), " +
               "[LieferDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([LieferDat]) = [LieferDat] ), " +
               "[BestellNr] text NOT NULL DEFAULT '' CHECK( LENGTH([BestellNr]) <= 22 ), " +
               "[IhrZeichen] text NOT NULL DEFAULT '' CHECK( LENGTH([IhrZeichen]) <= 35 ), " +
               "[FreierText1] text NOT NULL DEFAULT '' CHECK( LENGTH([FreierText1]) <= 10 ), " +
               "[FreierText2] text NOT NULL DEFAULT '' CHECK( LENGTH([FreierText2]) <= 20 ),CONSTRAINT " + "DatM00520000" + " PRIMARY KEY ([BelID]) " +
              ")");

        // Menge and VkPrEinh keep three decimals. For example, 1.2345 leaves '2345', length 4, and
        // is rejected unless the value is whole.
        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0053" + " ( " +
               "[BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) = [BelID]) AND (length(ltrim(ltrim(CAST(CAST([BelID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([BelID] AS integer) = [BelID]) ), " +
               "[BelPosID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelPosID] AS real) = [BelPosID]) AND (length(ltrim(ltrim(CAST(CAST([BelPosID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([BelPosID] AS integer) = [BelPosID]) ), " +
               "[ArtNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ArtNr]) <= 25 ), " +
               "[Menge] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Menge] AS real) = [Menge]) AND (length(ltrim(ltrim(CAST(CAST([Menge] AS real) AS text), '-0123456789'), '.')) <= 3) ) OR (CAST([Menge] AS integer) = [Menge]) ), " +
               "[MengEinh] text NOT NULL DEFAULT '' CHECK( LENGTH([MengEinh]) <= 5 ), " +
               "[Kurzbezeichnung] text NOT NULL DEFAULT '' CHECK( LENGTH([Kurzbezeichnung]) <= 82 ), " +
               "[Kurztext] text NOT NULL DEFAULT '', " +
               "[Langtext] text NOT NULL DEFAULT '', " +
               "[EinzPreis] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([EinzPreis] AS real) = [EinzPreis]) AND (length(ltrim(ltrim(CAST(CAST([EinzPreis] AS real) AS text), '-0123456789'), '.')) <= 2) ) OR (CAST([EinzPreis] AS integer) = [EinzPreis]) ), " +
               "[Barcode] text NOT NULL DEFAULT '' CHECK( LENGTH([Barcode]) <= 25 ), " +
               "[ZuAbschlag1] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ZuAbschlag1] AS real) = [ZuAbschlag1]) AND (length(ltrim(ltrim(CAST(CAST([ZuAbschlag1] AS real) AS text), '-0123456789'), '.')) <= 2) ) OR (CAST([ZuAbschlag1] AS integer) = [ZuAbschlag1]) ), " +
               "[ZuAbschlag2] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ZuAbschlag2] AS real) = [ZuAbschlag2]) AND (length(ltrim(ltrim(CAST(CAST([ZuAbschlag2] AS real) AS text), '-0123456789'), '.')) <= 2) ) OR (CAST([ZuAbschlag2] AS integer) = [ZuAbschlag2]) ), " +
               "[FestpreisKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([FestpreisKz]) = 'integer') AND ([FestpreisKz] BETWEEN -32768 AND 32767) ), " +
               "[VerwKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([VerwKz]) = 'integer') AND ([VerwKz] BETWEEN -32768 AND 32767) ), " +
               "[SerienNr] text NOT NULL DEFAULT '' CHECK( LENGTH([SerienNr]) <= 20 ), " +
               "[PosNr] text NOT NULL DEFAULT '' CHECK( LENGTH([PosNr]) <= 32 ), " +
               "[VkPrEinh] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([VkPrEinh] AS real) = [VkPrEinh]) AND (length(ltrim(ltrim(CAST(CAST([VkPrEinh] AS real) AS text), '-0123456789'), '.')) <= 3) ) OR (CAST([VkPrEinh] AS integer) = [VkPrEinh]) ),CONSTRAINT " + "DatM00530000" + " PRIMARY KEY ([BelID],[BelPosID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0056" + " ( " +
               "[PoolTerminID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([PoolTerminID] AS real) = [PoolTerminID]) AND (length(ltrim(ltrim(CAST(CAST([PoolTerminID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([PoolTerminID] AS integer) = [PoolTerminID]) ), " +
               "[DauerVorgabe] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DauerVorgabe]) = 'integer') AND ([DauerVorgabe] BETWEEN -2147483648 AND 2147483647) ), " +
               "[ZeitraumStart] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([ZeitraumStart]) = [ZeitraumStart] ), " +
               "[ZeitraumEnde] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([ZeitraumEnde]) = [ZeitraumEnde] ), " +
               "[UhrzeitStart] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([UhrzeitStart]) = [UhrzeitStart] ), " +
               "[UhrzeitEnde] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([UhrzeitEnde]) = [UhrzeitEnde] ), " +
               "[Betreff] text NOT NULL DEFAULT '' CHECK( LENGTH([Betreff]) <= 255 ), " +
               "[Text] text NOT NULL DEFAULT '', " +
               "[Prioritaet] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Prioritaet]) = 'integer') AND ([Prioritaet] BETWEEN -32768 AND 32767) ), " +
               "[HauptPoolTerminID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([HauptPoolTerminID] AS real) = [HauptPoolTerminID]) AND (length(ltrim(ltrim(CAST(CAST([HauptPoolTerminID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([HauptPoolTerminID] AS integer) = [HauptPoolTerminID]) ), " +
               "[MobilStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([MobilStatus]) = 'integer') AND ([MobilStatus] BETWEEN -32768 AND 32767) ), " +
               "[LtztAktStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LtztAktStatus]) = 'integer') AND ([LtztAktStatus] BETWEEN -32768 AND 32767) ), " +
               "[OfflineMobilStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([OfflineMobilStatus]) = 'integer') AND ([OfflineMobilStatus] BETWEEN -32768 AND 32767) ), " +
               "[OfflineAbgelehntGrund] text NOT NULL DEFAULT '',CONSTRAINT " + "DatM00560000" + " PRIMARY KEY ([PoolTerminID]) " +
              ")");

        // This rebuild drops DatM00570001 together with _TMP; the index is created again at the
        // end of this method.
        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0057" + " ( " +
               "[TerminID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([TerminID] AS real) = [TerminID]) AND (length(ltrim(ltrim(CAST(CAST([TerminID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([TerminID] AS integer) = [TerminID]) ), " +
               "[ElementTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ElementTyp]) = 'integer') AND ([ElementTyp] BETWEEN -32768 AND 32767) ), " +
               "[TerminStartID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([TerminStartID] AS real) = [TerminStartID]) AND (length(ltrim(ltrim(CAST(CAST([TerminStartID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([TerminStartID] AS integer) = [TerminStartID]) ), " +
               "[TerminStart] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([TerminStart]) = [TerminStart] ), " +
               "[TerminEnde] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([TerminEnde]) = [TerminEnde] ), " +
               "[Ganztaegig] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Ganztaegig]) = 'integer') AND ([Ganztaegig] BETWEEN -32768 AND 32767) ), " +
               "[Betreff] text NOT NULL DEFAULT '' CHECK( LENGTH([Betreff]) <= 255 ), " +
               "[Text] text NOT NULL DEFAULT '', " +
               "[Prioritaet] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Prioritaet]) = 'integer') AND ([Prioritaet] BETWEEN -32768 AND 32767) ), " +
               "[PoolTerminID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([PoolTerminID] AS real) = [PoolTerminID]) AND (length(ltrim(ltrim(CAST(CAST([PoolTerminID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([PoolTerminID] AS integer) = [PoolTerminID]) ), " +
               "[LtztAktStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LtztAktStatus]) = 'integer') AND ([LtztAktStatus] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM00570000" + " PRIMARY KEY ([TerminID],[ElementTyp],[TerminStartID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0058" + " ( " +
               "[AufgabeID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([AufgabeID] AS real) = [AufgabeID]) AND (length(ltrim(ltrim(CAST(CAST([AufgabeID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([AufgabeID] AS integer) = [AufgabeID]) ), " +
               "[SortNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([SortNr]) = 'integer') AND ([SortNr] BETWEEN -2147483648 AND 2147483647) ), " +
               "[StartDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([StartDat]) = [StartDat] ), " +
               "[FaelligDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([FaelligDat]) = [FaelligDat] ), " +
               "[PlanungStart] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([PlanungStart]) = [PlanungStart] ), " +
               "[PlanungEnde] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([PlanungEnde]) = [PlanungEnde] ), " +
               "[Prioritaet] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Prioritaet]) = 'integer') AND ([Prioritaet] BETWEEN -32768 AND 32767) ), " +
               "[Betreff] text NOT NULL DEFAULT '' CHECK( LENGTH([Betreff]) <= 255 ), " +
               "[Text] text NOT NULL DEFAULT '', " +
               "[LtztAktStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LtztAktStatus]) = 'integer') AND ([LtztAktStatus] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM00580000" + " PRIMARY KEY ([AufgabeID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0059" + " ( " +
               "[KalTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([KalTyp]) = 'integer') AND ([KalTyp] BETWEEN -32768 AND 32767) ), " +
               "[KalID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([KalID] AS real) = [KalID]) AND (length(ltrim(ltrim(CAST(CAST([KalID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([KalID] AS integer) = [KalID]) ), " +
               "[BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) = [BelID]) AND (length(ltrim(ltrim(CAST(CAST([BelID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([BelID] AS integer) = [BelID]) ), " +
               "[Satzart] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Satzart]) = 'integer') AND ([Satzart] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM00590000" + " PRIMARY KEY ([KalTyp],[KalID],[BelID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0060" + " ( " +
               "[KalTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([KalTyp]) = 'integer') AND ([KalTyp] BETWEEN -32768 AND 32767) ), " +
               "[KalID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([KalID] AS real) = [KalID]) AND (length(ltrim(ltrim(CAST(CAST([KalID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([KalID] AS integer) = [KalID]) ), " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[Satzart] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Satzart]) = 'integer') AND ([Satzart] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM00600000" + " PRIMARY KEY ([KalTyp],[KalID],[ServiceUAuftragID]) " +
              ")");

        // AdrTyp keeps its default of -1, which still passes the smallint range check.
        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0061" + " ( " +
               "[BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) = [BelID]) AND (length(ltrim(ltrim(CAST(CAST([BelID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([BelID] AS integer) = [BelID]) ), " +
               "[BelAdrTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BelAdrTyp]) = 'integer') AND ([BelAdrTyp] BETWEEN -32768 AND 32767) ), " +
               "[AdrTyp] integer NOT NULL DEFAULT -1 CHECK( (TYPEOF([AdrTyp]) = 'integer') AND ([AdrTyp] BETWEEN -32768 AND 32767) ), " +
               "[AdrNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([AdrNr]) <= 8 ), " +
               "[AdrVbdNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AdrVbdNr]) = 'integer') AND ([AdrVbdNr] BETWEEN -2147483648 AND 2147483647) ), " +
               "[Nachname] text NOT NULL DEFAULT '' CHECK( LENGTH([Nachname]) <= 64 ), " +
               "[Vorname] text NOT NULL DEFAULT '' CHECK( LENGTH([Vorname]) <= 64 ), " +
               "[Name2] text NOT NULL DEFAULT '' CHECK( LENGTH([Name2]) <= 64 ), " +
               "[Name3] text NOT NULL DEFAULT '' CHECK( LENGTH([Name3]) <= 64 ), " +
               "[Strasse] text NOT NULL DEFAULT '' CHECK( LENGTH([Strasse]) <= 64 ), " +
               "[NKz] text NOT NULL DEFAULT '' CHECK( LENGTH([NKz]) <= 5 ), " +
               "[PLZ] text NOT NULL DEFAULT '' CHECK( LENGTH([PLZ]) <= 6 ), " +
               "[Ort] text NOT NULL DEFAULT '' CHECK( LENGTH([Ort]) <= 64 ), " +
               "[Telefon] text NOT NULL DEFAULT '' CHECK( LENGTH([Telefon]) <= 40 ), " +
               "[MobilTelNr] text NOT NULL DEFAULT '' CHECK( LENGTH([MobilTelNr]) <= 40 ), " +
               "[EMail] text NOT NULL DEFAULT '' CHECK( LENGTH([EMail]) <= 64 ), " +
               "[FaxNr] text NOT NULL DEFAULT '' CHECK( LENGTH([FaxNr]) <= 40 ), " +
               "[DiversKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DiversKz]) = 'integer') AND ([DiversKz] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM00610000" + " PRIMARY KEY ([BelID],[BelAdrTyp]) " +
              ")");

        // ZerfaID and the other IDs use scale 0. A whole number passes through the integer
        // comparison even though its real text leaves '0' of length 1.
        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0062" + " ( " +
               "[ZerfaID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ZerfaID] AS real) = [ZerfaID]) AND (length(ltrim(ltrim(CAST(CAST([ZerfaID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ZerfaID] AS integer) = [ZerfaID]) ), " +
               "[MitarbNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([MitarbNr]) <= 8 ), " +
               "[ZeitArt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ZeitArt]) = 'integer') AND ([ZeitArt] BETWEEN -32768 AND 32767) ), " +
               "[AbwesenheitsArt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AbwesenheitsArt]) = 'integer') AND ([AbwesenheitsArt] BETWEEN -32768 AND 32767) ), " +
               "[ProduktivArt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ProduktivArt]) = 'integer') AND ([ProduktivArt] BETWEEN -32768 AND 32767) ), " +
               "[ProduktivArbeitsgang] text NOT NULL DEFAULT '' CHECK( LENGTH([ProduktivArbeitsgang]) <= 10 ), " +
               "[UnproduktivID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([UnproduktivID] AS real) = [UnproduktivID]) AND (length(ltrim(ltrim(CAST(CAST([UnproduktivID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([UnproduktivID] AS integer) = [UnproduktivID]) ), " +
               "[AusfallzeitArt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AusfallzeitArt]) = 'integer') AND ([AusfallzeitArt] BETWEEN -32768 AND 32767) ), " +
               "[BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) = [BelID]) AND (length(ltrim(ltrim(CAST(CAST([BelID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([BelID] AS integer) = [BelID]) ), " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[ProjNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ProjNr]) <= 20 ), " +
               "[Bemerkung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bemerkung]) <= 255 ), " +
               "[GPS] text NOT NULL DEFAULT '' CHECK( LENGTH([GPS]) <= 32 ), " +
               "[ZusatzInfo] text NOT NULL DEFAULT '' CHECK( LENGTH([ZusatzInfo]) <= 1024 ), " +
               "[ZerfaSatzart] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ZerfaSatzart]) = 'integer') AND ([ZerfaSatzart] BETWEEN -32768 AND 32767) ), " +
               "[ArbeitszeitAendKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ArbeitszeitAendKz]) = 'integer') AND ([ArbeitszeitAendKz] BETWEEN -32768 AND 32767) ), " +
               "[ZeitpunktVon] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([ZeitpunktVon]) = [ZeitpunktVon] ), " +
               "[ZeitpunktBis] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([ZeitpunktBis]) = [ZeitpunktBis] ), " +
               "[ZeitraumTag] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ZeitraumTag]) = 'integer') AND ([ZeitraumTag] BETWEEN -32768 AND 32767) ), " +
               "[ZeitraumGenerTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ZeitraumGenerTyp]) = 'integer') AND ([ZeitraumGenerTyp] BETWEEN -32768 AND 32767) ), " +
               "[Offline] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Offline]) = 'integer') AND ([Offline] BETWEEN -32768 AND 32767) ), " +
               "[Used4NakaStd] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Used4NakaStd]) = 'integer') AND ([Used4NakaStd] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM00620000" + " PRIMARY KEY ([ZerfaID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0064" + " ( " +
               "[ObjektNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ObjektNr]) <= 20 ), " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[Beschreibung] text NOT NULL DEFAULT '', " +
               "[Bezeichnung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bezeichnung]) <= 255 ), " +
               "[Bemerkung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bemerkung]) <= 255 ), " +
               "[AnlagenTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenTyp]) = 'integer') AND ([AnlagenTyp] BETWEEN -2147483648 AND 2147483647) ), " +
               "[VStatus] text NOT NULL DEFAULT '' CHECK( LENGTH([VStatus]) <= 40 ), " +
               "[VTyp] text NOT NULL DEFAULT '' CHECK( LENGTH([VTyp]) <= 40 ), " +
               "[VArt] text NOT NULL DEFAULT '' CHECK( LENGTH([VArt]) <= 40 ), " +
               "[VersichArt] text NOT NULL DEFAULT '' CHECK( LENGTH([VersichArt]) <= 40 ), " +
               "[AnzahlKeRe] text NOT NULL DEFAULT '' CHECK( LENGTH([AnzahlKeRe]) <= 40 ), " +
               "[GPName] text NOT NULL DEFAULT '' CHECK( LENGTH([GPName]) <= 128 ), " +
               "[GPAnrede] text NOT NULL DEFAULT '' CHECK( LENGTH([GPAnrede]) <= 32 ), " +
               "[Wartungstyp] text NOT NULL DEFAULT '' CHECK( LENGTH([Wartungstyp]) <= 6 ), " +
               "[HinweisVorWartung] text NOT NULL DEFAULT '', " +
               "[HinweisNachWartung] text NOT NULL DEFAULT '', " +
               "[HinweisNaechWartung] text NOT NULL DEFAULT '', " +
               "[HinweisNaechAuftrag] text NOT NULL DEFAULT '', " +
               "[BeginnGarantLaufzDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BeginnGarantLaufzDat]) = [BeginnGarantLaufzDat] ), " +
               "[EndeGarantLaufzDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([EndeGarantLaufzDat]) = [EndeGarantLaufzDat] ), " +
               "[BeginnGarantUnterbDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BeginnGarantUnterbDat]) = [BeginnGarantUnterbDat] ), " +
               "[EndeGarantUnterbDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([EndeGarantUnterbDat]) = [EndeGarantUnterbDat] ), " +
               "[BeginnGarantKDienstDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BeginnGarantKDienstDat]) = [BeginnGarantKDienstDat] ), " +
               "[EndeGarantKDienstDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([EndeGarantKDienstDat]) = [EndeGarantKDienstDat] ), " +
               "[BeginnGarantMatDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BeginnGarantMatDat]) = [BeginnGarantMatDat] ), " +
               "[EndeGarantMatDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([EndeGarantMatDat]) = [EndeGarantMatDat] ), " +
               "[BeginnGarantStoerDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BeginnGarantStoerDat]) = [BeginnGarantStoerDat] ), " +
               "[EndeGarantStoerDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([EndeGarantStoerDat]) = [EndeGarantStoerDat] ),CONSTRAINT " + "DatM00640000" + " PRIMARY KEY ([ObjektNr],[ServiceUAuftragID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0065" + " ( " +
               "[ObjektNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ObjektNr]) <= 20 ), " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[AnlagenNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenNr]) = 'integer') AND ([AnlagenNr] BETWEEN -2147483648 AND 2147483647) ), " +
               "[Beschreibung] text NOT NULL DEFAULT '', " +
               "[Bezeichnung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bezeichnung]) <= 255 ), " +
               "[AnlagenTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenTyp]) = 'integer') AND ([AnlagenTyp] BETWEEN -2147483648 AND 2147483647) ), " +
               "[Gewerk] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Gewerk]) = 'integer') AND ([Gewerk] BETWEEN -2147483648 AND 2147483647) ), " +
               "[Werk] text NOT NULL DEFAULT '' CHECK( LENGTH([Werk]) <= 64 ), " +
               "[Gebaeude] text NOT NULL DEFAULT '' CHECK( LENGTH([Gebaeude]) <= 64 ), " +
               "[Gebaeudeteil] text NOT NULL DEFAULT '' CHECK( LENGTH([Gebaeudeteil]) <= 64 ), " +
               "[Etage] text NOT NULL DEFAULT '' CHECK( LENGTH([Etage]) <= 64 ), " +
               "[Raum] text NOT NULL DEFAULT '' CHECK( LENGTH([Raum]) <= 80 ), " +
               "[KzVertrag] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([KzVertrag]) = 'integer') AND ([KzVertrag] BETWEEN -32768 AND 32767) ), " +
               "[VorgabeZeit] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([VorgabeZeit]) = 'integer') AND ([VorgabeZeit] BETWEEN -2147483648 AND 2147483647) ), " +
               "[BearbKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BearbKz]) = 'integer') AND ([BearbKz] BETWEEN -32768 AND 32767) ), " +
               "[WStatusKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([WStatusKz]) = 'integer') AND ([WStatusKz] BETWEEN -32768 AND 32767) ), " +
               "[HinweisVorWartung] text NOT NULL DEFAULT '', " +
               "[HinweisNachWartung] text NOT NULL DEFAULT '', " +
               "[HinweisNaechWartung] text NOT NULL DEFAULT '', " +
               "[HinweisNaechAuftrag] text NOT NULL DEFAULT '', " +
               "[BeginnGarantLaufzDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BeginnGarantLaufzDat]) = [BeginnGarantLaufzDat] ), " +
               "[EndeGarantLaufzDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([EndeGarantLaufzDat]) = [EndeGarantLaufzDat] ), " +
               "[LtztArbeitenDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([LtztArbeitenDat]) = [LtztArbeitenDat] ), " +
               "[ArbeitsBeschreibung] text NOT NULL DEFAULT '',CONSTRAINT " + "DatM00650000" + " PRIMARY KEY ([ObjektNr],[ServiceUAuftragID],[AnlagenNr]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0066" + " ( " +
               "[ObjektNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ObjektNr]) <= 20 ), " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[LfdNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LfdNr]) = 'integer') AND ([LfdNr] BETWEEN -2147483648 AND 2147483647) ), " +
               "[AnlagenNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenNr]) = 'integer') AND ([AnlagenNr] BETWEEN -2147483648 AND 2147483647) ), " +
               "[BauteilTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BauteilTyp]) = 'integer') AND ([BauteilTyp] BETWEEN -2147483648 AND 2147483647) ), " +
               "[FremdDatensatzID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([FremdDatensatzID] AS real) = [FremdDatensatzID]) AND (length(ltrim(ltrim(CAST(CAST([FremdDatensatzID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([FremdDatensatzID] AS integer) = [FremdDatensatzID]) ), " +
               "[BearbKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BearbKz]) = 'integer') AND ([BearbKz] BETWEEN -32768 AND 32767) ), " +
               "[WStatusKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([WStatusKz]) = 'integer') AND ([WStatusKz] BETWEEN -32768 AND 32767) ), " +
               "[Messdatenpflicht] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Messdatenpflicht]) = 'integer') AND ([Messdatenpflicht] BETWEEN -2147483648 AND 2147483647) ), " +
               "[MessdatenVorhanden] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([MessdatenVorhanden]) = 'integer') AND ([MessdatenVorhanden] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM00660000" + " PRIMARY KEY ([ObjektNr],[ServiceUAuftragID],[LfdNr]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0067" + " ( " +
               "[ObjektNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ObjektNr]) <= 20 ), " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[Satzart] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Satzart]) = 'integer') AND ([Satzart] BETWEEN -32768 AND 32767) ), " +
               "[Nachname] text NOT NULL DEFAULT '' CHECK( LENGTH([Nachname]) <= 64 ), " +
               "[Vorname] text NOT NULL DEFAULT '' CHECK( LENGTH([Vorname]) <= 64 ), " +
               "[Name2] text NOT NULL DEFAULT '' CHECK( LENGTH([Name2]) <= 64 ), " +
               "[Name3] text NOT NULL DEFAULT '' CHECK( LENGTH([Name3]) <= 64 ), " +
               "[Strasse] text NOT NULL DEFAULT '' CHECK( LENGTH([Strasse]) <= 64 ), " +
               "[NKz] text NOT NULL DEFAULT '' CHECK( LENGTH([NKz]) <= 5 ), " +
               "[PLZ] text NOT NULL DEFAULT '' CHECK( LENGTH([PLZ]) <= 6 ), " +
               "[Ort] text NOT NULL DEFAULT '' CHECK( LENGTH([Ort]) <= 64 ), " +
               "[Telefon] text NOT NULL DEFAULT '' CHECK( LENGTH([Telefon]) <= 40 ), " +
               "[MobilTelNr] text NOT NULL DEFAULT '' CHECK( LENGTH([MobilTelNr]) <= 40 ), " +
               "[EMail] text NOT NULL DEFAULT '' CHECK( LENGTH([EMail]) <= 64 ), " +
               "[FaxNr] text NOT NULL DEFAULT '' CHECK( LENGTH([FaxNr]) <= 40 ), " +
               "[DiversKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DiversKz]) = 'integer') AND ([DiversKz] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM00670000" + " PRIMARY KEY ([ObjektNr],[ServiceUAuftragID],[Satzart]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0068" + " ( " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[ServiceNr] text NOT NULL DEFAULT '0000000000' CHECK( LENGTH([ServiceNr]) <= 10 ), " +
               "[ProjNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ProjNr]) <= 20 ), " +
               "[ObjektNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ObjektNr]) <= 20 ), " +
               "[KdNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([KdNr]) <= 8 ), " +
               "[Zone] text NOT NULL DEFAULT '' CHECK( LENGTH([Zone]) <= 4 ), " +
               "[Tour] text NOT NULL DEFAULT '' CHECK( LENGTH([Tour]) <= 6 ), " +
               "[AnlageDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([AnlageDat]) = [AnlageDat] ), " +
               "[Sachbearbeiter] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([Sachbearbeiter]) <= 8 ), " +
               "[SBName1] text NOT NULL DEFAULT '' CHECK( LENGTH([SBName1]) <= 128 ), " +
               "[SBTelefonNr] text NOT NULL DEFAULT '' CHECK( LENGTH([SBTelefonNr]) <= 40 ), " +
               "[SBNachricht] text NOT NULL DEFAULT '' CHECK( LENGTH([SBNachricht]) <= 2048 ), " +
               "[GPNameSA] text NOT NULL DEFAULT '' CHECK( LENGTH([GPNameSA]) <= 128 ), " +
               "[GPAnredeSA] text NOT NULL DEFAULT '' CHECK( LENGTH([GPAnredeSA]) <= 32 ), " +
               "[GPName] text NOT NULL DEFAULT '' CHECK( LENGTH([GPName]) <= 128 ), " +
               "[GPAnrede] text NOT NULL DEFAULT '' CHECK( LENGTH([GPAnrede]) <= 32 ), " +
               "[GPTelefonNr] text NOT NULL DEFAULT '' CHECK( LENGTH([GPTelefonNr]) <= 40 ), " +
               "[GPMobilTelefonNr] text NOT NULL DEFAULT '' CHECK( LENGTH([GPMobilTelefonNr]) <= 40 ), " +
               "[GPEMail] text NOT NULL DEFAULT '' CHECK( LENGTH([GPEMail]) <= 64 ), " +
               "[GPFaxNr] text NOT NULL DEFAULT '' CHECK( LENGTH([GPFaxNr]) <= 40 ), " +
               "[VerkNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([VerkNr]) <= 8 ), " +
               "[VerkName1] text NOT NULL DEFAULT '' CHECK( LENGTH([VerkName1]) <= 128 ), " +
               "[WSAuftrArt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([WSAuftrArt]) = 'integer') AND ([WSAuftrArt] BETWEEN -32768 AND 32767) ), " +
               "[Stichwort] text NOT NULL DEFAULT '' CHECK( LENGTH([Stichwort]) <= 255 ), " +
               "[Bezeichnung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bezeichnung]) <= 255 ), " +
               "[Bemerkung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bemerkung]) <= 255 ), " +
               "[AuftragNrKd] text NOT NULL DEFAULT '' CHECK( LENGTH([AuftragNrKd]) <= 32 ), " +
               "[StBereich] text NOT NULL DEFAULT '' CHECK( LENGTH([StBereich]) <= 40 ), " +
               "[StUrsache] text NOT NULL DEFAULT '' CHECK( LENGTH([StUrsache]) <= 40 ), " +
               "[StBehebung] text NOT NULL DEFAULT '' CHECK( LENGTH([StBehebung]) <= 40 ), " +
               "[StatusKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([StatusKz]) = 'integer') AND ([StatusKz] BETWEEN -32768 AND 32767) ), " +
               "[StatusKzAenderDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([StatusKzAenderDat]) = [StatusKzAenderDat] ), " +
               "[Garantieauftrag] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Garantieauftrag]) = 'integer') AND ([Garantieauftrag] BETWEEN -2147483648 AND 2147483647) ), " +
               "[KdGesperrt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([KdGesperrt]) = 'integer') AND ([KdGesperrt] BETWEEN -32768 AND 32767) ), " +
               "[Signatur] blob NOT NULL DEFAULT x'' CHECK( TYPEOF([Signatur]) = 'blob' ), " +
               "[Dokument] blob NOT NULL DEFAULT x'' CHECK( TYPEOF([Dokument]) = 'blob' ), " +
               "[Neuerf] integer NOT NULL DEFAULT 1 CHECK( (TYPEOF([Neuerf]) = 'integer') AND ([Neuerf] BETWEEN -32768 AND 32767) ), " +
               "[Exklusiv] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Exklusiv]) = 'integer') AND ([Exklusiv] BETWEEN -32768 AND 32767) ), " +
               "[LtztAktStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LtztAktStatus]) = 'integer') AND ([LtztAktStatus] BETWEEN -32768 AND 32767) ), " +
               "[Gelesen] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Gelesen]) = 'integer') AND ([Gelesen] BETWEEN -32768 AND 32767) ), " +
               "[VersandArt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([VersandArt]) = 'integer') AND ([VersandArt] BETWEEN -32768 AND 32767) ), " +
               "[Versand] text NOT NULL DEFAULT '' CHECK( LENGTH([Versand]) <= 64 ), " +
               "[IstTerminVorjahr] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([IstTerminVorjahr]) = [IstTerminVorjahr] ), " +
               "[HeimsendProblemKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([HeimsendProblemKz]) = 'integer') AND ([HeimsendProblemKz] BETWEEN -32768 AND 32767) ), " +
               "[OnlineDokument] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([OnlineDokument]) = 'integer') AND ([OnlineDokument] BETWEEN -32768 AND 32767) ), " +
               "[MobilErledigtKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([MobilErledigtKz]) = 'integer') AND ([MobilErledigtKz] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM00680000" + " PRIMARY KEY ([ServiceUAuftragID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0069" + " ( " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[AnlagenNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenNr]) = 'integer') AND ([AnlagenNr] BETWEEN -2147483648 AND 2147483647) ), " +
               "[BeginnArbeitenDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BeginnArbeitenDat]) = [BeginnArbeitenDat] ), " +
               "[Erledigt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Erledigt]) = 'integer') AND ([Erledigt] BETWEEN -32768 AND 32767) ), " +
               "[Unvorhergesehen] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Unvorhergesehen]) = 'integer') AND ([Unvorhergesehen] BETWEEN -32768 AND 32767) ), " +
               "[ArbeitsBeschreibung] text NOT NULL DEFAULT '',CONSTRAINT " + "DatM00690000" + " PRIMARY KEY ([ServiceUAuftragID],[AnlagenNr]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0070" + " ( " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[ServiceMatPosID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceMatPosID] AS real) = [ServiceMatPosID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceMatPosID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceMatPosID] AS integer) = [ServiceMatPosID]) ), " +
               "[LfdNr1] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LfdNr1]) = 'integer') AND ([LfdNr1] BETWEEN -2147483648 AND 2147483647) ), " +
               "[LfdNr2] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LfdNr2]) = 'integer') AND ([LfdNr2] BETWEEN -2147483648 AND 2147483647) ), " +
               "[AnlagenNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenNr]) = 'integer') AND ([AnlagenNr] BETWEEN -2147483648 AND 2147483647) ), " +
               "[ArtNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ArtNr]) <= 25 ), " +
               "[Menge] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Menge] AS real) = [Menge]) AND (length(ltrim(ltrim(CAST(CAST([Menge] AS real) AS text), '-0123456789'), '.')) <= 3) ) OR (CAST([Menge] AS integer) = [Menge]) ), " +
               "[MengEinh] text NOT NULL DEFAULT '' CHECK( LENGTH([MengEinh]) <= 5 ), " +
               "[Kurzbezeichnung] text NOT NULL DEFAULT '' CHECK( LENGTH([Kurzbezeichnung]) <= 82 ), " +
               "[Kurztext] text NOT NULL DEFAULT '', " +
               "[Langtext] text NOT NULL DEFAULT '', " +
               "[Barcode] text NOT NULL DEFAULT '' CHECK( LENGTH([Barcode]) <= 25 ), " +
               "[VkPreis] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([VkPreis] AS real) = [VkPreis]) AND (length(ltrim(ltrim(CAST(CAST([VkPreis] AS real) AS text), '-0123456789'), '.')) <= 2) ) OR (CAST([VkPreis] AS integer) = [VkPreis]) ), " +
               "[VerwKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([VerwKz]) = 'integer') AND ([VerwKz] BETWEEN -32768 AND 32767) ), " +
               "[AbrechKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AbrechKz]) = 'integer') AND ([AbrechKz] BETWEEN -32768 AND 32767) ), " +
               "[SerienNr] text NOT NULL DEFAULT '' CHECK( LENGTH([SerienNr]) <= 20 ), " +
               "[DiversKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DiversKz]) = 'integer') AND ([DiversKz] BETWEEN -32768 AND 32767) ), " +
               "[VerbrDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([VerbrDat]) = [VerbrDat] ), " +
               "[Eingebaut] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Eingebaut]) = 'integer') AND ([Eingebaut] BETWEEN -32768 AND 32767) ), " +
               "[MatBeschaffStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([MatBeschaffStatus]) = 'integer') AND ([MatBeschaffStatus] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM00700000" + " PRIMARY KEY ([ServiceUAuftragID],[ServiceMatPosID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0073" + " ( " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[AnlagenNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenNr]) = 'integer') AND ([AnlagenNr] BETWEEN -2147483648 AND 2147483647) ), " +
               "[AnlageID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([AnlageID] AS real) = [AnlageID]) AND (length(ltrim(ltrim(CAST(CAST([AnlageID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([AnlageID] AS integer) = [AnlageID]) ), " +
               "[Name] text NOT NULL DEFAULT '' CHECK( LENGTH([Name]) <= 255 ), " +
               "[Bemerkung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bemerkung]) <= 1024 ), " +
               "[Dokument] blob NOT NULL DEFAULT x'' CHECK( TYPEOF([Dokument]) = 'blob' ), " +
               "[MobileVerwendung] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([MobileVerwendung]) = 'integer') AND ([MobileVerwendung] BETWEEN -2147483648 AND 2147483647) ), " +
               "[Bearbeitet] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Bearbeitet]) = 'integer') AND ([Bearbeitet] BETWEEN -32768 AND 32767) ), " +
               "[Rueckschreiben] integer NOT NULL DEFAULT 1 CHECK( (TYPEOF([Rueckschreiben]) = 'integer') AND ([Rueckschreiben] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM00730000" + " PRIMARY KEY ([ServiceUAuftragID],[AnlagenNr],[AnlageID]) " +
              ")");

        // ASMWert allows three decimals. Old Stunden values with two decimals always satisfy this.
        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0075" + " ( " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[ServiceStdPosID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceStdPosID] AS real) = [ServiceStdPosID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceStdPosID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceStdPosID] AS integer) = [ServiceStdPosID]) ), " +
               "[AnlagenNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenNr]) = 'integer') AND ([AnlagenNr] BETWEEN -2147483648 AND 2147483647) ), " +
               "[MitarbNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([MitarbNr]) <= 8 ), " +
               "[Beginn] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([Beginn]) = [Beginn] ), " +
               "[ASMWert] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ASMWert] AS real) = [ASMWert]) AND (length(ltrim(ltrim(CAST(CAST([ASMWert] AS real) AS text), '-0123456789'), '.')) <= 3) ) OR (CAST([ASMWert] AS integer) = [ASMWert]) ), " +
               "[ASMModus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ASMModus]) = 'integer') AND ([ASMModus] BETWEEN -32768 AND 32767) ), " +
               "[LohnArt] text NOT NULL DEFAULT '00000' CHECK( LENGTH([LohnArt]) <= 5 ), " +
               "[AbrechKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AbrechKz]) = 'integer') AND ([AbrechKz] BETWEEN -32768 AND 32767) ), " +
               "[ArbeitsBeschreibung] text NOT NULL DEFAULT '' CHECK( LENGTH([ArbeitsBeschreibung]) <= 1024 ),CONSTRAINT " + "DatM00750000" + " PRIMARY KEY ([ServiceUAuftragID],[ServiceStdPosID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0078" + " ( " +
               "[NakaMatID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([NakaMatID] AS real) = [NakaMatID]) AND (length(ltrim(ltrim(CAST(CAST([NakaMatID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([NakaMatID] AS integer) = [NakaMatID]) ), " +
               "[ObjektNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ObjektNr]) <= 20 ), " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) = [BelID]) AND (length(ltrim(ltrim(CAST(CAST([BelID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([BelID] AS integer) = [BelID]) ), " +
               "[AnlagenNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenNr]) = 'integer') AND ([AnlagenNr] BETWEEN -2147483648 AND 2147483647) ), " +
               "[ArtNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ArtNr]) <= 25 ), " +
               "[Menge] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Menge] AS real) = [Menge]) AND (length(ltrim(ltrim(CAST(CAST([Menge] AS real) AS text), '-0123456789'), '.')) <= 3) ) OR (CAST([Menge] AS integer) = [Menge]) ), " +
               "[MengEinh] text NOT NULL DEFAULT '' CHECK( LENGTH([MengEinh]) <= 5 ), " +
               "[Kurztext] text NOT NULL DEFAULT '', " +
               "[AbrechKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AbrechKz]) = 'integer') AND ([AbrechKz] BETWEEN -32768 AND 32767) ), " +
               "[SerienNr] text NOT NULL DEFAULT '' CHECK( LENGTH([SerienNr]) <= 20 ), " +
               "[VerbrDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([VerbrDat]) = [VerbrDat] ), " +
               "[OhneUnterschrift] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([OhneUnterschrift]) = 'integer') AND ([OhneUnterschrift] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM00780000" + " PRIMARY KEY ([NakaMatID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0079" + " ( " +
               "[NakaStdID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([NakaStdID] AS real) = [NakaStdID]) AND (length(ltrim(ltrim(CAST(CAST([NakaStdID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([NakaStdID] AS integer) = [NakaStdID]) ), " +
               "[ObjektNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ObjektNr]) <= 20 ), " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) = [BelID]) AND (length(ltrim(ltrim(CAST(CAST([BelID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([BelID] AS integer) = [BelID]) ), " +
               "[AnlagenNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenNr]) = 'integer') AND ([AnlagenNr] BETWEEN -2147483648 AND 2147483647) ), " +
               "[BeginnArbeitszeit] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BeginnArbeitszeit]) = [BeginnArbeitszeit] ), " +
               "[Name1] text NOT NULL DEFAULT '' CHECK( LENGTH([Name1]) <= 128 ), " +
               "[VerbrDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([VerbrDat]) = [VerbrDat] ), " +
               "[ASMWert] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ASMWert] AS real) = [ASMWert]) AND (length(ltrim(ltrim(CAST(CAST([ASMWert] AS real) AS text), '-0123456789'), '.')) <= 3) ) OR (CAST([ASMWert] AS integer) = [ASMWert]) ), " +
               "[ASMModus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ASMModus]) = 'integer') AND ([ASMModus] BETWEEN -32768 AND 32767) ), " +
               "[LohnArt] text NOT NULL DEFAULT '00000' CHECK( LENGTH([LohnArt]) <= 5 ), " +
               "[AbrechKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AbrechKz]) = 'integer') AND ([AbrechKz] BETWEEN -32768 AND 32767) ), " +
               "[ArbeitsBeschreibung] text NOT NULL DEFAULT '' CHECK( LENGTH([ArbeitsBeschreibung]) <= 1024 ), " +
               "[OhneUnterschrift] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([OhneUnterschrift]) = 'integer') AND ([OhneUnterschrift] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM00790000" + " PRIMARY KEY ([NakaStdID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0080" + " ( " +
               "[BauteilTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BauteilTyp]) = 'integer') AND ([BauteilTyp] BETWEEN -2147483648 AND 2147483647) ), " +
               "[Text] text NOT NULL DEFAULT '' CHECK( LENGTH([Text]) <= 64 ), " +
               "[StammdatenDatensatzDefID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([StammdatenDatensatzDefID] AS real) = [StammdatenDatensatzDefID]) AND (length(ltrim(ltrim(CAST(CAST([StammdatenDatensatzDefID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([StammdatenDatensatzDefID] AS integer) = [StammdatenDatensatzDefID]) ), " +
               "[MessdatenDatensatzDefID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MessdatenDatensatzDefID] AS real) = [MessdatenDatensatzDefID]) AND (length(ltrim(ltrim(CAST(CAST([MessdatenDatensatzDefID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([MessdatenDatensatzDefID] AS integer) = [MessdatenDatensatzDefID]) ),CONSTRAINT " + "DatM00800000" + " PRIMARY KEY ([BauteilTyp]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0081" + " ( " +
               "[DatensatzDefID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([DatensatzDefID] AS real) = [DatensatzDefID]) AND (length(ltrim(ltrim(CAST(CAST([DatensatzDefID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([DatensatzDefID] AS integer) = [DatensatzDefID]) ), " +
               "[Bezeichnung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bezeichnung]) <= 255 ), " +
               "[NurEinzelDatensatzMoegl] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([NurEinzelDatensatzMoegl]) = 'integer') AND ([NurEinzelDatensatzMoegl] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM00810000" + " PRIMARY KEY ([DatensatzDefID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0082" + " ( " +
               "[FeldbeschreibungID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([FeldbeschreibungID] AS real) = [FeldbeschreibungID]) AND (length(ltrim(ltrim(CAST(CAST([FeldbeschreibungID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([FeldbeschreibungID] AS integer) = [FeldbeschreibungID]) ), " +
               "[SpalteNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([SpalteNr]) = 'integer') AND ([SpalteNr] BETWEEN -2147483648 AND 2147483647) ), " +
               "[Name] text NOT NULL DEFAULT '' CHECK( LENGTH([Name]) <= 32 ), " +
               "[Type1] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Type1]) = 'integer') AND ([Type1] BETWEEN -32768 AND 32767) ), " +
               "[Type2] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Type2]) = 'integer') AND ([Type2] BETWEEN -32768 AND 32767) ), " +
               "[Size] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Size]) = 'integer') AND ([Size] BETWEEN -32768 AND 32767) ), " +
               "[Format] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Format]) = 'integer') AND ([Format] BETWEEN -32768 AND 32767) ), " +
               "[Default] text NOT NULL DEFAULT '' CHECK( LENGTH([Default]) <= 255 ), " +
               "[MengEinh] text NOT NULL DEFAULT '' CHECK( LENGTH([MengEinh]) <= 5 ), " +
               "[DET] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DET]) = 'integer') AND ([DET] BETWEEN -32768 AND 32767) ), " +
               "[DFT] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DFT]) = 'integer') AND ([DFT] BETWEEN -32768 AND 32767) ), " +
               "[DataPara] text NOT NULL DEFAULT '' CHECK( LENGTH([DataPara]) <= 2048 ), " +
               "[MFT] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([MFT]) = 'integer') AND ([MFT] BETWEEN -32768 AND 32767) ), " +
               "[MiscPara] text NOT NULL DEFAULT '' CHECK( LENGTH([MiscPara]) <= 2048 ), " +
               "[Title] text NOT NULL DEFAULT '' CHECK( LENGTH([Title]) <= 64 ), " +
               "[Content] text NOT NULL DEFAULT '' CHECK( LENGTH([Content]) <= 2048 ), " +
               "[Limits] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Limits]) = 'integer') AND ([Limits] BETWEEN -32768 AND 32767) ), " +
               "[Breite] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Breite]) = 'integer') AND ([Breite] BETWEEN -2147483648 AND 2147483647) ),CONSTRAINT " + "DatM00820000" + " PRIMARY KEY ([FeldbeschreibungID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0083" + " ( " +
               "[DatensatzDefID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([DatensatzDefID] AS real) = [DatensatzDefID]) AND (length(ltrim(ltrim(CAST(CAST([DatensatzDefID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([DatensatzDefID] AS integer) = [DatensatzDefID]) ), " +
               "[FeldbeschreibungID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([FeldbeschreibungID] AS real) = [FeldbeschreibungID]) AND (length(ltrim(ltrim(CAST(CAST([FeldbeschreibungID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([FeldbeschreibungID] AS integer) = [FeldbeschreibungID]) ),CONSTRAINT " + "DatM00830000" + " PRIMARY KEY ([DatensatzDefID],[FeldbeschreibungID]) " +
              ")");

        // BcdWert keeps ten decimals under the new form and no longer has the 100000 magnitude
        // bound.
        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0084" + " ( " +
               "[DatensatzID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([DatensatzID] AS real) = [DatensatzID]) AND (length(ltrim(ltrim(CAST(CAST([DatensatzID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([DatensatzID] AS integer) = [DatensatzID]) ), " +
               "[FeldbeschreibungID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([FeldbeschreibungID] AS real) = [FeldbeschreibungID]) AND (length(ltrim(ltrim(CAST(CAST([FeldbeschreibungID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([FeldbeschreibungID] AS integer) = [FeldbeschreibungID]) ), " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[INTWert] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([INTWert]) = 'integer') AND ([INTWert] BETWEEN -2147483648 AND 2147483647) ), " +
               "[DateTimeWert] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([DateTimeWert]) = [DateTimeWert] ), " +
               "[BcdWert] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BcdWert] AS real) = [BcdWert]) AND (length(ltrim(ltrim(CAST(CAST([BcdWert] AS real) AS text), '-0123456789'), '.')) <= 10) ) OR (CAST([BcdWert] AS integer) = [BcdWert]) ), " +
               "[StringWert] text NOT NULL DEFAULT '' CHECK( LENGTH([StringWert]) <= 255 ),CONSTRAINT " + "DatM00840000" + " PRIMARY KEY ([DatensatzID],[FeldbeschreibungID],[ServiceUAuftragID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0085" + " ( " +
               "[FremdDatensatzID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([FremdDatensatzID] AS real) = [FremdDatensatzID]) AND (length(ltrim(ltrim(CAST(CAST([FremdDatensatzID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([FremdDatensatzID] AS integer) = [FremdDatensatzID]) ), " +
               "[DatensatzID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([DatensatzID] AS real) = [DatensatzID]) AND (length(ltrim(ltrim(CAST(CAST([DatensatzID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([DatensatzID] AS integer) = [DatensatzID]) ), " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[BearbKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BearbKz]) = 'integer') AND ([BearbKz] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM00850000" + " PRIMARY KEY ([FremdDatensatzID],[DatensatzID],[ServiceUAuftragID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0086" + " ( " +
               "[BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) = [BelID]) AND (length(ltrim(ltrim(CAST(CAST([BelID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([BelID] AS integer) = [BelID]) ), " +
               "[BelPosID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelPosID] AS real) = [BelPosID]) AND (length(ltrim(ltrim(CAST(CAST([BelPosID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([BelPosID] AS integer) = [BelPosID]) ), " +
               "[V1BelPosID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([V1BelPosID] AS real) = [V1BelPosID]) AND (length(ltrim(ltrim(CAST(CAST([V1BelPosID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([V1BelPosID] AS integer) = [V1BelPosID]) ), " +
               "[ArtNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ArtNr]) <= 25 ), " +
               "[Menge] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Menge] AS real) = [Menge]) AND (length(ltrim(ltrim(CAST(CAST([Menge] AS real) AS text), '-0123456789'), '.')) <= 3) ) OR (CAST([Menge] AS integer) = [Menge]) ), " +
               "[MengEinh] text NOT NULL DEFAULT '' CHECK( LENGTH([MengEinh]) <= 5 ), " +
               "[Kurzbezeichnung] text NOT NULL DEFAULT '' CHECK( LENGTH([Kurzbezeichnung]) <= 82 ), " +
               "[Kurztext] text NOT NULL DEFAULT '', " +
               "[Langtext] text NOT NULL DEFAULT '', " +
               "[Barcode] text NOT NULL DEFAULT '' CHECK( LENGTH([Barcode]) <= 25 ), " +
               "[VkPreis] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([VkPreis] AS real) = [VkPreis]) AND (length(ltrim(ltrim(CAST(CAST([VkPreis] AS real) AS text), '-0123456789'), '.')) <= 2) ) OR (CAST([VkPreis] AS integer) = [VkPreis]) ), " +
               "[VerwKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([VerwKz]) = 'integer') AND ([VerwKz] BETWEEN -32768 AND 32767) ), " +
               "[AbrechKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AbrechKz]) = 'integer') AND ([AbrechKz] BETWEEN -32768 AND 32767) ), " +
               "[SerienNr] text NOT NULL DEFAULT '' CHECK( LENGTH([SerienNr]) <= 20 ), " +
               "[DiversKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DiversKz]) = 'integer') AND ([DiversKz] BETWEEN -32768 AND 32767) ), " +
               "[VerbrDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([VerbrDat]) = [VerbrDat] ), " +
               "[Eingebaut] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Eingebaut]) = 'integer') AND ([Eingebaut] BETWEEN -32768 AND 32767) ), " +
               "[MatBeschaffStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([MatBeschaffStatus]) = 'integer') AND ([MatBeschaffStatus] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM00860000" + " PRIMARY KEY ([BelID],[BelPosID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0087" + " ( " +
               "[BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) = [BelID]) AND (length(ltrim(ltrim(CAST(CAST([BelID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([BelID] AS integer) = [BelID]) ), " +
               "[BelPosID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelPosID] AS real) = [BelPosID]) AND (length(ltrim(ltrim(CAST(CAST([BelPosID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([BelPosID] AS integer) = [BelPosID]) ), " +
               "[MitarbNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([MitarbNr]) <= 8 ), " +
               "[VerbrDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([VerbrDat]) = [VerbrDat] ), " +
               "[ASMWert] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ASMWert] AS real) = [ASMWert]) AND (length(ltrim(ltrim(CAST(CAST([ASMWert] AS real) AS text), '-0123456789'), '.')) <= 3) ) OR (CAST([ASMWert] AS integer) = [ASMWert]) ), " +
               "[ASMModus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ASMModus]) = 'integer') AND ([ASMModus] BETWEEN -32768 AND 32767) ), " +
               "[LohnArt] text NOT NULL DEFAULT '00000' CHECK( LENGTH([LohnArt]) <= 5 ), " +
               "[AbrechKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AbrechKz]) = 'integer') AND ([AbrechKz] BETWEEN -32768 AND 32767) ), " +
               "[ArbeitsBeschreibung] text NOT NULL DEFAULT '' CHECK( LENGTH([ArbeitsBeschreibung]) <= 1024 ),CONSTRAINT " + "DatM00870000" + " PRIMARY KEY ([BelID],[BelPosID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0088" + " ( " +
               "[UnproduktivID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([UnproduktivID] AS real) = [UnproduktivID]) AND (length(ltrim(ltrim(CAST(CAST([UnproduktivID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([UnproduktivID] AS integer) = [UnproduktivID]) ), " +
               "[Taetigkeit] text NOT NULL DEFAULT '' CHECK( LENGTH([Taetigkeit]) <= 255 ), " +
               "[Beschreibung] text NOT NULL DEFAULT '', " +
               "[StempelGueltig] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([StempelGueltig]) = 'integer') AND ([StempelGueltig] BETWEEN -2147483648 AND 2147483647) ),CONSTRAINT " + "DatM00880000" + " PRIMARY KEY ([UnproduktivID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0089" + " ( " +
               "[BewertID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BewertID] AS real) = [BewertID]) AND (length(ltrim(ltrim(CAST(CAST([BewertID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([BewertID] AS integer) = [BewertID]) ), " +
               "[MitarbNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([MitarbNr]) <= 8 ), " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) = [BelID]) AND (length(ltrim(ltrim(CAST(CAST([BelID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([BelID] AS integer) = [BelID]) ), " +
               "[Termintreue] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Termintreue]) = 'integer') AND ([Termintreue] BETWEEN -32768 AND 32767) ), " +
               "[Qualitaet] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Qualitaet]) = 'integer') AND ([Qualitaet] BETWEEN -32768 AND 32767) ), " +
               "[Sauberkeit] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Sauberkeit]) = 'integer') AND ([Sauberkeit] BETWEEN -32768 AND 32767) ), " +
               "[Bemerkung] text NOT NULL DEFAULT '', " +
               "[BewertDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BewertDat]) = [BewertDat] ),CONSTRAINT " + "DatM00890000" + " PRIMARY KEY ([BewertID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0090" + " ( " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[MatBereitID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MatBereitID] AS real) = [MatBereitID]) AND (length(ltrim(ltrim(CAST(CAST([MatBereitID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([MatBereitID] AS integer) = [MatBereitID]) ), " +
               "[LfdNr1] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LfdNr1]) = 'integer') AND ([LfdNr1] BETWEEN -2147483648 AND 2147483647) ), " +
               "[LfdNr2] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LfdNr2]) = 'integer') AND ([LfdNr2] BETWEEN -2147483648 AND 2147483647) ), " +
               "[Menge] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Menge] AS real) = [Menge]) AND (length(ltrim(ltrim(CAST(CAST([Menge] AS real) AS text), '-0123456789'), '.')) <= 3) ) OR (CAST([Menge] AS integer) = [Menge]) ),CONSTRAINT " + "DatM00900000" + " PRIMARY KEY ([ServiceUAuftragID],[MatBereitID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0091" + " ( " +
               "[BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) = [BelID]) AND (length(ltrim(ltrim(CAST(CAST([BelID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([BelID] AS integer) = [BelID]) ), " +
               "[MatBereitID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MatBereitID] AS real) = [MatBereitID]) AND (length(ltrim(ltrim(CAST(CAST([MatBereitID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([MatBereitID] AS integer) = [MatBereitID]) ), " +
               "[V1BelPosID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([V1BelPosID] AS real) = [V1BelPosID]) AND (length(ltrim(ltrim(CAST(CAST([V1BelPosID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([V1BelPosID] AS integer) = [V1BelPosID]) ), " +
               "[Menge] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Menge] AS real) = [Menge]) AND (length(ltrim(ltrim(CAST(CAST([Menge] AS real) AS text), '-0123456789'), '.')) <= 3) ) OR (CAST([Menge] AS integer) = [Menge]) ),CONSTRAINT " + "DatM00910000" + " PRIMARY KEY ([BelID],[MatBereitID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0093" + " ( " +
               "[PoolTerminID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([PoolTerminID] AS real) = [PoolTerminID]) AND (length(ltrim(ltrim(CAST(CAST([PoolTerminID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([PoolTerminID] AS integer) = [PoolTerminID]) ), " +
               "[MitwAnPoolTerminID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MitwAnPoolTerminID] AS real) = [MitwAnPoolTerminID]) AND (length(ltrim(ltrim(CAST(CAST([MitwAnPoolTerminID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([MitwAnPoolTerminID] AS integer) = [MitwAnPoolTerminID]) ), " +
               "[MitarbNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([MitarbNr]) <= 8 ), " +
               "[Text] text NOT NULL DEFAULT '',CONSTRAINT " + "DatM00930000" + " PRIMARY KEY ([PoolTerminID],[MitwAnPoolTerminID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0095" + " ( " +
               "[BildID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BildID] AS real) = [BildID]) AND (length(ltrim(ltrim(CAST(CAST([BildID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([BildID] AS integer) = [BildID]) ), " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) = [BelID]) AND (length(ltrim(ltrim(CAST(CAST([BelID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([BelID] AS integer) = [BelID]) ), " +
               "[Bild] blob NOT NULL DEFAULT x'' CHECK( TYPEOF([Bild]) = 'blob' ), " +
               "[ErstellDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([ErstellDat]) = [ErstellDat] ), " +
               "[Geschuetzt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Geschuetzt]) = 'integer') AND ([Geschuetzt] BETWEEN -32768 AND 32767) ), " +
               "[Uebertragen] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Uebertragen]) = 'integer') AND ([Uebertragen] BETWEEN -32768 AND 32767) ), " +
               "[ErfassModus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([ErfassModus]) = 'integer') AND ([ErfassModus] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM00950000" + " PRIMARY KEY ([BildID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0097" + " ( " +
               "[ObjektNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ObjektNr]) <= 20 ), " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[MatBereitStID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MatBereitStID] AS real) = [MatBereitStID]) AND (length(ltrim(ltrim(CAST(CAST([MatBereitStID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([MatBereitStID] AS integer) = [MatBereitStID]) ), " +
               "[AnlagenNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenNr]) = 'integer') AND ([AnlagenNr] BETWEEN -2147483648 AND 2147483647) ), " +
               "[ArtNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ArtNr]) <= 25 ), " +
               "[Kurzbezeichnung] text NOT NULL DEFAULT '' CHECK( LENGTH([Kurzbezeichnung]) <= 82 ), " +
               "[Kurztext] text NOT NULL DEFAULT '', " +
               "[Langtext] text NOT NULL DEFAULT '', " +
               "[Menge] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Menge] AS real) = [Menge]) AND (length(ltrim(ltrim(CAST(CAST([Menge] AS real) AS text), '-0123456789'), '.')) <= 3) ) OR (CAST([Menge] AS integer) = [Menge]) ), " +
               "[MengEinh] text NOT NULL DEFAULT '' CHECK( LENGTH([MengEinh]) <= 5 ), " +
               "[BereitstellungsArt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BereitstellungsArt]) = 'integer') AND ([BereitstellungsArt] BETWEEN -2147483648 AND 2147483647) ), " +
               "[WSAuftrTermin] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([WSAuftrTermin]) = 'integer') AND ([WSAuftrTermin] BETWEEN -32768 AND 32767) ), " +
               "[AendKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AendKz]) = 'integer') AND ([AendKz] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM00970000" + " PRIMARY KEY ([ObjektNr],[ServiceUAuftragID],[MatBereitStID]) " +
              ")");

        // The only rebuild on the log handle, since DatM0100 was moved there by the previous step.
        ConvTable(database_nc,
               "CREATE TABLE " + "DatM0100" + " ( " +
               "[MeldungID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MeldungID] AS real) = [MeldungID]) AND (length(ltrim(ltrim(CAST(CAST([MeldungID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([MeldungID] AS integer) = [MeldungID]) ), " +
               "[Text] text NOT NULL DEFAULT '' CHECK( LENGTH([Text]) <= 1024 ), " +
               "[Caption] text NOT NULL DEFAULT '' CHECK( LENGTH([Caption]) <= 256 ), " +
               "[Buttons] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Buttons]) = 'integer') AND ([Buttons] BETWEEN -32768 AND 32767) ), " +
               "[Icon] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Icon]) = 'integer') AND ([Icon] BETWEEN -2147483648 AND 2147483647) ), " +
               "[DefaultButton] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DefaultButton]) = 'integer') AND ([DefaultButton] BETWEEN -32768 AND 32767) ), " +
               "[DialogResult] text NOT NULL DEFAULT '' CHECK( LENGTH([DialogResult]) <= 20 ), " +
               "[Version] text NOT NULL DEFAULT '' CHECK( LENGTH([Version]) <= 20 ), " +
               "[MainCaption] text NOT NULL DEFAULT '' CHECK( LENGTH([MainCaption]) <= 256 ), " +
               "[Oeffnen] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([Oeffnen]) = [Oeffnen] ), " +
               "[Schliessen] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([Schliessen]) = [Schliessen] ), " +
               "[StackTrace] text NOT NULL DEFAULT '' CHECK( LENGTH([StackTrace]) <= 1024 ),CONSTRAINT " + "DatM01000000" + " PRIMARY KEY ([MeldungID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0101" + " ( " +
               "[MatAnfBelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MatAnfBelID] AS real) = [MatAnfBelID]) AND (length(ltrim(ltrim(CAST(CAST([MatAnfBelID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([MatAnfBelID] AS integer) = [MatAnfBelID]) ), " +
               "[BelNr] text NOT NULL DEFAULT '0000000000' CHECK( LENGTH([BelNr]) <= 10 ), " +
               "[BelDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BelDat]) = [BelDat] ), " +
               "[Bemerkung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bemerkung]) <= 255 ), " +
               "[MitarbNrEinkauf] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([MitarbNrEinkauf]) <= 8 ), " +
               "[ServiceNr] text NOT NULL DEFAULT '0000000000' CHECK( LENGTH([ServiceNr]) <= 10 ), " +
               "[BelNrVK] text NOT NULL DEFAULT '0000000000' CHECK( LENGTH([BelNrVK]) <= 10 ), " +
               "[ProjNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ProjNr]) <= 20 ), " +
               "[BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) = [BelID]) AND (length(ltrim(ltrim(CAST(CAST([BelID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([BelID] AS integer) = [BelID]) ), " +
               "[Bedarfstermin] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([Bedarfstermin]) = [Bedarfstermin] ), " +
               "[LiefAnKdNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([LiefAnKdNr]) <= 8 ), " +
               "[LiefAnKdLANr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LiefAnKdLANr]) = 'integer') AND ([LiefAnKdLANr] BETWEEN -2147483648 AND 2147483647) ), " +
               "[VerarbKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([VerarbKz]) = 'integer') AND ([VerarbKz] BETWEEN -32768 AND 32767) ), " +
               "[Neuerf] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Neuerf]) = 'integer') AND ([Neuerf] BETWEEN -32768 AND 32767) ), " +
               "[MatAnfErfStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([MatAnfErfStatus]) = 'integer') AND ([MatAnfErfStatus] BETWEEN -32768 AND 32767) ), " +
               "[Exklusiv] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Exklusiv]) = 'integer') AND ([Exklusiv] BETWEEN -32768 AND 32767) ), " +
               "[LtztAktStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LtztAktStatus]) = 'integer') AND ([LtztAktStatus] BETWEEN -32768 AND 32767) ), " +
               "[Gelesen] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Gelesen]) = 'integer') AND ([Gelesen] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM01010000" + " PRIMARY KEY ([MatAnfBelID]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0102" + " ( " +
               "[MatAnfBelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MatAnfBelID] AS real) = [MatAnfBelID]) AND (length(ltrim(ltrim(CAST(CAST([MatAnfBelID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([MatAnfBelID] AS integer) = [MatAnfBelID]) ), " +
               "[BelAdrTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BelAdrTyp]) = 'integer') AND ([BelAdrTyp] BETWEEN -32768 AND 32767) ), " +
               "[Nachname] text NOT NULL DEFAULT '' CHECK( LENGTH([Nachname]) <= 64 ), " +
               "[Vorname] text NOT NULL DEFAULT '' CHECK( LENGTH([Vorname]) <= 64 ), " +
               "[Name2] text NOT NULL DEFAULT '' CHECK( LENGTH([Name2]) <= 64 ), " +
               "[Name3] text NOT NULL DEFAULT '' CHECK( LENGTH([Name3]) <= 64 ), " +
               "[Strasse] text NOT NULL DEFAULT '' CHECK( LENGTH([Strasse]) <= 64 ), " +
               "[NKz] text NOT NULL DEFAULT '' CHECK( LENGTH([NKz]) <= 5 ), " +
               "[PLZ] text NOT NULL DEFAULT '' CHECK( LENGTH([PLZ]) <= 6 ), " +
               "[Ort] text NOT NULL DEFAULT '' CHECK( LENGTH([Ort]) <= 64 ), " +
               "[Telefon] text NOT NULL DEFAULT '' CHECK( LENGTH([Telefon]) <= 40 ), " +
               "[MobilTelNr] text NOT NULL DEFAULT '' CHECK( LENGTH([MobilTelNr]) <= 40 ), " +
               "[EMail] text NOT NULL DEFAULT '' CHECK( LENGTH([EMail]) <= 64 ), " +
               "[FaxNr] text NOT NULL DEFAULT '' CHECK( LENGTH([FaxNr]) <= 40 ), " +
               "[DiversKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DiversKz]) = 'integer') AND ([DiversKz] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM01020000" + " PRIMARY KEY ([MatAnfBelID],[BelAdrTyp]) " +
              ")");

        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0103" + " ( " +
               "[MatAnfBelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MatAnfBelID] AS real) = [MatAnfBelID]) AND (length(ltrim(ltrim(CAST(CAST([MatAnfBelID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([MatAnfBelID] AS integer) = [MatAnfBelID]) ), " +
               "[MatAnfBelPosID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MatAnfBelPosID] AS real) = [MatAnfBelPosID]) AND (length(ltrim(ltrim(CAST(CAST([MatAnfBelPosID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([MatAnfBelPosID] AS integer) = [MatAnfBelPosID]) ), " +
               "[ServiceNr] text NOT NULL DEFAULT '0000000000' CHECK( LENGTH([ServiceNr]) <= 10 ), " +
               "[BelNrVK] text NOT NULL DEFAULT '0000000000' CHECK( LENGTH([BelNrVK]) <= 10 ), " +
               "[ProjNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ProjNr]) <= 20 ), " +
               "[ArtNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ArtNr]) <= 25 ), " +
               "[MengEinh] text NOT NULL DEFAULT '' CHECK( LENGTH([MengEinh]) <= 5 ), " +
               "[Kurzbezeichnung] text NOT NULL DEFAULT '' CHECK( LENGTH([Kurzbezeichnung]) <= 82 ), " +
               "[Kurztext] text NOT NULL DEFAULT '', " +
               "[Langtext] text NOT NULL DEFAULT '', " +
               "[VerwKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([VerwKz]) = 'integer') AND ([VerwKz] BETWEEN -32768 AND 32767) ), " +
               "[DiversKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DiversKz]) = 'integer') AND ([DiversKz] BETWEEN -32768 AND 32767) ), " +
               "[Bedarfsmenge] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Bedarfsmenge] AS real) = [Bedarfsmenge]) AND (length(ltrim(ltrim(CAST(CAST([Bedarfsmenge] AS real) AS text), '-0123456789'), '.')) <= 3) ) OR (CAST([Bedarfsmenge] AS integer) = [Bedarfsmenge]) ), " +
               "[Bedarfstermin] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([Bedarfstermin]) = [Bedarfstermin] ), " +
               "[MatBeschaffStatus] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([MatBeschaffStatus]) = 'integer') AND ([MatBeschaffStatus] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM01030000" + " PRIMARY KEY ([MatAnfBelID],[MatAnfBelPosID]) " +
              ")");

        // The index is created again because ConvTable dropped the previous one together with
        // DatM0057_TMP.
        Global.executeSQLEx("CREATE INDEX " + "DatM00570001" + " ON " + "DatM0057" + " (TerminStart, TerminEnde, PoolTerminID)", null, database_cc);
        // Restores the DatM0067 index for the same reason.
        Global.executeSQLEx("CREATE INDEX " + "DatM00670001" + " ON " + "DatM0067" + " (ServiceUAuftragID, Satzart)", null, database_cc);
    }

    /**
     * Data table conversion steps run when the database is upgraded.
     */

    protected void ConvDataTablesByMake_02_07_00_003(SQLiteDatabase database, SQLiteDatabase otherDatabase)
    {
        // Adds FixKzTermin as a smallint with default 0 to DatM0101 and DatM0103. Only the main
        // handle is used.
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0101", "FixKzTermin", 5, true, "", 0, 0), null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0103", "FixKzTermin", 5, true, "", 0, 0), null, database);
    }

    protected void ConvDataTablesByMake_02_08_00_001(SQLiteDatabase database, SQLiteDatabase otherDatabase)
    {
        // Only DatM0062 rows with ZerfaSatzart 1 remain; every other row is removed before the new
        // columns are added.
        Global.executeSQLEx("DELETE FROM DatM0062 WHERE ZerfaSatzart <> 1/*ZerfaSatzart.StempelungErfassung*/", null, database);
        // DatM0104 is new and is created directly in its typed form. Its primary key spans AdrTyp,
        // AdrNr and AdrVbdNr.
        Global.executeSQLEx("CREATE TABLE DatM0104 ( " +
                "[AdrTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AdrTyp]) = 'integer') AND ([AdrTyp] BETWEEN -2147483648 AND 2147483647) ), " +
                "[AdrNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([AdrNr]) <= 8 ), " +
                "[AdrVbdNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AdrVbdNr]) = 'integer') AND ([AdrVbdNr] BETWEEN -2147483648 AND 2147483647) ), " +
                "[Nachname] text NOT NULL DEFAULT '' CHECK( LENGTH([Nachname]) <= 64 ), " +
                "[Vorname] text NOT NULL DEFAULT '' CHECK( LENGTH([Vorname]) <= 64 ), " +
                "[Name2] text NOT NULL DEFAULT '' CHECK( LENGTH([Name2]) <= 64 ), " +
                "[Name3] text NOT NULL DEFAULT '' CHECK( LENGTH([Name3]) <= 64 ), " +
                "[Strasse] text NOT NULL DEFAULT '' CHECK( LENGTH([Strasse]) <= 64 ), " +
                "[PLZ] text NOT NULL DEFAULT '' CHECK( LENGTH([PLZ]) <= 6 ), " +
                "[Ort] text NOT NULL DEFAULT '' CHECK( LENGTH([Ort]) <= 64 ), " +
                "[Telefon] text NOT NULL DEFAULT '' CHECK( LENGTH([Telefon]) <= 40 ), " +
                "[MobilTelNr] text NOT NULL DEFAULT '' CHECK( LENGTH([MobilTelNr]) <= 40 ), " +
                "[Email] text NOT NULL DEFAULT '' CHECK( LENGTH([Email]) <= 64 ), " +
                "[FaxNr] text NOT NULL DEFAULT '' CHECK( LENGTH([FaxNr]) <= 40 )," +
                "CONSTRAINT DatM01040000 PRIMARY KEY ([AdrTyp],[AdrNr],[AdrVbdNr]) )", null, database);

        // Produces "text NOT NULL DEFAULT '00000000' CHECK( LENGTH(Niederlassung) <= 8 )".
        // Existing DatM0068 rows receive that default.
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0068", "Niederlassung", 12, true, "00000000", 8, 0), null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0052", "Niederlassung", 12, true, "00000000", 8, 0), null, database);
        // Beschriftung is limited to 255 characters and defaults to ''.
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0095", "Beschriftung", 12, true, "", 255, 0), null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0062", "SendHomeLock", 5, true, "", 0, 0), null, database);
        // Rows whose BelID or ServiceUAuftragID is above 35000000000000000 get SendHomeLock 3;
        // every other row keeps the default 0 from the ALTER above.
        Global.executeSQLEx("UPDATE DatM0062 SET SendHomeLock = 3 WHERE (BelID > 35000000000000000 OR ServiceUAuftragID > 35000000000000000)", null, database);
        // Renames a key in DatM0002. Because [Name] is that table's primary key, the update fails
        // if a row named 'AutoStdVorbel' already exists.
        Global.executeSQLEx("UPDATE DatM0002 SET Name = 'AutoStdVorbel' WHERE Name = 'AutomNakaStdVorbel'", null, database);
        // Information and Personal are smallints with default 0 in DatM0089.
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0089", "Information", 5, true, "", 0, 0), null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0089", "Personal", 5, true, "", 0, 0), null, database);
        // Type 3 is DECIMAL. With scale 0 the column accepts only whole numbers, defaulting to 0;
        // precision 19 is not used by GetFieldTypeDef.
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0055", "DefaultUnproduktivID", 3, true, "", 19, 0), null, database);

        // Kommentare has no length limit, KommentarNeu is limited to 255, and KommentarNeuDat is a
        // TIMESTAMP with the 1900 default. DatM0068 gets the same three columns below.
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0052", "Kommentare", 12, true, "", 0, 0), null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0052", "KommentarNeu", 12, true, "", 255, 0), null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0052", "KommentarNeuDat", 93, true, "", 0, 0), null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0068", "Kommentare", 12, true, "", 0, 0), null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0068", "KommentarNeu", 12, true, "", 255, 0), null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0068", "KommentarNeuDat", 93, true, "", 0, 0), null, database);

        // The brackets make the keyword usable as a column name; GetFieldTypeDef copies the
        // bracketed name into its CHECK unchanged.
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0082", "[Null]", 5, true, "", 0, 0), null, database);

        // Only the three Stellplatz limits change, from 10 to 20. Widening a limit means every
        // existing row passes, so no cleanup precedes this rebuild.
        ConvTable(database, "CREATE TABLE DatM0051 ( " +
                "[ArtNr] text NOT NULL DEFAULT '' CHECK( LENGTH([ArtNr]) <= 25 ), " +
                "[Kurzbezeichnung] text NOT NULL DEFAULT '' CHECK( LENGTH([Kurzbezeichnung]) <= 82 ), " +
                "[Kurztext] text NOT NULL DEFAULT '', " +
                "[Langtext] text NOT NULL DEFAULT '', " +
                "[VkPreisNetto] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([VkPreisNetto] AS real) = [VkPreisNetto]) AND (length(ltrim(ltrim(CAST(CAST([VkPreisNetto] AS real) AS text), '-0123456789'), '.')) <= 2) ) OR (CAST([VkPreisNetto] AS integer) = [VkPreisNetto]) ), " +
                "[MengEinh] text NOT NULL DEFAULT '' CHECK( LENGTH([MengEinh]) <= 5 ), " +
                "[RabattKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([RabattKz]) = 'integer') AND ([RabattKz] BETWEEN -32768 AND 32767) ), " +
                "[DiversKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DiversKz]) = 'integer') AND ([DiversKz] BETWEEN -32768 AND 32767) ), " +
                "[Barcode] text NOT NULL DEFAULT '' CHECK( LENGTH([Barcode]) <= 25 ), " +
                "[VerwKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([VerwKz]) = 'integer') AND ([VerwKz] BETWEEN -32768 AND 32767) ), " +
                "[DLLohnMin] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([DLLohnMin] AS real) = [DLLohnMin]) AND (length(ltrim(ltrim(CAST(CAST([DLLohnMin] AS real) AS text), '-0123456789'), '.')) <= 2) ) OR (CAST([DLLohnMin] AS integer) = [DLLohnMin]) ), " +
                "[Stellplatz1] text NOT NULL DEFAULT '' CHECK( LENGTH([Stellplatz1]) <= 20 ), " +
                "[Stellplatz2] text NOT NULL DEFAULT '' CHECK( LENGTH([Stellplatz2]) <= 20 ), " +
                "[Stellplatz3] text NOT NULL DEFAULT '' CHECK( LENGTH([Stellplatz3]) <= 20 )," +
                "CONSTRAINT DatM00510000 PRIMARY KEY ([ArtNr]) )");
    }

    protected void ConvDataTablesByMake_02_08_00_003(SQLiteDatabase database, SQLiteDatabase otherDatabase)
    {
        // Ursprung is added with default 0, and the next statement sets every existing row to 4,
        // so only rows inserted later start at 0.
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0062", "Ursprung", 5, true, "", 0, 0), null, database);
        Global.executeSQLEx("UPDATE DatM0062 SET Ursprung = 4/*StempelungUrsprung.StempelungMobil*/", null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0062", "LoeschKz", 5, true, "", 0, 0), null, database);
        // Allowed4AddNewEdit is a smallint with default 0 in DatM0077.
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0077", "Allowed4AddNewEdit", 5, true, "", 0, 0), null, database);
    }

    protected void ConvDataTablesByMake_02_08_00_004(SQLiteDatabase database, SQLiteDatabase otherDatabase)
    {
        // Sets ExportStichzeitpunkt to the latest ZeitpunktBis among rows with Offline = 0. MAX
        // compares stored text, which orders by time because the DATETIME check keeps every value
        // in 'YYYY-MM-DD HH:MM:SS' form. With no such rows, MAX yields NULL and IFNULL substitutes
        // the formatted Global.DefaultDateTime. SQLite table names ignore case, so DATM0062 is
        // DatM0062.
        Konstanten.setDateTime("ExportStichzeitpunkt",
                Global.getDateFromSQL(String.format("SELECT IFNULL(MAX(ZeitpunktBis), '%s') FROM DATM0062 WHERE Offline = 0", Global.DBDateFormat.format(Global.DefaultDateTime)), null, database),
                database);
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
