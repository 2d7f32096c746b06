/*
 * Start screen shown until Global reports that initialisation is done, after which
 * onGlobalInitDone starts ZerfaActivity from the application context. If initialisation is already
 * done, the splash layout is skipped. Leaving the splash before initialisation ends the whole
 * process, and pausing always finishes the activity.
 */
package de.lorlatix.Android.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.SDTV1AndroidGiveaway.R;

public class SplashActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Registered before super.onCreate and removed again in onPause, so Global only sees this
        // activity as active while it is in front.
        Global.setActiveActivityContext(this);
                
        super.onCreate(savedInstanceState);
        
        if(Global.isInitDone())
        {
            onGlobalInitDone();
        }
        else
            setContentView(R.layout.splash_layout);
    };
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        if(!Global.isInitDone())
        {
            // Being destroyed before initialisation finished terminates the process instead of
            // leaving it half set up.
            System.exit(0);
        }
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        
        Global.remActiveActivityContext(this);
        
        // Finishing on pause keeps the splash out of the back stack.
        if(!isFinishing())
            finish();
    }
    
    public static void onGlobalInitDone()
    {
        try
        {
            Context ctx = Global.getAppContext();
            
            Intent mainActivity = new Intent(ctx, ZerfaActivity.class);
            // NEW_TASK is needed because the start comes from the application context, not from an
            // activity.
            mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            ctx.startActivity(mainActivity);
        }
        catch(Exception ex)
        {
            Global.handleExc(ex);
        }
    }
}
