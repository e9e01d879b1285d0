/*
 * Profile editor. The extras build initialUserInfo, and a copy of it in userInfo takes every edit:
 * nickname through a dialog, gender through a selector and introduction through EditTextActivity's
 * result. A picked avatar is cropped to a square, uploaded, and the returned URL goes into
 * userInfo. The save action sends userInfo with editUserInfo, and a ScoreResp response then shows
 * a toast, makes the saved values the new initial ones and closes the screen. All other activity
 * results go to the ImagePicker.
 */
package com.dorranix.currencypro.home.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;


import app.image.ImageLoader;
import com.dorranix.currencypro.common.EditTextActivity;
import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.req.EditUserInfoReq;
import com.dorranix.currencypro.network.resp.ScoreResp;
import com.dorranix.currencypro.network.resp.UploadResp;
import com.jaeger.library.StatusBarUtil;
import com.vlib.upload.VUpload;

import java.util.List;

import app.base.BaseActivity;
import app.imagepicker.CropParams;
import app.imagepicker.ImagePicker;
import app.router.Router;
import app.widget.dialog.GenderSelectorDialog;
import app.widget.dialog.PropertyEditDialog;

/** Edit-profile screen (币全); YinUserInfoActivity gives it the yin layout. Saves with editUserInfo. */
public class UserInfoActivity extends BaseActivity implements ImagePicker.ImageResultListener {
    /**
     * Indexed by gender minus one. For example, gender 2 gives GENDERS[1].
     */
    private static final String[] GENDERS = {"男", "女", "其他"};
    private ImagePicker imagePicker;
    private VUpload vUpload;
    private UserInfo initialUserInfo;
    private UserInfo userInfo;
    /**
     * Crops are square (aspect 1:1, not free) with a target width of 640.
     */
    private final CropParams cropParams = new CropParams.Builder().setTargetWidth(640).setAspectX(1).setAspectY(1).setFreeStyle(false).build();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        setContentView(R.layout.activity_user_info);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        setToolbarTitle("个人资料");
        setRightText1("保存");
        setImagePicker(new ImagePicker());
        setInitialUserInfo(new UserInfo(getStringParam("avatar", ""), getStringParam("nickname", ""),
                getIntParam("gender", 0), getStringParam("introduction", "")));
        // A copy, so edits to userInfo leave initialUserInfo unchanged and the two can be compared
        // with equals.
        setUserInfo(new UserInfo(getInitialUserInfo()));
        // An empty avatar leaves the image view as the layout sets it.
        showAvatar(userInfo.getAvatar());
        ((TextView) findCachedView(R.id.tvNickname)).setText(userInfo.getNickname());
        ((TextView) findCachedView(R.id.tvGender)).setText(genderText(userInfo.getGender()));
        ((TextView) findCachedView(R.id.tvDescription)).setText(userInfo.getIntroduction());
        findCachedView(R.id.llAvatar).setOnClickListener(v -> ImagePicker.openPicker(this));
        findCachedView(R.id.llNickname).setOnClickListener(v -> new PropertyEditDialog.Builder().setContext(this)
                .setLabel("昵称").setHint("请输入昵称").setMaxLength(12).setValue(userInfo.getNickname())
                .setCallback((id, which, text) -> {
                    // The first entry of the dialog's values is the nickname.
                    userInfo.setNickname(text[0]);
                    ((TextView) findCachedView(R.id.tvNickname)).setText(text[0]);
                }).build().show());
        findCachedView(R.id.llGender).setOnClickListener(v -> new GenderSelectorDialog(this, gender -> {
            // A null selection leaves the gender unchanged.
            if (gender == null) return;
            // ordinal() + 1 turns the enum into the 1-based code. For example, ordinal 0 gives 1,
            // which shows GENDERS[0].
            userInfo.setGender(gender.ordinal() + 1);
            ((TextView) findCachedView(R.id.tvGender)).setText(genderText(userInfo.getGender()));
        }).show());
        findCachedView(R.id.llDescription).setOnClickListener(v -> {
            // The title and current text are stored with putStringParam before the launch; the
            // Intent itself carries no extras.
            putStringParam(EditTextActivity.EXTRA_TITLE, "个人简介");
            putStringParam(EditTextActivity.EXTRA_TEXT, userInfo.getIntroduction());
            startActivityForResult(new Intent(this, EditTextActivity.class), EditTextActivity.REQUEST_CODE);
        });
    }

    private static String genderText(int gender) {
        return gender >= 1 && gender <= 3 ? GENDERS[gender - 1] : "";
    }

    private void showAvatar(String url) {
        if (TextUtils.isEmpty(url)) return;
        ImageLoader.loadAvatar(this, url, (ImageView) findCachedView(R.id.ivAvatar));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for this request code stop here and never reach the image picker.
        if (requestCode == EditTextActivity.REQUEST_CODE) {
            // A cancel or a missing result keeps the current introduction.
            if (resultCode == RESULT_OK && data != null) {
                String text = data.getStringExtra(EditTextActivity.EXTRA_RESULT);
                userInfo.setIntroduction(text);
                ((TextView) findCachedView(R.id.tvDescription)).setText(text);
            }
            return;
        }
        // The picker receives the crop settings and this activity as listener, so a finished crop
        // arrives in onCropped.
        if (imagePicker != null) imagePicker.onActivityResult(requestCode, resultCode, data, this, cropParams, this);
    }

    @Override
    public void onCropped(int targetWidth, Uri croppedFile) {
        // The cropped file's path is uploaded. The UploadResp answer is handled in onReqSuccess.
        sendReq("upload", "upfile", "arc", Router.UploadCallBack.Companion.createFilePart(croppedFile.getPath()));
    }

    @Override
    public void onPicked(List<String> imagePaths, List<Uri> uris) {
    }

    @Override
    public void onRightText1Click() {
        // All four current values are sent, whether changed or not.
        sendReq("editUserInfo", new EditUserInfoReq(userInfo.getAvatar(), userInfo.getNickname(),
                userInfo.getGender(), userInfo.getIntroduction()));
    }

    @Override
    public <T> boolean onReqSuccess(T o, int code, String msg, String url) {
        if (!super.onReqSuccess(o, code, msg, url)) return false;
        // A response without data or url leaves the avatar as it was.
        if (o instanceof UploadResp && ((UploadResp) o).data != null && ((UploadResp) o).data.url != null) {
            userInfo.setAvatar(((UploadResp) o).data.url);
            showAvatar(userInfo.getAvatar());
        } else if (o instanceof ScoreResp) {
            showToast("保存成功");
            // After a save the current values become the initial ones, so they compare equal.
            setInitialUserInfo(new UserInfo(userInfo));
            finish();
        }
        return true;
    }

    public void setImagePicker(ImagePicker picker) { imagePicker = picker; }
    public void setVUpload(VUpload upload) { vUpload = upload; }
    public void setInitialUserInfo(UserInfo info) { initialUserInfo = info; }
    public UserInfo getInitialUserInfo() { return initialUserInfo; }
    public void setUserInfo(UserInfo info) { userInfo = info; }
    public UserInfo getUserInfo() { return userInfo; }

    /** The edited profile; equals tells an unsaved change. */
    public static class UserInfo {
        private String avatar, nickname, introduction;
        private int gender;

        public UserInfo(String avatar, String nickname, int gender, String introduction) {
            this.avatar = avatar;
            this.nickname = nickname;
            this.gender = gender;
            this.introduction = introduction;
        }

        public UserInfo(UserInfo o) {
            this(o.avatar, o.nickname, o.gender, o.introduction);
        }

        public String getAvatar() { return avatar; }
        public void setAvatar(String v) { avatar = v; }
        public String getNickname() { return nickname; }
        public void setNickname(String v) { nickname = v; }
        public int getGender() { return gender; }
        public void setGender(int v) { gender = v; }
        public String getIntroduction() { return introduction; }
        public void setIntroduction(String v) { introduction = v; }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof UserInfo)) return false;
            UserInfo u = (UserInfo) o;
            // TextUtils.equals treats two nulls as equal, so a null and an unset field compare
            // alike.
            return gender == u.gender && TextUtils.equals(avatar, u.avatar) && TextUtils.equals(nickname, u.nickname)
                    && TextUtils.equals(introduction, u.introduction);
        }

        @Override
        public int hashCode() {
            // Only nickname and gender are hashed. Objects that are equal share both values, so
            // equal objects always get the same hash.
            return (nickname == null ? 0 : nickname.hashCode()) * 31 + gender;
        }
    }
}
