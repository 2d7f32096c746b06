/*
 * Ordered row collection with its own stream envelope. Serialize writes a version number, the row
 * count and then each row through MobileNetDataRow.Serialize, and Deserialize reads that layout
 * back from a byte array. Helpers check whether a reply is a single success control code and
 * whether data counts as large.
 */
package de.lorlatix.MobileNetService.Data;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.MobileNetService.DataRowAbstract.ControlCode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class MobileNetDataRowList extends Object {

	private ArrayList<MobileNetDataRow> _List = new ArrayList<MobileNetDataRow>();

	/**
	 * Written first in every stream; Deserialize rejects any stream carrying a different value.
	 */
	private static final int _d_nCurrentDrlVersion=1; 

	public void add(MobileNetDataRow item)
	{
		_List.add(item);
	}
	public void add(int index, MobileNetDataRow item)
	{
		_List.add(index, item);
	}
	public MobileNetDataRow get(int index)
	{
		return _List.get(index);
	}
	public void clear()
	{
		_List.clear();
	}
	public void removeAt(int index)
	{
		_List.remove(index);
	}
	public int size()
	{
		return _List.size();
	}
	
	public boolean Serialize(ByteArrayOutputStream ObjMem)
	{
		boolean bRet = true;

        try {
            Global.writeIntLE(_d_nCurrentDrlVersion, ObjMem);
            Global.writeIntLE(_List.size(), ObjMem);
            for (MobileNetDataRow Obj: _List) {
                MobileNetDataRow.Serialize(Obj, ObjMem);
            }

            ObjMem.flush();
        }catch(Exception exc) {
            Global.handleExc(exc);
            bRet=false;
        }

		return bRet;
	}
	/**
	 * With bClear the list is emptied before the version check, so a rejected stream still leaves
	 * it empty. Rows that cannot be created are skipped, so fewer rows than the stored count may
	 * be added.
	 */
	public boolean Deserialize(byte[] buf, boolean bClear)
	{
		boolean bRet = true;

        ByteArrayInputStream ObjMem=new ByteArrayInputStream(buf);

		try {
            if (bClear)
                _List.clear();

            int nVersion = Global.readIntLE(ObjMem);
            if(nVersion != _d_nCurrentDrlVersion)  // muss(!) genau dieselbe sein
            {
                bRet = false;
                Global.handleErr("Ungültige MobileNetDataRowList-Version.");
            }
			else
			{
                int nCount = Global.readIntLE(ObjMem);
				for (int i=0; i<nCount; i++)
				{
					MobileNetDataRow ob = MobileNetDataRow.Deserialize(ObjMem);
					if(ob != null)
						_List.add(ob);
				}
			}
		} catch (Exception e) {
            bRet = false;
            Global.handleExc(e);
		}
        finally {
            try {
                ObjMem.close();
            }catch(Exception esub){
            }
        }
		return bRet;
	}

	public boolean IsSuccess()
	{
		// True only for a reply of exactly one ControlCode row whose code is Success.
		return (size() == 1 &&
			        get(0).m_RowType == MobileNetDataRow.RowType.ControlCode &&
			        ((ControlCode)get(0)).m_eCode == ControlCode.Code.Success);
	}

    public static boolean isBigData(byte[] sData)
    {
        // Large means more than 1024 bytes; a null array never counts.
        return sData!=null && sData.length > 1024;
    }

	public boolean isBigData()
	{
		// By row count: more than three rows.
		return size() > 3;
	}
}
