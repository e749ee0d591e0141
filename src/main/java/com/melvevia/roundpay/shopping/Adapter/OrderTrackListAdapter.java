/*
 * Shows a delivery-status history as a vertical timeline, one DeliveryStatus per row. The row's
 * view type comes from TimelineView from its position and the list size. That type is passed into
 * each holder so initLine can shape the connecting line once per holder. Binding then picks the
 * marker and fills in the date, remarks and status text.
 */
package com.melvevia.roundpay.shopping.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Api.Object.DeliveryStatus;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.timelineview.TimelineView;

import java.util.List;

public class OrderTrackListAdapter extends RecyclerView.Adapter<OrderTrackListAdapter.MyViewHolder> {
    Context mContext;
    List<DeliveryStatus> listItem;

    public OrderTrackListAdapter(Context mContext, List<DeliveryStatus> listItem) {
        this.mContext = mContext;
        this.listItem = listItem;
    }


    @Override
    public int getItemViewType(int position) {
        // The type depends on both position and size, so the first, middle and last rows can get
        // different line shapes, and RecyclerView recycles holders only within the same type.
        return TimelineView.getTimeLineViewType(position, listItem.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline, parent, false);
        return new MyViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DeliveryStatus item = listItem.get(position);
        // Only the first row can get the dot-and-circle marker, and only while its status is not
        // "Delivered" (case ignored). For example, with [Shipped, Packed] the first row gets
        // dot-and-circle and the second a filled circle; with [Delivered, Shipped] both get filled
        // circles.
        if (position==0&&!item.getStatus().equalsIgnoreCase("Delivered")){
            holder.timeline.setMarker(mContext.getResources().getDrawable(R.drawable.ic_dot_and_circle));
        }else {
            holder.timeline.setMarker(mContext.getResources().getDrawable(R.drawable.ic_circle_fill));
        }

        holder.date.setText(item.getDateTime());
        holder.title.setText(item.getRemarks());
        holder.status.setText(item.getStatus());
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView date, title, status;
        TimelineView timeline;

        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            this.itemView = itemView;

            timeline = itemView.findViewById(R.id.timeline);
            status = itemView.findViewById(R.id.text_timeline_status);
            title = itemView.findViewById(R.id.text_timeline_title);
            date = itemView.findViewById(R.id.text_timeline_date);

            // The line shape is fixed at creation, which holds because each holder is reused only
            // for rows of its own view type.
            timeline.initLine(viewType);
        }
    }
}
