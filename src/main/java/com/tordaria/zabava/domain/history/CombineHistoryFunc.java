/*
 * The Func3 passed to combineLatest in HistoryRepository.getHistory, turning the latest three
 * lists into a new HistoryListBuilder.
 */
package com.tordaria.zabava.domain.history;

import com.taltaria.quadenex.database.model.Channel2;
import com.tordaria.zabava.cache2.TimedLink;
import com.tordaria.zabava.cache2.TimedRecord;

import java.util.List;

import rx.functions.Func3;

final class CombineHistoryFunc implements Func3 {

    private final HistoryRepository repository;

    private CombineHistoryFunc(HistoryRepository repository) {
        this.repository = repository;
    }

    public static Func3 create(HistoryRepository repository) {
        return new CombineHistoryFunc(repository);
    }

    /**
     * The argument order must match the source order in getHistory: channels, watched-movie links,
     * then last-watched EPG records. Generics are erased, so a swapped list passes these casts and
     * fails only later, when its elements are read.
     */
    @Override
    public Object call(Object o1, Object o2, Object o3) {
        return repository.createBuilder((List<Channel2>) o1,
                (List<TimedLink>) o2,
                (List<TimedRecord>) o3);
    }
}
