package com.quadenex.viewrightplayer.download;

import android.os.Build;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper class to compute weighted average for HLS download progress
 */
public class WeightedAverage<K> {
    private Map<K, Integer> scores;
    private Map<K, Integer> weights;

    /**
     * Construct for the set of segment classes
     *
     * @param weights Weight for each key
     */
    public WeightedAverage(Map<K, Integer> weights) {
        this.weights = weights;
        // ArrayMap is only available from API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            scores = new ArrayMap<K, Integer>(weights.size());
        } else {
            scores = new HashMap<K, Integer>(weights.size());
        }

        for (K segmentClass : weights.keySet()) {
            scores.put(segmentClass, 0);
        }
    }

    /**
     * Compute weighted average of all scores
     */
    public int computeTotal() {
        int sum = 0;
        for (Map.Entry<K, Integer> entry : weights.entrySet()) {
            float score = scores.get(entry.getKey());
            // Each score is a percent, scaled by its weight out of 100. Weight 90 with score 50
            // adds 45. If the weights sum to 100, the total is a percent.
            sum += entry.getValue() * score / 100.f;
        }
        return sum;
    }

    /**
     * Set score for the segment class
     */
    public void setScore(int value, K segmentClass) {
        // Keys without a weight are ignored, so every key looked up in computeTotal has a score
        // and never unboxes null.
        if (weights.containsKey(segmentClass)) {
            scores.put(segmentClass, value);
        }
    }

}
