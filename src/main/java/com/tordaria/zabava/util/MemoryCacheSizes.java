/*
 * Derives cache sizes in bytes from the device's per-app memory class.
 */
package com.tordaria.zabava.util;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryCacheSizes {

    private final int maxCacheCount;
    private final int memoryClassMb;

    public MemoryCacheSizes(Context context) {
        this.maxCacheCount = 3;
        this.memoryClassMb = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    private int toBytes(int mb) {
        return mb * 1024 * 1024;
    }

    public int getMemoryCacheSize() {
        // A quarter of the memory class, for example 64 MB gives 67108864 / 4 = 16777216 bytes.
        return toBytes(memoryClassMb) / 4;
    }

    public int getDiskCacheSize() {
        // memoryClass / 8 megabytes, capped at 3. For example, 64 gives 8, which is capped to 3
        // MB, and 16 gives 2 MB.
        int maxCacheCount = memoryClassMb / 8 <= this.maxCacheCount ? memoryClassMb / 8 : this.maxCacheCount;
        return toBytes(maxCacheCount);
    }
}
