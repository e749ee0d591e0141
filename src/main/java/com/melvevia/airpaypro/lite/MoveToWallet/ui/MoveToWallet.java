/*
 * An AppCompatActivity subclass with no members of its own.
 */
package com.melvevia.airpaypro.lite.MoveToWallet.ui;

import androidx.appcompat.app.AppCompatActivity;

public class MoveToWallet extends AppCompatActivity {
}
