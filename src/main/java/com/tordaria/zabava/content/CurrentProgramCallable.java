/*
 * Defers EpgRepository.loadProgram for the captured ProfileAction, whose key is used as a channel
 * id and whose value as a time in seconds. The result is the program airing at that time, or null
 * if there is none.
 */
package com.tordaria.zabava.content;

import com.taltaria.quadenex.database.model.ProfileAction;

import java.util.concurrent.Callable;

final class CurrentProgramCallable implements Callable {
    private final EpgRepository repository;
    private final ProfileAction channel;

    @Override
    public Object call() throws Exception {
        return repository.loadProgram(channel);
    }

    private CurrentProgramCallable(EpgRepository repository, ProfileAction channel) {
        this.repository = repository;
        this.channel = channel;
    }

    public static Callable create(EpgRepository repository, ProfileAction channel) {
        return new CurrentProgramCallable(repository, channel);
    }
}
