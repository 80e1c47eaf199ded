/*
 * Shows a privacy-agreement dialog on top of ProtocolBaseDialog. The caller supplies a content
 * view, and onCreate looks up center_content, agree_text and prompt_check_box in it by name
 * through UiHelper. The agree_text line gets two clickable spans, and each opens WebActivity with
 * a title and a page address. Confirm is refused with a toast until the checkbox is ticked; after
 * that the agreement flag is saved through SharedInfoService and the optional callback's
 * okCallback runs. Cancel only forwards to cancelCallback.
 */
package com.quavoto.privacy;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

public class ProtocolDialog extends ProtocolBaseDialog {

    /**
     * Page address sent as the "url" extra; like the field below it is static and not final, so
     * one value is shared by every dialog.
     */
    static String userAgreement_url = "https://www.agreement-host.example/user_agreement.html";
    static String privacyPolicy_url = "https://www.agreement-host.example/privacy_agreement.html";

    /**
     * The page title and address travel as the intent extras "name" and "url".
     */
    public static void showUserAgreement(Context activity){
        Intent i = new Intent(activity, WebActivity.class);
        i.putExtra("name", "用户协议");
        i.putExtra("url", userAgreement_url);
        activity.startActivity(i);
    }
    public static void showPrivacyPolicy(Context activity){
        Intent i = new Intent(activity, WebActivity.class);
        i.putExtra("name", "隐私政策");
        i.putExtra("url", privacyPolicy_url);
        activity.startActivity(i);
    }

    private View contentView;
    private ProtocalDialogCallback mCallback;
    private Context context;

    public ProtocolDialog(Context context, String titleStr, View contentView) {
        // Null goes to the base constructor because the content is attached later through the
        // addContentView override.
        super(context, titleStr, null);
        this.contentView = contentView;
        this.context = context;
    }
    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    protected void addContentView() {
        // Hook the base dialog uses to place the caller's view in its centre area.
        addCenterView(contentView);
    }

    public void setCallback(ProtocalDialogCallback cb) {
        mCallback = cb;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView contentTv = contentView.findViewById(UiHelper.getId("center_content", "id", mContext));
        // Lets long agreement text scroll inside the TextView itself.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        TextView tv = contentView.findViewById(UiHelper.getId("agree_text", "id", mContext));
        tv.setText(getDescriptionSpannableStringBuilder(getContext().getResources().getColor(R.color.dark_blue)));
        // Without LinkMovementMethod, taps would not reach the ClickableSpans and the two links
        // would not respond.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        //“我已阅读”勾选框
        final CheckBox checkBox = contentView.findViewById(UiHelper.getId("prompt_check_box", "id", mContext));
        // The listener is set in onCreate so it can capture the inflated checkbox.
        setOnclickListener(new ProtocolBaseDialog.BaseDialogClickListener() {
            @Override
            public void performConfirm(View v) {
                if (!checkBox.isChecked()) {
                    Toast.makeText(context,
                            "请先勾选'我已阅读'", Toast.LENGTH_SHORT)
                            .show();
                } else {
                        //同意隐私政策
                        SharedInfoService.getInstance(mContext).setIsAgreeProtocl(true);
                        if (mCallback != null) {
                            // False goes as notShow; the flag is already saved before the callback
                            // runs.
                            mCallback.okCallback(false);
                        }
                }

            }

            @Override
            public void performCancel(View v) {
                if (mCallback != null) {
                    mCallback.cancelCallback();
                }
            }
        });
    }



    protected String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the manifest gives the label as literal text, so nonLocalizedLabel
        // is used instead of a string resource.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    protected SpannableStringBuilder getDescriptionSpannableStringBuilder(int textColor) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String partOne = "我已仔细阅读";
        String partTwo = "《用户协议》";
        String partThree = "和";
        String partFour = "《隐私政策》";

        spannableStringBuilder.append(partOne)
                .append(partTwo)
                .append(partThree)
                .append(partFour);

        // Span offsets in UTF-16 units: partOne is 6 characters, so 《用户协议》 covers 6–12; the
        // one-character "和" moves the start to 13, so 《隐私政策》 covers 13–19.
        int currentIndex = partOne.length();


        ClickableSpan clickableSpanUserAgreement = new NoLineClickableSpan(textColor) {
            @Override
            public void onClick(View widget) {
                showUserAgreement(context);
            }
        };

        ClickableSpan clickableSpanPrivacyPolicy = new NoLineClickableSpan(textColor) {
            @Override
            public void onClick(View widget) {
                showPrivacyPolicy(context);
            }
        };

        // EXCLUSIVE_EXCLUSIVE stops text typed at either edge from joining the link.
        spannableStringBuilder.setSpan(clickableSpanUserAgreement, currentIndex, currentIndex + partTwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        currentIndex = currentIndex + partTwo.length();
        currentIndex = currentIndex + partThree.length();
        spannableStringBuilder.setSpan(clickableSpanPrivacyPolicy, currentIndex, currentIndex + partFour.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Implemented by the caller to learn which button was accepted; okCallback runs only after the
     * checkbox was ticked.
     */
    public interface ProtocalDialogCallback {
        public void okCallback(boolean notShow);

        public void cancelCallback();
    }
}
