/*
 * Stores key-value streams in a DiskLruCache with one value per entry. Each key is run through
 * Md5.encode before use, so put, get and remove all reach the same entry for the same key. If the
 * cache cannot be opened, cache stays null and every method does nothing or returns null. get can
 * check an entry's age before opening it.
 */
package com.ixdevik.fitcamp.cache;

import com.jakewharton.disklrucache.DiskLruCache;
import com.ixdevik.fitcamp.util.Md5;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class DiskCacheImpl implements DiskCache {
    private DiskLruCache cache;

    public DiskCacheImpl(File path, int ver, int max) {
        long maxSize = max;
        try {
            // valueCount 1 means index 0 is the only stream of each entry.
            cache = DiskLruCache.open(path, ver, 1, maxSize);
        } catch (IOException e) {
        }
    }

    @Override
    public void put(String key, CacheSaver saver) {
        if (cache == null || saver == null) {
            return;
        }

        String diskCacheKey = Md5.encode(key);


        DiskLruCache.Editor editor = null;
        OutputStream os = null;
        try {
            DiskLruCache.Snapshot snapshot = cache.get(diskCacheKey);
            // Any existing entry is closed and removed before editing, so the new value fully
            // replaces it.
            if (snapshot != null) {
                snapshot.close();
                cache.remove(diskCacheKey);
            }

            editor = cache.edit(diskCacheKey);
            // edit yields null when the entry is already being edited, and in that case nothing is
            // written.
            if (editor != null) {
                os = editor.newOutputStream(0);

                saver.saveIn(os);

                // commit publishes the entry, and flush writes the journal to disk.
                editor.commit();
                cache.flush();
            }

        } catch (Exception e) {
            try {
                editor.abort();
            } catch (Exception e1) {
            }

        } finally {
            try {
                os.close();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public InputStream get(String key) {
        return get(key, null);
    }

    @Override
    public InputStream get(String key, TimeChecker checker) {
        InputStream stream = null;

        if (cache != null) {
            String diskCacheKey = Md5.encode(key);
            if (checker != null) {
                // The age comes from the clean file's lastModified time, or 0 if that file is
                // missing. A false result from isAlive returns null without opening the entry.
                long creatTime = getCreateTime(diskCacheKey);
                if (!checker.isAlive(creatTime)) {
                    return stream;
                }
            }

            DiskLruCache.Snapshot snapshot = null;
            try {
                snapshot = cache.get(diskCacheKey);
            } catch (IOException e) {
            }

            if (snapshot != null) {
                // Only the stream at index 0 is returned. The snapshot object is not kept.
                stream = snapshot.getInputStream(0);
            }
        }

        return stream;
    }

    private long getCreateTime(String diskCacheKey) {
        File file = new File(genCacheFilename(diskCacheKey));
        return (file != null && file.exists()) ? file.lastModified() : 0;
    }

    /** generate cache file name */
    private String genCacheFilename(String diskCacheKey) {
        // Follows the DiskLruCache layout for a committed value, which is the key followed by "."
        // and the value index, here 0.
        return cache.getDirectory().getAbsolutePath() + "/" + diskCacheKey + ".0";
    }

    @Override
    public void remove(String key) {
        if (cache != null && key != null) {
            try {
                cache.remove(Md5.encode(key));
            } catch (IOException e) {
                // A failed removal is only printed.
                e.printStackTrace();
            }
        }
    }
}
