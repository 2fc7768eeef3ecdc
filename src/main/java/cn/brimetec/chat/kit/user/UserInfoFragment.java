/*
 * Shows one user's profile and lets the signed-in user edit their own nickname, signature, gender,
 * address and portrait. The profile passed in as an argument is drawn at once, then replaced
 * whenever UserViewModel's user-info live data emits a list containing the same uid. Each edit
 * sends one ModifyMyInfoEntry through modifyMyInfo and observes the result only to toast and close
 * its dialog. Portrait changes run through the picture dialog: an album pick is thumbnailed and
 * uploaded, while a camera shot is written to mCameraFile, cropped with UCrop and then uploaded.
 * mCameraFile and tempExtra are state shared across these asynchronous steps, and onActivityResult
 * tells the returning flows apart only by request code.
 */
package cn.brimetec.chat.kit.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.WfcUIKit;
import cn.brimetec.chat.kit.common.OperateResult;
import cn.brimetec.chat.kit.contact.ContactViewModel;
import cn.brimetec.chat.kit.contact.newfriend.InviteFriendActivity;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.mm.MediaEntry;
import cn.brimetec.chat.kit.qrcode.QRCodeActivity;
import cn.brimetec.chat.kit.settings.blacklist.BlacklistListActivity;
import cn.brimetec.chat.kit.third.utils.ImageUtils;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.ActivityUtils;
import cn.brimetec.chat.kit.utils.FileUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.OptionItemView;
import cn.brimetec.chat.kit.widget.dialog.AffirmCancelDialog;
import cn.brimetec.chat.kit.widget.dialog.EditUserInfoDialog;
import cn.brimetec.chat.kit.widget.dialog.GenderDialog;
import cn.brimetec.chat.kit.widget.dialog.PictureDialog;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;
import com.wjsm.chat.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UserInfoFragment extends BaseFragment {

    @BindView(R.id.user_iv_icon)
    ImageView portraitImageView;
    @BindView(R.id.user_nikename)
    TextView nameTextView;
    @BindView(R.id.user_number)
    TextView tvUserNumber;
    @BindView(R.id.user_sex)
    TextView tvUserSex;
    @BindView(R.id.user_address)
    TextView tvUserAddress;
    @BindView(R.id.user_slogan)
    TextView tvUserSlogan;
    @BindView(R.id.nickyName)
    TextView nickyNameTextView;
    @BindView(R.id.aliasOptionItemView)
    OptionItemView aliasOptionItemView;

    @BindView(R.id.qrCodeOptionItemView)
    OptionItemView qrCodeOptionItemView;

    @BindView(R.id.chatButton)
    Button chatButton;

    @BindView(R.id.voipChatButton)
    Button voipChatButton;

    @BindView(R.id.inviteButton)
    Button inviteButton;

    /**
     * Created on the first showPictureDialog call and reused after that; album and camera results
     * close it through hidePictureDialog.
     */
    PictureDialog pictureDialog;

    private UserViewModel userViewModel;
    private ContactViewModel contactViewModel;
    /**
     * Starts as the "userInfo" argument, is replaced by the matching entry each time the live data
     * emits, and has its extra set locally after a signature save succeeds.
     */
    private UserInfo userInfo;

    /**
     * The file the camera app is told to write to. The capture result carries no path, so
     * startSystemCamera stores it here for onActivityResult; onSaveInstanceState and onCreate
     * carry it across recreation.
     */
    private File mCameraFile;
    /**
     * onActivityResult separates its flows by these codes and by UCrop.REQUEST_CROP alone, so each
     * value must differ from all the others.
     */
    private static final int REQUEST_CODE_SCAN_QR_CODE = 1000;
    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    private static final int REQUEST_CODE_TAKE_PICTURE = 200;
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 300;  // 请求码
    private static final int REQUEST_CODE_AREA_CHOOSE = 400;

    /**
     * Holds the last signature saved from this screen and stays null until then. The live-data
     * observer copies it over the refreshed extra so the new text is kept on screen.
     */
    private String tempExtra;


    /**
     * Create the fragment through this factory: onCreate reads the "userInfo" argument with no
     * null check on the arguments bundle.
     */
    public static UserInfoFragment newInstance(UserInfo userInfo) {
        UserInfoFragment userInfoFragment = new UserInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfo", userInfo);
        userInfoFragment.setArguments(bundle);
        return userInfoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = getArguments().getParcelable("userInfo");
        if (savedInstanceState != null) {
            // Restores the pending camera file so that a TAKE_PICTURE result arriving after
            // recreation still finds the photo path.
            mCameraFile = (File) savedInstanceState.getSerializable("cameraFile");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may outlive this screen, which is then recreated for its result
        outState.putSerializable("cameraFile", mCameraFile);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_info_fragment, container, false);
        // Binding has to come before init, because init and setUserInfo write to the bound views
        // straight away.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        contactViewModel = ViewModelProviders.of(this).get(ContactViewModel.class);

        // Picks one of three layouts. Your own profile hides chat, call and invite and shows the
        // QR code and alias rows. A friend gets chat and call. Anyone else gets only the invite
        // button and no alias row. In the friend case the QR code and alias rows keep their layout
        // defaults.
        if (userViewModel.getUserId().equals(userInfo.uid)) {
            chatButton.setVisibility(View.GONE);
            voipChatButton.setVisibility(View.GONE);
            inviteButton.setVisibility(View.GONE);
            qrCodeOptionItemView.setVisibility(View.VISIBLE);
            aliasOptionItemView.setVisibility(View.VISIBLE);
        } else if (contactViewModel.isFriend(userInfo.uid)) {
            chatButton.setVisibility(View.VISIBLE);
            voipChatButton.setVisibility(View.VISIBLE);
            inviteButton.setVisibility(View.GONE);
        } else {
            chatButton.setVisibility(View.GONE);
            voipChatButton.setVisibility(View.GONE);
            inviteButton.setVisibility(View.VISIBLE);
            aliasOptionItemView.setVisibility(View.GONE);
        }

        // Draws the argument copy first, then re-renders from each emitted list. Only the first
        // entry whose uid matches is used and the scan stops there; lists without this uid change
        // nothing.
        setUserInfo(userInfo);
        userViewModel.userInfoLiveData().observe(this, uInfos -> {
            for (UserInfo uInfo : uInfos) {
                if (userInfo.uid.equals(uInfo.uid)) {
                    // 保留本地刚修改的个性签名
                    if (StringUtils.isNotEmpty(tempExtra)) {
                        uInfo.extra = tempExtra;
                    }
                    userInfo = uInfo;
                    setUserInfo(uInfo);
                    break;
                }
            }
        });
        userViewModel.getUserInfo(userInfo.uid, true);
    }


    private void setUserInfo(UserInfo userInfo) {
        // The portrait URL goes through Glide with the default avatar as placeholder,
        // center-cropped, with corners rounded by 10 pixels.
        Glide.with(this).load(userInfo.portrait).apply(new RequestOptions()
                .placeholder(R.mipmap.avatar_def)
                .centerCrop()
                .transform(new RoundedCorners(10))).into(portraitImageView);
        nameTextView.setText(userViewModel.getUserDisplayName(userInfo));

        // The number row shows userInfo.name, and secretNumberClick copies whatever text this row
        // holds.
        tvUserNumber.setText(userInfo.name);
        // Only 0 gives "男"; any other value gives "女". setGender sends "0" and "1" to match this.
        tvUserSex.setText(userInfo.gender == 0 ? "男" : "女");
        tvUserAddress.setText(UIUtils.getDisplayAddress(userInfo.address));
        String extra = userInfo.extra;
        // An empty signature shows the placeholder text, and showSloganEdit turns that exact text
        // back into an empty string before editing.
        if (StringUtils.isEmpty(extra)) {
            tvUserSlogan.setText("暂无个性签名");
        } else {
            tvUserSlogan.setText(extra);
        }
    }

    /**
     * Receives either a thumbnail path from the album or a cropped file path. The loading dialog
     * is hidden in both branches of the observer; on failure the error code is logged and shown.
     */
    void updateUserImg(String sourcePath) {
        showLoadingDialog();
        userViewModel.updateUserPortrait(sourcePath).observe(this, result -> {
            if (result.isSuccess()) {
                UIUtils.showToast("更新头像成功");
            } else {
                VLog.e(TAG, "-->更新头像失败:  " + result.getErrorCode());
                UIUtils.showToast("更新头像失败: " + result.getErrorCode());
            }
            hideLoadingDialog();
        });
    }

    @OnClick(R.id.chatButton)
    void chat() {
        Intent intent = new Intent(getActivity(), ConversationActivity.class);
        // Opens a single-type conversation keyed by this uid. Finishing the host activity keeps
        // this profile off the back stack.
        Conversation conversation = new Conversation(Conversation.ConversationType.Single, userInfo.uid, 0);
        intent.putExtra("conversation", conversation);
        startActivity(intent);
        getActivity().finish();
    }

    @OnClick(R.id.voipChatButton)
    void voipChat() {
        WfcUIKit.onCall(getActivity(), userInfo.uid, true, false);
    }

    @OnClick(R.id.inviteButton)
    void invite() {
        Intent inviteIntent = new Intent(getActivity(), InviteFriendActivity.class);
        // 直接传递UserInfo对象到邀请页面
        inviteIntent.putExtra("userInfo", userInfo);
        startActivity(inviteIntent);
        getActivity().finish();
    }

    @OnClick(R.id.aliasOptionItemView)
    void alias() {
        // On your own profile this row renames you; on anyone else's it sets a private alias for
        // that uid.
        if (userViewModel.getUserId().equals(userInfo.uid)) {
            Intent intent = new Intent(getActivity(), ChangeMyNameActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), SetAliasActivity.class);
            intent.putExtra("userId", userInfo.uid);
            startActivity(intent);
        }
    }

    @OnClick(R.id.user_iv_icon)
    void portrait() {
        // Wraps the single portrait URL as a one-item media list of type 0 for the viewer.
        MediaEntry mediaEntry = new MediaEntry();
        mediaEntry.setMediaUrl(userInfo.portrait);
        mediaEntry.setType(0);
        List<MediaEntry> mediaEntryList = new ArrayList<>();
        mediaEntryList.add(mediaEntry);
        UserPortraitActivity.startActivity(getContext(), mediaEntryList, 1);
    }

    @OnClick(R.id.user_address)
    void addressClick() {
        Intent intent = new Intent(getActivity(), AreaSettingActivity.class);
        // The current address is passed in so the picker can start from it. The chosen value comes
        // back under REQUEST_CODE_AREA_CHOOSE and is saved through setAreaAddress.
        intent.putExtra("userAddress", userInfo.address);
        intent.putExtra("plevel", 1);
        startActivityForResult(intent, REQUEST_CODE_AREA_CHOOSE);
    }

    @OnClick(R.id.user_slogan)
    void sloganClick() {
        showSloganEdit();
    }

    @OnClick(R.id.user_nikename)
    void nickNameClick() {
        showNicknameEdit();
    }

    @OnClick(R.id.user_sex)
    void genderClick() {
        GenderDialog genderDialog = new GenderDialog(getContext());
        genderDialog.setOnManClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGender(genderDialog, "0");
            }
        });
        genderDialog.setOnWomanClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGender(genderDialog, "1");
            }
        });
        genderDialog.show();
    }


    @OnClick(R.id.user_number)
    void secretNumberClick() {
        // Copies the displayed text rather than a field. The toast appears only when the clipboard
        // helper reports success.
        String secretNumber = tvUserNumber.getText().toString();
        if (ActivityUtils.setClipboardText(getContext(), secretNumber)) {
            UIUtils.showToast("聊天号已复制到粘贴板");
        }
    }

    @OnClick(R.id.qrCodeOptionItemView)
    void onQrCode() {
        UserInfo me = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        String qrCodeValue = "wildfirechat://user/" + me.uid;
        Intent intent = QRCodeActivity.buildQRCodeIntent(getActivity(), "我的二维码", me.portrait, qrCodeValue, me);
        startActivity(intent);
    }


    @OnClick(R.id.blackListOptionItemView)
    void onBlackList() {
        AppActivityManager.forwardActivity(getActivity(), BlacklistListActivity.class, null, false);
    }


    /**
     * 打开相册
     */
    private void updatePortrait() {
        // The picker reports back through onActivityResult with REQUEST_CODE_PICK_IMAGE, with the
        // chosen items under "extra_result_items".
        ImagePicker.picker().pick(this, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * 调用系统相机
     */
    private void startSystemCamera() {
        // The path is kept in the field because the capture result does not return it.
        mCameraFile = getOutputMediaFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 通过FileProvider创建一个content类型的Uri
            Uri uri = FileProvider.getUriForFile(getActivity(), "com.wjsm.chat.provider", mCameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        }
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * 开始裁剪图片
     *
     * @param sourceUri
     */
    private void beginCrop(Uri sourceUri) {
        // The crop output is a new millisecond-named jpg in the app cache directory, limited to
        // 480×480. Starting UCrop with this fragment sends the result back here under
        // UCrop.REQUEST_CROP.
        Uri destinationUri = Uri.fromFile(new File(getActivity().getCacheDir(), System.currentTimeMillis() + ".jpg"));
        UCrop.of(sourceUri, destinationUri).withMaxResultSize(480, 480).start(getContext(), this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN_QR_CODE && resultCode == Activity.RESULT_OK) {
            String content = data.getStringExtra("SCAN_RESULT");
        }

        // Only the first selected image is used. It is turned into a thumbnail file, and that
        // file's path is uploaded.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            updateUserImg(ImageUtils.genThumbImgFile(images.get(0).path).getAbsolutePath());
            hidePictureDialog();
        } else if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
            Uri imgUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imgUri = FileProvider.getUriForFile(getActivity(), "com.wjsm.chat.provider", mCameraFile);
            } else {
                imgUri = Uri.fromFile(mCameraFile);
            }
            if (imgUri != null && FileUtils.exists(mCameraFile.getAbsolutePath())) {
                String picturePath = mCameraFile.getAbsolutePath();
                VLog.d(TAG, "-->拍照返回地址：" + picturePath);

                beginCrop(imgUri);
            }
            hidePictureDialog();
        } else if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                final Uri resultUri = UCrop.getOutput(data);
                VLog.d(TAG, "-->裁剪返回地址：" + resultUri.getPath());
                updateUserImg(resultUri.getPath());
            } else if (resultCode == UCrop.RESULT_ERROR) {
                VLog.d(TAG, "-->图片取消裁剪");
            }
        } else if (requestCode == REQUEST_CODE_AREA_CHOOSE && resultCode == Activity.RESULT_OK) {
            // The address is saved only when the picker returned an Intent, using its "areaData"
            // string as the new value.
            if (data != null) {
                setAreaAddress(data.getStringExtra("areaData"));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the camera request is handled; any other request code falls through the switch and
        // does nothing.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA_PERMISSION:
                // 检查是否有权限访问相机，没有则会显示权限弹窗
                // Any single denial counts as refused, and so does an empty grantResults array (a
                // cancelled request).
                boolean refused = grantResults.length == 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // 权限被拒绝
                        refused = true;
                        break;
                    }
                }

                if (refused) {
                    // 如果权限被拒绝，弹窗提示
                    showCustomDialog();
                } else {
                    // 权限允许
                    startSystemCamera();
                }
                break;
        }
    }

    // 显示用户设置的自定义弹窗
    void showCustomDialog() {
        // Shown after the camera permission is refused. "暂不" only closes the dialog. "去设置" closes
        // it and opens the app's detail settings, where access can be granted by hand.
        AffirmCancelDialog dialog = new AffirmCancelDialog(getActivity());
        dialog.setCancelOnClickListener("暂不", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOkOnClickListener("去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 当用户选择去设置时，引导用户去系统设置
                Intent intent = UIUtils.getAppDetailSettingIntent(getActivity());
                startActivity(intent);
            }
        });
        dialog.setMessage("请允许该应用访问您的相机，否则无法使用拍照功能上传头像");
        dialog.show();
    }

    /**
     * 显示二维码页面
     */
    @OnClick(R.id.myQRCode)
    void showMyQRCode() {
        // Like onQrCode, it shows the signed-in user's own code, but with a different title and
        // without passing the user object to the intent builder.
        UserInfo me = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        String qrCodeValue = "wildfirechat://user/" + me.uid;
        Intent intent = QRCodeActivity.buildQRCodeIntent(getActivity(), "二维码", me.portrait, qrCodeValue);
        startActivity(intent);
    }

    private File getOutputMediaFile() {
        // Photos go in the AppConstant image cache directory, which is created on demand. If
        // mkdirs fails the method returns null, and startSystemCamera then has no file to hand to
        // the camera.
        File mediaStorageDir = new File(AppConstant.AppDirConstants.IMAGE_CACHE);
        // 创建存储目录
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // 创建媒体文件名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE).format(new Date());
        // Names follow the pattern IMG_yyyyMMdd_HHmmss.jpg, so the name changes at most once per
        // second.
        return new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
    }

    /**
     * The dialog is prefilled with the name currently shown. Empty input only toasts and leaves
     * the dialog open. Otherwise the dialog closes after the result arrives, whether it succeeded
     * or not, and the observer is tied to the host activity's lifecycle.
     */
    void showNicknameEdit() {
        // 将获取的用户信息传递给编辑框
        EditUserInfoDialog editUserInfoDialog = new EditUserInfoDialog(getActivity());
        editUserInfoDialog.setTitle("修改昵称");
        editUserInfoDialog.setEditType(editUserInfoDialog.EDIT_NICKENAME);
        String nickName = nameTextView.getText().toString();
        editUserInfoDialog.setEditText(nickName);
        // 设置回调，点击设置的时候去更换数据
        editUserInfoDialog.setEditCallback(new EditUserInfoDialog.IEditUserInfo() {
            @Override
            public void callbackInfo(String editInfo) {
                if (StringUtils.isEmpty(editInfo)) {
                    UIUtils.showToast("昵称不能为空");
                    return;
                }
                ModifyMyInfoEntry entry = new ModifyMyInfoEntry(ModifyMyInfoType.Modify_DisplayName, editInfo);
                userViewModel.modifyMyInfo(Collections.singletonList(entry))
                        .observe(getActivity(), new Observer<OperateResult<Boolean>>() {
                            @Override
                            public void onChanged(@Nullable OperateResult<Boolean> booleanOperateResult) {
                                if (booleanOperateResult.isSuccess()) {
                                    UIUtils.showToast("修改成功");
                                } else {
                                    UIUtils.showToast("修改失败");
                                }
                                editUserInfoDialog.dismiss();
                            }
                        });
            }
        });
        editUserInfoDialog.show();
    }

    /**
     * Unlike the nickname flow, this one updates the screen at once on success: it records
     * tempExtra so later live-data refreshes keep the new text, and writes it into userInfo and
     * the signature row. The dialog closes only on success, so after a failure the typed text
     * stays editable.
     */
    void showSloganEdit() {
        // 将获取的用户信息传递给编辑框
        EditUserInfoDialog editUserInfoDialog = new EditUserInfoDialog(getActivity());
        editUserInfoDialog.setTitle("修改个性签名");
        editUserInfoDialog.setEditType(editUserInfoDialog.EDIT_SLOGAN);
        String slogan = tvUserSlogan.getText().toString();
        slogan = "暂无个性签名".equals(slogan) ? "" : slogan;
        editUserInfoDialog.setEditText(slogan);
        // 设置回调，点击设置的时候去更换数据
        editUserInfoDialog.setEditCallback(new EditUserInfoDialog.IEditUserInfo() {
            @Override
            public void callbackInfo(String editInfo) {
                if (StringUtils.isEmpty(editInfo)) {
                    UIUtils.showToast("个性签名为空");
                    return;
                }
                ModifyMyInfoEntry entry = new ModifyMyInfoEntry(ModifyMyInfoType.Modify_Extra, editInfo);
                userViewModel.modifyMyInfo(Collections.singletonList(entry))
                        .observe(getActivity(), new Observer<OperateResult<Boolean>>() {
                            @Override
                            public void onChanged(@Nullable OperateResult<Boolean> booleanOperateResult) {
                                if (booleanOperateResult.isSuccess()) {
                                    UIUtils.showToast("修改成功");
                                    // 记录本地修改的签名，刷新用户信息时沿用
                                    tempExtra = editInfo;
                                    userInfo.extra = editInfo;
                                    tvUserSlogan.setText(userInfo.extra);
                                    editUserInfoDialog.dismiss();
                                } else {
                                    UIUtils.showToast("修改失败");
                                }
                            }
                        });
            }
        });
        editUserInfoDialog.show();
    }

    void setAreaAddress(String editInfo) {
        // Sends the picked address string as a single entry. The outcome is only toasted, and the
        // address row is not rewritten here.
        ModifyMyInfoEntry entry = new ModifyMyInfoEntry(ModifyMyInfoType.Modify_Address, editInfo);
        userViewModel.modifyMyInfo(Collections.singletonList(entry))
                .observe(getActivity(), new Observer<OperateResult<Boolean>>() {
                    @Override
                    public void onChanged(@Nullable OperateResult<Boolean> booleanOperateResult) {
                        if (booleanOperateResult.isSuccess()) {
                            UIUtils.showToast("修改成功");
                        } else {
                            UIUtils.showToast("修改失败");
                        }
                    }
                });
    }

    /**
     * The camera option does something only when the host is UserInfoActivity. If the permission
     * is missing, it is requested through the fragment so the answer reaches
     * onRequestPermissionsResult here with REQUEST_CODE_CAMERA_PERMISSION.
     */
    void showPictureDialog() {
        if (pictureDialog == null) {
            pictureDialog = new PictureDialog(getActivity());
            pictureDialog.initRegisterSuccessView();
            pictureDialog.setOnTakePictureClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof UserInfoActivity) {
                        if (((UserInfoActivity) getActivity()).checkPermission(Manifest.permission.CAMERA)) {
                            startSystemCamera();
                        } else {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
                        }
                    }
                }
            });
            pictureDialog.setOnMobileAlbumClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updatePortrait();
                }
            });
            pictureDialog.setOnSaveImgClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        pictureDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is not showing, so result handlers can call
     * it unconditionally.
     */
    void hidePictureDialog() {
        if (pictureDialog != null && pictureDialog.isShowing()) {
            pictureDialog.dismiss();
        }
    }

    void setGender(GenderDialog dialog, String gender) {
        // The gender is sent as the string "0" or "1", the codes setUserInfo reads back. The
        // dialog closes after either outcome.
        ModifyMyInfoEntry entry = new ModifyMyInfoEntry(ModifyMyInfoType.Modify_Gender, gender);
        userViewModel.modifyMyInfo(Collections.singletonList(entry))
                .observe(getActivity(), new Observer<OperateResult<Boolean>>() {
                    @Override
                    public void onChanged(@Nullable OperateResult<Boolean> booleanOperateResult) {
                        if (booleanOperateResult.isSuccess()) {
                            UIUtils.showToast("修改成功");
                        } else {
                            UIUtils.showToast("修改失败");
                        }
                        dialog.dismiss();
                    }
                });
    }
}
