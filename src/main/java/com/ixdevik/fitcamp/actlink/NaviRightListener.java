/*
 * Right navigation click callback, plus the string resource ID for its label.
 */
package com.ixdevik.fitcamp.actlink;

import android.view.View;

public interface NaviRightListener {
	void onRightClicked(View v);
	
	// 返回用在string的ID
	int rightText();
}
