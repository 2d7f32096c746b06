/*
 * Checks whether a program may run on this device, using values kept in Konstanten. init4CreateDB
 * stamps a database with the install ID and a VirginDB flag. isPrgLicensed tests, in order, that
 * the install ID matches the stored DeviceID, that the installed version matches, and that the
 * program's own flag allows it. On failure it writes the reason into psMessage.
 */
package de.lorlatix.Android.Core;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public class License
{
    public static enum Prg
    {
        Konstanten,
        Zerfa
    }

    public static void init4CreateDB(SQLiteDatabase db)
    {
        // The stamp is written only when DeviceID reads as an empty string, so an existing ID is
        // kept.
        if ("".equals(Konstanten.getString("DeviceID", db)))
        {
            Konstanten.setString("DeviceID", Global.getObject().getInstallID(), db);
            Konstanten.setInt("VirginDB", 1, db);
        }
    }

    public static boolean isPrgLicensed(Prg prg, Ptr<String> psMessage)
    {
        boolean ret = false;

        // The do-while(false) lets each failed check break out early, leaving ret false and the
        // message set.
        do
        {
            // Check device id
            if ((TextUtils.isEmpty(Global.getObject().getInstallID()))
                    || (Global.getObject().getInstallID().compareToIgnoreCase(Konstanten.getString("DeviceID")) != 0))
            {
                psMessage.p = "Die Installation-ID des Geräts entspricht nicht der ID der Programmdatenbank. "
                        + "Es ist eine Neuinstallation der Anwendung notwendig.";
                break;
            }

            // Check installed version
            if (Global.getVersion().compare(new Version(Konstanten.getString("InstallVersion")), 15) != 0)
            {
                psMessage.p = "Die Version ist ungültig.";
                break;
            }

            switch (prg)
            {
                case Konstanten:
                    ret = true;
                    break;
                case Zerfa:
                    // Zerfa is allowed only when the stored PrgAndroid value is exactly 1.
                    ret = (Konstanten.getInt("PrgAndroid") == 1);
                    break;
            }

            // On success psMessage is left unchanged.
            if (!ret)
            {
                psMessage.p = String.format("Der Zugang zum Programm '%s' wurde für dieses Gerät gesperrt.",
                        prg.toString());
            }
        }
        while (false);

        return ret;
    }
}
