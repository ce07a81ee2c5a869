/*
 * Graph vertex that a route search walks: neighbors, whether it may be entered, and cost toward a
 * goal.
 */
package net.ixbeza.dungeonspike.common.algorism.routesearch;

import java.util.List;

public interface Node<T extends Node> {

    List<T> getNeighbors();

    boolean isEntryAllowed();

    long calculateCost(T goalNode);
}
