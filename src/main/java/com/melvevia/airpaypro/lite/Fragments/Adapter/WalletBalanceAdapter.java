/*
 * Shows each BalanceType as one wallet_balance row, with the name as given and the amount after
 * the rupiya string and a space. Amounts arrive as strings, so formatting is left to whoever
 * builds the list, which is held by reference.
 */
package com.melvevia.airpaypro.lite.Fragments.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.airpaypro.lite.Fragments.dto.BalanceType;
import com.melvevia.airpaypro.lite.R;

import java.util.ArrayList;

/**
 * One row per wallet: its name and balance.
 */
public class WalletBalanceAdapter extends RecyclerView.Adapter<WalletBalanceAdapter.MyViewHolder> {

    private final Activity mContext;
    private final ArrayList<BalanceType> mList;

    public WalletBalanceAdapter(Activity mContext, ArrayList<BalanceType> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mContext.getLayoutInflater().inflate(R.layout.adapter_wallet_balance, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.name.setText(mList.get(position).getName());
        // For amount "150.00" the text is the rupiya string, one space, then "150.00", joined here
        // rather than in a format resource.
        holder.balance.setText(mContext.getString(R.string.rupiya) + " " + mList.get(position).getAmount());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up walletName and walletBalance once at creation, so each bind only sets text.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, balance;

        MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.walletName);
            balance = view.findViewById(R.id.walletBalance);
        }
    }
}
