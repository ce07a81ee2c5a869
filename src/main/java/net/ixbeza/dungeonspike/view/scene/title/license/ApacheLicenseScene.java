package net.ixbeza.dungeonspike.view.scene.title.license;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.ui.FrameLabel;

/**
 * Apache License 2.0 notices of the libraries that the game ships with.
 */
public class ApacheLicenseScene extends GroupBase {
    private static final String[][] LIBRARIES = {
            {"libGDX", "Copyright 2011 See AUTHORS file."},
            {"RxJava", "Copyright 2013 Netflix, Inc."},
    };

    private static final String NOTICE = "Licensed under the Apache License, Version 2.0 (the \"License\"); "
            + "you may not use this file except in compliance with the License. "
            + "You may obtain a copy of the License at\n\n"
            + "http://www.apache.org/licenses/LICENSE-2.0\n\n"
            + "Unless required by applicable law or agreed to in writing, software "
            + "distributed under the License is distributed on an \"AS IS\" BASIS, "
            + "WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied. "
            + "See the License for the specific language governing permissions and "
            + "limitations under the License.";

    /** 復帰ボタン。 */
    private FrameLabel returnButton;

    public FrameLabel getReturnButton() {
        return returnButton;
    }

    public ApacheLicenseScene(ApplicationContext context) {
        super(context);
        Table table = new Table();
        for (String[] library : LIBRARIES) {
            Label label = createLabel(library[0] + "\n" + library[1] + "\n\n" + NOTICE + "\n");
            label.setAlignment(Align.left);
            label.setFontScale(0.6875f);
            label.setWrap(true);
            table.row();
            // Wrapping needs this fixed width: 416 plus 4 padding on each side makes 424, which
            // fits inside the 432-wide pane.
            table.add(label).width(416f).pad(4f);
        }
        // Packing gives the table its full height so the pane can scroll over all of it.
        table.pack();

        ScrollPane scrollPane = new ScrollPane(table, getContext().getSkin());
        scrollPane.setSize(432f, 540f);
        setActorPositionCenter(scrollPane, 0.5f, 0.55f);
        scrollPane.setFadeScrollBars(false);
        // Overscroll is allowed vertically only, the one direction the pane scrolls.
        scrollPane.setOverscroll(false, true);

        returnButton = createFrameLabelButton("关闭");
        returnButton.setSize(200f, 50f);
        setActorPositionCenterBottom(returnButton, 0.5f, 0.05f);

        addContents(scrollPane, returnButton);
        getContents().setSize(WIDTH, HEIGHT);
        setSize(WIDTH, HEIGHT);
    }
}
