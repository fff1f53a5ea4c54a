/*
 * Loads an image with Glide by adding a fixed host in front of a relative path. The first overload
 * uses the app's default drawable as placeholder, fallback and error image. The second takes that
 * drawable resource from the caller.
 */
package com.dorvaza.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvaza.R;

public class ImageLoderUtils {

    public static void load(Context context, String currentPhotoPath, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_default)
                .fallback(R.drawable.img_default)
                .error(R.drawable.img_default);

        // The path is joined into a string, so the model Glide gets is never null. A null path
        // becomes a URL ending in "null", and Glide's fallback image does not apply.
        Glide.with(context)
                .load("https://assets.example/" +currentPhotoPath)
                .apply(options)
                .into(imageView);
    }

    public static void load(Context context, String currentPhotoPath, ImageView imageView,int defaultIocn) {
        RequestOptions options = new RequestOptions()
                .placeholder(defaultIocn)
                .fallback(defaultIocn)
                .error(defaultIocn);

        Glide.with(context)
                .load("https://assets.example/" +currentPhotoPath)
                .apply(options)
                .into(imageView);
    }
}
