/*
 * Binds cart or order line items into list rows that show title, price, a struck-through MRP with
 * the discount when there is one, shipping, expected delivery and product image, and lets cart
 * rows change their quantity. The type string given to the constructor decides, when each view
 * holder is created, whether a row shows the delete icon and a tappable quantity selector or only
 * a plain quantity text. Tapping the selector opens a popup list built from the quantity string
 * array; its last entry opens a dialog for typing a number, and both paths report the row position
 * and new quantity through QuantityUpdate. Tapping a row opens ItemDetailsActivity for that
 * product, and tapping the delete icon reports through DeleteClickListner, which is called without
 * a null check and so has to be set with setOnDeleteClickListener before rows are tapped.
 */
package com.melvevia.roundpay.shopping.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.roundpay.shopping.Activity.ItemDetailsActivity;
import com.melvevia.roundpay.shopping.Api.Object.CartDetailProductList;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;

public class CartOrderListAdapter extends RecyclerView.Adapter<CartOrderListAdapter.MyViewHolder> {
    ArrayList<CartDetailProductList> orderList = null;
    ImageView arrowImage;
    RecyclerView visibleRecyclerView;
    int resourceId = 0;
    private Activity mContext;
    private Dialog dialog;
    private DeleteClickListner mDeleteClickListner;
    private PopupWindow popup;
    /**
     * One flag for the whole adapter, not per row: an out-of-stock bind sets it, and the next bind
     * of an in-stock row restores full styling and clears it.
     */
    private boolean isblurViewVisible;
    /**
     * Receives the row position and chosen quantity from either the popup list or the
     * typed-quantity dialog; the adapter does not change orderList itself, so the receiver has to
     * update the data and refresh.
     */
    public interface QuantityUpdate{
        void success(int pos,int quantity);
    }
    /**
     * Loaded once from R.array.quantity. The popup marks the entry equal to the row's current
     * quantity, and its last entry is read as the request for manual entry.
     */
    ArrayList<String> quantityArray;
    ChooseQuantityListAdapter mChooseQuantityListAdapter;
    QuantityUpdate mQuantityUpdate;
    String type;
    /**
     * type must be non-null, because each view holder calls equalsIgnoreCase on it to choose
     * between cart and order layout.
     */
    public CartOrderListAdapter(Activity context, ArrayList<CartDetailProductList> orderList,String type,QuantityUpdate mQuantityUpdate) {
        this.orderList = orderList;
        this.mContext = context;
        this.mQuantityUpdate=mQuantityUpdate;
        this.type = type;
        String[] quantity = context.getResources().getStringArray(R.array.quantity);
        quantityArray = new ArrayList<>(Arrays.asList(quantity));
    }

    @Override
    public CartOrderListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_order_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CartOrderListAdapter.MyViewHolder holder, int position) {
        // The bind-time position is captured for the click listeners, so a listener reports the
        // index the row had when it was last bound.
        final int pos = position;
        CartDetailProductList data = orderList.get(position);

        holder.tvDescription.setText(data.getTitle());
        holder.qtyTxtNormal.setText("Qty: " + data.getQuantity());
        holder.subDescription.setText(data.getSetName());
        holder.tvOrignalPrice.setText("₹ " + ApiUtilMethods.INSTANCE.formatedAmount("" + data.getTotalPrice()));
        // A non-zero discount shows the MRP and discount label; otherwise both are hidden so a
        // recycled row does not show another item's values.
        if (data.getDiscount() != 0.0 && data.getDiscount() != 0.0) {
            holder.discountLabel.setVisibility(View.VISIBLE);
            holder.tvMrp.setVisibility(View.VISIBLE);
            holder.tvMrp.setText("MRP: ₹ " + ApiUtilMethods.INSTANCE.formatedAmount("" + data.getMrp()));
            // The strike-through bit is OR-ed into the existing paint flags, keeping any other
            // flags already on the view.
            holder.tvMrp.setPaintFlags(holder.tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.discountLabel.setText("₹ " + ApiUtilMethods.INSTANCE.formatedAmount("" + data.getDiscount()) + " Off");
        } else {
            holder.discountLabel.setVisibility(View.GONE);
            holder.tvMrp.setVisibility(View.GONE);
        }
        // A zero shipping charge is shown as the word Free instead of a formatted amount.
        if (data.getShippingCharge() != 0.0 && data.getShippingCharge() != 0.0) {
            holder.tvShipping.setText("Shipping Charge: " + ApiUtilMethods.INSTANCE.formatedAmount("" + data.getShippingCharge()));
        } else {
            holder.tvShipping.setText("Shipping Charge: " + "Free");
        }
        holder.tvDeleivery.setText("Delivery by, " + ApiUtilMethods.INSTANCE.formatedDate("" + data.getExpectedDate()));
        Glide.with(mContext).load(data.getFrontImage()).apply(MyApplication.optionsSquareImage).into(holder.ivProductImage);
        holder.quantityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity is passed as a string so it can be matched against the entries of
                // quantityArray.
                showQuantityPopupMenu(v, pos, "" + data.getQuantity());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ItemDetailsActivity.class);
                // The product id goes as a string extra under ProductId; FLAG_ACTIVITY_SINGLE_TOP
                // reuses the details screen if it is already on top instead of stacking another
                // one.
                intent.putExtra("ProductId", "" + data.getPosId());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
            }
        });
        // An item with zero remaining stock shows No Stock in red, hides the arrow, dims the row
        // to 40% opacity and stops the quantity selector from taking taps.
        if (data.getRemainingStock() == 0) {
            holder.qtyTxt.setText("No Stock");
            holder.qtyTxt.setTextColor(Color.RED);
            holder.iv_arrow.setVisibility(View.GONE);
            holder.itemView.setAlpha(0.40f);
            holder.ivProductImage.setAlpha(0.40f);
            holder.discountLabel.setAlpha(0.40f);
            isblurViewVisible = true;
            holder.quantityView.setClickable(false);
        } else {
            holder.qtyTxt.setText("Qty: " + data.getQuantity());
        }
        // Restores the text colour, arrow, full opacity and clickable picker on a row with stock.
        // This runs while the adapter-wide flag set by an out-of-stock bind is still true, or when
        // this holder is still dimmed from an earlier out-of-stock item, and it clears the flag.
        if (isblurViewVisible || holder.itemView.getAlpha() < 1.0f) {
            if (data.getRemainingStock() != 0) {
                isblurViewVisible = false;
                holder.qtyTxt.setTextColor(Color.BLACK);
                holder.iv_arrow.setVisibility(View.VISIBLE);
                holder.itemView.setAlpha(1.0F);
                holder.ivProductImage.setAlpha(1.0f);
                holder.discountLabel.setAlpha(1.0f);
                holder.quantityView.setClickable(true);
            }
        }

    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * Finds each row view once per holder; the holder is itself the click listener, but only the
     * delete icon is wired to it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RelativeLayout llMainCat;
        private ImageView ivProductImage;
        private TextView tvDescription;
        private TextView subDescription;
        private LinearLayout priceView;
        private TextView tvOrignalPrice;
        private TextView tvMrp;
        private ImageView iv_arrow;
        private TextView tvTotalDiscount;
        private TextView tvShipping;
        private TextView tvDeleivery;
        private LinearLayout actionView;
        private AppCompatImageView deleteIcon;
        private LinearLayout quantityView;
        private LinearLayout quantityViewNormal;
        private AppCompatTextView qtyTxt;
        private AppCompatTextView qtyTxtNormal;
        private TextView discountLabel;

        View itemView;
        public MyViewHolder(View view) {
            super(view);
            itemView=view;
            llMainCat = itemView.findViewById(R.id.ll_main_cat);
            ivProductImage = itemView.findViewById(R.id.iv_product_image);
            tvDescription = itemView.findViewById(R.id.tv_description);
            subDescription = itemView.findViewById(R.id.subDescription);
            priceView = itemView.findViewById(R.id.priceView);
            tvOrignalPrice = itemView.findViewById(R.id.tv_orignal_price);
            tvMrp = itemView.findViewById(R.id.tv_mrp);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            tvTotalDiscount = itemView.findViewById(R.id.tv_total_discount);
            tvShipping = itemView.findViewById(R.id.tv_shipping);
            tvDeleivery = itemView.findViewById(R.id.tv_deleivery);
            actionView = itemView.findViewById(R.id.actionView);
            deleteIcon = itemView.findViewById(R.id.deleteIcon);
            deleteIcon.setOnClickListener(this);
            quantityView = itemView.findViewById(R.id.quantityView);
            quantityViewNormal = itemView.findViewById(R.id.quantityViewNormal);
            qtyTxt = itemView.findViewById(R.id.qtyTxt);
            qtyTxtNormal = itemView.findViewById(R.id.qtyTxtNormal);
            discountLabel = itemView.findViewById(R.id.discount_label);

            // The cart or order layout is chosen here, when the holder is created, not on bind, so
            // one adapter instance shows a single mode for all rows.
            if (type.equalsIgnoreCase("Cart")) {
                deleteIcon.setVisibility(View.VISIBLE);
                quantityView.setVisibility(View.VISIBLE);
                quantityViewNormal.setVisibility(View.GONE);
            } else {
                deleteIcon.setVisibility(View.GONE);
                quantityView.setVisibility(View.GONE);
                quantityViewNormal.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
        // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, for a row that is
        // being removed or not yet laid out, and that value is passed on unchanged.
        mDeleteClickListner.onItemClick(getAdapterPosition(), v);
    }

    }

    /**
     * Builds a new PopupWindow on each call and stores it in popup, so the item click below
     * dismisses the most recent one. The list panel takes the measured width of the tapped
     * selector.
     */
    void showQuantityPopupMenu(final View view, final int positionParent, final String quantityitem) {
        popup = new PopupWindow(mContext);
        LayoutInflater inflater = mContext.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_order_quantity, null);
        RecyclerView recyclerView=dialogView.findViewById(R.id.recyclerView);
        LinearLayout controlView = dialogView.findViewById(R.id.view);

        controlView.getLayoutParams().width = view.getMeasuredWidth();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Preselects the entry equal to the current quantity and falls back to index 0. For
        // example, if the array holds "1" to "5" and the row's quantity is "3", index 2 is marked;
        // a quantity of "12", not in the array, marks the first entry.
        int position=0;
        if(quantityArray.contains(quantityitem)) {
            position = quantityArray.indexOf(quantityitem);
        }else
        {
            position =0;
        }
        mChooseQuantityListAdapter = new ChooseQuantityListAdapter(mContext, quantityArray, position, new ChooseQuantityListAdapter.ClickListner() {
            @Override
            public void onItemClick(int pos, int amount, View view) {
                // The popup is dismissed before acting, so the manual-entry dialog does not open
                // on top of it.
                if (popup != null) {
                    popup.dismiss();
                }
                // the last entry opens the manual quantity input
                if (pos == quantityArray.size() - 1) {
                    showQuantityDialog(positionParent);
                } else if (mQuantityUpdate != null) {
                    mQuantityUpdate.success(positionParent, amount);
                }
            }
        });
        recyclerView.setAdapter(mChooseQuantityListAdapter);
        popup.setContentView(dialogView);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup is placed at the selector's screen coordinates, shifted left and up by the
        // _5sdp dimension.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popup.showAtLocation(view, Gravity.NO_GRAVITY, (int) (location[0] - mContext.getResources().getDimension(R.dimen._5sdp)),
                (int) (location[1] - mContext.getResources().getDimension(R.dimen._5sdp)));


        popup.showAsDropDown(view);
    }

    /**
     * Returns early while a dialog is already on screen, so repeated taps do not stack dialogs;
     * the dialog is not cancelable, so it closes only through cancel or submit.
     */
    void showQuantityDialog(final int positionParent) {
        // Any exception while building or showing the dialog is caught and dropped, and then no
        // dialog appears.
        try {
            if (dialog != null && dialog.isShowing()) {
                return;
            }

            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.dialog_enter_quantity, null);
            TextView cancelTxt = dialogView.findViewById(R.id.cancel);
            final EditText quantityEt = dialogView.findViewById(R.id.quantityEt);
            TextView submit = dialogView.findViewById(R.id.submit);

            dialog = new Dialog(mContext);
            dialog.setCancelable(false);
            dialog.setContentView(dialogView);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            cancelTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field shows an error and keeps the dialog open; otherwise the text
                    // is parsed with Integer.parseInt and sent with the row position.
                    if (TextUtils.isEmpty(quantityEt.getText())) {
                        quantityEt.setError("Field can't be empty");
                    } else {
                        dialog.dismiss();
                        if (mQuantityUpdate != null) {
                            mQuantityUpdate.success(positionParent, Integer.parseInt(quantityEt.getText().toString()));
                        }
                    }
                }
            });

            dialog.show();
        }catch (Exception e){}
    }

    public void setOnDeleteClickListener(final DeleteClickListner mDeleteClickListner) {
        // The listener serves the delete icon of this adapter's rows.
        this.mDeleteClickListner = mDeleteClickListner;
    }

    /**
     * Receives the adapter position of the row and the tapped delete icon view.
     */
    public interface DeleteClickListner {
        void onItemClick(int position, View v);
    }

}
