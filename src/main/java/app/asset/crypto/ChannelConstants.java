package app.asset.crypto;

/**
 * Constants of the channel lookup (ChannelReader).
 */
public class ChannelConstants {

    // The prefix ChannelReader puts before a meta-data key for its second lookup. Its text is not in the repository.
    public static String channelPlugins = "";
}
