/*
 * Describes one HTTP call for IHttpAbstractClient; Lombok generates the accessors and a builder,
 * whose defaults give a GET with empty, insertion-ordered query and header maps.
 */
package com.elsaza.sse.scene.engine.sdk.common.http;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class HttpRequest {

    private String url;

    @Builder.Default
    private String method = "GET";

    @Builder.Default
    private Map<String, String> queryNamesAndValues = new LinkedHashMap<>();

    @Builder.Default
    private Map<String, String> headers = new LinkedHashMap<>();

    /**
     * Left null by the builder unless set, as in HttpApiManager.invokeGet.
     */
    private RequestBody requestBody;

    @Data
    @AllArgsConstructor
    public static class RequestBody {

        private String contentType;

        private String content;
    }
}
