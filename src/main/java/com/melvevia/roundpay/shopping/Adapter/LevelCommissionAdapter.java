/*
 * Feeds a RecyclerView with one row per commission-chart entry, inflating adapter_level_commission
 * for each holder and filling its three text views from the entry at the bound position. The list
 * is held by reference, so the row count and contents follow whatever the caller's list holds
 * whenever RecyclerView asks.
 */
package com.melvevia.roundpay.shopping.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Api.Object.LevelCommissionChartListData;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;

import java.util.ArrayList;

public class LevelCommissionAdapter extends RecyclerView.Adapter<LevelCommissionAdapter.MyViewHolder> {


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView level, per, comm;
        View itemView;

        //all the views of your row layout
        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // The views are looked up once per holder, and binding only rewrites their text.
            level = itemView.findViewById(R.id.level);
            per = itemView.findViewById(R.id.per);
            comm = itemView.findViewById(R.id.comm);


        }
    }

    ImageView arrowImage;
    int resourceId = 0;
    RecyclerView visibleRecyclerView;
    private ArrayList<LevelCommissionChartListData> mList;
    private Activity mContext;
    CustomAlertDialog mCustomAlertDialog;


    /**
     * The alert helper is built from the activity passed in.
     */
    public LevelCommissionAdapter(Activity context, ArrayList<LevelCommissionChartListData> mList) {
        this.mList = mList;
        this.mContext = context;

        mCustomAlertDialog = new CustomAlertDialog(mContext);
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_level_commission, parent, false);

        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        LevelCommissionChartListData commissionChartListData = mList.get(position);
        // The level shown is the zero-based adapter position, not a field of the entry, so the
        // first row reads 0. Appending "" makes it a String, so setText takes it as text rather
        // than as a resource id.
        holder.level.setText(position + "");
        holder.per.setText("" + commissionChartListData.getCommissionPerc());
        // The text is the R.string.rupiya string, a space, then the commission; a commission of
        // 12.5 reads as that string followed by " 12.5".
        holder.comm.setText(mContext.getResources().getString(R.string.rupiya) + " " + commissionChartListData.getCommission());


    }


    @Override
    public int getItemCount() {
        return mList.size();
    }
}
