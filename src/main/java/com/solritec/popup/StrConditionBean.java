/*
 * Makes a plain string the display text of a ConditionBean; the constructors can also set the
 * inherited conditionType or selected field.
 */
package com.solritec.popup;

public class StrConditionBean extends ConditionBean {
    private String condition;
    public StrConditionBean(String condition, int type) {
        this.condition = condition;
        this.conditionType = type;
    }

    public StrConditionBean(String condition, boolean isSelected) {
        this.condition = condition;
        this.selected = isSelected;
    }

    public StrConditionBean(String condition) {
        this.condition = condition;
    }

    @Override
    public String getShowCondition() {
        return condition;
    }
}
