/*
 * Base ViewPager adapter that keeps its own list of items and treats each page object as the
 * page's View: destroyItem removes that View and isViewFromObject compares by identity, while
 * instantiateItem is left to subclasses, which can use getItem and getInflater. Because
 * getItemPosition answers POSITION_NONE, replaceAllItems makes the pager rebuild every page.
 */
package com.solritec.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BasePagerAdapter<T> extends PagerAdapter {

    private LayoutInflater mInflater;
    private Context mContext;

    protected List<T> mList = new ArrayList<>();

    /**
     * Copies the given list, so later changes to the caller's list don't reach the adapter; the
     * stored context is the application context, but the inflater is built from the passed
     * context.
     */
    public BasePagerAdapter(Context context, List<T> list) {
        mContext = context.getApplicationContext();
        this.mInflater = LayoutInflater.from(context);
        if (list != null) {
            mList.addAll(list);
        }
    }

    /**
     * Keeps the caller's list itself, possibly null, and leaves the context and inflater null, so
     * getContext and getInflater return null after this constructor.
     */
    public BasePagerAdapter(List<T> list) {
        this.mList = list;
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    public void replaceAllItems(List<T> list) {
        // the adapter may share the caller's list; copy it before clearing
        if (list != null && list == mList) list = new ArrayList<>(list);
        if (mList == null) {
            mList = new ArrayList<>();
        }else{
            mList.clear();
        }
        if(list != null){
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position){
        return mList.get(position);
    }
    @Override
    public int getCount() {
        // A null list counts as zero pages, which the sharing constructor allows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {//container是ViewPager,position是前view的位置，object是传入的视图（如果为视图的话）
        // The object is taken to be the page View, the same identity isViewFromObject relies on.
        container.removeView((View) object);
    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {//view是滑到那一页的视图，object是从那里传入的视图
        return view == object;
    }
}
