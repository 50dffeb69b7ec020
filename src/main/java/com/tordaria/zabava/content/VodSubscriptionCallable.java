/*
 * Calls MovieRepository.queryVodSubscription on each call(), which reads package-joined movie rows
 * through Movie2.fromCursorWithPackage. observeVodSubscription wraps it so the read is deferred to
 * subscription.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class VodSubscriptionCallable implements Callable {

	private final MovieRepository repository;

	private VodSubscriptionCallable(MovieRepository repository) {
		this.repository = repository;
	}

	public static Callable create(MovieRepository repository) {
		return new VodSubscriptionCallable(repository);
	}

	@Override public Object call() throws Exception {
		return repository.queryVodSubscription();
	}

}
