/*
 * Declares two hooks, one for just before and one for just after the content view is set.
 */
package com.ixdevik.fitcamp.actlink;

public interface ActDecorator {
	void beforeContentView();
	
	void afterContentView();
}
