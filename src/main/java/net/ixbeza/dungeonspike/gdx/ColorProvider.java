/*
 * Hands out fresh copies of the standard libGDX colors, which are taken once at class load into an
 * unmodifiable identity map keyed by the constant objects.
 */
package net.ixbeza.dungeonspike.gdx;

import com.badlogic.gdx.graphics.Color;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public class ColorProvider {

	private static final Map<Color, Color> COLOR_MAP = createColorMap();

	/**
	 * Lookup is by reference, so the argument must be one of the listed Color constants itself. An
	 * equal but different Color gets null from the map, and cpy() then throws a
	 * NullPointerException.
	 */
	public static Color getDefault(Color defaultColor) {
		return COLOR_MAP.get(defaultColor).cpy();
	}

	private static Map<Color, Color> createColorMap() {
		MyMap result = new MyMap();
		result.put(Color.CLEAR);
		result.put(Color.WHITE);
		result.put(Color.BLACK);
		result.put(Color.RED);
		result.put(Color.GREEN);
		result.put(Color.BLUE);
		result.put(Color.LIGHT_GRAY);
		result.put(Color.GRAY);
		result.put(Color.PINK);
		result.put(Color.ORANGE);
		result.put(Color.YELLOW);
		result.put(Color.MAGENTA);
		result.put(Color.CYAN);
		result.put(Color.OLIVE);
		result.put(Color.PURPLE);
		result.put(Color.MAROON);
		result.put(Color.TEAL);
		result.put(Color.NAVY);
		result.put(Color.DARK_GRAY);
		return Collections.unmodifiableMap(result);
	}

	private static class MyMap extends IdentityHashMap<Color, Color> {

		/**
		 * Stores a copy rather than the constant, so later changes to a shared Color constant
		 * don't alter what getDefault returns.
		 */
		public void put(Color color) {
			put(color, color.cpy());
		}
	}

}
