/*
 * Binds a list of products into RecyclerView rows and wires each row's buttons to navigation,
 * sharing, cart and wishlist actions. Each row shows price, discount, MRP, name and image, and
 * opens the details screen on tap. Logged-in users get a popup menu for sharing and affiliate
 * screens, while guests get a direct share icon. The cart button either opens the cart or calls
 * the add-to-cart API, and the heart calls the wishlist API and rolls back on error. Login state
 * is read from Preferences once at construction into fields, but the cart and heart handlers
 * re-read it at click time.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.melvevia.roundpay.shopping.Activity.MainCategoryDetailActivity;
import com.melvevia.roundpay.shopping.Api.Object.DashboardProductListData;
import com.melvevia.roundpay.shopping.Api.Response.AddToCartResponse;
import com.melvevia.roundpay.shopping.Api.Response.BasicResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.Authentications.LoginActivity;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.MyApplication;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Holds one Activity as context, and several handlers cast it to known host activities to call
 * their login and cart-count methods.
 */
public class RelatedProductAdapter extends RecyclerView.Adapter<RelatedProductAdapter.MyViewHolder> {
    /**
     * Kept by reference: getItemCount and onBindViewHolder read this list directly, so the
     * position passed to binding must be a valid index into it.
     */
    private List<DashboardProductListData> productList;
    /**
     * Layout resource that the caller picks; it is inflated for every row and must contain every
     * id that MyViewHolder looks up.
     */
    int layout;
    /**
     * A cached value, where 1 means logged in; only setLoginData refreshes it, and binding reads
     * it to choose between the more icon and the share icon.
     */
    int isLogin;
    /**
     * Starts true and only toggleItemViewType flips it.
     */
    boolean isSwitchView = true;
    /**
     * Sent as the user id with every wishlist API call.
     */
    String userId;
    int resourceId = 0;
    private Activity mContext;
    private Preferences pref;
    private CustomAlertDialog mCustomAlertDialog;
    /**
     * Last cart count taken from an add-to-cart response; it is written to Preferences and passed
     * to the host activity.
     */
    private int mCartItemCount;
    /**
     * Modal progress dialog that stays up while an add-to-cart request is running.
     */
    CustomLoader loader;

    /**
     * Login state is read once here, so rows bound later show that state until setLoginData is
     * called again.
     */
    public RelatedProductAdapter(Activity mContext, List<DashboardProductListData> productList, int layout) {
        this.productList = productList;
        this.mContext = mContext;
        this.layout = layout;
        mCustomAlertDialog = new CustomAlertDialog(mContext);
        pref = new Preferences(mContext);
        loader = new CustomLoader(mContext, R.style.TransparentTheme);
        setLoginData();

    }

    /**
     * Public so a host can refresh the cached user id and login flag, for example after the user
     * logs in, before rebinding.
     */
    public void setLoginData() {
        userId = pref.get(mContext.getString(R.string.user_id));
        isLogin = pref.getInt(mContext.getString(R.string.is_login));
    }

    /**
     * Looks up the row's child views once per inflated row, so binding only sets values and
     * listeners on cached references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public static final String TAG = "MainActivity";
        public TextView tvOriginalPrice, tvMRP, tvDescription;
        public ImageView ivProduct;
        public LinearLayout llMainCat;
        public LinearLayout likeOverView;
        public LikeButton vectorAddToCard, vectorLike;
        public TextView discount_label;
        public ImageView moreIcon, shareIcon;

        /**
         * Each id must be present in the adapter's layout; if one is missing, findViewById leaves
         * that field null.
         */
        public MyViewHolder(View view) {
            super(view);
            tvOriginalPrice = view.findViewById(R.id.tv_orignal_price);
            tvMRP = view.findViewById(R.id.tv_mrp);
            tvDescription = view.findViewById(R.id.tv_description);
            ivProduct = view.findViewById(R.id.iv_product_image);
            llMainCat = view.findViewById(R.id.ll_main_cat);
            likeOverView = view.findViewById(R.id.likeOverView);
            vectorAddToCard = view.findViewById(R.id.vector_cart_icon);
            vectorLike = view.findViewById(R.id.vector_like);
            discount_label = view.findViewById(R.id.discount_label);
            moreIcon = view.findViewById(R.id.moreIcon);
            shareIcon = view.findViewById(R.id.shareIcon);


        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Inflated without a parent root, so the view is not attached here; the RecyclerView
        // attaches it itself.
        itemView = LayoutInflater.from(parent.getContext()).inflate(layout, null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Final so the listeners below can capture it; they change its cart and wishlist flags, so
        // later rebinds of this position show the updated state.
        final DashboardProductListData product = productList.get(position);
        // Covers price, name, image, tap and share/more setup; the cart and wishlist listeners
        // after this block are bound whether or not it completes.
        try {
            holder.tvOriginalPrice.setText("\u20b9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + product.getSellingPrice()));
            // A zero discount hides the label and the MRP. With a discount of 50.0 and an MRP of
            // 500, the row shows a struck-through "MRP: ₹ " plus the formatted 500 and "₹ " plus
            // the formatted 50 and " Off".
            if (product.getDiscount() == 0.0 || product.getDiscount() == 0.0) {
                holder.discount_label.setVisibility(View.GONE);
                holder.tvMRP.setVisibility(View.GONE);
            } else {
                holder.discount_label.setVisibility(View.VISIBLE);
                holder.tvMRP.setVisibility(View.VISIBLE);
                holder.tvMRP.setText("MRP: \u20b9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + product.getMrp()));
                // The strike-through flag is ORed into the existing paint flags, so the view's
                // other text flags are kept.
                holder.tvMRP.setPaintFlags(holder.tvMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.discount_label.setText("\u20b9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + product.getDiscount()) + " Off");
            }

            // Uses the product name when it is non-null and non-empty, and otherwise falls back to
            // the title.
            holder.tvDescription.setText(((product.getProductName() != null && !product.getProductName().isEmpty()) ? product.getProductName() : product.getTitle()));
            // thumbnail(0.6f) makes Glide first show a copy at 60% of the target size while the
            // full image loads.
            Glide.with(mContext)
                    .load(product.getFrontImage())
                    .thumbnail(0.6f)
                    .apply(MyApplication.optionsRectangleImage)
                    .into(holder.ivProduct);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The product id is passed as a string built from posId. With CLEAR_TOP, any
                    // activities above an existing ItemDetailsActivity in the task are finished,
                    // so details screens don't pile up.
                    Intent intent = new Intent(mContext, ItemDetailsActivity.class);
                    intent.putExtra("ProductId", "" + product.getPosId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            });


            // Logged-in rows offer the popup menu, which shares the affiliate link. Guest rows
            // share the product's plain share link, titled the same way as the row.
            if (isLogin == 1) {
                holder.shareIcon.setVisibility(View.GONE);
                holder.moreIcon.setVisibility(View.VISIBLE);
                holder.moreIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPopupDialog(view, product);
                    }
                });
            } else {
                holder.shareIcon.setVisibility(View.VISIBLE);
                holder.moreIcon.setVisibility(View.GONE);
                holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String title = (product.getProductName() != null && !product.getProductName().isEmpty()) ? product.getProductName() : product.getTitle();
                        shareLink(title, product.getShareLink());
                    }
                });
            }


        } catch (Exception e) {

        }
        // Once the animation ends the cart button is set back to unliked, so it works as a
        // one-shot button rather than a toggle.
        holder.vectorAddToCard.setOnAnimationEndListener(new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(LikeButton likeButton) {
                holder.vectorAddToCard.setLiked(false);
            }
        });
        holder.vectorAddToCard.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Read fresh from Preferences rather than the cached field, so a login that
                // happened after this row was bound still counts.
                int isLogin = pref.getInt(mContext.getString(R.string.is_login));
                if (isLogin == 1) {
                    // A product already in the cart opens the cart screen instead of adding it
                    // again. Otherwise saveCartApi adds it with quantity 1.
                    if (product.getIsCartAdded() == 1) {
                        holder.vectorAddToCard.setLiked(false);
                        Intent intent = new Intent(mContext, CartDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent);
                    } else {
                        saveCartApi(product);
                    }
                } else {
                    holder.vectorAddToCard.setLiked(false);
                    // MainCategoryDetailActivity shows its own login dialog; any other host gets
                    // the shared login warning, whose positive button opens LoginActivity.
                    if (mContext instanceof MainCategoryDetailActivity) {
                        ((MainCategoryDetailActivity) mContext).loginDialog();
                    } else {
                        mCustomAlertDialog.LoginWarning(
                                "Cancel",
                                "Login",
                                "Login First",
                                "You have to Login to Place Order.",
                                new CustomAlertDialog.DialogCallBack() {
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
                Toast.makeText(mContext, "Item removed from cart!", Toast.LENGTH_SHORT).show();
            }
        });
        // Set on every bind because holders are reused; otherwise a recycled row would keep the
        // heart state of an earlier product.
        holder.vectorLike.setLiked(product.getIsWishList());
        holder.vectorLike.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                wishList(true, holder, product);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                wishList(false, holder, product);
            }
        });
        // Cart and heart bitmaps are rebuilt on every bind.
        usingCustomIcons(holder);
    }

    /**
     * Guests get the login warning; otherwise the product is added or removed and the heart falls
     * back when the server refuses.
     */
    void wishList(boolean isAdd, MyViewHolder holder, DashboardProductListData product) {
        // Login is read from Preferences at click time; the heart is cleared straight away so a
        // guest's tap leaves no liked state.
        if (pref.getInt(mContext.getString(R.string.is_login)) != 1) {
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
        // On success the model flag is updated so later rebinds agree with the server. On error
        // the heart is reverted; for example, a failed add (isAdd true) calls setLiked(false).
        AddRemoveWishList(isAdd, "" + product.getPosId(), new LikeUnlikeCallBack() {
            @Override
            public void success() {
                product.setIsWishList(isAdd);
            }

            @Override
            public void error() {
                holder.vectorLike.setLiked(!isAdd);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Flips the flag and returns the new value, so the first call returns false.
     */
    public boolean toggleItemViewType() {
        this.isSwitchView = !this.isSwitchView;
        return isSwitchView;
    }

    @SuppressLint("RestrictedApi")
    private void showPopupDialog(View view, DashboardProductListData product) {
        // The theme wrapper makes the popup use CustomPopupTheme instead of the activity's theme.
        ContextThemeWrapper ctw = new ContextThemeWrapper(mContext, R.style.CustomPopupTheme);
        PopupMenu popup = new PopupMenu(ctw, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.share) {
                    shareLink(product.getTitle(), product.getAffiliateShareLink());
                    return true;
                } else if (item.getItemId() == R.id.affiliate) {
                    ApiUtilMethods.INSTANCE.openAffiliateLevelScreen(mContext, pref, product,true,loader);
                    return true;
                } else if (item.getItemId() == R.id.level) {
                    ApiUtilMethods.INSTANCE.openAffiliateLevelScreen(mContext, pref, product,false,loader);
                    return true;
                } else {
                    return false;
                }

            }
        });
        popup.inflate(R.menu.menu_more);

        // Item index 2 of menu_more is shown only when the business-volume preference is on, so
        // this depends on the menu's item order.
        if (pref.getBoolean(mContext.getResources().getString(R.string.buisness_volume_enable))) {
            popup.getMenu().getItem(2).setVisible(true);
        } else {
            popup.getMenu().getItem(2).setVisible(false);
        }

        // Force the popup menu to show its item icons
        try {
            // Reaches PopupMenu's internal helper by reflection and calls setForceShowIcon(true).
            // If any step throws, the catch shows the menu without forced icons, so the menu is
            // shown once either way.
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            Object popupHelper = field.get(popup);
            Class[] paramTypes = {boolean.class};
            popupHelper.getClass().getDeclaredMethod("setForceShowIcon", paramTypes).invoke(popupHelper, true);
        } catch (Exception e) {
            popup.show();
            return;
        }
        popup.show();
    }

    /**
     * The text is the title and link on two lines, and the subject is the web URL stored as a
     * permanent preference. If starting the chooser throws, the exception is caught and nothing is
     * shown.
     */
    void shareLink(String title, String link) {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            String shareMessage = title + "\n" + link;
            i.putExtra(Intent.EXTRA_SUBJECT, pref.getPermanent(mContext.getResources().getString(R.string.web_url)));
            i.putExtra(Intent.EXTRA_TEXT, shareMessage);
            mContext.startActivity(Intent.createChooser(i, "Share via " + mContext.getResources().getString(R.string.app_name) + "..."));

        } catch (Exception e) {

        }
    }


    /**
     * The cart uses the same grey icon for both states, so its animation never changes the icon.
     * The heart is grey when unliked and red when liked, and each bitmap is 40dp.
     */
    public void usingCustomIcons(MyViewHolder holder) {
        holder.vectorAddToCard.setUnlikeDrawable(new BitmapDrawable(mContext.getResources(), new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_cart).colorRes(R.color.darkgrey).sizeDp(40).toBitmap()));
        holder.vectorAddToCard.setLikeDrawable(new BitmapDrawable(mContext.getResources(), new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_cart).colorRes(R.color.darkgrey).sizeDp(40).toBitmap()));
        holder.vectorLike.setUnlikeDrawable(new BitmapDrawable(mContext.getResources(), new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_heart).colorRes(R.color.darkgrey).sizeDp(40).toBitmap()));
        holder.vectorLike.setLikeDrawable(new BitmapDrawable(mContext.getResources(), new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_heart).colorRes(R.color.red).sizeDp(40).toBitmap()));

    }


    /**
     * With no network only the error dialog appears and neither callback runs, so the heart keeps
     * whatever state the tap gave it.
     */
    public void AddRemoveWishList(boolean isAdd, String productId, LikeUnlikeCallBack mLikeUnlikeCallBack) {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(mContext)) {
            ApiUtilMethods.INSTANCE.AddRemoveWishList(mContext, !isAdd, userId, productId, new ApiUtilMethods.ApiHitCallBack() {
                @Override
                public void onSucess(Object data) {
                    // The callback may be null. success runs before the server message is toasted,
                    // and the response is cast to BasicResponse.
                    if (mLikeUnlikeCallBack != null) {
                        mLikeUnlikeCallBack.success();
                    }
                    BasicResponse addToWishlistResponse = (BasicResponse) data;
                    Toast.makeText(mContext, addToWishlistResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(int errorCode, String msg) {
                    // The server's message is shown first, then error() lets the caller roll back
                    // its UI.
                    mCustomAlertDialog.Error(true, msg);
                    if (mLikeUnlikeCallBack != null) {
                        mLikeUnlikeCallBack.error();
                    }
                }
            });
        } else {
            mCustomAlertDialog.Error(true, mContext.getResources().getString(R.string.err_msg_network));
        }
    }

    /**
     * Lets wishList keep its holder and model updates outside the API code; exactly one method
     * runs for each answered request.
     */
    interface LikeUnlikeCallBack {
        void success();

        void error();
    }

    /**
     * The loader is shown before the request and made non-cancelable, so the user can't start a
     * second add while one is pending.
     */
    void saveCartApi(DashboardProductListData product) {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(mContext)) {
            loader.show();
            loader.setCancelable(false);
            loader.setCanceledOnTouchOutside(false);
            ApiUtilMethods.INSTANCE.AddCart(mContext, "" + product.getPosId(), "1", pref, new ApiUtilMethods.ApiHitCallBack() {
                @Override
                public void onSucess(Object data) {

                    if (loader != null && loader.isShowing())
                        loader.dismiss();
                    AddToCartResponse addToCartResponse = (AddToCartResponse) data;
                    // When status is false, the server's message is shown and the product is not
                    // marked as in the cart.
                    if (addToCartResponse.getStatus()) {
                        if (addToCartResponse.getData() != null) {
                            // If data is null, mCartItemCount keeps its earlier value (zero at
                            // first), and that value is what gets passed to the host.
                            mCartItemCount = addToCartResponse.getData().getCartCount();
                            pref.set(mContext.getResources().getString(R.string.cart_count), mCartItemCount);
                        }
                        product.setIsCartAdded(1);
                        // Only these two host types receive the new count directly; other hosts
                        // rely on the count stored in Preferences.
                        if (mContext instanceof MainCategoryDetailActivity) {
                            ((MainCategoryDetailActivity) mContext).cartUpdate(mCartItemCount);
                        } else if (mContext instanceof ItemDetailsActivity) {
                            ((ItemDetailsActivity) mContext).cartUpdate(mCartItemCount);
                        }
                        Toast.makeText(mContext, "Item added to cart!", Toast.LENGTH_SHORT).show();
                    } else {
                        mCustomAlertDialog.Error(true, addToCartResponse.getMessage());
                    }

                }

                @Override
                public void onError(int errorCode, String msg) {
                    if (loader != null && loader.isShowing())
                        loader.dismiss();
                    // The network error code gets the network message, and every other code gets
                    // the generic error string.
                    if (errorCode == ApiUtilMethods.INSTANCE.ERRORR_NETWORK) {
                        mCustomAlertDialog.Error(true, mContext.getString(R.string.err_msg_network));
                    } else {
                        mCustomAlertDialog.Error(true, mContext.getString(R.string.something_error));
                    }
                }
            });
        } else {
            // No network means no request is sent and the loader is never shown.
            mCustomAlertDialog.Error(true, mContext.getString(R.string.err_msg_network));
        }
    }
}
