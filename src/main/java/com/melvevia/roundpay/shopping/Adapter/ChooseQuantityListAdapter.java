/*
 * Binds the quantity strings to rows of quantity_list_item. Only the row at selectedPos gets the
 * accent colour and bold text; every other row is black and normal. The selection is fixed at
 * construction: a tap does not move the highlight and only reaches the ClickListner with the
 * parsed amount.
 */
package com.melvevia.roundpay.shopping.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.R;

import java.util.ArrayList;

/**
 * The quantity choices of the cart's quantity popup; the entry at selectedPos is highlighted. A
 * tap reports the entry's position and its amount (0 for an entry that is not a number).
 */
public class ChooseQuantityListAdapter extends RecyclerView.Adapter<ChooseQuantityListAdapter.MyViewHolder> {

    private ArrayList<String> quantityList;
    private Activity mContext;
    /**
     * Set once; a value outside the list, such as -1, highlights no row.
     */
    private int selectedPos;
    private ClickListner mClickListner;

    public interface ClickListner {
        void onItemClick(int pos, int amount, View view);
    }

    public ChooseQuantityListAdapter(Activity mContext, ArrayList<String> quantityList, int selectedPos, ClickListner mClickListner) {
        this.mContext = mContext;
        this.quantityList = quantityList;
        this.selectedPos = selectedPos;
        this.mClickListner = mClickListner;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quantity_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String item = quantityList.get(position);
        holder.quantityTv.setText(item);
        // Colour and typeface are set on every bind, so a recycled row never keeps a previous
        // row's highlight.
        holder.quantityTv.setTextColor(position == selectedPos ? mContext.getResources().getColor(R.color.colorAccent) : Color.BLACK);
        holder.quantityTv.setTypeface(null, position == selectedPos ? Typeface.BOLD : Typeface.NORMAL);
        // Captures the position and text of this bind; the listener is replaced when the row is
        // rebound.
        holder.itemView.setOnClickListener(v -> {
            if (mClickListner != null) {
                // matches requires the whole string to be digits: "5" gives 5, while "10+" or ""
                // gives 0.
                mClickListner.onItemClick(position, item.matches("\\d+") ? Integer.parseInt(item) : 0, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return quantityList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView quantityTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            quantityTv = itemView.findViewById(R.id.quantityTv);
        }
    }
}
