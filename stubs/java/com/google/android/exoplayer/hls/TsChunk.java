/*
 * Stand-in for ExoPlayer v1's hls.TsChunk: one media segment. load() reads the whole segment
 * through the data source, decrypting it with AES-128-CBC when a key and IV are given (the HLS
 * "AES-128" method). There is no demuxer, so the bytes are counted, not parsed.
 */
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.chunk.MediaChunk;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSourceInputStream;
import com.google.android.exoplayer.upstream.DataSpec;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class TsChunk extends MediaChunk {

    public final int discontinuitySequenceNumber;
    /**
     * Only held for callers: load() never hands it the bytes it reads, whereas the library's chunk
     * feeds the segment into this wrapper.
     */
    public final HlsExtractorWrapper extractorWrapper;

    private final byte[] encryptionKey;
    private final byte[] encryptionIv;
    private volatile long bytesLoaded;
    private volatile boolean loadCanceled;

    public TsChunk(DataSource dataSource, DataSpec dataSpec, int trigger, Format format, long startTimeUs,
                   long endTimeUs, int chunkIndex, int discontinuitySequenceNumber,
                   HlsExtractorWrapper extractorWrapper, byte[] encryptionKey, byte[] encryptionIv) {
        super(dataSource, dataSpec, trigger, format, startTimeUs, endTimeUs, chunkIndex, 0);
        this.discontinuitySequenceNumber = discontinuitySequenceNumber;
        this.extractorWrapper = extractorWrapper;
        this.encryptionKey = encryptionKey;
        this.encryptionIv = encryptionIv;
    }

    @Override
    public long bytesLoaded() {
        return bytesLoaded;
    }

    @Override
    public void cancelLoad() {
        loadCanceled = true;
    }

    @Override
    public boolean isLoadCanceled() {
        return loadCanceled;
    }

    @Override
    public void load() throws IOException, InterruptedException {
        InputStream input = new DataSourceInputStream(dataSource, dataSpec);
        try {
            if (encryptionKey != null && encryptionIv != null) {
                input = new CipherInputStream(input, newCipher());
            }
            byte[] buffer = new byte[16 * 1024];
            int read;
            while (!loadCanceled && (read = input.read(buffer)) != -1) {
                bytesLoaded += read;
            }
        } finally {
            input.close();
        }
    }

    private Cipher newCipher() throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(encryptionKey, "AES"),
                    new IvParameterSpec(encryptionIv));
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
