/*
 * Supplies a list or grid with 33 banner images, each wrapped in a new RelativeLayout, and places
 * a lock image over banners whose group is marked locked in the private "Alphabets" preferences.
 * getCount and getItem read the mThumbIds array. getView reads eleven preference keys, A1 to A11,
 * on every call and picks one of them from the position: positions 0 to 2 use A1, 3 to 5 use A2,
 * and so on up to 30 to 32 with A11. The adapter only reads these keys and never writes them.
 */
package com.bradania.alphabetsstickerstext.utili;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bradania.alphabetsstickerstext.R;

public class SingleAdapter extends BaseAdapter {
    private Context mContext;
    private SharedPreferences settings;
    /**
     * Name of the preference file; getView opens it with MODE_PRIVATE, so the lock flags come from
     * this app's own "Alphabets" store.
     */
    private String MY_PREFS_NAME = "Alphabets";
    /**
     * Hold the eleven values from the most recent getView call only. Each call overwrites all of
     * them before any is compared, so no value carries over from one row to the next.
     */
    private String str_alpha_1, str_alpha_2, str_alpha_3, str_alpha_4, str_alpha_5, str_alpha_6, str_alpha_7,
            str_alpha_8, str_alpha_9, str_alpha_10, str_alpha_11;

    /**
     * Keeps the Context for opening the preferences and for creating every view; the same Context
     * serves all rows.
     */
    public SingleAdapter(Context c) {
        mContext = c;
    }

    /**
     * The row count is the length of mThumbIds, 33, which matches the highest group bound of 32 in
     * getView, so every position the list asks for falls into one of the eleven groups.
     */
    public int getCount() {
        return mThumbIds.length;
    }

    /**
     * Returns the boxed drawable resource id for the position, not a view or a bitmap.
     */
    public Object getItem(int position) {
        return mThumbIds[position];
    }

    /**
     * Every position reports id 0, so item ids can't tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * convertView is never reused. Each call builds a new RelativeLayout and new ImageViews, so a
     * recycled row is always rebuilt from scratch with the current lock state.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // Preferences are read again on every call, so a changed key shows up the next time the
        // row is drawn.
        settings = mContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        // getString returns null for a missing key, and the branches below call equalsIgnoreCase
        // on the value directly. The key for a row's group therefore has to be stored before that
        // row is drawn.
        str_alpha_1 = settings.getString("A1", null);
        str_alpha_2 = settings.getString("A2", null);
        str_alpha_3 = settings.getString("A3", null);
        str_alpha_4 = settings.getString("A4", null);
        str_alpha_5 = settings.getString("A5", null);
        str_alpha_6 = settings.getString("A6", null);
        str_alpha_7 = settings.getString("A7", null);
        str_alpha_8 = settings.getString("A8", null);
        str_alpha_9 = settings.getString("A9", null);
        str_alpha_10 = settings.getString("A10", null);
        str_alpha_11 = settings.getString("A11", null);

        // Each group of three banners shows a lock overlay while its preference is "L".
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.removeAllViewsInLayout();
        // The group is position / 3, and the key used is that group plus one. For example,
        // position 14 lies in 12..14, so it is checked against A5, and position 32 lies in the
        // last group, checked against A11.
        if (position >= 0 && position <= 2) {
            // The check ignores case, so "L" and "l" both lock the group. Any other non-null
            // stored value, such as an empty string, shows the banner alone.
            if (!str_alpha_1.equalsIgnoreCase("L")) {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(mThumbIds[position]);
                relativeLayout.addView(imageView);
            } else {
                // The locked branch still draws the same banner as the unlocked one; the only
                // difference is the extra lock view added after it.
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(mThumbIds[position]);
                ImageView imageView_lock = new ImageView(mContext);
                imageView_lock.setImageResource(R.drawable.lock);
                // The banner is added before the lock, and a RelativeLayout draws later children
                // above earlier ones. With no layout params both are anchored at the top-left, so
                // the lock is drawn over the banner. Swapping the two addView calls would draw the
                // banner over the lock instead.
                relativeLayout.addView(imageView);
                relativeLayout.addView(imageView_lock);
            }
        } else if (position >= 3 && position <= 5) {
            if (!str_alpha_2.equalsIgnoreCase("L")) {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(mThumbIds[position]);
                relativeLayout.addView(imageView);
            } else {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(mThumbIds[position]);
                ImageView imageView_lock = new ImageView(mContext);
                imageView_lock.setImageResource(R.drawable.lock);
                relativeLayout.addView(imageView);
                relativeLayout.addView(imageView_lock);
            }
        } else if (position >= 6 && position <= 8) {
            if (!str_alpha_3.equalsIgnoreCase("L")) {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(mThumbIds[position]);
                relativeLayout.addView(imageView);
            } else {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(mThumbIds[position]);
                ImageView imageView_lock = new ImageView(mContext);
                imageView_lock.setImageResource(R.drawable.lock);
                relativeLayout.addView(imageView);
                relativeLayout.addView(imageView_lock);
            }
        } else if (position >= 9 && position <= 11) {
            if (!str_alpha_4.equalsIgnoreCase("L")) {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(mThumbIds[position]);
                relativeLayout.addView(imageView);
            } else {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(mThumbIds[position]);
                ImageView imageView_lock = new ImageView(mContext);
                imageView_lock.setImageResource(R.drawable.lock);
                relativeLayout.addView(imageView);
                relativeLayout.addView(imageView_lock);
            }
        } else if (position >= 12 && position <= 14) {
            if (!str_alpha_5.equalsIgnoreCase("L")) {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(mThumbIds[position]);
                relativeLayout.addView(imageView);
            } else {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(mThumbIds[position]);
                ImageView imageView_lock = new ImageView(mContext);
                imageView_lock.setImageResource(R.drawable.lock);
                relativeLayout.addView(imageView);
                relativeLayout.addView(imageView_lock);
            }
        } else if (position >= 15 && position <= 17) {
            if (!str_alpha_6.equalsIgnoreCase("L")) {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(mThumbIds[position]);
                relativeLayout.addView(imageView);
            } else {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(mThumbIds[position]);
                ImageView imageView_lock = new ImageView(mContext);
                imageView_lock.setImageResource(R.drawable.lock);
                relativeLayout.addView(imageView);
                relativeLayout.addView(imageView_lock);
            }
        } else if (position >= 18 && position <= 20) {
            if (!str_alpha_7.equalsIgnoreCase("L")) {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(mThumbIds[position]);
                relativeLayout.addView(imageView);
            } else {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(mThumbIds[position]);
                ImageView imageView_lock = new ImageView(mContext);
                imageView_lock.setImageResource(R.drawable.lock);
                relativeLayout.addView(imageView);
                relativeLayout.addView(imageView_lock);
            }
        } else if (position >= 21 && position <= 23) {
            if (!str_alpha_8.equalsIgnoreCase("L")) {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(mThumbIds[position]);
                relativeLayout.addView(imageView);
            } else {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(mThumbIds[position]);
                ImageView imageView_lock = new ImageView(mContext);
                imageView_lock.setImageResource(R.drawable.lock);
                relativeLayout.addView(imageView);
                relativeLayout.addView(imageView_lock);
            }
        } else if (position >= 24 && position <= 26) {
            if (!str_alpha_9.equalsIgnoreCase("L")) {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(mThumbIds[position]);
                relativeLayout.addView(imageView);
            } else {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(mThumbIds[position]);
                ImageView imageView_lock = new ImageView(mContext);
                imageView_lock.setImageResource(R.drawable.lock);
                relativeLayout.addView(imageView);
                relativeLayout.addView(imageView_lock);
            }
        } else if (position >= 27 && position <= 29) {
            if (!str_alpha_10.equalsIgnoreCase("L")) {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(mThumbIds[position]);
                relativeLayout.addView(imageView);
            } else {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(mThumbIds[position]);
                ImageView imageView_lock = new ImageView(mContext);
                imageView_lock.setImageResource(R.drawable.lock);
                relativeLayout.addView(imageView);
                relativeLayout.addView(imageView_lock);
            }
        } else if (position >= 30 && position <= 32) {
            // Last group. A position above 32 would match no branch and return an empty layout,
            // which getCount keeps from happening.
            if (!str_alpha_11.equalsIgnoreCase("L")) {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(mThumbIds[position]);
                relativeLayout.addView(imageView);
            } else {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(mThumbIds[position]);
                ImageView imageView_lock = new ImageView(mContext);
                imageView_lock.setImageResource(R.drawable.lock);
                relativeLayout.addView(imageView);
                relativeLayout.addView(imageView_lock);
            }
        }
        // The returned layout holds one child for an unlocked banner and two for a locked one.
        return relativeLayout;
    }

    /**
     * The order of entries fixes the grouping: entries 1 to 3 belong to A1, 4 to 6 to A2, and so
     * on through 31 to 33 for A11. Inserting or removing an entry shifts which key locks every
     * later banner, and getCount changes with the array length. The array is public, so other
     * classes can read or replace its entries directly.
     */
    public Integer[] mThumbIds = {
            R.drawable.bnr_1, R.drawable.bnr_2,
            R.drawable.bnr_3, R.drawable.bnr_4,
            R.drawable.bnr_5, R.drawable.bnr_6,
            R.drawable.bnr_7, R.drawable.bnr_8,
            R.drawable.bnr_9, R.drawable.bnr_10,
            R.drawable.bnr_11, R.drawable.bnr_12,
            R.drawable.bnr_13, R.drawable.bnr_14,
            R.drawable.bnr_15, R.drawable.bnr_16,
            R.drawable.bnr_17, R.drawable.bnr_18,
            R.drawable.bnr_19, R.drawable.bnr_20,
            R.drawable.bnr_21, R.drawable.bnr_22,
            R.drawable.bnr_23, R.drawable.bnr_24,
            R.drawable.bnr_25, R.drawable.bnr_26,
            R.drawable.bnr_27, R.drawable.bnr_28,
            R.drawable.bnr_29, R.drawable.bnr_30,
            R.drawable.bnr_31, R.drawable.bnr_32,
            R.drawable.bnr_33,
    };
}
