/*
 * Queues typed remote calls and runs them one at a time on a single background thread, then
 * reports each outcome through a listener. Each public request method stamps the caller's
 * parameter object with the app key and calls its URLEncode. It wraps the parameter in a
 * RequestTask with an action name, URL and response class, enqueues it and returns an id. The
 * worker takes tasks in FIFO order, signs and base64-encodes the parameter JSON, and posts it, as
 * a multipart upload when file bytes are attached. It then parses the JSON reply with Gson and
 * calls the listener with a numeric result code. Three monitors guard the queue, the task in
 * flight and the shared HTTP client, and cancellation shuts that client's connections down and
 * flags the task.
 */
package com.velbevik.vogue.server;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velbevik.vogue.data.AddCommentParam;
import com.velbevik.vogue.data.AddCommentRes;
import com.velbevik.vogue.data.AddCouponParam;
import com.velbevik.vogue.data.AddCouponRes;
import com.velbevik.vogue.data.AddressListParam;
import com.velbevik.vogue.data.AddressListRes;
import com.velbevik.vogue.data.AdvisorCommentListParam;
import com.velbevik.vogue.data.AdvisorCommentListRes;
import com.velbevik.vogue.data.AdvisorListParam;
import com.velbevik.vogue.data.AdvisorListRes;
import com.velbevik.vogue.data.AdvisorParam;
import com.velbevik.vogue.data.AdvisorRes;
import com.velbevik.vogue.data.AdvisorServiceListParam;
import com.velbevik.vogue.data.AdvisorServiceListRes;
import com.velbevik.vogue.data.AliPayParam;
import com.velbevik.vogue.data.AliPayRes;
import com.velbevik.vogue.data.CommonRes;
import com.velbevik.vogue.data.CouponListParam;
import com.velbevik.vogue.data.CouponListRes;
import com.velbevik.vogue.data.EditAddressParam;
import com.velbevik.vogue.data.EditAddressRes;
import com.velbevik.vogue.data.EditProfileParam;
import com.velbevik.vogue.data.EditProfileRes;
import com.velbevik.vogue.data.EditUserParam;
import com.velbevik.vogue.data.EditUserRes;
import com.velbevik.vogue.data.HomeContentParam;
import com.velbevik.vogue.data.HomeContentRes;
import com.velbevik.vogue.data.LoginParam;
import com.velbevik.vogue.data.LoginRes;
import com.velbevik.vogue.data.MessageRemindParam;
import com.velbevik.vogue.data.MessageRemindRes;
import com.velbevik.vogue.data.OrderAddressListParam;
import com.velbevik.vogue.data.OrderCouponListParam;
import com.velbevik.vogue.data.OrderCouponListRes;
import com.velbevik.vogue.data.OrderDetailParam;
import com.velbevik.vogue.data.OrderDetailRes;
import com.velbevik.vogue.data.OrderListParam;
import com.velbevik.vogue.data.OrderListRes;
import com.velbevik.vogue.data.OrderPriceParam;
import com.velbevik.vogue.data.OrderPriceRes;
import com.velbevik.vogue.data.OrderStylistListParam;
import com.velbevik.vogue.data.OrderStylistListRes;
import com.velbevik.vogue.data.OrderSubmitParam;
import com.velbevik.vogue.data.OrderSubmitRes;
import com.velbevik.vogue.data.OrderTimeListParam;
import com.velbevik.vogue.data.OrderTimeListRes;
import com.velbevik.vogue.data.OrderUpdateParam;
import com.velbevik.vogue.data.OrderUpdateRes;
import com.velbevik.vogue.data.RefundParam;
import com.velbevik.vogue.data.RefundRes;
import com.velbevik.vogue.data.RemoveAddressParam;
import com.velbevik.vogue.data.RemoveAddressRes;
import com.velbevik.vogue.data.RemoveAdvisorParam;
import com.velbevik.vogue.data.RemoveAdvisorRes;
import com.velbevik.vogue.data.ServiceListParam;
import com.velbevik.vogue.data.ServiceListRes;
import com.velbevik.vogue.data.ServiceParam;
import com.velbevik.vogue.data.ServiceRes;
import com.velbevik.vogue.data.ShowDoLikeParam;
import com.velbevik.vogue.data.ShowListParam;
import com.velbevik.vogue.data.ShowListRes;
import com.velbevik.vogue.data.StylistListParam;
import com.velbevik.vogue.data.StylistListRes;
import com.velbevik.vogue.data.TrackLogListParam;
import com.velbevik.vogue.data.TrackLogListRes;
import com.velbevik.vogue.data.UpdateDeviceTokenParam;
import com.velbevik.vogue.data.UpdateDeviceTokenRes;
import com.velbevik.vogue.data.UpdateGpsParam;
import com.velbevik.vogue.data.UpdateGpsRes;
import com.velbevik.vogue.data.UploadCallBackParam;
import com.velbevik.vogue.data.UploadCallBackRes;
import com.velbevik.vogue.data.UploadImageParam;
import com.velbevik.vogue.data.UploadImageRes;
import com.velbevik.vogue.data.UserParam;
import com.velbevik.vogue.data.UserRes;
import com.velbevik.vogue.data.VerificationCodeParam;
import com.velbevik.vogue.data.VerificationCodeRes;
import com.velbevik.vogue.data.WxPayParam;
import com.velbevik.vogue.data.WxPayRes;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.PartBase;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class RPCClient {

    /**
     * Log tag, taken from the simple class name.
     */
    private static final String TAG = RPCClient.class.getSimpleName();

    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static RPCClient instance = null;
    /**
     * Assigned by the constructor. appKey is stamped into every parameter object, and signKey is
     * appended to the parameter JSON before hashing in buildRequestBody.
     */
    private static String appKey = null;
    private static String signKey = null;
    /**
     * Base address read from the "vogue.server" system property, with a built-in default. Most
     * request URLs are this plus servicePath plus the action name; editProfile leaves out
     * servicePath.
     */
    private static final String SERVER_NAME = System.getProperty("vogue.server", "https://ssl.server.example/api/");
    private static final String servicePath = "Service/";
    /**
     * Action name that switches buildRequestBody to its XML envelope instead of the base64 JSON
     * form.
     */
    private static final String weiboLoginAction = "SinaWeiboLogin";

    /**
     * Connect and read timeouts are in milliseconds, so 10000 allows ten seconds for each phase.
     * The multipart path reuses SO_TIMEOUT for its own read timeout, and the socket buffer is 8 *
     * 1024 = 8192 bytes.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int SO_TIMEOUT = 10000;
    private static final int SOCKET_BUFFER_SIZE = 8 * 1024;

    /**
     * Shared client for requests without file data. It is guarded by clientLock, set to null after
     * cancellations and failures, and rebuilt by the worker before the next task runs.
     */
    private HttpClient httpClient = null;
    private HttpParams httpParams = null;

    private Gson gson = GsonUtil.getGson();

    /**
     * FIFO of pending tasks. Its own monitor guards it, and it is also the object the worker waits
     * on and enqueue notifies.
     */
    private Queue<RequestTask> requestQueue;
    /**
     * Task the worker is executing, or null between tasks. It is read and written under
     * currentLock so that the cancel methods can find and flag it.
     */
    private RequestTask currentRequest = null;

    /**
     * Called on the worker thread, not the caller's, once for each task the worker takes. resCode
     * is the server's code on success, 0 for a cancelled task, 11 to 14 for local failures, and 10
     * when no body came back. response is null unless parsing succeeded.
     */
    public interface OnRequestListener { // 回调
        public void onRequestComplete(int resCode, int type, int requestId, Object response);
    }

    /**
     * Every nested use takes these in the order requestQueue, then currentLock, then clientLock.
     * New code that holds more than one of them must keep that order to avoid deadlock.
     */
    private final Object currentLock = new Object();
    private final Object clientLock = new Object();

    private RequestThread workerThread;

    /**
     * Next id to hand out; nextRequestId handles the wraparound.
     */
    private int requestSeq = 0;

    /**
     * Raw body of the last reply to one of the template actions, kept exactly as received before
     * Gson parses it.
     */
    private String templateResponseBody = null;

    /**
     * One queued call: what to send, where to send it, how to parse the reply and whom to tell.
     * requestType and requestId are handed back to the listener, so one listener can tell calls
     * apart.
     */
    private static class RequestTask {
        int requestId = 0;

        int requestType;
        String action;
        String url;
        boolean useGet = false;
        Object param = null;
        Type responseType;
        /**
         * Set by cancelAll or cancelRequest while the task is in flight. The worker checks it
         * after execution, reports code 0 and discards the shared client.
         */
        boolean cancelled = false;

        /**
         * Multipart settings, used only when fileData is non-empty. uploadImage overrides both
         * defaults; editProfile keeps them.
         */
        String fieldName = "file";
        String mimeType = "image/jpeg";
        byte[] fileData;

        OnRequestListener listener;

        RequestTask(int requestId) {
            this.requestId = requestId;
        }
    }

    static {
        // Loads the native library behind getAppSecret when the class is initialised, so a missing
        // library makes class initialisation fail rather than a later call.
        System.loadLibrary("AppSecret");
    }

    /**
     * Assigns the shared keys and builds the HTTP client. The queue is created before the worker
     * starts because the worker's first act is to lock and wait on requestQueue.
     */
    private RPCClient() {
        appKey = "YOUR_APP_KEY";
        signKey = "YOUR_SIGN_KEY";

        initHttpClient();
        requestQueue = new LinkedList<RequestTask>();
        startThread();
    }

    /**
     * The first call constructs the client, which also starts the worker thread.
     */
    public static RPCClient getInstance() {
        if (instance == null) {
            instance = new RPCClient();
        }
        return instance;
    }

    /**
     * Drops pending tasks and aborts the one in flight, which is then reported with code 0. It
     * raises the worker's priority from 2 to 5, sets the stop flag and interrupts the thread. A
     * worker blocked in requestQueue.wait() leaves through InterruptedException without any
     * callback, sees the flag in run and ends; join waits for that before the connections are
     * closed.
     */
    void shutdown() {
        cancelAll();
        workerThread.setPriority(workerThread.getPriority() + 3);
        workerThread.requestStop();
        workerThread.interrupt();

        Thread.yield();
        try {
            workerThread.join();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        shutdownConnections();
        if(workerThread != null) {
            workerThread = null;
        }
        System.gc();
    }

    /**
     * Builds new parameters on each call. The values apply to connecting and to each socket read
     * of the shared client.
     */
    private HttpParams getHttpParams() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
        HttpConnectionParams.setSocketBufferSize(params, SOCKET_BUFFER_SIZE);
        return params;
    }

    /**
     * Registers plain http on port 80 and https on 443 with the library's default SSL factory,
     * behind a thread-safe connection manager. Every request carries "Connection: Close". Any
     * exception yields null, and runRequestLoop then calls initHttpClient again before its next
     * task.
     */
    private HttpClient createHttpClient(HttpParams httpParams) {
        HttpClient client = null;
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(httpParams, registry);
            client = new DefaultHttpClient(manager, httpParams);
            ArrayList<BasicHeader> headers = new ArrayList<BasicHeader>();
            headers.add(new BasicHeader("Connection", "Close"));
            client.getParams().setParameter("http.default-headers", headers);
        } catch (Exception e) {
            client = null;
        }
        return client;
    }

    /**
     * Replaces both the parameters and the client. Apart from the constructor, the only caller is
     * the worker, which holds clientLock.
     */
    private void initHttpClient() {
        httpParams = getHttpParams();
        httpClient = createHttpClient(httpParams);
    }

    /**
     * There is only one worker, and that is what serialises all requests; priority 2 is below the
     * default thread priority of 5.
     */
    private void startThread() {
        workerThread = new RequestThread(this);
        workerThread.setName("RPC thread");
        workerThread.setPriority(2);
        workerThread.start();
    }

    /**
     * Shutting the manager down closes its connections, so an execute call in progress on the
     * worker fails with an exception. The worker's finally block then nulls httpClient so the next
     * task gets a new one.
     */
    private void shutdownConnections() { // 关闭连接
        synchronized (clientLock) {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }

    // 返回请求的ID
    private int nextRequestId() {
        // Post-increment hands out the current value, and the counter restarts at 0 once it passes
        // Integer.MAX_VALUE - 15, so ids never go negative. Example: with requestSeq at MAX_VALUE
        // - 15 the call returns that value, the counter becomes MAX_VALUE - 14, and the check
        // resets it to 0.
        int id = requestSeq++;
        if (requestSeq > Integer.MAX_VALUE - 15) {
            requestSeq = 0;
        }
        return id;
    }

    /**
     * Derived from the counter, so it returns -1 right after a wrap. encodeDeviceToken also
     * consumes ids, so the result may name a call that was never queued.
     */
    public int getLastRequestId() {
        return requestSeq - 1;
    }

    /**
     * Wakes the worker parked in runRequestLoop; tasks run in the order they were added.
     */
    private void enqueue(RequestTask task) {
        synchronized (requestQueue) {
            requestQueue.add(task);
            requestQueue.notifyAll();
        }
    }

    /**
     * Queued tasks are discarded and their listeners are never called. Only the task in flight is
     * aborted and still reported, with code 0.
     */
    public void cancelAll() { // 停止所有请求
        synchronized (requestQueue) {
            requestQueue.clear();
        }

        synchronized (currentLock) {
            if (currentRequest != null) {
                shutdownConnections();
                currentRequest.cancelled = true;
            }
        }
    }

    /**
     * A queued match is removed without any callback. The in-flight task is checked only when the
     * id was not queued; on a match its connections are shut down and it is reported with code 0.
     * Unknown or finished ids change nothing. Uploads run on their own client, so a cancelled
     * upload finishes normally and is still reported as 0.
     */
    public void cancelRequest(int requestId) { // 停止特定请求
        synchronized (requestQueue) { // 在请求队列中查找
            for (Iterator<RequestTask> iterator = requestQueue.iterator(); iterator.hasNext();) {
                RequestTask task = iterator.next();
                if (task != null && task.requestId == requestId) {
                    iterator.remove();
                    return;
                }
            }
        }

        synchronized (currentLock) {
            if (currentRequest != null && currentRequest.requestId == requestId) {
                shutdownConnections();
                currentRequest.cancelled = true;
            }
        }
    }

    /**
     * Null until a template action has returned a body. It is written on the worker thread.
     */
    public String getTemplateResponseBody() {
        return templateResponseBody;
    }

    /**
     * Every request method follows this pattern: take a fresh id, stamp the parameter with appKey,
     * call its URLEncode, describe the call in a task and enqueue it. The parameter is held by
     * reference and serialised later on the worker, so the caller must not change it after this
     * returns. The returned id is what cancelRequest takes and what the listener receives as
     * requestId.
     */
    public int login(LoginParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 100;
        task.action = "LoginBySMS";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = LoginRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int getVerificationCode(VerificationCodeParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 101;
        task.action = "GetCaptcha";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = VerificationCodeRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int getHomeContent(HomeContentParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 102;
        task.action = "HomeContent";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = HomeContentRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    /**
     * requestType is what identifies the kind of call to a shared listener. Each method shown uses
     * a different code, and new methods need one that is not already taken.
     */
    public int getServiceList(ServiceListParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 200;
        task.action = "GoodsList";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = ServiceListRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int getAdvisorList(AdvisorListParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 201;
        task.action = "MyDesigners";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = AdvisorListRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int getCouponList(CouponListParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 202;
        task.action = "MyCoupons";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = CouponListRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int getUser(UserParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 103;
        task.action = "UserProfile";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = UserRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);        
        return id;
    }

    public int getAddressList(AddressListParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 104;
        task.action = "UserAddress";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = AddressListRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }
    
    /**
     * Has its own type code and action but parses the reply into AddressListRes, the same class
     * getAddressList uses, so both listeners receive the same response shape.
     */
    public int getOrderAddressList(OrderAddressListParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 216;
        task.action = "OrderAddress";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = AddressListRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int getOrderTimeList(OrderTimeListParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 203;
        task.action = "OrderUsedTime";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = OrderTimeListRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int getOrderStylistList(OrderStylistListParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 204;
        task.action = "OrderDesigners";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = OrderStylistListRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int getOrderCouponList(OrderCouponListParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 205;
        task.action = "OrderCoupons";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = OrderCouponListRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int getOrderPrice(OrderPriceParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 206;
        task.action = "OrderCalculate";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = OrderPriceRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int getOrderList(OrderListParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 208;
        task.action = "MyOrders";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = OrderListRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }
    
    public int getOrderDetail(OrderDetailParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 207;
        task.action = "OrderDetail";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = OrderDetailRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int getShowList(ShowListParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 209;
        task.action = "ShowList";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = ShowListRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int getService(ServiceParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 210;
        task.action = "GoodsInfo";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = ServiceRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int getAdvisorServiceList(AdvisorServiceListParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 211;
        task.action = "DesignerServices";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = AdvisorServiceListRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int getAdvisor(AdvisorParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 212;
        task.action = "DesignerDetail";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = AdvisorRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int getAdvisorCommentList(AdvisorCommentListParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 213;
        task.action = "DesignerComments";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = AdvisorCommentListRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int getAliPayInfo(AliPayParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 105;
        task.action = "GetPayInfoZFB";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = AliPayRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int getWxPayInfo(WxPayParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 106;
        task.action = "GetPayInfoWX";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = WxPayRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }
    
    public int getStylistList(StylistListParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 214;
        task.action = "OnlineDesigners";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = StylistListRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int getMessageRemind(MessageRemindParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 215;
        task.action = "GetNewMsgFlag";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = MessageRemindRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    /**
     * Parses the reply into ShowListRes, the class getShowList also uses, even though the call has
     * its own type code, 307.
     */
    public int showDoLike(ShowDoLikeParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 307;
        task.action = "ShowDoLike";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = ShowListRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int addComment(AddCommentParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 308;
        task.action = "WriteComment";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = AddCommentRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int editUser(EditUserParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 300;
        task.action = "UserProfileUpdate";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = EditUserRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    /**
     * Differs from the other request methods in two ways. The URL skips servicePath, giving
     * SERVER_NAME plus "UploadUserIcon.jsp". The image bytes go into fileData, which sends the
     * task down the multipart path with field name "file" and type "image/jpeg". A null or empty
     * array gives an ordinary JSON post instead.
     */
    public int editProfile(EditProfileParam param, OnRequestListener listener, byte[] profile) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 301;
        task.action = "UploadUserIcon.jsp";
        task.url = SERVER_NAME + task.action;
        task.responseType = EditProfileRes.class;
        task.useGet = false;
        task.param = param;
        task.fileData = profile;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int editAddress(EditAddressParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 302;
        task.action = "UserAddressUpdate";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = EditAddressRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int removeAddress(RemoveAddressParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 303;
        task.action = "UserAddressDel";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = RemoveAddressRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int removeAdvisor(RemoveAdvisorParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 304;
        task.action = "MyDesignersDel";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = RemoveAdvisorRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int addCoupon(AddCouponParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 305;
        task.action = "AddCoupon";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = AddCouponRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int submitOrder(OrderSubmitParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 306;
        task.action = "OrderSubmitV2";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = OrderSubmitRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }
    
    public int updateOrder(OrderUpdateParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 311;
        task.action = "OrderStatusUpdate";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = OrderUpdateRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }
    
    public int refund(RefundParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 312;
        task.action = "OrderRefund";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = RefundRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int updateDeviceToken(UpdateDeviceTokenParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 401;
        task.action = "UpdateDeviceToken2";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = UpdateDeviceTokenRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int updateGps(UpdateGpsParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 402;
        task.action = "UserLBS";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = UpdateGpsRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int getTrackLogList(TrackLogListParam param, OnRequestListener listener) { // 轨迹信息列表
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 400;
        task.action = "TrackLogList";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = TrackLogListRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    /**
     * The caller's fieldName and mimeType replace the RequestTask defaults and go unchanged into
     * the multipart part. As with editProfile, a null or empty fileData makes the worker send a
     * plain post.
     */
    public int uploadImage(UploadImageParam param, OnRequestListener listener, byte[] fileData, String fieldName, String mimeType) { // 上传图片
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 309;
        task.action = "UploadImg";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = UploadImageRes.class;
        task.useGet = false;
        task.param = param;
        task.fileData = fileData;
        task.fieldName = fieldName;
        task.mimeType = mimeType;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    public int uploadCallback(UploadCallBackParam param, OnRequestListener listener) {
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        param.setAppkey(appKey);
        param.URLEncode();
        task.requestType = 310;
        task.action = "UploadCallback";
        task.url = SERVER_NAME + servicePath + task.action;
        task.responseType = UploadCallBackRes.class;
        task.useGet = false;
        task.param = param;
        task.listener = listener;
        enqueue(task);
        return id;
    }

    /**
     * Builds the same signed, base64-encoded body the worker would send for a device-token update,
     * without queuing anything. With no fileData the result is wrapped in quotes. The bytes use
     * the platform default charset, which matches UTF-8 here because base64 text and quotes are
     * ASCII. A null context returns null; otherwise one request id is used up.
     */
    public byte[] encodeDeviceToken(Context context) {
        if (context == null) {
            return null;
        }
        int id = nextRequestId();
        RequestTask task = new RequestTask(id);
        UpdateDeviceTokenParam param = new UpdateDeviceTokenParam(context);
        param.setAppkey(appKey);
        param.URLEncode();
        // An empty action keeps buildRequestBody on the JSON branch, since it calls equals on the
        // action and would throw on null.
        task.action = "";
        task.param = param;
        String requestBody = buildRequestBody(task);
        return requestBody.getBytes();
    }

    /**
     * Null or empty input returns null. The bytes use the platform default charset, and
     * Base64.DEFAULT breaks long output into lines, which the replace removes. Example: "ab"
     * becomes "YWI=".
     */
    public static String base64Encode(String value) {
        if (value == null || value.length() <= 0) {
            return null;
        }
        byte[] v = value.getBytes();
        String s = Base64.encodeToString(v, Base64.DEFAULT);
        return s.replace("\n", "");
    }

    private String buildRequestBody(RequestTask requestTask) {
        String url = null;
        // XML branch: the signed JSON is placed in a RequestJson element inside a req document
        // instead of being base64-encoded.
        if (requestTask.action.equals(weiboLoginAction)) {
            String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n";
            body += "<req>\r\n";
            String json = gson.toJson(requestTask.param);

            String signString = null;
            try {
                // The hash input is the parameter JSON exactly as Gson wrote it, braces included,
                // followed by signKey, as UTF-8 bytes. Every Java platform must support UTF-8, so
                // the catch is not expected to run.
                signString = FileMD5.md5OfBytes((json + signKey).getBytes("UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
            // Splices the sign member in by dropping the closing brace, so the hash covers the
            // object as it was before sign was added.
            body += "<RequestJson>{" + json.substring(1, json.length() - 1) + ",\"sign\":\"" + signString + "\"}</RequestJson>\r\n";

            String dataString = null;
            if (requestTask.fileData != null && requestTask.fileData.length > 0) {
                dataString = requestTask.fileData.toString();
                body += "<bytes>" + dataString + "</bytes>";
            }
            body += "</req>\r\n";
            url = body;
        } else {
            // Example: a parameter that serialises to {"id":"7"} is stripped to "id":"7". The MD5
            // of {"id":"7"} plus signKey is computed, and the text becomes
            // {"id":"7","sign":"<hash>"}, which is then base64-encoded. Stripping the first and
            // last character assumes Gson wrote a JSON object.
            String json = gson.toJson(requestTask.param);
            url = json.substring(1, json.length() - 1);
            String signString = null;
            try {
                signString = FileMD5.md5OfBytes((json + signKey).getBytes("UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
            url = "{" + url + ",\"sign\":\"" + signString + "\"}";

            // Plain posts send the base64 text as a quoted JSON string literal. Uploads take it
            // unquoted because runRequestLoop places it in the part's parameter attribute.
            if (requestTask.fileData == null || requestTask.fileData.length == 0) { // base64编码
                url = "\"" + base64Encode(url) + "\"";
            } else {
                url = base64Encode(url);
            }
        }
        return url;
    }

    /**
     * Returns the text content of the element named after the action plus "Result", matched on the
     * local name regardless of case. On a parse error it logs and returns whatever had been
     * captured, which may be null.
     */
    private String parseXmlResult(RequestTask requestTask, String result) {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        XmlResultHandler handler = new XmlResultHandler(requestTask.action);
        try {
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlreader = parser.getXMLReader();
            // With external general and parameter entities switched off, the parser does not fetch
            // files or URLs that the reply's DTD names.
            xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            xmlreader.setContentHandler(handler);
            StringReader reader = new StringReader(result);
            InputSource input = new InputSource(reader);
            xmlreader.parse(input);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            ex.printStackTrace();
        }
        return handler.getResult();
    }

    /**
     * Handles at most one task per call, and RequestThread.run calls it repeatedly. The finally
     * block runs on every exit path, including the early returns, and is where the listener is
     * called and the client is discarded.
     */
    private void runRequestLoop() { // 请求队列
        Object response = null;
        // 10 reaches the listener when no body came back and nothing threw. The catch clauses set
        // 11 for parse, state, interrupt and unexpected errors, 12 for I/O, 13 for a connect
        // timeout and 14 for an HTTP status of 300 or more; the finally block sets 0 for a
        // cancelled task.
        int resCode = 10;
        RequestTask requestTask = null;
        try {
            synchronized (requestQueue) {
                // The loop absorbs spurious wakeups. An interrupt during the wait throws
                // InterruptedException while requestTask is still null, so nobody is called back.
                while (requestQueue.isEmpty()) {
                    requestQueue.wait();
                }
                synchronized (currentLock) {
                    // The task is taken under currentLock while the queue lock is still held.
                    // cancelRequest therefore always finds a task either in the queue or as
                    // currentRequest, never between the two.
                    currentRequest = requestQueue.poll();
                    if (currentRequest == null) {
                        return;
                    }
                }
            }
            requestTask = currentRequest;
            synchronized (clientLock) {
                // Rebuilds the client after a cancellation or failure set it to null, or after
                // createHttpClient returned null.
                if (httpClient == null) {
                    initHttpClient();
                }
            }
            // Local copy, read outside clientLock; only the plain-request branch uses it.
            HttpClient client = httpClient;
            HttpUriRequest httpRequest = null;
            String url = requestTask.url;
            String result = null;
            // Non-empty fileData selects a new commons-httpclient 3 client for each upload.
            // shutdownConnections does not reach that client, so a cancelled upload still runs to
            // completion.
            if (requestTask.fileData != null && requestTask.fileData.length != 0) {
                String body;
                org.apache.commons.httpclient.HttpClient uploadClient = new org.apache.commons.httpclient.HttpClient(new org.apache.commons.httpclient.SimpleHttpConnectionManager(true));
                PostMethod postMethod = new PostMethod(url);

                postMethod.addParameter("Content-Type", "multipart/form-data");
                // Applies the same 10000 ms read timeout as the shared client.
                postMethod.getParams().setParameter("http.socket.timeout", SO_TIMEOUT);

                // The signed body is passed as FilePart's third argument, which FilePart writes as
                // the parameter attribute of the part's Content-Disposition header, followed by
                // the raw file bytes.
                Part[] parts = new Part[] {
                        new FilePart(requestTask.fieldName, requestTask.mimeType, body = buildRequestBody(requestTask),
                                requestTask.fileData) };

                postMethod.setRequestEntity(new MultipartRequestEntity(parts, postMethod.getParams()));
                try {
                    // releaseConnection in the finally frees the connection even when execution
                    // throws.
                    uploadClient.executeMethod(postMethod);
                    result = postMethod.getResponseBodyAsString();
                } finally {
                    postMethod.releaseConnection();
                }
            } else {
                // Every request method shown leaves useGet false, so plain requests are posts that
                // carry the body.
                if (requestTask.useGet) {
                    httpRequest = new HttpGet(url);
                } else {
                    httpRequest = new HttpPost(url);
                    final String body = buildRequestBody(requestTask);
                    Log.d(requestTask.action, body);
                    StringEntity entity = new StringEntity(body, "UTF-8");
                    entity.setContentType("text/xml");
                    ((HttpPost) httpRequest).setEntity(entity);
                }
                Log.d(requestTask.action, "executing request " + httpRequest.getURI());
                // Sets Content-type on the request itself, in addition to the text/xml type given
                // to the entity.
                httpRequest.setHeader("Content-type", "application/json; charset=utf-8");
                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                // BasicResponseHandler returns the body as a string for statuses below 300 and
                // throws HttpResponseException otherwise, which becomes code 14. A reply without
                // an entity gives null.
                result = client.execute(httpRequest, responseHandler);
            }
            if (result != null) {
                // Stores the raw JSON for getTemplateResponseBody when the action is one of the
                // three template actions.
                if (requestTask.action.equals("GetTemplates")
                        || requestTask.action.equals("GetHairTemplates")
                        || requestTask.action.equals("GetTextTemplates")) {
                    templateResponseBody = result;
                }
                Log.d(requestTask.action, result);
                // responseType must name a CommonRes subclass because the result is cast to
                // CommonRes below; any other class ends in a ClassCastException and code 11. Gson
                // returns null for an empty body, which leaves code 10.
                response = gson.fromJson(result, requestTask.responseType);
            } else {
                // This return still runs the finally block, so the listener gets code 10 and a
                // null response.
                return;
            }
            // URLDecode is called on the parsed object before its server-supplied code replaces
            // the default 10.
            if (response != null) {
                ((CommonRes) response).URLDecode();
                resCode = ((CommonRes) response).getResCode();
            }
        } catch (ConnectTimeoutException exception) {
            // ConnectTimeoutException is an IOException, so this clause must stay ahead of the
            // IOException clause for a timeout to report 13 rather than 12.
            exception.printStackTrace();
            resCode = 13;
        } catch (HttpResponseException e) {
            // HttpResponseException is also an IOException, so this clause must likewise precede
            // the IOException clause to report 14.
            e.printStackTrace();
            resCode = 14;
        } catch (IOException e) {
            e.printStackTrace();
            resCode = 12;
        } catch (JsonSyntaxException js) {
            js.printStackTrace();
            resCode = 11;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            resCode = 11;
        } catch (InterruptedException e) {
            e.printStackTrace();
            resCode = 11;
        } catch (Exception e) {
            e.printStackTrace();
            resCode = 11;
        } finally {
            // Returns without a callback when no task was taken, which happens after an interrupt
            // or an empty poll.
            if (requestTask == null) {
                return;
            }
            synchronized (clientLock) {
                // A cancelled task reports 0, overriding any server or failure code. The client is
                // dropped because its manager has been shut down.
                if (currentRequest.cancelled) {
                    httpClient = null;
                    resCode = 0;
                }
            }
            // The listener runs on this thread with currentLock and clientLock not held, so it may
            // enqueue or cancel. The next task does not start until it returns.
            if (requestTask != null && requestTask.listener != null) {
                requestTask.listener.onRequestComplete(resCode, requestTask.requestType,
                        currentRequest.requestId, response);
            }
            synchronized (currentLock) {
                synchronized (clientLock) {
                    // Every failure code also drops the client, so the next task starts with fresh
                    // connections. currentRequest is cleared last, so a cancel made during the
                    // callback still finds this task.
                    if (currentRequest.cancelled || resCode == 12
                            || resCode == 13 || resCode == 14
                            || resCode == 11) {
                        httpClient = null;
                    }
                }
                currentRequest = null;
            }
        }
    }

    /**
     * Form-encodes with UTF-8; for example "a b&c" becomes "a+b%26c". Null stays null, and if
     * encoding throws, the unencoded copy is returned.
     */
    public static String urlEncode(String source) {
        if (source == null) {
            return null;
        }
        String result = new String(source);
        try {
            result = URLEncoder.encode(result, "utf-8"); // 编码
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Reverses urlEncode, turning "a+b%26c" back into "a b&c". Unlike urlEncode, a failure such as
     * the malformed escape "%zz" returns null rather than the input.
     */
    public static String urlDecode(String result) { // 解码
        if (result == null) {
            return null;
        }
        String source = null;
        try {
            source = URLDecoder.decode(result, "utf-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return source;
    }

    /**
     * Implemented in the AppSecret library that the static block loads.
     */
    public static native String getAppSecret(); // native获取密钥

    /**
     * Calls runRequestLoop over and over. The loop continues while running is false, and
     * requestStop sets it to true, so true means stop.
     */
    private static class RequestThread extends Thread {

        public RequestThread(RPCClient client) {
            this.rpcClient = client;
            running = false;
        }

        @Override
        public void run() {
            // Checked only between iterations; a worker blocked in the queue wait is released by
            // the interrupt in shutdown.
            while (!running) {
                rpcClient.runRequestLoop();
            }
        }

        public void requestStop() {
            running = true;
        }

        /**
         * Volatile, so that the value requestStop writes from another thread is seen by the loop.
         */
        private volatile boolean running;
        RPCClient rpcClient;
    }

    /**
     * SAX handler that captures the text of one target element. If the element occurs more than
     * once the last one wins; if it never occurs, getResult returns null.
     */
    private static class XmlResultHandler extends DefaultHandler {

        public XmlResultHandler(String action) {
            // For example, the action "SinaWeiboLogin" makes the handler look for
            // SinaWeiboLoginResult.
            elementName = action + "Result";
            result = null;
            buf = null;
        }

        public String getResult() {
            return result;
        }

        @Override
        public void startDocument() throws SAXException {
        }

        @Override
        public void endDocument() throws SAXException {
        }

        @Override
        public void startElement(String uri, String localName, String qName,
                Attributes atts) throws SAXException {
            super.startElement(uri, localName, qName, atts);
            if (localName.equalsIgnoreCase(elementName)) {
                // Each matching element starts a new buffer and switches collection on.
                buf = new StringBuilder();
                inElement = true;
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            if (localName.equalsIgnoreCase(elementName)) {
                inElement = false;
                // Text can arrive across several characters calls, so it is gathered in buf and
                // only becomes result at the closing tag.
                result = buf.toString();
                buf = null;
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            try {
                super.characters(ch, start, length);
            } catch (SAXException ex) {
                ex.printStackTrace();
            }

            // Characters outside the target element are ignored.
            if (inElement) {
                buf.append(ch, start, length);
            }
        }

        private String elementName;
        private String result;
        private StringBuilder buf;
        private boolean inElement = false;

    };

    /**
     * Multipart part that sends a byte array held in memory. Charset and transfer encoding are
     * passed to PartBase as null, so the base class writes no charset and no transfer-encoding
     * header.
     */
    private static class FilePart extends PartBase {

        public FilePart(String fileName, String contentType, String charset,
                byte[] fileData) {
            // The first argument is both the form field name given to PartBase and the filename
            // attribute. The third argument, called charset, is never used as a charset; it is
            // stored as parameterName.
            super(fileName, contentType, null, null);
            this.fileName = fileName;
            this.parameterName = charset;
            this.fileData = fileData;
        }

        @Override
        protected void sendData(OutputStream out) throws IOException {
            // The bytes are written unchanged, with no encoding.
            out.write(fileData);
        }

        @Override
        protected long lengthOfData() {
            // Must equal what sendData writes, because the multipart entity adds up the part
            // lengths to get the request's content length.
            return fileData.length;
        }

        @Override
        protected void sendDispositionHeader(OutputStream out)
                throws IOException {
            // The base class writes the disposition with the field name, and this appends to the
            // same header line. The result looks like name="file"; filename="file";
            // parameter="<base64 body>", in platform default charset bytes.
            super.sendDispositionHeader(out);
            StringBuilder buf = new StringBuilder();
            buf.append("; filename=\"").append(fileName).append("\"");
            buf.append("; parameter=\"").append(parameterName).append("\"");
            out.write(buf.toString().getBytes());
        }

        private String fileName;
        private String parameterName;
        private byte[] fileData;

    };

    /**
     * Inner SSL socket factory whose TLS context is initialised with a single SslTrustManager
     * built from this factory. Both socket methods go through that context's factory rather than
     * the parent's.
     */
    class TrustingSSLSocketFactory extends SSLSocketFactory {
        /**
         * The initializer runs before the constructor body, and its NoSuchAlgorithmException is
         * covered by the constructor's throws clause.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public TrustingSSLSocketFactory(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            SslTrustManager tm = new SslTrustManager(this);

            // Null key managers and a null SecureRandom make the context use its defaults.
            sslContext.init(null, new TrustManager[] { tm }, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                boolean autoClose) throws IOException, UnknownHostException {
            // Layered form that wraps an already connected socket; autoClose decides whether
            // closing the TLS socket also closes that socket.
            return sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }

}
