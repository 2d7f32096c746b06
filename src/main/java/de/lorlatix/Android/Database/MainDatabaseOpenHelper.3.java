package de.lorlatix.Android.Database;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.lorlatix.Android.Core.Global;

public class MainDatabaseOpenHelper extends SQLiteOpenHelper {

	/**
	 * Schema step for make 02.06.00.002. It adds ErfassModus to DatM0095 before the updates below
	 * run against the same database.
	 */
	protected void ConvDataTablesByMake_02_06_00_002(SQLiteDatabase pcDatabase) {
		Global.executeSQLEx(this.GetAddColumnToTableScript("DatM0095", "ErfassModus", 5, true, "", 0, 0), null, pcDatabase);

		//Gedankenstriche in den Datums- und Textfeldern durch Bindestriche ersetzen
		Global.executeSQLEx("UPDATE DatM0003 SET Wert = Replace(Wert, '–', '-')", null, pcDatabase);
		// Only the listed columns are touched. Replace swaps every en dash for a hyphen, leaves
		// rows without one unchanged and keeps NULL as NULL. SQLite's date functions only accept
		// '-' as the date separator.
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
		Global.executeSQLEx("UPDATE DatM0100 SET Oeffnen = Replace(Oeffnen, '–', '-'), Schliessen = Replace(Schliessen, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0101 SET BelDat = Replace(BelDat, '–', '-'), Bedarfstermin = Replace(Bedarfstermin, '–', '-')", null, pcDatabase);
		Global.executeSQLEx("UPDATE DatM0103 SET Bedarfstermin = Replace(Bedarfstermin, '–', '-')", null, pcDatabase);
	}

	/**
	 * Schema step for make 02.06.00.003. pcDatabase loses DatM0100, and pcTempDB receives a new
	 * DatM0100.
	 */
	protected void ConvDataTablesByMake_02_06_00_003(SQLiteDatabase pcDatabase, SQLiteDatabase pcTempDB) {
		Global.executeSQLEx(this.GetAddColumnToTableScript("DatM0066", "MessdatenVorhanden", 5, true, "", 0, 0), null, pcDatabase);
		Global.executeSQLEx(this.GetAddColumnToTableScript("DatM0088", "StempelGueltig", 4, true, "", 0, 0), null, pcDatabase);
		//Tabelle DatM0100 in der zweiten Datenbank anlegen und in der ersten entfernen
		Global.executeSQLEx("CREATE TABLE DatM0100 ( [MeldungID] numeric NOT NULL DEFAULT 0 CHECK( ( (CAST([MeldungID] AS real) < 100000000000000)  AND  (CAST([MeldungID] AS real) > -100000000000000)  AND  (round(CAST([MeldungID] AS real),0) = CAST([MeldungID] AS real)) )  OR  (CAST([MeldungID] AS integer) = [MeldungID]) ), [Text] text NOT NULL DEFAULT '' CHECK( LENGTH([Text]) <= 1024 ), [Caption] text NOT NULL DEFAULT '' CHECK( LENGTH([Caption]) <= 256 ), [Buttons] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Buttons]) = 'integer') AND ([Buttons] BETWEEN -32768 AND 32767) ), [Icon] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([Icon]) = 'integer') AND ([Icon] BETWEEN -2147483648 AND 2147483647) ), [DefaultButton] integer NOT NULL DEFAULT 0 CHECK( (TYPEOF([DefaultButton]) = 'integer') AND ([DefaultButton] BETWEEN -32768 AND 32767) ), [DialogResult] text NOT NULL DEFAULT '' CHECK( LENGTH([DialogResult]) <= 20 ), [Version] text NOT NULL DEFAULT '' CHECK( LENGTH([Version]) <= 20 ), [MainCaption] text NOT NULL DEFAULT '' CHECK( LENGTH([MainCaption]) <= 256 ), [Oeffnen] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([Oeffnen]) = [Oeffnen] ), [Schliessen] datetime NOT NULL DEFAULT '1900-01-01 00:00:00' CHECK( DATETIME([Schliessen]) = [Schliessen] ), [StackTrace] text NOT NULL DEFAULT '' CHECK( LENGTH([StackTrace]) <= 1024 ),CONSTRAINT DatM01000000 PRIMARY KEY ([MeldungID]) )", null, pcTempDB);
		// No rows are copied across, so DatM0100 in pcTempDB starts empty.
		Global.executeSQLEx("DROP TABLE DatM0100", null, pcDatabase);
	}


}
