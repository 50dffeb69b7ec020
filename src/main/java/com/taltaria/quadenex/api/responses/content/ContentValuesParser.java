/*
 * Contract for response models that turn themselves into one ContentValues row.
 */
package com.taltaria.quadenex.api.responses.content;

import android.content.ContentValues;

public interface ContentValuesParser {
    ContentValues getContentValues();
}
