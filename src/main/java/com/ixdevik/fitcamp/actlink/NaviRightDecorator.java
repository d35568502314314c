/*
 * Lets an implementer style the right text button and the right image button.
 */
package com.ixdevik.fitcamp.actlink;

import android.widget.ImageView;
import android.widget.TextView;

public interface NaviRightDecorator {
	void decorRightBtn(TextView btnV);
	
	void decorRightImgBtn(ImageView btnV);
}
