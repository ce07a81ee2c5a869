/*
 * HP variant of the ability gauge, with a fixed green-tinted fill, recolored back and hidden
 * frame.
 */
package net.ixbeza.dungeonspike.view.scene.field.cell;

import com.badlogic.gdx.graphics.Color;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;

public class HpGauge extends AbilityGauge {
    private static final Color COLOR = new Color(0.25f, 0.75f, 0.5f, 1f);

    public HpGauge(ApplicationContext context, Unit unit) {
        super(context, unit, AbilityType.HP);

        setGaugeColor(COLOR);
        Color c = getBack().getColor();
        // Reorders the back's current channels: red takes the old green, green the old blue, blue
        // the old red, and alpha is forced to 0.875.
        getBack().setColor(c.g, c.b, c.r, 0.875f);

        getFrame().setVisible(false);
    }
}
