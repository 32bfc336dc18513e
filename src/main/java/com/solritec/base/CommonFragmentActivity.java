/*
 * Generic host activity that creates the fragment class named in its intent and passes the intent
 * extras to it as arguments. createIntent builds that intent; onCreate reads the optional activity
 * name before the superclass runs, then loads the fragment. Back presses and key events go to the
 * fragment first and reach the activity only when the fragment does not handle them, and the
 * extra.disable_anim flag removes the closing transition.
 */
package com.solritec.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.solritec.views.OnBackStackListener;

public class CommonFragmentActivity extends BaseFragmentActivity {


    protected Fragment mFragment;

    public static Intent createIntent(Context context, Bundle args, Class<? extends Fragment> clz) {
        return createIntent(context, null, args, clz);
    }

    /**
     * The class travels as a Serializable extra, and args are merged after the fixed keys, so an
     * args key with the same name overwrites them.
     */
    public static Intent createIntent(Context context, String activityName, Bundle args, Class<? extends Fragment> clz) {
        Intent intent = new Intent(context, CommonFragmentActivity.class);
        if (activityName != null) {
            intent.putExtra("extra.activityname", activityName);
        }
        intent.putExtra("extra.fragcls", clz);
        if (args != null) {
            intent.putExtras(args);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the value is already set while the base class's onCreate
        // runs.
        mActivityName = getIntent().getStringExtra("extra.activityname");
        super.onCreate(savedInstanceState);


        mFragment = loadFragment((Class<? extends Fragment>) getIntent().getSerializableExtra("extra.fragcls"));
        Bundle bundle = getIntent().getExtras();
        // The fragment gets the whole extras bundle, including extra.fragcls, unless it already
        // has arguments.
        if (bundle != null && mFragment.getArguments() == null) {
            mFragment.setArguments(bundle);
        }
        mDisableAnim = getIntent().getBooleanExtra("extra.disable_anim", false);
    }

    public Fragment getFragment() {
        return mFragment;
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;
        if (mFragment != null && mFragment instanceof OnBackStackListener) {
            handled = ((OnBackStackListener) mFragment).onBackStack();
        }

        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation ids remove the exit transition; the call must come after super.finish to
        // apply.
        if (mDisableAnim) {
            overridePendingTransition(0, 0);
        }
    }

    private boolean mDisableAnim;

    @Override
    protected void onDestroy() {
        mFragment = null;
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only BaseFragment hosts can intercept keys; an unhandled key falls through to the
        // activity.
        if (getFragment() instanceof BaseFragment) {
            boolean handled = ((BaseFragment) getFragment()).onKeyDown(keyCode, event);
            if (handled) {
                return handled;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
