/*
 * Builds an on-screen direction pad with one image button per DirectionType, arranged three to a
 * row, and reports presses as a stream of DirectionType values. A tap on any button emits that
 * button's direction once. A drag on the center button becomes a pan: the offset from the image's
 * middle picks a direction, lights that button, and act emits it every frame until touch-up resets
 * the pad. A shared pan-forbidden flag can cancel a running pan, and stopPanUntilTouchUp sets it
 * so that it clears itself on the next touch-up.
 */
package net.ixbeza.dungeonspike.view.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.common.value.MutableBooleanHolder;
import net.ixbeza.dungeonspike.common.value.SerializableLazyPublishSubject;
import net.ixbeza.dungeonspike.common.value.SimpleBooleanHolder;
import net.ixbeza.dungeonspike.gdx.ColorProvider;
import net.ixbeza.dungeonspike.model.type.vector.DirectionType;

import rx.Observable;

public class DirectionPad extends Table {
    /**
     * Padding unit; each nonzero axis of a direction adds 3 * PAD_SIZE = 6 of padding on one side
     * of its cell.
     */
    public static final int PAD_SIZE = 2;

    private static final Logger LOGGER = LoggerFactory.createLogger(DirectionPad.class);
    private static final Color NORMAL_COLOR = ColorProvider.getDefault(Color.WHITE);
    private static final Color PAN_OFF_COLOR = ColorProvider.getDefault(Color.GRAY);
    private static final Color PAN_ON_COLOR = ColorProvider.getDefault(Color.YELLOW);
    /**
     * Each value returned by DirectionType.getValues() needs an entry here, or the texture lookup
     * in the constructor gets a null file name.
     */
    private static final Map<DirectionType, String> FILE_NAMES = createFileNameMap();

    private final ApplicationContext context;
    private final float buttonSize;
    private final float innerSize;
    private final Map<DirectionType, ImageButton> directionButtons = new EnumMap<>(DirectionType.class);
    /**
     * Receives single emissions from taps and repeated emissions from act while a pan points away
     * from center.
     */
    private final SerializableLazyPublishSubject<DirectionType> observableTouchEvent = new SerializableLazyPublishSubject<>();
    private final CenterGestureListener centerGestureListener;
    private MutableBooleanHolder isPanForbiddenHolder = new SimpleBooleanHolder(false);
    /**
     * True only when stopPanUntilTouchUp set the flag, so touch-up lifts that forbid but leaves
     * one set through setPanForbidden untouched.
     */
    private boolean isPanForbiddenWatingTouchUp = false;
    /**
     * Kept so resetCenterButtonDrawable can put back the drawable the center image was built with.
     */
    private Drawable centerButtonDefaultDrawable;

    public DirectionPad(final ApplicationContext context, final float size) {
        this.context = context;
        // The pad is three cells wide, and each image is 4 smaller than its cell; for example,
        // size 150 gives cells of 50 and images of 46.
        this.buttonSize = size / 3f;
        this.innerSize = buttonSize - 4;
        this.centerGestureListener = new CenterGestureListener(DirectionType.CENTER);

        // Textures must be loaded before AssetManager.get below, which throws for an asset that
        // isn't loaded.
        loadAssets();

        final AssetManager assetManager = context.getAssetManager();
        Observable.from(DirectionType.getValues()).forEach(t -> {
            final Texture texture = assetManager.get(FILE_NAMES.get(t), Texture.class);
            final ImageButton b = new ImageButton(new SpriteDrawable(new Sprite(texture)));
            final ImageButton.ImageButtonStyle style = b.getStyle();
            // Draws the image one unit lower while the button is pressed.
            style.pressedOffsetY = -1f;
            b.setStyle(style);
            b.getImageCell().size(innerSize, innerSize);
            if (t == DirectionType.CENTER) {
                b.addListener(this.centerGestureListener);
                // Puts the pivot at the image's middle, so any scaling or rotation of the center
                // image happens around its center.
                b.getImage().setOrigin(innerSize / 2, innerSize / 2);
                this.centerButtonDefaultDrawable = b.getImage().getDrawable();
            } else {
                b.addListener(new NormalGestureListener(t));
            }
            directionButtons.put(t, b);
        });

        int count = 0;
        // A new row starts at indices 0, 3 and 6, so the order from getValues() fixes where each
        // button sits in the grid.
        for (DirectionType d : DirectionType.getValues()) {
            if (count % 3 == 0) {
                row().height(innerSize);
            }
            // Each padding side is nonzero only for the sign that points at it; for example,
            // getX() = 1 and getY() = 0 give left = 6 and top = right = bottom = 0.
            final float left = Math.max(d.getX() * 3f * PAD_SIZE, 0f);
            final float top = Math.max(d.getY() * 3f * PAD_SIZE, 0f);
            final float right = Math.max(-d.getX() * 3f * PAD_SIZE, 0f);
            final float bottom = Math.max(-d.getY() * 3f * PAD_SIZE, 0f);
            add(directionButtons.get(d)).width(innerSize).pad(top, left, bottom, right);
            count++;
        }
        // Sizes the table to the preferred size of its rows once all the cells have been added.
        pack();
    }

    public CenterGestureListener getCenterGestureListener() {
        return centerGestureListener;
    }

    public ImageButton getCenterButton() {
        return directionButtons.get(DirectionType.CENTER);
    }

    public void resetCenterButtonDrawable() {
        getCenterButton().getImage().setDrawable(this.centerButtonDefaultDrawable);
    }

    public Observable<DirectionType> getObservableTouchEvent() {
        return observableTouchEvent.get();
    }

    public boolean isPanForbidden() {
        return isPanForbiddenHolder.getAsBoolean();
    }

    public void setPanForbidden(final boolean isPanForbidden) {
        isPanForbiddenHolder.set(isPanForbidden);
    }

    public Observable<Boolean> getObservablePanForbidden() {
        return isPanForbiddenHolder.getObservable();
    }

    /**
     * Has no effect unless a pan is running. Setting the flag makes the center listener's
     * subscription call init, and the marker lets touchUp clear the flag again.
     */
    public void stopPanUntilTouchUp() {
        if (centerGestureListener.isPanStarted()) {
            setPanForbidden(true);
            isPanForbiddenWatingTouchUp = true;
        }
    }

    public DirectionType getPanDirection() {
        return centerGestureListener.getPanDirection();
    }

    /**
     * After the normal actor update, a pan that points anywhere but CENTER is emitted again on
     * every frame, so holding a drag repeats the direction.
     */
    @Override
    public void act(final float delta) {
        super.act(delta);
        final DirectionType d = centerGestureListener.getPanDirection();
        if (d != DirectionType.CENTER) {
            observableTouchEvent.onNext(d);
        }
    }

    private void loadAssets() {
        final AssetManager assetManager = context.getAssetManager();
        // Queues only the textures that aren't loaded yet, so an already loaded texture isn't
        // queued a second time.
        Observable.from(FILE_NAMES.values()).forEach(f -> {
            if (!assetManager.isLoaded(f, Texture.class)) {
                assetManager.load(f, Texture.class);
            }
        });
        // Blocks until every queued asset, including any queued elsewhere, has finished loading.
        assetManager.finishLoading();
    }

    /**
     * Returns a read-only map, so the shared static table can't be changed after class
     * initialisation.
     */
    private static Map<DirectionType, String> createFileNameMap() {
        final EnumMap<DirectionType, String> result = new EnumMap<>(DirectionType.class);
        result.put(DirectionType.TOP_LEFT, "ui/d_top_left.png");
        result.put(DirectionType.TOP, "ui/d_top.png");
        result.put(DirectionType.TOP_RIGHT, "ui/d_top_right.png");
        result.put(DirectionType.LEFT, "ui/d_left.png");
        result.put(DirectionType.CENTER, "ui/d_center.png");
        result.put(DirectionType.RIGHT, "ui/d_right.png");
        result.put(DirectionType.BOTTOM_LEFT, "ui/d_bottom_left.png");
        result.put(DirectionType.BOTTOM, "ui/d_bottom.png");
        result.put(DirectionType.BOTTOM_RIGHT, "ui/d_bottom_right.png");
        return Collections.unmodifiableMap(result);
    }

    /**
     * Tracks a drag on the center button as a running offset from the image center and maps it to
     * a direction. Because it extends NormalGestureListener, a tap on the center still emits
     * CENTER.
     */
    public class CenterGestureListener extends NormalGestureListener {
        private boolean isPanStarted = false;
        private float sumX = 0f;
        private float sumY = 0f;
        private DirectionType panDirection = DirectionType.CENTER;

        public CenterGestureListener(final DirectionType directionType) {
            super(directionType);
            // This runs inside the DirectionPad constructor, after the field initialiser has
            // created isPanForbiddenHolder. When the flag turns true during a pan, init cancels
            // the pan and restores every button's color.
            getObservablePanForbidden().subscribe(b -> {
                if (b && isPanStarted) {
                    init();
                }
            });
        }

        public boolean isPanStarted() {
            return isPanStarted;
        }

        public DirectionType getPanDirection() {
            return panDirection;
        }

        /*package*/void init() {
            // Returns the listener to its idle state: no offset, direction CENTER, every image at
            // NORMAL_COLOR, and no pan in progress.
            sumX = 0f;
            sumY = 0f;
            panDirection = DirectionType.CENTER;
            Observable.from(directionButtons.entrySet()).forEach(e -> e.getValue().getImage().setColor(NORMAL_COLOR));
            isPanStarted = false;
        }

        @Override
        public void pan(final InputEvent event, final float x, final float y, final float deltaX, final float deltaY) {
            // While panning is forbidden, drag events are ignored completely, including the start
            // of a pan.
            if (!isPanForbiddenHolder.getAsBoolean()) {
                if (!isPanStarted) {
                    isPanStarted = true;
                    // Offsets are measured from the image center. The start is the point before
                    // this event's delta, which is added below.
                    sumX = x - deltaX - (innerSize / 2);
                    sumY = y - deltaY - (innerSize / 2);
                    Observable.from(directionButtons.entrySet()).forEach(e -> e.getValue().getImage().setColor(PAN_OFF_COLOR));
                }

                sumX += deltaX;
                sumY += deltaY;

                // Thresholds come from the cell size. With buttonSize 50 they are ibsShort 25 and
                // ibsLong 43, so the cell's own area is roughly a diamond with clipped corners.
                final int ix = (int) sumX;
                final int iy = (int) sumY;
                final int ibs = (int) buttonSize;
                final int ibsShort = ibs * 1 / 2;
                final int ibsLong = ibs * 7 / 8;

                final int ax = Math.abs(ix);
                final int ay = Math.abs(iy);
                final int av = Math.min(ax, ibsShort) + Math.min(ay, ibsShort);

                // An axis is zeroed only when it is short and the capped total is small. With
                // thresholds 25 and 43: (30, 10) gives av = 35, so x stays 30 and y becomes 0;
                // (20, 24) gives av = 44, so both stay; (20, 20) gives av = 40, so both are
                // zeroed.
                final int vx = ax <= ibsShort && av <= ibsLong ? 0 : ix;
                final int vy = ay <= ibsShort && av <= ibsLong ? 0 : iy;

                // Dims the previously lit button before the new one is lit, so only one button
                // shows PAN_ON_COLOR.
                directionButtons.get(this.panDirection).getImage().setColor(PAN_OFF_COLOR);
                // The vertical offset is passed with its sign flipped.
                this.panDirection = DirectionType.toDirection(vx, -vy, false);
                directionButtons.get(this.panDirection).getImage().setColor(PAN_ON_COLOR);
            }
        }

        @Override
        public void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
            // Ends the pan even if it never started, and lifts only the forbid that
            // stopPanUntilTouchUp set.
            init();
            if (isPanForbiddenWatingTouchUp) {
                setPanForbidden(false);
                isPanForbiddenWatingTouchUp = false;
            }
        }
    }

    /**
     * Emits its fixed direction once for each tap.
     */
    private class NormalGestureListener extends ActorGestureListener {
        private final DirectionType directionType;

        public NormalGestureListener(final DirectionType directionType) {
            this.directionType = directionType;
        }

        @Override
        public void tap(InputEvent event, float x, float y, int count, int button) {
            observableTouchEvent.onNext(directionType);
        }
    }
}
