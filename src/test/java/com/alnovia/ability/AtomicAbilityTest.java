/*
 * Checks that a boolean data param added through the Builder reads back as Boolean.TRUE, and that
 * a key never added reads as null rather than false.
 */
package com.alnovia.ability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AtomicAbilityTest {

    @Test
    public void booleanDataIsReadFromTheAnswer() {
        AtomicAbility answer = new AtomicAbility.Builder().setAbilitySign("car_navi_location_info")
                .addDataParam("inTunnel", true).build();
        assertEquals(Boolean.TRUE, answer.getDataBooleanValue("inTunnel"));
        assertNull(answer.getDataBooleanValue("missing"));
    }
}
