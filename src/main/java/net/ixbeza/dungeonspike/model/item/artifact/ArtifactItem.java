/*
 * Plain item whose only preset is the ARTIFACT type.
 */
package net.ixbeza.dungeonspike.model.item.artifact;

import net.ixbeza.dungeonspike.model.item.ItemType;
import net.ixbeza.dungeonspike.model.item.SimpleItem;

public class ArtifactItem extends SimpleItem {

    public ArtifactItem() {
        setItemType(ItemType.ARTIFACT);
    }
}
