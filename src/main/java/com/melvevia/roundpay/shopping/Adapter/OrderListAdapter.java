/*
 * Binds one order per row of a RecyclerView. Each row shows the order number, order and expected
 * delivery dates, amount, MRP, shipping and savings, and a status badge. A nested list of the
 * order's product lines is drawn by OrderSubListAdapter. Amounts and dates pass through
 * ApiUtilMethods.INSTANCE as strings before display. Tapping a row opens OrderDetailActivity with
 * the whole order. The pay, cancel and delete controls call back into the hosting activity, so the
 * adapter must be built with an OrderListActivity.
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
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Activity.OrderDetailActivity;
import com.melvevia.roundpay.shopping.Activity.OrderListActivity;
import com.melvevia.roundpay.shopping.Api.Object.OrderList;
import com.melvevia.roundpay.shopping.Api.Object.OrderListData;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomLinearLayoutManager;

import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.MyViewHolder> {

    ImageView arrowImage;
    ChooseQuantityListAdapter mChooseQuantityListAdapter;
    RecyclerView visibleRecyclerView;
    ArrayList<String> quantityArray;
    private PopupWindow popup;
    private Activity mContext;
    /**
     * The caller's list is stored by reference, so rows follow later changes to it once the
     * adapter is notified.
     */
    private ArrayList<OrderListData> orderList;
    private Dialog dialog;
    int resourceId = 0;

    public OrderListAdapter(Activity context, ArrayList<OrderListData> orderList) {
        this.orderList = orderList;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_list_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OrderListData item = orderList.get(position);

        holder.orderNo.setText(item.getOrderNo());
        // Concatenating with an empty string turns any date value into text for formatedDate; a
        // null date becomes the text "null".
        holder.orderDate.setText(ApiUtilMethods.INSTANCE.formatedDate(""+item.getOrderedDate()));
        holder.placeOrderDate.setText(ApiUtilMethods.INSTANCE.formatedDate(""+item.getExpectedDeliveryDate()));

        holder.priceText.setText("₹ " + ApiUtilMethods.INSTANCE.formatedAmount("" + item.getOrderAmount()));

        // A zero total MRP hides the struck-through price instead of showing a zero amount.
        if (item.getTotalMRP()==0){
            holder.mrpText.setVisibility(View.GONE);
        }else {
            holder.mrpText.setVisibility(View.VISIBLE);
            holder.mrpText.setText("₹ " + ApiUtilMethods.INSTANCE.formatedAmount("" + item.getTotalMRP()));
        }
        // The strike-through flag is OR-ed in on every bind, whether or not the MRP is visible, so
        // the flag is never lost on a recycled row.
        holder.mrpText.setPaintFlags(holder.mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Zero shipping shows the word "Free" rather than a zero amount.
        if (item.getTotalShippingCharges() != 0) {
            holder.shippingAmount.setText("₹ " + ApiUtilMethods.INSTANCE.formatedAmount("" + item.getTotalShippingCharges()));
        } else {
            holder.shippingAmount.setText("Free");
        }

        // The savings sentence is always written, but the block below shows it only when the
        // discount is non-zero; for example, a discount of 0 hides "You saved ₹ 0 on this order".
        holder.discountText.setText("You saved ₹ " + ApiUtilMethods.INSTANCE.formatedAmount("" + item.getTotalDiscount()) + " on this order");

        if (item.getTotalDiscount() != 0) {
            holder.discountView.setVisibility(View.VISIBLE);
        } else {
            holder.discountView.setVisibility(View.GONE);
        }

        // The order's status text, colour and icon all come from the first entry of the item list.
        // A null or empty list clears them, so a recycled row keeps no other order's status.
        if (item.getList() != null && item.getList().size() > 0) {
            holder.orderStatus.setText(item.getList().get(0).getStatus());
            // set Order Status
            if (item.getList().get(0).getStatusCode() == 11 || item.getList().get(0).getStatusCode() == 8 || item.getList().get(0).getStatusCode() == 10 || item.getList().get(0).getStatusCode() == 9) {
                holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.orderStatus.setBackgroundResource(R.drawable.rounded_red_border);
                holder.statusImage.setVisibility(View.VISIBLE);

                if (item.getList().get(0).getStatusCode() == 11) {
                    holder.statusImage.setImageResource(R.drawable.cancelled);
                } else if (item.getList().get(0).getStatusCode() == 8) {
                    holder.statusImage.setImageResource(R.drawable.out_of_stock);
                } else if (item.getList().get(0).getStatusCode() == 10) {
                    holder.statusImage.setImageResource(R.drawable.unable);
                } else if (item.getList().get(0).getStatusCode() == 9) {
                    holder.statusImage.setImageResource(R.drawable.undeliverd);
                }
            } else if (item.getList().get(0).getStatusCode() == 7) {
                holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.darkgreen));
                holder.orderStatus.setBackgroundResource(R.drawable.rounded_green_border);
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.deliverd);
            } else if (item.getList().get(0).getStatusCode() == 6) {
                holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.yellowDark));
                holder.orderStatus.setBackgroundResource(R.drawable.rounded_yellow_border);
                holder.statusImage.setVisibility(View.GONE);
            } else {
                holder.statusImage.setVisibility(View.GONE);
                holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.darkgrey));
                holder.orderStatus.setBackgroundResource(R.drawable.rounded_grey);
            }
        } else {
            holder.orderStatus.setText("");
            holder.orderStatus.setBackgroundResource(0);
            holder.statusImage.setVisibility(View.GONE);
        }

        // Listeners are rebuilt on every bind so each one captures the order now bound to this
        // row, not one from an earlier use of the holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SINGLE_TOP reuses an OrderDetailActivity already at the top of the stack; the
                // order travels both as its number and as the whole object.
                mContext.startActivity(new Intent(mContext, OrderDetailActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("OrderNumber", item.getOrderNo())
                        .putExtra("OrderData", item)
                );
            }
        });

        // The cast requires the adapter's activity to be an OrderListActivity; any other activity
        // throws ClassCastException on tap.
        holder.payOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderListActivity) mContext).openOrderCart(item);
            }
        });
        holder.cancelOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderListActivity) mContext).CancelOrder(item.getOrderNo());
            }
        });
        // The position passed on is the one bound here, so it stays correct only while no rows
        // above it are inserted or removed without a rebind.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderListActivity) mContext).DeleteOrder(position,item.getOrderNo());
            }
        });
        // A fresh nested adapter is set on each bind so the inner list shows exactly this order's
        // product lines.
        holder.recyclerView.setAdapter(new OrderSubListAdapter(mContext, item.getList()));
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }


    /**
     * As an inner class, the holder reads the enclosing adapter's mContext, which the constructor
     * needs for the nested layout manager.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private LinearLayout orderNoView;
        private LinearLayout orderDateView, placeOrderDateView, priceDetailView;
        private LinearLayout amountView, shippingAmountView, discountView, orderActionBtnView;
        private AppCompatTextView orderNo, paymentType, orderDate, placeOrderDate, removeOrderBtn;
        private TextView priceText, mrpText;
        private TextView shippingAmount, shippingPriceText;
        private TextView discountText, orderStatus;
        private AppCompatTextView cancelOrderBtn, payOrderBtn;
        private RecyclerView recyclerView;
        AppCompatImageView deleteIcon,statusImage;


        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            orderNoView = view.findViewById(R.id.orderNoView);

            orderNo = view.findViewById(R.id.orderNo);
            paymentType = view.findViewById(R.id.paymentType);
            orderStatus = view.findViewById(R.id.orderStatus);

            orderDateView = view.findViewById(R.id.orderDateView);
            orderDate = view.findViewById(R.id.orderDate);

            placeOrderDateView = view.findViewById(R.id.placeOrderDateView);
            placeOrderDate = view.findViewById(R.id.placeOrderDate);

            priceDetailView = view.findViewById(R.id.priceDetailView);
            amountView = view.findViewById(R.id.amountView);
            priceText = view.findViewById(R.id.priceText);
            mrpText = view.findViewById(R.id.mrpText);

            shippingAmountView = view.findViewById(R.id.shippingAmountView);
            shippingPriceText = view.findViewById(R.id.shippingPriceText);
            shippingAmount = view.findViewById(R.id.shippingAmount);

            discountView = view.findViewById(R.id.discountView);
            discountText = view.findViewById(R.id.discountText);
            orderActionBtnView = view.findViewById(R.id.orderActionBtnView);
            cancelOrderBtn = view.findViewById(R.id.cancelOrderBtn);
            payOrderBtn = view.findViewById(R.id.payOrderBtn);
            recyclerView = view.findViewById(R.id.recyclerView);
            deleteIcon = view.findViewById(R.id.deleteIcon);
            statusImage = view.findViewById(R.id.statusImage);
            // The layout manager is attached once per holder; later binds only swap the nested
            // adapter.
            recyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        }
    }
}
