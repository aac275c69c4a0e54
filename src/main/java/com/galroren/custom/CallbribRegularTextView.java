/*
 * A TextView that, when inflated from XML, reads a font name from its styled attributes and loads
 * fonts/<name>.ttf from the app assets as its typeface.
 */
package com.galroren.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galroren.R;

public class CallbribRegularTextView extends TextView 
{
	/**
	 * Only the two-argument constructor applies the font; this one and the three-argument one keep
	 * the default typeface.
	 */
	public CallbribRegularTextView(Context context) 
	{
		super(context);
	}

	public CallbribRegularTextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		// In the layout editor preview the asset font load is skipped.
		if (!isInEditMode()) 
	    {
			setFont(context, attrs);
	    }
	}

	public CallbribRegularTextView( Context context, AttributeSet attrs, int defStyle ) 
	{
		super(context, attrs, defStyle);
	}
	
	private void setFont(Context context, AttributeSet attributeSet) 
	{
	    // The TypedArray must be recycled once read, hence the finally block below.
	    TypedArray ta = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.CallbribRegularTextView, 0, 0);
	    try 
	    {
	        String fontName = ta.getString(0);
	        if (fontName != null) 
	        {
	            try 
	            {
	                Typeface typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/" + fontName + ".ttf");
	                setTypeface(typeface);
	            } 
	            catch (Exception e) 
	            {
	                // A missing or unreadable font file only prints the error and leaves the
	                // default typeface.
	                e.printStackTrace();
	            }
	        }
	    } 
	    finally 
	    {
	        ta.recycle();
	    }
	}
}
