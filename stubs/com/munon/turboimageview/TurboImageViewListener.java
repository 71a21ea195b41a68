// Replacement of com.munon.turboimageview (not served): callbacks of a TurboImageView.
package com.munon.turboimageview;

public interface TurboImageViewListener {

    void onImageObjectSelected(MultiTouchObject multiTouchObject);

    void onImageObjectDropped();

    void onCanvasTouched();
}
