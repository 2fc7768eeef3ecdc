/*
 * A three-item dropdown menu popup built the same way as the chat menu: half screen width,
 * focusable, outside-touchable, with a transparent background. Each item's click is forwarded as
 * its view id to one registered callback. Nothing from the activity is kept after construction.
 */
package cn.brimetec.chat.kit.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wjsm.chat.R;

public class ConversationMenuPopupWindow extends PopupWindow implements View.OnClickListener {
    TextView tvAddContact, tvQrCode, popTvProblemWrap;
    private PopupItemCallback mPopupCallback;
    private View mRootView;

    /**
     * selectCallback receives the resource id of the item that was tapped.
     */
    public interface PopupItemCallback {
        public void  selectCallback( int tag);
    }

    public ConversationMenuPopupWindow(Activity act) {
        super(act);
        //窗口布局
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = inflater.inflate(R.layout.conversation_add_menu_popwindow, null);

        int w = act.getWindowManager().getDefaultDisplay().getWidth();
        setContentView(mRootView);
        // For a display 720 px wide, the width is 720/2-30 = 330 px.
        setWidth(w/2-30);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);// 获取填点
        setOutsideTouchable(true);
        update();
        // 设置部分需要变暗的窗口的背景,如果不设置这个背景,则没办法点击popupwindow外边 让popupwindow消失。
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setAnimationStyle(R.style.PopupAnimation);
        initView();
    }

    /**
     * Runs after inflation, and each id must exist in the layout or the listener calls throw
     * NullPointerException.
     */
    void initView(){
        tvAddContact= mRootView.findViewById(R.id.pop_tv_add_contact);
        tvQrCode= mRootView.findViewById(R.id.pop_tv_qr_code);
        popTvProblemWrap = mRootView.findViewById(R.id.pop_tv_problem_wrap);
        tvAddContact.setOnClickListener(this);
        tvQrCode.setOnClickListener(this);
        popTvProblemWrap.setOnClickListener(this);
    }

    /**
     * Without a registered callback, clicks are dropped; the popup stays open either way.
     */
    @Override
    public void onClick(View v) {
        if (mPopupCallback != null) {
            mPopupCallback.selectCallback(v.getId());
        }
    }

    public void setItemCallback(ConversationMenuPopupWindow.PopupItemCallback callback) {
        this.mPopupCallback = callback;
    }

    /**
     * Toggle: shows below the anchor when hidden, and dismisses when visible.
     */
    public void showPopupWindow(View view) {
        if (!isShowing()) {
            showAsDropDown(view);
        } else {
            this.dismiss();
        }
    }

}
