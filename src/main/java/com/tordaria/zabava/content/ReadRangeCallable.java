/*
 * Captures a MediaPositionRepository and two long bounds, from and to, and passes them in that
 * order to loadByBundle when call() runs. Nothing is read before then.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class ReadRangeCallable implements Callable {

	private final MediaPositionRepository source;
	private final long from;
	private final long to;

	private ReadRangeCallable(MediaPositionRepository source, long from, long to){
		this.source = source;
		this.from = from;
		this.to = to;
	}

	public static Callable create(MediaPositionRepository source, long from, long to) {
		return new ReadRangeCallable(source, from, to);
	}

	@Override public Object call() throws Exception {
		return source.loadByBundle(from, to);
	}

}
