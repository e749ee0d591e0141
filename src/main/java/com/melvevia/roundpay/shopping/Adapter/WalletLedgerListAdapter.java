/*
 * Renders wallet ledger entries in a RecyclerView, one row per entry with a date, a remark, a
 * signed amount, a title, an icon and a coloured status. Each row's info area opens a bubble
 * popup, anchored to that row's info icon, that shows the transaction id, order id and balance.
 * Entries come from the list given to the constructor and are only read by position; the adapter
 * never changes them.
 */
package com.melvevia.roundpay.shopping.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Api.Object.WalletLedgerData;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.TooltipPopup.BubbleDialog;

import java.util.ArrayList;

public class WalletLedgerListAdapter extends RecyclerView.Adapter<WalletLedgerListAdapter.MyViewHolder> {
    private ArrayList<WalletLedgerData> mTransactionLists;
    private Activity mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView titleTv, descTv, amountTv, dateTv, statusTv;
        private AppCompatImageView icon, ivInfo;
        private View infoView;

        View itemView;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            titleTv = view.findViewById(R.id.tv_title);
            icon = view.findViewById(R.id.icon);
            infoView = view.findViewById(R.id.infoView);
            descTv = view.findViewById(R.id.tv_desc);
            ivInfo = view.findViewById(R.id.ivInfo);
            amountTv = view.findViewById(R.id.tv_amount);
            statusTv = view.findViewById(R.id.tv_status);
            dateTv = view.findViewById(R.id.tv_date);

        }
    }

    public WalletLedgerListAdapter(Activity context, ArrayList<WalletLedgerData> transactionList) {
        mTransactionLists = transactionList;
        mContext = context;
    }

    int resourceId = 0;
    RecyclerView visibleRecyclerView;
    ArrayList<String> quantityArray;
    ChooseQuantityListAdapter mChooseQuantityListAdapter;

    @Override
    public WalletLedgerListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallet_ledger_list_item, parent, false);

        return new WalletLedgerListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(WalletLedgerListAdapter.MyViewHolder holder, final int pos) {
        final WalletLedgerData item = mTransactionLists.get(pos);


        holder.dateTv.setText(ApiUtilMethods.INSTANCE.formatedDate(item.getEntryDate()));
        // Appending an empty string shows a null remark as the text "null" instead of failing.
        holder.descTv.setText(item.getRemark()+ "");
        // An entry counts as a debit only when its credit is zero and its debit is nonzero;
        // anything else, including both being zero, is shown as a credit. For example, credit 0
        // and debit 120 shows a minus sign, the rupee sign and the formatted 120 in red, while
        // credit 0 and debit 0 shows a plus sign with the formatted 0 in dark green.
        if (item.getCredit() == 0 && item.getDebit() != 0) {
            holder.amountTv.setText("- \u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount(item.getDebit() + ""));
            holder.amountTv.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.titleTv.setText("Deducted From Wallet");
            holder.icon.setImageResource(R.drawable.ic_debit);
        } else {

            holder.amountTv.setText("+ \u20B9 " +  ApiUtilMethods.INSTANCE.formatedAmount(item.getCredit() + ""));
            holder.amountTv.setTextColor(mContext.getResources().getColor(R.color.darkgreen));
            holder.titleTv.setText("Added To Wallet");
            holder.icon.setImageResource(R.drawable.ic_credit);

        }
        // The status colour comes from a case-insensitive substring check: "success" gives dark
        // green, "pending" gives dark yellow, and anything else gives red. A null type is also
        // shown in red, as the text "null".
        if (item.getTransactionType() != null && item.getTransactionType().toLowerCase().contains("success")) {

            holder.statusTv.setText("" + item.getTransactionType());
            holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.darkgreen));
        } else if ((item.getTransactionType() != null && item.getTransactionType().toLowerCase().contains("pending"))) {
            holder.statusTv.setText("" + item.getTransactionType());
            holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.yellowDark));
        } else {
            holder.statusTv.setText("" + item.getTransactionType());
            holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.red));
        }
        // The popup content is inflated with no parent on each click and placed in a BubbleDialog
        // that points at this row's info icon.
        holder.infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View holderView;
                holderView = LayoutInflater.from(mContext).inflate(R.layout.wallet_description_info, null);

                TextView info = holderView.findViewById(R.id.info);
                info.setGravity(Gravity.CENTER_VERTICAL);
                // Html.fromHtml makes the labels black while the values keep the TextView's own
                // colour; the balance goes through the same amount formatter as the list amounts.
                info.setText(Html.fromHtml("<font color=black>Transaction Id - </font>" + item.getTransactionId() +
                        "<br><font color=black>Order Id - </font>" + item.getOrderId()+ "<br><font color=black>Balance - </font>\u20B9 "+ApiUtilMethods.INSTANCE.formatedAmount(item.getBalance()+"")));

                BubbleDialog bubbleDialog = new BubbleDialog(mContext);
                bubbleDialog.addContentView(holderView);
                bubbleDialog.setClickedView(holder.ivInfo);
                bubbleDialog.calBar(false);

                bubbleDialog.show();
                bubbleDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            }
        });


    }

    private PopupWindow popup;
    private Dialog dialog;
    ImageView arrowImage;

    @Override
    public int getItemCount() {
        // The count follows the list's size, so changes to the list passed in appear only after
        // the adapter is notified.
        return mTransactionLists.size();
    }


}
