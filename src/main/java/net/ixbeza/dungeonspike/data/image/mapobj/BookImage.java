/*
 * Map tip image for a book: runs the MapTipImageBase setup, then sets the book texture.
 */
package net.ixbeza.dungeonspike.data.image.mapobj;

import net.ixbeza.dungeonspike.data.image.maptip.MapTipImageBase;

public class BookImage extends MapTipImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("map/book.png");
    }
}
