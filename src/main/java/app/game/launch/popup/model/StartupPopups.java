/*
 * Shows a chain of startup popups described by a JSON rule, one at a time, starting from the
 * largest value. parseConfig reads the rule once into plugins and a descending sortedIds array,
 * and checkCondition gates each run. proceed takes the next value, finds the popup with that level
 * and removes it. On the main thread it then applies the popup's repeat rule (once ever, once per
 * day, or up to a count) using values stored through AppUtil. A popup that passes is shown by
 * showDialog after 1000 ms, and one that does not makes proceed move straight on, while a shown
 * dialog's button either exits the app or calls proceed again.
 */
package app.game.launch.popup.model;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yh.zdbb.mi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;
import app.game.sdk.common.ads.AdSdkConfig;
import app.game.sdk.common.ads.report.EventReporter;
import app.game.sdk.common.util.AppUtil;
import app.logging.Logger2;
import app.ads.core.impl.common.MainThreadRunner;
import app.asset.crypto.AsyncRunner;
import app.game.sdk.ui.lifecycle.TopActivityProvider;
import app.game.sdk.ui.settings.UiSettings;

public class StartupPopups {
    /**
     * Log tag, also passed through getTag as the first argument of every AppUtil read and write.
     */
    public static String TAG = StringDecoder.decodeString(new byte[]{}, 98);
    /**
     * Lazily created shared instance; all state below lives on it across proceed calls.
     */
    public static StartupPopups instance;

    /**
     * Parsed popups keyed by a string read from each item; proceed removes each popup it takes.
     */
    public HashMap<String, PopupInfo> plugins = new HashMap<>();
    /**
     * Dialog last shown; proceed dismisses it before moving on.
     */
    public Dialog dialog;
    public TextView contentView;
    public TextView titleView;
    public Button confirmButton;
    public PopupInfo current;
    /**
     * Raw per-item values collected by parseConfig, before conversion and sorting.
     */
    public Object[] channelPlugins;
    public boolean parsed;
    /**
     * Holds the per-item values while parsing; proceed later replaces it with the remaining sorted
     * values.
     */
    public List<Integer> delayMs = new ArrayList<>();
    /**
     * Values still to be used, largest first; each proceed call drops the first one.
     */
    public Integer[] sortedIds;

    public static StartupPopups getInstance() {
        if (null == instance) {
            instance = new StartupPopups();
        }
        return instance;
    }

    /**
     * Sends map as one event through AdSdkConfig.eventReporter; nothing is sent when no reporter
     * is set.
     */
    public static void buildParams(Context context, HashMap<String, String> map) {
        EventReporter reporter = AdSdkConfig.eventReporter;
        if (reporter != null) {
            reporter.report(context, StringDecoder.decodeString(new byte[]{}, 80), map);
        }
    }

    public void proceed(String rule) {
        // Any open dialog is dismissed first, because proceed is also how a button click or a
        // skipped popup moves on to the next one.
        if (null != dialog) {
            dialog.dismiss();
        }
        // Only the first call parses; later calls reuse plugins and sortedIds even if rule
        // differs.
        parseConfig(rule);
        if (checkCondition(rule)) {
            // Once every value has been used the array is empty and the chain ends here.
            if (sortedIds.length > 0) {
                delayMs = new ArrayList<>(Arrays.asList(sortedIds));
                // Picks the popup whose level equals the largest remaining value; with several
                // matches, the last one in HashMap iteration wins, and that order is not defined.
                // Example: sortedIds [5, 3, 2] selects the level-5 popup and leaves [3, 2] for the
                // next call.
                for (Map.Entry<String,PopupInfo> entry : plugins.entrySet()) {
                    if (entry.getValue().getLevel() == delayMs.get(0)) {
                        current  = entry.getValue();
                    }
                }
                Logger2.trackValue(TAG, StringDecoder.decodeString(new byte[]{}, 62) + delayMs);
                delayMs.remove(0);
                if (null != current) {
                    plugins.remove(current.getId());
                }


                sortedIds = toIntegerArray(delayMs.toArray());
                Logger2.trackValue(TAG, StringDecryptKt.decryptString(new byte[]{}, 147) + sortedIds);
                if (null != current) {
                    Logger2.trackValue(TAG, StringDecoder.decodeString(new byte[]{}, 248) + current.getId() + StringDecoder.decodeString(new byte[]{}, 36) + current.getCode());
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            switch (current.getCode()) {
                                // Any other status shows nothing and ends the chain, since proceed
                                // is not called again.
                                default:
                                    break;
                                // Status 1002 shows once per day. If the stored value read is -1
                                // or differs from today's day-of-year, today's day is written and
                                // the popup is shown; otherwise proceed moves on. Example: a value
                                // of 45 read on day 46 shows the popup.
                                case 1002:
                                    int show = AppUtil.readInt(StartupPopups.getTag(), StringDecoder.decodeString(new byte[]{}, 101) + current.getId(), -1);
                                    Calendar calendar = Calendar.getInstance();    //得到日历
                                    int today = calendar.get(Calendar.DAY_OF_YEAR);
                                    if (-1 == show || show != today) {
                                        AppUtil.writeInt(getTag(), StringDecryptKt.decryptString(new byte[]{}, 71) + current.getId(), today);
                                        Logger2.trackValue(getTag(), StringDecryptKt.decryptString(new byte[]{}, 214) + AppUtil.readInt(getTag(), StringDecoder.decodeString(new byte[]{}, 208), 0));
                                        // The 1000 ms delay runs through AsyncRunner; showDialog
                                        // checks the top activity again when it fires.
                                        AsyncRunner.schedule(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(current, rule);
                                            }
                                        }, 1000);
                                    } else {
                                        proceed(rule);
                                    }
                                    break;
                                // Status 1001 shows once: a stored flag is checked, then written
                                // before the first show; if it is already set, proceed moves on.
                                case 1001:
                                    if (!AppUtil.fileExists(getTag(), StringDecoder.decodeString(new byte[]{}, 191) + current.getId(), false)) {
                                        AppUtil.writeFile(getTag(), StringDecoder.decodeString(new byte[]{}, 147) + current.getId(), true);
                                        AsyncRunner.schedule(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(current, rule);
                                            }
                                        }, 1000);
                                    } else {
                                        proceed(rule);
                                    }
                                    break;
                                // Status 1003 shows up to getCount times. A stored counter is
                                // compared with the count, and a value raised by one is written
                                // before the show. Example: with count 2, reading 1 writes 2 and
                                // shows; reading 2 moves on.
                                case 1003:
                                    int count = AppUtil.readInt(getTag(), StringDecryptKt.decryptString(new byte[]{}, 142) + current.getId(), 0);
                                    if (count < current.getCount()) {
                                        AppUtil.writeInt(getTag(), StringDecoder.decodeString(new byte[]{}, 89) + current.getId(), count + 1);
                                        Logger2.trackValue(getTag(), StringDecryptKt.decryptString(new byte[]{}, 44) + AppUtil.readInt(getTag(), StringDecryptKt.decryptString(new byte[]{}, 2) + current.getId(), 0));
                                        AsyncRunner.schedule(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(current, rule);
                                            }
                                        }, 1000);
                                    } else {
                                        proceed(rule);
                                    }
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns without showing and without calling proceed, which stops the chain, when there is no
     * top activity, the API level is below 17, or the activity is finishing or destroyed.
     */
    public void showDialog(final PopupInfo popup, String rule) {
        final Activity activity = TopActivityProvider.instance().topActivity();
        if (null == activity || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        if (null != activity) {
            if (activity.isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    return;
                }
            }
        }
        // Reports the popup id, plus one fixed entry, through buildParams before the dialog is
        // built.
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decodeString(new byte[]{}, 149), popup.getId());
        params.put(StringDecryptKt.decryptString(new byte[]{}, 193), StringDecoder.decodeString(new byte[]{}, 215));
        buildParams(activity, params);
        UiSettings.getSettings().init(activity);
        // Neither back nor an outside touch cancels it, so only the button closes it.
        dialog = new Dialog(activity, R.style.uk0);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout layout ;
        // The UiSettings layout style selects one of two layouts; both must contain the ids looked
        // up below.
        if(UiSettings.getSettings().getLayoutStyle() == 0) {
            layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.mlc, null);
        } else {
            layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.mk3, null);
        }
        contentView = layout.findViewById(R.id.ogp);
        titleView = layout.findViewById(R.id.ux7);
        confirmButton = layout.findViewById(R.id.shp);
        contentView.setText(popup.getContent());
        titleView.setText(popup.getTitle());
        // Long content scrolls inside its TextView.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // parseConfig sets kind only for status-1003 popups; the rest keep 0, so their button
        // keeps the layout's own text.
        if(popup.getKind() == 1) {
            confirmButton.setText(R.string.zt4);
        } else if(popup.getKind() == 2) {
            confirmButton.setText(R.string.jm4);
        }

        // Kind 1 exits the app and kind 2 calls proceed, which dismisses this dialog and starts on
        // the next popup; any other kind only cancels. The cancel goes through getDialog, so it
        // acts on whatever dialog the field holds at click time.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int kind = popup.getKind();
                if (kind == 1) {
                    exitGame(StartupPopups.this);
                } else if(kind == 2) {
                    proceed(rule);
                }
                getDialog(StartupPopups.this).cancel();
            }
        });
        dialog.setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout ll = layout.findViewById(R.id.ll_container);
        // The container spans the full width, wraps its height and is centred in the dialog
        // layout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); //设置宽度
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll.setLayoutParams(lp);
        dialog.show();
    }

    /**
     * 解析配置
     */
    public final void parseConfig(String rule) {
        // The whole body is guarded, so once parsed is set, later calls do nothing.
        if (!parsed) {
            if (!TextUtils.isEmpty(rule)) {
                try {
                    JSONObject json = new JSONObject(rule);
                    // Items are read only when the rule's text contains a marker string; otherwise
                    // plugins stays empty and checkCondition returns false.
                    if (json.toString().contains(StringDecoder.decodeString(new byte[]{31, 112, 23, 126, 16, 94, 49, 69, 44, 79, 42}, 115))) {
                        JSONObject popupList = json.optJSONObject(StringDecoder.decodeString(new byte[]{}, 127));
                        JSONArray arr = popupList.optJSONArray(StringDecryptKt.decryptString(new byte[]{}, 141));
                        Logger2.trackValue(TAG, StringDecryptKt.decryptString(new byte[]{}, 171) + arr.length());
                        for (int index = 0; index < arr.length(); index++) {
                            PopupInfo popup = new PopupInfo();
                            JSONObject item = arr.optJSONObject(index);
                            popup.setId(item.optString(StringDecoder.decodeString(new byte[]{}, 121), StringDecryptKt.decryptString(new byte[]{}, 128)));
                            popup.setTitle(item.optString(StringDecoder.decodeString(new byte[]{}, 32), ""));
                            popup.setContent(item.optString(StringDecoder.decodeString(new byte[]{}, 176), StringDecryptKt.decryptString(new byte[]{}, 94)));
                            // Priority, status, type and count go through Integer.parseInt, which
                            // throws NumberFormatException on non-numeric text. That exception is
                            // not caught here, so parsed stays false.
                            popup.setPriority(Integer.parseInt(item.optString(StringDecryptKt.decryptString(new byte[]{}, 111), StringDecoder.decodeString(new byte[]{}, 86))));
                            int code = Integer.parseInt(item.optString(StringDecryptKt.decryptString(new byte[]{}, 233), StringDecryptKt.decryptString(new byte[]{}, 62)));
                            popup.setStatus(code);
                            if (code == 1003) {
                                popup.setType(Integer.parseInt(item.optString(StringDecryptKt.decryptString(new byte[]{}, 184), StringDecryptKt.decryptString(new byte[]{}, 110))));
                            }
                            popup.setCount(Integer.parseInt(item.optString(StringDecoder.decodeString(new byte[]{}, 173), StringDecoder.decodeString(new byte[]{}, 49))));
                            // A repeated key replaces the earlier popup in plugins, while the
                            // per-item value is still added to delayMs, so the two can differ in
                            // size.
                            plugins.put(item.optString(StringDecoder.decodeString(new byte[]{}, 153), StringDecryptKt.decryptString(new byte[]{}, 60)), popup);
                            delayMs.add(Integer.parseInt(item.optString(StringDecryptKt.decryptString(new byte[]{}, 94), StringDecoder.decodeString(new byte[]{}, 111))));
                        }
                        channelPlugins = delayMs.toArray();
                        sortedIds = toIntegerArray(channelPlugins);
                        Logger2.trackValue(TAG, StringDecoder.decodeString(new byte[]{}, 111) + channelPlugins.length + StringDecoder.decodeString(new byte[]{}, 7) + sortedIds.length);
                        // sort descending
                        for (int i = 0; i < sortedIds.length; i++) {
                            for (int j = i + 1; j < sortedIds.length; j++) {
                                // Moves any later, larger value forward. Example: [2, 5, 3]
                                // becomes [5, 3, 2].
                                if (sortedIds[i] < sortedIds[j]) {
                                    int temp = sortedIds[i];
                                    sortedIds[i] = sortedIds[j];
                                    sortedIds[j] = temp;
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Set even when rule is empty or fails JSON parsing, so a later call cannot retry.
            parsed = true;
        }
    }

    /**
     * 检测游戏配置
     */
    public boolean checkCondition(String rule) {
        // True only when rule is non-empty, parses as JSON, contains a marker string and at least
        // one popup was parsed. An empty rule logs a warning and a JSON error is printed; both
        // give false.
        if (!TextUtils.isEmpty(rule)) {
            try {
                JSONObject json = new JSONObject(rule);
                if (json.toString().contains(StringDecryptKt.decryptString(new byte[]{}, 145))) {
                    return !plugins.isEmpty();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        } else {
            Logger2.warn(TAG,StringDecoder.decodeString(new byte[]{}, 177));
            return false;
        }
    }

    public static void exitGame(StartupPopups helper) {
        helper.exitApp();
    }

    /**
     * Ends the app: on API 21 and later each of its tasks is finished and removed, the top
     * activity is finished if still running, and System.exit(0) stops the process.
     */
    public final void exitApp() {
        Activity activity = TopActivityProvider.instance().topActivity();

        ActivityManager am = (ActivityManager) activity.getSystemService(StringDecryptKt.decryptString(new byte[]{}, 167));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> taskList = am.getAppTasks();
            if (null != taskList) {
                for (ActivityManager.AppTask task : taskList) {
                    Logger2.trackValue(TAG, StringDecryptKt.decryptString(new byte[]{}, 220) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }

        }
        if (null != activity && !activity.isFinishing()) {
            activity.finish();
        }
        System.exit(0);
    }

    /**
     * Casts each element to Integer, so any other element type throws ClassCastException; an empty
     * array gives an empty result.
     */
    public Integer[] toIntegerArray(Object[] arr) {
        Integer[] sort = new Integer[arr.length];
        for (int i = 0; i < arr.length; i++) {
            sort[i] = (Integer) arr[i];
        }
        return sort;
    }

    public static Dialog getDialog(StartupPopups helper) {
        return helper.dialog;
    }

    public static PopupInfo getCurrent(StartupPopups helper) {
        return helper.current;
    }

    public static String getTag() {
        return TAG;
    }
}
