/*
 * Lists operators in a RecyclerView, narrowed by a case-insensitive substring match on the name.
 * mList holds every operator and mFilterList the visible ones; filter rebuilds the latter from the
 * former, and the adapter reads only mFilterList. The static bind fills one row and wires its tap,
 * and RechargeProviderHeaderAdapter reuses it for its operator rows.
 */
package com.melvevia.airpaypro.lite.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.airpaypro.lite.Activities.RechargeProviderActivity;
import com.melvevia.airpaypro.lite.Fragments.dto.OperatorList;
import com.melvevia.airpaypro.lite.R;
import com.melvevia.airpaypro.lite.Util.ApplicationConstant;

import java.util.ArrayList;

/**
 * Operator tiles with a name filter; a tap opens the recharge screen through the activity.
 */
public class SelectProviderAdapter extends RecyclerView.Adapter<SelectProviderAdapter.MyViewHolder> {

    private final ArrayList<OperatorList> mList;
    /**
     * Begins as a copy of mList, so the unfiltered list shows first.
     */
    private final ArrayList<OperatorList> mFilterList = new ArrayList<>();
    private final RechargeProviderActivity mContext;

    public SelectProviderAdapter(ArrayList<OperatorList> mList, RechargeProviderActivity mContext) {
        this.mList = mList;
        this.mContext = mContext;
        mFilterList.addAll(mList);
    }

    /**
     * Both sides are lowercased, so "AIR" keeps "Airtel"; empty text keeps every operator.
     */
    public void filter(String text) {
        mFilterList.clear();
        for (OperatorList op : mList) {
            if (op.getName().toLowerCase().contains(text.toLowerCase()))
                mFilterList.add(op);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mContext.getLayoutInflater().inflate(R.layout.adapter_select_provider, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bind(mContext, holder.itemView, mFilterList.get(position));
    }

    /**
     * Shows an operator row and sends its tap with all the operator's settings.
     */
    static void bind(RechargeProviderActivity activity, View view, OperatorList op) {
        ((TextView) view.findViewById(R.id.providerName)).setText(op.getName());
        // The image path is appended to baseUrl; the placeholder shows until Glide finishes
        // loading.
        Glide.with(activity).load(ApplicationConstant.INSTANCE.baseUrl + op.getImage())
                .placeholder(R.drawable.placeholder_square).into((ImageView) view.findViewById(R.id.providerIcon));
        // Fifteen values go to ItemClick in a fixed order; oid is parsed only at tap time, so a
        // non-numeric oid throws NumberFormatException then, not while binding.
        view.setOnClickListener(v -> activity.ItemClick(op.getName(), Integer.parseInt(op.getOid()), op.getMax(),
                op.getMin(), op.getLength(), op.getLengthMax(), op.isAccountNumeric(), op.getIsPartial(), op.isBBPS(),
                op.getAccountName(), op.getPlanDocName(), op.getAccountRemak(), op.getImage(), op.getIsBilling(),
                op.getStartWith()));
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    /**
     * Holds no view fields, since bind looks each view up by id.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        MyViewHolder(View view) {
            super(view);
        }
    }
}
