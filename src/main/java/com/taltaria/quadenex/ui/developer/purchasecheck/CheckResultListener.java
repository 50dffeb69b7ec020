/*
 * Receives the results of a purchase check: a call for each missing or incorrect id, then a call
 * when the check ends.
 */
package com.taltaria.quadenex.ui.developer.purchasecheck;

public interface CheckResultListener {
    void onMissingAndroidId(long contentId, String movieTitleByMovieId);

    void onIncorrectAndroidId(long contentId, String movieTitleByMovieId, String parsedAndroidId);

    void onCheckFinished();
}
