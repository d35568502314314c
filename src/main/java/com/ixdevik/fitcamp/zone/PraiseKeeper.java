/*
 * Keeps each item's praise state and count by notice id, so reused list rows show local changes
 * over server data. Callers pass their own defaults to isPraised and getCount for ids not yet
 * recorded.
 */
package com.ixdevik.fitcamp.zone;

import java.util.HashMap;
import java.util.Map;

// 点赞数据在界面循环复用的view的记录
public class PraiseKeeper {

	// 同步点赞数据
	private static class OpData {
		boolean invoked;
		int count;
		boolean synced;
	}

	private Map<String, OpData> record;

	public PraiseKeeper() {
		record = new HashMap<>();
	}

	// 更新未同步的状态的点赞
	public int praiseUnsync(String nid, boolean praised, int count) {
		OpData opData = record.get(nid);
		if (opData == null) {
			opData = new OpData();
			record.put(nid, opData);
			// The server count is used only on first record: praising an item whose count is 3
			// stores 4, and un-praising it next stores 3.
			opData.count = (praised ? 1 : -1) + count;
		} else {
			opData.count = (praised ? 1 : -1) + opData.count;
		}
		opData.invoked = praised;
		opData.synced = false;
		return opData.count;
	}

	// 更新已经同步了的数据的点赞情况
	public void praiseSync(String nid, boolean praised) {
		OpData opData = record.get(nid);
		if (opData == null) {
			opData = new OpData();
			record.put(nid, opData);
		}
		// Count is left unchanged here; a newly created entry keeps count 0.
		opData.invoked = praised;
		opData.synced = true;
	}

	public boolean isPraised(String nid, boolean dftValue) {
		OpData opData = record.get(nid);
		return opData != null ? opData.invoked : dftValue;
	}

	public int getCount(String nid, int dftValue) {
		OpData opData = record.get(nid);
		return opData != null ? opData.count : dftValue;
	}

	public void remove(String nid) {
		// After removal, lookups return the caller's default values again.
		record.remove(nid);
	}
}
