/*
 * Wraps a BonusPointView of the given size inside a FrameWithActor, and gives the outer frame the
 * same width and height as the view it holds.
 */
package net.ixbeza.dungeonspike.view.scene.field.menu.bonus;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.model.unit.battle.ManualBattleUnit;
import net.ixbeza.dungeonspike.view.ui.FrameWithActor;

public class FrameBonusPointView extends FrameWithActor<BonusPointView>
{
    public FrameBonusPointView(ApplicationContext applicationContext, ManualBattleUnit battleUnit, float width,
                               float height)
    {
        super(applicationContext, new BonusPointView(applicationContext, battleUnit, width, height));
        setSize(width, height);
    }
}
