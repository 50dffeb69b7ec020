package com.taltaria.quadenex.view;

/**
 * Posted task that calls back into the TV guide view.
 */
final class TvGuideRunnable
    implements Runnable
{
    /**
     * Keeps the guide so the call can run later on whichever Handler the task is posted to.
     */
    private final TvGuideView guide;

    private TvGuideRunnable(TvGuideView guide)
    {
        this.guide = guide;
    }

    public static Runnable create(TvGuideView guide) {
        return new TvGuideRunnable(guide);
    }


    @Override
    public void run() {
        // Runs once each time the task is posted.
        guide.replaySyntheticTouch();
    }
}
