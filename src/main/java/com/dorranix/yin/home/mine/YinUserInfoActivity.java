/*
 * Lets the user edit their profile: avatar, nickname, gender and introduction. initView reads the
 * four values from intent extras into an initial UserInfo and builds a second, working UserInfo
 * from it. It then fills the views and wires each row to a picker, dialog or editor that updates
 * the working object and the matching view together. onBackPressed compares the initial and
 * working objects and asks for confirmation only when they differ. View lookups go through an
 * id-keyed cache, and the gender dialog is kept in a field so that its item callback can dismiss
 * it.
 */
package com.dorranix.yin.home.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base.BaseDialogFragment;
import com.dorranix.currencypro.common.EditTextActivity;
import com.dorranix.currencypro.home.mine.UserInfoActivity;
import app.widget.dialog.PropertyEditDialog;
import com.dorranix.yin.R;
import com.dorranix.yin.common.YinEditTextActivity;
import app.imagelayout.YinCommonDialog;
import app.bottomselector.ExpandableDialog;
import app.image.ImageLoader;
import app.imagepicker.ImagePicker;
import com.vlib.upload.VUpload;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;

public final class YinUserInfoActivity extends UserInfoActivity {


    @Override
    public void initView() {
        this.setContentView(R.layout.activity_yin_user_info);
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        com.jaeger.library.StatusBarUtil.setDarkMode(this);
        this.setToolbarTitle("个人资料");
        // The right toolbar text is set to "保存" in white.
        this.setRightText1AndColor("保存", R.color.white);
        this.setImagePicker(new ImagePicker());
        // A VUpload built with the builder's defaults is handed to the base class along with the
        // image picker.
        VUpload upload = (new VUpload.Builder()).build();
        this.setVUpload(upload);
        String avatarUrl = this.getStringParam("avatar", "");
        String nickname = this.getStringParam("nickname", "");
        // Gender defaults to 0 when the extra is absent.
        int gender = this.getIntParam("gender",0);
        String introduction = this.getStringParam("introduction","");
        this.setInitialUserInfo(new UserInfo(avatarUrl,nickname,gender,introduction));
        // The working copy is a separate instance, so the setters called by the edit callbacks
        // leave the initial values in place for the comparison in onBackPressed.
        this.setUserInfo(new UserInfo(this.getInitialUserInfo()));
        // A blank avatar or nickname leaves the view as laid out, instead of loading or showing an
        // empty value.
        if(!StringsKt.isBlank(getUserInfo().getAvatar())) {
            ImageLoader.Companion.loadAvatar(this, getUserInfo().getAvatar(), (ImageView)this.findCachedView(R.id.ivAvatar));
        }
        if(!StringsKt.isBlank(getUserInfo().getNickname())) {
            TextView tvNickname = (TextView)this.findCachedView(R.id.tvNickname);
            tvNickname.setText(getUserInfo().getNickname());
        }
        // Gender code 1 shows "男" and 2 shows "女"; every other value, including the default 0,
        // shows "其他".
        switch(getUserInfo().getGender()) {
            case 1:
                TextView tvGender = (TextView)this.findCachedView(R.id.tvGender);
                tvGender.setText("男");
                break;
            case 2:
                TextView tvFemale = (TextView)this.findCachedView(R.id.tvGender);
                tvFemale.setText("女");
                break;
            default:
                TextView tvOther = (TextView)this.findCachedView(R.id.tvGender);
                tvOther.setText("其他");
        }

        TextView tvDescription = (TextView)this.findCachedView(R.id.tvDescription);
        tvDescription.setText(getUserInfo().getIntroduction());
        this.findCachedView(R.id.llAvatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ImagePicker.openPicker(YinUserInfoActivity.this);
            }
        });
        this.findCachedView(R.id.llNickname).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PropertyEditDialog.Builder builder = (new PropertyEditDialog.Builder()).setContext(YinUserInfoActivity.this).setLayoutRes(R.layout.dialog_yin_set_property);
                String label = "昵称";
                String hint = "请输入昵称";
                PropertyEditDialog.Builder labeledBuilder = builder.setLabel(label).setHint(hint);
                // Caps the nickname input at 12 characters.
                int maxLength = 12;
                PropertyEditDialog.Builder limitedBuilder = labeledBuilder.setMaxLength(maxLength);
                TextView tvNickname = (TextView)YinUserInfoActivity.this.findCachedView(R.id.tvNickname);
                // The dialog starts from the nickname currently shown rather than the initial one,
                // so repeated edits build on each other.
                limitedBuilder.setValue(tvNickname.getText().toString()).setCallback(new PropertyEditDialog.ResultCallback() {
                    @Override
                    public final void onResult(int id, int accId, String[] text) {
                        TextView nicknameView = (TextView)YinUserInfoActivity.this.findCachedView(R.id.tvNickname);
                        // Only the first entry of the result array is used, and the view and the
                        // working object are updated together.
                        nicknameView.setText(text[0]);
                        YinUserInfoActivity.this.getUserInfo().setNickname(text[0]);
                    }
                }).build().show();
            }
        });
        this.genderDialog = ExpandableDialog.Companion.newInstance(new ExpandableDialog.OnItemClickListener() {
            @Override
            public void onItemClick(Integer id, int index, int subIndex, String text, Integer data) {
                // Maps the list position to a gender code: index 0 gives 1, index 1 gives 2 and
                // index 2 gives 3, while any other index clears the label and stores 0. For
                // example, picking the third item stores 3, which initView would later display as
                // "其他".
                switch(index) {
                    case 0:
                        TextView tvGender = (TextView)YinUserInfoActivity.this.findCachedView(R.id.tvGender);
                        tvGender.setText("男");
                        YinUserInfoActivity.this.getUserInfo().setGender(1);
                        break;
                    case 1:
                        TextView tvFemale = (TextView)YinUserInfoActivity.this.findCachedView(R.id.tvGender);
                        tvFemale.setText("女");
                        YinUserInfoActivity.this.getUserInfo().setGender(2);
                        break;
                    case 2:
                        TextView tvOther = (TextView)YinUserInfoActivity.this.findCachedView(R.id.tvGender);
                        tvOther.setText("其他");
                        YinUserInfoActivity.this.getUserInfo().setGender(3);
                        break;
                    default:
                        TextView tvEmpty = (TextView)YinUserInfoActivity.this.findCachedView(R.id.tvGender);
                        tvEmpty.setText("");
                        YinUserInfoActivity.this.getUserInfo().setGender(0);
                }

                // Dismisses after every selection, including the fallback case.
                YinUserInfoActivity.this.genderDialog.dismiss();
            }
        });
        this.findCachedView(R.id.llGender).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                BaseDialogFragment dialog = YinUserInfoActivity.this.genderDialog;
                // The same dialog instance is reused on each tap and is shown under the tag
                // "gender".
                dialog.show(YinUserInfoActivity.this.getSupportFragmentManager(), "gender");
            }
        });
        this.findCachedView(R.id.llDescription).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(YinUserInfoActivity.this, YinEditTextActivity.class);
                putStringParam(EditTextActivity.Companion.getEXTRA_TITLE(), "个人简介");
                String contentKey = EditTextActivity.Companion.getEXTRA_TEXT();
                TextView descriptionView = (TextView)YinUserInfoActivity.this.findCachedView(R.id.tvDescription);
                // The editor is seeded with the introduction currently on screen, not the initial
                // value.
                putStringParam(contentKey, descriptionView.getText().toString());
                // The launch uses the shared EditTextActivity request code.
                startActivityForResult(intent, EditTextActivity.Companion.getRequestCode());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Intrinsics.areEqual is a null-safe equals, so whether the prompt appears depends on how
        // UserInfo defines equality. With no detected change, the activity finishes immediately.
        if(!Intrinsics.areEqual(this.getInitialUserInfo(), this.getUserInfo())) {
            (new YinCommonDialog.Builder(this)).setCancelable(true).setMessage("确定放弃这次编辑吗?").setPositiveText("确定").setNegativeText("再想想").setPositiveListener(new DialogInterface.OnClickListener() {
                // Only the positive listener finishes the activity; no negative listener is set.
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    YinUserInfoActivity.this.finish();
                }
            }).build().show();
        } else {
            this.finish();
        }

    }

    @Override
    public View findCachedView(int i) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null cached by a failed lookup is treated as a miss and looked up again.
        View v = (View)this.viewCache.get(Integer.valueOf(i));
        if(v == null) {
            v = this.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), v);
        }

        return v;
    }


    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if(cache != null) {

            cache.clear();
        }
    }

    public HashMap viewCache;
    public ExpandableDialog genderDialog;
}
