package com.xiaomi.gamecenter.channel.signing;

/**
 * The mark that ends a channel trailer written by ChannelWriter (blob | blob length | MAGIC).
 */
public interface ITokenService {

    // The packing tool's own 6 bytes are not in the repository; these only have to match what ChannelWriter writes.
    byte[] MAGIC = new byte[6];
}
