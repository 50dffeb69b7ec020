/*
 * Stand-in for ExoPlayer v1's TransferListener: told of each transfer a data source makes.
 */
package com.google.android.exoplayer.upstream;

public interface TransferListener {

    void onTransferStart();

    void onBytesTransferred(int bytesTransferred);

    void onTransferEnd();
}
