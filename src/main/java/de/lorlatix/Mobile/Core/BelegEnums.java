/*
 * Holds order-related codes: the AAProjKz enum, and BelAdrTyp, whose int codes mark an address
 * role on a document and which getText turns into display names.
 */
package de.lorlatix.Mobile.Core;

public final class BelegEnums {

    public enum AAProjKz {
        None,
        Projektauftrag,
        ProjektauftragRegie,
        ProjektauftragNachweis
    }

    /**
     * The codes are sparse (1, 3, 10, 11, 13), so they cannot be enum ordinals, and their numeric
     * order matters where SpecialLinkTypeIdent sorts addresses by BelAdrTyp descending.
     */
    public static final class BelAdrTyp {
        public static final int None = 0;
        public static final int Kundenanschrift = 1;
        public static final int Lieferanschrift = 3;
        public static final int Mieter = 10;
        public static final int Hauswart = 11;
        public static final int Ansprechpartner = 13;

        /**
         * None (0) and any unlisted value, for example 2, yield an empty string rather than an
         * error.
         */
        public static String getText(int belAdrTyp) {
            switch (belAdrTyp) {
                case Kundenanschrift:
                    return "Kundenanschrift";

                case Lieferanschrift:
                    return "Lieferanschrift";

                case Mieter:
                    return "Mieter";

                case Hauswart:
                    return "Hauswart";

                case Ansprechpartner:
                    return "Ansprechpartner";

                default:
                    return "";
            }
        }
    }
}
