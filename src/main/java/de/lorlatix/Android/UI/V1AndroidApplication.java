/*
 * When the app process starts, hands the application to Global.createInstance so the shared Global
 * instance is created.
 */
package de.lorlatix.Android.UI;

import android.app.Application;

import de.lorlatix.Android.Core.Global;

public class V1AndroidApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		
		Global.createInstance(this);
	}
}
