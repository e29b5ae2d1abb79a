/*
 * Binds one circle post (SunShareBean) into an inflated item layout with an author header, text
 * with tags, cover picture, like list and comment area, plus like, comment, share and delete
 * actions. setData fills these parts in order. setAction stores the bean on this view's tag so the
 * shared button listener can read it when a button is clicked. Liking and deleting call the server
 * through ApiHelper; on success they update the bean and views in place or notify the
 * onActionListener. The context is cast to Activity and BaseActivity for the application,
 * progress, toasts and sharing, so it must be a BaseActivity.
 */
package com.talvero.meco.view.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.adapter.HomeImageSwitchAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.base.MyApplication;
import com.talvero.meco.bean.FavoriteMembersBean;
import com.talvero.meco.bean.ShareBean;
import com.talvero.meco.bean.SunShareBean;
import com.talvero.meco.bean.SunShareImageTagBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.MLog;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.CircleFlowIndicator;
import com.talvero.meco.view.SpecialTextView;
import com.talvero.meco.view.ViewFlow;
import com.talvero.meco.view.dialog.DefaultDialog;
import com.talvero.meco.view.dialog.DialogSelectListener;
import com.talvero.meco.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 圈子帖子列表项的封装
 * 
 *
 */
public class HaiooCycleItemView extends RelativeLayout {
	
    
    public static final boolean isTest = false;
    
	/**
	 * Action codes stored on the three buttons under btn_action_tag and compared in onListener.
	 */
	private static final int Tag_Favorite = 1;
    private static final int Tag_Comment = 2;
    private static final int Tag_share = 3;
    /**
     * Cast to Activity and BaseActivity throughout, so it must be a BaseActivity.
     */
    private Context ctx;
    private MyApplication app;
	private FrameLayout homeImageSwitch;
	private ViewFlow app_viewflow;
	
	private CircleFlowIndicator app_cfindicator;
	private HomeImageSwitchAdapter mImageSwitchAdapter;
	private Animation animation;
	//用户信息
	private HeadLayout userLogo;
	private TextView userName;
	private TextView publistTime;
	private ImageView isFavoriteImage;
	private ImageView deletShareImage;
	//帖子内容
	private TagItemView tagItem;
	private SpecialTextView content;	
	//推荐
	private PariseLayout recomendList;
	private LinearLayout isFavoritelly;
	private LinearLayout commentlly;
	private LinearLayout sharelly;
	private TextView textView1;
	//评论
	private CommentItemView commentDisplay;
	private View lastLine;
	
	//判断帖子是否在圈子中或者详情中 true:在详情中  false:在圈子中
 	public boolean isInDetail = false;
	
 	public HaiooCycleItemView(Context paramContext,int paramWidthSize,boolean isPadding) {
		super(paramContext);
		Init(paramContext,paramWidthSize,isPadding);
	}
	//初始化控件
	@SuppressWarnings("deprecation")
	private void Init(Context paramContext,int paramWidthSize,boolean isPadding){
		ctx = paramContext;
		app = (MyApplication)((Activity)ctx).getApplication();
		// Attached to this view, so the findViewById calls in InitView search the inflated layout.
		LayoutInflater.from(paramContext).inflate(R.layout.item_sun_share, this,true);
		InitView(paramWidthSize);
		if(isPadding){
			// A 10dp bottom gap separates list items; without padding, the root gets a white
			// background instead.
			int size = MyTools.dipToPixels(10, paramContext);
			setPadding(0, 0, 0, size);
		}else{
			LinearLayout allView = (LinearLayout) findViewById(R.id.rootview);
			allView.setBackgroundColor(getResources().getColor(R.color.color_white));
		}
	}
	
	
	private void InitView(int paramWidthSize){
		animation = AnimationUtils.loadAnimation(ctx, R.anim.nn);
		
		textView1 = (TextView) findViewById(R.id.textView1);
		homeImageSwitch = (FrameLayout) findViewById(R.id.homeImageSwitch);
		app_viewflow = (ViewFlow) findViewById(R.id.app_viewflow);
		app_cfindicator = (CircleFlowIndicator) findViewById(R.id.app_cfindicator);
		
		//定义用户信息   userLogo   userName  publistTime
		userLogo = (HeadLayout) findViewById(R.id.userHeadLogo);
		userName = (TextView) findViewById(R.id.userName);
		publistTime = (TextView) findViewById(R.id.publistTime);
		isFavoriteImage = (ImageView) findViewById(R.id.isFavoriteImage);
		deletShareImage = (ImageView) findViewById(R.id.delete);
		// Stays hidden until ifDisplayDelete finds that the post belongs to the logged-in user.
		deletShareImage.setVisibility(View.GONE);
		//定义帖子内容 tagContent content
		tagItem = (TagItemView) findViewById(R.id.tagContent);
		tagItem.setWidth(paramWidthSize);
		
		content = (SpecialTextView) findViewById(R.id.content);
		
		
		//定义点赞列表和评论列表
		recomendList = (PariseLayout) findViewById(R.id.recomendList);

		isFavoritelly = (LinearLayout) findViewById(R.id.isFavoritelly);
		commentlly = (LinearLayout) findViewById(R.id.commentlly);
		sharelly = (LinearLayout) findViewById(R.id.sharelly);
		lastLine = findViewById(R.id.lastLine);
		//----评论
		commentDisplay =  (CommentItemView) findViewById(R.id.commentDisplay);
		
		// Links the divider to the comment area so the divider hides whenever the comments hide.
		commentDisplay.setLastView(lastLine);
		
		
	}
	public int click_id = 0;
	public void setClick_id(int click_id) {
		this.click_id = click_id;
	}
	//设置数据
	public void setData(SunShareBean data){
		//1 获取用户资料设值
		displayUserIfo(data.getMember_id(),data.getMember_logo(),data.getSns_medal_logo(),data.getMember_name(),data.getFormat_time());
		//2 帖子内容和封面tag
		setContent(data.getContent(), data.getPic().get(0).getTags().getPaster());		
		getTagItem().setData(data.getPic().get(0).getPic_url(),data.getPic().get(0).getTags(),false);
		
		//2//判断帖子是否赞过
		isFavorite(data.getIsFavorite());
		
		setAction(data);//设置按钮事件
		//3 精选图片列表和评论列表
		getRecomendList().setData(data.getDigs_count(),data.getId(),data.getFavoriteMembers());
		// Passing a null list hides the comment area and, through lastView, its divider.
		getCommentDisplay().setData(this,0,0, null);
		//4 判断帖子是否精华
		ifThePostIsBest(data.getIsEssence());
		
	}
	//1 设置用户的信息
	public void displayUserIfo(int userId,String headLogoUrl,String levelUrl,String name,String time){
		userLogo.setHeadImageView(userId, headLogoUrl,levelUrl);
		userName.setText(name);
		publistTime.setText(time);
	}
	
	
	//2 //设置帖子
	public void setContent(final String content2,final List<SunShareImageTagBean> list){
		// Null or empty text hides the field; clearing the text stops a reused view from keeping
		// the previous post's text.
		if(!TextUtils.isEmpty(content2)){	
			content.setVisibility(View.VISIBLE);
			//内容
			content.setContentDisplay(content2, list, new SpecialTextView.onContentClickListener() {				
				@Override
				public void onContentClick(SunShareImageTagBean data) {										
					OnTagClick(data);
				}
			});			
		}else{
			content.setVisibility(View.GONE);
			content.setText("");
		}	
	}
	
	private void showDeleteDialog(final int position,final int  snsId){
		MLog.e("position", position+"");
		DefaultDialog dialog = new DefaultDialog(ctx);  
		dialog.setDescription("确认删除分享");
		dialog.setBtnOk("确认");
		dialog.setBtnCancle("取消");
		dialog.setDialogListener(new DialogSelectListener() {
			@Override
			public void onChlidViewClick(View paramView) {
				// Only the OK button triggers deletion.
				if(paramView.getId() == R.id.btn_ok){
					deleteShare(position,snsId);
				}
			}
		});
		dialog.show();
	}

	public void ifDisplayDelete(int memberId,int position,int snsId){
		boolean is = false;
		// The stored user id is a string and is parsed before comparing; with no logged-in id, the
		// delete icon stays hidden.
		if (!TextUtils.isEmpty(app.getUserId_2()) && Integer.parseInt(app.getUserId_2()) == memberId) {
			is = true;
		}
		// Deletion is offered only on the user's own post and only outside the detail page; call
		// setInDetail first to suppress it.
		if (is && !isInDetail) {
			deletShareImage.setVisibility(View.VISIBLE);
			// Position and post id are stored on the icon, so the click reads the values from the
			// latest bind.
			deletShareImage.setTag(position);
			deletShareImage.setContentDescription(String.valueOf(snsId));
			deletShareImage.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					showDeleteDialog((Integer)v.getTag(),Integer.parseInt(v.getContentDescription().toString()));
				}
			});
		}else {
			deletShareImage.setVisibility(View.GONE);
		}
	}

	//为按钮设置tag，并添加监听器
	public void setAction(SunShareBean data){
		// onListener reads the bean back from this tag when a button is clicked, so it always acts
		// on the most recently bound post.
		setTag(R.id.btn_data_bean, data);
		isFavoritelly.setTag(R.id.btn_action_tag, Tag_Favorite);
		isFavoritelly.setOnClickListener(new onListener());
		commentlly.setTag(R.id.btn_action_tag, Tag_Comment);
		commentlly.setOnClickListener(new onListener());
		sharelly.setTag(R.id.btn_action_tag, Tag_share);
		sharelly.setOnClickListener(new onListener());
		tagItem.setOnTagListener(new TagItemView.onTagClickListener() {
			@Override
			public void onTagClick(Object object) {
				OnTagClick((SunShareImageTagBean) object);
			}
		});
	}

	//标签点击
	private void OnTagClick(SunShareImageTagBean shareImageTagBean) {
	}
	
	//3.设置是否被点赞
	public void isFavorite(int paramFavorite){
		// A value of 1 means already liked, so the button is disabled and the like request cannot
		// be sent again.
		if(paramFavorite == 1){
			isFavoritelly.setEnabled(false);	
			isFavoriteImage.setImageResource(R.drawable.tiny_like_color);	
			textView1.setText("已赞");
		}else{
			isFavoritelly.setEnabled(true);
			isFavoriteImage.setImageResource(R.drawable.tiny_like_grey);
			textView1.setText("喜欢");
		}			
	}
	//4.判断帖子是否精华
	public void ifThePostIsBest(int score){
		tagItem.isBest(score);
	}
	//点赞、评论、分享按钮的点击处理
	private class onListener implements View.OnClickListener {
		@Override
		public void onClick(View paramView) {
			int action =  (Integer) paramView.getTag(R.id.btn_action_tag);
			SunShareBean data = (SunShareBean) getTag(R.id.btn_data_bean);
			
			// Sharing needs no login; liking and commenting do, and a user who is not logged in is
			// sent to WXEntryActivity instead.
			if (action != Tag_share) {
				
				if (app.getUserLoginState()) {
					
					if (action == Tag_Favorite) {
						handlerPraiseShared(data);
					}else{
						// Commenting is handed to the host through onCommentHappen, with this
						// view, the post id and the author name.
						if(listener != null){
							listener.onCommentHappen(HaiooCycleItemView.this,data.getId(),data.getMember_name());
						}
					}
					
				}else{
					ctx.startActivity(new Intent(ctx,WXEntryActivity.class));
				}
			}else {
				ShareBean sharedata = new ShareBean();
				sharedata.setTitle("火速围观此萌物，是朕一手打造");
				sharedata.setContent(data.getContent());
				// The image address is the configured base URL followed by the first picture's
				// relative path.
				sharedata.setImage(Constants.Meco_ImageLoadURL + data.getPic().get(0).getPic_url());
				// The post id fills the %1$s slot of the share page address.
				sharedata.setUrl(String.format("http://m.sample-app.example/share/bar-id-%1$s.html", data.getId()));
				((BaseActivity) ctx).OpenShareMenu(sharedata);
			}
		}		
	}
	//获取标签的封面
	public TagItemView getTagItem(){
		return tagItem;
	}
	
	//获取评论列表
	public CommentItemView getCommentDisplay(){
		return commentDisplay;
	}
	
	//获取点赞列表
	public PariseLayout getRecomendList(){
		return recomendList;
	}
	

	/**
	 * Sends a like (action 1) for the post behind a progress dialog, which is dismissed on every
	 * reply. If actionStatus is 1, the like is applied locally: the flag is set, the current user
	 * is prepended to the members, the count rises by one (e.g. 4 to 5) and the like list is
	 * redrawn. Any other status means the server already has the like, so only the flag and button
	 * state are corrected.
	 */
	private void handlerPraiseShared(final SunShareBean data){
		((BaseActivity) ctx).loadingType = LoadingType.TypeDialog;
		((BaseActivity) ctx).showProgress(true);
	
		ApiParams params = new ApiParams();
		params.put("userid", app.getUserId_2());
		params.put("snsid", data.getId());
		params.put("action", 1);
		
		ApiHelper.get(ctx, "mecoo/barThread/handlerPraiseShared.htm", params, new ApiCallBack() {
			
			@Override
			public void receive(Result result) {
				((BaseActivity) ctx).dismissProgress();
				if (result.isSuccess()) {
			 		
			 		// Requires actionStatus to be present with content; a failed result or missing
			 		// key leaves the post unchanged.
			 		JSONObject localJSONObject = JSON.parseObject(result.getObj().toString());
					if (MyTools.isHaveKeyAndContent(localJSONObject, "actionStatus")) {						
						
						if(localJSONObject.getIntValue("actionStatus") == 1){ //点赞成功
							data.setIsFavorite(1);
							isFavorite(data.getIsFavorite());
							data.setFavoriteMembers(addMember(data.getFavoriteMembers()));
							data.setDigs_count(data.getDigs_count() + 1);
							recomendList.setData(data.getDigs_count(), data.getId(), data.getFavoriteMembers());
						}else{
							((BaseActivity) ctx).MyToast("你已经点过赞了");
						
							//重设值给那个赞状态
							data.setIsFavorite(1);	
							isFavorite(data.getIsFavorite());
						}
					}
				}
			}
		});
	}
	//删除
	private void deleteShare(final int index,int snsid){
		((BaseActivity) ctx).loadingType = LoadingType.TypeDialog;
		((BaseActivity) ctx).showProgress(true);
	
		// On success, the host is passed the list index through ondeleteHappen; this view itself
		// is not altered.
		ApiParams params = new ApiParams();
		params.put("userid", app.getUserId_2());
		params.put("snsid", snsid);
		
		ApiHelper.get(ctx, "mecoo/barThread/removeMyShared.htm", params, new ApiCallBack() {
			
			@Override
			public void receive(Result result) {
				((BaseActivity) ctx).dismissProgress();
				if (result.isSuccess()) {
			 		
					((BaseActivity) ctx).MyToast("删除成功");
			 		if(listener != null){
			 			listener.ondeleteHappen(index);
			 		}
				}
			}
		});
	}
	
	/**
	 * Returns a new list with the current user first, followed by the old members; e.g. [A, B]
	 * becomes [me, A, B], and the given list is left unmodified. It parses the stored user id, so
	 * it needs a logged-in user, which onListener checks before liking.
	 */
	private List<FavoriteMembersBean> addMember(List<FavoriteMembersBean> data){
		List<FavoriteMembersBean> oldData = new ArrayList<FavoriteMembersBean>();
		FavoriteMembersBean temp = new FavoriteMembersBean();
		temp.setMember_id(Integer.parseInt(app.getUserId_2()));
		// A missing vip badge is stored as an empty string.
		if (!TextUtils.isEmpty(app.getVip())) {
			temp.setSns_medal_logo(app.getVip());
		}else {
			temp.setSns_medal_logo("");
		}	
		temp.setMember_logo(app.getUserAvatar());
		oldData.add(temp);
		
		if(data != null && data.size() > 0){
			oldData.addAll(data);
		}
		return oldData;
	}
	
	/**
	 * 删除与评论事件
	 * 
	 *
	 */
	public interface onActionListener{
		void ondeleteHappen(int index);
		/**
		 * @param view
		 * @param snsId SunShareBean.id
		 * @param userName SunShareBean.member_name
		 */
		void onCommentHappen(View view,int snsId,String userName);
	}
	/**
	 * Receives delete and comment events; while it is null, those events are dropped.
	 */
	private onActionListener listener;
	
	/**
	 * One-way switch: once set, later ifDisplayDelete calls keep the delete icon hidden.
	 */
	public void setInDetail(){
		isInDetail = true;
	}
	
	public void setonActionListener(onActionListener listener){
		this.listener =  listener;
	}
}
