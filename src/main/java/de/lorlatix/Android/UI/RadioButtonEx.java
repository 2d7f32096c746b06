/*
 * Radio button that draws a thin dark-grey vertical line along its left edge. The base drawing
 * runs first, and the line is painted on top using a Paint that every constructor creates once
 * through init.
 */
package de.lorlatix.Android.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import de.lorlatix.Android.Core.Global;

public class RadioButtonEx extends RadioButton
{
	public RadioButtonEx(Context context)
	{
		super(context);
		
		init();
	}
	
	public RadioButtonEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		init();
	}
	
	public RadioButtonEx(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		init();
	}
	
	protected void init()
	{
		// Guards against init running twice on one instance.
		Global.Assert(m_DrawLine == null);
		
		m_DrawLine = new Paint();
		m_DrawLine.setColor(Color.DKGRAY);
	}
	 
	protected Paint m_DrawLine = null;
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		// Draws from (0,0) to (1,height), after the base drawing so the line is not covered.
		canvas.drawLine(0, 0, 1, getHeight(), m_DrawLine);
	};
}
