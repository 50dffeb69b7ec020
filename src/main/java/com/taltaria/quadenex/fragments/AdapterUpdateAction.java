/*
 * Rx callback holding one ButtonSetController that hands each emitted value to its setData as a
 * raw List; non-List values throw ClassCastException.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapters.ButtonSetController;

import java.util.List;

final class AdapterUpdateAction implements rx.functions.Action1 {
  private final ButtonSetController adapter;

  private AdapterUpdateAction(ButtonSetController adapter) {
    this.adapter = adapter;
  }

  public static rx.functions.Action1 create(ButtonSetController adapter) {
    return new AdapterUpdateAction(adapter);
  }

  @Override
  public void call(Object o1) {
    adapter.setData((List) o1);
  }
}
