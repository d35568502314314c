/*
 * Deprecated response holding a list of DiscItem. With no @JSONField it binds under discItems, and
 * the list is null if that key is absent.
 */
package com.ixdevik.fitcamp.model;

import com.ixdevik.fitcamp.bean.DiscItem;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

@Deprecated
public class DiscoverInBody extends InBody
{
    ArrayList<DiscItem> discItems;

    public ArrayList<DiscItem> getDiscItems()
    {
        return discItems;
    }

    public void setDiscItems( ArrayList<DiscItem> discItems )
    {
        this.discItems = discItems;
    }
}
