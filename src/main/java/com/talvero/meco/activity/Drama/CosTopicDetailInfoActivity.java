/*
 * Shows a bundled topic of products: an image pager, the name, a price block, a sideways product
 * strip, an HTML detail section and a bottom bar for buying, adding to the cart, following and
 * sharing. getContentView, initView, initListener and initData override BaseActivity, and
 * initListener relies on the adapter and SKU dialog that initView creates. The topic is held in
 * bean and comes either from the launching Intent or from a network request; setDataDisplay then
 * fills the views and builds salesProperty for the dialog. A choice made in the dialog posts goods
 * to the cart. After that the screen either plays a fly-to-cart animation or looks up the new cart
 * lines and opens checkout.
 */
package com.talvero.meco.activity.Drama;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.handmark.pulltorefresh.library.internal.ScrollViewExtend;
import com.malinskiy.superrecyclerview.ItemClickSupport;
import com.talvero.meco.R;
import com.talvero.meco.activity.InstanceBuyActivity;
import com.talvero.meco.activity.product.ProuductDetailInfoActivity;
import com.talvero.meco.activity.product.WebViewActivity;
import com.talvero.meco.adapter.ProductDetailPagerAdapter;
import com.talvero.meco.adapter.cosHoleProductAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.HistorySaveBean;
import com.talvero.meco.bean.HotSaleBean;
import com.talvero.meco.bean.ProductDetailSalesPropertyBean;
import com.talvero.meco.bean.ProductListBean;
import com.talvero.meco.bean.ShareBean;
import com.talvero.meco.bean.ShoppingCartBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.data.ResultCode;
import com.talvero.meco.util.AssetsUtils;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MLog;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.JsWebview;
import com.talvero.meco.view.PrebuyView;
import com.talvero.meco.view.SKuDialog;
import com.talvero.meco.view.SpecialTextView;
import com.talvero.meco.view.TimeTextView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.viewpagerindictor.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class CosTopicDetailInfoActivity extends BaseActivity {
	@InjectView(R.id.viewPager)
	ViewPager pager;
	@InjectView(R.id.app_cfindicator)
	CirclePageIndicator indicatior;
	@InjectView(R.id.des)
	SpecialTextView des;
	@InjectView(R.id.productPrice)
	TextView productPrice;
	@InjectView(R.id.prelabel)
	TextView prelabel;
	@InjectView(R.id.orginallPrice)
	TextView orginallPrice;
	@InjectView(R.id.btnshare)
	TextView btnshare;
	@InjectView(R.id.selectSku)
	RelativeLayout selectSku;
	@InjectView(R.id.productList)
	RecyclerView productList;
	@InjectView(R.id.cosHoleScrollView)
	ScrollViewExtend cosHoleScrollView;
	@InjectView(R.id.btnPurchaseI)
	Button btnPurchaseI;
	@InjectView(R.id.btnAddToShoppingCart)
	Button btnAddToShoppingCart;
	@InjectView(R.id.btnFavoriteContainer)
	FrameLayout btnFavoriteContainer;
	@InjectView(R.id.btnFavorite)
	ImageButton btnFavorite;
	@InjectView(R.id.btnShoppingConainer)
	FrameLayout btnShoppingConainer;
	@InjectView(R.id.badgeNum)
	TextView badgeNum;
	@InjectView(R.id.goodsAdd)
	ImageView goodsAdd;
	@InjectView(R.id.viewProduct)
	LinearLayout mviewProduct;
	@InjectView(R.id.productInfo)
	JsWebview productInfo;
	@InjectView(R.id.preview)
	View preview;

	@InjectView(R.id.isNomal)
	View isNomal;
	@InjectView(R.id.prePay)
	PrebuyView prePay;
	@InjectView(R.id.payAll)
	PrebuyView payAll;
	@InjectView(R.id.title)
	TextView bartitle;
	@InjectView(R.id.countDown)
	TimeTextView barCounDown;

	@InjectView(R.id.btnpreCell)
	Button barpreCell;
	@InjectView(R.id.attention)
	TextView attention;
	@InjectView(R.id.konwMore)
	View konwMore;

	/**
	 * 底部购物车模块
	 */
	private View buttomBar;
	/**
	 * 底部购物车模块下的分割线
	 */
	private View buttomBarLine;
	// 专题详情
	private HotSaleBean bean;
	// 商品各种属性组合
	private List<ProductDetailSalesPropertyBean> salesProperty;

	/**
	 * Created once in initView and given its listener in initListener; its SKU data is loaded only
	 * the first time it is shown.
	 */
	private SKuDialog dialog;
	private cosHoleProductAdapter adapter;
	/**
	 * True from the start of the grow animation until the fly-to-cart animation ends; while it is
	 * true, dialog choices are dropped instead of adding to the cart again.
	 */
	private boolean isAddGoodsAmiStarting = false;
	/**
	 * Pager height in pixels, set equal to its width after the first layout and 0 before that; the
	 * scroll callback fades the toolbar in over the first half of it.
	 */
	private int height = 0;

	/**
	 * 通过设置xml布局的方式填充里面的内容
	 * 
	 * @return XML布局layout
	 */
	@Override
	protected int getContentView() {

		return R.layout.cos_topic_detail_info;
	}

	/**
	 * 初始化View相关控件
	 */
	@Override
	protected void initView() {
		// The toolbar starts fully transparent (alpha 0) and is faded toward white by the scroll
		// callback in initListener.
		ScreentView.setToolbarOverflow();
		ScreentView.setToolbarBackGround(0, R.color.color_white);
		setCustomTitle("");
		buttomBar = findViewById(R.id.buttomBar);
		buttomBarLine = findViewById(R.id.buttomBarLine);

		// Makes the image pager square once its width is known.
		setpagerHeightEqualWidth(pager);

		adapter = new cosHoleProductAdapter(ctx);
		productList.setAdapter(adapter);
		// Orientation 0 is LinearLayoutManager's horizontal value, so the products scroll
		// sideways.
		productList
				.setLayoutManager(new LinearLayoutManager(this, 0, false));

		// The strip is 1.25 times the item-width dimension tall, so a 200px dimension gives 250px.
		// The cast below requires productList's parent to be a LinearLayout.
		float listHeight = (float) (getResources().getDimension(
				R.dimen.cos_image_Hole_width) * 1.25);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) productList
				.getLayoutParams();
		params.height = (int) listHeight;
		productList.setLayoutParams(params);
		dialog = new SKuDialog(ctx);

	}

	/**
	 * Applies one alpha to both the bottom bar's white background and its divider line so they
	 * fade together; 0 is clear and 1 is opaque.
	 */
	private void setbuttomBarApha(float apha) {
		buttomBar.setBackgroundColor(ScrollUtils
				.getColorWithAlpha(apha, getResources().getColor(
						R.color.color_white)));
		buttomBarLine
				.setBackgroundColor(ScrollUtils.getColorWithAlpha(
						apha,
						getResources().getColor(
								R.color.color_line)));

	}

	private void setpagerHeightEqualWidth(final View view) {
		ViewTreeObserver observer = view.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// The listener removes itself first so the resize runs only on the first layout
				// pass; setting the layout params causes another layout that would otherwise call
				// it again.
				view.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
				int width = view.getWidth();
				ViewGroup.LayoutParams linearParams = view.getLayoutParams();
				linearParams.height = width;
				// Saved for the toolbar fade; a 1080px-wide pager gives a height of 1080.
				height = linearParams.height;
				view.setLayoutParams(linearParams);
			}
		});
	}

	/**
	 * 相关操作监听器
	 */
	@Override
	protected void initListener() {
		// The back-to-top button scrolls the whole page to its top, not the product strip.
		ScreentView.getBackToTopbutton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cosHoleScrollView.scrollVerticallyTo(0);
			}
		});
		cosHoleScrollView
				.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {

					@Override
					public void onUpOrCancelMotionEvent(ScrollState scrollState) {

					}

					@Override
					public void onScrollChanged(int scrollY,
							boolean firstScroll, boolean dragging) {
						// 设置ToolBar的背景色
						float alpha = Math.min(1, scrollY / (float) (height / 2));
						// alpha is scrollY divided by half the pager height, capped at 1. With a
						// height of 1080, scrollY 270 gives 0.5, and any scrollY of 540 or more
						// gives full white.
						ScreentView.setToolbarBackGround(alpha, R.color.color_white);
						// The back-to-top button shows only after the page has scrolled more than
						// two screen heights.
						ScreentView.showBackTop(scrollY > (screenHeight * 2));
					}

					@Override
					public void onDownMotionEvent() {

					}

				});

		ItemClickSupport itemClick = ItemClickSupport
				.addTo(productList);
		itemClick
				.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

					@Override
					public void onItemClick(RecyclerView parent, View view,
							int position, long id) {
						Intent intent = null;
						// Tapping the last item in the strip opens nothing. Any other item opens
						// ProuductDetailInfoActivity with that item's product id.
						if (position != adapter.getItemCount() - 1) {
							intent = new Intent(ctx,
									ProuductDetailInfoActivity.class);
							intent.putExtra("productId", adapter.getList()
									.get(position).getProductId());
							startActivity(intent);
						}

					}
				});

		// Selecting a SKU, buying now and adding to the cart all open the same dialog; the dialog
		// listener reports which action was chosen as its action value.
		selectSku.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ShowSkuDialog();
			}
		});

		btnPurchaseI.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ShowSkuDialog();
			}
		});
		btnAddToShoppingCart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ShowSkuDialog();
			}
		});

		dialog.setListener(new SKuDialog.userChoseListener() {

			@Override
			public void onUserChoseHappen(String data, int action) {
				// A logged-out user gets a toast and the login screen, and nothing is added. A
				// logged-in user's choice is ignored while the add animation runs, so taps cannot
				// start overlapping animations.
				if (!app.getUserLoginState()) {
					MyToast("请先登录");
					ShowLoginActivity();
				} else {
					if (!isAddGoodsAmiStarting) {
						addGoodsToshoppingCar(action, data);
					}
				}

			}
		});

		// 点击购物车
		btnShoppingConainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToShoppingCart();
			}
		});

		// 点击关注
		btnFavoriteContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logged-out users go to login, and a topic that has not loaded does nothing.
				// Otherwise a followed value of 0 sends the follow request and any other value
				// sends the unfollow request.
				if (app.getUserLoginState()) {
					if (bean == null)
						return;
					if (bean.getFollowed() == 0) {
						fllowSubjectOrNot("mecoo/subject/follow.htm");
					} else {
						fllowSubjectOrNot("mecoo/subject/unfollow.htm");
					}
				} else {
					ShowLoginActivity();
				}

			}
		});

		btnshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing needs the loaded topic. The image is set only when there is at least one
				// picture, prefixed with the image base URL, and the share link embeds the topic
				// id.
				if (bean == null)
					return;
				ShareBean data = new ShareBean();
				data.setTitle("套装最划算，直达立即购");
				data.setContent(bean.getName());
				if (bean.getPictureUrls() != null
						&& bean.getPictureUrls().length > 0)
					data.setImage(Constants.Meco_ImageLoadURL
							+ bean.getPictureUrls()[0]);
				data.setUrl(String.format("http://m.shop.example/share/feature-id-%1$d.html",
						bean.getId()));
				OpenShareMenu(data);
			}
		});
		konwMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the presale policy, loaded as HTML from the app's assets.
				Intent intent = new Intent(ctx, WebViewActivity.class);
				intent.putExtra("title", "预定政策");
				intent.putExtra("content",
						AssetsUtils.loadText(ctx, "webview/presell_rule.html"));
				ctx.startActivity(intent);
			}
		});
	}

	/**
	 * 界面中绑定的Model数据.用于页面展示
	 */
	@Override
	protected void initData() {
		// A topic passed in the Intent is shown at once with no request; otherwise it is fetched
		// by the Intent's subjectId, with the progress view shown.
		bean = (HotSaleBean) getIntent().getSerializableExtra("data");
		if (bean != null) {
			setDataDisplay();
		} else {
			needShowProgress = true;
			getSubjectInfo();
		}

	}

	/**
	 * 获取专题详情
	 */
	private void getSubjectInfo() {
		// needShowProgress is true on the first load and on each retry, so the progress view
		// appears then; it is cleared as soon as any response arrives.
		if (needShowProgress) {
			showProgress(true);
		}
		ApiParams params = new ApiParams();

		// subjectId falls back to 0 when the Intent carries none.
		params.put("subjectId", getIntent().getIntExtra("subjectId", 0));
		params.put("memberId", app.getUserId_2());
		params.put("deviceType", 4);
		ApiHelper.get(ctx, "mecoo/subject/getSubjectInfo.htm", params, new ApiCallBack() {

			@Override
			public void receive(Result result) {
				dismissProgress();
				needShowProgress = false;

				if (result.isSuccess()) {
					JSONObject json = JSON.parseObject(result.getObj()
							.toString());
					// If a successful response lacks a non-empty subject, nothing is parsed or
					// shown.
					if (json != null && json.containsKey("subject")
							&& !TextUtils.isEmpty(json.getString("subject"))) {
						bean = JSON.parseObject(json.getString("subject"),
								HotSaleBean.class);

						// 存入历史记录
						JSONObject data = JSON.parseObject(json
								.getString("subject"));
						// The history record takes the subject's pictureUrl, name, priceTotal and
						// id, with type 1, and the DB manager is closed right after the add.
						HistorySaveBean history = new HistorySaveBean();
						history.type = 1;
						history.picture = data.getString("pictureUrl");
						history.name = data.getString("name");
						history.price = data.getDoubleValue("priceTotal");
						history.productID = data.getString("id");
						app.getDBManger().AddHistory(history);
						app.CloseDBManger();
						setDataDisplay();
					}
				} else {
					// On failure the error handler gets the result code plus a retry that repeats
					// the request with progress shown.
					ErrorHappen(result.getCode(), new DataErrorCallBack() {

						@Override
						public void onRetry() {
							needShowProgress = true;
							getSubjectInfo();
						}
					});
				}

			}
		});

	}

	private void RefreshBadgeNum() {

		// Counts above 99 show as 99+, so 150 reads 99+ and 7 reads 7. A count of 0 or less hides
		// the badge but keeps its space, because it uses INVISIBLE.
		if (app.getBagNum() > 0) {
			badgeNum.setVisibility(View.VISIBLE);
			if (app.getBagNum() > 99)
				badgeNum.setText("99+");

			else
				badgeNum.setText("" + app.getBagNum());
		} else {
			badgeNum.setVisibility(View.INVISIBLE);

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the count from app each time the screen resumes.
		RefreshBadgeNum();
	}

	// 关注或者取消关注专题
	private void fllowSubjectOrNot(String url) {
		// bean must be non-null, and the click handler checks this before calling. The progress
		// uses the dialog style for this request.
		loadingType = LoadingType.TypeDialog;
		showProgress(true);
		ApiParams params = new ApiParams();
		params.put("memberId", app.getUserId_2());
		params.put("subjectId", bean.getId());
		ApiHelper.get(ctx, url, params, new ApiCallBack() {

			@Override
			public void receive(Result result) {
				dismissProgress();
				if (result.isSuccess()) {
					// Both the URL choice and this toggle read getFollowed, so a success flips the
					// flag between 0 and 1 and sets the matching icon. A failure leaves the flag
					// and the icon unchanged.
					if (bean.getFollowed() == 0) {
						bean.setFollowed(1);
						btnFavorite.setImageResource(R.drawable.icon_favorite);
					} else {
						bean.setFollowed(0);
						btnFavorite
								.setImageResource(R.drawable.icon_favorite_not);
					}

				}

			}
		});

	}

	/**
	 * 获取商品的属性和组合方式 用于SKU编辑
	 */
	private List<ProductDetailSalesPropertyBean> getData(List<ProductListBean> list) {

		// Products without a sales property are skipped, so the result can be shorter than the
		// input or empty. Each entry keeps the product id, first picture, custom template and SKU
		// array for the dialog.
		List<ProductDetailSalesPropertyBean> data = new ArrayList<ProductDetailSalesPropertyBean>();
		for (ProductListBean temp : list) {
			if (temp.getSalesProperty() != null) {
				ProductDetailSalesPropertyBean salesPropertyBean = new ProductDetailSalesPropertyBean();
				salesPropertyBean.setFirstPictureUrl(temp.getFirstPictureUrl());
				salesPropertyBean.setProductId(temp.getProductId());
				salesPropertyBean
						.setCustomTemplate(temp.getCustomTemplate());
				salesPropertyBean.setSkusArr(temp.getSalesProperty()
						.getSkusArr());
				data.add(salesPropertyBean);
			}
		}
		return data;

	}

	/**
	 * 显示sku设置对话框
	 */
	private void ShowSkuDialog() {
		// A presale topic can be bought only while its status is 1; any other status shows a toast
		// and stops. A status-1 presale puts the dialog into presale mode before it opens.
		if (bean == null)
			return;
		if (bean.getPresellSubject()!=null && bean.getPresellSubject().getShowActiveStatus() != 1) {
			MyToast("很抱歉，不能购买");
			return;
		}
		if (bean.getPresellSubject() != null&& bean.getPresellSubject().getShowActiveStatus() == 1) {
			dialog.InpreSellState();

		}
		// The dialog is filled only on its first show, guarded by its own isSetData flag, so later
		// shows reuse the same data. With no SKU data the method only logs and the dialog never
		// opens.
		if (salesProperty != null && salesProperty.size() > 0) {

			if (!dialog.isSetData()) {
				dialog.setSetData(true);
				dialog.setDataFromCosWhole(salesProperty);
				// The dialog price is the presale show price for presale topics and the promotion
				// total for all others.
				if (bean.getPresellSubject() != null)
					dialog.setMoneyDisplay(bean.getPresellSubject()
							.getShowPrice());
				else
					dialog.setMoneyDisplay(bean.getPromotionPriceTotal());

				dialog.setProductImage(Constants.Meco_ImageLoadURL
						+ bean.getPictureUrl());
			}
			dialog.show();
		} else {
			MLog.e("没有SKU数据");

		}
	}

	/**
	 * 设置数据
	 */
	private void setDataDisplay() {
		// The name and follow icon are set whenever bean exists. Everything else, including
		// salesProperty, is filled only when the topic has at least one product.
		if (bean != null) {

			des.setCosLabelDispaly(bean.getName());
			if (bean.getFollowed() == 0)
				btnFavorite.setImageResource(R.drawable.icon_favorite_not);
			else
				btnFavorite.setImageResource(R.drawable.icon_favorite);

			if (bean.getProducts() != null && bean.getProducts().size() > 0) {
				adapter.setList(bean.getProducts());
				salesProperty = getData(bean.getProducts());

				//设置专题图
				if (bean.getPictureUrls() != null
						&& bean.getPictureUrls().length > 0) {
					pager.setAdapter(new ProductDetailPagerAdapter(ctx,
							Constants.Meco_ImageLoadURL, bean.getPictureUrls()));
					// The dot indicator is bound only when there are two or more pictures, and
					// hidden when there is one.
					if (bean.getPictureUrls().length > 1) {
						indicatior.setViewPager(pager);
						indicatior.setCurrentItem(0);
					} else {
						indicatior.setVisibility(View.GONE);
					}
				}

				//设置价格
				if (bean.getPresellSubject() != null) {
					// A presale topic hides the normal price area and instead shows the presale
					// price, the price after the event, and the payment deadline.
					isNomal.setVisibility(View.GONE);

					productPrice.setText(DisplayUtil.getMoneyDisplay(bean
							.getPresellSubject().getShowPrice()));

					orginallPrice
							.setText("活动结束后恢复原价："
									+ DisplayUtil.getMoneyDisplay(bean
											.getPresellSubject()
											.getPsMarketPrice()));
					attention
							.setText(getString(
									R.string.str_presell,
									MyTools.getTimeFormat("yyyy.MM.dd", bean
											.getPresellSubject().getPsPayEtime())));
					// Before the start, the countdown runs to the reservation start (start time
					// minus getNowTime) and the button stays disabled.
					if (bean.getPresellSubject().getShowActiveStatus() == 0) {// 未开始

						bartitle.setText("离活动开始还有：");
						barpreCell.setEnabled(false);
						barCounDown.SetTime(bean.getPresellSubject()
								.getPsReserveStime()
								- bean.getPresellSubject().getNowTime());
						barpreCell.setText("活动未开始");

						prePay.setContent("预售定金"
								+ DisplayUtil.getMoneyDisplay(bean
										.getPresellSubject().getPsEarnest())
								+ "\n"
								+ getTimeDisplay(bean.getPresellSubject()
										.getPsReserveStime(), bean
										.getPresellSubject().getPsReserveEtime()),
								false);
						// The balance is the show price minus the deposit: a show price of 299
						// with a deposit of 50 gives 249.
						payAll.setContent(
								"付商品尾款"
										+ DisplayUtil
												.getMoneyDisplay(bean
														.getPresellSubject()
														.getShowPrice()
														- bean.getPresellSubject()
																.getPsEarnest())
										+ "\n"
										+ getTimeDisplay(bean
												.getPresellSubject()
												.getPsPayStime(), bean
												.getPresellSubject()
												.getPsPayEtime()), false);
					} else if (bean.getPresellSubject().getShowActiveStatus() == 1) {// 进行中

						// While the event runs, the countdown targets the reservation end, and
						// this is the only state in which the deposit line gets true.
						bartitle.setText("离活动结束还有：");
						barpreCell.setEnabled(true);
						barCounDown.SetTime(bean.getPresellSubject()
								.getPsReserveEtime()
								- bean.getPresellSubject().getNowTime());
						barpreCell.setText("预定");
						prePay.setContent("预售定金"
								+ DisplayUtil.getMoneyDisplay(bean
										.getPresellSubject().getPsEarnest())
								+ "\n"
								+ getTimeDisplay(bean.getPresellSubject()
										.getPsReserveStime(), bean
										.getPresellSubject().getPsReserveEtime()),
								true);
						payAll.setContent(
								"付商品尾款"
										+ DisplayUtil
												.getMoneyDisplay(bean
														.getPresellSubject()
														.getShowPrice()
														- bean.getPresellSubject()
																.getPsEarnest())
										+ "\n"
										+ getTimeDisplay(bean
												.getPresellSubject()
												.getPsPayStime(), bean
												.getPresellSubject()
												.getPsPayEtime()), false);
						// The button gets a click listener only in this state; in the other states
						// it stays disabled.
						barpreCell.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								ShowSkuDialog();
							}
						});

					} else if (bean.getPresellSubject().getShowActiveStatus() == 2) {// 过期
						// After the event ends, the countdown is hidden and only the balance line
						// gets true.
						bartitle.setText("亲，你来晚了，下次早点来吧~");
						barCounDown.setVisibility(View.GONE);
						barpreCell.setEnabled(false);
						barpreCell.setText("活动结束");
						prePay.setContent("预售定金"
								+ DisplayUtil.getMoneyDisplay(bean
										.getPresellSubject().getPsEarnest())
								+ "\n"
								+ getTimeDisplay(bean.getPresellSubject()
										.getPsReserveStime(), bean
										.getPresellSubject().getPsReserveEtime()),
								false);

						payAll.setContent(
								"付商品尾款"
										+ DisplayUtil
												.getMoneyDisplay(bean
														.getPresellSubject()
														.getShowPrice()
														- bean.getPresellSubject()
																.getPsEarnest())
										+ "\n"
										+ getTimeDisplay(bean
												.getPresellSubject()
												.getPsPayStime(), bean
												.getPresellSubject()
												.getPsPayEtime()), true);

					}

				} else {
					// A normal topic hides the presale label and preview, and shows the promotion
					// total with the full total struck through. setFlags replaces every paint
					// flag, so anti-alias is passed together with strike-through.
					prelabel.setVisibility(View.GONE);
					preview.setVisibility(View.GONE);
					productPrice.setText(DisplayUtil.getMoneyDisplay(bean
							.getPromotionPriceTotal()));
					orginallPrice.setText("原价"
							+ DisplayUtil.getMoneyDisplay(bean.getPriceTotal()));
					orginallPrice.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG
									| Paint.ANTI_ALIAS_FLAG);
					orginallPrice.getPaint().setAntiAlias(true);
				}
				// An empty detail hides the whole product-info section instead of loading blank
				// HTML.
				if (!TextUtils.isEmpty(bean.getDetail())) {
					productInfo.setHtmlData(bean.getDetail());
				} else {
					mviewProduct.setVisibility(View.GONE);
				}

			}
		}

	}

	/**
	 * Formats both timestamps as month.day and joins them with a hyphen; the raw values go to
	 * MyTools.getTimeFormat unchanged.
	 */
	private String getTimeDisplay(long st, long end) {
		return MyTools.getTimeFormat("MM.dd", st) + "-"
				+ MyTools.getTimeFormat("MM.dd", end);
	}

	/**
	 * 添加商品到购物车
	 * 
	 * @param action
	 *            action==2:表示立即购买，其它表示添加到购物车
	 * @param productsJson
	 *            具体商品SKU属性组合
	 */
	private void addGoodsToshoppingCar(final int action, String productsJson) {
		// The progress dialog stays up until this response arrives; any cart lookup that follows
		// runs without showing it again.
		loadingType = LoadingType.TypeDialog;
		showProgress(true);
		ApiParams params = new ApiParams();
		params.put("p.languageCode", "cn-cn");
		params.put("p.cookieId", MyTools.getUUID(ctx));
		params.put("p.countryId", 12);
		params.put("p.memberId", app.getUserId_2());
		params.put("p.deviceType", 4);
		params.put("p.websiteId", 9);
		params.put("p.priceUnit", "RMB");
		params.put("p.productsJson", productsJson);
		// The topic id is sent as the group id, so bean must be set, which holds because the
		// dialog opens only when it is.
		params.put("p.groupId", bean.getId());
		// Action 2 (buy now) sends status 1, and every other action sends 0.
		params.put(
				"p.status",
				action == 2 ? 1
						: 0);
		ApiHelper.post(ctx, "sp/shoppingCart/batchAddGoods.htm", params,
				new ApiCallBack() {
					@Override
					public void receive(Result result) {
						dismissProgress();
						if (result.isSuccess()) {

							Constants.IS_REFRESH_CART = 1;
							// Only a plain add to cart on a non-presale topic plays the animation.
							// Buy now, or any presale add, goes on to checkout with the returned
							// cart ids.
							if (bean.getPresellSubject() == null
									&& action != 2) {
								ShowGoodsAddAnim();
							} else {
								JSONObject json = JSON.parseObject(result
										.getObj().toString());
								if (MyTools
										.isHaveKeyAndContent(json, "cartIds")) {
									// cartIds arrives as JSON array text; stripping the brackets
									// turns [12,34] into 12,34 for the lookup request.
									selectShoppingCart(
											action,
											json.getString("cartIds")
													.replace("[", "")
													.replace("]", ""));
								}
							}

						} else {
							MyToast(result.getObj().toString());
						}

					}
				});
	}

	/**
	 * 根据cartID去查询具体的购物车详细信息
	 */
	private void selectShoppingCart(final int action, String cartIds) {
		// Asks for the cart lines with the given comma-separated ids, then opens
		// InstanceBuyActivity with the parsed cart.
		ApiParams params = new ApiParams();
		params.put("memberId", app.getUserId_2());
		params.put("cookieId", MyTools.getUUID(ctx));
		params.put("websiteId", "9");
		params.put("priceUnit", "RMB");
		params.put("languageCode", "cn-cn");
		params.put("countryId", "12");
		params.put("deviceType", "4");
		params.put("cartIds", cartIds);

		ApiHelper.get(ctx, "sp/shoppingCart/getCartInfo.htm", params, new ApiCallBack() {

			@Override
			public void receive(Result result) {
				dismissProgress();
				if (result.isSuccess()) {
					JSONObject temp = JSON.parseObject(result.getObj()
							.toString());
					ShoppingCartBean selectShoppingCartBean = JSON.parseObject(
							temp.getString("shoppingCart"),
							ShoppingCartBean.class);
					// 跳转到结算页面
					Intent confirmIntent = new Intent(ctx,
							InstanceBuyActivity.class);
					confirmIntent.putExtra("data", selectShoppingCartBean);
					confirmIntent.putExtra("order_tag",
							1);

					// Presale topics add is_order, and buy now adds buy_status 1; order_tag is 1
					// in every case.
					if (bean.getPresellSubject()!=null) {
						confirmIntent.putExtra("is_order", true);
					}

					if (action == 2) {
						confirmIntent.putExtra("buy_status", 1);
					}
					startActivity(confirmIntent);
				} else {
					MyToast("操作失败");
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the full-screen image viewer that carries data is handled.
		// The pager jumps, without animation, to the picture last shown there, defaulting to 0;
		// any exception leaves the pager where it was.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case ProductDetailPagerAdapter.REQUEST_FULLSCREEN:
				try {
					pager.setCurrentItem(
							data.getIntExtra("currentExitPosition", 0), false);
				} catch (Exception e) {

				}
				break;

			default:
				break;
			}
		}

	}
	/**
	 * Grows goodsAdd from 0.5 to 1.1 times its size over 200ms, making it visible and setting the
	 * busy flag at the start. When it ends it calls callBack with an OK result, which chains the
	 * fly animation after it.
	 */
	private void ShowFromSmallToBig(final ApiCallBack callBack) {

		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(goodsAdd, "scaleX", 0.5f, 1.1f),
				ObjectAnimator.ofFloat(goodsAdd, "scaleY", 0.5f, 1.1f));

		set.setInterpolator(new AccelerateInterpolator());
		set.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				isAddGoodsAmiStarting = true;
				goodsAdd.setVisibility(View.VISIBLE);

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (callBack != null)
					callBack.receive(new Result(ResultCode.RESULT_OK, ""));
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		set.setDuration(200).start();

	}

	/**
	 * 显示商品加入购物车的动画：先放大，再缩小并移向购物车按钮，结束后复位
	 */
	private void ShowGoodsAddAnim() {

		ShowFromSmallToBig(new ApiCallBack() {

			@Override
			public void receive(Result result) {

				// The offset runs from screen centre to the cart button, raised by half the action
				// bar. For a 1080x1920 screen, a 200x100 button and a 112px bar, xEnd is
				// 540-100=440 and yEnd is 960-50-56=854.
				final int xEnd = screenWidth / 2
						- btnShoppingConainer.getWidth() / 2;
				final int yEnd = screenHeight / 2
						- btnShoppingConainer.getHeight() / 2
						- getResources().getDimensionPixelSize(
								R.dimen.action_bar_Height) / 2;

				// Moves left by xEnd and down by yEnd while shrinking to 0.1 and fading to half;
				// it starts after a 200ms delay and runs for 500ms.
				AnimatorSet set = new AnimatorSet();
				set.setInterpolator(new AccelerateInterpolator());
				set.playTogether(
						ObjectAnimator.ofFloat(goodsAdd, "translationX", 0,
								-xEnd),
						ObjectAnimator.ofFloat(goodsAdd, "translationY", 0,
								yEnd), ObjectAnimator.ofFloat(goodsAdd,
								"scaleX", 1.1f, 0.1f), ObjectAnimator.ofFloat(
								goodsAdd, "scaleY", 1.1f, 0.1f),
						ObjectAnimator.ofFloat(goodsAdd, "alpha", 1f, 0.5f));

				set.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {
						isAddGoodsAmiStarting = true;
					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// After landing, the view is hidden, the cart count is fetched and the
						// badge refreshed, and the busy flag is cleared so another add can run.
						goodsAdd.setVisibility(View.GONE);
						// 刷新购物车角标
						getMemberCartInfo(new ApiCallBack() {

							@Override
							public void receive(Result result) {
								RefreshBadgeNum();
							}
						});
						isAddGoodsAmiStarting = false;
						// A 5ms reset moves the hidden view back to its start, at scale 0.5 and
						// alpha 1, which are the values the grow animation begins from, so the
						// next add starts in the same place.
						AnimatorSet set = new AnimatorSet();

						set.playTogether(
								ObjectAnimator.ofFloat(goodsAdd,
										"translationX", -xEnd, 0),
								ObjectAnimator.ofFloat(goodsAdd,
										"translationY", yEnd, 0),
								ObjectAnimator.ofFloat(goodsAdd, "scaleX",
										0.2f, 0.5f),
								ObjectAnimator.ofFloat(goodsAdd, "scaleY",
										0.2f, 0.5f), ObjectAnimator.ofFloat(
										goodsAdd, "alpha", 0.5f, 1f));
						set.setDuration(5).start();

					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});
				set.setStartDelay(200);
				set.setDuration(500).start();

			}
		});

	}

}
