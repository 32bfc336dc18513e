/*
 * Links the views of SelectPersonActivity to its fields and its onViewClicked handler, and undoes
 * that link in unbind. The constructor looks up each required view under a root view and stores it
 * in the activity. The three clickable views also get a listener that forwards to onViewClicked,
 * and they are kept in fields here. unbind clears both the activity's fields and those listeners,
 * and it may be called once.
 */
package com.ralvaro.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solritec.views.CharIndexView;
import com.solritec.views.CommonEmptyView;
import com.solritec.views.EmptyRecyclerView;
import com.ralvaro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectPersonActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set to null by unbind, which is how a second unbind is
     * detected.
     */
    private SelectPersonActivity target;

    /**
     * These three fields keep the clickable views so that unbind can remove their listeners after
     * the activity's own fields have been nulled.
     */
    private View view2131296345;
    private View view2131297336;
    private View view2131296323;

    @UiThread
    public SelectPersonActivity_ViewBinding(SelectPersonActivity target) {
        // With no root given, the window's decor view is searched, so the content must already be
        // set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectPersonActivity_ViewBinding(final SelectPersonActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error that includes the given description when no view
        // with that id exists. The cast then checks the view's type.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        view2131296345 = view;
        // DebouncingOnClickListener screens out rapid repeat clicks before forwarding to
        // onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.top_right_tv, "field 'topRightTv' and method 'onViewClicked'");
        target.topRightTv = Utils.castView(view, R.id.top_right_tv, "field 'topRightTv'", TextView.class);
        view2131297336 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.all_select_tv, "field 'allSelectTv' and method 'onViewClicked'");
        target.allSelectTv = Utils.castView(view, R.id.all_select_tv, "field 'allSelectTv'", TextView.class);
        view2131296323 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views have no click handler, so lookup and cast are done in one step and nothing
        // is kept here for unbind.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", EmptyRecyclerView.class);
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'ivMain'", CharIndexView.class);
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", CommonEmptyView.class);
        target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", FrameLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPersonActivity target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.topRightTv = null;
        target.allSelectTv = null;
        target.titleTv = null;
        target.contentRv = null;
        target.ivMain = null;
        target.tvIndex = null;
        target.empty = null;
        target.contentRoot = null;
        target.smartRefreshLayout = null;

        // Removing the listeners breaks the path from the views back to the activity through the
        // anonymous listeners.
        view2131296345.setOnClickListener(null);
        view2131296345 = null;
        view2131297336.setOnClickListener(null);
        view2131297336 = null;
        view2131296323.setOnClickListener(null);
        view2131296323 = null;
    }
}
