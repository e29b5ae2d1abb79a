/*
 * Lets the user pick up to four photos for a refund request and shows them in a grid with a
 * trailing add tile. Tapping the add tile starts MultiImageSelectorActivity with the current
 * selection. onActivityResult replaces mSelectPath with the returned paths and redraws the grid.
 * GridAdapter reads mSelectPath directly, and each cell's delete button removes its path from that
 * list. A progress dialog shown when photos come back is dismissed from the adapter's getView.
 */
package com.talvero.meco.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meco.lib.util.Bimp;
import com.talvero.meco.R;
import com.talvero.meco.activity.SelectPhoto.MultiImageSelectorActivity;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.util.MLog;
import com.talvero.meco.view.NonScrollGridView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class DrawBackActivity extends BaseActivity implements View.OnClickListener {

private GridAdapter adapter;
    private NonScrollGridView noScrollgridview;
    /**
     * File paths of the chosen photos in grid order; each picker result replaces the whole list.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int REQUEST_IMAGE = 2;
    public static Bitmap bimap ;

    @Override
    protected int getContentView() {
        return R.layout.drawback_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("申请退款");
        bimap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.icon_addpic_unfocused);
        Init();

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Sets the shared Bimp limit to 9; getView hides the add tile only at positions at or past
        // this value.
        Bimp.select_max = 9;
    }

    @Override
    public void onClick(View v) {

    }


    public void Init() {

        // Runs from initView while mSelectPath is still the empty field list, so the grid starts
        // with just the add tile.
        this.noScrollgridview = ((NonScrollGridView) findViewById(R.id.noScrollgridview));
        // A transparent selector keeps a tapped cell from being highlighted.
        this.noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.adapter = new DrawBackActivity.GridAdapter(this);
        this.adapter.update();
        this.noScrollgridview.setAdapter(this.adapter);
        this.noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add tile reacts to taps, and it sits at index mSelectPath.size(), right
                // after the last photo. Once four photos are chosen, getCount drops the add tile,
                // so this branch can no longer be reached.
                if (position == mSelectPath.size()
                        ) {
                    Intent intent = new Intent(DrawBackActivity.this, MultiImageSelectorActivity.class);
                    // whether show camera
                    intent.putExtra("show_camera", true);
                    // max select image amount
                    intent.putExtra("max_select_count", 4);
                    // select mode
                    intent.putExtra("select_count_mode", 1);
                    // default select images (support array list)
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        // Passes the current paths so the picker starts with them; an empty
                        // selection is left out.
                        intent.putExtra("default_list", mSelectPath);
                    }

                    startActivityForResult(intent, REQUEST_IMAGE);

                }

            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the selection as it was.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // Switches the base class to its dialog loading style before showing progress; getView
            // dismisses it when the grid redraws.
            loadingType = LoadingType.TypeDialog;
            showProgress(true);
            mSelectPath = data.getStringArrayListExtra("select_result");
            MLog.e("photo-sdf", "=========" + mSelectPath.size());

            adapter.update();

        }
    }

    public String getString(String s) {
        String path = null;
        if (s == null) {
            path = "";
        } else {
            for (int i = s.length() - 1; i > 0; i--) {
                s.charAt(i);
            }
        }
        return path;
    }


    public class GridAdapter extends BaseAdapter {
        private int selectedPosition = -1;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {

            this.inflater = LayoutInflater.from(context);
        }

        public void update() {
            notifyDataSetChanged();
        }

        /**
         * Gives one cell per photo plus the add tile, capped at four. For example, 2 photos give 3
         * cells, while 4 photos give 4 cells and no add tile.
         */
        public int getCount() {
            if (mSelectPath.size() == 4) {
                return 4;
            }
            return (mSelectPath.size() + 1);
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0L;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            DrawBackActivity.GridAdapter.ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
                holder = new DrawBackActivity.GridAdapter.ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.del_img = (ImageView) convertView.findViewById(R.id.del_img);
                convertView.setTag(holder);
            } else {
                holder = (DrawBackActivity.GridAdapter.ViewHolder) convertView.getTag();
            }
            // Cancels any Picasso load still attached to a recycled view, so it cannot later
            // overwrite the add icon.
            if (position == mSelectPath.size()) {//添加图片
                Picasso.with(DrawBackActivity.this).cancelRequest(holder.image);
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused));
                if (position >= Bimp.select_max) {
                    holder.image.setVisibility(View.GONE);
                }
                holder.del_img.setVisibility(View.GONE);
            } else {//显示图片
                // Made visible again because a recycled view may have been a hidden add tile.
                holder.image.setVisibility(View.VISIBLE);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Cells load as squares a quarter of the screen width, centre-cropped; for
                // example, a 1080 px wide screen gives 270 x 270 px.
                int widthPx = dm.widthPixels / 4;
                File file = new File(mSelectPath.get(position));
                Picasso.with(DrawBackActivity.this).load(file).placeholder(R.drawable.default_error).resize(widthPx, widthPx).centerCrop().into(holder.image);
                holder.del_img.setVisibility(View.VISIBLE);
            }

            // The listener captures this call's position. The guard stops the add tile from
            // removing anything, and after a removal the grid rebinds so later photos get their
            // new positions.
            holder.del_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != mSelectPath.size()) {
                        mSelectPath.remove(position);
                        notifyDataSetChanged();
                    }
                }
            });

            // Runs for every bound cell, which is how the dialog from onActivityResult closes once
            // the grid draws.
            DrawBackActivity.this.dismissProgress();
            return convertView;
        }

        /**
         * Message 1 refreshes the grid through the activity's adapter; every message then goes to
         * the superclass handler.
         */
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        /**
         * Set in the constructor from the given context and used to inflate each new cell.
         */
        private LayoutInflater inflater;

        public class ViewHolder {
            public ImageView del_img;
            public ImageView image;

            public ViewHolder() {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
