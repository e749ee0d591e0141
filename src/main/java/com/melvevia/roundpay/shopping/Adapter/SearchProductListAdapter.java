/*
 * Feeds a RecyclerView with product search results, where a null list entry becomes a loader row
 * and every other entry becomes a product card. Login state is read from Preferences in the
 * constructor and again by setLoginPref, and it decides whether a card offers a share button or a
 * popup menu of share and affiliate actions. Pressing the cart button either opens the cart, posts
 * the product to the add-to-cart API or asks the user to log in. A successful add stores the new
 * cart count in Preferences, marks the product as added and passes the count to the host activity.
 */
package com.melvevia.roundpay.shopping.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.like.LikeButton;
import com.like.OnAnimationEndListener;
import com.like.OnLikeListener;
import com.mikepenz.community_material_typeface_library.CommunityMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.melvevia.roundpay.shopping.Activity.CartDetailActivity;
import com.melvevia.roundpay.shopping.Activity.ItemDetailsActivity;
import com.melvevia.roundpay.shopping.Activity.SearchProductActivity;
import com.melvevia.roundpay.shopping.Api.Object.DashboardProductListData;
import com.melvevia.roundpay.shopping.Api.Response.AddToCartResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.Authentications.LoginActivity;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.MyApplication;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Keeps the list it is given by reference, so rows that were appended or removed elsewhere appear
 * only after the caller sends a notify call.
 */
public class SearchProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType maps a null entry to VIEW_TYPE_LOADING and any other entry to
     * VIEW_TYPE_ITEM, which selects the layout in onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    int resourceId = 0;
    int layout_2;
    CustomLoader loader;
    private ArrayList<DashboardProductListData> mRelatedProducts;
    private Activity mContext;
    private Preferences pref;
    /**
     * Holds the cart count from the last successful add; if a response carries no data, the
     * earlier value is sent to the activity again.
     */
    private int mCartItemCount;
    private CustomAlertDialog mCustomAlertDialog;
    /**
     * Snapshots taken from Preferences; isLogin equal to 1 counts as logged in when rows are
     * bound.
     */
    String userId;
    int isLogin;


    /**
     * The loader and alert dialog are built once here and shared by every row and callback.
     */
    public SearchProductListAdapter(Activity mContext, ArrayList<DashboardProductListData> mRelatedProducts) {
        this.mRelatedProducts = mRelatedProducts;
        this.mContext = mContext;
        pref = new Preferences(mContext);
        loader = new CustomLoader(mContext, R.style.TransparentTheme);
        userId = pref.get(mContext.getString(R.string.user_id));
        isLogin = pref.getInt(mContext.getString(R.string.is_login));
        mCustomAlertDialog = new CustomAlertDialog(mContext);
    }

    /**
     * Re-reads the login snapshot after a login or logout; rows that are already bound keep their
     * old icons until they are bound again.
     */
    public void setLoginPref() {
        userId = pref.get(mContext.getString(R.string.user_id));
        isLogin = pref.getInt(mContext.getString(R.string.is_login));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loader_view, parent, false);
            return new SearchProductListAdapter.LoadingViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.similar_product_list_item, parent, false);
            return new SearchProductListAdapter.MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // For a loader row this is null, which is harmless because it is read only inside the
        // MyViewHolder branch.
        final DashboardProductListData product = mRelatedProducts.get(position);

        if (holder instanceof MyViewHolder) {
            // An exception anywhere in this block skips the rest of it, but the cart button
            // listeners below are still attached because they sit outside the try.
            try {
                ((MyViewHolder) holder).tvOriginalPrice.setText("₹ " + ApiUtilMethods.INSTANCE.formatedAmount(product.getSellingPrice() + ""));
                // MRP and the discount label appear only for a nonzero discount; a discount of 50,
                // for example, reads "₹ 50 Off" next to the struck-through MRP.
                if (product.getDiscount()!=0 && product.getDiscount()!=0) {
                    ((MyViewHolder) holder).discount_label.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).tvMRP.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).tvMRP.setText("MRP: ₹ " + ApiUtilMethods.INSTANCE.formatedAmount(product.getMrp() + ""));
                    ((MyViewHolder) holder).tvMRP.setPaintFlags(((MyViewHolder) holder).tvMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    ((MyViewHolder) holder).discount_label.setText("₹ " + ApiUtilMethods.INSTANCE.formatedAmount(product.getDiscount() + "") + " Off");
                } else {
                    ((MyViewHolder) holder).discount_label.setVisibility(View.GONE);
                    ((MyViewHolder) holder).tvMRP.setVisibility(View.GONE);
                }
                ((MyViewHolder) holder).tvDescription.setText(product.getProductName() != null && !product.getProductName().isEmpty() ? product.getProductName() : product.getTitle());
                // The 0.6f thumbnail lets Glide show a request at 60 percent size while the full
                // image is loading.
                Glide.with(mContext).load(product.getFrontImage())
                        .thumbnail(0.6f).apply(MyApplication.optionsRectangleImage).into(((MyViewHolder) holder).ivProduct);


                ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The detail screen receives the product's posId as a string extra named
                        // "ProductId".
                        Intent mIntent = new Intent(mContext, ItemDetailsActivity.class);
                        mIntent.putExtra("ProductId", product.getPosId() + "");
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(mIntent);
                    }
                });

                // Uses the cached isLogin, whereas the cart button below reads Preferences again
                // on every tap.
                if (isLogin == 1) {

                    ((MyViewHolder) holder).shareIcon.setVisibility(View.GONE);
                    ((MyViewHolder) holder).moreIcon.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).moreIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPopupDialog(v, product);
                        }
                    });

                } else {
                    ((MyViewHolder) holder).shareIcon.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).moreIcon.setVisibility(View.GONE);
                    ((MyViewHolder) holder).shareIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The text falls back to the title when the product name is null or
                            // empty.
                            shareLink(product.getProductName() != null && !product.getProductName().isEmpty() ? product.getProductName() : product.getTitle(), product.getShareLink());
                        }
                    });

                }

            } catch (Exception e) {

            }


            ((MyViewHolder) holder).vectorAddToCard.setOnAnimationEndListener(new OnAnimationEndListener() {
                // Resetting the liked state when the animation ends makes the button act as a
                // one-shot press, so every tap calls liked again instead of switching to unLiked.
                @Override
                public void onAnimationEnd(LikeButton likeButton) {
                    ((MyViewHolder) holder).vectorAddToCard.setLiked(false);
                }
            });
            ((MyViewHolder) holder).vectorAddToCard.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    // Reading the preference here, instead of the cached field, lets a login made
                    // after construction take effect at once.
                    if (pref.getInt(mContext.getString(R.string.is_login)) == 1) {
                        // A product already in the cart opens the cart screen rather than calling
                        // the API a second time.
                        if (product.getIsCartAdded() == 1) {
                            ((MyViewHolder) holder).vectorAddToCard.setLiked(false);
                            Intent mIntent = new Intent(mContext, CartDetailActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mContext.startActivity(mIntent);
                        } else {
                            saveCartApi(product);
                        }
                    } else {
                        ((MyViewHolder) holder).vectorAddToCard.setLiked(false);

                        // SearchProductActivity hosts show their own login dialog; any other host
                        // gets the generic warning, whose positive button opens LoginActivity.
                        if (mContext instanceof SearchProductActivity) {
                            ((SearchProductActivity) mContext).loginDialog();
                        } else {
                            mCustomAlertDialog.LoginWarning("Cancel", "Login", "Login First", "You have to Login to Place Order.", new CustomAlertDialog.DialogCallBack() {
                                @Override
                                public void onPositiveClick() {
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                }

                                @Override
                                public void onNegativeClick() {
                                }
                            });
                        }
                    }
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    // Only shows a toast; no request is sent and the cart is unchanged.
                    Toast.makeText(mContext, "Item removed from cart!", Toast.LENGTH_SHORT).show();
                }
            });

            // The cart and heart icons are rebuilt as new bitmaps on every bind.
            usingCustomIcons(((MyViewHolder) holder));
        }
    }

    @Override
    public int getItemCount() {
        return mRelatedProducts.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mRelatedProducts.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Each button gets 40dp Material icons, dark grey when not liked and coloured when liked:
     * colorPrimaryDark for the cart and red for the heart.
     */
    public void usingCustomIcons(MyViewHolder holder) {

        holder.vectorAddToCard.setUnlikeDrawable(new BitmapDrawable(mContext.getResources(),
                new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_cart)
                        .colorRes(R.color.darkgrey)
                        .sizeDp(40).toBitmap()));
        holder.vectorAddToCard.setLikeDrawable(new BitmapDrawable(mContext.getResources(),
                new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_cart)
                        .colorRes(R.color.colorPrimaryDark)
                        .sizeDp(40).toBitmap()));

        holder.vectorLike.setUnlikeDrawable(new BitmapDrawable(mContext.getResources(),
                new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_heart)
                        .colorRes(R.color.darkgrey)
                        .sizeDp(40)
                        .toBitmap()));
        holder.vectorLike.setLikeDrawable(new BitmapDrawable(mContext.getResources(),
                new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_heart)
                        .colorRes(R.color.red)
                        .sizeDp(40)
                        .toBitmap()));

    }

    /**
     * Builds the popup menu shown to logged-in users from the more icon.
     */
    @SuppressLint("RestrictedApi")
    private void showPopupDialog(View view, DashboardProductListData product) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(mContext, R.style.CustomPopupTheme);
        PopupMenu popup = new PopupMenu(wrapper, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.share) {
                    // Unlike the guest share button, this uses the title alone and the affiliate
                    // link.
                    shareLink(product.getTitle(), product.getAffiliateShareLink());
                    return true;
                } else if (item.getItemId() == R.id.affiliate) {
                    // Both menu actions open the same screen; the boolean is true for affiliate
                    // and false for level.
                    ApiUtilMethods.INSTANCE.openAffiliateLevelScreen(mContext, pref, product, true, loader);
                    return true;
                } else if (item.getItemId() == R.id.level) {
                    ApiUtilMethods.INSTANCE.openAffiliateLevelScreen(mContext, pref, product, false, loader);
                    return true;
                }
                return false;

            }
        });
        popup.inflate(R.menu.menu_more);
        // Shows or hides the third item of menu_more, by index, according to the stored
        // business-volume flag.
        if (pref.getBoolean(mContext.getResources().getString(R.string.buisness_volume_enable)))
            popup.getMenu().getItem(2).setVisible(true);
        else
            popup.getMenu().getItem(2).setVisible(false);
        // Force the popup to show menu item icons via the hidden helper
        try {
            // Reads the private mPopup field of PopupMenu by reflection and calls setForceShowIcon
            // on the object it holds.
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            Object menuPopupHelper = field.get(popup);
            menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", boolean.class)
                    .invoke(menuPopupHelper, true);
        } catch (Exception e) {
            // If reflection fails, the menu still opens, only without forced icons; both paths
            // call show exactly once.
            popup.show();
            return;
        }
        popup.show();
    }

    /**
     * Sends plain text through a chooser: the subject is the web_url stored in permanent
     * preferences and the body is the name and the link on two lines, such as "Shoes" then the
     * link. Any exception is swallowed.
     */
    void shareLink(String productName, String link) {
        try {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String shareBody = productName + "\n" + link;
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, pref.getPermanent(mContext.getResources().getString(R.string.web_url)));
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            mContext.startActivity(Intent.createChooser(sendIntent, "Share via " + mContext.getResources().getString(R.string.app_name) + "..."));
        } catch (Exception e) {

        }
    }

    /**
     * Adds one unit of the product to the cart on the server, and only when a network is
     * available.
     */
    void saveCartApi(DashboardProductListData product) {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(mContext)) {

            // The loader cannot be dismissed by the user, which stops repeat taps until a callback
            // closes it.
            loader.show();
            loader.setCancelable(false);
            loader.setCanceledOnTouchOutside(false);
            ApiUtilMethods.INSTANCE.AddCart(mContext, product.getPosId() + "", "1", pref, new ApiUtilMethods.ApiHitCallBack() {
                @Override
                public void onSucess(Object data) {
                    // The loader is dismissed first on every response, whatever the outcome.
                    if (loader != null && loader.isShowing()) loader.dismiss();
                    AddToCartResponse response = (AddToCartResponse) data;
                    if (response.getStatus()) {
                        if (response.getData() != null) {
                            // The server's count replaces any local count and is saved under
                            // cart_count for other screens.
                            mCartItemCount = response.getData().getCartCount();

                            pref.set(mContext.getResources().getString(R.string.cart_count), mCartItemCount);
                        }
                        // Marking the product as added sends later taps to the cart screen; the
                        // host is then cast to SearchProductActivity and told the new count.
                        product.setIsCartAdded(1);
                        ((SearchProductActivity) mContext).cartUpdate(mCartItemCount);
                        Toast.makeText(mContext, "Item added to cart!", Toast.LENGTH_SHORT).show();
                    } else {
                        mCustomAlertDialog.Error(true, response.getMessage());
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (loader != null && loader.isShowing()) loader.dismiss();
                    // Network failures get the network message and every other error code gets the
                    // generic one.
                    if (errorCode == ApiUtilMethods.INSTANCE.ERRORR_NETWORK) {
                        mCustomAlertDialog.Error(true, mContext.getString(R.string.err_msg_network));
                    } else {
                        mCustomAlertDialog.Error(true, mContext.getString(R.string.something_error));
                    }
                }
            });

        } else {
            // Offline, no request is made and only the network error is shown.
            mCustomAlertDialog.Error(true, mContext.getString(R.string.err_msg_network));
        }
    }

    /**
     * A loader row needs no binding, so this holder only wraps the inflated view.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up every card view once so that binding does no findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public static final String TAG = "MainActivity";
        public TextView tvOriginalPrice;
        public TextView tvMRP;
        public TextView tvDescription;
        public TextView discount_label;
        public ImageView ivProduct;
        public View llMainCat;
        public View likeOverView;
        View itemView;
        View discountView;
        public ImageView shareIcon, moreIcon;
        public LikeButton vectorLike, vectorAddToCard;


        public MyViewHolder(View view) {
            super(view);
            // This field hides RecyclerView.ViewHolder.itemView but points at the same view, so
            // the click listener set through it is on the whole card.
            itemView = view;
            tvOriginalPrice = view.findViewById(R.id.priceText);
            tvMRP = view.findViewById(R.id.mrpText);
            tvDescription = view.findViewById(R.id.titleText);
            ivProduct = view.findViewById(R.id.iv_product_image);
            llMainCat = view.findViewById(R.id.ll_main_cat);
            discountView = view.findViewById(R.id.discountView);
            likeOverView = view.findViewById(R.id.likeOverView);
            vectorAddToCard = view.findViewById(R.id.vector_cart_icon);
            vectorLike = view.findViewById(R.id.vector_like);
            discount_label = view.findViewById(R.id.discountText);
            moreIcon = view.findViewById(R.id.moreIcon);
            shareIcon = view.findViewById(R.id.shareIcon);

        }


    }

}
