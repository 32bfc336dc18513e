/*
 * Feeds a pager with banner images. Each page is inflated from a layout, and Glide loads its image
 * from the banner's string form with 10dp rounded corners, a loading drawable and a failure
 * drawable. The page is then added to the container and returned. A click listener is attached
 * only if one was set before that page was built, so setItemListener must be called before pages
 * are instantiated.
 */
package com.ralvaro.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solritec.adapter.BasePagerAdapter;
import com.solritec.utils.DensityUtils;
import com.ralvaro.R;
import com.ralvaro.main.bean.Banner;

import java.util.List;

public class BannerAdapter extends BasePagerAdapter<Banner> {


    private Context mContext;

    /**
     * Receives the clicked banner together with the adapter's whole list.
     */
    public interface ItemListener<T> {
        void onClick(T banner, List<T> datas);
    }

    ItemListener<Banner> mItemListener;

    public BannerAdapter(Context context, List<Banner> entryList) {
        super(context, entryList);
        mContext = context;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final Banner banner = mList.get(position);
        // Inflated with a null parent, so the layout gets no container layout params; the view is
        // added by hand below.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_housing_top_banner, null);
        ImageView bannerIv = view.findViewById(R.id.banner);
        RequestOptions options =RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dip2px(mContext,(float)10))).placeholder(R.drawable.loading_banner).error(R.drawable.load_fail_banner);
       // The image address is whatever Banner.toString() returns.
       Glide.with(mContext).load(banner.toString()).apply(options).into(bannerIv);
        if (mItemListener != null) {
            bannerIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the adapter's own list, not a copy.
                    mItemListener.onClick(banner,mList);
                }
            });
        }
        container.addView(view);
        return view;
    }


    public void setItemListener(ItemListener<Banner> listener) {
        this.mItemListener = listener;
    }


}
