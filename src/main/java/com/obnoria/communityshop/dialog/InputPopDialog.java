/*
 * Shows a full-width text box at the bottom of an anchor view's window, optionally prefilled, and
 * hands the non-empty text to a listener when the release button is tapped. The private
 * constructor inflates the layout and builds the PopupWindow. show then sets focus, background and
 * keyboard behaviour, attaches the listeners and opens the keyboard. Any dismissal hides the
 * keyboard again.
 */
package com.obnoria.communityshop.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communityshop.R;

public class InputPopDialog {

    private Context context;
    private EditText et_comment_content;
    private String content;
    private TextView re_send_btn;
    private OnContentLisener contentLisener;
    private PopupWindow popupWindow;
    private View tagView;

    /**
     * Reachable only through Show, so each call gets its own popup. The passed view serves only as
     * the anchor that showAtLocation needs.
     */
    private InputPopDialog(Context activity, View view, String content, OnContentLisener contentLisener) {
        this.tagView = view;
        this.context = activity;
        this.content = content;
        this.contentLisener = contentLisener;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.input_dialog_layout, null);
        et_comment_content = contentView.findViewById(R.id.et_comment_content);
        re_send_btn = contentView.findViewById(R.id.btnRelease);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void show() {
        et_comment_content.requestFocus();

        // Null or empty content leaves the box blank. Otherwise the cursor moves to the end of the
        // prefilled text, so typing continues after it.
        if (!TextUtils.isEmpty(content)) {
            et_comment_content.setText(content);
            et_comment_content.setSelection(et_comment_content.getText().toString().length());
        }

        popupWindow.setFocusable(true);//让popwindow获取焦点
        //设置背景色为透明色
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //软键盘弹出时调整布局大小
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // BOTTOM gravity with offsets 0, 0 places the popup flush with the bottom of the anchor's
        // window.
        popupWindow.showAtLocation(tagView, Gravity.BOTTOM, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether after a send or after a tap outside the
                // focusable popup, so the keyboard is asked to hide whenever the popup closes.
                closeKeybord();

            }
        });

        re_send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String contentString = et_comment_content.getText().toString();

                // Empty input shows a toast and keeps the popup open. Whitespace-only text is not
                // empty by this test and is passed through.
                if (TextUtils.isEmpty(contentString)) {
                    ToastUtils.showToast("内容不能为空", Toast.LENGTH_LONG);
                    return;
                }
                // The popup is dismissed before the listener runs. A null listener simply drops
                // the text.
                popupWindow.dismiss();
                if (contentLisener != null) {
                    contentLisener.onContent(contentString);
                }
            }
        });
        showSoftInput();
    }

    public interface OnContentLisener {
        void onContent(String content);
    }


    /**
     * 创建并显示输入弹窗
     */

    public static void Show(Context context, View view, String content, OnContentLisener lisener) {
        new InputPopDialog(context, view, content, lisener).show();
    }

    /**
     * 隐藏键盘
     */
    private void closeKeybord() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (et_comment_content != null) {
            imm.hideSoftInputFromWindow(et_comment_content.getWindowToken(), 0);
        }
    }

    /**
     * 弹出软键盘
     */
    public void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than forcing it open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
