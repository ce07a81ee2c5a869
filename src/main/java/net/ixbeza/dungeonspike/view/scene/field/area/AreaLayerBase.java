/*
 * Builds a scene2d Table that holds one actor per cell of an area model. A caller-supplied factory
 * creates each actor, and the actors are kept in a 2D array so they can be looked up by area
 * coordinates. The constructor fills the whole grid at once, so lookups and listener attachment
 * work right after construction. Static helpers wrap a factory so that each actor fades in or out
 * as its cell's visibility changes.
 */
package net.ixbeza.dungeonspike.view.scene.field.area;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.common.array.Array2;
import net.ixbeza.dungeonspike.common.array.MutableArray2;
import net.ixbeza.dungeonspike.common.array.SimpleArray2;
import net.ixbeza.dungeonspike.common.function.Function;
import net.ixbeza.dungeonspike.common.function.IntStream;
import net.ixbeza.dungeonspike.model.field.area.Area;
import net.ixbeza.dungeonspike.model.field.cell.Cell;
import net.ixbeza.dungeonspike.model.type.tuple.Point;
import net.ixbeza.dungeonspike.model.type.tuple.SimplePoint;

/**
 * Table laying out one actor per cell of an area.
 *
 * @param <T> Actor type
 */
public class AreaLayerBase<T extends Actor> extends Table {

	public ApplicationContext getContext() {
		return context;
	}

	public Area getAreaModel() {
		return areaModel;
	}

	public float getCellSize() {
		return cellSize;
	}

	public boolean isTouchEventEnable() {
		return isTouchEventEnable;
	}

	public void setTouchEventEnable(boolean isTouchEventEnable) {
		this.isTouchEventEnable = isTouchEventEnable;
	}

	/**
	 * Converts area coordinates to the cell's bottom-left position in this table, flipping y
	 * because area row 0 is laid out at the top while scene2d y grows upward. For example, with
	 * height 5 and cellSize 32, point (2,0) gives (64,128).
	 */
	public Vector2 getCellCoordinate(Point areaPoint) {
		return new Vector2(areaPoint.getX() * cellSize,
				(areaModel.getAreaHeight() - areaPoint.getY() - 1) * cellSize);
	}

	/**
	 * Factoryから生成した全てのセルActorにlistenerを付与する。
	 * TouchEventを引数にとり、eventListenerを返す実装を与える。
	 * @param listenerFactory listener factory
	 */
	public void addListnerToAllCellActors(
			final Function<? super TouchEvent<T>, ? extends EventListener> listenerFactory) {
		// The factory is called once per cell, with a fresh TouchEvent for that cell. Each call to
		// this method adds another listener to every actor, so calling it twice doubles the
		// handlers.
		IntStream.range(0, areaModel.getAreaHeight()).forEach(y -> {
			IntStream.range(0, areaModel.getAreaWidth()).forEach(x -> {
				T cellActor = cellActors.getAt(x, y);
				cellActor.addListener(listenerFactory.apply(
						new TouchEvent<>(x, y, cellActor)));
			});
		});
	}

	public T getCellActor(int areaX, int areaY) {
		return cellActors.getAt(areaX, areaY);
	}

	public T getCellActor(Point areaPoint) {
		return getCellActor(areaPoint.getX(), areaPoint.getY());
	}

	////////////////////////////////////////////////////////////////////////////////////////////////

	protected MutableArray2<T> getCellActors() {
		return cellActors;
	}

	public AreaLayerBase(ApplicationContext context, Area areaModel, float cellSize,
			Function<Cell, T> actorFactory) {
		this.context = context;
		this.areaModel = areaModel;
		this.cellSize = cellSize;
		this.factory = actorFactory;
		// The array is sized before createAreaView runs, because that method stores each actor
		// with putAt; createAreaView comes last since it needs the factory and the array already
		// set.
		this.cellActors = new SimpleArray2<>(areaModel.getAreaWidth(), areaModel.getAreaHeight());
		createAreaView();
	}

	/**
	 * Wraps the factory so that each created actor follows the visibility of its cell.
	 *
	 * @param actorFactory actor factory
	 * @return wrapped factory
	 */
	public static <U extends Actor> Function<Cell, U> addVisibleChangeListener(final Function<Cell, U> actorFactory) {
		return cellModel -> {
			U actor = actorFactory.apply(cellModel);
			addVisibleChangeListener(actor, cellModel);
			return actor;
		};
	}

	public static void addVisibleChangeListener(final Actor actor, final Cell cellModel) {
		// Starts hidden and fully transparent, so a cell that is already visible fades in from
		// alpha 0 instead of popping in.
		actor.setVisible(false);
		actor.setColor(Color.WHITE.r ,Color.WHITE.g, Color.WHITE.b, 0);
		updateVisible(actor, cellModel.isVisible(), cellModel);
		// The emitted value is ignored; the handler rereads the cell's current visibility.
		cellModel.getIsVisibleHolder().getObservable().subscribe(visible ->
			updateVisible(actor, cellModel.isVisible(), cellModel));
	}

	private static void updateVisible(final Actor actor, final boolean visible, final Cell cellModel) {
		if (visible) {
			actor.setVisible(true);
			actor.addAction(Actions.fadeIn(0.3125f));
		} else {
			// After the fade-out, the actor's visibility is set from the cell's current state
			// rather than forced to false. If the cell became visible again during the fade, the
			// actor stays shown.
			actor.addAction(Actions.sequence(
					Actions.fadeOut(0.3125f),
					Actions.run(() -> actor.setVisible(cellModel.isVisible()))
			));
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////

	private static Logger LOGGER = LoggerFactory.createLogger(AreaLayerBase.class);

	/** セル間のパディング */
	public static final float CELL_PAD = 0;

	private final ApplicationContext context;
	private final Area areaModel;
	private final float cellSize;
	private final Function<Cell, T> factory;
	private final MutableArray2<T> cellActors;
	private boolean isTouchEventEnable = false;

	private void createAreaView() {
		Array2<Cell> cells = areaModel.getCells();
		// With a pad p on every side, each cell's content shrinks by 2p, so each cell still takes
		// cellSize in total; with CELL_PAD at 0 the two sizes are equal.
		final float innerCellSize = cellSize - CELL_PAD * 2;
		IntStream.range(0, areaModel.getAreaHeight()).forEach(y -> {
			// Starts one table row per area row, with y=0 first, so that row sits at the top;
			// getCellCoordinate relies on this layout.
			row().height(innerCellSize).pad(CELL_PAD);
			IntStream.range(0, areaModel.getAreaWidth()).forEach(x -> {
				Cell cell = cells.getAt(x, y);
				T cellView = factory.apply(cell);
				cellActors.putAt(x, y, cellView);
				add(cellView).width(innerCellSize);
			});
		});

		// Sizes the table to its preferred size, width times cellSize by height times cellSize
		// when there is no padding.
		pack();
	}

	////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Entity of cell touch event.
	 *
	 * @param <T> Actor type
	 */
	public static class TouchEvent<T extends Actor> {
		/**
		 * Immutable pair of a cell's area coordinates and the actor shown for that cell, passed to
		 * the listener factory.
		 */
		private final SimplePoint cellPoint;
		private final T cellView;

		public TouchEvent(int cellX, int cellY, T cellView) {
			super();
			this.cellPoint = new SimplePoint(cellX, cellY);
			this.cellView = cellView;
		}
		public int getCellX() {
			return cellPoint.getX();
		}
		public int getCellY() {
			return cellPoint.getY();
		}
		public SimplePoint getCellPoint() {
			return cellPoint;
		}
		public T getCellView() {
			return cellView;
		}

		@Override
		public String toString() {
			return "AreaLayerBase.TouchEvent(cellPoint=" + getCellPoint()
					+ ", cellView=" + getCellView() + ")";
		}


	}
}
