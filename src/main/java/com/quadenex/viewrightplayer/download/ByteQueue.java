/*
 * A growable byte buffer with two cursors: write appends at writePos, read consumes from readPos,
 * and available is their difference. Consumed bytes are not reclaimed; clear rewinds both cursors
 * to zero, and dropTail pulls writePos back.
 */
package com.quadenex.viewrightplayer.download;

public class ByteQueue {
	private int capacity;
	private int writePos, readPos;
	private byte[] data = null;

	public ByteQueue(int capacity) {
		data = new byte[capacity];
		this.capacity = capacity;
		readPos = writePos = 0;
	}

	private void ensureCapacity(int size) {
		// Capacity 10 and size 25 give k = 3 and a 40-byte array, which is always larger than the
		// old capacity plus size.
		int k = size / capacity + 1;
		byte[] tmp = new byte[capacity * k + capacity];
		System.arraycopy(data, 0, tmp, 0, data.length);
		data = tmp;
		capacity = data.length;
	}

	public int available() {
		return writePos - readPos;
	}

	public int dropTail(int n) {
		if (writePos < n) {
			n = writePos;
		}
		writePos -= n;
		if (readPos > writePos) {
			readPos = writePos;
		}
		return n;
	}

	public int read(byte[] b, int off, int len) {
		if (writePos - readPos < len) {
			len = writePos - readPos;
		}
		// An empty queue returns -1 rather than 0.
		if (len <= 0) {
			len = -1;
		} else {
			System.arraycopy(data, readPos, b, off, len);
			readPos += len;
		}
		return len;
	}

	public void write(byte[] b, int len) {
		if ((capacity - writePos) < len) {
			ensureCapacity(len);
		}
		System.arraycopy(b, 0, data, writePos, len);
		writePos += len;
	}

	public void clear() {
		readPos = writePos = 0;
	}
}
