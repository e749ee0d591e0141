package com.melvevia.airpaypro.lite.Notification;

import androidx.appcompat.app.AppCompatActivity;

public class NotificationListActivity extends AppCompatActivity {
}
