// Stand-in for the interconnect SDK's ability base type (com.ixnelia.starrynetsdk.api.Ability).
package com.ixnelia.starrynetsdk.api;

public abstract class Ability {
}
