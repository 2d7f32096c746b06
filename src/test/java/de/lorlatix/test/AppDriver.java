package de.lorlatix.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.UI.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Host side of the tests: starts the app as Android does and lets its threads settle. */
public final class AppDriver
{
	private AppDriver() {}

	public static Application app()
	{
		return RuntimeEnvironment.getApplication();
	}

	/** Waits for the AsyncTask executors, then runs what the main looper has queued. */
	public static void settle()
	{
		for (int i = 0; i < 5; i++)
		{
			drain(AsyncTask.SERIAL_EXECUTOR);
			drain(AsyncTask.THREAD_POOL_EXECUTOR);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void drain(Executor executor)
	{
		try
		{
			FutureTask<Void> task = new FutureTask<Void>(() -> null);
			executor.execute(task);
			task.get(30, TimeUnit.SECONDS);
		}
		catch (Exception e)
		{
			throw new AssertionError(e);
		}
	}

	/** The launcher intent: SplashActivity, which hands over to ZerfaActivity once Global's init is done. */
	public static ActivityController<SplashActivity> launch()
	{
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
			.setClass(app(), SplashActivity.class);
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
		settle();
		return splash;
	}

	/** Starts the activity that the app itself asked for last. */
	public static <T extends Activity> T startNext(Class<T> type)
	{
		Intent next = shadowOf(app()).getNextStartedActivity();
		if (next == null || !type.getName().equals(next.getComponent().getClassName()))
			throw new AssertionError("expected " + type.getSimpleName() + " but got " + next);
		T activity = Robolectric.buildActivity(type, next).setup().get();
		settle();
		return activity;
	}

	public static AlertDialog latestDialog()
	{
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	public static boolean initDone()
	{
		return Global.isInitDone();
	}
}
