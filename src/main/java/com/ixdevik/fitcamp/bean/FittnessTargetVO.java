package com.ixdevik.fitcamp.bean;

/**
 * 健身目标页的一行: the same title and content row as IndividualVO.
 */
public class FittnessTargetVO extends IndividualVO {
}
