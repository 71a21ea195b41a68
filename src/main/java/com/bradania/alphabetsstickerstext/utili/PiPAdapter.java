/*
 * Supplies a grid with one image per drawable in mThumbIds. getCount and the positions both come
 * from that array, so its length and order set what the grid shows. getItem returns the drawable's
 * resource id. getView builds a fresh ImageView for each call and does not use convertView.
 */
package com.bradania.alphabetsstickerstext.utili;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bradania.alphabetsstickerstext.R;

/**
 * Grid adapter that shows each PiP shape from mThumbIds. Position p stands for shape p + 1.
 */
public class PiPAdapter extends BaseAdapter {
    private Context mContext;

    public PiPAdapter(Context c) {
        mContext = c;
    }

    public int getCount() {
        return mThumbIds.length;
    }

    public Object getItem(int position) {
        return mThumbIds[position];
    }

    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(mThumbIds[position]);
        return imageView;
    }

    /**
     * The order runs pip_a to pip_z, 26 entries. An entry's index plus one is the shape number it
     * stands for.
     */
    public Integer[] mThumbIds = {
            R.drawable.pip_a, R.drawable.pip_b, R.drawable.pip_c, R.drawable.pip_d,
            R.drawable.pip_e, R.drawable.pip_f, R.drawable.pip_g, R.drawable.pip_h,
            R.drawable.pip_i, R.drawable.pip_j, R.drawable.pip_k, R.drawable.pip_l,
            R.drawable.pip_m, R.drawable.pip_n, R.drawable.pip_o, R.drawable.pip_p,
            R.drawable.pip_q, R.drawable.pip_r, R.drawable.pip_s, R.drawable.pip_t,
            R.drawable.pip_u, R.drawable.pip_v, R.drawable.pip_w, R.drawable.pip_x,
            R.drawable.pip_y, R.drawable.pip_z,
    };
}
