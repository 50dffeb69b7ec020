package com.tordaria.zabava.model.apps;

import java.util.Arrays;
import java.util.List;

import rx.c_2;

public class AppsSource {
    public c_2<List<AppItem>> loadApps() {
        // Order follows the AppItem declarations. The list is fixed-size, so add or remove throws.
        return c_2.b(Arrays.asList(AppItem.values()));
    }
}
