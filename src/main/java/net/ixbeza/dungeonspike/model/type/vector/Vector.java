/*
 * Read-only integer x/y displacement, declared Serializable.
 */
package net.ixbeza.dungeonspike.model.type.vector;

import java.io.Serializable;

public interface Vector extends Serializable {

    int getX();

    int getY();
}
