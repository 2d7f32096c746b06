/*
 * Shows one photo from DatM0095 per item, with its creation time, a note if it was transferred,
 * and left and right arrows for scrolling. On the background thread the query first reads every
 * image blob into a list, then opens a second cursor over the same query that returns only the
 * ids. The list is parked in m_PendingBitmaps under that cursor and becomes m_aBitmaps when
 * changeCursor installs the cursor on the UI thread. bindView decodes the blob at the cursor's
 * position through decodeBitmap and shows a system icon if decoding gives nothing, so list index
 * and cursor position must refer to the same photo.
 */
package de.lorlatix.Android.UI.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import de.lorlatix.Android.Core.ActivityBase;
import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.Core.ListEmptyView;
import de.lorlatix.Android.Database.CursorWrapper;
import de.lorlatix.Android.UI.AuftragFotoGallery;
import de.lorlatix.Android.UI.AuftragInfoActivity;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public final class FotoGalleryAdapter extends ResourceCursorAdapter
{

    private ActivityBase m_Activity = null;
    private AuftragFotoGallery m_FotoGallery = null;
    /**
     * This one formatter is used only by bindView and produces text such as "dd.MM.yyyy - HH:mm
     * Uhr" with the quoted parts taken literally.
     */
    private final SimpleDateFormat DateTimeFormat = new SimpleDateFormat("dd.MM.yyyy' - 'HH:mm' Uhr'");

    /**
     * Image bytes are indexed by cursor position; the list is empty until changeCursor installs a
     * cursor that has a pending list.
     */
    private ArrayList<byte[]> m_aBitmaps = new ArrayList<byte[]>();

    /**
     * Image bytes loaded on the background thread, keyed by the cursor they belong to. They
     * replace m_aBitmaps on the UI thread when that cursor is installed.
     */
    private final Map<Cursor, ArrayList<byte[]>> m_PendingBitmaps = Collections.synchronizedMap(new IdentityHashMap<Cursor, ArrayList<byte[]>>());

    /****************************************************************************/
    /****************************************************************************/
    /****************************************************************************/

    private static class FotoGalleryItem
    {
        public TextView m_tvInfo;
        public ImageView m_ivScrollLeft;
        public ImageView m_ivFoto;
        public ImageView m_ivScrollRight;
    }

    /****************************************************************************/
    /****************************************************************************/
    /****************************************************************************/

    public FotoGalleryAdapter(Context context, AuftragFotoGallery fotoGallery)
    {
        // The adapter starts without a cursor, and the first one arrives through filtering and
        // changeCursor.
        super(context, R.layout.fotogallery_layout, null);
        // The context must be an ActivityBase, or this cast throws; m_runPreQuery later casts the
        // same object to AuftragInfoActivity.
        this.m_Activity = (ActivityBase) context;
        this.m_FotoGallery = fotoGallery;
    }

    /****************************************************************************/
    /****************************************************************************/
    /****************************************************************************/

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        View v = super.newView(context, cursor, parent);
        FotoGalleryItem item = new FotoGalleryItem();
        item.m_tvInfo = (TextView) v.findViewById(R.id.tvInfo);
        item.m_ivScrollLeft = (ImageView) v.findViewById(R.id.ivScrollLeft);
        item.m_ivFoto = (ImageView) v.findViewById(R.id.ivFoto);
        item.m_ivScrollRight = (ImageView) v.findViewById(R.id.ivScrollRight);
        v.setTag(item);
        return v;
    }

    /****************************************************************************/
    /****************************************************************************/
    /****************************************************************************/

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        FotoGalleryItem item = (FotoGalleryItem) view.getTag();

        item.m_tvInfo.setText(DateTimeFormat.format(((CursorWrapper) cursor).getDate("ErstellDat")));

        // The transfer note is appended after the formatted date only when Uebertragen is exactly
        // 1.
        if (((CursorWrapper) cursor).getInt("Uebertragen") == 1) item.m_tvInfo.setText(item.m_tvInfo.getText() + "  /  Erfolgreich übertragen");

        // The left arrow is hidden on the first photo. The right arrow is hidden when the next
        // index would fall outside m_aBitmaps; with 3 photos at position 2, 3 >= 3 hides it.
        item.m_ivScrollLeft.setVisibility((cursor.getPosition() > 0) ? View.VISIBLE : View.INVISIBLE);
        item.m_ivScrollRight.setVisibility(((cursor.getPosition() + 1) >= m_aBitmaps.size()) ? View.INVISIBLE : View.VISIBLE);

        Bitmap bitmap = null;

        try
        {
            // The bounds check makes a list shorter than the cursor show the placeholder icon
            // instead of throwing.
            if (cursor.getPosition() < m_aBitmaps.size())
            {
                byte[] data = m_aBitmaps.get(cursor.getPosition());

                if (data.length > 0)
                {
                    ByteArrayInputStream ms = new ByteArrayInputStream(data);
                    // The photo is decoded down to about 250 dp; decodeBitmap converts that to
                    // pixels.
                    bitmap = decodeBitmap(ms, 250);
                    ms.close();
                }
            }
        }
        catch (Exception e)
        {
            Global.handleExc(e);
        }

        if (bitmap != null)
        {
            item.m_ivFoto.setImageBitmap(bitmap);
            item.m_ivFoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        else
        {
            // If there is no usable image, a system icon is shown with CENTER scaling so it keeps
            // its own size.
            item.m_ivFoto.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            item.m_ivFoto.setScaleType(ImageView.ScaleType.CENTER);
        }
    }

    /****************************************************************************/
    /****************************************************************************/
    /****************************************************************************/

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint)
    {
        Cursor cursor = super.runQueryOnBackgroundThread(constraint);
        if (cursor != null) return (cursor);

        try
        {
            // Touching the busy state and the empty view needs the UI thread, so this is posted,
            // and the query goes on without waiting for it.
            m_Activity.runOnUiThread(m_runPreQuery);

            // The %s is filled twice, first with the blob column and then with the id alias, so
            // both queries share the same FROM, WHERE and ORDER BY.
            StringBuilder sbQuery = new StringBuilder("SELECT %s, ErstellDat, Uebertragen FROM DatM0095 ");

            if (!TextUtils.isEmpty(constraint))
            {
                sbQuery.append(" WHERE ");
                // The constraint is a complete SQL condition appended verbatim; it is not a search
                // text.
                sbQuery.append(constraint);
            }

            // Both queries use the same ordering, which keeps blob list index i paired with cursor
            // position i.
            sbQuery.append(" ORDER BY ErstellDat");

            // Loads the new set of photos into a separate list; the previous set stays in use
            // until the new cursor is installed.
            ArrayList<byte[]> aBitmaps = new ArrayList<byte[]>();
            // This asks for garbage collection before the blobs are loaded into memory.
            System.gc();

            // images are loaded up front; the adapter cursor only carries the ids
            cursor = Global.getDB().rawQuery(String.format(sbQuery.toString(), "Bild"), null);

            while (cursor.moveToNext()) aBitmaps.add(cursor.getBlob(0));

            // The blob cursor is closed once its bytes are copied, and only the list is kept.
            cursor.close();
            cursor = null;

            cursor = new CursorWrapper(Global.getDB().rawQuery(String.format(sbQuery.toString(), "BildID AS _id"), null));
            // The map has identity keys, so changeCursor finds this list only when it is handed
            // this exact cursor object.
            m_PendingBitmaps.put(cursor, aBitmaps);

            // This checks that both queries returned the same number of rows, which the index
            // pairing depends on.
            Global.Assert(cursor.getCount() == aBitmaps.size());
        }
        catch (Exception e)
        {
            // After a failure the method returns whatever cursor exists by then, which may be null
            // or the id cursor.
            Global.handleExc(e);
        }

        return (cursor);
    }

    /****************************************************************************/

    @Override
    public void changeCursor(Cursor cursor)
    {
        // A null cursor, or one without a pending list, leaves m_aBitmaps unchanged. Removing the
        // entry stops the map from holding that list once it is in use.
        ArrayList<byte[]> aBitmaps = (cursor != null) ? m_PendingBitmaps.remove(cursor) : null;
        if (aBitmaps != null) m_aBitmaps = aBitmaps;
        // The list is swapped before the cursor, so views rebound by the base class already read
        // the new images.
        super.changeCursor(cursor);
    }

    /****************************************************************************/

    protected Runnable m_runPreQuery = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                // Marks the activity busy while the photo query runs.
                if (m_Activity != null) ((AuftragInfoActivity) m_Activity).addBusy();

                if (m_FotoGallery != null)
                {
                    ListEmptyView emptyView = m_FotoGallery.getListEmptyView();

                    // The empty view shows the Searching mode while no photos are loaded yet.
                    if (emptyView != null) emptyView.setMode(ListEmptyView.Mode.Searching);
                }
            }
            catch (Exception e)
            {
                Global.handleExc(e);
            }
        }
    };

    /****************************************************************************/
    /****************************************************************************/
    /****************************************************************************/

    private Bitmap decodeBitmap(InputStream inputStream, final int imageMaxSize)
    {
        Bitmap bmp = null;

        try
        {
            // first step : decode just the dimensions
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The stream is a ByteArrayInputStream, so reset rewinds it to the first byte; the
            // second reset lets the full decode read the bytes again after the bounds pass.
            inputStream.reset();
            BitmapFactory.decodeStream(inputStream, null, options);

            int actualHeight = options.outHeight;
            int actualWidth = options.outWidth;
            // The maximum size in dp is converted to pixels using the screen density.
            int desiredWidth = (int) (imageMaxSize * m_Activity.getResources().getDisplayMetrics().density);
            int inSampleSize = 1;

            // see if we're way above the desired size
            while ((actualWidth / 2) >= desiredWidth && (actualHeight / 2) >= desiredWidth)
            {
                actualHeight /= 2;
                actualWidth /= 2;
                inSampleSize *= 2;
            }

            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            inputStream.reset();
            bmp = BitmapFactory.decodeStream(inputStream, null, options);
        }
        catch (Exception e)
        {
            // On failure the exception goes to Global.handleExc, and the method returns null, so
            // bindView shows the placeholder icon.
            Global.handleExc(e);
        }

        return bmp;
    }

    /*****************************************************************************/
    /*****************************************************************************/
    /*****************************************************************************/

}
