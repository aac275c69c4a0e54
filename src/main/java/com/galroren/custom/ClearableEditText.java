/*
 * Wraps an inflated layout that holds a text field and a clear button. The constructor inflates
 * that layout into this RelativeLayout, keeps a reference to the field and wires the button to
 * empty it. The public methods then pass straight through to that field.
 */
package com.galroren.custom;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.galroren.R;

/**
 * A text field with a button that empties it.
 */
public class ClearableEditText extends RelativeLayout {

	private EditText editText;

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing attachToRoot as true makes this view the parent, so the findViewById calls below
		// search the inflated children.
		LayoutInflater.from(context).inflate(R.layout.clearable_edit_text, this, true);
		editText = (EditText) findViewById(R.id.clearable_edit);
		findViewById(R.id.clearable_button_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editText.setText("");
			}
		});
	}

	public Editable getText() {
		return editText.getText();
	}

	public void setHint(int resId) {
		editText.setHint(resId);
	}

	/**
	 * Sets the field's input type, e.g. InputType.TYPE_CLASS_NUMBER for a ZIP code.
	 */
	public void setType(int inputType) {
		editText.setInputType(inputType);
	}
}
