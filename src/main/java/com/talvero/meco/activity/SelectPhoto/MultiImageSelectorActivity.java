/*
 * Lets the user pick device pictures, or take one with the camera, and returns their file paths.
 * The intent extras set the limit (default 9), the mode (default multi) and whether the camera
 * cell shows (default shown). In multi mode, resultList holds the chosen paths and drives both the
 * grid's check marks and the count in the done item's title. Pictures come from ImageSelectUtil's
 * kept lists when both exist; otherwise a MediaStore query runs on a background thread and its
 * results are saved. cameraUri and resultList survive recreation through the saved state.
 */
package com.talvero.meco.activity.SelectPhoto;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvero.meco.R;
import com.talvero.meco.activity.SelectPhoto.bean.Folder;
import com.talvero.meco.activity.SelectPhoto.bean.Image;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.base.BaseListAdapter;
import com.talvero.meco.util.DisplayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片: the device's pictures (MediaStore), newest first, by folder, with a first cell that
 * takes a photo when "show_camera" is set. With "select_count_mode" 0 a tap returns that picture;
 * with 1 up to "max_select_count" are chosen ("default_list" starts chosen) and the done item
 * returns them. The paths come back under "select_result" with RESULT_OK. The pictures and folders
 * are read once and kept through ImageSelectUtil until MainActivity clears them.
 */
public class MultiImageSelectorActivity extends BaseActivity {

    /**
     * Keys for the request extras; EXTRA_RESULT is the key of the returned path list.
     */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";
    /** 单选 */
    public static final int MODE_SINGLE = 0;
    /** 多选 */
    public static final int MODE_MULTI = 1;

    /**
     * Request codes that tell the camera result and the permission answer apart.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_PERMISSION = 101;

    private GridView grid;
    private TextView categoryBtn;
    private ImageGridAdapter adapter;
    private MenuItem doneItem;

    private int maxCount;
    private int mode;
    private boolean showCamera;
    /**
     * Chosen paths; in single mode it holds one path when returned.
     */
    private ArrayList<String> resultList = new ArrayList<String>();
    /**
     * The full list and folders last shown; showFolders builds its menu from these.
     */
    private List<Image> allImages = new ArrayList<Image>();
    private List<Folder> folders = new ArrayList<Folder>();
    // 拍照所存的图片
    private Uri cameraUri;

    @Override
    protected int getContentView() {
        setSwipeBackEnable(false);
        return R.layout.multi_image_selector;
    }

    @Override
    protected void initView() {
        setCustomTitle("选择图片");
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        mode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        ArrayList<String> defaults = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        // Preselected paths are used only in multi mode, so single mode starts empty.
        if (mode == MODE_MULTI && defaults != null)
            resultList.addAll(defaults);

        grid = (GridView) findViewById(R.id.grid);
        categoryBtn = (TextView) findViewById(R.id.category_btn);
        adapter = new ImageGridAdapter();
        grid.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the camera cell, position 0 is the camera and picture i sits at position
                // i+1, so one is subtracted: a tap at position 3 picks picture 2.
                if (showCamera && position == 0) {
                    openCamera();
                } else {
                    selectImage(adapter.getList().get(showCamera ? position - 1 : position));
                }
            }
        });
        categoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolders();
            }
        });
    }

    @Override
    protected void initData() {
        // From API 33, pictures are read under READ_MEDIA_IMAGES; earlier versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        // Below API 23 permissions are granted at install, so the pictures load at once.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without the permission only the pictures this app made are listed, from Android 10 on.
        if (requestCode == REQUEST_PERMISSION && (Build.VERSION.SDK_INT >= 29
                || (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)))
            loadImages();
    }

    /**
     * Shows the kept pictures, or reads them from MediaStore off the main thread and keeps them.
     */
    private void loadImages() {
        // The kept lists are used only when both exist; if either is missing, both are queried
        // again.
        List<Image> images = ImageSelectUtil.getImageList(ctx);
        List<Folder> keptFolders = ImageSelectUtil.getFolderList(ctx);
        if (images != null && keptFolders != null) {
            showImages(images, keptFolders);
            return;
        }
        showProgress(true);
        // The query runs on a plain thread, and the results go back to the UI thread, where the
        // adapter and views are touched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Image> found = new ArrayList<Image>();
                final List<Folder> foundFolders = new ArrayList<Folder>();
                queryImages(found, foundFolders);
                // The results are saved before they are shown, so reopening the screen skips the
                // query.
                ImageSelectUtil.saveImagePath(ctx, found);
                ImageSelectUtil.saveImageFolder(ctx, foundFolders);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        showImages(found, foundFolders);
                    }
                });
            }
        }).start();
    }

    /**
     * The pictures in MediaStore, newest first, and the folders they lie in; a folder's cover is
     * its newest picture.
     */
    private void queryImages(List<Image> images, List<Folder> folderList) {
        // Only rows with a size above 0 are requested, newest first by DATE_ADDED; the projection
        // order fixes the column indexes 0, 1 and 2 read below.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.DATE_ADDED},
                MediaStore.Images.Media.SIZE + ">0", null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves both lists empty, and the grid then shows only the camera cell, if
        // there is one.
        if (cursor == null)
            return;
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file is no longer on disk are skipped.
                if (path == null || !new File(path).exists())
                    continue;
                Image image = new Image();
                image.setPath(path);
                image.setName(cursor.getString(1));
                image.setTime(cursor.getLong(2));
                images.add(image);

                // Pictures are grouped by the absolute path of their parent directory. Since rows
                // come newest first, the picture that creates a folder is its newest and becomes
                // its cover.
                File dir = new File(path).getParentFile();
                Folder folder = null;
                for (Folder f : folderList) {
                    if (f.getPath().equals(dir.getAbsolutePath()))
                        folder = f;
                }
                if (folder == null) {
                    folder = new Folder();
                    folder.setName(dir.getName());
                    folder.setPath(dir.getAbsolutePath());
                    folder.setCover(image);
                    folder.setImages(new ArrayList<Image>());
                    folderList.add(folder);
                }
                // Each picture lands in allImages and in exactly one folder's list, as the same
                // object in both.
                folder.getImages().add(image);
            }
        } finally {
            cursor.close();
        }
    }

    private void showImages(List<Image> images, List<Folder> folderList) {
        // Replaces the lists and resets the button and grid to all pictures.
        allImages = images;
        folders = folderList;
        categoryBtn.setText(R.string.image_selector_all);
        adapter.setList(allImages);
    }

    /**
     * 选择文件夹: all pictures, or one folder's.
     */
    private void showFolders() {
        // One more entry than there are folders, with all pictures at index 0; each name carries
        // its count, for example "Camera(12)".
        final String[] names = new String[folders.size() + 1];
        names[0] = getString(R.string.image_selector_all) + "(" + allImages.size() + ")";
        for (int i = 0; i < folders.size(); i++)
            names[i + 1] = folders.get(i).getName() + "(" + folders.get(i).getImages().size() + ")";
        new AlertDialog.Builder(ctx).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                categoryBtn.setText(names[which]);
                // which - 1 maps a dialog entry back to its folder, since entry 0 is all pictures.
                adapter.setList(which == 0 ? allImages : folders.get(which - 1).getImages());
                grid.setSelection(0);
            }
        }).show();
    }

    private void selectImage(Image image) {
        String path = image.getPath();
        if (mode == MODE_SINGLE) {
            resultList.clear();
            resultList.add(path);
            finishWithResult();
            return;
        }
        // A second tap on a chosen picture unchooses it. A new pick beyond maxCount is refused
        // with a toast and nothing changes: with 9 chosen and a limit of 9, a tenth is refused.
        if (resultList.contains(path)) {
            resultList.remove(path);
        } else if (resultList.size() >= maxCount) {
            MyToast("最多只能选择" + maxCount + "张图片");
            return;
        } else {
            resultList.add(path);
        }
        // The grid is redrawn so the check marks match resultList, and the done title shows the
        // new count.
        adapter.notifyDataSetChanged();
        updateDoneItem();
    }

    /**
     * 拍照: the camera app writes the photo into a new MediaStore entry.
     */
    private void openCamera() {
        // In multi mode a full selection blocks the camera, since the photo would be added beyond
        // the limit.
        if (mode == MODE_MULTI && resultList.size() >= maxCount) {
            MyToast("最多只能选择" + maxCount + "张图片");
            return;
        }
        ContentValues values = new ContentValues();
        // The entry is made before the camera opens, so the photo is written straight into
        // MediaStore under a time-stamped name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "meco_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            // A failed insert, whether by exception or a null uri, ends below with a toast.
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            cameraUri = null;
        }
        if (cameraUri == null) {
            MyToast("无法保存照片");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // Without a camera app, the empty entry made above is removed again.
            getContentResolver().delete(cameraUri, null, null);
            cameraUri = null;
            MyToast("没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, or arriving with no pending uri, are ignored.
        if (requestCode != REQUEST_CAMERA || cameraUri == null)
            return;
        String path = null;
        if (resultCode == RESULT_OK) {
            // The file path is read back from the entry's DATA column.
            Cursor cursor = getContentResolver().query(cameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst())
                    path = cursor.getString(0);
                cursor.close();
            }
        }
        // A cancelled or failed capture, or a missing file, deletes the empty entry instead.
        if (path != null && new File(path).exists()) {
            // The kept lists miss the new photo, so they are read again next time.
            ImageSelectUtil.ClearImagePath(ctx);
            // In single mode the photo replaces any choice; in multi mode it is added to the
            // pictures already chosen.
            if (mode == MODE_SINGLE)
                resultList.clear();
            resultList.add(path);
            finishWithResult();
        } else {
            getContentResolver().delete(cameraUri, null, null);
        }
        // Cleared so a later result cannot act on the same entry twice.
        cameraUri = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may outlive this screen.
        outState.putParcelable("cameraUri", cameraUri);
        // The chosen paths are saved too, since they exist only in this field.
        outState.putStringArrayList("resultList", resultList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraUri = savedInstanceState.getParcelable("cameraUri");
        resultList = savedInstanceState.getStringArrayList("resultList");
        // The grid and done title are refreshed to match the restored selection.
        adapter.notifyDataSetChanged();
        updateDoneItem();
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The menu may not exist yet when this runs; onCreateOptionsMenu calls it again once it does.
     * An example title is 完成(3/9).
     */
    private void updateDoneItem() {
        if (doneItem != null)
            doneItem.setTitle("完成(" + resultList.size() + "/" + maxCount + ")");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shared menu has several actions, and all but the done item are hidden.
        getMenuInflater().inflate(R.menu.right_setting, menu);
        menu.findItem(R.id.my_gene).setVisible(false);
        menu.findItem(R.id.action_confirm).setVisible(false);
        menu.findItem(R.id.action_save).setVisible(false);
        menu.findItem(R.id.next_step).setVisible(false);
        menu.findItem(R.id.take_photo).setVisible(false);
        doneItem = menu.findItem(R.id.action_complete);
        // 单选时点击图片即返回
        doneItem.setVisible(mode == MODE_MULTI);
        updateDoneItem();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done returns the current list, which may be empty.
        if (item.getItemId() == R.id.action_complete)
            finishWithResult();
        return true;
    }

    /**
     * The pictures, after the camera cell when there is one; chosen ones show a check mark.
     */
    private class ImageGridAdapter extends BaseListAdapter<Image> {

        ImageGridAdapter() {
            super(MultiImageSelectorActivity.this);
        }

        @Override
        public int getCount() {
            // One extra cell when the camera cell is shown; getView maps positions back the same
            // way the click handler does.
            return super.getCount() + (showCamera ? 1 : 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = mInflater.inflate(R.layout.multi_image_selector_item, parent, false);
            ImageView image = (ImageView) convertView.findViewById(R.id.image);
            View cameraTxt = convertView.findViewById(R.id.camera_txt);
            View checkmark = convertView.findViewById(R.id.checkmark);
            if (showCamera && position == 0) {
                // A recycled view may still be loading a picture; cancelling the task keeps it
                // from filling the camera cell later.
                ImageLoader.getInstance().cancelDisplayTask(image);
                image.setImageDrawable(null);
                cameraTxt.setVisibility(View.VISIBLE);
                checkmark.setVisibility(View.GONE);
            } else {
                String path = mList.get(showCamera ? position - 1 : position).getPath();
                cameraTxt.setVisibility(View.GONE);
                // Check marks appear only in multi mode.
                checkmark.setVisibility(mode == MODE_MULTI && resultList.contains(path) ? View.VISIBLE : View.GONE);
                ImageLoader.getInstance().displayImage("file://" + path, image,
                        DisplayUtil.getDisplayImageOptions(R.drawable.image_loading));
            }
            return convertView;
        }
    }
}
