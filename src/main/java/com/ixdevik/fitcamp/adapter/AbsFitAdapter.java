/*
 * Base list adapter whose getItem always returns null and getItemId always returns zero.
 */
package com.ixdevik.fitcamp.adapter;

import android.widget.BaseAdapter;

public abstract class AbsFitAdapter extends BaseAdapter {

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
