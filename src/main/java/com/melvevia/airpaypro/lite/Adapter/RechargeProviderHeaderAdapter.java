/*
 * Shows a mix of header rows and operator rows in a RecyclerView. mList keeps every row and
 * mFilterList the visible ones, which all position-based callbacks read; filter rebuilds
 * mFilterList and redraws. Header rows inflate the header layout and show their header text, while
 * operator rows reuse SelectProviderAdapter.bind for content and tap.
 */
package com.melvevia.airpaypro.lite.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.airpaypro.lite.Activities.RechargeProviderActivity;
import com.melvevia.airpaypro.lite.DthSubscription.Adapter.DthChannelAdapter;
import com.melvevia.airpaypro.lite.Fragments.dto.OperatorList;
import com.melvevia.airpaypro.lite.R;

import java.util.ArrayList;

/**
 * Operator tiles under their section headers; the filter keeps a header only above a match.
 */
public class RechargeProviderHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<OperatorList> mList;
    /**
     * Starts as a copy of every row, headers included, so all rows show until filter is first
     * called.
     */
    private final ArrayList<OperatorList> mFilterList = new ArrayList<>();
    private final RechargeProviderActivity mContext;

    public RechargeProviderHeaderAdapter(ArrayList<OperatorList> mList, RechargeProviderActivity mContext, int stateId) {
        this.mList = mList;
        this.mContext = mContext;
        mFilterList.addAll(mList);
    }

    /**
     * Walks mList once, holding the latest header and adding it only just before the first
     * matching operator beneath it, then clearing it so later matches under that header don't
     * repeat it. For rows [H1, Airtel, Jio, H2, Vi] and text "jio" the result is [H1, Jio]; empty
     * text matches every operator, yet a header followed directly by another header is still
     * dropped.
     */
    public void filter(String text) {
        mFilterList.clear();
        OperatorList header = null;
        for (OperatorList op : mList) {
            if (op.getHeader() != null) {
                header = op;
            } else if (op.getName().toLowerCase().contains(text.toLowerCase())) {
                if (header != null)
                    mFilterList.add(header);
                header = null;
                mFilterList.add(op);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Headers get DthChannelAdapter.Header and operators 0; onCreateViewHolder picks the
        // layout from this value.
        return mFilterList.get(position).getHeader() != null ? DthChannelAdapter.Header : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mContext.getLayoutInflater().inflate(viewType == DthChannelAdapter.Header ?
                R.layout.adapter_provider_header : R.layout.adapter_select_provider, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; views are
        // looked up at bind time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OperatorList op = mFilterList.get(position);
        if (op.getHeader() != null) {
            ((TextView) holder.itemView.findViewById(R.id.headerName)).setText(op.getHeader());
        } else {
            SelectProviderAdapter.bind(mContext, holder.itemView, op);
        }
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }
}
