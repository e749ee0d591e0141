/*
 * Shows TopOtherServiceListItem entries in the same row layout as the top categories. Each icon is
 * set from a drawable resource id rather than loaded from a URL. Taps are matched on the displayed
 * name: an item named exactly "Flights" starts FlightBookingActivity, and a tap on any other item
 * does nothing.
 */
package com.melvevia.roundpay.shopping.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Api.Object.TopOtherServiceListItem;
import com.melvevia.roundpay.shopping.Flights.Activity.FlightBookingActivity;
import com.melvevia.roundpay.shopping.R;

import java.util.ArrayList;

/**
 * The dashboard's other-services row (TopOtherServiceListItem's fixed list); "Flights" opens the
 * flight booking form.
 */
public class DashboardTopOtherServiceAdapter extends RecyclerView.Adapter<DashboardTopOtherServiceAdapter.MyViewHolder> {
    private ArrayList<TopOtherServiceListItem> serviceList;
    private Context mContext;

    public DashboardTopOtherServiceAdapter(ArrayList<TopOtherServiceListItem> serviceList, Context mContext) {
        this.serviceList = serviceList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_top_category, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final TopOtherServiceListItem service = serviceList.get(position);
        holder.name.setText(service.getName());
        // getIcon is used as an int drawable resource id, not a URL, so these icons come from the
        // app's own resources.
        holder.icon.setImageResource(service.getIcon());
        holder.itemView.setOnClickListener(v -> {
            // The comparison is case-sensitive and is called on the literal, so a null name just
            // fails to match. Changing the item's displayed text to anything else stops the
            // launch.
            if ("Flights".equals(service.getName())) {
                // FLAG_ACTIVITY_SINGLE_TOP reuses a FlightBookingActivity already at the top of
                // the task instead of stacking a second one.
                mContext.startActivity(new Intent(mContext, FlightBookingActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
    }

    @Override
    public int getItemCount() {
        return serviceList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView icon;

        MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            icon = view.findViewById(R.id.icon);
        }
    }
}
