/*
 * Looks up a channel string through MetaDataReader.container using a decoded key, and if that
 * yields nothing, retries with the key prefixed by ChannelConstants.channelPlugins. The two
 * variants with default values also fall back to a decoded default string when both lookups come
 * back empty.
 */
package app.asset.crypto;

import android.content.Context;
import android.text.TextUtils;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecrypter;

public class ChannelReader {
    /**
     * Has no default, so the result of the prefixed second lookup is returned as is and may be
     * empty or null.
     */
    public static String getChannel(Context context) {
        String channel = MetaDataReader.container(context,
                StringDecoder.decode(new byte[]{}, 22));
        if (TextUtils.isEmpty(channel)) {
            channel = MetaDataReader.container(context, withPrefix(StringDecrypter.decode(new byte[]{}, 120)));
        }
        return channel;
    }

    public static String getChannelFromManifest(Context context) {
        String channel = MetaDataReader.container(context,
                StringDecrypter.decode(new byte[]{}, 54));
        if (TextUtils.isEmpty(channel)) {
            channel = MetaDataReader.container(context, withPrefix(StringDecoder.decode(new byte[]{}, 145)));
        }
        // TextUtils.isEmpty treats both null and "" as missing, so either case yields the decoded
        // default.
        return TextUtils.isEmpty(channel) ? StringDecrypter.decode(new byte[]{}, 169) : channel;
    }

    public static String getChannelFromAssets(Context context) {
        String channel = MetaDataReader.container(context,
                StringDecrypter.decode(new byte[]{}, 95));
        if (TextUtils.isEmpty(channel)) {
            channel = MetaDataReader.container(context, withPrefix(StringDecoder.decode(new byte[]{}, 66)));
        }
        return TextUtils.isEmpty(channel) ? StringDecrypter.decode(new byte[]{}, 153) : channel;
    }

    /**
     * Plain concatenation, so a null origin becomes the text "null" after the prefix.
     */
    public static String withPrefix(String origin) {
        StringBuilder builder = new StringBuilder();
        builder.append(ChannelConstants.channelPlugins)
                .append(origin);
        return builder.toString();
    }


}
