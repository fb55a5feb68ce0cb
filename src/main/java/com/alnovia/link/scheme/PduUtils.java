/*
 * Converts a protobuf Pdu to and from an Android Uri or Intent, and parses serialized Pdu bytes
 * either inline or on a background executor. In a Uri, the scheme, authority, path, encoded query
 * and fragment map onto the Pdu's scheme, node id, path, query map and fragment, and an empty
 * scheme becomes "mlink" in both directions. An Intent carries that Uri as its data and the
 * serialized Any payload under the "key.payload" extra. mapToQuery and queryToMap handle the query
 * string in each direction.
 */
package com.alnovia.link.scheme;

import com.alnovia.link.internal.LinkExecutors;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alnovia.link.internal.PduProtos;
import com.google.protobuf.Any;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Supplier;

public class PduUtils {
    public static final String KEY_LINK_SPEED_PARAM = "key_link_speed_param";
    public static final String LINK_HIGH_SPEED = "1";

    /**
     * Any exception from parsing is swallowed and turned into null, so callers must null-check the
     * result.
     */
    public static PduProtos.Pdu bytesToPdu(byte[] bytes) {
        try {
            return PduProtos.Pdu.parseFrom(bytes);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parsing runs on LinkExecutors.executor. A parse failure completes the future
     * exceptionally with a CompletionException that wraps the InvalidProtocolBufferException.
     */
    public static CompletableFuture<PduProtos.Pdu> bytesToPduAsync(byte[] rawData) {
        return CompletableFuture.supplyAsync(new Supplier<PduProtos.Pdu>() {
            @Override
            public PduProtos.Pdu get() {
                try {
                    return PduProtos.Pdu.parseFrom(rawData);
                } catch (InvalidProtocolBufferException e) {
                    // Supplier.get cannot throw a checked exception, so the parse error is
                    // rethrown unchecked here.
                    throw new CompletionException(e);
                }
            }
        }, LinkExecutors.executor);
    }

    public static PduProtos.Pdu intentToPdu(Intent intent) {
        return intentToPduBuilder(intent).build();
    }

    /**
     * An intent without a data Uri throws NullPointerException. A payload that fails to parse as
     * Any is only printed, so the builder comes back without data and without an error.
     */
    public static PduProtos.Pdu.Builder intentToPduBuilder(Intent intent) {
        if (intent.getData() == null) {
            throw new NullPointerException("There is no uri inside the given intent.");
        } else {
            PduProtos.Pdu.Builder builder = uriToPduBuilder(intent.getData());
            byte[] data = intent.getByteArrayExtra("key.payload");
            if (data != null) {
                try {
                    Any any = Any.parseFrom(data);
                    if (any != null) {
                        builder.setData(any);
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }

            return builder;
        }
    }

    /**
     * Each key and value is percent-encoded with Uri.encode and the pairs are joined with '&' in
     * the map's iteration order. For example, {a: "x y"} gives "a=x%20y", and an empty map gives
     * "".
     */
    public static String mapToQuery(Map<String, String> map) {
        StringBuilder queryString = new StringBuilder();
        Iterator iterator = map.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry) iterator.next();
            if (queryString.length() > 0) {
                queryString.append('&');
            }

            queryString.append(Uri.encode(entry.getKey()));
            queryString.append('=');
            queryString.append(Uri.encode(entry.getValue()));
        }

        return queryString.toString();
    }

    public static Intent pduToIntent(PduProtos.Pdu pdu) {
        Intent intent = new Intent();
        intent.setData(pduToUri(pdu));
        Bundle extras = new Bundle();
        if (pdu.getData() != null) {
            extras.putByteArray("key.payload", pdu.getData().toByteArray());
        }

        intent.putExtras(extras);

        return intent;
    }

    public static Uri pduToUri(PduProtos.Pdu pdu) {
        return pduToUriBuilder(pdu).build();
    }

    public static Uri.Builder pduToUriBuilder(PduProtos.Pdu pdu) {
        return (new Uri.Builder()).scheme(TextUtils.isEmpty(pdu.getScheme()) ? "mlink" : pdu.getScheme()).authority(pdu.getNodeId()).path(pdu.getPath()).encodedQuery(mapToQuery(pdu.getQueryMap())).fragment(pdu.getFragment());
    }

    /**
     * The query is split on '&' and then on '=', and each part is decoded with Uri.decode. A pair
     * needs a non-empty value to be kept, so "a=" and "a" are dropped. "k=a=b" stores only "a" for
     * k, and when a key repeats, the later value wins. A null or empty query gives an empty map.
     */
    public static Map<String, String> queryToMap(String query) {
        Map<String, String> queryPairs = new HashMap();
        if (!TextUtils.isEmpty(query)) {
            String[] pairs = query.split("&");
            int count = pairs.length;

            for (int index = 0; index < count; ++index) {
                String pair = pairs[index];
                String[] keyValue = pair.split("=");
                if (keyValue.length > 1) {
                    queryPairs.put(Uri.decode(keyValue[0]), Uri.decode(keyValue[1]));
                }
            }
        }

        return queryPairs;
    }

    public static String toUriStringWithoutData(PduProtos.Pdu pdu) {
        return pdu != null ? String.format("%s://%s/%s#%s, %s", pdu.getScheme(), pdu.getNodeId(), pdu.getPath(), pdu.getFragment(), pdu.getQueryMap()) : "";
    }

    public static PduProtos.Pdu uriToPdu(Uri uri) {
        return uriToPduBuilder(uri).build();
    }

    public static PduProtos.Pdu.Builder uriToPduBuilder(Uri uri) {
        // Null authority, path or fragment become "" because protobuf setters reject null. The
        // still-encoded query is handed to queryToMap, which does the decoding.
        PduProtos.Pdu.Builder builder = PduProtos.Pdu.newBuilder().setScheme(TextUtils.isEmpty(uri.getScheme()) ? "mlink" : uri.getScheme()).setNodeId(java.util.Objects.toString(uri.getAuthority(), "")).setPath(java.util.Objects.toString(uri.getPath(), "")).putAllQuery(queryToMap(uri.getEncodedQuery())).setFragment(java.util.Objects.toString(uri.getFragment(), ""));

        return builder;
    }
}
