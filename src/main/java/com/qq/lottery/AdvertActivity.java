/*
 * Hosts a web page in a WebView whose address and title come from the launching intent. onCreate
 * validates the intent and seeds defaults in parameterMap, then parses the page url's own query
 * over them. Next, init appends session and device parameters to the url and builds the toolbar
 * and WebView, unless a login must happen first. Links to the app's open.xhtml address are
 * intercepted: their query is parsed into subParameterMap, whose dest picks the screen to open and
 * whose close flag ends this activity. Page script can call share through the object registered as
 * android.
 */
package com.qq.lottery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.qq.lottery.common.CommonClickEventUtil;
import com.qq.lottery.common.Constant;
import com.qq.lottery.common.NetworkUnavailableActivity;
import com.qq.lottery.common.ui.SubActivity;
import com.qq.lottery.common.ui.TopToolBar;
import com.qq.lottery.login.QQBuyLoginActivity;
import com.qq.lottery.util.SysUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AdvertActivity extends SubActivity
{
    
    public static final String TAG = "AdvertActivity";
    private static final String tag = "AdvertActivity";
    
    private WebView webView;
    
    /**
     * Options for this screen, read from the page url's query. initParseParameters seeds login,
     * rules and title before parsing, so absent keys keep those defaults.
     */
    private Map<String, String> parameterMap = new HashMap<String, String>();
    /**
     * Routing options taken from intercepted open links. The map is never cleared, so keys from an
     * earlier link stay until a later link overwrites them.
     */
    private Map<String, String> subParameterMap = new HashMap<String, String>();
    /**
     * Session and device values that checkParameters appends to the page url.
     */
    private Map<String, String> urlParameterMap = new HashMap<String, String>();
    /**
     * Created together with the activity, so runnables posted from the JavaScript bridge run on
     * the UI thread.
     */
    private Handler hander = new Handler();
    
    private String title = "";
    private String url = "";
    private Intent intent = null;
    
    /**
     * JPEG written by share; onDestroy deletes it.
     */
    private File tmpFile;
    private Bitmap bitmap;
    
    /**
     * Splits the part after the first ? into URL-decoded key/value pairs and puts them into map.
     * Returns true when there is no ? at all. Returns false as soon as a pair lacks =, and the
     * pairs already added stay in the map. An empty query after ? counts as one such pair, so it
     * also returns false.
     */
    private static boolean parseParameters(String ur, Map<String, String> map)
    {
        if (ur.contains("?"))
        {
            String[] u = ur.split("\\?", 2);
            if (u.length == 2)
            {
                // A nested address inside a value would have its own & split off as separate
                // pairs. So every & after the first http is masked with a full-width colon and
                // restored per value below. For t=x&r=http…?k=1&m=2, the pieces are t=x and
                // r=http…?k=1：m=2, and r's value gets k=1&m=2 back.
                if (u[1].contains("http"))
                {
                    String[] h = u[1].split("http", 2);
                    h[1] = h[1].replaceAll("&", "：");
                    u[1] = h[0] + "http" + h[1];
                }
                String[] p = u[1].split("\\&");
                
                for (int i = 0; i < p.length; i++)
                {
                    // Limit 2 keeps any further = inside the value.
                    String[] val = p[i].split("\\=", 2);
                    if (val.length != 2)
                    {
                        return false;
                    }
                    val[1] = val[1].replaceAll("：", "&");
                    map.put(URLDecoder.decode(val[0]), URLDecoder.decode(val[1]));
                }
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return true;
        }
    }
    
    /**
     * Reads title and url from the intent extras. The result is false whenever the url fails
     * URLUtil.isValidUrl, even when the intent was present.
     */
    public boolean preCheck()
    {
        boolean ret = false;
        intent = getIntent();
        if (intent != null)
        {
            title = intent.getStringExtra("navigatioin_key");
            if (title != null)
            {
                title = URLDecoder.decode(title);
            }
            url = intent.getStringExtra("navigatioin_value");
            ret = true;
        }
        if (!URLUtil.isValidUrl(url))
        {
            ret = false;
        }
        return ret;
    }
    
    /**
     * Steps back in web history when there is any, otherwise closes the screen. Before setUpViews
     * runs, webView is null, so this just finishes.
     */
    private void goBack()
    {
        if (webView == null)
        {
            finish();
        }
        else
        {
            if (webView.canGoBack())
            {
                webView.goBack();
            }
            else
            {
                finish();
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        enableOptionMenu(false);
        
        if (!preCheck())
        {
            goBack();
        }
        else
        {
            // Defaults go in first so that the same keys in the url's query override them.
            initParseParameters();
            if (!parseParameters(url, parameterMap))
            {
                goBack();
            }
            else
            {
                init();
            }
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Checked on every return to the screen. Without network, the launching intent is passed
        // on under INTENT_KEY and this screen closes.
        if (!SysUtil.isNetworkAvaliable(this))
        {
            Intent i = new Intent();
            i.setClass(this, NetworkUnavailableActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("INTENT_KEY", intent);
            i.putExtras(bundle);
            finish();
            startActivity(i);
        }
    }
    
    /**
     * Views are built only when checkParameters lets the load go ahead. When it sends the user to
     * log in instead, onActivityResult calls init again.
     */
    private void init()
    {
        if (checkParameters())
        {
            setUpViews();
            setUpListeners();
            Log.d(TAG, "title:" + title + " url：" + url);
        }
    }
    
    private void initParseParameters()
    {
        parameterMap.put("login", "false");
        parameterMap.put("rules", "");
        parameterMap.put("title", "");
        subParameterMap.put("dest", "home");
        subParameterMap.put("close", "false");
    }
    
    /**
     * If the page asks for login=true while the session token is empty, this starts the login
     * screen and returns false. Otherwise each value in urlParameterMap is appended to url,
     * starting with ? when the url has no query yet. HashMap iteration decides the order, and
     * values are added without encoding. Each successful call appends them again.
     */
    private boolean checkParameters()
    {
        // Falls back to the title given in the url's query, decoded once more.
        if (title == null || "".equals(title))
        {
            title = URLDecoder.decode(parameterMap.get("title"));
        }
        
        if (Boolean.parseBoolean(parameterMap.get("login")) && "".equals(qQBuyUserSession.getLoginToken()))
        {
            toLogin();
            return false;
        }
        else
        {
            urlParameterMap.put("uk", qQBuyUserSession.getLoginToken());
            urlParameterMap.put("mk", qQBuyUserSession.getMoblieKey());
            urlParameterMap.put("qqNum", qQBuyUserSession.getUserQQNum());
            urlParameterMap.put("pkg", SysUtil.getPackName(this));
            urlParameterMap.put("chid", SysUtil.getChannelId(this));
            urlParameterMap.put("version", SysUtil.getVersion(this));
            urlParameterMap.put("uuid", SysUtil.UUID);
            
            Set<String> keySet = urlParameterMap.keySet();
            if (url.contains("?"))
            {
                for (String key : keySet)
                {
                    url += "&" + key + "=" + urlParameterMap.get(key);
                }
            }
            else
            {
                int i = 0;
                for (String key : keySet)
                {
                    if (i == 0)
                    {
                        url += "?" + key + "=" + urlParameterMap.get(key);
                    }
                    else
                    {
                        url += "&" + key + "=" + urlParameterMap.get(key);
                    }
                    i++;
                }
            }
            return true;
        }
        
    }
    
    private void toLogin()
    {
        Intent intent = new Intent();
        intent.setClass(this, QQBuyLoginActivity.class);
        startActivityForResult(intent, 3);
    }
    
    /**
     * Branches on resultCode only; the request code 3 from toLogin is not checked. A result of 0,
     * the cancel code, closes the screen, and other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (resultCode)
        {
            case Constant.LOGIN_SUCC:
                // Marks login as done and retries init. checkParameters still checks the token, so
                // an empty one leads to the login screen again.
                parameterMap.put("login", "true");
                init();
                break;
            case 0:
                finish();
                break;
        }
    }
    
    /**
     * Maps a dest value to a screen. Recharge and coupon do nothing, and home.login opens login.
     * Search forwards path, keywords and classId. Names that CommonClickEventUtil recognises start
     * that activity with all routing options. Anything else returns to MainActivity with
     * CLEAR_TOP. Only that last case sets intent, so only it reaches the startActivity below.
     */
    private void toDes(String des)
    {
        Intent intent = null;
        boolean isStartActivity = false;
        if ("home.recharge".equals(des) || "my.coupon".equals(des))
        {
        }
        else if ("home.login".equals(des))
        {
            toLogin();
        }
        else if ("search".equals(des))
        {
            // 如果页面需要跳转到搜索，点击后传递点击过的参数
            isStartActivity = true;
            // Missing search keys come through as empty strings via getSubParameterMapValue.
            CommonClickEventUtil.goActivity(this, "4", "path=" + getSubParameterMapValue("path")
                    + "&keywords=" + getSubParameterMapValue("keywords")+"&classId=" + getSubParameterMapValue("classId"));
        }
        else if (CommonClickEventUtil.isActivity(des))
        {
            isStartActivity = true;
            CommonClickEventUtil.startActivity(this, des, subParameterMap);
        }
        else
        {
            // 跳转首页
            intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (!isStartActivity && intent != null)
            startActivity(intent);
    }

    private void setUpViews()
    {
        setContentView(R.layout.navigation_webview);
        webView = (WebView) findViewById(R.id.webView);
        topToolBar = (TopToolBar) findViewById(R.id.topbar);
        topToolBar.setTitle(title);
        topToolBar.setDoBtnText("规则");
        // The rules button appears only when the url gave a non-empty rules value. Tapping it
        // opens another AdvertActivity with that value as its url, and that url must pass preCheck
        // there.
        if ("".equals(parameterMap.get("rules")))
        {
            topToolBar.hideDoBtn();
        }
        else
        {
            topToolBar.showDoBtn();
            topToolBar.setOnDoBtnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("navigatioin_key", "规则");
                    bundle.putString("navigatioin_value", parameterMap.get("rules"));
                    Intent intent = new Intent();
                    intent.setClass(AdvertActivity.this, AdvertActivity.class);
                    if (bundle != null)
                    {
                        intent.putExtras(bundle);
                    }
                    startActivity(intent);
                }
            });
        }
        
    }
        
    @Override
    protected boolean isSearchSupport()
    {
        return true;
    }
    
    private void setUpListeners()
    {
        initBackButton();
        // 监听手机返回键
        webView.setOnKeyListener(new View.OnKeyListener()
        {
            
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                boolean r = false;
                // Only back presses are handled, and only while there is history; returning false
                // otherwise lets the activity's own back handling run.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
                {
                    if (webView.canGoBack())
                    {
                        webView.goBack(); // goBack()表示返回WebView的上一页面
                        r = true;
                    }
                }
                return r;
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setDownloadListener(new DownloadListener()
        {
            
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength)
            {
                // Downloads are handed to whatever app handles the address instead of being
                // fetched inside the WebView.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        final Activity activity = AdvertActivity.this;
        webView.setWebChromeClient(new WebChromeClient()
        {
            public void onProgressChanged(WebView view, int progress)
            {
                // WebChromeClient reports progress as 0–100, while Activity.setProgress expects
                // 0–10000, hence the factor of 100.
                activity.setProgress(progress * 100);
                
            }
        });
        
        webView.setWebViewClient(new WebViewClient()
        {
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl)
            {
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }
        });
        webView.setWebViewClient(new WebViewClient()
        {
            // 開始加載url事件
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                // For ordinary pages, if an earlier intercepted link set close, the screen ends as
                // soon as the next page starts.
                if (!url.contains("http://app/open.xhtml"))
                {
                    super.onPageStarted(view, url, favicon);
                    if (Boolean.parseBoolean(subParameterMap.get("close")))
                    {
                        finish();
                    }
                }
                else
                {
                    // Open links that start loading without going through shouldOverrideUrlLoading
                    // are routed here the same way. Loading is stopped so the address is never
                    // rendered.
                    parseParameters(url, subParameterMap);
                    toDes(subParameterMap.get("dest"));
                    view.stopLoading();
                    try
                    {
                        // The close flag may come from this link or from an earlier one, since
                        // subParameterMap keeps old values.
                        if (Boolean.parseBoolean(subParameterMap.get("close")))
                        {
                            finish();
                        }
                    }
                    catch (Exception e)
                    {
                        finish();
                    }
                }
            };
            
            // 结束加载url事件
            public void onPageFinished(WebView view, String url)
            {
                removeDialog(Constant.DIALOG_PROGRESS);
                super.onPageFinished(view, url);
            };
            
            // 拦截加载的url
            public boolean shouldOverrideUrlLoading(WebView view, String ur)
            {
                // Returning true keeps the WebView from loading open links after they are routed;
                // any other address loads normally.
                if (ur.contains("http://app/open.xhtml"))
                {
                    parseParameters(ur, subParameterMap);
                    toDes(subParameterMap.get("dest"));
                    try
                    {
                        if (Boolean.parseBoolean(subParameterMap.get("close")))
                        {
                            finish();
                        }
                    }
                    catch (Exception e)
                    {
                        finish();
                    }
                    return true;
                }
                else
                {
                    return false;
                }
            }
            
        });
        Context mContext = AdvertActivity.this;
        final JavaScriptInterface jsInterface = new JavaScriptInterface(mContext);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Page script reaches JavaScriptInterface as the global object android.
        webView.addJavascriptInterface(jsInterface, "android");
        // By now url carries the session and device parameters appended by checkParameters.
        webView.loadUrl(url);
    }
    
    public class JavaScriptInterface
    {
        Context mContext;
        
        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context context)
        {
            mContext = context;
        }
        
        public String doUrl(String url)
        {
            return url;
        }
        
        /**
         * 分享
         */
        public void share(final String msg, final boolean pic)
        {
            // Bridge calls arrive off the UI thread, so the work is posted to the activity's
            // handler before touching the WebView's drawing cache.
            hander.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // With pic set, the WebView's drawing cache is saved as share.jpg and shared
                    // with the text. The file goes in the app folder on external storage, or in
                    // the cache directory when that folder is absent. Without pic, only the text
                    // is shared.
                    if (pic)
                    {
                        webView.setDrawingCacheEnabled(true);
                        bitmap = webView.getDrawingCache();
                        OutputStream out = null;
                        try
                        {
                            File dirToWrite = SysUtil.getQQBuyDirectoryOnSdcard();
                            if (dirToWrite == null)
                            {
                                dirToWrite = getCacheDir();                              
                            }
                            if (null != dirToWrite && dirToWrite.canWrite())
                            {
                                tmpFile = new File(dirToWrite.getAbsolutePath()
                                        + File.separator + "share.jpg");
                                out = new FileOutputStream(tmpFile);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            }
                        }
                        catch (Exception e)
                        {
                            Log.e(TAG, e.getMessage(), e);
                        }
                        finally
                        {
                            if (null != out)
                            {
                                try
                                {
                                    out.flush();
                                    out.close();
                                }
                                catch (IOException e)
                                {
                                    Log.e(TAG, e.getMessage(), e);
                                }
                            }
                        }
                        // tmpFile holds the last file written; onDestroy deletes it.
                        SysUtil.shareImageWithText(AdvertActivity.this, tmpFile, msg);
                    }
                    else
                    {
                        SysUtil.shareText(AdvertActivity.this, msg);
                    }
                }
            });
            
        }
    }
    
    /**
     * Returns an empty string for absent keys, so the search query never carries the word null.
     */
    private String getSubParameterMapValue(String key)
    {
        return subParameterMap.get(key) == null ? "" : subParameterMap.get(key);
    }

    @Override
    protected void onDestroy()
    {
        // Removes the shared image file, recycles the captured bitmap and destroys the WebView
        // before the base class tears down.
        if (tmpFile != null && tmpFile.exists())
        {
            tmpFile.delete();
        }
        if (null != bitmap)
        {
            bitmap.recycle();
        }
        if (null != webView)
        {
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
