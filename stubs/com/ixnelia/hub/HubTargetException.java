// Stand-in for the interconnect SDK's "no such target method" error (com.ixnelia.hub).
package com.ixnelia.hub;

public class HubTargetException extends RuntimeException {
    public HubTargetException(String message) { super(message); }
}
