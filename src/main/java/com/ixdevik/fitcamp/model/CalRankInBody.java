/*
 * Response with two lists of UserCalAward, one read through the plan calorie accessors and one
 * through the all calorie accessors.
 */
package com.ixdevik.fitcamp.model;

import com.ixdevik.fitcamp.bean.UserCalAward;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

public class CalRankInBody extends InBody
{
    private ArrayList<UserCalAward> planCalorieList;
    private ArrayList<UserCalAward> AllCalorieList;

    public ArrayList<UserCalAward> getPlanCalorieList()
    {
        return planCalorieList;
    }

    public void setPlanCalorieList( ArrayList<UserCalAward> planCalorieList )
    {
        this.planCalorieList = planCalorieList;
    }

    public ArrayList<UserCalAward> getAllCalorieList()
    {
        return AllCalorieList;
    }

    public void setAllCalorieList( ArrayList<UserCalAward> allCalorieList )
    {
        AllCalorieList = allCalorieList;
    }
}
