/*
 * Supplies a ViewPager with one product image per page, loading each item's big image through
 * Glide with the shared rectangle options from MyApplication. instantiateItem inflates, fills and
 * adds a page and returns the page view itself as the key object. destroyItem and isViewFromObject
 * rely on that key being the view. Tapping an image asks the host, when it is a ZoomImageActivity,
 * to toggle its surrounding views.
 */
package com.melvevia.roundpay.shopping.Adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.melvevia.roundpay.shopping.Activity.ZoomImageActivity;
import com.melvevia.roundpay.shopping.Api.Object.ProductDetailImageListItem;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.MyApplication;

import java.util.ArrayList;

public class ZoomzbleViewPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<ProductDetailImageListItem> imageList;
    private LayoutInflater inflater;

    // constructor
    public ZoomzbleViewPagerAdapter(Context context, ArrayList<ProductDetailImageListItem> imageList) {
        this.context = context;
        this.imageList = imageList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The key object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object is the page view itself, so identity comparison with the view is enough.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Nothing is saved, and restoreState ignores whatever it receives, so pages are always rebuilt
     * from the image list.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View imageLayout = inflater.inflate(R.layout.zoom_image_view, container, false);
        ImageView imageView = imageLayout.findViewById(R.id.image);

        // Position indexes imageList directly and stays below getCount().
        Glide.with(context).load(imageList.get(position).getImageBig()).apply(MyApplication.optionsRectangleImage).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With any other context the tap does nothing.
                if (context instanceof ZoomImageActivity) {
                    ((ZoomImageActivity) context).hideShowView();
                }
            }
        });
        // PagerAdapter expects instantiateItem to add the page to the container before returning
        // its key.
        container.addView(imageLayout, 0);

        return imageLayout;

    }
}
