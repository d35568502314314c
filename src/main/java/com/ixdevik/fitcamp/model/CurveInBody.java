/*
 * Response delivered by CurveLoader with three series, fat rate, muscle rate and weight, each a
 * list with its own min and max, plus start and end times. @JSONField sits on the package-private
 * fields rather than on the accessors, mapping each snake_case key to a shorter field name. All
 * bounds and times are Strings, so callers must parse them before using them as numbers.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.curve.FatRateVO;
import com.ixdevik.fitcamp.bean.curve.MuscleRateVO;
import com.ixdevik.fitcamp.bean.curve.WeightVO;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

public class CurveInBody extends InBody
{
    /**
     * Field names reverse the key order, so muscle_rate_max becomes maxMuscle and fat_rate_min
     * becomes minFat; search by key, not by field name.
     */
    @JSONField(name = "muscle_rate_max")
    String              maxMuscle;
    @JSONField(name = "fat_rate_max")
    String              maxFat;
    @JSONField(name = "weight_max")
    String              maxWeight;
    @JSONField(name = "end_time")
    String              endTime;
    /**
     * Each list pairs with the min and max of the same series. The three lists hold different
     * element types, FatRateVO, MuscleRateVO and WeightVO, so they are kept in separate fields.
     */
    @JSONField(name = "fat_rate_list")
    ArrayList<FatRateVO> fatList;
    @JSONField(name = "fat_rate_min")
    String              minFat;
    @JSONField(name = "muscle_rate_min")
    String              minMuscle;
    @JSONField(name = "weight_min")
    String              minWeight;
    @JSONField(name = "muscle_rate_list")
    ArrayList<MuscleRateVO> muscleList;
    /**
     * start_time and end_time arrive as Strings, while CurveLoader sends its span as longs.
     */
    @JSONField(name = "start_time")
    String              startTime;
    @JSONField(name = "weight_list")
    ArrayList<WeightVO> weightList;

    /**
     * The accessors carry no annotations; binding relies on the field-level names above.
     */
    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime( String endTime )
    {
        this.endTime = endTime;
    }

    public String getMaxFat()
    {
        return maxFat;
    }

    public void setMaxFat( String maxFat )
    {
        this.maxFat = maxFat;
    }

    public String getMaxMuscle()
    {
        return maxMuscle;
    }

    public void setMaxMuscle( String maxMuscle )
    {
        this.maxMuscle = maxMuscle;
    }

    public String getMaxWeight()
    {
        return maxWeight;
    }

    public void setMaxWeight( String maxWeight )
    {
        this.maxWeight = maxWeight;
    }

    public String getMinFat()
    {
        return minFat;
    }

    public void setMinFat( String minFat )
    {
        this.minFat = minFat;
    }

    public String getMinMuscle()
    {
        return minMuscle;
    }

    public void setMinMuscle( String minMuscle )
    {
        this.minMuscle = minMuscle;
    }

    public String getMinWeight()
    {
        return minWeight;
    }

    public void setMinWeight( String minWeight )
    {
        this.minWeight = minWeight;
    }

    public ArrayList<FatRateVO> getFatList()
    {
        return fatList;
    }

    public void setFatList( ArrayList<FatRateVO> fatList )
    {
        this.fatList = fatList;
    }

    public ArrayList<MuscleRateVO> getMuscleList()
    {
        return muscleList;
    }

    public void setMuscleList( ArrayList<MuscleRateVO> muscleList )
    {
        this.muscleList = muscleList;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime( String startTime )
    {
        this.startTime = startTime;
    }

    public ArrayList<WeightVO> getWeightList()
    {
        return weightList;
    }

    public void setWeightList( ArrayList<WeightVO> weightList )
    {
        this.weightList = weightList;
    }
}
