/*
 * Sends a request as a single HTTP call: execute appends the request's extra info to the host
 * address as a query string and returns the response body as a string. Only execute and close do
 * work here; the byte-level send always returns 0 and getInputStream always returns null, and
 * close just drops the client and request built by the previous execute.
 */
package app.parse;

import android.util.Log;

import app.http.HttpRequest;
import app.http.HttpService;
import app.session.HostEndpoint;
import app.session.SocketStream;
import message.Request;

import java.io.InputStream;

/**
 * 利用http请求发送接口的方式
 *
 */
public final class HttpSender implements SocketStream {
    private Request currentRequest;
    private HttpService httpClient;
    private HostEndpoint host;
    private HttpRequest httpRequest;

    public HttpSender(HostEndpoint host) {
        this.host = host;
    }

    /**
     * Each call discards the previous client and request and builds new ones, so one instance
     * handles one request at a time.
     */
    public final String execute(Request request) {
        currentRequest = request;


        //清理上一次的数据
        close();

        //实例化httpClient，并添加参数
        httpClient = new HttpService();
        String url = host.getHost();
        String params = currentRequest.getExtraInfo();
        httpRequest = new HttpRequest(url + "?" + params);

        Log.i("DST","address:" + url);
        Log.i("DST","paras:" + params);
        //发送消息
        return httpClient.request(httpRequest, null).getBody();
    }

    @Override
    public final int send(byte[] bytes, long transactionId) {
        return 0;
    }

    @Override
    public final InputStream getInputStream() {
        return null;
    }

    @Override
    public final void close() {
        if (httpClient != null) {
            httpClient = null;
        }

        if (httpRequest != null) {
            httpRequest = null;
        }
    }
}
