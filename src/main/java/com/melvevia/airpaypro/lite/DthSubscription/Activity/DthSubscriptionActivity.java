/*
 * An AppCompatActivity subclass with no members; everything comes from AppCompatActivity.
 */
package com.melvevia.airpaypro.lite.DthSubscription.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class DthSubscriptionActivity extends AppCompatActivity {
}
