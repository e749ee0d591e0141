/*
 * Renders wallet ledger entries as RecyclerView rows. Each row shows an icon and label for the
 * transaction type, the recharge number, the date, the running balance and a credit or debit
 * amount. onCreateViewHolder inflates a row and MyViewHolder looks up its views once.
 * onBindViewHolder then fills those views from the entry at the given position and hands the icon,
 * label and id text to setIcon. When an entry has a description, tapping its info icon opens a
 * BubbleDialog anchored to that icon.
 */
package com.melvevia.roundpay.shopping.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Api.Object.LedgerReportData1;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.TooltipPopup.BubbleDialog;

import java.util.ArrayList;

public class WalletTransactionListAdapter extends RecyclerView.Adapter<WalletTransactionListAdapter.MyViewHolder> {
    ImageView arrowImage;
    RecyclerView visibleRecyclerView;
    int resourceId = 0;
    private Dialog dialog;
    ChooseQuantityListAdapter mChooseQuantityListAdapter;
    ArrayList<String> quantityArray;
    private ArrayList<LedgerReportData1> mTransactionLists;
    private Activity mContext;
    private PopupWindow popup;

    /**
     * The activity serves as the source of colour resources and as the context for the description
     * dialog. The list is kept by reference, so getItemCount reflects its current size.
     */
    public WalletTransactionListAdapter(Activity context, ArrayList<LedgerReportData1> transactionLists) {
        this.mTransactionLists = transactionLists;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets RecyclerView layout params, but attachToRoot is
        // false because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallet_history_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Position ranges over 0 to getItemCount() - 1, so it always indexes the held list.
        final LedgerReportData1 item = mTransactionLists.get(position);


        setIcon(holder, item);
        // Rows are recycled, so the else branch must reset the number to GONE. Without it, a
        // reused row would still show a previous entry's number.
        if (item.getRechargeNumber() != null && !item.getRechargeNumber().isEmpty() && item.getRechargeNumber().length() > 0) {
            holder.number.setText(item.getRechargeNumber());
            holder.number.setVisibility(View.VISIBLE);
        } else {
            holder.number.setVisibility(View.GONE);
        }
        holder.date.setText(ApiUtilMethods.INSTANCE.formatedDate(item.getEntryDate()));
        // Amounts are turned into strings by concatenation before formatting and are prefixed with
        // the rupee sign.
        holder.balance.setText("\u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + item.getCurrentAmount()));

        // An entry counts as a debit only when credit is exactly zero and debit is nonzero; every
        // other case is shown as a credit. For example, credit 0 and debit 150 gives a red
        // "Debited" 150. Credit 0 and debit 0 gives a green "Credited" 0. Credit 50 and debit 20
        // shows credit 50.
        if (item.getCredit() == 0 && item.getDebit() != 0) {
            holder.amount.setText("\u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + item.getDebit()));
            holder.amount.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.tvStatus.setText("Debited");
            holder.amountTag.setText("Debit");
        } else {
            holder.amount.setText("\u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + item.getCredit()));
            holder.amount.setTextColor(mContext.getResources().getColor(R.color.darkgreen));
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.darkgreen));
            holder.tvStatus.setText("Credited");
            holder.amountTag.setText("Credit");
        }

        // The info icon is reset to GONE for entries without a description so that recycled rows
        // don't keep it visible.
        if (item.getDescription() != null && !item.getDescription().isEmpty()) {
            holder.ivInfo.setVisibility(View.VISIBLE);
            // The listener captures this bind's item, and each rebind replaces it, so a tap always
            // shows the description of the entry currently in the row.
            holder.ivInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
                    // The tooltip view is inflated without a parent because it is handed to the
                    // dialog rather than placed into an existing layout.
                    View toolTipLayout = mLayoutInflater.inflate(R.layout.wallet_description_info, null);

                    TextView description = toolTipLayout
                            .findViewById(R.id.info);
                    description.setText(item.getDescription());

                    BubbleDialog itemToolTip = new BubbleDialog(mContext);
                    itemToolTip.addContentView(toolTipLayout);
                    // The tapped icon is given to the dialog as its clicked view so the bubble is
                    // placed relative to it.
                    itemToolTip.setClickedView(view);

                    itemToolTip.calBar(false);
                    itemToolTip.show();
                    // The window is read after show(). ADJUST_RESIZE lets the dialog's window
                    // resize when the soft keyboard appears.
                    itemToolTip.getWindow()
                            .setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


                }
            });
        } else {
            holder.ivInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mTransactionLists.size();
    }

    /**
     * Sets a row's id text, label and icon. The id is the transaction id when it is non-empty;
     * otherwise it is the vendor id.
     */
    void setIcon(MyViewHolder holder, LedgerReportData1 item) {
        String id;
        if (item.getTransactionId() != null && !item.getTransactionId().isEmpty())
            id = "" + item.getTransactionId();
        else
            id = "" + item.getVendorID();

        // Checks run top to bottom and the first match wins, so a type containing both "DTH" and
        // "Gas" gets the DTH icon. "PlaceOrder" is matched ignoring case, but the substring checks
        // are case-sensitive. For example, "dth recharge" falls through to the mobile icon.
        if (item.getTransactionType() != null && !item.getTransactionType().isEmpty()) {
            if (item.getTransactionType().equalsIgnoreCase("PlaceOrder")) {
                holder.transactionId.setText("Order no. - " + id);
                holder.operator.setText("Payment For Shopping");
                holder.icon.setImageResource(R.drawable.ic_shopping);
            } else if (item.getTransactionType().equalsIgnoreCase("AddMoney") || item.getTransactionType().contains("AddMoney")) {
                holder.transactionId.setText("Transaction id - " + id);
                holder.operator.setText("Add Money To Wallet");
                holder.icon.setImageResource(R.drawable.ic_wallet);
            } else if (item.getTransactionType().contains("DTH")) {
                holder.transactionId.setText("Transaction id - " + id);
                holder.operator.setText(item.getTransactionType());
                holder.icon.setImageResource(R.drawable.ic_dth);
            } else if (item.getTransactionType().contains("Electricity")) {
                holder.transactionId.setText("Transaction id - " + id);
                holder.operator.setText(item.getTransactionType());
                holder.icon.setImageResource(R.drawable.ic_electricity);
            } else if (item.getTransactionType().contains("Water")) {
                holder.transactionId.setText("Transaction id - " + id);
                holder.operator.setText(item.getTransactionType());
                holder.icon.setImageResource(R.drawable.ic_water);
            } else if (item.getTransactionType().contains("Gas")) {
                holder.transactionId.setText("Transaction id - " + id);
                holder.operator.setText(item.getTransactionType());
                holder.icon.setImageResource(R.drawable.ic_gas);
            } else if (item.getTransactionType().contains("Landline")) {
                holder.transactionId.setText("Transaction id - " + id);
                holder.operator.setText(item.getTransactionType());
                holder.icon.setImageResource(R.drawable.ic_landline);
            } else if (item.getTransactionType().contains("Insurance")) {
                holder.transactionId.setText("Transaction id - " + id);
                holder.operator.setText(item.getTransactionType());
                holder.icon.setImageResource(R.drawable.ic_insurance);
            } else if (item.getTransactionType().contains("Hotel")) {
                holder.transactionId.setText("Transaction id - " + id);
                holder.operator.setText(item.getTransactionType());
                holder.icon.setImageResource(R.drawable.ic_hotel);
            } else if (item.getTransactionType().contains("Flight")) {
                holder.transactionId.setText("Transaction id - " + id);
                holder.operator.setText(item.getTransactionType());
                holder.icon.setImageResource(R.drawable.ic_airplane);
            } else { // for all recharge type
                // Any unmatched type keeps its raw text as the label, is shown with the mobile
                // icon, and uses the "Transaction id" prefix.
                holder.transactionId.setText("Transaction id - " + id);
                holder.operator.setText(item.getTransactionType());
                holder.icon.setImageResource(R.drawable.ic_mobile);
            }
        } else {
            // A missing or empty type is labelled as a plain fund movement with the wallet icon.
            holder.transactionId.setText("Transaction id - " + id);
            holder.operator.setText("Fund Transaction");
            holder.icon.setImageResource(R.drawable.ic_wallet);
        }
    }

    /**
     * Holds one row's views. They are looked up once when the row is inflated so that each bind
     * can reuse them without further findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            transactionId = itemView.findViewById(R.id.transactionId);
            topView = itemView.findViewById(R.id.topView);
            icon = itemView.findViewById(R.id.icon);
            ivInfo = itemView.findViewById(R.id.ivInfo);
            operator = itemView.findViewById(R.id.operator);
            number = itemView.findViewById(R.id.number);
            amount = itemView.findViewById(R.id.amount);
            amountTag = itemView.findViewById(R.id.amountTag);
            balance = itemView.findViewById(R.id.balance);
            balanceTag = itemView.findViewById(R.id.balanceTag);
            tvStatus = itemView.findViewById(R.id.tv_status);
            date = itemView.findViewById(R.id.date);
        }

        private AppCompatTextView transactionId, operator, number, amount, amountTag, balance,
                balanceTag, tvStatus, date;
        private AppCompatImageView icon, ivInfo;
        private RelativeLayout topView;
    }

}
