/*
 * Groups the app's general enumerations and the AdrTyp integer codes as nested members, so other
 * code reaches them through AllgEnums, for example AllgEnums.VersandArt.PerEMail.
 */
package de.lorlatix.Mobile.Core;

public class AllgEnums {

	public enum MobileVerwendung {
		Nein,
		Information,
		BearbeitungBeiBedarf,
		BearbeitungZwingend,
		BearbeitungBeiBedarfRueckschreibung,
		BearbeitungZwingendRueckschreibung
	}

	public enum StammdatenSync {
		Konstanten,
		Kunden,
		Mitarbeiter,
		Artikel,
		UnproduktiveTaetigkeiten,
		/**
		 * MaxValue is the last constant, so its ordinal (5) equals the number of sync kinds listed
		 * before it.
		 */
		MaxValue
	}

	public enum OnOfflineModus {
		ImmerOnline,
		OnlineFallsMoeglich,
		OnlineNachBedarf;
	}

	public enum BelegNeuerfStatus {
		Begonnen,
		BegonnenRapport,
		Erledigt;
	}

	public enum VersandArt {
		Nein,
		PerEMail,
		PerFax,
		PerPostKundenanschrift,
		PerPostStandortanschrift,
	}

	public enum VerwKz {
		None,
		Artikel,
		Geraet,
		Stueckliste,
		Dienstleistung,
		Set,
		Titel,
		Text,
		Zuschlag
	}

	/**
	 * These are plain int codes, not ordinals: they run from -1 for None to 12 without gaps, then
	 * jump to 100 for PLZOrt.
	 */
	public class AdrTyp {
		public static final int None = -1;
		public static final int Kunde = 0;
		public static final int Lieferant = 1;
		public static final int Verkaeufer = 2;
		public static final int Techniker = 3;
		public static final int Hersteller = 4;
		public static final int Adresse = 5;
		public static final int KdLa = 6;
		public static final int KdVbd = 7;
		public static final int KdDiv = 8;
		public static final int LiefVbd = 9;
		public static final int AllgAdrVbd = 10;
		public static final int Mitarbeiter = 11;
		public static final int KdDivOp = 12;
		public static final int PLZOrt = 100;
	}
}
