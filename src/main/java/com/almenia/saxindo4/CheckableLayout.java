/*
 * A LinearLayout that keeps a checked flag and shows it as a light gray background, so a ListView
 * in a choice mode can mark the row it checks.
 */
package com.almenia.saxindo4;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLayout extends LinearLayout implements Checkable {
    
    public CheckableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableLayout(Context context){
    	super(context);
    }

	private boolean checked;

    @Override
    public boolean isChecked() {
    	return checked;
    }

    @Override
    public void setChecked(boolean checked) {
    	this.checked = checked;
    	// Checked rows get a fresh gray drawable, and unchecked rows get null, which clears any
    	// background.
    	setBackgroundDrawable(checked ? new ColorDrawable(Color.LTGRAY) : null);
    	
    }

    @Override
    public void toggle() { setChecked(!checked); }
}
