// Stand-in for the InMobi SDK, which is not served here: an empty banner view that loads nothing.
package com.inmobi.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class InMobiBanner extends View {

    public InMobiBanner(Context context) {
        super(context);
    }

    public InMobiBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load() {
    }
}
