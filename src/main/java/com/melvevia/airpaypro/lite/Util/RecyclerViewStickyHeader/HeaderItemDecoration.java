/*
 * An item decoration that overrides nothing and keeps no reference to the adapter it is given.
 */
package com.melvevia.airpaypro.lite.Util.RecyclerViewStickyHeader;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    public HeaderItemDecoration(RecyclerView.Adapter adapter) {
    }
}
