/*
 * A dropdown menu popup with five text items. The constructor inflates the layout and sizes the
 * popup to about half the screen width. It makes the popup focusable and outside-touchable, and
 * initView routes every item's click to this class's onClick. That method passes the clicked
 * view's resource id to the registered callback, so callers tell items apart by id.
 * showPopupWindow toggles between showing below an anchor and dismissing.
 */
package cn.brimetec.chat.kit.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wjsm.chat.R;

public class ChatMenuPopupWindow extends PopupWindow implements View.OnClickListener {
    TextView tvChatDetail, tvStrongMsg, tvStartGroup, tvAddContact, tvQrCode;
    private Activity mAct;
    private WindowManager.LayoutParams mWindowParams;
    private View mRootView;
    private ChatMenuPopupWindow.PopupItemCallback mPopupCallback;

    /**
     * The int given to selectCallback is the clicked view's resource id, not a position.
     */
    public interface PopupItemCallback{

        public void  selectCallback( int tag);

    }

    public ChatMenuPopupWindow(Activity act) {
        super(act);
        this.mAct = act;
        //窗口布局
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = inflater.inflate(R.layout.conversation_chat_menu_popwindow, null);
        // Example: a 1080 px wide display gives 1080/2-30 = 510 px; integer division means a width
        // of 1081 gives the same result.
        int w = act.getWindowManager().getDefaultDisplay().getWidth();
        setContentView(mRootView);
        setWidth(w/2-30);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take touches and be closed with the back key.
        setFocusable(true);// 获取填点
        setOutsideTouchable(true);
        update();
        // 设置部分需要变暗的窗口的背景,如果不设置这个背景,则没办法点击popupwindow外边 让popupwindow消失。
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setAnimationStyle(R.style.PopupAnimation);

        initView();

    }

    /**
     * Needs mRootView to be inflated first; a missing id would make findViewById return null, and
     * the setOnClickListener call would then throw.
     */
    void initView(){
        tvChatDetail = mRootView.findViewById(R.id.pop_tv_chat_detail);
        tvStrongMsg= mRootView.findViewById(R.id.pop_tv_strong_msg);
        tvStartGroup= mRootView.findViewById(R.id.pop_tv_start_group);
        tvAddContact= mRootView.findViewById(R.id.pop_tv_add_contact);
        tvQrCode= mRootView.findViewById(R.id.pop_tv_qr_code);
        tvChatDetail.setOnClickListener(this);
        tvStrongMsg.setOnClickListener(this);
        tvStartGroup.setOnClickListener(this);
        tvAddContact.setOnClickListener(this);
        tvQrCode.setOnClickListener(this);

    }

    /**
     * Does nothing without a callback, and never dismisses, so the callback must close the popup
     * if that is wanted.
     */
    @Override
    public void onClick(View v) {
        if (mPopupCallback != null) {
            mPopupCallback.selectCallback(v.getId());
        }
    }


    /**
     * Replaces any earlier callback; passing null turns off item notifications.
     */
    public void setItemCallback(ChatMenuPopupWindow.PopupItemCallback callback) {

        this.mPopupCallback = callback;

    }

    /**
     * The first call drops the popup below the anchor's left edge, and a call while it is showing
     * dismisses it.
     */
    public void showPopupWindow(View view) {
        if (!isShowing()) {
            showAsDropDown(view);
        } else {
            this.dismiss();
        }
    }

}
