/*
 * Finds a node path from start to goal; Astar returns null when the goal is unreachable.
 */
package net.ixbeza.dungeonspike.common.algorism.routesearch;

import java.util.List;

public interface RouteSearcher {

    <T extends Node<T>> List<T> search(T start, T goal);
}
