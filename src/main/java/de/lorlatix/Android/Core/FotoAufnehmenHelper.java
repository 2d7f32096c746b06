/*
 * Takes a photo with the system camera for an order entry and stores it as an image record. start
 * deletes any stale temp file, records the start time, and launches the camera to write into that
 * file; the host activity must pass onActivityResult on to this class. A successful result starts
 * a background task that scales and rotates the image, re-encodes it, copies its EXIF data and
 * saves the bytes, with the busy spinner shown meanwhile. Afterwards the temp files are deleted,
 * along with any identical copy left under DCIM/Camera.
 */
package de.lorlatix.Android.Core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import de.lorlatix.Mobile.Core.KalenderEnums;
import de.lorlatix.Mobile.Core.SpecialLinkTypeIdent;
import de.lorlatix.MobileNetService.DataRowAbstract.AuftragBild;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.Arrays;

public class FotoAufnehmenHelper {
    private static final String PHOTO_FILNAME = "e292d19e086f4beabd84e32f854c0492.jpg";
    private static final String PHOTO_OUT_FILNAME = "5d858fe459894ca9acb759cd2b57d61a.jpg";
    /**
     * Upper bounds for the long and short side of the saved image; for portrait or square shots
     * the two bounds swap.
     */
    private static final int PHOTO_MAX_WIDTH = 1280;
    private static final int PHOTO_MAX_HEIGHT = 960;
    private static final int TAKE_PHOTO_REQUEST = 650446;
    private ActivityBase _Activity = null;
    private SpecialLinkTypeIdent _SLTIdent = null;
    private Runnable _RunOnSuccess = null;
    /**
     * Capture start time in milliseconds; DCIM/Camera files older than this are never deleted, and
     * 0 disables that search.
     */
    private Long _nTicksAtStart = 0L;

    public FotoAufnehmenHelper(ActivityBase activity) {
        _Activity = activity;
    }

    public void start(SpecialLinkTypeIdent SLTIdent, Runnable runOnSuccess) {
        // Without an ident there is nothing to attach the photo to, so the camera is not started.
        if (SLTIdent == null) return;
        _SLTIdent = SLTIdent;
        _RunOnSuccess = runOnSuccess;
        try {
            File myPhotoFile = new File(Global.getAppContext().getExternalFilesDir(null), PHOTO_FILNAME);
            // Removes any leftover file so the existence and length checks after capture see only
            // what this capture wrote.
            if (myPhotoFile.exists()) Global.Verify(myPhotoFile.delete());
            Uri myPhotoFileUri = Global.getSharedFileUri(myPhotoFile);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, myPhotoFileUri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            _nTicksAtStart = System.currentTimeMillis();
            _Activity.startActivityForResult(intent, TAKE_PHOTO_REQUEST);
        }
        catch (Exception e) {
            Global.handleExc(e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled captures and other request codes are ignored, so nothing is saved and the
        // success runnable never runs.
        if (resultCode == Activity.RESULT_OK && requestCode == TAKE_PHOTO_REQUEST) {
            onFotoAufgenommen();
        }
    }

    private void onFotoAufgenommen() {
        // _RunOnSuccess runs in onPostExecute only when saving succeeded.
        new AsyncTask<Void,Void,Boolean>() {
            // onPreExecute and onPostExecute run on the UI thread and pair addBusy with
            // releaseBusy around the background work.
            protected void onPreExecute() {
                _Activity.addBusy();
            }
            protected Boolean doInBackground(Void... params) {
                return onFotoAufgenommenBackgroundThread();
            }
            protected void onPostExecute(Boolean result) {
                _Activity.releaseBusy();
                if (result && _RunOnSuccess != null) _Activity.runOnUiThread(_RunOnSuccess);
            }
        }.execute();
    }

    private boolean onFotoAufgenommenBackgroundThread() {
        File myPhotoFile = null;
        File myPhotoOutFile = null;
        boolean fSuccess = false;
        try {
            myPhotoFile = new File(Global.getAppContext().getExternalFilesDir(null), PHOTO_FILNAME);
            // A missing or empty file counts as failure and returns before the cleanup below; an
            // empty file stays until start deletes it next time.
            if (!myPhotoFile.exists()) return false;
            if (myPhotoFile.length() == 0) return false;
            System.gc();
            ExifInterface exif = new ExifInterface(myPhotoFile.toString());
            // Orientation is read from the original file, because the decoded bitmap carries no
            // EXIF data.
            int nExifOrientationAttr = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            FileInputStream fisPhotoFile = new FileInputStream(myPhotoFile);
            Bitmap bmp;
            try {
                bmp = BitmapFactory.decodeStream(fisPhotoFile);
            }
            finally {
                fisPhotoFile.close();
            }
            // the files are cleaned up below even if decoding or compressing fails
            if (bmp != null) {
                Matrix myMatrix = new Matrix();
                // One factor keeps the aspect ratio: 4000x3000 gives 0.32, i.e. 1280x960; 4000x2250
                // gives 1280x720; portrait 3000x4000 gives 960x1280.
                if (bmp.getWidth() > PHOTO_MAX_WIDTH || bmp.getHeight() > PHOTO_MAX_HEIGHT) {
                    float fScale;
                    if (bmp.getWidth() > bmp.getHeight())
                        fScale = Math.min((float) PHOTO_MAX_WIDTH / (float) bmp.getWidth(), (float) PHOTO_MAX_HEIGHT / (float) bmp.getHeight());
                    else
                        fScale = Math.min((float) PHOTO_MAX_HEIGHT / (float) bmp.getWidth(), (float) PHOTO_MAX_WIDTH / (float) bmp.getHeight());
                    myMatrix.postScale(fScale, fScale);
                }
                // Rotation is applied after the scale; other orientation values, such as flips,
                // leave the image unrotated.
                switch (nExifOrientationAttr) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        myMatrix.postRotate(180f);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        myMatrix.postRotate(90f);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        myMatrix.postRotate(270f);
                        break;
                }
                // An identity matrix means no scaling or rotation is needed, so the decoded bitmap
                // is written as it is, without a copy.
                if (!myMatrix.equals(new Matrix())) {
                    Bitmap scaledBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), myMatrix, true);
                    bmp.recycle();
                    bmp = scaledBitmap;
                }
                myPhotoOutFile = new File(Global.getAppContext().getExternalFilesDir(null), PHOTO_OUT_FILNAME);
                FileOutputStream fosPhotoOutFile = new FileOutputStream(myPhotoOutFile);
                // Quality 90 of 100; if the encoder fails, fSuccess is false and nothing is saved.
                fSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 90, fosPhotoOutFile);
                fosPhotoOutFile.close();
                bmp.recycle();
                if (fSuccess) {
                    // Copies EXIF data from the camera file onto the re-encoded one, since
                    // compress writes none.
                    Global.copyExifInfos(myPhotoFile, myPhotoOutFile, false, false);
                    int nOutFileSize = (int)myPhotoOutFile.length();
                    byte[] abyRead = new byte[nOutFileSize];
                    FileInputStream fisPhotoOutFile = new FileInputStream(myPhotoOutFile);
                    // Success requires a single read call to fill the whole buffer.
                    fSuccess = (fisPhotoOutFile.read(abyRead) == abyRead.length);
                    fisPhotoOutFile.close();
                    if (fSuccess) {
                        BigDecimal bdBelID = BigDecimal.ZERO, bdServiceUAuftragID = BigDecimal.ZERO;
                        // Arbeitsauftragstermin entries store the key as BelID and every other
                        // type stores it as ServiceUAuftragID; the unused ID stays zero.
                        if (_SLTIdent.SLT == KalenderEnums.SpecialLinkType.Arbeitsauftragstermin)
                            bdBelID = _SLTIdent.xSLTKey();
                        else bdServiceUAuftragID = _SLTIdent.xSLTKey();
                        AuftragBild myAuftragBild = new AuftragBild();
                        myAuftragBild.m_xBelID = bdBelID;
                        myAuftragBild.m_xServiceUAuftragID = bdServiceUAuftragID;
                        myAuftragBild.m_abyBild = abyRead;
                        fSuccess = myAuftragBild.Save();
                    }
                }
            }
        }
        catch (Exception e) {
            fSuccess = false;
            Global.handleExc(e);
        }
        if (myPhotoFile != null) {
            // The duplicate search hashes the temp file, so it must run before that file is
            // deleted.
            deleteFileTwinInPictDir(myPhotoFile);
            Global.Verify(myPhotoFile.delete());
        }
        if (myPhotoOutFile != null && myPhotoOutFile.exists()) Global.Verify(myPhotoOutFile.delete());
        return fSuccess;
    }

    private void deleteFileTwinInPictDir(File fileToCheckDel) {
        // Stays 0 until start has launched a capture.
        if (_nTicksAtStart < 1) return;
        try {
            byte[] abyFileToCheckDelHash = getFileHash(fileToCheckDel);
            if (abyFileToCheckDelHash == null) return;
            File pictDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            File[] afiles = pictDir.listFiles();
            if (afiles == null) return;
            for (int iFile = 0; iFile < afiles.length; iFile++) {
                // Only regular files changed at or after the capture start are hashed, and a file
                // is deleted only when its SHA-1 equals the temp photo's.
                if (afiles[iFile].isFile()
                        && afiles[iFile].lastModified() >= _nTicksAtStart) {
                    byte[] abyHash = getFileHash(afiles[iFile]);
                    if (abyHash != null && Arrays.equals(abyFileToCheckDelHash, abyHash))
                        afiles[iFile].delete();
                }
            }
        }
        catch (Exception e) {
            Global.handleExc(e);
        }
    }

    /**
     * Streams the file through SHA-1 in 64 KiB blocks; any error is reported and returns null,
     * which callers treat as no match.
     */
    private static byte[] getFileHash(File file) {
        byte[] abyHash = null;
        BufferedInputStream is = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            int nBufferSize = 65536;
            byte[] buffer = new byte[nBufferSize];
            is = new BufferedInputStream(new FileInputStream(file), nBufferSize);
            int nRead = 0;
            // read returns -1 at end of file, which ends the loop.
            while ((nRead = is.read(buffer)) > 0) {
                digest.update(buffer, 0, nRead);
            }
            abyHash = digest.digest();
            return abyHash;
        }
        catch (Exception e) {
            Global.handleExc(e);
        }
        finally {
            if (is != null) try { is.close(); } catch (IOException e) { }
        }
        return null;
    }
}
