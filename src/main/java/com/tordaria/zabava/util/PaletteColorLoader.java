package com.tordaria.zabava.util;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class PaletteColorLoader {

    private static volatile PaletteColorLoader instance;

    private SubscriptionTracker subscriptions = new SubscriptionTracker();
    /**
     * Keyed by image url, so one url always reuses the first colour found for it.
     */
    private Map<String, Integer> colorCache = new HashMap<>();

    /**
     * Takes the most populous swatch with lightness above 0.05 and caps lightness at 0.4, e.g. 0.7
     * becomes 0.4. Falls back to defaultColor when no swatch qualifies.
     */
    private static int selectColor(Palette palette, int defaultColor) {
        // Copied so that sorting leaves the palette's own list untouched.
        List<Palette.Swatch> swatches = new ArrayList<>(palette.getSwatches());
        Collections.sort(swatches, PaletteColorLoader::compareByPopulation);
        // -1 is opaque white as an ARGB int. A picked swatch never yields it because its lightness
        // is at most 0.4, so -1 can mark no match.
        int color = -1;
        for (Palette.Swatch swatch : swatches) {
            float[] hsl = swatch.getHsl();
            float lightness = hsl[2];
            if (lightness > 0.05) {
                if (lightness > 0.4f) {
                    hsl[2] = 0.4f;
                }
                color = android.support.v4.b.a_2.a(hsl);
                break;
            }
        }
        if (color == -1) {
            color = defaultColor;
        }
        return color;
    }

    /**
     * Double-checked locking; volatile makes other threads see a fully constructed instance.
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

    private static rx.c_2<Palette> loadBitmapPalette(String url) {
        return rx.c_2.a((rx.c_2.a_2) subscriber -> loadBitmap(url, (rx.i) subscriber))
                .c(bitmap -> createPalette((Bitmap) bitmap));
    }

    private rx.c_2<Integer> loadColor(String url, int defaultColor) {
        return loadBitmapPalette(url).d(palette ->
                selectColorOrDefault(defaultColor, (Palette) palette));
    }

    private void applyBackgroundColor(View view, Integer color) {
        if (view instanceof CardView) {
            ((CardView) view).setCardBackgroundColor(color);
        } else {
            view.setBackgroundColor(color);
        }
    }

    /**
     * Removes the tracking entry once the colour has arrived.
     */
    private void cacheAndApply(String url, View view, Integer color) {
        colorCache.put(url, color);
        applyBackgroundColor(view, color);
        subscriptions.cancel(view.hashCode());
    }

    private static void logError(String url, Throwable throwable) {
        e.a.a_2.c(throwable, "Can not retrieve channel background color, url: %s", url);
    }

    /**
     * A loaded bitmap is passed to the subscriber. A load failure, or anything thrown while
     * starting the load, is passed on as an error instead of reaching the caller.
     */
    private static void loadBitmap(String url, rx.i subscriber) {
        try {
            com.e.a.b.d_2.a().a(url, com.e.a.b.c_2.t(), new com.e.a.b.f.a_2() {
                @Override
                public void a(String imageUri, View view) {
                }

                @Override
                public void a(String imageUri, View view, Bitmap loadedImage) {
                    subscriber.a(loadedImage);
                    subscriber.L_();
                }

                @Override
                public void a(String imageUri, View view, com.e.a.b.a.b_2 failReason) {
                    subscriber.a(failReason.a());
                }

                @Override
                public void b(String imageUri, View view) {
                }
            });
        } catch (Throwable throwable) {
            subscriber.a(throwable);
        }
    }

    private static rx.c_2<Palette> createPalette(Bitmap bitmap) {
        return rx.c_2.a((Callable<Palette>) () -> generatePalette(bitmap));
    }

    private static Palette generatePalette(Bitmap bitmap) throws Exception {
        return Palette.from(bitmap).generate();
    }

    /**
     * Descending by population. The subtraction cannot overflow because populations are
     * non-negative counts.
     */
    private static int compareByPopulation(Palette.Swatch lhs, Palette.Swatch rhs) {
        return rhs.getPopulation() - lhs.getPopulation();
    }

    private static Integer selectColorOrDefault(int defaultColor, Palette palette) {
        return selectColor(palette, defaultColor);
    }

    /**
     * Keyed by hashCode, so pass the same view that started the request.
     */
    public void cancelRequest(View view) {
        subscriptions.cancel(view.hashCode());
    }

    /**
     * A cached colour is applied at once without a request. Otherwise the request is tracked under
     * the view's hashCode, so a newer request for the same view cancels the older one.
     */
    public void loadBackgroundColor(String url, int defaultColor, View view) {
        if (colorCache.get(url) != null) {
            applyBackgroundColor(view, colorCache.get(url));
            return;
        }
        rx.j request = loadColor(url, defaultColor)
                .b(rx.f.a_2.d())
                .a(rx.a.b.a_2.a())
                .a(color -> cacheAndApply(url, view, (Integer) color),
                        error -> logError(url, (Throwable) error));
        subscriptions.track(view.hashCode(), request);
    }

}
