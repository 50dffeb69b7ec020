/*
 * Keeps three sibling views in step with a Universal Image Loader request: the image, a no-image
 * placeholder and a progress indicator. loadImage finds them by id inside the given view and
 * starts the load with a listener from createListener. In each loading state exactly one of the
 * three is visible.
 */
package com.taltaria.quadenex.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.tordaria.zabava.R;

public class ImageLoaderViews {
    public static com.nostra13.universalimageloader.core.listener.ImageLoadingListener createListener(final ImageView imageView, final ImageView noImageView,
            final View progressView) {
        return new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                imageView.setVisibility(View.GONE);
                noImageView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason b) {
                imageView.setVisibility(View.GONE);
                noImageView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                imageView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                noImageView.setVisibility(View.GONE);
            }

            // A cancelled load is shown the same way as a failed one, with the placeholder
            // visible.
            @Override
            public void onLoadingCancelled(String s, View view) {
                imageView.setVisibility(View.GONE);
                noImageView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
            }
        };
    }

    /**
     * The view must contain children with ids image, no_image and progress; if findViewById
     * returns null for one, the listener throws on its first callback.
     */
    public static void loadImage(String posterUrl, View view) {
        final ImageView imageView = (ImageView) view.findViewById(R.id.image);
        final ImageView noImageView = (ImageView) view.findViewById(com.tordaria.zabava.R.id.no_image);
        final View progressView = view.findViewById(com.tordaria.zabava.R.id.progress);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(posterUrl, imageView, ImageLoaderViews.createListener(imageView, noImageView,
                progressView));
    }
}
