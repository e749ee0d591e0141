/*
 * Binds SearchKeywordResponse rows, each showing the keyword and its subcategory name prefixed
 * with "in ". Taps are not handled here; they go back to the owner through the ItemClickListener
 * interface. The owner registers its handler with setClickListener and then receives the tapped
 * position and view, which it maps back to its own list.
 */
package com.melvevia.roundpay.shopping.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Api.Response.SearchKeywordResponse;
import com.melvevia.roundpay.shopping.R;

import java.util.ArrayList;

/**
 * Keyword suggestions and recent searches: the keyword, and the subcategory it is found in.
 */
public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.MyViewHolder> {
    private ArrayList<SearchKeywordResponse> mList;
    /**
     * Null until setClickListener is called, so taps before that are ignored by the null check in
     * onClick.
     */
    private ItemClickListener mClickListener;

    public SearchListAdapter(Activity context, ArrayList<SearchKeywordResponse> mList) {
        this.mList = mList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView keyword, subCategory;

        public MyViewHolder(View view) {
            super(view);
            keyword = view.findViewById(R.id.keyword);
            subCategory = view.findViewById(R.id.subCategory);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        SearchKeywordResponse item = mList.get(position);
        holder.keyword.setText(item.getKeyword());
        // The prefix is added here, e.g. a subcategory "Shoes" shows as "in Shoes". A null name
        // becomes the text "null" through string concatenation.
        holder.subCategory.setText("in " + item.getSubcategoryName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null)
                    mClickListener.viewClick(holder.getAdapterPosition(), view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    /**
     * Implemented by the screen that owns the list. position indexes the same list that was passed
     * to the constructor.
     */
    public interface ItemClickListener {
        void viewClick(int position, View view);
    }
}
