/*
 * Holds the code values for service orders: address record types as plain int constants with
 * display texts, and two enums for order type and edit state. WartungCore.FillDatM0074 writes the
 * WSAuftrArt ordinals to DatM0074, and WartungCore.SetServiceDataAddNew sets Satzart0067 ints on
 * the new order's WartungAnschrift records.
 */
package de.lorlatix.Mobile.Core;

public final class WartungEnums
{
	//----------------------------------------------------------------------------------------------
	public static final class Satzart0067
	{
		/**
		 * None is -1 and has no text; getText returns an empty string for it and for any other
		 * unknown value.
		 */
		public static final int None						= -1;
				
		public static final int StandortObjekt 				= 1;
		public static final int StandortServiceauftr 		= 2;
		public static final int StandortKundeServiceauftr 	= 6;
		
		/**
		 * getText labels each of the values 50 to 52 like its counterpart 1, 2 or 6, with
		 * "(vorl.)" added.
		 */
		public static final int StandortObjektVorl 			= 50;
		public static final int StandortServiceauftrVorl 	= 51;
		public static final int StandortKundeServiceauftrVorl = 52;

		
		public static String getText(int nSatzart)
		{
			switch (nSatzart)
			{
				case StandortObjekt:						return "Objektstandort";
				case StandortServiceauftr:					return "Standort";
				case StandortKundeServiceauftr:				return "Kunde";
				case StandortObjektVorl:					return "Objektstandort (vorl.)";
				case StandortServiceauftrVorl:				return "Standort (vorl.)";
				case StandortKundeServiceauftrVorl:			return "Kunde (vorl.)";
				default:										return "";
			}
		}
		
	}
	//----------------------------------------------------------------------------------------------
	
	public enum WSAuftrArt
	{
		/**
		 * Declaration order is stored as the code in DatM0074, so adding constants anywhere but at
		 * the end shifts the stored codes.
		 */
		None,							
		Aufbauauftrag,					
		Installationsauftrag,
		Inspektionsauftrag,
		Stoerungsauftrag,
		Wartungsauftrag,
		UVVAuftrag,
		Kombinationsauftrag,
		ProjektServiceauftrag,
		ProjektServiceauftragAufNachweis,
		BGVPruefauftrag,
		FIPruefauftrag,
		Ruecknahmeauftrag,
		BGVProjektServiceauftragAufNachweis,
		FIProjektServiceauftragAufNachweis
	}

	//----------------------------------------------------------------------------------------------
	public enum BearbKz
	{
		NichtGeaendert,
		Geaendert,
		NeuErfasst
	}

}
