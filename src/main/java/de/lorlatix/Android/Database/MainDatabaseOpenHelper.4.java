package de.lorlatix.Android.Database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.lorlatix.Android.Core.Global;

/**
 * The method below defines each table's full column list, constraints and primary key as SQL text,
 * and then adds two secondary indexes.
 */
public class MainDatabaseOpenHelper extends SQLiteOpenHelper
{
    /**
     * Hands ConvTable one CREATE TABLE statement per table, then creates two secondary indexes.
     * All tables go to database_cc except DatM0100, which goes to database_nc, so the two handles
     * must not be swapped. The calls run in source order, and both CREATE INDEX statements come
     * last because they need DatM0057 and DatM0067 to exist in database_cc already. Every
     * statement here is a schema change, so both handles must be open for writing.
     */
    protected void ConvDataTablesByMake_02_06_00_004(SQLiteDatabase database_cc, SQLiteDatabase database_nc)
    {
        // Every numeric column with a decimal limit uses this CHECK. The value passes if it has at
        // most N digits after the point when SQLite renders it as REAL text (here N is 6), or if
        // it is a whole number. ltrim with '-0123456789' strips any leading run of those
        // characters, not a fixed prefix, so the sign and the integer digits go first and then the
        // point. Take -12.5: the text is '-12.5', which becomes '.5' and then '5', length 1, so it
        // passes. Take 3.1415926: the remainder '1415926' has length 7 > 6, and CAST to integer
        // gives 3, not 3.1415926, so both branches fail and the write is rejected. The digit count
        // comes from SQLite's own REAL-to-text rendering, not from the digits the caller supplied.
        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0004" + " ( " +
               "[Name] text NOT NULL DEFAULT '' CHECK( LENGTH([Name]) <= 32 ), " +
               "[Wert] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Wert] AS real) = [Wert]) AND (length(ltrim(ltrim(CAST(CAST([Wert] AS real) AS text), '-0123456789'), '.')) <= 6) ) OR (CAST([Wert] AS integer) = [Wert]) ),CONSTRAINT " + "DatM00040000" + " PRIMARY KEY ([Name]) " +
              ")");

        // KdNr is the text primary key, and its default '00000000' is exactly the 8 characters the
        // CHECK allows. A longer default would make every insert that omits KdNr fail. Two inserts
        // without a KdNr both get '00000000', and the second violates the key. LENGTH counts
        // characters, not bytes, for text values. GeburtsDat and AenderDat accept only strings
        // that DATETIME() returns unchanged, so a date without a time part fails because DATETIME
        // appends 00:00:00. Fractional seconds also fail, because DATETIME drops them, and so does
        // a 'T' separator. DiversKz must be stored as an integer between -32768 and 32767. With
        // integer affinity the text '5' converts to 5 and passes, but 5.5 stays REAL and fails the
        // TYPEOF test.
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

        // Kurztext and Langtext carry no length CHECK, so they have no length cap beyond SQLite's
        // own limits, unlike Kurzbezeichnung (82). VkPreisNetto and DLLohnMin allow at most 2
        // fractional digits. For example, 19.99 passes and 19.999 is rejected. RabattKz, DiversKz
        // and VerwKz take only integers in the signed 16-bit range -32768..32767. ArtNr is the
        // text primary key, with a default of ''. An insert that omits ArtNr stores the empty
        // string, and only one such row can exist.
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

        // BelID uses a limit of 0 fractional digits. Any value with a fraction fails the first
        // branch, since even 7 renders as '7.0', which leaves '0' of length 1. Only the integer
        // branch can pass, so the column accepts whole numbers only: 7 and 7.0 pass, 7.5 is
        // rejected. Every ID column with "<= 0" follows this rule. BelID is the sole key here. It
        // is declared numeric, not INTEGER, so it is not a rowid alias and gets no automatic
        // value. An insert that omits it stores the default 0, and a second such insert breaks the
        // primary key.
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

        // The key is the pair (BelID, BelPosID), so a BelPosID only has to be unique within its
        // BelID. The same BelPosID may occur under different BelID values. Menge and VkPrEinh
        // allow 3 fractional digits, while EinzPreis, ZuAbschlag1 and ZuAbschlag2 allow 2. For
        // example, a Menge of 1.125 passes, but an EinzPreis of 1.125 fails. Writers must round
        // each column to its own limit.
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

        // DauerVorgabe uses the signed 32-bit range -2147483648..2147483647, while Prioritaet and
        // the status columns use the 16-bit range. A value outside the declared range is rejected,
        // not truncated. HauptPoolTerminID and PoolTerminID are whole-number columns under the "<=
        // 0" rule. ZeitraumStart, ZeitraumEnde, UhrzeitStart and UhrzeitEnde are all full datetime
        // strings, including the Uhrzeit pair, so a bare time such as '08:00:00' fails
        // DATETIME([x]) = [x]. OfflineAbgelehntGrund has no length cap.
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

        // The three-column key (TerminID, ElementTyp, TerminStartID) lets one TerminID appear
        // several times with different ElementTyp or TerminStartID values. A lookup by TerminID
        // alone can match many rows. The secondary index DatM00570001 at the end of the method is
        // built on this table.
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

        // SortNr is a 32-bit integer, and Prioritaet and LtztAktStatus are 16-bit. StartDat,
        // FaelligDat, PlanungStart and PlanungEnde default to '1900-01-01 00:00:00', a valid
        // DATETIME value, so rows inserted without them still pass their CHECKs.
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

        // Every column is part of the key (KalTyp, KalID, BelID) except Satzart. The same KalID
        // and BelID pair may appear once for each KalTyp.
        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0059" + " ( " +
               "[KalTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([KalTyp]) = 'integer') AND ([KalTyp] BETWEEN -32768 AND 32767) ), " +
               "[KalID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([KalID] AS real) = [KalID]) AND (length(ltrim(ltrim(CAST(CAST([KalID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([KalID] AS integer) = [KalID]) ), " +
               "[BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) = [BelID]) AND (length(ltrim(ltrim(CAST(CAST([BelID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([BelID] AS integer) = [BelID]) ), " +
               "[Satzart] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Satzart]) = 'integer') AND ([Satzart] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM00590000" + " PRIMARY KEY ([KalTyp],[KalID],[BelID]) " +
              ")");

        // This matches the shape of DatM0059, but the third key column is ServiceUAuftragID
        // instead of BelID. Code that handles both tables has to switch that column name.
        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0060" + " ( " +
               "[KalTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([KalTyp]) = 'integer') AND ([KalTyp] BETWEEN -32768 AND 32767) ), " +
               "[KalID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([KalID] AS real) = [KalID]) AND (length(ltrim(ltrim(CAST(CAST([KalID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([KalID] AS integer) = [KalID]) ), " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[Satzart] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Satzart]) = 'integer') AND ([Satzart] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM00600000" + " PRIMARY KEY ([KalTyp],[KalID],[ServiceUAuftragID]) " +
              ")");

        // The key (BelID, BelAdrTyp) allows one address row per BelAdrTyp for each BelID. AdrTyp
        // defaults to -1, not 0 like the other integer columns here, so a row inserted without
        // AdrTyp reads back as -1. AdrNr defaults to '00000000', which fills its 8-character
        // limit. AdrVbdNr uses the 32-bit range. The column here is EMail, while DatM0050 spells
        // it Email. SQLite column names are case-insensitive, so either spelling resolves to the
        // same column in queries.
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

        // ZerfaID is the only key column, so the BelID, ServiceUAuftragID and UnproduktivID
        // columns here are not unique and may repeat across rows. ZeitpunktVon and ZeitpunktBis
        // must be exact DATETIME strings, since fractional seconds are dropped by DATETIME() and
        // would fail the CHECK. ZusatzInfo allows 1024 characters, and GPS allows 32.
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

        // The key (ObjektNr, ServiceUAuftragID) allows one row per ObjektNr for each
        // ServiceUAuftragID. ObjektNr defaults to '', so rows that omit it all share one empty
        // ObjektNr value within a ServiceUAuftragID. AnlagenTyp uses the 32-bit range. The four
        // Hinweis columns and Beschreibung have no length cap. Each Beginn/Ende datetime pair is
        // checked separately, and nothing here enforces that a Beginn value precedes its Ende
        // value.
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

        // AnlagenNr, the third key column, extends the DatM0064 key, so each (ObjektNr,
        // ServiceUAuftragID) pair can have many AnlagenNr rows. AnlagenTyp, Gewerk and VorgabeZeit
        // are 32-bit, while KzVertrag, BearbKz and WStatusKz are 16-bit. Raum allows 80
        // characters, unlike the 64 of Werk, Gebaeude, Gebaeudeteil and Etage.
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

        // The key uses LfdNr, not AnlagenNr, as its third column, so two rows may share an
        // AnlagenNr under the same ObjektNr and ServiceUAuftragID as long as their LfdNr values
        // differ. Messdatenpflicht is 32-bit, while the neighbouring MessdatenVorhanden is 16-bit.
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

        // The key (ObjektNr, ServiceUAuftragID, Satzart) allows one address row per Satzart. The
        // address columns and their limits match DatM0061 and DatM0102, so a limit changed in one
        // of these tables has to be changed in all three, or values copied between them can fail
        // the CHECK. The secondary index DatM00670001 at the end of the method is built on this
        // table.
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

        // ServiceNr defaults to '0000000000' (10 characters), and KdNr, Sachbearbeiter and VerkNr
        // default to '00000000' (8 characters). Each default fills its column's limit exactly.
        // SBNachricht allows 2048 characters. Garantieauftrag is 32-bit, while the other flags are
        // 16-bit. Signatur and Dokument must be blobs, and the default x'' is a zero-length blob
        // that still passes TYPEOF = 'blob'. A string written to either column stays text and is
        // rejected. Neuerf defaults to 1, not 0.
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

        // The key (ServiceUAuftragID, AnlagenNr) allows one row per AnlagenNr for each
        // ServiceUAuftragID. BeginnArbeitenDat follows the exact DATETIME rule.
        // ArbeitsBeschreibung has no length cap here, while DatM0075 caps the same column name at
        // 1024.
        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0069" + " ( " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[AnlagenNr] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([AnlagenNr]) = 'integer') AND ([AnlagenNr] BETWEEN -2147483648 AND 2147483647) ), " +
               "[BeginnArbeitenDat] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([BeginnArbeitenDat]) = [BeginnArbeitenDat] ), " +
               "[Erledigt] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Erledigt]) = 'integer') AND ([Erledigt] BETWEEN -32768 AND 32767) ), " +
               "[Unvorhergesehen] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Unvorhergesehen]) = 'integer') AND ([Unvorhergesehen] BETWEEN -32768 AND 32767) ), " +
               "[ArbeitsBeschreibung] text NOT NULL DEFAULT '',CONSTRAINT " + "DatM00690000" + " PRIMARY KEY ([ServiceUAuftragID],[AnlagenNr]) " +
              ")");

        // ServiceMatPosID is unique only within its ServiceUAuftragID. Menge allows 3 fractional
        // digits and VkPreis allows 2, so a quantity such as 0.125 passes while a price of 0.125
        // fails. LfdNr1, LfdNr2 and AnlagenNr are 32-bit. The column layout from ArtNr onward
        // matches DatM0086.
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

        // The three-column key (ServiceUAuftragID, AnlagenNr, AnlageID) allows many attachments
        // per AnlagenNr. Dokument must be a blob. Bemerkung allows 1024 characters here, not 255
        // as in most tables. Rueckschreiben defaults to 1, so rows inserted without it carry 1.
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

        // ASMWert allows 3 fractional digits. For example, 1.5 and 0.125 pass, while 0.0625 leaves
        // '0625' of length 4 and fails. LohnArt defaults to '00000', which fills its 5-character
        // limit. MitarbNr defaults to '00000000'. The key (ServiceUAuftragID, ServiceStdPosID)
        // allows one row per ServiceStdPosID within each ServiceUAuftragID.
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

        // NakaMatID is the only key column. ObjektNr, ServiceUAuftragID, BelID and AnlagenNr may
        // repeat freely. Menge allows 3 fractional digits. OhneUnterschrift is a 16-bit integer.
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

        // This follows the DatM0079 pattern of a single-column key, here NakaStdID, with all link
        // columns free to repeat. Name1 allows 128 characters. ASMWert allows 3 fractional digits,
        // and LohnArt defaults to '00000' as in DatM0075 and DatM0087.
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

        // BauteilTyp is a 32-bit integer used as the whole primary key. Because it is declared
        // integer in a table constraint, not "INTEGER PRIMARY KEY" on the column, it is not a
        // rowid alias and gets no automatic value.
        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0080" + " ( " +
               "[BauteilTyp] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BauteilTyp]) = 'integer') AND ([BauteilTyp] BETWEEN -2147483648 AND 2147483647) ), " +
               "[Text] text NOT NULL DEFAULT '' CHECK( LENGTH([Text]) <= 64 ), " +
               "[StammdatenDatensatzDefID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([StammdatenDatensatzDefID] AS real) = [StammdatenDatensatzDefID]) AND (length(ltrim(ltrim(CAST(CAST([StammdatenDatensatzDefID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([StammdatenDatensatzDefID] AS integer) = [StammdatenDatensatzDefID]) ), " +
               "[MessdatenDatensatzDefID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MessdatenDatensatzDefID] AS real) = [MessdatenDatensatzDefID]) AND (length(ltrim(ltrim(CAST(CAST([MessdatenDatensatzDefID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([MessdatenDatensatzDefID] AS integer) = [MessdatenDatensatzDefID]) ),CONSTRAINT " + "DatM00800000" + " PRIMARY KEY ([BauteilTyp]) " +
              ")");

        // DatensatzDefID is a whole-number key under the "<= 0" rule. NurEinzelDatensatzMoegl is a
        // 16-bit integer.
        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0081" + " ( " +
               "[DatensatzDefID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([DatensatzDefID] AS real) = [DatensatzDefID]) AND (length(ltrim(ltrim(CAST(CAST([DatensatzDefID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([DatensatzDefID] AS integer) = [DatensatzDefID]) ), " +
               "[Bezeichnung] text NOT NULL DEFAULT '' CHECK( LENGTH([Bezeichnung]) <= 255 ), " +
               "[NurEinzelDatensatzMoegl] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([NurEinzelDatensatzMoegl]) = 'integer') AND ([NurEinzelDatensatzMoegl] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM00810000" + " PRIMARY KEY ([DatensatzDefID]) " +
              ")");

        // [Default] must stay in brackets in every statement, because DEFAULT is an SQL keyword
        // and the bare name does not parse as a column. DataPara, MiscPara and Content each allow
        // 2048 characters. SpalteNr and Breite are 32-bit, while Type1, Type2, Size, Format, DET,
        // DFT, MFT and Limits are 16-bit.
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

        // Both columns make up the key. A given (DatensatzDefID, FeldbeschreibungID) pair can be
        // stored once, and a repeat insert fails.
        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0083" + " ( " +
               "[DatensatzDefID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([DatensatzDefID] AS real) = [DatensatzDefID]) AND (length(ltrim(ltrim(CAST(CAST([DatensatzDefID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([DatensatzDefID] AS integer) = [DatensatzDefID]) ), " +
               "[FeldbeschreibungID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([FeldbeschreibungID] AS real) = [FeldbeschreibungID]) AND (length(ltrim(ltrim(CAST(CAST([FeldbeschreibungID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([FeldbeschreibungID] AS integer) = [FeldbeschreibungID]) ),CONSTRAINT " + "DatM00830000" + " PRIMARY KEY ([DatensatzDefID],[FeldbeschreibungID]) " +
              ")");

        // BcdWert allows up to 10 fractional digits, the largest limit in this method. Only one
        // typed value column in a row is meant to differ from its default. Nothing here ties a row
        // to exactly one of INTWert, DateTimeWert, BcdWert or StringWert, so all four always hold
        // either a value or their default. StringWert allows 255 characters.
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

        // The key spans FremdDatensatzID, DatensatzID and ServiceUAuftragID. The same
        // FremdDatensatzID may therefore link to several DatensatzID values, and to the same
        // DatensatzID under different ServiceUAuftragID values.
        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0085" + " ( " +
               "[FremdDatensatzID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([FremdDatensatzID] AS real) = [FremdDatensatzID]) AND (length(ltrim(ltrim(CAST(CAST([FremdDatensatzID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([FremdDatensatzID] AS integer) = [FremdDatensatzID]) ), " +
               "[DatensatzID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([DatensatzID] AS real) = [DatensatzID]) AND (length(ltrim(ltrim(CAST(CAST([DatensatzID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([DatensatzID] AS integer) = [DatensatzID]) ), " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[BearbKz] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([BearbKz]) = 'integer') AND ([BearbKz] BETWEEN -32768 AND 32767) ),CONSTRAINT " + "DatM00850000" + " PRIMARY KEY ([FremdDatensatzID],[DatensatzID],[ServiceUAuftragID]) " +
              ")");

        // The key (BelID, BelPosID) matches DatM0053. V1BelPosID is not part of it and may repeat.
        // Menge allows 3 fractional digits and VkPreis allows 2.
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

        // This table shares its key (BelID, BelPosID) with DatM0086, so a given BelPosID can have
        // at most one row here. ASMWert allows 3 fractional digits, and LohnArt defaults to
        // '00000'.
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

        // StempelGueltig is 32-bit. Beschreibung has no length cap, while Taetigkeit allows 255
        // characters.
        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0088" + " ( " +
               "[UnproduktivID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([UnproduktivID] AS real) = [UnproduktivID]) AND (length(ltrim(ltrim(CAST(CAST([UnproduktivID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([UnproduktivID] AS integer) = [UnproduktivID]) ), " +
               "[Taetigkeit] text NOT NULL DEFAULT '' CHECK( LENGTH([Taetigkeit]) <= 255 ), " +
               "[Beschreibung] text NOT NULL DEFAULT '', " +
               "[StempelGueltig] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([StempelGueltig]) = 'integer') AND ([StempelGueltig] BETWEEN -2147483648 AND 2147483647) ),CONSTRAINT " + "DatM00880000" + " PRIMARY KEY ([UnproduktivID]) " +
              ")");

        // Termintreue, Qualitaet and Sauberkeit are 16-bit integers. Nothing here narrows them to
        // a smaller scale, so any value from -32768 to 32767 is stored. Bemerkung has no length
        // cap in this table.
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

        // The key (ServiceUAuftragID, MatBereitID) allows one row per MatBereitID within each
        // ServiceUAuftragID. Menge allows 3 fractional digits.
        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0090" + " ( " +
               "[ServiceUAuftragID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([ServiceUAuftragID] AS real) = [ServiceUAuftragID]) AND (length(ltrim(ltrim(CAST(CAST([ServiceUAuftragID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([ServiceUAuftragID] AS integer) = [ServiceUAuftragID]) ), " +
               "[MatBereitID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MatBereitID] AS real) = [MatBereitID]) AND (length(ltrim(ltrim(CAST(CAST([MatBereitID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([MatBereitID] AS integer) = [MatBereitID]) ), " +
               "[LfdNr1] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LfdNr1]) = 'integer') AND ([LfdNr1] BETWEEN -2147483648 AND 2147483647) ), " +
               "[LfdNr2] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([LfdNr2]) = 'integer') AND ([LfdNr2] BETWEEN -2147483648 AND 2147483647) ), " +
               "[Menge] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Menge] AS real) = [Menge]) AND (length(ltrim(ltrim(CAST(CAST([Menge] AS real) AS text), '-0123456789'), '.')) <= 3) ) OR (CAST([Menge] AS integer) = [Menge]) ),CONSTRAINT " + "DatM00900000" + " PRIMARY KEY ([ServiceUAuftragID],[MatBereitID]) " +
              ")");

        // This mirrors DatM0090 with BelID as the first key column in place of ServiceUAuftragID.
        // V1BelPosID is not part of the key.
        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0091" + " ( " +
               "[BelID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([BelID] AS real) = [BelID]) AND (length(ltrim(ltrim(CAST(CAST([BelID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([BelID] AS integer) = [BelID]) ), " +
               "[MatBereitID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MatBereitID] AS real) = [MatBereitID]) AND (length(ltrim(ltrim(CAST(CAST([MatBereitID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([MatBereitID] AS integer) = [MatBereitID]) ), " +
               "[V1BelPosID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([V1BelPosID] AS real) = [V1BelPosID]) AND (length(ltrim(ltrim(CAST(CAST([V1BelPosID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([V1BelPosID] AS integer) = [V1BelPosID]) ), " +
               "[Menge] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([Menge] AS real) = [Menge]) AND (length(ltrim(ltrim(CAST(CAST([Menge] AS real) AS text), '-0123456789'), '.')) <= 3) ) OR (CAST([Menge] AS integer) = [Menge]) ),CONSTRAINT " + "DatM00910000" + " PRIMARY KEY ([BelID],[MatBereitID]) " +
              ")");

        // The key (PoolTerminID, MitwAnPoolTerminID) allows one row per pair. MitarbNr defaults to
        // '00000000', and Text has no length cap.
        ConvTable(database_cc,
               "CREATE TABLE " + "DatM0093" + " ( " +
               "[PoolTerminID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([PoolTerminID] AS real) = [PoolTerminID]) AND (length(ltrim(ltrim(CAST(CAST([PoolTerminID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([PoolTerminID] AS integer) = [PoolTerminID]) ), " +
               "[MitwAnPoolTerminID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MitwAnPoolTerminID] AS real) = [MitwAnPoolTerminID]) AND (length(ltrim(ltrim(CAST(CAST([MitwAnPoolTerminID] AS real) AS text), '-0123456789'), '.')) <= 0) ) OR (CAST([MitwAnPoolTerminID] AS integer) = [MitwAnPoolTerminID]) ), " +
               "[MitarbNr] text NOT NULL DEFAULT '00000000' CHECK( LENGTH([MitarbNr]) <= 8 ), " +
               "[Text] text NOT NULL DEFAULT '',CONSTRAINT " + "DatM00930000" + " PRIMARY KEY ([PoolTerminID],[MitwAnPoolTerminID]) " +
              ")");

        // Bild must be a blob, and the x'' default is an empty blob, which passes the CHECK.
        // Geschuetzt, Uebertragen and ErfassModus are 16-bit integers. BildID is the only key, so
        // ServiceUAuftragID and BelID may repeat across pictures.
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

        // The key is (ObjektNr, ServiceUAuftragID, MatBereitStID). BereitstellungsArt is 32-bit,
        // while WSAuftrTermin and AendKz are 16-bit. Menge allows 3 fractional digits.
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

        // This is the only table defined through database_nc. Moving it to database_cc, or moving
        // another table here, changes which database file holds it for every reader. Text and
        // StackTrace are both capped at 1024 characters, so a longer message or trace must be cut
        // before the insert or the CHECK rejects the row. Oeffnen and Schliessen follow the same
        // exact DATETIME-text rule as the other datetime columns.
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

        // Neuerf defaults to 0 here, unlike DatM0052 and DatM0068, where it defaults to 1. Rows
        // inserted without Neuerf therefore start with different values depending on the table.
        // BelNr, ServiceNr and BelNrVK default to '0000000000' (10 characters). MitarbNrEinkauf
        // and LiefAnKdNr default to '00000000'. LiefAnKdLANr is 32-bit.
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

        // This uses the same address layout and limits as DatM0061 and DatM0067, keyed by
        // (MatAnfBelID, BelAdrTyp), so each BelAdrTyp appears once per MatAnfBelID.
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

        // MatAnfBelPosID is unique only within its MatAnfBelID. Bedarfsmenge allows 3 fractional
        // digits, and Bedarfstermin follows the exact DATETIME rule. ServiceNr and BelNrVK default
        // to '0000000000', which fills their 10-character limit.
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

        // The leading column is TerminStart, so this index serves lookups and range scans that
        // filter on TerminStart, optionally narrowed by TerminEnde and then PoolTerminID. A filter
        // on TerminEnde or PoolTerminID alone cannot use it. The statement has no IF NOT EXISTS,
        // so SQLite raises an error if database_cc already holds an index named DatM00570001. It
        // must stay after the DatM0057 definition.
        Global.executeSQLEx("CREATE INDEX " + "DatM00570001" + " ON " + "DatM0057" + " (TerminStart, TerminEnde, PoolTerminID)", null, database_cc);
        // DatM0067's primary key starts with ObjectNr, so it cannot serve a search by
        // ServiceUAuftragID alone. This index covers lookups by ServiceUAuftragID, or by
        // ServiceUAuftragID and Satzart. Like the index above it, it has no IF NOT EXISTS, and it
        // must follow the DatM0067 definition.
        Global.executeSQLEx("CREATE INDEX " + "DatM00670001" + " ON " + "DatM0067" + " (ServiceUAuftragID, Satzart)", null, database_cc);
    }
}
