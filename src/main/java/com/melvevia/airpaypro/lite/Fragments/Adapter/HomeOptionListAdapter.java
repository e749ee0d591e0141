/*
 * Binds services to rows inflated from a caller-given layout, so one adapter serves both grids and
 * lists. Each row shows the service name and an icon chosen by service ID, and a tap reports the
 * service through ClickView. The list is held by reference, so a caller that changes it must
 * notify the adapter.
 */
package com.melvevia.airpaypro.lite.Fragments.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.airpaypro.lite.Api.Object.AssignedOpType;
import com.melvevia.airpaypro.lite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Service tiles (or rows) drawn with the given item layout; a tap hands over the service.
 */
public class HomeOptionListAdapter extends RecyclerView.Adapter<HomeOptionListAdapter.MyViewHolder> {

    private final List<AssignedOpType> mList;
    private final Context mContext;
    private final ClickView mClickView;
    /**
     * Must contain views with ids optionName and optionIcon, since the holder looks them up and
     * binds into them.
     */
    private final int layout;

    public interface ClickView {
        void onClick(int opType, int opId, String opName, ArrayList<AssignedOpType> opList);
    }

    public HomeOptionListAdapter(List<AssignedOpType> mList, Context mContext, ClickView mClickView, int layout) {
        this.mList = mList;
        this.mContext = mContext;
        this.mClickView = mClickView;
        this.layout = layout;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AssignedOpType op = mList.get(position);
        holder.name.setText(op.getService());
        holder.icon.setImageResource(icon(op.getServiceID()));
        // serviceID is passed twice, as both op type and op id, followed by the name and the
        // sub-service list.
        holder.itemView.setOnClickListener(v ->
                mClickView.onClick(op.getServiceID(), op.getServiceID(), op.getService(), op.getSubOpTypeList()));
    }

    /**
     * Several IDs share an icon: 33 gives ic_dth and 16 gives ic_landline, while any ID not
     * listed, such as 37 or 101, falls to ic_wallet.
     */
    private static int icon(int opType) {
        switch (opType) {
            case 1: case 2: case 32: return R.drawable.ic_mobile;
            case 3: case 33: case 34: case 35: case 36: return R.drawable.ic_dth;
            case 4: case 16: return R.drawable.ic_landline;
            case 5: return R.drawable.ic_electricity;
            case 6: case 26: return R.drawable.ic_gas;
            case 17: return R.drawable.ic_water;
            case 27: return R.drawable.ic_insurance;
            case 19: return R.drawable.ic_shopping;
            default: return R.drawable.ic_wallet;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView icon;

        MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.optionName);
            icon = view.findViewById(R.id.optionIcon);
        }
    }
}
