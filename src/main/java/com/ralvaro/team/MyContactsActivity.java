/*
 * Hosts the contacts screen as a tabbed activity: the base class collects tab entries from
 * onPrepareTabInfoData, initTabViews turns each entry into a labeled tab, and each tab shows the
 * friend, group or community member fragment.
 */
package com.ralvaro.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solritec.base.TabFragmentActivity;
import com.solritec.base.tab.TabInfo;
import com.ralvaro.R;

import java.util.ArrayList;

public class MyContactsActivity extends TabFragmentActivity {

    /**
     * Starts this screen with an explicit intent, so callers need only a Context.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyContactsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back icon in the layout finishes the activity.
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPrepareTabInfoData(ArrayList<TabInfo> tabInfos) {
        // Indexes 0 to 2 set the tab order, and each entry pairs a label with the fragment class
        // that tab shows.
        tabInfos.add(new TabInfo(0, "我的好友", -1, MyFrientFragment.class));
        tabInfos.add(new TabInfo(1, "我的群组", -1, MyGroupFragment.class));
        tabInfos.add(new TabInfo(2, "小区成员", -1, CommunityMembersFragment.class));
    }

    @Override
    protected void initTabViews() {
        // Adds one tab per entry, labeled with its name; nothing is added when the entry list is
        // null or empty or the tab layout is absent.
        if (mTabs != null && !mTabs.isEmpty() && mTabLayout != null) {
            for (TabInfo tabInfo : mTabs) {
                mTabLayout.addTab(mTabLayout.newTab().setText(tabInfo.getName()));
            }
        }

    }

    @Override
    protected boolean canSwipeBack() {
        // Swipe-back is turned off for this screen.
        return false;
    }

    @Override
    protected int getMainViewResId() {
        return R.layout.activity_my_contacts;
    }
}
