/*
 * Read-only integer width and height pair, declared Serializable.
 */
package net.ixbeza.dungeonspike.model.type.tuple;

import java.io.Serializable;

public interface Size extends Serializable {

    int getWidth();

    int getHeight();
}
