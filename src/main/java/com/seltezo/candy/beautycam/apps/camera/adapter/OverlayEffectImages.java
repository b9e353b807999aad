package com.seltezo.candy.beautycam.apps.camera.adapter;

/**
 * One entry of the effects strip: the drawable id of its thumbnail.
 */
public class OverlayEffectImages {

    /**
     * Set once in the constructor; the strip shows this drawable as the entry's thumbnail.
     */
    private int icon;

    public OverlayEffectImages(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }
}
