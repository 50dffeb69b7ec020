/*
 * Callbacks a content list gives its host: retry and dismiss, plus click, focus and selection of
 * an Epg entry with its view or channel.
 */
package com.taltaria.quadenex.activities;

import android.view.View;

import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Epg;

public interface ContentItemListener {
  void onRetry();

  void onDismiss();

  void onItemClick(View viewHolder, Epg entry);

  void onItemFocus(View viewHolder, Epg entry);

  void onContentSelected(Channel2 channel, Epg entry);
}
