/*
 * Binds SearchPlaceList items into rows of three texts and reports taps. Each view holder installs
 * one click listener when it is created. That listener reads mClickListener at tap time and passes
 * the holder's current adapter position, so setClickListener works whether it is called before or
 * after the rows exist.
 */
package com.melvevia.roundpay.shopping.Flights.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Flights.Object.SearchPlaceList;
import com.melvevia.roundpay.shopping.R;

import java.util.ArrayList;

/**
 * Rows of airports (city, code, airport name); a tap reports the row to the ItemClickListener.
 */
public class FlightSearchPlaceListAdapter extends RecyclerView.Adapter<FlightSearchPlaceListAdapter.MyViewHolder> {

    private final Context mContext;
    private final ArrayList<SearchPlaceList> mList;
    /**
     * Null until setClickListener is called; taps are ignored while it is null.
     */
    private ItemClickListener mClickListener;

    public FlightSearchPlaceListAdapter(Context context, ArrayList<SearchPlaceList> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.flight_search_place_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Every text is set on each bind, because a recycled holder still shows the values of the
        // item it held before.
        SearchPlaceList item = mList.get(position);
        holder.city.setText(item.getCity());
        holder.cityCode.setText(item.getCityCode());
        holder.stopage.setText(item.getStopage());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface ItemClickListener {
        void viewClick(int pos, View view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView city, cityCode, stopage;

        MyViewHolder(View view) {
            super(view);
            city = view.findViewById(R.id.city);
            cityCode = view.findViewById(R.id.cityCode);
            stopage = view.findViewById(R.id.stopage);
            // Set once per holder rather than in onBindViewHolder, so rebinding never stacks
            // listeners.
            view.setOnClickListener(v -> {
                if (mClickListener != null) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a row is
                    // being removed or before layout catches up with a data change. A listener
                    // that indexes the list must check for it.
                    mClickListener.viewClick(getAdapterPosition(), v);
                }
            });
        }
    }
}
