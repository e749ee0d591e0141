/*
 * An AppCompatActivity subclass with no members of its own.
 */
package com.melvevia.airpaypro.lite.DMROld.ui;

import androidx.appcompat.app.AppCompatActivity;

public class DMRLogin extends AppCompatActivity {
}
