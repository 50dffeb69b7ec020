package com.tordaria.zabava.di;

import com.taltaria.quadenex.util.DialogHelper;

public final class GatewayFactory implements a.a.b_2<DialogHelper> {
  private final ServiceModule module;

  public GatewayFactory(ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  public static a.a.b_2<DialogHelper> create(ServiceModule module) {
    return new GatewayFactory(module);
  }

  @Override
  public DialogHelper b() {
    return provideGateway();
  }

  /**
   * Calls createGateway on every request, so each request receives a new DialogHelper.
   */
  public DialogHelper provideGateway() {
    return a.a.c_2.a(
        module.createGateway(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
