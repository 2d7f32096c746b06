/*
 * Carries a binary document with its type, file name, size and hash. For the timesheet PDF,
 * saveToZeitnachweis stores the bytes in DatM0055 for an employee. showZeitnachweis later reads
 * that blob back, writes it to a temporary PDF file and opens it with an external viewer. Errors
 * are reported through the rsErrMsg out-parameter.
 */
package de.lorlatix.MobileNetService.DataRowAbstract;

import android.content.Intent;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.MobileNetService.Data.FieldSort;
import de.lorlatix.MobileNetService.Data.MobileNetDataRow;

import java.io.File;
import java.io.FileOutputStream;

@SuppressWarnings("ALL")
public class BinaryDocument extends MobileNetDataRow {
  public enum DocType {
    None,
    VkBelegRapportPDF,
    ServiceUAuftragRapportPDF,
    Installer,
    ZeitnachweisPDF,
  }

  public BinaryDocument() {
  }

  @FieldSort(0)
  public DocType m_eDocType;

  @FieldSort(1)
  public byte[] m_abyDoc;

  @FieldSort(2)
  public String m_sFileName;

  @FieldSort(3)
  public int m_nFileSize;

  @FieldSort(4)
  public byte[] m_abySHA;

  /**
   * Valid only for a ZeitnachweisPDF whose byte array length equals m_nFileSize; both conditions
   * are asserted before the update.
   */
  public void saveToZeitnachweis(String sMitarbNr) {

    Global.Assert(m_eDocType == DocType.ZeitnachweisPDF);
    Global.Assert(m_abyDoc.length == m_nFileSize);

    // Updates the existing employee row only; if no row has this MitarbNr, nothing is written.
    Global.executeSQLEx("UPDATE DatM0055 SET Zeitnachweis = ? WHERE MitarbNr = ?", new Object[]{m_abyDoc, sMitarbNr}, null);
  }

  /**
   * Returns true once the viewer activity has been started. On false, rsErrMsg.p holds the reason.
   */
  public boolean showZeitnachweis(String sMitarbNr, Ptr<String> rsErrMsg) {
    CursorWrapper xCursor = null;
    try {
      xCursor = Global.getFieldsFromSQLEx("SELECT Zeitnachweis FROM DatM0055 WHERE MitarbNr = ?", new String[]{sMitarbNr}, null);
      // A null cursor is taken to mean that no row exists for this employee.
      if (xCursor == null) {
        rsErrMsg.p = "Zeitnachweis für Mitarbeiter '" + sMitarbNr + "' nicht gefunden.";
        return false;
      }

      byte[] abyData = xCursor.getBlob("Zeitnachweis");
      // A blob of zero or one byte counts as "no timesheet prepared", not as a valid PDF.
      if (abyData.length <= 1) {
        rsErrMsg.p = "Kein Zeitnachweis für Mitarbeiter '" + sMitarbNr + "' aufbereitet.";
        return false;
      }

      // The same file name in the app's external files directory is reused on each call; the
      // earlier copy is deleted first.
      File tmpZeitnachweis = new File(Global.getAppContext().getExternalFilesDir(null), "Zeitnachweis.pdf");
      tmpZeitnachweis.delete();

      FileOutputStream fileOutputStream = new FileOutputStream(tmpZeitnachweis);
      try {
        fileOutputStream.write(abyData);
      }
      finally {
        // Closes the stream even if the write fails; the exception then reaches the outer catch.
        fileOutputStream.close();
      }

      Intent intent = new Intent(Intent.ACTION_VIEW);
      // The file is exposed through a shared content URI. The read-permission flag lets the
      // viewing app open it.
      intent.setDataAndType(Global.getSharedFileUri(tmpZeitnachweis), "application/pdf");
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

      Global.getActiveActivityContext().startActivity(intent);

      return true;
    }
    catch(Exception ex) {
      rsErrMsg.p = ex.getMessage();
      return false;
    }
    finally {
      // Runs on every path, including the early returns.
      if (xCursor != null) xCursor.close();
    }
  }

}
