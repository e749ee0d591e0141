/*
 * An AppCompatActivity subclass declaring no members; behavior is entirely inherited.
 */
package com.melvevia.airpaypro.lite.DMRNew.ui;

import androidx.appcompat.app.AppCompatActivity;

public class DMRLoginNew extends AppCompatActivity {
}
