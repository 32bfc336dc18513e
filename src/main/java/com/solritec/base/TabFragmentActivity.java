/*
 * Tabbed screen in which a ViewPager holds one fragment per TabInfo and an optional TabLayout
 * shows the tabs. onCreate runs in a fixed order: layout, subclass fills mTabs, views looked up,
 * adapter attached, tabs built, the two widgets linked, then initData. Tab clicks and page swipes
 * both end in onTabPicked, which lets handlePageSelected veto a switch and keeps the shown
 * position in mCurrentPosition. The offscreen limit is one less than the tab count but at least 1,
 * so four tabs get 3 and a single tab gets 1.
 */
package com.solritec.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.solritec.R;
import com.solritec.base.tab.TabInfo;

import java.util.ArrayList;

/**
 * 标签页面：ViewPager（{@code R.id.view_pager}）承载各标签的Fragment，TabLayout（{@code R.id.tab_layout}）显示标签
 * 子类提供布局{@link #getMainViewResId()}和标签{@link #onPrepareTabInfoData(ArrayList)}
 */
public abstract class TabFragmentActivity extends BaseActivity {

    protected ArrayList<TabInfo> mTabs = new ArrayList<>();
    protected ViewPager mAppViewPager;
    protected TabLayout mTabLayout;
    /**
     * 当前选中的标签位置
     */
    private int mCurrentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getMainViewResId());
        // Must run before the adapter is set, because getCount and getItem read mTabs.
        onPrepareTabInfoData(mTabs);
        mAppViewPager = findViewById(R.id.view_pager);
        mTabLayout = findViewById(R.id.tab_layout);
        // 各标签页面一直保留，切换时不重新创建
        mAppViewPager.setOffscreenPageLimit(Math.max(1, mTabs.size() - 1));
        mAppViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        initTabViews();
        bindTabs();
        initData();
    }

    /**
     * 创建标签：名称加图标
     */
    protected void initTabViews() {
        if (mTabLayout == null) {
            return;
        }
        for (TabInfo tabInfo : mTabs) {
            TabLayout.Tab tab = mTabLayout.newTab().setText(tabInfo.getName());
            // -1 marks a tab without an icon. Tabs are added here by hand, and bindTabs does all
            // the linking between the tabs and the pager.
            if (tabInfo.getIconRes() != -1) {
                tab.setIcon(tabInfo.getIconRes());
            }
            mTabLayout.addTab(tab);
        }
    }

    /**
     * 标签与页面联动：点击标签切换页面，滑动页面选中标签
     */
    private void bindTabs() {
        if (mTabLayout != null) {
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    onTabPicked(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
        mAppViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // When the TabLayout has a tab for this page, selecting it fires onTabSelected,
                // which calls onTabPicked. An already selected tab needs nothing. Without a tab
                // the pick is made directly, so handlePageSelected still runs.
                TabLayout.Tab tab = mTabLayout != null ? mTabLayout.getTabAt(position) : null;
                if (tab != null) {
                    if (!tab.isSelected()) {
                        tab.select();
                    }
                } else {
                    onTabPicked(position);
                }
            }
        });
    }

    /**
     * 选中某个标签或页面；{@link #handlePageSelected(int)}返回true时回到原来的标签
     */
    private void onTabPicked(int position) {
        // On a veto the previous tab is selected again, which fires onTabSelected and so runs
        // onTabPicked and handlePageSelected for mCurrentPosition. Without a tab layout the pager
        // is moved back instead. Example: while on tab 0, a vetoed click on tab 2 returns to tab
        // 0.
        if (handlePageSelected(position)) {
            TabLayout.Tab current = mTabLayout != null ? mTabLayout.getTabAt(mCurrentPosition) : null;
            if (current != null) {
                current.select();
            } else {
                mAppViewPager.setCurrentItem(mCurrentPosition, false);
            }
            return;
        }
        mCurrentPosition = position;
        // The guard skips setCurrentItem when a swipe already put the pager on this page; jumps
        // happen without the scroll animation.
        if (mAppViewPager.getCurrentItem() != position) {
            mAppViewPager.setCurrentItem(position, false);
        }
    }

    /**
     * 每次选中标签或页面时调用
     *
     * @return true表示不切换到该页面
     */
    protected boolean handlePageSelected(int position) {
        return false;
    }

    /**
     * @return 页面布局，需含有{@code R.id.view_pager}和{@code R.id.tab_layout}
     */
    protected abstract int getMainViewResId();

    /**
     * 把标签加入tabInfos
     */
    protected abstract void onPrepareTabInfoData(ArrayList<TabInfo> tabInfos);

    /**
     * 标签和页面创建后调用
     */
    protected abstract void initData();

    private class TabPagerAdapter extends FragmentPagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for an item only when the fragment manager holds none for
            // that position. Each tab's fragment is therefore instantiated by class name, which
            // needs a public no-argument constructor.
            return Fragment.instantiate(TabFragmentActivity.this, mTabs.get(position).getFragmentClass().getName());
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position).getName();
        }
    }
}
