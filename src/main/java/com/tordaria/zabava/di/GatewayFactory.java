/*
 * Supplies DialogHelper from ServiceModule.createGateway, which takes no inputs, so this factory
 * holds only the module and no Provider fields.
 */
package com.tordaria.zabava.di;

import com.taltaria.quadenex.util.DialogHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GatewayFactory implements Factory<DialogHelper> {
  private final ServiceModule module;

  public GatewayFactory(ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<DialogHelper> create(ServiceModule module) {
    return new GatewayFactory(module);
  }

  @Override
  public DialogHelper get() {
    return provideGateway();
  }

  public DialogHelper provideGateway() {
    // createGateway constructs a new DialogHelper on every call, so each get() returns a distinct
    // instance.
    return Preconditions.checkNotNull(
        module.createGateway(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
