/*
 * Holds the fixed, ordered list of stage definitions and gives every caller that same list. The
 * ten stage objects are built once, when the class is initialised, and wrapped so the list cannot
 * be changed. getStages returns that shared reference.
 */
package net.ixbeza.dungeonspike.data.stage.provider;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.ixbeza.dungeonspike.data.stage.ChallengeStageData;
import net.ixbeza.dungeonspike.data.stage.HardAnimalStageData;
import net.ixbeza.dungeonspike.data.stage.HardLastStageData;
import net.ixbeza.dungeonspike.data.stage.HardMouseStageData;
import net.ixbeza.dungeonspike.data.stage.HardThiefStageData;
import net.ixbeza.dungeonspike.data.stage.NormaLastStageData;
import net.ixbeza.dungeonspike.data.stage.NormalAnimalStageData;
import net.ixbeza.dungeonspike.data.stage.NormalMouseStageData;
import net.ixbeza.dungeonspike.data.stage.NormalThiefStageData;
import net.ixbeza.dungeonspike.data.stage.TutorialStageData;
import net.ixbeza.dungeonspike.model.field.stage.StageData;

public class StageDataProvider {
    /**
     * Callers see the stages in this order: the tutorial at index 0 and the challenge stage at
     * index 9. Arrays.asList fixes the size, and unmodifiableList makes set, add and remove throw
     * UnsupportedOperationException, but the wrapper does not guard the state inside the stage
     * objects.
     */
    private static final List<StageData> stages = Collections.unmodifiableList(
            Arrays.asList(
                    new TutorialStageData(),
                    new NormalMouseStageData(),
                    new NormalThiefStageData(),
                    new NormalAnimalStageData(),
                    new NormaLastStageData(),
                    new HardMouseStageData(),
                    new HardThiefStageData(),
                    new HardAnimalStageData(),
                    new HardLastStageData(),
                    new ChallengeStageData()
            )
    );

    /**
     * Returns the one shared list, so each caller gets the same stage instances.
     */
    public static List<StageData> getStages() {
        return stages;
    }

}
