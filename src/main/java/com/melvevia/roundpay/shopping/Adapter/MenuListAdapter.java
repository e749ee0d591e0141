/*
 * Fills the drawer menu, one row per menu entry, showing its name and a circular icon loaded with
 * Glide. Each entry's category list decides how its row behaves. With one or more categories, the
 * row shows a forward arrow and a tap hands the entry to ShoppingDashboardActivity.CategoryClick.
 * Otherwise the arrow is hidden and the row ignores taps. The click path casts the context, so the
 * context passed in must be a ShoppingDashboardActivity.
 */
package com.melvevia.roundpay.shopping.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.roundpay.shopping.Activity.ShoppingDashboardActivity;
import com.melvevia.roundpay.shopping.Api.Object.DashbaordInfoMenu;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.MyApplication;

import java.util.List;

public class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.MyViewHolder> {


    public class MyViewHolder extends RecyclerView.ViewHolder{
        View itemView;
        public TextView CategoryName;
        RelativeLayout rlCatView;
        ImageView ivFrwd;
        ImageView icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

             CategoryName= itemView.findViewById(R.id.rowParentText);
            rlCatView= itemView.findViewById(R.id.rl_cat_view);
            ivFrwd= itemView.findViewById(R.id.iv_frwd);
            icon= itemView.findViewById(R.id.icon);
            // The arrow starts visible here, but every bind sets it again from the entry's
            // categories.
            ivFrwd.setVisibility(View.VISIBLE);
        }
    }

    private List<DashbaordInfoMenu> menuList;
    private Context mContext;


    public MenuListAdapter(Context mContext,  List<DashbaordInfoMenu> menuList) {
        this.menuList = menuList;
        this.mContext = mContext;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_drawer_list, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        final DashbaordInfoMenu catmenu = menuList.get(position);
        // Appending "" turns a null name into the text "null" rather than failing.
        holder.CategoryName.setText(catmenu.getName() + "");
        // thumbnail(0.4f) shows a 40%-size load first, while the full image is fetched into the
        // icon.
        Glide.with(mContext).load(catmenu.getIcon()).thumbnail(0.4f).apply(MyApplication.optionsCircleImage).into(holder.icon);


        {


            // A null list and an empty list are treated alike, as "no categories".
            if (catmenu.getCategoryList() != null && catmenu.getCategoryList().size() > 0) {
                holder.ivFrwd.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ShoppingDashboardActivity) mContext).CategoryClick(catmenu);
                    }
                });
            } else {
                holder.ivFrwd.setVisibility(View.GONE);
                // Holders are recycled, so the listener must be cleared here. Otherwise a row
                // without categories would keep the click of the entry the holder showed before.
                holder.itemView.setOnClickListener(null);


            }
        }
    }


    @Override
    public int getItemCount() {
        // The row count reads the caller's list directly.
        return menuList.size();
    }


}
