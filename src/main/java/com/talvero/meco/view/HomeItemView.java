/*
 * A home page section card: a title, a "more" link and a container for content views, inflated
 * from one layout and bound with ButterKnife. The group id is kept as the tag of the "more" view,
 * and clicks on that view are forwarded to a listener that can be set at any time. Role views are
 * laid out horizontally and topic views vertically, both inside the same container.
 */
package com.talvero.meco.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talvero.meco.R;
import com.talvero.meco.util.MyTools;

public class HomeItemView extends FrameLayout {
    private Context mctx;
    private OnClickListener mlistener;
    @InjectView(R.id.rootContainer)
    LinearLayout rootContainer;
    @InjectView(R.id.groupName)
    TextView itemName;
    @InjectView(R.id.groupMore)
    TextView itemMore;

    public HomeItemView(Context context) {
        this(context, null);
    }

    public HomeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }
    private void Init(Context ctx){
        mctx=ctx;
        // Inflation must come before inject, because inject looks up the ids inside this view.
        LayoutInflater.from(ctx).inflate(R.layout.home_root_item,this,true);
        ButterKnife.inject(this);
        // The listener is read at click time, so setHaveMoreListener may be called after
        // construction; clicks that arrive before it is set do nothing.
        itemMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mlistener!=null){
                    mlistener.onClick(v);
                }
            }
        });
    }
    public void setItemName(String name){
        itemName.setText(name);
    }
    public void setGroupId(int id){
        itemMore.setTag(id);
    }
    public int getGroupId(){
        int id=0;
        try{
            // Returns 0 when no id was set, since unboxing a null tag throws, or when the tag is
            // not an Integer. Both exceptions are swallowed.
            id=(int)itemMore.getTag();
        }catch (Exception e){

        }
        return id;
    }
    public void setHaveMoreListener(OnClickListener listener){
        mlistener=listener;
    }
    public void addRoleView(View view){
        int padding= MyTools.dipToPixels(5,mctx);
        rootContainer.setPadding(padding,0,padding,0);
        // Each add call resets the orientation and padding of the whole container, so mixing role
        // and topic views re-lays out the earlier children too.
        rootContainer.setOrientation(LinearLayout.HORIZONTAL);
        rootContainer.addView(view);
    }
    public void addTopicView(View view){
        int padding= MyTools.dipToPixels(10,mctx);
        rootContainer.setPadding(padding,0,padding,0);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        rootContainer.addView(view);
    }
    @Override
    public void removeAllViews(){
        rootContainer.removeAllViews();
    }
}
