/*
 * Builds a toolbar with a back arrow and a vertical list in the shared report layout, then asks
 * UtilMethods for notifications using the stored login data. When the list arrives, it counts the
 * entries not yet seen, sets that count as the result, and fills the list with
 * NotificationListAdapter.
 */
package com.melvevia.airpaypro.lite.Notification;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.airpaypro.lite.Api.Object.NotificationData;
import com.melvevia.airpaypro.lite.R;
import com.melvevia.airpaypro.lite.Util.UtilMethods;
import com.melvevia.airpaypro.lite.usefull.CustomLoader;

import java.util.ArrayList;

/**
 * Lists the user's notifications and returns RESULT_OK with "Notification_Count", the unread ones
 * shown, by which the home lowers its badge.
 */
public class NotificationListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle("Notifications");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // Back arrow goes through onBackPressed, so it ends the screen just like system Back, with
        // whatever result is set by then.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        RecyclerView recyclerView = findViewById(R.id.rechargeRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        UtilMethods.INSTANCE.GetNotificationList(this, new CustomLoader(this, R.style.TransparentTheme),
                UtilMethods.INSTANCE.loginDataResponse, result -> {
                    ArrayList<NotificationData> notifications = (ArrayList<NotificationData>) result;
                    // With three notifications whose seen flags are false, true, false, unread
                    // ends at 2.
                    int unread = 0;
                    for (NotificationData notification : notifications) {
                        if (!notification.getIsSeen())
                            unread++;
                    }
                    // The result is set as soon as the list arrives; if it never does, the caller
                    // receives Android's default RESULT_CANCELED without the extra.
                    setResult(RESULT_OK, new Intent().putExtra("Notification_Count", unread));
                    recyclerView.setAdapter(new NotificationListAdapter(this, notifications));
                });
    }
}
