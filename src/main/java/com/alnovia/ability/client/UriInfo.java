/*
 * Holds the uris of a request as strings, together with the requesting and owning package names,
 * and converts to and from an AtomicAbilityParam under the key "uriInfo" through JSON.
 */
package com.alnovia.ability.client;

import android.net.Uri;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;

import java.util.ArrayList;
import java.util.List;

/**
 * The file uris of a request (fetchFile, acapi__grant_uri_permission), carried as one JSON param.
 */
public class UriInfo {
    private static final String KEY = "uriInfo";
    public String requestPackageName;
    public String uriOwnerPackageName;
    public List<String> uris;

    public UriInfo(List<Uri> uriList) {
        // Null uris and a null list are dropped, so uris is never null after this constructor, and
        // an empty input gives an info that isValid rejects.
        uris = new ArrayList<>();
        if (uriList != null) {
            for (Uri uri : uriList) {
                if (uri != null) {
                    uris.add(uri.toString());
                }
            }
        }
    }

    public static UriInfo fromAtomicAbilityParam(List<AtomicAbility.AtomicAbilityParam> savedParams) {
        for (AtomicAbility.AtomicAbilityParam param : savedParams) {
            String value = param.getValue();
            // The first param with this key and a non-empty value is parsed and later ones are
            // ignored; null is returned if there is none.
            if (KEY.equals(param.getKey()) && !value.isEmpty()) {
                return Json.fromJson(value, UriInfo.class);
            }
        }
        return null;
    }

    public boolean isValid() {
        return uris != null && !uris.isEmpty();
    }

    public AtomicAbility.AtomicAbilityParam toAtomicAbilityParam() {
        return new AtomicAbility.AtomicAbilityParam(KEY, this);
    }
}
