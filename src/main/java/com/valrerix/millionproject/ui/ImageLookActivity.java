/*
 * Reuses GPreviewActivity's image preview, supplying only this app's own preview layout.
 */
package com.valrerix.millionproject.ui;

import com.previewlibrary.GPreviewActivity;
import com.valrerix.millionproject.R;

public class ImageLookActivity extends GPreviewActivity{
    @Override
    public int setContentLayout() {
        return R.layout.activity_image_look;
    }
}
