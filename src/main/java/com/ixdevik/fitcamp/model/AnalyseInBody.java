/*
 * Wraps the analysis response, exposing its data object as an AnalyseVO; it is the type
 * AnalyseLoader requests and caches.
 */
package com.ixdevik.fitcamp.model;

import com.ixdevik.fitcamp.bean.AnalyseVO;
import com.ixdevik.fitcamp.model.base.InBody;

public class AnalyseInBody extends InBody
{
    private AnalyseVO data;

    public AnalyseVO getData()
    {
        return data;
    }

    public void setData( AnalyseVO data )
    {
        this.data = data;
    }
}
