/*
 * Covers an area with one TouchEventView per cell, created by the factory handed to the base
 * layer, so that each cell has its own view for touch handling.
 */
package net.ixbeza.dungeonspike.view.scene.field.area;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.model.field.area.Area;
import net.ixbeza.dungeonspike.view.scene.field.cell.TouchEventView;

/**
 * Event layer to handle touch action.
 */
public class TouchEventLayer extends AreaLayerBase<TouchEventView> {

    // region constructors

    public TouchEventLayer(ApplicationContext context, Area areaModel, float cellSize) {
        super(context, areaModel, cellSize, (cell) -> new TouchEventView(cell));
    }

    // endregion
}
