// Binder interface between this app (the ability client) and the ability server app; aidl makes the Java in the build.
package com.alnovia.ability;

import com.alnovia.ability.ArrayData;
import com.alnovia.ability.IAbilityClient;

interface IAbilityServer {
    int registerAbilityClientToServer(String packageName, IAbilityClient client, String pkgVersion, String sdkVersion);
    boolean transport(String packageName, IAbilityClient client, String abilities);
    int transportData(String packageName, IAbilityClient client, boolean zip, in byte[] data);
    boolean largeDataTransport(String packageName, IAbilityClient client, in ArrayData data);
    int getSessionState(String sessionId);
}
