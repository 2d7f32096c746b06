/*
 * Starts the app once as a runnable test and reports the resulting screen. After launch it prints,
 * depth-first, the text of each visible text view on the top activity, and then that of the latest
 * dialog if one is showing. It then draws the activity's decor view into a bitmap and saves it as
 * a PNG.
 */
package de.lorlatix.test;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): Android's part only. It sends the launcher intent, starts each
 * activity that the app asks for, lets the app settle, prints what the screen shows and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		Activity top = AppDriver.launch();
		View screen = top.getWindow().getDecorView();
		System.out.println("Screen: " + top.getClass().getSimpleName());
		print(screen);
		// Only the latest dialog is looked at, and only if it is still showing, so one that is
		// already closed does not print.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
		{
			System.out.println("Dialog:");
			print(dialog.getWindow().getDecorView());
		}

		// The decor view must already be laid out. `createBitmap` throws for a width or height of
		// zero.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and `target` must exist or opening the
		// stream fails.
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	private static void print(View view)
	{
		// A hidden view is skipped together with its whole subtree.
		if (!view.isShown())
			return;
		if (view instanceof TextView)
		{
			TextView tv = (TextView) view;
			String text = tv.getText().toString();
			// An empty EditText prints its hint in brackets, so blank inputs still show what they
			// ask for.
			if (text.isEmpty() && view instanceof EditText && tv.getHint() != null)
				text = "[" + tv.getHint() + "]";
			if (!text.isEmpty())
				System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
