package com.bradania.alphabetsstickerstext;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows Utility.inputBitmap with a few art styles made from EffectActivity's filters. A tap on a
 * style stores the styled image in Utility.resultBitmap and returns RESULT_OK. Back leaves with
 * Activity's default RESULT_CANCELED.
 */
public class PrismaActivity extends Activity implements View.OnClickListener {
    private EffectActivity effects = new EffectActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prisma);
        ((ImageView) findViewById(R.id.prisma_image)).setImageBitmap(Utility.inputBitmap);
        findViewById(R.id.style_sketch).setOnClickListener(this);
        findViewById(R.id.style_poster).setOnClickListener(this);
        findViewById(R.id.style_warm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bitmap styled;
        if (v.getId() == R.id.style_sketch) {
            styled = effects.engrave(effects.doGreyscale(Utility.inputBitmap));
        } else if (v.getId() == R.id.style_poster) {
            styled = effects.sharpen(effects.decreaseColorDepth(Utility.inputBitmap, 64), 11.0);
        } else {
            styled = effects.createSepiaToningEffect(Utility.inputBitmap, 1, 0.5, 0.3, 0.0);
        }
        Utility.resultBitmap = styled;
        setResult(RESULT_OK);
        finish();
    }
}
