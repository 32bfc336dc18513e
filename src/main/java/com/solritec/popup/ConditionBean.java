/*
 * Abstract base for one selectable condition entry. It holds a selection flag, a disabled flag, an
 * integer type and an optional list of child entries of the same kind. Subclasses supply the
 * display text.
 */
package com.solritec.popup;

import java.util.ArrayList;

public abstract class ConditionBean<T extends ConditionBean> {
    protected boolean selected =false;//是否被选中
    protected ArrayList<T> subitems;
    protected int conditionType;
    protected boolean isDisable =false;

    public boolean isDisable() {
        return isDisable;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    abstract public String getShowCondition();


    public ArrayList<T> getSubitems() {
        return subitems;
    }

    public void setSubitems(ArrayList<T> subitems) {
        this.subitems = subitems;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Returns this, so a call can be chained directly after creating or fetching an entry.
     */
    public  ConditionBean setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public void setConditionType(int conditionType){
        this.conditionType =conditionType;
    }
    public int getConditionType() {
        return conditionType;
    }
}
