/*
 * Collects the enums for calendar entries, their link kinds, priorities and statuses.
 * SpecialLinkTypeIdent restores link types by ordinal and filters link rows by Satzart ordinals,
 * so constant order is part of the stored data.
 */
package de.lorlatix.Mobile.Core;

public class KalenderEnums {

	public enum KalTyp {
		Aufgabe,
		Termin,
		PoolTermin
	}

	public enum SpecialLinkType {
		Normal,
		Arbeitsauftragstermin,
		/**
		 * Its position counts: types are restored by ordinal, and removing this entry would shift
		 * Serviceunterauftragstermin from 6 to 5.
		 */
		Serviceauftragstermin_NICHT_VERWENDEN,
		WiedervorlageAufgabe,
		ZahlungsplanAufgabe,
		SonstigeAufgabe,
		Serviceunterauftragstermin,
	}

	public enum OfflineMobilStatus {
		Ohne,
		Begonnen,
		Teilerledigt,
		Erledigt,
		Verworfen,
		Abgelehnt
	}

	/**
	 * Satzart0059.Arbeitsauftragstermin and Satzart0060.Serviceunterauftragstermin both have
	 * ordinal 1, the value GetLinkSatzart writes into the link-table filter.
	 */
	public enum Satzart0059 {
		Normal,
		Arbeitsauftragstermin,
		WiedervorlageAufgabe,
		ZahlungsplanAufgabe,
		SonstigeAufgabe,
	}

	public enum Satzart0060 {
		Normal,
		Serviceunterauftragstermin
	}

	public enum SatzartServiceLink {
		Normal,
		Serviceunterauftragstermin,
	}

	public enum SatzartVkBelLink {
		Normal,
		Arbeitsauftragstermin,
		WiedervorlageAufgabe,
		ZahlungsplanAufgabe,
		SonstigeAufgabe
	}

	public enum Prioritaet {
		Niedrig,
		Normal,
		Hoch
	}

	public enum ElementTyp {
		None,
		Main,
		Normal,
		Edited,
		Deleted
	}

	public enum MobilStatus {
		Ohne,
		Offen,
		Begonnen,
		Teilerledigt,
		Erledigt
	}

	public enum LtztAktStatus {
		Unveraendert,
		Neu,
		Veraendert
	}
}
