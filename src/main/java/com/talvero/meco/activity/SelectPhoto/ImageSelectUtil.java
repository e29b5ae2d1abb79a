/*
 * Caches the image list and folder list from photo selection as JSON strings in shared
 * preferences, under two fixed keys. Each save overwrites the earlier value. Each getter parses
 * the stored string back into a list, or returns null when nothing is stored. ClearImagePath
 * writes empty strings, so both getters return null afterwards.
 */
package com.talvero.meco.activity.SelectPhoto;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talvero.meco.activity.SelectPhoto.bean.Folder;
import com.talvero.meco.activity.SelectPhoto.bean.Image;
import com.talvero.meco.util.SP;

import java.util.List;

public class ImageSelectUtil {
    private static final String ImageList = "ImageList";
    private static final String FolderList = "FolderList";

    /**
     * 清空保存的照片和文件夹
     */
    public static void ClearImagePath(Context ctx) {
        // Empty strings are written instead of removing the keys; the getters treat empty as
        // absent.
        SP.getEdit(ctx).putString(ImageList, "").commit();
        SP.getEdit(ctx).putString(FolderList, "").commit();
    }

    /**
     * 保存文件夹里的照片
     */
    public static void saveImagePath(Context ctx, List<Image> imageList) {
        // Replaces any earlier image list; lists are not merged.
        SP.getEdit(ctx).putString(ImageList, JSON.toJSONString(imageList)).commit();
    }

    /**
     * 得到文件夹里的照片
     */
    public static List<Image> getImageList(Context ctx) {
        String temp = SP.getSp(ctx).getString(ImageList, "");
        if (!TextUtils.isEmpty(temp)) {
            return JSON.parseArray(temp, Image.class);
        }
        // Null, not an empty list, means nothing is cached, so callers must check for it.
        return null;
    }

    /**
     * 保存照片所在的文件夹
     */
    public static void saveImageFolder(Context ctx, List<Folder> FolderList) {
        // The parameter hides the key constant, so the key is named through the class.
        SP.getEdit(ctx).putString(ImageSelectUtil.FolderList, JSON.toJSONString(FolderList)).commit();
    }

    /**
     * 得到照片所在文件夹
     */
    public static List<Folder> getFolderList(Context ctx) {
        String temp = SP.getSp(ctx).getString(ImageSelectUtil.FolderList, "");
        if (!TextUtils.isEmpty(temp)) {
            return JSON.parseArray(temp, Folder.class);
        }
        return null;
    }
}
