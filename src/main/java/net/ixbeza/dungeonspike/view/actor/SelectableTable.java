/*
 * Lays out items as a grid of clickable cells and marks one selected cell with two shared mask
 * actors. initTable wraps each factory-made actor in a Stack with a click listener, then selects
 * the stored index. Selecting moves the masks into the chosen Stack, behind and in front of the
 * item actor, and publishes the item through the subject. The lists items, children and parents
 * stay index-aligned. select and resetTable only log and return until initTable has succeeded
 * once.
 */
package net.ixbeza.dungeonspike.view.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.List;

import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.common.function.Function;
import net.ixbeza.dungeonspike.common.value.SerializableLazyPublishSubject;

import rx.Observable;

/**
 * 項目リストの選択。
 * 
 * @param <T>
 *            項目
 */
public class SelectableTable<T> extends Group {
	
	private static final Logger LOGGER = LoggerFactory.createLogger(SelectableTable.class);
	
	/**
	 * 項目一覧の表。
	 */
	private final Table table;
	
	/**
	 * 選択した項目を取得する通知。
	 */
	private final SerializableLazyPublishSubject<T> observableSelected;
	
	/**
	 * 初期化されたら真。
	 */
	private boolean isInitialized;
	
	/**
	 * 全て項目。
	 */
	private List<T> items;
	
	/**
	 * 項目の画像。
	 */
	private List<Actor> children;
	
	/**
	 * 画像を包むボタン。
	 */
	private List<Stack> parents;
	
	/**
	 * 項目の画像のファクトリメソッド。
	 */
	private Function<? super T, ? extends Actor> factory;
	
	/**
	 * 項目のセルの横幅。
	 */
	private float cellWidth;
	
	/**
	 * 項目のセルの縦幅。
	 */
	private float cellHeight;
	
	/**
	 * 項目のセルの間隔。
	 */
	private float cellPad;
	
	/**
	 * 横一列の項目数。
	 */
	private int columnNum;
	
	/**
	 * 縦一列の項目数。
	 */
	private int rowNum;
	
	/**
	 * 選択された項目画像の背景表示。
	 */
	private Actor selectedMaskBack;
	
	/**
	 * 選択された項目画像の前景表示。
	 */
	private Actor selectedMaskFront;
	
	/**
	 * 選択された項目インデックス。
	 */
	private int selectedIndex;

	/**
	 * 選択された項目インデックス。
	 * @return 項目インデックス
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	/**
	 * 新しい項目リストの選択。
	 */
	public SelectableTable() {
		// Uses two blank Image actors as masks, so the selection shows nothing until
		// setSelectedMask supplies visible ones.
		this(new Image(), new Image());
	}
	
	/**
	 * 項目テーブルの横幅。
	 * @return 横幅
	 */
	public float getTableWidth() {
		// cellPad is not included, so 3 columns of 40 give 120.
		return cellWidth * columnNum;
	}
	
	/**
	 * 項目テーブルの縦幅。
	 * @return 縦幅
	 */
	public float getTableHeight() {
		return cellHeight * rowNum;
	}
	
	/**
	 * 新しい項目リストの選択。
	 * @param selectedMaskBack 選択された項目画像の背景表示
	 * @param selectedMaskFront 選択された項目画像の前景表示
	 */
	public SelectableTable(Actor selectedMaskBack, Actor selectedMaskFront) {
		this.table = new Table();
		this.observableSelected = new SerializableLazyPublishSubject<>();
		this.isInitialized = false;
		this.items = new ArrayList<>();
		this.children = new ArrayList<>();
		this.parents = new ArrayList<>();
		setSelectedMaskImpl(selectedMaskBack, selectedMaskFront);
		addActor(table);
	}
	
	/**
	 * Masks are detached from the current cell before the fields change, or the old masks would
	 * stay in that Stack. A null argument keeps the current mask. Once initialized, reselecting
	 * attaches the new masks and also emits the selected item again.
	 */
	private void setSelectedMaskImpl(Actor selectedMaskBack, Actor selectedMaskFront) {
		removeParentMask(selectedIndex);
		if (selectedMaskBack != null) {
			this.selectedMaskBack = selectedMaskBack;
		}
		if (selectedMaskFront != null) {
			this.selectedMaskFront = selectedMaskFront;
		}
		if (isInitialized) {
			select(selectedIndex);
		}
	}
	
	/**
	 * 選択表示。
	 * @param selectedMaskBack 選択された項目画像の背景表示
	 * @param selectedMaskFront 選択された項目画像の前景表示
	 */
	public void setSelectedMask(Actor selectedMaskBack, Actor selectedMaskFront) {
		setSelectedMaskImpl(selectedMaskBack, selectedMaskFront);
	}
	
	/**
	 * 選択の背景表示。
	 * @param selectedMaskBack 選択された項目画像の背景表示
	 */
	public void setSelectedMaskBack(Actor selectedMaskBack) {
		setSelectedMaskImpl(selectedMaskBack, null);
	}
	
	/**
	 * 選択の前景表示。
	 * @param selectedMaskFront 選択された項目画像の前景表示
	 */
	public void setSelectedMaskFront(Actor selectedMaskFront) {
		setSelectedMaskImpl(null, selectedMaskFront);
	}
	
	/**
	 * 選択した項目を取得する通知。
	 * @return 通知
	 */
	public Observable<T> getObservableSelected() {
		return observableSelected.get();
	}
	
	/**
	 * Holds the cell index fixed when the cell is built, and routes clicks through select, so a
	 * click re-emits even an unchanged selection.
	 */
	private class ItemClickListener extends ClickListener {
		private final int index;
		public ItemClickListener(int index) {
			this.index = index;
		}
		@Override
		public void clicked(InputEvent event, float x, float y) {
			select(index);
		}
	}
	
	/**
	 * 項目リストの表を準備。
	 * @param cellWidth 項目のセルの横幅
	 * @param cellHeight 項目のセルの縦幅
	 * @param cellPad 項目のセルの間隔
	 * @param columnNum 横一列の項目数
	 * @param items 全て項目。
	 * @param factory 項目の画像のファクトリメソッド
	 */
	public void initTable(float cellWidth, 
			float cellHeight,
			float cellPad, 
			int columnNum, 
			List<? extends T> items,
			Function<? super T, ? extends Actor> factory) {
		// Invalid input returns before any state changes, so an earlier table stays as it was.
		if (columnNum < 1) {
			LOGGER.info(() -> "列数1以下，中断。: " + columnNum);
			return;
		}
		int itemSize = items.size();
		if (itemSize < 1) {
			LOGGER.info(() -> "道具数1以下，中断。: " + items);
			return;
		}
		// On a rebuild, the masks are detached from the old Stacks while parents still holds them.
		// The index is then clamped to the new last item, so index 7 with 5 items becomes 4.
		if (!isInitialized) {
			selectedIndex = 0;
		} else {
			removeParentMask(selectedIndex);
			if (selectedIndex >= itemSize) {
				selectedIndex = itemSize - 1;
			}
		}
		
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		this.cellPad = cellPad;
		this.columnNum = columnNum;
		// 端数の行も一行として数える
		this.rowNum = (itemSize + columnNum - 1) / columnNum;
		this.items.clear();
		this.items.addAll(items);
		this.factory = factory;
		children.clear();
		parents.clear();
		table.clearChildren();
		int count = 0;
		for (T item : items) {
			// A new table row starts every columnNum items, with the given height and padding.
			if (count % columnNum == 0) {
				table
					.row()
					.height(cellHeight)
					.pad(cellPad);
			}
			Actor child = factory.apply(item);
			child.setSize(cellWidth, cellHeight);
			// The Stack layers the item actor with the masks that selectImpl inserts around it.
			Stack parent = new Stack();
			parent.setSize(cellWidth, cellHeight);
			parent.addActor(child);
			parent.addListener(new ItemClickListener(count));
			table.add(parent)
				.width(cellWidth);
			children.add(child);
			parents.add(parent);
			count++;
		}
		table.pack();
		// selectImpl is called directly because select rejects the first build. isInitialized is
		// set afterwards, so removeParentMask inside selectImpl is skipped on that first build.
		selectImpl(selectedIndex);
		isInitialized = true;
	}
	
	/**
	 * 項目リストを更新。
	 * @param items 項目リスト
	 */
	public void resetTable(List<? extends T> items) {
		if (!isInitialized) {
			LOGGER.info(() -> "还未初期化，中断。");
			return;
		}
		initTable(cellWidth, cellHeight, cellPad, columnNum, items, factory);
	}
	
	/**
	 * 項目選択。
	 * @param newIndex 項目インデックス
	 */
	public void select(int newIndex) {
		if (!isInitialized) {
			LOGGER.info(() -> "还未初期化，中断。");
			return;
		}
		selectImpl(newIndex);
	}
	
	/**
	 * newIndex must lie in 0 to item count minus 1. If it does not, List.get throws after the old
	 * masks have already been removed.
	 */
	private void selectImpl(int newIndex) {
		removeParentMask(selectedIndex);
		selectedIndex = newIndex;
		Stack newParent = parents.get(newIndex);
		Actor child = children.get(newIndex);
		selectedMaskBack.setSize(cellWidth, cellHeight);
		selectedMaskFront.setSize(cellWidth, cellHeight);
		// Back is inserted below the item actor and front above it, so they draw behind and over
		// the item.
		newParent.addActorBefore(child, selectedMaskBack);
		newParent.addActorAfter(child, selectedMaskFront);
		T item = items.get(newIndex);
		// Emits on every call, including a repeat of the same index.
		observableSelected.onNext(item);
	}
	
	/**
	 * index must be the cell that currently holds the masks. Before initialization the lists may
	 * be empty, hence the guard.
	 */
	private void removeParentMask(int index) {
		if (isInitialized) {
			Stack nowParent = parents.get(index);
			nowParent.removeActor(selectedMaskBack);
			nowParent.removeActor(selectedMaskFront);
		}
	}

}
