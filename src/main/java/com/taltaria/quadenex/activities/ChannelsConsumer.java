/*
 * Adapts an RxJava Action1 so that each emitted value reaches
 * FullscreenTvPlayerActivity.setEpgList.
 */
package com.taltaria.quadenex.activities;

import java.util.List;

import rx.functions.Action1;

final class ChannelsConsumer implements Action1 {
  private final FullscreenTvPlayerActivity activity;

  private ChannelsConsumer(FullscreenTvPlayerActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(FullscreenTvPlayerActivity activity) {
    return new ChannelsConsumer(activity);
  }

  @Override
  public void call(Object arg) {
    // The raw Action1 accepts any Object, so a value that is not a List throws ClassCastException
    // here.
    activity.setEpgList((List) arg);
  }
}
