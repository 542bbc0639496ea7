/*
 * Shows a web page in an embedded WebView with JavaScript on, and gives page scripts a bridge
 * object named android through which the page reads and changes the clocks tied to a card.
 * onCreate builds the target address from intent extras and loads or posts it only when the
 * network is connected. The WebView stays hidden until a page finishes. The WebViewClient shares a
 * timeout Timer with the activity: each page start replaces it, and page finish or onDestroy
 * cancels it. If a page is still unfinished after ten seconds, the failure view is shown. The
 * right nav button shares the card's banner image.
 */
package com.baidu.didaalarm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.net.http.SslError;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.CardDao;
import com.baidu.didaalarm.data.ClockDao;
import com.baidu.didaalarm.data.DaoMaster;
import com.baidu.didaalarm.data.model.Card;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.data.model.ClockOwner;
import com.baidu.didaalarm.manager.AlarmScheduler;
import com.baidu.didaalarm.manager.CardManager;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.manager.ClockOwnerManager;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.didaalarm.utils.ShareHelper;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.util.LogUtil;
import com.baidu.rp.lib.util.NetworkUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.util.EncodingUtils;

import de.greenrobot.dao.query.QueryBuilder;

public class CommonWebViewActivity extends BaseActivity implements android.view.View.OnClickListener{
	private DisplayImageOptions displayOptions;
	WebView webView=null;
	Context context=null;
	JsInterface jsInterface=new JsInterface();;
	private String url="";
	private int contentType = 0;
	private long cardId = 0;
	/**
	 * Sentinel for "no card"; cardId keeps this value when the intent has no cardID extra, and
	 * then no id query is appended to the address.
	 */
	private long noCardId = -1000;
	String title = null;
	View netFailedView;
	View loadingView;
	/**
	 * Holds the Timer of the most recent page start, so a later start, onPageFinished or onDestroy
	 * can cancel it.
	 */
	Timer timeoutTimer;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commonwebview);
		context = this;

		webView=(WebView)findViewById(R.id.common_webview);
		webView.setVisibility(View.GONE);//防止webview先加载完成显示在界面上
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                boolean isBack = false;

                // Back is consumed here only while the WebView has history; otherwise the default
                // key handling decides.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && view.canGoBack()) {
                    /**
                     * 使WebView回退
                     */
                    view.goBack();
                    isBack = true;
                } else {
                    isBack = super.shouldOverrideKeyEvent(view,
                            event);
                }
                return isBack;
            }
			@Override
            public void onLoadResource(WebView view, String url) {
                LogUtil.log("");
                super.onLoadResource(view, url);
            }
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.log("");
				// Only pages of the site this screen opened get the bridge: a link elsewhere opens
				// in the browser.
				if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(com.baidu.rp.lib.http.HttpClient.resolve(CommonWebViewActivity.this.url)).getHost())) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
				view.loadUrl(url);
				return true;
			}
			// Message code for the timeout. The handler below is created while onCreate runs, so
			// it handles messages on the UI thread, where the failure view may be touched.
			final int TIME_OUT = 1;
			
			Handler handler = new Handler() {
				@Override
                public void handleMessage(Message msg) {
					switch(msg.what){
					case TIME_OUT:
						// Progress below 100 means the page has not finished after the timeout, so
						// the failure view is shown; a finished page is left alone.
						if(webView.getProgress() < 100) {
							netFailedView.setVisibility(View.VISIBLE);
						}
						break;
					}
					super.handleMessage(msg);
		        }
				
			};
			
			// Ten seconds, in milliseconds, before the timeout check fires.
			long loadTimeout = 10*1000;
			// Set by onReceivedError and cleared on each page start, so that onPageFinished knows
			// whether to hide the failure view.
			boolean pageFailed;
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				loadingView.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
				pageFailed = false;
				// Cancels the previous page's timer, so only the newest load can report a timeout.
				if(timeoutTimer != null) {
					timeoutTimer.cancel();
				}
				final Timer timer = new Timer();
				timeoutTimer = timer;
				TimerTask timeoutTask = new TimerTask() {
	                        @Override
  	                        public void run() {
	                                Message message = new Message();
	                                message.what = TIME_OUT;
	                                handler.sendMessage(message);
	                                // The task is scheduled as repeating with a 1 ms period, so
	                                // cancelling its own timer here makes it send the timeout
	                                // message only once.
	                                timer.cancel();
	                                timer.purge();
	                        }
                    };
				timeoutTimer.schedule(timeoutTask, loadTimeout, 1);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// After an error the failure view stays visible even though the page reports
				// finished.
				if(!pageFailed) {
					netFailedView.setVisibility(View.GONE);
				}
				loadingView.setVisibility(View.GONE);
				// Reveals the WebView that onCreate hid, whether or not the load failed.
				webView.setVisibility(View.VISIBLE);
				super.onPageFinished(view, url);
				// Stops the pending timeout, so a finished page never shows the failure view
				// later.
				timeoutTimer.cancel();
				timeoutTimer.purge();
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
				pageFailed = true;
				netFailedView.setVisibility(View.VISIBLE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
			@Override
		    public void  onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		        super.onReceivedSslError(view, handler, error);
		    }

		});
		// Exposes JsInterface to page scripts under the name android.
		webView.addJavascriptInterface(jsInterface, "android");
		netFailedView = findViewById(R.id.common_net_failed);
		loadingView = findViewById(R.id.common_net_loading);
		Intent intent=this.getIntent();
		contentType = intent.getIntExtra("contentType", 0);
		final String tempUrl =intent.getStringExtra("loadURL");
		final String postData =intent.getStringExtra("postData");
		cardId =intent.getLongExtra("cardID", noCardId);
		
		if(TextUtils.isEmpty(tempUrl)){
			url = "http://clock.example/clock/page/about";
		}else{
			url = tempUrl;
		}
		// Example: loadURL ".../detail" with cardID 12 becomes ".../detail?id=12". The id is
		// appended to whichever address was chosen, including the default one.
		if(noCardId != cardId){
			url += "?id="+cardId;
		}
		// When offline, nothing is loaded and only the failure view shows; the loading view is not
		// touched.
		if (!NetworkUtil.isConnected(getApplicationContext())) {
		    netFailedView.setVisibility(View.VISIBLE);
		}else{
		   // A postData extra switches the request to a POST of those bytes; otherwise a plain GET
		   // is made. Both resolve the address through HttpClient.resolve first.
		   if(postData != null) {
			   webView.postUrl(com.baidu.rp.lib.http.HttpClient.resolve(url), EncodingUtils.getBytes(postData, "BASE64"));
		   }else {
			   webView.loadUrl(com.baidu.rp.lib.http.HttpClient.resolve(url));
		   }
		}
	  
		title =intent.getStringExtra("title");
		// The intent's title is kept only when it is present and contentType is nonzero; in every
		// other case the app name is used.
		if(title == null){
			title = (String) getApplicationContext().getResources().getText(R.string.app_name);
		}else if(contentType == 0){
			title = (String) getApplicationContext().getResources().getText(R.string.app_name);
		}
		NavBar.showNavBarWithRight(this, title, "", this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_nav_right:
			// Only a card found for cardId can be shared; with the sentinel or an unknown id, the
			// tap does nothing.
			Card card = CardManager.findCardByCardId(cardId);
			if (card != null) {
				String imageUrl = "http://clock.example" + card.getBanner();
				// An off-screen ImageView gives the image loader a target. Sharing starts in
				// onLoadingComplete with the loaded bitmap, and a failed or cancelled load shares
				// nothing.
				final ImageView banner = new ImageView(context);
				ImageLoader.getInstance().displayImage(imageUrl, banner, displayOptions, new ImageLoadingListener() {
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						String content = context.getString(R.string.discovery_share);
						ShareHelper.share(context, title,
								content, null, loadedImage);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
				}); 
				
				
			}
			
			break;
		}
		
	}
	
	/**
	 * Bridge object whose annotated public methods page scripts call through the name android; the
	 * WebView decides which thread they run on.
	 */
	class JsInterface
	{
		/**
		 * Tells the page whether the card already has clocks, as decided by CardManager.hasClocks.
		 */
		@android.webkit.JavascriptInterface
		public boolean getCardStatus(long cardID){
			LogUtil.log("getCardStatus,cardID = "+cardID);
			boolean hasClocks = CardManager.hasClocks(cardID);
			return hasClocks;
		}
		@android.webkit.JavascriptInterface
		public boolean addToClock(long id){
			ClockManager manager = ClockManager.getInstance();
			Card card = CardManager.findCardByCardId(id);
			Clock currentClock = CardManager.cardToClock(card, false);
			boolean isSuccess =  manager.saveClock(currentClock,null,null);
			AlarmScheduler.getInstance().showRemainingToast(currentClock);
			backToFirstPage();
			return isSuccess;
		}
		private void backToFirstPage() {
			/* 延迟到当前JavaScript调用返回之后再回到首页 */
			Handler hander = new Handler();		
			hander.postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(CommonWebViewActivity.this, MainActivity.class);
					// CLEAR_TOP brings an existing MainActivity forward and removes the activities
					// above it; finish closes this screen as well.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
			}, 1);
		}
		/**
		 * Removes every clock made from this card whose template id is 6 or more. Each clock's
		 * first owner gets status 3 before the clock is deleted.
		 */
		@android.webkit.JavascriptInterface
		public void delFromClock(long cardID){
			ClockManager manager = ClockManager.getInstance();
			QueryBuilder<Clock> builder = getQueryBuilderByCardID(cardID);
			List<Clock> clocks = builder.list();
			for(int i = 0;i < clocks.size();i++){
				Clock clock = clocks.get(i);
				// Assumes each such clock has at least one owner; get(0) throws on an empty owner
				// list.
				ClockOwnerManager.getInstance().updateStatus((ClockOwner) clock.getClockOwner().get(0), 3);
				manager.deleteClock(clock);
			}
		}
		private QueryBuilder<Clock> getQueryBuilderByCardID(long id){
			ClockDao dao = DaoMaster.getDefaultDaoSession(context).getClockDao();
			QueryBuilder<Clock> builder =  dao.queryBuilder();
			// Both conditions must hold: CardId equals id and TemplateId is at least 6.
			builder.where(ClockDao.Properties.CardId.eq(id),ClockDao.Properties.TemplateId.ge((long)6));
			return builder;
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cancels a pending timeout so its task does not post to the views of a destroyed
		// activity.
		if(timeoutTimer != null) {
			timeoutTimer.cancel();
		}
		super.onDestroy();
	}
}
