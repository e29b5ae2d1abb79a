/*
 * Builds a white, vertically stacked grid of category cells, four to a row, from a list of
 * homeCategoryBean. setData discards the old rows and adds horizontal rows one at a time, filling
 * each slot with a cell that shows the option name and an image loaded through Universal Image
 * Loader. It fills the trailing slots with blank weighted views so every cell keeps the same
 * width. Tapping a cell opens SearchResultProActivity with a propertyIds extra built from that
 * cell's option id.
 */
package com.talvero.meco.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.activity.product.SearchResultProActivity;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.homeCategoryBean;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MyTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeCategoryView extends LinearLayout {
    /**
     * Cells per row. Each cell gets weight 1, so a full row splits the width evenly.
     */
    private static final int DisplayNumInRow=4;
    private Context ctx;
    public HomeCategoryView(Context context) {
        this(context,null);
    }

    public HomeCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    private void Init(Context context){
        ctx=context;
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.color_white));
        // The padding is 10dp on the left, right and bottom, with none on top.
        int padding= MyTools.dipToPixels(10,ctx);
        setPadding(padding,0,padding,padding);
    }
    private View getConentView(homeCategoryBean data){
        View conentView= LayoutInflater.from(ctx).inflate(R.layout.home_category_item,null);
        // Weight 1 in a horizontal row gives each cell, filled or blank, an equal share of the
        // width.
        LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,1);
        conentView.setLayoutParams(params);
        if(data!=null){
            TextView title=(TextView)conentView.findViewById(R.id.name);
            title.setText(data.getOptionName());
            CircleImageView img=(CircleImageView)conentView.findViewById(R.id.image);
            ImageLoader.getInstance().displayImage(data.getImg(), img, DisplayUtil.getDisplayImageOptions(R.drawable.head_logo));
            // The bean is stored as the tag, so the click handler reads its data back from the
            // clicked view.
            conentView.setTag(data);
            conentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeCategoryBean temp=(homeCategoryBean)v.getTag();
                    if(temp!=null){
                        //打开
                        Intent intent=new Intent(ctx,SearchResultProActivity.class);
                        // The extra is a fixed property id, a comma, and this option's id in one
                        // string. ctx must be a BaseActivity or the cast throws.
                        intent.putExtra("propertyIds", "103373," + temp.getOptionId());
                        ((BaseActivity)ctx).startActivity(intent);
                    }
                }
            });
        }
        return conentView;
    }
    private View getEmptyView(){
        View empty=new View(ctx);
        LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,1);
        empty.setLayoutParams(params);
        return empty;
    }

    /**
     * Adds the new row to this view right away and returns it for filling.
     */
    private LinearLayout newLinearLayout(){
        LinearLayout temp=new LinearLayout(ctx);
        temp.setOrientation(HORIZONTAL);
        temp.setLayoutParams(new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        addView(temp);
        return temp;
    }


    public void setData(List<homeCategoryBean> data){
        // Clearing first lets repeated calls replace the grid; data must be non-null.
        removeAllViews();
        // This always adds one row beyond the integer quotient. For example, 5 items give 2 rows
        // and 8 slots with 3 blanks, 4 items give a whole blank second row, and an empty list
        // gives one row of 4 blanks.
        int row=data.size()/DisplayNumInRow+1;
        int allcount=DisplayNumInRow*row;//其余的补空
        LinearLayout containter=null;
        for (int index=0;index<allcount;index++){
            // A new row starts at every multiple of 4, so containter is set before the first
            // addView.
            if(index%DisplayNumInRow==0){
                containter=newLinearLayout();
            }
            if(index>=data.size()){
                containter.addView(getEmptyView());
            }else {
                containter.addView(getConentView(data.get(index)));
            }
        }

    }
}
