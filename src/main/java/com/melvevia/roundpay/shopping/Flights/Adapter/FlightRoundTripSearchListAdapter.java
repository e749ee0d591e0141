/*
 * Shows an AddressList as rows of one text each. onCreateViewHolder inflates a row and caches its
 * title view, onBindViewHolder writes the item's id into it, and getItemCount bounds the positions
 * to the list's size. The rows take no clicks.
 */
package com.melvevia.roundpay.shopping.Flights.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Api.Object.AddressList;
import com.melvevia.roundpay.shopping.R;

import java.util.ArrayList;

/**
 * One list (depart or return) of the round-trip search screen.
 */
public class FlightRoundTripSearchListAdapter extends RecyclerView.Adapter<FlightRoundTripSearchListAdapter.MyViewHolder> {

    private final Context mContext;
    /**
     * This is the caller's list itself, not a copy, so the caller must notify the adapter after
     * changing it.
     */
    private final ArrayList<AddressList> mList;

    public FlightRoundTripSearchListAdapter(Context context, ArrayList<AddressList> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the row take the parent's layout
        // params while RecyclerView does the attaching.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.flight_round_trip_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.title.setText(mList.get(position).getId());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }
    }
}
