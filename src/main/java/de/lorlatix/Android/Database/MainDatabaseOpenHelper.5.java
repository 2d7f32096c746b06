package de.lorlatix.Android.Database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Konstanten;

/**
 * Data table conversion steps run when the database is upgraded.
 */
public class MainDatabaseOpenHelper extends SQLiteOpenHelper {

    /**
     * Conversion steps write only to database. otherDatabase is passed but unused in these steps.
     */
    protected void ConvDataTablesByMake_02_07_00_003(SQLiteDatabase database, SQLiteDatabase otherDatabase)
    {
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0101", "FixKzTermin", 5, true, "", 0, 0), null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0103", "FixKzTermin", 5, true, "", 0, 0), null, database);
    }

    protected void ConvDataTablesByMake_02_08_00_001(SQLiteDatabase database, SQLiteDatabase otherDatabase)
    {
        // Only rows with ZerfaSatzart 1 survive, so later steps on DatM0062 see only those rows.
        Global.executeSQLEx("DELETE FROM DatM0062 WHERE ZerfaSatzart <> 1/*ZerfaSatzart.StempelungErfassung*/", null, database);
        // The CHECKs make SQLite's loose typing hold fixed widths: a 32-bit signed range and
        // TYPEOF 'integer' on the int columns, and maximum lengths on the text columns.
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

        Global.executeSQLEx(GetAddColumnToTableScript("DatM0068", "Niederlassung", 12, true, "00000000", 8, 0), null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0052", "Niederlassung", 12, true, "00000000", 8, 0), null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0095", "Beschriftung", 12, true, "", 255, 0), null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0062", "SendHomeLock", 5, true, "", 0, 0), null, database);
        // This must run after the line above adds SendHomeLock. Only rows where either ID exceeds
        // the threshold get 3; this statement leaves all other rows as they are.
        Global.executeSQLEx("UPDATE DatM0062 SET SendHomeLock = 3 WHERE (BelID > 35000000000000000 OR ServiceUAuftragID > 35000000000000000)", null, database);
        Global.executeSQLEx("UPDATE DatM0002 SET Name = 'AutoStdVorbel' WHERE Name = 'AutomNakaStdVorbel'", null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0089", "Information", 5, true, "", 0, 0), null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0089", "Personal", 5, true, "", 0, 0), null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0055", "DefaultUnproduktivID", 3, true, "", 19, 0), null, database);

        Global.executeSQLEx(GetAddColumnToTableScript("DatM0052", "Kommentare", 12, true, "", 0, 0), null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0052", "KommentarNeu", 12, true, "", 255, 0), null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0052", "KommentarNeuDat", 93, true, "", 0, 0), null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0068", "Kommentare", 12, true, "", 0, 0), null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0068", "KommentarNeu", 12, true, "", 255, 0), null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0068", "KommentarNeuDat", 93, true, "", 0, 0), null, database);

        // The brackets quote the column name, since NULL is an SQL keyword.
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0082", "[Null]", 5, true, "", 0, 0), null, database);

        // The numeric CHECKs accept integers, or reals with at most two decimals. For example,
        // 12.5 becomes the text "12.5", trimming digits leaves ".5", trimming '.' leaves "5", and
        // length 1 passes. 1.234 leaves "234", which fails.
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
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0062", "Ursprung", 5, true, "", 0, 0), null, database);
        // Every row present at upgrade time gets Ursprung 4, so all existing stampings carry the
        // same origin. The column must be added first.
        Global.executeSQLEx("UPDATE DatM0062 SET Ursprung = 4/*StempelungUrsprung.StempelungMobil*/", null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0062", "LoeschKz", 5, true, "", 0, 0), null, database);
        Global.executeSQLEx(GetAddColumnToTableScript("DatM0077", "Allowed4AddNewEdit", 5, true, "", 0, 0), null, database);
    }

    protected void ConvDataTablesByMake_02_08_00_004(SQLiteDatabase database, SQLiteDatabase otherDatabase)
    {
        // MAX yields NULL when no row has Offline = 0, so IFNULL falls back to
        // Global.DefaultDateTime in DBDateFormat. DATM0062 matches DatM0062 because SQLite table
        // names ignore case.
        Konstanten.setDateTime("ExportStichzeitpunkt",
                Global.getDateFromSQL(String.format("SELECT IFNULL(MAX(ZeitpunktBis), '%s') FROM DATM0062 WHERE Offline = 0", Global.DBDateFormat.format(Global.DefaultDateTime)), null, database),
                database);
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        // The unchecked cast to T is erased, so a checked exception leaves this method undeclared.
        // The RuntimeException return type lets callers write "throw rethrow$(e)" so the compiler
        // sees the path end.
        throw (T) thrown;
    }
}
