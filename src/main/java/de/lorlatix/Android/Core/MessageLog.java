/*
 * Keeps a capped log of messages in a database table and sends the app's data by e-mail. add
 * writes one row per call with each text field cut to its column limit, then deletes all but the
 * newest 1000 rows. sendDB2StreitSupport runs on a MobileNetComTask: it zips the main and log
 * database files through an AES cipher into one file in the external files directory. If that file
 * is within a fixed size limit, it opens a send chooser with the file attached.
 */
package de.lorlatix.Android.Core;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Android.Database.MainDatabaseOpenHelper;
import de.lorlatix.Mobile.Core.AllgPrgCore;
import de.lorlatix.MobileNetService.Threading.MobileNetComRunnable;
import de.lorlatix.MobileNetService.Threading.MobileNetComTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class MessageLog
  {
    public static void add(String sMessageText, String sMessageCaption, int nIconResId, Throwable tx)
      {
        // The ! applies before ==, so this returns at once while Global is not initialised, and
        // nothing is written.
        if (!Global.isInitDone()==true)
          return;

        CursorWrapper cur=null;

        try
          {
            // A null text throws here; the catch below swallows it. Newlines become spaces so each
            // message stays on one line.
            sMessageText = sMessageText.replace("\n", " ");

            // Only the first 1024 characters are kept, so a 1500-character text is stored as its
            // first 1024.
            if (sMessageText.length() > 1024)

              sMessageText = sMessageText.substring(0, 1024);

            // A null caption is stored as an empty string; longer captions are cut to 256
            // characters.
            if (sMessageCaption == null)

              sMessageCaption = "";

            else if (sMessageCaption.length() > 256)

              sMessageCaption = sMessageCaption.substring(0, 256);

            // Records the class name of the active activity, or an empty string when there is
            // none.
            String sMainCaption= (Global.getActiveActivityContext() == null) ? "" : Global.getActiveActivityContext().getClass().toString();

            if (sMainCaption.length() > 256)

              sMainCaption = sMainCaption.substring(0, 256);

            String sStackTrace = "";

            if (tx != null)
              {
                // The stack trace is stored only when a throwable is passed, and is cut to 1024
                // characters like the text.
                sStackTrace = Log.getStackTraceString(tx);

                if (sStackTrace.length() > 1024)

                  sStackTrace = sStackTrace.substring(0, 1024);
              }


            // The same timestamp fills both the Oeffnen and Schliessen columns.
            String sZeit= Global.DBDateFormat.format(new Date());

            final String sInstallV=Konstanten.getString("InstallVersion");

            // Eintrag in DatM0100:

            SQLiteDatabase db = Global.getDB(Global.DatabaseKind.Log);

            // MeldungID comes from the current BCD timestamp, so later rows sort after earlier
            // ones; Buttons and DefaultButton are stored as 0.
            Global.executeSQLEx(
                "INSERT INTO DatM0100" +
                " (MeldungID, Text, Caption, Buttons, Icon, DefaultButton, DialogResult, Version, MainCaption, Oeffnen, Schliessen, StackTrace)" +
                " VALUES" +
                "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
              new Object[]{Global.getCurrentBcdTimeStamp(true), sMessageText, sMessageCaption, 0, nIconResId, 0, "", sInstallV, sMainCaption, sZeit, sZeit, sStackTrace}, //DialogResult noch leer

              db);

            //Nur die neuesten 1000 Meldungen behalten, ältere löschen:

            cur = Global.getFieldsFromSQLEx("SELECT MIN(MeldungID) AS MinMeldungID FROM (SELECT * FROM DatM0100 ORDER BY MeldungID DESC LIMIT 1000) AS Tmp", null, db);

            // The inner query takes the 1000 highest IDs, and their minimum is the cut-off. With
            // 1005 rows, the 1000th-highest ID is the cut-off and the 5 lower rows are deleted.
            // With 1000 rows or fewer, the cut-off is the lowest ID and nothing is deleted.
            if (cur!=null)
              {
                var nMinID = cur.getBcd("MinMeldungID");

                // The cut-off is placed into the SQL text directly, not as a bound parameter.
                Global.executeSQLEx("DELETE FROM DatM0100 WHERE MeldungID < " + nMinID, null,db);
              }
          }
        catch (Exception ex)
          {
            // Any failure ends in an assertion only, so logging never passes an exception to its
            // caller.
            Global.Assert(false);
          }

        finally
          {
            // The cursor is closed on every path, including after a failed insert or delete.
            if (cur!=null)

              cur.close();
          }
      }

    /**
     * Runs the whole export inside a MobileNetComTask tied to the active activity, which shows the
     * wait messages set below.
     */
    public static void sendDB2StreitSupport()
      {
        MobileNetComTask.startMobileNetComTask(new MobileNetComRunnable()
          {
            @Override
            public void run(Object... nothing)
              {
                try
                  {
                    MobileNetComTask.getRunningTask().setWaitMsg("Daten aufbereiten und verschlüsseln...");

                    Cipher aesCBC = Cipher.getInstance("AES/CBC/PKCS5Padding"); //AES in CBC Mode with PKCS7 padding

                    // A 16-byte buffer gives a 128-bit AES key; the same buffer also serves as the
                    // 16-byte CBC IV.
                    final byte[] aesKd = new byte[16]; //[128 Bit] //Eigener AES-key (Indiv Algorithmus bzw Passwort). 128, 192 oder 256 Bit

                      {
                        byte[] aesKey = "{00000000-0000-0000-0000-000000000000}".getBytes("UTF-8");

                        // Copies at most 16 bytes of the UTF-8 string. A shorter string would
                        // leave the remaining bytes at zero.
                        System.arraycopy(aesKey, 0, aesKd, 0, aesKey.length <= aesKd.length ? aesKey.length : aesKd.length);
                      }

                    aesCBC.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKd, "AES"), new IvParameterSpec(aesKd)); //Initialisierungsvektor = Schlüssel


                    //Compress:

                    File sFile = new File(Global.getAppContext().getExternalFilesDir(null), "StreitV1AndroidDaten.bin");

                      {
                        // Data flows zip → cipher → file. The final padded cipher block is written
                        // only when zipS is closed, so that close is needed for a complete file.
                        ZipOutputStream zipS = new ZipOutputStream(new CipherOutputStream(new FileOutputStream(sFile), aesCBC));

                        FileInputStream sdbS = null;

                        try
                          {
                            zipS.putNextEntry(new ZipEntry("StreitV1AndroidDaten.db"));

                            // The main database file becomes the first zip entry.
                            sdbS = new FileInputStream(MainDatabaseOpenHelper.getDatabaseFile());

                            Global.streamCopy(sdbS, zipS);

                            sdbS.close();

                            // Set to null after closing so the finally block does not close it a
                            // second time.
                            sdbS = null;

                            zipS.closeEntry();

                            //Log-Datei:

                            zipS.putNextEntry(new ZipEntry("StreitV1AndroidDatenLog.db"));

                            // The log database file becomes the second entry of the same zip.
                            sdbS = new FileInputStream(MainDatabaseOpenHelper.getLogDatabaseFile());

                            Global.streamCopy(sdbS, zipS);

                            sdbS.close();

                            sdbS = null;

                            zipS.closeEntry();
                          }
                        finally
                          {
                            // Closes an input left open by a failed copy. zipS is closed even on
                            // failure, which finishes the cipher stream and releases the output
                            // file.
                            if (sdbS != null)
                              sdbS.close();

                            zipS.close();
                          }
                      }


                    //Maximale Größe für den Versand per E-Mail:

                    if (sFile.length() > 37779456L)
                      {
                        // The size is shown in whole MB by integer division; 40,000,000 bytes
                        // shows as 38 MB. The encrypted file stays on disk and no mail is
                        // prepared.
                        Global.handleErr("Die Datensicherung ist zu groß um sie per E-Mail zu versenden: "+(sFile.length()/1024/1024)+" MB");

                        return;
                      }

                    MobileNetComTask.getRunningTask().setWaitMsg("E-Mail generieren...");

                    Intent mailOpen = new Intent(Intent.ACTION_SEND);

                    mailOpen.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@vendor.example"});

                    // The subject and body take the licensee and employee number from Konstanten;
                    // the employee name is looked up through AllgPrgCore.
                    mailOpen.putExtra(Intent.EXTRA_SUBJECT, "Streit V.1 Android Datensicherung von "+ Konstanten.getString("Lizenznehmer"));

                    String sEmailText = "Datensicherung von Streit V.1 Zeiterfassung für Android\n\n" +
                      "Firma:" + Konstanten.getString("Lizenznehmer") + "\n" +
                      "Mitarbeiter: " + Konstanten.getString("MitarbNr") + " " + AllgPrgCore.GetMitarbName(Konstanten.getString("MitarbNr")) + "\n";

                    sEmailText += "\n_____________________________________________________________________________\nAutomatisch generierte Nachricht von Streit V.1® Zeiterfassung für Android";

                    mailOpen.putExtra(Intent.EXTRA_TEXT, sEmailText);

                    // The encrypted file is attached through the URI returned by
                    // Global.getSharedFileUri.
                    mailOpen.putExtra(Intent.EXTRA_STREAM, Global.getSharedFileUri(sFile));

                    mailOpen.setType("application/octet-stream");

                    // Opens a chooser so the user picks the mail app; sending itself is left to
                    // that app.
                    Global.getActiveActivityContext().startActivity(Intent.createChooser(mailOpen, "E-Mail versenden mit..."));
                  }

                catch (Exception ex)
                  {
                    // Any failure in the export or in building the intent is passed to
                    // Global.handleExc.
                    Global.handleExc(ex);
                  }
              }
          }
          , Global.getActiveActivityContext());
      }
  }
