/*
 * Serves decrypted HLS segment bytes. read pulls ciphertext from an upstream UriDataSource into an
 * input queue, decrypts one chunk at a time in place through VmxService.decryptHlsSegment with
 * AES-128-CBC, and hands out plaintext from an output queue. The IV is carried from chunk to
 * chunk, so chunks must be decrypted in stream order. open must run before read, because it sets
 * the upstream, URI and starting IV and resets both queues and the end flag.
 */
package com.quadenex.viewrightplayer.services;

import android.net.Uri;

import com.google.android.exoplayer.upstream.UriDataSource;
import com.quadenex.viewrightplayer.interfaces.DataSourceReader;
import com.quadenex.viewrightplayer.download.ByteQueue;
import com.quadenex.viewrightplayer.logging.VmxLog;
import com.quadenex.viewrightplayer.exceptions.VmxException;

import java.io.IOException;

public class DecryptingDataSource implements DataSourceReader {
    /**
     * 160 TS packets of 188 bytes make 30080 bytes, which is also 1880 AES blocks of 16 bytes, so
     * full chunks end on a cipher block boundary.
     */
    private final int chunkSize = 160 * 188;
    private VmxService hlsDecryptor;
    private ByteQueue inputBuffer;
    private ByteQueue outputBuffer;

    private UriDataSource upstream;
    private Uri uri;
    private byte[] iv;
    private boolean endOfStream;


    public DecryptingDataSource(VmxService hlsDecryptor) {
        this.hlsDecryptor = hlsDecryptor;
        // 192512 bytes per queue, enough for six full chunks plus the up-to-8191-byte overshoot of
        // fillInputBuffer.
        int bufferSize = 1024 * 188;
        inputBuffer = new ByteQueue(bufferSize);
        outputBuffer = new ByteQueue(bufferSize);
    }

    private int decryptChunk(byte[] buffer) throws VmxException {
        byte[] nextIv = new byte[16];

        int read = inputBuffer.read(buffer, 0, buffer.length);

        // The bytes just taken from the input queue are dropped here, and -1 tells
        // decryptIntoOutput to write nothing.
        if (read < 188) {
            VmxLog.debug("VmxHlsDecryptor", "Warning! Encrypted chunk size < 188, skip");
            return -1;
        }

        // The last cipher block of this chunk is the IV for the next one
        System.arraycopy(buffer, read - 16, nextIv, 0, 16);

        // Decryption overwrites buffer with plaintext, which is why the next IV was copied out
        // first and why the caller writes this same buffer to the output.
        hlsDecryptor.decryptHlsSegment(buffer, read, "AES-128-CBC", uri.toString(), iv);

        this.iv = nextIv;

        return read;
    }

    private void fillInputBuffer() throws IOException {
        byte[] buffer = new byte[8192];
        // The loop stops once at least one chunk is queued or upstream returns -1. It can
        // overshoot chunkSize by up to 8191 bytes, which stays queued for the next call.
        while(inputBuffer.available() < chunkSize) {
            int read = upstream.read(buffer, 0, buffer.length);
            if(read == -1) {
                endOfStream = true;
                break;
            }
            inputBuffer.write(buffer, read);
        }
    }

    private void decryptIntoOutput() throws VmxException {
        // At the end, leftover input is cut to whole packets. For example, 1000 bytes drops 60
        // (1000 % 188) and keeps 940, which is five packets.
        if(endOfStream) {
            trimInputBuffer();
        }
        byte[] buffer = new byte[chunkSize];
        // At most chunkSize bytes are consumed here; any extra input stays in the queue for the
        // next read.
        int read = decryptChunk(buffer);
        if (read != -1) {
            outputBuffer.write(buffer, read);
        }
    }

    private void trimInputBuffer() {
        int inputBufferSize = inputBuffer.available();
        inputBuffer.dropTail(inputBufferSize % 188);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        // Refilling and decrypting happen only when the output holds less than requested, and at
        // most one chunk per call, so a read can return fewer than readLength bytes. After end of
        // stream, calls only drain the output queue.
        if(!endOfStream && outputBuffer.available() < readLength) {
            fillInputBuffer();
            try {
                decryptIntoOutput();
            }
            catch (VmxException ex){
                // Wrapping the error keeps read within its IOException contract.
                throw new IOException("Decrypt exception", ex);
            }
        }
        return outputBuffer.read(buffer, offset, readLength);
    }

    @Override
    public void open(UriDataSource dataSource, Uri uri, byte[] iv) {
        this.upstream = dataSource;
        this.uri = uri;
        this.iv = iv;

        // Clearing both queues and the flag lets one instance be reused for the next segment
        // without leaking bytes from the previous one.
        inputBuffer.clear();
        outputBuffer.clear();
        endOfStream = false;
    }
}
