/*
 * The status code and body text handed to a request's consumer.
 */
package com.elsaza.sse.scene.engine.sdk.common.http;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class HttpResponse {

    private int httpCode;

    private String responseBody;
}
