package com.tordaria.zabava.di.mychannels;

import com.tordaria.zabava.ui.mychannels.view.MyChannelsFragment;

/**
 * Subcomponent of the my-channels screen.
 */
public interface MyChannelsInjector {

    void inject(MyChannelsFragment fragment);
}
