/*
 * Binds each product line of one order inside the order list's nested RecyclerView. Each row shows
 * the title, quantity, unit price, optional MRP and discount, shipping charge and variant text,
 * and loads the product image through Glide. A track control opens OrderTrackActivity with the
 * whole line. Tapping the row opens ItemDetailsActivity for the line's posId.
 */
package com.melvevia.roundpay.shopping.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.roundpay.shopping.Activity.ItemDetailsActivity;
import com.melvevia.roundpay.shopping.Activity.OrderTrackActivity;
import com.melvevia.roundpay.shopping.Api.Object.OrderList;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class OrderSubListAdapter extends RecyclerView.Adapter<OrderSubListAdapter.MyViewHolder> {

    ImageView arrowImage;
    ChooseQuantityListAdapter mChooseQuantityListAdapter;
    RecyclerView visibleRecyclerView;
    ArrayList<String> quantityArray;
    private PopupWindow popup;
    private Activity mContext;
    /**
     * Holds the caller's list of lines; it is read by position in binding and counted by
     * getItemCount.
     */
    private List<OrderList> orderList;
    private Dialog dialog;
    int resourceId = 0;

    public OrderSubListAdapter(Activity context, List<OrderList> orderList) {
        this.orderList = orderList;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_sub_list_item, parent, false);
        return new MyViewHolder(v);
    }




    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OrderList item = orderList.get(position);
        // A non-zero discount shows both the struck-through MRP and the discount amount; a zero
        // discount hides both views together.
        if (item.getDiscount()!=0.0&&item.getDiscount()!=0.0){
            holder.discountView.setVisibility(View.VISIBLE);
            holder.mrpText.setVisibility(View.VISIBLE);
            holder.mrpText.setText("MRP: ₹ "+ApiUtilMethods.INSTANCE.formatedAmount(""+item.getMrp()));
            // The strike-through is set only in this branch; the flag stays on the view
            // afterwards, which is harmless because the view is hidden when there is no discount.
            holder.mrpText.setPaintFlags(holder.mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.discountText.setText("₹ " + ApiUtilMethods.INSTANCE.formatedAmount("" + item.getDiscount()) + " Off");
        }else {
            holder.discountView.setVisibility(View.GONE);
            holder.mrpText.setVisibility(View.GONE);
        }
        // Zero shipping reads "Shipping Charge: Free " instead of a zero amount.
        if (item.getShippingAmount()!=0.0){
            holder.shippingText.setText("Shipping Charge: ₹ "+ApiUtilMethods.INSTANCE.formatedAmount(""+item.getShippingAmount()));
        }else {
            holder.shippingText.setText("Shipping Charge: Free ");
        }
        holder.titleText.setText(item.getTitle());
        holder.qtyTxt.setText("Qty: "+item.getQty());


        holder.priceText.setText("₹ " + ApiUtilMethods.INSTANCE.formatedAmount("" + item.getUnitAmount()));

        // Variant names arrive joined by pipes and are shown comma-separated; for example "Red|XL"
        // becomes "Red, XL". A null or empty value hides the line.
        if (item.getSetName()!=null&&!item.getSetName().isEmpty()){
            holder.filterText.setVisibility(View.VISIBLE);
            holder.filterText.setText(item.getSetName().replaceAll("\\|", ", "));
        }else {
            holder.filterText.setVisibility(View.GONE);
        }

        // thumbnail(0.5f) first shows the image at half resolution while the full image loads,
        // using the shared rectangle options from MyApplication.
        Glide.with(mContext).load(item.getFrontImage()).thumbnail(0.5f).apply(MyApplication.optionsRectangleImage).into(holder.ivProductImage);

        // Codes 8 to 11 and code 7 always hide tracking. Every other code shows the track control
        // only when a non-empty courier tracking number exists. Each branch sets visibility, so a
        // recycled row never keeps an earlier line's state.
        if (item.getStatusCode() == 11 || item.getStatusCode() == 8 || item.getStatusCode() == 10 || item.getStatusCode() == 9) {
            holder.trackBtnView.setVisibility(View.GONE);
        } else if (item.getStatusCode() == 7) {
            holder.trackBtnView.setVisibility(View.GONE);
        } else {
            if (item.getCourierTrackingNo()!=null&&!item.getCourierTrackingNo().isEmpty()){
                holder.trackBtnView.setVisibility(View.VISIBLE);
            }else {
                holder.trackBtnView.setVisibility(View.GONE);
            }
        }
        holder.trackBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent orderTrackIntent=new Intent(mContext, OrderTrackActivity.class);
                // The whole line object is passed under "Product", and SINGLE_TOP reuses an
                // OrderTrackActivity already on top.
                orderTrackIntent.putExtra("Product",item).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(orderTrackIntent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent productDetailsIntent = new Intent(mContext, ItemDetailsActivity.class);
                // The posId is sent as a string by concatenation, so the receiving screen reads
                // "ProductId" as text.
                productDetailsIntent.putExtra("ProductId", item.getPosId() + "").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(productDetailsIntent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return orderList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView, trackBtnView;
        private RelativeLayout llMainCat;
        private ImageView ivProductImage;
        private TextView priceText, mrpText, discountText;
        private LinearLayout discountView;
        private TextView titleText, filterText, shippingText,qtyTxt;


        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            trackBtnView = view.findViewById(R.id.trackBtnView);
            llMainCat = view.findViewById(R.id.ll_main_cat);

            ivProductImage = view.findViewById(R.id.iv_product_image);


            titleText = view.findViewById(R.id.tv_description);
            priceText = view.findViewById(R.id.tv_orignal_price);
            mrpText = view.findViewById(R.id.tv_mrp);
            discountView = view.findViewById(R.id.discountView);
            discountText = view.findViewById(R.id.discountText);
            shippingText = view.findViewById(R.id.tv_shipping);
            filterText = view.findViewById(R.id.subDescription);
            qtyTxt = view.findViewById(R.id.qtyTxt);
        }
    }
}
