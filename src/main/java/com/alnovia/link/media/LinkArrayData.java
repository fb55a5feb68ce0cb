/*
 * Subclass of ArrayData whose protected constructor passes a null byte array to the superclass.
 */
package com.alnovia.link.media;

import com.ixnelia.runasone.ArrayData;

public class LinkArrayData extends ArrayData {
    protected LinkArrayData() {
        super((byte[])null);
    }
}
