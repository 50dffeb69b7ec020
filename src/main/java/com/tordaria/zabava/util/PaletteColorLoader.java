/*
 * Loads an image by URL with Universal Image Loader, builds a Palette from it off the main thread,
 * picks a dark background color and applies it to a View. Colors are cached per URL. The single
 * shared instance keeps that cache and a SubscriptionTracker keyed by the view's hashCode. A new
 * request for a view cancels the one already running for it, and cancelRequest stops it outright.
 * A URL already in the cache is applied immediately without starting a request.
 */
package com.tordaria.zabava.util;

import android.graphics.Bitmap;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class PaletteColorLoader {

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    private static volatile PaletteColorLoader instance;

    private SubscriptionTracker subscriptions = new SubscriptionTracker();
    /**
     * Entries are never removed, so each URL's color is computed at most once per process and
     * reused.
     */
    private Map<String, Integer> colorCache = new HashMap<>();

    /**
     * Walks swatches from most to least populous and takes the first whose lightness is above
     * 0.05, capping lightness at 0.4. For example, a dominant swatch at lightness 0.02 is skipped,
     * and the next one at 0.7 is returned with the same hue at 0.4.
     */
    private static int selectColor(Palette palette, int defaultColor) {
        // Sorting a copy leaves the palette's own swatch list unchanged.
        List<Palette.Swatch> swatches = new ArrayList<>(palette.getSwatches());
        Collections.sort(swatches, PaletteColorLoader::compareByPopulation);
        // -1 marks that no swatch was picked. It is the value of opaque white, which a picked
        // color cannot be because its lightness is capped at 0.4.
        int color = -1;
        for (Palette.Swatch swatch : swatches) {
            float[] hsl = swatch.getHsl();
            float lightness = hsl[2];
            if (lightness > 0.05) {
                if (lightness > 0.4f) {
                    hsl[2] = 0.4f;
                }
                color = ColorUtils.HSLToColor(hsl);
                break;
            }
        }
        // Reached when the palette has no swatches or every swatch is at or below lightness 0.05.
        if (color == -1) {
            color = defaultColor;
        }
        return color;
    }

    /**
     * The first null check avoids locking once the instance exists. The second stops two threads
     * that both passed the first check from creating two instances.
     */
    public static PaletteColorLoader getInstance() {
        if (instance == null) {
            synchronized (PaletteColorLoader.class) {
                if (instance == null) {
                    instance = new PaletteColorLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Nothing loads until subscription. The bridged callback then emits the bitmap, and flatMap
     * turns it into a Palette.
     */
    private static Observable<Palette> loadBitmapPalette(String url) {
        return Observable.create((Observable.OnSubscribe) subscriber -> loadBitmap(url, (Subscriber) subscriber))
                .flatMap(bitmap -> createPalette((Bitmap) bitmap));
    }

    private Observable<Integer> loadColor(String url, int defaultColor) {
        return loadBitmapPalette(url).map(palette ->
                selectColorOrDefault(defaultColor, (Palette) palette));
    }

    /**
     * CardView takes its color through setCardBackgroundColor, whereas setBackgroundColor would
     * replace the card's own background drawable.
     */
    private void applyBackgroundColor(View view, Integer color) {
        if (view instanceof CardView) {
            ((CardView) view).setCardBackgroundColor(color);
        } else {
            view.setBackgroundColor(color);
        }
    }

    /**
     * Runs on the main thread through observeOn. The color is cached before it is applied, then
     * the finished request is dropped from the tracker.
     */
    private void cacheAndApply(String url, View view, Integer color) {
        colorCache.put(url, color);
        applyBackgroundColor(view, color);
        subscriptions.cancel(view.hashCode());
    }

    private static void logError(String url, Throwable throwable) {
        Timber.e(throwable, "Can not retrieve channel background color, url: %s", url);
    }

    /**
     * Adapts the listener API to the subscriber. A completed load emits the bitmap and then
     * completes, and a failed load passes on the failure's cause. A cancelled load emits nothing
     * and never ends the stream. The catch turns exceptions thrown synchronously by loadImage into
     * onError.
     */
    private static void loadBitmap(String url, Subscriber subscriber) {
        try {
            ImageLoader.getInstance().loadImage(url, DisplayImageOptions.createSimple(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    subscriber.onNext(loadedImage);
                    subscriber.onCompleted();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    subscriber.onError(failReason.getCause());
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    private static Observable<Palette> createPalette(Bitmap bitmap) {
        // fromCallable delays palette generation until subscription and sends any exception to
        // onError.
        return Observable.fromCallable((Callable<Palette>) () -> generatePalette(bitmap));
    }

    private static Palette generatePalette(Bitmap bitmap) throws Exception {
        return Palette.from(bitmap).generate();
    }

    private static int compareByPopulation(Palette.Swatch lhs, Palette.Swatch rhs) {
        // Sorts in descending order: a swatch with population 500 comes before one with 200
        // because 200 - 500 is negative.
        return rhs.getPopulation() - lhs.getPopulation();
    }

    private static Integer selectColorOrDefault(int defaultColor, Palette palette) {
        return selectColor(palette, defaultColor);
    }

    public void cancelRequest(View view) {
        subscriptions.cancel(view.hashCode());
    }

    public void loadBackgroundColor(String url, int defaultColor, View view) {
        if (colorCache.get(url) != null) {
            applyBackgroundColor(view, colorCache.get(url));
            return;
        }
        // subscribeOn(io) starts the image request from an IO thread, and observeOn(mainThread)
        // makes the view update happen on the main thread.
        Subscription request = loadColor(url, defaultColor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(color -> cacheAndApply(url, view, (Integer) color),
                        error -> logError(url, (Throwable) error));
        // Keying by the view's hashCode means a later call for the same view cancels this request
        // before tracking its own.
        subscriptions.track(view.hashCode(), request);
    }

}
