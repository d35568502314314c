/*
 * Listens for login and logout events and keeps a per-user punch directory together with the list
 * of punches loaded from it. initForUser picks the directory and reads each file into an
 * OfflinePunch. putOffline adds to the list and writes a new file. Logout clears both the
 * directory and the list, so putOffline does nothing until the next login.
 */
package com.ixdevik.fitcamp.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.bean.OfflinePunch;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.util.FileUtil;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the current user's offline punches, one JSON file per punch.
 */
public class OfflinePunchCache implements EventCenter.EventListener {
    private static final String PUNCH_DIR = "punch";

    private static final Logger LOG = LoggerFactory.getLogger(OfflinePunchCache.class);

    private final Context ctx;
    private final CurrentUser curUser;

    /**
     * Null when no user is set up. In that case putOffline and initOfflines do nothing.
     */
    private String dirPath;
    /**
     * May be null. It is created on first load or first put and cleared on logout.
     */
    private List<OfflinePunch> punchs;

    public OfflinePunchCache(Context ctx, EventCenter eventCenter, CurrentUser curUser) {
        this.ctx = ctx;
        this.curUser = curUser;
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGIN);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGOUT);
        // Loads at once if a user is already logged in when the cache is built.
        initForUser();
    }

    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        switch (e.type) {
            case EVT_LOGIN:
                initForUser();
                break;

            case EVT_LOGOUT:
                // Clearing here stops the previous user's punches from being visible or added to
                // after logout.
                dirPath = null;
                punchs = null;
                break;

            default:
                break;
        }
    }

    public void initForUser() {
        // With no uid, neither dirPath nor punchs changes.
        if (curUser.getUid() != null) {
            File dir = StorageUtils.getSdcardDir();

            File punchDir;
            // Uses fitcamp/<package>/punch/<uid> on the SD card when that directory exists.
            // Otherwise it uses punch/<uid> under the phone storage dir.
            if (dir != null && dir.exists()) {
                punchDir = new File(dir,
                        FileUtil.linkFileName("fitcamp", ctx.getPackageName(),
                                PUNCH_DIR, curUser.getUid()));

            } else {
                punchDir = StorageUtils.getPhoneDir(ctx,
                        FileUtil.linkFileName(PUNCH_DIR, curUser.getUid()));
            }

            this.dirPath = punchDir.getAbsolutePath();
            // If the directory is missing or empty, punchs is not replaced. After a logout it
            // therefore stays null.
            initOfflines();
        }
    }

    public boolean isEmpty() {
        return ListUtil.isEmpty(punchs);
    }

    public void putOffline(OfflinePunch punch) {

        if (dirPath != null) {
            if (punchs == null) {
                punchs = new ArrayList<>();
            }
            // The punch is added to the list before its file is written. The file path is set only
            // after the write.
            punchs.add(punch);

            // Each file is named by the current time in milliseconds inside the user's directory.
            String path = FileUtil.linkFileName(dirPath, "" + System.currentTimeMillis());
            FileUtil.writeFile(path, JSON.toJSONString(punch), false);
            punch.setFilePath(path);
        }
    }

    /**
     * Returns the same list object the cache keeps adding to, or null.
     */
    public List<OfflinePunch> getOffline() {
        return punchs;
    }

    private void initOfflines() {
        if (dirPath != null) {
            File dir = new File(dirPath);
            if (!dir.exists() || !dir.isDirectory()) {
                return;
            }

            // listFiles returns null on an I/O error, which is handled like an empty directory.
            File[] names = dir.listFiles();

            if (names != null && names.length != 0) {
                punchs = new ArrayList<>(names.length);

                for (File name : names) {
                    try {
                        // A file that fails to parse is logged and skipped. The file itself stays
                        // on disk.
                        OfflinePunch ph = JSON.parseObject(FileUtil.readFile(name), OfflinePunch.class);
                        ph.setFilePath(name.getAbsolutePath());
                        punchs.add(ph);

                    } catch (Exception e) {
                        LOG.warn("deserialize Error: {}", e.getMessage());
                    }
                }
            }
        }
    }

}
