/*
 * SP variant of the ability gauge, with a fixed yellow-tinted fill, recolored back and hidden
 * frame.
 */
package net.ixbeza.dungeonspike.view.scene.field.cell;

import com.badlogic.gdx.graphics.Color;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;

public class SpGauge extends AbilityGauge {

    private static final Color COLOR = new Color(0.75f, 0.75f, 0.25f, 1f);

    public SpGauge(ApplicationContext context, Unit unit) {
        super(context, unit, AbilityType.SP);

        setGaugeColor(COLOR);
        Color c = getBack().getColor();
        // Red and green both take the back's current blue value, while blue is fixed at 0.5 and
        // alpha at 0.875.
        getBack().setColor(c.b, c.b, 0.5f, 0.875f);

        getFrame().setVisible(false);
    }
}
