/*
 * Shows a dialog where the user picks between exporting not-yet-exported data and all data in a
 * period, sets the Von/Bis bounds with date and time pickers, and confirms with OK. The spinner
 * choice drives setZeitraum, which fills the two calendars, and getWhere turns the choice and the
 * calendars into SQL conditions that checkInput, the export queries and the final marking updates
 * all share. On OK, checkInput validates and doDataExport runs in a background task. That task
 * writes time records into a tab-separated UTF-16 CSV and photos into JPG files, zips them, and
 * offers the ZIP through a mail chooser. It then marks the selected rows as exported and moves the
 * stored export cutoff forward. Callers construct the object and call start(), which runs init
 * before showing the dialog.
 */
package de.lorlatix.Android.UI;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TimePicker;

import de.lorlatix.Android.Core.AlertDlgBuilder;
import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Konstanten;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Mobile.Core.AllgPrgCore;
import de.lorlatix.Mobile.Core.KalenderEnums;
import de.lorlatix.Mobile.Core.SpecialLinkTypeIdent;
import de.lorlatix.Mobile.Core.ZerfaCore;
import de.lorlatix.Mobile.Core.ZerfaEnums;
import de.lorlatix.MobileNetService.DataRowAbstract.Mitarbeiter;
import de.lorlatix.MobileNetService.Threading.MobileNetComRunnable;
import de.lorlatix.MobileNetService.Threading.MobileNetComTask;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DataExportDlg
    {
    /**
     * The ordinals are written as the first column of each CSV line: 0 marks the employee header
     * row and 2 marks a time record row. Zerfa_V1 (1) is never written here, but removing it would
     * renumber Zerfa_V2.
     */
    private enum RowTypeMain
        {
        Mitarbeiter,
        Zerfa_V1,
        Zerfa_V2
        }

    /**
     * The ordinal is written as a CSV column (None=0, Anfahrt=1, Arbeit=2, Abfahrt=3), so the
     * order of the constants is part of the file format.
     */
    private enum ExcelProduktivArt
        {
        None,
        Anfahrt,
        Arbeit,
        Abfahrt
        }
    /**
     * Written to the CSV as its ordinal, from 0 for None through 7 for Feiertag, so reordering the
     * constants changes the exported codes.
     */
    private enum ExcelZeitArt
        {
        None,
        Produktiv,
        Unproduktiv,
        Pause,
        Ausgleich,
        Urlaub,
        Krank,
        Feiertag
        }
    /**
     * The ordinal equals the spinner position, so the order must match the two spinner entries
     * added in init.
     */
    private enum ExportType
        {
        NotExported,
        TimePeriod
        }
    /**
     * Selects which table getWhere builds its condition for: DatM0062 time records or DatM0095
     * photos.
     */
    private enum WhereType
        {
        Zerfa,
        Foto
        }

    /**
     * SDF_ButtonDate and SDF_ButtonTime format the button labels, SDF_DateTime the CSV timestamps
     * and mail period, SDF_Unique (to the second) the ZIP, photo and subject names, and
     * SDF_ZerfaVonBis (to the minute) the CSV file name.
     */
    private final SimpleDateFormat SDF_ButtonDate = new SimpleDateFormat("EEEE', 'dd.MM.yyyy");
    private final SimpleDateFormat SDF_ButtonTime = new SimpleDateFormat("HH:mm' Uhr'");
    private final SimpleDateFormat SDF_DateTime = new SimpleDateFormat("dd.MM.yyyy HH:mm");
    private final SimpleDateFormat SDF_Unique = new SimpleDateFormat("yyyy_MM_dd HH_mm_ss");
    private final SimpleDateFormat SDF_ZerfaVonBis = new SimpleDateFormat("yyyy_MM_dd HH_mm");
    /**
     * Appears both in the CSV file name and in the mail's period line when no time records match.
     */
    private final String m_sNoZerfaDataMsg = "Keine Zeitdaten vorhanden";

    /**
     * Receives error text only for failures in init and start; validation errors from the OK
     * button are shown through Global.showMsg instead.
     */
    private Ptr<String> m_psError = null;

    private Spinner m_spinFunktion = null;
    private Button m_btnDateVon = null, m_btnTimeVon = null;
    private Button m_btnDateBis = null, m_btnTimeBis = null;

    private View m_DlgLayout = null;
    private Context m_Ctx = null;

    /**
     * Export bounds, filled by setZeitraum, edited in place by the pickers and read by checkInput
     * and getWhere. For NotExported the Von value stays Global.DefaultDateTime and works as a
     * marker that checkInput requires.
     */
    private Calendar m_calZeitraumVon = Calendar.getInstance();
    private Calendar m_calZeitraumBis = Calendar.getInstance();

    /**
     * Both arguments are asserted non-null; no views exist until start runs init.
     */
    public DataExportDlg(Context Ctx, Ptr<String> psError)
        {
        Global.Assert(Ctx != null);
        Global.Assert(psError != null);

        m_Ctx = Ctx;
    m_psError = psError;
        }

    /**
     * Inflates the layout and wires all listeners. Each Von/Bis button passes its own calendar
     * field to a picker, so picks change the dialog state directly. Returns false with m_psError
     * set if any step throws.
     */
    private boolean init()
        {
        try
            {
            LayoutInflater inflater = (LayoutInflater) m_Ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            m_DlgLayout = inflater.inflate(R.layout.data_export_layout, null);

            m_btnDateVon = (Button) m_DlgLayout.findViewById(R.id.btnDateVon);
            m_btnTimeVon = (Button) m_DlgLayout.findViewById(R.id.btnTimeVon);
            m_btnDateBis = (Button) m_DlgLayout.findViewById(R.id.btnDateBis);
            m_btnTimeBis = (Button) m_DlgLayout.findViewById(R.id.btnTimeBis);

            m_btnDateVon.setOnClickListener(new View.OnClickListener()
                {
                @Override
                public void onClick(View v)
                    {
                    startDatePickerDlg(m_calZeitraumVon);
                    }
                });

            m_btnTimeVon.setOnClickListener(new View.OnClickListener()
                {
                @Override
                public void onClick(View v)
                    {
                    startTimePickerDlg(m_calZeitraumVon);
                    }
                });

            m_btnDateBis.setOnClickListener(new View.OnClickListener()
                {
                @Override
                public void onClick(View v)
                    {
                    startDatePickerDlg(m_calZeitraumBis);
                    }
                });

            m_btnTimeBis.setOnClickListener(new View.OnClickListener()
                {
                @Override
                public void onClick(View v)
                    {
                    startTimePickerDlg(m_calZeitraumBis);
                    }
                });

            Button btnOK = ((Button) m_DlgLayout.findViewById(R.id.btnOK));
            btnOK.setOnClickListener(new View.OnClickListener()
                {
                @Override
                public void onClick(View v)
                    {
                    // A new pointer per click, so each validation starts without a message.
                    Ptr<String> psError = new Ptr<String>();

            // The dialog is dismissed only after validation passes; on failure it stays open and
            // the message is shown over it.
            if(checkInput(psError))
            {
            Global.dismissCurrentAlertDlg();
                doDataExport();
                    }
            else
                Global.showMsg(psError.p);
            }
        });

            m_spinFunktion = (Spinner) m_DlgLayout.findViewById(R.id.spinFunktion);

            // The entry order must match ExportType (position 0 is NotExported, 1 is TimePeriod),
            // because the listener and getExportType index ExportType.values() by position.
            ArrayList<String> arrShit = new ArrayList<String>();
            arrShit.add("Noch nicht ausgelagerte Daten");
        arrShit.add("Alle Daten im Zeitraum");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(m_Ctx, android.R.layout.simple_spinner_item, arrShit);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            m_spinFunktion.setAdapter(dataAdapter);
        m_spinFunktion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
        public void onNothingSelected(AdapterView<?> parent)
            { }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                // Changing the choice resets both bounds, discarding any picked values.
                setZeitraum(ExportType.values()[position]);
                }
            });

            return true;
            }
        catch(Exception e)
            {
            m_psError.p = e.getMessage();
            return false;
            }
        }

    /**
     * Runs init and then shows the dialog; on either failure m_psError holds the reason and false
     * is returned.
     */
    public boolean start()
        {
        try
            {
            if(!init())
                return false;

            AlertDlgBuilder Builder = new AlertDlgBuilder(m_Ctx);
            Builder.setTitle("Datenauslagerung durchführen").setView(m_DlgLayout);

            if(!Global.showAlertDlg(Builder))
                {
                m_psError.p = "Der Dialog konnte nicht gestartet werden.";
                return false;
                }

        return true;
        }
        catch(Exception e)
            {
            m_psError.p = e.getMessage();
            return false;
            }
        }

    /**
     * Runs the checks in order, and the first one that fails sets psError and returns false. The
     * checks are: employee names, target mail, the Von rule for the export type, Bis against the
     * latest allowed time, and at least one matching row in either table. An exception becomes the
     * message.
     */
    private boolean checkInput(Ptr<String> psError)
        {
        Global.Assert(psError != null);

        try
            {
            Ptr<Mitarbeiter> ptrMiarb = new Ptr<Mitarbeiter>(new Mitarbeiter());
            // Whether the read worked is judged only by the name check below: an employee with an
            // empty Nachname or Vorname blocks the export.
            AllgPrgCore.ReadMitarbeiter(Konstanten.getString("MitarbNr"), ptrMiarb);

            if(TextUtils.isEmpty(ptrMiarb.p.m_sNachname) || TextUtils.isEmpty(ptrMiarb.p.m_sVorname))
                {
                psError.p = "Kein Nachname/Vorname in den Konstanten angegeben.";
                return false;
                }

            if(TextUtils.isEmpty(Konstanten.getString("ZielEMail")))
                {
                psError.p = "Keine Ziel-E-Mail-Adresse in den Konstanten angegeben.";
                return false;
                }

            if(getExportType() == ExportType.NotExported)
                {
                // In NotExported mode the Von buttons are disabled, so Von should still hold the
                // DefaultDateTime set by setZeitraum; any other value is rejected.
                if(!m_calZeitraumVon.getTime().equals(Global.DefaultDateTime))
                    {
                    psError.p = "Das Von-Datum darf nicht angegeben werden.";
                return false;
                    }
                }
            else if(getExportType() == ExportType.TimePeriod)
                {
                // Only a strictly later Von is rejected; equal Von and Bis pass.
                if(m_calZeitraumVon.getTime().after(m_calZeitraumBis.getTime()))
                    {
                    psError.p = "Das Von-Datum darf nicht größer sein als das Bis-Datum.";
                return false;
                }
            }
            else
                {
                psError.p = String.format("Auslagerung nicht möglich.\nUngültiger Export-Typ: %d", getExportType().ordinal());
                return false;
                }

            // The limit is recomputed at check time. A Bis set earlier by setZeitraum therefore
            // passes, while a Bis in the current minute or the future fails. Example: checking at
            // 14:37:22 gives a limit of 14:36:59.999, so a Bis of 14:37 is rejected.
            Date MaxExportDate = getMaxExportDate();
            if(m_calZeitraumBis.getTime().after(MaxExportDate))
            {
            psError.p = String.format("Bis-Datum ungültig. Die Datenauslagerung kann maximal bis zum '%s Uhr' erfolgen.", new SimpleDateFormat("dd.MM.yyyy HH:mm").format(MaxExportDate));
            return false;
            }

        // Counts with the same getWhere conditions that the export and the marking use, so this
        // predicts whether the export finds any rows. Rows with LoeschKz = 1 are counted too.
        int nZerfaDatas = Global.getIntFromSQLEx("SELECT COUNT(*) FROM DATM0062 WHERE " + getWhere(WhereType.Zerfa), null, null);
        int nFotoDatas = Global.getIntFromSQLEx("SELECT COUNT(*) FROM DatM0095 WHERE " + getWhere(WhereType.Foto), null, null);
        if((nZerfaDatas == 0) && (nFotoDatas == 0))
        {
        psError.p = "Für die aktuelle Eingrenzung sind keine Daten vorhanden.";
        return false;
            }

        return true;
            }
        catch(Exception e)
            {
            psError.p = e.getMessage();
            return false;
            }
        }

    /**
     * set(year, month, day) changes only the date; hour, minute, second and millisecond keep their
     * previous values.
     */
    private void startDatePickerDlg(final Calendar MyDateTime)
        {
        DatePickerDialog.OnDateSetListener DateListener =
            new DatePickerDialog.OnDateSetListener()
                {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                    synchronized (this)
                        {
                        MyDateTime.set(year, monthOfYear, dayOfMonth);
                        updateDateTimeBtn();
                        }
                    }
                };

        // The picker opens on the calendar's current date.
        DatePickerDialog dlg = new DatePickerDialog(m_Ctx, AlertDialog.THEME_DEVICE_DEFAULT_DARK, DateListener, MyDateTime.get(Calendar.YEAR), MyDateTime.get(Calendar.MONTH), MyDateTime.get(Calendar.DAY_OF_MONTH));
        dlg.show();
        }

    /**
     * Only hour and minute change. A Bis from setZeitraum keeps its 59 seconds and 999
     * milliseconds after a time pick; for example, picking 18:00 yields 18:00:59.999. The last
     * argument selects 24-hour mode.
     */
    private void startTimePickerDlg(final Calendar MyDateTime)
        {
        TimePickerDialog.OnTimeSetListener TimeListener =
            new TimePickerDialog.OnTimeSetListener()
                {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute)
                    {
                    synchronized (this)
                        {
                        MyDateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        MyDateTime.set(Calendar.MINUTE, minute);

                        updateDateTimeBtn();
                        }
                    }
                };

        TimePickerDialog dlg = new TimePickerDialog(m_Ctx, AlertDialog.THEME_DEVICE_DEFAULT_DARK, TimeListener, MyDateTime.get(Calendar.HOUR_OF_DAY), MyDateTime.get(Calendar.MINUTE), true);
        dlg.show();
        }

    /**
     * Derives the enabled state and label of all four buttons from the spinner choice and both
     * calendars. The Von buttons are enabled only for TimePeriod and show "---" otherwise.
     */
    private void updateDateTimeBtn()
        {
        m_btnDateVon.setEnabled(getExportType() == ExportType.TimePeriod);
        m_btnTimeVon.setEnabled(getExportType() == ExportType.TimePeriod);
        m_btnDateBis.setEnabled(true);
        m_btnTimeBis.setEnabled(true);

        if(m_btnDateVon.isEnabled())
            m_btnDateVon.setText(SDF_ButtonDate.format(m_calZeitraumVon.getTime()));
        else
            m_btnDateVon.setText("---");

        if(m_btnTimeVon.isEnabled())
            m_btnTimeVon.setText(SDF_ButtonTime.format(m_calZeitraumVon.getTime()));
        else
            m_btnTimeVon.setText("---");

        if(m_btnDateBis.isEnabled())
            m_btnDateBis.setText(SDF_ButtonDate.format(m_calZeitraumBis.getTime()));
        else
            m_btnDateBis.setText("---");

        if(m_btnTimeBis.isEnabled())
            m_btnTimeBis.setText(SDF_ButtonTime.format(m_calZeitraumBis.getTime()));
        else
            m_btnTimeBis.setText("---");
        }

    /**
     * Example: at 14:37:22.500, subtracting a minute gives 14:36:22.500, and maximizing seconds
     * and milliseconds gives 14:36:59.999. So records from the current minute never fall inside
     * the limit.
     */
    private Date getMaxExportDate()
        {
        Calendar calNow = Calendar.getInstance();

        // Wir nehmen als höchsten Zeitpunkt "jetzt abzgl. eine Minute",
        // Sekunden und Millisekunden auf ihr Maximum gesetzt.
        calNow.add(Calendar.MINUTE, -1);
        calNow.set(Calendar.SECOND, calNow.getActualMaximum(Calendar.SECOND));
        calNow.set(Calendar.MILLISECOND, calNow.getActualMaximum(Calendar.MILLISECOND));

        return calNow.getTime();
        }

    /**
     * Resets both bounds for the given type and refreshes the buttons.
     */
    private void setZeitraum(DataExportDlg.ExportType eExportType)
        {
        Calendar calLastMonth = Calendar.getInstance();

        if(eExportType == ExportType.NotExported)
            {
            // Von is set to the DefaultDateTime marker that checkInput requires for this type. Bis
            // becomes the latest allowed time as of the moment of selection.
            m_calZeitraumVon.setTime(Global.DefaultDateTime);
            m_calZeitraumBis.setTime(getMaxExportDate());
            }
        else if(eExportType == ExportType.TimePeriod)
            {
            // For a current month M, Von becomes the first day of M-1 at 00:00:00.000. Bis becomes
            // the last day of M-1 at 23:59:59.999, with the day count taken from calLastMonth (28
            // or 29 for February). Calendar.add clamps the day of month, so calLastMonth always
            // stays within M-1.
            calLastMonth.add(Calendar.MONTH, -1);

            // Von
            m_calZeitraumVon.setTime(calLastMonth.getTime());
            m_calZeitraumVon.set(Calendar.DAY_OF_MONTH, 1);
            m_calZeitraumVon.set(Calendar.HOUR_OF_DAY, 0);
            m_calZeitraumVon.set(Calendar.MINUTE, 0);
            m_calZeitraumVon.set(Calendar.SECOND, 0);
            m_calZeitraumVon.set(Calendar.MILLISECOND, 0);

            // Bis
            m_calZeitraumBis.setTime(calLastMonth.getTime());
            m_calZeitraumBis.set(Calendar.DAY_OF_MONTH, calLastMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
            m_calZeitraumBis.set(Calendar.HOUR_OF_DAY, calLastMonth.getActualMaximum(Calendar.HOUR_OF_DAY));
            m_calZeitraumBis.set(Calendar.MINUTE, calLastMonth.getActualMaximum(Calendar.MINUTE));
            m_calZeitraumBis.set(Calendar.SECOND, calLastMonth.getActualMaximum(Calendar.SECOND));
            m_calZeitraumBis.set(Calendar.MILLISECOND, calLastMonth.getActualMaximum(Calendar.MILLISECOND));
            }
        else
            Global.Assert(false);

        updateDateTimeBtn();
        }

    /**
     * The spinner position indexes ExportType.values() directly, so only positions 0 and 1 are
     * valid.
     */
    private DataExportDlg.ExportType getExportType()
        {
        return ExportType.values()[m_spinFunktion.getSelectedItemPosition()];
        }

    /**
     * Builds the WHERE fragment shared by every count, select, Min/Max and update in this class,
     * so all of them see the same row set. Bounds are formatted with Global.DBDateFormat and
     * inserted as quoted literals. NotExported ignores Von, while TimePeriod ignores the
     * Offline/Uebertragen flags and can therefore export rows again.
     */
    private String getWhere(DataExportDlg.WhereType eWhatToCollect)
        {
        boolean bTimePeriod = (getExportType() == ExportType.TimePeriod);

        // Im Export muss die Arbeitszeit-Erfassung abgeschlossen sein, offene TN werden nicht berücksichtigt!
        if(eWhatToCollect == WhereType.Zerfa)
            {
                // A record is selected by its start: one that starts inside the period is included
                // even if ZeitpunktBis lies after Bis. A deleted record is selected whatever its
                // ZeitpunktBis.
                if(bTimePeriod)
                {
                // Bei Zeitraum-Auswahl alle Daten für den Export markieren, die in dieser Periode liegen (ausnahme: offene TN)
                // Gelöschte Elemente sollen auch ausgelagert werden!
                    return String.format("ZeitpunktVon BETWEEN '%s' AND '%s' AND ZerfaSatzart = %d AND (LoeschKz = 1 OR (LoeschKz = 0 AND ZeitpunktBis <> '%s'))",
                                            Global.DBDateFormat.format(m_calZeitraumVon.getTime()),
                                            Global.DBDateFormat.format(m_calZeitraumBis.getTime()),
                                            ZerfaEnums.ZerfaSatzart.StempelungErfassung.ordinal(),
                                            Global.DBDateFormat.format(Global.DefaultDateTime));
                }
            else
                {
                // Bei "NotExported" alle Daten mit OfflineMarker <> 0 markieren
                // Gelöschte Elemente sollen auch ausgelagert werden!
                    return String.format("Offline <> 0 AND ZeitpunktVon <= '%s' AND ZerfaSatzart = %d AND (LoeschKz = 1 OR (LoeschKz = 0 AND ZeitpunktBis <> '%s'))",
                                            Global.DBDateFormat.format(m_calZeitraumBis.getTime()),
                                            ZerfaEnums.ZerfaSatzart.StempelungErfassung.ordinal(),
                                            Global.DBDateFormat.format(Global.DefaultDateTime));
                }
            }
        else if(eWhatToCollect == WhereType.Foto)
            {
            // Photos have no deletion or completion filter; only ErstellDat and, for NotExported,
            // Uebertragen = 0 decide.
            if(bTimePeriod)
                {
                // Bei Zeitraum-Auswahl alle Daten für den Export markieren, die in dieser Periode liegen
                return String.format("ErstellDat BETWEEN '%s' AND '%s'",
                        Global.DBDateFormat.format(m_calZeitraumVon.getTime()),
                        Global.DBDateFormat.format(m_calZeitraumBis.getTime()));
                }
            else
                {
                // Bei "NotExported" alle Daten mit Uebertragen = 0 markieren
                return String.format("Uebertragen = 0 AND ErstellDat <= '%s'",
                        Global.DBDateFormat.format(m_calZeitraumBis.getTime()));
                }
            }
        else
            Global.Assert(false);

        // Reached only for a WhereType outside both branches, after the assertion.
        return "";
        }

    /**
     * Runs on a MobileNetComTask bound to m_Ctx. It resets the export folder, writes the CSV and
     * JPG files, zips them, opens the mail chooser, marks the rows and moves the cutoff forward.
     * The early returns report through handleErr and exceptions through handleExc, and both skip
     * the marking.
     */
    private void doDataExport()
        {
        MobileNetComTask.startMobileNetComTask(
        new MobileNetComRunnable()
            {
            @Override
            public void run(Object... args)
                {
                // Collects every CSV and JPG written, so the ZIP receives them and the finally
                // block deletes them; the ZIP itself is never added.
                ArrayList<File> arrFilesToZip = new ArrayList<File>();
                // One variable serves both the time query and the photo query, so the finally
                // block can close whichever cursor is open when an exception hits.
                CursorWrapper cur = null;

                try
                    {
                    MobileNetComTask CurTask = MobileNetComTask.getRunningTask();
                    CurTask.setWaitMsg("Daten auslagern...");

                    // Export-Ordner bereinigen und neu anlegen
                    File parrentMediaStorageDir = Global.getAppContext().getExternalFilesDir("Export");
                    // Deleting and recreating the folder removes leftovers of earlier runs,
                    // including earlier ZIP files, which the finally block leaves in place.
                    if(!Global.deleteDirectory(parrentMediaStorageDir))
                        {
                        Global.handleErr("Fehler beim Bereinigen des Daten-Export-Ordner.");
                        return;
                        }

                if(!parrentMediaStorageDir.mkdir())
                    {
                    Global.handleErr("Fehler beim Erstellen des Daten-Export-Ordner.");
                    return;
                }

            Ptr<Mitarbeiter> ptrMiarb = new Ptr<Mitarbeiter>(new Mitarbeiter());
        Global.Assert(AllgPrgCore.ReadMitarbeiter(Konstanten.getString("MitarbNr"), ptrMiarb));
        // With Nachname "A", Vorname "B" and Name2 "C" this gives "A B (C)", which is used in all
        // file names, the subject and the mail text.
        String sMiarbName = ptrMiarb.p.m_sNachname + " " + ptrMiarb.p.m_sVorname;
        if(!TextUtils.isEmpty(ptrMiarb.p.m_sName2))
            sMiarbName += " (" + ptrMiarb.p.m_sName2 + ")";

                // Aufzeichnungen der Arbeitszeiten etc. holen
                cur = Global.getFieldsFromSQLEx("SELECT * FROM DatM0062 WHERE " + getWhere(WhereType.Zerfa) + " ORDER BY ZeitpunktVon", null, null);

                String sZerfaDateName, sZerfaDateInfo;
                Date dtMaxZerfaZeitpkt = null;

                // A null cursor is treated as no matching time records: the CSV gets only its
                // header row, and both the name and the mail period show m_sNoZerfaDataMsg.
                if(cur == null)
                {
        sZerfaDateName = String.format("%s - Zeitdaten (%s).csv", sMiarbName, m_sNoZerfaDataMsg);
        sZerfaDateInfo = m_sNoZerfaDataMsg;
                    }
                else
                    {
                // Both extremes come from the same conditions as the cursor, so deleted records
                // can widen the named range even though the CSV skips them. The maximum is reused
                // afterwards for ExportStichzeitpunkt.
                dtMaxZerfaZeitpkt = CursorWrapper.toDate(Global.getFieldFromSQL("SELECT Max(ZeitpunktBis) FROM DatM0062 WHERE " + getWhere(WhereType.Zerfa), null, null));
            Date dtMinZerfaZeitpkt = CursorWrapper.toDate(Global.getFieldFromSQL("SELECT Min(ZeitpunktVon) FROM DatM0062 WHERE " + getWhere(WhereType.Zerfa), null, null));

            sZerfaDateName = String.format("%s - Zeitdaten (%s - %s).csv", sMiarbName, SDF_ZerfaVonBis.format(dtMinZerfaZeitpkt),  SDF_ZerfaVonBis.format(dtMaxZerfaZeitpkt));
            sZerfaDateInfo = SDF_DateTime.format(dtMinZerfaZeitpkt) + " Uhr bis " + SDF_DateTime.format(dtMaxZerfaZeitpkt) + " Uhr";
                    }

                    File ZerfaDataFile = new File(parrentMediaStorageDir, sZerfaDateName);
                    // createZerfaDataFile closes cur after its last row; if it throws midway, the
                    // finally block here closes cur.
                    createZerfaDataFile(ZerfaDataFile, cur, ptrMiarb);
                    arrFilesToZip.add(ZerfaDataFile);

                    // Fotos holen
                    cur = Global.getFieldsFromSQLEx("SELECT BelID, Bild, ErstellDat FROM DatM0095 WHERE " + getWhere(WhereType.Foto) + " ORDER BY BelID, ErstellDat", null, null);
                    if(cur != null)
                        {
                        // The row the cursor is on is written before moveToNext, so a non-null
                        // cursor is treated as already positioned on its first row.
                        do
                            {
                            // Jpg-Dateien auch schreiben
                            String sImgFileName = String.format("AuftragNr_%s - %s - Foto_%s.jpg", new SpecialLinkTypeIdent(KalenderEnums.SpecialLinkType.Arbeitsauftragstermin, cur.getBcd("BelID")).GetAuftragFld("BelNr"), sMiarbName, SDF_Unique.format(cur.getDate("ErstellDat")));

                            File ImgFile = new File(parrentMediaStorageDir, sImgFileName);
                            FileOutputStream ImgFileOutputStream = new FileOutputStream(ImgFile);
                            try
                                {
                                // The blob is written unchanged as the file content; the stream is
                                // closed even when the write throws.
                                ImgFileOutputStream.write(cur.getBlob("Bild"));
                                }
                            finally
                                {
                                ImgFileOutputStream.close();
                                }

                            arrFilesToZip.add(ImgFile);
                            }while(cur.moveToNext());

                        // Nulling the variable keeps the finally block from touching this cursor
                        // again.
                        cur.close();
                        cur = null;
                        }

                    // Nu alles auszulagernde in ein uppe uppe uppe upperhosenZip packen...
                    Date dtExport = new Date();
                    // dtExport also feeds the subject and the mail text, so all three show the
                    // same export time.
                    File ZipFile = new File(parrentMediaStorageDir, String.format("%s - Datenexport (%s).zip", sMiarbName, SDF_Unique.format(dtExport)));
                    if(!AllgPrgCore.ZipFiles2File(arrFilesToZip, ZipFile))
                        {
                        Global.handleErr("Fehler beim Zusammenstellen der Daten.");
                        return;
                        }

                    // Zip im App-Files-Dir
                    final String sMessageText =
                                    "Die Anlage enthält folgende Handy-Zeiterfassungsdaten:\n\n" +
                                    "Mitarbeiter: " + sMiarbName + "\n" +
                                    "Zeiterfassung-Zeitraum: " + sZerfaDateInfo + "\n\n" +
                                    "Der Datenexport erfolgte am " + Global.V1DateFormat.format(dtExport) + " Uhr.\n\n" +
                                    "---------------------------------------------------------------------------------------------------------------------\n" +
                                    "Wichtiger Hinweis:\n" +
                                    "Werten Sie die Zeiterfassungsdaten automatisiert mit einer speziell programmierten\n" +
                                    "Excel-Tabelle aus. Kostenloser Download mit Bedienungsanleitung/-film unter:\n" +
                                    "http://www.muster-software.example/zeit\n" +
                                    "---------------------------------------------------------------------------------------------------------------------\n\n" +
                                    "---------------------------------------------------------------------------------------------------------------------\n" +
                                    "Dies ist eine generierte E-Mail von Muster V.1® Zeiterfassung für Android";

                    // Send mail intent
                    Intent MailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    MailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { Konstanten.getString("ZielEMail") });
                    MailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Muster V.1 Zeiterfassung für Android - " + sMiarbName + " - Datenexport " + SDF_Unique.format(dtExport));
                    MailIntent.putExtra(android.content.Intent.EXTRA_TEXT, sMessageText);

                    // Global.getSharedFileUri supplies the URI the receiving app reads, which is
                    // why the ZIP stays in the folder after the run.
                    Uri uriSharedFile = Global.getSharedFileUri(ZipFile);
                    MailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uriSharedFile);

                    MailIntent.setType("application/zip");

                    // startActivity returns once the chooser is requested, so the marking below
                    // runs without waiting for any mail to be sent.
                    Global.getActiveActivityContext().startActivity(Intent.createChooser(MailIntent, "E-Mail versenden mit..."));

                    // Daten ausgelagert? Dann Markierung updaten
                    Global.executeSQLEx("UPDATE DatM0062 SET Offline = 0 WHERE " + getWhere(WhereType.Zerfa), null, null);
                    Global.executeSQLEx("UPDATE DatM0095 SET Uebertragen = 1, Geschuetzt = 1 WHERE " + getWhere(WhereType.Foto), null, null);

                    // Export-Stichzeitpunkt auf den spätesten exportierten Zeitpunkt vorziehen
                    if((dtMaxZerfaZeitpkt != null) && dtMaxZerfaZeitpkt.after(Konstanten.getDateTime("ExportStichzeitpunkt")))
                        Konstanten.setDateTime("ExportStichzeitpunkt", dtMaxZerfaZeitpkt);
        }
                catch(Exception e)
                    {
                    Global.handleExc(e);
                }
            finally
                {
                    // Closes a cursor left open when an exception interrupted reading.
                    if((cur != null) && (!cur.isClosed()))
                        cur.close();

                    // Bei diesem Zipfile-Prozess das Temp-Verzeichnis wieder bereinigen
                    if(!arrFilesToZip.isEmpty())
                        {
                    for(File f : arrFilesToZip)
                        f.delete();
                        }
                    }
                }
            }, m_Ctx);
        }

    /**
     * Builds the description column from the cursor's current row. For Produktiv/VkBeleg with
     * BelNr "100", an empty Bemerkung, names "X Y" and address parts "S 1 O", the result is
     * "Auftrag: 100 - X Y S 1 O". Any other ProduktivArt gives just "Auftrag:". Unproduktiv gives
     * "Tätigkeit: " plus the activity, and absence or downtime gives "". "???" is returned for a
     * ZeitArt the switch does not list.
     */
    private String getExportStempelInfo(CursorWrapper curLoop)
        {
        // The stored integer is used as an index into ZeitArt.values(), so a value outside that
        // range throws.
        ZerfaEnums.ZeitArt eZeitArt = ZerfaEnums.ZeitArt.values()[curLoop.getInt("ZeitArt")];

        switch(eZeitArt)
            {
            case Produktiv:
                {
                String sStempelInfo = "Auftrag:";
                ZerfaEnums.ProduktivArt eProduktivArt = ZerfaEnums.ProduktivArt.values()[curLoop.getInt("ProduktivArt")];

                switch (eProduktivArt)
                    {
                    case VkBeleg:
                        {
                // Wir finden die Produktivzeit mit Terminangabe
                SpecialLinkTypeIdent AuftragsTerminIdent = new SpecialLinkTypeIdent(KalenderEnums.SpecialLinkType.Arbeitsauftragstermin, curLoop.getBcd("BelID"));
                String sBelNr = AuftragsTerminIdent.GetAuftragFld("BelNr");
                if(!TextUtils.isEmpty(sBelNr))
                    sStempelInfo += " " + sBelNr;

                String sBemerkung = AuftragsTerminIdent.GetAuftragFld("Bemerkung");
                if(!TextUtils.isEmpty(sBemerkung))
                    sStempelInfo += " - " + sBemerkung;

                // Adresse des Standortes vom Auftrag
                CursorWrapper curAdresse = AuftragsTerminIdent.GetStandort();
                if (curAdresse != null)
                    {
                    // trim drops the joining space when one part is empty, and when both are empty
                    // nothing is appended.
                    String sVorNam = (curAdresse.getString("Vorname") + " " + curAdresse.getString("Nachname")).trim();
                    if(!TextUtils.isEmpty(sVorNam))
                        sStempelInfo += " - " + sVorNam;

                    String sStrasse = (curAdresse.getString("Strasse") + " " + curAdresse.getString("PLZ") + " " + curAdresse.getString("Ort")).trim();
                    if (!TextUtils.isEmpty(sStrasse))
                        sStempelInfo += " " + sStrasse;

                    curAdresse.close();
                    }
                    }
                    break;
                }
                return sStempelInfo;
                }

            case Unproduktiv:
                {
                return "Tätigkeit: " + ZerfaCore.getUnproduktivTaetigkeit(curLoop.getBcd("UnproduktivID"));
                }

            case Abwesenheit:
            case Ausfallzeit:
                return "";
            }

        return "???";
        }

    /**
     * Returns the ExcelProduktivArt code as text. For example, a Produktiv record whose job type
     * is 4 gives Arbeit and "2", while a non-Produktiv record gives "0". Job types other than 3 to
     * 5 trip the assertion and yield "0".
     */
    private String getExcelProduktivArtAsString(CursorWrapper cur)
        {
        ExcelProduktivArt eProduktivArt;

        if(cur.getInt("ZeitArt") == ZerfaEnums.ZeitArt.Produktiv.ordinal())
            {
            // Arbeitsgang-Typen: 3 = Anfahrt, 4 = Arbeit, 5 = Abfahrt
            switch (ZerfaCore.getArbgangTyp(cur.getString("ProduktivArbeitsgang")))
                {
                case 3: eProduktivArt = ExcelProduktivArt.Anfahrt; break;
                case 4: eProduktivArt = ExcelProduktivArt.Arbeit; break;
                case 5: eProduktivArt = ExcelProduktivArt.Abfahrt; break;
                default: Global.Assert(false); eProduktivArt = ExcelProduktivArt.None; break;
                }
            }
        else
            eProduktivArt = ExcelProduktivArt.None;

        return String.valueOf(eProduktivArt.ordinal());
        }

    /**
     * Maps ZeitArt and its absence or downtime subtype to an ExcelZeitArt code. For example,
     * Ausfallzeit/Krank gives "6" and Abwesenheit/Pause gives "3". An unmapped subtype gives None,
     * which the assertion below flags, and the code returned is then "0".
     */
    private String getExcelZeitArtAsString(CursorWrapper cur)
        {
        ExcelZeitArt eZeitArt;

        switch(ZerfaEnums.ZeitArt.values()[cur.getInt("ZeitArt")])
            {
            case Produktiv: eZeitArt = ExcelZeitArt.Produktiv; break;
            case Unproduktiv: eZeitArt = ExcelZeitArt.Unproduktiv; break;
            case Abwesenheit:
                {
                switch(ZerfaEnums.AbwesenheitsArt.values()[cur.getInt("AbwesenheitsArt")])
                    {
                    case Pause: eZeitArt = ExcelZeitArt.Pause; break;
                    case Ausgleich: eZeitArt = ExcelZeitArt.Ausgleich; break;
                    default: eZeitArt = ExcelZeitArt.None; break;
                    }
                    }break;
            case Ausfallzeit:
                {
                switch(ZerfaEnums.AusfallzeitArt.values()[cur.getInt("AusfallzeitArt")])
                    {
                    case Urlaub: eZeitArt = ExcelZeitArt.Urlaub; break;
                    case Krank: eZeitArt = ExcelZeitArt.Krank; break;
                    case Feiertag: eZeitArt = ExcelZeitArt.Feiertag; break;
                    default: eZeitArt = ExcelZeitArt.None; break;
                    }
                    }break;
            default: eZeitArt = ExcelZeitArt.None; break;
            }

        Global.Assert(eZeitArt != ExcelZeitArt.None);
        return String.valueOf(eZeitArt.ordinal());
        }

    /**
     * A zero flag maps to LtztAenderung.None and any other value to Mobil; the ordinal is returned
     * as text.
     */
    private String getExcelLtztAenderungAsString(int nArbeitszeitAendKz)
        {
        ZerfaEnums.LtztAenderung eLtztAenderung;

        if(nArbeitszeitAendKz == 0)
            eLtztAenderung = ZerfaEnums.LtztAenderung.None;
        else
            eLtztAenderung = ZerfaEnums.LtztAenderung.Mobil;

        return String.valueOf(eLtztAenderung.ordinal());
        }

    /**
     * Writes a header line and then one tab-separated line per non-deleted record, in cursor
     * order. When cur is non-null this method closes it after the last row; the caller owns the
     * file.
     */
    private void createZerfaDataFile(File DataFile, CursorWrapper cur, Ptr<Mitarbeiter> ptrMiarb) throws Exception
        {
        DecimalFormat TwoHakerlFormat = new DecimalFormat();
        TwoHakerlFormat.setMinimumFractionDigits(2);
        TwoHakerlFormat.setMaximumFractionDigits(2);

        FileOutputStream fOut = new FileOutputStream(DataFile);
        // Java's "UTF-16" encoder writes a byte order mark followed by big-endian text.
        OutputStreamWriter osw = new OutputStreamWriter(fOut, "UTF-16");
        try
            {

        // Header example: "0\tA B\tC\n". Newlines inside names are replaced with spaces, so each
        // record stays on one line.
        String sLine = String.valueOf(RowTypeMain.Mitarbeiter.ordinal()) + "\t" + (ptrMiarb.p.m_sNachname + " " + ptrMiarb.p.m_sVorname).replace("\n", " ") +
                "\t" + ptrMiarb.p.m_sName2.replace("\n", " ") + "\n";

        osw.write(sLine);

        if(cur != null)
            {
            do
            {
            int nLoeschKz = cur.getInt("LoeschKz");
            // continue in a do-while jumps to the loop condition, so the cursor still advances.
            // Records that getWhere selected with LoeschKz = 1 get no line.
            if(nLoeschKz == 1)
                {
                // Stempel-Einträge mit Löschkennzeichen sind im Export ungültig
                continue;
                }

            // Twelve columns: row type 2, ZerfaID as a plain decimal, Von, Bis (dd.MM.yyyy HH:mm),
            // ZeitArt code, ProduktivArt code, description, Ursprung, three empty columns and the
            // last-change code. This column order is the file format.
            sLine =
                String.valueOf(RowTypeMain.Zerfa_V2.ordinal()) + "\t" +
                cur.getBcd("ZerfaID").toPlainString() + "\t" +
                SDF_DateTime.format(cur.getDate("ZeitpunktVon")) + "\t" +
                SDF_DateTime.format(cur.getDate("ZeitpunktBis")) + "\t" +
                getExcelZeitArtAsString(cur) + "\t" +
                getExcelProduktivArtAsString(cur) + "\t" +
                getExportStempelInfo(cur).replace("\n", " ") + "\t" +
                cur.getInt("Ursprung").toString() + "\t" +
                "" + "\t" + // True Break (leer)
                "" + "\t" + // True Brutto (leer)
                "" + "\t" + // True Netto (leer)
                getExcelLtztAenderungAsString(cur.getInt("ArbeitszeitAendKz")) + "\n";

            osw.write(sLine);
            }while(cur.moveToNext());
            cur.close();
            }

            }
        finally
            {
            // Closing the writer flushes it and closes fOut. If an exception occurs, the cursor
            // stays open here, and the caller's finally block closes it.
            osw.close();
            }
        }
      }
