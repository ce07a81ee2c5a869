/*
 * Holds one stage's settings as a serializable value object whose accessors, equality and toString
 * come from Lombok's @Data; each field starts with a default, so a bare instance is usable before
 * setters fill it in.
 */
package net.ixbeza.dungeonspike.model.field.stage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import net.ixbeza.dungeonspike.common.function.IntFunction;
import net.ixbeza.dungeonspike.gdx.image.ImageData;
import net.ixbeza.dungeonspike.gdx.image.SimpleImageData;
import net.ixbeza.dungeonspike.model.field.dungeon.DungeonConfig;

@Data
public class StageData implements Serializable {
    private String id = "";
    private int requiredAdvance = 0;
    private String name = "名字";
    private String explain = "说明";
    private int floorNum = 1;
    private int difficulty = 1;
    private DungeonConfig dungeonConfig;
    private ImageData tileImageData = new SimpleImageData();
    private ImageData wallImageData = new SimpleImageData();
    private ImageData stairImageData = new SimpleImageData();
    private String backGroundTextureFilename = "background/white.png";
    private List<String> lastFloorMessages = new ArrayList<>();
    /**
     * The default mapping returns null for every floor index, so readers must handle a null
     * message list until a real function is set.
     */
    private IntFunction<List<String>> floorMessages = i->null;
    private boolean isTutorial = false;
}
