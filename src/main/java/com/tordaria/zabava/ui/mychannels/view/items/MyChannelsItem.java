package com.tordaria.zabava.ui.mychannels.view.items;

/**
 * Base element of Adapter
 */
public interface MyChannelsItem {
}
