/*
 * Read-only pair of integer x and y coordinates, declared Serializable.
 */
package net.ixbeza.dungeonspike.model.type.tuple;

import java.io.Serializable;

public interface Point extends Serializable {
    int getX();

    int getY();
}
