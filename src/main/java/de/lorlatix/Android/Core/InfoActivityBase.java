/*
 * Shows one element at a time from an object array passed in the launching intent, with left and
 * right buttons that step through it. onCreate restores a saved position into the intent, runs the
 * base creation, inflates the title stub and wires both buttons to move the position and call
 * fillFields. Subclasses call initData with a title to load the array and position from the intent
 * extras, and extend fillFields to show getCurData after the base has clamped the position.
 * fillFields reads the array length, so initData must have found both extras before fillFields
 * first runs.
 */
package de.lorlatix.Android.Core;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import de.lorlatix.SDTV1AndroidGiveaway.R;

public abstract class InfoActivityBase extends ActivityBase
{
    public static final String INTENT_KEY_DATAARRAY = "DataArray";

    public static final String INTENT_KEY_ARRAYPOS = "ArrayPos";

    public InfoActivityBase(int nLayoutID)
    {
        super(nLayoutID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // This runs before super.onCreate, so the restored position already replaces the launch
        // value in the intent while the base creation runs.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(INTENT_KEY_ARRAYPOS))
            getIntent().putExtra(INTENT_KEY_ARRAYPOS, savedInstanceState.getInt(INTENT_KEY_ARRAYPOS));

        super.onCreate(savedInstanceState);

        try
        {
            ((ViewStub) findViewById(R.id.stubInfoTitle)).inflate();

            m_btnScrollLeft = (ImageButton) findViewById(R.id.btnScrollLeft);
            m_btnScrollRight = (ImageButton) findViewById(R.id.btnScrollRight);

            m_btnScrollLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // There is no bounds check here; fillFields clamps the value, so at position 0
                    // a click gives -1, which becomes 0 again.
                    m_nCurPos--;
                    fillFields();
                }
            });

            m_btnScrollRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // At the last index of a 3-element array, 2 becomes 3 and fillFields sets it
                    // back to 2.
                    m_nCurPos++;
                    fillFields();
                }
            });
        }
        catch (Exception e)
        {
            Global.handleExc(e);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // The position is written into outState and the intent's extras; onCreate copies a saved
        // position back into the intent, so initData reads it from the same intent.
        outState.putInt(INTENT_KEY_ARRAYPOS, m_nCurPos);
        getIntent().putExtra(INTENT_KEY_ARRAYPOS, m_nCurPos);
    }

    @Override
    protected void onLoadActivity()
    {
        super.onLoadActivity();

        fillFields();
    }

    protected void initData(String sTitle)
    {
        ((TextView) findViewById(R.id.tvInfoTitle)).setText(sTitle);

        Bundle bundleExtras;
        if (getIntent() != null)
            bundleExtras = getIntent().getExtras();
        else
            bundleExtras = null;

        if ((bundleExtras != null) && bundleExtras.containsKey(INTENT_KEY_ARRAYPOS) && bundleExtras.containsKey(INTENT_KEY_DATAARRAY))
        {
            // The extra must hold an Object array; a different type fails the cast.
            m_aData = (Object[]) bundleExtras.get(INTENT_KEY_DATAARRAY);
            m_nCurPos = bundleExtras.getInt(INTENT_KEY_ARRAYPOS);

            // An empty array closes the activity, since there is no element to show.
            if (m_aData.length == 0)
                finish();
        }
    }

    /**
     * There is no range check; the index is only valid after fillFields has clamped it.
     */
    protected Object getCurData()
    {
        return m_aData[m_nCurPos];
    }

    protected void fillFields()
    {
        // Keep the position inside the data array
        if (m_nCurPos < 0)
            m_nCurPos = 0;

        if (m_nCurPos >= m_aData.length)
            m_nCurPos = m_aData.length - 1;

        // Example with 3 elements at position 2: left is visible because 2 > 0, and right is
        // hidden because 2 + 1 >= 3. INVISIBLE keeps the button's layout space.
        m_btnScrollLeft.setVisibility((m_nCurPos > 0) ? View.VISIBLE : View.INVISIBLE);
        m_btnScrollRight.setVisibility((m_nCurPos + 1 >= m_aData.length) ? View.INVISIBLE : View.VISIBLE);
    }

    private Object m_aData[] = null;

    private int m_nCurPos = 0;

    private ImageButton m_btnScrollLeft = null;
    private ImageButton m_btnScrollRight = null;
}
