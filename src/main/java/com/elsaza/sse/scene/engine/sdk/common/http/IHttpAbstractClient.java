package com.elsaza.sse.scene.engine.sdk.common.http;

import java.util.function.Consumer;

/**
 * The app's HTTP client: sends the request and hands the response to the consumer.
 */
public interface IHttpAbstractClient {

    void execute(HttpRequest httpRequest, Consumer<HttpResponse> consumer);
}
