/*
 * Fetches marketing banners and per-id product details from the server's marketing gRPC service
 * and passes the results to caller-supplied callbacks. Banner lists are fetched afresh each time,
 * while products are kept in an in-memory table by id so that a repeated lookup can be answered
 * without a server call. init creates the stubs and a new empty table; reset nulls both. Replies
 * and errors arrive on gRPC's callback thread, and every failure reaches the caller only through
 * onFailure.
 */
package com.telnotix.link.server;

import app.model.BannerInfoRequest;
import app.model.BannerInfoResponse;
import app.model.BannerList;
import app.model.BannersRequest;
import app.model.MarketingServiceGrpc;
import app.model.Product;
import app.util.DebugLog;

import android.util.Log;

import io.grpc.ManagedChannel;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;

import java.util.Hashtable;

public class MarketingService {
    private ManagedChannel channel = null;
    private MarketingServiceGrpc.MarketingServiceBlockingStub blockingStub = null;
    private MarketingServiceGrpc.MarketingServiceStub asyncStub = null;
    private static MarketingService instance;

    /**
     * Products keyed by the id passed to getProduct. init replaces it and reset sets it to null;
     * access is locked on the table object itself.
     */
    Hashtable<String, Product> cache = new Hashtable<>();
    private int count = 0;

    private MarketingService()
    {

    }

    public static MarketingService getInstance()
    {
        if (instance == null)
        {
            instance = new MarketingService();
            DebugLog.INSTANCE.debug("** GRPCMarketing", "new GRPCMarketingService!");
        }

        return instance;
    }

    public void init(ManagedChannel channel)
    {
        this.channel = channel;
        this.blockingStub = MarketingServiceGrpc.newBlockingStub(channel);
        this.blockingStub = MetadataUtils.attachHeaders(this.blockingStub, ServerStatusManager.createAuthMetadata());
        this.asyncStub = MarketingServiceGrpc.newStub(this.channel);
        this.asyncStub = MetadataUtils.attachHeaders(this.asyncStub, ServerStatusManager.createAuthMetadata());
        // A fresh table on every init, so products fetched before re-initialising are requested
        // from the server again.
        this.cache = new Hashtable<>();
    }

    public void reset()
    {
        this.blockingStub = null;
        this.asyncStub = null;
        this.channel = null;
        // With the table null, getProduct returns at once without calling either callback method.
        this.cache = null;
    }

    /**
     * Every BannerList delivered goes to onBanners; a stream error is printed and logged and then
     * calls onFailure once.
     */
    public void loadBanners(BannersCallback callback)
    {

        BannersRequest request = BannersRequest.newBuilder().build();
        asyncStub.getAvailableBanners(request, new StreamObserver<BannerList>() {
            @Override
            public void onNext(BannerList bannerList) {
                DebugLog.INSTANCE.debug("** GRPCMarketing", "GetAvailableBannersAsync " + String.valueOf(bannerList.getBannersList()));
                callback.onBanners(bannerList);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                DebugLog.INSTANCE.error("** GRPCMarketing", Log.getStackTraceString(t));
                DebugLog.INSTANCE.debug("** GRPCMarketing", "GetAvailableBannersAsync error");
                callback.onFailure();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * A cached product is handed back at once on the caller's thread; a miss calls back later from
     * the gRPC reply, with onFailure if the request fails.
     */
    public void getProduct(final String productId, final ProductCallback callback) {
        if (cache == null) return;

        synchronized (cache) {
            if (cache.containsKey(productId)) {
                callback.onProduct(cache.get(productId));
                return;
            }
        }

        BannerInfoRequest request = BannerInfoRequest.newBuilder().setId(productId).build();
        asyncStub.getBannerInfo(request, new StreamObserver<BannerInfoResponse>() {
            @Override
            public void onNext(BannerInfoResponse bannerInfoResponse) {

                // Two lookups for the same id can both miss and both reach the server. The first
                // reply to arrive is stored, and a later one is still passed to its own callback
                // but not cached.
                synchronized (cache) {
                    if (!cache.containsKey(productId)) {
                        cache.put(productId, bannerInfoResponse.getBanner());
                    }
                }

                callback.onProduct(bannerInfoResponse.getBanner());
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                DebugLog.INSTANCE.error("** GRPCMarketing", Log.getStackTraceString(t));
                callback.onFailure();
            }

            @Override
            public void onCompleted() {

            }
        });

    }

    public interface BannersCallback {
        public void onFailure();

        public void onBanners(BannerList bannerList);
    }

    public interface ProductCallback {
        public void onFailure();

        public void onProduct(Product product);
    }
}
