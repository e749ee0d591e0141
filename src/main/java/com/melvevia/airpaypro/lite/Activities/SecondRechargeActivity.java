/*
 * An AppCompatActivity subclass with no members of its own.
 */
package com.melvevia.airpaypro.lite.Activities;

import androidx.appcompat.app.AppCompatActivity;

public class SecondRechargeActivity extends AppCompatActivity {
}
