/*
 * Dagger members injector for QuadenexApp. It keeps one Provider per injected field and, in
 * injectMembers, asks each provider for a value and writes it straight into the app's fields.
 * Writing them directly is why those fields in QuadenexApp are package-visible rather than
 * private.
 */
package com.taltaria.quadenex;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.tordaria.zabava.crash.FabricInitializer;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.logging.ApiLogBuffer;
import com.tordaria.zabava.util.MemoryCacheSizes;
import com.tordaria.zabava.util.StorageHelper;

public final class QuadenexAppMembersInjector implements MembersInjector<QuadenexApp> {
  private final Provider<AnalyticsTracker> analyticsTracker;
  private final Provider<RemoteConfigManager> remoteConfigManager;
  private final Provider<StorageHelper> storageHelper;
  private final Provider<MemoryCacheSizes> memoryCacheSizes;
  private final Provider<FabricInitializer> fabricInitializer;
  private final Provider<ApiLogBuffer> apiLogBuffer;

  public QuadenexAppMembersInjector(Provider<AnalyticsTracker> analyticsTracker, Provider<RemoteConfigManager> remoteConfigManager, Provider<StorageHelper> storageHelper, Provider<MemoryCacheSizes> memoryCacheSizes, Provider<FabricInitializer> fabricInitializer, Provider<ApiLogBuffer> apiLogBuffer) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, at get().
    assert analyticsTracker != null;
    this.analyticsTracker = analyticsTracker;
    assert remoteConfigManager != null;
    this.remoteConfigManager = remoteConfigManager;
    assert storageHelper != null;
    this.storageHelper = storageHelper;
    assert memoryCacheSizes != null;
    this.memoryCacheSizes = memoryCacheSizes;
    assert fabricInitializer != null;
    this.fabricInitializer = fabricInitializer;
    assert apiLogBuffer != null;
    this.apiLogBuffer = apiLogBuffer;
  }

  /**
   * Takes the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<QuadenexApp> create(Provider<AnalyticsTracker> analyticsTracker, Provider<RemoteConfigManager> remoteConfigManager, Provider<StorageHelper> storageHelper, Provider<MemoryCacheSizes> memoryCacheSizes, Provider<FabricInitializer> fabricInitializer, Provider<ApiLogBuffer> apiLogBuffer) {
    return new QuadenexAppMembersInjector(analyticsTracker, remoteConfigManager, storageHelper, memoryCacheSizes, fabricInitializer, apiLogBuffer);
  }

  @Override
  public void injectMembers(QuadenexApp instance) {
    // A null target fails at once with this message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called once per injection, in field order; whether it returns a new
    // or a shared object depends on that provider.
    instance.analyticsTracker = this.analyticsTracker.get();
    instance.remoteConfigManager = this.remoteConfigManager.get();
    instance.storageHelper = this.storageHelper.get();
    instance.memoryCacheSizes = this.memoryCacheSizes.get();
    instance.fabricInitializer = this.fabricInitializer.get();
    instance.apiLogBuffer = this.apiLogBuffer.get();
  }
}
