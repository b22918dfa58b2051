/*
 * Shows an agreement prompt as a centered, full-width window and turns the user's answer into a
 * grant or denial on PermissionHelper. onCreate chooses which document labels to show from
 * ReportClient's link list, builds the tappable message through createSpannableString, and tags
 * the close, agree and disagree buttons 1, 2 and 3 so that onClick can switch on the tag.
 * Depending on the style code from getAgreementFlag, closing or disagreeing can first open a
 * confirmation dialog built by createMyDialog. While that dialog is up, the main content is
 * hidden, and it is shown again when the user steps back. Back key presses are swallowed, so every
 * exit ends in finish after markGranted or clearGranted and the matching callback.
 */
package com.app.agreement;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.yh.zdbb.mi.R;

import app.dialog.RemoteConfig;
import app.ads.sdk.StatsReporter;
import app.xml.settings.ReportClient;
import app.logging.Logger2;
import app.asset.crypto.MetaDataReader;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;
import app.permission.PermissionHelper;
import app.permission.dialog.SizedDialog;

public class ProtocolDialogActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Set to INVISIBLE while the confirmation dialog is showing and back to VISIBLE when the user
     * returns from it.
     */
    private View rootView = null;
    /**
     * Kept in a field so the dialog's own listeners can cancel it. It is replaced each time
     * showCancelDialog runs.
     */
    private Dialog cancelDialog;
    private Button closeBtn;
    private Button negativeBtn;
    private Button positiveBtn;
    private ImageView ageAppropriateTips;
    /**
     * Copied from ReportClient in onCreate. It chooses the tips image and is passed to getUrl when
     * that image is tapped.
     */
    public int flag = 0;
    /**
     * Read from the launch intent, with a default of 0, and passed to every RemoteConfig call made
     * by the message's tappable spans.
     */
    public int companyIndex = 0;

    private final String TAG = StringDecoder.decode(new byte[]{}, 72);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android 8.0、8.1 上不设置屏幕方向
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger2.trackEvent(StringDecoder.decode(new byte[]{}, 40), StringDecryptKt.decrypt(new byte[]{}, 253));
        } else {
            setRequestedOrientation(ReportClient.get().getOrientation());
        }
        ReportClient.get().init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_protocol_dialog);
        rootView = findViewById(R.id.ml5);
        // Called after setContentView so the window fills the screen width, wraps its height and
        // sits centered, like a dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView privacy = findViewById(R.id.per);
        TextView documents = findViewById(R.id.hub);
        TextView sdk = findViewById(R.id.qhl);
        // All three labels start hidden. Each one is revealed only when some link contains its
        // marker string. One link can reveal several labels, and a repeated match just sets the
        // same text again.
        privacy.setVisibility(View.GONE);
        documents.setVisibility(View.GONE);
        sdk.setVisibility(View.GONE);

        String[] links = ReportClient.get().getLinks();
        if (links != null && links.length > 0) {
            for (int i = 0; i < ReportClient.get().getLinks().length; i++) {
                String url = ReportClient.get().getLinks()[i];
                if (url.contains(StringDecoder.decode(new byte[]{}, 2))) {
                    documents.setVisibility(View.VISIBLE);
                    documents.setText(getResources().getString(R.string.urk) + getResources().getString(R.string.w65));
                }
                if (url.contains(StringDecryptKt.decrypt(new byte[]{}, 52))) {
                    privacy.setVisibility(View.VISIBLE);
                    privacy.setText(getResources().getString(R.string.i0a) + getResources().getString(R.string.b8i));
                }
                if (url.contains(StringDecoder.decode(new byte[]{}, 14))) {
                    sdk.setVisibility(View.VISIBLE);
                    sdk.setText(getResources().getString(R.string.pie) + getResources().getString(R.string.k7_));
                }
            }
        } else {
            // When there are no links (null or empty array), the documents label is the only
            // fallback shown.
            documents.setVisibility(View.VISIBLE);
            documents.setText(getResources().getString(R.string.urk) + getResources().getString(R.string.w65));
        }
        companyIndex = this.getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, 168), 0);
        TextView message = findViewById(R.id.w97);
        // The movement method lets the ClickableSpans respond to taps. Source 0 selects the
        // offsets for the main window.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.baz);
        // Tags are 1 for close, 2 for agree and 3 for disagree, matching the switch in onClick.
        // The tips image gets no tag, so it is handled by its id instead.
        closeBtn.setTag(1);
        negativeBtn = findViewById(R.id.eb0);
        negativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.z0k);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.jw8);
        Logger2.trackEvent(StringDecoder.decode(new byte[]{}, 165), StringDecryptKt.decrypt(new byte[]{}, 116) + ReportClient.get().getFlag());
        flag = ReportClient.get().getFlag();
        // Flag values 1, 2 and 3 each pick a drawable. Any other value hides the image.
        if (flag == 2) {
            ageAppropriateTips.setVisibility(View.VISIBLE);
            ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.dy1));
        } else if (flag == 3) {
            ageAppropriateTips.setVisibility(View.VISIBLE);
            ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.es_));
        } else if (flag == 1) {
            ageAppropriateTips.setVisibility(View.VISIBLE);
            ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.xsn));
        } else {
            ageAppropriateTips.setVisibility(View.GONE);
        }
        closeBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        int agreementFlag = getAgreementFlag();
        // The disagree button appears only for style codes 4, 5 and 6. Because getAgreementFlag
        // maps -1 to 6, an unset code shows it too.
        if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
            negativeBtn.setVisibility(View.VISIBLE);
        } else {
            negativeBtn.setVisibility(View.GONE);
        }
        MetaDataReader.load(this);
        StatsReporter.reportEvent(StringDecoder.decode(new byte[]{}, 121));
    }

    /**
     * Source 0 is for the main message and 1 is for the confirmation dialog. The offsets are fixed
     * per source and must match the text of the chosen string resource. For source 0 the spans
     * cover 7 to 13, 14 to 20 and 21 to 29. For source 1 they cover 2 to 6, 7 to 11 and 12 to 18.
     * If the text is shorter than an end index, setSpan throws IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int source) {
        String region = ReportClient.get().getRegion();
        // 三段可点击文字的起始位置与长度
        int titlePos = 7, descPos = 14, agreementPos = 21, agreementLength = 8, linkLength = 6;
        // An empty or null region selects the text with two links. A non-empty region selects the
        // text that has a third, agreement link.
        String label = TextUtils.isEmpty(region) ? getResources().getString(R.string.g0y) : getResources().getString(R.string.rwz);
        if (source == 1) {
            titlePos = 2;
            descPos = 7;
            agreementPos = 12;
            agreementLength = 6;
            linkLength = 4;
            label = TextUtils.isEmpty(region) ? getResources().getString(R.string.o4y) : getResources().getString(R.string.ejf);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(label);
        if (TextUtils.isEmpty(region)) {
            // These color spans set the starting text color. The ClickableSpans below also set a
            // color in updateDrawState, and that is applied while drawing.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 141))), titlePos, titlePos + linkLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptKt.decrypt(new byte[]{}, 2))), descPos, descPos + linkLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptKt.decrypt(new byte[]{}, 66))), titlePos, titlePos + linkLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 185))), descPos, descPos + linkLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptKt.decrypt(new byte[]{}, 153))), agreementPos, agreementPos + agreementLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // First link: reports an event, then asks RemoteConfig to showAd for companyIndex.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                StatsReporter.reportEvent(StringDecryptKt.decrypt(new byte[]{}, 28));
                RemoteConfig.obtain().showAd(ProtocolDialogActivity.this, companyIndex);
            }

            //自定义UI
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Color.parseColor throws IllegalArgumentException if the string is not a color it
                // recognizes.
                ds.setColor(Color.parseColor(StringDecryptKt.decrypt(new byte[]{}, 254)));    //设置文字颜色
                ds.setUnderlineText(false);    //去掉下划线
            }
        }, titlePos, titlePos + linkLength, 0);
        // Second link: calls showDelayedAd first and reports afterwards, the reverse of the first
        // link's order.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                RemoteConfig.obtain().showDelayedAd(ProtocolDialogActivity.this, companyIndex);
                StatsReporter.reportEvent(StringDecryptKt.decrypt(new byte[]{}, 173));

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 51)));
                ds.setUnderlineText(false);
            }
        }, descPos, descPos + linkLength, 0);
        // Added under the same non-empty region condition that chose the three-link text and
        // colored this range.
        if (!TextUtils.isEmpty(region)) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    RemoteConfig.obtain().showHostAd(ProtocolDialogActivity.this, companyIndex);
                    StatsReporter.reportEvent(StringDecryptKt.decrypt(new byte[]{}, 82));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 235)));
                    ds.setUnderlineText(false);
                }
            }, agreementPos, agreementPos + agreementLength, 0);
        }
        return builder;
    }

    /**
     * Denial path: clears the grant, calls onDenied if a callback is registered, then finishes.
     * The close and disagree paths lead here.
     */
    private void closeDialog() {
        PermissionHelper.getInstance(this).clearGranted();
        if (PermissionHelper.getInstance(this).callback != null) {
            PermissionHelper.getInstance(this).callback.onDenied();
        }
        finish();
    }

    /**
     * desc becomes the positive button's label and agreeText the negative button's label. A null
     * listener leaves that control without a click handler.
     */
    private Dialog createMyDialog(Context context, String title, String desc, String agreeText, View.OnClickListener positiveClick, View.OnClickListener negativeClick, View.OnClickListener closeClick) {
        SizedDialog dialog = new SizedDialog(context, 330.0F, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.gtx, R.style.etg);
        dialog.setContentView(R.layout.gtx);
        TextView content = dialog.findViewById(R.id.fz6);
        Button positiveButton = dialog.findViewById(R.id.btn_positive);
        Button negativeButton = dialog.findViewById(R.id.btn_negative);
        ImageView closeButton = (AppCompatImageView) dialog.findViewById(R.id.s2u);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // Source 1 uses the shorter offsets and the strings meant for this dialog.
        content.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        positiveButton.setText(desc);
        negativeButton.setText(agreeText);
        if (positiveClick != null) {
            positiveButton.setOnClickListener(positiveClick);
        }
        if (negativeClick != null) {
            negativeButton.setOnClickListener(negativeClick);
        }
        if (closeClick != null) {
            closeButton.setOnClickListener(closeClick);
        }
        return dialog;
    }

    /**
     * @return 获取弹窗的样式
     */
    private int getAgreementFlag() {
        // A status code of -1 becomes style 6 and any other code passes through unchanged. For
        // example, -1 gives 6 and 3 stays 3.
        int type = RemoteConfig.obtain().getStatusCode();
        return type == -1 ? 6 : type;
    }

    /**
     * 取消提示
     *
     * @param type 弹窗的样式
     */
    private void showCancelDialog(int type) {
        // The positive button grants, just like agree. The negative button either denies or
        // returns to the main window, depending on type. The close icon always returns to the main
        // window.
        StatsReporter.reportEvent(StringDecoder.decode(new byte[]{}, 90));
        cancelDialog = createMyDialog(this, "", getString(R.string.xsj), getString(R.string.wx8),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatsReporter.reportEvent(StringDecryptKt.decrypt(new byte[]{}, 172));
                        cancelDialog.cancel();
                        PermissionHelper.getInstance(ProtocolDialogActivity.this).markGranted();
                        if (PermissionHelper.getInstance(ProtocolDialogActivity.this).callback != null) {
                            PermissionHelper.getInstance(ProtocolDialogActivity.this).callback.onGranted();
                        }
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatsReporter.reportEvent(StringDecryptKt.decrypt(new byte[]{}, 97));
                        // type comes from the caller. The close path passes 2, 3, 5 or 6, and the
                        // disagree path passes 5 or 6. So 3 and 6 deny at once, while 2 and 5 hand
                        // the user back to the prompt.
                        if (type == 3 || type == 6) {
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatsReporter.reportEvent(StringDecryptKt.decrypt(new byte[]{}, 40));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                }
        );
        // With both set off, neither the back key nor an outside touch can dismiss the dialog.
        // Only its three controls leave it.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // INVISIBLE rather than GONE keeps the window's layout size while the main content is
        // hidden behind the dialog.
        rootView.setVisibility(View.INVISIBLE);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // super is never called, so the default handling that can finish a dialog-styled activity
        // on an outside touch does not run.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed so the prompt cannot be skipped. All other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        // Tagged buttons are handled first. The untagged tips image is matched by its id.
        if (v.getTag() != null) {
            int tag = (int) v.getTag();
            switch (tag) {
                case 1://close
                    StatsReporter.reportEvent(StringDecryptKt.decrypt(new byte[]{}, 56));
                    // Codes 2, 3, 5 and 6 (including an unset -1, which maps to 6) ask for
                    // confirmation first. Any other code denies at once.
                    int flagOnClose = getAgreementFlag();
                    if (flagOnClose == 3 || flagOnClose == 2 || flagOnClose == 5 || flagOnClose == 6) {
                        showCancelDialog(flagOnClose);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2://agree
                    StatsReporter.reportEvent(StringDecryptKt.decrypt(new byte[]{}, 160));
                    // Agree path: grants, calls onGranted if a callback is registered, then
                    // finishes.
                    PermissionHelper.getInstance(ProtocolDialogActivity.this).markGranted();
                    if (PermissionHelper.getInstance(this).callback != null) {
                        PermissionHelper.getInstance(this).callback.onGranted();
                    }
                    finish();
                    break;
                case 3://disagree
                    StatsReporter.reportEvent(StringDecoder.decode(new byte[]{}, 63));
                    int flagOnDisagree = getAgreementFlag();
                    // Codes 5 and 6 ask for confirmation first. Code 4, the only other code that
                    // shows this button, denies at once.
                    if (flagOnDisagree == 5 || flagOnDisagree == 6) {
                        showCancelDialog(flagOnDisagree);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else if (v.getId() == R.id.jw8) {
            // Opens the URL that ReportClient gives for the current flag. A null or empty URL does
            // nothing.
            String policyURL = ReportClient.get().getUrl(this, flag);
            if (!TextUtils.isEmpty(policyURL)) {
                ReportClient.get().open(this, policyURL);
            }
        }
    }

}
