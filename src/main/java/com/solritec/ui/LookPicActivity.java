/*
 * Full-screen image viewer. launchList puts the images' string forms and a start index into the
 * intent; onCreate reads them back into a pager that creates pages on demand and loads them with
 * Glide. A counter text follows the current page, and tapping an image closes the screen.
 */
package com.solritec.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solritec.R;
import com.solritec.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏查看图片，左右滑动切换，点击图片关闭
 */
public class LookPicActivity extends BaseActivity {
    /**
     * Intent keys shared by launchList and onCreate.
     */
    private static final String EXTRA_POSITION = "extra.position";
    private static final String EXTRA_PICS = "extra.pics";

    private ArrayList<String> mPics;
    private TextView mIndexTv;

    /**
     * @param position 先显示的图片
     * @param items    图片，每项的toString()为图片地址或路径
     */
    public static void launchList(Context ctx, int position, List<?> items) {
        // Items are converted to strings here, so only their toString() values travel in the
        // intent; a PicBean, for example, gives its image address.
        ArrayList<String> pics = new ArrayList<>();
        for (Object item : items) {
            pics.add(String.valueOf(item));
        }
        Intent intent = new Intent(ctx, LookPicActivity.class);
        intent.putStringArrayListExtra(EXTRA_PICS, pics);
        intent.putExtra(EXTRA_POSITION, position);
        // Starting an activity from a non-Activity context, such as the application, requires a
        // new task.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_pic);
        mPics = getIntent().getStringArrayListExtra(EXTRA_PICS);
        // A missing extra becomes an empty list, so the adapter and the counter still work.
        if (mPics == null) {
            mPics = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        mIndexTv = findViewById(R.id.look_pic_index_tv);
        ViewPager viewPager = findViewById(R.id.look_pic_pager);
        viewPager.setAdapter(new PicPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex(position);
            }
        });
        // ViewPager clamps an out-of-range index to the valid pages. The counter is then set from
        // the pager itself, because this first setCurrentItem may not fire onPageSelected.
        viewPager.setCurrentItem(position, false);
        updateIndex(viewPager.getCurrentItem());
    }

    private void updateIndex(int position) {
        // The display is one-based: position 2 of 5 pictures shows 3/5. With no pictures the
        // counter is blank.
        mIndexTv.setText(mPics.isEmpty() ? "" : (position + 1) + "/" + mPics.size());
    }

    /**
     * 左右滑动用于切换图片，不右滑返回
     */
    @Override
    protected boolean canSwipeBack() {
        return false;
    }

    private class PicPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPics.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so comparing identity
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets a fresh view, and destroyItem removes it when the pager drops that
            // page.
            ImageView imageView = new ImageView(LookPicActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> finish());
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A failed load shows the base failure image instead of an empty page.
            Glide.with(LookPicActivity.this).load(mPics.get(position)).error(R.drawable.base_image_load_failed).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
