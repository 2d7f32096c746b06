/*
 * Extends Android's CursorWrapper with getters that read a column as text and turn it into a Date,
 * BigDecimal, Integer, Long or Boolean through static to* helpers. These helpers can also be used
 * without a cursor. Null text yields null and empty text yields a default: zero, false or
 * Global.DefaultDateTime. Text that fails to parse calls Global.Assert(false) and then, if that
 * returns, falls back to the same default.
 */
package de.lorlatix.Android.Database;

import android.database.Cursor;

import de.lorlatix.Android.Core.Global;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.ParseException;
import java.util.Date;

public class CursorWrapper extends android.database.CursorWrapper {
	public CursorWrapper(Cursor cursor) {
		super(cursor);
	}

	public Date getDate(String columnName) {
		return getDate(getColumnIndexOrThrow(columnName));
	}
	
	public Date getDate(int columnIndex) {
		return toDate(getString(columnIndex));
	}
	
	public static Date toDate(String value) {
		if (value == null)
			return null;
		
		if (value.length() == 0)
			return Global.DefaultDateTime;
		else
			try {
				// Parsing uses the shared Global.DBDateFormat, so stored dates must match that
				// pattern.
				return Global.DBDateFormat.parse(value);
			}
			catch (ParseException e) {
				Global.Assert(false);
			}
		
		return Global.DefaultDateTime;
	}
	
	public BigDecimal getBcd(String columnName) {
		return getBcd(getColumnIndexOrThrow(columnName));
	}
	
	public BigDecimal getBcd(String columnName, int nScale) {
		return getBcd(getColumnIndexOrThrow(columnName), nScale);
	}
	
	public BigDecimal getBcd(int columnIndex) {
		return toBcd(getString(columnIndex), -1);
	}
	
	public BigDecimal getBcd(int columnIndex, int nScale) {
		return toBcd(getString(columnIndex), nScale);
	}
	
	public static BigDecimal toBcd(String value) {
		return toBcd(value, -1);
	}	
	
	/**
	 * nScale is passed as a MathContext precision, which counts significant digits, not decimal
	 * places. With 4, "123.456" becomes 123.5. A negative value skips rounding, and 0 means
	 * unlimited precision, so the value also stays unrounded.
	 */
	public static BigDecimal toBcd(String value, int nScale) {
		if (value == null)
			return null;
		
		if (value.length() == 0)
			return BigDecimal.ZERO;
		else
			try {
				BigDecimal dec = new BigDecimal(value);
				if (nScale >= 0)
					dec = dec.round(new MathContext(nScale));
				return dec;
			}
			catch (NumberFormatException e) {
				Global.Assert(false);
			}
		
		return BigDecimal.ZERO;		
	}
	
	public String getString(String columnName) {
	    return getString(getColumnIndexOrThrow(columnName));
	}
	
	public boolean isNull(String columnName) {
	    return isNull(getColumnIndexOrThrow(columnName));
	}
	
	/**
	 * The column is read as text and converted, so an empty string gives 0 instead of null.
	 */
	public Integer getInt(String columnName) {
		return toInt(getString(getColumnIndexOrThrow(columnName)));
	}
	
	public static Integer toInt(String value) {
		if (value == null)
			return null;
		
		if (value.length() == 0)
			return 0;
		else
			try {
				return Integer.valueOf(value);
			} catch (NumberFormatException e) {
				Global.Assert(false);
			}
		
		return 0;
	}
	
	public Long getLong(String columnName) {
		return toLong(getString(getColumnIndexOrThrow(columnName)));
	}
	
	public static Long toLong(String value) {
		if (value == null)
			return null;
		
		if (value.length() == 0)
			return 0L;
		else
			try {
				return Long.valueOf(value);
			} catch (NumberFormatException e) {
				Global.Assert(false);
			}
		
		return 0L;
	}	
	
	public byte[] getBlob(String columnName) {
		return getBlob(getColumnIndexOrThrow(columnName));
	}
	
	public Boolean getBool(String columnName) {
		return toBool(getString(getColumnIndexOrThrow(columnName)));
	}
	
	public Boolean getBool(int columnIndex) {
		return toBool(getString(columnIndex));
	}	
	
	public static Boolean toBool(String value) {
		if (value == null)
			return null;

		// Any non-zero integer text is true. Empty text becomes 0 in toInt and so false, and so
		// does unparseable text once toInt falls back to 0.
		return !toInt(value).equals(0);
	}
}
