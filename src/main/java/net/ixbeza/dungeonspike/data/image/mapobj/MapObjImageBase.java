/*
 * Image data base whose init() sets nothing, so any configuration must come from subclasses.
 */
package net.ixbeza.dungeonspike.data.image.mapobj;

import net.ixbeza.dungeonspike.gdx.image.base.AbstractCreatableImageData;

public class MapObjImageBase extends AbstractCreatableImageData {

    @Override
    protected void init() {
        // No operation.
    }
}
