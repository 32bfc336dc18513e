/*
 * Describes one tab of the tabbed activity: an id, a display name, an icon resource and the
 * Fragment class that supplies the tab's page. All four values are set by the constructor and only
 * read back through getters, since there are no setters.
 */
package com.solritec.base.tab;

import android.support.v4.app.Fragment;

/**
 * {@link com.solritec.base.TabFragmentActivity}的一个标签：名称、图标和页面Fragment
 */
public class TabInfo {
    private int id;
    private String name;
    /**
     * -1表示没有图标
     */
    private int iconRes;
    private Class<? extends Fragment> fragmentClass;

    public TabInfo(int id, String name, int iconRes, Class<? extends Fragment> fragmentClass) {
        this.id = id;
        this.name = name;
        this.iconRes = iconRes;
        this.fragmentClass = fragmentClass;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }
}
