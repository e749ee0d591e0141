/*
 * Renders the dashboard's product sections; each has a title, an optional view-all link and a
 * nested list of product cards. A section's view-type string maps to one of three int types.
 * onCreateViewHolder gives each holder the layout manager for its type; onBindViewHolder sets a
 * new inner ProductAdapter on every bind. Cards show price, MRP and discount and open the detail
 * screen. Wishlist toggles go through the hosting ShoppingDashboardActivity, to which the context
 * is cast. The login check reads preferences on each tap.
 */
package com.melvevia.roundpay.shopping.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.mikepenz.community_material_typeface_library.CommunityMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.melvevia.roundpay.shopping.Activity.ItemDetailsActivity;
import com.melvevia.roundpay.shopping.Activity.MainCategoryDetailActivity;
import com.melvevia.roundpay.shopping.Activity.ShoppingDashboardActivity;
import com.melvevia.roundpay.shopping.Api.Object.DashboardProductCategoryWiseList;
import com.melvevia.roundpay.shopping.Api.Object.DashboardProductListData;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.Authentications.LoginActivity;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.MyApplication;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import java.util.ArrayList;

/**
 * Dashboard product sections. Each section's view type names its layout: "Horizontal" (one
 * sideways row), "Grid_Horizontal" (two sideways rows) or "Grid_Vertical" (two columns).
 */
public class DashboardCategoryAdapter extends RecyclerView.Adapter<DashboardCategoryAdapter.SectionHolder> {
    /**
     * View-type ids returned by getItemViewType and read back in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int HORIZONTAL = 0, GRID_HORIZONTAL = 1, GRID_VERTICAL = 2;
    private ArrayList<DashboardProductCategoryWiseList> sectionList;
    private Activity mContext;
    private Preferences pref;
    private CustomAlertDialog mCustomAlertDialog;
    /**
     * Cached is_login preference value, refreshed by setLoginData.
     */
    int isLogin;

    public DashboardCategoryAdapter(Activity mContext, ArrayList<DashboardProductCategoryWiseList> sectionList) {
        this.mContext = mContext;
        this.sectionList = sectionList;
        pref = new Preferences(mContext);
        mCustomAlertDialog = new CustomAlertDialog(mContext);
        // Reads the flag once at construction so the field is set before any bind.
        setLoginData();
    }

    /**
     * Re-reads the login flag; the dashboard calls it after a login made elsewhere.
     */
    public void setLoginData() {
        isLogin = pref.getInt(mContext.getString(R.string.is_login));
    }

    @Override
    public int getItemViewType(int position) {
        // The comparison is exact and case-sensitive: "horizontal", null or any other value falls
        // back to GRID_VERTICAL.
        String viewType = sectionList.get(position).getViewType();
        if ("Horizontal".equals(viewType)) {
            return HORIZONTAL;
        } else if ("Grid_Horizontal".equals(viewType)) {
            return GRID_HORIZONTAL;
        }
        return GRID_VERTICAL;
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dashboard_category, parent, false);
        SectionHolder holder = new SectionHolder(view);
        // The layout manager is chosen here once per holder, since a holder is only reused for
        // sections of the same view type.
        if (viewType == HORIZONTAL) {
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        } else if (viewType == GRID_HORIZONTAL) {
            // Two rows that scroll sideways together; the span of 2 runs across the height.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.HORIZONTAL, false));
        } else {
            // Two columns that share the width and grow downwards.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        }
        // The inner list leaves vertical scrolling to the outer list.
        holder.recyclerView.setNestedScrollingEnabled(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        final DashboardProductCategoryWiseList section = sectionList.get(position);
        holder.title.setText(section.getName());
        // A section of a main category (id > 0) leads to all of that category's products.
        if (section.getId() > 0) {
            holder.viewAll.setVisibility(View.VISIBLE);
            // Opens the category screen with the id as a string, FilterId 1 and the section name.
            holder.viewAll.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, MainCategoryDetailActivity.class)
                    .putExtra("CategoryId", "" + section.getId())
                    .putExtra("FilterId", 1)
                    .putExtra("CategoryName", section.getName())));
        } else {
            holder.viewAll.setVisibility(View.GONE);
        }
        // isSideways is true for both sideways types; only GRID_VERTICAL cards keep the width from
        // the layout.
        holder.recyclerView.setAdapter(new ProductAdapter(section.getmDashboardProductListItems(), getItemViewType(position) != GRID_VERTICAL));
    }

    @Override
    public int getItemCount() {
        return sectionList.size();
    }

    class SectionHolder extends RecyclerView.ViewHolder {
        TextView title, viewAll;
        RecyclerView recyclerView;

        SectionHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            viewAll = view.findViewById(R.id.tv_view_all);
            recyclerView = view.findViewById(R.id.recyclerView);
        }
    }

    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> {
        private ArrayList<DashboardProductListData> productList;
        private boolean isSideways;

        ProductAdapter(ArrayList<DashboardProductListData> productList, boolean isSideways) {
            this.productList = productList;
            this.isSideways = isSideways;
        }

        @Override
        public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dashboard_product, parent, false);
            // Sideways rows give each card a fixed width; grid columns share the width.
            if (isSideways) {
                // Cards in a sideways row get a fixed width from _120sdp; without it their width
                // would come from the inflated layout.
                view.getLayoutParams().width = mContext.getResources().getDimensionPixelSize(R.dimen._120sdp);
            }
            return new ProductHolder(view);
        }

        @Override
        public void onBindViewHolder(ProductHolder holder, int position) {
            final DashboardProductListData product = productList.get(position);
            holder.tvOriginalPrice.setText("\u20b9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + product.getSellingPrice()));
            // Only an exact 0.0 hides the MRP and discount; any other value shows both, e.g.
            // discount 100 gives "₹ " plus the formatted 100 plus " Off".
            if (product.getDiscount() == 0.0) {
                holder.discountLabel.setVisibility(View.GONE);
                holder.tvMRP.setVisibility(View.GONE);
            } else {
                holder.discountLabel.setVisibility(View.VISIBLE);
                holder.tvMRP.setVisibility(View.VISIBLE);
                holder.tvMRP.setText("MRP: \u20b9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + product.getMrp()));
                // The OR adds the strike-through flag and keeps the view's other paint flags.
                holder.tvMRP.setPaintFlags(holder.tvMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.discountLabel.setText("\u20b9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + product.getDiscount()) + " Off");
            }
            // Falls back to the title when the product name is null or empty.
            holder.tvDescription.setText((product.getProductName() != null && !product.getProductName().isEmpty()) ? product.getProductName() : product.getTitle());
            // thumbnail(0.6f) loads a copy at 60% size first, then the full image.
            Glide.with(mContext).load(product.getFrontImage()).thumbnail(0.6f).apply(MyApplication.optionsRectangleImage).into(holder.ivProduct);
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, ItemDetailsActivity.class);
                intent.putExtra("ProductId", "" + product.getPosId());
                // CLEAR_TOP removes the activities above an ItemDetailsActivity already in the
                // task instead of stacking another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            });
            // The heart shows the stored flag; the listener is set again on every bind, so it
            // always acts on this row's product.
            holder.vectorLike.setLiked(product.getIsWishList());
            holder.vectorLike.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    // The position is read at tap time and can be RecyclerView.NO_POSITION if the
                    // row is being removed.
                    wishList(true, holder, product, holder.getAdapterPosition());
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    wishList(false, holder, product, holder.getAdapterPosition());
                }
            });
        }

        /**
         * Guests get the login warning; otherwise the dashboard adds or removes the product and
         * the heart falls back when the server refuses.
         */
        private void wishList(boolean isAdd, ProductHolder holder, DashboardProductListData product, int position) {
            // Read from preferences on every tap, so a login made elsewhere counts even before
            // setLoginData runs.
            if (pref.getInt(mContext.getString(R.string.is_login)) != 1) {
                // The tap has already turned the heart on, so a guest's heart is switched back
                // off.
                holder.vectorLike.setLiked(false);
                mCustomAlertDialog.LoginWarning("Cancel", "Login", "Login First", "You have to Login to Check Wishlist.",
                        new CustomAlertDialog.DialogCallBack() {
                            @Override
                            public void onPositiveClick() {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                            }

                            @Override
                            public void onNegativeClick() {
                            }
                        });
                return;
            }
            ((ShoppingDashboardActivity) mContext).AddRemoveWishList(isAdd, "" + product.getPosId(), 0, position,
                    new ShoppingDashboardActivity.LikeUnlikeCallBack() {
                        @Override
                        public void success() {
                            // The call goes through the context cast to ShoppingDashboardActivity,
                            // so this adapter works only inside that activity; on success the
                            // model is updated so a rebind keeps the new state.
                            product.setIsWishList(isAdd);
                        }

                        @Override
                        public void error() {
                            // On a refusal the heart goes back to its state before the tap, and
                            // the model is left unchanged.
                            holder.vectorLike.setLiked(!isAdd);
                        }
                    });
        }

        @Override
        public int getItemCount() {
            return productList.size();
        }

        class ProductHolder extends RecyclerView.ViewHolder {
            TextView tvOriginalPrice, tvMRP, tvDescription, discountLabel;
            ImageView ivProduct;
            LikeButton vectorLike;

            ProductHolder(View view) {
                super(view);
                tvOriginalPrice = view.findViewById(R.id.tv_orignal_price);
                tvMRP = view.findViewById(R.id.tv_mrp);
                tvDescription = view.findViewById(R.id.tv_description);
                discountLabel = view.findViewById(R.id.discount_label);
                ivProduct = view.findViewById(R.id.iv_product_image);
                vectorLike = view.findViewById(R.id.vector_like);
                // Builds 24dp heart bitmaps, grey for unliked and red for liked, once per holder.
                vectorLike.setUnlikeDrawable(new BitmapDrawable(mContext.getResources(), new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_heart).colorRes(R.color.darkgrey).sizeDp(24).toBitmap()));
                vectorLike.setLikeDrawable(new BitmapDrawable(mContext.getResources(), new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_heart).colorRes(R.color.red).sizeDp(24).toBitmap()));
            }
        }
    }
}
