/*
 * Feeds banner images to a looping pager, loading each banner's image with Glide and keeping its
 * redirect URL as the view's tag. One shared click listener reads that tag back and passes it to
 * onImageClick, which subclasses must implement to handle the redirect.
 */
package com.melvevia.roundpay.shopping.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melvevia.roundpay.shopping.Api.Object.DashbaordInfoBannerProducts;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.LoopingPagerAdapter;
import com.melvevia.roundpay.shopping.Usefull.MyApplication;

import java.util.ArrayList;

public abstract class SliderImageAdapter extends LoopingPagerAdapter<DashbaordInfoBannerProducts> {
    private ArrayList<DashbaordInfoBannerProducts> ImageList;
    public View.OnClickListener clickListener;
    Context mContext;

    public SliderImageAdapter(Context context, ArrayList<DashbaordInfoBannerProducts> itemList, boolean isInifinite) {
        super(context, itemList, isInifinite);
        mContext=context;
        ImageList = itemList;
        //get a click event on the images of the view pager
        clickListener = v -> onImageClick(v, String.valueOf(v.getTag()));
    }

    @Override
    protected View inflateView(int viewType, ViewGroup container, int listPosition) {
        return LayoutInflater.from(context).inflate(R.layout.pager_item, container, false);
    }

    @Override
    protected void bindView(View convertView, int listPosition, int viewType) {
        DashbaordInfoBannerProducts category = ImageList.get(listPosition);
        ImageView imageView = convertView.findViewById(R.id.imageView);
        Glide.with(mContext).load(category.getBannerImage()).
                apply(MyApplication.optionsRectangleImage).into(imageView);
        // Each bind sets the tag and the listener again, so a reused view always carries the URL
        // of the banner it now shows. String.valueOf turns a null URL into the text "null" on
        // click.
        imageView.setTag(category.getRedirectUrl());
        imageView.setOnClickListener(clickListener);
    }

    /**
     * Every page uses the same layout, so a single view type of 0 is returned.
     */
    @Override
    protected int getItemViewType(int listPosition) {
        return 0;
    }

    protected abstract void onImageClick(View view, String redirectTo);


}
