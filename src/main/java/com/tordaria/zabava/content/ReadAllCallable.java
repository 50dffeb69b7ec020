/*
 * Wraps a MediaPositionRepository and returns the result of its loadInProgress method each time
 * call() runs, so the read happens at invocation rather than creation.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class ReadAllCallable implements Callable {

	private final MediaPositionRepository source;

	private ReadAllCallable(MediaPositionRepository source) {
		this.source = source;
	}

	public static Callable create(MediaPositionRepository source) {
		return new ReadAllCallable(source);
	}

	@Override public Object call() throws Exception {
		return source.loadInProgress();
	}

}
