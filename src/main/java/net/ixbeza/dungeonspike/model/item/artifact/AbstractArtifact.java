package net.ixbeza.dungeonspike.model.item.artifact;

import lombok.Getter;
import lombok.Setter;

/**
 * Holds an artifact's id, name and explanation; subclasses supply the effect.
 */
@Getter
@Setter
public abstract class AbstractArtifact implements Artifact {

    private int id;
    private String name = "";
    private String explain = "";

    /**
     * init() runs before subclass field initializers, so it must not use subclass fields.
     */
    public AbstractArtifact() {
        init();
    }

    protected abstract void init();
}
