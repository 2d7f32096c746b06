/*
 * Time-recording entry for one employee. It is stored as a row of DatM0062, loaded back from a
 * cursor, and passed between Android components as a Parcelable. The integer type fields hold
 * ordinals of ZerfaEnums: ZeitArt sets the category, and AbwesenheitsArt or ProduktivArt refine
 * it, as read by GPSValid4Stempelung, isPauseStamp and getProduktiv. Insert writes the fields
 * together with an ID, an offline flag and a send lock. FillFull reads the descriptive columns
 * back, and writeToParcel and the Parcel constructor copy every field in one fixed order.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Mobile.Core.KalenderEnums;
import de.lorlatix.Mobile.Core.SpecialLinkTypeIdent;
import de.lorlatix.Mobile.Core.ZerfaEnums;
import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

public class ZerfaData extends MobileNetDataRow implements Parcelable {
	@FieldSort(value = 0)
	public String m_sMitarbNr;

	@FieldSort(value = 1)
	public int m_nZeitArt;
	@FieldSort(value = 2)
	public int m_nAbwesenheitsArt;
	@FieldSort(value = 3)
	public int m_nProduktivArt;
	@FieldSort(value = 4)
	public String m_sProduktivArbeitsgang;
	@FieldSort(value = 5)
	public BigDecimal m_xUnproduktivID;
	@FieldSort(value = 6)
	public int m_nAusfallzeitArt;

	@FieldSort(value = 7)
	public BigDecimal m_xBelID;
	@FieldSort(value = 8)
	public BigDecimal m_xServiceUAuftragID;

	@FieldSort(value = 9)
	public String m_sProjNr;
	@FieldSort(value = 10)
	public String m_sBemerkung;
	@FieldSort(value = 11)
	public String m_sGPS;
	@FieldSort(value = 12)
	public String m_sZusatzInfo;

	@FieldSort(value = 13)
	public int m_nZerfaSatzart;
	@FieldSort(value = 14)
	public int m_nArbeitszeitAendKz;
	@FieldSort(value = 15)
	public Date m_dtZeitpunktVon;
	@FieldSort(value = 16)
	public Date m_dtZeitpunktBis;
	@FieldSort(value = 17)
	public int m_nZeitraumTag;
	@FieldSort(value = 18)
	public int m_nZeitraumGenerTyp;
	/**
	 * These three fields have no FieldSort entry, yet Insert still writes them and they are copied
	 * through the Parcel.
	 */
	public int m_nSendHomeLock;
	public int m_nUrsprung;
	public int m_nLoeschKz;
	
	/**
	 * ZerfaData
	 * ctor
	 */
	public ZerfaData() {
	}

	public boolean GPSValid4Stempelung() {
		boolean bReturn = false;
		
		// values()[ordinal] throws ArrayIndexOutOfBoundsException when the stored int lies outside
		// the enum. Produktiv and Unproduktiv give true. Abwesenheit gives true only with
		// AbwesenheitsArt Pause, and every other case leaves false.
		switch (ZerfaEnums.ZeitArt.values()[m_nZeitArt]) {
			case Produktiv:
			case Unproduktiv:
				bReturn = true;
				break;
			case Abwesenheit:
				switch(ZerfaEnums.AbwesenheitsArt.values()[m_nAbwesenheitsArt]) {
					case Pause:
						bReturn = true;
						break;
				}
				break;
		}
		return bReturn;
	}
	
	/**
	 * Init
	 */
	@Override
	public void Init() {
		super.Init();
		
		// Runs after the inherited reset, so the employee number starts as eight zero digits.
		m_sMitarbNr = "00000000";
	}
	
	/**
	 * Insert
	 * @param bOffline
	 * @param pRef 
	 */
	public void Insert(boolean bOffline, SQLiteDatabase pRef) {
		// Offline inserts are expected only with SendHomeLock None. The value from
		// Global.getCurrentBcdTimeStamp(true) is passed on as the ZerfaID, and the field
		// m_nSendHomeLock is forwarded as the lock.
		Global.Assert(!bOffline || m_nSendHomeLock == ZerfaEnums.SendHomeLock.None.ordinal());
		Insert(Global.getCurrentBcdTimeStamp(true), m_nSendHomeLock, bOffline, pRef);
	}

	/**
	 * Insert
	 * @param xZerfaID 
	 * @param nSendHomeLock
	 * @param bOffline
	 * @param pRef 
	 */
    public void Insert(BigDecimal xZerfaID, int nSendHomeLock, boolean bOffline, SQLiteDatabase pRef) {
		// The Offline and SendHomeLock columns come from the parameters, not from fields, and both
		// dates are bound as strings formatted with Global.DBDateFormat. Nothing is caught here,
		// so a failure takes whatever path executeSQLEx gives it.
		Global.executeSQLEx(
				"INSERT INTO DatM0062 (ZerfaID, MitarbNr, ZeitArt, AbwesenheitsArt, ProduktivArt, ProduktivArbeitsgang, UnproduktivID, AusfallzeitArt, BelID, ServiceUAuftragID, ProjNr, Bemerkung, GPS, ZusatzInfo, ZerfaSatzart, ArbeitszeitAendKz, ZeitpunktVon, ZeitpunktBis, ZeitraumTag, ZeitraumGenerTyp, Offline, SendHomeLock,Ursprung, LoeschKz) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				new Object[]{
    				xZerfaID,
    				m_sMitarbNr,
    				m_nZeitArt,
    				m_nAbwesenheitsArt,
    				m_nProduktivArt,
    				m_sProduktivArbeitsgang,
    				m_xUnproduktivID,
    				m_nAusfallzeitArt,
    				m_xBelID,
    				m_xServiceUAuftragID,
    				m_sProjNr,
    				m_sBemerkung,
    				m_sGPS,
    				m_sZusatzInfo,
    				m_nZerfaSatzart,
    				m_nArbeitszeitAendKz,
    				Global.DBDateFormat.format(m_dtZeitpunktVon),
    				Global.DBDateFormat.format(m_dtZeitpunktBis),
    				m_nZeitraumTag,
    				m_nZeitraumGenerTyp,
    				bOffline,
    				nSendHomeLock,
    				m_nUrsprung,
    				m_nLoeschKz
    			},
    			pRef);
    }
    
    /**
     * FillFull
     * @param cursor
     * @throws Exception
     */
    public void FillFull(CursorWrapper cursor) throws Exception {
            // Only the descriptive columns are read. ZerfaID, SendHomeLock, Ursprung and LoeschKz
            // are not read, so those fields keep the values they had before the call.
            this.m_sMitarbNr = cursor.getString("MitarbNr");
            this.m_nZeitArt = cursor.getInt("ZeitArt");
            this.m_nAbwesenheitsArt = cursor.getInt("AbwesenheitsArt");
            this.m_nProduktivArt = cursor.getInt("ProduktivArt");
            this.m_sProduktivArbeitsgang = cursor.getString("ProduktivArbeitsgang");
            this.m_xUnproduktivID = cursor.getBcd("UnproduktivID");
            this.m_nAusfallzeitArt = cursor.getInt("AusfallzeitArt");

            this.m_xBelID = cursor.getBcd("BelID");
            this.m_xServiceUAuftragID = cursor.getBcd("ServiceUAuftragID");
            
            this.m_sProjNr = cursor.getString("ProjNr");
            this.m_sBemerkung = cursor.getString("Bemerkung");
            this.m_sGPS = cursor.getString("GPS");
            this.m_sZusatzInfo = cursor.getString("ZusatzInfo");

            this.m_nZerfaSatzart = cursor.getInt("ZerfaSatzart");

            this.m_nArbeitszeitAendKz = cursor.getInt("ArbeitszeitAendKz");
            this.m_dtZeitpunktVon = cursor.getDate("ZeitpunktVon");
            this.m_dtZeitpunktBis = cursor.getDate("ZeitpunktBis");
            this.m_nZeitraumTag = cursor.getInt("ZeitraumTag");
            this.m_nZeitraumGenerTyp = cursor.getInt("ZeitraumGenerTyp");
    }

    public boolean isPauseStamp() {
    	// Compares ordinals directly, so an out-of-range int gives false here instead of throwing
    	// as in GPSValid4Stempelung.
    	return m_nZeitArt == ZerfaEnums.ZeitArt.Abwesenheit.ordinal() && m_nAbwesenheitsArt == ZerfaEnums.AbwesenheitsArt.Pause.ordinal();
    }
    
	/**
	 * cloneClass
	 * @return
	 */
	public ZerfaData cloneClass() {
		// The cast requires the inherited clone to return an object of this runtime class.
		return (ZerfaData)super.clone();
	}

	@SuppressWarnings("null")
	@Override
	public int describeContents() {
		return 0;
	}

	@SuppressWarnings("null")
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This write order must match the read order in ZerfaData(Parcel) exactly, because Parcel
		// values carry no names. The three BigDecimal IDs travel as longs, so any fraction is
		// dropped: 12.7 is written as 12 and read back as 12.
		out.writeString(m_sMitarbNr);
		out.writeInt(m_nZeitArt);
		out.writeInt(m_nAbwesenheitsArt);
		out.writeInt(m_nProduktivArt);
		out.writeString(m_sProduktivArbeitsgang);
		out.writeLong(m_xUnproduktivID.longValue());
		out.writeInt(m_nAusfallzeitArt);
		out.writeLong(m_xBelID.longValue());
		out.writeLong(m_xServiceUAuftragID.longValue());
		out.writeString(m_sProjNr);
		out.writeString(m_sBemerkung);
		out.writeString(m_sGPS);
		out.writeString(m_sZusatzInfo);
		out.writeInt(m_nZerfaSatzart);
		out.writeInt(m_nArbeitszeitAendKz);
		out.writeString(Global.DBDateFormat.format(m_dtZeitpunktVon));
		out.writeString(Global.DBDateFormat.format(m_dtZeitpunktBis));
		out.writeInt(m_nZeitraumTag);
		out.writeInt(m_nZeitraumGenerTyp);
		out.writeInt(m_nSendHomeLock);
		out.writeInt(m_nUrsprung);
		out.writeInt(m_nLoeschKz);
	}
	
	public static final Parcelable.Creator<ZerfaData> CREATOR = new Parcelable.Creator<ZerfaData>() {
		public ZerfaData createFromParcel(Parcel in) {
			// Builds the object through the protected Parcel constructor, which reads the fields
			// in writeToParcel order.
			return new ZerfaData(in);
		}

		public ZerfaData[] newArray(int size) {
			return new ZerfaData[size];
	 	}
	};
	
	protected ZerfaData(Parcel in) {
		m_sMitarbNr = in.readString();
		m_nZeitArt = in.readInt();
		m_nAbwesenheitsArt = in.readInt();
		m_nProduktivArt = in.readInt();
		m_sProduktivArbeitsgang = in.readString();
		m_xUnproduktivID = new BigDecimal(in.readLong());
		m_nAusfallzeitArt = in.readInt();
		m_xBelID = new BigDecimal(in.readLong());
		m_xServiceUAuftragID = new BigDecimal(in.readLong());
		m_sProjNr = in.readString();
		m_sBemerkung = in.readString();
		m_sGPS = in.readString();
		m_sZusatzInfo = in.readString();
		m_nZerfaSatzart = in.readInt();
		m_nArbeitszeitAendKz = in.readInt();
		try {
			m_dtZeitpunktVon = Global.DBDateFormat.parse(in.readString());
			m_dtZeitpunktBis = Global.DBDateFormat.parse(in.readString());
		} catch (ParseException exc) {
		}
		m_nZeitraumTag = in.readInt();
		m_nZeitraumGenerTyp = in.readInt();
		m_nSendHomeLock = in.readInt();
		m_nUrsprung = in.readInt();
		m_nLoeschKz = in.readInt();
	}
    
    public SpecialLinkTypeIdent getProduktiv() {
	    SpecialLinkTypeIdent pRet = null;
	    
		// A link is returned only for productive time. ServiceUAuftrag pairs the
		// Serviceunterauftragstermin type with the service order ID, VkBeleg pairs
		// Arbeitsauftragstermin with BelID, and any other case returns null.
		if (ZerfaEnums.ZeitArt.values()[m_nZeitArt] == ZerfaEnums.ZeitArt.Produktiv) {
			final ZerfaEnums.ProduktivArt pact = ZerfaEnums.ProduktivArt.values()[m_nProduktivArt];
			if (pact == ZerfaEnums.ProduktivArt.ServiceUAuftrag) {
				pRet = new SpecialLinkTypeIdent(KalenderEnums.SpecialLinkType.Serviceunterauftragstermin, m_xServiceUAuftragID);
			} else if (pact == ZerfaEnums.ProduktivArt.VkBeleg) {
				pRet = new SpecialLinkTypeIdent(KalenderEnums.SpecialLinkType.Arbeitsauftragstermin, m_xBelID);
			}
		}
	    return pRet;
    }

}
