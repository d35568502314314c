/*
 * Single callback for a left navigation click that returns a boolean.
 */
package com.ixdevik.fitcamp.actlink;

public interface NaviLeftListener {
	boolean onLeftClicked();
}
