/*
 * Reads an image path from the launching intent in onPreSetup, finds the single ImageView in
 * onInitUi, and loads the image into it with Picasso in onDataLoad. A stock drawable covers
 * loading, failure and an empty path.
 */
package com.dalveno.generic.ui.imageViewer;

import android.os.Bundle;
import android.widget.ImageView;

import com.dalveno.generic.ui.DalveNoBaseActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;

/**
 * Shows one image full screen. The extra "IMAGE_PATH_KEY" is a URL or a "file:" URI, as
 * ImageViewerLauncher sends it; without one the placeholder shows.
 */
public class ImageViewerActivity extends DalveNoBaseActivity {

    private String imagePath;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before setupScreen so that the findViewById lookup in onInitUi can
        // find the image view.
        setContentView(R.layout.activity_image_viewer);
        setupScreen();
    }

    @Override
    protected void onPreSetup() {
        super.onPreSetup();
        imagePath = getIntent().getStringExtra("IMAGE_PATH_KEY");
    }

    @Override
    protected void onInitUi() {
        super.onInitUi();
        imageView = findViewById(R.id.image_viewer_image);
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        if (CommonUtils.isEmpty(imagePath)) {
            imageView.setImageResource(R.drawable.baseline_image_24);
            return;
        }
        // The same drawable serves as placeholder and error image, so a failed load looks the same
        // as a missing path.
        Picasso.get().load(imagePath)
                .placeholder(R.drawable.baseline_image_24)
                .error(R.drawable.baseline_image_24)
                .into(imageView);
    }
}
