/*
 * Route-search node tied to one field cell and its grid coordinates.
 */
package net.ixbeza.dungeonspike.model.field.cell;

import net.ixbeza.dungeonspike.common.algorism.routesearch.Node;

public interface RouteSearchNodeCell extends Node<RouteSearchNodeCell> {
    int getX();
    int getY();
    Cell getCell();
}
