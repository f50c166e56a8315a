/*
 * Wraps HttpURLConnection for the app's GET, form POST, JSON POST, multipart image upload and
 * avatar download calls, each opening its own connection and disconnecting it in a finally block.
 * All but the image download pass the connection through preProcessHttp for timeouts and shared
 * headers before any body is written. The text helpers read the reply as UTF-8, unwrapping gzip
 * and, in the full form POST only, deflate. Network failures are logged and surface as a null
 * string, while the JSON helpers turn any failure, including a parse error, into a null object. No
 * mutable state is shared; only constants and a keep-alive system property set once at class load.
 */
package com.qq.lottery.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only holder; the private constructor below blocks instances.
 */
public final class HttpUtils {
    
    private static final String TAG = HttpUtils.class.getSimpleName();

    /**
     * CRLF and POST_PREFIX build multipart framing: "--" plus the boundary opens each part, and
     * "--" plus the boundary plus "--" closes the body.
     */
    public static final String CRLF = "\r\n";
    public static final String POST_PREFIX = "--";
    
    //网络超时为15秒
    public static final int CONNECT_TIMEOUT = 15000;
    /**
     * Both limits are applied by preProcessHttp and getImage, one to connecting and one to each
     * blocking read.
     */
    public static final int READ_TIMEOUT = 15000;
    
    // 无效的用户图像地址
    private static final String[] INVALIDATE_IMAGE_URLs = new String[] {
        "http://qzonestyle.gtimg.cn/ac/qzone_v5/avatar/50/5001.jpg",
        "http://qzonestyle.gtimg.cn/ac/qzone_v5/avatar/50/3012.jpg",
        "http://qzonestyle.gtimg.cn/ac/qzone_v5/avatar/50/3011.jpg"
    };

    static {
        // Build.VERSION.SDK is a string, so it is parsed first; on level 8 or lower, keep-alive is
        // switched off for the whole process before any connection is opened.
        if(Integer.parseInt(Build.VERSION.SDK) <= 8) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    private HttpUtils() {
        
    }

    /**
     * Returns the same connection it was given, with a null passed straight back. Call it before
     * connect, because request properties cannot be added to an HttpURLConnection once it has
     * connected.
     */
    public static HttpURLConnection preProcessHttp(HttpURLConnection conn) {

        if (conn != null) {

            // 超时控制
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);

            boolean isCmwap = false;
            // A null network name leaves isCmwap false, so no X-Online-Host header is sent.
            if (SysUtil.getCurrentNetwork() != null) {
                isCmwap = SysUtil.getCurrentNetwork().equals("cmwap");
            }

            // 填写HOST请求属性，用于区分不同域
            String host = conn.getURL().getHost();
            // The value is the URL's host alone, with no port or path.
            conn.addRequestProperty("Host", host);

            // 如果是 CMWap 下的网络，则额外增加 一个 头信息： X-Online-Host
            if (isCmwap) {
                conn.addRequestProperty("X-Online-Host", host);
            }

            // Q-UA and Q-UUID are sent only when SysUtil has a non-null value for them; otherwise
            // the header is left out.
            if (SysUtil.QUA != null) {
                conn.addRequestProperty("Q-UA", SysUtil.QUA);
            }

            if (SysUtil.UUID != null) {
                conn.addRequestProperty("Q-UUID", SysUtil.UUID);
            }
        }

        return conn;
    }

    /**
     * 通过GET方式下载URL
     * @param url
     * @return
     * @throws MalformedURLException 
     */
    public static String downloadURLByGet(String url)
            throws MalformedURLException {
        
        // A bad URL throws MalformedURLException here, before the try. Every later failure is only
        // logged and makes the method return null.
        Log.d(TAG, ">>> url: " + url);

        long beginT = System.currentTimeMillis();

        URL realUrl = new URL(url);

        HttpURLConnection conn = null;
        InputStream ins = null;
        String strReturn = null;
        try {
            conn = (HttpURLConnection) realUrl.openConnection();
            conn = preProcessHttp(conn);

            ins = conn.getInputStream();
            if (ins != null) {
                String encoding = conn.getContentEncoding();
                // Only a gzip Content-Encoding is unwrapped; any other encoding is read as raw
                // text.
                if (encoding != null && encoding.equals("gzip")) {
                    ins = new GZIPInputStream(ins);
                }
                strReturn = IOUtils.toString(ins, "utf-8");

            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {

            // The stream is closed before disconnect, and a close failure is only logged so
            // disconnect still runs.
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

        Log.d(TAG, "result: " + (strReturn != null ? strReturn : "null"));

        long endT = System.currentTimeMillis();
        Log.d(TAG, "<<< cost: " + (endT - beginT) + " ms");

        return strReturn;
    }


    public static String downloadUrlByPost(String url,
            List<BasicNameValuePair> paramsMap) throws ClientProtocolException,
            IOException {
        // Shortest overload: no Referer and no proxy.
        return downloadUrlByPost(url, paramsMap, null/*referer*/, null/*proxy*/);
    }

    public static String downloadUrlByPost(String url,
            List<BasicNameValuePair> paramsMap, String referer)
            throws ClientProtocolException, IOException {
        return downloadUrlByPost(url, paramsMap, referer, null /*proxy*/);
    }

    public static String downloadUrlByPost(String url,
            List<BasicNameValuePair> paramsMap, String referer, Proxy proxy)
            throws ClientProtocolException, IOException {
        // Fills in true for both useGzip and withQUA.
        return downloadUrlByPost(url, paramsMap, referer, proxy, true, true);
    }

    public static String downloadUrlByPost(String url,
            List<BasicNameValuePair> params, String referer, Proxy proxy,
            boolean useGzip, boolean withQUA) throws ClientProtocolException,
            MalformedURLException, IOException {

        // Main form POST. A malformed URL throws before the try; any later error is logged and
        // gives a null result.
        Log.d(TAG, ">>> url: " + url);
        Log.d(TAG, "queryStr: " + (params == null ? "null" : params.toString()));

        long beginT = System.currentTimeMillis();

        URL realUrl = new URL(url);

        HttpURLConnection conn = null;
        InputStream ins = null;
        OutputStream out = null;
        String strReturn = null;

        try {

            // A non-null proxy routes this one connection through it; otherwise the default route
            // is used.
            if (proxy != null) {
                conn = (HttpURLConnection) realUrl.openConnection(proxy);
            } else {
                conn = (HttpURLConnection) realUrl.openConnection();
            }

            // Shared headers go on first; Referer and accept-encoding are then added alongside
            // them.
            conn = preProcessHttp(conn);

            // 设置Referer
            if (referer != null) {
                conn.addRequestProperty("Referer", referer);
            }

            if (useGzip) {
                // Asks for either compression; the reply is matched against both names further
                // down.
                conn.addRequestProperty("accept-encoding", "gzip,deflate");
            }

            // Output must be enabled before getOutputStream can be used for the form body.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);

            conn.setRequestMethod("POST");

            // 填充数据的内容
            StringBuilder sb = new StringBuilder();
            if (params != null) {
                for (BasicNameValuePair pair : params) {
                    // Names and values are form-encoded as UTF-8, and every pair ends with "&". For
                    // example, [a=1, b=2] gives "a=1&b=2&".
                    sb.append(URLEncoder.encode(pair.getName(), "utf-8")).append("=").append(URLEncoder.encode(String.valueOf(pair.getValue()), "utf-8"));
                    sb.append("&");
                }
            }

            // With null or empty params the body is null, so nothing is written, but the output
            // stream is still opened and closed and the POST goes out with an empty body.
            final byte[] data = sb.length() > 0 ? sb.toString().getBytes("utf-8")
                    : null;

            conn.connect();

            out = conn.getOutputStream();

            if (data != null && data.length > 0) {
                out.write(data);
            }

            // Closing the body stream before asking for the reply ends the request. The close in
            // finally only matters when an exception skipped this line.
            out.close();

            // 读回数据
            ins = conn.getInputStream();
            String encoding = conn.getContentEncoding();

            // 如果进行了GZip编码
            if (encoding != null && encoding.equals("gzip")) {
                ins = new GZIPInputStream(ins);
            } else if (encoding != null && encoding.equals("deflate")) {
                // A deflate reply is inflated as zlib data through InflaterInputStream.
                ins = new InflaterInputStream(ins);
            }

            if (ins != null) {
                strReturn = IOUtils.toString(ins, "utf-8");
            }
        } catch (Exception e) {
            // Errors such as timeouts or non-2xx replies (getInputStream throws on those) land
            // here and leave strReturn null.
            Log.e(TAG, e.getMessage(), e);
        } finally {

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }

            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

        Log.d(TAG, "result: " + (strReturn != null ? strReturn : "null"));

        long endT = System.currentTimeMillis();
        Log.d(TAG, "<<< cost: " + (endT - beginT) + " ms");

        return strReturn;
    }

    /**
     * 通过GET方法获得Json
     */
    public static JSONObject downloadJsonByGet(String URL) {

        try {
            // A malformed URL, a null body and invalid JSON all end in the catch and give null.
            String strReturn = downloadURLByGet(URL);

            return new JSONObject(strReturn);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Form field name used for the single value posted by GetsForAutoSign.
     */
    private static final String HTTP_HEAD_GT = "q_g_t";
    
    public static JSONObject GetsForAutoSign(String url, String qgt) {

        try {
            // Starts as "" rather than null, so a failed request makes new JSONObject("") throw
            // below and the outer catch returns null.
            String strReturn = "";

            Log.d(TAG, ">>> url: " + url);

            long beginT = System.currentTimeMillis();

            HttpURLConnection conn = null;
            InputStream ins = null;
            OutputStream out = null;
            try {

                // The URL is built inside the outer try, so a malformed URL also gives null
                // instead of throwing.
                conn = (HttpURLConnection) new URL(url)
                        .openConnection();
                conn = preProcessHttp(conn);

                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setUseCaches(false);

                // 填充数据的内容

                final StringBuilder req = new StringBuilder();
                // The body is the single pair q_g_t=<qgt>, and qgt is appended as is with no
                // URL-encoding, so it must already be form-safe.
                req.append(HTTP_HEAD_GT).append("=").append(qgt);

                final byte[] data = req.toString().getBytes("utf-8");

                conn.connect();

                out = conn.getOutputStream();
                out.write(data);

                out.close();

                // 读回数据
                ins = conn.getInputStream();
                String encoding = conn.getContentEncoding();

                // 如果进行了GZip编码
                if (encoding != null && encoding.equals("gzip")) {
                    ins = new GZIPInputStream(ins);
                }

                if (ins != null) {
                    strReturn = IOUtils.toString(ins, "utf-8");
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            } finally {

                if (ins != null) {
                    try {
                        ins.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }

                if (conn != null) {
                    conn.disconnect();
                }
            }

            long endT = System.currentTimeMillis();

            // Parsed only after the connection is disconnected; a non-JSON reply throws here and
            // yields null.
            JSONObject json = new JSONObject(strReturn);
            Log.d(TAG, "<<< cost: " + (endT - beginT) + " ms");
            return json;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 通过Post方法获得Json
     */
    public static JSONObject downloadJsonByPost(String URL,
            List<BasicNameValuePair> paramsMap) {
        try {
            // Goes through the three-argument overload, so gzip/deflate is requested and no proxy
            // is used.
            String strReturn = downloadUrlByPost(URL, paramsMap, null);
            return new JSONObject(strReturn);
        } catch (Exception e) {
            Log.d("e", e.toString());
            return null;
        }

    }

    /**
     * 通过post方法请求json 返回json
     * @param post
     * @param root
     * @return
     */
    public static JSONObject downloadJsonByPost(String post, JSONObject root) {

        // Posts root as a raw JSON body. Every failure is logged or swallowed and ends in null.
        Log.d(TAG, ">>> url: " + post);
        Log.d(TAG, "queryJSON: " + (root == null ? "null" : root.toString()));

        long beginT = System.currentTimeMillis();

        HttpURLConnection conn = null;
        InputStream ins = null;
        OutputStream out = null;
        String strReturn = null;

        try {
            conn = (HttpURLConnection) new URL(post)
                    .openConnection();
            // Set before preProcessHttp, which only adds other headers, so this content type
            // stays.
            conn.setRequestProperty("content-type", "application/json");

            conn = preProcessHttp(conn);

            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setUseCaches(false);

            // A null root throws here inside the try; with strReturn still null, the method
            // returns null.
            byte[] data = root.toString().getBytes("utf-8");

            conn.connect();

            out = conn.getOutputStream();
            out.write(data);

            out.close();

            // 读回数据
            ins = conn.getInputStream();
            String encoding = conn.getContentEncoding();

            // 如果进行了GZip编码
            if (encoding != null && encoding.equals("gzip")) {
                ins = new GZIPInputStream(ins);
            }

            if (ins != null) {
                strReturn = IOUtils.toString(ins, "utf-8");
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }

            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

        Log.d(TAG, "result: " + (strReturn != null ? strReturn : "null"));

        long endT = System.currentTimeMillis();
        Log.d(TAG, "<<< cost: " + (endT - beginT) + " ms");

        // No reply and unparseable text both give null.
        if (strReturn == null) {
            return null;
        }
        try {
            return new JSONObject(strReturn);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 获取指定URL的图片
     * @param url
     * @return
     */
    public static Bitmap getImage(String url) {
        //通过指定的URL获取图片
        Bitmap bitmap = null;
        // Uses a plain URLConnection without preProcessHttp, so only the timeouts are set and no
        // Host or Q-UA headers are sent.
        InputStream ins = null;
        try {
            URL realUrl = new URL(url);
            URLConnection conn = realUrl.openConnection();

            //设置超时
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);

            if(conn == null) {
                return null;
            }
            ins = conn.getInputStream();
            // 获取实际的URL，在转向时会有区别
            url = conn.getURL().toString();
            // 验证 实际的URL 是否正确
            if (!validateUserImageUrl(url)) {
                // When the final address matches a listed placeholder, null is returned without
                // decoding, and the finally block still closes the stream.
                return null;
            }
            // BitmapFactory returns null when the bytes are not a decodable image, so the caller
            // sees null then too.
            bitmap = BitmapFactory.decodeStream(ins);

        } catch (Exception e) {

            Log.e(TAG, e.toString(), e);

        } finally {

            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString(), e);
                }
            }

        }
        // Null on any failure, on a rejected placeholder, or on undecodable data.
        return bitmap;
    }

    /**
     * get user icon by uin.
     * @param uin
     * @return
     */
    public static Bitmap getUserImage(String uin) {
        //通过用户标识符，访问QZone服务器获取头像
        final String url = "http://qlogo3.store.qq.com/qzone/" + uin + "/"
        + uin + "/50";
        // The uin goes into the path twice and the path ends in size 50. Going through getImage
        // applies the placeholder check.
        return getImage(url);
    }
    
    /**
     * Without a parameter name or a bitmap, it falls back to the plain form POST. Otherwise it
     * sends multipart/form-data with the text params first and the PNG last. A malformed URL in
     * the multipart branch throws.
     */
    public static String uploadImageFiles(String url, List<BasicNameValuePair> params, String bitmapParamName, Bitmap bitmap, String bitmapFilename) throws IOException {

        String strReturn = null;
        if (bitmapParamName == null || bitmap == null) {
            strReturn = downloadUrlByPost(url, params);
        } else {
            Log.d(TAG, ">>> url: " + url);
            Log.d(TAG, "queryStr: " + (params == null ? "null" : params.toString()));
            
            long beginT = System.currentTimeMillis();

            URL realUrl = new URL(url);

            HttpURLConnection conn = null;
            InputStream ins = null;
            OutputStream out = null;
            
            try {
                conn = (HttpURLConnection) realUrl.openConnection();
                conn = preProcessHttp(conn);
                        
                // A fresh random UUID per request keeps the boundary from matching text in the
                // parts.
                final String POST_BOUNDARY = UUID.randomUUID().toString();
                // For boundary b this is "--b--\r\n", the closing delimiter written after the
                // image.
                final String POST_END = POST_PREFIX + POST_BOUNDARY + POST_PREFIX + CRLF;
                
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);

                conn.setRequestMethod("POST");

                // The header carries the boundary without the "--" prefix that the body lines add.
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + POST_BOUNDARY);
                // 填充数据的内容
                StringBuilder sb = new StringBuilder();
                if (params != null) {
                    for (BasicNameValuePair pair : params) {
                        sb.append(POST_PREFIX).append(POST_BOUNDARY);
                        sb.append(CRLF);
                        sb.append("Content-Disposition: form-data; ");
                        // Each text part is "--b", CRLF, a Content-Disposition line with the name,
                        // a blank line, then the value and CRLF. Names and values are written raw,
                        // not URL-encoded.
                        sb.append("name=\"").append(pair.getName()).append("\"");
                        sb.append(CRLF);
                        sb.append(CRLF);
                        sb.append(pair.getValue());
                        sb.append(CRLF);
                    }
                }
                // 外加一个图片文件
                sb.append(POST_PREFIX).append(POST_BOUNDARY);
                sb.append(CRLF);
                sb.append("Content-Disposition: form-data; ");
                sb.append("name=\"").append(bitmapParamName).append("\"; ");
                // A null bitmapFilename is appended as the text "null".
                sb.append("filename=\"").append(bitmapFilename).append("\"");
                sb.append(CRLF);
                sb.append("Content-Type: image/png");
                sb.append(CRLF);
                sb.append(CRLF);

                conn.connect();
                
                out = conn.getOutputStream();

                if (sb.length() > 0) {
                    out.write(sb.toString().getBytes("utf-8"));
                }

                // The PNG bytes stream straight into the request body after the part header. PNG
                // is lossless, so Android ignores the quality value 80.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);

                // The CRLF ends the image data; the closing boundary then ends the whole body.
                out.write(CRLF.getBytes("utf-8"));
                out.write(POST_END.getBytes("utf-8"));

                out.close();

                // 读回数据
                ins = conn.getInputStream();
                String encoding = conn.getContentEncoding();

                // 如果进行了GZip编码
                if (encoding != null && encoding.equals("gzip")) {
                    ins = new GZIPInputStream(ins);
                }
                
                if (ins != null) {
                    strReturn = IOUtils.toString(ins, "utf-8");
                }
            } catch (Exception e) {
                // Any failure while writing or reading is logged and leaves strReturn null.
                Log.e(TAG, e.getMessage(), e);
            } finally {
                
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
                
                if (ins != null) {
                    try {
                        ins.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }

            Log.d(TAG, "result: " + (strReturn != null ? strReturn : "null"));

            long endT = System.currentTimeMillis();
            Log.d(TAG, "<<< cost: " + (endT - beginT) + " ms");
        }
        // In both branches a network failure gives null rather than an exception.
        return strReturn;
    }

    // 验证用户头像的URL是否正确
    private static boolean validateUserImageUrl(String url) {
        
        // Exact string match only, so an address differing in any character, such as an added
        // query string, passes as valid.
        for(String invalidateUrl : INVALIDATE_IMAGE_URLs) {
            
            if(invalidateUrl.equals(url)) {
                return false;
            }
        }
        
        return true;
    }
}
