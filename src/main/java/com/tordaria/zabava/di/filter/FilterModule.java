/*
 * Provides the filter screen's FilterPresenter and a FilterAdapter that needs no inputs. The
 * presenter is built from a Context, ThreadSwitcher, ChannelStore, FilterHelper and
 * ContentRepository, which Dagger resolves from other bindings.
 */
package com.tordaria.zabava.di.filter;

import android.content.Context;

import com.tordaria.zabava.content.ChannelStore;
import com.tordaria.zabava.content.ContentRepository;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.filter.FilterHelper;
import com.tordaria.zabava.ui.filter.presenter.FilterAdapter;
import com.tordaria.zabava.ui.filter.presenter.FilterPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class FilterModule {
    @Provides
    FilterPresenter providePresenter(Context context, ThreadSwitcher repository, ChannelStore resolver,
                                     FilterHelper helper, ContentRepository config) {
        return new FilterPresenter(context, repository, resolver, helper, config);
    }

    /**
     * There is no scope annotation here, so each request constructs a separate adapter.
     */
    @Provides
    FilterAdapter provideAdapter() {
        return new FilterAdapter();
    }
}
