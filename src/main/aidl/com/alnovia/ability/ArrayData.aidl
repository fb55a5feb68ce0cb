// Binder interface between this app (the ability client) and the ability server app; aidl makes the Java in the build.
package com.alnovia.ability;

parcelable ArrayData;
