/*
 * Binds dashboard top-category records to RecyclerView rows. Each row shows a name and a circular
 * image that Glide loads with the shared MyApplication.optionsCircleImage options. A tap starts
 * MainCategoryDetailActivity with three extras: the category id as a string, FilterId 2 and the
 * category name. SubCategoryListAdapter starts the same activity with FilterId 3, so that integer
 * is what separates the two kinds of id. The list is held by reference, so later changes by the
 * caller appear only after a notify call on this adapter.
 */
package com.melvevia.roundpay.shopping.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.roundpay.shopping.Activity.MainCategoryDetailActivity;
import com.melvevia.roundpay.shopping.Api.Object.DashbaordInfoTopCategory;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.MyApplication;

import java.util.ArrayList;

/**
 * The dashboard's top category row; a tap opens that category's products.
 */
public class DashboardTopCategoryAdapter extends RecyclerView.Adapter<DashboardTopCategoryAdapter.MyViewHolder> {
    /**
     * Stored as passed. getItemCount reads its size, so a null list fails on the first layout
     * pass.
     */
    private ArrayList<DashbaordInfoTopCategory> categoryList;
    private Context mContext;

    public DashboardTopCategoryAdapter(Context mContext, ArrayList<DashbaordInfoTopCategory> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same R.layout.adapter_top_category as DashboardTopOtherServiceAdapter, which
        // binds the same name and icon ids.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_top_category, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final DashbaordInfoTopCategory category = categoryList.get(position);
        holder.name.setText(category.getName());
        // Glide.with(mContext) ties the load to the context's lifecycle. The image value is passed
        // unchanged, so a null or empty value is left for Glide to handle.
        Glide.with(mContext).load(category.getImage()).apply(MyApplication.optionsCircleImage).into(holder.icon);
        // The id becomes a String through "" + id, e.g. 15 becomes "15", so the receiver must read
        // CategoryId as a string extra. FilterId is an int extra.
        holder.itemView.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, MainCategoryDetailActivity.class)
                .putExtra("CategoryId", "" + category.getCategoryID())
                .putExtra("FilterId", 2)
                .putExtra("CategoryName", category.getName())));
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView icon;

        MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            icon = view.findViewById(R.id.icon);
        }
    }
}
