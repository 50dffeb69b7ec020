/*
 * Shows QualityItem rows with a checkbox and keeps a single selected position in a
 * java.util.Observable. Each bind registers a SelectionObserver holding the holder, its position
 * and whether the item is selectable. Tapping a selectable item's checkbox publishes the new
 * position to every registered observer, and the click listener receives the position whether or
 * not the item is selectable. Recycling a holder removes its observers, and setItems detaches all
 * observers before publishing the new position and rebinding.
 */
package com.quadenex.viewrightplayer.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quadenex.viewrightplayer.R;
import com.quadenex.viewrightplayer.ui.model.QualityItem;
import com.quadenex.viewrightplayer.ui.utils.SelectionObserver;
import com.quadenex.viewrightplayer.ui.utils.TouchDelegateHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

public class SelectableItemAdapter extends RecyclerView.Adapter {

  private List<QualityItem> items;
  private SelectionObservable selectionState = new SelectionObservable();
  private OnItemClickListener clickListener;

  private ArrayList<SelectionObserver> observers = new ArrayList<SelectionObserver>();

  /**
   * Taps on unselectable items leave the selection unchanged, though the click listener is still
   * called.
   */
  private void updateSelection(int position, boolean isSelectable) {
    if (isSelectable) {
      selectionState.setSelectedPosition(position);
    }
  }

  private void applyItem(SelectableViewHolder holder, QualityItem item, boolean selected) {
    holder.titleView.setText(item.getTitle());
    holder.checkBox.setButtonDrawable(item.getIcon());
    holder.checkBox.setChecked(selected);
    holder.checkBox.setEnabled(true);
  }


  // Removes observers bound to the given holder or to no holder
  private void clearObservers(SelectableViewHolder listener) {
    Iterator<SelectionObserver> iter = observers.iterator();
    while (iter.hasNext()) {
      SelectionObserver observer = iter.next();
      SelectableViewHolder v = observer.getListener();
      // Observers that report no holder are removed together with those of the given holder.
      if (v == listener || v == null) {
        selectionState.deleteObserver(observer);
        iter.remove();
      }
    }
  }

  public SelectableViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    View resultView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.selectable_item, parent, false);
    return new SelectableViewHolder(resultView);
  }

  public static class SelectableViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public CheckBox checkBox;

    public SelectableViewHolder(View itemView) {
      super(itemView);
      titleView = (TextView) itemView.findViewById(R.id.selectable_item_title);
      checkBox = (CheckBox) itemView.findViewById(R.id.selectable_item_image);
    }

    public void applySelectedState(boolean isBookmarkSelected) {
      if (isBookmarkSelected) {
        checkBox.setChecked(true);
        itemView.setBackgroundResource(R.color.selected_item_background);
        titleView.setTextColor(itemView.getResources().getColor(R.color.selected_item_text));
      } else {
        checkBox.setChecked(false);
        itemView.setBackgroundResource(R.color.unselected_item_background);
        titleView.setTextColor(itemView.getResources().getColor(R.color.unselected_item_text));
      }
    }
  }

  public SelectableItemAdapter() {
    // Starts with an empty list and position 0, so nothing shows until setItems supplies items.
    this(new ArrayList<QualityItem>(), 0);
  }

  public SelectableItemAdapter(List<QualityItem> items, int selectedPosition) {
    this.items = items;
    selectionState.setSelectedPosition(selectedPosition);
  }

  public interface OnItemClickListener {
    public void onItemClick(int selectedPosition);
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    clickListener = listener;
  }

  public void recycleHolder(SelectableViewHolder holder) {
    clearObservers(holder);
  }

  public void bindViewHolder(final SelectableViewHolder holder, final int position) {

    final QualityItem item = items.get(position);

    final boolean isSelectable = item.isSelectable();

    // An item shows as selected only if it is selectable and at the stored position. If position 2
    // is stored but item 2 is unselectable, no row is checked.
    boolean selected = isSelectable && selectionState.getSelectedPosition() == position;
    applyItem(holder, item, selected);

    holder.applySelectedState(selected);

    TouchDelegateHelper.expandTouchArea(holder.checkBox, holder.itemView);

    // Registered both on the observable and in the observers list so that clearObservers can later
    // find and detach it by holder.
    SelectionObserver observer = new SelectionObserver(holder, position, isSelectable);

    selectionState.addObserver(observer);

    observers.add(observer);

    // The click handler keeps the position from bind time, so the adapter relies on a rebind after
    // items move.
    holder.checkBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        updateSelection(position, isSelectable);
        if (clickListener != null) {
          clickListener.onItemClick(position);
        }
      }
    });

  }

  public void setItems(List<QualityItem> items, int selectedPosition) {
    this.items = items;
    // Observers are dropped before the new position is published, so holders bound to the old list
    // get no update; notifyDataSetChanged then rebinds and registers fresh observers.
    selectionState.deleteObservers();
    selectionState.setSelectedPosition(selectedPosition);
    this.notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    bindViewHolder((SelectableViewHolder)viewHolder, i);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return inflateViewHolder(viewGroup,i);
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
    recycleHolder((SelectableViewHolder)viewHolder);
  }

  private static class SelectionObservable extends Observable {

    private int selectedPosition;

    public int getSelectedPosition() {
      return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
      this.selectedPosition = selectedPosition;
      // java.util.Observable.notifyObservers does nothing unless setChanged was called first, so
      // both calls are needed on every update.
      setChanged();
      notifyObservers(selectedPosition);
    }
  }
}
