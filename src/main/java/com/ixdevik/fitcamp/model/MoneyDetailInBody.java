/*
 * Holds RecordVO entries under record_list. ScoreMoneyDetailInBody uses the same key for
 * ScoreRecordVO, so the decoding class decides the element type.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.RecordVO;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

public class MoneyDetailInBody extends InBody {

    private ArrayList<RecordVO> recordList;

    @JSONField(name = "record_list")
    public ArrayList<RecordVO> getRecordList() {
        return recordList;
    }

    @JSONField(name = "record_list")
    public void setRecordList(ArrayList<RecordVO> recordList) {
        this.recordList = recordList;
    }

}
