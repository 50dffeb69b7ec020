/*
 * Lets code that accepts only a Runnable trigger the fragment's PIN-confirmed step, holding a
 * reference to the fragment until the task runs.
 */
package com.taltaria.quadenex.fragments;


/**
 * Runnable that calls EpgFragment.onPinConfirmed on whichever thread runs it.
 */
final class FragmentRefreshTask implements Runnable {
    private final EpgFragment fragment;

    private FragmentRefreshTask(EpgFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new task on each call.
     */
    public static Runnable create(EpgFragment fragment) {
        return new FragmentRefreshTask(fragment);
    }

    @Override
    public void run() {
        fragment.onPinConfirmed();
    }
}
