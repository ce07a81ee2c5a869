/*
 * Platform hooks for sharing text to Twitter or by message, and for reading the version name.
 */
package net.ixbeza.dungeonspike;

import java.util.List;

public interface ExtraContext {

    void intentTwitter(String body, String url, String hashtags);

    void intentTwitterFree(List<String> bodies);

    void intentMessage(String body);

    String getVersionName();

}
