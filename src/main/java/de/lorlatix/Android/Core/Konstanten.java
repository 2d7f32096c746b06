/*
 * Stores named settings in SQLite, with one table per value type (text, int, date/time, decimal,
 * binary), each keyed by Name and holding Wert. Getters read a single Wert through Global helpers
 * and convert it where needed. Setters look for an existing row and then either UPDATE or INSERT
 * it, binding the value in its stored form: dates are formatted with Global.DBDateFormat and
 * decimals use toPlainString. Overloads that take a db argument fall back to Global.getDB() when
 * it is null, so callers can work on another open database. Setter errors go to Global.handleExc
 * and are not rethrown.
 */
package de.lorlatix.Android.Core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.lorlatix.Android.Database.CursorWrapper;

import java.math.BigDecimal;
import java.util.Date;

public class Konstanten
{
	public static String getString(String sName)
	{
		return getString(sName, null);
	}
	
	/**
	 * The db argument lets callers read from a database other than the global one, for example
	 * during its creation.
	 */
	public static String getString(String sName, SQLiteDatabase db)
	{
		return Global.getFieldFromSQL("SELECT Wert FROM DatM0001 WHERE Name = ?",
                new String[] {sName}, (db != null) ? db : Global.getDB());
	}
	
	public static void setString(String sName, String sWert)
	{
		setString(sName, sWert, null);
	}
	
	/**
	 * This is an upsert by probing: if the SELECT finds a row, only Wert is updated; otherwise a
	 * new row is inserted. The other setters follow the same pattern.
	 */
	public static void setString(String sName, String sWert, SQLiteDatabase db)
	{
        Cursor c = null;
        SQLiteStatement s = null;

	    try
	    {
            db = (db != null) ? db : Global.getDB();

            c = db.rawQuery("SELECT Name FROM DatM0001 WHERE Name = ?", new String[] {sName});

            if (c.moveToNext())
            {
                s = db.compileStatement("UPDATE DatM0001 SET Wert = ? WHERE Name = ?");

                // The bind order follows each statement's placeholders: UPDATE binds the value
                // first and then the name, while INSERT binds the name first and then the value.
                s.bindString(1, sWert);
                s.bindString(2, sName);

                s.execute();
            }
            else
            {
                s = db.compileStatement("INSERT INTO DatM0001 (Name, Wert) VALUES (?, ?)");

                s.bindString(1, sName);
                s.bindString(2, sWert);

                s.execute();
            }
	    }
	    catch (Exception e)
	    {
	        Global.handleExc(e);
	    }
        finally
        {
            // Either resource may still be null if an exception occurred before it was assigned.
            if (c != null)
                c.close();

            if (s != null)
                s.close();
        }
	}
	
	public static int getInt(String sName)
	{
		return getInt(sName, null);
	}
	
	public static int getInt(String sName, SQLiteDatabase db)
	{
		return Global.getIntFromSQL("SELECT Wert FROM DatM0002 WHERE Name = ?",
                new String[] {sName}, (db != null) ? db : Global.getDB());
	}
	
	public static void setInt(String sName, int nWert)
	{
		setInt(sName, nWert, null);
	}
	
	public static void setInt(String sName, int nWert, SQLiteDatabase db)
	{
	    Cursor c = null;
	    SQLiteStatement s = null;
	    
	    try
	    {
	        db = (db != null) ? db : Global.getDB();
	        
            c = db.rawQuery("SELECT Name FROM DatM0002 WHERE Name = ?", new String[] {sName});
	        
	        if (c.moveToNext())
	        {
	            s = db.compileStatement("UPDATE DatM0002 SET Wert = ? WHERE Name = ?");
	            
	            // The int is widened to long for binding.
	            s.bindLong(1, nWert);
	            s.bindString(2, sName);
	            
	            s.execute();
	        }
	        else
	        {
	            s = db.compileStatement("INSERT INTO DatM0002 (Name, Wert) VALUES (?, ?)");
	            
	            s.bindString(1, sName);
	            s.bindLong(2, nWert);
	            
	            s.execute();
	        }
	    }
        catch (Exception e)
        {
            Global.handleExc(e);
        }
	    finally
	    {
	        if (c != null)
	            c.close();

	        if (s != null)
	            s.close();
	    }
	}
	
	/**
	 * The stored text is converted by CursorWrapper.toDate. This getter always reads from the
	 * global database.
	 */
	public static Date getDateTime(String sName)
	{
		return CursorWrapper.toDate(Global.getFieldFromSQL("SELECT Wert FROM DatM0003 WHERE Name = ?",
                new String[] {sName}, Global.getDB()));
	}
	
	public static void setDateTime(String sName, Date dtWert)
	{
		setDateTime(sName, dtWert, null);
	}
	
	public static void setDateTime(String sName, Date dtWert, SQLiteDatabase db)
	{
        Cursor c = null;
        SQLiteStatement s = null;

	    try
	    {
            db = (db != null) ? db : Global.getDB();

            c = db.rawQuery("SELECT Name FROM DatM0003 WHERE Name = ?", new String[] {sName});

            if (c.moveToNext())
            {
                s = db.compileStatement("UPDATE DatM0003 SET Wert = ? WHERE Name = ?");

                // getDateTime parses this text back with CursorWrapper.toDate, so
                // Global.DBDateFormat must produce a form that toDate accepts.
                s.bindString(1, Global.DBDateFormat.format(dtWert));
                s.bindString(2, sName);

                s.execute();
            }
            else
            {
                s = db.compileStatement("INSERT INTO DatM0003 (Name, Wert) VALUES (?, ?)");

                s.bindString(1, sName);
                s.bindString(2, Global.DBDateFormat.format(dtWert));

                s.execute();
            }
	    }
        catch (Exception e)
        {
            Global.handleExc(e);
        }
        finally
        {
            if (c != null)
                c.close();

            if (s != null)
                s.close();
        }
	}
	
	public static BigDecimal getDecimal(String sName)
	{
	    return getDecimal(sName, -1);
	}
	
	public static BigDecimal getDecimal(String sName, int nScale)
	{
		return CursorWrapper.toBcd(Global.getFieldFromSQL("SELECT Wert FROM DatM0004 WHERE Name = ?",
                new String[] {sName}, Global.getDB()), nScale);
	}
	
	public static void setDecimal(String sName, BigDecimal bdWert)
	{
		setDecimal(sName, bdWert, null);
	}
	
	public static void setDecimal(String sName, BigDecimal bdWert, SQLiteDatabase db)
	{
        Cursor c = null;
        SQLiteStatement s = null;

	    try
	    {
            db = (db != null) ? db : Global.getDB();

            c = db.rawQuery("SELECT Name FROM DatM0004 WHERE Name = ?", new String[] {sName});

            if (c.moveToNext())
            {
                s = db.compileStatement("UPDATE DatM0004 SET Wert = ? WHERE Name = ?");

                // toPlainString avoids exponent notation; for example, new BigDecimal("1E+3") is
                // stored as "1000" rather than "1E+3".
                s.bindString(1, bdWert.toPlainString());
                s.bindString(2, sName);

                s.execute();
            }
            else
            {
                s = db.compileStatement("INSERT INTO DatM0004 (Name, Wert) VALUES (?, ?)");

                s.bindString(1, sName);
                s.bindString(2, bdWert.toPlainString());

                s.execute();
            }
	    }
        catch (Exception e)
        {
            Global.handleExc(e);
        }
        finally
        {
            if (c != null)
                c.close();

            if (s != null)
                s.close();
        }
	}
	
	/**
	 * Returns null when Global.getFieldsFromSQL yields no wrapper; otherwise it returns the blob
	 * in column 0. Unlike the setters, this method has no catch, so exceptions reach the caller,
	 * but the wrapper is still closed in finally.
	 */
	public static byte[] getBinary(String sName)
	{
	    byte[] ret = null;
	    
	    CursorWrapper c = null;
	    
	    try
	    {
	        c = Global.getFieldsFromSQL("SELECT Wert FROM DatM0005 WHERE Name = ?", new String[] {sName}, Global.getDB());
	        
	        if (c != null)
                ret = c.getBlob(0);
	    }
        finally
        {
            if (c != null)
                c.close();
        }
	    
	    return ret;
	}
	
	public static void setBinary(String sName, byte[] binWert)
	{
		setBinary(sName, binWert, null);
	}
	
	public static void setBinary(String sName, byte[] binWert, SQLiteDatabase db)
	{
        Cursor c = null;
        SQLiteStatement s = null;

	    try
	    {
            db = (db != null) ? db : Global.getDB();

            c = db.rawQuery("SELECT Name FROM DatM0005 WHERE Name = ?", new String[] {sName});

            if (c.moveToNext())
            {
                s = db.compileStatement("UPDATE DatM0005 SET Wert = ? WHERE Name = ?");

                s.bindBlob(1, binWert);
                s.bindString(2, sName);

                s.execute();
            }
            else
            {
                s = db.compileStatement("INSERT INTO DatM0005 (Name, Wert) VALUES (?, ?)");

                s.bindString(1, sName);
                s.bindBlob(2, binWert);

                s.execute();
            }
	    }
        catch (Exception e)
        {
            Global.handleExc(e);
        }
        finally
        {
            if (c != null)
                c.close();

            if (s != null)
                s.close();
        }
	}

}
