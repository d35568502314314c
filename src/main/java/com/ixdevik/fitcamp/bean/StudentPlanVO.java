/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.ixdevik.fitcamp.bean;

public class StudentPlanVO {
}
