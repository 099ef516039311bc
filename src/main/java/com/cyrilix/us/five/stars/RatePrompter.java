/*
 * Limits how often the rating prompt appears, using counters in the default shared preferences.
 * tryShow refuses once the user has gone to the store, which FiveStarsActivity records under
 * "goto_store", or once the show count has reached the total (2 by default). Otherwise it counts
 * the show and launches FiveStarsActivity. The single lazily created instance holds no state of
 * its own.
 */
package com.cyrilix.us.five.stars;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class RatePrompter {
    private static final String PREF_RATE_US_SHOW_COUNT = "rate_recommend_show_count";
    private static final String PREF_GOTO_STORE = "goto_store";
    private static final String PREF_RATE_US_TOTAL_COUNT = "rate_recommend_total_count";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance; the
     * lock is taken only while it is still null.
     */
    private static volatile RatePrompter instance;

    public static RatePrompter getInstance() {
        if (instance == null) {
            synchronized (RatePrompter.class) {
                if (instance == null) {
                    instance = new RatePrompter();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the most shows allowed; a value at or below the current show count stops any further
     * prompts. Shows already counted are kept.
     */
    public void setTotalCount(Context context, int totalCount) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(PREF_RATE_US_TOTAL_COUNT, totalCount);
        editor.apply();
    }

    private int getTotalCount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(PREF_RATE_US_TOTAL_COUNT, 2);
    }

    private int getShowCount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(PREF_RATE_US_SHOW_COUNT, 0);
    }

    /**
     * Writes current + 1 without reading again, so the caller passes the value it has just read.
     */
    private void incrementShowCount(int current, Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(PREF_RATE_US_SHOW_COUNT, current + 1);
        editor.apply();
    }

    private RatePrompter() {
    }

    /**
     * With the default total of 2: the first call reads 0, writes 1 and launches; the second reads
     * 1, writes 2; the third reads 2 and returns false. The count rises before launch, so a launch
     * that fails still uses up a show.
     */
    public boolean tryShow(final Context context, String title, String description, RateListener listener) {
        if (PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_GOTO_STORE, false)) {
            return false;
        }

        int showCount = getShowCount(context);
        int totalCount = getTotalCount(context);
        if (showCount >= totalCount)
            return false;
        incrementShowCount(showCount, context);

        FiveStarsActivity.launch(context, title, description, listener);
        return true;
    }


}
