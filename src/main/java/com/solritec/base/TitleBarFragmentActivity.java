/*
 * Fragment screen with a title bar. createIntent reuses CommonFragmentActivity's intent but
 * targets this class, and the layout adds R.id.title_bar. onCreate sets mActivityName as the title
 * (empty when null) and puts a back icon on the left that calls onBackPressed.
 */
package com.solritec.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solritec.R;
import com.solritec.views.AppTitleBar;

/**
 * 带标题栏的Fragment页面，标题栏显示传入的标题，左侧默认为返回按钮；Fragment可通过{@link BaseFragment#getTitleBar()}修改标题栏
 */
public class TitleBarFragmentActivity extends CommonFragmentActivity {

    private AppTitleBar mTitleBar;

    public static Intent createIntent(Context context, String title, Bundle args, Class<? extends Fragment> clz) {
        Intent intent = CommonFragmentActivity.createIntent(context, title, args, clz);
        intent.setClass(context, TitleBarFragmentActivity.class);
        return intent;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_title_bar_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTitleBar titleBar = getTitleBar();
        titleBar.setTitle(mActivityName == null ? "" : mActivityName);
        titleBar.setLeftBar(AppTitleBar.createBarImageView(R.drawable.sel_titlebar_back_white, this, v -> onBackPressed()));
    }

    public AppTitleBar getTitleBar() {
        // Looked up once and cached; BaseFragment.getTitleBar reaches the bar through this method.
        if (mTitleBar == null) {
            mTitleBar = findViewById(R.id.title_bar);
        }
        return mTitleBar;
    }
}
