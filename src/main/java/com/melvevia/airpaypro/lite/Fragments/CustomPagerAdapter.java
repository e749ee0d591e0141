/*
 * Gives a ViewPager one full-size ImageView per banner, built in code rather than inflated.
 * instantiateItem creates the view, starts a Glide load from baseUrl plus the banner's path, adds
 * the view to the container, and returns it as the page key. isViewFromObject matches by identity
 * against that key, and destroyItem removes the same view.
 */
package com.melvevia.airpaypro.lite.Fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.melvevia.airpaypro.lite.Api.Object.Banners;
import com.melvevia.airpaypro.lite.R;
import com.melvevia.airpaypro.lite.Util.ApplicationConstant;

import java.util.ArrayList;

/**
 * One page per banner, its image loaded from the server.
 */
public class CustomPagerAdapter extends PagerAdapter {
    private final ArrayList<Banners> mList;
    private final Context mContext;

    public CustomPagerAdapter(ArrayList<Banners> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(mContext);
        // FIT_XY stretches the image to the page's size without keeping its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mContext).load(ApplicationConstant.INSTANCE.baseUrl + mList.get(position).getResourceUrl())
                .placeholder(R.drawable.placeholder_rectangle).into(image);
        // PagerAdapter expects the page added to the container here; destroyItem undoes exactly
        // this.
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
