package net.ixbeza.dungeonspike.save;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;

/**
 * Abstract class for implementing {@link SerializableData}.
 */
public abstract class AbstractSerializableData implements SerializableData {

    /**
     * Logger.
     */
    private static final Logger LOGGER = LoggerFactory.createLogger(AbstractSerializableData.class);

    /**
     * Flag of initialized. If true, initialized.
     */
    private boolean initialized;

    /**
     * Load items.
     */
    public class LoadItems extends ArrayList<Object> {
        protected LoadItems() {
            super();
        }

        /**
         * Get cast item.
         * @param index Index.
         * @return Item.
         */
        @SuppressWarnings("unchecked")
        public <T> T cast(final int index) {
            return (T) get(index);
        }
    }

    /**
     * Cast to list of object.
     * @param objects Object array
     * @return List of objects
     */
    protected static List<? extends Object> asList(final Object... objects) {
        return Arrays.asList(objects);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initialize() {
        onInitialize();
        initialized = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Implementation of {@link #save(String)}.
     * @param id ID of target data.
     * @return True if successful Save, otherwise false.
     */
    public boolean saveImpl(final String id, final int count) {
        boolean result = false;
        final String filename = "save/" + this.getFilename() + "_" + id;
        final FileHandle fileHandle = Gdx.files.local(filename);
        final long version = this.getVersion();
        try (final OutputStream os = new BufferedOutputStream(fileHandle.write(false));
             final ObjectOutputStream oos = new ObjectOutputStream(os)) {
            final List<? extends Object> serializables = getOnSaveSerializables();
            LOGGER.debug(() -> "Start save: " + filename);
            LOGGER.debug(() -> " version: " + version);
            LOGGER.debug(() -> " serializables: " + serializables);
            oos.writeObject(version);
            for (final Object serializable : serializables) {
                oos.writeObject(serializable);
            }
            oos.flush();
            LOGGER.debug(() -> "End save: ");
            result = true;
        } catch (IOException e) {
            LOGGER.debug(() -> "Error save: ");
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("all")
    @Override
    public boolean save(final String id) {
        return saveImpl(id, 0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean save() {
        return save("");
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("all")
    @Override
    public boolean load(final String id) {
        final String filename = "save/" + this.getFilename() + "_" + id;
        LOGGER.debug(() -> "load: " + filename);
        final FileHandle fileHandle = Gdx.files.local(filename);

        final boolean loaded = fileHandle.exists();
        try {
            if (loaded) {
                final LoadItems items = new LoadItems();
                try (final InputStream is = new BufferedInputStream(fileHandle.read());
                     final ObjectInputStream ois = new ObjectInputStream(is)) {
                    final long version = (long) ois.readObject();
                    LOGGER.debug(() -> "version: " + version);
                    // Read items until the end of the stream is reached.
                    try {
                        while (true) {
                            final Object item = ois.readObject();
                            items.add(item);
                        }
                    } catch (EOFException e) {
                        LOGGER.debug(() -> "load items: " + items);
                        onLoad(version, items);
                    }
                } catch (ClassNotFoundException e) {
                    LOGGER.debug(() -> "", e);
                    return false;
                }
                this.initialized = true;
            }
            return loaded;
        } catch (IOException e) {
            LOGGER.debug(() -> "", e);
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean load() {
        return load("");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean loadOrInitialize(final String id) {
        boolean result = false;
        try {
            if (!load(id)) {
                initialize();
            } else {
                result = true;
            }
        } catch (RuntimeException e) {
            this.initialize();
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean loadOrInitialize() {
        return loadOrInitialize("");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean exists(final String id) {
        final String filename = "save/" + this.getFilename() + "_" + id;
        final FileHandle fileHandle = Gdx.files.local(filename);
        return fileHandle.exists();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean exists() {
        return exists("");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean delete(final String id) {
        final String filename = "save/" + this.getFilename() + "_" + id;
        final FileHandle fileHandle = Gdx.files.local(filename);
        return fileHandle.delete();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean delete() {
        return delete("");
    }

    /**
     * Version written at the head of the save file.
     * @return Version.
     */
    protected abstract long getVersion();

    /**
     * Base name of the save file.
     * @return File name.
     */
    protected abstract String getFilename();

    /**
     * Called by {@link #initialize()}.
     */
    protected abstract void onInitialize();

    /**
     * Objects written to the save file, in order.
     * @return List of objects.
     */
    protected abstract List<? extends Object> getOnSaveSerializables();

    /**
     * Called with the data read from the save file.
     * @param version Version read from the file.
     * @param loadData Items read from the file.
     */
    protected abstract void onLoad(final long version, final LoadItems loadData);
}
