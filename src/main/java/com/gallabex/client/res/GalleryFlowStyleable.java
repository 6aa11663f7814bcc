/*
 * Publishes the GalleryFlow styleable attribute array so these attributes can be read from XML.
 */
package com.gallabex.client.res;

import com.gallabex.client.R;

/** GalleryFlow's XML attributes: index 0 alphaEnabled, 1 translationEnabled. */
public class GalleryFlowStyleable {
    public static final int[] ATTRS = R.styleable.GalleryFlow;
}
