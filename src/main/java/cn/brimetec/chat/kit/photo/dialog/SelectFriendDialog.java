/*
 * Presents a bottom sheet listing ShareUserInfo entries in a RecyclerView. Tapping a row toggles
 * that entry's isSelect flag, and the save button hands the uids of all flagged entries to a
 * SelectCallback. The list passed to the constructor is held by reference and shared with the
 * adapter, so the toggles change the caller's objects directly. Construction binds the views first
 * and then attaches the adapter, in that order.
 */
package cn.brimetec.chat.kit.photo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brimetec.chat.kit.photo.adapter.MineShareSelectFriendAdapter;
import cn.brimetec.chat.kit.photo.model.ShareUserInfo;

import com.wjsm.chat.R;

import java.util.ArrayList;
import java.util.List;

public class SelectFriendDialog extends Dialog {
    private Activity mAct;
    private SelectCallback callback;


    /**
     * Created in bindDataView over the same list object that dataList refers to.
     */
    MineShareSelectFriendAdapter adapter;
    List<ShareUserInfo> dataList;
    @BindView(R.id.dialog_recyclerView)
    RecyclerView recyclerView;

    public SelectFriendDialog(Context context, List<ShareUserInfo> dataList) {
        super(context, R.style.SystemDialog);
        mAct = (Activity) context;
        this.dataList = dataList;
        // initDialog must run first, because ButterKnife assigns recyclerView there; bindDataView
        // would throw NullPointerException on a null recyclerView otherwise.
        initDialog();
        bindDataView();
    }


    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(mAct).inflate(R.layout.photo_dialog_select_friend, null);
        setContentView(dialogView);
        ButterKnife.bind(this);
        setCancelable(true);
        // Back press still closes the dialog, but a touch outside it does not.
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        // Full screen width and content height, placed at the bottom by the gravity below.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialogWindow.setAttributes(lp);
    }

    void bindDataView() {
        adapter = new MineShareSelectFriendAdapter(mAct, dataList);
        // The lambda's adapter parameter shadows the field; i is the tapped row's position in
        // dataList.
        adapter.setOnItemClickListener((adapter, view, i) -> onSelectClick(i));
        recyclerView.setLayoutManager(new LinearLayoutManager(mAct));
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.dialog_close)
    void onCloseClick() {
        dismiss();
    }

    @OnClick(R.id.btn_add_delete)
    void onSaveClick() {
        // The collected uids follow list order. For example, with three entries where the second
        // and third are selected, the result is [uid2, uid3]. With nothing selected, an empty list
        // is still passed.
        List<String> selectUserIds = new ArrayList<>();
        for (ShareUserInfo data : dataList) {
            if (data.isSelect) {
                selectUserIds.add(data.uid);
            }
        }
        // callback is dereferenced without a check, so setCallback must be called before save can
        // be tapped. The dialog is not dismissed here.
        callback.select(selectUserIds);
    }

    void onSelectClick(int position) {
        // Flips the flag at the given position; the position comes from the adapter, so it indexes
        // the same list.
        if (dataList.get(position).isSelect) {
            dataList.get(position).isSelect = false;
        } else {
            dataList.get(position).isSelect = true;
        }
        // Redraws every row so the changed selection state shows.
        adapter.notifyDataSetChanged();
    }

    public interface SelectCallback {
        void select(List<String> selectUserIds);
    }

    public void setCallback(SelectCallback callback) {
        this.callback = callback;
    }
}
