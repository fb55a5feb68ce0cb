/*
 * Handles a local get request asking this app to grant read access to some of its content uris. It
 * reads the uri list from the request params and keeps only uris whose provider belongs to this
 * app. Read permission goes to the requested package, or to the request's source when no package
 * is named. The reply is an ack with 200 if at least one grant succeeded and -2 otherwise.
 */
package com.alnovia.ability.client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.AtomicAbilityImpl;
import com.alnovia.ability.AtomicAbilityManager;
import com.alnovia.ability.IAbilityCallback;
import com.alnovia.ability.IAtomicAbilityImpl;
import com.alnovia.ability.util.Slog;

import java.util.List;

@AtomicAbilityImpl(abilitySign = "acapi__grant_uri_permission", isSupportRPC = false)
public class GrantUriPermission implements IAtomicAbilityImpl {
    private static final String TAG = "GrantUriPermission";

    @Override
    public void onAbilityCall(AtomicAbility request, IAbilityCallback callback) {
        if (callback == null) {
            return;
        }

        if (!"get".equals(request.getOperateType())) {
            callback.onAbilityCallback(request.copy("ack", -2, "operate type must be get"));
            return;
        }

        // Defaults to failure; these values change only if some grant below succeeds.
        int code = -2;
        String message = "failed";

        List<AtomicAbility.AtomicAbilityParam> paramList = request.getParams();
        if (paramList == null) {
            callback.onAbilityCallback(request.copy("ack", -2, "params is null"));
            return;
        }

        UriInfo uriInfo = UriInfo.fromAtomicAbilityParam(paramList);
        // Requests that carry a device id, have missing or invalid uri info, or meet a null
        // context all fall through to the -2 ack.
        if (request.getDeviceId() == null && uriInfo != null && uriInfo.isValid()) {
            boolean granted = false;
            Context context = AtomicAbilityManager.getInstance().getContext();
            if (context != null) {
                for (String uri : uriInfo.uris) {
                    try {
                        Uri parsed = Uri.parse(uri);
                        // Only uris of this app's own providers are granted, not ones other apps granted to it.
                        ProviderInfo provider = context.getPackageManager().resolveContentProvider(parsed.getAuthority(), 0);
                        // A uri whose provider cannot be resolved, or belongs to another app, is
                        // skipped. Parse or grant errors are logged and likewise skip only that
                        // uri, so one bad entry does not stop the others.
                        if (provider == null || !context.getPackageName().equals(provider.packageName)) {
                            continue;
                        }

                        String toPackage = uriInfo.requestPackageName;
                        if (toPackage == null) {
                            toPackage = request.getSource();
                        }
                        context.grantUriPermission(toPackage, parsed, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        granted = true;
                        Slog.d(TAG, "grant uri permission to " + toPackage + " for uri: " + parsed);
                    } catch (Throwable e) {
                        Slog.d(TAG, "parse uri error", e);
                    }
                }
            }
            if (granted) {
                Slog.d(TAG, "grant uri permission to " + uriInfo.uriOwnerPackageName + " success: " + uriInfo.uris);
                code = 200;
                message = "success";
            }
        }

        callback.onAbilityCallback(request.copy("ack", code, message));
    }
}
