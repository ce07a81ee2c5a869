/*
 * Mutable width and height pair implementing Size, with public fields and Lombok-generated
 * setters, equals/hashCode, toString and a no-arg constructor that leaves both values at zero.
 */
package net.ixbeza.dungeonspike.model.type.tuple;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@Setter
@ToString
@NoArgsConstructor
public class SimpleSize implements Size {

    public int width;
    public int height;

    public SimpleSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
