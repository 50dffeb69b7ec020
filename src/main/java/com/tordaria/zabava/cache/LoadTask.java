/*
 * Wraps one ProgramLoader query in a Callable, so the database lookup runs only when the Callable
 * is invoked and its result is returned unchanged.
 */
package com.tordaria.zabava.cache;

import java.util.concurrent.Callable;

final class LoadTask implements Callable {
    private final ProgramLoader owner;
    private final String query;

    private LoadTask(ProgramLoader owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        return owner.queryPrograms(query);
    }

    public static Callable create(ProgramLoader owner, String query) {
        return new LoadTask(owner, query);
    }
}
