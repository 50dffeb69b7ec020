/*
 * Copies a URL's response body into a file, retrying the whole transfer when it ends with an
 * EOFException; any other IOException propagates at once. Each attempt opens a new connection and
 * a new FileOutputStream, which truncates the target, so a retry rewrites the file from the start.
 */
package com.quadenex.viewrightplayer.download;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Represents file downloader task
 */

public class FileDownloader {
	private final int MAX_RETRIES = 3;
	private String url;
	private File target;

	public FileDownloader(String url, File target) {
		this.url = url;
		this.target = target;
	}

	private void download(URL u) throws IOException {
		URLConnection connection;
		connection = u.openConnection();
		connection.connect();

		InputStream input = null;
		OutputStream output = null;
		try {
			input = new BufferedInputStream(connection.getInputStream(), 8192);
			output = new FileOutputStream(target);
			byte[] data = new byte[1024];
			int count;
			while ((count = input.read(data)) != -1) {
				output.write(data, 0, count);
			}
			output.flush();
		} finally {
			if (input != null) try {
				input.close();
			} catch (IOException e) {
			}
			if (output != null) try {
				output.close();
			} catch (IOException e) {
			}
		}
	}

	public void execute() throws IOException {
		URL u = new URL(url);
		int retry = 0;
		while (true) {
			try {
				download(u);
				return;
			} catch (EOFException e) {
				retry++;
				// With MAX_RETRIES at 3 there are four attempts in all, and the fourth
				// EOFException is rethrown.
				if (retry <= MAX_RETRIES) {
					continue;
				}
				throw e;
			}
		}
	}
}
