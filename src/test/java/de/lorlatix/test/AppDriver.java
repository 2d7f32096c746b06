package de.lorlatix.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import de.lorlatix.Android.Core.Global;
import de.lorlatix.Android.UI.SplashActivity;
import de.lorlatix.SDTV1AndroidGiveaway.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Android's part in the tests: one task's back stack. It starts the activities the app asks for,
 * closes those that finish and hands their results back, and lets the app's threads settle.
 * Intents for other apps (camera, e-mail, maps, contacts) are kept in {@link #external}.
 */
public final class AppDriver
{
	private static final class Entry
	{
		final ActivityController<? extends Activity> controller;
		final int requestCode;

		Entry(ActivityController<? extends Activity> controller, int requestCode)
		{
			this.controller = controller;
			this.requestCode = requestCode;
		}
	}

	private static final Deque<Entry> stack = new ArrayDeque<Entry>();
	public static final List<Intent> external = new ArrayList<Intent>();

	private AppDriver() {}

	public static Application app()
	{
		return RuntimeEnvironment.getApplication();
	}

	/** Waits for the AsyncTask executors and the background loopers (list filters), then runs what the main looper has queued. */
	public static void settle()
	{
		for (int i = 0; i < 4; i++)
		{
			drain(AsyncTask.SERIAL_EXECUTOR);
			drain(AsyncTask.THREAD_POOL_EXECUTOR);
			for (Looper looper : ShadowLooper.getAllLoopers())
				if (looper != Looper.getMainLooper())
					shadowOf(looper).idle();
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

	/** The launcher intent; returns the screen that shows once the app has settled. */
	public static Activity launch()
	{
		// A new process: the app's static state starts over, as the JVM here outlives one test.
		try
		{
			java.lang.reflect.Field initDone = Global.class.getDeclaredField("_g_bInitDone");
			initDone.setAccessible(true);
			initDone.set(null, false);
			java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
			roots.setAccessible(true);
			((java.util.Map<?, ?>) roots.get(null)).clear();
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
		stack.clear();
		external.clear();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
			.setClass(app(), SplashActivity.class);
		stack.push(new Entry(Robolectric.buildActivity(SplashActivity.class, launcher).setup(), -1));
		return follow();
	}

	/** Launches the app and enters the employee's name and e-mail on the first-start settings screen. */
	public static Activity launchWithSettings()
	{
		Activity settings = launch();
		dismissDialogs();
		type(settings, R.id.editTextMitarbNachname, "Muster");
		type(settings, R.id.editTextMitarbVorname, "Max");
		type(settings, R.id.editTextEMail, "max@example.com");
		click(settings, R.id.btnTitleSave);
		dismissDialogs();
		return top();
	}

	public static Activity top()
	{
		return stack.peek().controller.get();
	}

	/** Carries out what the app asked for: started and finished activities, until nothing changes. */
	public static Activity follow()
	{
		settle();
		boolean changed = true;
		while (changed)
		{
			changed = false;
			Activity top = top();
			ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
			if (next != null)
			{
				changed = true;
				start(next.intent, next.requestCode);
			}
			else if (top.isFinishing() && stack.size() > 1)
			{
				changed = true;
				Entry done = stack.pop();
				int resultCode = shadowOf(top).getResultCode();
				Intent data = shadowOf(top).getResultIntent();
				done.controller.pause().stop().destroy();
				Entry below = stack.peek();
				if (done.requestCode >= 0)
					shadowOf(below.controller.get()).receiveResult(done.controller.getIntent(), resultCode, data);
				below.controller.resume();
			}
			settle();
		}
		return top();
	}

	private static void start(Intent intent, int requestCode)
	{
		Class<? extends Activity> type = null;
		try
		{
			if (intent.getComponent() != null && app().getPackageName().equals(intent.getComponent().getPackageName()))
				type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		}
		catch (ClassNotFoundException e)
		{
			throw new AssertionError(e);
		}
		if (type == null)
		{
			external.add(intent);
			return;
		}
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)
		{
			for (Entry entry : stack)
				if (entry.controller.get().getClass() == type)
				{
					while (stack.peek() != entry)
						stack.pop().controller.pause().stop().destroy();
					entry.controller.pause().newIntent(intent).resume();
					return;
				}
		}
		stack.peek().controller.pause();
		stack.push(new Entry(Robolectric.buildActivity(type, intent).setup(), requestCode));
	}

	public static void click(Activity activity, int id)
	{
		View view = activity.findViewById(id);
		if (!view.isEnabled() || !view.isShown())
			throw new AssertionError("not clickable: " + activity.getResources().getResourceEntryName(id));
		view.performClick();
		follow();
	}

	/** The back key on the screen on top. */
	public static void back()
	{
		top().onBackPressed();
		follow();
	}

	/** Types into a field of the dialog that shows. */
	public static void typeInDialog(int id, String text)
	{
		((EditText) dialog().findViewById(id)).setText(text);
	}

	public static void type(Activity activity, int id, String text)
	{
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Chooses a spinner's item and lets the screen react, as a user's pick does. */
	public static void select(Activity activity, int id, int position)
	{
		((Spinner) activity.findViewById(id)).setSelection(position);
		settle();
	}

	/** Picks the options menu item with this title, as the title's menu button does. */
	public static void menu(Activity activity, String title)
	{
		android.view.Menu menu = new org.robolectric.fakes.RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++)
		{
			MenuItem item = menu.getItem(i);
			if (title.contentEquals(item.getTitle()))
			{
				if (!item.isEnabled())
					throw new AssertionError("disabled: " + title);
				activity.onOptionsItemSelected(item);
				follow();
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	public static AlertDialog dialog()
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	/** Presses a button of the dialog that shows (BUTTON_POSITIVE, _NEGATIVE, _NEUTRAL). */
	public static void press(int which)
	{
		AlertDialog dialog = dialog();
		if (dialog == null)
			throw new AssertionError("no dialog");
		dialog.getButton(which).performClick();
		follow();
	}

	/** Sets the date picker that shows and confirms it. */
	public static void pickDate(java.util.Calendar day)
	{
		((android.app.DatePickerDialog) dialog()).updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
		press(DialogInterface.BUTTON_POSITIVE);
	}

	/** Picks an item of the list dialog that shows. */
	public static void pick(int position)
	{
		AlertDialog dialog = dialog();
		dialog.getListView().performItemClick(null, position, position);
		follow();
	}

	/** The message of the dialog that shows; null when none shows. */
	public static String dialogText()
	{
		AlertDialog dialog = dialog();
		if (dialog == null)
			return null;
		android.widget.TextView message = (android.widget.TextView) dialog.findViewById(android.R.id.message);
		if (message != null && message.getVisibility() == View.VISIBLE)
			return message.getText().toString();
		android.widget.TextView info = (android.widget.TextView) dialog.findViewById(R.id.tvCompanyInfoText);
		return info != null ? info.getText().toString() : "";
	}

	/** Closes every queued dialog with its first button, as a user reading them would. */
	public static void dismissDialogs()
	{
		AlertDialog dialog;
		while ((dialog = dialog()) != null)
		{
			int[] buttons = { DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE };
			boolean pressed = false;
			for (int which : buttons)
				if (!pressed && dialog.getButton(which) != null && dialog.getButton(which).getVisibility() == View.VISIBLE)
				{
					dialog.getButton(which).performClick();
					pressed = true;
				}
			if (!pressed)
				dialog.dismiss();
			follow();
		}
	}

	/** The texts that a view and its children show, one per line. */
	public static String texts(View view)
	{
		StringBuilder sb = new StringBuilder();
		if (view.getVisibility() == View.VISIBLE)
		{
			if (view instanceof android.widget.TextView)
				sb.append(((android.widget.TextView) view).getText()).append('\n');
			if (view instanceof android.view.ViewGroup)
				for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
					sb.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
		}
		return sb.toString();
	}

	public static String toast()
	{
		return ShadowToast.getTextOfLatestToast();
	}
}
