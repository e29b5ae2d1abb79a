/*
 * Drives a post feed with an optional header at position 0 and a HaiooCycleItemView for every post
 * in the SunShareBean list. The header is either a view given to setHeadView or an advertising
 * carousel once addHeaderData supplies banners. getItemCount, getItemViewType and onBindViewHolder
 * share one header test and shift list indexes by one when it passes. Replying uses shared state:
 * a tap stores the item view in weNeedView and opens the MecoInputView, SubmitComment posts the
 * text, and AddCommentView adds the returned comment to that view's bean. setListViewIsScroll
 * limits rebinding during flings.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.MainActivity;
import com.talvero.meco.R;
import com.talvero.meco.activity.MeCoBa.ShareItemDetailActiviy;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.AdvertingBean;
import com.talvero.meco.bean.CommentsBean;
import com.talvero.meco.bean.SunShareBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.MLog;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.CircleFlowIndicator;
import com.talvero.meco.view.MecoInputView;
import com.talvero.meco.view.MyLinerLayout;
import com.talvero.meco.view.ViewFlow;
import com.talvero.meco.view.item.CommentItemView;
import com.talvero.meco.view.item.HaiooCycleItemView;
import com.talvero.meco.wxapi.WXEntryActivity;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SunShareFragmentAdapter extends BaseRecycleAdapter<SunShareBean> {
	private int ScreentWidth;
	/**
	 * True only while flinging; each bind passes it to the row's tag item in setData.
	 */
	private boolean is_scroll = false;
	// 是否刷新布局
	private boolean is_refresh_header = true;
	// 是否已经开始 滑动了
	private boolean isHaveFling = false;
	// 点击回复后的view
	private View weNeedView;
	private long pressTime = 0l;
	/**
	 * Minimum time, 480 ms, between fling start and idle that triggers a full rebind in
	 * setListViewIsScroll.
	 */
	private int pressLongTime = 120 * 4;
	public List<AdvertingBean> advertingBeanList;
	private static final int VIEW_TYPE_HEADER = 0;
	private static final int VIEW_TYPE_ITEM = 1;
	/**
	 * Stays null when the context is not a MainActivity, because the constructor swallows the
	 * failed cast.
	 */
	private MainActivity activity;
	/**
	 * 评论
	 */
	private MecoInputView input;
	private MyLinerLayout checkBoardOpen;// 根布局检测器

	/**
	 * 判断是否插入自己布局
	 */
	private boolean isInSnsTag = false;
	private View headView;
	public SunShareFragmentAdapter(Context ctx, int ScreentWidth) {
		super(ctx);
		this.ScreentWidth = ScreentWidth;
		try {
			activity = (MainActivity) ctx;
		} catch (Exception e) {
		}
	}

	/**
	 * From now on position 0 shows this view even when advertising data also exists, and the
	 * carousel is never bound.
	 */
	public void setHeadView(View v){
		headView = v;
		isInSnsTag = true;
	}

	private void AutoSetPictureViewLayout(final View view) {
		ViewTreeObserver vto2 = view.getViewTreeObserver();
		// Runs after the first layout pass, when the real width is known, and removes itself at
		// once so later layouts don't resize again.
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int height = view.getHeight();
				int width = view.getWidth();
				ViewGroup.LayoutParams linearParams = view
						.getLayoutParams();
				// A width of 1080 px gives 1080 * 210 / 640 = 354 after integer division.
				linearParams.height = width * 210 / 640; // 控件的高按 640:210 比例设置
				linearParams.width = width;
				view.setLayoutParams(linearParams);
			}
		});

	}

	/**
	 * Only stores the banners, so the header row appears on the next data change notification;
	 * passing null without a head view removes it again.
	 */
	public void addHeaderData(List<AdvertingBean> advertingBeanList) {
		this.advertingBeanList = advertingBeanList;
	}

	@Override
	public int getItemCount() {
		// One extra row is counted for the header whenever banners are set or a head view was
		// supplied; 5 posts with banners give 6 rows.
		if (advertingBeanList == null) {
			if (isInSnsTag == false)
				return super.getItemCount();
			else
				return super.getItemCount() + 1;
		} else
			return super.getItemCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		boolean isHeaderItem = (isInSnsTag || advertingBeanList != null)
				&& (position == 0);
		return isHeaderItem ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// The header uses the supplied head view when one exists and otherwise inflates the
		// carousel layout; each post row is a new HaiooCycleItemView sized from the screen width.
		return viewType == VIEW_TYPE_HEADER ? (isInSnsTag ? new SnsTagHeadViewHolder(headView)
				: new MecoBaHomeItemHolder(mInflater.inflate(
						R.layout.haioo_cycle_adverting, viewGroup, false)))
				: new MecoBaItemViewHolder(new HaiooCycleItemView(ctx,
						ScreentWidth, true));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		int viewType = getItemViewType(position);
		if (viewType == VIEW_TYPE_HEADER) {
			// The supplied head view is not bound here; only the carousel is filled, and only when
			// there is at least one banner.
			if (isInSnsTag == false) {
				MecoBaHomeItemHolder mholder = (MecoBaHomeItemHolder) viewHolder;
				if (mholder != null && advertingBeanList != null
						&& advertingBeanList.size() > 0) {

					// A new switch adapter is built on every bind; the side buffer equals the
					// banner count, and the flow then returns to the first banner.
					HomeImageSwitchAdapter mImageSwitchAdapter = new HomeImageSwitchAdapter(
							ctx);

					mImageSwitchAdapter
							.setOnClick(new HomeImageSwitchAdapter.onViewFlowClick() {

								@Override
								public void onViewClick(View view, int position) {
								}
							});
					mImageSwitchAdapter.setList(advertingBeanList);
					mholder.mViewFlow.setAdapter(mImageSwitchAdapter);
					mholder.mViewFlow
							.setmSideBuffer(advertingBeanList.size());
					mholder.mViewFlow.setFlowIndicator(mholder.mIndicator);
					mholder.mViewFlow
							.setSelection(0);
				}
			}
		} else {
			// Removes the header offset so the position matches the data list; with a header, row
			// 3 binds post 2.
			if (advertingBeanList == null) {
				if (isInSnsTag)
					position--;
			} else
				position--;
			onBindItemView(viewHolder, position);
		}
	}

	private class MecoBaItemViewHolder extends RecyclerView.ViewHolder {

		private HaiooCycleItemView haiooCycleItemView;

		public MecoBaItemViewHolder(View itemView) {
			super(itemView);
			haiooCycleItemView = (HaiooCycleItemView) itemView;
		}
	}

	private class MecoBaHomeItemHolder extends RecyclerView.ViewHolder {

		private FrameLayout homeImageSwitch;
		private ViewFlow mViewFlow;
		private CircleFlowIndicator mIndicator;

		public MecoBaHomeItemHolder(View itemView) {
			super(itemView);
			homeImageSwitch = (FrameLayout) itemView
					.findViewById(R.id.homeImageSwitch);
			AutoSetPictureViewLayout(homeImageSwitch);
			mViewFlow = (ViewFlow) itemView.findViewById(R.id.app_viewflow);
			mIndicator = (CircleFlowIndicator) itemView
					.findViewById(R.id.app_cfindicator);
		}
	}

	/**
	 * Makes the supplied header full width with content height, replacing whatever layout params
	 * it carried.
	 */
	private class SnsTagHeadViewHolder extends RecyclerView.ViewHolder {
		public SnsTagHeadViewHolder(View ItemView) {
			super(ItemView);
			itemView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	// 数据绑定
	private void onBindItemView(RecyclerView.ViewHolder viewHolder, final int position) {
		// The position here is already the data index, so click ids, delete callbacks and comment
		// data all refer to getList() entries.
		MecoBaItemViewHolder mholder = (MecoBaItemViewHolder) viewHolder;
		if (mholder != null) {
			mholder.haiooCycleItemView.setClick_id(position);
			final SunShareBean Bean = getList().get(position);

			/**
			 * 如果滑动的快则不刷新布局
			 */
			if (is_refresh_header == true) {
				// Skipped after a long fling: user info, text, likes and comments keep what the
				// recycled view last showed, while picture, essence, favourite and action state
				// are bound every time.
				mholder.haiooCycleItemView.displayUserIfo(Bean.getMember_id(), Bean.getMember_logo(), Bean.getSns_medal_logo(),
						Bean.getMember_name(), Bean.getFormat_time());

				// Only the first picture is used, so each post needs a non-empty picture list.
				mholder.haiooCycleItemView.setContent(Bean.getContent(), Bean.getPic().get(0).getTags().getPaster());
			}

			mholder.haiooCycleItemView.getTagItem().setData(Bean.getPic().get(0).getPic_url(),
					Bean.getPic().get(0).getTags(), is_scroll);
			mholder.haiooCycleItemView.ifThePostIsBest(Bean.getIsEssence());
			mholder.haiooCycleItemView.isFavorite(Bean.getIsFavorite());
			mholder.haiooCycleItemView.setAction(Bean);
			mholder.haiooCycleItemView.ifDisplayDelete(
					Bean.getMember_id(), position, Bean.getId());

			mholder.haiooCycleItemView
					.setonActionListener(new HaiooCycleItemView.onActionListener() {

						@Override
						public void ondeleteHappen(int position) {
							// The base adapter's plain remove is used only when there is no header
							// row; otherwise the header-aware variant is used.
							if (advertingBeanList == null && !isInSnsTag)
								remove(position);
							else
								removeRecycleViewHaveHead(position);
						}

						@Override
						public void onCommentHappen(View view, int id,
								String name) {
							// Remembers the tapped item view so that AddCommentView can later add
							// the server's new comment to it.
							weNeedView = view;
							ShowCommentView(id, 0, name);
						}
					});
			if (is_refresh_header == true) {
				mholder.haiooCycleItemView.getRecomendList().setData(
						Bean.getDigs_count(), Bean.getId(),
						Bean.getFavoriteMembers());

				mholder.haiooCycleItemView.getCommentDisplay().setData(
						mholder.haiooCycleItemView, position, Bean.getId(),
						Bean.getComments());
			}
			mholder.haiooCycleItemView.getCommentDisplay().setOnItemClick(
					new CommentItemView.onItemClickListener() {

						@Override
						public void onMoreClick(int position) {
							// For a logged-in user, opens the post detail with the whole bean as a
							// serializable extra; otherwise opens the login screen.
							if (app.getUserLoginState()) {
								Intent intent = new Intent(ctx,
										ShareItemDetailActiviy.class);
								intent.putExtra(
										"Intent_ExtraData",
										(Serializable) getList().get(position));
								((BaseActivity) ctx).startActivity(intent);
							} else {
								((BaseActivity) ctx)
										.startActivity(new Intent(ctx,
												WXEntryActivity.class));
							}
						}

						@Override
						public void onItemClick(View view, int topicId,
								int commentid, String name) {
							weNeedView = view;
							ShowCommentView(topicId, commentid, name);
						}
					});
		}
	}

	public void setKeyboardStatusListener(MyLinerLayout linerLayout) {
		checkBoardOpen = linerLayout;
	}

	public void setInputView(MecoInputView inputView) {
		input = inputView;
	}

	/**
	 * Top-level comments pass commentId 0, as onCommentHappen does; replies pass the id of the
	 * comment being answered. A logged-out user gets the login screen and nothing else changes.
	 */
	public void ShowCommentView(int topicid, int commentId, String who) {
		if (app.getUserLoginState()) {
			// Throws when setInputView or setKeyboardStatusListener has not been called first.
			if (input != null && checkBoardOpen != null) {
				input.ShowForceView();
				input.sethint(who);
				input.setId(topicid, commentId);
				input.setVisibility(View.VISIBLE);
				if (activity != null && activity instanceof MainActivity) {
				}
				checkBoardOpen
						.setInputViewStatus(input.getVisibility() == View.VISIBLE ? true
								: false);
				checkBoardOpen
						.setListener(new MyLinerLayout.onLinerlayoutListener() {
							@Override
							public void onSizeChanged(int w, int h, int oldw,
									int oldh) {
								// Only a height change of at least 200 px in either direction is
								// considered, and only growth acts; e.g. 1200 to 1800. If the
								// input then holds text and its container is hidden, it is closed
								// but weNeedView is kept.
								int minus = h - oldh;
								int minuss = Math.abs(minus);
								if (minuss >= 200) {
									if (h > oldh) {
										if (!input.isContainerVisable()
												&& input.isHaveInputContent()) {
											WeDone(false);
										}
									}
								}
							}

							@Override
							public void onScroll() {
								WeDone(true);
							}
						});
				input.setOnCliksListener(new MecoInputView.onBtnClickListener() {

					@Override
					public void onBtnSend(String content) {
						SubmitComment(content);
					}
				});
			} else {
				throw new IllegalArgumentException(
						"HaiooInputView  and MyLinerLayout  must not be null");
			}
		} else {
			((BaseActivity) ctx).startActivity(new Intent(ctx,
					WXEntryActivity.class));
		}
	}

	/**
	 * Clears and hides the input and reports the hidden state to the root layout; true also drops
	 * the remembered item view, so a later comment result has nowhere to go.
	 */
	private void WeDone(boolean isClearItemView) {
		if (isClearItemView) {
			weNeedView = null;
		}

		input.ClearInput();
		input.setVisibility(View.GONE);
		if (activity != null && activity instanceof MainActivity) {
		}
		checkBoardOpen.setInputViewStatus(input.getVisibility() == View.VISIBLE ? true
				: false);
	}

	/*
	 * 提交评论
	 */
	private void SubmitComment(String comment) {
		((BaseActivity) ctx).loadingType = LoadingType.TypeDialog;
		((BaseActivity) ctx).showProgress(true);
		// Both ids come from input.setId in ShowCommentView: the post id and the parent comment
		// id, which is 0 for a top-level comment. The text is URL-encoded before it is added.
		ApiParams params = new ApiParams();
		params.put("userid", app.getUserId_2());
		params.put("snsId", input.getids()[0]);
		params.put("parentId", input.getids()[1]);
		params.put("commentContent", URLEncoder.encode(comment));
		ApiHelper.get(ctx, "mecoo/barThreadComment/publishComment.htm", params,
				new ApiCallBack() {

					@Override
					public void receive(Result result) {
						((BaseActivity) ctx).dismissProgress();
						// On success the response must hold a non-empty "result" field; without it
						// the input stays open. On failure the input closes but the target view is
						// kept.
						if (result.isSuccess()) {
							JSONObject json = JSON.parseObject(result
									.getObj().toString());
							if (MyTools.isHaveKeyAndContent(json, "result")) {
								CommentsBean data = JSON.parseObject(
										json.getString("result"),
										CommentsBean.class);
								AddCommentView(data);
							}
						} else {
							WeDone(false);
						}
					}
				});
	}

	/**
	 * is scroll 加载图片速度监听器
	 */
	public void setListViewIsScroll(int scrollState) {
		// With two or fewer entries, scroll states are ignored and every bind refreshes fully.
		if (getCount() <= 2) {
			is_scroll = false;
			is_refresh_header = true;
			return;
		}
		switch (scrollState) {
		// Records the fling's start time and sets the flag that the idle case checks.
		case OnScrollListener.SCROLL_STATE_FLING:
			pressTime = System.currentTimeMillis();// 记录时间
			isHaveFling = true;
			is_scroll = true;
			is_refresh_header = true;
			MLog.e("SCROLL_STATE_FLING");
			break;
		// 拖拽中
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			is_scroll = false;
			is_refresh_header = true;
			MLog.e("SCROLL_STATE_TOUCH_SCROLL");
			;
			break;
		// 停止状态
		case OnScrollListener.SCROLL_STATE_IDLE:
			MLog.e("SCROLL_STATE_IDLE");
			// If a fling lasted at least pressLongTime, e.g. from 1000 ms to 1600 ms, the whole
			// list is rebound with is_refresh_header false, which skips the heavy sections until
			// the next scroll state. Shorter flings and ordinary stops just reset both flags.
			if (isHaveFling == true) {
				isHaveFling = false;
				is_scroll = false;
				is_refresh_header = false;
				long pressNow = System.currentTimeMillis();
				MLog.e(pressNow - pressTime + "");
				if (pressNow - pressTime >= pressLongTime) {
					MLog.e("刷新了一次");
					notifyDataSetChanged();
					break;
				}
			}
			is_scroll = false;
			is_refresh_header = true;
			break;
		}
	}

	private void AddCommentView(CommentsBean newComment) {
		// Acts only while a target item view is remembered and carries its bean and position as
		// tags; otherwise the returned comment is dropped and the input stays open.
		if (weNeedView != null && weNeedView instanceof HaiooCycleItemView) {
			HaiooCycleItemView view = (HaiooCycleItemView) weNeedView;
			if (view != null) {
				SunShareBean data = (SunShareBean) view
						.getTag(R.id.btn_data_bean);
				if (data != null) {
					int position = (Integer) view.getTag(R.id.btn_action_tag);
					if (data.getComments() == null) {
						data.setComments(new ArrayList<CommentsBean>());
					}
					// When the preview list already holds CommentItemView.showNum comments, the
					// new comment overwrites index 2 instead of growing the list; a shorter list
					// gets it appended.
					if (data.getComments().size() == CommentItemView.showNum) {
						data.getComments().set(2, newComment);
					} else {
						data.getComments().add(newComment);
					}
					// Rebinds the comment preview from the updated list, then closes the input and
					// forgets the target view.
					view.getCommentDisplay().setData(view, position,
							data.getId(), data.getComments());
					WeDone(true);
				}
			}
		}
	}
}
