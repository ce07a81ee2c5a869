/*
 * Calls each share method on a Robolectric activity and reads back the intent it started. Each
 * test checks the action and the exact encoded address or extras; one checks the version name the
 * context reports.
 */
package net.ixbeza.dungeonspike.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The share intents and the version name that the game asks Android for. */
@RunWith(RobolectricTestRunner.class)
public class SimpleExtraContextTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own activity and its own queue
     * of started intents.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final SimpleExtraContext extra = new SimpleExtraContext(activity);

    @Test
    public void intentTwitterFreeJoinsTheEncodedTextsByEncodedLineBreaks() {
        extra.intentTwitterFree(Arrays.asList("到达 第1层", "a&b#c", "https://app.example/"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Each text is form-encoded on its own (spaces become '+', '&' and '#' become escapes),
        // and the parts are joined by a literal lowercase '%0a', which shows the separator is
        // added after encoding.
        assertEquals("https://twitter.com/intent/tweet?text="
                + "%E5%88%B0%E8%BE%BE+%E7%AC%AC1%E5%B1%82%0aa%26b%23c%0ahttps%3A%2F%2Fapp.example%2F",
                intent.getDataString());
    }

    @Test
    public void intentTwitterPutsTextUrlAndHashtagsInTheirParameters() {
        extra.intentTwitter("a b&c", "https://app.example/?x=1", "#tag");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Text, address and hashtags each land in their own parameter, encoded separately, so the
        // '?' and '=' inside the address do not split the query.
        assertEquals("https://twitter.com/intent/tweet?text=a+b%26c"
                + "&url=https%3A%2F%2Fapp.example%2F%3Fx%3D1&hashtags=%23tag", intent.getDataString());
    }

    @Test
    public void intentMessageSendsThePlainText() {
        extra.intentMessage("地下城 1/3");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("地下城 1/3", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void versionNameIsTheManifests() {
        assertEquals("1.0", extra.getVersionName());
    }
}
