/*
 * Mutable integer x/y vector with public fields and Lombok setters, equals/hashCode, toString and
 * a no-arg constructor at the origin; each DirectionType constant wraps one.
 */
package net.ixbeza.dungeonspike.model.type.vector;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@Setter
@ToString
@NoArgsConstructor
public class SimpleVector implements Vector {

    public int x;
    public int y;

    public SimpleVector(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }
}
