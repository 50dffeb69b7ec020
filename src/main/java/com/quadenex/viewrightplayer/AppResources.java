/*
 * Copies R ids into final fields grouped by resource kind in nested classes, so library code names
 * AppResources.Id.audio and the like rather than R directly. Each field takes its value when its
 * holder class is initialised.
 */
package com.quadenex.viewrightplayer;

/**
 * Resource ids the player library's views read, by kind. They are the library's R values (the
 * app's R holds the same fields).
 */
public final class AppResources {

    private AppResources() {
    }

    /**
     * Adding an id here means adding the resource to R first; otherwise this class does not
     * compile.
     */
    public static final class Id {
        public static final int audio = R.id.audio;
        public static final int close = R.id.close;
        public static final int close_image = R.id.close_image;
        public static final int like = R.id.like;
        public static final int player_surface = R.id.player_surface;
        public static final int preloader = R.id.preloader;
        public static final int quality = R.id.quality;
        public static final int quality_list = R.id.quality_list;
        public static final int quality_list_wrap = R.id.quality_list_wrap;
        public static final int subtitles = R.id.subtitles;
        public static final int subtitles_text = R.id.subtitles_text;
        public static final int video_frame = R.id.video_frame;
    }

    public static final class Layout {
        public static final int menu = R.layout.menu;
        public static final int player_layout = R.layout.player_layout;
    }

    /**
     * The subtitles drawable comes in a pair: one for the enabled state and one for the disabled
     * state.
     */
    public static final class Drawable2 {
        public static final int player_settings_close = R.drawable.player_settings_close;
        public static final int selectable_item_image = R.drawable.selectable_item_image;
        public static final int tablet_fullscreen_subtitles = R.drawable.tablet_fullscreen_subtitles;
        public static final int tablet_fullscreen_subtitles_disabled = R.drawable.tablet_fullscreen_subtitles_disabled;
    }

    /**
     * These are colour resource ids, not colour values; a view must resolve them through Resources
     * before using them.
     */
    public static final class Colors {
        public static final int enabled = R.color.enabled;
        public static final int disabled = R.color.disabled;
    }

    public static final class Strings {
        public static final int cancel = R.string.cancel;
    }
}
