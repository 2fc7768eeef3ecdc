/*
 * Bottom sheet with a scrolling wheel of time options. The caller passes the list and the
 * currently chosen value, and the wheel opens on the matching entry. OK reports the name and value
 * of the entry under the wheel to the PickerCallback and then dismisses. A flag driven by the
 * wheel's scroll listener keeps OK from acting while the wheel is still moving. setPickerCallback
 * must be called before OK is pressed, because onPickerOKClick calls the callback without a check.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.user.model.TimeModel;
import cn.brimetec.chat.kit.utils.StringUtils;

import com.wjsm.chat.R;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class PickerTimeDialog extends Dialog {



    private PickerAdapter adapter;

    private Activity mAct;

    private List<TimeModel> timeList;

    private PickerCallback pickerCallback;

     /**
      * False from the start of a scroll to its end. It starts as true, so OK works before any
      * scrolling.
      */
     private boolean scrollingFinished = true;

    private String currSelectVal;

    @BindView(R.id.picker_cancel)
    TextView btnCancel;
    @BindView(R.id.picker_ok)
    TextView btnConfirm;
    @BindView(R.id.picker_title)
    TextView tvTitle;
    @BindView(R.id.picker_time_wheel)
    WheelView wheelView;

    public interface PickerCallback{
        public void callback(String timeName,String timeVal);
    }


    /**
     * The context must be an Activity because of the cast. The list reference is stored and read
     * again at every scroll end and every OK click.
     */
    public PickerTimeDialog(@NonNull Context context, String currSelectVal, List<TimeModel> list) {
        super(context, R.style.SystemDialog);

        mAct = (Activity) context;

        this.timeList = list;

        this.currSelectVal = currSelectVal;


        initDialog();
        initData();

    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View convertView = LayoutInflater.from(mAct).inflate(R.layout.dialog_time_picker, null);
        setContentView(convertView);
        ButterKnife.bind(this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        window.setLayout(params.width, params.height);
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.dialog_enter_exit_style);
    }

    /**
     * Builds the adapter with index 3, then overwrites both that index and the wheel position with
     * the index found by getCurrIndex.
     */
    void initData() {
        adapter = new PickerAdapter(mAct, timeList, 3);
        wheelView.setViewAdapter(adapter);

        int currIndex = getCurrIndex();
        adapter.setCurrentIndex(currIndex);
        wheelView.setCurrentItem(currIndex);

        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        wheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrollingFinished = false;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Once the wheel settles, the settled entry's name and the adapter are passed to
                // UIUtils.setTextViewSize, and OK is enabled again.
                String newValue = timeList.get(wheel.getCurrentItem()).getTimeName();
                UIUtils.setTextViewSize(newValue, adapter);
                scrollingFinished = true;

            }
        });
    }

    @OnClick(R.id.picker_cancel)
    void onBtnCancelClick(){
        dismiss();
    }

    @OnClick(R.id.picker_ok)
    void onPickerOKClick(){
        // A click during scrolling is ignored without feedback; the user has to press OK again
        // after the wheel stops.
        if (scrollingFinished) {
           String timeName =timeList.get(wheelView.getCurrentItem()).getTimeName();
           String timeValue =timeList.get(wheelView.getCurrentItem()).getTimeValue();
            pickerCallback.callback(timeName,timeValue);
            dismiss();
        }
    }

    /**
     * Linear search for the first entry whose time value equals currSelectVal. With no match,
     * including a null currSelectVal, it falls back to 3. For values 5, 10, 30 and 60 with
     * currSelectVal 30 it returns 2; with 45 it returns 3.
     */
    private int getCurrIndex() {
        int result = 3;
        for (int i = 0; i < timeList.size(); i++) {
            if(timeList.get(i).getTimeValue().equals(currSelectVal)){
                return  i;
            }
        }
        return result;
    }

    /**
     * Only a title that StringUtils.isNotEmpty accepts is set and made visible; otherwise the
     * title view keeps its layout state.
     */
    public void setDialogTitle(String title) {
        if (StringUtils.isNotEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null is ignored, so an earlier callback stays in place.
     */
    public void setPickerCallback(PickerCallback pickerCallback) {
        if(pickerCallback!=null)
        this.pickerCallback = pickerCallback;
    }

    /**
     * Supplies the wheel's rows from the same list the dialog reads on OK, so row indices and list
     * indices match. Each row inflates item_text_picker and writes its text into tv_picker_val.
     */
    class PickerAdapter extends AbstractWheelTextAdapter {
        private List<TimeModel> mDataList;
        public PickerAdapter(Context context, List<TimeModel> mDataList, int currentIndex) {
            super(context, R.layout.item_text_picker, 0, currentIndex, 16, 16);
            this.mDataList = mDataList;
            setItemTextResource(R.id.tv_picker_val);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent){
            return super.getItem(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            return mDataList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // A null time name shows as the text "null", because String.valueOf turns a null
            // reference into that word.
            return String.valueOf(mDataList.get(index).getTimeName());
        }
    }

}
