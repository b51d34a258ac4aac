package app.http2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP exchange establishing interceptor.
 * Opens a stream for the request and passes the exchange to the next
 * interceptor in the chain.
 */
public final class ExchangeInterceptor implements Interceptor {

    /** The client instance. */
    public final OkHttpClient client;

    /**
     * Constructs an ExchangeInterceptor with the given client.
     *
     * @param client the OkHttp client instance
     */
    public ExchangeInterceptor(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Intercepts and executes an HTTP exchange.
     *
     * @param chain the interceptor chain
     * @return the response
     * @throws IOException if an I/O error occurs
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The chain is assumed to be this concrete type. Any other Chain would throw
        // ClassCastException.
        okhttp3.internal.http.RealInterceptorChain realChain = (okhttp3.internal.http.RealInterceptorChain) chain;
        Request request = realChain.request();
        okhttp3.internal.connection.StreamAllocation streamAllocation = realChain.streamAllocation();

        // True for any method other than GET
        boolean hasRequestBody = !request.method().equals("GET");

        // Opens the stream before handing off, so the next interceptor gets an already opened
        // exchange together with its connection.
        return realChain.proceed(
            request,
            streamAllocation,
            streamAllocation.newStream(client, chain, hasRequestBody),
            streamAllocation.connection()
        );
    }
}
