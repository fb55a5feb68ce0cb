package com.alnovia.link.foundation;

import com.ixnelia.starrynetsdk.api.Ability;

/**
 * A handle on one SDK ability; the link picks the call by the handle's type.
 */
public interface LinkHandle {
    Ability getAbility();
}
