package com.elsaza.sse.scene.engine.sdk.common.http;

import java.util.function.Consumer;

/**
 * The SDK's calls to the network, sent through the app's client.
 */
public class HttpApiManager {

    private final IHttpAbstractClient client;

    public HttpApiManager(IHttpAbstractClient client) {
        this.client = client;
    }

    public void invokeGet(String url, Consumer<HttpResponse> consumer) {
        client.execute(HttpRequest.builder().url(url).method("GET").build(), consumer);
    }
}
