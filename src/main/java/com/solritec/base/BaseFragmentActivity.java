/*
 * Activity that inflates the layout from getContentViewResId, uses a non-empty mActivityName as
 * the window title, and lets subclasses place one fragment into R.id.fragment_container through
 * loadFragment.
 */
package com.solritec.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.solritec.R;

/**
 * 承载一个Fragment的页面，Fragment放在{@code R.id.fragment_container}中
 */
public class BaseFragmentActivity extends BaseActivity {

    /**
     * 页面名称，作为页面标题
     */
    protected String mActivityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewResId());
        if (!TextUtils.isEmpty(mActivityName)) {
            setTitle(mActivityName);
        }
    }

    /**
     * @return 页面布局，需含有{@code R.id.fragment_container}
     */
    protected int getContentViewResId() {
        return R.layout.activity_base_fragment;
    }

    /**
     * 创建并加入Fragment（提交后尚未执行，调用方还可设置参数）；页面重建时返回已恢复的同类Fragment
     */
    protected Fragment loadFragment(Class<? extends Fragment> cls) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        // The match is on the exact class. After recreation the restored fragment is reused, while
        // a subclass or any other class found in the container is replaced by a new instance.
        if (fragment != null && fragment.getClass() == cls) {
            return fragment;
        }
        fragment = Fragment.instantiate(this, cls.getName());
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
        return fragment;
    }
}
