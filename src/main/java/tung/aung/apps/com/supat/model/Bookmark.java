/*
 * Holds a bookmark's creation time, readable only; nothing here sets it.
 */
package tung.aung.apps.com.supat.model;

public class Bookmark {

    private long createdAt;

    public long getCreatedAt() {
        return createdAt;
    }
}
