/*
 * A full-width bottom sheet that asks the user to confirm deleting a friend. The constructor
 * inflates the layout and gives it a semi-transparent black background. It installs a touch
 * listener that dismisses when a touch is released above the content block. A dismiss listener
 * sets the host activity window's alpha back to 1. Confirm only notifies the callback and cancel
 * only dismisses, so closing after a confirmation is the caller's job.
 */
package cn.brimetec.chat.kit.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.wjsm.chat.R;

public class DeleteFriendPopupWindow extends PopupWindow implements View.OnClickListener {

    private Activity mAct;
    private PopupItemCallback mPopupCallback;
    /**
     * Holds the activity window's attributes, fetched again on each dismissal.
     */
    private WindowManager.LayoutParams mWindowParams;
    private View mRootView;


    @BindView(R.id.dialog_btn_confirm)
    Button btnConfirm;
    @BindView(R.id.dialog_btn_cancel)
    Button btnCancel;

    public DeleteFriendPopupWindow(Activity context) {

        super(context);

        this.mAct = context;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mRootView=inflater.inflate(R.layout.dialog_delete_friend_menu, null);

        setContentView(mRootView);

        setWidth(ViewGroup.LayoutParams.FILL_PARENT);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);

        setAnimationStyle(R.style.dialog_enter_exit_style);

        // The colour is ARGB, here black with alpha 0xb0, so the area outside the content is
        // shaded.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // Dismiss when the touch is released above the content layout
        mRootView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Both values are in mRootView coordinates, because the listener sits on the root
                // view. Example: with contentTop 400, a release at y=250 dismisses, while one at
                // y=500 does nothing.
                int contentTop = mRootView.findViewById(R.id.pop_layout).getTop();

                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (y < contentTop) {

                        dismiss();

                    }

                }

                // Returning true consumes ACTION_DOWN as well; without that, the later ACTION_UP
                // would not reach this listener.
                return true;

            }

        });


        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs on every kind of dismissal, including the back key and cancel.
                mWindowParams = mAct.getWindow().getAttributes();

                mWindowParams.alpha = 1f;

                mAct.getWindow().setAttributes(mWindowParams);

            }

        });

        initView();

    }

    void initView(){
        btnConfirm = mRootView.findViewById(R.id.dialog_btn_confirm);
        btnCancel = mRootView.findViewById(R.id.dialog_btn_cancel);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

    }

    @Override

    public void onClick(View view) {

        switch (view.getId()){

            // Confirm does not close the popup; the callback decides what follows.
            case R.id.dialog_btn_confirm:{
                if(mPopupCallback!=null) mPopupCallback.onConfirm();
                break;
            }
            case R.id.dialog_btn_cancel:{
                this.dismiss();
                break;
            }
        }

    }

    public interface PopupItemCallback {

        void onConfirm();

    }

    /**
     * Replaces any earlier callback; with null, confirm does nothing.
     */
    public void setItemCallback(DeleteFriendPopupWindow.PopupItemCallback onPopupWindowItemClick) {

        mPopupCallback = onPopupWindowItemClick;

    }



    /**
     * 显示popupWindow，已显示时则关闭
     */
    public void showPopupWindow(View view) {

        if (!this.isShowing()) {

            // Anchors at the bottom of the screen with no offset; the passed-in view is not used
            // for positioning.
            this.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);

        } else {

            this.dismiss();

        }

    }

}
