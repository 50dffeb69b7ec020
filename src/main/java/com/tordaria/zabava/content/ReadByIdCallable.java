package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class ReadByIdCallable implements Callable {

	private final MediaPositionRepository source;
	private final long movieId;

	private ReadByIdCallable(MediaPositionRepository source, long movieId){
		this.source = source;
		this.movieId = movieId;
	}

	public static Callable create(MediaPositionRepository source, long movieId) {
		return new ReadByIdCallable(source, movieId);
	}

	/**
	 * Runs loadPosition only when invoked, with the id fixed when the callable was created.
	 */
	@Override public Object call() throws Exception {
		return source.loadPosition(movieId);
	}

}
