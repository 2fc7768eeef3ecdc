/*
 * Shows a titled editor for a nickname or a signature and hands the trimmed text to a caller
 * callback when OK is pressed. Callers construct it and then set the title, text, type and
 * callback. ButterKnife.bind fills the view fields and routes the OK and close clicks, so those
 * fields are only usable after initDialog has run.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wjsm.chat.R;

/**
 * 此处处理修改个性签名和昵称
 * */
public class EditUserInfoDialog extends Dialog {
    /**
     * Type codes compared by setEditType; any other value leaves the input filters as they were.
     */
    public int EDIT_NICKENAME = 0X01;
    public int EDIT_SLOGAN = 0X02;
    @BindView(R.id.dialog_close)
    ImageView mDialogClose;
    @BindView(R.id.dialog_edit_user_title)
    TextView mDialogTitle;
    @BindView(R.id.dialog_edit_user_info)
    EditText mEditUserInfo;
    @BindView(R.id.dialog_btn_ok)
    Button mDialogBtn;

    public IEditUserInfo mCallback;

    public EditUserInfoDialog(@NonNull Context context) {
        super(context, R.style.SystemDialog);
        initDialog();
    }

    /**
     * requestWindowFeature has to come before setContentView, and setContentView has to come
     * before ButterKnife.bind, which searches the window's content for the annotated views. Back
     * dismisses the dialog; outside taps do not.
     */
    void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edit_user_info);

        ButterKnife.bind(this);

        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * A null callback is ignored, so an earlier callback stays in place.
     */
    public  void setEditCallback(IEditUserInfo callback){
        if(callback != null )
            mCallback = callback;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mDialogTitle.setText(title);
    }
    /**
     * 设置编辑框内容
     */

    public void setEditText(String text){
        mEditUserInfo.setText(text);
    }

    /**
     * 用来区分这次编辑了的 是什么样的类型
     */
    public void setEditType(int type){
        if(type == EDIT_SLOGAN){//编辑签名
            mEditUserInfo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        }else if(type == EDIT_NICKENAME){ //编辑昵称
            mEditUserInfo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        }
    }

   @OnClick(R.id.dialog_btn_ok)
    public void setOnAffirmClick(){
        if(mCallback != null){
            String info = mEditUserInfo.getText().toString().trim();
            mCallback.callbackInfo(info);
        }
   }

   @OnClick(R.id.dialog_close)
   public void setOnCloseClick(){
        dismiss();
   }

   /**
    * 编辑个人其他信息回调
    * */
    public interface IEditUserInfo{
        void callbackInfo(String note);
    }

}
