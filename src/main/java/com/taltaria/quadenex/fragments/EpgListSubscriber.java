/*
 * RxJava success callback that casts the emitted value to a list of Epg and hands it to
 * TvChannelsEpgFragment.showEpgList; a value that is not a List fails at the cast.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.database.model.Epg;

import java.util.List;

import rx.functions.Action1;

/*package */final class EpgListSubscriber implements Action1 {

  private final TvChannelsEpgFragment fragment;

  private EpgListSubscriber(TvChannelsEpgFragment fragment) {
    this.fragment = fragment;
  }

  /*package */static Action1 create(TvChannelsEpgFragment fragment) {
    return new EpgListSubscriber(fragment);
  }

  @Override
  public void call(Object epgList) {
    ((TvChannelsEpgFragment) fragment).showEpgList((List<Epg>) epgList);
  }
}
