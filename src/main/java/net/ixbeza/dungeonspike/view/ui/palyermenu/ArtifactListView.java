/*
 * Builds a scrollable list with one button for each artifact known to ArtifactProvider, plus a
 * close button and an owned-count label. In the constructor, createLabels runs first and returns
 * the buttons. The constructor then stacks them into a table, wraps the table in a fixed-size
 * ScrollPane and places every actor relative to the group. Tapping an owned artifact opens a
 * SimpleDialog with its name and explanation; unowned artifacts are greyed out and get no
 * listener.
 */
package net.ixbeza.dungeonspike.view.ui.palyermenu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.model.item.artifact.Artifact;
import net.ixbeza.dungeonspike.model.item.artifact.ArtifactProvider;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.ui.FrameLabel;
import net.ixbeza.dungeonspike.view.ui.FrameLabelButton;
import net.ixbeza.dungeonspike.view.ui.SimpleDialog;

import rx.Observable;

public class ArtifactListView extends GroupBase {
    /**
     * Holds one 54-pixel-high row per artifact, and is packed after filling so the ScrollPane can
     * measure its content.
     */
    private Table table = new Table();
    private ScrollPane scrollPane;
    /**
     * Exposed so the owning screen can wire up closing, since this class attaches no listener to
     * it.
     */
    @Getter
    private FrameLabel returnButton;


    public ArtifactListView(ApplicationContext context, List<Integer> ownedIdList) {
        super(context);

        List<FrameLabelButton> buttonList = createLabels(ownedIdList);
        for (FrameLabelButton button : buttonList) {
            table.row().height(54);
            table.add(button).width(360).pad(8);
        }
        table.pack();

        scrollPane = new ScrollPane(table, getContext().getSkin());
        scrollPane.setSize(432, 540);
        setActorPositionCenter(scrollPane, 0.5f, 0.55f);
        // Keeps the scroll bars drawn instead of fading them out while the list is idle.
        scrollPane.setFadeScrollBars(false);

        returnButton = createFrameLabelButton("关闭");
        returnButton.setSize(200, 50);
        setActorPositionCenterBottom(returnButton, 0.5f, 0.05f);

        // Shows owned / total, where total is the button count, i.e. the number of provider
        // entries. For example, 3 owned ids out of 20 artifacts reads 3 / 20.
        Label numLabel = createLabel("所持神器: " + ownedIdList.size() + " / " + buttonList.size());
        numLabel.setFontScale(0.85f);
        numLabel.pack();
        setActorPositionCenterTop(numLabel, 0.5f, 0);
        numLabel.moveBy(0, -16);

        addContents(scrollPane, returnButton, numLabel);
        getContents().setSize(WIDTH, HEIGHT);
        setSize(WIDTH, HEIGHT);
    }

    private List<FrameLabelButton> createLabels(List<Integer> ownedIdList) {
        Map<Integer, Artifact> artifactMap = ArtifactProvider.getAllArtifactMap();
        // A set gives one cheap lookup per map entry, and any duplicate ids in the list collapse
        // here.
        Set<Integer> set = new HashSet<>(ownedIdList);
        List<FrameLabelButton> returnList = new ArrayList<>();
        // Buttons come out in the iteration order of the provider's map, so the list order follows
        // that map and not ownedIdList.
        Observable.from(artifactMap.entrySet())
                .forEach(e -> {
                    FrameLabelButton button;
                    if (set.contains(e.getKey())) {
                        Artifact artifact = e.getValue();
                        button = createFrameLabelButton(artifact.getName());
                        button.addListener(new ActorGestureListener() {
                            @Override
                            public void tap(InputEvent event, float x, float y, int count, int button) {
                                SimpleDialog sd = new SimpleDialog(getContext());
                                sd.showDialog(getContext().getNowSceneGroup(),
                                        artifact.getName(),
                                        artifact.getExplain(), "关闭");
                            }
                        });
                    } else {
                        button = createFrameLabelButton("？？？");
                        // A locked entry hides its name, gets a grey frame and grey text, and has
                        // no tap listener.
                        button.mulFrameColor(Color.GRAY);
                        button.getInner().setColor(Color.GRAY);
                    }
                    // This 0.75-alpha white tint is applied to every button, owned or not, on top
                    // of any grey tint set above.
                    button.mulFrameColor(new Color(1, 1, 1, 0.75f));
                    returnList.add(button);
                });

        return returnList;
    }
}
