/*
 * An AppCompatActivity subclass declaring no fields, methods or overrides.
 */
package com.melvevia.airpaypro.lite.DthSubscription.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class DthSubscriptionAllDetailActivity extends AppCompatActivity {
}
