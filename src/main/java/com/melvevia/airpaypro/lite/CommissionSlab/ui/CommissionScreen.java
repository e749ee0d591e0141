/*
 * An AppCompatActivity subclass with no members; it inherits all behavior unchanged.
 */
package com.melvevia.airpaypro.lite.CommissionSlab.ui;

import androidx.appcompat.app.AppCompatActivity;

public class CommissionScreen extends AppCompatActivity {
}
