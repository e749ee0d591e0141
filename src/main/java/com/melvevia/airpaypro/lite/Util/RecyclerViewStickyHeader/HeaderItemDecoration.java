package com.melvevia.airpaypro.lite.Util.RecyclerViewStickyHeader;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderItemDecoration extends RecyclerView.ItemDecoration {
    RecyclerView.Adapter adapter;

    public HeaderItemDecoration(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
