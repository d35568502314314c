/*
 * Supplies the string resource ID used as the left navigation text.
 */
package com.ixdevik.fitcamp.actlink;

public interface NaviLeftText {
	// 返回用在string的ID
	int leftText();
}
