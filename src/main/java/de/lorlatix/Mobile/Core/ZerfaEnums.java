/*
 * Declares value sets used for time recording: twelve enums and two nested classes of int
 * constants, with no state or logic of their own.
 */
package de.lorlatix.Mobile.Core;

public class ZerfaEnums
{
	public enum SendHomeLock
	{
		/**
		 * As in most enums here, None comes first and so has ordinal 0; ZerfaGPSPosition,
		 * ZerfaGPS, ZerfaSatzart and StempelArt start with another constant.
		 */
		None,
		Ready2SendHome,
		LockFixPause
	}

	//----------------------------------------------------------------------------------------------
	public enum ZerfaGPSPosition
	{
		Ungenau,
		Genau,
		UngenauOderGenau
	}
	//----------------------------------------------------------------------------------------------
	public enum ZerfaGPS
	{
		Nein,
		Ja,
		WennMoeglich		
	}
	//----------------------------------------------------------------------------------------------
	public enum ZeitraumTag
	{
		None,
		GanzerTag,
		HalberTagVormittag,
		HalberTagNachmittag,
		VonBisZeit		
	}
	//----------------------------------------------------------------------------------------------
	public enum ZerfaSatzart
	{
		StempelungHistorisch,
		StempelungErfassung,
		ZeitraumErfassung
	}
	//----------------------------------------------------------------------------------------------
	public enum AusfallzeitArt	
	{
		None,
		Krank,
		Arztbesuch,
		Urlaub,
		Sonderurlaub,
		Feiertag		
	}
//----------------------------------------------------------------------------------------------
	public enum ProduktivArt
	{
		None,
		Projekt,
		VkBeleg,
		ServiceUAuftrag
	}
	//----------------------------------------------------------------------------------------------
	public enum AbwesenheitsArt
	{
		None,
		Normal,
		Pause,
		Ausgleich,
		UrlaubUnbezahlt
		
	}
	//----------------------------------------------------------------------------------------------
	public class BereitsAngestempelt
	{
		public static final int Nein = 0;
		public static final int Ja = 1;
		public static final int StempelungDeaktiviert = -1;					
	}

	//----------------------------------------------------------------------------------------------
	public class ArbgangTyp
	{
		/**
		 * Like BereitsAngestempelt, these constants can be read without an instance; None is -1,
		 * outside the range 0 to 5 used by the other types.
		 */
		public static final int None = -1;
		public static final int Fertigungkombiniert = 0;
		public static final int FertigungNurRuesten = 1;
		public static final int FertigungOhneRuesten = 2;
		public static final int Anfahrt = 3;
		public static final int Hauptarbeit = 4;
		public static final int Abfahrt = 5;		
	}
	//----------------------------------------------------------------------------------------------
	public enum ZeitArt
	{
		None,
		Abwesenheit,
		Produktiv,
		Unproduktiv,
		Ausfallzeit		
	}
	//----------------------------------------------------------------------------------------------
	public enum LtztAenderung
	{
		None,
		Excel,
		Mobil
	}
	//----------------------------------------------------------------------------------------------
	public enum StempelungUrsprung
	{
		None,
		DatenuebernahmeExcel,
		ManuelleErfassungExcel,
		ManuelleErfassungMobil,
		StempelungMobil
	}
	//----------------------------------------------------------------------------------------------
	public enum StempelArt
	{
		Keine, 
		AnwesenheitAuftraege, 
		AnwesenheitAuftraegeAnfahrt,
		Anwesenheit,
		Auftraege,
		AuftraegeAnfahrt			
	}
		
}
