/*
 * Callback that hands back the list of AbilityInfo from a query.
 */
package com.alnovia.ability;

import java.util.List;

public interface OnQueryAbilityInfoResultCallback {

    void onQueryAbilityInfoResult(List<AbilityInfo> abilityInfos);
}
