/*
 * Holds one customer row with its address, contact, discount and date fields and moves it between
 * an Android Parcel, the SQLite table DatM0050, and the address objects of sales documents and
 * maintenance records. The Parcel constructor and writeToParcel must read and write the same
 * fields in the same order. That order differs from the FieldSort order because both dates come
 * last. Insert binds the fields in FieldSort order and formats the dates with Global.DBDateFormat.
 * The two Copy methods write a subset of the address fields into the object reached through the
 * given Ptr.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

public class Kunden extends MobileNetDataRow implements Parcelable {

    /* Impl. of Parcelable */

    public static final Parcelable.Creator<Kunden> CREATOR
        = new Parcelable.Creator<Kunden>() {
            // Android calls this when unparcelling a customer. It hands the Parcel to the Parcel
            // constructor, so the read order is kept only there.
            public Kunden createFromParcel(Parcel in) {
                return new Kunden(in);

            }

            public Kunden[] newArray(int size) {
                return new Kunden[size];
            }
    };

    /**
     * Reads in exactly the sequence writeToParcel wrote it: the 27 non-date fields, then the birth
     * date, then the change date. A new field has to be added at the same spot in both methods.
     */
    public Kunden(Parcel in) {

        m_sKdNr         = in.readString();
        m_sAnrede       = in.readString();
        m_sNachname     = in.readString();
        m_sVorname      = in.readString();
        m_sName2        = in.readString();
        m_sName3        = in.readString();
        m_sStrasse      = in.readString();
        m_sNKz          = in.readString();
        m_sPLZ          = in.readString();
        m_sOrt          = in.readString();
        m_sGPS          = in.readString();
        m_sTelefon      = in.readString();
        m_sTelefonNr2   = in.readString();
        m_sMobilTelNr   = in.readString();
        m_sMobilTelNr2  = in.readString();
        m_sEmail        = in.readString();
        m_sFaxNr        = in.readString();
        m_sURL          = in.readString();
        // The discounts travel as their toString text, so new BigDecimal restores both value and
        // scale. For example, "2.50" comes back as 2.50, not 2.5.
        m_xStdRabatt1   = new BigDecimal(in.readString());
        m_xStdRabatt2   = new BigDecimal(in.readString());
        m_sBranche      = in.readString();
        m_sBemerkung    = in.readString();
        m_nDiversKz     = in.readInt();
        m_sNation       = in.readString();
        m_sPostfNr      = in.readString();
        m_sPostfPLZ     = in.readString();
        m_sILN          = in.readString();

        // A ParseException on the birth date also skips reading the change date. Any date that was
        // not parsed keeps its default null.
        try {

            m_dtGeburtsDat  = Global.DBDateFormat.parse(in.readString());
            m_dtAenderDat   = Global.DBDateFormat.parse(in.readString());

        } catch (ParseException e) {
            // Absichtlich leer
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(m_sKdNr);
        out.writeString(m_sAnrede);
        out.writeString(m_sNachname);
        out.writeString(m_sVorname);
        out.writeString(m_sName2);
        out.writeString(m_sName3);
        out.writeString(m_sStrasse);
        out.writeString(m_sNKz);
        out.writeString(m_sPLZ);
        out.writeString(m_sOrt);
        out.writeString(m_sGPS);
        out.writeString(m_sTelefon);
        out.writeString(m_sTelefonNr2);
        out.writeString(m_sMobilTelNr);
        out.writeString(m_sMobilTelNr2);
        out.writeString(m_sEmail);
        out.writeString(m_sFaxNr);
        out.writeString(m_sURL);
        // toString is called on both discounts, so they must be non-null here. The constructor
        // parses this text back.
        out.writeString(m_xStdRabatt1.toString());
        out.writeString(m_xStdRabatt2.toString());
        out.writeString(m_sBranche);
        out.writeString(m_sBemerkung);
        out.writeInt(m_nDiversKz);
        out.writeString(m_sNation);
        out.writeString(m_sPostfNr);
        out.writeString(m_sPostfPLZ);
        out.writeString(m_sILN);
        // The dates are written last, after ILN, as formatted strings, matching the two parse
        // calls at the end of the constructor.
        out.writeString(Global.DBDateFormat.format(m_dtGeburtsDat));
        out.writeString(Global.DBDateFormat.format(m_dtAenderDat));
    }

    /**
     * FieldSort numbers run from 0 to 28 without gaps and follow the column order of Insert, with
     * GeburtsDat at 21 between Branche and Bemerkung.
     */
    @FieldSort(0)
	public String       m_sKdNr;
	@FieldSort(1)
	public String       m_sAnrede;
    @FieldSort(2)
	public String       m_sNachname;
	@FieldSort(3)
	public String       m_sVorname;
    @FieldSort(4)
	public String       m_sName2;
    @FieldSort(5)
    public String       m_sName3;
    @FieldSort(6)
    public String       m_sStrasse;
    @FieldSort(7)
	public String       m_sNKz;
    @FieldSort(8)
	public String       m_sPLZ;
    @FieldSort(9)
	public String       m_sOrt;
    @FieldSort(10)
    public String       m_sGPS;
    @FieldSort(11)
	public String       m_sTelefon;
	@FieldSort(12)
	public String       m_sTelefonNr2;
    @FieldSort(13)
	public String       m_sMobilTelNr;
    @FieldSort(14)
	public String       m_sMobilTelNr2;
    @FieldSort(15)
	public String       m_sEmail;
    @FieldSort(16)
	public String       m_sFaxNr;
    @FieldSort(17)
	public String       m_sURL;
	@FieldSort(18)
	public BigDecimal   m_xStdRabatt1;
    @FieldSort(19)
	public BigDecimal   m_xStdRabatt2;
    @FieldSort(20)
	public String       m_sBranche;
    @FieldSort(21)
    public Date         m_dtGeburtsDat;
    @FieldSort(22)
	public String       m_sBemerkung;
    @FieldSort(23)
    public int          m_nDiversKz;
	@FieldSort(24)
	public String       m_sNation;
	@FieldSort(25)
	public String       m_sPostfNr;
    @FieldSort(26)
	public String       m_sPostfPLZ;
	@FieldSort(27)
	public String       m_sILN;
	@FieldSort(28)
	public Date         m_dtAenderDat;
	
	public Kunden(){
	}

    /**
     * The same number appears in the name of the table DatM0050 that Insert writes to.
     */
    public int GetTable() { return 50; }

	public void Init() {

        super.Init();

        // Set after super.Init(), so the eight-zero customer number is the value left in place
        // whatever the base class resets.
        m_sKdNr     = "00000000";
    }

    public boolean Insert(SQLiteDatabase db) {
        // Binds 29 values to 29 placeholders in column-list order. Both dates go in as
        // DBDateFormat strings and the discounts as BigDecimal objects. The result is whatever
        // Global.executeSQL reports.
        return Global.executeSQL(
                "INSERT INTO DatM0050 (KdNr, Anrede, Nachname, Vorname, Name2, Name3, Strasse, NKz, " +
                        "PLZ, Ort, GPS, Telefon, TelefonNr2, MobilTelNr, MobilTelNr2, Email, FaxNr, " +
                        "URL, StdRabatt1, StdRabatt2, Branche, GeburtsDat, Bemerkung, DiversKz, " +
                        "Nation, PostfNr, PostfPLZ, ILN, AenderDat) " +
                        "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
                        "?, ?, ?, ?, ?, ?, ?)",
                new Object[]{m_sKdNr,
                        m_sAnrede,
                        m_sNachname,
                        m_sVorname,
                        m_sName2,
                        m_sName3,
                        m_sStrasse,
                        m_sNKz,
                        m_sPLZ,
                        m_sOrt,
                        m_sGPS,
                        m_sTelefon,
                        m_sTelefonNr2,
                        m_sMobilTelNr,
                        m_sMobilTelNr2,
                        m_sEmail,
                        m_sFaxNr,
                        m_sURL,
                        m_xStdRabatt1,
                        m_xStdRabatt2,
                        m_sBranche,
                        Global.DBDateFormat.format(m_dtGeburtsDat),
                        m_sBemerkung,
                        m_nDiversKz,
                        m_sNation,
                        m_sPostfNr,
                        m_sPostfPLZ,
                        m_sILN,
                        Global.DBDateFormat.format(m_dtAenderDat)},
                db);
    }

    /**
     * Überträgt die Adressdaten des Kunden in die Beleg-Adressdaten
     * (m_sKdNr wird zu m_sAdrNr, m_sEmail zu m_sEMail).
     * m_nAdrTyp des Ziels muss 0 sein.
     * @param rDest Ziel-Adressdaten
     */
    public void CopyDataVkBeleg(Ptr<VkBelegKopfAdressdaten> rDest) {

        // Only a target whose m_nAdrTyp is 0 may be filled, and the assertion runs before any
        // field is overwritten.
        Global.Assert(rDest.p.m_nAdrTyp == 0);

        // Anrede, GPS, the second phone numbers, URL, the discounts and the other remaining fields
        // are not carried over.
        rDest.p.m_sAdrNr     = m_sKdNr;
        rDest.p.m_sNachname  = m_sNachname;
        rDest.p.m_sVorname   = m_sVorname;
        rDest.p.m_sName2     = m_sName2;
        rDest.p.m_sName3     = m_sName3;
        rDest.p.m_sStrasse   = m_sStrasse;
        rDest.p.m_sNKz       = m_sNKz;
        rDest.p.m_sPLZ       = m_sPLZ;
        rDest.p.m_sOrt       = m_sOrt;
        rDest.p.m_sTelefon   = m_sTelefon;
        rDest.p.m_sMobilTelNr= m_sMobilTelNr;
        rDest.p.m_sEMail     = m_sEmail;
        rDest.p.m_sFaxNr     = m_sFaxNr;
        rDest.p.m_nDiversKz  = m_nDiversKz;
    }

    /**
     * Überträgt die Adressdaten des Kunden in die Wartungsanschrift
     * (m_sEmail wird zu m_sEMail).
     * @param rDest Ziel-Anschrift
     */
    public void CopyDataWartung(Ptr<WartungAnschrift> rDest) {

        // Unlike CopyDataVkBeleg, no address type is checked and the customer number is not
        // copied. The other thirteen assignments are the same.
        rDest.p.m_sNachname  = m_sNachname;
        rDest.p.m_sVorname   = m_sVorname;
        rDest.p.m_sName2     = m_sName2;
        rDest.p.m_sName3     = m_sName3;
        rDest.p.m_sStrasse   = m_sStrasse;
        rDest.p.m_sNKz       = m_sNKz;
        rDest.p.m_sPLZ       = m_sPLZ;
        rDest.p.m_sOrt       = m_sOrt;
        rDest.p.m_sTelefon   = m_sTelefon;
        rDest.p.m_sMobilTelNr= m_sMobilTelNr;
        rDest.p.m_sEMail     = m_sEmail;
        rDest.p.m_sFaxNr     = m_sFaxNr;
        rDest.p.m_nDiversKz  = m_nDiversKz;
    }
}
