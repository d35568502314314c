/*
 * Holds ScoreRecordVO entries from record_list. The key matches MoneyDetailInBody, so the class
 * that decodes a response decides whether entries become ScoreRecordVO or RecordVO.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.ScoreRecordVO;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

public class ScoreMoneyDetailInBody extends InBody {

    private ArrayList<ScoreRecordVO> recordList;

    @JSONField(name = "record_list")
    public ArrayList<ScoreRecordVO> getRecordList() {
        return recordList;
    }

    @JSONField(name = "record_list")
    public void setRecordList(ArrayList<ScoreRecordVO> recordList) {
        this.recordList = recordList;
    }
}
