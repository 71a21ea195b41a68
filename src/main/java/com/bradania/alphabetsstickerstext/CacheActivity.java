package com.bradania.alphabetsstickerstext;

import android.app.Activity;

/**
 * Common base of the two grid screens. It adds nothing of its own to Activity.
 */
public class CacheActivity extends Activity {
}
