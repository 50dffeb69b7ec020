/*
 * Calls MovieRepository.queryPurchasedMovies on each call(). It carries no parameters because that
 * query fixes its own arguments and sorts results by name.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class PurchasedMoviesCallable implements Callable {

	private final MovieRepository repository;

	private PurchasedMoviesCallable(MovieRepository repository) {
		this.repository = repository;
	}

	public static Callable create(MovieRepository repository) {
		return new PurchasedMoviesCallable(repository);
	}

	@Override public Object call() throws Exception {
		return repository.queryPurchasedMovies();
	}

}
