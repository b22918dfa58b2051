/*
 * Works out which distribution channel the installed app came from and caches it in a shared
 * instance. getChannel tries HumeSDK, then TurboHelper, then the APK's own signing block, and
 * stops at the first non-empty result. It stores the answer in channel, so later calls skip the
 * lookup. Each reader also stores the untrimmed value in apkChannel, which getApkChannel exposes.
 * Failures are caught, so callers get an empty string instead of an exception.
 */
package app.app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bytedance.applog.convert.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.xiaomi.gamecenter.channel.signing.ChannelWriter;

import java.io.File;

import app.ads.core.impl.SigningBlockChannelReader;
import app.cache.InstanceRegistry;
import app.logging.Logger2;

public class ChannelInfo extends InstanceRegistry {

	/**
	 * Fetches the instance kept under ChannelInfo.class by the inherited getInstance and casts it.
	 */
	public static ChannelInfo shared() {
		return (ChannelInfo) getInstance(ChannelInfo.class);
	}
	/**
	 * Cached result of getChannel: null means not yet computed, and an empty string means no
	 * source gave a channel.
	 */
	public String channel = null;
	/**
	 * Untrimmed channel from the last reader that got a usable value, for example "abc_12" while
	 * that reader returns "abc".
	 */
	public String apkChannel = null;

	/**
	 * Returns null when there is no ApplicationInfo or the lookup throws, and readApkChannel then
	 * skips the file read.
	 */
	public static String getSourceDir(Context context) {
		try {
			ApplicationInfo appInfo = context.getApplicationInfo();
			if (appInfo == null) {
				return null;
			}
			return appInfo.sourceDir;
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}

	public final String readHumeChannel(Context context) {
		String tertiaryChannel = "";
		try {
			if (context == null) {
				return tertiaryChannel;
			}
			tertiaryChannel = HumeSDK.getChannel(context);
			if (TextUtils.isEmpty(tertiaryChannel)) {
				return "";
			}
			if (tertiaryChannel.length() <= 0) {
				return tertiaryChannel;
			}
			// Values over 30 characters give a marker string instead and leave apkChannel
			// untouched.
			if (tertiaryChannel.length() > 30) {
				return "error_csj";
			}
			apkChannel = tertiaryChannel;
			// Only exactly two parts with an integer second part are trimmed, so "abc_12" yields
			// "abc" while "abc_x" or "a_b_1" come back whole.
			if (tertiaryChannel.contains("_")) {
				String[] spAarray = tertiaryChannel.split("_");
				if (spAarray.length == 2) {
					try {
						Integer.parseInt(spAarray[1]);
						return tertiaryChannel.split("_")[0];
					} catch (Exception e) {
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return tertiaryChannel;
	}

	public final String readApkChannel(Context context) {
		String channel2 = "";
		String sourceDir = getSourceDir(context);
		if (sourceDir != null) {
			channel2 = readChannelFromFile(new File(sourceDir));
		}
		return channel2;
	}

	/**
	 * If nothing has set apkChannel yet, this runs the full lookup and falls back to an empty
	 * string, so later calls return at once.
	 */
	public String getApkChannel(Context context) {
		if (apkChannel == null) {
			getChannel(context);
			if (TextUtils.isEmpty(apkChannel)) {
				apkChannel = "";
			}
		}
		return apkChannel;
	}


	public final String readKuaishouChannel(Context context) {
		String tertiaryChannel = "";
		if (context == null) {
			return tertiaryChannel;
		}
		try {
			tertiaryChannel = TurboHelper.getChannel(context);
			if (TextUtils.isEmpty(tertiaryChannel)) {
				return "";
			}
			if (tertiaryChannel.length() <= 0) {
				return tertiaryChannel;
			}
			if (tertiaryChannel.length() > 30) {
				return "error_kuaishou";
			}
			apkChannel = tertiaryChannel;
			if (tertiaryChannel.contains("_")) {
				String[] spAarray = tertiaryChannel.split("_");
				if (spAarray.length == 2) {
					try {
						Integer.parseInt(spAarray[1]);
						return tertiaryChannel.split("_")[0];
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
			return tertiaryChannel;
		} catch (Throwable e2) {
			e2.printStackTrace();
			return tertiaryChannel;
		}
	}

	public final String readChannelFromFile(File file) {
		String channel2 = "";
		String channel3;
		try {
			channel3 = SigningBlockChannelReader.readChannel(file);
			try {
				// ChannelWriter is consulted only when the signing-block reader returns null, not
				// when it returns an empty string.
				if (channel3 == null) {
					channel3 = ChannelWriter.readChannelInfo(file);
				}
				if (TextUtils.isEmpty(channel3)) {
					return "";
				}
				// Ten or more characters give an empty string, a tighter limit than the 30 used by
				// the SDK readers.
				if (channel3.length() >= 10) {
					return channel2;
				}
				apkChannel = channel3;
				// A numeric suffix after "_" is stripped from the returned channel
				if (channel3.contains("_")) {
					String[] spAarray = channel3.split("_");
					if (spAarray.length == 2) {
						try {
							Integer.parseInt(spAarray[1]);
							return channel3.split("_")[0];
						} catch (Throwable e) {
							e.printStackTrace();
							channel2 = channel3;
						}
					}
				}
				channel2 = channel3;
			} catch (Throwable e2) {
				Throwable th = e2;
				channel2 = channel3;
				th.printStackTrace();
				return channel2;
			}

		} catch (Throwable e2) {
			Throwable th = e2;
			th.printStackTrace();
			return channel2;
		}
		return channel2;
	}

	public String getChannel(Context context) {
		if (channel == null) {
			// Try the Hume, Kuaishou and APK channel sources in turn
			channel = readHumeChannel(context);
			Logger2.trackValue("", "csj_channel: " + channel);
			if (TextUtils.isEmpty(channel)) {
				channel = readKuaishouChannel(context);
			}
			Logger2.trackValue("", "kuaishou_channel: " + channel);
			if (TextUtils.isEmpty(channel)) {
				channel = readApkChannel(context);
			}
			Logger2.trackValue("", "gdt_channel: " + channel);
			// The literal text "null" counts as no channel.
			if (!TextUtils.isEmpty(channel) && "null".equals(channel)) {
				channel = "";
			}
			if (TextUtils.isEmpty(channel)) {
				channel = "";
			}
		}
		Logger2.trackValue("", "channel: " + channel);
		return channel;
	}
}
