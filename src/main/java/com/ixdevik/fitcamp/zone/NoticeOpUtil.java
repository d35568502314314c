/*
 * Static helpers that read a TimelineVO's praise and comment state, treating a null post as not
 * praised, with zero praises and not commented. Praise state and count go through the app-wide
 * PraiseKeeper, which gets the post id plus the server's own value. Comment state comes straight
 * from the post's flag.
 */
package com.ixdevik.fitcamp.zone;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.util.TypeSafer;

public class NoticeOpUtil
{
	/**
	 * Flags from the server are compared as the strings "1" and "0".
	 */
	private static final String NO = "0";

	private static final String YES = "1";

	private static PraiseKeeper getKeeper()
	{
		return GlobalBeans.getSelf().getPraiseKeeper();
	}

	public static boolean isPraised(TimelineVO ntc)
	{
		return ntc == null ? false : getKeeper().isPraised(ntc.getDnmcId(), YES.equals(ntc.getIsLiked()));
	}

	public static int getPraiseCount(TimelineVO ntc)
	{
		// The server's like count is parsed with TypeSafer before being passed to the keeper.
		return ntc == null ? 0 : getKeeper().getCount(ntc.getDnmcId(), TypeSafer.parseInt(ntc.getLikeNum()));
	}

	public static boolean isCommented(TimelineVO ntc)
	{
		return ntc == null ? false : YES.equals(ntc.getIsCmted());
	}

	public static String intStrOfBoolean(boolean b)
	{
		return b ? YES : NO;
	}
}
