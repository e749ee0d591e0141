/*
 * Shows each NotificationData as one notification row with its title and text; the seen flag is
 * not displayed. The list is held by reference, so changes need a notify call to appear.
 */
package com.melvevia.airpaypro.lite.Notification;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.airpaypro.lite.Api.Object.NotificationData;
import com.melvevia.airpaypro.lite.R;

import java.util.ArrayList;

/**
 * One row per notification: its title and text.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.MyViewHolder> {

    private final Activity mContext;
    private final ArrayList<NotificationData> mList;

    public NotificationListAdapter(Activity mContext, ArrayList<NotificationData> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mContext.getLayoutInflater().inflate(R.layout.adapter_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.title.setText(mList.get(position).getTitle());
        holder.text.setText(mList.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, text;

        /**
         * Looks up notificationTitle and notificationText once, so binding only sets text.
         */
        MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.notificationTitle);
            text = view.findViewById(R.id.notificationText);
        }
    }
}
