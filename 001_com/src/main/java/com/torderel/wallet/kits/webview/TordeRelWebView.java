/*
 * Configures a WebView for hybrid pages and passes its events to optional listeners set by the
 * host screen. The constructor turns on scripting, storage and zoom, picks a cache mode from the
 * network state, marks the user agent and installs ChromeClient, ViewClient and DownloadHandler.
 * Those inner classes read the outer listener and title bar fields on every event, so the setters
 * may be called at any time. ViewClient filters navigations by scheme and replaces failed
 * main-frame loads with a bundled error page, while destroy hides the view and runs the real
 * teardown later.
 */
package com.torderel.wallet.kits.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torderel.logger.Logs;
import com.torderel.wallet.kits.R;
import com.torderel.wallet.kits.core.exception.WalletKitException;
import com.torderel.wallet.kits.core.modules.ModuleRouter;
import com.torderel.wallet.kits.core.modules.ModuleRequest;
import com.torderel.wallet.kits.util.AppUtils;
import com.torderel.wallet.kits.util.NetworkUtils;
import com.torderel.wallet.kits.util.StringUtils;
import com.torderel.wallet.kits.widget.Titlebar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 自定义的WebView
 */
public class TordeRelWebView extends WebView {

	public FileChooserListener fileChooserListener;
	public ProgressListener progressListener;
	public SslErrorListener sslErrorListener;
	public ChromeClient chromeClient = new ChromeClient();
	public Titlebar attachedTitleBar;
	/**
	 * Shared by all instances: null until hasErrorPageAsset first runs, then the cached answer on
	 * whether the error-page asset could be opened.
	 */
	public static Boolean errorPageExists = null;

	public TordeRelWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		//开启Debug模式
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// This static setting applies to every WebView in the process, not only this one.
			setWebContentsDebuggingEnabled(AppUtils.isDebuggable(context));
		}

		this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		WebSettings settings = this.getSettings();
		//启用JS脚本
		settings.setJavaScriptEnabled(true);
		//自动打开窗口
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 保存表单数据
		settings.setSaveFormData(true);
		settings.setSavePassword(true);

		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		//隐藏h5的放大缩小按钮
		settings.setDisplayZoomControls(false);

		//设置缓存模式
		if (NetworkUtils.isNetworkAvailable(context)) {
			// Chosen once here: with a network every load bypasses the cache, without one cached
			// copies are used even when stale, and a later change in connectivity is not picked
			// up.
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		//开启DOM storage API 功能
		settings.setDomStorageEnabled(true);
		settings.setPluginState(
				WebSettings.PluginState.ON_DEMAND);
		settings.setLoadsImagesAutomatically(true);

		//添加Hybird标识符
		String userAgent = settings.getUserAgentString();
		String newUserAgent = userAgent;
		// The appended marker lets pages and servers tell this container apart from an ordinary
		// browser.
		newUserAgent += " tordeRelWebView";
		settings.setUserAgentString(newUserAgent);

		//设置混合模式
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// 缺省编码
		settings.setDefaultTextEncodingName("utf-8");

		// 触摸时请求焦点
		this.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so scrolling and clicks still reach
				// the WebView after focus is requested.
				TordeRelWebView.this.requestFocus();
				return false;
			}
		});

		this.setWebChromeClient(chromeClient);
		this.setWebViewClient(new ViewClient());
		//添加DownLoadListener
		this.setDownloadListener(new DownloadHandler());
	}



	/**
	 * 隐藏后延迟销毁 WebView，延迟时间取缩放控件的超时时间
	 */
	@Override
	public void destroy() {
		fileChooserListener = null;
		getSettings().setBuiltInZoomControls(true);
		setVisibility(View.GONE);
		removeAllViews();

		long timeout = ViewConfiguration.getZoomControlsTimeout();
		Logs.debug("timeout:" + timeout);

		// A timeout above 10000 ms or not positive is replaced by 1000, so 3000 stays 3000 while 0
		// or 15000 become 1000.
		long delayMillis = timeout > 10000 || timeout <= 0 ? 1000 : timeout;
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// Until this delayed call runs the view is only hidden; super is named so this
				// override is not entered again.
				TordeRelWebView.super.destroy();
			}
		}, delayMillis);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Tells the page through a global ResignActive function that the view is paused; pages
		// without it just raise a script error.
		this.loadUrl("javascript:ResignActive()");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Counterpart of ResignActive, calling the page's global BecomeActive once the view
		// resumes.
		this.loadUrl("javascript:BecomeActive()");
	}

	/**
	 * 设置当前关联的titlebar
	 *
	 * @param titlebar
	 */
	public void setAttachedTitleBar(Titlebar titlebar) {
		attachedTitleBar = titlebar;
	}

	/**
	 * 设置文件选择回调监听器
	 *
	 * @param listener
	 */
	public void setFileChooserListener(FileChooserListener listener) {
		this.fileChooserListener = listener;
	}

	/**
	 * 设置webview，https处理
	 *
	 * @param listener
	 */
	public void setHandleSslError(SslErrorListener listener) {
		this.sslErrorListener = listener;
	}

	/**
	 * 设置webview加载进度
	 *
	 * @param listener
	 */
	public void setWebViewLoadProgress(ProgressListener listener) {
		this.progressListener = listener;
	}

	public interface SslErrorListener {
		void onSslError(WebView view, SslErrorHandler handler, SslError error);
	}

	public interface ProgressListener {
		void onProgress(WebView view, int progress);
	}

	/**
	 * ViewClient
	 *
	 */
	public class ViewClient extends WebViewClient {

		/**
		 * Used together by shouldOverrideUrlLoading to drop a repeat of the same URL within 300
		 * ms.
		 */
		public String lastUrl;
		public long lastLoadTime;

		public final synchronized boolean hasErrorPageAsset() {
			if (errorPageExists != null) {
				return errorPageExists;
			}
			String uri = "file:///android_asset/ErrorPage/net_error.html";

			String excludedPrefix = "file:///android_asset/";
			// AssetManager.open takes a path relative to the assets folder, so the scheme prefix
			// is stripped, leaving ErrorPage/net_error.html.
			String filePath = uri.replace(excludedPrefix, "");

			try {
				InputStream stream = getResources().getAssets().open(filePath);
				if (stream == null) {
					errorPageExists = false;
					return false;
				}
				stream.close();
				//文件存在
				errorPageExists = true;
				return true;
			} catch (Exception e) {
				// A missing file makes open throw; false is cached so the raw fallback is used
				// from then on.
				errorPageExists = false;
				return false;
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * 处理HTTP加载失败
		 */
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
		                            WebResourceError error) {
			super.onReceivedError(view, request, error);
			Logs.debug("onError");
			// Failed images, scripts or frames inside a page are ignored; only a failed main
			// document is replaced. This overload is only called from API 23.
			if (!request.isForMainFrame()) {
				return;
			}
			view.stopLoading();

			// 没有 assets 中的错误页时，加载 raw 中的错误页内容
			if (!hasErrorPageAsset()) {
				Logs.debug("url don't reload error url");
				Context context = view.getContext();
				// The raw page is read line by line and joined without line breaks; a read error
				// keeps whatever was read so far.
				InputStream data = context.getResources()
						.openRawResource(R.raw.error);
				StringBuffer errorPage = new StringBuffer();
				BufferedReader errorReader = new BufferedReader(
						new InputStreamReader(data));
				try {
					while (errorReader.ready()) {
						String line = errorReader.readLine();
						if (line == null) {
							break;
						}
						errorPage.append(line);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Raw HTML has no file URL, so it is loaded as data with the charset given in the
				// MIME type.
				view.loadData(errorPage.toString(),
						"text/html; charset=UTF-8", null);
			} else {
				view.loadUrl("file:///android_asset/ErrorPage/net_error.html");
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
		                               SslError error) {
			// The listener receives the handler and decides whether to proceed or cancel; the
			// error is logged either way.
			if (sslErrorListener != null) {
				sslErrorListener.onSslError(view, handler, error);
			}
			Logs.error("SSL error:" + error.toString());
		}

		@SuppressWarnings("deprecation")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 当加载的地址和上次的间隔在300ms以内，且地址相同，不做跳转
			boolean isInvalidUrl = false;
			// A request is rapid when under 300 ms after the previous one, timed with
			// elapsedRealtime so wall-clock changes do not matter.
			if (SystemClock.elapsedRealtime() - lastLoadTime < 300) {
				isInvalidUrl = true;
			}

			// Updated even for dropped requests: calls at 0, 200 and 400 ms for one URL drop both
			// later calls, each within 300 ms of the one before.
			lastLoadTime = SystemClock.elapsedRealtime();
			// A different URL within 300 ms still goes through and becomes the new lastUrl.
			if (TextUtils.equals(lastUrl, url) && isInvalidUrl) {
				return true;
			}
			lastUrl = url;

			// False lets the WebView load the URL itself; true means it was handled or refused
			// here.
			boolean result = false;

			// 如果是tel：则拨打电话
			if (!StringUtils.isBlank(url) && url.startsWith("tel")
					&& url.length() > 10) {
				// Only tel URLs longer than ten characters land here; tel:12345, nine characters,
				// falls through to the unsupported branch below.
				String label = url.substring(0, 3);
				if (label.equalsIgnoreCase("tel")) {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse(url));
					getContext().startActivity(intent);
					result = false;
				} else {
					result = true;
				}
			} else if (url.startsWith("http") || url.startsWith("file")) {
				// result stays false, so web and local file URLs load in this view.
				super.shouldOverrideUrlLoading(view, url);
			} else if (url.startsWith("intent://")) {
				result = true;
				try {
					// Component and selector are cleared below so the system resolves the target
					// from action and data, and BROWSABLE limits it to activities accepting links.
					Intent intent = Intent.parseUri(url,
							Intent.URI_INTENT_SCHEME);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
						intent.setSelector(null);
					}
					// 执行时使用startActivityIfNeeded，而不是startActivity执行
					((Activity) getContext()).startActivityIfNeeded(intent,
							-1);
				} catch (Exception e) {
					// Parse errors, no matching app, or a context that is not an Activity (the
					// cast throws) all end here; result is already true, so the view does not load
					// the URL.
					e.printStackTrace();
				}
			} else if (url.startsWith("alipayqr://")) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					// When no app handles the scheme, startActivity throws and a toast request is
					// routed through ModuleRouter instead.
					getContext().startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					try {
						ModuleRequest toast = ModuleRequest.parse("wallet://UI.openToast");
						toast.addQueryParameter("message", "请检查是否安装最新版本支付宝");

						ModuleRouter.routeWithoutCallback(toast);
					} catch (WalletKitException e1) {
						e1.printStackTrace();
					}
				}
				// Handled whether or not an app was found, so the view never loads this scheme
				// itself.
				return true;
			} else {
				result = true;
				Logs.error("url not support,url:" + url);
			}
			return result;
		}
	}

	/**
	 * Chrome Client
	 *
	 */
	public class ChromeClient extends WebChromeClient {

		public final ValueCallback<Uri[]> wrapCallback(
				final ValueCallback<Uri> callback) {
			// Adapts the older single-file callback to the Uri[] form FileChooserListener takes; a
			// null callback yields null.
			if (callback == null)
				return null;

			return new ValueCallback<Uri[]>() {
				@Override
				public void onReceiveValue(Uri[] uriArr) {
					// Only the first file is passed on, e.g. [a, b] delivers a; a null or empty
					// array delivers nothing.
					if (uriArr != null && uriArr.length > 0)
						callback.onReceiveValue(uriArr[0]);
				}
			};
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			Logs.debug(consoleMessage.sourceId() + " Consele Message: " + consoleMessage.lineNumber()
					+ ":" + consoleMessage.message());
			return super.onConsoleMessage(consoleMessage);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			if (progressListener != null) {
				progressListener.onProgress(view, newProgress);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// The page title replaces the bar text only when a bar is attached and the title
			// passes StringUtils.isUsable.
			if (attachedTitleBar != null && StringUtils.isUsable(title)) {
				attachedTitleBar.setTitle(title);
			}
		}

		/**
		 * 文件选择回调
		 */
		public void openFileChooser(ValueCallback<Uri> filePath,
		                            String acceptType, String capture) {
			// These openFileChooser overloads are not overrides; older WebView versions look them
			// up by name, and all end in the two-argument form.
			this.openFileChooser(filePath, acceptType);
		}

		/**
		 * 文件选择回调
		 */
		public void openFileChooser(ValueCallback<Uri> filePath,
		                            String acceptType) {
			if (fileChooserListener != null) {
				// On this path the listener gets null chooser params, acceptType is not forwarded
				// and its boolean result is ignored.
				fileChooserListener.showFileChooser(TordeRelWebView.this, wrapCallback(filePath), null);
			}
		}

		/**
		 * 文件选择回调
		 */
		public void openFileChooser(ValueCallback<Uri> filePath) {
			this.openFileChooser(filePath, "");
		}

		/**
		 * 文件选择回调
		 */
		@Override
		public boolean onShowFileChooser(WebView webView,
		                                 ValueCallback<Uri[]> filePathCallback,
		                                 FileChooserParams fileChooserParams) {
			if (fileChooserListener != null) {
				// A listener returning true takes over filePathCallback and must call it once,
				// with null to cancel, or the page cannot open another chooser.
				return fileChooserListener.showFileChooser(webView, filePathCallback,
						fileChooserParams);
			}
			// Without a listener the default applies, which returns false and shows no chooser.
			return super.onShowFileChooser(webView, filePathCallback,
					fileChooserParams);
		}

	}

	/**
	 * 文件下载管理器
	 */
	public class DownloadHandler implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String useragent,
		                            String contentDisposition, String mimetype, long contentLength) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri file_url = Uri.parse(url);
			intent.setData(file_url);
			// Each download is handed to an app that views the URL; user agent, content
			// disposition, MIME type and length are not used.
			getContext().startActivity(intent);
		}

	}
}
