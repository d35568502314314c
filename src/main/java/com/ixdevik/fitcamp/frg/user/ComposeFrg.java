/*
 * Shows a profile form that collects an avatar, nickname, slogan, gender, birthday, height, weight
 * and fitness target into one UserInfoOutBody and submits it from the title bar's confirm button.
 * Each row's picker dialog writes the chosen value both to its label and to the body. The avatar
 * arrives in two steps: a gallery pick (request 110) or camera shot (request 100) yields a source
 * path, onActivityResult sends it to PickAvatarFrg to crop into a fresh temp file (request 103),
 * and only that crop result sets avatarPath and shows the image. On confirm, checkThenUpload
 * validates the fields in order, uploadImage sends the avatar first, and only a returned URL lets
 * goUpload submit the profile.
 */
package com.ixdevik.fitcamp.frg.user;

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
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.actlink.NaviRightDecorator;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.cache.CacheCenter;
import com.ixdevik.fitcamp.dialog.DatePickerDlg;
import com.ixdevik.fitcamp.dialog.HeightDlg;
import com.ixdevik.fitcamp.dialog.ImagePickerDialog;
import com.ixdevik.fitcamp.dialog.PickTextDlg;
import com.ixdevik.fitcamp.dialog.WeightDlg;
import com.ixdevik.fitcamp.frg.TitleFragment;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ComposeFrg extends TitleFragment implements NaviRightDecorator {
    @Bind(R.id.img_avatar)
    ImageView ivAvatar;
    @Bind(R.id.edit_name)
    EditText etNick;
    @Bind(R.id.edit_slogan)
    EditText etSlogan;
    @Bind(R.id.text_sex)
    TextView tvSex;
    @Bind(R.id.text_birthday)
    TextView tvBirthday;
    @Bind(R.id.text_height)
    TextView tvHeight;
    @Bind(R.id.text_weight)
    TextView tvWeight;
    @Bind(R.id.text_aim)
    TextView tvAim;

    /**
     * Shared by every picker and by checkThenUpload, which treats a null field here as not yet
     * chosen.
     */
    private UserInfoOutBody body;

    /**
     * Holds the camera output file, and is then reassigned to the crop destination file once a
     * source image is known.
     */
    private File photoFile;
    /**
     * Set only when a crop result (request 103) comes back OK; while null, checkThenUpload refuses
     * to submit.
     */
    private String avatarPath;
    /**
     * Remembers the crop destination between launching PickAvatarFrg and receiving its result,
     * because request 103 carries no path back.
     */
    private String destPath;

    /**
     * Creating the body here lets every picker read its current values before the user has set
     * any.
     */
    public ComposeFrg() {
        body = new UserInfoOutBody();
    }

    @Override
    public int getTitleId() {
        return R.string.edit_compose;
    }

    /**
     * The title bar's right button becomes the confirm action, and it is the only entry into
     * validation and upload.
     */
    @Override
    public void decorRightBtn(TextView btnImage) {
        btnImage.setText(R.string.confirm);
        btnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkThenUpload();
            }
        });
    }

    @Override
    public void decorRightImgBtn(ImageView btnImg) {
        // don't care.
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run on the inflated root before any pick handler fires, since the
        // handlers write into the bound views.
        rootView = inflater.inflate(R.layout.frg_compose, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.cell_avatar)
    void pickAvatar(View v) {
        new ImagePickerDialog().setHandleImage(new ImagePickerDialog.HandleImage() {
            @Override
            public void onPick() {
                // Gallery route: NaviActivity hosts ChooseImage limited to one image, and the
                // selection returns under request 110 as a JSON "images" extra.
                Intent intent = new Intent(act, NaviActivity.class);
                intent.putExtra("fragment_name", ChooseImage.class.getName());
                intent.putExtra("title", "选择头像");
                intent.putExtra("max", 1);
                ActivitySwitcher.startForResult(act, intent, 110);
            }

            @Override
            public void onCamera() {
                // Camera route: a null temp file means no storage is available, so nothing is
                // launched; otherwise EXTRA_OUTPUT makes the camera write into photoFile, whose
                // path is read back under request 100.
                photoFile = CacheCenter.genTmpImgFile(act);
                if (photoFile == null) {
                    ToastUtil.show("不能拍照：存储卡空间不足！");
                } else {
                    Intent intent = new Intent();
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    act.startActivityForResult(intent, 100);
                }
            }
        }).show(getFragmentManager(), "individual");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK change nothing here, but super.onActivityResult still runs
        // for every result.
        if (resultCode == Activity.RESULT_OK) {
            String path = null;
            switch (requestCode) {
                case 100:
                    path = photoFile.getAbsolutePath();
                    break;
                case 110:
                    // Only the first item is used, matching the max of 1 passed to ChooseImage; an
                    // empty or missing list leaves path null.
                    List<ImageItem> images = JSONObject.parseArray(data.getStringExtra("images"), ImageItem.class);
                    if (!ListUtil.isEmpty(images)) {
                        path = images.get(0).getImagePath();
                    }
                    break;
                case 103:
                    // Path stays null in this case, so control falls to the else branch and shows
                    // the cropped file.
                    avatarPath = destPath;
                    break;
                default:
                    break;
            }
            // Trace: a camera result gives path = photoFile's path, a new temp file becomes
            // destPath, PickAvatarFrg crops SRC into DST, and its 103 result copies destPath into
            // avatarPath and decodes it into ivAvatar.
            if (path != null) {
                // the picked or taken photo is cropped into a new temp file first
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
                ivAvatar.setImageBitmap(BitmapFactory.decodeFile(avatarPath));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.cell_sex)
    void pickSex(View v) {
        // Gender is stored as the displayed label string, so the preselected index is 1 only when
        // the body holds exactly the female label; null or any other value selects 0.
        final List<String> dialogList = new ArrayList<String>() {
            {
                add(getString(R.string.male));
                add(getString(R.string.female));
            }
        };
        int index = getString(R.string.female).equals(body.getGender()) ? 1 : 0;
        new PickTextDlg().setLabels(dialogList).setPositions(index).setListener(new PickTextDlg.PickerListener() {
            @Override
            public void onPicked(int... dialogListPos) {
                // The dialog reports one position per column; this list has one column, so only
                // index 0 is read.
                String tmp = dialogList.get(dialogListPos[0]);
                tvSex.setText(tmp);
                body.setGender(tmp);
            }
        }).show(getFragmentManager(), "gender");
    }

    @OnClick(R.id.cell_birthday)
    void pickBirthday(View v) {
        // The stored birthday string is turned back into a date to preselect the dialog; the
        // picked string goes unchanged into both the label and the body.
        new DatePickerDlg().setInitDate(FormatUtil.dateFormString(body.getBirthday())).setListener(new DatePickerDlg.DatePickListener() {
            @Override
            public void onPicked(String date) {
                tvBirthday.setText(date);
                body.setBirthday(date);
            }
        }).show(act.getSupportFragmentManager(), "date");
    }

    @OnClick(R.id.cell_height)
    void pickHeight(View v) {
        // Height is kept as a string in the body; for example, picking 175 shows "175cm" and
        // stores "175", which parseInt reads back as 175 on the next open.
        new HeightDlg().setHeight(TypeSafer.parseInt(body.getHeight())).setListener(new HeightDlg.HeightListener() {
            @Override
            public void heightPicked(int height) {
                tvHeight.setText(height + "cm");
                body.setHeight(height + "");
            }
        }).show(act.getSupportFragmentManager(), "height");
    }

    @OnClick(R.id.cell_weight)
    void pickWeight(View v) {
        // Weight follows the same pattern as height: picking 62.5 shows "62.5kg", stores "62.5",
        // and parseFloat restores 62.5 as the initial value.
        new WeightDlg().setWeight(TypeSafer.parseFloat(body.getWeight())).setListener(new WeightDlg.WeightListener() {
            @Override
            public void weightPicked(float weight) {
                tvWeight.setText(weight + "kg");
                body.setWeight(weight + "");
            }
        }).show(act.getSupportFragmentManager(), "weight");
    }

    @OnClick(R.id.cell_aim)
    void pickAim(View v) {
        final List<String> dialogList = new ArrayList<String>() {
            {
                add(getString(R.string.reduce_weight));
                add(getString(R.string.increase_muscle));
                add(getString(R.string.shaping));
            }
        };
        // If the target is unset or not one of the three labels, the dialog opens on the first
        // entry.
        int indexDisplayed = 0;
        if (dialogList.contains(body.getTarget())) {
            indexDisplayed = dialogList.indexOf(body.getTarget());
        }
        new PickTextDlg().setLabels(dialogList).setPositions(indexDisplayed).setListener(new PickTextDlg.PickerListener() {
            @Override
            public void onPicked(int... dialogListPos) {
                String tmp = dialogList.get(dialogListPos[0]);
                tvAim.setText(tmp);
                body.setTarget(tmp);
            }
        }).show(getFragmentManager(), "aim");
    }

    /**
     * The checks run in form order, and the first missing value shows a toast and stops; nickname
     * and slogan are written into the body as each passes, so an early stop can leave them updated
     * without anything being submitted.
     */
    private void checkThenUpload() {
        if (avatarPath == null) {
            ToastUtil.show("请选择头像");
            return;
        }
        String nick = etNick.getText().toString();
        if (nick != null) {
            nick = nick.trim();
        }
        // Input made only of whitespace trims to an empty string and is rejected like an empty
        // field.
        if (TextUtils.isEmpty(nick)) {
            ToastUtil.show("请输入昵称");
            return;
        } else {
            body.setNickname(nick);
        }
        String slogan = etSlogan.getText().toString();
        if (slogan != null) {
            slogan = slogan.trim();
        }
        if (TextUtils.isEmpty(slogan)) {
            ToastUtil.show("请输入宣言");
            return;
        } else {
            body.setSlogan(slogan);
        }
        if (body.getGender() == null) {
            ToastUtil.show("请选择性别");
            return;
        }
        if (body.getBirthday() == null) {
            ToastUtil.show("请选择生日");
            return;
        }
        if (body.getHeight() == null) {
            ToastUtil.show("请选择身高");
            return;
        }
        if (body.getWeight() == null) {
            ToastUtil.show("请选择体重");
            return;
        }
        if (body.getTarget() == null) {
            ToastUtil.show("请选择健身目标");
            return;
        }
        // The progress dialog stays up across both asynchronous uploads; each result path in
        // uploadImage and goUpload dismisses it.
        showProgressDialog(getString(R.string.edit_compose), "正在提交，请稍等...");
        uploadImage(avatarPath);
    }

    private void uploadImage(String path) {
        // An empty URL is treated as a network error; otherwise the URL becomes the body's avatar
        // before the profile upload, so every confirm uploads the avatar file again.
        new ImageUploader().upload(path, new ImageUploader.UploadReactor() {
            @Override
            public void onResult(String url) {
                if (TextUtils.isEmpty(url)) {
                    dismissDialog();
                    ToastUtil.show(getString(R.string.net_error));
                } else {
                    body.setAvatar(url);
                    goUpload();
                }
            }
        });
    }

    private void goUpload() {
        // On success the saved profile is fetched again and the host activity closes. On failure
        // the server's reason is shown and the form stays filled, so confirm can be pressed again.
        new UserInfoUploader().upload(body, new AbsLoader.RespReactor<InBody>() {
            @Override
            public void succeed(InBody body) {
                dismissDialog();
                curUser.reloadBasic(null);
                act.finish();
            }

            @Override
            public void failed(String code, String reason) {
                dismissDialog();
                ToastUtil.show(reason);
            }
        });
    }
}
