/*
 * Base for rows that are turned into a binary stream and back by reflection. On construction, Init
 * maps the concrete class name to a RowType, collects the fields that class itself declares,
 * orders the FieldSort-annotated ones in a position table and gives each a default. Serialize
 * writes the RowType ordinal followed by those fields in position order. Deserialize reads the
 * ordinal, creates the subclass of the same name from the DataRowAbstract package and reads the
 * same fields back in the same order. Ints, enum ordinals, booleans and lengths go through
 * Global.writeIntLE and Global.readIntLE, and text goes as length-prefixed windows-1252 bytes.
 */
package de.lorlatix.MobileNetService.Data;

import android.database.SQLException;

import de.lorlatix.Android.Core.Global;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

/**
 * Basisklasse aller übertragbaren Datenzeilen. Die zu übertragenden
 * Felder werden per [FieldSort] in ihrer Reihenfolge festgelegt.
 */
public class MobileNetDataRow implements Cloneable {
	/**
	 * Set from the simple class name in Init; its ordinal is the first value written for a row and
	 * selects the subclass when reading.
	 */
	public RowType m_RowType;
	
    /**
     * Only fields declared directly on the concrete class, since getDeclaredFields excludes
     * inherited ones; looked up through m_anFieldSort.
     */
    private Field[] m_aFields=null;
    /**
     * Indexed by FieldSort value and holding an index into m_aFields, or -1 for an unclaimed
     * position; its length equals the declared field count, so FieldSort values must lie between 0
     * and that count minus one.
     */
    private Integer[] m_anFieldSort=null;

	/**
	 * Ordinals are part of the wire format, so reordering or inserting constants changes what
	 * existing streams decode to; a constant read from a stream is resolved to a class of the same
	 * name.
	 */
	public enum RowType
	{
		Min,
		ControlCode,
		RowCollectionCode,
		DeviceIdent,
		CurLocalTime,
		BasicData,
		InstallInfo,
		SaveData,
		DeleteData,
		BinaryDocument,
		MatAnfKopf,
		MatAnfKopfAdressdaten,
		MatAnfZeile,
		ZerfaData,
		PoolTermin,
		Termin,
		Aufgabe,
		KalenderVKBelegLink,
		KalenderServiceUAuftrLink,
		TerminSyncKopf,
		PoolTerminMobilStatusChange,
		ArbeitsvorratFunktion,
		AuftragTerminieren,
		Mitwirkender,
		AuftragHeranholen,
		VkBelegKopf,
		VkBelegKopfAdressdaten,
		VkBelegZeile,
		VkBelegGelMatBereit,
		VkBelegZeileMat,
		VkBelegZeileStd,
		VkBelegParam,
		BelegCheckout,
		AuftragFreeze,
		Artikel,
		Kunden,
		KundenBelegEinstellungen,
		Mitarbeiter,
		LohnArt,
		AbrechKz,
		AnlagenTyp,
		Gewerk,
		BauteilTyp,
		DatensatzDefKopf,
		DatensatzDefZeilen,
		DatensatzDefKopfZeilenLink,
        UnproduktiveTaetigkeit,
		Qualitaetskontrolle,
		AuftragBild,
		ArbeitsBeschreibung,
		Arbeitsgang,
		ServiceauftrKopf,
		WartungAnschrift,
		ServiceauftrGelMatBereit,
		ServiceauftrMatZeile,
		ServiceauftrStdZeile,
		ServiceauftrAnlage,
		ObjektKopf,
		ObjektAnlage,
		ObjektMatBereit,
		HistorieMatZeile,
		HistorieStdZeile,
		RequestHistorie,
		ObjektAnlagenBauteil,
		DynDatensatzWert,
		DynDatensatzLink,
		AnlagenDateianlage,
		KeyReplace,
		RequestKunden_WCF,
		RequestArtikel_WCF,
		RequestKundenVkPreise_WCF,
		Artikel_WCF,
		ArtikelVkPreise_WCF,
		BestellInfo_WCF,
		Max,
	}
	
	/**
	 * Used for every String, Date and BigDecimal on the wire; getBytes encodes a character with no
	 * mapping in this charset as a replacement byte.
	 */
	public static final String CHARSET = "windows-1252";
	public MobileNetDataRow()
	{
		Init();
	}
	
	public void Init()
	{
        try{
            	// The simple class name must match a RowType constant; otherwise valueOf throws,
            	// Global.handleExc gets the error and the field scan below never runs.
            	m_RowType = RowType.valueOf(this.getClass().getSimpleName());

            	m_aFields = getClass().getDeclaredFields();
            	m_anFieldSort = new Integer[m_aFields.length];
            	// -1 marks positions no annotated field claims; both serializer loops skip them.
            	Arrays.fill(m_anFieldSort, -1);
            	for (int i=0; i<m_aFields.length; i++)
            	{            		
            		FieldSort fieldSort = m_aFields[i].getAnnotation(FieldSort.class);
            		if (fieldSort != null)
            		{
                		// Example: in a three-field class, field 0 with FieldSort(1) and field 1
                		// with FieldSort(0) give [1, 0, -1], so field 1 is written first. A
                		// duplicate value lets the later field overwrite the earlier one, and a
                		// value at or above the field count throws and ends the scan.
                		m_anFieldSort[fieldSort.value()] = i;
                		// From the constructor this runs before the subclass's own field
                		// initializers, so those still override these defaults; a later direct
                		// call to Init resets every annotated field.
                		InitField(this, m_aFields[i]); // Immer initialisieren ist i.O.
            		}
            	}
        }catch(Exception e)
        {
            Global.handleExc(e);
        }
	}

	/**
	 * Sets each supported type to its empty value: 0, empty string, first enum constant,
	 * Global.DefaultDateTime, zero, false or an empty array. WriteField and ReadField branch on
	 * the same types, so a new field type needs a branch in all three.
	 */
	private static void InitField(Object o, Field field)
	{
        try{
            if (field.getType()==int.class)
                field.setInt(o, 0);
            else if (field.getType()==String.class)
                field.set(o, "");
            else if (field.getType().isEnum())
                field.set(o, field.getType().getEnumConstants()[0]);
            else if (field.getType()==Date.class)
                field.set(o, Global.DefaultDateTime);
            else if (field.getType()==BigDecimal.class)
                field.set(o, BigDecimal.ZERO);
            else if (field.getType()==boolean.class)
                field.setBoolean(o, false);
            else if (field.getType()==byte[].class)
                field.set(o, new byte[0]);
            else
                Global.Assert(false);
        }catch(Exception exc){
            // Reported but not rethrown, so construction goes on with this field left unset.
            Global.handleErr(String.format("MobileNetDataRow::InitField(%s/%s): %s", o.getClass().getName(), field.getName(), exc.toString()));
        }
	}
	
	@Override
	protected Object clone() {
        try {
            return super.clone();
        }catch(CloneNotSupportedException exc){
            Global.handleExc(exc);
        }
        return null;
	}
	
	
	public MobileNetDataRowList ToDataRowList()
	{
		MobileNetDataRowList Z = new MobileNetDataRowList();
		
		Z.add(this);
		return Z;
	}
	
	/**
	 * The per-type order here must mirror ReadField exactly, because the stream carries no field
	 * names or type tags.
	 */
	public static void WriteField(Object o, Field field, ByteArrayOutputStream ms) throws IllegalArgumentException, IOException, IllegalAccessException
	{
        Object value = field.get(o);
        // A null value is replaced by an empty array or by an instance from the type's no-argument
        // constructor, so a null String is written as an empty string.
        if(value == null){
            try {
                if (field.getType().isArray())
                    value = Array.newInstance(field.getType().getComponentType(), 0);
                else
                    value = field.getType().newInstance();
            }catch(InstantiationException exc){
                Global.handleExc(exc);
            }
        }

        if (field.getType()==int.class)
            Global.writeIntLE((Integer)value, ms);
        else if (field.getType()==String.class)
            writeString((String)value, ms);
        else if (field.getType().isEnum()){
            try {
                // Enum fields are sent as their ordinal, so the constant order of those enums is
                // part of the format too.
                Global.writeIntLE((Integer)field.getType().getMethod("ordinal").invoke(value), ms);
            }catch(NoSuchMethodException e){
                Global.handleExc(e);
            }catch(InvocationTargetException ex){
                Global.handleExc(ex);
            }
        } else if (field.getType()==Date.class)
            writeString(Global.DBDateFormat.format(((Date)value)), ms);
        else if (field.getType()==BigDecimal.class)
            writeString(((BigDecimal)value).toPlainString(), ms);
        else if (field.getType()==boolean.class)
            Global.writeIntLE(((Boolean)value).booleanValue() == true ? 1 : 0, ms);
        else if (field.getType()==byte[].class) {
            byte[] buf=(byte[])value;
            // The length prefix lets ReadField size the buffer before it reads the raw bytes.
            Global.writeIntLE(buf.length, ms);
            ms.write(buf);
        }else
            Global.Assert(false);
	}

    /**
     * Any failure is reported through Global.handleErr together with the last string read and then
     * swallowed. The field keeps its value and the stream stays where reading stopped, so the
     * row's later fields are read from that position.
     */
    public static void ReadField(Object o, Field field, ByteArrayInputStream ms)
    {
        String s="";
        try {
            if (field.getType() == int.class)
                field.setInt(o, Global.readIntLE(ms));
            else if (field.getType() == String.class)
            {
                s=readString(ms);
                field.set(o, s);
            }
            else if (field.getType().isEnum())
            {
                Object[] aConstants = field.getType().getEnumConstants();
                int nOrdinal = Global.readIntLE(ms);
                // Turns an ordinal that is out of range into a reported error instead of an array
                // index failure.
                if (nOrdinal < 0 || nOrdinal >= aConstants.length)
                    throw new IOException("Enum-Wert außerhalb des Bereichs: " + nOrdinal);
                field.set(o, aConstants[nOrdinal]);
            }
            else if (field.getType()==Date.class) {
                s=readString(ms);
                Date d=Global.V1DateFormat.parse(s);
                // Dates later than Global.MaxDateTime are clamped to it.
                field.set(o, d.after(Global.MaxDateTime)? Global.MaxDateTime : d);
            } else if (field.getType()==BigDecimal.class)
            {
                s=readString(ms);
                field.set(o, new BigDecimal(s));
            } else if (field.getType()==boolean.class)
                field.setBoolean(o, Global.readIntLE(ms) != 0);
            else if (field.getType()==byte[].class) {
                int i=Global.readIntLE(ms);
                // Rejects a negative length or one beyond the remaining bytes, e.g. a prefix of 10
                // with 6 bytes left, before any buffer is allocated.
                if (i < 0 || i > ms.available())
                    throw new IOException("Ungültige Länge: " + i);
                byte[] buf=new byte[i];
                if(i > 0) {
                   if (ms.read(buf) != i)
                        throw new IOException();
                }
                field.set(o, buf);
            } else
                Global.Assert(false);
        }catch(Exception exc){
            Global.handleErr(String.format("MobileNetDataRow::ReadField(%s/%s/'%s'): %s", o.getClass().getName(), field.getName(), s, exc.toString()));
        }
    }

    /**
     * A length of zero or below yields an empty string and reads nothing further.
     */
    private static String readString(InputStream ms) throws IOException {
        String s="";
        int i=Global.readIntLE(ms);
        if(i > 0) {
            if (i > ms.available())
                throw new IOException("Ungültige Länge: " + i);
            byte[] buf = new byte[i];
            if (ms.read(buf) != i)
                throw new IOException();
            s = new String(buf, CHARSET);
        }
        return s;
    }
    private static void writeString(String s, OutputStream ms) throws IOException {
        byte[] buf=s.getBytes(CHARSET);
        Global.writeIntLE(buf.length, ms);
        ms.write(buf);
    }

    public static void Serialize(MobileNetDataRow Obj, ByteArrayOutputStream ms) throws IOException, IllegalArgumentException, IllegalAccessException
    {
        // The type ordinal comes first so Deserialize can pick the subclass before reading the
        // fields.
        Global.writeIntLE(Obj.m_RowType.ordinal(), ms);

        Obj.SerializeEx(ms);
    }

    private void SerializeEx(ByteArrayOutputStream ms) throws IOException, IllegalArgumentException, IllegalAccessException {
        // FieldSort benutzen
		for(int nPos : m_anFieldSort)
		{
			if (nPos != -1)
				WriteField(this, m_aFields[nPos], ms);
		}
	}

    /**
     * Returns null without reading the row's fields when the subclass cannot be created; a type
     * ordinal out of range throws.
     */
    public static MobileNetDataRow Deserialize(ByteArrayInputStream ms) throws IOException {
        MobileNetDataRow Obj = null;
        int i = Global.readIntLE(ms);
        MobileNetDataRow.RowType[] aRowTypes = MobileNetDataRow.RowType.values();
        if (i < 0 || i >= aRowTypes.length)
            throw new IOException("Ungültiger RowType: " + i);

        // The constructor has already run Init on the new instance, so its position table is ready
        // for DeserializeEx.
        Obj = CreateObj4RowType(aRowTypes[i]);
        if(Obj != null)
            Obj.DeserializeEx(ms);

        return Obj;
    }

    private void DeserializeEx(ByteArrayInputStream ms)
    {
        // FieldSort benutzen
		for(int nPos : m_anFieldSort)
		{
			if (nPos != -1)
				ReadField(this, m_aFields[nPos], ms);
		}
	}	

    private static MobileNetDataRow CreateObj4RowType(RowType rowType)
	{
		MobileNetDataRow dr = null;

        try {
            // The class must carry the constant's exact name, extend this class and have a
            // no-argument constructor; asSubclass throws otherwise.
            String sName = "de.lorlatix.MobileNetService.DataRowAbstract." + rowType.name();

            Class<? extends MobileNetDataRow> cls = Class.forName(sName).asSubclass(MobileNetDataRow.class);
            dr = cls.newInstance();
        }catch(Exception exc){
            Global.handleExc(exc);
        }

		return dr;
	}

	/**
	 * Löscht alle Daten der Tabelle dieser Zeile.
	 */
	public void DeleteAll()
	{
		try {
            // Table name is DatM plus the GetTable number padded to four digits, e.g. 12 gives
            // DatM0012.
            Global.getDB().execSQL(String.format("DELETE FROM DatM%04d", GetTable()));
		} catch (SQLException e) {
            Global.handleExc(e);
		}
	}

	/**
	 * Basisklasse implementiert keine Tabelle
	 */
	protected int GetTable()
	{
		return -1;
	}
}
