/*
 * Single hook that receives the title TextView so an implementer can decorate it.
 */
package com.ixdevik.fitcamp.actlink;

import android.widget.TextView;

public interface NaviTitleDecorator {
	void decorTitle(TextView title);
}
