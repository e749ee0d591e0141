/*
 * Subclasses supply inflateView and bindView. instantiateItem maps a pager page to a list
 * position, reuses a cached view of the same view type or inflates a new one, binds it and adds it
 * to the container. destroyItem removes the view and files it under its type for reuse.
 */
package com.melvevia.roundpay.shopping.Usefull;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter whose pages can loop: when infinite and holding 2+ items it adds a copy of the
 * last item in front and of the first item at the end; LoopingViewPager jumps from a copy to
 * the real page, so swiping never ends.
 */
public abstract class LoopingPagerAdapter<T> extends PagerAdapter {

    protected Context context;
    protected ArrayList<T> itemList;
    protected boolean isInfinite;
    /**
     * Holds detached views per view type. instantiateItem takes from here first, so bindView must
     * set every field of a reused view.
     */
    private final SparseArray<ArrayList<View>> viewCache = new SparseArray<>();

    public LoopingPagerAdapter(Context context, ArrayList<T> itemList, boolean isInfinite) {
        this.context = context;
        this.itemList = itemList;
        this.isInfinite = isInfinite;
    }

    protected abstract View inflateView(int viewType, ViewGroup container, int listPosition);

    protected abstract void bindView(View convertView, int listPosition, int viewType);

    protected int getItemViewType(int listPosition) {
        return 0;
    }

    public int getListCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public boolean isInfinite() {
        // A single item never loops: with fewer than two items no copies are added and pages map
        // to list positions one to one.
        return isInfinite && getListCount() > 1;
    }

    /** The list position shown on a pager page. */
    public int getListPosition(int position) {
        // Example with 3 items and infinite on: pages 0 to 4 map to 2, 0, 1, 2, 0. Page 0 is the
        // copy of the last item and page 4 the copy of the first.
        if (!isInfinite()) return position;
        if (position == 0) return getListCount() - 1;
        if (position == getListCount() + 1) return 0;
        return position - 1;
    }

    @Override
    public int getCount() {
        return isInfinite() ? getListCount() + 2 : getListCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int listPosition = getListPosition(position);
        int viewType = getItemViewType(listPosition);
        ArrayList<View> cached = viewCache.get(viewType);
        View view = cached != null && !cached.isEmpty() ? cached.remove(0) : inflateView(viewType, container, listPosition);
        bindView(view, listPosition, viewType);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        int viewType = getItemViewType(getListPosition(position));
        // The type is recomputed from the page, so it matches the type the view was inflated for
        // only while the list is unchanged.
        if (viewCache.get(viewType) == null) viewCache.put(viewType, new ArrayList<>());
        viewCache.get(viewType).add(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
