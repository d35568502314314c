/*
 * Lets the signed-in user edit a profile: nickname, slogan, gender, birthday and avatar, with the
 * phone number shown read-only. loadData fills the views from CurrentUser's basic info and keeps
 * that object in userBasicVO. saveClicked then writes the form values into that object and sends
 * it through goUpload. An avatar change runs as a chain of activity results: the camera (100) or
 * gallery chooser (110) yields a source path, a crop screen (103) writes to destPath, and the
 * cropped file is shown, uploaded and its URL stored on userBasicVO until the next save. photoStr
 * and destPath are kept in the saved-instance bundle so the chain can resume after the fragment is
 * recreated.
 */
package com.ixdevik.fitcamp.frg.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.cache.CacheCenter;
import com.ixdevik.fitcamp.dialog.DatePickerDlg;
import com.ixdevik.fitcamp.dialog.ImagePickerDialog;
import com.ixdevik.fitcamp.dialog.PickTextDlg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.frg.user.PickAvatarFrg;
import com.ixdevik.fitcamp.loader.ImageUploader;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.user.UserInfoUploader;
import com.ixdevik.fitcamp.model.UserInfoOutBody;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.ixdevik.fitcamp.zone.ChooseImage;
import com.ixdevik.fitcamp.zone.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class IndividualFrg extends TitleFragment {

    @Bind(R.id.frg_individual_portrait)
    ImageView portrait;
    @Bind(R.id.frg_individual_nickname)
    EditText nickName;
    @Bind(R.id.frg_individual_gender)
    TextView gender;
    @Bind(R.id.frg_individual_birthday)
    TextView birthday;
    @Bind(R.id.frg_individual_slogan)
    EditText slogan;
    @Bind(R.id.frg_individual_phone)
    TextView phoneNumber;

    /**
     * Placeholder until fetchBasicInfo succeeds; a save before then sends an object holding only
     * the form fields.
     */
    private UserBasicVO userBasicVO = new UserBasicVO();
    /**
     * GregorianCalendar months are zero-based, so MIN_DATE is 1 February 1950 and TMP_DATE is 8
     * September 1988. MIN_DATE is the earliest birthday that can be picked, and TMP_DATE is where
     * the picker starts when no birthday is shown.
     */
    private Date           MIN_DATE = new GregorianCalendar(1950, 1, 1).getTime();
    private Date           TMP_DATE = new GregorianCalendar(1988, 8, 8).getTime();

    @Override
    public int getTitleId() {
        return R.string.individual;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_individual, container, false);
        // Views must be bound before loadData, which writes into them.
        ButterKnife.bind(this, rootView);
        loadData();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void loadData() {
        // The phone number comes from the cached user at once; the other fields wait for the
        // asynchronous fetch below.
        phoneNumber.setText(curUser.getPhone());
        curUser.fetchBasicInfo(new CurrentUser.UserInfoListener() {
            @Override
            public void succeed() {
                UserBasicVO vo = curUser.getUserBasic();
                if (vo != null) {
                    // Keeping the fetched object means fields the form does not edit, such as the
                    // avatar URL, go back unchanged on save.
                    userBasicVO = vo;
                    ImageLoader.getInstance().displayImage(vo.getAvatar(), portrait, GlobalBeans.avatarOpts);
                    TypeSafer.textNotNull(nickName, vo.getNickname());
                    TypeSafer.textNotNull(slogan, vo.getSlogan());
                    TypeSafer.textNotNull(gender, vo.getGender());
                    TypeSafer.textNotNull(birthday, vo.getBirthday());
                }
            }

            @Override
            public void failed(String reason) {
                ToastUtil.show(reason);
            }
        });
    }

    @OnClick(R.id.frg_individual_button)
    void saveClicked() {
        // Checks run in order and stop at the first failure: no user, blank nickname, blank
        // slogan. Gender and birthday are copied as shown, even if empty.
        if (curUser == null) {
            ToastUtil.show("未登录");
            return;
        }
        String nick = nickName.getText().toString();
        if (isBlank(nick)) {
            ToastUtil.show("请输入昵称");
            return;
        }
        String slo = slogan.getText().toString();
        if (isBlank(slo)) {
            ToastUtil.show("请输入宣言");
            return;
        }
        userBasicVO.setNickname(nick);
        userBasicVO.setSlogan(slo);
        userBasicVO.setGender(gender.getText().toString());
        userBasicVO.setBirthday(birthday.getText().toString());
        goUpload(userBasicVO);
    }

    /**
     * Whitespace-only text counts as blank; for example "  " trims to "" and fails.
     */
    private boolean isBlank(String s) {
        return s == null || TextUtils.isEmpty(s.trim());
    }

    private static final String KEY_PHOTO_STR  = "photo_file";
    private static final String KEY_DEST_PATH  = "dest_path";
    private              String photoStr;
    private              String destPath;
    private              File   photoFile;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only non-null paths are written; a missing key reads back as null in
        // onViewStateRestored.
        if (photoStr != null)
            outState.putString(KEY_PHOTO_STR, photoStr);
        if (destPath != null)
            outState.putString(KEY_DEST_PATH, destPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera output path and crop destination so a result that arrives after
            // recreation still finds its files.
            photoStr = savedInstanceState.getString(KEY_PHOTO_STR);
            destPath = savedInstanceState.getString(KEY_DEST_PATH);
        }
    }

    @OnClick(R.id.frg_individual_portrait_relativelayout)
    void picckAvatar(View view) {
        if (curUser == null) {
            ToastUtil.show("未登录");
            return;
        }

        final ImagePickerDialog imagePickerDialog = new ImagePickerDialog();
        imagePickerDialog.setHandleImage(new ImagePickerDialog.HandleImage() {
            @Override
            public void onPick() {
                // Gallery route: opens the image chooser limited to one image, and its result
                // comes back as request 110.
                Intent intent = new Intent(act, NaviActivity.class);
                intent.putExtra("fragment_name", ChooseImage.class.getName());
                intent.putExtra("title", "选择头像");
                intent.putExtra("max", 1);
                ActivitySwitcher.startForResult(act, intent, 110);
            }

            @Override
            public void onCamera() {
                // Camera route: photoStr is set before launching so request 100 knows where the
                // picture was written. A null file means there is no temporary space, and nothing
                // is launched.
                photoFile = CacheCenter.genTmpImgFile(act);
                if (photoFile == null) {
                    ToastUtil.show("不能拍照：存储卡空间不足！");
                } else {
                    photoStr = photoFile.getAbsolutePath();
                    Intent intent = new Intent();
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    act.startActivityForResult(intent, 100);
                }
            }
        });
        imagePickerDialog.show(getFragmentManager(), "individual");
    }

    @OnClick(R.id.frg_individual_gender_relativelayout)
    void picckGender(View view) {

        final PickTextDlg pickTextDlg = new PickTextDlg();

        final ArrayList<String> genders = new ArrayList<>();
        genders.add(getString(R.string.male));
        genders.add(getString(R.string.female));

        int[] pos = new int[1];
        // Preselects male only on an exact text match; any other text, including empty, starts on
        // female at index 1.
        pos[0] = getString(R.string.male).equals(gender.getText().toString()) ? 0 : 1;
        pickTextDlg.setLabels(genders);
        pickTextDlg.setPositions(pos);
        pickTextDlg.show(getFragmentManager(), "genderPicker");
        pickTextDlg.setListener(new PickTextDlg.PickerListener() {
            @Override
            public void onPicked(int... pos) {
                gender.setText(genders.get(pos[0]));
            }
        });
    }

    @OnClick(R.id.frg_individual_birthday_relativelayout)
    public void chooseBirthDate() {

        Date initDate = TMP_DATE;
        String curDate = birthday.getText().toString();

        // A birthday already shown is parsed back into a Date so the picker opens on it; otherwise
        // the picker opens on TMP_DATE.
        if (!TextUtils.isEmpty(curDate)) {
            initDate = FormatUtil.dateFormString(curDate);
        }

        DatePickerDlg datePickerDlg = new DatePickerDlg();
        datePickerDlg.setInitDate(initDate);
        datePickerDlg.setMinDate(MIN_DATE);
        // The upper bound is the current moment, so a future birthday cannot be picked.
        datePickerDlg.setMaxDate(new Date());
        datePickerDlg.setListener(new DatePickerDlg.DatePickListener() {
            @Override
            public void onPicked(String date) {
                birthday.setText(date);
            }
        }).show(getFragmentManager(), "DatePickerDlg");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK, such as a cancelled camera or crop, are ignored apart from the
        // super call.
        if (resultCode == Activity.RESULT_OK) {
            String path = null;
            switch (requestCode) {
                // Requests 100 and 110 set path to a source image. Request 103 sets avatarPath to
                // the cropped output and leaves path null, which sends control into the else
                // branch below.
                case 100:
                    path = photoStr;
                    break;

                case 110: {
                    // Reads the chooser's "images" extra as a JSON array of ImageItem; only the
                    // first entry is used.
                    List<ImageItem> images = JSONObject.parseArray(data.getStringExtra("images"), ImageItem.class);
                    if (!ListUtil.isEmpty(images)) {
                        path = images.get(0).getImagePath();
                    }
                }
                break;

                case 103:
                    avatarPath = destPath;
                    break;
            }

            // Each source image gets a fresh temporary file as the crop destination, and destPath
            // records it so the 103 result can find the output.
            if (path != null) {
                photoFile = CacheCenter.genTmpImgFile(act);
                if (photoFile == null) {
                    ToastUtil.show("不能处理照片：存储卡空间不足！");
                    return;
                }
                destPath = photoFile.getAbsolutePath();
                Bundle bundle = new Bundle();
                bundle.putString("SRC", path);
                bundle.putString("DST", destPath);

                ActivitySwitcher.startFrgForResult(act, PickAvatarFrg.class, bundle, 103);
            } else if (avatarPath != null) {
                // Shows the cropped bitmap locally while the upload runs, then clears avatarPath
                // so a later result does not reuse it.
                portrait.setImageBitmap(BitmapFactory.decodeFile(avatarPath));
                if (avatarPath != null) {
                    uploadImage(avatarPath);
                }
                avatarPath = null;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Path of the cropped avatar from a 103 result, cleared once it is shown and uploaded.
     */
    private String avatarPath;

    /**
     * Uploads the file and, on a non-empty URL, sets it as the avatar on userBasicVO; an empty URL
     * shows the network-error toast. The profile is not sent here, so goUpload sends the new URL
     * on the next save.
     */
    private void uploadImage(String path) {
        final ImageUploader uploader = new ImageUploader();
        ImageUploader.UploadReactor imageReactor = new ImageUploader.UploadReactor() {

            @Override
            public void onResult(String url) {
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.show(getString(R.string.net_error));
                } else {
                    if (userBasicVO != null) {
                        userBasicVO.setAvatar(url);
                    }
                }
            }
        };

        uploader.upload(path, imageReactor);

    }

    private void goUpload(UserBasicVO userBasicVO) {
        // On success the edited-user event is sent through the event center and the hosting
        // activity is closed. On failure the screen stays open and shows the server's reason.
        UserInfoOutBody body = new UserInfoOutBody(userBasicVO);
        UserInfoUploader loader = new UserInfoUploader();
        loader.upload(body, new AbsLoader.RespReactor<InBody>() {
            @Override
            public void succeed(InBody body) {
                ToastUtil.show("保存成功");
                beans.getEventCenter().sendType(EventCenter.EventType.EVT_USER_EDITED);
                act.finishSelf();
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        });

    }

}
