/*
 * Factories that build scene2d actions from lambdas. An action finishes once act returns true, so
 * simple runs every frame until its function returns true. useTarget runs once on the actor the
 * action is attached to, and conditional waits for its condition before running its function.
 */
package net.ixbeza.dungeonspike.view.scene.common;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import net.ixbeza.dungeonspike.common.function.BooleanSupplier;
import net.ixbeza.dungeonspike.common.function.Consumer;
import net.ixbeza.dungeonspike.common.function.FloatToBooleanFunction;

public class ActionUtil {

    public static Action simple(FloatToBooleanFunction function) {
        return new Action() {
            @Override public boolean act(float delta) {
                return function.applyAsFloat(delta);
            }
        };
    }

    public static Action useTarget(Consumer<Actor> function) {
        return new Action() {
            @Override public boolean act(float delta) {
                function.accept(this.getTarget());
                return true;
            }
        };
    }

    public static Action conditional(BooleanSupplier condition, FloatToBooleanFunction function) {
        // The sequence polls the condition each frame and starts the function only after the
        // condition first returns true.
        return Actions.sequence(
            ActionUtil.simple(delta -> condition.getAsBoolean()),
            ActionUtil.simple(function::applyAsFloat)
        );
    }

    public static Action conditional(BooleanSupplier condition, Runnable function) {
        return ActionUtil.conditional(
            condition,
            delta -> {
                function.run();
                // Returning true ends the action after a single run.
                return true;
            }
        );
    }

}
