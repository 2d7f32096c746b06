/*
 * Drives the photo feature through the camera intent and checks what lands in the photo table
 * DatM0095. The `camera` helper acts as the outside camera app: it takes the last intent the app
 * sent out, writes a JPEG to the given content URI (or doesn't) and delivers the result back to
 * the waiting activity. Each test first reaches a screen with a photo button, then goes through
 * `camera` once for each shot and reads the database to check the outcome.
 */
package de.lorlatix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.UI.AuftragInfoActivity;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosTest
{
	private static final String SAVED = "Auftrag-Foto erfolgreich gespeichert.";

	/** The camera app: takes the capture intent, writes a JPEG to its output (or not) and answers. */
	private static void camera(Activity activity, int resultCode, boolean writePhoto) throws Exception
	{
		// The capture intent is the newest outgoing one, so this must run right after the click
		// that asks for a photo.
		Intent capture = AppDriver.external.get(AppDriver.external.size() - 1);
		assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("content", output.getScheme());
		if (writePhoto)
		{
			// A 1600x900 source. The stored-size test expects 1280x720 from it, which keeps the
			// 16:9 ratio (1600 × 0.8 = 1280, 900 × 0.8 = 720).
			Bitmap photo = Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888);
			photo.eraseColor(Color.BLUE);
			// The app gets the photo only through the URI it handed out, so it has to be written
			// before the result is delivered.
			try (OutputStream out = AppDriver.app().getContentResolver().openOutputStream(output))
			{
				photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
			}
		}
		// Hands back the same capture intent with no result data, so the app has to read the photo
		// from the output URI it chose itself.
		shadowOf(activity).receiveResult(capture, resultCode, null);
		AppDriver.follow();
	}

	private static int photos()
	{
		return OrdersTest.count("SELECT COUNT(*) FROM DatM0095");
	}

	/** Main screen with the order chosen by a stamping on it. */
	private static Activity mainWithChosenOrder()
	{
		OrdersTest.mainWithOrder();
		AppDriver.click(OrdersTest.chooseFirstOrder(), R.id.btnStart);
		return AppDriver.top();
	}

	@Test
	public void photoFromTheMainScreenIsScaledAndStored() throws Exception
	{
		Activity main = mainWithChosenOrder();
		assertEquals(View.VISIBLE, main.findViewById(R.id.btnTitleFoto).getVisibility());
		AppDriver.click(main, R.id.btnTitleFoto);
		camera(main, Activity.RESULT_OK, true);
		assertEquals(SAVED, AppDriver.toast());
		// Ties the photo to the order: the subquery takes the BelID from DatM0052, the order
		// chosen in `mainWithChosenOrder`.
		assertEquals(1, OrdersTest.count("SELECT COUNT(*) FROM DatM0095 WHERE BelID = (SELECT BelID FROM DatM0052)"));
		android.database.Cursor cursor = Global.getDB().rawQuery("SELECT Bild FROM DatM0095", null);
		cursor.moveToFirst();
		byte[] jpeg = cursor.getBlob(0);
		cursor.close();
		Bitmap stored = android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		// The blob is decoded rather than just counted, so the test checks the scaled size of the
		// stored image.
		assertEquals(1280, stored.getWidth());
		assertEquals(720, stored.getHeight());
	}

	@Test
	public void cancelledOrEmptyCaptureStoresNothing() throws Exception
	{
		Activity main = mainWithChosenOrder();
		AppDriver.click(main, R.id.btnTitleFoto);
		// A cancelled result with a file written must not store it, and neither must an OK result
		// with no file written.
		camera(main, Activity.RESULT_CANCELED, true);
		AppDriver.click(main, R.id.btnTitleFoto);
		camera(main, Activity.RESULT_OK, false);
		assertEquals(0, photos());
		// Checking that the saved message is absent, and not only the row count, shows that
		// neither path reported success.
		assertNotEquals(SAVED, AppDriver.toast());
	}

	@Test
	public void galleryShowsCountsAndDeletesOnlyPhotosNotExported() throws Exception
	{
		AppDriver.launchWithSettings();
		Activity info = OrdersTest.newOrder("4711", "Heizung warten");
		assertTrue(info instanceof AuftragInfoActivity);
		((android.widget.TabHost) info.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(2).performClick();
		// Tab index 2 must be selected first, or the photo button and the gallery are not on
		// screen.
		AppDriver.click(info, R.id.btnFoto);
		camera(info, Activity.RESULT_OK, true);
		AppDriver.click(info, R.id.btnFoto);
		camera(info, Activity.RESULT_OK, true);
		assertEquals(2, photos());
		// The tab label carries the photo count, so it has to follow every insert and delete.
		assertTrue(AppDriver.texts(info.findViewById(android.R.id.tabs)).contains("Fotos (2)"));

		AdapterView<?> gallery = (AdapterView<?>) info.findViewById(R.id.galFotos);
		assertEquals(2, gallery.getAdapter().getCount());
		// The adapter item id is used as BildID in the update below. The test relies on the
		// gallery exposing the photo id as its item id.
		long first = gallery.getItemIdAtPosition(0);
		Global.executeSQL("UPDATE DatM0095 SET Uebertragen = 1 WHERE BildID = ?", new Object[] { first }, null);
		// Calls the listener directly with a null view, so the app's handler must not need the
		// clicked row's view.
		gallery.getOnItemLongClickListener().onItemLongClick(gallery, null, 0, first);
		AppDriver.follow();
		// Menu item 0 is delete. For a photo marked as transferred, the app answers with a message
		// instead of a confirmation.
		AppDriver.pick(0);
		assertEquals("Löschung nicht möglich. Das Foto wurde bereits ausgelagert.", AppDriver.dialogText());
		AppDriver.dismissDialogs();

		long second = gallery.getItemIdAtPosition(1);
		gallery.getOnItemLongClickListener().onItemLongClick(gallery, null, 1, second);
		AppDriver.follow();
		AppDriver.pick(0);
		// Only after the confirmation does the row go, leaving the one marked photo.
		AppDriver.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, photos());
		assertTrue(AppDriver.texts(info.findViewById(android.R.id.tabs)).contains("Fotos (1)"));
	}
}
