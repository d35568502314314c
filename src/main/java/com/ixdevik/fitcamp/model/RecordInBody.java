package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.PlanRecordVO;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

/**
 * 方案vo
 */
public class RecordInBody extends InBody {

    private ArrayList<PlanRecordVO> records;

    /**
     * Records come from plan_records. The getter returns a raw ArrayList, so callers cast the
     * elements themselves.
     */
    @JSONField(name = "plan_records")
    public ArrayList getRecords() {
        return records;
    }

    @JSONField(name = "plan_records")
    public void setRecords(ArrayList<PlanRecordVO> records) {
        this.records = records;
    }
}
