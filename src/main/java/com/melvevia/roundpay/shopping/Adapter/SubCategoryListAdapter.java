/*
 * Lists the sub-categories of one category in the navigation drawer, binding each name into the
 * row's rowParentText view. A tap first closes the drawer when the context is a
 * ShoppingDashboardActivity. It then starts MainCategoryDetailActivity with three extras: the
 * sub-category id as a string, FilterId 3, and a title built from the name and the label given to
 * the constructor. The same context is used for both steps.
 */
package com.melvevia.roundpay.shopping.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Activity.MainCategoryDetailActivity;
import com.melvevia.roundpay.shopping.Activity.ShoppingDashboardActivity;
import com.melvevia.roundpay.shopping.Api.Object.DashbaordInfoSubCategoryList;
import com.melvevia.roundpay.shopping.R;

import java.util.ArrayList;

/**
 * Sub-categories of one drawer category; a tap closes the drawer and opens that sub-category's
 * products, titled with the sub-category and its label, e.g. "Shirts - Men (Fashion)".
 */
public class SubCategoryListAdapter extends RecyclerView.Adapter<SubCategoryListAdapter.MyViewHolder> {
    private ArrayList<DashbaordInfoSubCategoryList> subCategoryList;
    private Context mContext;
    /**
     * Set once per adapter, so every row of one drawer group ends its title with the same text.
     */
    private String label;

    public SubCategoryListAdapter(ArrayList<DashbaordInfoSubCategoryList> subCategoryList, Context mContext, int mainCategoryId, String label) {
        this.subCategoryList = subCategoryList;
        this.mContext = mContext;
        this.label = label;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_drawer_sub_category_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final DashbaordInfoSubCategoryList subCategory = subCategoryList.get(position);
        holder.name.setText(subCategory.getName());
        holder.itemView.setOnClickListener(v -> {
            // The instanceof check lets the adapter work in other screens as well. There the
            // drawer step is skipped and only the activity is started.
            if (mContext instanceof ShoppingDashboardActivity) {
                ((ShoppingDashboardActivity) mContext).closeDrawer();
            }
            // Closing the drawer before startActivity means it is already shut when the user comes
            // back. CategoryId carries the sub-category id, e.g. 42 as "42", under the same key
            // the top-category row uses. FilterId 3 rather than 2 tells the receiver which kind of
            // id it got.
            mContext.startActivity(new Intent(mContext, MainCategoryDetailActivity.class)
                    .putExtra("CategoryId", "" + subCategory.getSubCategoryID())
                    .putExtra("FilterId", 3)
                    .putExtra("CategoryName", subCategory.getName() + " - " + label));
        });
    }

    @Override
    public int getItemCount() {
        return subCategoryList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        MyViewHolder(View view) {
            super(view);
            // The name is the only thing bound; this row layout has no icon view looked up.
            name = view.findViewById(R.id.rowParentText);
        }
    }
}
