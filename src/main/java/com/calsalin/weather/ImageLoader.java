/*
 * Loads ad images into views with Picasso, keeping only the application context so a request holds
 * no activity.
 */
package com.calsalin.weather;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads ad images into views through the app's image library.
 */
final class ImageLoader {
    private final Context context;

    ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /** An empty URL loads nothing: the view is cleared. */
    void loadImage(String url, ImageView imageView) {
        Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url).into(imageView);
    }
}
