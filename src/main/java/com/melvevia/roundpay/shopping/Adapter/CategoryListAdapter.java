/*
 * Lists the categories of one dashboard menu, each row with name and circular image, and lets at
 * most one row at a time expand to show its subcategories in a nested list. subListVisiblePos
 * holds the index of the expanded row, or -1 for none. Tapping a row that has subcategories
 * toggles that index and rebinds every row, so each row's arrow and nested list follow it. Each
 * bind gives the row a new SubCategoryListAdapter with the menu's main category id and a label
 * made from the category name and the menu name.
 */
package com.melvevia.roundpay.shopping.Adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.roundpay.shopping.Api.Object.DashbaordInfoCategoryList;
import com.melvevia.roundpay.shopping.Api.Object.DashbaordInfoMenu;
import com.melvevia.roundpay.shopping.Api.Object.DashbaordInfoSubCategoryList;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.MyApplication;

import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.MyViewHolder> {
    private ArrayList<DashbaordInfoCategoryList> categoryList = null;
    private Context mContext;
    DashbaordInfoMenu menuItem;
    int resourceId = 0;
    /**
     * Index of the expanded row, -1 when none. Tapping row 2 sets 2, tapping row 2 again sets -1,
     * and tapping row 4 while row 2 is open sets 4, which collapses row 2 on the rebind.
     */
    int subListVisiblePos = -1;


    public CategoryListAdapter(Context context, DashbaordInfoMenu menu) {
        // getItemCount reads the size of this list, so the menu has to supply a non-null category
        // list.
        this.categoryList = menu.getCategoryList();
        this.mContext = context;
        this.menuItem = menu;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_drawer_category_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final DashbaordInfoCategoryList webPojo = categoryList.get(position);
        holder.CategoryName.setText(webPojo.getName());
        Glide.with(mContext)
                .load(webPojo.getImage())
                .thumbnail(0.4f)
                .apply(MyApplication.optionsCircleImage)
                .into(holder.icon);
        // Only rows with at least one subcategory get the arrow, the nested list and the toggle
        // click.
        if (webPojo.getSubcategory()!=null&&webPojo.getSubcategory().size()>0){
            holder.ivImage.setVisibility(View.VISIBLE);
            if (subListVisiblePos!=-1&&subListVisiblePos == position) {
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.ivImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp));
            } else {
                holder.recyclerView.setVisibility(View.GONE);
                holder.ivImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp));
            }

            // The cast means getSubcategory has to return an ArrayList at run time, or a
            // ClassCastException is thrown here.
            dataparse(holder, (ArrayList<DashbaordInfoSubCategoryList>) webPojo.getSubcategory(),webPojo.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onClick(View v) {
                    // toggle the sub category list of this row
                    if (subListVisiblePos==position){
                        subListVisiblePos=-1;
                    }else{
                        subListVisiblePos=position;
                    }
                    // Every row is rebound, not just the tapped one, so a previously expanded row
                    // also collapses.
                    notifyDataSetChanged();
                }
            });
        }else{
            // INVISIBLE instead of GONE keeps the arrow's space, so row text stays aligned with
            // rows that have subcategories. A recycled row drops its list and toggle.
            holder.ivImage.setVisibility(View.INVISIBLE);
            holder.recyclerView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public TextView CategoryName;
        RelativeLayout rlCatView;
        ImageView ivImage;
        RecyclerView recyclerView;
        SubCategoryListAdapter subCategoryListAdapter;
        LinearLayoutManager linearLayoutManager;
        ImageView icon;

        public MyViewHolder(View view) {
            super(view);
            itemView=view;
            this.CategoryName = itemView.findViewById(R.id.rowParentText);
            rlCatView = itemView.findViewById(R.id.rl_cat_view);
            recyclerView=itemView.findViewById(R.id.recyclerView);
            // Each holder gets its own vertical layout manager for the nested list, set once when
            // the holder is created.
            linearLayoutManager=new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            ivImage=itemView.findViewById(R.id.iv_image);
            icon=itemView.findViewById(R.id.icon);
        }
    }

    private void dataparse(MyViewHolder holder, ArrayList<DashbaordInfoSubCategoryList> subCategoryList, String parentCategoryName) {
        // The label joins the category name and the menu name in parentheses; for category Shoes
        // in menu Men it is Shoes (Men).
        holder.subCategoryListAdapter=new SubCategoryListAdapter(subCategoryList, mContext,menuItem.getMainCategoryID(),parentCategoryName+" ("+menuItem.getName()+")");
        holder.recyclerView.setAdapter(holder.subCategoryListAdapter);


    }

}
