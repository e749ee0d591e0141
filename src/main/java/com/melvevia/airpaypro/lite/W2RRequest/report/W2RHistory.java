/*
 * Declares an activity that adds nothing to AppCompatActivity and sets no layout.
 */
package com.melvevia.airpaypro.lite.W2RRequest.report;

import androidx.appcompat.app.AppCompatActivity;

public class W2RHistory extends AppCompatActivity {
}
