/*
 * Writes error messages to the Android log under one fixed tag.
 */
package com.weldaren.gamemachine.utils;

import android.util.Log;

public class L {

    private static final String TAG = "GameMachine";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
