/*
 * Defers MovieRepository.queryCartoons until call() runs, holding the repository and a row limit
 * fixed at creation; observeCartoons hands it to Observable.fromCallable, so each subscription
 * repeats the query.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class CartoonListCallable implements Callable {

	private final MovieRepository repository;
	private final int limit;

	private CartoonListCallable(MovieRepository repository, int limit) {
		this.repository = repository;
		this.limit = limit;
	}

	public static Callable create(MovieRepository repository, int number) {
		return new CartoonListCallable(repository, number);
	}

	@Override public Object call() throws Exception {
		return repository.queryCartoons(limit);
	}

}
