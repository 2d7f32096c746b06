/*
 * Carries a save request: which kind of data to save, a string value and two flags, in FieldSort
 * order 0 to 3.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

public class SaveData extends MobileNetDataRow {

    /**
     * None has ordinal 0, ahead of every other kind.
     */
    public enum Save {
        None,
        Serviceauftrag,
        VkBeleg,
        Zerfa,
        AuftragBilder,
        Kunde,
        Materialanforderung,
    }

    @FieldSort(0)
    public Save         m_eSave;

    @FieldSort(1)
    public String       m_sValue;

    @FieldSort(2)
    public boolean      m_bTeilerledigt;

    @FieldSort(3)
    public boolean      m_bDruck;
}
