/*
 * Shows a multi-day TV programme guide. A cursor loader reads channels whose ottURL is not empty,
 * optionally limited to one selected subject. Favourite ids are then fetched on an io thread, and
 * showChannels merges them so favourites come first before handing the list to the EPG data
 * holder, which TvGuideView reads through the EpgRepository methods. Day navigation moves
 * selectedDateIndex over a fixed five-day window built by initDates, either by button or by
 * scrolling the guide. A current-time marker is repositioned on scroll, on layout and on each
 * time-tick broadcast, which is registered only between onResume and onPause. Favourite toggles
 * and subject picks end by restarting loader 4, which rebuilds the list from the database.
 */
package com.taltaria.quadenex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.adapters.ChannelSubjectAdapter;
import com.taltaria.quadenex.database.contract.ChannelUri;
import com.taltaria.quadenex.database.model.Bundle2;
import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.epg.schedule.EpgInteractor;
import com.taltaria.quadenex.epg.schedule.EpgRepository;
import com.taltaria.quadenex.util.AppPreferences;
import com.taltaria.quadenex.util.DatabaseQueries;
import com.taltaria.quadenex.util.DeviceInfo;
import com.taltaria.quadenex.util.EpgNavigator;
import com.taltaria.quadenex.util.EpgTimeline;
import com.taltaria.quadenex.util.NetworkUtils;
import com.taltaria.quadenex.view.TimeLineView;
import com.taltaria.quadenex.view.TvGuideView;
import com.tordaria.zabava.R;
import com.tordaria.zabava.content.ChannelStore;
import com.tordaria.zabava.favourites.FavouritesRepository;
import com.tordaria.zabava.ui.menu.view.MenuItem2;
import com.tordaria.zabava.util.SnackbarHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TvFragment
  extends ActivityCallbackFragment
  implements LoaderManager.LoaderCallbacks<Cursor>, EpgRepository, TvGuideView.OnEpgClickListener, TvGuideView.OnScrollListener
{
  private Button filterButton;
  private ImageView filterImage;
  private View filterOverlay;
  private RecyclerView filterRecyclerView;
  private RelativeLayout focusedItemView;
  private View lineBelowBar;
  private ChannelSubjectAdapter subjectAdapter;
  /**
   * Holds the channels and cached programmes; it is serialized into the saved state under
   * STATE_DATA_HOLDER and restored in onCreateView.
   */
  private EpgInteractor epgDataHolder;
  /**
   * Screen x of the guide and of the timeline, captured in updateTimelineOffsets;
   * isTimelineVisible uses them to compare positions measured from the guide's left edge.
   */
  private int guideScreenX;
  private int timelineScreenX;
  AppPreferences profileStorage;
  FavouritesRepository favouriteRepository;
  EpgNavigator channelActionsRouter;
  ChannelStore subjectRepository;
  /**
   * Index of today in dates, set to 2 by initDates; trackArchiveView compares against it to tell
   * past days apart.
   */
  private int todayIndex;
  private Button nextDayButton;
  private Button prevDayButton;
  private boolean tabletLayout;
  private TextView currentTimeView;
  private View currentTimeBar;
  private View epgDetails;
  private int channelColumnWidth;
  /**
   * Set when a new subject is picked, and cleared by the next non-empty showChannels.
   */
  private boolean pendingScroll;
  private TextView noContentText;
  /**
   * Five-day window: index 2 is the moment the view was created, and the other entries are
   * midnights from two days before to two days after.
   */
  private Date[] dates;
  private View noContentView;
  private TvGuideView tvGuideView;
  private TimeLineView timelineView;
  private int channelPosition = 0;
  /**
   * Index into dates of the day on display; it is -1 until onCreateView restores it from saved
   * state or sets it to today.
   */
  private int selectedDateIndex = -1;
  private long selectedSubjectId = -1L;
  /**
   * Hash of the last favourite id list seen by hasFavouritesChanged; 0 stands for an empty list.
   */
  private int subjectHash = 0;
  /**
   * On each TIME_TICK broadcast (sent once a minute) it refreshes the clock label and the marker
   * and requests a guide relayout; it is registered in onResume and unregistered in onPause.
   */
  private BroadcastReceiver timeTickReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
      currentTimeView.setText(EpgTimeline.formatTime(System.currentTimeMillis()));
      updateTimeIndicator();
      tvGuideView.requestLayout();
    }
  };

  private View.OnTouchListener createTouchListener()
  {
    return TouchHandler.create(this);
  }

  /**
   * Picks the message by connectivity, so an offline device sees the internet variant instead of
   * the plain empty-guide text; the guide and the time marker are removed with GONE.
   */
  private void showNoEpg()
  {
    noContentView.setVisibility(View.VISIBLE);
    int i;
    if (NetworkUtils.isOnline())
      i = R.string.no_epgs;
    else
      i = R.string.no_epgs_internet;
    noContentText.setText(i);
    lineBelowBar.setVisibility(View.GONE);
    tvGuideView.setVisibility(View.GONE);
    currentTimeView.setVisibility(View.GONE);
    currentTimeBar.setVisibility(View.GONE);
  }

  /**
   * The time marker is not shown directly; updateTimeIndicator decides that, and its check passes
   * only because noContentView has just been set to GONE.
   */
  private void showContent()
  {
    noContentView.setVisibility(View.GONE);
    lineBelowBar.setVisibility(View.VISIBLE);
    tvGuideView.setVisibility(View.VISIBLE);
    updateTimeIndicator();
  }

  /**
   * Button path: besides updating the labels it moves the guide to the new date and repositions
   * the marker, unlike onPreviousDayScrolled, where the guide has already scrolled. Button
   * visibility is refreshed even when the index is already 0.
   */
  private void previousDay()
  {
    if (selectedDateIndex > 0)
    {
      selectedDateIndex = (-1 + selectedDateIndex);
      showDateLabels(dates[selectedDateIndex]);
      updateTimeIndicator();
      trackArchiveView(selectedDateIndex);
    }
    updateDayButtons();
  }

  /**
   * INVISIBLE rather than GONE keeps the layout from shifting. At index 0 the previous button is
   * hidden, and at index 4 (dates.length - 1) the next button is hidden.
   */
  private void updateDayButtons()
  {
    if (selectedDateIndex == 0)
      prevDayButton.setVisibility(View.INVISIBLE);
    else
      prevDayButton.setVisibility(View.VISIBLE);
    if (selectedDateIndex == -1 + dates.length)
      nextDayButton.setVisibility(View.INVISIBLE);
    else
      nextDayButton.setVisibility(View.VISIBLE);
  }

  private void nextDay()
  {
    if (selectedDateIndex < -1 + dates.length)
    {
      selectedDateIndex = (1 + selectedDateIndex);
      showDateLabels(dates[selectedDateIndex]);
      updateTimeIndicator();
      trackArchiveView(selectedDateIndex);
    }
    updateDayButtons();
  }

  /**
   * Places the first timeline item at the guide's x for the start of the window, converted into
   * the timeline's own coordinates: margin = guideScreenX + dateToX(dates[0]) - timelineScreenX.
   * For example, a guide at 0, a timeline at 120 and a dateToX of 300 give a margin of 180.
   */
  private void updateTimelineOffsets()
  {
    int[] arrayOfInt1 = new int[2];
    int[] arrayOfInt2 = new int[2];
    timelineView.getLocationOnScreen(arrayOfInt1);
    tvGuideView.getLocationOnScreen(arrayOfInt2);
    timelineScreenX = arrayOfInt1[0];
    guideScreenX = arrayOfInt2[0];
    timelineView.setFirstItemMargin(-timelineScreenX + (guideScreenX + tvGuideView.dateToX(getDate())));
  }

  /**
   * Screen positions are valid only after layout, so the offsets are computed from a one-shot
   * global layout listener that removes itself; removeGlobalOnLayoutListener is the pre-API-16
   * name of the same call.
   */
  private void setupTimelineLayout()
  {
    timelineView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
    {
      @Override
      public void onGlobalLayout()
      {
        updateTimelineOffsets();
        updateTimeIndicator();
        ViewTreeObserver localViewTreeObserver = timelineView.getViewTreeObserver();
        if (Build.VERSION.SDK_INT >= 16)
        {
          localViewTreeObserver.removeOnGlobalLayoutListener(this);
          return;
        }
        localViewTreeObserver.removeGlobalOnLayoutListener(this);
      }
    });
  }

  /**
   * Loads subject groups on the io scheduler and delivers them on the main thread; the
   * subscription joins the others in subscriptions, and failures go to the shared logger instance.
   */
  private void subscribeChannelData()
  {
    rx.Subscription subscription = subjectRepository.observeGroups().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(FilterListUpdateAction.create(this), LoadErrorLogger.getInstance());
    subscriptions.add(subscription);
  }

  /**
   * Leaves the button text unchanged when the adapter has no selected item.
   */
  private void updateFilterTitle()
  {
    Bundle2 localBundle2 = subjectAdapter.getSelectedItem();
    if (localBundle2 != null)
      filterButton.setText(localBundle2.getName());
  }

  /**
   * f is the x of the current time inside the visible guide (dateToX of now minus scrollX). The
   * method runs only when the timeline exists, the fragment is attached and content is showing,
   * and it first scrolls the timeline in step with the guide. On phones the marker shows only
   * while f lies inside the timeline's on-screen span and right of the channel column. On tablets
   * f only has to pass the channel column: f = 250 with a 200 px column gives i = 51, so the
   * marker is shown.
   */
  private void updateTimeIndicator()
  {
    if ((timelineView != null) && (getActivity() != null) && (noContentView.getVisibility() != View.VISIBLE))
    {
      float f = -tvGuideView.getScrollX() + tvGuideView.dateToX(new Date());
      int i = (int)(f - tvGuideView.getChannelViewWidthNoShadow() + 1.0F);
      timelineView.scrollTo(tvGuideView.getScrollX(), 0);
      if (!tabletLayout)
      {
        if ((isTimelineVisible(f)) && (f > channelColumnWidth + tvGuideView.getTranslationMargin()))
        {
          showTimeIndicator(f);
          return;
        }
        hideTimeIndicator();
        return;
      }
      if (i > 0)
      {
        showTimeIndicator(f);
        return;
      }
      hideTimeIndicator();
    }
  }

  private void hideTimeIndicator()
  {
    currentTimeView.setVisibility(View.INVISIBLE);
    currentTimeBar.setVisibility(View.INVISIBLE);
  }

  /**
   * Builds the window around the given moment and returns the index of today (2), which callers
   * use as the default selection. For Wednesday 14:30, dates holds Monday 00:00, Tuesday 00:00,
   * Wednesday 14:30, Thursday 00:00 and Friday 00:00.
   */
  private int initDates(Date paramDate)
  {
    dates = new Date[1 + 2 + 2];
    dates[2] = paramDate;
    todayIndex = 2;
    for (int i = 0; i < dates.length; i++)
      if (i != 2)
        dates[i] = shiftDate(paramDate, i - 2);
    return 2;
  }

  /**
   * Adds paramInt days (Calendar field 5, DAY_OF_MONTH) and truncates to local midnight through
   * fields 11 to 14 (hour of day, minute, second, millisecond); a shift of 0 gives the start of
   * the same day.
   */
  private Date shiftDate(Date paramDate, int paramInt)
  {
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.setTime(paramDate);
    localCalendar.add(5, paramInt);
    localCalendar.set(11, 0);
    localCalendar.set(12, 0);
    localCalendar.set(13, 0);
    localCalendar.set(14, 0);
    return localCalendar.getTime();
  }

  private void showTimeIndicator(float paramFloat)
  {
    currentTimeView.setX(paramFloat);
    currentTimeBar.setX(paramFloat);
    currentTimeView.setVisibility(View.VISIBLE);
    currentTimeBar.setVisibility(View.VISIBLE);
  }

  void onDvrMoreClick(View paramView)
  {
    menuController.showDvrFaq();
  }

  /**
   * Runs after a successful add or remove. The local flag is flipped to match, because
   * buildFavouriteRequest chose the request from the previous flag, and the loader restart
   * rebuilds the list from the database.
   */
  void onFavouriteToggled(Channel2 paramChannel2, Boolean paramBoolean)
  {
    paramChannel2.setSelected(!paramChannel2.isSelected());
    getLoaderManager().restartLoader(4, null, this);
  }

  /**
   * The channel's selected flag still holds its state from before the request, so true means a
   * removal failed. The list is reloaded, and the error is then passed to the caller's action.
   */
  final void onFavouriteToggleError(Channel2 paramChannel2, rx.functions.Action1 paramErrorAction, Throwable paramThrowable)
  {
    showFavouriteError(paramChannel2.selected);
    getLoaderManager().restartLoader(4, null, this);
    paramErrorAction.call(paramThrowable);
  }

  /**
   * Resets the guide to the top, closes the filter and reloads. onCreateLoader reads the subject
   * id back from the adapter, replacing the selectedSubjectId set here.
   */
  void onSubjectSelected(Bundle2 paramBundle2)
  {
    channelPosition = 0;
    pendingScroll = true;
    tvGuideView.setScrollY(0);
    filterButton.setText(paramBundle2.getName());
    closeFilter();
    selectedSubjectId = paramBundle2.getServerId();
    getLoaderManager().restartLoader(4, null, this);
  }

  /**
   * Without favourite ids the channels are still shown, just with no favourites moved to the
   * front.
   */
  void onFavouritesLoadError(List paramList, Throwable paramThrowable)
  {
    showChannels(paramList, new ArrayList());
  }

  /**
   * Appends the no-profile text when no profile name is stored; a Toast duration of 1 is
   * LENGTH_LONG.
   */
  private void showFavouriteError(boolean paramBoolean)
  {
    String str1;
    if (paramBoolean)
      str1 = getResources().getString(R.string.removeFavouriteChannelError);
    else
      str1 = getResources().getString(R.string.addFavouriteChannelError);
    String str2 = profileStorage.getProfileName() == null ? str1 + " " + getResources().getString(R.string.noProfileError) : str1;
    Toast.makeText(getActivity(), str2, 1).show();
  }

  /**
   * Only ACTION_MOVE (2) and ACTION_DOWN (0) are passed to the guide, so drags on the timeline or
   * the bottom panel scroll the guide. Returning true consumes every event, including up events
   * that are not forwarded.
   */
  boolean forwardTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if ((paramMotionEvent.getActionMasked() == 2) || (paramMotionEvent.getActionMasked() == 0))
      tvGuideView.dispatchTouchEvent(paramMotionEvent);
    return true;
  }

  /**
   * Chooses a remove request for a channel already marked as a favourite and an add request
   * otherwise, keyed by server id.
   */
  private rx.Observable<Boolean> buildFavouriteRequest(Channel2 paramChannel2)
  {
    return paramChannel2.isSelected() ? favouriteRepository.removeFavourite(paramChannel2.getServerId()) : favouriteRepository.addFavourite(paramChannel2.getServerId());
  }

  /**
   * Only days before today are tracked. With todayIndex 2, index 1 logs the yesterday label and
   * index 0 (difference 2) logs the before-yesterday label; today and later days log nothing.
   */
  private void trackArchiveView(int paramInt)
  {
    if (paramInt < todayIndex)
    {
      int i = todayIndex - paramInt > 1 ? R.string.analytics_label_archive_before_yesterday
              : R.string.analytics_label_archive_yesterday;
      downloadManager.trackEventByResource(R.string.analytics_category_general, R.string.analytics_event_view_archive, getString(i));
    }
  }

  void onSearchClick(View paramView)
  {
    channelActionsRouter.openSearch(getMainActivity());
  }

  static void logSubjectsError(Throwable paramThrowable)
  {
    timber.log.Timber.e(paramThrowable, "error loading channel genres");
  }

  private void showDateLabels(Date paramDate)
  {
    tvGuideView.setDate(paramDate);
    updateDayButtonLabels(paramDate);
  }

  void onFavouritesLoaded(List paramList, List paramList1)
  {
    showChannels(paramList, paramList1);
  }

  /**
   * f is measured from the guide's left edge, so the timeline's screen bounds are shifted by
   * guideScreenX; both ends are exclusive.
   */
  private boolean isTimelineVisible(float paramFloat)
  {
    return (paramFloat > timelineScreenX - guideScreenX) && (paramFloat < timelineScreenX + timelineView.getWidth() - guideScreenX);
  }

  /**
   * Resets the adapter's static selected id to -1, which onCreateLoader treats as no subject
   * filter, and starts at channel position 0.
   */
  public static TvFragment newInstance()
  {
    TvFragment localTvFragment = new TvFragment();
    ChannelSubjectAdapter.selectedId = -1L;
    Bundle localBundle = new Bundle();
    localBundle.putInt("current_channel_position", 0);
    localTvFragment.setArguments(localBundle);
    return localTvFragment;
  }

  void onNextDayClick(View paramView)
  {
    nextDay();
  }

  void onFavouritesReloadError(Throwable paramThrowable)
  {
    getLoaderManager().restartLoader(4, null, this);
    timber.log.Timber.e(paramThrowable, "error reloading favourite channels");
  }

  /**
   * The labels name the days next to the given date, even at the ends of the window where the
   * buttons are hidden.
   */
  private void updateDayButtonLabels(Date paramDate)
  {
    prevDayButton.setText(formatDayLabel(shiftDate(paramDate, -1)));
    nextDayButton.setText(formatDayLabel(shiftDate(paramDate, 1)));
  }

  void onSubjectsLoaded(List paramList)
  {
    subjectAdapter.setItems(paramList);
  }

  // Upper-cased label with only its last letter in lower case
  private String formatDayLabel(Date paramDate)
  {
    // For example, in an English locale the 5th falling on a Monday formats as "5, Mon", becomes
    // "5, MON" and ends as "5, MOn".
    String str = new SimpleDateFormat("d, EEE", getResources().getConfiguration().locale).format(paramDate).toUpperCase();
    return str.substring(0, str.length() - 1) + str.substring(str.length() - 1).toLowerCase();
  }

  void onPrevDayClick(View paramView)
  {
    previousDay();
  }

  /**
   * Reloads only when the hash of the id list differs from the last one seen.
   */
  void onFavouritesReloaded(List paramList)
  {
    if (hasFavouritesChanged(paramList))
      getLoaderManager().restartLoader(4, null, this);
  }

  /**
   * Toggles the filter the same way as a click on the filter tab.
   */
  final void onFocusedItemClick(View paramView)
  {
    if (isFilterOpen())
    {
      closeFilter();
      return;
    }
    openFilter();
  }

  final void onFilterClick(View paramView)
  {
    if (isFilterOpen())
    {
      closeFilter();
      return;
    }
    openFilter();
  }

  final void onFilterOverlayClick(View paramView)
  {
    closeFilter();
  }

  /**
   * Scroll path: the guide has already moved, so only the labels, the tracking and the button
   * visibility are updated.
   */
  public void onPreviousDayScrolled()
  {
    if (selectedDateIndex > 0)
    {
      selectedDateIndex = (-1 + selectedDateIndex);
      updateDayButtonLabels(dates[selectedDateIndex]);
      trackArchiveView(selectedDateIndex);
    }
    updateDayButtons();
  }

  public void onNextDayScrolled()
  {
    if (selectedDateIndex < -1 + dates.length)
    {
      selectedDateIndex = (1 + selectedDateIndex);
      updateDayButtonLabels(dates[selectedDateIndex]);
      trackArchiveView(selectedDateIndex);
    }
    updateDayButtons();
  }

  @Override
  public void onScrolled()
  {
    updateTimeIndicator();
  }

  public void focusSelectedItem()
  {
    if (focusedItemView != null)
      focusedItemView.requestFocus();
  }

  /**
   * Only loader 4 is handled; any other id returns null. Channels with no ottURL are excluded
   * through IFNULL(ottURL, ''), and a subject id other than -1 adds a channel_subject_id filter
   * bound as a string argument. Rows are sorted by num.
   */
  @Override
  public Loader<Cursor> onCreateLoader(int paramInt, Bundle paramBundle)
  {
    String[] arrayOfString = null;
    CursorLoader localCursorLoader;
    switch (paramInt)
    {
    case 4:
      selectedSubjectId = subjectAdapter.getSelectedId();
      localCursorLoader = new CursorLoader(getActivity(), ChannelUri.channelToSubjectUri,
              DatabaseQueries.CHANNEL_COLUMNS,
              selectedSubjectId == -1L ? " IFNULL(ottURL, '') != ''" : "channel_subject_id= ?AND IFNULL(ottURL, '') != ''",
              selectedSubjectId != -1L ? new String[]{"" + selectedSubjectId} : arrayOfString, "num");
      break;
    default:
      localCursorLoader = null;
      break;
    }
    return localCursorLoader;
  }

  /**
   * These EpgRepository methods delegate to epgDataHolder, so the guide reads channels and
   * programmes through this fragment.
   */
  @Override
  public Channel2 getChannel(int paramInt)
  {
    return epgDataHolder.getChannel(paramInt);
  }

  @Override
  protected String getTitle()
  {
    return getResources().getString(R.string.tv_card_programme);
  }

  @Override
  public List<Epg> getPrograms(long paramLong)
  {
    return epgDataHolder.getPrograms(paramLong);
  }

  @Override
  public void onLoaderReset(Loader<Cursor> paramLoader)
  {
  }

  /**
   * Channels are read in cursor order. A non-empty result is shown only after the favourite ids
   * arrive from the repository, fetched on io and delivered on the main thread. An empty cursor
   * goes straight to the no-EPG view.
   */
  @Override
  public void onLoadFinished(Loader<Cursor> paramLoader, Cursor paramCursor)
  {
    switch (paramLoader.getId())
    {
    case 4:
      List<Channel2> localArrayList = new ArrayList<>(paramCursor.getCount());
      if (paramCursor.moveToFirst())
      {
        do
          localArrayList.add(Channel2.fromCursor(paramCursor));
        while (paramCursor.moveToNext());
        rx.Subscription subscription = favouriteRepository.getFavoriteChannels().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(AppendFiltersAction.create(this, localArrayList), FiltersErrorHandler.create(this, localArrayList));
        subscriptions.add(subscription);
        break;
      }
      showChannels(localArrayList, new ArrayList());
      showNoEpg();
      break;
    default:
      break;
    }
  }

  /**
   * When offline, a tap shows the no-connection dialog instead of opening the channel.
   */
  @Override
  public void onChannelClick(Channel2 paramChannel2)
  {
    if (!NetworkUtils.isOnline())
    {
      networkState.showNoConnectionDialog((MainActivity)getContext());
      return;
    }
    channelActionsRouter.openChannel((MainActivity)getContext(), paramChannel2);
  }

  /**
   * Runs the add or remove request off the main thread; success and failure come back through the
   * two action objects to onFavouriteToggled and onFavouriteToggleError.
   */
  public void toggleFavourite(Channel2 paramChannel2, rx.functions.Action1<Throwable> paramErrorAction)
  {
    rx.Subscription subscription = buildFavouriteRequest(paramChannel2).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(FavouriteToggleAction.create(this, paramChannel2), FavouriteToggleErrorAction.create(this, paramChannel2, paramErrorAction));
    subscriptions.add(subscription);
  }

  /**
   * A programme that has already started gets arg_open_fullscreen. DVR channels open any
   * programme. On other channels, a programme whose finish time has passed shows the DVR snackbar,
   * while current and future programmes open their details. For example, a non-DVR programme that
   * ended an hour ago only shows the snackbar.
   */
  @Override
  public void onProgrammeClick(Epg paramEpg, Channel2 paramChannel2)
  {
    MainActivity localMainActivity = (MainActivity)getActivity();
    if (!NetworkUtils.isOnline())
    {
      networkState.showNoConnectionDialog(localMainActivity);
      return;
    }
    Bundle localBundle = new Bundle();
    if (paramEpg.getStartDate().getTime() <= System.currentTimeMillis())
      localBundle.putBoolean("arg_open_fullscreen", true);
    if (paramChannel2.isOttDvr())
    {
      localMainActivity.openFragment(EpgFragment.newInstance(paramChannel2, paramEpg, paramEpg.getStartDate(), localBundle));
      return;
    }
    if (paramEpg.getFinishSeconds() < System.currentTimeMillis() / 1000L)
    {
      SnackbarHelper.make(tvGuideView, R.string.ott_dvr_message).setAction(R.string.ott_dvr_more, ViewClickHandler.create(this)).show();
      return;
    }
    localMainActivity.openFragment(EpgFragment.newInstance(paramChannel2, paramEpg, paramEpg.getStartDate(), localBundle));
  }

  // Drops duplicate channels and puts favourites first
  protected void showChannels(List<Channel2> paramList, List<Long> paramList1)
  {
    // Favourites are inserted at index i, which counts the favourites placed so far, so they keep
    // their relative order at the front; other channels are appended. Only the first channel for
    // each server id is kept. For example, ids [5, 7, 5, 9] with favourites {9} give [9, 5, 7].
    if (paramList.size() != 0)
    {
      Set localSet = new HashSet<>();
      List<Channel2> localList = new ArrayList<>(paramList.size());
      int i = 0;
      for (Channel2 localChannel2 : paramList)
      {
        if (!localSet.contains(localChannel2.getServerId()))
        {
          if (paramList1.contains(localChannel2.getServerId()))
          {
            localChannel2.setSelected(true);
            localList.add(i, localChannel2);
            i++;
          }
          else
            localList.add(localChannel2);
          localSet.add(localChannel2.getServerId());
        }
      }
      // Before the holder has data, the guide is scrolled to now; the holder and the guide are
      // then cleared before the new channels are set.
      if (!epgDataHolder.isReady())
        tvGuideView.scrollToDate(new Date());
      epgDataHolder.clear();
      tvGuideView.reset();
      epgDataHolder.setChannels(localList);
      if ((channelPosition < 0) || (pendingScroll))
        pendingScroll = false;
      showContent();
    }
    else
      showNoEpg();
    // The filter title is refreshed on both the empty and the non-empty path.
    updateFilterTitle();
  }

  @Override
  public boolean isCached(long paramLong, List<Date> paramList)
  {
    return epgDataHolder.isCached(paramLong, paramList);
  }

  /**
   * Stores the new hash when it differs. Because subjectHash starts at 0 in onCreateView, an empty
   * first list reports no change while a non-empty one does.
   */
  public boolean hasFavouritesChanged(List<Long> paramList)
  {
    boolean bool = false;
    int i = countSubjectHash(paramList);
    if (subjectHash != i)
    {
      bool = true;
      subjectHash = i;
    }
    return bool;
  }

  /**
   * Returns 0 for an empty list, matching the initial subjectHash, instead of the value
   * Arrays.hashCode gives for an empty array; the same ids in the same order give the same hash.
   */
  public int countSubjectHash(List<Long> paramList)
  {
    if (paramList.size() > 0)
      return Arrays.hashCode(paramList.toArray());
    return 0;
  }

  @Override
  public void prefetch(long paramLong, List<Date> paramList)
  {
    epgDataHolder.prefetch(paramLong, paramList);
  }

  @Override
  public int getScreenNameResId()
  {
    return R.string.analytics_tv_screen;
  }

  @Override
  public MenuItem2 getMenuItem()
  {
    return MenuItem2.TV;
  }

  @Override
  public boolean isNavigationEnabled()
  {
    return true;
  }

  @Override
  public boolean isReady()
  {
    return epgDataHolder.isReady();
  }

  @Override
  public int getChannelCount()
  {
    return epgDataHolder.getChannelCount();
  }

  /**
   * Returns the start of the window (midnight two days back), not the selected day; the timeline
   * offset and the data holder's range are measured from it.
   */
  @Override
  public Date getDate()
  {
    return dates[0];
  }

  // Moves focus to the view tagged with the negated id of the focused row, if any
  @Override
  public boolean handleBackPress()
  {
    View localView;
    if (getView() != null)
      localView = getView().findFocus();
    else
      localView = null;
    // Applies only when the focused view is a RelativeLayout tagged with a positive Long.
    // Otherwise, or when no view carries the negated tag, the default back handling runs.
    if ((localView instanceof RelativeLayout) && (localView.getTag() != null) && ((Long)localView.getTag() > 0L))
    {
      View localView2 = getView().findViewWithTag((Long)localView.getTag() * -1L);
      if (localView2 != null)
      {
        localView2.requestFocus();
        return true;
      }
    }
    return super.handleBackPress();
  }

  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    // Starts loader 4, the subject list and an initial favourite fetch, whose result goes to
    // FilterListAction or FilterErrorAction.
    getLoaderManager().initLoader(4, null, this);
    subscribeChannelData();
    rx.Subscription subscription = favouriteRepository.getFavoriteChannels().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(FilterListAction.create(this), FilterErrorAction.create(this));
    subscriptions.add(subscription);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setHasOptionsMenu(true);
    getActivityComponent().inject(this);
  }

  @Override
  public void onCreateOptionsMenu(Menu paramMenu, MenuInflater paramMenuInflater)
  {
    paramMenuInflater.inflate(R.menu.menu_tv, paramMenu);
    MenuItem localMenuItem = paramMenu.findItem(R.id.custom_search_item);
    // The search surface gets a click listener only in landscape on a TV device.
    if ((localMenuItem != null) && (!DeviceInfo.isPortrait(getActivity())) && (isTv()))
    {
      View localView = localMenuItem.getActionView().findViewById(R.id.surface_view);
      localView.setOnClickListener(SubjectClickListener.create(this));
    }
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    ViewGroup localViewGroup = (ViewGroup)paramLayoutInflater.inflate(R.layout.fragment_tv, paramViewGroup, false);
    // The channel column width is the logo width plus the favourite width; updateTimeIndicator
    // uses it on phones to keep the marker clear of the column.
    channelColumnWidth = ((int)(getResources().getDimension(R.dimen.epg_channel_logo_width) + getResources().getDimension(R.dimen.epg_channel_fav_width)));
    // A saved state supplies the selected day; otherwise the starting channel position comes from
    // the arguments, and that argument is then removed.
    if (paramBundle != null)
      selectedDateIndex = paramBundle.getInt("selected_date", -1);
    else if (getArguments() != null)
      channelPosition = getArguments().getInt("current_channel_position", -1);
    getArguments().remove("current_channel_position");
    noContentView = localViewGroup.findViewById(R.id.tv_no_content);
    noContentText = ((TextView)localViewGroup.findViewById(R.id.tv_no_content_text));
    lineBelowBar = localViewGroup.findViewById(R.id.dark_line);
    tvGuideView = ((TvGuideView)localViewGroup.findViewById(R.id.tv_guide));
    tvGuideView.setTvFragment(this);
    tvGuideView.setEpgDataSource(this);
    tvGuideView.setScrollListener(this);
    tvGuideView.setOnClickListener(this);
    tabletLayout = DeviceInfo.isTablet();
    View localView = localViewGroup.findViewById(R.id.channels_subject_filter);
    filterRecyclerView = ((RecyclerView)localViewGroup.findViewById(R.id.channels_subject_filter_items));
    filterButton = ((Button)localView.findViewById(R.id.filter_channels_btn));
    filterImage = ((ImageView)localView.findViewById(R.id.filter_channels_img));
    filterOverlay = localViewGroup.findViewById(R.id.filter_hide_view);
    filterOverlay.setVisibility(View.GONE);
    filterOverlay.setOnClickListener(TvFilterHideClickListener.create(this));
    focusedItemView = ((RelativeLayout)localViewGroup.findViewById(R.id.focused_item));
    if (focusedItemView != null)
      focusedItemView.setOnClickListener(FilterClickHandler.create(this));
    subjectAdapter = new ChannelSubjectAdapter(getActivity(), DatabaseItemSelectAction.create(this));
    filterRecyclerView.setAdapter(subjectAdapter);
    filterRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
    localView.setOnClickListener(FilterTabClickHandler.create(this));
    timelineView = ((TimeLineView)localViewGroup.findViewById(R.id.epg_timeline));
    if (!tabletLayout)
      timelineView.setOnTouchListener(createTouchListener());
    epgDetails = localViewGroup.findViewById(R.id.epg_bottom_panel);
    epgDetails.setClickable(true);
    epgDetails.setOnTouchListener(createTouchListener());
    currentTimeView = ((TextView)localViewGroup.findViewById(R.id.epg_current_time));
    currentTimeBar = localViewGroup.findViewById(R.id.epg_current_time_bar);
    currentTimeView.setText(EpgTimeline.formatTime(System.currentTimeMillis()));
    hideTimeIndicator();
    setupTimelineLayout();
    Date localDate = new Date(System.currentTimeMillis());
    // A restored index from 0 to 4 selects that day's midnight for the labels; any other value,
    // including the initial -1, falls back to today at index 2.
    if ((selectedDateIndex >= 0) && (selectedDateIndex < 2 + (1 + 2)))
    {
      initDates(localDate);
      localDate = shiftDate(localDate, selectedDateIndex - 2);
    }
    else
      selectedDateIndex = initDates(localDate);
    prevDayButton = ((Button)localViewGroup.findViewById(R.id.tv_btn_prev));
    prevDayButton.setOnClickListener(ActionClickHandler.create(this));
    nextDayButton = ((Button)localViewGroup.findViewById(R.id.tv_btn_next));
    nextDayButton.setOnClickListener(SecondaryClickHandler.create(this));
    // A holder serialized in the saved state is reused, and a new one is made otherwise. Either
    // way it is initialized for the whole window, from the first to the last date, and loaded
    // programmes are pushed to the guide.
    if (paramBundle != null)
      epgDataHolder = ((EpgInteractor)paramBundle.getSerializable("STATE_DATA_HOLDER"));
    if (epgDataHolder == null)
      epgDataHolder = new EpgInteractor();
    epgDataHolder.initialize(dates[0], dates[(-1 + dates.length)], new EpgInteractor.LoadCallback()
    {
      @Override
      public void onLoaded(long paramLong1, long paramLong2, List<Epg> paramList)
      {
        tvGuideView.onProgrammesChanged(paramLong1, paramList);
      }
    });
    // Reset so that the first favourite reload after creation is compared against an empty list.
    subjectHash = 0;
    showDateLabels(localDate);
    // The no-EPG view stays until loader 4 delivers channels.
    showNoEpg();
    return localViewGroup;
  }

  /**
   * A first visible row is saved, both in the arguments and in preferences, only when it is above
   * 0; the time-tick receiver is unregistered to match the registration in onResume.
   */
  @Override
  public void onPause()
  {
    super.onPause();
    if (getArguments() == null)
      setArguments(new Bundle());
    if ((tvGuideView != null) && (tvGuideView.getTopFirstVisibleRow() > 0))
    {
      getArguments().putInt("current_channel_position", tvGuideView.getTopFirstVisibleRow());
      AppPreferences.getInstance(getActivity()).saveInt("current_channel_position", tvGuideView.getTopFirstVisibleRow());
    }
    getActivity().unregisterReceiver(timeTickReceiver);
  }

  @Override
  public void onResume()
  {
    // Registers for TIME_TICK and switches the holder back to online mode, undoing what
    // onSaveInstanceState set.
    super.onResume();
    IntentFilter localIntentFilter = new IntentFilter("android.intent.action.TIME_TICK");
    getActivity().registerReceiver(timeTickReceiver, localIntentFilter);
    if (epgDataHolder != null)
      epgDataHolder.setOfflineMode(false);
  }

  /**
   * The holder is put into offline mode before it is serialized; onResume turns offline mode off
   * again.
   */
  @Override
  public void onSaveInstanceState(Bundle paramBundle)
  {
    if ((tvGuideView != null) && (tvGuideView.getTopFirstVisibleRow() > 0))
    {
      paramBundle.putInt("current_channel_position", tvGuideView.getTopFirstVisibleRow());
      AppPreferences.getInstance(getActivity()).saveInt("current_channel_position", tvGuideView.getTopFirstVisibleRow());
    }
    paramBundle.putInt("selected_date", selectedDateIndex);
    if (epgDataHolder != null)
    {
      epgDataHolder.setOfflineMode(true);
      paramBundle.putSerializable("STATE_DATA_HOLDER", epgDataHolder);
    }
    super.onSaveInstanceState(paramBundle);
  }

  public boolean isFilterOpen()
  {
    return filterRecyclerView.getVisibility() == View.VISIBLE;
  }

  /**
   * Scrolls the list to the selected subject when one is found (position 0 or more), and turns the
   * arrow icon 180 degrees to mark the list as open.
   */
  public void openFilter()
  {
    if (subjectAdapter.findSelectedPosition() >= 0)
      filterRecyclerView.scrollToPosition(subjectAdapter.findSelectedPosition());
    filterRecyclerView.setVisibility(View.VISIBLE);
    filterOverlay.setVisibility(View.VISIBLE);
    filterImage.setRotation(180.0F);
  }

  public void closeFilter()
  {
    filterRecyclerView.setVisibility(View.GONE);
    filterOverlay.setVisibility(View.GONE);
    filterImage.setRotation(0.0F);
  }
}
