/*
 * Binds a PickUserFragment's views found under a given source view: the picked-user list, the
 * search box with its hint and container, the group options area and two clickable entries. The
 * search box gets two listeners, one reporting focus changes and one forwarding each finished edit
 * to search, and the two entries forward debounced clicks. Views carrying listeners are kept here
 * so unbind can detach them. The target field is set at binding and cleared by unbind, which may
 * run only once. The parent binding covers the base list fragment's views, bound first and
 * released last.
 */
package cn.brimetec.chat.kit.contact.pick;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.contact.BaseUserListFragment_ViewBinding;

import com.wjsm.chat.R;

public class PickUserFragment_ViewBinding extends BaseUserListFragment_ViewBinding {
    private PickUserFragment target;

    private TextWatcher view7f090317TextWatcher;
    private View view7f090317;
    private View view7f090085;
    private View view7f090084;

    @UiThread
    public PickUserFragment_ViewBinding(PickUserFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.pickedUserRecyclerView = Utils.findRequiredViewAsType(source, R.id.pickedUserRecyclerView, "field 'pickedUserRecyclerView'", RecyclerView.class);
        // One lookup serves the field and both listeners, and the description lists all three so a
        // missing view names each one in the error.
        view = Utils.findRequiredView(source, R.id.searchEditText, "field 'searchEditText', method 'onSearchEditTextFocusChange', and method 'search'");
        target.searchEditText = Utils.castView(view, R.id.searchEditText, "field 'searchEditText'", EditText.class);
        view7f090317 = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Passes the view and the new focus state straight through, both on gaining and on
                // losing focus.
                target.onSearchEditTextFocusChange(v, hasFocus);
            }
        });
        view7f090317TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each completed edit, including clearing the box, calls search with the Editable
                // supplied by the text view.
                target.search(s);
            }
        };
        ((TextView) view).addTextChangedListener(view7f090317TextWatcher);
        target.tvSearchHint = Utils.findRequiredViewAsType(source, R.id.contact_tv_search_hint, "field 'tvSearchHint'", TextView.class);
        target.searchUserFrameLayout = Utils.findRequiredViewAsType(source, R.id.searchFrameLayout, "field 'searchUserFrameLayout'", FrameLayout.class);
        // Bound as a plain View, so only View methods are available on it without a cast.
        target.viewGroupOptions = Utils.findRequiredView(source, R.id.contact_view_group_options, "field 'viewGroupOptions'");
        view = Utils.findRequiredView(source, R.id.contact_tv_choose_group_chat, "field 'tvChooseGroup' and method 'onChooseGroupClick'");
        target.tvChooseGroup = Utils.castView(view, R.id.contact_tv_choose_group_chat, "field 'tvChooseGroup'", TextView.class);
        view7f090085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChooseGroupClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.contact_tv_create_face_to_face, "field 'tvCreateGroupToFace' and method 'onCreateGroupToFaceClick'");
        target.tvCreateGroupToFace = Utils.castView(view, R.id.contact_tv_create_face_to_face, "field 'tvCreateGroupToFace'", TextView.class);
        view7f090084 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreateGroupToFaceClick();
            }
        });
    }

    @Override
    public void unbind() {
        PickUserFragment target = this.target;
        // Guards against a second unbind, which would otherwise reach the setters below through
        // references already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pickedUserRecyclerView = null;
        target.searchEditText = null;
        target.tvSearchHint = null;
        target.searchUserFrameLayout = null;
        target.viewGroupOptions = null;
        target.tvChooseGroup = null;
        target.tvCreateGroupToFace = null;

        // Both search-box listeners are removed: the focus listener by replacing it with null, and
        // the watcher by passing the same instance that was added.
        view7f090317.setOnFocusChangeListener(null);
        ((TextView) view7f090317).removeTextChangedListener(view7f090317TextWatcher);
        view7f090317TextWatcher = null;
        view7f090317 = null;
        view7f090085.setOnClickListener(null);
        view7f090085 = null;
        view7f090084.setOnClickListener(null);
        view7f090084 = null;

        // The parent's bindings are cleared after this class's, the reverse of the constructor's
        // order.
        super.unbind();
    }
}
