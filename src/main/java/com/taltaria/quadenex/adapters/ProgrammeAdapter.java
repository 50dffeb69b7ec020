/*
 * Feeds a RecyclerView with a channel's programme guide, grouped under sticky day headers.
 * setProgrammes merges incoming items into the shared programmes list, sorts it by start date,
 * drops neighbours that share a start date, then rebinds. Items with server id 0 become progress
 * rows (view type 2) with header id -1, and all others become programme cards coloured as past,
 * upcoming, live or selected. A tap on a card goes to the ProgrammeClickListener. A tap on its
 * reminder icon toggles a reminder through ReminderManager on the io scheduler and updates the
 * icon on the main thread via ReminderSubscriber or ReminderErrorHandler.
 */
package com.taltaria.quadenex.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.api.responses.UpdateProfileResponse;
import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.util.EpgTimeline;
import com.tordaria.zabava.R;
import com.tordaria.zabava.reminder.ReminderManager;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class ProgrammeAdapter extends RecyclerView.Adapter
        implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * Formats a full weekday name, the day of the month and a full month name with the default
     * locale's symbols, for example "Monday, 3 March".
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, d MMMM",
                                                                            new DateFormatSymbols());
    private ProgrammeClickListener programmeListener;
    /**
     * It is public and changed in place by setProgrammes, and adapter positions index straight
     * into it. After each setProgrammes call it is ordered by start date and no two neighbours
     * share a start date.
     */
    public LinkedList<Epg> programmes;
    private LayoutInflater inflater;
    /**
     * This programme is painted in the selected colour; bind and findSelectedPosition match it by
     * server id, not by identity.
     */
    private Epg selectedProgramme;
    /**
     * Filled in by the app component in the constructor and used by onReminderClick to toggle
     * reminders.
     */
    @Inject ReminderManager reminderService;

    public ProgrammeAdapter(Context context) {
        this.programmes = new LinkedList<>();
        this.inflater = LayoutInflater.from(context);
        // Injection happens here so reminderService is set before any holder can handle a reminder
        // click.
        QuadenexApp.getInstance().getAppComponent().inject(this);
    }

    /**
     * Upper-cases only the first character, so "monday, 3 march" becomes "Monday, 3 march"; the
     * string must not be empty.
     */
    private String capitalize(String s) {
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    /**
     * Orders two programmes by start date, ascending; ProgrammeComparator wraps it for
     * Collections.sort.
     */
    static int compareByStartTime(Epg tv, Epg tv2) {
        return tv.getStartDate().compareTo(tv2.getStartDate());
    }

    /**
     * Sorts the whole list, then walks it once and removes any item whose start date equals its
     * predecessor's; i steps back after a removal so the shifted element is compared too. Starts
     * A, A, A, B end up as A, B. Collections.sort is stable, so among equal starts the item added
     * earlier is the one kept.
     */
    private void sortAndRemoveDuplicates(List<Epg> responses) {
        Collections.sort(this.programmes, ProgrammeComparator.getInstance());
        for (int i = 1; i < this.programmes.size(); i++) {
            if (this.programmes.get(i).getStartDate().equals(this.programmes.get(i - 1).getStartDate())) {
                this.programmes.remove(i);
                --i;
            }
        }
    }

    /**
     * Returns the index of the first item whose server id equals the selected programme's. It
     * returns 0 when nothing is selected or nothing matches, so 0 also means "not found".
     */
    public int findSelectedPosition() {
        int position = 0;
        if (this.selectedProgramme == null || this.programmes == null)
            return position;
        for (int i = 0; i < this.programmes.size(); ++i) {
            if (this.selectedProgramme.getServerId() == this.programmes.get(i).getServerId()) {
                position = i;
                break;
            }
        }
        return position;
    }

    protected int getPastProgrammeColor(View rootView) {
        return rootView.getContext().getResources().getColor(R.color.tv_card_past_programme_bg);
    }

    /**
     * Начало дня программы в миллисекундах, используется как id заголовка.
     */
    @Override
    public long getHeaderId(int position) {
        if (position < 0)
            return -1L;

        Calendar day = Calendar.getInstance();
        Epg item = this.programmes.get(position);
        // Progress placeholders (server id 0) get -1 instead of a day id.
        if (item.getServerId() == 0) return -1;

        // Cutting the time to local midnight gives every programme of the same calendar day one
        // id. For example, 21:30 and 23:00 on one date both map to that date's 00:00:00.000 in
        // milliseconds, so they share a header.
        day.setTime(item.getStartDate());
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTime().getTime();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup paramViewGroup) {
        // A header holds only one inflated view; onBindHeaderViewHolder casts itemView to
        // TextView, so the root of view_header must be a TextView.
        final View rootView = LayoutInflater.from(paramViewGroup.getContext())
                                            .inflate(R.layout.view_header, paramViewGroup, false);
        return new RecyclerView.ViewHolder(rootView) {
        };
    }

    /**
     * View type 1 inflates a programme card and type 2 a progress card; any other type yields a
     * holder with no view. getItemViewType only ever returns 1 or 2.
     */
    public ProgrammeBaseViewHolder createProgrammeHolder(ViewGroup parent, int viewType) {
        ProgrammeBaseViewHolder holder;
        if (viewType == 1) {
            View view = this.inflater.inflate(R.layout.tv_card_programme_item, parent, false);
            holder = new ProgrammeViewHolder(view);
        } else if (viewType == 2) {
            View view = this.inflater.inflate(R.layout.tv_card_programme_progress, parent, false);
            holder = new ProgressViewHolder(view);
        } else {
            holder = new ProgrammeBaseViewHolder(null);
        }

        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder paramViewHolder, int position) {
        // The header text comes from the start date of the item at this position, which falls on
        // the same day as the rest of its group.
        Date startDate = this.programmes.get(position).getStartDate();
        String nameStartDate = dateFormat.format(startDate);
        TextView headerView = (TextView) paramViewHolder.itemView;
        headerView.setText(capitalize(nameStartDate));
    }

    public void setProgrammeListener(ProgrammeClickListener listener) {
        this.programmeListener = listener;
    }

    /**
     * Programme cards get a full bind; any other holder is treated as a progress row, and only its
     * spinner is shown.
     */
    public void bindProgrammeHolder(ProgrammeBaseViewHolder holder, int position) {
        if (holder instanceof ProgrammeViewHolder) {
            Calendar day = Calendar.getInstance();
            Epg item = this.programmes.get(position);
            day.setTime(item.getStartDate());
            ((ProgrammeViewHolder) holder).bind(this.programmes.get(position));
        } else{
            ((ProgressViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void setSelectedProgramme(Epg programme) {
        this.selectedProgramme = programme;
        // A full rebind repaints both the previously selected row and the newly selected one.
        this.notifyDataSetChanged();
    }

    /**
     * Null input is ignored. When both lists are non-empty and their first items belong to
     * different channels, the old items are dropped first. Otherwise the new items are added to
     * the ones already held, so loading more of the same channel keeps the earlier items. Sorting
     * and de-duplication then run over the merged list.
     */
    public void setProgrammes(List<Epg> programmes) {
        if (programmes != null) {
            if (!this.programmes.isEmpty() && !programmes.isEmpty() && this.programmes.get(0).getChannelId() !=
                                                                               programmes.get(0).getChannelId())
                this.programmes.clear();
            this.programmes.addAll(programmes);
            this.sortAndRemoveDuplicates(programmes);
            this.notifyDataSetChanged();
        }
    }

    /**
     * As a side effect, the first item that reports isLive becomes the selected programme, but no
     * rebind is triggered. It returns null when no item is live, and the selection is then left
     * unchanged.
     */
    public Epg findCurrentProgramme() {
        if (this.programmes != null) {
            for (Epg item : this.programmes) {
                if (item.isLive()) {
                    this.selectedProgramme = item;
                    return this.selectedProgramme;
                }
            }
        }
        return null;
    }

    /**
     * Overridable hooks that ProgrammeViewHolder uses to resolve its past and future backgrounds,
     * so a subclass can swap these colours.
     */
    protected int getPastColorRes() {
        return R.color.tv_card_past_programme_bg;
    }

    protected int getFutureColorRes() {
        return R.color.tv_card_future_programme_bg;
    }

    public int getItemCount() {
        return this.programmes == null ? 0 : this.programmes.size();
    }

    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public int getItemViewType(int position) {
        // Server id 0 marks a progress placeholder (type 2); every other item is a programme card
        // (type 1).
        return this.programmes.get(position).getServerId() == 0 ? 2 : 1;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int paramInt) {
        bindProgrammeHolder((ProgrammeBaseViewHolder) holder, paramInt);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createProgrammeHolder(parent, viewType);
    }

    public class ProgressViewHolder extends ProgrammeBaseViewHolder {
        private ProgressBar progressBar;
        private RelativeLayout progressContainer;

        public ProgressViewHolder(View rootView) {
            super(rootView);
            this.progressBar = (ProgressBar) rootView.findViewById(R.id.programme_progress_card);
            this.progressContainer = (RelativeLayout) rootView.findViewById(R.id.relativeProgressBarLayout);
            // The placeholder background uses the past-programme colour through the overridable
            // getPastProgrammeColor.
            this.progressContainer.setBackgroundColor(getPastProgrammeColor(rootView));
        }
    }

    public class ProgrammeViewHolder extends ProgrammeBaseViewHolder {
        private TextView timeText;
        private TextView nameText;
        private TextView genreText;
        private ImageView reminderIcon;
        int selectedColor;
        int futureColor;
        int pastColor;
        int currentColor;
        int normalTextColor;
        int afterTextColor;
        int pastTextColor;
        /**
         * The programme this row currently shows. The reminder callbacks compare against it, so a
         * result that arrives after the row was recycled does not repaint another programme's
         * icon.
         */
        private Epg boundProgramme;

        /**
         * All colours are resolved once per holder and reused across binds.
         */
        public ProgrammeViewHolder(View view) {
            super(view);
            this.timeText = (TextView) view.findViewById(R.id.epg_time);
            this.nameText = (TextView) view.findViewById(R.id.epg_name);
            this.genreText = (TextView) view.findViewById(R.id.epg_genre);
            this.reminderIcon = (ImageView) view.findViewById(R.id.epg_notification);

            this.selectedColor = resolveColor(R.color.tv_card_selected_programme_bg);
            this.futureColor = resolveColor(ProgrammeAdapter.this.getFutureColorRes());
            this.pastColor = resolveColor(ProgrammeAdapter.this.getPastColorRes());
            this.currentColor = resolveColor(R.color.tv_card_current_programme_bg);
            this.normalTextColor = resolveColor(R.color.tv_card_text_normal);
            this.afterTextColor = resolveColor(R.color.tv_card_text_after);
            this.pastTextColor = resolveColor(R.color.tv_card_text_past);
        }

        private int resolveColor(int colorRes) {
            return ContextCompat.getColor(itemView.getContext(), colorRes);
        }

        /**
         * On success the visible flag is flipped and, while the row still shows that programme,
         * the icon is drawn from the new value and clicks are enabled again.
         */
        void onReminderSet(Epg programme, UpdateProfileResponse response) {
            // The model flag flips even when the row now shows a different programme; only the
            // icon update depends on the match.
            programme.setVisible(!programme.isVisible());
            if (programme == boundProgramme) {
                reminderIcon.setClickable(true);
                reminderIcon.setImageResource(programme.isVisible() ?
                        R.drawable.tv__notification_on :
                        R.drawable.tv__notification);
            }
            timber.log.Timber.v("success setting reminders");
        }

        /**
         * On failure the visible flag is left as it was and the icon is redrawn from it, which
         * undoes the optimistic image set in onReminderClick.
         */
        void onReminderFailed(Epg programme, Throwable throwable) {
            if (programme == boundProgramme) {
                reminderIcon.setClickable(true);
                reminderIcon.setImageResource(programme.isVisible() ?
                        R.drawable.tv__notification_on :
                        R.drawable.tv__notification);
            }
            timber.log.Timber.e(throwable, "error while setting reminder ");
        }

        void onItemClicked(Epg programme, View view) {
            // Only reachable when programmeListener was non-null at bind time, because bind
            // attaches the row listener only then.
            programmeListener.onProgrammeClick(programme);
        }

        final void onReminderClick(Epg programme, View view) {
            // The icon shows the toggled state at once and stops taking clicks until the request
            // finishes, so a second tap cannot start an overlapping toggle. The model flag changes
            // only in onReminderSet. The request runs on the io scheduler and its results arrive
            // on the main thread, where views may be touched.
            reminderIcon.setClickable(false);
            reminderIcon.setImageResource(!programme.isVisible() ?
                    R.drawable.tv__notification_on :
                    R.drawable.tv__notification);
            reminderService.toggleReminder(programme)
                           .subscribeOn(rx.schedulers.Schedulers.io())
                           .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                           .subscribe(ReminderSubscriber.create(this, programme), ReminderErrorHandler.create(this,
                           programme));
        }

        public void bind(Epg programme) {
            this.boundProgramme = programme;
            this.timeText.setText(programme.getFormattedStartDate());
            this.nameText.setText(programme.getName());
            this.genreText.setText(programme.getGenreName());
            // A programme that started before EpgTimeline.nowSeconds hides the reminder icon and
            // uses past colours. A later one shows an icon that reflects isVisible and gets a
            // reminder click listener.
            if (programme.getStartSeconds() < EpgTimeline.nowSeconds()) {
                this.reminderIcon.setVisibility(View.GONE);
                this.itemView.setBackgroundColor(this.pastColor);
                this.timeText.setTextColor(this.pastTextColor);
                this.nameText.setTextColor(this.pastTextColor);
                this.genreText.setTextColor(this.pastTextColor);
            } else {
                this.reminderIcon.setVisibility(View.VISIBLE);
                this.reminderIcon.setImageResource(programme.isVisible() ?
                        R.drawable.tv__notification_on :
                        R.drawable.tv__notification);
                this.itemView.setBackgroundColor(this.futureColor);
                this.timeText.setTextColor(this.afterTextColor);
                this.nameText.setTextColor(this.afterTextColor);
                this.genreText.setTextColor(this.afterTextColor);
                this.reminderIcon.setOnClickListener(ProgrammeReminderClickListener.create(this,
                        programme));
            }

            // Live and selected styling is applied after the past/future branch, so it overrides
            // it: a live item gets the current background with normal text. Selection changes only
            // the background and gives way to live.
            if (programme.isLive()) {
                this.itemView.setBackgroundColor(this.currentColor);
                this.timeText.setTextColor(this.normalTextColor);
                this.nameText.setTextColor(this.normalTextColor);
                this.genreText.setTextColor(this.normalTextColor);
            } else if (ProgrammeAdapter.this.selectedProgramme != null && ProgrammeAdapter.this.selectedProgramme.getServerId() == programme.getServerId())
                this.itemView.setBackgroundColor(this.selectedColor);

            // Row clicks are wired only when a listener exists at bind time; a listener set later
            // takes effect only after a rebind.
            if (programmeListener != null)
                this.itemView.setOnClickListener(ProgrammeItemClickListener.create(this,
                        programme));
        }
    }

    /**
     * Common base type that lets createProgrammeHolder return either card type.
     */
    public class ProgrammeBaseViewHolder extends RecyclerView.ViewHolder {

        public ProgrammeBaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ProgrammeClickListener {
        /**
         * Receives the programme of a tapped row.
         */
        void onProgrammeClick(Epg programme);
    }
}
