/*
 * Reads and writes int values in one private preferences file named after the package, with each
 * key given as a string resource id, and renders HTML markup into a text view.
 */
package com.evbelor.sakalakalavallimalai.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.widget.TextView;

/**
 * Stored int preferences, keyed by a string resource, and HTML text for a view.
 */
public class AppController {

    /**
     * Returns defaultValue when the key has never been stored.
     */
    public static int getPrefVal(int keyResId, Context context, int defaultValue) {
        return getPrefs(context).getInt(context.getString(keyResId), defaultValue);
    }

    public static void putPrefVal(int keyResId, int value, Context context) {
        // apply() updates the in-memory values at once and writes to disk later.
        getPrefs(context).edit().putInt(context.getString(keyResId), value).apply();
    }

    public static void setCustomHTMLText(TextView textView, String text) {
        textView.setText(Html.fromHtml(text));
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
