/*
 * Shows a RecyclerView list of similar products, each row with a selling price, an optional
 * struck-through MRP and discount, a name, an image and a cart toggle. Login state is read from
 * Preferences once, at construction. Logged-in users get a popup menu for sharing and for the
 * affiliate or level screens, while other users get a direct share button. Tapping a row opens the
 * product detail screen. Tapping the cart icon adds the product through the cart API, opens the
 * cart if the product is already added, or asks the user to log in. A successful add updates the
 * stored cart count and the hosting SimilarProductActivity.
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
import com.melvevia.roundpay.shopping.Activity.SimilarProductActivity;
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

public class SimillarProductListAdapter extends RecyclerView.Adapter<SimillarProductListAdapter.MyViewHolder> {
    /**
     * Backing list, indexed directly by adapter position; its size is the item count, and a bound
     * product is changed in place when it is added to the cart.
     */
    private ArrayList<DashboardProductListData> mRelatedProducts;
    /**
     * Host activity that inflates dialogs and starts activities; after a successful add it is cast
     * to SimilarProductActivity to pass on the cart count.
     */
    private Activity mContext;
    /**
     * Last cart count returned by the add-to-cart API; it keeps its previous value when a
     * successful response carries no data.
     */
    private int mCartItemCount;
    private Preferences pref;
    private CustomAlertDialog mCustomAlertDialog;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public static final String TAG = "MainActivity";

        public TextView tvOriginalPrice, tvMRP;
        public TextView tvDescription;
        public ImageView ivProduct, moreIcon,shareIcon;
        public View likeOverView, llMainCat;
        public TextView discount_label;
        View itemView, discountView;
        public LikeButton vectorAddToCard, vectorLike;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            tvOriginalPrice = view.findViewById(R.id.priceText);
            tvMRP = view.findViewById(R.id.mrpText);
            tvDescription = view.findViewById(R.id.titleText);
            ivProduct = view.findViewById(R.id.iv_product_image);
            llMainCat =  view.findViewById(R.id.ll_main_cat);
            discountView = view.findViewById(R.id.discountView);
            likeOverView = view.findViewById(R.id.likeOverView);
            vectorAddToCard = view.findViewById(R.id.vector_cart_icon);
            vectorLike = view.findViewById(R.id.vector_like);

            discount_label = view.findViewById(R.id.discountText);
            moreIcon= view.findViewById(R.id.moreIcon);
            shareIcon= view.findViewById(R.id.shareIcon);
        }

    }
    /**
     * Snapshot of the login flag taken by setLoginData, where 1 means logged in; onBindViewHolder
     * uses it to choose between the more menu and the share icon.
     */
    int isLogin;
    String userId;
    CustomLoader loader;
    /**
     * Copies the user id and login flag from Preferences into the fields. It runs from the
     * constructor, so rows bound later use the state from that moment unless this is called again.
     */
    public void setLoginData() {
        userId = pref.get(mContext.getString(R.string.user_id));
        isLogin = pref.getInt(mContext.getString(R.string.is_login));
    }

    public SimillarProductListAdapter(Activity context, ArrayList<DashboardProductListData> relatedProducts) {
        mRelatedProducts = relatedProducts;
        mContext = context;
        pref = new Preferences(context);
        // One loader is created here and reused by every cart request and by the affiliate and
        // level screens opened from the popup menu.
        loader=new CustomLoader(mContext, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(mContext);
        setLoginData();
    }

    int resourceId = 0;
    int layout_2;
    boolean isSwitchView=true;

    @Override
    public SimillarProductListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.similar_product_list_item, parent, false);


        return new SimillarProductListAdapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final SimillarProductListAdapter.MyViewHolder holder, final int pos) {
        final DashboardProductListData product = mRelatedProducts.get(pos);
        try {


            // The selling price is turned into a string, passed through the shared amount
            // formatter and prefixed with the rupee sign.
            holder.tvOriginalPrice.setText("\u20B9 "+ApiUtilMethods.INSTANCE.formatedAmount(product.getSellingPrice()+""));

            // A nonzero discount shows the MRP with a strike-through and an amount-off label; for
            // example, a discount of 50 gives the rupee sign, the formatted 50 and then " Off". A
            // zero discount hides both views, which also clears whatever a recycled row showed
            // before.
            if(!(product.getDiscount()==0.0||product.getDiscount()==0))
            {
                holder.discount_label.setVisibility(View.VISIBLE);
                holder.tvMRP.setVisibility(View.VISIBLE);

                holder.tvMRP.setText("MRP: \u20B9 "+ApiUtilMethods.INSTANCE.formatedAmount(product.getMrp()+""));
                holder.tvMRP.setPaintFlags(holder.tvMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                holder.discount_label.setText("\u20B9 "+ApiUtilMethods.INSTANCE.formatedAmount(product.getDiscount()+"")+" Off");
            }
            else
            {
                holder.discount_label.setVisibility(View.GONE);
                holder.tvMRP.setVisibility(View.GONE);
            }



            // The product name is preferred, and the title is used when the name is null or empty;
            // the share button uses the same rule.
            holder.tvDescription.setText( product.getProductName()!=null&&!product.getProductName().isEmpty()?product.getProductName():product.getTitle());



            Glide.with(mContext).load(product.getFrontImage())
                    .thumbnail(0.6f)
                    .apply(MyApplication.optionsRectangleImage)
                    .into(holder.ivProduct);

            // The row click passes the product's posId as a string extra named ProductId.
            // CLEAR_TOP reuses a detail activity already in the stack and finishes the activities
            // above it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, ItemDetailsActivity.class);
                    mIntent.putExtra("ProductId", product.getPosId() + "");
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(mIntent);
                }
            });

            // Each branch hides the other icon as well as showing its own, so a recycled row never
            // keeps the wrong one.
            if (isLogin == 1) {
                holder.shareIcon.setVisibility(View.GONE);
                holder.moreIcon.setVisibility(View.VISIBLE);
                holder.moreIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPopupDialog(view, product);
                    }
                });

            }
            else
            {
                holder.shareIcon.setVisibility(View.VISIBLE);
                holder.moreIcon.setVisibility(View.GONE);
                holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        shareLink(product.getProductName()!=null&&!product.getProductName().isEmpty()?product.getProductName():product.getTitle(),product.getShareLink());
                    }
                });
            }
        } catch (Exception e) {

        }

        // Once the like animation finishes, the cart button is reset to unliked, so it works as a
        // tap action rather than a lasting toggle.
        holder.vectorAddToCard.setOnAnimationEndListener(new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(LikeButton likeButton) {
                holder.vectorAddToCard.setLiked(false);
            }
        });

        holder.vectorAddToCard.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Login is read from Preferences again at tap time instead of from the field, so a
                // login made after binding counts here.
                int isLogin=pref.getInt(mContext.getString(R.string.is_login));
                if(isLogin==1) {
                    // A product already flagged as added opens the cart instead of calling the API
                    // again; saveCartApi sets this flag on success.
                    if(product.getIsCartAdded()==1)
                    {
                        holder.vectorAddToCard.setLiked(false);
                        Intent intent=new Intent(mContext, CartDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent);
                    }
                    else {
                        saveCartApi(product);
                    }
                }
                else {
                    holder.vectorAddToCard.setLiked(false);
                   // SimilarProductActivity shows its own login dialog; any other host gets a
                   // generic warning whose positive button opens LoginActivity.
                   if( mContext instanceof SimilarProductActivity)
                   {
                       ((SimilarProductActivity)mContext).loginDialog();
                   }
                   else {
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
                // Only a toast is shown here; no cart API call is made when the button becomes
                // unliked.
                Toast.makeText(mContext, "Item removed from cart!", Toast.LENGTH_SHORT).show();
            }
        });
        // The icon bitmaps are built again on every bind.
        usingCustomIcons(holder);


    }

    @Override
    public int getItemCount() {
        return mRelatedProducts.size();
    }

    /**
     * Builds 40dp bitmaps from the Community Material cart and heart glyphs, dark grey for the
     * unliked state and primary dark or red for the liked state.
     */
    public void usingCustomIcons(SimillarProductListAdapter.MyViewHolder holder) {
        holder.vectorAddToCard.setUnlikeDrawable(new BitmapDrawable(mContext.getResources(), new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_cart).colorRes(R.color.darkgrey).sizeDp(40).toBitmap()));
        holder.vectorAddToCard.setLikeDrawable(new BitmapDrawable(mContext.getResources(), new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_cart).colorRes(R.color.colorPrimaryDark).sizeDp(40).toBitmap()));
        holder.vectorLike.setUnlikeDrawable(new BitmapDrawable(mContext.getResources(), new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_heart).colorRes(R.color.darkgrey).sizeDp(40).toBitmap()));
        holder.vectorLike.setLikeDrawable(new BitmapDrawable(mContext.getResources(), new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_heart).colorRes(R.color.red).sizeDp(40).toBitmap()));
    }

    /**
     * Opens the more menu anchored to the tapped icon. Share uses the product title and the
     * affiliate share link, and the affiliate and level entries call the same helper with true and
     * false respectively. The third item of the menu is visible only when the business volume
     * preference is enabled.
     */
    @SuppressLint("RestrictedApi")
    private void showPopupDialog(View v, DashboardProductListData product) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(mContext, R.style.CustomPopupTheme);
        PopupMenu popup = new PopupMenu(wrapper, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                if (menuItem.getItemId() == R.id.share) {
                    shareLink(product.getTitle(),product.getAffiliateShareLink());
                    return true;

                }
                if (menuItem.getItemId() == R.id.affiliate) {
                    ApiUtilMethods.INSTANCE.openAffiliateLevelScreen(mContext,pref, product, true, loader);
                    return true;
                }

                if (menuItem.getItemId() == R.id.level) {
                    ApiUtilMethods.INSTANCE.openAffiliateLevelScreen(mContext,pref, product,false, loader);
                    return true;
                }
                return false;
            }
        });
        popup.inflate(R.menu.menu_more);

        if(pref.getBoolean(mContext.getResources().getString(R.string.buisness_volume_enable))) {
            popup.getMenu().getItem(2).setVisible(true);
        }
        else {
            popup.getMenu().getItem(2).setVisible(false);

        }
        // Force the popup menu to show its icons via reflection
        try {
            Field mFieldPopup = PopupMenu.class.getDeclaredField("mPopup");
            mFieldPopup.setAccessible(true);
            Object mPopup = mFieldPopup.get(popup);
            mPopup.getClass()
                    .getDeclaredMethod("setForceShowIcon", boolean.class)
                    .invoke(mPopup, true);
        } catch (Exception e) {
            // If the reflection call throws, the menu is still shown without forced icons, and the
            // early return keeps show from running twice.
            popup.show();
            return;
        }

        popup.show();

    }

    /**
     * Sends the title and the link, separated by a newline, as plain text through a chooser, with
     * the web URL from permanent preferences as the subject. Any exception is caught, and then no
     * chooser appears.
     */
    void shareLink(String title,String link) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String shareBodyText = title + "\n" + link;
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, pref.getPermanent(mContext.getResources().getString(R.string.web_url)));
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
            mContext.startActivity(Intent.createChooser(shareIntent, "Share via " + mContext.getResources().getString(R.string.app_name) + "..."));
        } catch (Exception e) {

        }
    }
    /**
     * Adds one unit of the product to the cart when the network is available and otherwise shows
     * the network error. The loader cannot be cancelled, so the user cannot dismiss it before a
     * callback arrives.
     */
    void saveCartApi(DashboardProductListData product)
    {
        if(ApiUtilMethods.INSTANCE.isNetworkAvialable(mContext))
        {
            loader.show();
            loader.setCancelable(false);
            loader.setCanceledOnTouchOutside(false);
            ApiUtilMethods.INSTANCE.AddCart(mContext, product.getPosId() + "", "1", pref, new ApiUtilMethods.ApiHitCallBack() {
                @Override
                public void onSucess(Object data) {
                    // Both callbacks dismiss the loader first, so it never stays up after a
                    // response.
                    if (loader != null && loader.isShowing()) {
                        loader.dismiss();
                    }
                    AddToCartResponse res = (AddToCartResponse) data;
                    // On a true status the returned cart count is saved to preferences, the
                    // product is marked as added so a later tap opens the cart, and the host
                    // activity gets the new count. A false status shows the server's message.
                    if (res.getStatus()) {
                        if (res.getData() != null) {
                            mCartItemCount = res.getData().getCartCount();
                            pref.set(mContext.getResources().getString(R.string.cart_count), mCartItemCount);

                        }

                        product.setIsCartAdded(1);

                        ((SimilarProductActivity) mContext).cartUpdate(mCartItemCount);

                    Toast.makeText(mContext, "Item added to cart!", Toast.LENGTH_SHORT).show();

                    } else {
                        mCustomAlertDialog.Error(true, res.getMessage());
                    }




                }

                @Override
                public void onError(int errorCode, String mess) {
                    if (loader != null && loader.isShowing()) {
                        loader.dismiss();
                    }

                    // The network error code gets the network message, and every other code gets
                    // the generic one.
                    if (errorCode == ApiUtilMethods.INSTANCE.ERRORR_NETWORK) {
                        mCustomAlertDialog.Error(true, mContext.getString(R.string.err_msg_network));


                    } else
                        mCustomAlertDialog.Error(true, mContext.getString(R.string.something_error));


                }


            });
        }
        else {
            mCustomAlertDialog.Error(true, mContext.getString(R.string.err_msg_network));

        }
    }



}
