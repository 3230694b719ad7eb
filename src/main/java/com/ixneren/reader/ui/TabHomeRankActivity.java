/*
 * Ranking tab. onCreate registers mGetAdInfoHandler, builds the views and creates each banner ad
 * view whose GlobalApp setting allows it, then calls init to start LoadDataTask. A successful load
 * builds one RankBlockContentView per ranking list and broadcasts message 1029. mGetAdInfoHandler
 * answers that message by putting the ad views that were created into the banner container. The
 * same success also starts RankBlockYceiTask to fill the flipping banner. mDataLoaded decides
 * whether init fetches again, and doRefresh clears it. A failed load shows the no-network view,
 * whose retry calls init.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.ixneren.reader.ui.util.AsyncImageLoader;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.CustomProgressDialog;
import com.ixneren.reader.ui.view.NoNetwokView;
import com.ixneren.reader.ui.view.NotificationViewFlipper;
import com.ixneren.reader.ui.view.TabHomeRankBoutiqueView;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.Creative;
import com.ixneren.readerapi.entity.PaiHang;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.ImageTools;
import com.kyview.AdViewStream;
import com.kyview.interfaces.AdViewInterface;
import com.calnera.book.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TabHomeRankActivity extends AnalyticsSupportedActivity implements AdsMogoListener,AdViewInterface {
	private LinearLayout mContentLinearLayout;
	private NoNetwokView noneWorkView = null;
	private RelativeLayout vBinner;
	private RelativeLayout vBaiduBinner;
	/**
	 * Static, so the 1-2-3 cycle that setData keeps here carries over between loads and between
	 * instances.
	 */
	private static int flag;
	private String baidADId = "YOUR_BAIDU_AD_ID";
	private static String mogoID = "YOUR_ADSMOGO_APP_KEY";
	/**
	 * Static, set in onCreate and cleared in onDestroy.
	 */
	public static AdsMogoLayout adsMogoView = null;
	private AdViewStream adStream= null;
	private String adviewQiTaID = "YOUR_ADVIEW_APP_ID";
	private AdView BaiDuAdView;
	private LinearLayout layout ;
	private List<Creative> creativelist;
	private NotificationViewFlipper mBannerView; 
	private TabHomeRankBoutiqueView mContentView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank_content_view_layout);
		// Registered before any load can broadcast, so the success message of the first load
		// reaches the handler. It is removed in onDestroy.
		MessageCenter.addNewObserver(mGetAdInfoHandler);//接受广告交换机的数据
		initView();
		// Each ad source is created only when its GlobalApp list is non-empty and does not contain
		// GlobalApp.cnid. A source whose list is empty is never created.
		if(!GlobalApp.mangguo_sdk.equals("")){
			if (!GlobalApp.mangguo_sdk.contains(GlobalApp.cnid)) {
				// Only constructed here. It is added to the layout later by mGetAdInfoHandler,
				// after the ranking data has loaded.
				adsMogoView = new AdsMogoLayout(this, mogoID,0);
				adsMogoView.setAdsMogoListener(this);
			}
		}
		if(!GlobalApp.adview_qita.equals("")){
			if (!GlobalApp.adview_qita.contains(GlobalApp.cnid)) {
				CodeLauout();
			}
		}
		if(!GlobalApp.baidu_sdk.equals("")){
			if (!GlobalApp.baidu_sdk.contains(GlobalApp.cnid)) {
				// Like the other ad views, it is not shown until mGetAdInfoHandler adds it after a
				// successful load.
				BaiDuAdView = new AdView(TabHomeRankActivity.this,baidADId);
				BaiDuAdView.setListener(new AdViewListener() {
					
					@Override
					public void onVideoStart() {
					}
					
					@Override
					public void onVideoFinish() {
					}
					
					@Override
					public void onVideoError() {
					}
					
					@Override
					public void onVideoClickReplay() {
					}
					
					@Override
					public void onVideoClickClose() {
					}
					
					@Override
					public void onVideoClickAd() {
					}
					
					@Override
					public void onAdSwitch() {
					}
					
					@Override
					public void onAdShow(JSONObject info) {
					}
					
					@Override
					public void onAdReady(AdView adView) {
					}
					
					@Override
					public void onAdFailed(String reason) {
					}
					
					@Override
					public void onAdClick(JSONObject info) {
						// Reports the click on a new thread, so the ContentService call runs off
						// the main thread.
						new Thread(new Runnable() {
					  		@Override
					  		public void run() {
					  			new ContentService(TabHomeRankActivity.this).getJsonDate("1-3", baidADId, "排行页百度binner被点击了");
					  		}
					  	}).start();
					}
				});
			}
		}
		init();
	}
	
	/**
	 * Closes any earlier stream and empties vBinner before creating a new one, so repeated calls
	 * leave a single stream. It does nothing if vBinner is null, so it must run after initView.
	 */
	private void CodeLauout() {//使用代码添加binner adview渠道
        if (vBinner != null) {
        	if(adStream != null){
        		adStream.setClosed(true);
        	}
        	vBinner.removeAllViews();
            adStream = new AdViewStream(this, adviewQiTaID);
            adStream.setAdViewInterface(this);
            adStream.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				 new Thread(new Runnable() {
    				  		@Override
    				  		public void run() {
    				  			new ContentService(TabHomeRankActivity.this).getJsonDate("1-3", adviewQiTaID, "排行页AdViewbinner被点击了");
    				  		}
    				  	}).start();
    			}
    		});
        }
    }
	
	private void initView() {
		mContentLinearLayout = (LinearLayout) findViewById(R.id.content_view);
		vBinner = (RelativeLayout) findViewById(R.id.re_binners_mg);//使用芒果作为binngner容器
		// Looks up the same id as vBinner, so every banner ad ends up in one container, and the
		// removeAllViews in CodeLauout clears that container too.
		vBaiduBinner = (RelativeLayout)findViewById(R.id.re_binners_mg);//使用芒果作为binngner容器
		mBannerView = (NotificationViewFlipper) findViewById(R.id.banner_view);
		mContentView = new TabHomeRankBoutiqueView(this, findViewById(R.id.scroll_view));
		noneWorkView = (NoNetwokView) findViewById(R.id.no_net_view);
		noneWorkView.setVisibility(View.GONE);
		// Retry calls init. After a failure mDataLoaded is still false, so init fetches the lists
		// again.
		noneWorkView.setListener(new NoNetwokView.doRefreshListener() {
			public void doRefresh() {
				init();
			}
		});
	}

	/**
	 * Logs the analytics event on every call. The list request is only made until one load
	 * succeeds, while mContentView.init runs each time.
	 */
	public void init() {
		MobclickAgent.onEvent(this, "paihang");
		if (!mDataLoaded) {
			new LoadDataTask().execute("");
		}
		mContentView.init();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mGetAdInfoHandler!=null){
			MessageCenter.removeObserver(mGetAdInfoHandler);
		}
		// Drops the static reference so that it does not outlive this activity.
		adsMogoView = null;
		if(adStream != null){
			adStream.setClosed(true);
		}
	}

	/**
	 * Set to true only when LoadDataTask succeeds. doRefresh resets it to force a reload.
	 */
	private boolean mDataLoaded = false;

	private class LoadDataTask extends AsyncTask<String, String, Boolean> {
		List<PaiHang> mData = new ArrayList<PaiHang>();
		private CustomProgressDialog mProgressDialog = null;
		private String errMsg = "操作失败，稍候重试！";

		@Override
		protected Boolean doInBackground(String... params) {
			boolean isSuccess = true;
			try {
				// Any exception marks the load as failed, but only an ErrorMsgException message
				// replaces the default errMsg shown in the toast.
				mData.addAll(new ContentService(TabHomeRankActivity.this).getPaiHangList());
			} catch (Exception e) {
				e.printStackTrace();
				isSuccess = false;
				if (e instanceof ErrorMsgException) {
					errMsg = e.getLocalizedMessage();
				}
			}
			return isSuccess;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = CustomProgressDialog.createDialog(TabHomeRankActivity.this);
			if (!mDataLoaded) {
				mProgressDialog.setMessage("正在请求数据...");
			} else {
				mProgressDialog.setMessage("正在刷新数据...");
			}
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (isCancelled()) {
				return;
			}
			super.onPostExecute(result);

			try {
				// Any exception from dismissing the dialog is ignored so that the results are
				// still applied.
				mProgressDialog.dismiss();
			} catch (Exception e) {
			}
			if (result) {
				mDataLoaded = true;
				setData(mData);
				hideNoNetworkView();
				//当该方法被调用网络请求已成功，发送消息，取广告交换机数据
				Message message = new Message(); 
				// Sent only on success, with obj set to true. The handler matches this code and
				// reads obj back as a Boolean.
				message.what = 1029;
				message.obj = result;
				MessageCenter.broadcast(message);	
				// Banner creatives are fetched only after a successful list load.
				new RankBlockYceiTask().execute("");
			} else {
				Toast.makeText(TabHomeRankActivity.this, errMsg, Toast.LENGTH_SHORT).show();
				showNoneNetworkView();
			}
		}
	}

	private void setData(List<PaiHang> data) {
		// Replaces all earlier blocks. One block is added per PaiHang, in list order.
		mContentLinearLayout.removeAllViews();
		for(PaiHang item : data) {
			RankBlockContentView mView = new RankBlockContentView(this);
			mView.setData(item);
			if(flag == 3){
				flag =0;
			}
			flag++;
			mContentLinearLayout.addView(mView.getView());
		}
	}

	/**
	 * 隐藏联网提示符号
	 */
	public void hideNoNetworkView() {
		noneWorkView.setVisibility(View.GONE);
	}

	/**
	 * 显现没有联网提示数据
	 */
	public void showNoneNetworkView() {
		noneWorkView.setVisibility(View.VISIBLE);
	}

	public void doRefresh() {
		mDataLoaded = false;
		init();
		mContentView.doRefresh();
	}

	/**
	 * Static nested class. It reaches the activity only through mCtx, which is used as the
	 * inflation and click context.
	 */
	private static class RankBlockContentView {
		/**
		 * Indexed by rank minus 2, so rank 2 uses the first entry and rank 3 the second.
		 */
		private static final int[] rankBgRes = { R.drawable.search_rank_bg_shape2, R.drawable.search_rank_bg_shape3,
			R.drawable.search_rank_bg_shape4 };

		private TabHomeRankActivity mCtx;
		private View vRoot;
		private TextView txtTitle;
		private View viewline;
		private LinearLayout contentView;

		public RankBlockContentView(TabHomeRankActivity context) {
			this.mCtx = context;
			initView();
		}

		public Context getContext() {
			return this.mCtx;
		}

		public View getView() {
			return this.vRoot;
		}

		private void initView() {
			vRoot = LayoutInflater.from(this.getContext()).inflate(R.layout.rank_block_view, null);
			txtTitle = (TextView) vRoot.findViewById(R.id.txt_title);
			vRoot.findViewById(R.id.view_line5);
			contentView = (LinearLayout) vRoot.findViewById(R.id.content_view);
		}

		public void setData(final PaiHang data) {
			// A null list or an empty book list leaves the block unfilled, but setData still adds
			// its view.
			if (data != null && !data.getBooks().isEmpty()) {
				contentView.removeAllViews();
				txtTitle.setText(data.getPhName());
					List<Bookbase> books = data.getBooks();
					Bookbase book = books.get(0);
					// The first book always uses the first-item layout with rank 1. It counts as
					// the bottom row only when it is the only book.
					View v = createFirstRankItem(book, books.size() == 1, 1);
					contentView.addView(v);
					int i = 1;
					// Middle rows cover indices 1 through size-2, and the last book is handled
					// below with the bottom background. With 4 books, index 0 is rank 1, indices 1
					// and 2 are ranks 2 and 3, the loop exits at i = 3, and index 3 becomes rank
					// 4. With 1 book, i = 1 is not less than 1, so nothing more is added.
					for (; i < books.size() - 1; i++) {
						v = createCommonRankItem(books.get(i), false, i + 1);
						contentView.addView(v);
					}
					if(i<books.size()){
						// Here i equals size - 1, so books.size() is the same as i + 1.
						View v1 = createCommonRankItem(books.get(i), true, books.size());
						contentView.addView(v1);
					}
			}
		}

		private View createFirstRankItem(final Bookbase book, boolean isEnd, int rank) {
			View v = LayoutInflater.from(this.getContext()).inflate(R.layout.tab_rank_book_item_1, null);
			v.setBackgroundResource(isEnd ? R.drawable.boutique_book_item_bottom_bg
				: R.drawable.boutique_book_item_mid_bg);

			View contentView = v.findViewById(R.id.content_view);
			TextView txtRank = (TextView) v.findViewById(R.id.txt_rank);
			// Only rank 1 gets the badge, and setData always passes 1 here.
			if (rank < 2) {
				txtRank.setBackgroundResource(R.color.rank_color);
				txtRank.setText("" + rank);
			} else {
				txtRank.setVisibility(View.GONE);
			}

			contentView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new BookIntroductionActivity.GetRemoteBookIntroductionInfo(getContext()).execute(book.getBookId());//排行
				}
			});

			final ImageView ivCover = (ImageView) v.findViewById(R.id.ranking_content_img);
			// A non-null return is shown at once. The callback sets the image only when cbID
			// equals the book.hashCode() passed as the last argument, so a late result for another
			// book is not drawn here.
			Bitmap bmp = AsyncImageLoader.loadDrawable(book.getBookId(),mCtx, UrlManager.getBookCoverImg(book.getCoverImageUrl(), book.getBookId()), new AsyncImageLoader.ImageCallback() {
					@Override
						public void imageLoaded(Bitmap imageDrawable, int cbID) {
						if(cbID == book.hashCode()){
							// 异步加载完毕重新设置封面图
							ivCover.setImageBitmap(ImageTools.getRoundedCornerBitmap(imageDrawable));
						}
					}
					},book.hashCode());
			if (bmp != null) {
				ivCover.setImageBitmap(ImageTools.getRoundedCornerBitmap(bmp));
			}

			TextView txtBookName = (TextView) v.findViewById(R.id.ranking_bookName);
			txtBookName.setText(book.getBookName());

			TextView txtDesc = (TextView) v.findViewById(R.id.ranking_brief);
			txtDesc.setText(book.getBookDesp());
			TextView txtBookType = (TextView) v.findViewById(R.id.ranking_book_type);
			txtBookType.setText("作者："+book.getAuthorPenName());
			return v;
		}

		private View createCommonRankItem(final Bookbase book, boolean isEnd, int rank) {
			View v = LayoutInflater.from(this.getContext()).inflate(R.layout.tab_rank_book_item_2, null);
			View contentView = v.findViewById(R.id.content_view);
			TextView txtTitle = (TextView)v.findViewById(R.id.ranking_bookName);
			txtTitle.setText(book.getBookName());
			
			TextView txtBookType = (TextView)v.findViewById(R.id.ranking_type);
			txtBookType.setText("分类："+book.getCategoryName());
			TextView txtDesc = (TextView) v.findViewById(R.id.ranking_brief);
			txtDesc.setText("作者:" + book.getAuthorPenName());
			
			TextView txtRank = (TextView) v.findViewById(R.id.txt_rank);

			// Ranks 2 and 3 get a badge, and rank 4 and above hide it. The rank must be at least
			// 2, or rankBgRes[rank-2] is out of range; the callers pass i + 1 or books.size(),
			// both of which are 2 or more.
			if (rank < 4) {
				txtRank.setBackgroundResource(rankBgRes[rank-2]);
				txtRank.setText("" + rank);
			} else {
				txtRank.setVisibility(View.GONE);
			}

			v.setBackgroundResource(isEnd ? R.drawable.boutique_book_item_bottom_bg
				: R.drawable.boutique_book_item_mid_bg);

			contentView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new BookIntroductionActivity.GetRemoteBookIntroductionInfo(getContext()).execute(book.getBookId());
				}
			});
			return v;
		}
	}
	private class RankBlockYceiTask extends AsyncTask<String, Integer, List<Creative>> {
		private  List<Creative> mUrlData = new ArrayList<Creative>(); 
		Creative creative = new Creative();
		private String errMsg = "操作失败，稍候重试！";
		@Override
		protected List<Creative> doInBackground(String... params) {
			try {
				// Cleared first, and addAll is its last step, so a failure returns an empty list.
				mUrlData.clear();
				// Banner data is fetched only when adShowParams is non-null and does not contain
				// the current cnid. Otherwise the list stays empty and the banner is hidden.
				if (GlobalApp.adShowParams !=null) {
					if (!GlobalApp.adShowParams.contains(GlobalApp.cnid)) {
						List<Creative> bannerB = new ContentService(TabHomeRankActivity.this).getBannerB();
						if (bannerB != null && bannerB.size()>=1) {
							if(bannerB != null && !bannerB.isEmpty()){
								// Only the first creative gets the "1-3" tag.
								bannerB.get(0).setTag("1-3");
								mUrlData.addAll(bannerB);
							}
						}
					}
				}
			} catch (ErrorMsgException e)
			{		
					if(e instanceof ErrorMsgException){
						errMsg = e.getLocalizedMessage();
					}
					e.printStackTrace();
				}
				return mUrlData;
			}		
		
			@Override
			protected void onPostExecute(List<Creative> result) {
				if (result != null && !result.isEmpty()) {
					// mUrlData is the same list as result.
					mBannerView.setData(mUrlData);
					mBannerView.setVisibility(View.VISIBLE);
					mBannerView.startAutoPlay();
				}else{
					mBannerView.setVisibility(View.GONE);
				}
				super.onPostExecute(result);
			}
		
	}
	
	public interface TabHomeRankContentView {
		public void init();
		public void doRefresh();
	}

	@Override
	public Class getCustomEvemtPlatformAdapterClass(
			AdsMogoCustomEventPlatformEnum platform) {// 芒果
		// No custom platform adapter is supplied.
		return null;
	}

	@Override
	public void onClickAd(String name) {
	}

	@Override
	public boolean onCloseAd() {
		return false;
	}

	@Override
	public void onCloseMogoDialog() {

	}

	@Override
	public void onFailedReceiveAd() {

	}

	@Override
	public void onInitFinish() {

	}

	@Override
	public void onRealClickAd() {
  		// Reports the click on a new thread, the same way as the other ad click handlers.
  		new Thread(new Runnable() {
  			@Override
  			public void run() {
  				new ContentService(TabHomeRankActivity.this).getJsonDate("1-3", mogoID, "排行页芒果binner被点击了");
  			}
  		}).start();
	}

	@Override
	public void onReceiveAd(ViewGroup view, String name) {

	}

	@Override
	public void onRequestAd(String name) {

	}
	/**
	 * Created when the activity is built on the main thread, so handleMessage runs there and can
	 * change views.
	 */
	private Handler mGetAdInfoHandler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 1029){
				boolean result = (Boolean) msg.obj;
				// Each ad view is added only if onCreate created it.
				if(result&&adsMogoView!=null){
					vBinner.addView(adsMogoView);
    				vBinner.setVisibility(View.VISIBLE);
				}
				if(result&&BaiDuAdView!=null){
					vBaiduBinner.addView(BaiDuAdView);
					vBaiduBinner.setVisibility(View.VISIBLE);
				}
				// The AdView stream goes into the same vBinner container.
				if(result&&adStream!=null&&vBinner != null){
	        		vBinner.addView(adStream);
	        		vBinner.invalidate();
	        	}
			}
		};
	};
	@Override
	public void onClickAd() {
		
	}
	@Override
	public void onClosedAd() {
		
	}
	@Override
	public void onDisplayAd() {
		
	}
}
