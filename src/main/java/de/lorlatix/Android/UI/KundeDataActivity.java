/*
 * Lets the user view and complete one customer record (a Kunden object) and returns it to the
 * calling activity as its result. The record arrives as an intent extra under INTENT_KEY_KUNDEDATA
 * and is shown in seven edit fields by showCurrentKunde. It can be replaced by a record read
 * through AllgPrgCore.ReadKunde, or filled from a device contact picked after the READ_CONTACTS
 * permission is granted. m_CurrentKunde is the single shared state: each load path writes into it
 * and then calls showCurrentKunde, and takeOverKunde copies the edits back before returning it
 * with RESULT_OK. Editing and contact import are enabled only while its m_nDiversKz equals 1.
 */
package de.lorlatix.Android.UI;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import de.lorlatix.Android.Core.ActivityBase;
import de.lorlatix.Android.Core.AlertDlgBuilder;
import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.Ptr;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Mobile.Core.AllgPrgCore;
import de.lorlatix.MobileNetService.DataRowAbstract.Kunden;
import de.lorlatix.SDTV1AndroidGiveaway.R;

/**
 * Implements the permission callback so that the READ_CONTACTS request started in
 * askForContactPermission is answered in onRequestPermissionsResult.
 */
public class KundeDataActivity extends ActivityBase
                               implements ActivityCompat.OnRequestPermissionsResultCallback
{
    /**
     * Key of the Kunden extra, read from the starting intent in onCreate and written into the
     * result intent in takeOverKunde.
     */
    public static final String INTENT_KEY_KUNDEDATA = "KundeData";

    /**
     * Request codes for startActivityForResult, told apart in onActivityResult.
     */
    private final int ACTIVITY_KUNDESUCHE = 0;
    private final int ACTIVITY_CONTACTPICKER = 1;
    /**
     * Shares the value 0 with ACTIVITY_KUNDESUCHE without conflict, because permission results
     * arrive in onRequestPermissionsResult, not in onActivityResult.
     */
    private final int PERMISSIONS_REQUEST_READ_CONTACTS = 0;

    private EditText m_etNachname = null;
    private EditText m_etVorname = null;
    private EditText m_etStrasse = null;
    private EditText m_etPLZ = null;
    private EditText m_etOrt = null;
    private EditText m_etTelefon = null;
    private EditText m_etEMail = null;
    private Button m_btnKontakt = null;

    /**
     * Starts as an empty record so showCurrentKunde has something to display when no extra is
     * passed; the loaders fill this object or replace it.
     */
    private Kunden m_CurrentKunde = new Kunden();

    public KundeDataActivity()
    {
        super(R.layout.kunde_data_layout);
        super.m_sJumpToMainActivtiyText = "Auftrag erfassen/\u00e4ndern abgebrochen.";
    }

    /**
     * Binds the views and title-bar buttons, then loads and shows the passed record; any exception
     * is routed to Global.handleExc instead of propagating.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            m_etNachname = (EditText)findViewById(R.id.editTextNachname);
            m_etVorname = (EditText)findViewById(R.id.editTextVorname);
            m_etStrasse = (EditText)findViewById(R.id.editTextStrasse);
            m_etPLZ = (EditText)findViewById(R.id.editTextPLZ);
            m_etOrt = (EditText)findViewById(R.id.editTextOrt);
            m_etTelefon = (EditText)findViewById(R.id.editTextTelefon);
            m_etEMail = (EditText)findViewById(R.id.editTextEMail);

            m_btnKontakt = (Button)findViewById(R.id.btnSucheKontakt);
            m_btnKontakt.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    askForContactPermission();
                }
            });

            // The save and cancel buttons and their separators are inherited title-bar views from
            // ActivityBase and are made visible for this screen.
            m_sepTitleSave.setVisibility(View.VISIBLE);
            m_btnTitleSave.setVisibility(View.VISIBLE);
            m_btnTitleSave.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    takeOverKunde();
                }
            });

            m_sepTitleCancel.setVisibility(View.VISIBLE);
            m_btnTitleCancel.setVisibility(View.VISIBLE);
            m_btnTitleCancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Finishing without setResult gives the caller RESULT_CANCELED, so no record
                    // is handed back.
                    Global.showMsg("Kunden-Auswahl abgebrochen.", false);
                    finish();
                }
            });

            Bundle activityExtras = (getIntent() != null) ? getIntent().getExtras() : null;
            if((activityExtras != null) && (activityExtras.containsKey(INTENT_KEY_KUNDEDATA)))
            {
                // Replaces the default empty record with the caller's object; the cast assumes the
                // extra under this key is a Kunden.
                m_CurrentKunde = (Kunden)activityExtras.get(INTENT_KEY_KUNDEDATA);
            }

            showCurrentKunde();
        }
        catch(Exception exception)
        {
            Global.handleExc(exception);
        }
    }

    /**
     * Back runs the same validation and hand-over as the save button, so when validation fails the
     * screen stays open with an error instead of closing.
     */
    @Override
    public void onBackPressed()
    {
        takeOverKunde();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A customer-search result carries only the number under "KdNr", from which the full
        // record is read and shown; cancelled results or a missing extra leave the current record
        // untouched.
        if( requestCode == ACTIVITY_KUNDESUCHE )
        {
            if( resultCode== Activity.RESULT_OK )
            {
                Bundle extras = data != null ? data.getExtras() : null;
                if( (extras != null) && (extras.containsKey("KdNr")) )
                {
                    readNshowKunde(extras.getString("KdNr"));
                }
            }
        }
        else if( requestCode == ACTIVITY_CONTACTPICKER )
        {
            if( resultCode == Activity.RESULT_OK )
            {
                // The picked contact's URI ends in its contact id, e.g. a URI ending in /42 gives
                // "42", which readNshowKontakt matches against CONTACT_ID.
                if((data != null) && (data.getData() != null))
                {
                    readNshowKontakt(data.getData().getLastPathSegment());
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case PERMISSIONS_REQUEST_READ_CONTACTS:
            {
                // An empty grantResults array, as when the request is interrupted, is treated as a
                // denial just like an explicit refusal.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
                {
                    takeOverKontakt();
                }
                else
                {
                    Global.showMsg("Zugriff auf Kontakte veweigert.");
                }

                break;
            }
        }
    }

    /**
     * Only shows the message from Global.showGiveawayNotAllowedMsg; no search activity is started
     * here.
     */
    public void onClickBtn_SucheKunde(View callerView)
    {
        Global.showGiveawayNotAllowedMsg();
    }

    /**
     * Opens the contact picker directly when READ_CONTACTS is already granted; otherwise it
     * requests the permission, first explaining in a dialog when the platform says a rationale
     * should be shown. In that case the picker opens later from onRequestPermissionsResult once
     * the grant arrives.
     */
    private void askForContactPermission()
    {
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)!= PackageManager.PERMISSION_GRANTED )
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS))
            {
                // "Nein" has no listener, so choosing it just closes the dialog and makes no
                // request.
                AlertDlgBuilder alertDlgBuilder = new AlertDlgBuilder(Global.getActiveActivityContext());
                alertDlgBuilder.setTitle("Zugriff auf Kontakte")
                               .setMessage("Der Zugriff auf die Kontakte wurde verweigert. Soll der Zugriff jetzt erlaubt werden?")
                               .setNegativeButton("Nein", null)
                               .setPositiveButton("Ja", new DialogInterface.OnClickListener()
                               {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which)
                                   {
                                        ActivityCompat.requestPermissions(KundeDataActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACTS);
                                   }
                               });
                Global.showAlertDlg(alertDlgBuilder);
            }
            else
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACTS);
        }
        else
            takeOverKontakt();
    }

    private void takeOverKontakt()
    {
        // ACTION_PICK on the contacts URI returns the chosen contact's URI, which is handled in
        // onActivityResult under ACTIVITY_CONTACTPICKER.
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(contactPickerIntent, ACTIVITY_CONTACTPICKER);
    }

    /**
     * Validates the current record and returns it to the caller. It needs a non-empty m_sKdNr and
     * at least one of the two name fields: e.g. only a first name of "Anna" passes, while both
     * names empty fails with an error and the screen stays open.
     */
    private void takeOverKunde()
    {
        try
        {
            if( TextUtils.isEmpty(m_CurrentKunde.m_sKdNr)  )
                Global.handleErr("Bitte w\u00e4hlen Sie zuerst \u00fcber die Suche einen g\u00fcltigen Kunden aus.");
            else if( TextUtils.isEmpty(m_etNachname.getText().toString()) && TextUtils.isEmpty(m_etVorname.getText().toString()) )
                Global.handleErr("Bitte Kundenname angeben.");
            else
            {
                // Edited values are copied back only for a record with m_nDiversKz 1; any other
                // record is returned exactly as loaded, matching the disabled fields in
                // showCurrentKunde.
                if(m_CurrentKunde.m_nDiversKz == 1 )
                {
                    m_CurrentKunde.m_sNachname = m_etNachname.getText().toString();
                    m_CurrentKunde.m_sVorname = m_etVorname.getText().toString();
                    m_CurrentKunde.m_sStrasse = m_etStrasse.getText().toString();
                    m_CurrentKunde.m_sPLZ = m_etPLZ.getText().toString();
                    m_CurrentKunde.m_sOrt = m_etOrt.getText().toString();
                    m_CurrentKunde.m_sTelefon = m_etTelefon.getText().toString();
                    m_CurrentKunde.m_sEmail = m_etEMail.getText().toString();
                }

                Intent intentResultKunde = new Intent();
                intentResultKunde.putExtra(INTENT_KEY_KUNDEDATA, m_CurrentKunde);

                setResult(RESULT_OK, intentResultKunde);
                // finish() only schedules the close, so the message on the following line still
                // runs.
                finish();

                Global.showMsg("Kundendaten erfolgreich \u00fcbernommen.", false);
            }
        }
        catch(Exception exception)
        {
            Global.handleExc(exception);
        }
    }

    /**
     * Fills the name, address, phone and email of m_CurrentKunde from the device contact with the
     * given id, using four queries. Each query first resets its fields to "", so a contact lacking
     * that kind of data clears the old values. Each cursor is closed and set to null before the
     * next one opens, so the finally block closes only a cursor left open by an exception. On any
     * exception the record is reset by Init(), and in every case the result is shown.
     */
    @SuppressWarnings("WeakerAccess")
    private void readNshowKontakt(String sKontaktId)
    {
        // Contact import is expected only for records whose fields are editable, the same
        // condition that enables the contact button.
        Global.Assert( m_CurrentKunde.m_nDiversKz == 1 );

        CursorWrapper cursorWrapper = null;

        try
        {
            // Pass numbers for the preference loops below: pass 1 accepts only work entries, pass
            // 2 only home entries and pass 3 any entry.
            final int FIND_KONTAKTDATEN_WHERE_TYPE_WORK = 1;
            final int FIND_KONTAKTDATEN_WHERE_TYPE_HOME = 2;
            final int FIND_KONTAKTDATEN_WHERE_TYPE_OTHERS = 3;

            m_CurrentKunde.m_sNachname = "";
            m_CurrentKunde.m_sVorname = "";

            cursorWrapper = new CursorWrapper(getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                                                                         new String[]{ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME},
                                                                         ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.StructuredName.MIMETYPE + " = ?",
                                                                         new String[]{sKontaktId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE},
                                                                         null));
            // Only the first structured-name row is used; line breaks inside the values become
            // spaces so they fit single-line fields.
            if(cursorWrapper.moveToFirst())
            {
                if(!cursorWrapper.isNull(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME))
                    m_CurrentKunde.m_sNachname = cursorWrapper.getString(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME).replace("\n", " ");
                if(!cursorWrapper.isNull(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME))
                    m_CurrentKunde.m_sVorname = cursorWrapper.getString(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME).replace("\n", " ");
            }

            cursorWrapper.close();
            cursorWrapper = null;

            m_CurrentKunde.m_sStrasse = "";
            m_CurrentKunde.m_sPLZ = "";
            m_CurrentKunde.m_sOrt = "";

            cursorWrapper = new CursorWrapper(getContentResolver().query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                                                  new String[]{ContactsContract.CommonDataKinds.StructuredPostal.STREET, ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, ContactsContract.CommonDataKinds.StructuredPostal.CITY, ContactsContract.CommonDataKinds.StructuredPostal.TYPE},
                                                  ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE + " = ?",
                                                  new String[]{sKontaktId, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE},
                                                  null));

            // Prefer the work address, then the home address, then any other
            boolean bAddressFound = false;
            // Each pass rewinds with moveToFirst and scans every row; an empty cursor fails
            // moveToFirst, so no pass runs and the fields stay empty. The break leaves only the
            // inner do-while, and the for condition then stops on bAddressFound. Example: with one
            // home row and one other row, pass 1 finds no match, the home row matches in pass 2,
            // and the loop ends before pass 3.
            for(int index = FIND_KONTAKTDATEN_WHERE_TYPE_WORK; ((!bAddressFound) && (index <= FIND_KONTAKTDATEN_WHERE_TYPE_OTHERS)) && cursorWrapper.moveToFirst(); ++index)
                do
                {
                    if(((index == FIND_KONTAKTDATEN_WHERE_TYPE_WORK) && (!cursorWrapper.isNull(ContactsContract.CommonDataKinds.StructuredPostal.TYPE)) && (cursorWrapper.getInt(ContactsContract.CommonDataKinds.StructuredPostal.TYPE) == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK)) ||
                       ((index == FIND_KONTAKTDATEN_WHERE_TYPE_HOME) && (!cursorWrapper.isNull(ContactsContract.CommonDataKinds.StructuredPostal.TYPE)) && (cursorWrapper.getInt(ContactsContract.CommonDataKinds.StructuredPostal.TYPE) == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)) ||
                       (index == FIND_KONTAKTDATEN_WHERE_TYPE_OTHERS) )
                    {
                        if(!cursorWrapper.isNull(ContactsContract.CommonDataKinds.StructuredPostal.STREET))
                            m_CurrentKunde.m_sStrasse = cursorWrapper.getString(ContactsContract.CommonDataKinds.StructuredPostal.STREET).replace("\n", " ");
                        if(!cursorWrapper.isNull(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE))
                            m_CurrentKunde.m_sPLZ = cursorWrapper.getString(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE).replace("\n", " ");
                        if(!cursorWrapper.isNull(ContactsContract.CommonDataKinds.StructuredPostal.CITY))
                            m_CurrentKunde.m_sOrt = cursorWrapper.getString(ContactsContract.CommonDataKinds.StructuredPostal.CITY).replace("\n", " ");

                        // A matching row whose street, postcode and city are all empty or null
                        // does not count, so the search goes on. Because found is false only when
                        // all three fields are empty, no value from such a row carries over into a
                        // later match.
                        bAddressFound = (m_CurrentKunde.m_sStrasse.length() + m_CurrentKunde.m_sPLZ.length() + m_CurrentKunde.m_sOrt.length()) > 0;
                        if(bAddressFound)
                            break;
                    }
                }
                while(cursorWrapper.moveToNext());

            cursorWrapper.close();
            cursorWrapper = null;

            m_CurrentKunde.m_sTelefon = "";

            cursorWrapper = new CursorWrapper(getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                                                                         new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE},
                                                                         ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.MIMETYPE + " = ?",
                                                                         new String[]{sKontaktId, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE},
                                                                         null));

            boolean bPhoneFound = false;
            // Same three-pass order (work, then home, then any) as for the address; a row without
            // a number is skipped, and the first non-empty number ends the search.
            for(int index = FIND_KONTAKTDATEN_WHERE_TYPE_WORK; ((!bPhoneFound) && (index <= FIND_KONTAKTDATEN_WHERE_TYPE_OTHERS)) && cursorWrapper.moveToFirst(); ++index)
                do
                {
                    if(((index == FIND_KONTAKTDATEN_WHERE_TYPE_WORK) && (!cursorWrapper.isNull(ContactsContract.CommonDataKinds.Phone.TYPE)) && (cursorWrapper.getInt(ContactsContract.CommonDataKinds.Phone.TYPE) == ContactsContract.CommonDataKinds.Phone.TYPE_WORK)) ||
                       ((index == FIND_KONTAKTDATEN_WHERE_TYPE_HOME) && (!cursorWrapper.isNull(ContactsContract.CommonDataKinds.Phone.TYPE)) && (cursorWrapper.getInt(ContactsContract.CommonDataKinds.Phone.TYPE) == ContactsContract.CommonDataKinds.Phone.TYPE_HOME)) ||
                       (index == FIND_KONTAKTDATEN_WHERE_TYPE_OTHERS) )
                    {
                        if(!cursorWrapper.isNull(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        {
                            m_CurrentKunde.m_sTelefon = cursorWrapper.getString(ContactsContract.CommonDataKinds.Phone.NUMBER).replace("\n", " ");

                            bPhoneFound = m_CurrentKunde.m_sTelefon.length() > 0;
                            if(bPhoneFound)
                                break;
                        }
                    }
                }
                while(cursorWrapper.moveToNext());

            cursorWrapper.close();
            cursorWrapper = null;

            m_CurrentKunde.m_sEmail = "";

            cursorWrapper = new CursorWrapper(getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                                                                         new String[]{ContactsContract.CommonDataKinds.Email.ADDRESS, ContactsContract.CommonDataKinds.Email.TYPE},
                                                                         ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Email.MIMETYPE + " = ?",
                                                                         new String[]{sKontaktId, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE},
                                                                         null));

            boolean bMailFound = false;
            // Same three-pass order again for the email address; with no email rows m_sEmail stays
            // empty.
            for(int index = FIND_KONTAKTDATEN_WHERE_TYPE_WORK; ((!bMailFound) && (index <= FIND_KONTAKTDATEN_WHERE_TYPE_OTHERS)) && cursorWrapper.moveToFirst(); ++index)
                do
                {
                    if(((index == FIND_KONTAKTDATEN_WHERE_TYPE_WORK) && (!cursorWrapper.isNull(ContactsContract.CommonDataKinds.Email.TYPE)) && (cursorWrapper.getInt(ContactsContract.CommonDataKinds.Email.TYPE) == ContactsContract.CommonDataKinds.Email.TYPE_WORK)) ||
                       ((index == FIND_KONTAKTDATEN_WHERE_TYPE_HOME) && (!cursorWrapper.isNull(ContactsContract.CommonDataKinds.Email.TYPE)) && (cursorWrapper.getInt(ContactsContract.CommonDataKinds.Email.TYPE) == ContactsContract.CommonDataKinds.Email.TYPE_HOME)) ||
                       (index == FIND_KONTAKTDATEN_WHERE_TYPE_OTHERS) )
                    {
                        if(!cursorWrapper.isNull(ContactsContract.CommonDataKinds.Email.ADDRESS))
                        {
                            m_CurrentKunde.m_sEmail = cursorWrapper.getString(ContactsContract.CommonDataKinds.Email.ADDRESS).replace("\n", " ");

                            bMailFound = m_CurrentKunde.m_sEmail.length() > 0;
                            if(bMailFound)
                                break;
                        }
                    }
                }
                while(cursorWrapper.moveToNext());

            cursorWrapper.close();
            cursorWrapper = null;
        }
        catch(Exception exception)
        {
            Global.handleExc(exception);
            // Clears the whole record instead of leaving it partly filled from the contact.
            m_CurrentKunde.Init();
        }
        finally
        {
            if(cursorWrapper != null)
                cursorWrapper.close();

            // Runs after both success and failure, so the fields show m_CurrentKunde, including
            // after Init().
            showCurrentKunde();
        }
    }

    @SuppressWarnings("WeakerAccess")
    private void readNshowKunde(String sKdNr)
    {
        // The lookup gets the customer number and m_CurrentKunde wrapped in a Ptr; the fields are
        // then refreshed from m_CurrentKunde.
        AllgPrgCore.ReadKunde(sKdNr, new Ptr<>(m_CurrentKunde));

        showCurrentKunde();
    }

    /**
     * Writes all seven fields of m_CurrentKunde into the edit texts, then locks or unlocks them
     * together with the contact button.
     */
    @SuppressWarnings("WeakerAccess")
    private void showCurrentKunde()
    {
        try
        {
            m_etNachname.setText(m_CurrentKunde.m_sNachname);
            m_etVorname.setText(m_CurrentKunde.m_sVorname);
            m_etStrasse.setText(m_CurrentKunde.m_sStrasse);
            m_etPLZ.setText(m_CurrentKunde.m_sPLZ);
            m_etOrt.setText(m_CurrentKunde.m_sOrt);
            m_etTelefon.setText(m_CurrentKunde.m_sTelefon);
            m_etEMail.setText(m_CurrentKunde.m_sEmail);

            // Only a record with m_nDiversKz equal to 1 may be edited; any other value, e.g. 0,
            // shows the data read-only and disables contact import.
            boolean bIsInputAllowed = m_CurrentKunde.m_nDiversKz == 1;

            m_etNachname.setEnabled(bIsInputAllowed);
            m_etVorname.setEnabled(bIsInputAllowed);
            m_etStrasse.setEnabled(bIsInputAllowed);
            m_etPLZ.setEnabled(bIsInputAllowed);
            m_etOrt.setEnabled(bIsInputAllowed);
            m_etTelefon.setEnabled(bIsInputAllowed);
            m_etEMail.setEnabled(bIsInputAllowed);
            m_btnKontakt.setEnabled(bIsInputAllowed);

            // Turning off focus in touch mode, in addition to disabling, keeps locked fields from
            // taking focus when touched.
            m_etNachname.setFocusableInTouchMode(bIsInputAllowed);
            m_etVorname.setFocusableInTouchMode(bIsInputAllowed);
            m_etStrasse.setFocusableInTouchMode(bIsInputAllowed);
            m_etPLZ.setFocusableInTouchMode(bIsInputAllowed);
            m_etOrt.setFocusableInTouchMode(bIsInputAllowed);
            m_etTelefon.setFocusableInTouchMode(bIsInputAllowed);
            m_etEMail.setFocusableInTouchMode(bIsInputAllowed);
        }
        catch(Exception exception)
        {
            Global.handleExc(exception);
        }
    }
}
