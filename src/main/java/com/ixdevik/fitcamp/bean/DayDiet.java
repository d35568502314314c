/*
 * Groups one day's breakfast, lunch and dinner as three SchemeMeal references, with plain
 * accessors and no logic.
 */
package com.ixdevik.fitcamp.bean;

public class DayDiet {

    private SchemeMeal breakfast;
    private SchemeMeal dinner;
    private SchemeMeal lunch;

    public SchemeMeal getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(SchemeMeal breakfast) {
        this.breakfast = breakfast;
    }

    public SchemeMeal getDinner() {
        return dinner;
    }

    public void setDinner(SchemeMeal dinner) {
        this.dinner = dinner;
    }

    public SchemeMeal getLunch() {
        return lunch;
    }

    public void setLunch(SchemeMeal lunch) {
        this.lunch = lunch;
    }

    /**
     * Prints the meals in breakfast, lunch, dinner order, which differs from the field order. An
     * unset meal appears as null through string concatenation.
     */
    @Override
    public String toString() {
        return "DayDiet{" +
                "breakfast=" + breakfast +
                ", lunch=" + lunch +
                ", dinner=" + dinner +
                '}';
    }
}
