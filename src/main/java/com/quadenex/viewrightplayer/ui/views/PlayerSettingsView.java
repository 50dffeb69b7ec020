/*
 * A full-size overlay menu for a player. show inflates the menu layout, wires its buttons and adds
 * the layout as this view's child. The like, audio and subtitles buttons forward to the
 * PlaybackControlCallback as onPlay, onPause and onToggle. The quality button opens a list of the
 * quality names plus a trailing cancel row, and a chosen row index goes to onSeek. dismiss
 * detaches the view from the stored parent and notifies dismiss listeners. qualityList and the
 * button fields exist only after show has run bindViews, so setQualities and showQualityList need
 * show first.
 */
package com.quadenex.viewrightplayer.ui.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quadenex.viewrightplayer.AppResources;
import com.quadenex.viewrightplayer.AppResources.Colors;
import com.quadenex.viewrightplayer.AppResources.Drawable2;
import com.quadenex.viewrightplayer.AppResources.Id;
import com.quadenex.viewrightplayer.interfaces.PlaybackControlCallback;
import com.quadenex.viewrightplayer.ui.adapter.SelectableItemAdapter;
import com.quadenex.viewrightplayer.ui.model.QualityItem;
import com.quadenex.viewrightplayer.ui.utils.TouchDelegateHelper;
import com.quadenex.viewrightplayer.ui.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class PlayerSettingsView extends FrameLayout {

    /**
     * Stored by show so that dismiss can remove this view from it. Adding the view to it is left
     * to the caller, and dismiss does nothing until it is set.
     */
    private ViewGroup parent;

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Icons for the quality rows and for the cancel row.
     */
    private final int selectableItemImageRes = Drawable2.selectable_item_image;
    private final int closeIconRes = Drawable2.player_settings_close;

    private ArrayList<Object> items = new ArrayList<>();
    /**
     * Called in insertion order on each dismiss; a listener added twice is called twice.
     */
    private ArrayList<DismissListener> dismissListeners = new ArrayList<>();

    private ImageButton likeButton;
    private ImageButton qualityButton;
    private ImageButton audioButton;
    private ImageButton subtitlesButton;
    private TextView subtitlesText;
    private ImageButton closeImageButton;
    private View closeView;
    private FrameLayout qualityListWrap;
    private RecyclerView qualityList;

    /**
     * Null until show inflates it, so onFinishInflate only binds when show has already run.
     */
    private View menuView = null;
    private PlaybackControlCallback menuListener;

    /**
     * Built at construction so the list starts with Auto at index 0.
     */
    private List<Object> qualities = getDefaultQualities();

    public PlayerSettingsView(Context context) {
        super(context);
    }

    /**
     * Fill the quality list for user choice.
     *
     * @param selected - selected quality
     */
    private void showQualities(int selected) {
        // Each quality is shown by its toString text, so any object type works as an entry.
        ArrayList<QualityItem> qualityItems = new ArrayList<>();
        for (Object item : qualities) {
            qualityItems.add(new QualityItem(item.toString(), selectableItemImageRes));
        }
        showQualityList(qualityItems, selected);
    }

    /**
     * Put the qualities and a cancel item into the quality list.
     *
     * @param items    - list with qualities
     * @param selected - selected quality
     */
    private void showQualityList(List<QualityItem> items, int selected) {
        // The cancel row is appended to the caller's list at index qualities.size(). With the five
        // defaults it lands at 5, which the item click handler tests for.
        items.add(new QualityItem(getResources().getString(AppResources.Strings.cancel), closeIconRes, false));
        // The cast expects the adapter that bindViews sets on qualityList.
        SelectableItemAdapter adapter = (SelectableItemAdapter) qualityList.getAdapter();
        adapter.setItems(items, selected);
    }

    /**
     * Show quality panel.
     */
    private void showQualityPanel() {
        qualityListWrap.setVisibility(VISIBLE);
    }

    /**
     * Hide quality panel.
     */
    private void hideQualityPanel() {
        qualityListWrap.setVisibility(GONE);
    }

    /**
     * Inflate a new instance of the menu layout.
     *
     * @return the new menuView which was inflated from the menu
     * layout.
     */
    private View inflateMenu() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A null root means the XML root's layout params are not applied; show supplies
        // MATCH_PARENT params when adding the view.
        return inflater.inflate(AppResources.Layout.menu, null);
    }

    /**
     * Needs menuView set. Each call looks up fresh views from it, replaces all click listeners and
     * rebuilds the quality list with Auto selected.
     */
    private void bindViews() {

        // Like
        likeButton = (ImageButton) menuView.findViewById(Id.like);
        if (likeButton != null) {
            // Each button found requests focus in turn, so a later request can take focus from an
            // earlier one.
            likeButton.requestFocus();
            likeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuListener != null) {
                        menuListener.onPlay();
                    }
                }
            });
        }

        // Quality
        qualityButton = (ImageButton) menuView.findViewById(Id.quality);
        if (qualityButton != null) {
            qualityButton.requestFocus();
            qualityButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQualityPanel();
                }
            });
        }

        // Audio
        audioButton = (ImageButton) menuView.findViewById(Id.audio);
        if (audioButton != null) {
            audioButton.requestFocus();
            audioButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuListener != null) {
                        menuListener.onPause();
                    }
                }
            });
        }


        subtitlesButton = (ImageButton) menuView.findViewById(Id.subtitles);
        if (subtitlesButton != null) {
            subtitlesButton.requestFocus();
            subtitlesButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuListener != null) {
                        menuListener.onToggle();
                    }
                }
            });
        }

        // Unlike the buttons above, this line and the close, quality_list_wrap and quality_list
        // lookups below have no null check, so the layout must contain those ids. Subtitles start
        // disabled until setSubtitlesEnabled runs.
        subtitlesButton.setEnabled(false);
        subtitlesText = (TextView) menuView.findViewById(Id.subtitles_text);

        closeView = menuView.findViewById(Id.close);
        closeImageButton = (ImageButton) menuView.findViewById(Id.close_image);
        closeImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A touch that reaches the overlay itself hides the quality panel and is consumed, so it
        // does not pass to views behind the menu.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideQualityPanel();
                return true;
            }
        });

        qualityListWrap = (FrameLayout) menuView.findViewById(Id.quality_list_wrap);
        // Tapping the backdrop around the list closes the panel.
        qualityListWrap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideQualityPanel();
            }
        });

        qualityList = (RecyclerView) menuView.findViewById(Id.quality_list);
        // The wrap-content manager makes the list take the height of its rows instead of filling
        // the panel.
        qualityList.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        SelectableItemAdapter qualityListAdapter = new SelectableItemAdapter();
        qualityListAdapter.setOnItemClickListener(new SelectableItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The panel closes for every row, including cancel. Any other row's index is
                // passed on unchanged, so 0 means Auto.
                hideQualityPanel();
                // the item after the qualities is the cancel button
                if (position != qualities.size() && menuListener != null)
                    menuListener.onSeek(position);
            }
        });
        qualityList.setAdapter(qualityListAdapter);

        selectAutoQuality();
    }

    /**
     * Select Auto quality.
     */
    private void selectAutoQuality() {
        // Index 0 is Auto in the default list.
        showQualities(0);
    }

    /**
     * Return default qualities.
     *
     * @return list of available qualities
     */
    private List<Object> getDefaultQualities() {
        List<Object> qualities = new ArrayList<>();
        qualities.add("Auto");
        qualities.add("1080p");
        qualities.add("720p");
        qualities.add("480p");
        qualities.add("360p");
        return qualities;
    }

    /**
     * Dismiss player menu.
     */
    public void dismiss() {
        // parent is not cleared, so each further call removes again and notifies the listeners
        // again.
        if (parent != null) {
            parent.removeView(this);
            hideQualityPanel();
            for (DismissListener listener : dismissListeners) {
                listener.onDismiss();
            }
        }
    }

    /**
     * Show player menu.
     *
     * @param parent menu parent
     */
    public void show(ViewGroup parent) {
        this.parent = parent;

        final LayoutParams menuContainerParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        // Clearing first makes a repeated show replace the old menu instead of stacking a second
        // one.
        removeAllViews();

        menuView = inflateMenu();
        // Binding happens before addView and needs the menuView assigned just above.
        bindViews();

        addView(menuView, menuContainerParams);
    }

    /**
     * Add a listener for dismiss of the popup menu
     *
     * @param listener listener for notify
     */
    public void addDismissListener(DismissListener listener) {
        dismissListeners.add(listener);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (menuView != null) {
            bindViews();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // After a size or position change, the close button's touch area is stretched over the
        // whole close view. Before show, both are null and the helper does nothing.
        if (changed)
            TouchDelegateHelper.expandTouchArea(closeImageButton, closeView);
    }

    /**
     * Set menu item listener.
     *
     * @param listener listener
     */
    public void setOnMenuItemClickListener(PlaybackControlCallback listener) {
        // May be null; every forwarding click handler checks it first.
        menuListener = listener;
    }

    /**
     * Set available qualities.
     *
     * @param list list of qualities
     */
    public void setQualities(List<Object> list) {
        // The list is kept by reference and redisplayed with index 0 selected. qualityList must
        // already exist, which requires show.
        this.qualities = list;
        selectAutoQuality();
    }

    /**
     * Enable the subtitles button and show whether subtitles are on.
     *
     * @param enabled subtitles status
     */
    public void setSubtitlesEnabled(boolean enabled) {
        if (subtitlesButton != null) {
            // The button is enabled in both cases; the flag only picks the icon and the label
            // colour.
            subtitlesButton.setEnabled(true);
            if (enabled) {
                subtitlesButton.setImageResource(Drawable2.tablet_fullscreen_subtitles);
                subtitlesText.setTextColor(getResources().getColor(Colors.enabled));
            } else {
                subtitlesButton.setImageResource(Drawable2.tablet_fullscreen_subtitles_disabled);
                subtitlesText.setTextColor(getResources().getColor(Colors.disabled));
            }
        }
    }
}
