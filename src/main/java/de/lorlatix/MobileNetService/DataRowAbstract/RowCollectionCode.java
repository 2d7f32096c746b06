/*
 * Describes a batch of transferred rows: which data area it holds, a full row count and an end
 * flag, in FieldSort order.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

public class RowCollectionCode extends MobileNetDataRow {

    /**
     * Min and Max are the first and last constants. Every other code keeps an ordinal strictly
     * between them as long as new codes go before Max.
     */
    public enum Code {
        Min,
        Arbeitsvorrat,
        VkBeleg,
        Artikel,
        Kunden,                     // DatM0050
        Mitarbeiter,                // DatM0055
        BasicData,
        UnproduktiveTaetigkeiten,
        Serviceauftrag,
        NakaHistorie,
        ZerfaHistorie,
        Materialanforderung,
        FotoArchiv,
        Max
    }

    @FieldSort(0)
    public Code         m_eCode;

    @FieldSort(1)
    public int          m_nFullRowCount;

    @FieldSort(2)
    public boolean      m_bEndOfRC;

}
