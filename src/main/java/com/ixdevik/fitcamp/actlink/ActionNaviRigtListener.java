/*
 * Right navigation callback that gets the view, a text field and a button-click flag.
 */
package com.ixdevik.fitcamp.actlink;

import android.view.View;
import android.widget.AutoCompleteTextView;

public interface ActionNaviRigtListener {
	void onRightClicked(View v, AutoCompleteTextView et, boolean isBtnClick);
	
	// 返回用在string的ID
	int rightText();
}
