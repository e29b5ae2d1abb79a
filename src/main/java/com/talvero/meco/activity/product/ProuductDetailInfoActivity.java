/*
 * Loads one product by id and fills the picture pager, prices, comment count, detail HTML and
 * recommended grid. On success it also writes a browse-history entry. The parsed bean and stockDay
 * are shared by all later actions, and every buy path waits for them: ShowSkuDialog returns until
 * bean is set. The SKU dialog's choice flows into addGoodsToshoppingCar. A plain add refreshes the
 * cart badge; presale or buy-now fetches the new cart rows and opens checkout. A guest is sent to
 * login instead of adding. Collecting sends the member id, or the device UUID for a guest.
 */
package com.talvero.meco.activity.product;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.activity.InstanceBuyActivity;
import com.talvero.meco.adapter.ProdcutPromAdapter;
import com.talvero.meco.adapter.ProductDetailPagerAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.HistorySaveBean;
import com.talvero.meco.bean.ProductDetailRecommendProductsBean;
import com.talvero.meco.bean.ProductDetailSalesPropertyBean;
import com.talvero.meco.bean.ProductListBean;
import com.talvero.meco.bean.ShoppingCartBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MLog;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.JsWebview;
import com.talvero.meco.view.NonScrollGridView;
import com.talvero.meco.view.SKuDialog;
import com.viewpagerindictor.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情: one product (extra "productId") with its pictures, prices, SKUs, comments, detail and
 * recommended products; it can be collected, added to the cart or bought at once. Opening it
 * records the product in the browse history.
 */
public class ProuductDetailInfoActivity extends BaseActivity {

	/**
	 * Picture pager; it gets an adapter only when at least one picture URL is found.
	 */
	private ViewPager pager;
	private CirclePageIndicator indicatior;
	private TextView productName;
	private TextView productPrice;
	private TextView orginallPrice;
	private View selectSku;
	private TextView commentCount;
	private View mviewProduct;
	private JsWebview productInfo;
	private View recommendLayout;
	private NonScrollGridView recommendGrid;
	private TextView badgeNum;
	private Button btnAddToShoppingCart;
	private Button btnPurchaseI;

	/**
	 * Read once from the intent in initData and reused by every request and by the comment screen.
	 */
	private String productId;
	// 商品详情
	private ProductListBean bean;
	/**
	 * Stock-time text taken raw from the product JSON and passed to the SKU dialog.
	 */
	private String stockDay;
	/**
	 * Created once per screen and filled lazily on first open; see ShowSkuDialog.
	 */
	private SKuDialog dialog;
	private ProdcutPromAdapter recommendAdapter;

	@Override
	protected int getContentView() {
		return R.layout.prouduct_detail_info;
	}

	@Override
	protected void initView() {
		setCustomTitle("商品详情");
		pager = (ViewPager) findViewById(R.id.viewPager);
		indicatior = (CirclePageIndicator) findViewById(R.id.app_cfindicator);
		productName = (TextView) findViewById(R.id.productName);
		productPrice = (TextView) findViewById(R.id.productPrice);
		orginallPrice = (TextView) findViewById(R.id.orginallPrice);
		selectSku = findViewById(R.id.selectSku);
		commentCount = (TextView) findViewById(R.id.commentCount);
		mviewProduct = findViewById(R.id.viewProduct);
		productInfo = (JsWebview) findViewById(R.id.productInfo);
		recommendLayout = findViewById(R.id.recommendLayout);
		recommendGrid = (NonScrollGridView) findViewById(R.id.recommendGrid);
		badgeNum = (TextView) findViewById(R.id.badgeNum);
		btnAddToShoppingCart = (Button) findViewById(R.id.btnAddToShoppingCart);
		btnPurchaseI = (Button) findViewById(R.id.btnPurchaseI);

		// The pictures are square: as tall as the screen is wide.
		View pictures = findViewById(R.id.pictureContainer);
		ViewGroup.LayoutParams params = pictures.getLayoutParams();
		// Height set to the screen width in pixels, making the square picture area.
		params.height = screenWidth;
		pictures.setLayoutParams(params);

		recommendAdapter = new ProdcutPromAdapter(ctx);
		recommendGrid.setAdapter(recommendAdapter);
		// The dialog is created here so that initListener can attach its listener; initView must
		// therefore run before initListener.
		dialog = new SKuDialog(ctx);
	}

	@Override
	protected void initListener() {
		// One listener serves all three buttons; the action passed back by the dialog, not the
		// button pressed, decides between cart and buy-now.
		View.OnClickListener showSku = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowSkuDialog();
			}
		};
		selectSku.setOnClickListener(showSku);
		btnAddToShoppingCart.setOnClickListener(showSku);
		btnPurchaseI.setOnClickListener(showSku);

		dialog.setListener(new SKuDialog.userChoseListener() {
			@Override
			public void onUserChoseHappen(String data, int action) {
				// Login is checked only after a SKU is chosen, so a guest can browse options but
				// is sent to login before anything is added.
				if (!app.getUserLoginState()) {
					MyToast("请先登录");
					ShowLoginActivity();
				} else {
					addGoodsToshoppingCar(action, data);
				}
			}
		});

		// 查看评价
		findViewById(R.id.commentLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, ProductCommentListActivity.class);
				intent.putExtra("ProductId", productId);
				startActivity(intent);
			}
		});

		// 收藏
		findViewById(R.id.btnCollect).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collect();
			}
		});

		// 点击购物车
		findViewById(R.id.btnShoppingConainer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToShoppingCart();
			}
		});

		recommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens a fresh instance of this same screen for the recommended product, stacked
				// above the current one.
				Intent intent = new Intent(ctx, ProuductDetailInfoActivity.class);
				intent.putExtra("productId", recommendAdapter.getList().get(position).getProductId());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		// A missing extra leaves productId null and it is sent as-is in the request.
		productId = getIntent().getStringExtra("productId");
		// Makes the first load show the inside progress view; later loads start without it until a
		// retry sets it again.
		needShowProgress = true;
		getProductInfo();
	}

	@Override
	protected void onResume() {
		// Runs on every return, so the badge reflects cart changes made on other screens.
		super.onResume();
		// Cart changes made on other screens show on return.
		RefreshBadgeNum();
	}

	/**
	 * Badge rule: counts above 99 show "99+" (150 gives "99+", 7 gives "7"); zero or below hides
	 * the badge but keeps its space.
	 */
	private void RefreshBadgeNum() {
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

	/**
	 * 获取商品详情
	 */
	private void getProductInfo() {
		// needShowProgress is true only for the first load and for retries.
		if (needShowProgress) {
			loadingType = LoadingType.TypeInside;
			showProgress(true);
		}
		ApiParams params = new ApiParams();
		params.put("productId", productId);
		// Both the member id and the device UUID are sent, so guests are also identified.
		params.put("memberId", app.getUserId_2());
		params.put("cookieId", MyTools.getUUID(ctx));
		params.put("websiteId", 9);
		params.put("languageCode", "cn-cn");
		params.put("deviceType", 4);
		ApiHelper.get(ctx, "products/product/getProductInfo.htm", params, new ApiCallBack() {

			@Override
			public void receive(Result result) {
				// Cleared on every reply, whether it succeeded or failed.
				dismissProgress();
				needShowProgress = false;
				if (result.isSuccess()) {
					JSONObject json = JSON.parseObject(result.getObj());
					// Without a "product" key nothing is shown, bean stays null, and the buy
					// buttons do nothing.
					if (MyTools.isHaveKeyAndContent(json, "product")) {
						JSONObject product = json.getJSONObject("product");
						// bean is parsed from the product object's JSON text, while stockDay is
						// read from the raw object.
						bean = JSON.parseObject(product.toJSONString(), ProductListBean.class);
						stockDay = product.getString("stockDay");
						setDataDisplay(product);
						if (MyTools.isHaveKeyAndContent(json, "recommendProducts")) {
							List<ProductDetailRecommendProductsBean> list = JSON.parseArray(
									json.getString("recommendProducts"), ProductDetailRecommendProductsBean.class);
							// The recommend section is only ever made visible here, and only for a
							// non-empty list.
							if (list != null && list.size() > 0) {
								recommendAdapter.setList(list);
								recommendLayout.setVisibility(View.VISIBLE);
							}
						}

						// 存入浏览记录
						HistorySaveBean history = new HistorySaveBean();
						// Type 0 marks a product entry.
						history.type = 0;
						history.picture = bean.getFirstPictureUrl();
						history.name = bean.getProductName();
						history.price = bean.getProductPrice();
						history.productID = bean.getProductId();
						app.getDBManger().AddHistory(history);
						// The database manager is closed right after each history write.
						app.CloseDBManger();
					}
				} else {
					// On failure, the retry action reloads with the progress view shown again.
					ErrorHappen(result.getCode(), new DataErrorCallBack() {

						@Override
						public void onRetry() {
							needShowProgress = true;
							getProductInfo();
						}
					});
				}
			}
		});
	}

	/**
	 * 设置数据: pictures, name, prices, comment count and the detail HTML.
	 */
	private void setDataDisplay(JSONObject product) {
		// Picture fallback: the pictureUrls array, else the single first picture, else no pager
		// adapter at all.
		String[] pictures = null;
		if (MyTools.isHaveKeyAndContent(product, "pictureUrls"))
			pictures = product.getJSONArray("pictureUrls").toArray(new String[0]);
		if ((pictures == null || pictures.length == 0) && !TextUtils.isEmpty(bean.getFirstPictureUrl()))
			pictures = new String[]{bean.getFirstPictureUrl()};
		if (pictures != null && pictures.length > 0) {
			pager.setAdapter(new ProductDetailPagerAdapter(ctx, Constants.LoadImageURL_l, pictures));
			// The dot indicator only appears for two or more pictures; one picture hides it.
			if (pictures.length > 1) {
				indicatior.setViewPager(pager);
				indicatior.setCurrentItem(0);
			} else {
				indicatior.setVisibility(View.GONE);
			}
		}

		productName.setText(bean.getProductName());
		// A presale subject switches both the price shown and the label beside it.
		if (bean.getPresellSubject() != null) {
			// 预售商品
			productPrice.setText(DisplayUtil.getMoneyDisplay(bean.getPresellSubject().getShowPrice()));
			orginallPrice.setText("预售");
		} else {
			productPrice.setText(DisplayUtil.getMoneyDisplay(bean.getProductPrice()));
			// The market price only appears when it is above zero; otherwise the label keeps its
			// layout text.
			if (bean.getMarketPrice() > 0) {
				orginallPrice.setText("原价" + DisplayUtil.getMoneyDisplay(bean.getMarketPrice()));
				// Setting the flags replaces the paint's existing ones, so anti-aliasing is set
				// again along with strike-through.
				orginallPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			}
		}
		// fastjson's getIntValue gives 0 when the key is missing, so the label reads "(0)".
		commentCount.setText("商品评价(" + product.getIntValue("commentCount") + ")");

		// With no detail HTML, the whole detail section is hidden.
		if (!TextUtils.isEmpty(product.getString("detail"))) {
			productInfo.setHtmlData(product.getString("detail"));
		} else {
			mviewProduct.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示sku设置对话框
	 */
	private void ShowSkuDialog() {
		// bean is null until the first load succeeds, so taps before that are ignored.
		if (bean == null)
			return;
		// A presale product can only be reserved while its status is 1.
		if (bean.getPresellSubject() != null && bean.getPresellSubject().getShowActiveStatus() != 1) {
			MyToast("很抱歉，不能购买");
			return;
		}
		// Without a SKU array only a log line is written and the dialog never opens.
		if (bean.getSalesProperty() == null || bean.getSalesProperty().getSkusArr() == null) {
			MLog.e("没有SKU数据");
			return;
		}
		// The flag makes the dialog get filled only once; later taps reopen it with its existing
		// data and selection.
		if (!dialog.isSetData()) {
			dialog.setSetData(true);
			if (bean.getPresellSubject() != null)
				dialog.InpreSellState();
			ProductDetailSalesPropertyBean salesProperty = bean.getSalesProperty();
			// Copies the product's id, first picture and template onto the sales property so the
			// dialog has them. This changes the object held by bean.
			salesProperty.setProductId(bean.getProductId());
			salesProperty.setFirstPictureUrl(bean.getFirstPictureUrl());
			salesProperty.setCustomTemplate(bean.getCustomTemplate());
			// The dialog takes a list; a product detail always passes exactly one entry.
			List<ProductDetailSalesPropertyBean> data = new ArrayList<ProductDetailSalesPropertyBean>();
			data.add(salesProperty);
			dialog.setDataFromProductDetail(data);
			dialog.setStockDisplay(stockDay);
			if (bean.getPresellSubject() != null)
				dialog.setMoneyDisplay(bean.getPresellSubject().getShowPrice());
			else
				dialog.setMoneyDisplay(bean.getProductPrice());
			dialog.setProductImage(Constants.LoadImageURL_l + bean.getFirstPictureUrl());
		}
		dialog.show();
	}

	/**
	 * 收藏, by the member or, for a guest, by this device, as MyCollectActivity lists them.
	 */
	private void collect() {
		// A dialog-style progress view is used because the page is already showing.
		loadingType = LoadingType.TypeDialog;
		showProgress(true);
		ApiParams params = new ApiParams();
		params.put("productId", productId);
		params.put("websiteId", 9);
		// Logged-in users are identified by member id; guests are identified under "cookie" by the
		// device UUID.
		if (app.getUserLoginState()) {
			params.put("memberId", app.getUserId_2());
		} else {
			params.put("cookie", MyTools.getUUID(ctx));
		}
		ApiHelper.get(ctx, "sp/wishlist/addWishlist.htm", params, new ApiCallBack() {
			@Override
			public void receive(Result result) {
				dismissProgress();
				// On failure, the server's message text is shown as-is.
				MyToast(result.isSuccess() ? "收藏成功" : result.getObj());
			}
		});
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
		// The progress view stays up across this request and, for presale or buy-now, across the
		// cart lookup that follows.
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
		// Status 1 marks buy-now (action 2); every other action sends 0.
		params.put("p.status", action == 2 ? 1 : 0);
		ApiHelper.post(ctx, "sp/shoppingCart/batchAddGoods.htm", params, new ApiCallBack() {
			@Override
			public void receive(Result result) {
				// The flag is set before branching, so both the cart and checkout paths make the
				// cart screen reload.
				if (result.isSuccess()) {
					// This flag asks the cart screen to reload.
					Constants.IS_REFRESH_CART = 1;
					// Only a non-presale add to cart stops here. Presale items and buy-now
					// continue to checkout even when the action was "add".
					if (bean.getPresellSubject() == null && action != 2) {
						dismissProgress();
						MyToast("已加入购物车");
						// 刷新购物车角标
						getMemberCartInfo(new ApiCallBack() {
							@Override
							public void receive(Result result) {
								RefreshBadgeNum();
							}
						});
					} else {
						JSONObject json = JSON.parseObject(result.getObj());
						if (MyTools.isHaveKeyAndContent(json, "cartIds")) {
							// The bracketed id array becomes a plain list, for example "[12,15]"
							// becomes "12,15".
							selectShoppingCart(action, json.getString("cartIds").replace("[", "").replace("]", ""));
						} else {
							// Without cart ids the progress view is closed and nothing further
							// happens.
							dismissProgress();
						}
					}
				} else {
					dismissProgress();
					MyToast(result.getObj());
				}
			}
		});
	}

	/**
	 * 根据cartID去查询具体的购物车详细信息, then goes to checkout with them.
	 */
	private void selectShoppingCart(final int action, String cartIds) {
		// Starts from the base cart parameters and adds the ids returned by the add request.
		ApiParams params = cartParams();
		params.put("cartIds", cartIds);
		ApiHelper.get(ctx, "sp/shoppingCart/getCartInfo.htm", params, new ApiCallBack() {
			@Override
			public void receive(Result result) {
				dismissProgress();
				if (result.isSuccess()) {
					JSONObject temp = JSON.parseObject(result.getObj());
					ShoppingCartBean selectShoppingCartBean = JSON.parseObject(temp.getString("shoppingCart"),
							ShoppingCartBean.class);
					// 跳转到结算页面; a presale product pays its deposit.
					Intent confirmIntent = new Intent(ctx, InstanceBuyActivity.class);
					confirmIntent.putExtra("data", selectShoppingCartBean);
					// Presale goes to checkout with order_tag 1 and is_order; other items go with
					// order_tag 0.
					if (bean.getPresellSubject() != null) {
						confirmIntent.putExtra("order_tag", 1);
						confirmIntent.putExtra("is_order", true);
					} else {
						confirmIntent.putExtra("order_tag", 0);
					}
					// buy_status is added only for buy-now; for presale items added to cart it is
					// left out.
					if (action == 2) {
						confirmIntent.putExtra("buy_status", 1);
					}
					startActivity(confirmIntent);
				} else {
					// The checkout screen is not opened, and only a generic failure toast is
					// shown.
					MyToast("操作失败");
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The full-screen viewer returns the picture it was left at.
		if (requestCode == ProductDetailPagerAdapter.REQUEST_FULLSCREEN && resultCode == RESULT_OK && data != null) {
			// Jumps without animation to the returned page; a missing extra means page 0.
			pager.setCurrentItem(data.getIntExtra("currentExitPosition", 0), false);
		}
	}
}
