/*
 * Declares an activity that adds nothing to AppCompatActivity, so it sets no layout of its own.
 */
package com.melvevia.airpaypro.lite.PSA.UI;

import androidx.appcompat.app.AppCompatActivity;

public class PanApplicationActivity extends AppCompatActivity {
}
